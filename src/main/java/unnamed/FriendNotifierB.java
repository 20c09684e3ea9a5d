package unnamed;

public class FriendNotifierB {
}
