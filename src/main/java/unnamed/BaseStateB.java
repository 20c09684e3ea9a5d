package unnamed;

public class BaseStateB {
}
