/*
 * Static integer helpers for bit ranges, powers of two, bit reversal, bit length and floor
 * division, plus a per-call routine that ages queued sound effects, plays those whose delay has
 * run out, and replays requested songs when no music is busy. The range helpers take their base
 * value from SpotAnimation.getTableValue and shift it into place. The mask getters read bitMasks,
 * which the static initializer fills. Several methods repeat the same body under different names.
 */
package unnamed;

import java.io.File;

public class BitUtils2 {
	static int[] bitMasks = new int[33];
	static File cacheLocationFile;
	public static int counter;
	public static final int ONE = 1;
	static short[] shortBuffer;

	/**
	 * Takes the table value for width end - start + 1 (both ends inclusive), shifts it left by
	 * start, and removes those bits from value with AND NOT.
	 */
	public static int clearBits(int value, int start, int end) {
		int mask = SpotAnimation.getTableValue(1 + (end - start), 2022716626) << start;
		int result = value & ~mask;
		return result;
	}

	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	BitUtils2() throws Throwable {
		throw new Error();
	}

	/**
	 * Copies the highest set bit of value - 1 into every lower bit, then adds one, giving the
	 * smallest power of two not below value; e.g. 100 becomes 99 = 0b1100011, then 127, then 128,
	 * while 64 stays 64, and 0 becomes -1 (all ones) and then wraps back to 0.
	 */
	public static int roundUpPow2(int value) {
		--value;
		value |= value >>> 1;
		value |= value >>> 2;
		value |= value >>> 4;
		value |= value >>> 8;
		value |= value >>> 16;
		return value + 1;
	}

	/**
	 * Returns the mask with the lowest index bits set; index must be 0 to 32 or the array access
	 * throws.
	 */
	public static int getMask(int index) {
		return bitMasks[index];
	}

	public static int getMaskAt(int index) {
		return bitMasks[index];
	}

	public static int bitCount(int value) {
		int sum = (value >>> 1 & 0x74952acb) + (value & 0xa985e0d0);
		sum = (sum >>> 2 & 0x5160cf2e) + (sum & 0x33333333);
		sum = (sum >>> 4) + sum & 0xe4822b9d;
		sum += sum >>> 8;
		return sum + (sum >>> 16) & 0x109e66bc;
	}

	public static int clearRange(int value, int start, int end) {
		int mask = SpotAnimation.getTableValue(1 + (end - start), 2022716626) << start;
		int result = value & ~mask;
		return result;
	}

	// Floor division for positive divisors
	public static int divideSigned(int dividend, int divisor) {
		// The sign bit is 1 only for a negative dividend, and adding it before Java's truncating
		// division and subtracting it afterwards rounds toward negative infinity; e.g. -7 / 2
		// gives (1 + -7) / 2 - 1 = -4, while 7 / 2 stays 3.
		int signBit = dividend >>> 31;
		return (signBit + dividend) / divisor - signBit;
	}

	/**
	 * Moves the lowest count bits of value into result in reverse order, so value 0b110 with count
	 * 3 gives 0b011; a count of zero or less returns 0.
	 */
	public static int reverseBits(int value, int count) {
		int result = 0;

		while(count > 0) {
			result = result << 1 | value & 1;
			value >>>= 1;
			--count;
		}

		return result;
	}

	/**
	 * ORs in the same shifted table value that clearBits removes.
	 */
	public static int setBits(int value, int start, int end) {
		return value | SpotAnimation.getTableValue(1 + (end - start), 2022716626) << start;
	}

	/**
	 * Binary search on the highest set bit: each test shifts by 16, 8, 4, 2 or 1 while value is
	 * still that large and adds the shift to bits, leaving 0 or 1 to add at the end. The result is
	 * the bit length, e.g. 0 gives 0, 5 gives 3 and 8 gives 4, and any negative input gives 32
	 * because the first test shifts it unsigned.
	 */
	public static int log2Floor(int value) {
		int bits = 0;
		if(value < 0 || value >= 65536) {
			value >>>= 16;
			bits += 16;
		}

		if(value >= 256) {
			value >>>= 8;
			bits += 8;
		}

		if(value >= 16) {
			value >>>= 4;
			bits += 4;
		}

		if(value >= 4) {
			value >>>= 2;
			bits += 2;
		}

		if(value >= 1) {
			value >>>= 1;
			++bits;
		}

		return value + bits;
	}

