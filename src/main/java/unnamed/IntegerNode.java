package unnamed;

public class IntegerNode {
}
