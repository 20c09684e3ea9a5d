package unnamed;

public class ShadeMath {
}
