package unnamed;

import java.util.ArrayList;

/**
 * Plays a MIDI song through the music patches: note events start voices (MusicPatchNode) that
 * MusicPatchPcmStream mixes, controllers set each channel's volume, pan, pitch bend, sustain and
 * retrigger state. Event times are worked out in output samples when the song is set, so mixing
 * only has to walk them. refCount counts the songs queued on this player.
 */
public class MusicPlayer extends PcmStreamBase {
	/**
	 * Samples between two updateVoice calls of a voice. The volume ramps in updateVoice and
	 * restartVoice run over the same count, so each ramp ends as the next step begins.
	 */
	static final int VOICE_STEP = 256;
	final MusicPatchPcmStream patchStream = new MusicPatchPcmStream(this);
	final NodeHashTable patches = new NodeHashTable(128);
	int refCount;
	int volume = 256;
	final int[] channelVolumes = new int[16];
	final int[] channelPans = new int[16];
	final int[] channelPrograms = new int[16];
	final int[] channelBends = new int[16];
	final boolean[] channelSustain = new boolean[16];
	final int[] channelFlags = new int[16];
	final int[] channelPeriods = new int[16];
	final int[] channelLoopModes = new int[16];
	final MusicPatchNode[][] activeVoices = new MusicPatchNode[16][128];
	Canvas2 track;
	boolean looping;
	long[] eventTimes;
	byte[][] events;
	int eventIndex;
	long position;
	long loopOffset;
	long trackLength;

	MusicPlayer() {
		this.resetChannels();
	}

	void resetChannels() {
		for (int channel = 0; channel < 16; ++channel) {
			this.channelVolumes[channel] = 100;
			this.channelPans[channel] = 64;
			this.channelPrograms[channel] = 0;
			this.channelBends[channel] = 8192;
			this.channelSustain[channel] = false;
			this.channelFlags[channel] = 0;
			// Starts at 256 * 1048576 / 100 = 2684354. Controller 17 sets value * 1048576 / 100 *
			// 2 instead, so a value of 100 gives 2097152.
			this.channelPeriods[channel] = 256 * 1048576 / 100;
			this.channelLoopModes[channel] = 0;
		}

	}

	/**
	 * Takes a song: its MIDI data is merged into one list of events with their times in samples.
	 */
	void write(Canvas2 song, boolean looping, byte guard) {
		this.close(0);
		this.track = song;
		this.looping = looping;
		ArrayList times = new ArrayList();
		ArrayList data = new ArrayList();
		readMidi(song.midi, AnimationPlayer.outputRate(), times, data);
		this.eventTimes = new long[times.size()];
		this.events = new byte[data.size()][];

		for (int i = 0; i < this.eventTimes.length; ++i) {
			this.eventTimes[i] = ((Long)times.get(i)).longValue();
			this.events[i] = (byte[])data.get(i);
		}

		// One past the last event, so a looped pass starts after the final event. An empty song
		// gives 0, which advance treats as nothing to loop.
		this.trackLength = this.eventTimes.length == 0 ? 0L : this.eventTimes[this.eventTimes.length - 1] + 1L;
		this.eventIndex = 0;
		this.position = 0L;
		this.loopOffset = 0L;
	}

	/**
	 * Reads a MIDI variable-length number and moves offset[0] past it. Each byte adds 7 bits, and
	 * the high bit marks that another byte follows, so 0x81 0x00 reads as 128.
	 */
	static int readVariable(byte[] midi, int[] offset) {
		int value = 0;

		int part;
		do {
			part = midi[offset[0]++] & 255;
			value = value << 7 | part & 127;
		} while ((part & 128) != 0);

		return value;
	}

	/**
	 * Reads a big-endian unsigned value of length bytes (at most 4), so bytes 0x01 0xE0 with
	 * length 2 give 480.
	 */
	static int readInt(byte[] midi, int offset, int length) {
		int value = 0;

		for (int i = 0; i < length; ++i) {
			value = value << 8 | midi[offset + i] & 255;
		}

		return value;
	}

