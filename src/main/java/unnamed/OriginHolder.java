package unnamed;

public class OriginHolder {
}
