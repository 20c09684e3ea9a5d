package unnamed;

public class WorldListIcons {
}
