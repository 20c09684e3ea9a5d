package unnamed;

public class Occluder {
}
