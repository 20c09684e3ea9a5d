package unnamed;

/**
 * The fill mode of a component, under the name that the component ops use; SortToken is the one
 * kind of it.
 */
public interface NodeRef {
}
