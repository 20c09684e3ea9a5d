package unnamed;

/**
 * The player's client preferences: roofs, fps display, the remembered username, window mode,
 * brightness, the three volumes and a few device options. toBuffer writes them for the
 * preferences file and the buffer constructor reads them back; every setter saves them
 * (IndexedPriorityQueue.saveState).
 */
public class DialogManager {
	/**
	 * Written as the first byte. A buffer that starts with any other version leaves every field at
	 * its default.
	 */
	static final int VERSION = 1;
	static DialogManager activeDialog;
	static VarcStore variables;
	static Object clanMemberManager;
	boolean roofsHidden;
	boolean displayFps;
	boolean usernameHidden;
	boolean titleMusicDisabled;
	boolean loginScreenShown = true;
	boolean flagOne;
	boolean flagTwo;
	boolean flagThree;
	String rememberedUsername;
	int windowMode = 1;
	double brightness = 0.8D;
	int musicVolume = 255;
	int soundEffectVolume = 127;
	int areaSoundVolume = 127;
	int deviceLevel;
	int count;
	int enabledMask;

	DialogManager() {
	}

	DialogManager(PacketBuffer buffer) {
		// On a version mismatch nothing else is read, so the defaults stay: window mode 1,
		// brightness 0.8, volumes 255, 127 and 127.
		if (buffer.readUnsignedByte(0) != VERSION) {
			return;
		}

		// The bit order must match toBuffer: 1 roofs, 2 fps, 4 username hidden, 8 title music, 16
		// login screen, and 32, 64 and 128 the three flags.
		int flags = buffer.readUnsignedByte(0);
		this.roofsHidden = (flags & 1) != 0;
		this.displayFps = (flags & 2) != 0;
		this.usernameHidden = (flags & 4) != 0;
		this.titleMusicDisabled = (flags & 8) != 0;
		this.loginScreenShown = (flags & 16) != 0;
		this.flagOne = (flags & 32) != 0;
		this.flagTwo = (flags & 64) != 0;
		this.flagThree = (flags & 128) != 0;
		this.windowMode = buffer.readUnsignedByte(0);
		// Brightness is kept in one byte as hundredths, so a stored 80 reads back as 0.8.
		this.brightness = (double)buffer.readUnsignedByte(0) / 100.0D;
		this.musicVolume = buffer.readUnsignedByte(0);
		this.soundEffectVolume = buffer.readUnsignedByte(0);
		this.areaSoundVolume = buffer.readUnsignedByte(0);
		this.deviceLevel = buffer.readUnsignedByte(0);
		// Unlike the one-byte fields before them, count and enabledMask are full four-byte ints.
		this.count = buffer.readInt(0);
		this.enabledMask = buffer.readInt(0);
		// A 1 here means a username string follows; any other value means there is none.
		if (buffer.readUnsignedByte(0) == 1) {
			this.rememberedUsername = buffer.readString(0);
		}

	}

	PacketBuffer toBuffer(int guard) {
		// 100 bytes for the fixed fields plus two per username character: a 12-character name
		// gives 124.
		PacketBuffer buffer = new PacketBuffer(100 + (this.rememberedUsername == null ? 0 : this.rememberedUsername.length() * 2));
		buffer.writeByte(VERSION, 0);
		int flags = 0;
		if (this.roofsHidden) {
			flags |= 1;
		}

		if (this.displayFps) {
			flags |= 2;
		}

		if (this.usernameHidden) {
			flags |= 4;
		}

		if (this.titleMusicDisabled) {
			flags |= 8;
		}

		if (this.loginScreenShown) {
			flags |= 16;
		}

		if (this.flagOne) {
			flags |= 32;
		}

		if (this.flagTwo) {
			flags |= 64;
		}

		if (this.flagThree) {
			flags |= 128;
		}

		buffer.writeByte(flags, 0);
		// These are read back as unsigned bytes, so only values from 0 to 255 round-trip.
		buffer.writeByte(this.windowMode, 0);
		// Rounds rather than truncates: 0.29 * 100 is 28.999..., which would store 28 instead of
		// 29.
		buffer.writeByte((int)Math.round(this.brightness * 100.0D), 0);
		buffer.writeByte(this.musicVolume, 0);
		buffer.writeByte(this.soundEffectVolume, 0);
		buffer.writeByte(this.areaSoundVolume, 0);
		buffer.writeByte(this.deviceLevel, 0);
		// The order of the writes must match the constructor's reads exactly.
		buffer.writeInt(this.count, (byte)0);
		buffer.writeInt(this.enabledMask, (byte)0);
		if (this.rememberedUsername != null) {
			buffer.writeByte(1, 0);
			buffer.writeString(this.rememberedUsername, 0);
		} else {
			buffer.writeByte(0, 0);
		}

		return buffer;
	}

