package unnamed;

public class RouteBuffer {
}
