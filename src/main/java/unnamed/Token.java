/*
 * Holds a fixed set of Token instances, each created once when the class loads and told apart only
 * by identity, since Token has no fields of its own.
 */
package unnamed;

public class Token {

  static final int bucketCount = 14;
  static final Token defaultToken;
  static final Token second;
  static final Token third;
  static final Token fourth;
  static final Token fifth;
  static final Token sixth;
  static final Token seventh;
  static final Token eighth;
  static final Token ninth;
  static final Token tenth;
  /**
   * Only this instance is built at its declaration; the static block below assigns the rest, each
   * exactly once.
   */
  static final Token eleventh = new Token();
  static final Token twelfth;
  static final Token thirteenth;
  static final Token CurveTangentReader;
  static final Token fifteenth;
  static final Token fourteenth;
  static final int timeoutMillis = 600;
  /**
   * Not final, so it is null until some code assigns it.
   */
  static CacheConfig LocationBuilder;
  static final int flagOn = 1;
  /** The language id that the web addresses carry, 0 for English. */
  static int language;

  static {
    // Creation order here is irrelevant because the instances carry no state.
    second = new Token();
    third = new Token();
    fourteenth = new Token();
    fifth = new Token();
    eighth = new Token();
    sixth = new Token();
    seventh = new Token();
    twelfth = new Token();
    fourth = new Token();
    ninth = new Token();
    thirteenth = new Token();
    defaultToken = new Token();
    tenth = new Token();
    CurveTangentReader = new Token();
    fifteenth = new Token();

  }

  /**
   * Package-private, so only code in this package can create more tokens.
   */
  Token() {

  }
}
