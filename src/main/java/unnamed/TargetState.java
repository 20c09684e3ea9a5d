package unnamed;

public class TargetState {
}
