package unnamed;

public class IntFallback {
}
