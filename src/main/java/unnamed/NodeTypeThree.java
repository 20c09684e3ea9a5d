/*
 * Holds a name and a long key read from a PacketBuffer and passes the pair to Context.putName.
 * Each of the five decode methods reads one unsigned byte first. When that byte is not 255, it
 * moves the buffer offset and reads a long key, and a string name always follows. The four commit
 * methods make the same putName call. Static helpers cache frame sets from an archive, send public
 * chat, clamp the music volume and pass a hint position to screen projection.
 */
package unnamed;

public class NodeTypeThree extends SettingBase
{
    /**
     * name and hashKey are filled only by the decode methods. name stays null until a decode runs.
     */
    String name;
    long hashKey;
    final Region owner;
    static final int FLAG_BITS = 32;
    public static final int FLAG_TWO = 2;
    static final int SLOT_LIMIT = 16;
    public static final int LIMIT = 37;

    @Override
    void decode(PacketBuffer buffer)
    {
        // Anything but the 0xFF marker: step back and read the full key
        if (buffer.readUByte(1986945300) != 255)
        {
            buffer.offset -= -1361275855;
            // The long is read only when the byte is not 255, so a 255 record costs one byte plus
            // the string.
            this.hashKey = buffer.readLong(1162464015) * -2724602565940865149L;
        }
        // The name is read in both cases, after any key.
        this.name = buffer.readString((short) 9476);
    }

    @Override
    void apply(Context context, final int i)
    {
        try {
            // hashKey is multiplied by the same constant here as in commitReverse, commitAdd and
            // refresh.
            context.putName(this.hashKey * -8063989231043793109L, this.name, -1532319136);
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gv.ap(" + ')');
        }
    }

    static FrameSet getFrameSet(final int id, final int guard) {
        try {
            // The cache is checked first. On a miss, the frame set is loaded from the archive and
            // cached only if the load returned one, so an id that fails to load goes back to the
            // archive on every call and returns null each time.
            FrameSet frameSet = (FrameSet)Caches.frameSets.get(id);
            if (frameSet != null) {
                // A guard of 103144323 throws on a cache hit or after a successful load, and the
                // error is wrapped below.
                if (guard == 103144323) {
                    throw new IllegalStateException();
                }
                return frameSet;
            }
            frameSet = SoundSystemHolder.loadArchiveEntry(Caches.archiveStore, TextCodec.archive, id, false, (short)141);
            if (null != frameSet) {
                if (guard == 103144323) {
                    throw new IllegalStateException();
                }
                Caches.frameSets.put(frameSet, id);
            }
            return frameSet;
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gv.ax(" + ')');
        }
    }

    @Override
    void decodeAlt(final PacketBuffer packetBuffer) {
        if (packetBuffer.readUByte(2035198332) != 255) {
            packetBuffer.offset -= -1361275855;
            this.hashKey = packetBuffer.readLong(1162464015) * -2724602565940865149L;
        }
        this.name = packetBuffer.readString((short) 3916);
    }

    @Override
    void decodeB(final PacketBuffer packetBuffer) {
        if (packetBuffer.readUByte(1865245705) != 255) {
            packetBuffer.offset -= -1361275855;
            this.hashKey = packetBuffer.readLong(1162464015) * -2724602565940865149L;
        }
        this.name = packetBuffer.readString((short) 16495);
    }

    @Override
    void decodeC(final PacketBuffer packetBuffer) {
        if (packetBuffer.readUByte(2119439641) != 255) {
            packetBuffer.offset -= -1361275855;
            this.hashKey = packetBuffer.readLong(1162464015) * -2724602565940865149L;
        }
        this.name = packetBuffer.readString((short) 9315);
    }

    NodeTypeThree(final Region owner) {
        super();
        // This default stays in hashKey whenever a decode meets the 255 byte.
        this.hashKey = 2724602565940865149L;
        this.owner = owner;
        this.name = null;
    }

    @Override
    void commitReverse(final Context context) {
        context.putName(this.hashKey * -8063989231043793109L, this.name, -988105793);
    }

    @Override
    void commitAdd(final Context context) {
        context.putName(this.hashKey * -8063989231043793109L, this.name, 2134616);
    }

    @Override
    void refresh(final Context context) {
        context.putName(this.hashKey * -8063989231043793109L, this.name, -1252866005);
    }

    @Override
    void load(final PacketBuffer buffer, final int n) {
        try {
            if (buffer.readUByte(1947556082) != 255) {
                // Unlike decode, load throws when n is 200672307 or above and a key follows. The
                // error is wrapped below.
                if (n >= 200672307) {
                    throw new IllegalStateException();
                }
                buffer.offset -= -1361275855;
                this.hashKey = buffer.readLong(1162464015) * -2724602565940865149L;
            }
            this.name = buffer.readString((short) -12048);
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gv.am(" + ')');
        }
    }

    static final void sendMessage(final String s, final int n) {
        try {
            // With no current client state nothing is sent, and n must then equal 1722840458 or
            // the call throws.
            if (null == ClientState2.current) {
                if (n != 1722840458) {
                    throw new IllegalStateException();
                }
                return;
            }
            else {
                // The packet is built with the cipher of client.packetWriter, the same writer that
                // sends it below.
                final OutgoingPacket outgoingPacket = SceneHelper.createOutgoingPacket(PacketConstants.CHAT_PUBLIC, client.packetWriter.cipher, (byte)32);
                // The byte from ByteUtils.measureText for s is written before s itself.
                outgoingPacket.buffer.writeByte(ByteUtils.measureText(s, 1072517762), -202644955);
                outgoingPacket.buffer.writeString(s, 1893748087);
                client.packetWriter.send(outgoingPacket, 1359022845);
            }
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gv.ou(" + ')');
        }
    }

    static final void setVolumeLevel(final int n, final int guard) {
        try {
            // The volume is clamped to 0..127: -5 becomes 0, 200 becomes 127 and 64 stays 64.
            final int min = Math.min(Math.max(n, 0), 127);
            ScriptOpcodes.settings.setMusicVolume(min, -1717905485);
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gv.nd(" + ')');
        }
    }

    static final void resetPaintState(final int first, final int second, final int third, final int fourth, final byte guard) {
        try {
            TextLayout.updateHoverState((byte)63);
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gv.kf(" + ')');
        }
    }

    static final void projectActor(final HintRenderer hintRenderer, final int height, final int guard) {
        try {
            // A null hintRenderer throws NullPointerException here, which is wrapped below.
            FriendSystem.projectToScreen(hintRenderer.x * 1981894979, hintRenderer.y * -553869971, height, 2014345687);
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gv.kx(" + ')');
        }
    }
}
