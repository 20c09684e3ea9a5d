package unnamed;

/**
 * The machine report built by PlatformInfoCollector: operating system, Java vendor and version,
 * memory and processors. The fields after those are reserved and sent empty.
 */
public class FriendSystemHolder {
	final int osType;
	final boolean is64Bit;
	final int osVersion;
	final int javaVendor;
	final int javaMajor;
	final int javaMinor;
	final int javaBuild;
	final boolean applet;
	final int maxMemoryMb;
	final int processorCount;
	final int processorSpeed;
	final int processorType;
	final String gpuName;
	final String gpuDriver;
	final String gpuVersion;
	final String cpuName;
	final int cpuVendor;
	final int cpuModel;
	final int cpuFamily;
	final int cpuFeatures;
	final String deviceName;
	final String deviceModel;
	final int[] cpuFlags;
	final int displayCount;
	final String osName;
	final String osRelease;
	final String extra;

	/**
	 * cpuFlags is stored by reference, so later changes to that array show up in write.
	 */
	FriendSystemHolder(int osType, boolean is64Bit, int osVersion, int javaVendor, int javaMajor, int javaMinor, int javaBuild, boolean applet, int maxMemoryMb, int processorCount, int processorSpeed, int processorType, String gpuName, String gpuDriver, String gpuVersion, String cpuName, int cpuVendor, int cpuModel, int cpuFamily, int cpuFeatures, String deviceName, String deviceModel, int[] cpuFlags, int displayCount, String osName, String osRelease, String extra) {
		this.osType = osType;
		this.is64Bit = is64Bit;
		this.osVersion = osVersion;
		this.javaVendor = javaVendor;
		this.javaMajor = javaMajor;
		this.javaMinor = javaMinor;
		this.javaBuild = javaBuild;
		this.applet = applet;
		this.maxMemoryMb = maxMemoryMb;
		this.processorCount = processorCount;
		this.processorSpeed = processorSpeed;
		this.processorType = processorType;
		this.gpuName = gpuName;
		this.gpuDriver = gpuDriver;
		this.gpuVersion = gpuVersion;
		this.cpuName = cpuName;
		this.cpuVendor = cpuVendor;
		this.cpuModel = cpuModel;
		this.cpuFamily = cpuFamily;
		this.cpuFeatures = cpuFeatures;
		this.deviceName = deviceName;
		this.deviceModel = deviceModel;
		this.cpuFlags = cpuFlags;
		this.displayCount = displayCount;
		this.osName = osName;
		this.osRelease = osRelease;
		this.extra = extra;
	}

	/**
	 * The report as the login carries it, field by field in the order above: flags and small
	 * numbers as bytes, the other numbers as ints, texts as strings, the CPU flags as three ints.
	 */
	void write(PacketBuffer buffer) {
		// The order and width of every write are the wire layout. Moving or resizing one shifts
		// every later field for the reader.
		buffer.writeByte(this.osType, 0);
		// Booleans go out as a 0 or 1 byte.
		buffer.writeByte(this.is64Bit ? 1 : 0, 0);
		buffer.writeByte(this.osVersion, 0);
		buffer.writeByte(this.javaVendor, 0);
		buffer.writeByte(this.javaMajor, 0);
		buffer.writeByte(this.javaMinor, 0);
		buffer.writeInt(this.javaBuild, (byte) 0);
		buffer.writeByte(this.applet ? 1 : 0, 0);
		buffer.writeInt(this.maxMemoryMb, (byte) 0);
		buffer.writeByte(this.processorCount, 0);
		buffer.writeInt(this.processorSpeed, (byte) 0);
		buffer.writeInt(this.processorType, (byte) 0);
		buffer.writeString(this.gpuName, 0);
		buffer.writeString(this.gpuDriver, 0);
		buffer.writeString(this.gpuVersion, 0);
		buffer.writeString(this.cpuName, 0);
		buffer.writeInt(this.cpuVendor, (byte) 0);
		buffer.writeInt(this.cpuModel, (byte) 0);
		buffer.writeInt(this.cpuFamily, (byte) 0);
		buffer.writeInt(this.cpuFeatures, (byte) 0);
		buffer.writeString(this.deviceName, 0);
		buffer.writeString(this.deviceModel, 0);
		// No count comes before the flags, so the array's length decides how many ints follow. The
		// layout expects three.
		for (int flag : this.cpuFlags) {
			buffer.writeInt(flag, (byte) 0);
		}
		buffer.writeInt(this.displayCount, (byte) 0);
		buffer.writeString(this.osName, 0);
		buffer.writeString(this.osRelease, 0);
		buffer.writeString(this.extra, 0);
	}

	/**
	 * The guard does not change the result.
	 */
	static FontRenderer loadFont(Archive archive, Archive sprites, String group, String file, int guard) {
		return SpriteLoader.loadFontByName(archive, sprites, group, file);
	}
}
