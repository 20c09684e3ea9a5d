/*
 * Describes one 64-tile square of the world map and the rules for translating points into and out
 * of it. containsBase tests a point against the square at minChunkX and minChunkY, and the toWorld
 * methods shift such a point by an offset built from the base and min fields. containsTile and its
 * variants test a level range starting at plane together with the base square, and the toLocal
 * methods apply the opposite offset. The four readers each fill the same six fields in the same
 * order and end with postLoad.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection1;

public class WorldMapSectionSquare implements WorldMapSectionView, RSWorldMapSection1 {
   int baseChunkX;
   int minChunkX;
   int plane;
   int minChunkY;
   int baseChunkY;
   int span;

   // Releases the buffers held by every cached node, then empties the list.
   static void clearAreaSounds(int check) {
      try {
         // Walks the list with first/next. On an empty list the loop body never runs, so no check
         // is made and only the clear happens.
         for(CacheNode node = (CacheNode)CacheNode.list.first(); node != null; node = (CacheNode)CacheNode.list.next()) {
            // check must be 696305486; any other value throws at the first node.
            if(check != 696305486) {
               throw new IllegalStateException();
            }

            // Each non-null stream is removed from Context.soundMixer and the field is nulled, so
            // a second pass finds nothing to remove.
            if(node.mainSound != null) {
               if(check != 696305486) {
                  throw new IllegalStateException();
               }

               Context.soundMixer.removeStream(node.mainSound);
               node.mainSound = null;
            }

            if(node.randomSound != null) {
               if(check != 696305486) {
                  throw new IllegalStateException();
               }

               Context.soundMixer.removeStream(node.randomSound);
               node.randomSound = null;
            }
         }

         // The list is cleared only after the walk, so the first/next iteration runs over an
         // intact list.
         CacheNode.list.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jg.am(" + ')');
      }
   }

   void clearState() {
   }

   @Override
   public LocCheck toWorldTile(int x, int y, int check) {
      try {
         if(!this.containsBase(x, y, -1600283661)) {
            if(check > 43798202) {
               return null;
            }

            throw new IllegalStateException();
         } else {
            // Adds to x the difference of two products of baseChunkX and minChunkX; y gets the
            // matching offset from the Y fields.
            int mappedX = this.baseChunkX * 134966336 - this.minChunkX * -270782272 + x;
            int mappedY = y + (this.baseChunkY * -352567744 - this.minChunkY * 224093376);
            // The level comes from plane alone; span has no part in this direction.
            return new LocCheck(this.plane * 1429332299, mappedX, mappedY);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jg.aq(" + ')');
      }
   }

   @Override
   public LocCheck toWorldCoords(int x, int y) {
      if(!this.containsBase(x, y, -931132925)) {
         return null;
      } else {
         int mappedX = -1334958848 * this.baseChunkX - this.minChunkX * -1236943817 + x;
         int mappedY = y + (1117899131 * this.baseChunkY - -728164976 * this.minChunkY);
         return new LocCheck(this.plane * 1429332299, mappedX, mappedY);
      }
   }

   @Override
   public boolean containsTile(int level, int x, int y) {
      // The level range is half-open: if plane reads 1 and span reads 2, levels 1 and 2 pass and
      // level 3 fails. x >> 6 is the 64-tile square index, so x = 130 gives 2.
      return level >= 1429332299 * this.plane && level < -884816495 * this.span + this.plane * 1429332299?x >> 6 == -199217743 * this.baseChunkX && y >> 6 == this.baseChunkY * -2018774791:false;
   }

   @Override
   public boolean containsZone(int x, int y) {
      // Compares the square indices of x and y with the min fields only; no level is tested.
      return this.minChunkX * -1496924682 == x >> 6 && y >> 6 == 71095599 * this.minChunkY;
   }

   @Override
   public void clampToBounds(WorldMapBounds area) {
      if(1426613693 * area.minX > this.minChunkX * -1816170301) {
         area.minX = this.minChunkX * -1681106817;
      }

      if(area.maxX * 647809487 < this.minChunkX * -1816170301) {
         area.maxX = this.minChunkX * -1352381747;
      }

      if(-2082099409 * area.minY > this.minChunkY * -1271566957) {
         area.minY = this.minChunkY * -1828098339;
      }

      if(1097772665 * area.maxY < this.minChunkY * -1271566957) {
         area.maxY = this.minChunkY * 1346521451;
      }

   }

   @Override
   public boolean containsTileStrict(int level, int x, int y, int check) {
      try {
         if(level >= 1429332299 * this.plane) {
            if(check == -1721188310) {
               throw new IllegalStateException();
            }

            if(level < this.plane * 1429332299 + this.span * -884816495) {
               if(x >> 6 == this.baseChunkX * -199217743) {
                  if(check == -1721188310) {
                     throw new IllegalStateException();
                  }

                  if(y >> 6 == this.baseChunkY * -2018774791) {
                     if(check == -1721188310) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }

               return false;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jg.ap(" + ')');
      }
   }

   void reset() {
   }

   /**
    * Does nothing; all four readers call it as their last step.
    */
   void postLoad(short check) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jg.ag(" + ')');
      }
   }

   @Override
   public boolean containsBase(int x, int y, int check) {
      try {
         if(this.minChunkX * -1816170301 == x >> 6) {
            if(check >= -838511342) {
               throw new IllegalStateException();
            }

            if(y >> 6 == this.minChunkY * -1271566957) {
               if(check >= -838511342) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jg.af(" + ')');
      }
   }

   WorldMapSectionSquare() {
   }

   /**
    * Same level range and base-square test as containsTile.
    */
   @Override
   public boolean containsZoneX(int level, int x, int y) {
      return level >= 1429332299 * this.plane && level < this.span * -884816495 + this.plane * 1429332299?x >> 6 == this.baseChunkX * -199217743 && y >> 6 == this.baseChunkY * -2018774791:false;
   }

   @Override
   public LocCheck toWorldPoint(int x, int y) {
      if(!this.containsBase(x, y, -2121739662)) {
         return null;
      } else {
         int mappedX = 134966336 * this.baseChunkX - this.minChunkX * -270782272 + x;
         int mappedY = y + (-352567744 * this.baseChunkY - 224093376 * this.minChunkY);
         return new LocCheck(this.plane * 1429332299, mappedX, mappedY);
      }
   }

   @Override
   public int[] toLocalTile(int level, int x, int y, int check) {
      try {
         if(!this.containsTileStrict(level, x, y, -1490120006)) {
            // When the level or square test fails, it returns null unless check is 616832049,
            // which throws.
            if(check == 616832049) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            int[] coords = new int[]{this.minChunkX * -270782272 - this.baseChunkX * 134966336 + x, y + (this.minChunkY * 224093376 - this.baseChunkY * -352567744)};
            return coords;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jg.aj(" + ')');
      }
   }

   @Override
   public void clampToRegion(WorldMapBounds area, short check) {
      try {
         if(1426613693 * area.minX > this.minChunkX * -1816170301) {
            area.minX = this.minChunkX * -1681106817;
         }

         if(area.maxX * 647809487 < this.minChunkX * -1816170301) {
            if(check <= 4032) {
               throw new IllegalStateException();
            }

            area.maxX = this.minChunkX * -1352381747;
         }

         if(-2082099409 * area.minY > this.minChunkY * -1271566957) {
            if(check <= 4032) {
               throw new IllegalStateException();
            }

            area.minY = this.minChunkY * -1828098339;
         }

         if(1097772665 * area.maxY < this.minChunkY * -1271566957) {
            if(check <= 4032) {
               throw new IllegalStateException();
            }

            area.maxY = this.minChunkY * 1346521451;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jg.am(" + ')');
      }
   }

   @Override
   public void readFull(PacketBuffer buffer) {
      this.plane = buffer.readUnsignedByte(1795365980) * 1498783843;
      this.span = buffer.readUnsignedByte(1933030867) * -1486316687;
      this.baseChunkX = buffer.readUnsignedShort(-552092012) * -1382679727;
      this.baseChunkY = buffer.readUnsignedShort(-836900396) * 1315295561;
      this.minChunkX = buffer.readUnsignedShort(1736618553) * 725008363;
      this.minChunkY = buffer.readUnsignedShort(1401518368) * 916961435;
      this.postLoad((short)12687);
   }

   @Override
   public int[] toLocalCoords(int level, int x, int y) {
      return this.containsTileStrict(level, x, y, -1274473494)?new int[]{this.minChunkX * -270782272 - this.baseChunkX * 134966336 + x, y + (this.minChunkY * 224093376 - this.baseChunkY * -352567744)}:null;
   }

   @Override
   public void load(PacketBuffer buffer) {
      this.plane = buffer.readUnsignedByte(1645850409) * 1498783843;
      this.span = buffer.readUnsignedByte(1968080033) * -1486316687;
      this.baseChunkX = buffer.readUnsignedShort(-1019924383) * -1382679727;
      this.baseChunkY = buffer.readUnsignedShort(498118892) * 1315295561;
      this.minChunkX = buffer.readUnsignedShort(265035501) * 725008363;
      this.minChunkY = buffer.readUnsignedShort(1571600111) * 916961435;
      this.postLoad((short)1886);
   }

   @Override
   public void clampToZone(WorldMapBounds area) {
      if(-1247756209 * area.minX > -348937657 * this.minChunkX) {
         area.minX = this.minChunkX * -133259256;
      }

      if(area.maxX * 647809487 < this.minChunkX * -1816170301) {
         area.maxX = this.minChunkX * -1352381747;
      }

      if(-2082099409 * area.minY > this.minChunkY * 284464033) {
         area.minY = this.minChunkY * 511112760;
      }

      if(1097772665 * area.maxY < this.minChunkY * -1271566957) {
         area.maxY = this.minChunkY * 1245001305;
      }

   }

   /**
    * Same test as containsZoneX and containsTile.
    */
   @Override
   public boolean containsZoneY(int level, int x, int y) {
      return level >= 1429332299 * this.plane && level < this.span * -884816495 + this.plane * 1429332299?x >> 6 == this.baseChunkX * -199217743 && y >> 6 == this.baseChunkY * -2018774791:false;
   }

   @Override
   public void readAlt(PacketBuffer buffer) {
      this.plane = buffer.readUnsignedByte(2019113732) * 1498783843;
      this.span = buffer.readUnsignedByte(1971540714) * -1486316687;
      this.baseChunkX = buffer.readUnsignedShort(-132343667) * -1382679727;
      this.baseChunkY = buffer.readUnsignedShort(-45165663) * 1315295561;
      this.minChunkX = buffer.readUnsignedShort(80167386) * 725008363;
      this.minChunkY = buffer.readUnsignedShort(1168456888) * 916961435;
      this.postLoad((short)-21771);
   }

   @Override
   public void readState(PacketBuffer buffer, byte check) {
      try {
         this.plane = buffer.readUnsignedByte(2077392391) * 1498783843;
         this.span = buffer.readUnsignedByte(1583450653) * -1486316687;
         this.baseChunkX = buffer.readUnsignedShort(-609275977) * -1382679727;
         this.baseChunkY = buffer.readUnsignedShort(1450466705) * 1315295561;
         this.minChunkX = buffer.readUnsignedShort(-874225215) * 725008363;
         this.minChunkY = buffer.readUnsignedShort(-689259670) * 916961435;
         this.postLoad((short)16190);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jg.ar(" + ')');
      }
   }
}
