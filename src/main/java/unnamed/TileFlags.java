package unnamed;

public class TileFlags {
}
