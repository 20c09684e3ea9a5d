package unnamed;

public class FrameMapState {
}
