package unnamed;

public class ScaleModes {
}
