package unnamed;

public class ScrollbarRenderer {
}
