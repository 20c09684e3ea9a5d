package unnamed;

/**
 * An actor whose animation changes are reported.
 */
public interface Animatable {

	/**
	 * Called on an animation change. Implementers may ignore the argument.
	 */
	void animationChanged(int unused);
}
