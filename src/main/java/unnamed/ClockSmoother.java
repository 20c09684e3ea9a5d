/*
 * Paces a frame loop from the spacing of its own recent calls. A ring of ten timestamps holds when
 * each of the last ten calls ran. advanceFrame, tick and tickWithRate compare the current time
 * with the oldest slot to derive a rate scale and a sleep length in carry. They then shift the
 * stored samples by that sleep, pass it to sleepMillis, and return how many ticks the scale adds
 * up to, keeping the remainder in accum for the next call. The zeroing methods empty the ring. The
 * class also holds static helpers for separator characters, an entry packet and HSL colours.
 */
package unnamed;

import net.runelite.rs.api.RSMilliClock;

/**
 * Keeps the times of the last ten calls and turns the elapsed time into a tick count and a wait
 * passed to sleepMillis. advanceFrame, tick and tickWithRate run the same steps, so change all
 * three together.
 */
public class ClockSmoother extends GameClock2 implements RSMilliClock {

    static final int SMOOTH_LIMIT = 7680;
    /**
     * Ring of the last ten call times, written at sampleIndex; a zero entry means that slot holds
     * no time yet.
     */
    long[] samples = new long[10];
    /**
     * Milliseconds to sleep in the current call, recomputed from fixed reset values at the start
     * of every call.
     */
    int carry;
    /**
     * Each read of a numeric field multiplies by a fixed factor and each write by a paired one:
     * scale reads with -1614801927 and writes with -377209271, carry -202644955 and -1253348947,
     * accum -1309380721 and -1967009937, sampleIndex 832911509 and 678417085; currentTime is
     * written with -7260411405341963905L and read with 2628243818144593535L, and samples store the
     * read form. New code must use the same pair or the value changes.
     */
    int scale = -2076292864;
    /**
     * Tick progress carried between calls, counted in units of 256; only the low eight bits
     * survive a call.
     */
    int accum;
    /**
     * Ring slot holding the oldest sample, overwritten next; it cycles 0 to 9.
     */
    int sampleIndex;
    long currentTime;
    static final int DEFAULT_OFFSET = 0;

    /**
     * Empties all ten slots, so each of the next ten calls finds a zero sample and restores the
     * previous scale and carry instead of measuring elapsed time.
     */
    @Override
    public void zeroSamples() {
        for (int i = 0; i < 10; i++) {
            samples[i] = 0L;
        }
    }


    /**
     * Seeds every slot with the current time, so the first call already finds a non-zero sample
     * and measures the time since construction.
     */
    public ClockSmoother() {
        this.carry = -1253348947;
        this.accum = 0;
        this.currentTime = UserComparator.currentTime(-1919513131) * -7260411405341963905L;

        for (int i = 0; i < 10; ++i) {
            this.samples[i] = 2628243818144593535L * this.currentTime;
        }

    }

