/*
 * The worker thread started by the constructor runs run(). It waits on this object's monitor until
 * there is free space, reads from the source stream straight into the byte array at the write
 * offset, and advances that offset modulo the array length. Reader methods synchronize on the same
 * monitor. They compute how many bytes lie between the read and write offsets, copy out at most
 * that many (in two pieces when the data wraps), advance the read offset and call notifyAll so a
 * worker waiting for space resumes. The first failure, including end of stream, is kept in
 * ioError. The worker then stops, and readers keep returning buffered bytes, rethrowing only once
 * the buffer is empty.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import net.runelite.rs.api.RSBufferedSource;

// Ring buffer that a daemon worker thread fills from an input stream.
public class ThreadedStreamBuffer
	implements Runnable, RSBufferedSource
{

	InputStream source;
	static final int DEFAULT_CAPACITY = 100;
	/**
	 * Circular storage shared by the worker (which writes at writePos) and readers (which consume
	 * at readPos).
	 */
	byte[] buffer;
	int writePos;
	int readPos = 0;
	Thread worker;
	/**
	 * First recorded read failure, or the sentinel set by shutdown. Once it is non-null the worker
	 * loop exits and never restarts.
	 */
	IOException ioError;
	/**
	 * Kept as the scaled value set in the constructor. Every use multiplies it by -427865133,
	 * giving the array length that serves as both size check and modulus.
	 */
	int capacity;


	/**
	 * Reports whether count bytes are already buffered, without waiting. A count of 0 is always
	 * satisfied. A count that is negative or not below the array length throws IOException, since
	 * the ring can never hold that many. When data is short, a stored error is rethrown; otherwise
	 * the method wakes the worker and returns false.
	 */
	boolean hasAvailable(int count) throws IOException {
		if(count == 0) {
			return true;
		} else if(count > 0 && count < -427865133 * this.capacity) {
			synchronized(this) {
				int available;
				// Unwrapped case: data runs from the read offset to the write offset. In the
				// wrapped case, with length 10, read 7 and write 3, available = 10 - 7 + 3 = 6.
				if(-766984705 * this.readPos <= -215709599 * this.writePos) {
					available = -215709599 * this.writePos - -766984705 * this.readPos;
				} else {
					available = -427865133 * this.capacity - -766984705 * this.readPos + -215709599 * this.writePos;
				}

				if(available < count) {
					if(this.ioError != null) {
						throw new IOException(this.ioError.toString());
					} else {
						this.notifyAll();
						return false;
					}
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	@Override
	public void run() {
		try {
			while(true) {
				int space;
				synchronized(this) {
					while(true) {
						if(this.ioError != null) {
							return;
						}

						// When the read offset is 0, writing to the end of the array would make
						// write equal read, which readers treat as empty. The -1 keeps one slot
						// free; with length 10 and write 4, space is 5. In the wrapped case the
						// same slot is kept free before the read offset.
						if(-766984705 * this.readPos == 0) {
							space = -427865133 * this.capacity - -215709599 * this.writePos - 1;
						} else if(-766984705 * this.readPos <= -215709599 * this.writePos) {
							space = -427865133 * this.capacity - -215709599 * this.writePos;
						} else {
							space = -766984705 * this.readPos - -215709599 * this.writePos - 1;
						}

						if(space > 0) {
							break;
						}

						// Sleeps until a reader frees space, or until shutdown sets ioError and
						// calls notifyAll.
						try {
							this.wait();
						} catch (InterruptedException ignored) {
							;
						}
					}
				}

				int read;
				try {
					// The read happens outside the lock so readers can drain while it blocks. A
					// return of -1 is turned into an EOFException so end of stream follows the
					// same path as errors.
					read = this.source.read(this.buffer, -215709599 * this.writePos, space);
					if(read == -1) {
						throw new EOFException();
					}
				} catch (IOException e) {
					synchronized(this) {
						this.ioError = e;
						return;
					}
				}

				synchronized(this) {
					// The modulus wraps the write offset to 0 after filling to the end of the
					// array. For example, with length 10, write 8 and read 2, the offset becomes
					// 0.
					this.writePos = -836494431 * ((read + -215709599 * this.writePos) % (-427865133 * this.capacity));
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rt.run(" + ')');
		}
	}





	/**
	 * Non-blocking bulk read that clamps length to what is buffered. It returns 0 when nothing is
	 * buffered and no error is stored, and throws the stored error only when nothing is left to
	 * return. Invalid bounds throw IOException.
	 */
	int readBytes(byte[] bytes, int offset, int length) throws IOException {
		if(length >= 0 && offset >= 0 && length + offset <= bytes.length) {
			synchronized(this) {
				int available;
				if(-766984705 * this.readPos <= -215709599 * this.writePos) {
					available = -215709599 * this.writePos - -766984705 * this.readPos;
				} else {
					available = -427865133 * this.capacity - -766984705 * this.readPos + -215709599 * this.writePos;
				}

				if(length > available) {
					length = available;
				}

				if(0 == length && null != this.ioError) {
					throw new IOException(this.ioError.toString());
				} else {
					// If the data crosses the end of the array it is copied in two parts. With
					// length 10, read 8 and 4 requested, indices 8 and 9 are copied first, then 0
					// and 1, and the read offset becomes 2.
					if(length + -766984705 * this.readPos <= -427865133 * this.capacity) {
						System.arraycopy(this.buffer, -766984705 * this.readPos, bytes, offset, length);
					} else {
						int firstPart = -427865133 * this.capacity - -766984705 * this.readPos;
						System.arraycopy(this.buffer, -766984705 * this.readPos, bytes, offset, firstPart);
						System.arraycopy(this.buffer, 0, bytes, firstPart + offset, length - firstPart);
					}

					this.readPos = -927776257 * ((-766984705 * this.readPos + length) % (-427865133 * this.capacity));
					// Freed space may unblock a worker that is waiting in run.
					this.notifyAll();
					return length;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Returns the number of buffered bytes. check must be 2 whenever the unwrapped branch or the
	 * empty case is reached, or IllegalStateException is thrown. The stored error is thrown only
	 * when the count is 0, so bytes buffered before a failure can still be drained.
	 */
	int getAvailable(byte check) throws IOException {
		int result;
		try {
			synchronized(this) {
				int available;
				if(-766984705 * this.readPos <= -215709599 * this.writePos) {
					if(check != 2) {
						throw new IllegalStateException();
					}

					available = -215709599 * this.writePos - -766984705 * this.readPos;
				} else {
					available = -215709599 * this.writePos + (-427865133 * this.capacity - -766984705 * this.readPos);
				}

				if(available <= 0) {
					if(check != 2) {
						throw new IllegalStateException();
					}

					if(this.ioError != null) {
						if(check != 2) {
							throw new IllegalStateException();
						}

						throw new IOException(this.ioError.toString());
					}
				}

				this.notifyAll();
			result = available;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rt.ap(" + ')');
		}
		return result;
	}

	/**
	 * Returns the next byte as 0 to 255, or -1 when empty and no error is stored. When empty,
	 * check must equal -1073888598, the value BufferedNetSocket passes.
	 */
	int readUnsignedByte(int check) throws IOException {
		try {
			synchronized(this) {
				if(-215709599 * this.writePos == -766984705 * this.readPos) {
					if(check != -1073888598) {
						throw new IllegalStateException();
					}

					if(null != this.ioError) {
						throw new IOException(this.ioError.toString());
					}

					return -1;
				} else {
					int value = this.buffer[-766984705 * this.readPos] & 255;
					this.readPos = -927776257 * ((-766984705 * this.readPos + 1) % (-427865133 * this.capacity));
					this.notifyAll();
					return value;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rt.af(" + ')');
		}
	}

	int readByteUnchecked() throws IOException {
		synchronized(this) {
			if(-215709599 * this.writePos == -766984705 * this.readPos) {
				if(null != this.ioError) {
					throw new IOException(this.ioError.toString());
				} else {
					return -1;
				}
			} else {
				int value = this.buffer[-766984705 * this.readPos] & 255;
				this.readPos = -927776257 * ((-766984705 * this.readPos + 1) % (-427865133 * this.capacity));
				this.notifyAll();
				return value;
			}
		}
	}

	/**
	 * Stores an empty-message IOException unless an error already exists, so a real failure is
	 * kept. This requires a negative check. notifyAll wakes a worker waiting for space, which then
	 * sees the error and returns, and join waits for it. A worker blocked inside source.read is
	 * not woken this way; it returns once that read fails.
	 */
	void shutdown(byte check) {
		try {
			synchronized(this) {
				if(this.ioError == null) {
					if(check >= 0) {
						throw new IllegalStateException();
					}

					this.ioError = new IOException("");
				}

				this.notifyAll();
			}

			try {
				this.worker.join();
			} catch (InterruptedException ignored) {
				;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rt.aq(" + ')');
		}
	}

	/**
	 * Same clamped, wrap-aware copy as readBytes, but check must be below 14 on several paths.
	 * Negative offset or length, or an overflowing range, falls through to IOException. With
	 * nothing buffered and no error, it copies nothing and returns 0.
	 */
	int drainTo(byte[] bytes, int offset, int length, byte check) throws IOException {
		try {
			if(length >= 0) {
				if(check >= 14) {
					throw new IllegalStateException();
				}

				if(offset >= 0) {
					if(check >= 14) {
						throw new IllegalStateException();
					}

					if(length + offset <= bytes.length) {
						synchronized(this) {
							int available;
							if(-766984705 * this.readPos <= -215709599 * this.writePos) {
								if(check >= 14) {
									throw new IllegalStateException();
								}

								available = -215709599 * this.writePos - -766984705 * this.readPos;
							} else {
								available = -427865133 * this.capacity - -766984705 * this.readPos + -215709599 * this.writePos;
							}

							if(length > available) {
								length = available;
							}

							if(0 == length) {
								if(check >= 14) {
									throw new IllegalStateException();
								}

								if(null != this.ioError) {
									throw new IOException(this.ioError.toString());
								}
							}

							if(length + -766984705 * this.readPos <= -427865133 * this.capacity) {
								if(check >= 14) {
									throw new IllegalStateException();
								}

								System.arraycopy(this.buffer, -766984705 * this.readPos, bytes, offset, length);
							} else {
								int firstPart = -427865133 * this.capacity - -766984705 * this.readPos;
								System.arraycopy(this.buffer, -766984705 * this.readPos, bytes, offset, firstPart);
								System.arraycopy(this.buffer, 0, bytes, firstPart + offset, length - firstPart);
							}

							this.readPos = -927776257 * ((-766984705 * this.readPos + length) % (-427865133 * this.capacity));
							this.notifyAll();
							return length;
						}
					}
				}
			}

			throw new IOException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rt.aj(" + ')');
		}
	}

	/**
	 * Runs the same fill loop as run on the calling thread. It returns only after a read error or
	 * EOF is recorded in ioError.
	 */
	public void fillBuffer() {
		while(true) {
			int available;
			synchronized(this) {
				while(true) {
					if(this.ioError != null) {
						return;
					}

					if(-766984705 * this.readPos == 0) {
						available = -427865133 * this.capacity - -215709599 * this.writePos - 1;
					} else if(-766984705 * this.readPos <= -215709599 * this.writePos) {
						available = -427865133 * this.capacity - -215709599 * this.writePos;
					} else {
						available = -766984705 * this.readPos - -215709599 * this.writePos - 1;
					}

					if(available > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException ignored) {
						;
					}
				}
			}

			int read;
			try {
				read = this.source.read(this.buffer, -215709599 * this.writePos, available);
				if(read == -1) {
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized(this) {
					this.ioError = e;
					return;
				}
			}

			synchronized(this) {
				this.writePos = -836494431 * ((read + -215709599 * this.writePos) % (-427865133 * this.capacity));
			}
		}
	}

	/**
	 * Same fill loop as run, on the calling thread. It ends only when ioError is set.
	 */
	public void refillBuffer() {
		while(true) {
			int available;
			synchronized(this) {
				while(true) {
					if(this.ioError != null) {
						return;
					}

					if(-766984705 * this.readPos == 0) {
						available = -427865133 * this.capacity - -215709599 * this.writePos - 1;
					} else if(-766984705 * this.readPos <= -215709599 * this.writePos) {
						available = -427865133 * this.capacity - -215709599 * this.writePos;
					} else {
						available = -766984705 * this.readPos - -215709599 * this.writePos - 1;
					}

					if(available > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException ignored) {
						;
					}
				}
			}

			int read;
			try {
				read = this.source.read(this.buffer, -215709599 * this.writePos, available);
				if(read == -1) {
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized(this) {
					this.ioError = e;
					return;
				}
			}

			synchronized(this) {
				this.writePos = -836494431 * ((read + -215709599 * this.writePos) % (-427865133 * this.capacity));
			}
		}
	}

	/**
	 * Same fill loop as run, on the calling thread. It ends only when ioError is set.
	 */
	public void pumpBuffer() {
		while(true) {
			int available;
			synchronized(this) {
				while(true) {
					if(this.ioError != null) {
						return;
					}

					if(-766984705 * this.readPos == 0) {
						available = -427865133 * this.capacity - -215709599 * this.writePos - 1;
					} else if(-766984705 * this.readPos <= -215709599 * this.writePos) {
						available = -427865133 * this.capacity - -215709599 * this.writePos;
					} else {
						available = -766984705 * this.readPos - -215709599 * this.writePos - 1;
					}

					if(available > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException ignored) {
						;
					}
				}
			}

			int read;
			try {
				read = this.source.read(this.buffer, -215709599 * this.writePos, available);
				if(read == -1) {
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized(this) {
					this.ioError = e;
					return;
				}
			}

			synchronized(this) {
				this.writePos = -836494431 * ((read + -215709599 * this.writePos) % (-427865133 * this.capacity));
			}
		}
	}

	/**
	 * Same check as hasAvailable: 0 is true, and out-of-range counts throw IOException. A
	 * shortfall rethrows the stored error or wakes the worker and returns false.
	 */
	boolean canRead(int count) throws IOException {
		if(count == 0) {
			return true;
		} else if(count > 0 && count < -427865133 * this.capacity) {
			synchronized(this) {
				int available;
				if(-766984705 * this.readPos <= -215709599 * this.writePos) {
					available = -215709599 * this.writePos - -766984705 * this.readPos;
				} else {
					available = -427865133 * this.capacity - -766984705 * this.readPos + -215709599 * this.writePos;
				}

				if(available < count) {
					if(this.ioError != null) {
						throw new IOException(this.ioError.toString());
					} else {
						this.notifyAll();
						return false;
					}
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same availability test as hasAvailable, without a check argument.
	 */
	boolean hasBytes(int count) throws IOException {
		if(count == 0) {
			return true;
		} else if(count > 0 && count < -427865133 * this.capacity) {
			synchronized(this) {
				int available;
				if(-766984705 * this.readPos <= -215709599 * this.writePos) {
					available = -215709599 * this.writePos - -766984705 * this.readPos;
				} else {
					available = -427865133 * this.capacity - -766984705 * this.readPos + -215709599 * this.writePos;
				}

				if(available < count) {
					if(this.ioError != null) {
						throw new IOException(this.ioError.toString());
					} else {
						this.notifyAll();
						return false;
					}
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Availability test like hasAvailable, but check must exceed -884599381 on the unwrapped and
	 * shortfall paths. The values BufferedNetSocket passes all do. A negative count, or one not
	 * below the array length, ends in IOException.
	 */
	boolean hasAvailableChecked(int count, int check) throws IOException {
		try {
			if(count == 0) {
				return true;
			} else if(count > 0) {
				if(count < -427865133 * this.capacity) {
					synchronized(this) {
						int available;
						if(-766984705 * this.readPos <= -215709599 * this.writePos) {
							if(check <= -884599381) {
								throw new IllegalStateException();
							}

							available = -215709599 * this.writePos - -766984705 * this.readPos;
						} else {
							available = -427865133 * this.capacity - -766984705 * this.readPos + -215709599 * this.writePos;
						}

						if(available < count) {
							if(check <= -884599381) {
								throw new IllegalStateException();
							}

							if(this.ioError != null) {
								if(check <= -884599381) {
									throw new IllegalStateException();
								}

								throw new IOException(this.ioError.toString());
							} else {
								this.notifyAll();
								return false;
							}
						} else {
							return true;
						}
					}
				}

				if(check <= -884599381) {
					throw new IllegalStateException();
				}
			}

			throw new IOException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rt.am(" + ')');
		}
	}

	/**
	 * Buffered byte count with no check argument. It throws the stored error only when nothing is
	 * buffered.
	 */
	int getAvailableSafe() throws IOException {
		int result;
		synchronized(this) {
			int available;
			if(-766984705 * this.readPos <= -215709599 * this.writePos) {
				available = -215709599 * this.writePos - -766984705 * this.readPos;
			} else {
				available = -215709599 * this.writePos + (-427865133 * this.capacity - -766984705 * this.readPos);
			}

			if(available <= 0 && this.ioError != null) {
				throw new IOException(this.ioError.toString());
			}

			this.notifyAll();
		result = available;
		}

		return result;
	}

	/**
	 * Single-byte read returning 0 to 255, or -1 on empty with no stored error.
	 */
	int readByteChecked() throws IOException {
		synchronized(this) {
			if(-215709599 * this.writePos == -766984705 * this.readPos) {
				if(null != this.ioError) {
					throw new IOException(this.ioError.toString());
				} else {
					return -1;
				}
			} else {
				int value = this.buffer[-766984705 * this.readPos] & 255;
				this.readPos = -927776257 * ((1 + -766984705 * this.readPos) % (-427865133 * this.capacity));
				this.notifyAll();
				return value;
			}
		}
	}

	int readByteFast() throws IOException {
		synchronized(this) {
			if(-215709599 * this.writePos == -766984705 * this.readPos) {
				if(null != this.ioError) {
					throw new IOException(this.ioError.toString());
				} else {
					return -1;
				}
			} else {
				int value = this.buffer[-766984705 * this.readPos] & 255;
				this.readPos = -927776257 * ((-766984705 * this.readPos + 1) % (-427865133 * this.capacity));
				this.notifyAll();
				return value;
			}
		}
	}

	/**
	 * Same fill loop as run, on the calling thread. It ends when ioError is set.
	 */
	public void fetchBuffer() {
		while(true) {
			int available;
			synchronized(this) {
				while(true) {
					if(this.ioError != null) {
						return;
					}

					if(-766984705 * this.readPos == 0) {
						available = -427865133 * this.capacity - -215709599 * this.writePos - 1;
					} else if(-766984705 * this.readPos <= -215709599 * this.writePos) {
						available = -427865133 * this.capacity - -215709599 * this.writePos;
					} else {
						available = -766984705 * this.readPos - -215709599 * this.writePos - 1;
					}

					if(available > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException ignored) {
						;
					}
				}
			}

			int read;
			try {
				read = this.source.read(this.buffer, -215709599 * this.writePos, available);
				if(read == -1) {
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized(this) {
					this.ioError = e;
					return;
				}
			}

			synchronized(this) {
				this.writePos = -836494431 * ((read + -215709599 * this.writePos) % (-427865133 * this.capacity));
			}
		}
	}

	/**
	 * Clamped, wrap-aware bulk copy identical to readBytes. It returns 0 when empty with no error.
	 */
	int readBytesSafe(byte[] bytes, int offset, int length) throws IOException {
		if(length >= 0 && offset >= 0 && length + offset <= bytes.length) {
			int result;
			synchronized(this) {
				int available;
				if(-766984705 * this.readPos <= -215709599 * this.writePos) {
					available = -215709599 * this.writePos - -766984705 * this.readPos;
				} else {
					available = -427865133 * this.capacity - -766984705 * this.readPos + -215709599 * this.writePos;
				}

				if(length > available) {
					length = available;
				}

				if(0 == length && null != this.ioError) {
					throw new IOException(this.ioError.toString());
				}

				if(length + -766984705 * this.readPos <= -427865133 * this.capacity) {
					System.arraycopy(this.buffer, -766984705 * this.readPos, bytes, offset, length);
				} else {
					int firstPart = -427865133 * this.capacity - -766984705 * this.readPos;
					System.arraycopy(this.buffer, -766984705 * this.readPos, bytes, offset, firstPart);
					System.arraycopy(this.buffer, 0, bytes, firstPart + offset, length - firstPart);
				}

				this.readPos = -927776257 * ((-766984705 * this.readPos + length) % (-427865133 * this.capacity));
				this.notifyAll();
			result = length;
			}

			return result;
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same clamped copy as readBytesSafe.
	 */
	int readBytesFast(byte[] bytes, int offset, int length) throws IOException {
		if(length >= 0 && offset >= 0 && length + offset <= bytes.length) {
			int result;
			synchronized(this) {
				int available;
				if(-766984705 * this.readPos <= -215709599 * this.writePos) {
					available = -215709599 * this.writePos - -766984705 * this.readPos;
				} else {
					available = -427865133 * this.capacity - -766984705 * this.readPos + -215709599 * this.writePos;
				}

				if(length > available) {
					length = available;
				}

				if(0 == length && null != this.ioError) {
					throw new IOException(this.ioError.toString());
				}

				if(length + -766984705 * this.readPos <= -427865133 * this.capacity) {
					System.arraycopy(this.buffer, -766984705 * this.readPos, bytes, offset, length);
				} else {
					int firstPart = -427865133 * this.capacity - -766984705 * this.readPos;
					System.arraycopy(this.buffer, -766984705 * this.readPos, bytes, offset, firstPart);
					System.arraycopy(this.buffer, 0, bytes, firstPart + offset, length - firstPart);
				}

				this.readPos = -927776257 * ((-766984705 * this.readPos + length) % (-427865133 * this.capacity));
				this.notifyAll();
			result = length;
			}

			return result;
		} else {
			throw new IOException();
		}
	}

	/**
	 * All fields, including the array, are assigned before the worker starts, because run may
	 * begin using them immediately. The thread is a daemon so it does not keep the JVM alive.
	 */
	ThreadedStreamBuffer(InputStream source, int size) {
		this.writePos = 0;
		this.source = source;
		this.capacity = (size + 1) * 1735672923;
		this.buffer = new byte[-427865133 * this.capacity];
		this.worker = new Thread(this);
		this.worker.setDaemon(true);
		this.worker.start();
	}

	/**
	 * Same stop sequence as shutdown, without a check argument. An existing error is kept, not
	 * replaced.
	 */
	void closeBuffer() {
		synchronized(this) {
			if(this.ioError == null) {
				this.ioError = new IOException("");
			}

			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException ignored) {
			;
		}

	}

	/**
	 * Same stop sequence as closeBuffer.
	 */
	void closeBufferAlt() {
		synchronized(this) {
			if(this.ioError == null) {
				this.ioError = new IOException("");
			}

			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException ignored) {
			;
		}

	}
}
