/*
 * Decodes a player information packet and keeps the shared PlayerIndexList in step with
 * client.players. readPlayerInfo reads four bit-packed passes, two over the active index list and
 * two over the inactive one, each split by bit 0 of the per-index flags; entries are either
 * skipped in runs or decoded, and skipped entries, plus inactive ones whose read returns true, are
 * marked with flag bit 1 (value 2). It then shifts every flag right, rebuilds both lists from
 * client.players, lets SoundMixer.readPlayerUpdates read the rest and checks the byte count. The
 * other static methods are linear lookups over IndexedValue arrays by their getValue result.
 */
package unnamed;

import java.util.HashMap;

public class PlayerInfoDecoder {
   static int[] spriteInsetsY;

   static {
      new HashMap();
   }

   /**
    * Callers must pass a guard above 522246977, otherwise the method returns or throws at the
    * first guarded step it reaches; expectedLength is the number of bytes the packet must occupy
    * from the current offset.
    */
   static final void readPlayerInfo(PacketBuffer2 buffer, int expectedLength, int guard) {
      try {
         // Remembered so the bytes consumed can be compared with expectedLength at the end.
         int startPosition = buffer.offset * -1309784879;
         PlayerIndexList.flaggedCount = 0;
         // Counts how many more matching entries in the current pass still belong to a run; it
         // carries from entry to entry but must be 0 when each pass ends.
         int skip = 0;
         buffer.beginBitAccess(2027086068);

         // a zero bit starts a run of entries to skip, its length read in 0, 5, 8 or 11 bits
         for(int i = 0; i < -330310691 * PlayerIndexList.count; ++i) {
            if(guard <= 522246977) {
               return;
            }

            int index = PlayerIndexList.indices[i];
            // Pass one: active players whose flag bit 0 is clear.
            if((PlayerIndexList.flags[index] & 1) == 0) {
               if(guard <= 522246977) {
                  return;
               }

               // Inside a run the entry is not decoded but gets flag bit 1, which the right shift
               // at the end turns into bit 0 for the next packet.
               if(skip > 0) {
                  if(guard <= 522246977) {
                     throw new IllegalStateException();
                  }

                  --skip;
                  PlayerIndexList.flags[index] |= 2;
               } else if(buffer.readBits(1, (byte) 92) == 0) {
                  if(guard <= 522246977) {
                     throw new IllegalStateException();
                  }

                  // For type 1 with a 5-bit value of 3, this entry and the next 3 entries passing
                  // the same flag test are marked and not decoded; type 0 marks only this entry.
                  int skipType = buffer.readBits(2, (byte) 16);
                  int skipCount;
                  if(skipType == 0) {
                     skipCount = 0;
                  } else if(skipType == 1) {
                     skipCount = buffer.readBits(5, (byte) 86);
                  } else if(skipType == 2) {
                     if(guard <= 522246977) {
                        return;
                     }

                     skipCount = buffer.readBits(8, (byte) 51);
                  } else {
                     skipCount = buffer.readBits(11, (byte) 64);
                  }

                  skip = skipCount;
                  PlayerIndexList.flags[index] |= 2;
               } else {
                  // A set bit means this active player has an update, read by
                  // decodePlayerMovement.
                  ArchiveCache.decodePlayerMovement(buffer, index, 790487425);
               }
            }
         }

         buffer.endBitAccess((byte) 1);
         // A run still open here means the run lengths overshoot the entries in the pass, so the
         // packet fails.
         if(skip != 0) {
            if(guard <= 522246977) {
               throw new IllegalStateException();
            }

            throw new RuntimeException();
         }

         // Pass two: the same format over active players whose flag bit 0 is set, in its own bit
         // section.
         buffer.beginBitAccess(484170171);

         for(int i = 0; i < -330310691 * PlayerIndexList.count; ++i) {
            if(guard <= 522246977) {
               throw new IllegalStateException();
            }

            int index = PlayerIndexList.indices[i];
            if((PlayerIndexList.flags[index] & 1) != 0) {
               if(guard <= 522246977) {
                  throw new IllegalStateException();
               }

               if(skip > 0) {
                  if(guard <= 522246977) {
                     throw new IllegalStateException();
                  }

                  --skip;
                  PlayerIndexList.flags[index] |= 2;
               } else if(buffer.readBits(1, (byte) 25) == 0) {
                  if(guard <= 522246977) {
                     throw new IllegalStateException();
                  }

                  int skipType = buffer.readBits(2, (byte) 43);
                  int skipCount;
                  if(skipType == 0) {
                     if(guard <= 522246977) {
                        return;
                     }

                     skipCount = 0;
                  } else if(skipType == 1) {
                     skipCount = buffer.readBits(5, (byte) 67);
                  } else if(skipType == 2) {
                     skipCount = buffer.readBits(8, (byte) 87);
                  } else {
                     skipCount = buffer.readBits(11, (byte) 121);
                  }

                  skip = skipCount;
                  PlayerIndexList.flags[index] |= 2;
               } else {
                  ArchiveCache.decodePlayerMovement(buffer, index, 790487425);
               }
            }
         }

         buffer.endBitAccess((byte) -85);
         if(skip != 0) {
            if(guard <= 522246977) {
               throw new IllegalStateException();
            }

            throw new RuntimeException();
         }

         buffer.beginBitAccess(2120925479);

         // Pass three: inactive indices whose flag bit 0 is set; a set bit calls
         // readPlayerEntryChecked, and a true result marks the entry with flag bit 1 like a
         // skipped one.
         for(int i = 0; i < PlayerIndexList.inactiveCount * -1979773207; ++i) {
            if(guard <= 522246977) {
               throw new IllegalStateException();
            }

            int index = PlayerIndexList.inactiveIndices[i];
            if((PlayerIndexList.flags[index] & 1) != 0) {
               if(guard <= 522246977) {
                  throw new IllegalStateException();
               }

               if(skip > 0) {
                  if(guard <= 522246977) {
                     throw new IllegalStateException();
                  }

                  --skip;
                  PlayerIndexList.flags[index] |= 2;
               } else if(buffer.readBits(1, (byte) 42) == 0) {
                  if(guard <= 522246977) {
                     return;
                  }

                  int skipType = buffer.readBits(2, (byte) 98);
                  int skipCount;
                  if(skipType == 0) {
                     skipCount = 0;
                  } else if(skipType == 1) {
                     if(guard <= 522246977) {
                        throw new IllegalStateException();
                     }

                     skipCount = buffer.readBits(5, (byte) 79);
                  } else if(skipType == 2) {
                     if(guard <= 522246977) {
                        return;
                     }

                     skipCount = buffer.readBits(8, (byte) 123);
                  } else {
                     skipCount = buffer.readBits(11, (byte) 101);
                  }

                  skip = skipCount;
                  PlayerIndexList.flags[index] |= 2;
               } else if(PlayerIndexList.readPlayerEntryChecked(buffer, index, -494610009)) {
                  if(guard <= 522246977) {
                     throw new IllegalStateException();
                  }

                  PlayerIndexList.flags[index] |= 2;
               }
            }
         }

         buffer.endBitAccess((byte) -111);
         if(skip != 0) {
            if(guard <= 522246977) {
               return;
            }

            throw new RuntimeException();
         }

         buffer.beginBitAccess(-1560546686);

         // Pass four: inactive indices with flag bit 0 clear, otherwise the same as pass three.
         for(int i = 0; i < -1979773207 * PlayerIndexList.inactiveCount; ++i) {
            if(guard <= 522246977) {
               throw new IllegalStateException();
            }

            int index = PlayerIndexList.inactiveIndices[i];
            if((PlayerIndexList.flags[index] & 1) == 0) {
               if(guard <= 522246977) {
                  throw new IllegalStateException();
               }

               if(skip > 0) {
                  --skip;
                  PlayerIndexList.flags[index] |= 2;
               } else if(buffer.readBits(1, (byte) 108) == 0) {
                  if(guard <= 522246977) {
                     throw new IllegalStateException();
                  }

                  int skipType = buffer.readBits(2, (byte) 14);
                  int skipCount;
                  if(skipType == 0) {
                     if(guard <= 522246977) {
                        throw new IllegalStateException();
                     }

                     skipCount = 0;
                  } else if(skipType == 1) {
                     if(guard <= 522246977) {
                        throw new IllegalStateException();
                     }

                     skipCount = buffer.readBits(5, (byte) 121);
                  } else if(skipType == 2) {
                     if(guard <= 522246977) {
                        throw new IllegalStateException();
                     }

                     skipCount = buffer.readBits(8, (byte) 119);
                  } else {
                     skipCount = buffer.readBits(11, (byte) 73);
                  }

                  skip = skipCount;
                  PlayerIndexList.flags[index] |= 2;
               } else if(PlayerIndexList.readPlayerEntryChecked(buffer, index, -1318644698)) {
                  if(guard <= 522246977) {
                     throw new IllegalStateException();
                  }

                  PlayerIndexList.flags[index] |= 2;
               }
            }
         }

         buffer.endBitAccess((byte) -53);
         if(skip != 0) {
            if(guard <= 522246977) {
               throw new IllegalStateException();
            }

            throw new RuntimeException();
         }

         // Both lists are rebuilt from scratch below, following client.players rather than the
         // decoding above.
         PlayerIndexList.count = 0;
         PlayerIndexList.inactiveCount = 0;

         // Index 0 is never listed; each index from 1 to 2047 goes to exactly one of the two
         // lists, in ascending order.
         for(int i = 1; i < 2048; ++i) {
            if(guard <= 522246977) {
               return;
            }

            // Drops the old bit 0 and moves this packet's bit 1 into it, so an entry marked now is
            // handled in pass two or three next time and an unmarked one in pass one or four.
            PlayerIndexList.flags[i] >>= 1;
            if(null != client.players[i]) {
               if(guard <= 522246977) {
                  throw new IllegalStateException();
               }

               // Appends by advancing the count first and writing at the new count minus one.
               PlayerIndexList.indices[(PlayerIndexList.count += 554456181) * -330310691 - 1] = i;
            } else {
               PlayerIndexList.inactiveIndices[(PlayerIndexList.inactiveCount += 1679599961) * -1979773207 - 1] = i;
            }
         }

         // The remaining bytes are read by SoundMixer.readPlayerUpdates before the length check.
         SoundMixer.readPlayerUpdates(buffer, 850217673);
         // For example a start offset of 10 and an end offset of 110 pass only when expectedLength
         // is 100; otherwise the message gives consumed then expected.
         if(buffer.offset * -1309784879 - startPosition != expectedLength) {
            if(guard <= 522246977) {
               throw new IllegalStateException();
            }

            throw new RuntimeException(buffer.offset * -1309784879 - startPosition + " " + expectedLength);
         }
      } catch (RuntimeException e) {
         // Every runtime failure, including the length and open-run errors, leaves wrapped with a
         // location tag.
         throw ErrorReporter.wrapError(e, "ov.ap(" + ')');
      }
   }

