package unnamed;

public class LocationBuilder {
}
