package unnamed;

public class SumBlue {
}
