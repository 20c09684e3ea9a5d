package unnamed;

public class ColorTags {
}
