package unnamed;

public class NpcMaskReader {
}
