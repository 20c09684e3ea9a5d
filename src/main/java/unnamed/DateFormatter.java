package unnamed;

public class DateFormatter {
}
