package unnamed;

public class NumericOps2 {
}
