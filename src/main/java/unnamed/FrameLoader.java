package unnamed;

public class FrameLoader {
}
