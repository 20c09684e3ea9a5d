package unnamed;

public class RuneLiteIterableNodeHashTable {
}
