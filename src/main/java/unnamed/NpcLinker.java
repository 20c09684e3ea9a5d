package unnamed;

public class NpcLinker {
}
