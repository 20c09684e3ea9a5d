/*
 * Caches a random-access file behind two byte arrays: mainBuffer holds a window read from the
 * store starting at mainStart, and auxBuffer collects writes that belong at auxStart until they
 * are flushed. Reads are served from the pending writes if they cover the whole request. Otherwise
 * reads use the read window, then the store or a refilled window, and finally copy any overlapping
 * pending bytes over the result. Writes grow length and flush auxBuffer when the new position does
 * not touch the pending range. They then either buffer the bytes or write large blocks straight to
 * the store, patching mainBuffer so cached reads stay current. syncPosition tracks the store's own
 * file pointer, so most paths seek only when it differs from the offset they need; a static helper
 * also queues a projectile object on the client.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSBufferedFile;

/**
 * File wrapper with a read-ahead buffer (mainBuffer) and a write-behind buffer (auxBuffer).
 * Numeric fields are kept multiplied by constants and decoded at each use.
 */
public class BufferedFile implements RSBufferedFile {

	/**
	 * Cap on the length passed to one readBytes call while filling mainBuffer; a larger buffer is
	 * filled over several calls.
	 */
	static final int MAX_READ_CHUNK = 200000000;

	/**
	 * Underlying file; every seek, read and write on disk goes through it, and syncPosition
	 * mirrors its pointer.
	 */
	AccessFile store;

	/**
	 * Read window: its first mainFill bytes hold the file contents from mainStart onward, so
	 * mainBuffer[k] stands for offset mainStart + k.
	 */
	byte[] mainBuffer;

	/**
	 * Pending writes: its first bufferCount bytes belong at file offset auxStart and reach the
	 * store only when flushAux or flushAuxDirect runs.
	 */
	byte[] auxBuffer;

	/**
	 * File offset of mainBuffer[0]; replaced by the first refill of the window.
	 */
	long mainStart = -5872630631218232431L;

	/**
	 * File offset of auxBuffer[0]; every check in this class treats a decoded value of -1 as no
	 * pending writes.
	 */
	long auxStart;

	/**
	 * Logical cursor for the next read or write; it moves independently of the store's pointer.
	 */
	long position;

	/**
	 * Logical file length, including bytes still held in auxBuffer; writes only ever raise it.
	 */
	long length;

	/**
	 * Highest offset the store has been written up to, starting at the store's length when
	 * constructed.
	 */
	long peakLength;

	/**
	 * Offset the store's pointer is believed to be at; advanced after every store read or write so
	 * needless seeks can be skipped.
	 */
	long syncPosition;

	/**
	 * Number of valid bytes in mainBuffer; less than its length when the file ended during the
	 * refill.
	 */
	int mainFill;

	/**
	 * Bytes of auxBuffer in use from index 0; raised only when a write ends past it, so
	 * overwriting inside the range keeps it unchanged.
	 */
	int bufferCount;

	/**
	 * Refills the read window from position, seeking only if syncPosition differs. It loops
	 * because readBytes may return fewer bytes than asked, and stops when it returns -1. For
	 * example, a 5000-byte buffer with 3000 bytes left in the file ends with mainFill 3000.
	 */
	void fillMain() throws IOException {
		this.mainFill = 0;
		if ((this.syncPosition * -4960639015589933655L) != (this.position * -2653529926966607603L)) {
			this.store.seekChecked(this.position * -2653529926966607603L);
			this.syncPosition = this.position * -309212612704448827L;
		}
		// mainStart is set before reading so that each byte read lands at the index matching its
		// file offset.
		this.mainStart = this.position * 2662186840807243939L;
		while ((-406150981 * this.mainFill) < this.mainBuffer.length) {
			final int remaining = this.mainBuffer.length - -406150981 * this.mainFill;
			// The chunk never exceeds MAX_READ_CHUNK or the space left in mainBuffer.
			final int chunk = remaining > MAX_READ_CHUNK ? MAX_READ_CHUNK : remaining;
			final int read = this.store.readBytes(this.mainBuffer, -406150981 * this.mainFill, chunk, 784963580);
			if (-1 == read) {
				break;
			}
			// syncPosition moves by the bytes actually read, keeping it equal to the store's
			// pointer without asking the store.
			this.syncPosition += -4283588176185301351L * read;
			this.mainFill += read * -337206157;
		}
	}

