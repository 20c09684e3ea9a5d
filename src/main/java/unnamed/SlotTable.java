package unnamed;

public class SlotTable {
}
