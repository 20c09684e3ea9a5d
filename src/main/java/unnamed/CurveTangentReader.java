package unnamed;

public class CurveTangentReader {
}
