package unnamed;

/**
 * The player-design screen's handle on the appearance being edited (client.playerAppearance),
 * plus whether the login screen asks for the country step after an unchanged response.
 */
public class LoginState {

	/** Set when the account still has to pick its country; a login response that changes nothing then shows that step. */
	boolean countryCodeRequired;

	/** Steps body part index to the next (enabled) or previous kit. */
	void setFlag(int index, boolean enabled, int guard) {
		// Every edit goes to client.playerAppearance; this class keeps no appearance of its own.
		client.playerAppearance.cycleEquipment(index, enabled, 0);
	}

	/** Steps colour index to the next (enabled) or previous palette entry. */
	void setFlagAlt(int index, boolean enabled, int guard) {
		client.playerAppearance.cycleColor(index, enabled, 0);
	}

	/** Sets the gender: 0 male, 1 female. */
	void setAction(int gender, int guard) {
		client.playerAppearance.setGender(gender, 0);
	}

	/** Writes the edited appearance into the outgoing packet's buffer. */
	void sendOpcode(PacketBuffer buffer, byte guard) {
		client.playerAppearance.encodeBuffer(buffer, (byte) 0);
	}

	/**
	 * Only reads the flag; nothing in this class sets it.
	 */
	boolean isCountryCode(int guard) {
		return this.countryCodeRequired;
	}
}
