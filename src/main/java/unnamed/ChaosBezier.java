package unnamed;

public class ChaosBezier {
}