   /**
    * Returns the first entry whose getValue equals id, or null when none match or the array is
    * empty; a null element or array throws NullPointerException.
    */
   public static IndexedValue findEntryById(IndexedValue[] instrumentNames, int id) {
      IndexedValue[] entries = instrumentNames;

      for(int i = 0; i < entries.length; ++i) {
         IndexedValue entry = entries[i];
         if(id == entry.getValue(-884190501)) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Always throws Error, so only the static members are usable.
    */
   PlayerInfoDecoder() throws Throwable {
      throw new Error();
   }

   /**
    * Same first-match search as findEntryById, compared against key.
    */
   public static IndexedValue findEntryByKey(IndexedValue[] instrumentNames, int key) {
      IndexedValue[] entries = instrumentNames;

      for(int i = 0; i < entries.length; ++i) {
         IndexedValue entry = entries[i];
         if(key == entry.getValue(-884190501)) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Same first-match search, compared against index; null when nothing matches.
    */
   public static IndexedValue findEntryByIndex(IndexedValue[] values, int index) {
      IndexedValue[] entries = values;

      for(int i = 0; i < entries.length; ++i) {
         IndexedValue entry = entries[i];
         if(index == entry.getValue(-884190501)) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Same first-match search, compared against code; null when nothing matches.
    */
   public static IndexedValue findEntryByCode(IndexedValue[] values, int code) {
      IndexedValue[] entries = values;

      for(int i = 0; i < entries.length; ++i) {
         IndexedValue entry = entries[i];
         if(code == entry.getValue(-884190501)) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Same first-match search, compared against tag; null when nothing matches.
    */
   public static IndexedValue findEntryByTag(IndexedValue[] list, int tag) {
      IndexedValue[] entries = list;

      for(int i = 0; i < entries.length; ++i) {
         IndexedValue entry = entries[i];
         if(tag == entry.getValue(-884190501)) {
            return entry;
         }
      }

      return null;
   }
}
