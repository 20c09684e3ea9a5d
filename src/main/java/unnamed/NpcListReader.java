package unnamed;

public class NpcListReader {
}
