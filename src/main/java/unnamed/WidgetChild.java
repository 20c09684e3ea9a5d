package unnamed;

/**
 * The extra listener slots (ops 1436 to 1439) that a component keeps apart from its own.
 */
public class WidgetChild {
	Object[] argsOp1436;
	Object[] argsOp1437;
	Object[] argsOp1438;
	Object[] argsOp1439;
}