	/**
	 * Reads a standard MIDI file and lists its channel events and tempo changes in time order.
	 */
	static void readMidi(byte[] midi, int sampleRate, ArrayList times, ArrayList data) {
		// The header chunk takes 14 bytes: 8 for the chunk id and length, then format, track count
		// and division. Null or shorter data yields no events.
		if (midi == null || midi.length < 14) {
			return;
		}

		int trackCount = readInt(midi, 10, 2);
		int division = readInt(midi, 12, 2);
		// The first track chunk starts right after the header chunk, whatever length that header
		// declares.
		int offset = 8 + readInt(midi, 4, 4);
		ArrayList ticks = new ArrayList();
		ArrayList raw = new ArrayList();

		// Stops at the declared track count, or as soon as no full chunk header fits.
		for (int t = 0; t < trackCount && offset + 8 <= midi.length; ++t) {
			int length = readInt(midi, offset + 4, 4);
			int[] cursor = new int[]{offset + 8};
			// Clamped so that a chunk length running past the end of the data does not carry the
			// loop beyond it.
			int end = Math.min(midi.length, offset + 8 + length);
			long tick = 0L;
			// Kept across events for running status: an event whose first byte is below 128 reuses
			// the previous status.
			int status = 0;

			while (cursor[0] < end) {
				tick += (long)readVariable(midi, cursor);
				int first = midi[cursor[0]] & 255;
				if (first >= 128) {
					status = first;
					++cursor[0];
				}

				// Of the meta events, only Set Tempo (type 81, 3 bytes) is kept, tagged with -1 so
				// it is not treated as a channel event. Type 47 ends the track.
				if (status == 255) {
					int type = midi[cursor[0]++] & 255;
					int size = readVariable(midi, cursor);
					if (type == 81 && size == 3) {
						addSorted(ticks, raw, tick, new byte[]{-1, midi[cursor[0]], midi[cursor[0] + 1], midi[cursor[0] + 2]});
					}

					cursor[0] += size;
					if (type == 47) {
						break;
					}
				} else if (status == 240 || status == 247) {
					cursor[0] += readVariable(midi, cursor);
				} else {
					int kind = status & 240;
					// Program change (192) and channel pressure (208) carry one data byte, and
					// every other channel event carries two. A missing second byte is stored as 0.
					int size = kind != 192 && kind != 208 ? 2 : 1;
					byte[] event = new byte[]{(byte)status, midi[cursor[0]], size == 2 ? midi[cursor[0] + 1] : 0};
					cursor[0] += size;
					addSorted(ticks, raw, tick, event);
				}
			}

			offset += 8 + length;
		}

		// The MIDI default of 500000 microseconds per quarter note holds until the first tempo
		// event.
		long tempo = 500000L;
		long lastTick = 0L;
		double time = 0.0D;

		for (int i = 0; i < ticks.size(); ++i) {
			long tick = ((Long)ticks.get(i)).longValue();
			// The gap since the last event is converted at the tempo in force before this event.
			// For example, 480 ticks at division 480, tempo 500000 and 22050 Hz give 11025
			// samples. The sum stays a double so rounding does not build up, and each value is
			// truncated only when stored.
			time += (double)(tick - lastTick) * (double)tempo * (double)sampleRate / ((double)division * 1000000.0D);
			lastTick = tick;
			byte[] event = (byte[])raw.get(i);
			// A tempo change only affects later gaps. It is not passed on as an event.
			if (event[0] == -1) {
				tempo = (long)readInt(event, 1, 3);
			} else {
				times.add(Long.valueOf((long)time));
				data.add(event);
			}
		}

	}

	/**
	 * Inserts the event after every event of the same or an earlier tick. Events on one tick
	 * therefore keep the order they were read, and all tracks merge into one timeline.
	 */
	static void addSorted(ArrayList ticks, ArrayList raw, long tick, byte[] event) {
		int index = ticks.size();

		while (index > 0 && ((Long)ticks.get(index - 1)).longValue() > tick) {
			--index;
		}

		ticks.add(index, Long.valueOf(tick));
		raw.add(index, event);
	}

