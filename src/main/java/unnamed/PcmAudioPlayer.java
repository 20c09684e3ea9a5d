/*
 * Plays the mixer's output through a Java Sound SourceDataLine. format and buffer must be built
 * first, by init, onOpen or onStop, because the line-opening methods (open, prepare, release,
 * onSkip and onPause) ask AudioSystem for a line of that format with room for the requested number
 * of frames. Once a line is open, the write methods convert the shared sampleBuffer into buffer
 * and write one 256-frame block. The position methods work from line.available(), flush and
 * onSuspend discard queued audio, and close, onReset and onDrain release the line.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import net.runelite.rs.api.RSDevicePcmPlayer;

/**
 * Writes mixed int samples to a SourceDataLine as 16-bit signed little-endian PCM. When
 * Gaussian.stereo is set, output is stereo with 4-byte frames. Otherwise it is mono with
 * 2-byte frames. Every shift of 2 or 1 below converts between frames and bytes on that basis.
 */
public class PcmAudioPlayer extends PcmStreamPlayer implements RSDevicePcmPlayer
{
    /**
     * Null until a line is opened and again after it is closed. The write, flush and position
     * methods assume it is open.
     */
    SourceDataLine line;
    AudioFormat format;
    /**
     * Set from the frame count a line was opened with, kept through a multiplier and read back by
     * the position methods.
     */
    int writeOffset2;
    /**
     * Staging bytes for one block of 256 frames: 512 bytes in mono or 1024 in stereo.
     */
    byte[] buffer;

    @Override
    protected int implReadPosition()
    {
        // available() counts the bytes the line can still take. Shifting by 2 or 1 turns them into
        // frames, and they are subtracted from the value stored when the line was opened.
        return -441700415 * this.writeOffset2 - (this.line.available() >> (Gaussian.stereo ? 2 : 1));
    }

    @Override
    public void init(short var1)
    {
        try
        {
            int channels;
            if (Gaussian.stereo) {
                if (var1 != 128) {
                    throw new IllegalStateException();
                }
                channels = 2;
            } else {
                channels = 1;
            }
            // Signed 16-bit little-endian at the client's sample rate. It must exist before a line
            // is opened, because getLine matches the line against it.
            this.format = new AudioFormat((float)(ClientUtil.sampleRate * 1716534811), 16, channels, true, false);
            int shift;
            if (Gaussian.stereo) {
                if (var1 != 128) {
                    throw new IllegalStateException();
                }
                shift = 2;
            } else {
                shift = 1;
            }
            // 256 << shift gives 256 frames of 2 or 4 bytes each.
            this.buffer = new byte[256 << shift];
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrapError(var2, "al.am(" + ')');
        }
    }

