package unnamed;

import net.runelite.rs.api.RSHealthBarDefinition;

/**
 * A health bar definition. duration, how many cycles an update stays shown, is stored scaled
 * (read as duration * -784941667); it starts at 70.
 */
public class BaseState extends LinkedDualNode implements RSHealthBarDefinition {

	/**
	 * Compare durations only after reading them through the multiplier.
	 */
	int duration = 70 * -1901023051;
}
