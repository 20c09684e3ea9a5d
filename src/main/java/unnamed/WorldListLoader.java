package unnamed;

public class WorldListLoader {
}