	/**
	 * A note-on with velocity 0 counts as a note-off, as MIDI defines. The low 4 status bits give
	 * the channel.
	 */
	void processEvent(byte[] event) {
		int channel = event[0] & 15;
		int kind = event[0] & 240;
		int first = event[1] & 127;
		int second = event[2] & 127;
		if (kind == 144 && second > 0) {
			this.noteOn(channel, first, second);
		} else if (kind == 128 || kind == 144) {
			this.noteOff(channel, first);
		} else if (kind == 176) {
			this.controlChange(channel, first, second);
		} else if (kind == 192) {
			this.channelPrograms[channel] = first;
		} else if (kind == 224) {
			// Pitch bend is 14 bits, low 7 first, with 8192 as centre.
			this.channelBends[channel] = first | second << 7;
			this.updateChannel(channel);
		}

	}

	void controlChange(int channel, int controller, int value) {
		if (controller == 7) {
			this.channelVolumes[channel] = value;
			this.updateChannel(channel);
		} else if (controller == 10) {
			this.channelPans[channel] = value;
			this.updateChannel(channel);
		} else if (controller == 17) {
			this.channelPeriods[channel] = Math.max(1, value) * 1048576 / 100 * 256 / 128;
		} else if (controller == 64) {
			// At 64 or above the pedal is down. Releasing it ends every voice that noteOff left
			// held (patchSustain set).
			this.channelSustain[channel] = value >= 64;
			if (!this.channelSustain[channel]) {
				for (int note = 0; note < 128; ++note) {
					MusicPatchNode voice = this.activeVoices[channel][note];
					if (voice != null && voice.patchSustain != 0) {
						this.releaseVoice(voice);
					}
				}
			}
		} else if (controller == 81) {
			this.channelFlags[channel] = value >= 64 ? this.channelFlags[channel] | 4 : this.channelFlags[channel] & -5;
		} else if (controller == 82) {
			this.channelLoopModes[channel] = value >= 64 ? 1 : 0;
		} else if (controller == 120 || controller == 123) {
			for (int note = 0; note < 128; ++note) {
				if (this.activeVoices[channel][note] != null) {
					this.noteOff(channel, note);
				}
			}
		} else if (controller == 121) {
			this.channelVolumes[channel] = 100;
			this.channelPans[channel] = 64;
			this.channelBends[channel] = 8192;
			this.channelSustain[channel] = false;
			this.updateChannel(channel);
		}

	}

	int playbackRate(MusicPatchNode voice) {
		int note = voice.patchRate * -498307473;
		int channel = voice.patchMode * 1904391139;
		int root = voice.patchBank.offsets[note] & 32767;
		// Note and root are both in 1/256 semitone, and the bend covers ±2 semitones. For example,
		// note 60 with root 15360 and centre bend gives 100, one octave up gives 200, and a full
		// upward bend gives about 112.
		double semitones = ((double)((note << 8) - root) + (double)(this.channelBends[channel] - 8192) * 2.0D * 256.0D / 8192.0D) / 256.0D;
		return (int)(100.0D * Math.pow(2.0D, semitones / 12.0D));
	}

	int voiceVolume(MusicPatchNode voice) {
		int note = voice.patchRate * -498307473;
		int channel = voice.patchMode * 1904391139;
		// Velocity 127, channel volume 127 and patch volume 255 give 255. At volume 256 and decay
		// 256 the final line turns that into 510.
		int level = voice.patchVolume * this.channelVolumes[channel] * (voice.patchBank.volumes[note] & 255) / 127 / 127;
		return level * this.volume * voice.patchDecay / 128 / 256;
	}

	int voicePan(MusicPatchNode voice) {
		int note = voice.patchRate * -498307473;
		int channel = voice.patchMode * 1904391139;
		// Channel pan 0..127 is scaled by 128, then the patch's offset from 64 is added. Pan 64
		// with a patch value of 64 gives 8192, and the result is clamped to 0..16384.
		int pan = (this.channelPans[channel] << 7) + ((voice.patchBank.envelopes[note] & 255) - 64 << 7);
		return Math.max(0, Math.min(16384, pan));
	}

