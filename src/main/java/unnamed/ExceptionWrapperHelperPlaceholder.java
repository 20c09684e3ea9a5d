package unnamed;

public class ExceptionWrapperHelperPlaceholder {
	static int drawOffsetX;
	static int drawOffsetY;
}
