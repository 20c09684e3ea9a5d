package unnamed;

public class BezierCoefficients {
}
