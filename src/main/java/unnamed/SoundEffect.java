/*
 * Holds up to ten synthesized tracks and a loop range read from a packed buffer, and mixes them
 * into signed 8-bit samples at 22050 Hz. Track start and length and the loop points are in
 * milliseconds and become sample counts as rate * ms / 1000. The loaders build an instance from an
 * archive file. The trim methods move every start earlier in 20 ms steps. The raw-sound methods
 * mix the tracks and wrap the bytes with sample-based loop points.
 */
package unnamed;

import net.runelite.rs.api.RSRawSound;
import net.runelite.rs.api.RSSoundEffect;

public class SoundEffect implements RSSoundEffect {

    /**
     * Fixed ten slots; absent tracks stay null and every loop here skips them.
     */
    SoundTrack[] tracks = new SoundTrack[10];
    /**
     * Loop points in milliseconds; the trim methods treat the loop as present only when loopStart
     * < loopEnd.
     */
    int loopStart;
    int loopEnd;
    static final int SAMPLE_RATE = 22050;

    /**
     * Layout: ten slot bytes, each nonzero one followed by its track data, then loop start and
     * loop end as unsigned shorts.
     */
    SoundEffect(PacketBuffer buffer) {
        for (int i = 0; i < 10; i++) {
            if (buffer.readUnsignedByte(1985645560) != 0) {
                // A nonzero byte marks a present track, and the offset is adjusted before
                // SoundTrack.read parses the slot; a zero byte leaves the slot null.
                buffer.offset -= -1361275855;
                tracks[i] = new SoundTrack();
                tracks[i].read(buffer);
            }
        }

        loopStart = buffer.readUnsignedShort(-83745454);
        loopEnd = buffer.readUnsignedShort(422112538);
    }

    public RawSound toRawSoundLooped() {
        byte[] samples = mixTracks();
        // Loop points go from milliseconds to samples, e.g. loopStart 200 gives 22050 * 200 / 1000
        // = 4410.
        return new RawSound(SAMPLE_RATE, samples, SAMPLE_RATE * loopStart / 1000, SAMPLE_RATE * loopEnd / 1000);
    }

    public static SoundEffect loadSoundEffect(Archive archive, int file, int track) {
        byte[] data = archive.getFile(file, track, (byte) 31);
        // Returns null when the archive has no data for the file, so callers must check for it.
        return data == null ? null : new SoundEffect(new PacketBuffer(data));
    }

    public RawSound toRawSound() {
        byte[] samples = mixTracks();
        return new RawSound(SAMPLE_RATE, samples, SAMPLE_RATE * loopStart / 1000, SAMPLE_RATE * loopEnd / 1000);
    }

    final byte[] mixTracks() {
        int maxEnd = 0;

        int offset;
        for (offset = 0; offset < 10; ++offset) {
            if (tracks[offset] != null && tracks[offset].length + tracks[offset].start > maxEnd) {
                maxEnd = tracks[offset].length + tracks[offset].start;
            }
        }

        // No tracks, or only zero-length tracks at time zero, yield an empty array.
        if (maxEnd == 0) {
            return new byte[0];
        } else {
            // Sized to the latest track end, e.g. start 100 ms and length 500 ms give maxEnd 600,
            // or 13230 samples.
            byte[] samples = new byte[SAMPLE_RATE * maxEnd / 1000];

            for (offset = 0; offset < 10; ++offset) {
                if (tracks[offset] != null) {
                    int sampleCount = tracks[offset].length * SAMPLE_RATE / 1000;
                    // Start offset in samples. For non-negative times, the floor of start plus the
                    // floor of length never exceeds the floor of their sum, so s + limit stays
                    // inside samples.
                    int limit = tracks[offset].start * SAMPLE_RATE / 1000;
                    int[] generated = tracks[offset].generateSamples(sampleCount, tracks[offset].length);

                    for (int s = 0; s < sampleCount; ++s) {
                        // The generated value is scaled down by 256 and added onto what earlier
                        // tracks already mixed here.
                        int value = (generated[s] >> 8) + samples[s + limit];
                        // Nonzero only when value lies outside -128..127. Then value >> 31 ^ 127
                        // gives 127 for a positive sum (200 becomes 127) and -128 for a negative
                        // one (-300 becomes -128).
                        if ((value + 128 & -256) != 0) {
                            value = value >> 31 ^ 127;
                        }

                        samples[s + limit] = (byte) value;
                    }
                }
            }

            return samples;
        }
    }

    public static SoundEffect loadSoundEffectV2(Archive archive, int file, int track) {
        byte[] data = archive.getFile(file, track, (byte) 28);
        return data == null ? null : new SoundEffect(new PacketBuffer(data));
    }

    public static SoundEffect loadSoundEffectV3(Archive archive, int file, int track) {
        byte[] data = archive.getFile(file, track, (byte) 125);
        return data == null ? null : new SoundEffect(new PacketBuffer(data));
    }

    public static SoundEffect loadSoundEffectV4(Archive archive, int file, int track) {
        byte[] data = archive.getFile(file, track, (byte) 68);
        return data == null ? null : new SoundEffect(new PacketBuffer(data));
    }

