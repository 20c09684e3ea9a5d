package unnamed;

public class RELATIVE_TOLERANCE {
}
