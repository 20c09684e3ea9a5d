package unnamed;

public class SkeletonState {
}