	/**
	 * Same bit smearing and increment as roundUpPow2.
	 */
	public static int roundUpPow2Alt(int value) {
		--value;
		value |= value >>> 1;
		value |= value >>> 2;
		value |= value >>> 4;
		value |= value >>> 8;
		value |= value >>> 16;
		return value + 1;
	}

	public static int roundUpPow2Copy(int value) {
		--value;
		value |= value >>> 1;
		value |= value >>> 2;
		value |= value >>> 4;
		value |= value >>> 8;
		value |= value >>> 16;
		return value + 1;
	}

	/**
	 * Same steps as log2Floor, so it also returns the bit length.
	 */
	public static int log2(int value) {
		int bits = 0;
		if(value < 0 || value >= 65536) {
			value >>>= 16;
			bits += 16;
		}

		if(value >= 256) {
			value >>>= 8;
			bits += 8;
		}

		if(value >= 16) {
			value >>>= 4;
			bits += 4;
		}

		if(value >= 4) {
			value >>>= 2;
			bits += 2;
		}

		if(value >= 1) {
			value >>>= 1;
			++bits;
		}

		return value + bits;
	}

	/**
	 * Same reversal loop as reverseBits.
	 */
	public static int reverseBitsLow(int value, int count) {
		int result = 0;

		while(count > 0) {
			result = result << 1 | value & 1;
			value >>>= 1;
			--count;
		}

		return result;
	}

	public static int reverseBitsCopy(int value, int count) {
		int result = 0;

		while(count > 0) {
			result = result << 1 | value & 1;
			value >>>= 1;
			--count;
		}

		return result;
	}

	/**
	 * Same floor division as divideSigned.
	 */
	public static int divideSignedCopy(int dividend, int divisor) {
		int signBit = dividend >>> 31;
		return (signBit + dividend) / divisor - signBit;
	}

	public static int divideSignedAlt(int dividend, int divisor) {
		int signBit = dividend >>> 31;
		return (signBit + dividend) / divisor - signBit;
	}

	public static int lookupMask(int index) {
		return bitMasks[index];
	}

	public static int divideSignedTwo(int dividend, int divisor) {
		int signBit = dividend >>> 31;
		return (signBit + dividend) / divisor - signBit;
	}

	public static int setBitRange(int value, int start, int end) {
		return value | SpotAnimation.getTableValue(1 + (end - start), 2022716626) << start;
	}

