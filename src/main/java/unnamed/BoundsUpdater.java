package unnamed;

public class BoundsUpdater {
}
