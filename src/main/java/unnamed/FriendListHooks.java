package unnamed;

public class FriendListHooks {
}
