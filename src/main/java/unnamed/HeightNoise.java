package unnamed;

public class HeightNoise {
	static int hash(int x, int z, int guard) {
		// The guard is passed unchanged to NoiseUtils.noise.
		return NoiseUtils.noise(x, z, guard);
	}
}
