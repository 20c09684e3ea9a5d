package unnamed;

public class SceneHelper {

	static final int CHANNEL_BITS = 7;

	static final int CHANNEL_SHIFT = CHANNEL_BITS;
	/**
	 * Indexed by a 15-bit RGB value, 5 bits per channel with red highest. Each entry is the 16-bit
	 * packed HSL from rgbToHslChecked.
	 */
	static int[] INVERSE_TABLE = new int[32768];
	/**
	 * Indexed by 16-bit packed HSL: hue in bits 10-15, saturation in bits 7-9, lightness in bits
	 * 0-6. Each entry is 24-bit RGB.
	 */
	public static int[] PALETTE;
	public static final int SCENE_WIDTH = 896;
	public static final int VIEW_DISTANCE = 10;
	public static final int CHUNK_SIZE = 64;
	static Sprite sceneLoader;

	static final int FLAG_NONE = 0;

	static final int TABLE_SIZE = 4096;

	static final int FLAG_SET = 1;
	/*
	 * Precomputes INVERSE_TABLE (15-bit RGB to packed HSL) and PALETTE
	 * (packed HSL to 24-bit RGB).
	 */
	static {
		for (int i = 0; i < 32768; ++i) {
			// The second argument must be 960538433 or the conversion throws.
			INVERSE_TABLE[i] = rgbToHslChecked(i, 960538433);
		}
		if (null == PALETTE) {
			PALETTE = new int[65536];
			double d = 0.949999988079071;
			for (int i = 0; i < 65536; ++i) {
				// Hue and saturation are read at the middle of their bucket. Hue adds half of 1/64
				// and saturation half of 1/8, so saturation is at least 0.0625.
				double d1 = (double) (i >> 10 & 0x3f) / 64.0D + 0.0078125D;
				double d2 = (double) (i >> 7 & 7) / 8.0D + 0.0625D;
				// Lightness is not centred, so index 0 has lightness 0, every channel 0, and gives
				// black.
				double d3 = (double) (i & 0x7f) / 128.0D;
				double d4 = d3;
				double d5 = d3;
				double d6 = d3;
				if (d2 != 0.0D) {
					double d7;
					if (d3 < 0.5D) {
						d7 = d3 * (1.0D + d2);
					} else {
						d7 = d3 + d2 - d3 * d2;
					}
					double d8 = 2.0D * d3 - d7;
					// Red uses hue plus a third and blue uses hue minus a third, each wrapped back
					// into 0..1.
					double d9 = d1 + 0.3333333333333333D;
					if (d9 > 1.0D) {
						d9--;
					}
					double d10 = d1;
					double d11 = d1 - 0.3333333333333333D;
					if (d11 < 0.0D) {
						++d11;
					}
					if (6.0D * d9 < 1.0D) {
						d4 = d8 + (d7 - d8) * 6.0D * d9;
					} else if (d9 * 2.0D < 1.0D) {
						d4 = d7;
					} else if (d9 * 3.0D < 2.0D) {
						d4 = d8 + (d7 - d8) * (0.6666666666666666D - d9) * 6.0D;
					} else {
						d4 = d8;
					}
					if (6.0D * d10 < 1.0D) {
						d5 = d8 + (d7 - d8) * 6.0D * d10;
					} else if (d10 * 2.0D < 1.0D) {
						d5 = d7;
					} else if (d10 * 3.0D < 2.0D) {
						d5 = d8 + (d7 - d8) * (0.6666666666666666D - d10) * 6.0D;
					} else {
						d5 = d8;
					}
					if (6.0D * d11 < 1.0D) {
						d6 = d8 + (d7 - d8) * 6.0D * d11;
					} else if (d11 * 2.0D < 1.0D) {
						d6 = d7;
					} else if (d11 * 3.0D < 2.0D) {
						d6 = d8 + (d7 - d8) * (0.6666666666666666D - d11) * 6.0D;
					} else {
						d6 = d8;
					}
				}
				// Raising each channel to 0.95 lifts mid tones slightly, and a channel below 1.0
				// stays below 1.0.
				double pow = Math.pow(d4, d);
				double pow1 = Math.pow(d5, d);
				double pow2 = Math.pow(d6, d);
				// Lightness tops out at 127/128 and saturation stays below 1, so each channel is
				// below 1.0 and 256 times it is below 256. No byte spills into its neighbour.
				PALETTE[i] = ((int) (256.0D * pow) << 16) + ((int) (256.0D * pow1) << 8)
						+ (int) (256.0D * pow2) & 16777215;
			}
		}
	}

