/*
 * Keeps the records of one archive in a record cache and hands them out on request. Each lookup
 * method locks recordCache and returns the cached record for an id. On a miss it builds the record
 * through loadRecord from archiveSource.getFile and stores it, so the archive is read again for
 * that id only after the record leaves the cache. clearRecords, flushCache and reset empty the
 * cache under the same lock, and every iterator method wraps this object in a new ArchiveIterator.
 * The static decodePlayerMovement has nothing to do with the cache: it reads one player's movement
 * update from a bit buffer and applies it to that player's Actor.
 */
package unnamed;

import java.util.Iterator;

public class ArchiveCache extends AbstractCacheEntry implements Cacheable {

	public Iterator recordIterator() {
		// Each call returns a fresh ArchiveIterator over this cache, the same result as iterator()
		// but without the exception wrapping.
		return new ArchiveIterator(this);
	}

	/**
	 * The archive source.
	 */
	final Archive archiveSource;

	/**
	 * Cache of loaded records.
	 */
	final LruCache recordCache = new LruCache(64);

	/**
	 * The identifier of this archive.
	 */
	final int archiveId;

	/**
	 * Creates the archive.
	 *
	 * @param loader The loader.
	 * @param archiveId The archive ID.
	 * @param config The config.
	 * @param archiveSource The archive source.
	 */
	public ArchiveCache(CacheLoader loader, int archiveId, CacheConfig config, Archive archiveSource) {
		// The superclass receives the file count archiveSource reports for this archive, or 0 when
		// no source is given.
		super(loader, config, null != archiveSource ? archiveSource.getFileCount(archiveId, -1862123954) : 0);
		this.archiveSource = archiveSource;
		this.archiveId = -753141853 * archiveId;
	}

	/**
	 * Loads a record by its identifier.
	 * 
	 * @param recordId The record identifier.
	 * @return The record; left undecoded if the archive has no data for it.
	 */
	CacheRecord loadRecord(int recordId, byte mode) {
		try {
			byte[] data = archiveSource.getFile(-1015548917 * archiveId, recordId, (byte) 41);
			// The record is created whether or not the archive returned data, so this method never
			// returns null.
			CacheRecord record = new CacheRecord(recordId);
			if (data != null) {
				// Every caller in this class passes a mode below 14 (-115, -73, -14, -94), so
				// decoding goes ahead; a mode of 14 or more with data present throws before
				// anything is decoded.
				if (mode >= 14) {
					throw new IllegalStateException();
				}

				// Without data the record is returned exactly as constructed, with no decode step.
				record.decode(new PacketBuffer(data), -309275755);
			}
			return record;
		} catch (RuntimeException e) {
			// Any RuntimeException from the archive read or the decode is rethrown through
			// ExceptionWrapper.wrapError with a fixed tag string.
			throw ExceptionWrapper.wrapError(e, "tx.aw(" + ')');
		}
	}

	@Override
	protected CacheEntry getRecord(int recordId) {
		CacheRecord record;
		// The lookup, load and insert all happen under one lock on recordCache, so two threads
		// missing the same id cannot both load it and insert separate copies; the lock also orders
		// lookups against clearRecords and flushCache.
		synchronized (recordCache) {
			record = (CacheRecord) recordCache.get(recordId);
			if (record == null) {
				// loadRecord never returns null, so an id with no archive data is cached as an
				// undecoded record, and later lookups return it without asking the archive again.
				record = loadRecord(recordId, (byte) -115);
				// put takes the record first and the id second, the reverse of the argument order
				// of get.
				recordCache.put(record, recordId);
			}
		}

		return record;
	}

