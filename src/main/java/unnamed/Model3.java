package unnamed;

public class Model3 {
}