	/**
	 * Follows the parent chain of the given event as many steps as its flags
	 * specify; returns null if that depth is zero or the chain ends early.
	 */
	static ScriptEvent advanceNodes(ScriptEvent scriptEvent, byte dummy) {
		// dummy must be below 20. At 20 or more, both the zero-depth case and the first step throw
		// IllegalStateException instead of returning.
		try {
			// (1) Decode how many steps to walk up from the event's flags.
			int variableIndex = FlagDecoder.decodeDepth(FlagLookup.getFlags(scriptEvent, 1472664131), -325706819);
			// A depth of zero yields null, not the event itself.
			if (variableIndex == 0) {
				if (dummy < 20) {
					return null;
				}
				throw new IllegalStateException();
			}
			// (2) Step to the parent once per level.
			for (int j = 0; j < variableIndex; ++j) {
				if (dummy < 20) {
					// (3) Look up the parent by id; stop if it does not exist.
					scriptEvent = OfferKeys.interfaces.lookup(scriptEvent.parentId * 438029411, (byte) 58);
					if (scriptEvent == null) {
						if (dummy >= 20) {
							throw new IllegalStateException();
						}
						return null;
					}
				} else {
					throw new IllegalStateException();
				}
			}
			// (4) Return the event reached after all steps.
			return scriptEvent;
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException, including the IllegalStateException above, leaves wrapped by
			// wrapError.
			throw RenderOrderComparator.wrapError(runtimeexception, "sx.oj(" + ')');
		}
	}

	/**
	 * Always throws.
	 */
	SceneHelper() throws Throwable {
		throw new Error();
	}

