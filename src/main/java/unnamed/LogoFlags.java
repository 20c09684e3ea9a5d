package unnamed;

/**
 * The world property bits that pick the title screen logo.
 */
public class LogoFlags {
	static final LogoFlags deadman = new LogoFlags(536870912);
	static final LogoFlags seasonal = new LogoFlags(BezierBuilder.SEASONAL);
	static final LogoFlags speedrunning = new LogoFlags(256);

	/**
	 * Tested against the world's property bits: speedrunning is bit 8 (256) and deadman is bit 29
	 * (536870912).
	 */
	final int mask;

	LogoFlags(int mask) {
		this.mask = mask;
	}

	int getMask(int guard) {
		return this.mask;
	}
}
