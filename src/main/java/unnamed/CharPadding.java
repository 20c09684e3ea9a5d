package unnamed;

public class CharPadding {
}
