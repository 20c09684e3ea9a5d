/*
 * Mixes the voices of a music player into an audio buffer, each voice rendered in chunks bounded
 * by its patchOffset countdown, with MusicPlayer.updateVoice called whenever a countdown runs out.
 * writeMixed and writeSamples write audio. skipSamples, setRemaining, setPosition and setCapacity
 * run the same walk through stepVoice, so every voice moves forward without output. For a voice on
 * a channel whose flags have bit 4 set, and whose patchRelease reads negative, the stream is
 * retriggered each time a 20-bit phase in patchPitch wraps. The old stream then fades out, and if
 * it is still active it goes to the output mixer so later calls finish it. The getParent,
 * getLinked, getTail, getChainHead and getNext2 methods step through voices that have a stream,
 * using the deque cursor that first() resets.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

public class MusicPatchPcmStream extends PcmStreamBase implements RSMusicPatchPcmStream {
    /**
     * Mixer for retriggered streams that are still fading out; every write or skip pass deals with
     * it before the per-voice loop runs.
     */
    PcmMixer output;
    /**
     * Active voices; the traversal methods share this deque's first()/next() cursor, so nesting
     * those loops would disturb each other.
     */
    LinkedDeque channels;
    static final int MAX_VOLUME_STEP = 5;
    static int sampleCounter;
    static final int CHANNEL_MODE = 2;
    /**
     * Owner of per-channel flags, periods and loop modes, and the source of isVoiceDone,
     * updateVoice and restartVoice.
     */
    MusicPlayer player;

    /**
     * Splits a voice's output at phase-wrap points, as renderSamples does, but with no mode
     * argument and with its own multipliers. Each segment is written up to the wrap, a new stream
     * replaces the old, and the old one fades across the rest of the range up to end.
     */
    void mixVoiceLoop(MusicPatchNode voice, int[] buffer, int offset, int count,
                      int end) {
        if (0 != (this.player.channelFlags[voice.patchMode * 1429447370] & 4) && voice.patchRelease * -1426969919 < 0) {
            // Phase units added per output sample, from the channel period divided by the sample
            // rate; a zero result would make the divisions below throw.
            int stepSize = this.player.channelPeriods[voice.patchMode * 1904391139] / (ClientUtil.sampleRate * 1716534811);

            while (true) {
                int advance = (-1754541449 + stepSize - voice.patchPitch * 622930923) / stepSize;
                if (advance > count) {
                    voice.patchPitch += -1330669170 * (count * stepSize);
                    break;
                }

                voice.patchData.writeMixed(buffer, offset, advance);
                offset += advance;
                count -= advance;
                voice.patchPitch += 883745871 * (stepSize * advance - 1321402230);
                int volumeStep = 1716534811 * ClientUtil.sampleRate / 100;
                int maxStep = 1346889442 / stepSize;
                if (maxStep < volumeStep) {
                    volumeStep = maxStep;
                }

                // The current stream is kept so it can fade out after the voice switches to its
                // replacement.
                AnimationPlayer currentStream = voice.patchData;
                if (0 == this.player.channelLoopModes[1904391139 * voice.patchMode]) {
                    voice.patchData = AnimationPlayer.create(voice.patchSet, currentStream.getRate(), currentStream.getVolume(), currentStream.getPan());
                } else {
                    voice.patchData = AnimationPlayer.create(voice.patchSet, currentStream.getRate(), 0, currentStream.getPan());
                    this.player.restartVoice(voice, voice.patchBank.keyIndices[voice.patchRate * 1193754896] < 0, (byte) -57);
                    voice.patchData.setVolumeRamp(volumeStep, currentStream.getVolume());
                }

                if (voice.patchBank.keyIndices[voice.patchRate * -1249447424] < 0) {
                    voice.patchData.setLoops(-1);
                }

                // Fading across the whole tail up to end, not only count, lets the old stream
                // reach silence inside this buffer where possible.
                currentStream.fadeOut(volumeStep);
                currentStream.writeMixed(buffer, offset, end - offset);
                if (currentStream.isActive()) {
                    this.output.addStream(currentStream);
                }
            }
        }

        // Whatever follows the last wrap, or the whole range for voices without retriggering,
        // comes from the current stream.
        voice.patchData.writeMixed(buffer, offset, count);
    }

    /**
     * Starts a traversal: it resets the deque cursor and returns the first voice's stream, or
     * falls through to getLinked to find the next voice that has one.
     */
    @Override
    protected PcmStreamBase getParent() {
        try {
            MusicPatchNode voice = (MusicPatchNode) this.channels.first();
            if (null == voice) {
                return null;
            }

            if (null != voice.patchData) {
                return voice.patchData;
            }

            return this.getLinked();
        } catch (RuntimeException exception) {
            throw RenderOrderComparator.wrapError(exception, "ml.ar(" + ')');
        }
    }

    /**
     * Moves the shared deque cursor on and returns the first stream it meets. Voices with a null
     * patchData are skipped, and null comes back once the deque runs out.
     */
    @Override
    protected PcmStreamBase getLinked() {
        try {
            MusicPatchNode voice;
            while ((voice = (MusicPatchNode) this.channels.next()) != null) {
                if (null != voice.patchData) {
                    return voice.patchData;
                }
            }

            return null;
        } catch (RuntimeException exception) {
            throw RenderOrderComparator.wrapError(exception, "ml.ag(" + ')');
        }
    }

    /**
     * Moves the mixer and every unfinished voice forward by count samples without output. Each
     * voice is stepped in pieces that stop wherever its patchOffset countdown ends.
     */
    @Override
    protected void skipSamples(int count) {
        try {
            this.output.skipSamples(count);

            // Each voice is handled separately, and all of them start from the same count.
            for (MusicPatchNode voice = (MusicPatchNode) this.channels.first(); voice != null; voice = (MusicPatchNode) this.channels.next()) {
                if (!this.player.isVoiceDone(voice, 456617802)) {
                    int remaining = count;

                    do {
                        // The remaining samples fit before the voice's next update point, so the
                        // countdown is lowered by them and the voice is done for this call.
                        if (remaining <= 729467977 * voice.patchOffset) {
                            this.stepVoice(voice, remaining, 1344218860);
                            voice.patchOffset -= -1572674055 * remaining;
                            break;
                        }

                        // Otherwise it steps exactly to the update point, then lets updateVoice
                        // refresh the voice; a true result ends the loop.
                        this.stepVoice(voice, voice.patchOffset * 729467977, 939447851);
                        remaining -= voice.patchOffset * 729467977;
                    }
                    while (!this.player.updateVoice(voice, null, 0, remaining, 167898530));
                }
            }
        } catch (RuntimeException exception) {
            throw RenderOrderComparator.wrapError(exception, "ml.au(" + ')');
        }
    }

    /**
     * Has the same body as skipSamples, without its exception wrapping.
     */
    @Override
    protected void setRemaining(int count) {
        this.output.skipSamples(count);

        for (MusicPatchNode voice = (MusicPatchNode) this.channels.first(); voice != null; voice = (MusicPatchNode) this.channels.next()) {
            if (!this.player.isVoiceDone(voice, -256253998)) {
                int remaining = count;

                do {
                    if (remaining <= 729467977 * voice.patchOffset) {
                        this.stepVoice(voice, remaining, 2069356525);
                        voice.patchOffset -= -1572674055 * remaining;
                        break;
                    }

                    this.stepVoice(voice, voice.patchOffset * 729467977, 1280377532);
                    remaining -= voice.patchOffset * 729467977;
                }
                while (!this.player.updateVoice(voice, null, 0, remaining, 738801651));
            }
        }
    }

    /**
     * Skips amount samples of a voice with a phase-wrap check, in the manner of stepVoice, but
     * with its own multipliers and no guard argument.
     */
    void advanceVoice(MusicPatchNode voice, int amount) {
        if ((this.player.channelFlags[voice.patchMode * 1074208113] & 4) != 0 && voice.patchRelease * -1426969919 < 0) {
            int stepSize = this.player.channelPeriods[voice.patchMode * 1904391139] / (-1003415056 * ClientUtil.sampleRate);
            int advance = (stepSize + 528773767 - -904375918 * voice.patchPitch) / stepSize;
            voice.patchPitch = (voice.patchPitch * -425741649 + stepSize * amount & 1048575) * -1152671076;
            if (advance <= amount) {
                if (this.player.channelLoopModes[-1853397452 * voice.patchMode] == 0) {
                    voice.patchData = AnimationPlayer.create(voice.patchSet, voice.patchData.getRate(), voice.patchData.getVolume(),
                                                                    voice.patchData.getPan());
                } else {
                    voice.patchData = AnimationPlayer.create(voice.patchSet, voice.patchData.getRate(), 0,
                                                                    voice.patchData.getPan());
                    this.player.restartVoice(voice, voice.patchBank.keyIndices[-1326107036 * voice.patchRate] < 0,
                                               (byte) -102);
                }

                if (voice.patchBank.keyIndices[voice.patchRate * -498307473] < 0) {
                    voice.patchData.setLoops(-1);
                }

                amount = -10494731 * voice.patchPitch / stepSize;
            }
        }

        voice.patchData.skipSamples(amount);
    }

    /**
     * Writes count samples of one voice at offset. Voices without retriggering get one direct
     * write. Retriggered voices are split at each phase wrap: the segment before the wrap comes
     * from the old stream, and from there a new stream from patchSet takes over. The old stream
     * fades out across offset..end and is handed to the output mixer if it is still active.
     */
    void renderSamples(MusicPatchNode voice, int[] buffer, int offset, int count,
                       int end, byte mode) {
        try {
            if (0 != (this.player.channelFlags[1904391139 * voice.patchMode] & 4) && voice.patchRelease
                                                                                   * -1426969919 < 0) {
                if (mode == 14) {
                    return;
                }

                // The phase advance per sample. With the 20-bit phase the period of one wrap is
                // 1048576 units, so a stepSize of 1024 retriggers every 1024 samples.
                int stepSize = this.player.channelPeriods[voice.patchMode * 1904391139] / (1716534811
                                                                                      * ClientUtil.sampleRate);

                while (true) {
                    // Samples until the phase passes 1048576, rounded up. Phase 1048000 with
                    // stepSize 1024 gives (1048575 + 1024 - 1048000) / 1024 = 1, so one sample
                    // reaches the wrap.
                    int advance = (1048575 + stepSize - voice.patchPitch * -425741649) / stepSize;
                    if (advance > count) {
                        if (mode == 14) {
                            return;
                        }

                        // No wrap inside this chunk, so the phase just moves on by count steps,
                        // and the final write below covers all count samples.
                        voice.patchPitch += 883745871 * (count * stepSize);
                        break;
                    }

                    // Output up to the wrap point comes from the stream that is about to be
                    // replaced.
                    voice.patchData.writeMixed(buffer, offset, advance);
                    offset += advance;
                    count -= advance;
                    // The phase moves forward by the samples written, minus one full period. In
                    // the example above, 1048000 + 1024 - 1048576 leaves 448.
                    voice.patchPitch += 883745871 * (stepSize * advance - 1048576);
                    // The crossfade length is one hundredth of the sample rate, capped at 262144 /
                    // stepSize; with stepSize 2048 the cap is 128 samples.
                    int volumeStep = 1716534811 * ClientUtil.sampleRate / 100;
                    int maxStep = 262144 / stepSize;
                    if (maxStep < volumeStep) {
                        volumeStep = maxStep;
                    }

                    // The old stream is held so it can fade out after patchData points at its
                    // replacement.
                    AnimationPlayer currentStream = voice.patchData;
                    // In loop mode 0 the new stream starts at the old volume, so the change is a
                    // hard cut. Any other mode starts it at volume 0, restarts the voice, and
                    // ramps it up to the old volume over volumeStep samples.
                    if (0 == this.player.channelLoopModes[1904391139 * voice.patchMode]) {
                        voice.patchData = AnimationPlayer.create(voice.patchSet, currentStream.getRate(),
                                                                        currentStream.getVolume(), currentStream.getPan());
                    } else {
                        voice.patchData = AnimationPlayer.create(voice.patchSet, currentStream.getRate(), 0,
                                                                        currentStream.getPan());
                        boolean looping;
                        if (voice.patchBank.keyIndices[voice.patchRate * -498307473] < 0) {
                            if (mode == 14) {
                                throw new IllegalStateException();
                            }

                            looping = true;
                        } else {
                            looping = false;
                        }

                        this.player.restartVoice(voice, looping, (byte) -31);
                        voice.patchData.setVolumeRamp(volumeStep, currentStream.getVolume());
                    }

                    // A negative key index for the voice's rate makes the new stream loop forever
                    // through setLoops(-1).
                    if (voice.patchBank.keyIndices[-498307473 * voice.patchRate] < 0) {
                        if (mode == 14) {
                            return;
                        }

                        voice.patchData.setLoops(-1);
                    }

                    // The old stream fades over volumeStep samples and is mixed through end, past
                    // this chunk, so its tail overlaps the new stream.
                    currentStream.fadeOut(volumeStep);
                    currentStream.writeMixed(buffer, offset, end - offset);
                    if (currentStream.isActive()) {
                        if (mode == 14) {
                            return;
                        }

                        // A stream still active after fading goes to the mixer, which keeps
                        // writing it on later calls until it ends.
                        this.output.addStream(currentStream);
                    }
                }
            }

            // The rest after the last wrap, or the whole range for plain voices, comes from the
            // voice's current stream.
            voice.patchData.writeMixed(buffer, offset, count);
        } catch (RuntimeException exception) {
            throw RenderOrderComparator.wrapError(exception, "ml.am(" + ')');
        }
    }

    /**
     * Skip counterpart of renderSamples. It moves a voice forward count samples without output,
     * and retriggers at most once however many wraps fall inside count. The phase is reduced
     * modulo 1048576, and the new stream skips only the samples after the last wrap.
     */
    void stepVoice(MusicPatchNode voice, int count, int guard) {
        try {
            if ((this.player.channelFlags[voice.patchMode * 1904391139] & 4) != 0) {
                if (guard <= 875090198) {
                    throw new IllegalStateException();
                }

                if (voice.patchRelease * -1426969919 < 0) {
                    if (guard <= 875090198) {
                        throw new IllegalStateException();
                    }

                    int stepSize = this.player.channelPeriods[voice.patchMode * 1904391139] / (1716534811
                                                                                         * ClientUtil.sampleRate);
                    // Samples to the next wrap, rounded up. This is worked out from the phase
                    // before it is advanced just below.
                    int advance = (1048575 + stepSize - voice.patchPitch * -425741649) / stepSize;
                    // Masking with 1048575 keeps the phase inside one period. For phase 1048000,
                    // stepSize 1024 and count 10 it becomes 9664.
                    voice.patchPitch = (voice.patchPitch * -425741649 + stepSize * count & 1048575) * 883745871;
                    // A wrap happened inside count, so a fresh stream replaces the current one,
                    // with volume 0 and a voice restart unless the loop mode is 0.
                    if (advance <= count) {
                        if (this.player.channelLoopModes[1904391139 * voice.patchMode] == 0) {
                            voice.patchData = AnimationPlayer.create(voice.patchSet,
                                                                            voice.patchData.getRate(), voice.patchData.getVolume(), voice.patchData.getPan());
                        } else {
                            voice.patchData = AnimationPlayer.create(voice.patchSet,
                                                                            voice.patchData.getRate(), 0, voice.patchData.getPan());
                            boolean looping;
                            if (voice.patchBank.keyIndices[-498307473 * voice.patchRate] < 0) {
                                if (guard <= 875090198) {
                                    throw new IllegalStateException();
                                }

                                looping = true;
                            } else {
                                looping = false;
                            }

                            this.player.restartVoice(voice, looping, (byte) -127);
                        }

                        if (voice.patchBank.keyIndices[voice.patchRate * -498307473] < 0) {
                            if (guard <= 875090198) {
                                return;
                            }

                            voice.patchData.setLoops(-1);
                        }

                        // The replacement skips only the samples since the last wrap. In the
                        // example, 9664 / 1024 gives 9.
                        count = -425741649 * voice.patchPitch / stepSize;
                    }
                }
            }

            // Voices that need no retrigger skip the full count here.
            voice.patchData.skipSamples(count);
        } catch (RuntimeException exception) {
            throw RenderOrderComparator.wrapError(exception, "ml.ap(" + ')');
        }
    }

    /**
     * Same walk as skipSamples, moving the mixer and each unfinished voice forward by position
     * samples without output.
     */
    @Override
    protected void setPosition(int position) {
        this.output.skipSamples(position);

        for (MusicPatchNode voice = (MusicPatchNode) this.channels.first(); voice != null; voice = (MusicPatchNode) this.channels.next()) {
            if (!this.player.isVoiceDone(voice, -1358455532)) {
                int remaining = position;

                do {
                    if (remaining <= 729467977 * voice.patchOffset) {
                        this.stepVoice(voice, remaining, 2088674672);
                        voice.patchOffset -= -1572674055 * remaining;
                        break;
                    }

                    this.stepVoice(voice, voice.patchOffset * 729467977, 2060591185);
                    remaining -= voice.patchOffset * 729467977;
                }
                while (!this.player.updateVoice(voice, null, 0, remaining,
                                                    -1552135808));
            }
        }
    }

    /**
     * Same start-of-traversal logic as getParent: it resets the deque cursor and returns the first
     * voice stream.
     */
    @Override
    protected PcmStreamBase getTail() {
        MusicPatchNode voice = (MusicPatchNode) this.channels.first();
        if (null == voice) {
            return null;
        }

        if (null != voice.patchData) {
            return voice.patchData;
        }

        return this.getLinked();
    }

    /**
     * Another traversal start that resets the cursor, identical to getTail.
     */
    @Override
    protected PcmStreamBase getChainHead() {
        MusicPatchNode voice = (MusicPatchNode) this.channels.first();
        if (null == voice) {
            return null;
        }

        if (null != voice.patchData) {
            return voice.patchData;
        }

        return this.getLinked();
    }

    /**
     * This stream reports zero here and keeps no count of its own.
     */
    @Override
    protected int getRemaining() {
        return 0;
    }

    /**
     * Continues from the shared cursor, like getLinked; a traversal has to begin with first()
     * through getParent, getTail or getChainHead.
     */
    @Override
    protected PcmStreamBase getNext2() {
        MusicPatchNode voice;
        while ((voice = (MusicPatchNode) this.channels.next()) != null) {
            if (null != voice.patchData) {
                return voice.patchData;
            }
        }

        return null;
    }

    /**
     * Mixes the pending fade-outs and then every unfinished voice into
     * buffer[offset..offset+count). Each voice is rendered in chunks that end at its patchOffset
     * update points.
     */
    @Override
    protected void writeSamples(int[] buffer, int offset, int count) {
        // Fading streams from earlier retriggers are mixed first, so they keep sounding under the
        // voices.
        this.output.writeMixed(buffer, offset, count);
        for (MusicPatchNode voice = ((MusicPatchNode) this.channels.first());
             voice != null;
             voice = ((MusicPatchNode) this.channels.next())) {
            if (!this.player.isVoiceDone(voice, -1047144985)) {
                int position = offset;
                int remaining = count;
                for (;;) {
                    // The rest fits before the next update point: it renders it and lowers the
                    // countdown by that many samples.
                    if (remaining <= voice.patchOffset * 729467977) {
                        this.renderSamples(voice, buffer, position, remaining, position + remaining, (byte) 50);
                        voice.patchOffset -= remaining * -1572674055;
                        break;
                    }
                    // It renders up to the update point, but passes the end of the whole remaining
                    // range, so a fade-out begun here can run past the chunk.
                    this.renderSamples(voice, buffer, position, 729467977 * voice.patchOffset, position + remaining, (byte) -50);
                    position += voice.patchOffset * 729467977;
                    remaining -= 729467977 * voice.patchOffset;
                    // updateVoice is given the buffer and the position it has reached, and a true
                    // return stops this voice for the call.
                    if ((this.player.updateVoice(voice, buffer, position, remaining, 749473821)))
                        break;
                }
            }
        }
    }

    /**
     * This stream reports a capacity of zero.
     */
    @Override
    protected int getCapacity() {
        return 0;
    }

    /**
     * Starts with no voices and an empty fade-out mixer; voices are added to channels from outside
     * this class.
     */
    MusicPatchPcmStream(MusicPlayer musicPlayer) {
        this.channels = new LinkedDeque();
        this.output = new PcmMixer();
        this.player = musicPlayer;
    }

    /**
     * A skip walk like setPosition, but its patchOffset reads use different multipliers from the
     * other skip paths.
     */
    @Override
    protected void setCapacity(int i) {
        this.output.skipSamples(i);
        for (MusicPatchNode musicpatchnode = (((MusicPatchNode)
                this.channels.first()));
             musicpatchnode != null;
             musicpatchnode = ((MusicPatchNode) this.channels.next())) {
            if (!this.player.isVoiceDone(musicpatchnode, -854091448)) {
                int remaining = i;
                for (;;) {
                    if (remaining <= musicpatchnode.patchOffset * 1992753469) {
                        this.stepVoice(musicpatchnode, remaining, 2039204454);
                        musicpatchnode.patchOffset -= remaining * -1572674055;
                        break;
                    }
                    this.stepVoice(musicpatchnode, musicpatchnode.patchOffset * 2021318748,
                                   1844170004);
                    remaining -= -588088284 * musicpatchnode.patchOffset;
                    if (this.player.updateVoice(musicpatchnode, null, 0, remaining,
                                                       -1136724763)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * A retrigger-splitting writer with the same structure as mixVoiceLoop and renderSamples, but
     * with its own multipliers and no mode argument.
     */
    void mixVoice(MusicPatchNode voice, int[] buffer, int offset, int count, int end) {
        if (0 != (this.player.channelFlags[voice.patchMode * 390926379] & 4) && voice.patchRelease * -1426969919 < 0) {
            int stepSize = this.player.channelPeriods[voice.patchMode * 1904391139] / (ClientUtil.sampleRate * 824611487);

            while (true) {
                int advance = (-2142079661 + stepSize - voice.patchPitch * -1588705982) / stepSize;
                if (advance > count) {
                    voice.patchPitch += 168247992 * (count * stepSize);
                    break;
                }

                voice.patchData.writeMixed(buffer, offset, advance);
                offset += advance;
                count -= advance;
                voice.patchPitch += 883745871 * (stepSize * advance - -219074790);
                int volumeStep = -1871207730 * ClientUtil.sampleRate / 100;
                int maxStep = 666025788 / stepSize;
                if (maxStep < volumeStep) {
                    volumeStep = maxStep;
                }

                AnimationPlayer currentStream = voice.patchData;
                if (0 == this.player.channelLoopModes[-1730556615 * voice.patchMode]) {
                    voice.patchData = AnimationPlayer.create(voice.patchSet, currentStream.getRate(), currentStream.getVolume(), currentStream.getPan());
                } else {
                    voice.patchData = AnimationPlayer.create(voice.patchSet, currentStream.getRate(), 0, currentStream.getPan());
                    this.player.restartVoice(voice, voice.patchBank.keyIndices[voice.patchRate * -982305658] < 0, (byte) -4);
                    voice.patchData.setVolumeRamp(volumeStep, currentStream.getVolume());
                }

                if (voice.patchBank.keyIndices[-1628702281 * voice.patchRate] < 0) {
                    voice.patchData.setLoops(-1);
                }

                currentStream.fadeOut(volumeStep);
                currentStream.writeMixed(buffer, offset, end - offset);
                if (currentStream.isActive()) {
                    this.output.addStream(currentStream);
                }
            }
        }

        voice.patchData.writeMixed(buffer, offset, count);
    }

    /**
     * Wrapped version of writeSamples: it mixes the fading streams and then each unfinished voice
     * in chunks split at update points, and any runtime failure is wrapped with a location tag.
     */
    @Override
    protected void writeMixed(int[] buffer, int offset, int count) {
        try {
            this.output.writeMixed(buffer, offset, count);

            for (MusicPatchNode voice = (MusicPatchNode) this.channels.first(); voice != null; voice = (MusicPatchNode) this.channels.next()) {
                if (!this.player.isVoiceDone(voice, -2140428478)) {
                    int position = offset;
                    int remaining = count;

                    do {
                        // The remaining samples fit before the voice's update point: render them,
                        // lower the countdown and move on to the next voice.
                        if (remaining <= 729467977 * voice.patchOffset) {
                            this.renderSamples(voice, buffer, position, remaining, position + remaining, (byte) 103);
                            voice.patchOffset -= remaining * -1572674055;
                            break;
                        }

                        // It renders only to the update point, with end set to the end of the
                        // whole range so an old stream's fade can reach past it.
                        this.renderSamples(voice, buffer, position, voice.patchOffset * 729467977,
                                           position + remaining, (byte) 21);
                        // Position and remaining move past the rendered chunk before updateVoice
                        // decides whether the voice keeps going.
                        position += voice.patchOffset * 729467977;
                        remaining -= 729467977 * voice.patchOffset;
                    }
                    while (!this.player.updateVoice(voice, buffer, position, remaining, 49187989));
                }
            }
        } catch (RuntimeException exception) {
            throw RenderOrderComparator.wrapError(exception, "ml.ae(" + ')');
        }
    }

    /**
     * A skip variant in the manner of stepVoice that retriggers at most once on a phase wrap, but
     * with its own multipliers.
     */
    void advanceVoiceSimple(MusicPatchNode voice, int amount) {
        if ((this.player.channelFlags[voice.patchMode * 1139646782] & 4) != 0 && voice.patchRelease * -1426969919 < 0) {
            int stepSize = this.player.channelPeriods[voice.patchMode * -46332872] / (1716534811 * ClientUtil.sampleRate);
            int advance = (stepSize + 1048575 - voice.patchPitch * -425741649) / stepSize;
            voice.patchPitch = (voice.patchPitch * -1090244426 + stepSize * amount & 1048575) * 883745871;
            if (advance <= amount) {
                if (this.player.channelLoopModes[1904391139 * voice.patchMode] == 0) {
                    voice.patchData = AnimationPlayer.create(voice.patchSet, voice.patchData.getRate(), voice.patchData.getVolume(), voice.patchData.getPan());
                } else {
                    voice.patchData = AnimationPlayer.create(voice.patchSet, voice.patchData.getRate(), 0, voice.patchData.getPan());
                    this.player.restartVoice(voice, voice.patchBank.keyIndices[-281081172 * voice.patchRate] < 0, (byte) -128);
                }

                if (voice.patchBank.keyIndices[voice.patchRate * -498307473] < 0) {
                    voice.patchData.setLoops(-1);
                }

                amount = -425741649 * voice.patchPitch / stepSize;
            }
        }

        voice.patchData.skipSamples(amount);
    }

    /**
     * Always returns 0.
     */
    @Override
    protected int readCount() {
        try {
            return 0;
        } catch (RuntimeException exception) {
            throw RenderOrderComparator.wrapError(exception, "ml.ao(" + ')');
        }
    }
}
