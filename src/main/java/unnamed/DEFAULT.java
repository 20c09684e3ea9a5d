package unnamed;

public class DEFAULT {
}
