package unnamed;

public class AnimationPlayer {
}
