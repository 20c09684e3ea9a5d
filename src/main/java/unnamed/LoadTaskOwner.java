package unnamed;

public class LoadTaskOwner extends LinkedDualNode {
}
