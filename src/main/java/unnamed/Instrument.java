package unnamed;

public class Instrument extends LinkableNode {
}
