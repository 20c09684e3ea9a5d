package unnamed;

public class ActorLinker {
}