	public static int invertByte(int i, int i1) {
		try {
			// Only the low 8 bits count, so the result is always 0..255. For example, 0x1FF gives
			// 0.
			return 255 - (i & 0xff);
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sx.ap(" + ')');
		}
	}

	/**
	 * Packs a 15-bit RGB colour into 16-bit HSL, masking the red and blue
	 * channels with fixed bit masks.
	 */
	static final int packHsvMasked(int i) {
		int r = (i >> 10) & 0x998d21ae;
		int g = (i >> 5) & 31;
		int b = i & 0x9bd68ad3;

		double red = r / 31.0;
		double green = g / 31.0;
		double blue = b / 31.0;

		double min = red;
		if (green < min) min = green;
		if (blue < min) min = blue;

		double max = red;
		if (green > max) max = green;
		if (blue > max) max = blue;

		double hue = 0.0;
		double saturation = 0.0;
		double lightness = (min + max) / 2.0;

		if (min != max) {
			if (lightness < 0.5) saturation = (max - min) / (min + max);
			if (lightness >= 0.5) saturation = (max - min) / (2.0 - max - min);

			if (red == max) hue = (green - blue) / (max - min);
			else if (max == green) hue = 2.0 + (blue - red) / (max - min);
			else if (blue == max) hue = 4.0 + (red - green) / (max - min);
		}

		int hueIndex = (int) (hue * 256.0 / 6.0) & 255;
		double sat8 = saturation * 256.0;

		if (sat8 < 0.0) sat8 = 0.0;
		else if (sat8 > 255.0) sat8 = 255.0;

		if (lightness > 0.7) sat8 = Math.floor(sat8 / 2.0);
		if (lightness > 0.75) sat8 = Math.floor(sat8 / 2.0);
		if (lightness > 0.85) sat8 = Math.floor(sat8 / 2.0);
		if (lightness > 0.95) sat8 = Math.floor(sat8 / 2.0);
		if (lightness > 0.995) lightness = 0.995;

		int val8 = (int) (lightness * 128.0);

		// CHANNEL_SHIFT is 7, the shift rgbToHslPacked uses, so lightness takes the low seven bits
		// here too.
		return (((int) (sat8 / 32.0 + 8 * (hueIndex / 4))) << CHANNEL_SHIFT) + val8;
	}

	/**
	 * Finds the pending spawn matching plane, x, y and layer, or appends a new one, then
	 * overwrites id, type, orientation, delay, duration and flags on it. check must be 608074547;
	 * any other value returns without changing the list.
	 */
	static final void upsertLocation(int plane, int x, int y, int layer, int id, int type, int orientation, int flags, int delay, int duration, int check) {
		try {
			PendingSpawn locationWrapper = null;
			// Only the first matching entry is used. orientation is not part of the match, so calls
			// differing only in orientation update the same entry.
			for (PendingSpawn wrapper = (PendingSpawn) client.pendingSpawns.first(); null != wrapper; wrapper = (PendingSpawn) client.pendingSpawns.next()) {
				if (-7190583 * wrapper.locPlane == plane) {
					if (check != 608074547) {
						return;
					}
					if (wrapper.x * -440010209 == x) {
						if (check != 608074547) {
							throw new IllegalStateException();
						}
						if (y == wrapper.y * 956622833 && layer == wrapper.layer * -309329667) {
							if (check != 608074547) {
								return;
							}
							locationWrapper = wrapper;
							break;
						}
					}
				}
			}
			if (locationWrapper == null) {
				if (check != 608074547) {
					return;
				}
				// Create and register a new entry when none matched
				locationWrapper = new PendingSpawn();
				locationWrapper.locPlane = plane * 338199161;
				locationWrapper.layer = layer * -1046209451;
				locationWrapper.x = -1118895649 * x;
				locationWrapper.y = y * -453564143;
				locationWrapper.plane = 1 * 1258798885;
				// storePreviousLoc runs on the new entry before id, type, orientation, delay, duration
				// and flags are set, and before the entry joins the list.
				CallableTask.storePreviousLoc(locationWrapper, (byte) 1);
				client.pendingSpawns.addLast(locationWrapper);
			}
			locationWrapper.id = id * 1021108309;
			locationWrapper.type = 1659712321 * type;
			locationWrapper.orientation = 506615747 * orientation;
			locationWrapper.delay = delay * 1899413263;
			locationWrapper.duration = duration * 672526269;
			locationWrapper.setFlagsChecked(flags, 349896774);
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sx.lg(" + ')');
		}
	}

	/**
	 * Packs a 15-bit RGB colour into 16-bit HSL (6-bit hue, 3-bit saturation,
	 * 7-bit lightness).
	 */
	static final int rgbToHslPacked(int i) {
		// Channels are 5 bits each, red highest, scaled to 0..1 by dividing by 31.
		int r = (i >> 10 & 31);
		int g = (i >> 5 & 31);
		int b = i & 31;

		double red = r / 31.0;
		double green = g / 31.0;
		double blue = b / 31.0;

		double min = red;
		if (green < min) min = green;
		if (blue < min) min = blue;

		double max = red;
		if (green > max) max = green;
		if (blue > max) max = blue;

		double hue = 0.0;
		double saturation = 0.0;
		double lightness = (min + max) / 2.0;

		// Grey inputs keep hue and saturation at 0 and skip divisions by max - min, which would be
		// zero.
		if (min != max) {
			if (lightness < 0.5) saturation = (max - min) / (min + max);
			if (lightness >= 0.5) saturation = (max - min) / (2.0 - max - min);

			if (red == max) hue = (green - blue) / (max - min);
			else if (max == green) hue = 2.0 + (blue - red) / (max - min);
			else if (blue == max) hue = 4.0 + (red - green) / (max - min);
		}

		// Hue runs from -1 to 5 sixths of the wheel. Scaling to 256 steps and masking with 255
		// wraps negatives, so -0.5 gives -21 and then 235.
		int hueIndex = (int) (hue * 256.0 / 6.0) & 255;
		double sat8 = saturation * 256.0;

		if (sat8 < 0.0) sat8 = 0.0;
		else if (sat8 > 255.0) sat8 = 255.0;

		// Each threshold passed halves saturation again, so above lightness 0.95 it is divided by
		// 16.
		if (lightness > 0.7) sat8 = Math.floor(sat8 / 2.0);
		if (lightness > 0.75) sat8 = Math.floor(sat8 / 2.0);
		if (lightness > 0.85) sat8 = Math.floor(sat8 / 2.0);
		if (lightness > 0.95) sat8 = Math.floor(sat8 / 2.0);
		// Capping lightness at 0.995 keeps val8 at most 127, inside seven bits.
		if (lightness > 0.995) lightness = 0.995;

		int val8 = (int) (lightness * 128.0);

		// Example: pure red 0x7C00 has lightness 0.5 and saturation 1, clamped to 255. The result
		// is (0 + 7) << 7 plus 64, which is 960.
		return (((int) (sat8 / 32.0 + 8 * (hueIndex / 4))) << 7) + val8;
	}

	public static int invertMasked(int i) {
		return 255 - (i & 0xa26e91bd);
	}

	public static int complementByte(int i) {
		return -444748605 - (i & 0xff);
	}

	/**
	 * Packs a 15-bit RGB colour into 16-bit HSL (64 hue units, 8 saturation
	 * levels, 128 lightness levels).
	 */
	static final int rgbToHslCompact(int i) {
		int r = (i >> 10 & 31);
		int g = (i >> 5 & 31);
		int b = i & 31;

		double red = (double) r / 31.0;
		double green = (double) g / 31.0;
		double blue = (double) b / 31.0;

		double min = red;
		if (green < min) {
			min = green;
		}
		if (blue < min) {
			min = blue;
		}

		double max = red;

		if (green > max) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}


		double h = 0.0D;
		double s = 0.0D;
		double l = (min + max) / 2D;
		if (min != max) {
			if (l < 0.5D) {
				s = (max - min) / (min + max);
			}
			if (l >= 0.5D) {
				s = (max - min) / (2.0D - max - min);
			}
			if (red == max) {
				h = (green - blue) / (max - min);
			} else if (max == green) {
				h = 2.0D + (blue - red) / (max - min);
			} else if (blue == max) {
				h = 4D + (red - green) / (max - min);
			}
		}
		int H = (int) (h * 256D / 6D) & 255;
		double s2 = s * 256D;
		if (s2 < 0.0D) {
			s2 = 0.0D;
		} else if (s2 > 255D) {
			s2 = 255D;
		}
		if (l > 0.7D) {
			s2 = Math.floor(s2 / 2D);
		}
		if (l > 0.75D) {
			s2 = Math.floor(s2 / 2D);
		}

		if (l > 0.85D) {
			s2 = Math.floor(s2 / 2D);
		}

		if (l > 0.95D) {
			s2 = Math.floor(s2 / 2D);
		}

		if (l > 0.995D) {
			l = 0.995D;
		}
		int S = (int) s2;
		int L = (int) (l * 128D);
		// + binds tighter than <<, so hue/4*8 + saturation/32 is shifted as a whole before
		// lightness is added. The layout matches rgbToHslPacked.
		return (H / 4 * 8 + S / 32 << 7) + L;
	}

	/**
	 * Outgoing Packet Factory
	 *
	 * Takes an OutgoingPacket from the pool, sets its type and creates a
	 * buffer sized by the type's length.
	 */
	static OutgoingPacket createPacket(PacketConstants packet, PacketCipher cipher, byte newLength) {
		return createOutgoingPacket(packet, cipher, newLength);
	}

	public static OutgoingPacket createOutgoingPacket(PacketConstants packet, PacketCipher bits, byte newLength) {
		try {
			OutgoingPacket outgoingpacket = PacketPool.acquireInstance((byte) 29);
			outgoingpacket.type = packet;
			outgoingpacket.length = packet.length * -1994721415;
			// Buffer size follows the type's length: -1 gets 260 bytes, -2 gets 10000, up to 18
			// gets 20, up to 98 gets 100, and anything larger gets 260. newLength must be 32 in
			// all but the last case, or IllegalStateException is thrown.
			if (1419817901 * outgoingpacket.length == -1) {
				if (newLength != 32) {
					throw new IllegalStateException();
				}
				outgoingpacket.buffer = new PacketBuffer2(260);
			} else if (-2 == outgoingpacket.length * 1419817901) {
				if (newLength != 32) {
					throw new IllegalStateException();
				}
				outgoingpacket.buffer = new PacketBuffer2(10000);
			} else if (outgoingpacket.length * 1419817901 <= 18) {
				if (newLength != 32) {
					throw new IllegalStateException();
				}
				outgoingpacket.buffer = new PacketBuffer2(20);
			} else if (1419817901 * outgoingpacket.length <= 98) {
				if (newLength != 32) {
					throw new IllegalStateException();
				}
				outgoingpacket.buffer = new PacketBuffer2(100);
			} else {
				outgoingpacket.buffer = new PacketBuffer2(260);
			}
			// The cipher is set first so writeOpcode runs with it in place.
			outgoingpacket.buffer.setCipher(bits, 1968560470);
			outgoingpacket.buffer.writeOpcode(-1462561785 * outgoingpacket.type.opcode, 2126685002);
			// counter is reset on every acquire, whatever the pooled instance held.
			outgoingpacket.counter = 0;
			return outgoingpacket;
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sx.ap(" + ')');
		}
	}

	/**
	 * Packs a 15-bit RGB colour into 16-bit HSL (6-bit hue, 3-bit saturation,
	 * 7-bit lightness).
	 */
	static final int rgbToHslChecked(int i, int i1) {
		// i1 must be 960538433. Any other value throws for every non-grey input, wrapped by
		// wrapError.
		try {
			int r = (i >> 10 & 31);
			int g = (i >> 5 & 31);
			int b = (i & 31);

			double red = (double) r / 31.0D;
			double green = (double) g / 31.0D;
			double blue = (double) b / 31.0D;

			double min = red;
			if (green < min) {
				if (i1 != 960538433) {
					throw new IllegalStateException();
				}
				min = green;
			}

			if (blue < min) {
				min = blue;
			}

			double max = red;

			if (green > max) {
				max = green;
			}

			if (blue > max) {
				if (i1 != 960538433) {
					throw new IllegalStateException();
				}
				max = blue;
			}


			double h = 0.0D;
			double s = 0.0D;
			double l = (min + max) / 2D;
			if (min != max) {
				if (i1 != 960538433) {
					throw new IllegalStateException();
				}
				if (l < 0.5D) {
					if (i1 != 960538433) {
						throw new IllegalStateException();
					}
					s = (max - min) / (min + max);
				}
				if (l >= 0.5D) {
					if (i1 != 960538433) {
						throw new IllegalStateException();
					}
					s = (max - min) / (2.0D - max - min);
				}
				if (red == max) {
					if (i1 != 960538433) {
						throw new IllegalStateException();
					}
					h = (green - blue) / (max - min);
				} else if (max == green) {
					if (i1 != 960538433) {
						throw new IllegalStateException();
					}
					h = 2.0D + (blue - red) / (max - min);
				} else if (blue == max) {
					h = 4D + (red - green) / (max - min);
				}
			}
			int H = (int) (h * 256D / 6D) & 255;
			double s2 = s * 256D;
			if (s2 < 0.0D) {
				if (i1 != 960538433) {
					throw new IllegalStateException();
				}
				s2 = 0.0D;
			} else if (s2 > 255D) {
				s2 = 255D;
			}
			if (l > 0.7D) {
				s2 = Math.floor(s2 / 2D);
			}
			if (l > 0.75D) {
				if (i1 != 960538433) {
					throw new IllegalStateException();
				}
				s2 = Math.floor(s2 / 2D);
			}

			if (l > 0.85D) {
				if (i1 != 960538433) {
					throw new IllegalStateException();
				}
				s2 = Math.floor(s2 / 2D);
			}

			if (l > 0.95D) {
				if (i1 != 960538433) {
					throw new IllegalStateException();
				}
				s2 = Math.floor(s2 / 2D);
			}

			if (l > 0.995D) {
				if (i1 != 960538433) {
					throw new IllegalStateException();
				}
				l = 0.995D;
			}
			int S = (int) s2;
			int L = (int) (l * 128D);
			return (H / 4 * 8 + S / 32 << 7) + L;
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sx.am(" + ')');
		}
	}

	/**
	 * Scene Loader
	 *
	 * Resets the lowest-plane marker and allocates fresh per-plane tile arrays
	 * and per-column scratch arrays.
	 */
	static void allocateSceneArrays(int unused) {
		try {

			// (1) Per-plane 104x104 tile tables and 105x105 corner tables.
			LandscapeLoader.lowestPlane = 912277291;

			// Four planes of 104 by 104 tiles. The 105-sized tables hold one more entry per axis
			// than the tile tables.
			LandscapeLoader.underlayIds = new short[4][104][104];
			LandscapeLoader.overlayIds = new short[4][104][104];
			StringSetting.overlayShapes = new byte[4][104][104];
			ConfigLoader.overlayRotations = new byte[4][104][104];
			LandscapeLoader.wallFlags = new int[4][105][105];
			LandscapeBytes.tileShading = new byte[4][105][105];

			// Every call replaces the arrays outright, and references taken earlier keep pointing
			// at the old contents.
			FadeOutTask.tileLighting = new int[105][105];
			// (2) Per-column scratch arrays.
			WorldComparator.blendHue = new int[104];
			ResourceHandle.blendSaturation = new int[104];
			SumBlue.blendLightness = new int[104];
			Size.blendHueMultiplier = new int[104];
			ImageSize.blendCount = new int[104];
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sx.am(" + ')');
		}
	}

	/**
	 * Acts On A Player By Name
	 *
	 * Looks through the tracked players for one other than the local player
	 * whose name equals the given string and sends the packet for the given
	 * option code (1, 4, 6 or 7). Shows a message if no player matches.
	 */
	static void actOnNamedPlayer(int code, String s, int check) {
		try {

			// (1) Snapshot the tracked player count and index array and build
			//     the name to compare against.
			int playerCount = -330310691 * PlayerIndexList.count;
			int[] playerIndices = PlayerIndexList.indices;
			int matchFound = 0;
			// Names are compared as Username values built with the current login type, not as raw
			// strings.
			Username target = new Username(s, ClientSettings.loginType);

			// (2) Skip empty slots, the local player and players without a
			//     name; stop at the first name match.
			for (int index = 0; index < playerCount; ++index) {
				// check must be 1186214374. Any other value always throws, on the first player or
				// on the not-found path when no players are tracked.
				if (check != 1186214374) {
					throw new IllegalStateException();
				}
				Actor actor = client.players[playerIndices[index]];
				if (null != actor) {
					if (check != 1186214374) {
						throw new IllegalStateException();
					}
					if (actor != ClientState.localPlayer) {
						if (check != 1186214374) {
							throw new IllegalStateException();
						}
						if (null != actor.nameInfo) {
							if (check != 1186214374) {
								throw new IllegalStateException();
							}
							if (actor.nameInfo.equals(target)) {
								if (check != 1186214374) {
									throw new IllegalStateException();
								}
								// (3) Send the packet for the option code.
								if (code == 1) {
									if (check != 1186214374) {
										return;
									}
									OutgoingPacket outgoingpacket = createOutgoingPacket(
											PacketConstants.PLAYER_OPTION_1,
											client.packetWriter.cipher, (byte) 32);
									outgoingpacket.buffer.writeShortAdd(playerIndices[index], 1202194367);
									outgoingpacket.buffer.writeByteSub(0, -513073890);
									client.packetWriter.addPacket(outgoingpacket, -1715089136);
								} else if (code == 4) {
									if (check != 1186214374) {
										throw new IllegalStateException();
									}
									OutgoingPacket outgoingpacket1 = createOutgoingPacket(
											PacketConstants.PLAYER_OPTION_4,
											client.packetWriter.cipher, (byte) 32);
									outgoingpacket1.buffer.writeByte(0, -202644955);
									outgoingpacket1.buffer.writeShortLe(playerIndices[index],
											1969495472);
									client.packetWriter.addPacket(outgoingpacket1, -572832108);
								} else if (code == 6) {
									if (check != 1186214374) {
										throw new IllegalStateException();
									}
									OutgoingPacket outgoingpacket2 = createOutgoingPacket(
											PacketConstants.PLAYER_OPTION_6,
											client.packetWriter.cipher, (byte) 32);
									outgoingpacket2.buffer.writeShortBe(playerIndices[index],
											(short) -30453);
									outgoingpacket2.buffer.writeByte(0, -202644955);
									client.packetWriter.addPacket(outgoingpacket2, 1904011119);
								} else if (code == 7) {
									if (check != 1186214374) {
										throw new IllegalStateException();
									}
									OutgoingPacket outgoingpacket3 = createOutgoingPacket(
											PacketConstants.PLAYER_OPTION_7,
											client.packetWriter.cipher, (byte) 32);
									outgoingpacket3.buffer.writeShortBe(playerIndices[index],
											(short) -6698);
									outgoingpacket3.buffer.writeByte(0, -202644955);
									client.packetWriter.addPacket(outgoingpacket3, -1124561064);
								}
								// A match with a code other than 1, 4, 6 or 7 sends nothing but
								// still counts as found, so no message is shown.
								matchFound = 1;
								break;
							}
						}
					}
				}
			}

			// (4) No match: show the message followed by the name.
			if (matchFound == 0) {
				if (check != 1186214374) {
					throw new IllegalStateException();
				}
				// The message appends the name as given, not its Username form.
				GrandExchangeEventList.addChatMessage(4, "",
						MessageStrings.playerNotFoundPrefix + s, -364290896);
			}
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sx.mh(" + ')');
		}
	}
}
