package unnamed;

import java.io.IOException;
import java.net.Socket;

import net.runelite.rs.api.RSAbstractSocket;

/**
 * Defines the socket contract the client reads and writes through, with buffered reads, writes,
 * availability checks and closing left to subclasses. The four static factories are
 * interchangeable, and each passes the socket and both int arguments unchanged to a new
 * BufferedNetSocket. The RSAbstractSocket methods at the end route interface calls to the abstract
 * internal methods with fixed guard values, and checked IOExceptions pass through them unwrapped.
 */
public abstract class BufferedSocket implements RSAbstractSocket {

	public abstract void writeBuffer(byte[] buffer, int offset, int length) throws IOException;

	public abstract boolean checkAvailable(int length, int guard) throws IOException;

	public abstract int readByteTimed(int guard) throws IOException;

	public static BufferedSocket wrapSocket(Socket socket, int first, int second) throws IOException {
		return new BufferedNetSocket(socket, first, second);
	}

	BufferedSocket() {
	}

	public abstract void writeInternal(byte[] buffer, int offset, int length, int guard) throws IOException;

	public abstract void closeInternal(int guard);

	public abstract int bytesAvailable() throws IOException;

	public static BufferedSocket wrapSocketBuffered(Socket socket, int first, int second) throws IOException {
		return new BufferedNetSocket(socket, first, second);
	}

	public static BufferedSocket wrapSocketNoDelay(Socket socket, int first, int second) throws IOException {
		return new BufferedNetSocket(socket, first, second);
	}

	public abstract int readInternal(byte[] buffer, int offset, int length, int guard) throws IOException;

	public static BufferedSocket wrapSocketPooled(Socket socket, int first, int second) throws IOException {
		return new BufferedNetSocket(socket, first, second);
	}

	public abstract boolean isReadable(int guard) throws IOException;

	public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract int readByte() throws IOException;

	public abstract int readIntTimed(int guard) throws IOException;

	public abstract boolean isWritable(int guard) throws IOException;

	public abstract void writeBytesFully(byte[] buffer, int offset, int length) throws IOException;

	public abstract int readAvailable(byte[] buffer, int offset, int length) throws IOException;

	public abstract int getBufferedCount() throws IOException;

	public abstract void flushOutput();

	public static void setCallback(Archive callback, byte guard) {
		try {
			// Stores the archive in a static field shared by all callers, so a later call replaces
			// an earlier one.
			SocketCallbackHolder.archive = callback;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "ri.am(" + ')');
		}
	}

	static void flagReconnect(byte guard) {
		try {
			// Sets the ready flag only when the read-back camera mode equals 1 and never clears it
			// here.
			if(1 == client.cameraMode * -118125651) {
				client.connectionReady = true;
			}

		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "ri.pk(" + ')');
		}
	}

	@Override
	public boolean isAvailable(int length) {
		try {
			return this.checkAvailable(length, 459793604);
		} catch (Throwable thrown) {
			// The original IOException reaches interface callers with its own type, although these
			// methods declare no exceptions.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		try {
			return this.readInternal(buffer, offset, length, 2051272963);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int length) {
		try {
			this.writeInternal(buffer, offset, length, -1202397561);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void close() {
		// closeInternal declares no checked exception, so close needs no rethrow wrapper.
		this.closeInternal(548982249);
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// T is inferred as RuntimeException at each call site, so nothing has to be declared; the
		// method never returns, and its return type only lets callers write throw to end the
		// branch.
		throw (T)t;
	}
}