	void noteOn(int channel, int note, int velocity) {
		// Retriggering a note releases the old voice. That voice keeps decaying in the mix while
		// the new one takes the slot.
		if (this.activeVoices[channel][note] != null) {
			this.releaseVoice(this.activeVoices[channel][note]);
		}

		MusicPatch patch = (MusicPatch)this.patches.findNode((long)this.channelPrograms[channel]);
		if (patch == null || patch.entries[note] == null) {
			return;
		}

		RawSound sound = patch.entries[note].getRawSound(0);
		if (sound == null) {
			return;
		}

		MusicPatchNode voice = new MusicPatchNode();
		voice.patchBank = patch;
		voice.patchSet = sound;
		voice.patchGroup = patch.regions[note];
		voice.patchRate = note * -1145130865;
		voice.patchMode = channel * -184276533;
		voice.patchVolume = velocity;
		voice.patchDecay = 256;
		voice.patchRelease = -1 * -1880791743;
		voice.patchPitch = 0;
		voice.patchOffset = VOICE_STEP * -1572674055;
		voice.patchData = AnimationPlayer.create(sound, this.playbackRate(voice), this.voiceVolume(voice), this.voicePan(voice));
		if (voice.patchData == null) {
			return;
		}

		// A negative key index makes the sound loop until the voice is released.
		if (patch.keyIndices[note] < 0) {
			voice.patchData.setLoops(-1);
		}

		// The voice is registered only once its stream was created, so a failed create leaves no
		// slot filled.
		this.activeVoices[channel][note] = voice;
		this.patchStream.channels.linkLast(voice);
	}

	void noteOff(int channel, int note) {
		MusicPatchNode voice = this.activeVoices[channel][note];
		if (voice != null) {
			// While the pedal is down, the voice stays in its slot and only gets marked as held.
			if (this.channelSustain[channel]) {
				voice.patchSustain = 1;
			} else {
				this.releaseVoice(voice);
			}
		}

	}

	/**
	 * The slot is cleared only if it still holds this voice, because a retriggered note may
	 * already hold a newer one. Setting patchRelease to 0 marks the voice released, and
	 * updateVoice then fades it.
	 */
	void releaseVoice(MusicPatchNode voice) {
		int channel = voice.patchMode * 1904391139;
		int note = voice.patchRate * -498307473;
		if (this.activeVoices[channel][note] == voice) {
			this.activeVoices[channel][note] = null;
		}

		voice.patchSustain = 0;
		voice.patchRelease = 0;
	}

	void updateChannel(int channel) {
		for (int note = 0; note < 128; ++note) {
			MusicPatchNode voice = this.activeVoices[channel][note];
			if (voice != null && voice.patchData != null) {
				voice.patchData.rate = this.playbackRate(voice);
				voice.patchData.setVolume(this.voiceVolume(voice));
				voice.patchData.pan = this.voicePan(voice);
			}
		}

	}

	/**
	 * True once the voice has nothing more to play; it is then dropped from the mix.
	 */
	boolean isVoiceDone(MusicPatchNode voice, int guard) {
		if (voice.patchData != null && voice.patchData.isActive()) {
			return false;
		}

		this.releaseVoice(voice);
		voice.unlinkNode();
		return true;
	}

	/**
	 * Runs every VOICE_STEP samples of a voice: a released voice decays towards silence. Returns
	 * true when the voice has ended.
	 */
	boolean updateVoice(MusicPatchNode voice, int[] buffer, int offset, int length, int guard) {
		voice.patchOffset = VOICE_STEP * -1572674055;
		if (voice.patchRelease * -1426969919 >= 0) {
			voice.patchRelease += -1880791743;
			// Starting from 256, decay falls below 2 after 30 steps of 7/8 (truncated): 7680
			// samples at VOICE_STEP 256.
			voice.patchDecay = voice.patchDecay * 7 / 8;
			if (voice.patchDecay < 2) {
				if (voice.patchData != null) {
					voice.patchData.fadeOut(0);
				}

				this.isVoiceDone(voice, guard);
				return true;
			}

			voice.patchData.setVolumeRamp(VOICE_STEP, this.voiceVolume(voice));
		}

		return false;
	}

