package unnamed;

public class FriendSystemHolder {
}
