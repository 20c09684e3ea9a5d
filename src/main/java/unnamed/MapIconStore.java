package unnamed;

public class MapIconStore {
}
