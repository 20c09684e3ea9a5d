/*
 * Wraps a RandomAccessFile with a size cap and tracks how far reads and writes have moved through
 * it. The constructor opens the file, deleting it first if it is already longer than the cap.
 * Writes check each request against the cap, while reads and seeks advance or reset the tracked
 * position. The close methods release the handle once, and finalization closes a file left open.
 * position matches the RandomAccessFile pointer only while every move goes through these methods.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.rs.api.RSAccessFile;

public final class AccessFile implements RSAccessFile {

	// maxLength and position are stored scrambled by constant multipliers
	final long maxLength;
	/**
	 * Set to null by the close methods; every close and release path checks it, so a second close
	 * does nothing.
	 */
	RandomAccessFile file;
	long position;

	public final long fileLength() throws IOException {
		return file.length();
	}

	public final void closeFile() throws IOException {
		closeWithSync(false, 535484431);
	}

	/**
	 * Writes only when length plus the value getPosition reports stays within getLength. For
	 * example, with a cap of 100 and position 95, a 10-byte write fails because 105 > 100. One
	 * byte is then written at offset 100 and EOFException is thrown, leaving the file 101 bytes
	 * long.
	 */
	public final void writeBytes(byte[] bytes, int offset, int length, int unusedParam) throws IOException {
		try {
			if (length + 7073156891018244931L * position > 7980508222977008519L * maxLength) {
				// One specific value of unusedParam raises IllegalStateException instead of taking
				// either path.
				if (unusedParam == -1301267571) {
					throw new IllegalStateException();
				} else {
					file.seek(maxLength * 7980508222977008519L);
					file.write(1);
					throw new EOFException();
				}
			} else {
				file.write(bytes, offset, length);
				// Multiplication distributes over addition in long arithmetic, so adding the
				// scaled length gives the same stored value as scaling the new total.
				position += length * 3183518206619480427L;
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ExceptionWrapper.wrapError with a fixed tag
			// for this method.
			throw ExceptionWrapper.wrapError(e, "tt.ap()");
		}
	}

	/**
	 * Prints an empty line and then closes the file if it is still open; finalize and the other
	 * release methods share this body.
	 */
	protected void releaseOnFinalize() throws Throwable {
		if (null != file) {
			System.out.println("");
			closeQuietly((byte) -92);
		}
	}

	/**
	 * A maxSize of -1 means no cap and is turned into Long.MAX_VALUE before the length check.
	 */
	public AccessFile(File file, String mode, long maxSize) throws IOException {
		if (maxSize == -1L) {
			maxSize = Long.MAX_VALUE;
		}
		// A file already longer than the cap is deleted before opening, so its old contents are
		// not kept.
		if (file.length() > maxSize) {
			file.delete();
		}
		this.file = new RandomAccessFile(file, mode);
		this.maxLength = -2985813086805724617L * maxSize;
		this.position = 0L;
		// Reads the first byte and, unless the mode is "r", writes the same byte back at offset 0,
		// so the contents stay unchanged; an empty file, where read returns -1, is left alone.
		int firstByte = this.file.read();
		if (-1 != firstByte && !mode.equals("r")) {
			this.file.seek(0L);
			this.file.write(firstByte);
		}
		// Both branches leave the pointer at 0, which matches the position of zero set above.
		this.file.seek(0L);
	}

	public final long getFileLength(byte unusedParam) throws IOException {
		try {
			return file.length();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tt.aq()");
		}
	}

	/**
	 * RandomAccessFile.read returns -1 at end of file and 0 for a zero-length request; only
	 * positive counts advance position, and -1 is passed straight back to the caller.
	 */
	public final int readBytes(byte[] bytes, int offset, int length, int unusedParam) throws IOException {
		try {
			int read = file.read(bytes, offset, length);
			if (read > 0) {
				if (unusedParam == 526966569) {
					throw new IllegalStateException();
				} else {
					position += read * 3183518206619480427L;
				}
			}
			return read;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tt.ar()");
		}
	}

	/**
	 * Passes a value that closeWithSync does not reject, so an open file is closed without
	 * syncing.
	 */
	public final void closeQuietly(byte unusedParam) throws IOException {
		try {
			closeWithSync(false, 1683019006);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tt.af()");
		}
	}

	protected void releaseOnFinalizeAlt() throws Throwable {
		if (null != file) {
			System.out.println("");
			closeQuietly((byte) -71);
		}
	}

	protected void releaseOnFinalizeB() throws Throwable {
		if (null != file) {
			System.out.println("");
			closeQuietly((byte) -84);
		}
	}

	/**
	 * Same cap check and overflow byte as writeBytes, without the parameter check or error
	 * wrapping.
	 */
	public final void writeBytesAlt(byte[] bytes, int offset, int length) throws IOException {
		if (length + 7073156891018244931L * position > 7980508222977008519L * maxLength) {
			file.seek(maxLength * 7980508222977008519L);
			file.write(1);
			throw new EOFException();
		} else {
			file.write(bytes, offset, length);
			position += length * 3183518206619480427L;
		}
	}

	/**
	 * Last chance to release the handle when no close method ran; a null file means it was already
	 * closed, and the close is skipped.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if (null != file) {
				System.out.println("");
				closeQuietly((byte) -46);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tt.finalize()");
		}
	}

	protected void releaseOnFinalizeC() throws Throwable {
		if (null != file) {
			System.out.println("");
			closeQuietly((byte) -12);
		}
	}

	/**
	 * Moves the file pointer and resets the tracked position to match it, so later reads and
	 * writes count from the new offset.
	 */
	final void seekAndSetPosition(long pos) throws IOException {
		file.seek(pos);
		position = pos * 3183518206619480427L;
	}

	final void seekAndSetPositionAlt(long pos) throws IOException {
		file.seek(pos);
		position = pos * 3183518206619480427L;
	}

	final void seekAndSetPositionB(long pos) throws IOException {
		file.seek(pos);
		position = pos * 3183518206619480427L;
	}

	public final void writeBytesB(byte[] bytes, int offset, int length) throws IOException {
		if (length + 7073156891018244931L * position > 7980508222977008519L * maxLength) {
			file.seek(maxLength * 7980508222977008519L);
			file.write(1);
			throw new EOFException();
		} else {
			file.write(bytes, offset, length);
			position += length * 3183518206619480427L;
		}
	}

	public final long getFileLengthAlt() throws IOException {
		return file.length();
	}

	/**
	 * With sync set, buffered data is forced to the device before closing; a SyncFailedException
	 * is swallowed so the close still happens. Nulling file afterwards makes repeat calls and
	 * finalization do nothing.
	 */
	public final void closeWithSync(boolean sync, int unusedParam) throws IOException {
		try {
			if (file != null) {
				if (unusedParam == -570251278) {
					throw new IllegalStateException();
				} else {
					if (sync) {
						if (unusedParam == -570251278) {
							throw new IllegalStateException();
						} else {
							try {
								file.getFD().sync();
							} catch (SyncFailedException e) {
								;
							}
						}
					}
					file.close();
					file = null;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tt.aj()");
		}
	}

	public final void closeFileAlt() throws IOException {
		closeWithSync(false, -158694990);
	}

	protected void releaseOnFinalizeD() throws Throwable {
		if (null != file) {
			System.out.println("");
			closeQuietly((byte) -11);
		}
	}

	public final void closeFileB() throws IOException {
		closeWithSync(false, -1102528009);
	}

	/**
	 * Same close as closeWithSync, without the parameter check or error wrapping.
	 */
	public final void closeSynced(boolean sync) throws IOException {
		if (file != null) {
			if (sync) {
				try {
					file.getFD().sync();
				} catch (SyncFailedException e) {
					;
				}
			}
			file.close();
			file = null;
		}
	}

	public final void closeSyncedAlt(boolean sync) throws IOException {
		if (file != null) {
			if (sync) {
				try {
					file.getFD().sync();
				} catch (SyncFailedException e) {
					;
				}
			}
			file.close();
			file = null;
		}
	}

	public final void closeSyncedB(boolean sync) throws IOException {
		if (file != null) {
			if (sync) {
				try {
					file.getFD().sync();
				} catch (SyncFailedException e) {
					;
				}
			}
			file.close();
			file = null;
		}
	}

	public final long getFileLengthB() throws IOException {
		return file.length();
	}

	public final void writeBytesC(byte[] bytes, int offset, int length) throws IOException {
		if (length + 7073156891018244931L * position > 7980508222977008519L * maxLength) {
			file.seek(maxLength * 7980508222977008519L);
			file.write(1);
			throw new EOFException();
		} else {
			file.write(bytes, offset, length);
			position += length * 3183518206619480427L;
		}
	}

	public final long getFileLengthC() throws IOException {
		return file.length();
	}

	/**
	 * Same seek as seekAndSetPosition, but runtime errors are wrapped with this method's tag.
	 */
	final void seekChecked(long pos) throws IOException {
		try {
			file.seek(pos);
			position = pos * 3183518206619480427L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tt.am()");
		}
	}

	public final int readBytesAlt(byte[] bytes, int offset, int length) throws IOException {
		int read = file.read(bytes, offset, length);
		if (read > 0) {
			position += read * 3183518206619480427L;
		}
		return read;
	}

	/**
	 * Exposes the raw handle; seeking, reading or writing through it moves the pointer without
	 * updating position.
	 */
	public RandomAccessFile getFile() {
		return file;
	}

	/**
	 * Returns the cap in plain form using the same multiplier as the write checks.
	 */
	public long getLength() {
		return maxLength * 7980508222977008519L;
	}

	/**
	 * Returns the tracked offset using the same multiplier as the write checks.
	 */
	public long getPosition() {
		return position * 7073156891018244931L;
	}
}
