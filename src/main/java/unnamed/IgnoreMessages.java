package unnamed;

public class IgnoreMessages {
}
