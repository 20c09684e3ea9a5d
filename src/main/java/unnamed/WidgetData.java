package unnamed;

/**
 * Declares nothing; it exists only as a type name.
 */
public class WidgetData {
}