	/**
	 * Called when a retriggered voice starts its sound again: the new sound takes up the voice's
	 * level with a short ramp.
	 */
	void restartVoice(MusicPatchNode voice, boolean looping, byte guard) {
		if (looping) {
			voice.patchData.setLoops(-1);
		}

		voice.patchData.pan = this.voicePan(voice);
		voice.patchData.rate = this.playbackRate(voice);
		voice.patchData.setVolumeRamp(VOICE_STEP, this.voiceVolume(voice));
	}

	/**
	 * Mixes up to each due event and then applies it, so every event takes effect on its own
	 * sample. A null buffer moves the voices forward without output.
	 */
	void advance(int[] buffer, int offset, int length) {
		long end = this.position + (long)length;

		while (this.track != null && this.events != null) {
			if (this.eventIndex >= this.events.length) {
				if (!this.looping || this.trackLength == 0L) {
					break;
				}

				// On loop, the list restarts and its times shift by trackLength, so time keeps
				// growing along with position.
				this.eventIndex = 0;
				this.loopOffset += this.trackLength;
			}

			long time = this.eventTimes[this.eventIndex] + this.loopOffset;
			// Events at or past the end of this block wait for the next call.
			if (time >= end) {
				break;
			}

			int count = (int)(time - this.position);
			if (count > 0) {
				if (buffer != null) {
					this.patchStream.writeMixed(buffer, offset, count);
				} else {
					this.patchStream.skipSamples(count);
				}

				offset += count;
				this.position = time;
			}

			this.processEvent(this.events[this.eventIndex++]);
		}

		int rest = (int)(end - this.position);
		if (rest > 0) {
			if (buffer != null) {
				this.patchStream.writeMixed(buffer, offset, rest);
			} else {
				this.patchStream.skipSamples(rest);
			}
		}

		// The position moves to the end of the block even when no samples remain.
		this.position = end;
	}

	@Override
	protected void writeMixed(int[] buffer, int offset, int length) {
		this.advance(buffer, offset, length);
	}

	@Override
	protected void writeSamples(int[] buffer, int offset, int length) {
		this.advance(buffer, offset, length);
	}

	/**
	 * Skipping still runs the events, so the channel state matches what playing would have
	 * produced.
	 */
	@Override
	protected void skipSamples(int length) {
		this.advance(null, 0, length);
	}

	@Override
	protected PcmStreamBase getParent() {
		return null;
	}

	@Override
	protected PcmStreamBase getTail() {
		return null;
	}

	@Override
	protected PcmStreamBase getChainHead() {
		return null;
	}

	@Override
	protected PcmStreamBase getLinked() {
		return null;
	}

	@Override
	protected PcmStreamBase getNext2() {
		return null;
	}

	@Override
	protected int getRemaining() {
		return 0;
	}

	@Override
	protected int getCapacity() {
		return 0;
	}

	/**
	 * Loads the patch of every program the song plays, with the samples of just the notes it
	 * plays. True once all of them are in; call again while false.
	 */
	boolean loadSong(Canvas2 song, Archive patchArchive, SoundCache sounds) {
		ArrayList times = new ArrayList();
		ArrayList data = new ArrayList();
		readMidi(song.midi, AnimationPlayer.outputRate(), times, data);
		int[] programs = new int[16];
		java.util.HashMap notes = new java.util.HashMap();

		// Programs are tracked per channel in event order, starting at 0. Only notes with velocity
		// above 0 count.
		for (int i = 0; i < data.size(); ++i) {
			byte[] event = (byte[])data.get(i);
			int channel = event[0] & 15;
			int kind = event[0] & 240;
			if (kind == 192) {
				programs[channel] = event[1] & 127;
			} else if (kind == 144 && (event[2] & 127) > 0) {
				Integer program = Integer.valueOf(programs[channel]);
				java.util.BitSet used = (java.util.BitSet)notes.get(program);
				if (used == null) {
					used = new java.util.BitSet(128);
					notes.put(program, used);
				}

				used.set(event[1] & 127);
			}
		}

		boolean complete = true;

		for (java.util.Iterator iterator = notes.keySet().iterator(); iterator.hasNext();) {
			int program = ((Integer)iterator.next()).intValue();
			MusicPatch patch = (MusicPatch)this.patches.findNode((long)program);
			if (patch == null) {
				patch = MusicPatch.fromArchive(patchArchive, program);
				if (patch == null) {
					complete = false;
					continue;
				}

				// A patch is stored before its samples finish loading, so later calls only retry
				// the samples.
				this.patches.insertNode(patch, (long)program);
			}

			if (!patch.loadPatches(sounds, (java.util.BitSet)notes.get(Integer.valueOf(program)))) {
				complete = false;
			}
		}

		// False if any program's patch or samples are still missing. Calling again retries only
		// what is missing.
		return complete;
	}

