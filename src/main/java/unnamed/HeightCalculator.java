package unnamed;

public class HeightCalculator {
}
