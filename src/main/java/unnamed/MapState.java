package unnamed;

public class MapState {
}
