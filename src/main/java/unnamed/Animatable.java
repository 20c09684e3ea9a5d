package unnamed;

public class Animatable {
}
