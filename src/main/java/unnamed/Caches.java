package unnamed;

import net.runelite.rs.api.RSSequenceDefinition;

/**
 * An animation sequence: frames from frame sets (id = set << 16 | frame) with their lengths, or a
 * cached skeletal model. The statics hold the loaders' caches and archives.
 */
public class Caches extends LinkedDualNode implements RSSequenceDefinition {
	/**
	 * Sequences, by id.
	 */
	public static LruCache primaryCache = new LruCache(64);
	public static LruCache frameSets = new LruCache(100);
	public static LruCache modelCache = new LruCache(100);
	/**
	 * The archive of frame sets.
	 */
	public static Archive archiveStore;
	/**
	 * The archive of skeletal animation data.
	 */
	public static Archive modelArchive;

	int id;
	int[] frameIDs;
	int[] frameLengths;
	int[] chatFrameIds;
	/**
	 * Sound of each frame (0 for none): sound id << 8 | loops << 4 | distance.
	 */
	int[] entries;
	int[] interleaveLeave;
	int frameStep = -1;
	boolean stretches = false;
	int forcedPriority = 5;
	int shieldOverride = -1 * -62079749;
	int weaponOverride = -1 * -478672997;
	int maxLoops = 99;
	int precedenceAnimating = -1;
	int priority = -1 * 1205832127;
	int type = 2 * 1907600635;
	int cachedModelId = -1;

	Caches() {
	}

	/**
	 * The sequence with this id from group 12 of the config archive, cached; a missing file gives
	 * an empty sequence.
	 */
	public static Caches copy$SequenceDefinition_get(int id, byte guard) {
		// Sequences are cached by their unscaled id.
		Caches sequence = (Caches) primaryCache.get(id);
		if (sequence != null) {
			return sequence;
		}
		byte[] data = StartSongTask.configArchive.getFile(12, id, (byte) 89);
		sequence = new Caches();
		sequence.id = id * -236874211;
		if (data != null) {
			// A missing file still yields a default sequence, and it is cached too, so later
			// lookups don't fetch again.
			sequence.decode(new PacketBuffer(data));
		}
		// This runs for missing data as well, which fills both priorities with 0.
		sequence.postDecode();
		primaryCache.put(sequence, id);
		return sequence;
	}

