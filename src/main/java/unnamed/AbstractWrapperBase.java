package unnamed;

public class AbstractWrapperBase {
}
