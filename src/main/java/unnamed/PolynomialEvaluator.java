package unnamed;

public class PolynomialEvaluator {
}
