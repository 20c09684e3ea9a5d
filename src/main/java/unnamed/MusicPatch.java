/*
 * Decodes a byte array into 128-slot tables: instrument ids, 16-bit offsets, key indices, volumes,
 * envelope bytes and shared MusicPatch2 region objects. It then turns those ids into Instrument
 * objects through a SoundCache. The constructor reads several run-length tables first and then
 * expands them over the slots, and each slot's id lands in pendingIds. The load methods walk the
 * set bits of a BitSet. For each slot they store any instrument that is ready into entries and
 * zero its pending id, and return false while any fetched instrument is still loading, so a caller
 * can retry. The discard methods null pendingIds, so any load call must come before them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

import net.runelite.rs.api.RSMusicPatch;

public class MusicPatch extends LinkableNode implements RSMusicPatch
{

	/**
	 * Per-slot resolved instruments; a slot stays null until a load call finds its instrument no
	 * longer loading.
	 */
	Instrument[] entries;
	short[] offsets;
	byte[] keyIndices;
	byte[] volumes;
	byte[] envelopes;
	MusicPatch2[] regions;
	public static final int defaultVolume = 14;
	/**
	 * Gets one entry each time the load loop switches to a different id whose instrument is ready,
	 * so an id that recurs after another id is added again.
	 */
	ArrayList loadedInstruments = new ArrayList(8);
	/**
	 * Per-slot ids still to resolve; 0 means the slot has nothing to load or was already resolved.
	 */
	int[] pendingIds;
	static final int RESERVED_VALUE = 87;

	/**
	 * Repeated calls only revisit slots whose id is still nonzero, so a slot resolved earlier is
	 * never fetched again.
	 */
	boolean loadPatches(SoundCache soundCache, BitSet slots) {

		boolean complete = true;
		int lastId = 0;
		Instrument instrument = new Instrument();

		int rangeEnd;
		// Jumps from one run of set bits to the next; for bits {3,4,5,9} the inner loop covers
		// slots 3 to 5, then slot 9.
		for(int rangeStart = slots.nextSetBit(0); rangeStart != -1; rangeStart = slots.nextSetBit(rangeEnd)) {
			rangeEnd = slots.nextClearBit(rangeStart);

			for(int slot = rangeStart; slot < rangeEnd; ++slot) {
				if (slots.get(slot)) {
					int id = pendingIds[slot];
					if (0 != id) {
						// Adjacent slots with the same id reuse the instrument fetched once rather
						// than asking the cache again.
						if (id != lastId) {
							lastId = id;
							// The id is decremented first: its low bit then picks the source and
							// the rest, shifted right by two, is the cache key. For example, id 9
							// becomes 8, which is even, so a raw sound with key 2 is wrapped; id
							// 10 becomes 9, which is odd, so getSoundEntryChecked(2) is used.
							if (0 == (--id & 1)) {
								instrument = new Instrument(soundCache.getRawSound(id >> 2, -1811451454));
							} else {
								instrument = soundCache.getSoundEntryChecked(id >> 2, -1087321096);
							}

							if (instrument.isLoading(1416865151)) {
								complete = false;
							} else {
								loadedInstruments.add(loadedInstruments.size(), instrument);
							}
						}

						// Checked again for every slot, so an instrument that finished loading
						// after the fetch still fills the slot; otherwise the id stays pending for
						// a later call.
						if (!instrument.isLoading(829111712)) {
							entries[slot] = instrument;
							pendingIds[slot] = 0;
						}
					}
				}
			}
		}

		return complete;
	}

	/**
	 * Runs the same algorithm as loadPatches, except that it throws IllegalStateException when
	 * guard equals that one constant. Any RuntimeException is rethrown through
	 * ExceptionWrapper.wrapError with a short tag.
	 */
	boolean loadPatchesGuarded(SoundCache soundCache, BitSet slots, int guard) {
		try {
			boolean complete = true;
			int lastId = 0;
			Instrument instrument = new Instrument();

			int rangeEnd;
			for(int rangeStart = slots.nextSetBit(0); rangeStart != -1; rangeStart = slots.nextSetBit(rangeEnd)) {
				if (guard == -1053126788) {
					throw new IllegalStateException();
				}

				rangeEnd = slots.nextClearBit(rangeStart);

				for(int slot = rangeStart; slot < rangeEnd; ++slot) {
					if (slots.get(slot)) {
						if (guard == -1053126788) {
							throw new IllegalStateException();
						}

						int id = pendingIds[slot];
						if (0 != id) {
							if (guard == -1053126788) {
								throw new IllegalStateException();
							}

							if (id != lastId) {
								if (guard == -1053126788) {
									throw new IllegalStateException();
								}

								lastId = id;
								if (0 == (--id & 1)) {
									instrument = new Instrument(soundCache.getRawSound(id >> 2, -1627468116));
								} else {
									instrument = soundCache.getSoundEntryChecked(id >> 2, 255418893);
								}

								if (instrument.isLoading(1790507973)) {
									complete = false;
								} else {
									loadedInstruments.add(loadedInstruments.size(), instrument);
								}
							}

							if (!instrument.isLoading(1934375402)) {
								entries[slot] = instrument;
								pendingIds[slot] = 0;
							}
						}
					}
				}
			}

			return complete;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "mc.ap(" + ')');
		}
	}

	void discardPendingIds() {
		pendingIds = null;
	}

	/**
	 * Returns null when the archive yields no data for the group, so callers must check before
	 * use.
	 */
	static MusicPatch fromArchive(Archive archive, int group) {

		byte[] data = archive.loadGroupData(group, 2094408441);
		if (null == data) {
			return null;
		} else {
			return new MusicPatch(data);
		}
	}

	void resetPendingIds(int guard) {
		try {
			pendingIds = null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "mc.af(" + ')');
		}
	}

	/**
	 * Runs the same steps as loadPatches, with the same return meaning and the same pendingIds
	 * requirement.
	 */
	boolean reloadPatches(SoundCache soundCache, BitSet slots) {

		boolean complete = true;
		int lastId = 0;
		Instrument instrument = new Instrument();

		int rangeEnd;
		for(int rangeStart = slots.nextSetBit(0); rangeStart != -1; rangeStart = slots.nextSetBit(rangeEnd)) {
			rangeEnd = slots.nextClearBit(rangeStart);

			for(int slot = rangeStart; slot < rangeEnd; ++slot) {
				if (slots.get(slot)) {
					int id = pendingIds[slot];
					if (0 != id) {
						if (id != lastId) {
							lastId = id;
							if (0 == (--id & 1)) {
								instrument = new Instrument(soundCache.getRawSound(id >> 2, 408954965));
							} else {
								instrument = soundCache.getSoundEntryChecked(id >> 2, 1031791449);
							}

							if (instrument.isLoading(1733892226)) {
								complete = false;
							} else {
								loadedInstruments.add(loadedInstruments.size(), instrument);
							}
						}

						if (!instrument.isLoading(1605940548)) {
							entries[slot] = instrument;
							pendingIds[slot] = 0;
						}
					}
				}
			}
		}

		return complete;
	}

	void clearPendingIds() {
		pendingIds = null;
	}

	int sampleCount;

	MusicPatch(byte[] rawData) {

		this.entries = new Instrument[128];
		this.offsets = new short[128];
		this.volumes = new byte[128];
		this.envelopes = new byte[128];
		this.regions = new MusicPatch2[128];
		this.keyIndices = new byte[128];
		this.pendingIds = new int[128];


		// Everything below must read the buffer in exactly this order, because each table starts
		// where the previous one ended.
		PacketBuffer buffer = new PacketBuffer(rawData);

		// Each run table is a zero-terminated list of run lengths
		int keyRunCount;
		for (keyRunCount = 0; 0 != buffer.array[-1309784879 * buffer.offset + keyRunCount]; ++keyRunCount) {
			;
		}

		byte[] keyRuns = new byte[keyRunCount];

		for(int r = 0; r < keyRunCount; ++r) {
			keyRuns[r] = buffer.readByte(-1101486867);
		}

        buffer.offset -= 1361275855;

		++keyRunCount;
		// The key values are read later straight from buffer.array through keyStart++, not through
		// the buffer's own read calls.
		int keyStart = buffer.offset * -1309784879;
		buffer.offset += keyRunCount * -1361275855;

		int volumeRunCount;
		for (volumeRunCount = 0; buffer.array[buffer.offset * -1309784879 + volumeRunCount] != 0; ++volumeRunCount) {
			;
		}

		byte[] volumeRuns = new byte[volumeRunCount];

		for(int r = 0; r < volumeRunCount; ++r) {
			volumeRuns[r] = buffer.readByte(-1975366638);
		}

        buffer.offset -= 1361275855;

		++volumeRunCount;
		// As with keyStart, the per-run envelope seeds are later read directly from buffer.array
		// through volumeStart++.
		int volumeStart = buffer.offset * -1309784879;
		buffer.offset += volumeRunCount * -1361275855;

		int regionRunCount;
		for (regionRunCount = 0; 0 != buffer.array[regionRunCount + -1309784879 * buffer.offset]; ++regionRunCount) {
			;
		}

		byte[] regionRuns = new byte[regionRunCount];

		for (int r = 0; r < regionRunCount; ++r) {
			regionRuns[r] = buffer.readByte(1054747253);
		}

        buffer.offset -= 1361275855;

		++regionRunCount;
		// Maps each region run to a region index, where a read value of 0 opens a new region and
		// any other value picks an existing one. For example, with three runs, regionMap starts
		// [0,1]. Reading 0 then gives region 2. Reading 1 is not above the current region 2, so it
		// becomes 0. The map ends as [0,1,2,0], giving 3 regions.
		byte[] regionMap = new byte[regionRunCount];
		int regionCount;
		if (regionRunCount > 1) {
			regionMap[1] = 1;
			int currentRegion = 1;
			regionCount = 2;

			for (int i = 2; i < regionRunCount; ++i) {
				int value = buffer.readUnsignedByte(1916095269);
				if (0 == value) {
					currentRegion = regionCount++;
				} else {
					if (value <= currentRegion) {
						--value;
					}

					currentRegion = value;
				}

				regionMap[i] = (byte) currentRegion;
			}
		} else {
			// With no region runs, regionCount is 1 and every slot with an id shares the one
			// region.
			regionCount = regionRunCount;
		}

		MusicPatch2[] patches = new MusicPatch2[regionCount];

		for(int i = 0; i < patches.length; ++i) {
			MusicPatch2 patch = patches[i] = new MusicPatch2();
			int instrumentCount = buffer.readUnsignedByte(2077937712);
			if (instrumentCount > 0) {
				// Pairs of bytes; the odd positions are filled by raw reads and the even positions
				// by running sums further down.
				patch.instrumentBytes = new byte[instrumentCount * 2];
			}

			int patchCount = buffer.readUnsignedByte(1888965849);
			if (patchCount > 0) {
				patch.patchBytes = new byte[2 + patchCount * 2];
				patch.patchBytes[1] = 64;
			}
		}

		byte[] volumeCurve = null;
		int curveLength = buffer.readUnsignedByte(1861431068);
		if (curveLength > 0) {
			volumeCurve = new byte[2 * curveLength];
		}

		curveLength = buffer.readUnsignedByte(1570558090);
		byte[] envelopeCurve = null;
		if (curveLength > 0) {
			envelopeCurve = new byte[curveLength * 2];
		}

		int flagRunCount;
		for (flagRunCount = 0; 0 != buffer.array[flagRunCount + -1309784879 * buffer.offset]; ++flagRunCount) {
			;
		}

		byte[] flagRuns = new byte[flagRunCount];

		for(int r = 0; r < flagRunCount; ++r) {
			flagRuns[r] = buffer.readByte(1895546012);
		}

        buffer.offset -= 1361275855;

		++flagRunCount;

		int total = 0;
		// Delta-coded low parts: reads 1 and 2 give totals 1 and 3. The second pass adds its own
		// running total shifted left by 8.
		for(int i = 0; i < 128; ++i) {
			total += buffer.readUnsignedByte(1596825015);
			this.offsets[i] = (short) total;
		}

		total = 0;
		for(int i = 0; i < 128; ++i) {
			total += buffer.readUnsignedByte(1747481674);
			this.offsets[i] += total << 8;
		}

		int runLength = 0;
		int runIndex = 0;
		int entryId = 0;

		// Uses the same flag runs as the volume pass below, and one entry id is read per run.
		for(int i = 0; i < 128; ++i) {
			if (0 == runLength) {
				if (runIndex < flagRuns.length) {
					runLength = flagRuns[runIndex++];
				} else {
					// A runLength of -1 only goes further negative and never returns to 0, so the
					// last value covers every remaining slot.
					runLength = -1;
				}

				entryId = buffer.readEntryId((byte) -117);
			}
			// Adds 32768 when bit 1 of entryId-1 is set; for example, id 3 gives 2, so that bit is
			// set.
			offsets[i] += (entryId - 1 & 2) << 14;
			this.pendingIds[i] = entryId;
			--runLength;
		}

		runLength = 0;
		runIndex = 0;
		int keyValue = 0;

		// Only slots with a nonzero id take part in a run here, so empty slots do not use up run
		// lengths.
		for(int i = 0; i < 128; ++i) {
			if (this.pendingIds[i] != 0) {
				if (runLength == 0) {
					if (runIndex < keyRuns.length) {
						runLength = keyRuns[runIndex++];
					} else {
						runLength = -1;
					}

					keyValue = buffer.array[keyStart++] - 1;
				}

				this.keyIndices[i] = (byte) keyValue;
				--runLength;
			}
		}

		runLength = 0;
		runIndex = 0;
		int envelopeValue = 0;

		for (int idx = 0; idx < 128; ++idx) {
			if (this.pendingIds[idx] != 0) {
				if (runLength == 0) {
					if (runIndex < volumeRuns.length) {
						runLength = volumeRuns[runIndex++];
					} else {
						runLength = -1;
					}

					// Addition binds before the shift, so a stored byte of 0 gives (0+16)<<2 = 64.
					envelopeValue = buffer.array[volumeStart++] + 16 << 2;
				}

				this.envelopes[idx] = (byte) envelopeValue;
				--runLength;
			}
		}

		runLength = 0;
		runIndex = 0;
		MusicPatch2 region = null;

		for (int idx = 0; idx < 128; ++idx) {
			if (this.pendingIds[idx] != 0) {
				if (0 == runLength) {
					// The region is picked before runIndex advances, so run r uses regionMap[r]
					// and the trailing slots use the map's last entry.
					region = patches[regionMap[runIndex]];
					if (runIndex < regionRuns.length) {
						runLength = regionRuns[runIndex++];
					} else {
						runLength = -1;
					}
				}

				this.regions[idx] = region;
				--runLength;
			}
		}

		runLength = 0;
		runIndex = 0;
		int volValue = 0;

		for(int i = 0; i < 128; ++i) {
			if (runLength == 0) {
				if (runIndex < flagRuns.length) {
					runLength = flagRuns[runIndex++];
				} else {
					runLength = -1;
				}

				// A new volume is read only when the run's first slot has a positive id; otherwise
				// the run keeps the previous volume.
				if (this.pendingIds[i] > 0) {
					volValue = buffer.readUnsignedByte(1738102207) + 1;
				}
			}

			this.volumes[i] = (byte) volValue;
			--runLength;
		}

		this.sampleCount = (buffer.readUnsignedByte(1715834140) + 1) * -66615933;

		int pos;
		for (int idx = 0; idx < patches.length; ++idx) {
			MusicPatch2 patch = patches[idx];
			if (null != patch.instrumentBytes) {
				// All odd-position bytes of every pair table are read before any even-position
				// sums, which matches the data layout.
				for (pos = 1; pos < patch.instrumentBytes.length; pos += 2) {
					patch.instrumentBytes[pos] = buffer.readByte(-725616177);
				}
			}

			if (patch.patchBytes != null) {
				for (pos = 3; pos < patch.patchBytes.length - 2; pos += 2) {
					patch.patchBytes[pos] = buffer.readByte(-1421803306);
				}
			}
		}

		if (null != volumeCurve) {
			for (pos = 1; pos < volumeCurve.length; pos += 2) {
				volumeCurve[pos] = buffer.readByte(286189094);
			}
		}

		if (envelopeCurve != null) {
			for (pos = 1; pos < envelopeCurve.length; pos += 2) {
				envelopeCurve[pos] = buffer.readByte(852388160);
			}
		}

		int accumulated;
		for (int idx = 0; idx < patches.length; ++idx) {
			MusicPatch2 patch = patches[idx];
			if (patch.patchBytes != null) {
				accumulated = 0;

				for (int i = 2; i < patch.patchBytes.length; i += 2) {
					// Each step adds the read byte plus one, so the positions strictly increase:
					// reads 0 and 3 give 1 and 5.
					accumulated = 1 + accumulated + buffer.readUnsignedByte(1826464073);
					patch.patchBytes[i] = (byte) accumulated;
				}
			}
		}

		for (int idx = 0; idx < patches.length; ++idx) {
			MusicPatch2 patch = patches[idx];
			if (patch.instrumentBytes != null) {
				accumulated = 0;

				for (int i = 2; i < patch.instrumentBytes.length; i += 2) {
					accumulated = 1 + accumulated + buffer.readUnsignedByte(1819237285);
					patch.instrumentBytes[i] = (byte) accumulated;
				}
			}
		}

		// Scale the volumes by a piecewise linear curve
		if (null != volumeCurve) {
			accumulated = buffer.readUnsignedByte(1749319893);
			volumeCurve[0] = (byte) accumulated;

			for (int idx = 2; idx < volumeCurve.length; idx += 2) {
				accumulated = accumulated + 1 + buffer.readUnsignedByte(1771245264);
				volumeCurve[idx] = (byte) accumulated;
			}

			byte start = volumeCurve[0];
			byte startLevel = volumeCurve[1];

			for (int idx = 0; idx < start; ++idx) {
				// Scales by level/64 with rounding: volume 100 at level 32 gives (3200+32)>>6 =
				// 50.
				this.volumes[idx] = (byte) (this.volumes[idx] * startLevel + 32 >> 6);
			}

			for (int idx = 2; idx < volumeCurve.length; idx += 2) {
				byte end = volumeCurve[idx];
				byte endLevel = volumeCurve[1 + idx];
				// The step starts at startLevel*span + span/2 and grows by endLevel-startLevel per
				// slot. It is passed with the span to ValueChild.signedDivide. From level 64 to
				// level 0 over 4 slots, the step runs 258, 194, 130, 66.
				int step = (end - start) / 2 + startLevel * (end - start);

				for (int idx2 = start; idx2 < end; ++idx2) {
					int level = ValueChild.signedDivide(step, end - start, -1732088671);
					this.volumes[idx2] = (byte) (this.volumes[idx2] * level + 32 >> 6);
					step += endLevel - startLevel;
				}

				start = end;
				startLevel = endLevel;
			}

			// Slots after the last curve point keep the last level.
			for (int idx = start; idx < 128; ++idx) {
				this.volumes[idx] = (byte) (32 + startLevel * this.volumes[idx] >> 6);
			}

			volumeCurve = null;
		}

		// Offset the envelopes by a piecewise linear curve, clamped to 0..128
		if (null != envelopeCurve) {
			accumulated = buffer.readUnsignedByte(2143322218);
			envelopeCurve[0] = (byte) accumulated;

			for (int idx = 2; idx < envelopeCurve.length; idx += 2) {
				accumulated = accumulated + 1 + buffer.readUnsignedByte(2011595107);
				envelopeCurve[idx] = (byte) accumulated;
			}

			byte start = envelopeCurve[0];
			// Levels are doubled and added to the unsigned envelope byte; for example, envelope 64
			// with level byte -10 gives 64-20 = 44.
			int startLevel = envelopeCurve[1] << 1;

			for (int idx = 0; idx < start; ++idx) {
				int value = (this.envelopes[idx] & 255) + startLevel;
				if (value < 0) {
					value = 0;
				}

				if (value > 128) {
					value = 128;
				}

				this.envelopes[idx] = (byte) value;
			}

			for (int idx = 2; idx < envelopeCurve.length; idx += 2) {
				byte end = envelopeCurve[idx];
				int endLevel = envelopeCurve[idx + 1] << 1;
				int step = startLevel * (end - start) + (end - start) / 2;

				for (int idx2 = start; idx2 < end; ++idx2) {
					// Interpolated like the volume curve, but the result is added to the envelope
					// instead of multiplied.
					int value = ValueChild.signedDivide(step, end - start, -1732088671) + (this.envelopes[idx2] & 255);
					if (value < 0) {
						value = 0;
					}

					if (value > 128) {
						value = 128;
					}

					this.envelopes[idx2] = (byte) value;
					step += endLevel - startLevel;
				}

				start = end;
				startLevel = endLevel;
			}

			for (int idx = start; idx < 128; ++idx) {
				int value = this.envelopes[idx] & 255;
				value += startLevel;
				if (value < 0) {
					value = 0;
				}

				if (value > 128) {
					value = 128;
				}

				this.envelopes[idx] = (byte) value;
			}

			envelopeCurve = null;
		}

		for (int idx = 0; idx < patches.length; ++idx) {
			patches[idx].pitchShift = buffer.readUnsignedByte(1785525623) * 1282436147;
		}

		// The remaining region fields are single unsigned bytes. Several are read only for regions
		// that have pair tables, or under a condition on a field read earlier, so changing this
		// order would misalign every later read.
		for (int idx = 0; idx < patches.length; ++idx) {
			MusicPatch2 patch = patches[idx];
			if (null != patch.instrumentBytes) {
				patch.tempo = buffer.readUnsignedByte(2138185889) * -260233725;
			}

			if (null != patch.patchBytes) {
				patch.volume = buffer.readUnsignedByte(1716294000) * 829538607;
			}

			if (patch.pitchShift * 2073587451 > 0) {
				patch.endTick = buffer.readUnsignedByte(1870341129) * -56596263;
			}
		}

		for (int idx = 0; idx < patches.length; ++idx) {
			patches[idx].priority = buffer.readUnsignedByte(1829333603) * 292925603;
		}

		for (int idx = 0; idx < patches.length; ++idx) {
			MusicPatch2 patch = patches[idx];
			if (patch.priority * -233143541 > 0) {
				patch.loopCount = buffer.readUnsignedByte(2095686783) * 1771213867;
			}
		}

		for (int idx = 0; idx < patches.length; ++idx) {
			MusicPatch2 patch = patches[idx];
			if (patch.loopCount * -1478653309 > 0) {
				patch.startTick = buffer.readUnsignedByte(1848492312) * 1330646679;
			}
		}

	}

	static final String TOKEN_ENDPOINT = "shield/oauth/token";
	static int instanceCount;
}