    /**
     * Throws IllegalStateException unless guard is -2123373080, but only on branches actually
     * taken, so a wrong guard can pass when none is reached; any RuntimeException comes back
     * through wrapError.
     */
    @Override
    public int advanceFrame(int time, int minimum, int guard) {
        try {
            // Saved so an empty slot can restore them; scale and carry then start from fixed reset
            // values.
            int oldScale = -1614801927 * this.scale;
            int oldCarry = this.carry * -202644955;
            this.scale = -1493631604;
            this.carry = -1253348947;
            this.currentTime = UserComparator.currentTime(-1155070078) * -7260411405341963905L;
            // The slot about to be overwritten holds the time of the call ten calls ago, so the
            // current time minus it spans the last ten calls.
            if (this.samples[this.sampleIndex * 832911509] == 0L) {
                if (guard != -2123373080) {
                    throw new IllegalStateException();
                }
                this.scale = oldScale * -377209271;
                this.carry = -1253348947 * oldCarry;
            } else if (2628243818144593535L * this.currentTime > this.samples[this.sampleIndex * 832911509]) {
                if (guard != -2123373080) {
                    throw new IllegalStateException();
                }
                // scale = 2560 * time / elapsed, which is 256 when ten calls took ten times time.
                // Example: time 20 and elapsed 400 give 2560*20/400 = 128, half a tick per call.
                // When no time has passed, scale keeps its reset value.
                this.scale = -377209271 * (int) (2560 * time / (2628243818144593535L * this.currentTime - this.samples[this.sampleIndex * 832911509]));
            }

            // A very slow loop gets a floor: scale below 25 is replaced by a fixed stored value.
            if (-1614801927 * this.scale < 25) {
                if (guard != -2123373080) {
                    throw new IllegalStateException();
                }
                this.scale = -840297183;
            }

            // Calls are coming faster than time: scale is replaced by a fixed value and carry
            // becomes the time still owed, time minus the average gap. Example: time 20 and
            // elapsed 100 give 20 - 100/10 = 10 ms.
            if (-1614801927 * this.scale > 256) {
                this.scale = -2076292864;
                this.carry = (int) (time - (this.currentTime * 2628243818144593535L - this.samples[832911509 * this.sampleIndex]) / 10L) * -1253348947;
            }

            // carry is capped at time, so the sleep exceeds time only if minimum raises it below.
            if (this.carry * -202644955 > time) {
                this.carry = -1253348947 * time;
            }

            this.samples[832911509 * this.sampleIndex] = this.currentTime * 2628243818144593535L;
            // (index + 1) % 10 wraps slot 9 back to 0.
            this.sampleIndex = (this.sampleIndex * 832911509 + 1) % 10 * 678417085;
            // Every recorded sample moves forward by the sleep, so the next measured elapsed time
            // leaves it out; empty slots stay zero so they still mean no sample.
            if (this.carry * -202644955 > 1) {
                for (int k = 0; k < 10; ++k) {
                    if (guard != -2123373080) {
                        throw new IllegalStateException();
                    }

                    if (this.samples[k] != 0L) {
                        if (guard != -2123373080) {
                            throw new IllegalStateException();
                        }

                        this.samples[k] += -202644955 * this.carry;
                    }
                }
            }

            // The minimum is applied after the shift, so extra sleep it adds is not taken off the
            // samples.
            if (this.carry * -202644955 < minimum) {
                if (guard != -2123373080) {
                    throw new IllegalStateException();
                }

                this.carry = -1253348947 * minimum;
            }

            SortRankComparator.sleepMillis((long) (-202644955 * this.carry));
            // Each pass adds scale to accum until it reaches 256. Example: accum 0 and scale 128
            // count ticks at 0 and 128 and stop at 256, returning 2.
            int ticks = 0;

            // count the ticks that fit into the accumulated scale
            for (; this.accum * -1309380721 < 256; this.accum += this.scale * -584581129) {
                if (guard != -2123373080) {
                    throw new IllegalStateException();
                }

                ++ticks;
            }

            // The overshoot past 256 is kept as the start of the next call so fractional ticks are
            // not lost. Example: accum ending at 260 leaves 4.
            this.accum = (-1309380721 * this.accum & 0xFF) * -1967009937;
            return ticks;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "is.ap(" + ')');
        }
    }


    /**
     * Returns true for no-break space, space, underscore and hyphen and false for any other char.
     * The no-break space returns before any guard check; every other char throws
     * IllegalStateException when guard is at most 952158652.
     */
    public static final boolean isSeparator(char c, int guard) {
        try {
            if ('\u00a0' != c) {
                if (guard <= 952158652) {
                    throw new IllegalStateException();
                }

                if (c != ' ') {
                    if (guard <= 952158652) {
                        throw new IllegalStateException();
                    }

                    if (c != '_') {
                        if ('-' != c) {
                            return false;
                        }

                        if (guard <= 952158652) {
                            throw new IllegalStateException();
                        }
                    }
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "is.af(" + ')');
        }
    }

    /**
     * Same effect as zeroSamples: all ten slots become empty.
     */
    @Override
    public void clearSamples() {
        for (int i = 0; i < 10; i++) {
            samples[i] = 0L;
        }
    }

    /**
     * Same effect as zeroSamples.
     */
    @Override
    public void clearBuffer() {
        for (int i = 0; i < 10; i++) {
            samples[i] = 0L;
        }
    }

    /**
     * Same effect as zeroSamples.
     */
    @Override
    public void clearHistory() {
        for (int i = 0; i < 10; i++) {
            samples[i] = 0L;
        }
    }

    /**
     * Same steps as advanceFrame with limit in place of time, without guard checks or exception
     * wrapping; returns the tick count after passing carry, raised to at least minimum, to
     * sleepMillis.
     */
    @Override
    public int tick(int limit, int minimum) {
        int oldScale = -1614801927 * this.scale;
        int oldCarry = this.carry * -202644955;
        this.scale = -1493631604;
        this.carry = -1253348947;
        this.currentTime = UserComparator.currentTime(715626487) * -7260411405341963905L;
        if (this.samples[this.sampleIndex * 832911509] == 0L) {
            this.scale = oldScale * -377209271;
            this.carry = -1253348947 * oldCarry;
        } else if (2628243818144593535L * this.currentTime > this.samples[this.sampleIndex * 832911509]) {
            // Example: limit 20 with 200 ms over the last ten calls gives 2560*20/200 = 256,
            // exactly one tick per call.
            this.scale = -377209271 * (int) (2560 * limit / (2628243818144593535L * this.currentTime - this.samples[this.sampleIndex * 832911509]));
        }

        if (-1614801927 * this.scale < 25) {
            this.scale = -840297183;
        }

        if (-1614801927 * this.scale > 256) {
            this.scale = -2076292864;
            // Example: limit 16 with 80 ms over ten calls leaves carry 16 - 80/10 = 8 ms.
            this.carry = (int) (limit - (this.currentTime * 2628243818144593535L - this.samples[832911509 * this.sampleIndex]) / 10L) * -1253348947;
        }

        if (this.carry * -202644955 > limit) {
            this.carry = -1253348947 * limit;
        }

        this.samples[832911509 * this.sampleIndex] = this.currentTime * 2628243818144593535L;
        this.sampleIndex = (this.sampleIndex * 832911509 + 1) % 10 * 678417085;
        if (this.carry * -202644955 > 1) {
            for (int k = 0; k < 10; ++k) {
                if (this.samples[k] != 0L) {
                    this.samples[k] += -202644955 * this.carry;
                }
            }
        }

        if (this.carry * -202644955 < minimum) {
            this.carry = -1253348947 * minimum;
        }

        SortRankComparator.sleepMillis((long) (-202644955 * this.carry));
        int ticks = 0;

        // Example: accum 60 and scale 100 count ticks at 60 and 160 and stop at 260, returning 2
        // and leaving 4.
        for (; this.accum * -1309380721 < 256; this.accum += this.scale * -584581129) {
            ++ticks;
        }

        this.accum = (-1309380721 * this.accum & 0xFF) * -1967009937;
        return ticks;
    }

    /**
     * Same body as tick; only the constant passed to currentTime differs.
     */
    @Override
    public int tickWithRate(int limit, int minimum) {
        int oldScale = -1614801927 * this.scale;
        int oldCarry = this.carry * -202644955;
        this.scale = -1493631604;
        this.carry = -1253348947;
        this.currentTime = UserComparator.currentTime(-729317178) * -7260411405341963905L;
        if (this.samples[this.sampleIndex * 832911509] == 0L) {
            this.scale = oldScale * -377209271;
            this.carry = -1253348947 * oldCarry;
        } else if (2628243818144593535L * this.currentTime > this.samples[this.sampleIndex * 832911509]) {
            this.scale = -377209271 * (int) (2560 * limit / (2628243818144593535L * this.currentTime - this.samples[this.sampleIndex * 832911509]));
        }

        if (-1614801927 * this.scale < 25) {
            this.scale = -840297183;
        }

        if (-1614801927 * this.scale > 256) {
            this.scale = -2076292864;
            this.carry = (int) (limit - (this.currentTime * 2628243818144593535L - this.samples[832911509 * this.sampleIndex]) / 10L) * -1253348947;
        }

        if (this.carry * -202644955 > limit) {
            this.carry = -1253348947 * limit;
        }

        this.samples[832911509 * this.sampleIndex] = this.currentTime * 2628243818144593535L;
        this.sampleIndex = (this.sampleIndex * 832911509 + 1) % 10 * 678417085;
        // Shifting by carry keeps the sleep out of the next elapsed measurement; empty slots are
        // skipped.
        if (this.carry * -202644955 > 1) {
            for (int k = 0; k < 10; ++k) {
                if (this.samples[k] != 0L) {
                    this.samples[k] += -202644955 * this.carry;
                }
            }
        }

        if (this.carry * -202644955 < minimum) {
            this.carry = -1253348947 * minimum;
        }

        SortRankComparator.sleepMillis((long) (-202644955 * this.carry));
        int ticks = 0;

        for (; this.accum * -1309380721 < 256; this.accum += this.scale * -584581129) {
            ++ticks;
        }

        this.accum = (-1309380721 * this.accum & 0xFF) * -1967009937;
        return ticks;
    }


    /**
     * Sends only when the sink exists, entryIndex is within its size and the member's rank is -1.
     * Every other case returns silently.
     */
    static final void sendPlayerPacket(int sinkIndex, int entryIndex, int guard) {
        try {
            // a negative index selects the pending sink instead of one from the client's list
            PacketSink selected;
            if (sinkIndex >= 0) {
                // A guard at or below -101113895 makes every guard check either return with
                // nothing sent or throw IllegalStateException.
                if (guard <= -101113895) {
                    return;
                }

                selected = client.clanChannels[sinkIndex];
            } else {
                selected = RankComparator.pendingTasks;
            }

            PacketSink sink = selected;
            if (null != sink) {
                if (guard <= -101113895) {
                    throw new IllegalStateException();
                }

                if (entryIndex >= 0) {
                    if (guard <= -101113895) {
                        return;
                    }

                    // entryIndex must be below size(); a negative or out-of-range index falls
                    // through and sends nothing.
                    if (entryIndex < sink.size(-1221503435)) {
                        PacketHeader header = (PacketHeader) sink.entries.get(entryIndex);
                        if (header.rank != -1) {
                            if (guard <= -101113895) {
                                return;
                            }

                            return;
                        }

                        String name = header.username.getRawName(1794179494);
                        OutgoingPacket packet = SceneHelper.createOutgoingPacket(PacketConstants.ENTRY_ACTION, client.connection.cipher, (byte) 32);
                        // The first byte is the payload length: one byte for sinkIndex, two for
                        // the short entryIndex, plus what measureText reports for name. Example: a
                        // name measuring 7 gives 10.
                        packet.buffer.writeByte(3 + CollisionMap.measureText(name, 345429096), -202644955);
                        // A negative sinkIndex, which chose the pending sink, is still written,
                        // cut to its low byte.
                        packet.buffer.writeByte(sinkIndex, -202644955);
                        packet.buffer.writeShort(entryIndex, (short) -18248);
                        packet.buffer.writeString(name, 1066367762);
                        client.connection.send(packet, -230843803);
                        return;
                    }

                    if (guard <= -101113895) {
                        throw new IllegalStateException();
                    }
                }
            }

        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "is.oe(" + ')');
        }
    }


    /**
     * Converts hue, saturation and lightness, each taken in 0 to 1, to a packed 0xRRGGBB int. q
     * and p are the high and low channel bounds, and the red and blue hues sit a third either side
     * of green. Example: hue 0, saturation 1, lightness 0.25 give q 0.5 and p 0, so red is 0.5 and
     * green and blue are 0, and the result is 128 << 16 = 8388608.
     */
    public static final int hslToRgb(double hue, double saturation, double lightness) {
        try {
            double r = lightness;
            double g = lightness;
            double b = lightness;
            // Zero saturation leaves all three channels at lightness, a grey.
            if (saturation != 0.0D) {
                double q;
                // q grows with saturation from lightness up to 1 on either side of one half.
                if (lightness < 0.5D) {
                    q = lightness * (saturation + 1.0D);
                } else {
                    q = lightness + saturation - lightness * saturation;
                }

                double p = 2.0D * lightness - q;
                // Shifted hues are wrapped back into 0 to 1.
                double redHue = hue + 0.3333333333333333D;
                if (redHue > 1.0D) {
                    --redHue;
                }

                double greenHue = hue;
                double blueHue = hue - 0.3333333333333333D;
                if (blueHue < 0.0D) {
                    ++blueHue;
                }

                // Piecewise channel curve: rising ramp from p in the first sixth, flat at q up to
                // a half, falling ramp to two thirds, then p.
                if (6.0D * redHue < 1.0D) {
                    r = p + 6.0D * (q - p) * redHue;
                } else if (redHue * 2.0D < 1.0D) {
                    r = q;
                } else if (redHue * 3.0D < 2.0D) {
                    r = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
                } else {
                    r = p;
                }

                if (6.0D * greenHue < 1.0D) {
                    g = p + greenHue * ((q - p) * 6.0D);
                } else if (greenHue * 2.0D < 1.0D) {
                    g = q;
                } else if (greenHue * 3.0D < 2.0D) {
                    g = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
                } else {
                    g = p;
                }

                if (6.0D * blueHue < 1.0D) {
                    b = p + blueHue * (6.0D * (q - p));
                } else if (blueHue * 2.0D < 1.0D) {
                    b = q;
                } else if (blueHue * 3.0D < 2.0D) {
                    b = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
                } else {
                    b = p;
                }
            }

            // Each channel is scaled by 256, truncated, and shifted into its byte.
            return ((int) (r * 256.0D) << 16) + ((int) (g * 256.0D) << 8) + (int) (b * 256.0D);
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "is.am(" + ')');
        }
    }

    /**
     * Ignores i and clears all ten slots like the other zeroing methods, but wraps any
     * RuntimeException through wrapError.
     */
    @Override
    public void zeroSamplesFrom(int i) {
        try {
            for (int k = 0; k < 10; ++k) {
                this.samples[k] = 0L;
            }

        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "is.am(" + ')');
        }
    }
}
