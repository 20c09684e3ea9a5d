package unnamed;

/**
 * Adds nothing; it only inherits the wrap helpers of ExceptionWrapper.
 */
public class Errors extends ExceptionWrapper {
}