	/**
	 * Computes 2^bits - 1 through a double, e.g. 8 gives 255 and 0 gives 0; counts above the
	 * threshold throw FormattedRuntimeException with the count in the message.
	 */
	public static long longMask(int bits) {
		if(bits > 982315266) {
			throw new FormattedRuntimeException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{bits});
		} else {
			return (long)Math.pow(2.0D, (double)bits) - 1L;
		}
	}

	/**
	 * Each call decrements every queued delay. Entries below -10 are removed. Others are loaded on
	 * demand and played once their delay turns negative, after which the delay is set to -100 so
	 * the next call removes them. A mode of 2 or more makes several branches throw
	 * IllegalStateException or return early.
	 */
	static final void updateSoundQueue(byte mode) {
		try {
			int index;
			// The bound is recomputed on each pass, so a removal inside the loop shortens it.
			for(index = 0; index < client.soundEffectCount * 1143136131; ++index) {
				--client.soundEffectDelays[index];
				if(client.soundEffectDelays[index] < -10) {
					client.soundEffectCount -= -1032673493;
					client.queuedSoundEffectCountChanged(-1);

					// Shift the remaining queued sounds down by one
					for(int j = index; j < client.soundEffectCount * 1143136131; ++j) {
						client.soundEffectIds[j] = client.soundEffectIds[j + 1];
						client.soundEffects[j] = client.soundEffects[j + 1];
						client.soundEffectLoops[j] = client.soundEffectLoops[j + 1];
						client.soundEffectDelays[j] = client.soundEffectDelays[j + 1];
						client.soundEffectLocations[j] = client.soundEffectLocations[j + 1];
					}

					// Step back so the entry just shifted into this slot is examined on the next
					// pass.
					--index;
				} else {
					SoundEffect effect = client.soundEffects[index];
					// An unloaded effect is fetched from the sound-effect archive; if it is still
					// unavailable the entry is skipped for this call and its delay keeps counting
					// down.
					if(null == effect) {
						if(mode >= 2) {
							throw new IllegalStateException();
						}

						SoundEffect unusedEffect = (SoundEffect)null;
						effect = SoundEffect.loadSoundEffect(MimeType.soundEffectArchive, client.soundEffectIds[index], 0);
						if(null == effect) {
							continue;
						}

						if(mode >= 2) {
							throw new IllegalStateException();
						}

						// Adds what trimSilenceLast returns to the remaining delay before caching
						// the loaded effect in its slot.
						client.soundEffectDelays[index] += effect.trimSilenceLast();
						client.soundEffects[index] = effect;
					}

					if(client.soundEffectDelays[index] < 0) {
						int volume;
						if(0 != client.soundEffectLocations[index]) {
							if(mode >= 2) {
								throw new IllegalStateException();
							}

							// Positioned sound: scale volume by distance from the local player
							int range = (client.soundEffectLocations[index] & 255) * 128;
							int dx = 128 * (client.soundEffectLocations[index] >> 16 & 255) + 64 - 1981894979 * ClientState.localPlayer.x;
							if(dx < 0) {
								if(mode >= 2) {
									throw new IllegalStateException();
								}

								dx = -dx;
							}

							int dy = 64 + (client.soundEffectLocations[index] >> 8 & 255) * 128 - -553869971 * ClientState.localPlayer.y;
							if(dy < 0) {
								dy = -dy;
							}

							// The Manhattan distance minus 128 is compared with the range; e.g.
							// range 640 and dx + dy = 448 give distance 320 and volume (640 - 320)
							// * v / 640 = v / 2, while a distance beyond range drops the sound
							// without playing it.
							int distance = dx + dy - 128;
							if(distance > range) {
								if(mode >= 2) {
									throw new IllegalStateException();
								}

								client.soundEffectDelays[index] = -100;
								continue;
							}

							if(distance < 0) {
								if(mode >= 2) {
									throw new IllegalStateException();
								}

								distance = 0;
							}

							volume = (range - distance) * ScriptOpcodes.settings.getAreaSoundVolume(1211805205) / range;
						} else {
							volume = ScriptOpcodes.settings.getSoundEffectVolume(-969144890);
						}

						// A zero volume skips playback, but the delay is still set to -100 below.
						if(volume > 0) {
							if(mode >= 2) {
								return;
							}

							// The effect is resampled, wrapped with its volume, set to loop the
							// stored count minus one, and handed to the mixer.
							AnimationPlayer stream = AnimationPlayer.create(effect.toRawSound().resample(UrlRequest.soundResampler), 100, volume);
							stream.setNumLoops(client.soundEffectLoops[index] - 1);
							Context.soundMixer.addStream(stream);
						}

						client.soundEffectDelays[index] = -100;
					}
				}
			}

			if(client.immediateSwap) {
				if(mode >= 2) {
					return;
				}

				boolean busy;
				// Music counts as busy while song tasks are pending or the first playing song's
				// stream reports itself active.
				if(!SelectionManager.songTasks.isEmpty()) {
					if(mode >= 2) {
						throw new IllegalStateException();
					}

					busy = true;
				} else if(!SelectionManager.playingSongs.isEmpty() && SelectionManager.playingSongs.get(0) != null) {
					if(((ResourceCache)SelectionManager.playingSongs.get(0)).stream != null) {
						busy = ((ResourceCache)SelectionManager.playingSongs.get(0)).stream.isActive(-1469290626);
					} else {
						if(mode >= 2) {
							return;
						}

						busy = false;
					}
				} else {
					busy = false;
				}

				if(!busy) {
					if(mode >= 2) {
						throw new IllegalStateException();
					}

					if(ScriptOpcodes.settings.getMusicVolume(226795268) != 0) {
						if(mode >= 2) {
							return;
						}

						boolean hasPending = !SelectionManager.requestedSongs.isEmpty();
						if(hasPending) {
							if(mode >= 2) {
								return;
							}

							SelectionManager.replayRequestedSongs(WorldMapSectionImpl.songArchive, ScriptOpcodes.settings.getMusicVolume(226795268));
						}
					}

					// The flag is cleared whenever nothing is busy, even when music volume is zero
					// and nothing is replayed.
					client.immediateSwap = false;
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mg.iu(" + ')');
		}
	}

	static {
		new Object();

		// bitMasks[n] has the lowest n bits set
		bitMasks[0] = 0;
		int power = 2;
		for(int bit = 1; bit < 33; ++bit) {
			// After bit 31, power overflows to 0, so bitMasks[31] is 0x7fffffff and bitMasks[32]
			// is -1 (all bits set).
			bitMasks[bit] = power - 1;
			power += power;
		}
	}
}