	/**
	 * Iterates over all records.
	 * 
	 * @return The records iterator.
	 */
	@Override
	public Iterator iterator() {
		try {
			return new ArchiveIterator(this);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tx.iterator(" + ')');
		}
	}

	/**
	 * Clears all records in the cache.
	 */
	public void clearRecords(int guard) {
		try {
			synchronized (recordCache) {
				recordCache.clear();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tx.az(" + ')');
		}
	}

    public Iterator spriteIterator() {
		return new ArchiveIterator(this);
    }

    public Iterator groupIterator() {
		return new ArchiveIterator(this);
    }

    public Iterator slotIterator() {
		return new ArchiveIterator(this);
    }

	@Override
	protected CacheEntry getRecordChecked(int recordId, int guard) {
		try {
			CacheRecord record;
			synchronized (recordCache) {
				record = (CacheRecord) recordCache.get(recordId);
				if (record == null) {
					// On a miss, any guard other than the expected value throws
					// IllegalStateException before loading; a hit returns the cached record
					// whatever the guard is.
					if (guard != 1192439178) {
						throw new IllegalStateException();
					}

					record = loadRecord(recordId, (byte) -73);
					recordCache.put(record, recordId);
				}
			}

			return record;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tx.am(" + ')');
		}
	}

	@Override
	protected CacheEntry fetchRecord(int recordId) {
		CacheRecord record;
		// Follows the same cache-or-load sequence as getRecord, except that the record is returned
		// while the lock is still held; callers get the same result either way.
		synchronized (recordCache) {
			record = (CacheRecord) recordCache.get(recordId);
			if (record == null) {
				record = loadRecord(recordId, (byte) -14);
				recordCache.put(record, recordId);
			}

			return record;
		}
	}

	@Override
	protected CacheEntry fetchRecordAlt(int recordId) {
		CacheRecord record;
		// Identical to fetchRecord apart from the mode passed to loadRecord, which is also below
		// 14.
		synchronized (recordCache) {
			record = (CacheRecord) recordCache.get(recordId);
			if (record == null) {
				record = loadRecord(recordId, (byte) -94);
				recordCache.put(record, recordId);
			}

			return record;
		}
	}

	/**
	 * Loads a record without going through the cache.
	 */
	CacheRecord loadRecordUncached(int recordId) {
		// Reads and decodes straight from archiveSource. The cache is neither consulted nor
		// updated, so repeated calls read the archive each time and return records distinct from
		// any cached one; no mode check applies here.
		byte[] data = archiveSource.getFile(-1015548917 * archiveId, recordId, (byte) 44);
		CacheRecord record = new CacheRecord(recordId);
		if (data != null) record.decode(new PacketBuffer(data), 1544718572);
		return record;
	}

	public void reset(int guard) {
		// Delegates to clearRecords, so the cache is emptied under its lock with the same
		// exception wrapping.
		clearRecords(guard);
	}

	public void flushCache() {
		// Does the same clearing as clearRecords without the wrapping; holding the lock keeps a
		// clear from landing between a lookup's get and put.
		synchronized (recordCache) {
			recordCache.clear();
		}
	}

	/**
	 * Reads a player's movement update from the bit buffer and applies it.
	 */
	static void decodePlayerMovement(PacketBuffer2 buf, int playerIndex, int guard) {
        try {
            // This first bit marks the update as held back. When it is set, a step or jump becomes
            // the actor's pending target instead of being applied with move, the player index is
            // recorded below, and a type-0 update only cancels the pending move.
            int isFlagged = buf.readBits(1, (byte)7);
            if (isFlagged == 1) {
               if (guard != 790487425) {
                  throw new IllegalStateException();
               }

               isFlagged = 1;
            } else {
               isFlagged = 0;
            }

            if (isFlagged != 0) {
               if (guard != 790487425) {
                  return;
               }

                // playerIndex is stored in flaggedIndices at a slot computed from flaggedCount
                // after flaggedCount has been updated.
                PlayerIndexList.flaggedIndices[(PlayerIndexList.flaggedCount -= 618438517) * 844236579 - 1] = playerIndex;
            }

            // The 2-bit type picks the update. 0 removes the player or cancels a pending move, 1
            // steps to one of the 8 neighbouring tiles, 2 steps to one of the 16 tiles two away,
            // and 3 reads one more bit to choose a short relative jump or a long wrapped jump;
            // both jumps also change the plane.
            int type = buf.readBits(2, (byte)99);
            Actor actor = unnamed.client.players[playerIndex];
            if (0 == type) {
               if (guard != 790487425) {
                  throw new IllegalStateException();
               }

               // With the flag bit set, a type-0 update keeps the player in its slot and only
               // clears pendingMove.
               if (isFlagged != 0) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  actor.pendingMove = false;
               } else if (-2056560221 * unnamed.client.localIndex == playerIndex) {
                  if (guard != 790487425) {
                     return;
                  }

                  throw new RuntimeException();
               } else {
                   // The player's coarse position is packed before the slot is cleared. The sum of
                   // base X and pathX[0], shifted right by 13, goes to bit 14 upward; the plane
                   // goes to bit 28 upward; the sum of base Y and pathY[0], shifted right by 13,
                   // fills the low bits. For example, sums of 16384 and 8192 on plane 1 give (2 <<
                   // 14) + (1 << 28) + 1 = 268468225.
                   PlayerIndexList.regions[playerIndex] = (ScreenPosition.baseX * 572364811 + (actor.pathX[0]) >> 13 << 14) + (actor.plane * -48389209 << 28) +  (WorldMapScaleMasks.baseY * -275311945 +  (actor.pathY[0]) >> 13);
                  // A forced orientation other than -1 takes priority over the target orientation.
                  if (actor.forcedOrientation * -270277227 != -1) {
                     if (guard != 790487425) {
                        throw new IllegalStateException();
                     }

                      PlayerIndexList.orientations[playerIndex] = actor.forcedOrientation * -270277227;
                  } else {
                      PlayerIndexList.orientations[playerIndex] = actor.targetOrientation * 1049998599;
                  }

                   PlayerIndexList.interactingIndices[playerIndex] = 2082686177 * actor.interactingIndex;
                   // The slot is nulled only after the region, orientation and interacting index
                   // have been read from actor, and cachedPlayersChanged is then told which slot
                   // changed.
                   unnamed.client.players[playerIndex] = null;
                   unnamed.client.cachedPlayersChanged(playerIndex);
                  // A further set bit means an entry for this player follows in the buffer;
                  // readPlayerEntryChecked reads it before the next update.
                  if (buf.readBits(1, (byte)31) != 0) {
                     if (guard != 790487425) {
                        throw new IllegalStateException();
                     }

                      PlayerIndexList.readPlayerEntryChecked(buf, playerIndex, -574964124);
                  }
               }
            } else if (1 == type) {
               if (guard != 790487425) {
                  throw new IllegalStateException();
               }

               // The 3-bit code picks one of the 8 neighbours, row by row from y-1 to y+1 and left
               // to right. Codes 0 to 2 are x-1 to x+1 at y-1, codes 3 and 4 are x-1 and x+1 at y,
               // and codes 5 to 7 are x-1 to x+1 at y+1.
               int step = buf.readBits(3, (byte)83);
               int x = actor.pathX[0];
               int y = actor.pathY[0];
               if (step == 0) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  --x;
                  --y;
               } else if (step == 1) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  --y;
               } else if (2 == step) {
                  ++x;
                  --y;
               } else if (3 == step) {
                  if (guard != 790487425) {
                     return;
                  }

                  --x;
               } else if (4 == step) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  ++x;
               } else if (step == 5) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  --x;
                  ++y;
               } else if (6 == step) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  ++y;
               } else if (step == 7) {
                  ++x;
                  ++y;
               }

               // For the local player, a current x or y below 1536 or at least 11776 means the
               // step is not passed to move. resetPath places the actor on the new tile, any
               // pending move is dropped, and the method returns.
               if (-2056560221 * unnamed.client.localIndex == playerIndex) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  if (1981894979 * actor.x < 1536 || actor.y * -553869971 < 1536) {
                     actor.resetPath(x, y, (byte)118);
                     actor.pendingMove = false;
                     return;
                  }

                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  if (1981894979 * actor.x >= 11776) {
                     actor.resetPath(x, y, (byte)118);
                     actor.pendingMove = false;
                     return;
                  }

                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  if (-553869971 * actor.y >= 11776) {
                     if (guard != 790487425) {
                        throw new IllegalStateException();
                     }

                     actor.resetPath(x, y, (byte)118);
                     actor.pendingMove = false;
                     return;
                  }
               }

