package unnamed;

/**
 * Adds nothing to ExceptionWrapper; only its type sets it apart.
 */
public class ClientError extends ExceptionWrapper {
}