	/**
	 * Writes the pending auxBuffer bytes to the store at auxStart and raises peakLength if the
	 * write went past it. It then copies the part of the flushed range that lies inside the read
	 * window into mainBuffer, so cached reads do not return the older file contents. It does
	 * nothing when no write is pending. Every caller in this class passes a nonzero i, so the i ==
	 * 0 branches do not run from them.
	 */
	void flushAux(byte i) throws IOException {
		try {
			if (-1L != -964666769375038503L * this.auxStart) {
				if (i == 0) throw new IllegalStateException();
				// Seeks only when the store's pointer is not already at auxStart.
				if (this.syncPosition * -4960639015589933655L != this.auxStart * -964666769375038503L) {
					if (i == 0) throw new IllegalStateException();
					this.store.seekChecked(-964666769375038503L * this.auxStart);
					this.syncPosition = this.auxStart * 8127603092000682673L;
				}
				this.store.writeBytes(this.auxBuffer, 0, 958911213 * this.bufferCount, -1845016210);
				this.syncPosition += this.bufferCount * 4166889582581546405L;
				// peakLength records the furthest offset written so far.
				if ((this.syncPosition * -4960639015589933655L) > (-9033013771531036075L * this.peakLength)) this.peakLength = this.syncPosition * 3100618590508851717L;
				long overlapStart = -1L;
				long overlapEnd = -1L;
				// The overlap starts at auxStart if that lies inside [mainStart, mainStart +
				// mainFill), otherwise at mainStart if that lies inside [auxStart, auxStart +
				// bufferCount); in any other case overlapStart stays -1.
				findStart: {
					if (this.auxStart * -964666769375038503L >= this.mainStart * -8005799789559438705L) {
						if (i == 0) throw new IllegalStateException();
						if (this.auxStart * -964666769375038503L < (((this.mainFill * -406150981)) + (-8005799789559438705L * this.mainStart))) {
							overlapStart = -964666769375038503L * this.auxStart;
							break findStart;
						}
					}
					if ((-8005799789559438705L * this.mainStart) >= (this.auxStart * -964666769375038503L)) {
						if (i == 0) return;
						if ((-8005799789559438705L * this.mainStart) < (this.auxStart * -964666769375038503L + 958911213 * this.bufferCount))
							overlapStart = -8005799789559438705L * this.mainStart;
					}
				}
				// The overlap ends at the aux end if that lies in (mainStart, main end], otherwise
				// at the main end if that lies in (auxStart, aux end]; in any other case
				// overlapEnd stays -1.
				findEnd: {
					if (((958911213 * this.bufferCount) + (this.auxStart * -964666769375038503L)) > (this.mainStart * -8005799789559438705L)) {
						if (i == 0) return;
						if ((this.auxStart * -964666769375038503L + 958911213 * this.bufferCount) <= (((this.mainFill * -406150981)) + (-8005799789559438705L
								* this.mainStart))) {
							if (i == 0) return;
							overlapEnd = (958911213 * this.bufferCount + this.auxStart * -964666769375038503L);
							break findEnd;
						}
					}
					if (((this.mainFill * -406150981) + (-8005799789559438705L * this.mainStart)) > (this.auxStart * -964666769375038503L)) {
						if (i == 0) throw new IllegalStateException();
						if (((this.mainFill * -406150981)) + (-8005799789559438705L * this.mainStart) <= (-964666769375038503L * this.auxStart
								+ 958911213 * this.bufferCount)) {
							if (i == 0) return;
							overlapEnd = ((this.mainFill * -406150981) + (-8005799789559438705L * this.mainStart));
						}
					}
				}
				// Example: aux range 100..150 and read window 120..200 give overlap 120..150, so
				// 30 bytes are copied from auxBuffer[20] to mainBuffer[0]; disjoint ranges leave
				// overlapStart at -1 and nothing is copied.
				if (overlapStart > -1L) {
					if (i == 0) throw new IllegalStateException();
					if (overlapEnd > overlapStart) {
						if (i == 0) throw new IllegalStateException();
						final int auxOffset = (int) (overlapStart - this.auxStart * -964666769375038503L);
						final int mainOffset = (int) (overlapStart - this.mainStart * -8005799789559438705L);
						final int copyLength = (int) (overlapEnd - overlapStart);
						System.arraycopy(this.auxBuffer, auxOffset, this.mainBuffer, mainOffset, copyLength);
					}
				}
				// Empties the pending range; the constructor stores the same constant in auxStart.
				this.auxStart = -1805353303587183721L;
				this.bufferCount = 0;
			}
		} catch (RuntimeException runtimeexception) {
			// RuntimeExceptions are rethrown through ExceptionWrapper.wrapError with a short tag
			// string; IOExceptions pass through unchanged.
			throw ExceptionWrapper.wrapError(runtimeexception, "te.ao(" + ')');
		}
	}

