package unnamed;

/**
 * The drawing surface a loaded resource is shown on; no resource kind sets one yet.
 */
public final class Canvas2 {
}