    /**
     * Returns how many 20 ms steps were cut from the front, or 0 when nothing changed. Example:
     * starts of 45 and 130 ms with no loop give 2 and 6, so trim is 2, the starts become 5 and 90,
     * and the method returns 2.
     */
    public final int trimSilence() {
        int trim = 9999999;

        for (int i = 0; i < 10; i++) {
            if (tracks[i] != null && tracks[i].start / 20 < trim) {
                trim = tracks[i].start / 20;
            }
        }

        // A valid loop cannot be pushed below zero, so loopStart also bounds the trim.
        if (loopStart < loopEnd && loopStart / 20 < trim) {
            trim = loopStart / 20;
        }

        // 9999999 remains only when no track exists and no loop applies; a zero trim means
        // something starts within the first 20 ms.
        if (trim != 9999999 && trim != 0) {
            for (int i = 0; i < 10; i++) {
                if (tracks[i] != null) {
                    tracks[i].start -= trim * 20;
                }
            }

            if (loopStart < loopEnd) {
                loopStart -= trim * 20;
                loopEnd -= trim * 20;
            }

            return trim;
        } else {
            return 0;
        }
    }

    /**
     * Same steps and return value as trimSilence.
     */
    public final int trimSilenceAlt() {
        int trim = 9999999;

        for (int i = 0; i < 10; i++) {
            if (tracks[i] != null && tracks[i].start / 20 < trim) {
                trim = tracks[i].start / 20;
            }
        }

        if (loopStart < loopEnd && loopStart / 20 < trim) {
            trim = loopStart / 20;
        }

        if (trim != 9999999 && trim != 0) {
            for (int i = 0; i < 10; i++) {
                if (tracks[i] != null) {
                    tracks[i].start -= trim * 20;
                }
            }

            if (loopStart < loopEnd) {
                loopStart -= trim * 20;
                loopEnd -= trim * 20;
            }

            return trim;
        } else {
            return 0;
        }
    }

    /**
     * Same steps as trimSilence; applying it twice trims nothing more the second time.
     */
    public final int trimSilenceLast() {
        int trim = 9999999;

        for (int i = 0; i < 10; i++) {
            if (tracks[i] != null && tracks[i].start / 20 < trim) {
                trim = tracks[i].start / 20;
            }
        }

        if (loopStart < loopEnd && loopStart / 20 < trim) {
            trim = loopStart / 20;
        }

        if (trim != 9999999 && trim != 0) {
            for (int i = 0; i < 10; i++) {
                if (tracks[i] != null) {
                    tracks[i].start -= trim * 20;
                }
            }

            if (loopStart < loopEnd) {
                loopStart -= trim * 20;
                loopEnd -= trim * 20;
            }

            return trim;
        } else {
            return 0;
        }
    }

    /**
     * Same steps as trimSilence; it changes the track starts in place.
     */
    public final int trimSilenceBad() {
        int trim = 9999999;

        for (int i = 0; i < 10; i++) {
            if (tracks[i] != null && tracks[i].start / 20 < trim) {
                trim = tracks[i].start / 20;
            }
        }

        if (loopStart < loopEnd && loopStart / 20 < trim) {
            trim = loopStart / 20;
        }

        if (trim != 9999999 && trim != 0) {
            for (int i = 0; i < 10; i++) {
                if (tracks[i] != null) {
                    tracks[i].start -= trim * 20;
                }
            }

            if (loopStart < loopEnd) {
                loopStart -= trim * 20;
                loopEnd -= trim * 20;
            }

            return trim;
        } else {
            return 0;
        }
    }

    /**
     * Same mixing and clamping as mixTracks.
     */
    final byte[] mixTracksAlt() {
        int maxEnd = 0;

        int offset;
        for (offset = 0; offset < 10; ++offset) {
            if (tracks[offset] != null && tracks[offset].length + tracks[offset].start > maxEnd) {
                maxEnd = tracks[offset].length + tracks[offset].start;
            }
        }

        if (maxEnd == 0) {
            return new byte[0];
        } else {
            byte[] samples = new byte[SAMPLE_RATE * maxEnd / 1000];

            for (offset = 0; offset < 10; ++offset) {
                if (tracks[offset] != null) {
                    int sampleCount = tracks[offset].length * SAMPLE_RATE / 1000;
                    int limit = tracks[offset].start * SAMPLE_RATE / 1000;
                    int[] generated = tracks[offset].generateSamples(sampleCount, tracks[offset].length);

                    for (int s = 0; s < sampleCount; ++s) {
                        int value = (generated[s] >> 8) + samples[s + limit];
                        if ((value + 128 & -256) != 0) {
                            value = value >> 31 ^ 127;
                        }

                        samples[s + limit] = (byte) value;
                    }
                }
            }

            return samples;
        }
    }

    /**
     * Same mixing as mixTracks; each call regenerates every track.
     */
    final byte[] mixTracksAlt2() {
        int maxEnd = 0;

        int offset;
        for (offset = 0; offset < 10; ++offset) {
            if (tracks[offset] != null && tracks[offset].length + tracks[offset].start > maxEnd) {
                maxEnd = tracks[offset].length + tracks[offset].start;
            }
        }

        if (maxEnd == 0) {
            return new byte[0];
        } else {
            byte[] samples = new byte[SAMPLE_RATE * maxEnd / 1000];

            for (offset = 0; offset < 10; ++offset) {
                if (tracks[offset] != null) {
                    int sampleCount = tracks[offset].length * SAMPLE_RATE / 1000;
                    int limit = tracks[offset].start * SAMPLE_RATE / 1000;
                    int[] generated = tracks[offset].generateSamples(sampleCount, tracks[offset].length);

                    for (int s = 0; s < sampleCount; ++s) {
                        int value = (generated[s] >> 8) + samples[s + limit];
                        if ((value + 128 & -256) != 0) {
                            value = value >> 31 ^ 127;
                        }

                        samples[s + limit] = (byte) value;
                    }
                }
            }

            return samples;
        }
    }

    @Override
    public RSRawSound toRawAudioNode() {
        return toRawSound();
    }
}
