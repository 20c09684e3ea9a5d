package unnamed;

public class FriendNotifier {
}
