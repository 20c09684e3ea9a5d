package unnamed;

public class ActorAttachments {
}