	/**
	 * Only moves the logical position, and rejects a negative target with an IOException; the
	 * store is not touched until the next read or write.
	 */
	public void seek(long l) throws IOException {
		try {
			if (l < 0L) throw new IOException("");
			this.position = l * -960637038626327099L;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "te.ap(" + ')');
		}
	}

	/**
	 * Returns the logical length, which already counts buffered writes not yet flushed.
	 */
	public long getLength(byte i) {
		try {
			return this.length * -3170888771294590305L;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "te.af(" + ')');
		}
	}

	public void readArray(byte[] dest, byte i) throws IOException {
		try {
			this.readRange(dest, 0, dest.length, -1938697022);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "te.aj(" + ')');
		}
	}

	/**
	 * Fills dest[offset, offset + count) from position and advances position by every byte
	 * delivered, throwing EOFException if any remain unfilled. Sources are tried in order:
	 * auxBuffer alone when it covers the whole request, then the read window, then the store for
	 * the rest. Last, pending writes overlapping the request are copied over the result, since
	 * they are newer than what the file holds. The callers shown pass guard values below
	 * 186201897.
	 */
	public void readRange(byte[] dest, int offset, int count, int guard) throws IOException {
		try {
			try {
				// The exception carries how far the request runs past the end of dest.
				if (count + offset > dest.length) {
					if (guard >= 186201897) throw new IllegalStateException();
					throw new ArrayIndexOutOfBoundsException(count + offset - dest.length);
				}
				// Fast path: the whole request lies inside the pending writes, so the store and
				// read window are not consulted.
				if ((-964666769375038503L * this.auxStart != -1L) && (this.position * -2653529926966607603L) >= this.auxStart * -964666769375038503L) {
					if (guard >= 186201897) throw new IllegalStateException();
					if (((this.position * -2653529926966607603L) + count) <= (958911213 * this.bufferCount
							+ this.auxStart * -964666769375038503L)) {
						if (guard >= 186201897) throw new IllegalStateException();
						System.arraycopy(this.auxBuffer, (int) ((this.position * -2653529926966607603L) - this.auxStart * -964666769375038503L), dest, offset, count);
						this.position += count * -960637038626327099L;
						return;
					}
				}
				// The original start, destination offset and count are kept so the pending-write
				// overlay can later be placed at the right index in dest.
				long start = this.position * -2653529926966607603L;
				int startOffset = offset;
				int requested = count;
				// Example: mainStart 1000, mainFill 500, position 1200 and count 100 give 300
				// available bytes, capped to 100, copied from mainBuffer[200].
				if ((this.position * -2653529926966607603L) >= this.mainStart * -8005799789559438705L
						&& (this.position * -2653529926966607603L) < ((this.mainFill * -406150981) + (-8005799789559438705L * this.mainStart))) {
					if (guard >= 186201897) return;
					int fromMain = (int) ((this.mainFill * -406150981)
							- ((this.position * -2653529926966607603L) - -8005799789559438705L * this.mainStart));
					if (fromMain > count) {
						if (guard >= 186201897) throw new IllegalStateException();
						fromMain = count;
					}
					System.arraycopy(this.mainBuffer, (int) ((this.position * -2653529926966607603L) - -8005799789559438705L * this.mainStart), dest, offset, fromMain);
					this.position += fromMain * -960637038626327099L;
					offset += fromMain;
					count -= fromMain;
				}
				// A remainder larger than the whole read window skips the window: it seeks
				// unconditionally and reads straight into dest, leaving mainBuffer unchanged.
				if (count > this.mainBuffer.length) {
					if (guard >= 186201897) return;
					this.store.seekChecked(this.position * -2653529926966607603L);
					this.syncPosition = this.position * -309212612704448827L;
					while (count > 0) {
						if (guard >= 186201897) throw new IllegalStateException();
						int read = this.store.readBytes(dest, offset, count, 115906984);
						// At end of file the loop stops with count still positive, which later
						// raises EOFException unless pending writes cover the rest.
						if (read == -1) {
							if (guard >= 186201897) throw new IllegalStateException();
							break;
						}
						this.syncPosition += read * -4283588176185301351L;
						this.position += -960637038626327099L * read;
						offset += read;
						count -= read;
					}
				} else if (count > 0) {
					if (guard >= 186201897) throw new IllegalStateException();
					this.loadMain(-788642153);
					int fromMain = count;
					if (fromMain > this.mainFill * -406150981) {
						if (guard >= 186201897) throw new IllegalStateException();
						fromMain = this.mainFill * -406150981;
					}
					System.arraycopy(this.mainBuffer, 0, dest, offset, fromMain);
					offset += fromMain;
					count -= fromMain;
					this.position += fromMain * -960637038626327099L;
				}
				// Pending writes may hold bytes past the end of the file or newer than the file,
				// so they are laid over whatever the earlier steps produced.
				if (-964666769375038503L * this.auxStart != -1L) {
					if (guard >= 186201897) throw new IllegalStateException();
					if ((this.auxStart * -964666769375038503L) > (this.position * -2653529926966607603L)) {
						if (guard >= 186201897) throw new IllegalStateException();
						// Example: position 900, auxStart 950 and count 80 give end = offset + 50,
						// so 50 zero bytes are written and position reaches 950.
						if (count > 0) {
							// bytes before the pending write area are read as zeros
							int end = (offset
									+ (int) ((-964666769375038503L * this.auxStart) - (this.position * -2653529926966607603L)));
							if (end > offset + count) {
								if (guard >= 186201897) throw new IllegalStateException();
								end = offset + count;
							}
							while (offset < end) {
								dest[offset ++] = (byte) 0;
								count--;
								this.position += -960637038626327099L;
							}
						}
					}
					// The overlap of the request [start, start + requested) with the pending range
					// is found with the same rule flushAux uses for the read window.
					long overlapStart = -1L;
					long overlapEnd = -1L;
					findStart: {
						if (this.auxStart * -964666769375038503L >= start) {
							if (guard >= 186201897) throw new IllegalStateException();
							if (this.auxStart * -964666769375038503L < start + requested) {
								overlapStart = this.auxStart * -964666769375038503L;
								break findStart;
							}
						}
						if (start >= this.auxStart * -964666769375038503L) {
							if (guard >= 186201897) return;
							if (start < ((bufferCount * 958911213) + (this.auxStart * -964666769375038503L))) {
								if (guard >= 186201897) return;
								overlapStart = start;
							}
						}
					}
					findEnd: {
						if ((bufferCount * 958911213 + this.auxStart * -964666769375038503L) > start) {
							if (guard >= 186201897) throw new IllegalStateException();
							if ((958911213 * bufferCount + this.auxStart * -964666769375038503L) <= requested + start) {
								if (guard >= 186201897) throw new IllegalStateException();
								overlapEnd = bufferCount * 958911213 + this.auxStart * -964666769375038503L;
								break findEnd;
							}
						}
						if (requested + start > this.auxStart * -964666769375038503L) {
							if (guard >= 186201897) throw new IllegalStateException();
							if (requested + start <= (958911213 * bufferCount + this.auxStart * -964666769375038503L)) {
								if (guard >= 186201897) return;
								overlapEnd = start + requested;
							}
						}
					}
					if (overlapStart > -1L && overlapEnd > overlapStart) {
						if (guard >= 186201897) return;
						System.arraycopy(this.auxBuffer, (int) (overlapStart - this.auxStart * -964666769375038503L), dest,
								startOffset + (int) (overlapStart - start), (int) (overlapEnd - overlapStart));
						// Example: start 900, requested 80 and aux range 950..1000 give overlap
						// 950..980; 30 bytes go to dest[startOffset + 50], and since position sat
						// at 950, count drops by 30 to 0 and position becomes 980.
						if (overlapEnd > this.position * -2653529926966607603L) {
							count = (int) (count - (overlapEnd - -2653529926966607603L * this.position));
							this.position = overlapEnd * -960637038626327099L;
						}
					}
				}
			} catch (IOException ioexception) {
				// After a failed store call the tracked pointer cannot be trusted, so syncPosition
				// is overwritten with a fixed constant before rethrowing.
				this.syncPosition = 4283588176185301351L;
				throw ioexception;
			}
			// Any bytes still missing mean the request ran past both the file and the pending
			// writes.
			if (count > 0) {
				if (guard >= 186201897) throw new IllegalStateException();
				throw new EOFException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "te.aq(" + ')');
		}
	}

	/**
	 * Same refill as fillMain: seeks only on a pointer mismatch, then reads in chunks of at most
	 * MAX_READ_CHUNK until mainBuffer is full or readBytes returns -1. Callers in this class never
	 * pass 852224800, so its guard checks do not fire.
	 */
	void loadMain(int i) throws IOException {
		try {
			this.mainFill = 0;
			if ((this.syncPosition * -4960639015589933655L) != (this.position * -2653529926966607603L)) {
				if (i == 852224800) throw new IllegalStateException();
				this.store.seekChecked(this.position * -2653529926966607603L);
				this.syncPosition = this.position * -309212612704448827L;
			}
			this.mainStart = this.position * 2662186840807243939L;
			while ((-406150981 * this.mainFill) < this.mainBuffer.length) {
				if (i == 852224800) throw new IllegalStateException();
				int chunk = this.mainBuffer.length - -406150981 * this.mainFill;
				if (chunk > MAX_READ_CHUNK) {
					if (i == 852224800) throw new IllegalStateException();
					chunk = MAX_READ_CHUNK;
				}
				int read = this.store.readBytes(this.mainBuffer, -406150981 * this.mainFill, chunk, -1645744961);
				if (-1 != read) {
					this.syncPosition += -4283588176185301351L * read;
					this.mainFill += read * -337206157;
					continue;
				}
				if (i == 852224800) throw new IllegalStateException();
				break;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "te.ar(" + ')');
		}
	}

	/**
	 * Ignores its own guard and always passes 1, a value that passes every i <= 0 check in write.
	 */
	public void writeRange(byte[] src, int offset, int count, byte guard) throws IOException {
		write(src, offset, count, (byte) 1);
	}

	/**
	 * Writes count bytes of src at position. A pending range is flushed first unless position lies
	 * within it or exactly at its end. If the bytes would overrun auxBuffer, the part that fits is
	 * copied and the full buffer is flushed. A remainder larger than auxBuffer then goes straight
	 * to the store and is mirrored into mainBuffer where it overlaps the read window. A smaller
	 * remainder is buffered, opening a new pending range at position if none exists.
	 */
	public void write(byte[] src, int offset, int count, byte i) throws IOException {
		try {
			try {
				// length grows to the end of this write before any data moves, so reads in between
				// see the new size.
				if (((this.position * -2653529926966607603L) + count) > (this.length * -3170888771294590305L)) {
					if (i <= 0) throw new IllegalStateException();
					this.length = ((count + this.position * -2653529926966607603L) * -1435917928740253345L);
				}
				if (-964666769375038503L * this.auxStart != -1L) {
					if (i <= 0) throw new IllegalStateException();
					if ((this.position * -2653529926966607603L) >= this.auxStart * -964666769375038503L) {
						if (i <= 0) throw new IllegalStateException();
						// Writing more than zero bytes past the pending end would leave a gap
						// inside auxBuffer, so the pending range is flushed instead.
						if ((this.position * -2653529926966607603L) > (this.auxStart * -964666769375038503L + (958911213 * this.bufferCount))) {
							if (i <= 0) throw new IllegalStateException();
							this.flushAux((byte) 32);
						}
					} else {
						this.flushAux((byte) 32);
					}
				}
				if (-964666769375038503L * this.auxStart != -1L) {
					if (i <= 0) throw new IllegalStateException();
					// Example: auxBuffer length 1000, auxStart 5000, position 5900 and count 300
					// overrun by 200; room is 100, copied to auxBuffer[900], then the full buffer
					// is flushed and 200 bytes remain.
					if ((count + (this.position * -2653529926966607603L)) > (-964666769375038503L * this.auxStart + this.auxBuffer.length)) {
						int room = (int) (this.auxBuffer.length - ((this.position * -2653529926966607603L) - (-964666769375038503L * this.auxStart)));
						System.arraycopy(src, offset, this.auxBuffer, (int) ((this.position * -2653529926966607603L) - (-964666769375038503L * this.auxStart)), room);
						this.position += room * -960637038626327099L;
						offset += room;
						count -= room;
						this.bufferCount = this.auxBuffer.length * -1208132891;
						this.flushAux((byte) 101);
					}
				}
				// Data larger than auxBuffer is written directly; seeking happens only when the
				// store's pointer is elsewhere.
				if (count > this.auxBuffer.length) {
					if (this.syncPosition * -4960639015589933655L != this.position * -2653529926966607603L) {
						this.store.seekChecked(this.position * -2653529926966607603L);
						this.syncPosition = this.position * -309212612704448827L;
					}
					this.store.writeBytes(src, offset, count, 1987864104);
					this.syncPosition += count * -4283588176185301351L;
					if ((this.syncPosition * -4960639015589933655L) > (-9033013771531036075L * this.peakLength)) {
						if (i <= 0) return;
						this.peakLength = this.syncPosition * 3100618590508851717L;
					}
					// The written range [position, position + count) is intersected with the read
					// window the same way as in flushAux, and the overlap is copied from src so
					// mainBuffer keeps matching the file.
					long overlapStart = -1L;
					long overlapEnd = -1L;
					if ((this.position * -2653529926966607603L >= this.mainStart * -8005799789559438705L)
							&& (this.position * -2653529926966607603L < (((this.mainFill * -406150981)) + (-8005799789559438705L * this.mainStart)))) {
						if (i <= 0) throw new IllegalStateException();
						overlapStart = -2653529926966607603L * this.position;
					} else if ((-8005799789559438705L * this.mainStart) >= (this.position * -2653529926966607603L)) {
						if (i <= 0) throw new IllegalStateException();
						if ((-8005799789559438705L * this.mainStart) < ((this.position * -2653529926966607603L) + count)) {
							if (i <= 0) throw new IllegalStateException();
							overlapStart = -8005799789559438705L * this.mainStart;
						}
					}
					findEnd: {
						if ((this.position * -2653529926966607603L + count) > (this.mainStart * -8005799789559438705L)) {
							if (i <= 0) throw new IllegalStateException();
							if ((this.position * -2653529926966607603L + count) <= (((this.mainFill * -406150981) + (-8005799789559438705L * this.mainStart)))) {
								if (i <= 0) return;
								overlapEnd = (-2653529926966607603L * this.position + count);
								break findEnd;
							}
						}
						if ((((this.mainStart * -8005799789559438705L) + (-406150981 * this.mainFill)) > (this.position * -2653529926966607603L))
								&& ((this.mainFill * -406150981 + this.mainStart * -8005799789559438705L) <= ((count + this.position * -2653529926966607603L)))) {
							if (i <= 0) throw new IllegalStateException();
							overlapEnd = (-8005799789559438705L * this.mainStart + -406150981 * this.mainFill);
						}
					}
					if (overlapStart > -1L) {
						if (i <= 0) throw new IllegalStateException();
						if (overlapEnd > overlapStart) {
							if (i <= 0) throw new IllegalStateException();
							System.arraycopy(src, (int) (overlapStart + offset - (this.position * -2653529926966607603L)), this.mainBuffer,
									(int) (overlapStart - this.mainStart * -8005799789559438705L), (int) (overlapEnd - overlapStart));
						}
					}
					// position advances only after the overlap math, which uses the old position
					// as the write start.
					this.position += -960637038626327099L * count;
					return;
				}
				if (count <= 0) return;
				if (i <= 0) throw new IllegalStateException();
				// With nothing pending, the new range starts at the current position, so the copy
				// below lands at auxBuffer[0].
				if (-1L == -964666769375038503L * this.auxStart) {
					if (i <= 0) throw new IllegalStateException();
					this.auxStart = 794187803920079445L * this.position;
				}
				// The earlier steps keep position - auxStart between 0 and bufferCount and keep
				// the copy within auxBuffer.
				System.arraycopy(src, offset, this.auxBuffer, (int) ((this.position * -2653529926966607603L) - (-964666769375038503L * this.auxStart)), count);
				this.position += -960637038626327099L * count;
				// bufferCount grows only when this write ends past the old pending end.
				if ((this.position * -2653529926966607603L) - (this.auxStart * -964666769375038503L) > (958911213 * this.bufferCount)) {
					if (i <= 0) return;
					this.bufferCount = -1208132891 * (int) ((this.position * -2653529926966607603L) - (-964666769375038503L * this.auxStart));
				}
			} catch (IOException ioexception) {
				this.syncPosition = 4283588176185301351L;
				throw ioexception;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "te.ag(" + ')');
		}
	}

	/**
	 * Performs the same refill of mainBuffer from position as fillMain, with the same seek check,
	 * chunking and end-of-file stop.
	 */
	void fillMainAgain() throws IOException {
		this.mainFill = 0;
		if ((this.syncPosition * -4960639015589933655L) != (this.position * -2653529926966607603L)) {
			this.store.seekChecked(this.position * -2653529926966607603L);
			this.syncPosition = this.position * -309212612704448827L;
		}
		this.mainStart = this.position * 2662186840807243939L;
		while ((-406150981 * this.mainFill) < this.mainBuffer.length) {
			int remaining = this.mainBuffer.length - -406150981 * this.mainFill;
			int chunk = remaining > MAX_READ_CHUNK ? MAX_READ_CHUNK : remaining;
			int read = this.store.readBytes(this.mainBuffer, -406150981 * this.mainFill, chunk, -341558585);
			if (-1 == read) break;
			this.syncPosition += -4283588176185301351L * read;
			this.mainFill += read * -337206157;
		}
	}

	/**
	 * Pushes pending writes to the store before calling closeQuietly on it, so buffered bytes are
	 * not dropped.
	 */
	public void commit(int i) throws IOException {
		try {
			this.flushAux((byte) -52);
			this.store.closeQuietly((byte) -49);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "te.am(" + ')');
		}
	}

	/**
	 * Same flush as flushAux without the guard argument or the wrapping of RuntimeExceptions:
	 * writes the pending bytes, updates peakLength, patches the overlapping part of mainBuffer and
	 * empties the pending range.
	 */
	void flushAuxDirect() throws IOException {
		if (-1L != -964666769375038503L * this.auxStart) {
			if (this.syncPosition * -4960639015589933655L != this.auxStart * -964666769375038503L) {
				this.store.seekChecked(-964666769375038503L * this.auxStart);
				this.syncPosition = this.auxStart * 8127603092000682673L;
			}
			this.store.writeBytes(this.auxBuffer, 0, 958911213 * this.bufferCount, -285453062);
			this.syncPosition += this.bufferCount * 4166889582581546405L;
			if ((this.syncPosition * -4960639015589933655L) > (-9033013771531036075L * this.peakLength)) this.peakLength = this.syncPosition * 3100618590508851717L;
			long overlapStart = -1L;
			long overlapEnd = -1L;
			// Overlap start and end follow the same rule as flushAux, written as if/else chains.
			if ((this.auxStart * -964666769375038503L >= this.mainStart * -8005799789559438705L)
					&& (this.auxStart * -964666769375038503L < (((this.mainFill * -406150981)) + (-8005799789559438705L * this.mainStart)))) overlapStart = -964666769375038503L * this.auxStart;
			else if (((-8005799789559438705L * this.mainStart) >= (this.auxStart * -964666769375038503L))
					&& ((-8005799789559438705L * this.mainStart) < (((this.auxStart * -964666769375038503L)
							+ (958911213 * this.bufferCount))))) overlapStart = -8005799789559438705L * this.mainStart;
			if ((((958911213 * this.bufferCount) + (this.auxStart * -964666769375038503L)) > (this.mainStart * -8005799789559438705L))
					&& ((this.auxStart * -964666769375038503L + 958911213 * this.bufferCount) <= (((this.mainFill * -406150981)) + (-8005799789559438705L
							* this.mainStart)))) overlapEnd = (958911213 * this.bufferCount + this.auxStart * -964666769375038503L);
			else if ((((this.mainFill * -406150981) + (-8005799789559438705L * this.mainStart)) > (this.auxStart * -964666769375038503L))
					&& (((this.mainFill * -406150981)) + (-8005799789559438705L * this.mainStart) <= (-964666769375038503L * this.auxStart
							+ 958911213 * this.bufferCount))) overlapEnd = ((this.mainFill * -406150981) + (-8005799789559438705L * this.mainStart));
			if (overlapStart > -1L && overlapEnd > overlapStart) {
				int auxOffset = (int) (overlapStart - this.auxStart * -964666769375038503L);
				int mainOffset = (int) (overlapStart - this.mainStart * -8005799789559438705L);
				int copyLength = (int) (overlapEnd - overlapStart);
				System.arraycopy(this.auxBuffer, auxOffset, this.mainBuffer, mainOffset, copyLength);
			}
			this.auxStart = -1805353303587183721L;
			this.bufferCount = 0;
		}
	}

	/**
	 * Same steps as write, without the guard checks or the wrapping of RuntimeExceptions;
	 * IOExceptions still reset syncPosition.
	 */
	public void writeUnchecked(byte[] src, int offset, int count) throws IOException {
		try {
			if (((this.position * -2653529926966607603L) + count) > (this.length * -3170888771294590305L))
				this.length = ((count + this.position * -2653529926966607603L) * -1435917928740253345L);
			// Flushes when position lies before the pending range or past its end.
			if ((-964666769375038503L * this.auxStart != -1L) && ((this.position * -2653529926966607603L) < this.auxStart * -964666769375038503L
					|| ((this.position * -2653529926966607603L) > (this.auxStart * -964666769375038503L + (958911213 * this.bufferCount)))))
				this.flushAux((byte) 74);
			if ((-964666769375038503L * this.auxStart != -1L)
					&& ((count + (this.position * -2653529926966607603L)) > (-964666769375038503L * this.auxStart + this.auxBuffer.length))) {
				int room = (int) (this.auxBuffer.length - ((this.position * -2653529926966607603L) - (-964666769375038503L * this.auxStart)));
				System.arraycopy(src, offset, this.auxBuffer, (int) ((this.position * -2653529926966607603L) - (-964666769375038503L * this.auxStart)), room);
				this.position += room * -960637038626327099L;
				offset += room;
				count -= room;
				this.bufferCount = this.auxBuffer.length * -1208132891;
				this.flushAux((byte) -33);
			}
			if (count > this.auxBuffer.length) {
				if (this.syncPosition * -4960639015589933655L != this.position * -2653529926966607603L) {
					this.store.seekChecked(this.position * -2653529926966607603L);
					this.syncPosition = this.position * -309212612704448827L;
				}
				this.store.writeBytes(src, offset, count, 2117204379);
				this.syncPosition += count * -4283588176185301351L;
				if ((this.syncPosition * -4960639015589933655L) > (-9033013771531036075L * this.peakLength)) this.peakLength = this.syncPosition * 3100618590508851717L;
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if ((this.position * -2653529926966607603L >= this.mainStart * -8005799789559438705L)
						&& (this.position * -2653529926966607603L < (((this.mainFill * -406150981)) + (-8005799789559438705L * this.mainStart)))) overlapStart = -2653529926966607603L * this.position;
				else if (((-8005799789559438705L * this.mainStart) >= (this.position * -2653529926966607603L))
						&& ((-8005799789559438705L * this.mainStart) < ((this.position * -2653529926966607603L) + count))) overlapStart = -8005799789559438705L * this.mainStart;
				if ((this.position * -2653529926966607603L + count) > (this.mainStart * -8005799789559438705L)
						&& (this.position * -2653529926966607603L + count) <= (((this.mainFill * -406150981) + (-8005799789559438705L * this.mainStart)))) overlapEnd = (-2653529926966607603L * this.position
								+ count);
				else if (((((this.mainStart * -8005799789559438705L) + (-406150981 * this.mainFill)) > (this.position * -2653529926966607603L))
						&& ((this.mainFill * -406150981 + this.mainStart * -8005799789559438705L) <= ((count + this.position * -2653529926966607603L)))))
					overlapEnd = (-8005799789559438705L * this.mainStart + -406150981 * this.mainFill);
				if (overlapStart > -1L && overlapEnd > overlapStart) System.arraycopy(src, (int) (overlapStart + offset - (this.position * -2653529926966607603L)), this.mainBuffer,
						(int) (overlapStart - this.mainStart * -8005799789559438705L), (int) (overlapEnd - overlapStart));
				this.position += -960637038626327099L * count;
			} else if (count > 0) {
				if (-1L == -964666769375038503L * this.auxStart) this.auxStart = 794187803920079445L * this.position;
				System.arraycopy(src, offset, this.auxBuffer, (int) ((this.position * -2653529926966607603L) - (-964666769375038503L * this.auxStart)), count);
				this.position += -960637038626327099L * count;
				if ((this.position * -2653529926966607603L) - (this.auxStart * -964666769375038503L) > (958911213 * this.bufferCount))
					this.bufferCount = -1208132891 * (int) ((this.position * -2653529926966607603L) - (-964666769375038503L * this.auxStart));
			}
		} catch (IOException ioexception) {
			this.syncPosition = 4283588176185301351L;
			throw ioexception;
		}
	}

	/**
	 * Builds a FriendNotifierB at the source tile and points it at the destination tile, then
	 * appends it to client.projectiles. Each height comes from RestQueryCallable.interpolateHeight
	 * at the converted coordinates, minus the given offset. It uses no BufferedFile state.
	 */
	static void spawnProjectile(int plane, int x, int y, int destX, int destY, int primarySlot, int id, int sourceHeight, int destHeight, int startDelay, int endDelay, int slope, int startHeight, int secondarySlot, byte guard) {
		try {
			// Each coordinate n becomes n * 128 + 64; for example 5 becomes 704. The sourceHeight
			// argument is subtracted from the interpolated height at the start point. The delays
			// are offset by client.cycle.
			FriendNotifierB projectile = new FriendNotifierB(id, plane, (x * 128 + 64), (y * 128 + 64),
					RestQueryCallable.interpolateHeight((x * 128 + 64), (y * 128 + 64), plane, (byte) 91) - sourceHeight,
					startDelay + -2135818467 * client.cycle, endDelay + -2135818467 * client.cycle, slope, startHeight, secondarySlot, primarySlot, destHeight);
			// The destination uses the same start time, client.cycle plus startDelay, as the
			// constructor call.
			projectile.setDestination((destX * 128 + 64), (destY * 128 + 64),
					(RestQueryCallable.interpolateHeight((destX * 128 + 64), (destY * 128 + 64), plane, (byte) 71) - destHeight), client.cycle * -2135818467 + startDelay,
					-1385844103);
			client.projectiles.addLast(projectile);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "te.lp(" + ')');
		}
	}

	/**
	 * Same as commit: flushes pending writes, then calls closeQuietly on the store.
	 */
	public void flush() throws IOException {
		this.flushAux((byte) -22);
		this.store.closeQuietly((byte) -80);
	}

	/**
	 * Same check as seek, without wrapping RuntimeExceptions.
	 */
	public void setPosition(long l) throws IOException {
		if (l < 0L) throw new IOException("");
		this.position = l * -960637038626327099L;
	}

	/**
	 * Returns the logical length, counting unflushed writes.
	 */
	public long getFileLength() {
		return this.length * -3170888771294590305L;
	}

	/**
	 * Same value as getFileLength and getLength.
	 */
	public long getSize() {
		return this.length * -3170888771294590305L;
	}

	/**
	 * length and peakLength both start at the store's current length, and position starts at 0.
	 * auxStart gets the same constant that flushAux stores after emptying the pending range.
	 */
	public BufferedFile(AccessFile store, int readBufferSize, int writeBufferSize) throws IOException {
		this.auxStart = -1805353303587183721L;
		this.bufferCount = 0;
		this.store = store;
		// The store's length is stored into peakLength and then into length through one chained
		// assignment.
		this.length = (this.peakLength = store.getFileLength((byte) 0) * 1909494144040686333L) * -2181157613812077941L;
		this.mainBuffer = new byte[readBufferSize];
		this.auxBuffer = new byte[writeBufferSize];
		this.position = 0L;
	}

	public void readFully(byte[] dest) throws IOException {
		this.readRange(dest, 0, dest.length, -1948614973);
	}

	/**
	 * Same algorithm as readRange without the guard argument; its EOFException check sits outside
	 * the IOException handler, while RuntimeExceptions are not wrapped.
	 */
	public void readInto(byte[] dest, int off, int len) throws IOException {
		try {
			if (len + off > dest.length) {
				throw new ArrayIndexOutOfBoundsException(len + off - dest.length);
			}
			if (-964666769375038503L * this.auxStart != -1L
					&& this.position * -2653529926966607603L >= this.auxStart * -964666769375038503L
					&& this.position * -2653529926966607603L + len <= 958911213 * bufferCount + this.auxStart * -964666769375038503L) {
				System.arraycopy(this.auxBuffer, (int) (this.position * -2653529926966607603L - this.auxStart * -964666769375038503L), dest, off, len);
				this.position += len * -960637038626327099L;
				return;
			}
			long start = this.position * -2653529926966607603L;
			int startOffset = off;
			int requested = len;
			int chunk;
			if (this.position * -2653529926966607603L >= this.mainStart * -8005799789559438705L
					&& this.position * -2653529926966607603L < this.mainFill * -406150981 + this.mainStart * -8005799789559438705L) {
				chunk = (int) (this.mainFill * -406150981 - (this.position * -2653529926966607603L - this.mainStart * -8005799789559438705L));
				if (chunk > len) {
					chunk = len;
				}

				System.arraycopy(this.mainBuffer, (int) (this.position * -2653529926966607603L - this.mainStart * -8005799789559438705L), dest, off, chunk);
				this.position += chunk * -960637038626327099L;
				off += chunk;
				len -= chunk;
			}

			// A remainder larger than the read window is read straight into dest after an
			// unconditional seek.
			if (len > this.mainBuffer.length) {
				this.store.seekChecked(this.position * -2653529926966607603L);
				this.syncPosition = this.position * -309212612704448827L;

				while (len > 0) {
					chunk = this.store.readBytes(dest, off, len, 282817523);
					if (-1 == chunk) {
						break;
					}

					this.syncPosition += -4283588176185301351L * chunk;
					this.position += -960637038626327099L * chunk;
					off += chunk;
					len -= chunk;
				}
			} else if (len > 0) {
				this.loadMain(-2020699950);
				chunk = len;
				if (chunk > this.mainFill * -406150981) {
					chunk = this.mainFill * -406150981;
				}

				System.arraycopy(this.mainBuffer, 0, dest, off, chunk);
				off += chunk;
				len -= chunk;
				this.position += chunk * -960637038626327099L;
			}

			// Zero-fills the gap up to auxStart, then overlays pending bytes on the requested
			// range as readRange does.
			if (-964666769375038503L * this.auxStart != -1L) {
				if (this.auxStart * -964666769375038503L > this.position * -2653529926966607603L && len > 0) {
					chunk = off + (int) (-964666769375038503L * this.auxStart - this.position * -2653529926966607603L);
					if (chunk > len + off) {
						chunk = len + off;
					}

					while (off < chunk) {
						dest[off++] = 0;
						--len;
						this.position += -960637038626327099L;
					}
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (this.auxStart * -964666769375038503L >= start
						&& this.auxStart * -964666769375038503L < start + requested) {
					overlapStart = this.auxStart * -964666769375038503L;
				} else if (start >= this.auxStart * -964666769375038503L
						&& start < bufferCount * 958911213 + this.auxStart * -964666769375038503L) {
					overlapStart = start;
				}

				if (bufferCount * 958911213 + this.auxStart * -964666769375038503L > start
						&& 958911213 * bufferCount + this.auxStart * -964666769375038503L <= requested + start) {
					overlapEnd = bufferCount * 958911213 + this.auxStart * -964666769375038503L;
				} else if (requested + start > this.auxStart * -964666769375038503L
						&& requested + start <= 958911213 * bufferCount + this.auxStart * -964666769375038503L) {
					overlapEnd = start + requested;
				}

				// If the overlay reaches past position, position jumps to overlapEnd and len drops
				// by the bytes it covered.
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.auxBuffer, (int) (overlapStart - this.auxStart * -964666769375038503L), dest,
							startOffset + (int) (overlapStart - start), (int) (overlapEnd - overlapStart));
					if (overlapEnd > this.position * -2653529926966607603L) {
						len = (int) (len - (overlapEnd - -2653529926966607603L * this.position));
						this.position = overlapEnd * -960637038626327099L;
					}
				}
			}
		} catch (IOException ioexception) {
			this.syncPosition = 4283588176185301351L;
			throw ioexception;
		}
		if (len > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Same as flush: pending writes reach the store before closeQuietly is called on it.
	 */
	public void sync() throws IOException {
		this.flushAux((byte) 29);
		this.store.closeQuietly((byte) -81);
	}

}
