/*
 * Loads sound effects from one archive and instruments from another, and caches both as Instrument
 * nodes in a single hash table. A lookup by one id first turns it into a group and file. If the
 * archive holds exactly one group, the id is a file of group 0; otherwise, when hasFile reports 1,
 * the id is a group read at file 0; anything else throws. packKey turns the pair into the table
 * key, and decoded sounds can be charged against a caller's one-element budget array. A miss that
 * loads nothing returns null or an empty Instrument and leaves the table unchanged.
 */
package unnamed;

import net.runelite.rs.api.RSSoundCache;

public class SoundCache implements RSSoundCache {
   static boolean enabled;

   Archive clientIndex;
   Archive soundIndex;
   /**
    * Shared by sounds and instruments, whose keys packKey keeps apart. Sounds are stored wrapped
    * in an Instrument and unwrapped with getRawSound on a hit.
    */
   NodeHashTable2 entryCache;
   static boolean flag;
   static final int FORTY_FIVE = 45;
   static final int SIXTEEN = 16;
   public static final int TWELVE = 12;
   static final int FOUR = 4;
   public static final int FIVE = 5;

   public SoundCache(Archive soundIndex, Archive clientIndex) {
      new NodeHashTable2(256);
      this.entryCache = new NodeHashTable2(256);
      this.soundIndex = soundIndex;
      this.clientIndex = clientIndex;
   }

