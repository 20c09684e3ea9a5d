package unnamed;

public class AnimInstructions {
}
