package unnamed;

public class CompareState {
}
