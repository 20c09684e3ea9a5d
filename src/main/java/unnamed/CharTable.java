package unnamed;

public class CharTable {
}