               // A flagged update only stores the destination as the pending target; otherwise the
               // actor moves now, using this player's entry in movementTypes.
               if (isFlagged != 0) {
                  if (guard != 790487425) {
                     return;
                  }

                  actor.pendingMove = true;
                  actor.pendingX = 527267489 * x;
                  actor.pendingY = 1900777379 * y;
               } else {
                  actor.pendingMove = false;
                  actor.move(x, y, PlayerIndexList.movementTypes[playerIndex], 1528416684);
               }
            } else if (2 == type) {
               if (guard != 790487425) {
                  return;
               }

               // The 4-bit code picks one of the 16 tiles on the ring two tiles out, row by row
               // from y-2 to y+2 and left to right. Codes 0 to 4 are x-2 to x+2 at y-2; codes 5
               // and 6 are x-2 and x+2 at y-1, codes 7 and 8 the same at y, and codes 9 and 10 the
               // same at y+1; codes 11 to 15 are x-2 to x+2 at y+2.
               int step = buf.readBits(4, (byte)77);
               int x = actor.pathX[0];
               int y = actor.pathY[0];
               if (0 == step) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  x += -2;
                  y += -2;
               } else if (1 == step) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  --x;
                  y += -2;
               } else if (step == 2) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  y += -2;
               } else if (step == 3) {
                  if (guard != 790487425) {
                     return;
                  }

                  ++x;
                  y += -2;
               } else if (4 == step) {
                  x += 2;
                  y += -2;
               } else if (5 == step) {
                  if (guard != 790487425) {
                     return;
                  }

                  x += -2;
                  --y;
               } else if (6 == step) {
                  x += 2;
                  --y;
               } else if (step == 7) {
                  if (guard != 790487425) {
                     return;
                  }

                  x += -2;
               } else if (step == 8) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  x += 2;
               } else if (step == 9) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  x += -2;
                  ++y;
               } else if (step == 10) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  x += 2;
                  ++y;
               } else if (step == 11) {
                  if (guard != 790487425) {
                     return;
                  }

                  x += -2;
                  y += 2;
               } else if (step == 12) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  --x;
                  y += 2;
               } else if (step == 13) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  y += 2;
               } else if (14 == step) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  ++x;
                  y += 2;
               } else if (step == 15) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  x += 2;
                  y += 2;
               }

               // The local player gets the same edge rule as in the one-tile case, with the four
               // bounds checked one at a time.
               if (-2056560221 * unnamed.client.localIndex == playerIndex) {
                  if (1981894979 * actor.x < 1536) {
                     actor.resetPath(x, y, (byte)97);
                     actor.pendingMove = false;
                     return;
                  }

                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  if (-553869971 * actor.y < 1536) {
                     actor.resetPath(x, y, (byte)97);
                     actor.pendingMove = false;
                     return;
                  }

                  if (guard != 790487425) {
                     return;
                  }

                  if (1981894979 * actor.x >= 11776) {
                     actor.resetPath(x, y, (byte)97);
                     actor.pendingMove = false;
                     return;
                  }

                  if (actor.y * -553869971 >= 11776) {
                     if (guard != 790487425) {
                        throw new IllegalStateException();
                     }

                     actor.resetPath(x, y, (byte)97);
                     actor.pendingMove = false;
                     return;
                  }
               }

               if (isFlagged != 0) {
                  if (guard != 790487425) {
                     return;
                  }

                  actor.pendingMove = true;
                  actor.pendingX = x * 527267489;
                  actor.pendingY = 1900777379 * y;
               } else {
                  actor.pendingMove = false;
                  actor.move(x, y, PlayerIndexList.movementTypes[playerIndex], 2081304059);
               }
            } else if (0 == buf.readBits(1, (byte)12)) {
               if (guard != 790487425) {
                  throw new IllegalStateException();
               }

               // Bits 10 and 11 hold the plane delta, bits 5 to 9 the X offset and bits 0 to 4 the
               // Y offset, each offset a 5-bit two's-complement value in -16..15. For example,
               // packed 2018 gives rotation 1, an X field of 31 that becomes -1, and a Y field of
               // 2.
               int packed = buf.readBits(12, (byte)101);
               int rotation = packed >> 10;
               int offsetX = packed >> 5 & 31;
               if (offsetX > 15) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  offsetX -= 32;
               }

               int offsetY = packed & 31;
               if (offsetY > 15) {
                  offsetY -= 32;
               }

               int targetX = actor.pathX[0] + offsetX;
               int targetY = offsetY + actor.pathY[0];
               // The labelled blocks route control. Breaking out of normalMove, or not being the
               // local player, falls through to the pending-or-move code. A local player outside
               // 1536..11775 on either axis gets resetPath and breaks out of moved, skipping that
               // code. Both routes then reach the plane update.
               moved: {
                  normalMove: {
                     if (playerIndex == -2056560221 * unnamed.client.localIndex) {
                        if (guard != 790487425) {
                           throw new IllegalStateException();
                        }

                        if (1981894979 * actor.x >= 1536) {
                           if (guard != 790487425) {
                              return;
                           }

                           if (actor.y * -553869971 >= 1536) {
                              if (guard != 790487425) {
                                 return;
                              }

                              if (actor.x * 1981894979 < 11776) {
                                 if (guard != 790487425) {
                                    throw new IllegalStateException();
                                 }

                                 if (actor.y * -553869971 < 11776) {
                                    break normalMove;
                                 }

                                 if (guard != 790487425) {
                                    return;
                                 }
                              }
                           }
                        }

                        actor.resetPath(targetX, targetY, (byte)110);
                        actor.pendingMove = false;
                        break moved;
                     }
                  }

                  if (isFlagged != 0) {
                     if (guard != 790487425) {
                        throw new IllegalStateException();
                     }

                     actor.pendingMove = true;
                     actor.pendingX = targetX * 527267489;
                     actor.pendingY = 1900777379 * targetY;
                  } else {
                     actor.pendingMove = false;
                     actor.move(targetX, targetY, PlayerIndexList.movementTypes[playerIndex], 1595858264);
                  }
               }

               // The plane is advanced by the rotation field and wrapped to 0..3 with & 3, so
               // plane 3 plus 2 becomes 1.
               actor.plane = (byte)(rotation + actor.plane * -48389209 & 3) * -1397697513;
               if (playerIndex == unnamed.client.localIndex * -2056560221) {
                  if (guard != 790487425) {
                     throw new IllegalStateException();
                  }

                  // For the local player, the new plane is also copied to PlayerState.plane and
                  // clientPlaneChanged is notified.
                  PlayerState.plane = -801786041 * actor.plane;
                   unnamed.client.clientPlaneChanged(-1);
               }
            } else {
               // Bits 28 and 29 hold the plane delta, bits 14 to 27 the X offset and bits 0 to 13
               // the Y offset; each offset is unsigned, in 0..16383.
               int packed = buf.readBits(30, (byte)28);
               int rotation = packed >> 28;
               int offsetX = packed >> 14 & 16383;
               int offsetY = packed & 16383;
               // The offset is added to base plus path, the sum is wrapped to 0..16383 by & 16383,
               // and the base is subtracted to give a relative value again. For example, a sum of
               // 16000 with offset 500 gives 16500 & 16383 = 116, from which the base is then
               // subtracted.
               int targetX = (offsetX + (572364811 * ScreenPosition.baseX + (actor.pathX[0])) & 16383) - (ScreenPosition.baseX * 572364811);
               int targetY =  (offsetY + (WorldMapScaleMasks.baseY * -275311945 +  (actor.pathY[0])) & 16383) - (-275311945 * WorldMapScaleMasks.baseY);
               // Routing is the same as in the 12-bit form: a local player outside the bounds is
               // placed with resetPath; any other case either sets the pending target or moves
               // now.
               moved: {
                  normalMove: {
                     if (playerIndex == -2056560221 * unnamed.client.localIndex) {
                        if (guard != 790487425) {
                           throw new IllegalStateException();
                        }

                        if (actor.x * 1981894979 >= 1536) {
                           if (guard != 790487425) {
                              return;
                           }

                           if (-553869971 * actor.y >= 1536 && 1981894979 * actor.x < 11776) {
                              if (guard != 790487425) {
                                 throw new IllegalStateException();
                              }

                              if (-553869971 * actor.y < 11776) {
                                 break normalMove;
                              }

                              if (guard != 790487425) {
                                 throw new IllegalStateException();
                              }
                           }
                        }

                        actor.resetPath(targetX, targetY, (byte)127);
                        actor.pendingMove = false;
                        break moved;
                     }
                  }

                  if (isFlagged != 0) {
                     actor.pendingMove = true;
                     actor.pendingX = targetX * 527267489;
                     actor.pendingY = 1900777379 * targetY;
                  } else {
                     actor.pendingMove = false;
                     actor.move(targetX, targetY, PlayerIndexList.movementTypes[playerIndex], 1396141569);
                  }
               }

               // The plane wraps exactly as in the 12-bit form, and the local player's plane is
               // then copied across in the same way.
               actor.plane = (byte)(rotation + actor.plane * -48389209 & 3) * -1397697513;
               if (unnamed.client.localIndex * -2056560221 == playerIndex) {
                  if (guard != 790487425) {
                     return;
                  }

                  PlayerState.plane = -801786041 * actor.plane;
                   unnamed.client.clientPlaneChanged(-1);
               }
            }

         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tx.af(" + ')');
         }
    }
}
