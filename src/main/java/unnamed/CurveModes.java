package unnamed;

public class CurveModes {
}
