package unnamed;

/**
 * A friend list entry: AbstractNode under the name that FriendList uses.
 */
public abstract class UserEntry extends AbstractNode {
}
