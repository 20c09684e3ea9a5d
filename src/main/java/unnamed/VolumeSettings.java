package unnamed;

/**
 * Sets the music volume (0 to 255) in the preferences.
 */
public class VolumeSettings {

	static void setVolumeRaw(int volume, byte guard) {
		// The host is told only after the preference has been stored.
		ScriptOpcodes.settings.setMusicVolume(volume, 0);
		client.post(new ClientEvent("musicVolume", volume));
	}

	VolumeSettings() throws Throwable {
		throw new Error();
	}
}
