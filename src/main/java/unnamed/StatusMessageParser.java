package unnamed;

public class StatusMessageParser {
}
