/*
 * Holds integer-tagged group constants; the constructor stores its argument multiplied by a fixed
 * constant in value.
 */
package unnamed;

import net.runelite.rs.api.RSDefaultsGroup;

public class DefaultsGroup implements RSDefaultsGroup {

	final int value;

	DefaultsGroup(int value) {
		this.value = 1125692759 * value;
	}

	static final DefaultsGroup GROUP_ONE = new DefaultsGroup(1);

	static final int MIN_VALUE = 0x0;

	static final DefaultsGroup GROUP_THREE = new DefaultsGroup(3);

}
