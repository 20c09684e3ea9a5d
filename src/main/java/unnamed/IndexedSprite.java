package unnamed;

public class IndexedSprite {
}
