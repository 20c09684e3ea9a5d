package unnamed;

/**
 * This class declares no members, so nothing can be read or called through it.
 */
public class StringDecoder {
}
