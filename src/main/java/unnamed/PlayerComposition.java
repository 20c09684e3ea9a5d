/*
 * Holds one player's look: twelve equipment slot values, five body colour indexes, a gender and an
 * optional NPC id the player is shown as. The setAppearance and initAppearance methods store these
 * fields, fill a null kit or equipment array with default kits for the gender, and end in
 * updateHash. updateHash rebuilds the appearance hash and drops the previous model from the static
 * modelCache when the hash changes or forceRecache is set. The getModel methods use that hash as
 * the cache key, build and light a model from kit and item definitions on a miss, then animate it.
 * The encodeBuffer methods write gender, seven kit bytes and five colours, and the cycle methods
 * step one kit or colour and rehash.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.kit.KitType;
import net.runelite.rs.api.RSPlayerComposition;
import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

public class PlayerComposition implements RSPlayerComposition {

   /**
    * Count of body kit parts, the same as the length of EQUIP_SLOT_INDEX. The loops in this class
    * use the literal 7 rather than reading this field.
    */
   static final int SLOT_COUNT = 7;
   // Equipment slot of each of the seven body kits.
   static final int[] EQUIP_SLOT_INDEX = new int[]{-1303224257 * KindType.KIND_8.code, KindType.KIND_11.code * -1303224257, -1303224257 * KindType.KIND_4.code, KindType.KIND_6.code * -1303224257, KindType.KIND_9.code * -1303224257, -1303224257 * KindType.KIND_7.code, -1303224257 * KindType.KIND_10.code};
   // Per slot: 0 = empty, 256..511 = kit id + 256, 512 and above = item id + 512.
   int[] equipmentIds;
   /**
    * Five colour indexes, one per body part. Each one picks an entry from colorPalettes[part] and
    * from PcmPlayerProvider.sampleBuffers[part] when it is in range. The encoders write each one
    * as a single byte, and updateHash folds it into the hash.
    */
   int[] colors;
   /**
    * Set by the initAppearance methods, which multiply their argument before storing it. The copy
    * constructor reads it back through its own multiplier when it copies another composition.
    */
   public int renderFlags = -1528100585;
   /**
    * Kept in stored form. getGender and most readers multiply it by 2080622051. A read value of 1
    * makes the kit searches look at body parts 7 to 13, and any other value at parts 0 to 6. The
    * read value is also passed to item definitions when their models are loaded.
    */
   public int gender = 0;
   /**
    * When its read form (times 1192849673) is not -1, the model methods hand the whole request to
    * that NPC's definition, and getCacheIdChecked keys its id on the NPC id instead of the hash.
    */
   public int transformedNpcId;
   // Appearance hash, used as the key of the model cache.
   long hash;
   /**
    * Offset between a kit id and the slot value that holds it. The code writes the literal 256
    * instead of reading this field.
    */
   static final int KIT_OFFSET = 256;
   /**
    * Stored by setAppearance and passed back to it by the reapply methods. The hash, encoding and
    * model code in this class all read equipmentIds, not this array.
    */
   int[] kitIds;
   /**
    * Indexed by equipment slot and may be null. In the getModel methods, a slot's entry replaces
    * the target colours and textures of the item worn in that slot.
    */
   PlayerCompositionOverride[] colorTextureOverrides;
   /**
    * When true, updateHash removes the old hash's model from modelCache even if the new hash is
    * equal, so the next getModel call rebuilds it.
    */
   boolean forceRecache = false;
   /**
    * The colours each of the five body parts can take. The game's own aren't held here, so every
    * palette is empty and a body keeps its models' colours.
    */
   public static short[][] colorPalettes = new short[5][0];
   /**
    * Indexed by body part 0 to 4. It gives the source colour that the second recolour pass of the
    * model builders replaces with PcmPlayerProvider.sampleBuffers[part][colour].
    */
   public static short[] textureIds;
   /**
    * Cache key, in stored form, of the last model this object put into modelCache. When the
    * current parts are not ready, the getModel methods show that model instead. A read value of -1
    * means there is none.
    */
   long cachedHashKey;
   /**
    * Static, so every PlayerComposition shares it. It holds lit models keyed by appearance hash,
    * plus an extra term when an animation overrides the shield or weapon. updateHash evicts from
    * it and clearCaches empties it.
    */
   static LruCache modelCache = new LruCache(260);
   /**
    * Maps an appearance hash, or a key built from an NPC id, to the integer id returned by the
    * cache id methods. It is static and shared like modelCache.
    */
   static ExpiringCache integerCache = new ExpiringCache(16, Flag2.ON);
   /**
    * Source of new ids for integerCache. Each miss advances it, and clearCaches sets it back to 0.
    */
   static int idCounter = 0;

   /**
    * Recomputes the hash with the same steps as updateHash, but without the check argument and
    * with the eviction test in one condition. The previous model is removed from modelCache when
    * the old hash was nonzero and has changed, or when forceRecache is set.
    */
   void refreshHash() {
      // Old value in the form getHash returns. It is compared with the new hash and used as the
      // key to evict.
      long oldHash = this.hash * -5117144179831570855L;
      // Slots 5 and 9 trade places while the hash is built, so each one is folded in at the
      // other's position. Both are put back before the method returns, so the equipment array is
      // left as it was.
      int slot5 = this.equipmentIds[5];
      int slot9 = this.equipmentIds[9];
      this.equipmentIds[5] = slot9;
      this.equipmentIds[9] = slot5;
      this.hash = 0L;

      // For each of the twelve slots, the running value is read as getHash would return it,
      // shifted four bits left and stored again. A kit or item slot (256 or more) then adds its
      // value minus 256; an empty slot adds nothing but still shifts.
      for (int slot = 0; slot < 12; ++slot) {
         this.hash = (this.hash * -5117144179831570855L << 4) * -444263905272731159L;
         if (this.equipmentIds[slot] >= 256) {
            this.hash += -444263905272731159L * (long)(this.equipmentIds[slot] - 256);
         }
      }

      // Slots 0 and 1 are folded in a second time, shifted right by 4 and 8 bits. Example: slot 0
      // holding 256 + 0x120 adds 0x120 in the loop and 0x12 here.
      if (this.equipmentIds[0] >= 256) {
         this.hash += -444263905272731159L * (long)(this.equipmentIds[0] - 256 >> 4);
      }

      if (this.equipmentIds[1] >= 256) {
         this.hash += -444263905272731159L * (long)(this.equipmentIds[1] - 256 >> 8);
      }

      // Each body colour is added after a three-bit shift of the running value.
      for (int part = 0; part < 5; ++part) {
         this.hash = (this.hash * -5117144179831570855L << 3) * -444263905272731159L;
         this.hash += -444263905272731159L * (long)this.colors[part];
      }

      // Gender is added last, after a one-bit shift, using its own constant.
      this.hash = (this.hash * -5117144179831570855L << 1) * -444263905272731159L;
      this.hash += 1578033836759627419L * (long)this.gender;
      // Puts slots 5 and 9 back before the cache check, so nothing afterwards sees the swapped
      // array.
      this.equipmentIds[5] = slot5;
      this.equipmentIds[9] = slot9;
      // An old hash of 0 means none was computed yet, so nothing is evicted unless forceRecache is
      // set.
      if (0L != oldHash && oldHash != this.hash * -5117144179831570855L || this.forceRecache) {
         modelCache.remove(oldHash);
      }

   }

   /**
    * Builds a copy of another composition. The kit, equipment, colour and override arrays are
    * copied with Arrays.copyOf, so cycling one object later leaves the other's arrays alone; the
    * override entries themselves stay shared.
    */
   PlayerComposition(PlayerComposition other) {
      // The equipment copy is made before the call because initAppearance stores the array it is
      // given, and the hash is computed from it.
      int[] equipment = Arrays.copyOf(other.equipmentIds, other.equipmentIds.length);
      // Gender, NPC id and render flags are read out of the other object's stored form and passed
      // to initAppearance, which stores them again and rehashes. forceRecache is always false for
      // the copy.
      this.initAppearance(Arrays.copyOf(other.kitIds, other.kitIds.length), equipment, null != other.colorTextureOverrides ? (PlayerCompositionOverride[])Arrays.copyOf(other.colorTextureOverrides, other.colorTextureOverrides.length) : null, false,
         Arrays.copyOf(other.colors, other.colors.length), other.gender * 2080622051, 1192849673 * other.transformedNpcId, other.renderFlags * 1371357529, -1888561205);
   }

   /**
    * Sets overrides, forceRecache and render flags, then passes the rest to setAppearance with the
    * check value that method requires. A RuntimeException is rethrown through
    * DynamicObject.wrapError with a tag naming this method.
    */
   public void initAppearance(int[] kitIds, int[] equipmentIds, PlayerCompositionOverride[] overrides, boolean forceRecache, int[] colors, int gender, int transformedNpcId, int renderFlags, int check) {
      try {
         this.colorTextureOverrides = overrides;
         this.forceRecache = forceRecache;
         this.renderFlags = renderFlags * 1528100585;
         // forceRecache must be assigned before this call, because setAppearance ends in
         // updateHash, which reads it to decide whether to evict.
         this.setAppearance(kitIds, equipmentIds, colors, gender, transformedNpcId, -2050509235);
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.am(" + ')');
      }
   }

   /**
    * Stores the given arrays by reference, not as copies, so later changes by the caller show up
    * here without a rehash. Precondition: colors is not defaulted and must hold at least five
    * entries, and equipmentIds at least twelve, because updateHash reads them.
    */
   public void setAppearance(int[] kitIds, int[] equipmentIds, int[] colors, int gender, int transformedNpcId, int check) {
      try {
         // A null array is filled with defaults only when check equals -2050509235. Any other
         // value throws IllegalStateException, which is then wrapped.
         if (null == kitIds) {
            if (check != -2050509235) {
               throw new IllegalStateException();
            }

            // kitIds gets the same twelve-slot default array as equipment: the first non-members
            // kit of each body part for this gender.
            kitIds = this.createDefaultEquipment(gender, -1941026920);
         }

         if (equipmentIds == null) {
            if (check != -2050509235) {
               throw new IllegalStateException();
            }

            equipmentIds = this.createDefaultEquipment(gender, -1818378973);
         }

         // All fields are assigned before the rehash, since updateHash reads equipmentIds, colors
         // and gender.
         this.kitIds = kitIds;
         this.equipmentIds = equipmentIds;
         this.colors = colors;
         // Both values are stored through a multiplier. Readers such as getGender and the model
         // methods multiply again to get the values they compare and pass on.
         this.gender = -1386633269 * gender;
         this.transformedNpcId = transformedNpcId * -1026724551;
         // Rehashing here evicts the old model when the look changed, so the next getModel call
         // builds a fresh one.
         this.updateHash(1718369552);
      } catch (RuntimeException e) {
         // Any RuntimeException, including one from a short colour or equipment array, leaves
         // through wrapError.
         throw DynamicObject.wrapError(e, "nz.ap(" + ')');
      }
   }

   /**
    * Builds a twelve-slot array holding the first non-members kit for each body part. Gender 1
    * looks for kits of body parts 7 to 13, any other gender for 0 to 6. A part with no matching kit
    * leaves its slot 0, which means empty. Example: part 2 with gender 1 takes the first kit of
    * body part 9 and stores it in slot EQUIP_SLOT_INDEX[2] as kitId + 256.
    */
   int[] createDefaultEquipment(int gender, int check) {
      try {
         int[] equipment = new int[12];

         for (int part = 0; part < 7; ++part) {
            // Every caller passes a negative check, so this guard never fires for them. A value of
            // 366039946 or more throws on the first body part.
            if (check >= 366039946) {
               throw new IllegalStateException();
            }

            // The upper bound is the kit count, read from KitDefinition.kitCounter. When it is 0,
            // no slot is filled and all twelve stay empty.
            for (int kitId = 0; kitId < -1269534839 * KitDefinition.kitCounter; ++kitId) {
               KitDefinition kit = AccountType.loadConfig(kitId, 631186543);
               if (null != kit) {
                  if (check >= 366039946) {
                     throw new IllegalStateException();
                  }

                  if (!kit.membersOnly) {
                     if (check >= 366039946) {
                        throw new IllegalStateException();
                     }

                     int genderOffset;
                     // A read gender of 1 moves the wanted body part up by seven. Example: part 0
                     // looks for body part 7 instead of 0.
                     if (gender == 1) {
                        if (check >= 366039946) {
                           throw new IllegalStateException();
                        }

                        genderOffset = 7;
                     } else {
                        genderOffset = 0;
                     }

                     // The break keeps the lowest matching kit id. Example: if kits 12 and 30 both
                     // fit, slot EQUIP_SLOT_INDEX[part] gets 268.
                     if (genderOffset + part == 142413103 * kit.bodyPart) {
                        equipment[EQUIP_SLOT_INDEX[part]] = kitId + 256;
                        break;
                     }
                  }
               }
            }
         }

         return equipment;
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.af(" + ')');
      }
   }

   /**
    * Writes thirteen values in order: gender, one value for each of the seven body parts, then the
    * five colours.
    */
   public void encodeBufferA(PacketBuffer buffer) {
      // Gender goes first so a reader knows which body part range the kit values belong to.
      buffer.writeByte(-1549596531 * this.gender, -202644955);

      int kitId;
      // Each part reads its slot through EQUIP_SLOT_INDEX, so the wire order follows body parts,
      // not slot numbers.
      for (int part = 0; part < 7; ++part) {
         kitId = this.equipmentIds[EQUIP_SLOT_INDEX[part]];
         if (0 == kitId) {
            // An empty slot is written as -1, so it can be told apart from kit 0, which is written
            // as 0.
            buffer.writeByte(-1, -202644955);
         } else {
            buffer.writeByte(kitId - 256, -202644955);
         }
      }

      // The loop variable kitId is reused here as the colour index 0 to 4.
      for (kitId = 0; kitId < 5; ++kitId) {
         buffer.writeByte(this.colors[kitId], -202644955);
      }

   }

   /**
    * Same thirteen-value layout as encodeBufferA: gender, seven kit values (-1 for empty) and five
    * colours.
    */
   public void encodeBufferB(PacketBuffer buffer) {
      buffer.writeByte(-1618586392 * this.gender, -202644955);

      int kitId;
      for (int part = 0; part < 7; ++part) {
         kitId = this.equipmentIds[EQUIP_SLOT_INDEX[part]];
         if (0 == kitId) {
            buffer.writeByte(-1, -202644955);
         } else {
            buffer.writeByte(kitId - 256, -202644955);
         }
      }

      for (kitId = 0; kitId < 5; ++kitId) {
         buffer.writeByte(this.colors[kitId], -202644955);
      }

   }

   /**
    * Builds an unlit model of the current look without touching modelCache, or returns null while
    * any worn part is still loading. A caller that gets null has to call again later.
    */
   Model2 getModelData() {
      // A transformed player takes its model data from the NPC definition and ignores equipment
      // and colours.
      if (this.transformedNpcId * 1192849673 != -1) {
         return ScriptContext.loadNpcDefinition(this.transformedNpcId * 737538141, 1300679099).getModelData(null, (byte)66);
      } else {
         // Every slot is checked first, so no parts are merged until all are ready. This avoids
         // building a model with pieces missing.
         boolean notReady = false;

         for (int slot = 0; slot < 12; ++slot) {
            int id = this.equipmentIds[slot];
            if (id >= -977157851 && id < 683970768 && !AccountType.loadConfig(id - -46781105, 175998618).isModelDataReady(1733148596)) {
               notReady = true;
            }

            if (id >= 1378511648 && !ResourceHandle.loadItemDefinition(id - 512, -1916905497).isModelDataReady(-1172366561 * this.gender, (byte)12)) {
               notReady = true;
            }
         }

         // null here means some part is not loaded yet, not that the player is empty.
         if (notReady) {
            return null;
         } else {
            Model2[] parts = new Model2[12];
            int count = 0;

            // Parts are packed in slot order into the front of the array. count is how many are
            // filled, and a kit or item whose model comes back null is skipped.
            for (int slot = 0; slot < 12; ++slot) {
               int id = this.equipmentIds[slot];
               // Values 256 to 511 are kits (value minus 256 gives the kit id). Example: 296 loads
               // kit 40.
               if (id >= 256 && id < 512) {
                  Model2 kitModel = AccountType.loadConfig(id - 256, -754380156).getModelData((byte)0);
                  if (null != kitModel) {
                     parts[count++] = kitModel;
                  }
               }

               if (id >= 341393242) {
                  Model2 itemModel = ResourceHandle.loadItemDefinition(id - 539747695, -2135746584).getModelData(this.gender * -859265371, (byte)120);
                  if (null != itemModel) {
                     parts[count++] = itemModel;
                  }
               }
            }

            // Model2 gets the parts array together with count, so the null entries after count are
            // not read through it.
            Model2 model = new Model2(parts, count);

            // For each body part, the colour index picks one replacement from each of two tables.
            // An index beyond a table's length skips that recolour instead of throwing.
            for (int part = 0; part < 5; ++part) {
               if (this.colors[part] < colorPalettes[part].length) {
                  model.recolor(IntObjectKey.shortTable[part], colorPalettes[part][this.colors[part]]);
               }

               if (this.colors[part] < PcmPlayerProvider.sampleBuffers[part].length) {
                  model.recolor(textureIds[part], PcmPlayerProvider.sampleBuffers[part][this.colors[part]]);
               }
            }

            return model;
         }
      }
   }

   /**
    * Same thirteen-value layout as the other encoders, with a guard: a check of 1 throws
    * IllegalStateException, wrapped, before the first kit value is written.
    */
   public void encodeBuffer(PacketBuffer buffer, byte check) {
      try {
         buffer.writeByte(2080622051 * this.gender, -202644955);

         int kitId;
         for (int part = 0; part < 7; ++part) {
            // The guard is inside the loop, so a bad check stops the method after only the gender
            // value has been written.
            if (check == 1) {
               throw new IllegalStateException();
            }

            kitId = this.equipmentIds[EQUIP_SLOT_INDEX[part]];
            if (0 == kitId) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               buffer.writeByte(-1, -202644955);
            } else {
               buffer.writeByte(kitId - 256, -202644955);
            }
         }

         for (kitId = 0; kitId < 5; ++kitId) {
            if (check == 1) {
               throw new IllegalStateException();
            }

            buffer.writeByte(this.colors[kitId], -202644955);
         }

      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.ag(" + ')');
      }
   }

   /**
    * Rebuilds the hash that keys modelCache and integerCache, then evicts the old model when
    * needed. check must be 1718369552; any other value throws as soon as a guarded step runs, and
    * every caller in this class passes that value.
    */
   void updateHash(int check) {
      try {
         // Old value in getHash form, kept to compare with and to evict by key.
         long oldHash = this.hash * -5117144179831570855L;
         int slot5 = this.equipmentIds[5];
         int slot9 = this.equipmentIds[9];
         // Swapping slots 5 and 9 changes where their values land in the hash. They are restored
         // before the cache check.
         this.equipmentIds[5] = slot9;
         this.equipmentIds[9] = slot5;
         this.hash = 0L;

         int index;
         // Worked example: all slots empty except slot 0 holding 261 (kit 5), all colours 0,
         // gender 0. The running value is 5 after slot 0 and 5<<44 after slot 11. The second fold
         // adds 5>>4, which is 0. It is 5<<59 after the colours and 5<<60 after the final shift.
         for (index = 0; index < 12; ++index) {
            this.hash = (this.hash * -5117144179831570855L << 4) * -444263905272731159L;
            if (this.equipmentIds[index] >= 256) {
               if (check != 1718369552) {
                  throw new IllegalStateException();
               }

               this.hash += -444263905272731159L * (long)(this.equipmentIds[index] - 256);
            }
         }

         // The high bits of slots 0 and 1 are added again at lower positions, so ids that differ
         // only in those bits give different low digits.
         if (this.equipmentIds[0] >= 256) {
            if (check != 1718369552) {
               throw new IllegalStateException();
            }

            this.hash += -444263905272731159L * (long)(this.equipmentIds[0] - 256 >> 4);
         }

         if (this.equipmentIds[1] >= 256) {
            if (check != 1718369552) {
               throw new IllegalStateException();
            }

            this.hash += -444263905272731159L * (long)(this.equipmentIds[1] - 256 >> 8);
         }

         // Each of the five colours shifts three bits before it is added, so colours 0 to 7 each
         // keep their own field.
         for (index = 0; index < 5; ++index) {
            if (check != 1718369552) {
               throw new IllegalStateException();
            }

            this.hash = (this.hash * -5117144179831570855L << 3) * -444263905272731159L;
            this.hash += -444263905272731159L * (long)this.colors[index];
         }

         // One last shift makes room for the gender term.
         this.hash = (this.hash * -5117144179831570855L << 1) * -444263905272731159L;
         this.hash += 1578033836759627419L * (long)this.gender;
         // Restores the two swapped slots before any early return below, so the array never stays
         // swapped.
         this.equipmentIds[5] = slot5;
         this.equipmentIds[9] = slot9;
         // A changed hash evicts the old model and returns. An unchanged hash, or an old hash of
         // 0, falls through to the forceRecache test.
         if (0L != oldHash) {
            if (oldHash != this.hash * -5117144179831570855L) {
               modelCache.remove(oldHash);
               return;
            }

            if (check != 1718369552) {
               throw new IllegalStateException();
            }
         }

         // With forceRecache set, the old model is removed even though the hash did not change, so
         // the next getModel call rebuilds it.
         if (!this.forceRecache) {
            return;
         }

         if (check != 1718369552) {
            throw new IllegalStateException();
         }

         modelCache.remove(oldHash);
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.ao(" + ')');
      }
   }

   /**
    * Steps the kit of one body part to the previous or next qualifying kit, then stores it and
    * rehashes. A kit qualifies when its definition exists, it is not members-only, and its body
    * part matches part plus the gender offset.
    */
   public void cycleEquipment(int part, boolean forward, int check) {
      try {
         int kitId = this.equipmentIds[EQUIP_SLOT_INDEX[part]];
         // An empty slot (0) has no kit to step from, so it stays empty whatever check is.
         if (0 == kitId) {
            if (check == -1540186509) {
               return;
            }

            return;
         }

         // Turns the slot value into a kit id. Example: 296 becomes 40.
         kitId -= 256;

         // Kit ids wrap at both ends. When the current kit itself qualifies, the search ends at
         // most one full lap later, back at that kit.
         while (true) {
            if (!forward) {
               --kitId;
               if (kitId < 0) {
                  if (check == -1540186509) {
                     throw new IllegalStateException();
                  }

                  kitId = KitDefinition.kitCounter * -1269534839 - 1;
               }
            } else {
               ++kitId;
               if (kitId >= -1269534839 * KitDefinition.kitCounter) {
                  if (check == -1540186509) {
                     throw new IllegalStateException();
                  }

                  kitId = 0;
               }
            }

            // Kit ids with no definition are skipped and the stepping goes on.
            KitDefinition kit = AccountType.loadConfig(kitId, 360146400);
            if (kit != null) {
               if (check == -1540186509) {
                  throw new IllegalStateException();
               }

               if (!kit.membersOnly) {
                  if (check == -1540186509) {
                     return;
                  }

                  int genderOffset;
                  // A read gender of 1 adds seven to part. Example: part 2 wants body part 9.
                  if (this.gender * 2080622051 == 1) {
                     if (check == -1540186509) {
                        throw new IllegalStateException();
                     }

                     genderOffset = 7;
                  } else {
                     genderOffset = 0;
                  }

                  // Only a kit of the wanted body part is accepted; a kit of another part keeps
                  // the search going.
                  if (genderOffset + part == 142413103 * kit.bodyPart) {
                     if (check == -1540186509) {
                        throw new IllegalStateException();
                     }

                     // Stores the kit id plus 256 and rehashes at once, so modelCache never holds
                     // a stale model for the new key.
                     this.equipmentIds[EQUIP_SLOT_INDEX[part]] = 256 + kitId;
                     this.updateHash(1718369552);
                     return;
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.aj(" + ')');
      }
   }

   /**
    * Same steps as initAppearance, without wrapping exceptions: store overrides, forceRecache and
    * render flags, then call setAppearance, which rehashes.
    */
   public void initAppearanceLite(int[] kitIds, int[] equipmentIds, PlayerCompositionOverride[] overrides, boolean forceRecache, int[] colors, int gender, int transformedNpcId, int renderFlags) {
      this.colorTextureOverrides = overrides;
      this.forceRecache = forceRecache;
      this.renderFlags = renderFlags * 1528100585;
      this.setAppearance(kitIds, equipmentIds, colors, gender, transformedNpcId, -2050509235);
   }

   /**
    * Returns the lit, animated model for this look, or null when parts are still loading and no
    * earlier model is cached. check must not be 1, or the first guarded step throws.
    */
   public Model3 getModelChecked(Caches animation, int frame, Caches secondaryAnimation, int secondaryFrame, byte check) {
      try {
         // A transformed player gets its NPC definition's render model, animated with both
         // animations, and equipment is not read at all.
         if (-1 != this.transformedNpcId * 1192849673) {
            if (check == 1) {
               throw new IllegalStateException();
            } else {
               return ScriptContext.loadNpcDefinition(1192849673 * this.transformedNpcId, -276836922).getRenderModel(animation, frame, secondaryAnimation, secondaryFrame, null, (byte)0);
            }
         } else {
            // The cache key starts as the appearance hash and changes only when an animation
            // overrides the shield or weapon slot.
            long key = this.hash * -5117144179831570855L;
            int[] equipment = this.equipmentIds;
            // Shield and weapon overrides of the animation go into a copy and into the cache key.
            overrides: {
               if (animation != null) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  // When both the shield and weapon overrides are negative the animation changes
                  // nothing, so the method keeps the original array and key and skips the copy.
                  if (animation.shieldOverride * -973083085 < 0) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     if (animation.weaponOverride * 722601619 < 0) {
                        break overrides;
                     }

                     if (check == 1) {
                        throw new IllegalStateException();
                     }
                  }

                  // Works on a copy, so the override values never end up in this.equipmentIds or
                  // in the hash.
                  equipment = new int[12];

                  for (int slot = 0; slot < 12; ++slot) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     equipment[slot] = this.equipmentIds[slot];
                  }

                  // A shield override replaces slot 5 and adds a term built from the difference
                  // with the worn value to the key. The overridden look then gets its own cache
                  // entry.
                  if (animation.shieldOverride * -973083085 >= 0) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     key += (long)(animation.shieldOverride * -973083085 - this.equipmentIds[5] << 40);
                     equipment[5] = animation.shieldOverride * -973083085;
                  }

                  // A weapon override does the same for slot 3 in another part of the key.
                  if (animation.weaponOverride * 722601619 >= 0) {
                     key += (long)(animation.weaponOverride * 722601619 - this.equipmentIds[3] << 48);
                     equipment[3] = animation.weaponOverride * 722601619;
                  }
               }
            }

            // A hit skips all loading and building, and goes straight to animation.
            Model3 model = (Model3)modelCache.get(key);
            if (model == null) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               // Readiness is checked on the possibly overridden array, so an override item that
               // is not loaded yet also counts as not ready.
               boolean notReady = false;

               int count;
               int id;
               for (count = 0; count < 12; ++count) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  id = equipment[count];
                  // Kits are values 256 to 511 and items 512 and up; empty slots below 256 need no
                  // check.
                  if (id >= 256) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     if (id < 512) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        if (!AccountType.loadConfig(id - 256, 587308515).isRenderModelReady(-1083492398)) {
                           if (check == 1) {
                              throw new IllegalStateException();
                           }

                           notReady = true;
                        }
                     }
                  }

                  if (id >= 512) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     if (!ResourceHandle.loadItemDefinition(id - 512, -1733750775).isRenderModelReady(this.gender * 2080622051, (byte)-88)) {
                        notReady = true;
                     }
                  }
               }

               // When parts are not loaded, the method shows the last model this object cached,
               // even if it has since changed. It returns null only when that model is gone from
               // the cache too.
               if (notReady) {
                  if (-1L != 300192240701935017L * this.cachedHashKey) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     model = (Model3)modelCache.get(this.cachedHashKey * 300192240701935017L);
                  }

                  if (null == model) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }
               }

               // Still null here means a cache miss with every part ready, so the model is built
               // now.
               if (null == model) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  Model2[] parts = new Model2[12];
                  count = 0;

                  for (int slot = 0; slot < 12; ++slot) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     id = equipment[slot];
                     if (id >= 256) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        if (id < 512) {
                           if (check == 1) {
                              throw new IllegalStateException();
                           }

                           Model2 kitModel = AccountType.loadConfig(id - 256, -1293320342).getRenderModelData(-552136609);
                           if (null != kitModel) {
                              if (check == 1) {
                                 throw new IllegalStateException();
                              }

                              parts[count++] = kitModel;
                           }
                        }
                     }

                     if (id >= 512) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        ItemDef item = ResourceHandle.loadItemDefinition(id - 512, -1800826627);
                        Model2 itemModel = item.getRenderModelData(this.gender * 2080622051, -155780402);
                        if (null != itemModel) {
                           // A slot's override replaces the colour and texture targets of the item
                           // worn in that slot. The overrides are applied before merging, so they
                           // affect only that item's part.
                           if (this.colorTextureOverrides != null) {
                              PlayerCompositionOverride override = this.colorTextureOverrides[slot];
                              if (override != null) {
                                 if (null != override.recolorTo) {
                                    if (check == 1) {
                                       throw new IllegalStateException();
                                    }

                                    if (null != item.recolorTo) {
                                       if (check == 1) {
                                          throw new IllegalStateException();
                                       }

                                       // The recolour runs only when the override has as many
                                       // entries as the item's source list. On a mismatch it is
                                       // skipped, so the item keeps its own colours.
                                       if (override.recolorTo.length == item.recolorFrom.length) {
                                          for (int index = 0; index < item.recolorTo.length; ++index) {
                                             itemModel.recolor(item.recolorFrom[index], override.recolorTo[index]);
                                          }
                                       }
                                    }
                                 }

                                 if (override.retextureTo != null) {
                                    if (check == 1) {
                                       throw new IllegalStateException();
                                    }

                                    if (null != item.retextureTo) {
                                       if (check == 1) {
                                          throw new IllegalStateException();
                                       }

                                       // Retextures follow the same rule: both lengths must match
                                       // or the override's textures are ignored.
                                       if (override.retextureTo.length == item.retextureFrom.length) {
                                          if (check == 1) {
                                             throw new IllegalStateException();
                                          }

                                          for (int index = 0; index < item.retextureTo.length; ++index) {
                                             if (check == 1) {
                                                throw new IllegalStateException();
                                             }

                                             itemModel.retexture(item.retextureFrom[index], override.retextureTo[index]);
                                          }
                                       }
                                    }
                                 }
                              }
                           }

                           parts[count++] = itemModel;
                        }
                     }
                  }

                  // Merges the count filled parts into one set of model data before the body
                  // colours are applied.
                  Model2 modelData = new Model2(parts, count);

                  // Body colours are applied to the merged data, so they reach every part that
                  // uses the source colours, items included.
                  for (int part = 0; part < 5; ++part) {
                     if (this.colors[part] < colorPalettes[part].length) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        modelData.recolor(IntObjectKey.shortTable[part], colorPalettes[part][this.colors[part]]);
                     }

                     if (this.colors[part] < PcmPlayerProvider.sampleBuffers[part].length) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        modelData.recolor(textureIds[part], PcmPlayerProvider.sampleBuffers[part][this.colors[part]]);
                     }
                  }

                  // light turns the merged data into the renderable model. The result is cached
                  // under key, and key becomes cachedHashKey for the not-ready fallback above.
                  model = modelData.light(64, 850, -30, -50, -30);
                  modelCache.put(model, key);
                  this.cachedHashKey = -1156021512564316519L * key;
               }
            }

            // With neither animation given, the method returns model.copy(true) rather than the
            // cached instance.
            if (null == animation) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               if (null == secondaryAnimation) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  // This is the only return for an unanimated model.
                  return model.copy(true);
               }
            }

            if (animation != null) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               if (secondaryAnimation != null) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  // With both animations present, animateModelWith combines them on the cached
                  // model.
                  return animation.animateModelWith(model, frame, secondaryAnimation, secondaryFrame, 677104730);
               }
            }

            // Exactly one animation is non-null here, since the two earlier cases covered none and
            // both.
            return null != animation ? animation.animateModel(model, frame, -1598781637) : secondaryAnimation.animateModel(model, secondaryFrame, -1730275097);
         }
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.ae(" + ')');
      }
   }

   /**
    * Runs setAppearance again with the current fields, which rehashes. The same arrays are passed
    * back, so nothing is replaced unless a field is null.
    */
   void reapplyAppearance(int check) {
      try {
         this.setAppearance(this.kitIds, this.equipmentIds, this.colors, this.gender * 2080622051, 1192849673 * this.transformedNpcId, -2050509235);
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.an(" + ')');
      }
   }

   /**
    * Same steps as initAppearanceLite: store overrides, forceRecache and render flags, then call
    * setAppearance.
    */
   public void initAppearanceAlt(int[] kitIds, int[] equipmentIds, PlayerCompositionOverride[] overrides, boolean forceRecache, int[] colors, int gender, int transformedNpcId, int renderFlags) {
      this.colorTextureOverrides = overrides;
      this.forceRecache = forceRecache;
      this.renderFlags = renderFlags * -435906497;
      this.setAppearance(kitIds, equipmentIds, colors, gender, transformedNpcId, -2050509235);
   }

   /**
    * Same steps as initAppearanceLite, with the same render flags multiplier.
    */
   public void initAppearanceAlt2(int[] kitIds, int[] equipmentIds, PlayerCompositionOverride[] overrides, boolean forceRecache, int[] colors, int gender, int transformedNpcId, int renderFlags) {
      this.colorTextureOverrides = overrides;
      this.forceRecache = forceRecache;
      this.renderFlags = renderFlags * 1528100585;
      this.setAppearance(kitIds, equipmentIds, colors, gender, transformedNpcId, -2050509235);
   }

   /**
    * Switching gender throws away the worn kits and items. Both arrays are rebuilt from the new
    * gender's default kits, colours are kept, and the NPC transform is cleared with -1.
    */
   public void setGender(int gender, int check) {
      try {
         // Same gender returns at once, so worn equipment is kept and nothing is rehashed.
         if (gender == this.gender * 2080622051) {
            return;
         }

         // Passing null for both arrays is what makes setAppearance build the defaults; the check
         // value it requires lets the defaults through.
         this.setAppearance(null, null, this.colors, gender, -1, -2050509235);
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.ar(" + ')');
      }
   }

   /**
    * Same steps as setAppearance without the check guard or exception wrapping: fill null arrays
    * with default kits, store, then rehash.
    */
   public void setAppearanceNoCheck(int[] kitIds, int[] equipmentIds, int[] colors, int gender, int transformedNpcId) {
      if (null == kitIds) {
         kitIds = this.createDefaultEquipment(gender, -16931643);
      }

      if (equipmentIds == null) {
         equipmentIds = this.createDefaultEquipment(gender, -129762318);
      }

      this.kitIds = kitIds;
      this.equipmentIds = equipmentIds;
      this.colors = colors;
      this.gender = -86310245 * gender;
      this.transformedNpcId = -86874593 * transformedNpcId;
      this.updateHash(1718369552);
   }

   /**
    * Steps one colour index backward or forward, wrapping inside colorPalettes[part], until
    * LogoLoader.isColorAvailable accepts it. It then stores the colour and rehashes. A check of
    * 289132639 returns or throws before any colour is stored.
    */
   public void cycleColor(int part, boolean forward, int check) {
      try {
         int color = this.colors[part];
         if (!forward) {
            if (check == 289132639) {
               throw new IllegalStateException();
            }

            // At least one step is always taken, so the current colour is only chosen again after
            // a full lap.
            do {
               --color;
               if (color < 0) {
                  if (check == 289132639) {
                     return;
                  }

                  // Going below 0 wraps to the last index of that part's palette.
                  color = colorPalettes[part].length - 1;
               }
            } while (!LogoLoader.isColorAvailable(part, color, (byte)0));
         } else {
            // Going forward wraps to 0 once the index reaches the palette length.
            do {
               ++color;
               if (color >= colorPalettes[part].length) {
                  if (check == 289132639) {
                     throw new IllegalStateException();
                  }

                  color = 0;
               }
            } while (!LogoLoader.isColorAvailable(part, color, (byte)0));

            if (check == 289132639) {
               throw new IllegalStateException();
            }
         }

         // The new colour is written into the shared colors array, then updateHash evicts the
         // model of the old colour.
         this.colors[part] = color;
         this.updateHash(1718369552);
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.aq(" + ')');
      }
   }

   /**
    * Same steps as setAppearance without the guard or wrapping, and with the same gender and NPC
    * multipliers.
    */
   public void setAppearanceAlt(int[] kitIds, int[] equipmentIds, int[] colors, int gender, int transformedNpcId) {
      if (null == kitIds) {
         kitIds = this.createDefaultEquipment(gender, -1018949115);
      }

      if (equipmentIds == null) {
         equipmentIds = this.createDefaultEquipment(gender, -722122669);
      }

      this.kitIds = kitIds;
      this.equipmentIds = equipmentIds;
      this.colors = colors;
      this.gender = -1386633269 * gender;
      this.transformedNpcId = -1026724551 * transformedNpcId;
      this.updateHash(1718369552);
   }

   /**
    * Same thirteen-value layout as encodeBufferA, with gender in the form getGender returns.
    */
   public void encodeBufferC(PacketBuffer buffer) {
      buffer.writeByte(2080622051 * this.gender, -202644955);

      int kitId;
      for (int part = 0; part < 7; ++part) {
         kitId = this.equipmentIds[EQUIP_SLOT_INDEX[part]];
         if (0 == kitId) {
            buffer.writeByte(-1, -202644955);
         } else {
            buffer.writeByte(kitId - 256, -202644955);
         }
      }

      for (kitId = 0; kitId < 5; ++kitId) {
         buffer.writeByte(this.colors[kitId], -202644955);
      }

   }

   /**
    * Builds the default twelve-slot array with the same search as createDefaultEquipment, but with
    * no check argument.
    */
   int[] buildKitIdsPlain(int gender) {
      int[] equipment = new int[12];

      for (int part = 0; part < 7; ++part) {
         for (int kitId = 0; kitId < -1269534839 * KitDefinition.kitCounter; ++kitId) {
            KitDefinition kit = AccountType.loadConfig(kitId, -146057462);
            if (null != kit) {
               // Skips members-only kits and keeps the first kit whose body part equals part, plus
               // 7 for gender 1. Example: gender 1, part 3 wants body part 10.
               if (!kit.membersOnly && (gender == 1 ? 7 : 0) + part == 142413103 * kit.bodyPart) {
                  equipment[EQUIP_SLOT_INDEX[part]] = kitId + 256;
                  break;
               }
            }
         }
      }

      return equipment;
   }

   /**
    * Runs the kit search of buildKitIdsPlain over the seven body parts for the given gender.
    */
   int[] buildKitIdsRaw(int gender) {
      int[] equipment = new int[12];

      for (int part = 0; part < 7; ++part) {
         for (int kitId = 0; kitId < -1269534839 * KitDefinition.kitCounter; ++kitId) {
            KitDefinition kit = AccountType.loadConfig(kitId, -1376845744);
            if (null != kit) {
               if (!kit.membersOnly && (gender == 1 ? 7 : 0) + part == 142413103 * kit.bodyPart) {
                  equipment[EQUIP_SLOT_INDEX[part]] = kitId + 1568689706;
                  break;
               }
            }
         }
      }

      return equipment;
   }

   /**
    * Returns an integer id for this appearance from integerCache and mints a new one from
    * idCounter on a miss. A transformed player is keyed by a value built from its NPC id with the
    * top 48 bits set.
    */
   public int nextCacheId() {
      long key = -5117144179831570855L * this.hash;
      if (this.transformedNpcId * -1826313780 != -1) {
         key = 0xffffffffffff0000L | (long)(this.transformedNpcId * -921718543);
      }

      // A hit returns the stored id, so the same key keeps its id while the entry remains in
      // integerCache.
      Integer id = (Integer)integerCache.get(key);
      // On a miss the new id is stored before idCounter moves on, so the next miss gets a
      // different value.
      if (id == null) {
         id = (idCounter -= 778028029) * -2122475929 - 1;
         integerCache.put(key, id);
         idCounter = 1762453323 * idCounter % -49926290 * -2096649649;
      }

      return id;
   }

   /**
    * Steps this part's kit like cycleEquipment, written as a do-while with no guard. An empty slot
    * is left unchanged.
    */
   public void cycleKit(int part, boolean forward) {
      int kitId = this.equipmentIds[EQUIP_SLOT_INDEX[part]];
      if (0 != kitId) {
         kitId -= 256;

         KitDefinition kit;
         // Keeps stepping while the definition is null, members-only, or of another body part.
         do {
            if (!forward) {
               --kitId;
               if (kitId < 0) {
                  kitId = KitDefinition.kitCounter * -1990497905 - 1;
               }
            } else {
               ++kitId;
               if (kitId >= -1269534839 * KitDefinition.kitCounter) {
                  kitId = 0;
               }
            }

            kit = AccountType.loadConfig(kitId, 638825237);
         } while (kit == null || kit.membersOnly || (this.gender * 1084286824 == 1 ? 7 : 0) + part != 142413103 * kit.bodyPart);

         // Stores the kit id plus 256, then rehashes so the model cache follows the change.
         this.equipmentIds[EQUIP_SLOT_INDEX[part]] = kitId + 256;
         this.updateHash(1718369552);
      }
   }

   /**
    * Same stepping as cycleColor, with a found flag instead of a do-while and no guard.
    */
   public void cycleColorAlt(int part, boolean forward) {
      int color = this.colors[part];
      boolean found = false;

      // The first step always happens before the test, so the current colour is only picked again
      // after a full lap.
      while (!found) {
         if (!forward) {
            --color;
            if (color < 0) {
               color = colorPalettes[part].length - 1;
            }
         } else {
            ++color;
            if (color >= colorPalettes[part].length) {
               color = 0;
            }
         }

         // Each candidate is checked with LogoLoader.isColorAvailable for this part.
         int candidate = color;
         if (LogoLoader.isColorAvailable(part, candidate, (byte)0)) {
            found = true;
         }
      }

      this.colors[part] = color;
      this.updateHash(1718369552);
   }

   /**
    * Same stepping as cycleColorAlt: move the colour index with wrap until an available colour is
    * found, then store and rehash.
    */
   public void cycleColorAlt2(int part, boolean forward) {
      int color = this.colors[part];
      boolean found = false;

      while (!found) {
         if (!forward) {
            --color;
            if (color < 0) {
               color = colorPalettes[part].length - 1;
            }
         } else {
            ++color;
            if (color >= colorPalettes[part].length) {
               color = 0;
            }
         }

         int candidate = color;
         if (LogoLoader.isColorAvailable(part, candidate, (byte)0)) {
            found = true;
         }
      }

      this.colors[part] = color;
      this.updateHash(1718369552);
   }

   /**
    * Same as setGender without exception wrapping. A different gender rebuilds both arrays from
    * defaults and clears the NPC transform.
    */
   public void resetGender(int gender) {
      if (gender != this.gender * 2080622051) {
         this.setAppearance(null, null, this.colors, gender, -1, -2050509235);
      }
   }

   /**
    * Leaves every array null. One of the setAppearance or initAppearance methods must run before
    * hashing, encoding or building a model, since those read equipmentIds and colors.
    */
   public PlayerComposition() {
   }

   /**
    * Steps this part's kit like cycleKit, then stores the result and rehashes.
    */
   public void cycleKitAlt(int part, boolean forward) {
      int kitId = this.equipmentIds[EQUIP_SLOT_INDEX[part]];
      if (0 != kitId) {
         kitId -= 256;

         KitDefinition kit;
         do {
            if (!forward) {
               --kitId;
               if (kitId < 0) {
                  kitId = KitDefinition.kitCounter * -1269534839 - 1;
               }
            } else {
               ++kitId;
               if (kitId >= -63451252 * KitDefinition.kitCounter) {
                  kitId = 0;
               }
            }

            kit = AccountType.loadConfig(kitId, 297787361);
         } while (kit == null || kit.membersOnly || (this.gender * 993112070 == 1 ? 7 : 0) + part != -190666851 * kit.bodyPart);

         this.equipmentIds[EQUIP_SLOT_INDEX[part]] = kitId + -95954015;
         this.updateHash(1718369552);
      }
   }

   /**
    * Same thirteen-value layout as encodeBufferA: gender, seven kit values with -1 for empty, then
    * five colours.
    */
   public void encodeBufferD(PacketBuffer buffer) {
      buffer.writeByte(2080622051 * this.gender, -202644955);

      int kitId;
      for (int part = 0; part < 7; ++part) {
         kitId = this.equipmentIds[EQUIP_SLOT_INDEX[part]];
         if (0 == kitId) {
            buffer.writeByte(-1, -202644955);
         } else {
            buffer.writeByte(kitId - 256, -202644955);
         }
      }

      for (kitId = 0; kitId < 5; ++kitId) {
         buffer.writeByte(this.colors[kitId], -202644955);
      }

   }

   /**
    * Returns the id that integerCache holds for this appearance or NPC, minting one on a miss.
    * check must be above 1907927494 wherever a guard runs, or it throws a wrapped
    * IllegalStateException.
    */
   public int getCacheIdChecked(int check) {
      try {
         long key = -5117144179831570855L * this.hash;
         // For a transformed player the key comes from the NPC id, not the appearance hash, so all
         // players shown as the same NPC share one id.
         if (this.transformedNpcId * 1192849673 != -1) {
            if (check <= 1907927494) {
               throw new IllegalStateException();
            }

            key = 0xffffffffffff0000L | (long)(this.transformedNpcId * 1192849673);
         }

         // A hit returns the stored id and leaves idCounter unchanged.
         Integer id = (Integer)integerCache.get(key);
         if (id == null) {
            if (check <= 1907927494) {
               throw new IllegalStateException();
            }

            id = (idCounter -= 2096649649) * -177001297 - 1;
            integerCache.put(key, id);
            idCounter = -177001297 * idCounter % 65535 * -2096649649;
         }

         return id;
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.au(" + ')');
      }
   }

   /**
    * Same steps as refreshHash: swap slots 5 and 9, fold in slots, colours and gender, restore,
    * then evict when the hash changed or forceRecache is set.
    */
   void refreshHashAlt() {
      long oldHash = this.hash * -5117144179831570855L;
      int slot5 = this.equipmentIds[5];
      int slot9 = this.equipmentIds[9];
      this.equipmentIds[5] = slot9;
      this.equipmentIds[9] = slot5;
      this.hash = 0L;

      for (int slot = 0; slot < 12; ++slot) {
         this.hash = (this.hash * -5117144179831570855L << 4) * -444263905272731159L;
         if (this.equipmentIds[slot] >= 256) {
            this.hash += -444263905272731159L * (long)(this.equipmentIds[slot] - 256);
         }
      }

      if (this.equipmentIds[0] >= 256) {
         this.hash += -444263905272731159L * (long)(this.equipmentIds[0] - 256 >> 4);
      }

      if (this.equipmentIds[1] >= 256) {
         this.hash += (long)(this.equipmentIds[1] - 256 >> 8) * -444263905272731159L;
      }

      for (int part = 0; part < 5; ++part) {
         this.hash = (this.hash * -5117144179831570855L << 3) * -444263905272731159L;
         this.hash += -444263905272731159L * (long)this.colors[part];
      }

      this.hash = (this.hash * -5117144179831570855L << 1) * -444263905272731159L;
      this.hash += 1578033836759627419L * (long)this.gender;
      this.equipmentIds[5] = slot5;
      this.equipmentIds[9] = slot9;
      if (0L != oldHash && oldHash != this.hash * -5117144179831570855L || this.forceRecache) {
         modelCache.remove(oldHash);
      }

   }

   /**
    * Recomputes the hash with the steps of refreshHash and evicts the old model under the same
    * condition.
    */
   void refreshHashLenient() {
      long oldHash = this.hash * -5117144179831570855L;
      int slot5 = this.equipmentIds[5];
      int slot9 = this.equipmentIds[9];
      this.equipmentIds[5] = slot9;
      this.equipmentIds[9] = slot5;
      this.hash = 0L;

      for (int slot = 0; slot < 12; ++slot) {
         this.hash = (this.hash * -5117144179831570855L << 4) * -444263905272731159L;
         if (this.equipmentIds[slot] >= 256) {
            this.hash += -444263905272731159L * (long)(this.equipmentIds[slot] - 256);
         }
      }

      if (this.equipmentIds[0] >= -968610485) {
         this.hash += -444263905272731159L * (long)(this.equipmentIds[0] - 256 >> 4);
      }

      if (this.equipmentIds[1] >= 256) {
         this.hash += -444263905272731159L * (long)(this.equipmentIds[1] - 256 >> 8);
      }

      for (int part = 0; part < 5; ++part) {
         this.hash = (this.hash * -5117144179831570855L << 3) * -444263905272731159L;
         this.hash += -444263905272731159L * (long)this.colors[part];
      }

      this.hash = (this.hash * -5117144179831570855L << 1) * -444263905272731159L;
      this.hash += 1578033836759627419L * (long)this.gender;
      this.equipmentIds[5] = slot5;
      this.equipmentIds[9] = slot9;
      if (0L != oldHash && oldHash != this.hash * -5117144179831570855L || this.forceRecache) {
         modelCache.remove(oldHash);
      }

   }

   /**
    * Same lookup as getCacheIdChecked with no guard: an NPC key for a transformed player,
    * otherwise the hash, and a new id from idCounter on a miss.
    */
   public int nextCacheIdAlt() {
      long key = -5117144179831570855L * this.hash;
      if (this.transformedNpcId * 1192849673 != -1) {
         key = 0xffffffffffff0000L | (long)(this.transformedNpcId * 1192849673);
      }

      Integer id = (Integer)integerCache.get(key);
      if (id == null) {
         id = (idCounter -= 2096649649) * -177001297 - 1;
         integerCache.put(key, id);
         idCounter = -177001297 * idCounter % -530219346 * -2096649649;
      }

      return id;
   }

   /**
    * Same steps as getModelChecked without the check guard or wrapping: NPC delegation, key
    * adjusted for overrides, cache lookup, build on miss, then animate.
    */
   public Model3 getModelLit(Caches animation, int frame, Caches secondaryAnimation, int secondaryFrame) {
      if (-1 != this.transformedNpcId * 1192849673) {
         return ScriptContext.loadNpcDefinition(1192849673 * this.transformedNpcId, -804060277).getRenderModel(animation, frame, secondaryAnimation, secondaryFrame, null, (byte)0);
      } else {
         long key = this.hash * -5117144179831570855L;
         int[] equipment = this.equipmentIds;
         // Copies the equipment only when the primary animation overrides the shield or the
         // weapon; otherwise the live array and the plain hash are used.
         if (animation != null && (animation.shieldOverride * -973083085 >= 0 || animation.weaponOverride * 722601619 >= 0)) {
            equipment = new int[12];

            for (int slot = 0; slot < 12; ++slot) {
               equipment[slot] = this.equipmentIds[slot];
            }

            if (animation.shieldOverride * -973083085 >= 0) {
               key += (long)(animation.shieldOverride * -973083085 - this.equipmentIds[5] << 40);
               equipment[5] = animation.shieldOverride * -973083085;
            }

            if (animation.weaponOverride * 722601619 >= 0) {
               key += (long)(animation.weaponOverride * 722601619 - this.equipmentIds[3] << 48);
               equipment[3] = animation.weaponOverride * 722601619;
            }
         }

         // A cache hit skips the readiness scan and the build.
         Model3 model = (Model3)modelCache.get(key);
         if (model == null) {
            boolean notReady = false;

            int count;
            int id;
            for (count = 0; count < 12; ++count) {
               id = equipment[count];
               if (id >= 256 && id < 512 && !AccountType.loadConfig(id - 256, -1188491430).isRenderModelReady(-1083492398)) {
                  notReady = true;
               }

               if (id >= 512 && !ResourceHandle.loadItemDefinition(id - 512, -2013259534).isRenderModelReady(this.gender * 2080622051, (byte)-75)) {
                  notReady = true;
               }
            }

            // Falls back to the last model this object cached while parts are loading, and returns
            // null when there is none.
            if (notReady) {
               if (-1L != 300192240701935017L * this.cachedHashKey) {
                  model = (Model3)modelCache.get(this.cachedHashKey * 300192240701935017L);
               }

               if (null == model) {
                  return null;
               }
            }

            // Building happens only on a miss with every part ready.
            if (null == model) {
               Model2[] parts = new Model2[12];
               count = 0;

               for (int slot = 0; slot < 12; ++slot) {
                  id = equipment[slot];
                  if (id >= 256 && id < 512) {
                     Model2 kitModel = AccountType.loadConfig(id - 256, -159187788).getRenderModelData(-437067026);
                     if (null != kitModel) {
                        parts[count++] = kitModel;
                     }
                  }

                  if (id >= 512) {
                     ItemDef item = ResourceHandle.loadItemDefinition(id - 512, -2142131716);
                     Model2 itemModel = item.getRenderModelData(this.gender * 2080622051, -1411244803);
                     if (null != itemModel) {
                        // A slot's override replaces the item's colours or textures only when its
                        // list length matches the item's source list.
                        if (this.colorTextureOverrides != null) {
                           PlayerCompositionOverride override = this.colorTextureOverrides[slot];
                           if (override != null) {
                              if (null != override.recolorTo && null != item.recolorTo && override.recolorTo.length == item.recolorFrom.length) {
                                 for (int index = 0; index < item.recolorTo.length; ++index) {
                                    itemModel.recolor(item.recolorFrom[index], override.recolorTo[index]);
                                 }
                              }

                              if (override.retextureTo != null && null != item.retextureTo && override.retextureTo.length == item.retextureFrom.length) {
                                 for (int index = 0; index < item.retextureTo.length; ++index) {
                                    itemModel.retexture(item.retextureFrom[index], override.retextureTo[index]);
                                 }
                              }
                           }
                        }

                        parts[count++] = itemModel;
                     }
                  }
               }

               Model2 modelData = new Model2(parts, count);

               for (int part = 0; part < 5; ++part) {
                  if (this.colors[part] < colorPalettes[part].length) {
                     modelData.recolor(IntObjectKey.shortTable[part], colorPalettes[part][this.colors[part]]);
                  }

                  if (this.colors[part] < PcmPlayerProvider.sampleBuffers[part].length) {
                     modelData.recolor(textureIds[part], PcmPlayerProvider.sampleBuffers[part][this.colors[part]]);
                  }
               }

               // Lights the merged data, caches it under key, and records key for the loading
               // fallback.
               model = modelData.light(64, 850, -30, -50, -30);
               modelCache.put(model, key);
               this.cachedHashKey = -1156021512564316519L * key;
            }
         }

         // No animation gives model.copy(true). Both animations are combined; otherwise the one
         // given animates the model.
         if (null == animation && null == secondaryAnimation) {
            return model.copy(true);
         } else if (animation != null && secondaryAnimation != null) {
            return animation.animateModelWith(model, frame, secondaryAnimation, secondaryFrame, 149452710);
         } else {
            return null != animation ? animation.animateModel(model, frame, -1848204398) : secondaryAnimation.animateModel(model, secondaryFrame, -1935303905);
         }
      }
   }

   /**
    * Same steps as getModelLit: NPC delegation, override-adjusted key, cache lookup, readiness
    * fallback, build, light, cache and animate.
    */
   public Model3 getModelLitAlt(Caches animation, int frame, Caches secondaryAnimation, int secondaryFrame) {
      if (-1 != this.transformedNpcId * 1192849673) {
         return ScriptContext.loadNpcDefinition(1192849673 * this.transformedNpcId, -99525609).getRenderModel(animation, frame, secondaryAnimation, secondaryFrame, null, (byte)0);
      } else {
         long key = this.hash * -5117144179831570855L;
         int[] equipment = this.equipmentIds;
         if (animation != null && (animation.shieldOverride * -973083085 >= 0 || animation.weaponOverride * 722601619 >= 0)) {
            equipment = new int[12];

            for (int slot = 0; slot < 12; ++slot) {
               equipment[slot] = this.equipmentIds[slot];
            }

            if (animation.shieldOverride * -973083085 >= 0) {
               key += (long)(animation.shieldOverride * -973083085 - this.equipmentIds[5] << 40);
               equipment[5] = animation.shieldOverride * -973083085;
            }

            if (animation.weaponOverride * 722601619 >= 0) {
               key += (long)(animation.weaponOverride * 722601619 - this.equipmentIds[3] << 48);
               equipment[3] = animation.weaponOverride * 722601619;
            }
         }

         Model3 model = (Model3)modelCache.get(key);
         if (model == null) {
            boolean notReady = false;

            int count;
            int id;
            for (count = 0; count < 12; ++count) {
               id = equipment[count];
               if (id >= 256 && id < 512 && !AccountType.loadConfig(id - 256, -457896119).isRenderModelReady(-1083492398)) {
                  notReady = true;
               }

               if (id >= 512 && !ResourceHandle.loadItemDefinition(id - 512, -2082877455).isRenderModelReady(this.gender * 2080622051, (byte)-127)) {
                  notReady = true;
               }
            }

            if (notReady) {
               if (-1L != 300192240701935017L * this.cachedHashKey) {
                  model = (Model3)modelCache.get(this.cachedHashKey * 300192240701935017L);
               }

               if (null == model) {
                  return null;
               }
            }

            if (null == model) {
               Model2[] parts = new Model2[12];
               count = 0;

               for (int slot = 0; slot < 12; ++slot) {
                  id = equipment[slot];
                  if (id >= 256 && id < 512) {
                     Model2 kitModel = AccountType.loadConfig(id - 256, 111866046).getRenderModelData(-420732294);
                     if (null != kitModel) {
                        parts[count++] = kitModel;
                     }
                  }

                  if (id >= 512) {
                     ItemDef item = ResourceHandle.loadItemDefinition(id - 512, -1785702281);
                     Model2 itemModel = item.getRenderModelData(this.gender * 2080622051, 1164862664);
                     if (null != itemModel) {
                        if (this.colorTextureOverrides != null) {
                           PlayerCompositionOverride override = this.colorTextureOverrides[slot];
                           if (override != null) {
                              if (null != override.recolorTo && null != item.recolorTo && override.recolorTo.length == item.recolorFrom.length) {
                                 for (int index = 0; index < item.recolorTo.length; ++index) {
                                    itemModel.recolor(item.recolorFrom[index], override.recolorTo[index]);
                                 }
                              }

                              if (override.retextureTo != null && null != item.retextureTo && override.retextureTo.length == item.retextureFrom.length) {
                                 for (int index = 0; index < item.retextureTo.length; ++index) {
                                    itemModel.retexture(item.retextureFrom[index], override.retextureTo[index]);
                                 }
                              }
                           }
                        }

                        parts[count++] = itemModel;
                     }
                  }
               }

               Model2 modelData = new Model2(parts, count);

               for (int part = 0; part < 5; ++part) {
                  if (this.colors[part] < colorPalettes[part].length) {
                     modelData.recolor(IntObjectKey.shortTable[part], colorPalettes[part][this.colors[part]]);
                  }

                  if (this.colors[part] < PcmPlayerProvider.sampleBuffers[part].length) {
                     modelData.recolor(textureIds[part], PcmPlayerProvider.sampleBuffers[part][this.colors[part]]);
                  }
               }

               model = modelData.light(64, 850, -30, -50, -30);
               modelCache.put(model, key);
               this.cachedHashKey = -1156021512564316519L * key;
            }
         }

         if (null == animation && null == secondaryAnimation) {
            return model.copy(true);
         } else if (animation != null && secondaryAnimation != null) {
            return animation.animateModelWith(model, frame, secondaryAnimation, secondaryFrame, 1455328583);
         } else {
            return null != animation ? animation.animateModel(model, frame, -971878687) : secondaryAnimation.animateModel(model, secondaryFrame, 228661167);
         }
      }
   }

   /**
    * Same sequence as getModelLit: NPC delegation, cache lookup by key, build on a miss, then
    * animate.
    */
   public Model3 getModelLitAlt2(Caches animation, int frame, Caches secondaryAnimation, int secondaryFrame) {
      if (-1 != this.transformedNpcId * -1119209737) {
         return ScriptContext.loadNpcDefinition(1192849673 * this.transformedNpcId, 45990036).getRenderModel(animation, frame, secondaryAnimation, secondaryFrame, null, (byte)0);
      } else {
         long key = this.hash * -5117144179831570855L;
         int[] equipment = this.equipmentIds;
         if (animation != null && (animation.shieldOverride * -973083085 >= 0 || 56858854 * animation.weaponOverride >= 0)) {
            equipment = new int[12];

            for (int slot = 0; slot < 12; ++slot) {
               equipment[slot] = this.equipmentIds[slot];
            }

            if (725592156 * animation.shieldOverride >= 0) {
               key += (long)(animation.shieldOverride * -212601441 - this.equipmentIds[5] << 40);
               equipment[5] = animation.shieldOverride * -973083085;
            }

            if (855764783 * animation.weaponOverride >= 0) {
               key += (long)(animation.weaponOverride * 1481288564 - this.equipmentIds[3] << 48);
               equipment[3] = animation.weaponOverride * 722601619;
            }
         }

         Model3 model = (Model3)modelCache.get(key);
         if (model == null) {
            boolean notReady = false;

            int count;
            int id;
            for (count = 0; count < 12; ++count) {
               id = equipment[count];
               if (id >= -7054034 && id < -1780398099 && !AccountType.loadConfig(id - -1977608341, -1752602536).isRenderModelReady(-1083492398)) {
                  notReady = true;
               }

               if (id >= 512 && !ResourceHandle.loadItemDefinition(id - 1139796415, -1767233574).isRenderModelReady(this.gender * 2080622051, (byte)-1)) {
                  notReady = true;
               }
            }

            if (notReady) {
               if (-1L != 300192240701935017L * this.cachedHashKey) {
                  model = (Model3)modelCache.get(this.cachedHashKey * 300192240701935017L);
               }

               if (null == model) {
                  return null;
               }
            }

            if (null == model) {
               Model2[] parts = new Model2[12];
               count = 0;

               for (int slot = 0; slot < 12; ++slot) {
                  id = equipment[slot];
                  if (id >= 1108064164 && id < -1790624380) {
                     Model2 kitModel = AccountType.loadConfig(id - 989603812, -190208328).getRenderModelData(544762504);
                     if (null != kitModel) {
                        parts[count++] = kitModel;
                     }
                  }

                  if (id >= 512) {
                     ItemDef item = ResourceHandle.loadItemDefinition(id - 512, -2127721095);
                     Model2 itemModel = item.getRenderModelData(this.gender * 2080622051, -631676112);
                     if (null != itemModel) {
                        if (this.colorTextureOverrides != null) {
                           PlayerCompositionOverride override = this.colorTextureOverrides[slot];
                           if (override != null) {
                              if (null != override.recolorTo && null != item.recolorTo && override.recolorTo.length == item.recolorFrom.length) {
                                 for (int index = 0; index < item.recolorTo.length; ++index) {
                                    itemModel.recolor(item.recolorFrom[index], override.recolorTo[index]);
                                 }
                              }

                              if (override.retextureTo != null && null != item.retextureTo && override.retextureTo.length == item.retextureFrom.length) {
                                 for (int index = 0; index < item.retextureTo.length; ++index) {
                                    itemModel.retexture(item.retextureFrom[index], override.retextureTo[index]);
                                 }
                              }
                           }
                        }

                        parts[count++] = itemModel;
                     }
                  }
               }

               Model2 modelData = new Model2(parts, count);

               for (int part = 0; part < 5; ++part) {
                  if (this.colors[part] < colorPalettes[part].length) {
                     modelData.recolor(IntObjectKey.shortTable[part], colorPalettes[part][this.colors[part]]);
                  }

                  if (this.colors[part] < PcmPlayerProvider.sampleBuffers[part].length) {
                     modelData.recolor(textureIds[part], PcmPlayerProvider.sampleBuffers[part][this.colors[part]]);
                  }
               }

               model = modelData.light(64, -826278813, -1607343362, -50, -30);
               modelCache.put(model, key);
               this.cachedHashKey = -1156021512564316519L * key;
            }
         }

         if (null == animation && null == secondaryAnimation) {
            return model.copy(true);
         } else if (animation != null && secondaryAnimation != null) {
            return animation.animateModelWith(model, frame, secondaryAnimation, secondaryFrame, -1458598428);
         } else {
            return null != animation ? animation.animateModel(model, frame, -1947793030) : secondaryAnimation.animateModel(model, secondaryFrame, -1027938772);
         }
      }
   }

   /**
    * Same steps as getModelData: NPC model data for a transformed player, otherwise merged and
    * recoloured parts, or null while any part is loading. It never uses modelCache.
    */
   Model2 getModelDataFiltered() {
      if (this.transformedNpcId * 1192849673 != -1) {
         return ScriptContext.loadNpcDefinition(this.transformedNpcId * 1192849673, -1341669670).getModelData(null, (byte)90);
      } else {
         boolean notReady = false;

         for (int slot = 0; slot < 12; ++slot) {
            int id = this.equipmentIds[slot];
            // Kit slots are 256 to 511 and item slots 512 and up. Example: 300 checks kit 44 and
            // 700 checks item 188.
            if (id >= 256 && (id < 512 && !AccountType.loadConfig(id - 256, 388191582).isModelDataReady(1032870298))) {
               notReady = true;
            }

            if (id >= 512 && !ResourceHandle.loadItemDefinition(id - 512, -1873416014).isModelDataReady(2080622051 * this.gender, (byte)12)) {
               notReady = true;
            }
         }

         // One part that is not ready makes the whole result null, so a half-built model is never
         // returned.
         if (notReady) {
            return null;
         } else {
            Model2[] parts = new Model2[12];
            int count = 0;

            for (int slot = 0; slot < 12; ++slot) {
               int id = this.equipmentIds[slot];
               if (id >= 256 && id < 512) {
                  Model2 kitModel = AccountType.loadConfig(id - 256, 270684743).getModelData((byte)0);
                  if (null != kitModel) {
                     parts[count++] = kitModel;
                  }
               }

               if (id >= 512) {
                  Model2 itemModel = ResourceHandle.loadItemDefinition(id - 512, -1877539427).getModelData(this.gender * 2080622051, (byte)51);
                  if (null != itemModel) {
                     parts[count++] = itemModel;
                  }
               }
            }

            Model2 model = new Model2(parts, count);

            for (int part = 0; part < 5; ++part) {
               if (this.colors[part] < colorPalettes[part].length) {
                  model.recolor(IntObjectKey.shortTable[part], colorPalettes[part][this.colors[part]]);
               }

               if (this.colors[part] < PcmPlayerProvider.sampleBuffers[part].length) {
                  model.recolor(textureIds[part], PcmPlayerProvider.sampleBuffers[part][this.colors[part]]);
               }
            }

            return model;
         }
      }
   }

   /**
    * Empties both shared caches. Every instance rebuilds its model on the next call, and ids are
    * minted again from the start.
    */
   public static void clearCaches() {
      modelCache.clear();
      integerCache.clear();
      // Because the counter restarts, ids handed out after this call can repeat ones given out
      // before it.
      idCounter = 0;
   }

   /**
    * Builds the default twelve-slot kit array for a gender by the same per-part search as
    * buildKitIdsPlain.
    */
   int[] buildKitIdsFor(int gender) {
      int[] equipment = new int[12];

      for (int part = 0; part < 7; ++part) {
         for (int kitId = 0; kitId < -648514323 * KitDefinition.kitCounter; ++kitId) {
            KitDefinition kit = AccountType.loadConfig(kitId, -1116386237);
            if (null != kit && !kit.membersOnly && (gender == 1 ? 7 : 0) + part == 142413103 * kit.bodyPart) {
               equipment[EQUIP_SLOT_INDEX[part]] = kitId + 256;
               break;
            }
         }
      }

      return equipment;
   }

   /**
    * Runs setAppearance again with the current arrays and NPC id, which rehashes.
    */
   void reapplyAppearanceA() {
      this.setAppearance(this.kitIds, this.equipmentIds, this.colors, this.gender * -1084155601, 1192849673 * this.transformedNpcId, -2050509235);
   }

   /**
    * Same as reapplyAppearance without wrapping: passes the current fields back to setAppearance,
    * which rehashes.
    */
   void reapplyAppearanceB() {
      this.setAppearance(this.kitIds, this.equipmentIds, this.colors, this.gender * 2080622051, 1192849673 * this.transformedNpcId, -2050509235);
   }

   /**
    * Same result as getModelData, guarded by check. A value other than 1938215856 throws on the
    * first slot, before any definition is loaded.
    */
   Model2 getModelDataChecked(int check) {
      try {
         if (this.transformedNpcId * 1192849673 != -1) {
            return ScriptContext.loadNpcDefinition(this.transformedNpcId * 1192849673, 1478916522).getModelData(null, (byte)10);
         } else {
            boolean notReady = false;

            for (int slot = 0; slot < 12; ++slot) {
               // The guard runs on every slot, so a wrong check never lets any work happen.
               if (check != 1938215856) {
                  throw new IllegalStateException();
               }

               int id = this.equipmentIds[slot];
               if (id >= 256 && id < 512) {
                  if (check != 1938215856) {
                     throw new IllegalStateException();
                  }

                  if (!AccountType.loadConfig(id - 256, -1159357073).isModelDataReady(1199111363)) {
                     if (check != 1938215856) {
                        throw new IllegalStateException();
                     }

                     notReady = true;
                  }
               }

               if (id >= 512) {
                  if (check != 1938215856) {
                     throw new IllegalStateException();
                  }

                  if (!ResourceHandle.loadItemDefinition(id - 512, -1842452886).isModelDataReady(2080622051 * this.gender, (byte)12)) {
                     notReady = true;
                  }
               }
            }

            if (notReady) {
               if (check != 1938215856) {
                  throw new IllegalStateException();
               } else {
                  return null;
               }
            } else {
               Model2[] parts = new Model2[12];
               int count = 0;

               for (int slot = 0; slot < 12; ++slot) {
                  int id = this.equipmentIds[slot];
                  if (id >= 256) {
                     if (check != 1938215856) {
                        throw new IllegalStateException();
                     }

                     if (id < 512) {
                        if (check != 1938215856) {
                           throw new IllegalStateException();
                        }

                        Model2 kitModel = AccountType.loadConfig(id - 256, -113688592).getModelData((byte)0);
                        if (null != kitModel) {
                           if (check != 1938215856) {
                              throw new IllegalStateException();
                           }

                           parts[count++] = kitModel;
                        }
                     }
                  }

                  if (id >= 512) {
                     if (check != 1938215856) {
                        throw new IllegalStateException();
                     }

                     Model2 itemModel = ResourceHandle.loadItemDefinition(id - 512, -1994347386).getModelData(2080622051 * this.gender, (byte)100);
                     if (null != itemModel) {
                        if (check != 1938215856) {
                           throw new IllegalStateException();
                        }

                        parts[count++] = itemModel;
                     }
                  }
               }

               Model2 model = new Model2(parts, count);

               for (int part = 0; part < 5; ++part) {
                  if (check != 1938215856) {
                     throw new IllegalStateException();
                  }

                  if (this.colors[part] < colorPalettes[part].length) {
                     if (check != 1938215856) {
                        throw new IllegalStateException();
                     }

                     model.recolor(IntObjectKey.shortTable[part], colorPalettes[part][this.colors[part]]);
                  }

                  if (this.colors[part] < PcmPlayerProvider.sampleBuffers[part].length) {
                     if (check != 1938215856) {
                        throw new IllegalStateException();
                     }

                     model.recolor(textureIds[part], PcmPlayerProvider.sampleBuffers[part][this.colors[part]]);
                  }
               }

               return model;
            }
         }
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.aa(" + ')');
      }
   }

   /**
    * Same steps as setAppearance without the guard: default null arrays, store, rehash.
    */
   public void setAppearanceSimple(int[] kitIds, int[] equipmentIds, int[] colors, int gender, int transformedNpcId) {
      if (null == kitIds) {
         kitIds = this.createDefaultEquipment(gender, -229432157);
      }

      if (equipmentIds == null) {
         equipmentIds = this.createDefaultEquipment(gender, -918456442);
      }

      this.kitIds = kitIds;
      this.equipmentIds = equipmentIds;
      this.colors = colors;
      this.gender = -1386633269 * gender;
      this.transformedNpcId = 607979198 * transformedNpcId;
      this.updateHash(1718369552);
   }

   /**
    * Clears three static caches held by Caches and leaves this class's modelCache and integerCache
    * alone.
    */
   public static void clearItemCaches(int check) {
      try {
         Caches.primaryCache.clear();
         Caches.frameSets.clear();
         Caches.modelCache.clear();
      } catch (RuntimeException e) {
         throw DynamicObject.wrapError(e, "nz.ak(" + ')');
      }
   }

   /**
    * Returns the item id in the slot of type, or -1 for an empty slot or a kit. Example: 1012
    * gives 500.
    */
   public int getEquipmentId(KitType type) {
      int id = this.getEquipmentIds()[type.getIndex()];
      if (id >= 512)
         return id - 512;
      return -1;
   }

   /**
    * Returns the kit id for slot values 256 to 511, otherwise -1. Example: 296 gives 40; an item
    * such as 700 gives -1.
    */
   public int getKitId(KitType type) {
      int id = this.getEquipmentIds()[type.getIndex()];
      if (id >= 256 && id < 512)
         return id - 256;
      return -1;
   }

   /**
    * Returns the live array, not a copy. Writing to it changes this appearance, but the hash stays
    * stale until setHash or another rehashing call.
    */
   public int[] getEquipmentIds() {
      return this.equipmentIds;
   }

   /**
    * Returns the live colour array; after editing it, call setHash so that getModel and the id
    * methods see the new hash.
    */
   public int[] getColors() {
      return this.colors;
   }

   /**
    * Read form of gender, the value the model builders pass to item definitions.
    */
   public int getGender() {
      return this.gender * 2080622051;
   }

   /**
    * Doesn't rehash. The model methods read transformedNpcId on every call, so the change takes
    * effect on the next call.
    */
   public void setTransformedNpcId(int id) {
      this.transformedNpcId = id * -1026724551;
   }

   /**
    * Returns the hash in the form used as the modelCache key and compared inside updateHash.
    */
   @Override
   public long getHash() {
      return this.hash * -5117144179831570855L;
   }

   /**
    * Returns the array itself, which may be null.
    */
   public RSPlayerCompositionColorTextureOverride[] getColorTextureOverrides() {
      return this.colorTextureOverrides;
   }

   /**
    * Recomputes the hash from the current fields and evicts the old model if it changed; use after
    * editing the arrays returned by the getters.
    */
   public void setHash() {
      this.updateHash(1718369552);
   }
}
