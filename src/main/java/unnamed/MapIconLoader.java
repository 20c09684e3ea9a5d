package unnamed;

public class MapIconLoader {
}
