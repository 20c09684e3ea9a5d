package unnamed;

public class LocObject {
}
