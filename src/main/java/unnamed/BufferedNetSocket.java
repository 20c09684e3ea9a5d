/*
 * Wraps a connected TCP socket so that reads come from a ThreadedStreamBuffer fed by a background
 * thread, and writes go to a RingBufferSink on the socket's output stream. The read-side overrides
 * copy out of or query that buffer without blocking, and the write-side overrides all forward to
 * writer.writeChecked. Every close path (onRelease, onShutdown, onTimeout, onError, onDispose,
 * finalize) goes through closeInternal, and flushOutput runs the same sequence: finish the writer,
 * close the socket, then stop the reader thread.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import net.runelite.rs.api.RSBufferedNetSocket;

public class BufferedNetSocket extends BufferedSocket implements RSBufferedNetSocket {

	/**
	 * Input side. Its worker thread starts reading from the socket as soon as the constructor
	 * builds it.
	 */
	ThreadedStreamBuffer buffer;
	Socket socket;
	/**
	 * Output side that every write override forwards to.
	 */
	RingBufferSink writer;

	@Override
	public int readByteTimed(int timeoutMs) throws IOException {
		try {
			return this.buffer.getAvailable((byte) 2);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rv.af(" + ')');
		}
	}

	@Override
	public boolean checkAvailable(int count, int check) throws IOException {
		try {
			return this.buffer.hasAvailableChecked(count, 236220590);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rv.ap(" + ')');
		}
	}

	@Override
	public boolean isReadable(int bytes) throws IOException {
		return this.buffer.hasAvailableChecked(bytes, 13925156);
	}

	@Override
	public int readIntTimed(int timeoutMs) throws IOException {
		try {
			return this.buffer.readUnsignedByte(-1073888598);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rv.aj(" + ')');
		}
	}

	@Override
	public void writeBytesFully(byte[] bytes, int offset, int length) throws IOException {
		this.writer.writeChecked(bytes, offset, length, (byte) 1);
	}

	@Override
	public void writeInternal(byte[] bytes, int offset, int length, int check) throws IOException {
		try {
			this.writer.writeChecked(bytes, offset, length, (byte) 1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rv.ar(" + ')');
		}
	}

	/**
	 * The order matters. Closing the socket makes the reader thread's blocked read on the socket
	 * stream throw, which records an error and ends its loop; only then can buffer.shutdown's join
	 * return. An IOException from close is ignored so the shutdown still runs.
	 */
	@Override
	public void closeInternal(int check) {
		try {
			this.writer.awaitThread((byte) -24);

			try {
				this.socket.close();
			} catch (IOException ignored) {
				;
			}

			this.buffer.shutdown((byte) -12);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rv.ag(" + ')');
		}
	}

	protected void onRelease() {
		this.closeInternal(-1335865726);
	}

	protected void onShutdown() {
		this.closeInternal(-91019724);
	}

	/**
	 * Copies at most length buffered bytes and returns how many, possibly 0, without waiting for
	 * the network.
	 */
	@Override
	public int readAvailable(byte[] bytes, int offset, int length) throws IOException {
		return this.buffer.drainTo(bytes, offset, length, (byte) -27);
	}

	protected void onTimeout() {
		this.closeInternal(-1145408813);
	}

	protected void onError() {
		this.closeInternal(-2125760270);
	}

	@Override
	public int getBufferedCount() throws IOException {
		return this.buffer.getAvailable((byte) 2);
	}

	@Override
	public boolean isWritable(int bytes) throws IOException {
		return this.buffer.hasAvailableChecked(bytes, -467476378);
	}

	/**
	 * A 30000 ms SO_TIMEOUT makes the worker's read fail with a SocketTimeoutException after 30
	 * seconds without data, and the buffer stores it as its error. TCP_NODELAY sends small writes
	 * immediately, and both kernel buffers are set to 65536 bytes. The reader buffer is created
	 * after the socket options are set because its thread starts reading right away.
	 */
	BufferedNetSocket(Socket socket, int readSize, int writeSize) throws IOException {
		this.socket = socket;
		this.socket.setSoTimeout(30000);
		this.socket.setTcpNoDelay(true);
		this.socket.setReceiveBufferSize(65536);
		this.socket.setSendBufferSize(65536);
		this.buffer = new ThreadedStreamBuffer(this.socket.getInputStream(), readSize);
		this.writer = new RingBufferSink(this.socket.getOutputStream(), writeSize);
	}

	@Override
	public int bytesAvailable() throws IOException {
		return this.buffer.getAvailable((byte) 2);
	}

	@Override
	public int readByte() throws IOException {
		return this.buffer.getAvailable((byte) 2);
	}

	protected void onDispose() {
		this.closeInternal(-3657652);
	}

	@Override
	public int readBytes(byte[] bytes, int offset, int length) throws IOException {
		return this.buffer.drainTo(bytes, offset, length, (byte) -107);
	}

	@Override
	protected void finalize() {
		try {
			this.closeInternal(548982249);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rv.finalize(" + ')');
		}
	}

	@Override
	public void writeBuffer(byte[] buffer, int offset, int length) throws IOException {
		this.writer.writeChecked(buffer, offset, length, (byte) 1);
	}

	/**
	 * The tag -107 is below 14, so it passes drainTo's check, and any RuntimeException is rethrown
	 * through ExceptionWrapper.
	 */
	@Override
	public int readInternal(byte[] buffer, int offset, int length, int flags) throws IOException {
		try {
			return this.buffer.drainTo(buffer, offset, length, (byte) -107);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rv.aq(" + ')');
		}
	}

	/**
	 * Performs the same close sequence as closeInternal, but without wrapping runtime exceptions.
	 */
	@Override
	public void flushOutput() {
		this.writer.awaitThread((byte) -66);

		try {
			this.socket.close();
		} catch (IOException ignored) {
			;
		}

		this.buffer.shutdown((byte) -112);
	}

	public Socket getSocket() {
		return socket;
	}

}
