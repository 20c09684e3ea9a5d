package unnamed;

public class ExtraCharTable {
}
