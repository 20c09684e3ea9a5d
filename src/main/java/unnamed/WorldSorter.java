package unnamed;

public class WorldSorter {
}
