/*
 * Holds the playback settings for one archive entry: the archive, group and file ids, volume and
 * looping flag, plus state flags for the entry. Both constructors clear the flags and then store
 * the settings through initialize. The second constructor first looks up the ids by name through
 * the archive. Two static helpers share the class. One checks a character against
 * Config.allowedChars. The other picks a cache directory: it reads a location file, checks that
 * the recorded directory can be written, searches fallback roots or builds a default path, moves
 * files from an old path and saves the result when it changed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ResourceCache {

	public Archive archive;
	/**
	 * Every constructor replaces these start values through initialize.
	 */
	public int groupId = 2036112207;
	public MusicPlayer stream;
	public SoundCache soundCache;
	public int volume = 0;
	public boolean looping;
	public boolean loaded;
	public Canvas2 song;
	public boolean finished;
	public float fadeLevel = 0.0F;
	public boolean ready;
	public int fileId = 1457278521;
	boolean closed;

	/**
	 * Linear search of Config.allowedChars that returns true on the first match, so an empty
	 * allowed string gives false for any character; a check of 18 or more throws
	 * IllegalStateException.
	 */
	static boolean isValidChar(final char c, final byte check) {
		try {
			for (int index = 0; index < Config.allowedChars.length(); ++index) {
				if (check >= 18) {
					throw new IllegalStateException();
				}

				if (c == Config.allowedChars.charAt(index)) {
					if (check >= 18) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (final RuntimeException e) {
			// Runtime failures are rethrown through ExceptionWrapper with this method's tag.
			throw ExceptionWrapper.wrapError(e, "ma.an(" + ')');
		}
	}

	public ResourceCache(final Archive archive, final int groupId, final int fileId, final int volume, final boolean looping) {
		// Clears these flags first, then sets the archive, ids, volume and looping flag through
		// initialize.
		this.looping = false;
		finished = false;
		closed = false;
		initialize(archive, groupId, fileId, volume, looping, -1573059483);
	}

	// Reads the stored cache location, verifies it is writable via test.dat, and falls back to other candidate directories
	static File resolveCacheFile(final String name, final String variant, final int cacheIdx, final byte check) {
		try {
			// Index 0 adds no suffix, while index 3 gives "3", so the location file becomes
			// "vendor_cl_<name>_<variant>3.dat".
			final String idxString = cacheIdx == 0 ? "" : "" + cacheIdx;
			BitUtils2.cacheLocationFile = new File(BaseRouteStrategy.homeDir, "vendor_cl_" + name + "_" + variant + idxString + ".dat");
			String cacheStatus = null;
			String oldCachePath = null;
			boolean changed = false;
			int bytesRead;
			int value;
			int counter;

			if (BitUtils2.cacheLocationFile.exists()) {
				// Check must equal 122; at every guarded step any other value throws
				// IllegalStateException.
				if (check != 122) {
					throw new IllegalStateException();
				}

				try {
					final AccessFile cacheFile = new AccessFile(BitUtils2.cacheLocationFile, "rw", 10000L);
					PacketBuffer cacheBuffer = new PacketBuffer((int) cacheFile.getFileLength((byte) -5));

					// Reads repeatedly until the buffer, sized to the file length, is full; end of
					// file before that throws IOException, which the catch below prints, leaving
					// cacheStatus null.
					for (; cacheBuffer.offset * -1309784879 < cacheBuffer.array.length; cacheBuffer.offset += bytesRead * -1361275855) {
						if (check != 122) {
							throw new IllegalStateException();
						}

						bytesRead = cacheFile.readBytes(cacheBuffer.array, cacheBuffer.offset * -1309784879, cacheBuffer.array.length - cacheBuffer.offset * -1309784879, -263455896);
						if (bytesRead == -1) {
							if (check != 122) {
								throw new IllegalStateException();
							}

							throw new IOException();
						}
					}

					cacheBuffer.offset = 0;
					// The first byte selects the layout, and values below 1 or above 3 are
					// rejected. Layouts 2 and 3 then read a flag byte, where 1 means an old path
					// follows. Layouts 1 and 2 read legacy strings and layout 3 reads plain
					// strings, so layout 3 with flag 1 reads two strings through readString.
					value = cacheBuffer.readUnsignedByte(1871344300);
					if (value < 1) {
						if (check != 122) {
							throw new IllegalStateException();
						}

						throw new IOException("" + value);
					}

					if (value <= 3) {
						if (check != 122) {
							throw new IllegalStateException();
						}

						counter = 0;
						if (value > 1) {
							if (check != 122) {
								throw new IllegalStateException();
							}

							counter = cacheBuffer.readUnsignedByte(1910708324);
						}

						if (value <= 2) {
							if (check != 122) {
								throw new IllegalStateException();
							}

							cacheStatus = cacheBuffer.readLegacyString(-433448428);
							if (1 == counter) {
								if (check != 122) {
									throw new IllegalStateException();
								}

								oldCachePath = cacheBuffer.readLegacyString(-433448428);
							}
						} else {
							cacheStatus = cacheBuffer.readString((byte) 14);
							if (counter == 1) {
								oldCachePath = cacheBuffer.readString((byte) 60);
							}
						}

						cacheFile.closeQuietly((byte) -96);
					} else {
						if (check != 122) {
							throw new IllegalStateException();
						}

						throw new IOException("" + value);
					}
				} catch (final IOException e) {
					e.printStackTrace();
				}

				if (cacheStatus != null) {
					if (check != 122) {
						throw new IllegalStateException();
					}

					// A recorded directory that no longer exists is discarded, so the fallback
					// search runs.
					final File cacheDirectory = new File(cacheStatus);
					if (!cacheDirectory.exists()) {
						cacheStatus = null;
					}
				}

				if (cacheStatus != null) {
					if (check != 122) {
						throw new IllegalStateException();
					}

					final File cacheDirectory = new File(cacheStatus, "test.dat");

					boolean writable;
					// Write test: reads the first byte of test.dat (-1 for a new empty file),
					// writes it back and deletes the file; any exception marks the directory
					// unwritable.
					try {
						final RandomAccessFile accessFile = new RandomAccessFile(cacheDirectory, "rw");
						value = accessFile.read();
						accessFile.seek(0L);
						accessFile.write(value);
						accessFile.seek(0L);
						accessFile.close();
						cacheDirectory.delete();
						writable = true;
					} catch (final Exception e) {
						writable = false;
					}

					if (!writable) {
						if (check != 122) {
							throw new IllegalStateException();
						}

						cacheStatus = null;
					}
				}
			}

			if (cacheStatus == null) {
				if (check != 122) {
					throw new IllegalStateException();
				}

				// Only cache index 0 searches the fallbacks. Each folder name is tried under every
				// root before the next name, and the first existing, writable directory is taken
				// and marked changed.
				if (0 == cacheIdx) {
					if (check != 122) {
						throw new IllegalStateException();
					}

					settingLoop:
					for (bytesRead = 0; bytesRead < SettingOrderComparator.cacheFolderNames.length; ++bytesRead) {
						if (check != 122) {
							throw new IllegalStateException();
						}

						for (value = 0; value < OfferWorldComparator.cacheRoots.length; ++value) {
							if (check != 122) {
								throw new IllegalStateException();
							}

							final File newdir = new File(OfferWorldComparator.cacheRoots[value] + SettingOrderComparator.cacheFolderNames[bytesRead] + File.separatorChar + name + File.separatorChar);
							if (newdir.exists()) {
								if (check != 122) {
									throw new IllegalStateException();
								}

								final File testFile = new File(newdir, "test.dat");

								boolean canWrite;
								try {
									final RandomAccessFile testAccess = new RandomAccessFile(testFile, "rw");
									counter = testAccess.read();
									testAccess.seek(0L);
									testAccess.write(counter);
									testAccess.seek(0L);
									testAccess.close();
									testFile.delete();
									canWrite = true;
								} catch (final Exception e) {
									canWrite = false;
								}

								if (canWrite) {
									if (check != 122) {
										throw new IllegalStateException();
									}

									cacheStatus = newdir.toString();
									changed = true;
									break settingLoop;
								}
							}
						}
					}
				}
			}

			// Reached when neither the recorded path nor the fallback search produced a directory.
			if (cacheStatus == null) {
				if (check != 122) {
					throw new IllegalStateException();
				}

				// The default lives under homeDir, for example
				// "<homeDir>/vendorcache2/<name>/<variant>/" for index 2.
				cacheStatus = BaseRouteStrategy.homeDir + File.separatorChar + "vendorcache" + idxString + File.separatorChar + name + File.separatorChar + variant + File.separatorChar;
				changed = true;
			}

			// Every file in the old directory is renamed into the chosen one. A failed rename, or
			// a null listing, stops the move with an exception that is only printed, but the
			// choice is still marked changed.
			if (oldCachePath != null) {
				final File oldDirectory = new File(oldCachePath);
				final File newDirectory = new File(cacheStatus);

				try {
					final File[] oldFiles = oldDirectory.listFiles();

					for (counter = 0; counter < oldFiles.length; ++counter) {
						if (check != 122) {
							throw new IllegalStateException();
						}

						final File oldFile = oldFiles[counter];
						if (!oldFile.renameTo(new File(newDirectory, oldFile.getName()))) {
							if (check != 122) {
								throw new IllegalStateException();
							}

							throw new IOException();
						}
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}

				changed = true;
			}

			// A directory chosen by search or default, or one reached by a move, is passed to
			// SaveState.saveFilePair. A recorded path that was valid and had no move is not.
			if (changed) {
				if (check != 122) {
					throw new IllegalStateException();
				}

				SaveState.saveFilePair(new File(cacheStatus), null, 755843871);
			}

			return new File(cacheStatus);
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ma.ap(" + ')');
		}
	}

	/**
	 * Looks up the group by name and then the file by modifier within that group. The fields
	 * written here are then overwritten by initialize with the looked-up ids.
	 */
	public ResourceCache(final Archive archive, final String name, final String modifier, final int volume, final boolean looping) {
		this.looping = false;
		finished = false;
		closed = false;
		groupId = archive.getGroupId(name, (byte) -6) * -2036112207;
		fileId = archive.getFileId(1618502737 * groupId, modifier, 344603694) * -1457278521;
		initialize(archive, 1618502737 * groupId, fileId * 1807007735, volume, looping, -2032716005);
	}

	/**
	 * Sets the same five settings as initialize, but scales the ids and volume by different
	 * constants than initialize uses.
	 */
	void setConfig(final Archive archive, final int groupId, final int fileId, final int volume, final boolean looping) {
		this.archive = archive;
		this.groupId = -1015156011 * groupId;
		this.fileId = -1392963058 * fileId;
		this.volume = volume * 471429074;
		this.looping = looping;
	}

	/**
	 * Same assignments as initialize, without wrapping runtime failures.
	 */
	void updateConfig(final Archive archive, final int groupId, final int fileId, final int volume, final boolean looping) {
		this.archive = archive;
		this.groupId = -2036112207 * groupId;
		this.fileId = -1457278521 * fileId;
		this.volume = volume * 127926381;
		this.looping = looping;
	}

	/**
	 * Each numeric argument is stored multiplied by a fixed constant; the archive and looping flag
	 * are stored as given.
	 */
	void initialize(final Archive archive, final int groupId, final int fileId, final int volume, final boolean looping, final int seed) {
		try {
			this.archive = archive;
			this.groupId = -2036112207 * groupId;
			this.fileId = -1457278521 * fileId;
			this.volume = volume * 127926381;
			this.looping = looping;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ma.am(" + ')');
		}
	}

	/**
	 * Same assignments as initialize and updateConfig.
	 */
	void applyConfig(final Archive archive, final int groupId, final int fileId, final int volume, final boolean looping) {
		this.archive = archive;
		this.groupId = -2036112207 * groupId;
		this.fileId = -1457278521 * fileId;
		this.volume = volume * 127926381;
		this.looping = looping;
	}
}
