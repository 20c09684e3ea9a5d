package unnamed;

/**
 * Adds nothing to LinkedDualNode.
 */
public class BaseDefinition extends LinkedDualNode {
}