	void decode(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1690585026);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * 1 frames (count, lengths, low and high halves of the ids), 2 frame step, 3 interleave
	 * groups, 4 stretches, 5 forced priority, 6 shield and 7 weapon override, 8 loops, 9 and 10
	 * priorities, 11 reply mode, 12 chat-head frames, 13 frame sounds, 14 skeletal model.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readUnsignedShort(1262335925);
			frameLengths = new int[count];
			for (int i = 0; i < count; ++i) {
				frameLengths[i] = buffer.readUnsignedShort(1262335925);
			}
			frameIDs = new int[count];
			for (int i = 0; i < count; ++i) {
				// Low halves come first and high halves in a second pass. Example: low 7 and high
				// 3 give 196615, which is set 3, frame 7.
				frameIDs[i] = buffer.readUnsignedShort(1262335925);
			}
			for (int i = 0; i < count; ++i) {
				frameIDs[i] += buffer.readUnsignedShort(1262335925) << 16;
			}
		} else if (opcode == 2) {
			frameStep = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 3) {
			int count = buffer.readUnsignedByte(1690585026);
			interleaveLeave = new int[count + 1];
			for (int i = 0; i < count; ++i) {
				interleaveLeave[i] = buffer.readUnsignedByte(1690585026);
			}
			// 9999999 ends the group list, so a walk over interleaveLeave stops there.
			interleaveLeave[count] = 9999999;
		} else if (opcode == 4) {
			stretches = true;
		} else if (opcode == 5) {
			forcedPriority = buffer.readUnsignedByte(1690585026);
		} else if (opcode == 6) {
			shieldOverride = buffer.readUnsignedShort(1262335925) * -62079749;
		} else if (opcode == 7) {
			weaponOverride = buffer.readUnsignedShort(1262335925) * -478672997;
		} else if (opcode == 8) {
			maxLoops = buffer.readUnsignedByte(1690585026);
		} else if (opcode == 9) {
			precedenceAnimating = buffer.readUnsignedByte(1690585026);
		} else if (opcode == 10) {
			priority = buffer.readUnsignedByte(1690585026) * 1205832127;
		} else if (opcode == 11) {
			type = buffer.readUnsignedByte(1690585026) * 1907600635;
		} else if (opcode == 12) {
			int count = buffer.readUnsignedByte(1690585026);
			chatFrameIds = new int[count];
			for (int i = 0; i < count; ++i) {
				chatFrameIds[i] = buffer.readUnsignedShort(1262335925);
			}
			for (int i = 0; i < count; ++i) {
				chatFrameIds[i] += buffer.readUnsignedShort(1262335925) << 16;
			}
		} else if (opcode == 13) {
			int count = buffer.readUnsignedByte(1690585026);
			entries = new int[count];
			for (int i = 0; i < count; ++i) {
				// Each entry is 24 bits: sound id in the top 16, then loops, then distance.
				// Example: 0x012345 gives sound 0x0123, loops 4, distance 5.
				entries[i] = buffer.readMedium((byte) -114);
			}
		} else if (opcode == 14) {
			// Any value of 0 or more makes isCachedModelIdSet true, and -1 means none.
			cachedModelId = buffer.readInt(-516998024);
		}
	}

	/**
	 * Fills in the priorities a sequence leaves unset: 2 when it has interleave groups, else 0.
	 */
	void postDecode() {
		if (precedenceAnimating == -1) {
			precedenceAnimating = interleaveLeave != null ? 2 : 0;
		}
		// The check is on the unscaled priority, and it is written back scaled.
		if (priority * 1235576383 == -1) {
			priority = (interleaveLeave != null ? 2 : 0) * 1205832127;
		}
	}

	@Override
	public int[] getFrameIDs() {
		return frameIDs;
	}

	@Override
	public boolean isCachedModelIdSet() {
		return cachedModelId >= 0;
	}

	@Override
	public void setId(int id) {
		// This scales the id the same way as copy$SequenceDefinition_get.
		this.id = id * -236874211;
	}

	/**
	 * True for a sequence played through a cached skeletal model.
	 */
	public boolean isValid(byte guard) {
		return isCachedModelIdSet();
	}

	/**
	 * A copy of model posed at frame, or a plain copy when the frame's set is not loaded.
	 */
	public Model3 animateModel(Model3 model, int frame, int guard) {
		// An out-of-range frame still returns a copy, never null.
		if (frameIDs == null || frame < 0 || frame >= frameIDs.length) {
			return model.copy(true);
		}
		int frameId = frameIDs[frame];
		// The high 16 bits pick the frame set and the low 16 bits pick the frame in it.
		FrameSet frameSet = NodeTypeThree.getFrameSet(frameId >> 16, 0);
		if (frameSet == null) {
			return model.copy(true);
		}
		Model3 posed = model.copy(true);
		posed.animate(frameSet.frames[frameId & 65535]);
		return posed;
	}

	public Model3 animate(Model3 model, int frame, int guard) {
		return animateModel(model, frame, guard);
	}

	/**
	 * A copy of model posed by this sequence in the interleave groups it names and by other
	 * everywhere else.
	 */
	public Model3 animateModelWith(Model3 model, int frame, Caches other, int otherFrame, int guard) {
		// With no interleave groups, or no valid frame of other, this sequence alone poses the
		// model.
		if (interleaveLeave == null || other.frameIDs == null || otherFrame < 0 || otherFrame >= other.frameIDs.length) {
			return animateModel(model, frame, guard);
		}
		if (frameIDs == null || frame < 0 || frame >= frameIDs.length) {
			// When this frame is out of range, other alone poses the model.
			return other.animateModel(model, otherFrame, guard);
		}
		int frameId = frameIDs[frame];
		int otherId = other.frameIDs[otherFrame];
		FrameSet frameSet = NodeTypeThree.getFrameSet(frameId >> 16, 0);
		FrameSet otherSet = NodeTypeThree.getFrameSet(otherId >> 16, 0);
		if (frameSet == null) {
			return other.animateModel(model, otherFrame, guard);
		}
		if (otherSet == null) {
			return animateModel(model, frame, guard);
		}
		Model3 posed = model.copy(true);
		posed.animateInterleaved(frameSet.frames[frameId & 65535], otherSet.frames[otherId & 65535], interleaveLeave);
		return posed;
	}
}