    @Override
    public void onPause(int var1) throws LineUnavailableException
    {
        try
        {
            // The line's buffer is requested in bytes: var1 frames times the frame size. For 2048
            // stereo frames that is 8192 bytes.
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, var1 << (Gaussian.stereo ? 2 : 1)));
            this.line.open();
            this.line.start();
            // Stored only after open and start succeed, so a failed attempt leaves the old value
            // until a retry sets it.
            this.writeOffset2 = -2059411391 * var1;
        }
        catch (LineUnavailableException var3) {
            // A failed open is retried through open with the size from lookupSlot.
            // It gives up only when countBits returns 1, clearing line and rethrowing. So the
            // retry chain ends only on success or on that condition.
            if (1 == AbstractCacheEntry.countBits(var1, 1706272829))
            {
                this.line = null;
                throw var3;
            }
            else
            {
                byte var2 = -51;
                this.open(ConfigDefinition.lookupSlot(var1, var2), (byte) -57);
            }
        }
    }

    @Override
    protected int getPlaybackPosition(byte var1)
    {
        try
        {
            int position = -441700415 * this.writeOffset2;
            int available = this.line.available();
            int shift;
            if (Gaussian.stereo) {
                if (var1 >= 0) {
                    throw new IllegalStateException();
                }
                shift = 2;
            } else {
                shift = 1;
            }
            return position - (available >> shift);
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrapError(var2, "al.af(" + ')');
        }
    }

    PcmAudioPlayer() {
    }

    @Override
    protected void close(int var1)
    {
        try
        {
            if (null != this.line) {
                if (var1 <= 788541231) {
                    return;
                }

                this.line.close();
                this.line = null;
            }

        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrapError(var3, "al.aq(" + ')');
        }
    }

    @Override
    protected void flush(int var1)
    {
        try
        {
            // DataLine.flush drops queued audio that has not yet played. The line must already be
            // open.
            this.line.flush();
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrapError(var3, "al.ar(" + ')');
        }
    }

    @Override
    public void onOpen()
    {
        // Rebuilds format and buffer from the current stereo flag and sample rate, so a change to
        // either applies to the next line opened.
        this.format = new AudioFormat((float)(1269424359 * ClientUtil.sampleRate), 16, Gaussian.stereo ? 2 : 1, true, false);
        this.buffer = new byte[256 << (Gaussian.stereo ? 2 : 1)];
    }

    @Override
    protected void implPrepare()
    {
        int var1 = 256;
        if (Gaussian.stereo) {
            var1 <<= 1;
        }

        for (int var2 = 0; var2 < var1; ++var2) {
            int var3 = sampleBuffer[var2];
            // Adding 8388608 maps the valid range -8388608..8388607 onto 0..16777215, so any
            // higher bit means overflow. 8388607 ^ (sign) then gives 8388607 for values too large
            // and -8388608 for values too small; for example, 9000000 becomes 8388607.
            if (0 != (8388608 + var3 & -16777216)) {
                var3 = 8388607 ^ var3 >> 31;
            }

            // Only bits 8 to 23 are kept, low byte first, so 0x123456 becomes the bytes 0x34 then
            // 0x12.
            this.buffer[var2 * 2] = (byte) (var3 >> 8);
            this.buffer[1 + var2 * 2] = (byte) (var3 >> 16);
        }

        // Each int became two bytes, so 256 or 512 ints give 512 or 1024 bytes.
        // SourceDataLine.write blocks until the line has taken them all.
        this.line.write(this.buffer, 0, var1 << 1);
    }

    @Override
    public void open(int var1, byte var2) throws LineUnavailableException
    {
        try
        {
            try
            {
                int shift;
                if (Gaussian.stereo) {
                    if (var2 >= 1) {
                        throw new IllegalStateException();
                    }
                    shift = 2;
                } else {
                    shift = 1;
                }
                // Same frame-to-byte sizing as the other opening methods. This method is also
                // where their retries go.
                this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, var1 << shift));
                this.line.open();
                this.line.start();
                this.writeOffset2 = -2059411391 * var1;
            }
            catch (LineUnavailableException var4) {
                // When countBits is not 1, the method calls itself with the size lookupSlot gives,
                // and that call's own failure follows the same rule. A rethrown
                // LineUnavailableException passes the outer RuntimeException catch untouched.
                if (1 == AbstractCacheEntry.countBits(var1, 1572612801))
                {
                    this.line = null;
                    throw var4;
                }
                else
                {
                    if (var2 >= 1) {
                        throw new IllegalStateException();
                    }
                    byte var3 = -23;
                    this.open(ConfigDefinition.lookupSlot(var1, var3), (byte) -102);
                }
            }

        } catch (RuntimeException var5) {
            throw ExceptionWrapper.wrapError(var5, "al.ap(" + ')');
        }
    }

    @Override
    public void onStop()
    {
        this.format = new AudioFormat((float)(ClientUtil.sampleRate * 1716534811), 16, Gaussian.stereo ? 2 : 1, true, false);
        this.buffer = new byte[256 << (Gaussian.stereo ? 2 : 1)];
    }

    @Override
    public void onSkip(int var1) throws LineUnavailableException
    {
        try
        {
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, var1 << (Gaussian.stereo ? 2 : 1)));
            this.line.open();
            this.line.start();
            this.writeOffset2 = -2059411391 * var1;
        }
        catch (LineUnavailableException var4) {
            if (1 == AbstractCacheEntry.countBits(var1, 1953721394))
            {
                this.line = null;
                throw var4;
            }
            else
            {
                byte var3 = 64;
                this.open(ConfigDefinition.lookupSlot(var1, var3), (byte) -68);
            }
        }
    }

    @Override
    public void release(int var1) throws LineUnavailableException
    {
        try {
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, var1 << (Gaussian.stereo ? 2 : 1)));
            this.line.open();
            this.line.start();
            this.writeOffset2 = -2059411391 * var1;
        } catch (LineUnavailableException var3) {
            if (1 == AbstractCacheEntry.countBits(var1, 2033134264)) {
                this.line = null;
                throw var3;
            } else {
                byte var2 = 46;
                this.open(ConfigDefinition.lookupSlot(var1, var2), (byte) -28);
            }
        }
    }

    @Override
    protected void write()
    {
        int var1 = 256;
        if (Gaussian.stereo) {
            var1 <<= 1;
        }

        // Stereo samples are interleaved in sampleBuffer, so the loop covers 512 ints for 256
        // stereo frames.
        for (int var2 = 0; var2 < var1; ++var2) {
            int var3 = sampleBuffer[var2];
            // clamp the sample to the signed 24-bit range
            if (0 != (8388608 + var3 & -16777216)) {
                var3 = 8388607 ^ var3 >> 31;
            }

            this.buffer[var2 * 2] = (byte) (var3 >> 8);
            this.buffer[1 + var2 * 2] = (byte) (var3 >> 16);
        }

        this.line.write(this.buffer, 0, var1 << 1);
    }

    @Override
    protected int implReadOffset()
    {
        return -441700415 * this.writeOffset2 - (this.line.available() >> (Gaussian.stereo ? 2 : 1));
    }

    @Override
    protected int implPeakBufferSize()
    {
        return -441700415 * this.writeOffset2 - (this.line.available() >> (Gaussian.stereo ? 2 : 1));
    }

    @Override
    public void prepare(int var1) throws LineUnavailableException
    {
        try {
            // Same steps as release, onSkip and onPause: open with var1 frames, and on failure
            // fall back to open.
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, var1 << (Gaussian.stereo ? 2 : 1)));
            this.line.open();
            this.line.start();
            this.writeOffset2 = -2059411391 * var1;
        } catch (LineUnavailableException var3) {
            if (1 == AbstractCacheEntry.countBits(var1, 1658845602)) {
                this.line = null;
                throw var3;
            } else {
                byte var2 = -65;
                this.open(ConfigDefinition.lookupSlot(var1, var2), (byte) -121);
            }
        }
    }

    @Override
    protected void onAfterMix()
    {
        int var1 = 256;
        if (Gaussian.stereo) {
            var1 <<= 1;
        }

        for (int var2 = 0; var2 < var1; ++var2) {
            int var3 = sampleBuffer[var2];
            if (0 != (8388608 + var3 & -16777216)) {
                var3 = 8388607 ^ var3 >> 31;
            }

            this.buffer[var2 * 2] = (byte) (var3 >> 8);
            this.buffer[1 + var2 * 2] = (byte) (var3 >> 16);
        }

        this.line.write(this.buffer, 0, var1 << 1);
    }

    @Override
    protected void onBeforeMix()
    {
        int var1 = 256;
        if (Gaussian.stereo) {
            var1 <<= 1;
        }

        for (int var2 = 0; var2 < var1; ++var2) {
            int var3 = sampleBuffer[var2];
            // ~0xFFFFFF is the same mask as -16777216 in the other write methods.
            if (0 != (8388608 + var3 & ~0xFFFFFF)) {
                var3 = 8388607 ^ var3 >> 31;
            }

            this.buffer[var2 * 2] = (byte) (var3 >> 8);
            this.buffer[1 + var2 * 2] = (byte) (var3 >> 16);
        }

        this.line.write(this.buffer, 0, var1 << 1);
    }

    @Override
    protected void onReset()
    {
        // Closing releases the audio device, and nulling line lets the null checks here and in
        // close(int) skip an already closed line.
        if (null != this.line) {
            this.line.close();
            this.line = null;
        }

    }

    @Override
    protected void onDrain()
    {
        if (null != this.line)
        {
            // Like onReset, this releases the device and leaves line null, so a second call does
            // nothing.
            this.line.close();
            this.line = null;
        }

    }

    @Override
    protected void onSuspend()
    {
        // Unlike close, this keeps the line open and drops only the queued data. It needs a line
        // that is already open.
        this.line.flush();
    }
}
