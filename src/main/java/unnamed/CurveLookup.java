package unnamed;

public class CurveLookup {
}
