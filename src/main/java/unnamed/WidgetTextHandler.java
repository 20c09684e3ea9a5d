package unnamed;

public class WidgetTextHandler {
}
