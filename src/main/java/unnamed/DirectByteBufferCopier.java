/*
 * Keeps a byte array in an off-heap direct ByteBuffer. Each store method allocates a new direct
 * buffer exactly the input's length and copies the bytes in, so appendBytes replaces earlier
 * contents just as writeBytes does. Each read method copies the whole capacity back into a fresh
 * heap array. Reading before any store dereferences a null buffer and fails.
 */
package unnamed;

import java.nio.ByteBuffer;

import net.runelite.rs.api.RSDirectByteArrayCopier;

public class DirectByteBufferCopier extends ByteArrayWrapper implements RSDirectByteArrayCopier {
    static Archive2 sharedPool;
    /**
     * Capacity always equals the length of the last stored array, which is how reads know how many
     * bytes to return.
     */
    ByteBuffer buffer;

    @Override
    void decodeInto(byte[] bytes, int guard) {
        try {
            this.buffer = ByteBuffer.allocateDirect(bytes.length);
            this.buffer.position(0);
            this.buffer.put(bytes);
        } catch (RuntimeException e) {
            // Failures are rethrown through wrapError with a fixed tag string for this method.
            throw RenderOrderComparator.wrapError(e, "nt.aj(" + ')');
        }
    }

    @Override
    byte[] getBytesSlice(int guard) {
        try {
            byte[] bytes = new byte[this.buffer.capacity()];
            // Rewinding is required because put left the position at the end; a get from there
            // would throw BufferUnderflowException for any non-empty array.
            this.buffer.position(0);
            this.buffer.get(bytes);
            return bytes;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "nt.af(" + ')');
        }
    }

    @Override
    void storeBytes(byte[] bytes) {
        this.buffer = ByteBuffer.allocateDirect(bytes.length);
        this.buffer.position(0);
        this.buffer.put(bytes);
    }

    @Override
    byte[] getBytesInternal() {
        byte[] bytes = new byte[this.buffer.capacity()];
        this.buffer.position(0);
        this.buffer.get(bytes);
        return bytes;
    }

    @Override
    void setBytesInternal(byte[] bytes) {
        this.buffer = ByteBuffer.allocateDirect(bytes.length);
        this.buffer.position(0);
        this.buffer.put(bytes);
    }

    DirectByteBufferCopier() {
    }

    @Override
    byte[] getBytes() {
        byte[] bytes = new byte[this.buffer.capacity()];
        this.buffer.position(0);
        this.buffer.get(bytes);
        return bytes;
    }

    @Override
    void writeBytes(byte[] bytes) {
        this.buffer = ByteBuffer.allocateDirect(bytes.length);
        this.buffer.position(0);
        this.buffer.put(bytes);
    }

    @Override
    void appendBytes(byte[] bytes) {
        this.buffer = ByteBuffer.allocateDirect(bytes.length);
        this.buffer.position(0);
        this.buffer.put(bytes);
    }

    @Override
    void replaceBytes(byte[] bytes) {
        this.buffer = ByteBuffer.allocateDirect(bytes.length);
        this.buffer.position(0);
        this.buffer.put(bytes);
    }
}
