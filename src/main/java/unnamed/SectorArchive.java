/*
 * Stores numbered records in a data file cut into 520-byte sectors, with an index file that maps
 * each record id to its length and first sector. Each sector starts with a header naming the
 * record id, the part number, the next sector and an index byte, followed by up to 512 payload
 * bytes (8-byte header) or 510 (10-byte header, used when the id exceeds 65535). Readers follow
 * the sector chain from the index entry and check every header before copying payload. Writers
 * first try to overwrite the record's existing chain in place; if that fails, the public entry
 * points write it again as a fresh chain at the end of the data file. The static sectorBuffer is
 * shared scratch space, and the file-touching methods hold the dataFile monitor while they use it.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSArchiveDisk;
import net.runelite.rs.api.RSByteArrayNode;

public final class SectorArchive implements RSArchiveDisk, RSByteArrayNode {

	// Scratch buffer for one 520-byte sector: header followed by payload
	static byte[] sectorBuffer = new byte[520];
	/**
	 * Holds the sectors at offset sector*520. It is also the monitor each file-touching method
	 * here locks; because sectorBuffer is static, that lock only orders callers that share this
	 * same dataFile object.
	 */
	BufferedFile dataFile;
	/**
	 * Holds a product; the code uses indexId * -1074917427 as the value written into the last
	 * header byte of each sector and compared against it on read, and as the text of the string
	 * methods.
	 */
	int indexId;
	/**
	 * Holds a product; indexCount * -1624732333 is the largest record length that reads and writes
	 * accept.
	 */
	int indexCount;
	/**
	 * One 6-byte entry per id at offset 6*id: bytes 0-2 are the record length and bytes 3-5 the
	 * first sector, both big-endian 24-bit.
	 */
	BufferedFile indexFile;

	/**
	 * The constructor only stores the scaled id and bound and the two files it is given; it does
	 * no I/O.
	 */
	public SectorArchive(int indexId, BufferedFile dataFile, BufferedFile indexFile, int indexCount) {
		this.dataFile = null;
		this.indexCount = 1630496120;
		this.indexId = indexId * 1420129541;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.indexCount = indexCount * 1240940251;
	}

	/**
	 * Returns a new array of Size constants in this fixed order on each call; the argument is not
	 * read.
	 */
	public static Size[] getIndexTypes(int unused) {
		try {
			return new Size[]{Size.DEFAULT, Size.SMALL, Size.MEDIUM, Size.XLARGE, Size.TINY, Size.SMALL_MEDIUM, Size.MINIMAL, Size.LARGE_ALT, Size.SMALL_ALT, Size.COMPACT, Size.LARGE};
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "rl.am(" + ')');
		}
	}

	/**
	 * Writes a record, trying the in-place path first and then the append path; when the in-place
	 * path fails and count is at least 1441961091, it throws IllegalStateException instead of
	 * appending.
	 */
	public boolean writeRecordChecked(int id, byte[] data, int length, int count) {
		try {
			synchronized (this.dataFile) {
				// A length outside 0 to the bound throws IllegalArgumentException whose message
				// joins the index value, the id and the length with commas.
				if (length >= 0 && length <= this.indexCount * -1624732333) {
					boolean written = this.writeSectors(id, data, length, true, (byte) -20);
					if (!written) {
						if (count >= 1441961091) {
							throw new IllegalStateException();
						}

						// Retries as a new chain at the end of the data file, leaving the old
						// sectors in place but no longer named by the index entry.
						written = this.writeSectors(id, data, length, false, (byte) 27);
					}

					return written;
				} else {
					throw new IllegalArgumentException("" + this.indexId * -1074917427 + ',' + id + ',' + length);
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "rl.ap(" + ')');
		}
	}

	public boolean writeRecord(int id, byte[] data, int length) {
		synchronized (this.dataFile) {
			if (length >= 0 && length <= this.indexCount * -1624732333) {
				boolean written = this.writeSectors(id, data, length, true, (byte) 47);
				if (!written) {
					written = this.writeSectors(id, data, length, false, (byte) -65);
				}

				return written;
			} else {
				throw new IllegalArgumentException("" + this.indexId * -1074917427 + ',' + id + ',' + length);
			}
		}
	}

	/**
	 * Writes length bytes of data as record id; update=true follows and overwrites the existing
	 * chain, update=false starts a new chain at the end of the file. Returns false when the
	 * existing entry or chain cannot be used, or on IOException, so callers can retry with
	 * update=false. Every caller in this class passes a check value other than 10, so the
	 * IllegalStateException branches do not fire from them.
	 */
	boolean writeSectors(int id, byte[] data, int length, boolean update, byte check) {
		try {
			synchronized (this.dataFile) {
				int stage;
				if (update) {
					if (check == 10) {
						throw new IllegalStateException();
					}

					// The entry for id must lie wholly inside the index file; for example, id 3
					// needs an index length of at least 24 bytes.
					if (this.indexFile.getLength((byte) 3) < 6 + 6 * id) {
						if (check == 10) {
							throw new IllegalStateException();
						}

						return false;
					}

					this.indexFile.seek(id * 6);
					this.indexFile.readRange(sectorBuffer, 0, 6, -1375130368);
					// Bytes 3-5 of the entry give the first sector; zero means no chain is stored,
					// so the in-place path gives up.
					stage = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
					if (stage <= 0) {
						return false;
					}

					if (check == 10) {
						throw new IllegalStateException();
					}

					// A first sector past the last whole sector of the data file cannot be
					// followed.
					if (stage > this.dataFile.getLength((byte) -84) / 520L) {
						return false;
					}
				} else {
					// Rounds the data length up to whole sectors to find the next free sector: a
					// 1040-byte file gives (1040+519)/520 = 2 and a 1041-byte file gives 3. An
					// empty file gives 0, which is raised to 1, so sector 0 is never handed out.
					stage = (int) ((this.dataFile.getLength((byte) -69) + 519L) / 520L);
					if (stage == 0) {
						if (check == 10) {
							throw new IllegalStateException();
						}

						stage = 1;
					}
				}

				// Packs the new length and first sector into the 6-byte index entry in the same
				// layout it was read from.
				sectorBuffer[0] = (byte) (length >> 16);
				sectorBuffer[1] = (byte) (length >> 8);
				sectorBuffer[2] = (byte) length;
				sectorBuffer[3] = (byte) (stage >> 16);
				sectorBuffer[4] = (byte) (stage >> 8);
				sectorBuffer[5] = (byte) stage;
				// The index entry is written before any sector, at offset 6*id.
				this.indexFile.seek(id * 6);
				this.indexFile.writeRange(sectorBuffer, 0, 6, (byte) 90);
				int residue = 0;

				// residue counts payload bytes written so far and part numbers the sectors 0, 1, 2
				// and so on; the loop does not run at all for a zero-length record.
				for (int part = 0; residue < length; ++part) {
					if (check == 10) {
						throw new IllegalStateException();
					}

					int next = 0;
					if (update) {
						if (check == 10) {
							throw new IllegalStateException();
						}

						// In update mode the header already at this sector is read first to learn
						// where the old chain continues.
						this.dataFile.seek(stage * 520L);
						int sectorId;
						int sectorPart;
						int sectorIndex;
						// Ids above 65535 use a 10-byte sector header, others an 8-byte one
						if (id > 65535) {
							if (check == 10) {
								throw new IllegalStateException();
							}

							try {
								this.dataFile.readRange(sectorBuffer, 0, 10, -730417609);
							} catch (EOFException e) {
								return true;
							}

							// 10-byte header: id in bytes 0-3, part in 4-5, next sector in 6-8,
							// index byte in 9.
							sectorId = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
							sectorPart = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
							next = ((sectorBuffer[6] & 255) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
							sectorIndex = sectorBuffer[9] & 255;
						} else {
							try {
								this.dataFile.readRange(sectorBuffer, 0, 8, -2022711804);
							} catch (EOFException e) {
								return true;
							}

							// 8-byte header: id in bytes 0-1, part in 2-3, next sector in
							// 6-bit-free bytes 4-6, index byte in 7.
							sectorId = ((sectorBuffer[0] & 255) << 8) + (sectorBuffer[1] & 255);
							sectorPart = ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
							next = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
							sectorIndex = sectorBuffer[7] & 255;
						}

						// A header for another id, part or index means the old chain cannot be
						// reused; returning false lets the caller fall back to append mode.
						if (id != sectorId) {
							return false;
						}

						if (check == 10) {
							throw new IllegalStateException();
						}

						if (part != sectorPart) {
							return false;
						}

						if (check == 10) {
							throw new IllegalStateException();
						}

						if (this.indexId * -1074917427 != sectorIndex) {
							if (check == 10) {
								throw new IllegalStateException();
							}

							return false;
						}

						if (next < 0) {
							return false;
						}

						if (check == 10) {
							throw new IllegalStateException();
						}

						// A next pointer beyond the file's whole sectors is rejected as well.
						if (next > this.dataFile.getLength((byte) -83) / 520L) {
							if (check == 10) {
								throw new IllegalStateException();
							}

							return false;
						}
					}

					// Once the old chain ends (next 0) or in append mode, later sectors are taken
					// from the end of the file and update stays off for the rest of the loop.
					if (next == 0) {
						if (check == 10) {
							throw new IllegalStateException();
						}

						update = false;
						next = (int) ((this.dataFile.getLength((byte) -51) + 519L) / 520L);
						if (next == 0) {
							if (check == 10) {
								throw new IllegalStateException();
							}

							++next;
						}

						// When the current sector is itself at the end of the file, the file
						// length does not yet cover it, so the rounded length names the same
						// sector and must be bumped. Tracing an empty file: stage 1, next
						// (0+519)/520 = 0 becomes 1 and then 2; after writing, the file is 1040
						// bytes, and the next pass gives 2 = stage, bumped to 3.
						if (next == stage) {
							if (check == 10) {
								throw new IllegalStateException();
							}

							++next;
						}
					}

					if (id > 65535) {
						if (check == 10) {
							throw new IllegalStateException();
						}

						// When the rest fits in this sector, next is set to 0 to mark the end of
						// the chain.
						if (length - residue <= 510) {
							if (check == 10) {
								throw new IllegalStateException();
							}

							next = 0;
						}

						// Builds the 10-byte header; only the low 8 bits of the index value fit
						// into byte 9.
						sectorBuffer[0] = (byte) (id >> 24);
						sectorBuffer[1] = (byte) (id >> 16);
						sectorBuffer[2] = (byte) (id >> 8);
						sectorBuffer[3] = (byte) id;
						sectorBuffer[4] = (byte) (part >> 8);
						sectorBuffer[5] = (byte) part;
						sectorBuffer[6] = (byte) (next >> 16);
						sectorBuffer[7] = (byte) (next >> 8);
						sectorBuffer[8] = (byte) next;
						sectorBuffer[9] = (byte) (this.indexId * -1074917427);
						this.dataFile.seek(stage * 520L);
						this.dataFile.writeRange(sectorBuffer, 0, 10, (byte) 48);
						// 10 header bytes plus 510 payload bytes fill exactly one 520-byte sector.
						int chunkLength = length - residue;
						if (chunkLength > 510) {
							if (check == 10) {
								throw new IllegalStateException();
							}

							chunkLength = 510;
						}

						this.dataFile.writeRange(data, residue, chunkLength, (byte) 42);
						residue += chunkLength;
					} else {
						// With 8-byte headers a sector carries 512 payload bytes; for example, a
						// 1200-byte record takes parts 0 and 1 at 512 bytes and part 2 at 176
						// bytes with next 0.
						if (length - residue <= 512) {
							next = 0;
						}

						sectorBuffer[0] = (byte) (id >> 8);
						sectorBuffer[1] = (byte) id;
						sectorBuffer[2] = (byte) (part >> 8);
						sectorBuffer[3] = (byte) part;
						sectorBuffer[4] = (byte) (next >> 16);
						sectorBuffer[5] = (byte) (next >> 8);
						sectorBuffer[6] = (byte) next;
						sectorBuffer[7] = (byte) (this.indexId * -1074917427);
						this.dataFile.seek(stage * 520L);
						this.dataFile.writeRange(sectorBuffer, 0, 8, (byte) 15);
						int chunkLength = length - residue;
						if (chunkLength > 512) {
							chunkLength = 512;
						}

						this.dataFile.writeRange(data, residue, chunkLength, (byte) 5);
						residue += chunkLength;
					}

					// The next pointer just written becomes the sector for the following part.
					stage = next;
				}

				return true;
			}
		} catch (IOException e) {
			// Any I/O failure is reported as false rather than thrown, and runtime exceptions are
			// wrapped with a tag.
			return false;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "rl.af(" + ')');
		}
	}

	/**
	 * Returns the index value as decimal text; it takes no lock and does no I/O.
	 */
	public String getIdKey() {
		return "" + this.indexId * -1074917427;
	}

	@Override
	public String toString() {
		try {
			return "" + this.indexId * -1074917427;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "rl.toString(" + ')');
		}
	}

	/**
	 * Reads record id by following its sector chain, returning null if the index entry is absent,
	 * the length or first sector is out of range, a header does not match, or an IOException
	 * occurs. Unlike readRecord, runtime exceptions are not wrapped here.
	 */
	public byte[] readRecordSimple(int id) {
		synchronized (this.dataFile) {
			try {
				// The 6-byte entry must lie wholly inside the index file.
				if (this.indexFile.getLength((byte) -22) < 6 + 6 * id) {
					return null;
				} else {
					this.indexFile.seek(6 * id);
					this.indexFile.readRange(sectorBuffer, 0, 6, -1981421476);
					int length = ((sectorBuffer[0] & 255) << 16) + ((sectorBuffer[1] & 255) << 8) + (sectorBuffer[2] & 255);
					int stage = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
					// The stored length must be within the bound and the first sector must be a
					// positive whole sector of the data file.
					if (length >= 0 && length <= this.indexCount * -1624732333) {
						if (stage > 0 && stage <= this.dataFile.getLength((byte) -74) / 520L) {
							byte[] data = new byte[length];
							int residue = 0;
							int part = 0;

							while (residue < length) {
								// A chain that ends (next 0) before length bytes are collected
								// yields null.
								if (stage == 0) {
									return null;
								}

								this.dataFile.seek(stage * 520L);
								int chunkLength = length - residue;
								int headerLength;
								int sectorId;
								int sectorPart;
								int next;
								int sectorIndex;
								if (id > 65535) {
									if (chunkLength > 510) {
										chunkLength = 510;
									}

									headerLength = 10;
									// Header and payload are read in one call, so the final sector
									// only needs header plus the remaining bytes, not the full
									// 520.
									this.dataFile.readRange(sectorBuffer, 0, chunkLength + headerLength, -428260814);
									sectorId = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
									sectorPart = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
									next = ((sectorBuffer[6] & 255) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
									sectorIndex = sectorBuffer[9] & 255;
								} else {
									if (chunkLength > 512) {
										chunkLength = 512;
									}

									headerLength = 8;
									this.dataFile.readRange(sectorBuffer, 0, chunkLength + headerLength, -725723997);
									sectorId = ((sectorBuffer[0] & 255) << 8) + (sectorBuffer[1] & 255);
									sectorPart = ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
									next = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
									sectorIndex = sectorBuffer[7] & 255;
								}

								// Each sector must carry this id, the expected part number and
								// this archive's index byte.
								if (id != sectorId || sectorPart != part || sectorIndex != this.indexId * -1074917427) {
									return null;
								}

								// The last sector of a record has next 0, which passes this check;
								// the loop stops on residue instead.
								if (next < 0 || next > this.dataFile.getLength((byte) -108) / 520L) {
									return null;
								}

								// Payload bytes follow the header, so they are copied from offset
								// headerLength up to headerLength + chunkLength.
								int end = headerLength + chunkLength;
								for (int offset = headerLength; offset < end; ++offset) {
									data[residue++] = sectorBuffer[offset];
								}

								stage = next;
								++part;
							}

							return data;
						} else {
							return null;
						}
					} else {
						return null;
					}
				}
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same chain walk as readRecordSimple, with the check argument added: values of 2 or more
	 * throw IllegalStateException at the first guard that is reached, while lower values give the
	 * null-or-data result. Runtime exceptions, including those, are wrapped with a tag.
	 */
	public byte[] readRecord(int id, byte check) {
		try {
			synchronized (this.dataFile) {
				try {
					if (this.indexFile.getLength((byte) -69) < 6 + 6 * id) {
						// A missing index entry gives null when check is below 2.
						if (check >= 2) {
							throw new IllegalStateException();
						} else {
							return null;
						}
					} else {
						this.indexFile.seek(6 * id);
						this.indexFile.readRange(sectorBuffer, 0, 6, -1018468953);
						int length = ((sectorBuffer[0] & 255) << 16) + ((sectorBuffer[1] & 255) << 8) + (sectorBuffer[2] & 255);
						int stage = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
						// A record with no first sector (0) or an out-of-range length gives null.
						if (length >= 0 && length <= this.indexCount * -1624732333) {
							if (stage > 0) {
								if (check >= 2) {
									throw new IllegalStateException();
								} else if (stage > this.dataFile.getLength((byte) -45) / 520L) {
									if (check >= 2) {
										throw new IllegalStateException();
									} else {
										return null;
									}
								} else {
									byte[] data = new byte[length];
									int residue = 0;
									int part = 0;

									// Each pass reads one sector and appends its payload; for id
									// 70000 the 10-byte header applies and each full sector
									// carries 510 bytes.
									while (residue < length) {
										if (stage == 0) {
											return null;
										}

										this.dataFile.seek(stage * 520L);
										int chunkLength = length - residue;
										int headerLength;
										int sectorId;
										int sectorPart;
										int next;
										int sectorIndex;
										if (id > 65535) {
											if (check >= 2) {
												throw new IllegalStateException();
											}

											if (chunkLength > 510) {
												if (check >= 2) {
													throw new IllegalStateException();
												}

												chunkLength = 510;
											}

											headerLength = 10;
											// Reads header and payload together into sectorBuffer,
											// as readRecordSimple does.
											this.dataFile.readRange(sectorBuffer, 0, chunkLength + headerLength, -1100339263);
											sectorId = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
											sectorPart = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
											next = ((sectorBuffer[6] & 255) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
											sectorIndex = sectorBuffer[9] & 255;
										} else {
											if (chunkLength > 512) {
												if (check >= 2) {
													throw new IllegalStateException();
												}

												chunkLength = 512;
											}

											headerLength = 8;
											this.dataFile.readRange(sectorBuffer, 0, chunkLength + headerLength, -2067084228);
											sectorId = ((sectorBuffer[0] & 255) << 8) + (sectorBuffer[1] & 255);
											sectorPart = ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
											next = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
											sectorIndex = sectorBuffer[7] & 255;
										}

										// Mismatched id, part or index byte means the chain is
										// broken or belongs to another record, so null is
										// returned.
										if (id != sectorId) {
											return null;
										}

										if (check >= 2) {
											throw new IllegalStateException();
										}

										if (sectorPart != part) {
											return null;
										}

										if (check >= 2) {
											throw new IllegalStateException();
										}

										if (sectorIndex != this.indexId * -1074917427) {
											if (check >= 2) {
												throw new IllegalStateException();
											}

											return null;
										}

										if (next < 0) {
											return null;
										}

										if (check >= 2) {
											throw new IllegalStateException();
										}

										// A next sector past the end of the data file also gives
										// null.
										if (next > this.dataFile.getLength((byte) -49) / 520L) {
											if (check >= 2) {
												throw new IllegalStateException();
											}

											return null;
										}

										int end = headerLength + chunkLength;
										for (int offset = headerLength; offset < end; ++offset) {
											data[residue++] = sectorBuffer[offset];
										}

										stage = next;
										++part;
									}

									// Returned only once exactly length bytes have been copied.
									return data;
								}
							} else {
								return null;
							}
						} else {
							return null;
						}
					}
				} catch (IOException e) {
					// I/O errors become null, matching the other failure paths.
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "rl.am(" + ')');
		}
	}

	/**
	 * Same two-step write as writeRecord: the in-place attempt, then a new chain at the end of the
	 * file if that fails.
	 */
	public boolean putRecord(int id, byte[] data, int length) {
		synchronized (this.dataFile) {
			if (length >= 0 && length <= this.indexCount * -1624732333) {
				boolean written = this.writeSectors(id, data, length, true, (byte) -75);
				if (!written) {
					written = this.writeSectors(id, data, length, false, (byte) 21);
				}

				return written;
			} else {
				// Out-of-range lengths throw IllegalArgumentException with index value, id and
				// length.
				throw new IllegalArgumentException("" + this.indexId * -1074917427 + ',' + id + ',' + length);
			}
		}
	}

	/**
	 * Returns the index value as decimal text, the same text as getIdKey.
	 */
	public String getIdDisplay() {
		return "" + this.indexId * -1074917427;
	}

	/**
	 * Returns the index value as decimal text, the same text as getIdKey.
	 */
	public String getIdLabel() {
		return "" + this.indexId * -1074917427;
	}

	/**
	 * Follows the same steps as writeSectors without the check argument or runtime-exception
	 * wrapping; IOException gives false.
	 */
	boolean writeSectorsNoCheck(int id, byte[] data, int length, boolean update) {
		synchronized (this.dataFile) {
			try {
				int stage;
				if (update) {
					if (this.indexFile.getLength((byte) -58) < 6 + 6 * id) {
						return false;
					}

					this.indexFile.seek(id * 6);
					this.indexFile.readRange(sectorBuffer, 0, 6, 184844949);
					stage = ((sectorBuffer[3] & 0x13c7e162) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 0x2776d1b7);
					if (stage <= 0) {
						return false;
					}

					if (stage > this.dataFile.getLength((byte) -127) / 520L) {
						return false;
					}
				} else {
					// In append mode the first sector is the rounded-up data length, with 0 raised
					// to 1.
					stage = (int) ((this.dataFile.getLength((byte) -108) + 519L) / 520L);
					if (stage == 0) {
						stage = 1;
					}
				}

				sectorBuffer[0] = (byte) (length >> 16);
				sectorBuffer[1] = (byte) (length >> 8);
				sectorBuffer[2] = (byte) length;
				sectorBuffer[3] = (byte) (stage >> 16);
				sectorBuffer[4] = (byte) (stage >> 8);
				sectorBuffer[5] = (byte) stage;
				// The index entry is rewritten before any sector is written.
				this.indexFile.seek(6 * id);
				this.indexFile.writeRange(sectorBuffer, 0, 6, (byte) 11);
				int residue = 0;

				for (int part = 0; residue < length; ++part) {
					int next = 0;
					if (update) {
						this.dataFile.seek(stage * 520L);
						int sectorId;
						int sectorPart;
						int sectorIndex;
						if (id > 1761890654) {
							try {
								this.dataFile.readRange(sectorBuffer, 0, 10, -1973177041);
							} catch (EOFException e) {
								return true;
							}

							sectorId = ((sectorBuffer[0] & 0x9333a4f1) << 24) + ((sectorBuffer[1] & 0x2bef4390) << 16) + ((sectorBuffer[2] & 0xcc35d622) << 8) + (sectorBuffer[3] & 0xdc32df7);
							sectorPart = ((sectorBuffer[4] & 0x245557f4) << 8) + (sectorBuffer[5] & 0x227a6f0);
							next = ((sectorBuffer[6] & 255) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
							sectorIndex = sectorBuffer[9] & 255;
						} else {
							try {
								this.dataFile.readRange(sectorBuffer, 0, 8, -1781013544);
							} catch (EOFException e) {
								return true;
							}

							sectorId = ((sectorBuffer[0] & 0xa498d027) << 8) + (sectorBuffer[1] & 255);
							sectorPart = ((sectorBuffer[2] & 0x109e3dea) << 8) + (sectorBuffer[3] & 255);
							next = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
							sectorIndex = sectorBuffer[7] & 0xae3ecfce;
						}

						if (id != sectorId || part != sectorPart || this.indexId * -254719054 != sectorIndex) {
							return false;
						}

						if (next < 0 || next > this.dataFile.getLength((byte) 9) / 520L) {
							return false;
						}
					}

					// When the chain runs out, later sectors come from the end of the file and
					// update is switched off.
					if (next == 0) {
						update = false;
						next = (int) ((this.dataFile.getLength((byte) -17) + 519L) / 520L);
						if (next == 0) {
							++next;
						}

						// Bumped so the next pointer does not name the sector about to be written.
						if (next == stage) {
							++next;
						}
					}

					if (id > 1150697816) {
						if (length - residue <= 510) {
							next = 0;
						}

						sectorBuffer[0] = (byte) (id >> 24);
						sectorBuffer[1] = (byte) (id >> 16);
						sectorBuffer[2] = (byte) (id >> 8);
						sectorBuffer[3] = (byte) id;
						sectorBuffer[4] = (byte) (part >> 8);
						sectorBuffer[5] = (byte) part;
						sectorBuffer[6] = (byte) (next >> 16);
						sectorBuffer[7] = (byte) (next >> 8);
						sectorBuffer[8] = (byte) next;
						sectorBuffer[9] = (byte) (this.indexId * -1074917427);
						this.dataFile.seek(stage * 520L);
						this.dataFile.writeRange(sectorBuffer, 0, 10, (byte) 54);
						int chunkLength = length - residue;
						if (chunkLength > 510) {
							chunkLength = -2116681983;
						}

						this.dataFile.writeRange(data, residue, chunkLength, (byte) 13);
						residue += chunkLength;
					} else {
						if (length - residue <= 512) {
							next = 0;
						}

						sectorBuffer[0] = (byte) (id >> 8);
						sectorBuffer[1] = (byte) id;
						sectorBuffer[2] = (byte) (part >> 8);
						sectorBuffer[3] = (byte) part;
						sectorBuffer[4] = (byte) (next >> 16);
						sectorBuffer[5] = (byte) (next >> 8);
						sectorBuffer[6] = (byte) next;
						sectorBuffer[7] = (byte) (this.indexId * 72784289);
						this.dataFile.seek(stage * 520L);
						this.dataFile.writeRange(sectorBuffer, 0, 8, (byte) 71);
						int chunkLength = length - residue;
						if (chunkLength > 512) {
							chunkLength = 512;
						}

						this.dataFile.writeRange(data, residue, chunkLength, (byte) 110);
						residue += chunkLength;
					}

					// Moves on to the sector named by the header just written.
					stage = next;
				}

				return true;
			} catch (IOException e) {
				// I/O failures are reported as false.
				return false;
			}
		}
	}

	/**
	 * Tries the in-place write first and falls back to a new chain, as writeRecord does.
	 */
	public boolean replaceRecord(int id, byte[] data, int length) {
		synchronized (this.dataFile) {
			if (length >= 0 && length <= this.indexCount * -1624732333) {
				boolean written = this.writeSectors(id, data, length, true, (byte) -16);
				if (!written) {
					written = this.writeSectors(id, data, length, false, (byte) 74);
				}

				return written;
			} else {
				// Out-of-range lengths throw IllegalArgumentException with index value, id and
				// length.
				throw new IllegalArgumentException("" + this.indexId * -1074917427 + ',' + id + ',' + length);
			}
		}
	}

	/**
	 * Despite the name, it first tries to overwrite the existing chain and only writes a new chain
	 * when that fails.
	 */
	public boolean appendRecord(int id, byte[] data, int length) {
		synchronized (this.dataFile) {
			if (length >= 0 && length <= this.indexCount * -1624732333) {
				boolean written = this.writeSectors(id, data, length, true, (byte) 12);
				if (!written) {
					written = this.writeSectors(id, data, length, false, (byte) -50);
				}

				return written;
			} else {
				throw new IllegalArgumentException("" + this.indexId * -1074917427 + ',' + id + -5656258 + length);
			}
		}
	}

	/**
	 * Laid out like writeSectors without the check argument; IOException gives false.
	 */
	boolean writeSectorsSmall(int id, byte[] data, int length, boolean update) {
		synchronized (this.dataFile) {
			try {
				int stage;
				if (update) {
					if (this.indexFile.getLength((byte) -99) < 6 + 6 * id) {
						return false;
					}

					this.indexFile.seek(id * 6);
					this.indexFile.readRange(sectorBuffer, 0, 6, -1690267416);
					stage = ((sectorBuffer[3] & 0xba7f0ccd) << 16) + ((sectorBuffer[4] & 0xa770edd6) << 8) + (sectorBuffer[5] & 0x1314bbf5);
					if (stage <= 0) {
						return false;
					}

					if (stage > this.dataFile.getLength((byte) -26) / 520L) {
						return false;
					}
				} else {
					// A new chain starts at the first sector past the current end of the data
					// file, never at sector 0.
					stage = (int) ((this.dataFile.getLength((byte) -114) + 519L) / 520L);
					if (stage == 0) {
						stage = 1;
					}
				}

				sectorBuffer[0] = (byte) (length >> 16);
				sectorBuffer[1] = (byte) (length >> 8);
				sectorBuffer[2] = (byte) length;
				sectorBuffer[3] = (byte) (stage >> 16);
				sectorBuffer[4] = (byte) (stage >> 8);
				sectorBuffer[5] = (byte) stage;
				// The 6-byte index entry is written before the sector loop.
				this.indexFile.seek(6 * id);
				this.indexFile.writeRange(sectorBuffer, 0, 6, (byte) 102);
				int residue = 0;

				for (int part = 0; residue < length; ++part) {
					int next = 0;
					if (update) {
						this.dataFile.seek(stage * 520L);
						int sectorId;
						int sectorPart;
						int sectorIndex;
						if (id > 690797642) {
							try {
								this.dataFile.readRange(sectorBuffer, 0, 10, -1484525745);
							} catch (EOFException e) {
								return true;
							}

							sectorId = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 0x8017efe1) << 8) + (sectorBuffer[3] & 255);
							sectorPart = ((sectorBuffer[4] & 0x6867035e) << 8) + (sectorBuffer[5] & 255);
							next = ((sectorBuffer[6] & 0x3f7053e7) << 16) + ((sectorBuffer[7] & 0xb2c6592f) << 8) + (sectorBuffer[8] & 0x5092fafc);
							sectorIndex = sectorBuffer[9] & 255;
						} else {
							try {
								this.dataFile.readRange(sectorBuffer, 0, 8, -314974074);
							} catch (EOFException e) {
								return true;
							}

							sectorId = ((sectorBuffer[0] & 255) << 8) + (sectorBuffer[1] & 255);
							sectorPart = ((sectorBuffer[2] & 0xcd8d3292) << 8) + (sectorBuffer[3] & 255);
							next = ((sectorBuffer[4] & 0x5436768c) << 16) + ((sectorBuffer[5] & 0x4dbf350c) << 8) + (sectorBuffer[6] & 255);
							sectorIndex = sectorBuffer[7] & 0xc23c202d;
						}

						if (id != sectorId || part != sectorPart || this.indexId * -1074917427 != sectorIndex) {
							return false;
						}

						if (next < 0 || next > this.dataFile.getLength((byte) -26) / 520L) {
							return false;
						}
					}

					// When no usable next sector exists, allocation moves to the end of the file
					// and update is cleared.
					if (next == 0) {
						update = false;
						next = (int) ((this.dataFile.getLength((byte) -58) + 519L) / 520L);
						if (next == 0) {
							++next;
						}

						if (next == stage) {
							++next;
						}
					}

					if (id > 65535) {
						if (length - residue <= 510) {
							next = 0;
						}

						sectorBuffer[0] = (byte) (id >> 24);
						sectorBuffer[1] = (byte) (id >> 16);
						sectorBuffer[2] = (byte) (id >> 8);
						sectorBuffer[3] = (byte) id;
						sectorBuffer[4] = (byte) (part >> 8);
						sectorBuffer[5] = (byte) part;
						sectorBuffer[6] = (byte) (next >> 16);
						sectorBuffer[7] = (byte) (next >> 8);
						sectorBuffer[8] = (byte) next;
						sectorBuffer[9] = (byte) (this.indexId * -1072533206);
						this.dataFile.seek(stage * 520L);
						this.dataFile.writeRange(sectorBuffer, 0, 10, (byte) 1);
						int chunkLength = length - residue;
						if (chunkLength > 510) {
							chunkLength = -351421381;
						}

						this.dataFile.writeRange(data, residue, chunkLength, (byte) 116);
						residue += chunkLength;
					} else {
						if (length - residue <= -843485863) {
							next = 0;
						}

						sectorBuffer[0] = (byte) (id >> 8);
						sectorBuffer[1] = (byte) id;
						sectorBuffer[2] = (byte) (part >> 8);
						sectorBuffer[3] = (byte) part;
						sectorBuffer[4] = (byte) (next >> 16);
						sectorBuffer[5] = (byte) (next >> 8);
						sectorBuffer[6] = (byte) next;
						sectorBuffer[7] = (byte) (this.indexId * -1074917427);
						this.dataFile.seek(stage * 520L);
						this.dataFile.writeRange(sectorBuffer, 0, 8, (byte) 102);
						int chunkLength = length - residue;
						if (chunkLength > 512) {
							chunkLength = -387716000;
						}

						this.dataFile.writeRange(data, residue, chunkLength, (byte) 61);
						residue += chunkLength;
					}

					stage = next;
				}

				// Reached once residue has reached length.
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/**
	 * Laid out like writeSectors without the check argument; IOException gives false.
	 */
	boolean writeSectorsLarge(int id, byte[] data, int length, boolean update) {
		synchronized (this.dataFile) {
			try {
				int stage;
				if (update) {
					if (this.indexFile.getLength((byte) -29) < 6 + 6 * id) {
						return false;
					}

					this.indexFile.seek(id * 6);
					this.indexFile.readRange(sectorBuffer, 0, 6, -1708746664);
					stage = ((sectorBuffer[3] & 0x96224bc4) << 16) + ((sectorBuffer[4] & 0x41469563) << 8) + (sectorBuffer[5] & 255);
					if (stage <= 0) {
						return false;
					}

					if (stage > this.dataFile.getLength((byte) -9) / 520L) {
						return false;
					}
				} else {
					// A new chain starts at the rounded-up data length, raised to 1 for an empty
					// file.
					stage = (int) ((this.dataFile.getLength((byte) -64) + 519L) / 520L);
					if (stage == 0) {
						stage = 1;
					}
				}

				sectorBuffer[0] = (byte) (length >> 16);
				sectorBuffer[1] = (byte) (length >> 8);
				sectorBuffer[2] = (byte) length;
				sectorBuffer[3] = (byte) (stage >> 16);
				sectorBuffer[4] = (byte) (stage >> 8);
				sectorBuffer[5] = (byte) stage;
				// Stores length and first sector at offset 6*id before writing any sector.
				this.indexFile.seek(6 * id);
				this.indexFile.writeRange(sectorBuffer, 0, 6, (byte) 68);
				int residue = 0;

				for (int part = 0; residue < length; ++part) {
					int next = 0;
					if (update) {
						this.dataFile.seek(stage * 520L);
						int sectorId;
						int sectorPart;
						int sectorIndex;
						if (id > 932218515) {
							try {
								this.dataFile.readRange(sectorBuffer, 0, 10, -108484461);
							} catch (EOFException e) {
								return true;
							}

							sectorId = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 0x5e2c1ce9);
							sectorPart = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
							next = ((sectorBuffer[6] & 0x55e31e25) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
							sectorIndex = sectorBuffer[9] & 255;
						} else {
							try {
								this.dataFile.readRange(sectorBuffer, 0, 8, -1387561997);
							} catch (EOFException e) {
								return true;
							}

							sectorId = ((sectorBuffer[0] & 0xb5969d0b) << 8) + (sectorBuffer[1] & 0xf0760dae);
							sectorPart = ((sectorBuffer[2] & 0x909868a) << 8) + (sectorBuffer[3] & 0x5d6fab56);
							next = ((sectorBuffer[4] & 0xd20d9ea1) << 16) + ((sectorBuffer[5] & 0xc3940fdd) << 8) + (sectorBuffer[6] & 0xfd4e7a90);
							sectorIndex = sectorBuffer[7] & 0x3396f05f;
						}

						if (id != sectorId || part != sectorPart || this.indexId * -1799625637 != sectorIndex) {
							return false;
						}

						if (next < 0 || next > this.dataFile.getLength((byte) -81) / 520L) {
							return false;
						}
					}

					// On reaching the end of the old chain, or in append mode, new sectors are
					// taken from the end of the file.
					if (next == 0) {
						update = false;
						next = (int) ((this.dataFile.getLength((byte) -92) + 519L) / 520L);
						if (next == 0) {
							++next;
						}

						if (next == stage) {
							++next;
						}
					}

					if (id > 315313195) {
						if (length - residue <= 510) {
							next = 0;
						}

						sectorBuffer[0] = (byte) (id >> 24);
						sectorBuffer[1] = (byte) (id >> 16);
						sectorBuffer[2] = (byte) (id >> 8);
						sectorBuffer[3] = (byte) id;
						sectorBuffer[4] = (byte) (part >> 8);
						sectorBuffer[5] = (byte) part;
						sectorBuffer[6] = (byte) (next >> 16);
						sectorBuffer[7] = (byte) (next >> 8);
						sectorBuffer[8] = (byte) next;
						sectorBuffer[9] = (byte) (-580310098 * this.indexId);
						this.dataFile.seek(stage * 520L);
						this.dataFile.writeRange(sectorBuffer, 0, 10, (byte) 108);
						int chunkLength = length - residue;
						if (chunkLength > 1107316437) {
							chunkLength = -793851314;
						}

						this.dataFile.writeRange(data, residue, chunkLength, (byte) 26);
						residue += chunkLength;
					} else {
						if (length - residue <= 512) {
							next = 0;
						}

						sectorBuffer[0] = (byte) (id >> 8);
						sectorBuffer[1] = (byte) id;
						sectorBuffer[2] = (byte) (part >> 8);
						sectorBuffer[3] = (byte) part;
						sectorBuffer[4] = (byte) (next >> 16);
						sectorBuffer[5] = (byte) (next >> 8);
						sectorBuffer[6] = (byte) next;
						sectorBuffer[7] = (byte) (this.indexId * -555089855);
						this.dataFile.seek(stage * 520L);
						this.dataFile.writeRange(sectorBuffer, 0, 8, (byte) 25);
						int chunkLength = length - residue;
						if (chunkLength > -1735997994) {
							chunkLength = 512;
						}

						this.dataFile.writeRange(data, residue, chunkLength, (byte) 5);
						residue += chunkLength;
					}

					// Advances to the sector named by the header just written.
					stage = next;
				}

				return true;
			} catch (IOException e) {
				// I/O failures are reported as false.
				return false;
			}
		}
	}
}
