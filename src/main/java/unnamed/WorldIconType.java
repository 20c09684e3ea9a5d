package unnamed;

public class WorldIconType {
}