	/**
	 * True when every program the song uses has its patch.
	 */
	boolean isReady(int guard) {
		if (this.events == null) {
			return true;
		}

		for (int i = 0; i < this.events.length; ++i) {
			byte[] event = this.events[i];
			// Only programs named by a program change are checked. A channel that never changes
			// program is not.
			if ((event[0] & 240) == 192 && this.patches.findNode((long)(event[1] & 127)) == null) {
				return false;
			}
		}

		return true;
	}

	boolean isAvailable(int guard) {
		return this.isReady(guard);
	}

	boolean canAdvance(int guard) {
		return this.isReady(guard);
	}

	/**
	 * True while a song plays.
	 */
	boolean isActive(int guard) {
		// A looping song counts as active until close is called.
		return this.track != null && (this.looping || this.eventIndex < this.events.length);
	}

	/**
	 * True when no song is set: a player whose song has ended still belongs to that song until it
	 * is released, so it is not taken for another.
	 */
	boolean isIdle(int guard) {
		return this.track == null;
	}

	int getPendingCount(short guard) {
		// Counts the voices in the mix, including released ones still decaying.
		return this.patchStream.channels.size();
	}

	void setVolume(int volume, int guard) {
		this.volume = volume;

		// Recomputes the level of every voice in a slot, so notes already playing follow the
		// change.
		for (int channel = 0; channel < 16; ++channel) {
			this.updateChannel(channel);
		}

	}

	void setLevel(int volume, int guard) {
		this.setVolume(volume, guard);
	}

	void setState(int volume, int guard) {
		this.setVolume(volume, guard);
	}

	void setValue(int volume, int guard) {
		this.setVolume(volume, guard);
	}

	/**
	 * Stops the song and every voice.
	 */
	void close(int guard) {
		this.track = null;
		this.events = null;
		this.eventTimes = null;

		for (int channel = 0; channel < 16; ++channel) {
			for (int note = 0; note < 128; ++note) {
				this.activeVoices[channel][note] = null;
			}
		}

		// Re-reads first after each unlink, because unlinking changes the list.
		for (MusicPatchNode voice = (MusicPatchNode)this.patchStream.channels.first(); voice != null; voice = (MusicPatchNode)this.patchStream.channels.first()) {
			voice.unlinkNode();
		}

	}

	void stop(int guard) {
		this.close(guard);
	}

	void release(int guard) {
		this.close(guard);
	}

	void halt(int guard) {
		this.close(guard);
	}

	/**
	 * Drops the loaded patches.
	 */
	void reset(int guard) {
		this.patches.clear();
	}

	void dispose(int guard) {
		this.reset(guard);
	}

	/**
	 * Puts every channel back to its starting state; the program is set to the given one.
	 */
	void reset(int program, int guard) {
		this.resetChannels();

		for (int channel = 0; channel < 16; ++channel) {
			// Every channel gets the same program.
			this.channelPrograms[channel] = program;
		}

	}

	/**
	 * The brightness setting: 0.5 to 1.0, brighter as it falls.
	 */
	static void setVolume(float brightness) {
		ScriptOpcodes.settings.brightness = (double)brightness;
		IndexedPriorityQueue.saveState((byte) 0);
		Rasterizer3DFacade.fillPaletteDefault((double)brightness);
	}

	/**
	 * Called for a loc animation whose loc could not be replaced in the scene (it is not there):
	 * there is no scene object whose id could change, so nothing is kept.
	 */
	static void updateObjectId(int plane, int x, int y, int layer, int objectId, byte guard) {
	}
}
