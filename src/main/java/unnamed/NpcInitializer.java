package unnamed;

public class NpcInitializer {
}
