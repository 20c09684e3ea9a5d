package unnamed;

public class FontSprite {
}
