package unnamed;

import net.runelite.rs.api.RSFloorOverlayDefinition;

/**
 * An overlay floor type: a flat colour or a texture, with an optional secondary colour for the
 * minimap.
 */
public class FloorTypeDef extends LinkedDualNode implements RSFloorOverlayDefinition {
	public static LruCache cache = new LruCache(64);
	int primaryRgb = 0;
	int texture = -1962020125;
	boolean occludes = true;
	int secondaryRgb = -903762711;
	int hue;
	int saturation;
	int lightness;
	int secondaryHue;
	int secondarySaturation;
	int secondaryLightness;

	/**
	 * Opcodes until 0: 1 colour, 2 texture, 5 no occlusion, 7 secondary colour.
	 */
	void decode(PacketBuffer buffer, int id, byte guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1690585026);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				// The colour is a 24-bit RGB value; toHsl takes red from bits 16 to 23, green from
				// bits 8 to 15 and blue from bits 0 to 7.
				this.primaryRgb = buffer.readMedium((byte) -114) * -1635155909;
			} else if (opcode == 2) {
				this.texture = buffer.readUnsignedByte(1690585026) * 1962020125;
			} else if (opcode == 5) {
				this.occludes = false;
			} else if (opcode == 7) {
				this.secondaryRgb = buffer.readMedium((byte) -114) * 903762711;
			}
		}
	}

	/**
	 * Works out hue, saturation and lightness (each 0 to 255) of both colours.
	 */
	void postDecode(int guard) {
		// The secondary colour is converted only when one was set; otherwise its hue, saturation
		// and lightness stay 0.
		if (this.secondaryRgb * 1654002855 != -1) {
			int[] hsl = toHsl(this.secondaryRgb * 1654002855);
			this.secondaryHue = hsl[0] * 1993718185;
			this.secondarySaturation = hsl[1] * 1251859645;
			this.secondaryLightness = hsl[2] * 934812867;
		}
		// The primary colour is always converted. Left at its default of 0, it gives hue,
		// saturation and lightness of 0.
		int[] hsl = toHsl(this.primaryRgb * -1765451533);
		this.hue = hsl[0] * 1552292173;
		this.saturation = hsl[1] * 1383656271;
		this.lightness = hsl[2] * 22516077;
	}

	static int[] toHsl(int rgb) {
		// Dividing by 256 keeps 255 just under 1, so scaling back by 256 gives at most 255.
		double red = (double) (rgb >> 16 & 255) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
		double min = Math.min(red, Math.min(green, blue));
		double max = Math.max(red, Math.max(green, blue));
		double hue = 0.0D;
		double sat = 0.0D;
		double light = (min + max) / 2.0D;
		if (min != max) {
			// Standard HSL saturation, with the denominator chosen by whether lightness is below
			// one half.
			sat = light < 0.5D ? (max - min) / (max + min) : (max - min) / (2.0D - max - min);
			if (red == max) {
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = (blue - red) / (max - min) + 2.0D;
			} else {
				hue = (red - green) / (max - min) + 4.0D;
			}
		}
		hue /= 6.0D;
		// The mask wraps a negative hue into range: -1/6 scales to -42, and -42 & 255 gives 214.
		return new int[] {(int) (hue * 256.0D) & 255, Math.max(0, Math.min(255, (int) (sat * 256.0D))), Math.max(0, Math.min(255, (int) (light * 256.0D)))};
	}

	/**
	 * The overlay with this id from group 4 of the config archive, cached; a missing file gives
	 * the default overlay.
	 */
	static FloorTypeDef getOverlay(int id) {
		FloorTypeDef def = (FloorTypeDef) cache.get(id);
		if (def == null) {
			// A missing file still yields a default overlay, which is converted and cached, so
			// later calls skip the archive.
			byte[] data = StartSongTask.configArchive.getFile(4, id, (byte) 89);
			def = new FloorTypeDef();
			if (data != null) {
				def.decode(new PacketBuffer(data), id, (byte) 58);
			}
			def.postDecode(510902427);
			// Cached only after postDecode, so every cached overlay already has its colours
			// converted.
			cache.put(def, id);
		}
		return def;
	}

	@Override
	public int getTexture() {
		return texture * 911416629;
	}

	@Override
	public int getPrimaryRgb() {
		return primaryRgb * -1765451533;
	}

	/**
	 * The guard is ignored.
	 */
	static void resetStream(PcmStreamBase stream, byte guard) {
		PcmStreamPlayer.resetStreamState(stream);
	}
}