   RawSound getSound(int id, int[] budget, int check) {
      try {
         if(this.soundIndex.groupCount(-712092596) == 1) {
            // No caller in this class passes -1645125834, so their calls go on to decode.
            if(check == -1645125834) {
               throw new IllegalStateException();
            } else {
               return this.decodeSoundInto(0, id, budget, -2077776795);
            }
         } else if(this.soundIndex.hasFile(id, 651350188) == 1) {
            // Here the id is the group and the file is 0, e.g. id 3 gives key 196656, as worked
            // out in packKey.
            return this.decodeSoundInto(id, 0, budget, 720486153);
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bi.af(" + ')');
      }
   }

   RawSound decodeSoundInto(int groupId, int fileId, int[] budget, int check) {
      try {
         long key = this.packKey(groupId, fileId, false, 1944510305);
         Instrument entry = (Instrument)this.entryCache.findNode(key);
         // A cached sound is returned even when the budget is spent, because the budget only
         // limits new decoding.
         if(null != entry) {
            return entry.getRawSound(-1734459633);
         }
         if(null != budget) {
            // None of this class's callers passes 424205914, so these guards do not fire for them.
            if(check == 424205914) {
               throw new IllegalStateException();
            }
            // The budget is a single counter in budget[0], and once it is zero or below, uncached
            // sounds give null. A null budget means no limit.
            if(budget[0] <= 0) {
               if(check == 424205914) {
                  throw new IllegalStateException();
               }
               return null;
            }
         }
         SoundEffect effect = SoundEffect.loadSoundEffect(this.soundIndex, groupId, fileId);
         // A missing effect is neither cached nor charged, so a later call reads the archive
         // again.
         if(effect == null) {
            return null;
         } else {
            RawSound sound = effect.toRawSound();
            this.entryCache.insertNode(new Instrument(sound), key);
            if(null != budget) {
               if(check == 424205914) {
                  throw new IllegalStateException();
               }
               // The charge is the decoded sample count and may push the counter below zero. E.g.
               // budget 1000, then sounds of 600 and 700 samples, leave -300, after which further
               // misses return null.
               budget[0] -= sound.samples.length;
            }

            return sound;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bi.am(" + ')');
      }
   }

   public RawSound getRawSound(int id, int unused) {
      try {
         // Passes no budget, so decoding is never limited.
         return this.getSound(id, null, 1281898806);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bi.aq(" + ')');
      }
   }

   public Instrument getSoundEntryPrimary(int id) {
      // Resolves the id against clientIndex the same way getSound does against soundIndex, then
      // loads through loadSoundEntry.
      if(this.clientIndex.groupCount(-712092596) == 1) {
         return this.loadSoundEntry(0, id, (short)13312);
      } else if(this.clientIndex.hasFile(id, -992731872) == 1) {
         return this.loadSoundEntry(id, 0, (short)4892);
      } else {
         throw new RuntimeException();
      }
   }

   public Instrument getSoundEntryChecked(int id, int check) {
      try {
         if(this.clientIndex.groupCount(-712092596) == 1) {
            if(check == -661558013) {
               throw new IllegalStateException();
            } else {
               return this.loadSoundEntry(0, id, (short)3208);
            }
         } else if(this.clientIndex.hasFile(id, 731379564) == 1) {
            if(check == -661558013) {
               throw new IllegalStateException();
            } else {
               return this.loadSoundEntry(id, 0, (short)17551);
            }
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bi.aj(" + ')');
      }
   }

   /**
    * Instrument lookup without the check guards or error wrapping of loadSoundEntry.
    */
   Instrument loadCachedEntry(int groupId, int fileId) {
      long key = this.packKey(groupId, fileId, true, 1944510305);
      Instrument entry = (Instrument)this.entryCache.findNode(key);
      if(entry != null) {
         return entry;
      } else {
         // Decoding tables come from clientIndex. When none are found, an empty Instrument is
         // returned uncached, so each call retries the load.
         VorbisTables tables = VorbisTables.loadTables(this.clientIndex, groupId, fileId);
         if(null == tables) {
            return new Instrument();
         } else {
            Instrument created = new Instrument(tables);
            this.entryCache.insertNode(created, key);
            return created;
         }
      }
   }

   Instrument loadSoundEntry(int groupId, int fileId, short check) {
      try {
         long key = this.packKey(groupId, fileId, true, 1944510305);
         Instrument entry = (Instrument)this.entryCache.findNode(key);
         if(entry != null) {
            // Every caller in this class passes a value above 129, so this guard and the one below
            // never throw for them.
            if(check <= 129) {
               throw new IllegalStateException();
            } else {
               return entry;
            }
         } else {
            VorbisTables tables = VorbisTables.loadTables(this.clientIndex, groupId, fileId);
            if(null == tables) {
               if(check <= 129) {
                  throw new IllegalStateException();
               } else {
                  return new Instrument();
               }
            } else {
               Instrument created = new Instrument(tables);
               this.entryCache.insertNode(created, key);
               return created;
            }
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bi.ap(" + ')');
      }
   }

   // Packs group and file ids into one cache key; instrument keys also get bit 32 set.
   long packKey(int groupId, int fileId, boolean instrument, int check) {
      try {
         // ^ binds tighter than |, so this is (fileId ^ ((groupId << 4 & 0xffff) | groupId >> 12))
         // | groupId << 16. E.g. group 3, file 0 gives (0 ^ 48) | 196608 = 196656, and group 0,
         // file 7 gives 7.
         int key = fileId ^ (groupId << 4 & '\uffff' | groupId >> 12) | groupId << 16;
         if(instrument) {
            // Every caller in this class passes 1944510305.
            if(check != 1944510305) {
               throw new IllegalStateException();
            } else {
               // The XOR flips bit 32 of the sign-extended key. It sets the bit for a non-negative
               // int key and clears it for a negative one, so sound and instrument keys for the
               // same ids differ either way.
               return (long)key ^ 4294967296L;
            }
         } else {
            return (long)key;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bi.ar(" + ')');
      }
   }

   long packKeyAlt(int groupId, int fileId, boolean instrument) {
      // Differs from packKey only in the mask applied to groupId << 4. The cache lookups in this
      // class build their keys with packKey.
      int key = fileId ^ (groupId << 4 & 0x465bc930 | groupId >> 12) | groupId << 16;
      if(instrument) {
         return (long)key ^ 4294967296L;
      } else {
         return (long)key;
      }
   }

   public Instrument getSoundEntry(int id) {
      if(this.clientIndex.groupCount(-712092596) == 1) {
         return this.loadSoundEntry(0, id, (short)2987);
      } else if(this.clientIndex.hasFile(id, -728804810) == 1) {
         return this.loadSoundEntry(id, 0, (short)19023);
      } else {
         throw new RuntimeException();
      }
   }

   public Instrument getSoundEntryAlt(int id) {
      if(this.clientIndex.groupCount(-712092596) == 1) {
         return this.loadSoundEntry(0, id, (short)31604);
      } else if(this.clientIndex.hasFile(id, 1091866439) == 1) {
         return this.loadSoundEntry(id, 0, (short)24714);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Unbudgeted lookup, like getRawSound.
    */
   public RawSound getRawSoundById(int id) {
      return this.getSound(id, null, 610866837);
   }

   public RawSound getRawSoundByIdAlt(int id) {
      return this.getSound(id, null, -1261810369);
   }

   RawSound decodeSoundWithBudget(int groupId, int fileId, int[] budget) {
      // Same cache, budget and decode steps as decodeSoundInto, minus the check guards and error
      // wrapping.
      long key = this.packKey(groupId, fileId, false, 1944510305);
      Instrument entry = (Instrument)this.entryCache.findNode(key);
      if(null != entry) {
         return entry.getRawSound(-1734459633);
      } else if(null != budget && budget[0] <= 0) {
         return null;
      } else {
         SoundEffect effect = SoundEffect.loadSoundEffect(this.soundIndex, groupId, fileId);
         if(effect == null) {
            return null;
         } else {
            RawSound sound = effect.toRawSound();
            this.entryCache.insertNode(new Instrument(sound), key);
            if(null != budget) {
               budget[0] -= sound.samples.length;
            }

            return sound;
         }
      }
   }

   RawSound decodeSoundBudgeted(int groupId, int fileId, int[] budget) {
      // Same steps as decodeSoundWithBudget.
      long key = this.packKey(groupId, fileId, false, 1944510305);
      Instrument entry = (Instrument)this.entryCache.findNode(key);
      if(null != entry) {
         return entry.getRawSound(-1734459633);
      } else if(null != budget && budget[0] <= 0) {
         return null;
      } else {
         SoundEffect effect = SoundEffect.loadSoundEffect(this.soundIndex, groupId, fileId);
         if(effect == null) {
            return null;
         } else {
            RawSound sound = effect.toRawSound();
            this.entryCache.insertNode(new Instrument(sound), key);
            if(null != budget) {
               budget[0] -= sound.samples.length;
            }

            return sound;
         }
      }
   }

   RawSound decodeSoundLimited(int groupId, int fileId, int[] budget) {
      // Same steps as decodeSoundWithBudget.
      long key = this.packKey(groupId, fileId, false, 1944510305);
      Instrument entry = (Instrument)this.entryCache.findNode(key);
      if(null != entry) {
         return entry.getRawSound(-1734459633);
      } else if(null != budget && budget[0] <= 0) {
         return null;
      } else {
         SoundEffect effect = SoundEffect.loadSoundEffect(this.soundIndex, groupId, fileId);
         if(effect == null) {
            return null;
         } else {
            RawSound sound = effect.toRawSound();
            this.entryCache.insertNode(new Instrument(sound), key);
            if(null != budget) {
               budget[0] -= sound.samples.length;
            }

            return sound;
         }
      }
   }

   RawSound decodeSoundCapped(int groupId, int fileId, int[] budget) {
      // Same steps as decodeSoundWithBudget.
      long key = this.packKey(groupId, fileId, false, 1944510305);
      Instrument entry = (Instrument)this.entryCache.findNode(key);
      if(null != entry) {
         return entry.getRawSound(-1734459633);
      } else if(null != budget && budget[0] <= 0) {
         return null;
      } else {
         SoundEffect effect = SoundEffect.loadSoundEffect(this.soundIndex, groupId, fileId);
         if(effect == null) {
            return null;
         } else {
            RawSound sound = effect.toRawSound();
            this.entryCache.insertNode(new Instrument(sound), key);
            if(null != budget) {
               budget[0] -= sound.samples.length;
            }

            return sound;
         }
      }
   }

   RawSound decodeSoundRestricted(int groupId, int fileId, int[] budget) {
      // Same steps as decodeSoundWithBudget.
      long key = this.packKey(groupId, fileId, false, 1944510305);
      Instrument entry = (Instrument)this.entryCache.findNode(key);
      if(null != entry) {
         return entry.getRawSound(-1734459633);
      } else if(null != budget && budget[0] <= 0) {
         return null;
      } else {
         SoundEffect effect = SoundEffect.loadSoundEffect(this.soundIndex, groupId, fileId);
         if(effect == null) {
            return null;
         } else {
            RawSound sound = effect.toRawSound();
            this.entryCache.insertNode(new Instrument(sound), key);
            if(null != budget) {
               budget[0] -= sound.samples.length;
            }

            return sound;
         }
      }
   }

   long packKeyB(int groupId, int fileId, boolean instrument) {
      // Same arithmetic as packKey, without the check guard or error wrapping.
      int key = fileId ^ (groupId << 4 & '\uffff' | groupId >> 12) | groupId << 16;
      if(instrument) {
         return (long)key ^ 4294967296L;
      } else {
         return (long)key;
      }
   }

   long packKeyC(int groupId, int fileId, boolean instrument) {
      // Another variant with its own mask on the shifted group id. Entries in this cache are keyed
      // by packKey.
      int key = fileId ^ (groupId << 4 & 0x89b922d7 | groupId >> 12) | groupId << 16;
      if(instrument) {
         return (long)key ^ 4294967296L;
      } else {
         return (long)key;
      }
   }

   long packKeyD(int groupId, int fileId, boolean instrument) {
      int key = fileId ^ (groupId << 4 & 0x952ea424 | groupId >> 12) | groupId << 16;
      if(instrument) {
         return (long)key ^ 4294967296L;
      } else {
         return (long)key;
      }
   }

   public RawSound getSoundData(int id) {
      return this.getSound(id, null, 1313481850);
   }

   RawSound fetchSound(int id, int[] budget) {
      // Uses getSound's id resolution without its guard or wrapping, and passes the budget through
      // to decodeSoundInto.
      if(this.soundIndex.groupCount(-712092596) == 1) {
         return this.decodeSoundInto(0, id, budget, -107561854);
      } else if(this.soundIndex.hasFile(id, 1839547840) == 1) {
         return this.decodeSoundInto(id, 0, budget, 805783122);
      } else {
         throw new RuntimeException();
      }
   }

   RawSound fetchSoundLimited(int id, int[] budget) {
      // Same resolution and budget handling as fetchSound.
      if(this.soundIndex.groupCount(-712092596) == 1) {
         return this.decodeSoundInto(0, id, budget, -518079968);
      } else if(this.soundIndex.hasFile(id, 1931111916) == 1) {
         return this.decodeSoundInto(id, 0, budget, -1757164032);
      } else {
         throw new RuntimeException();
      }
   }

   RawSound fetchSoundBounded(int id, int[] budget) {
      // Same resolution and budget handling as fetchSound.
      if(this.soundIndex.groupCount(-712092596) == 1) {
         return this.decodeSoundInto(0, id, budget, -1243166922);
      } else if(this.soundIndex.hasFile(id, 1441658095) == 1) {
         return this.decodeSoundInto(id, 0, budget, 1964591737);
      } else {
         throw new RuntimeException();
      }
   }
}
