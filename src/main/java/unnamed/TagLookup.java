package unnamed;

public class TagLookup {
}
