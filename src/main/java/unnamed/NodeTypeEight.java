package unnamed;

public class NodeTypeEight {
}
