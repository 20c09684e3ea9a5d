package unnamed;

/**
 * Lightness scaling of hsl colours, a shared id counter, and the clearing of the npc caches.
 */
public class ShadeMath {

	static int counter;

	ShadeMath() {
	}

	/**
	 * Drops the cached npc definitions and their models, as part of clearing every cache.
	 */
	static void clearCache(int guard) {
		NpcDefinition.cache.clear();
		NpcDefinition.modelCache.clear();
	}

	/**
	 * Scales the lightness (low 7 bits) of an hsl colour by light / 128, kept within 2 to 126. The
	 * colour -1 (none) stays -1.
	 */
	static int shadeUnderlay(int hsl, int light, byte guard) {
		if (hsl == -1) {
			return -1;
		}
		// Example: lightness 64 with light 96 gives 64 * 96 >> 7 = 48.
		light = (hsl & 127) * light >> 7;
		if (light < 2) {
			light = 2;
		} else if (light > 126) {
			light = 126;
		}
		// 65408 keeps the bits above the low seven. The clamp keeps the lightness within seven
		// bits, so it cannot carry into the higher bits.
		return (hsl & 65408) + light;
	}

	static int shade(int hsl, int light, byte guard) {
		return shadeUnderlay(hsl, light, guard);
	}
}
