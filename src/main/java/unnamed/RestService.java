package unnamed;

/**
 * The service that runs REST queries through RestQueryCallable.
 */
public class RestService {
}
