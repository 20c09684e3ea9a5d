package unnamed;

public class FrameMapLocation {
}
