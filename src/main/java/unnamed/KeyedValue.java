package unnamed;

/**
 * Holds a value together with an integer index.
 */
public final class KeyedValue {

	final Object value;

	int index;

	KeyedValue(Object obj,int i) {
		this.value=obj;
		this.index=1933263343*i;
	}
}
