package unnamed;

/**
 * A change the client tells its host about through the callbacks: what changed and the new value
 * (or the index that changed).
 */
public final class ClientEvent {

	public final String name;
	public final int value;

	ClientEvent(String name, int value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		// A name of "x" with value 5 prints as x(5).
		return this.name + "(" + this.value + ")";
	}
}
