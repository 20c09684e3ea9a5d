package unnamed;

public class TextAlignment {
}
