package unnamed;

public class ActorRefresher {
}
