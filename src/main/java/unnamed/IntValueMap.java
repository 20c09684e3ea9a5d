package unnamed;

import java.util.Iterator;

/**
 * Int values by int key, with values that can be set per key.
 */
public interface IntValueMap extends Iterable {
	int getValue(int key);

	@Override
	Iterator iterator();

	void setValueChecked(int key, Object value, int guard);

	int getValueAlt(int key);

	int getValueChecked(int key, int guard);

	int getValueB(int key);

	int getValueC(int key);

	/**
	 * The getters return int, yet both setters take an Object value.
	 */
	void setValue(int key, Object value);
}
