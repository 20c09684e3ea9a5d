package unnamed;

public class EntityUtils {
}
