package unnamed;

public class ImageDecoderHelper {
}