	void close(byte guard) {
		// Only clears the active dialog when it is this one, so closing a stale dialog leaves the
		// current one alone.
		if (activeDialog == this) {
			activeDialog = null;
		}

	}

	boolean isRoofsHidden(int guard) {
		return this.roofsHidden;
	}

	void setRoofsHidden(boolean hidden, int guard) {
		this.roofsHidden = hidden;
		// Every setter saves at once; changing several settings saves once per change.
		IndexedPriorityQueue.saveState((byte) 0);
	}

	void setDisplayFps(boolean display, int guard) {
		this.displayFps = display;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	boolean isDisplayFps(byte guard) {
		return this.displayFps;
	}

	void toggleDisplayFps(int guard) {
		this.displayFps = !this.displayFps;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	String getUsername(int guard) {
		return this.rememberedUsername;
	}

	void setRememberedUsername(String username, byte guard) {
		this.rememberedUsername = username;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	void setUsernameHidden(boolean hidden, int guard) {
		this.usernameHidden = hidden;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	boolean isUsernameHidden(int guard) {
		return this.usernameHidden;
	}

	boolean isEnabled(int bit, int guard) {
		// Java masks the shift distance to 5 bits, so bit 32 tests the same bit as bit 0.
		return (this.enabledMask & 1 << bit) != 0;
	}

	void setTitleMusicDisabled(boolean disabled, byte guard) {
		this.titleMusicDisabled = disabled;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	boolean isTitleMusicDisabled(byte guard) {
		return this.titleMusicDisabled;
	}

	int getWindowMode(byte guard) {
		return this.windowMode;
	}

	void setWindowMode(int mode, int guard) {
		this.windowMode = mode;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	double getBrightness(byte guard) {
		return this.brightness;
	}

	int getMusicVolume(int guard) {
		return this.musicVolume;
	}

	void setMusicVolume(int volume, int guard) {
		this.musicVolume = volume;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	void setAreaSoundVolume(int volume, int guard) {
		this.areaSoundVolume = volume;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	void setSoundEffectVolume(int volume) {
		this.soundEffectVolume = volume;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	int getSoundEffectVolume(int guard) {
		return this.soundEffectVolume;
	}

	int getAreaSoundVolume(int guard) {
		return this.areaSoundVolume;
	}

	boolean isFlagOne(int guard) {
		return this.flagOne;
	}

	boolean isFlagTwo(byte guard) {
		return this.flagTwo;
	}

	boolean isFlagThree(byte guard) {
		return this.flagThree;
	}

	int getDeviceLevel(int guard) {
		return this.deviceLevel;
	}

	void setDeviceLevel(int level, int guard) {
		this.deviceLevel = level;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	int getCount(int guard) {
		return this.count;
	}

	void setFlagOne(boolean flag, int guard) {
		this.flagOne = flag;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	void setFlagTwo(boolean flag, byte guard) {
		this.flagTwo = flag;
		IndexedPriorityQueue.saveState((byte) 0);
	}

	void setFlagThree(boolean flag, int guard) {
		this.flagThree = flag;
		IndexedPriorityQueue.saveState((byte) 0);
	}
}
