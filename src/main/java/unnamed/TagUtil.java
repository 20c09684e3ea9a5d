package unnamed;

public class TagUtil {
}
