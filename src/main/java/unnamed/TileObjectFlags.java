package unnamed;

public class TileObjectFlags {
}
