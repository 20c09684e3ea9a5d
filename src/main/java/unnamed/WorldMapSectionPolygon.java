package unnamed;

/**
 * Links two blocks of 8 by 8 tiles: one placed by tileX, tileY and the sub offsets, and one placed
 * by baseX, baseY and the plain offsets, which spans width planes starting at plane.
 */
public class WorldMapSectionPolygon implements WorldMapSectionView {

   int subOffsetY;
   int width;
   int plane;
   int baseY;
   int offsetY;
   int tileY;
   int offsetX;
   int baseX;
   int subOffsetX;
   int tileX;
   static final int SIZE_LIMIT = 18;

   /**
    * Each bound is compared with tileX or tileY and replaced by it when it lies past it in that
    * direction. The Y pair follows the same rule as X.
    */
   @Override
   public void clampToBounds(WorldMapBounds bounds) {
      // tileX and tileY are 64-tile block coordinates, like the bounds. A minX of 51 and a tileX
      // of 50 make minX 50.
      if(bounds.minX * 1426613693 > 1619542409 * this.tileX) {
         bounds.minX = this.tileX * -48264771;
      }

      if(647809487 * bounds.maxX < 1619542409 * this.tileX) {
         bounds.maxX = this.tileX * -1732637401;
      }

      if(-2082099409 * bounds.minY > this.tileY * 1121359759) {
         bounds.minY = -492796511 * this.tileY;
      }

      if(bounds.maxY * 1097772665 < this.tileY * 1121359759) {
         bounds.maxY = this.tileY * 1340658759;
      }

   }

   @Override
   public PackedCoord toWorldCoords(int x, int y) {
      // Points outside the tileX/tileY block give null. The result always carries the area's first
      // plane.
      if(!this.containsBase(x, y, -1665816399)) {
         return null;
      } else {
         // Adds a fixed difference between the two block origins. toLocal subtracts the same
         // terms, so the two calls undo each other.
         int worldX = this.baseX * 1496600896 - this.tileX * 571499072 + x + (-1617479496 * this.offsetX - -59561112 * this.subOffsetX);
         int worldY = this.baseY * 1908729024 - this.tileY * -1247419456 + y + (1711214280 * this.offsetY - 1226638440 * this.subOffsetY);
         // The result always carries the start plane, never a later plane within width.
         return new PackedCoord(1062487925 * this.plane, worldX, worldY);
      }
   }

   @Override
   public boolean containsBase(int x, int y, int guard) {
      try {
         // The block covers 8 tiles from a 64-tile coordinate plus an 8-tile offset, with both
         // ends included.
         if(x >= (-7445139 * this.subOffsetX << 3) + (this.tileX * 1619542409 << 6) && x <= (this.tileX * 1619542409 << 6) + (-7445139 * this.subOffsetX << 3) + 7) {
            // Callers must pass a guard below -838511342. Otherwise any x inside the range throws.
            if(guard >= -838511342) {
               throw new IllegalStateException();
            } else if(y >= (1121359759 * this.tileY << 6) + (this.subOffsetY * 153329805 << 3)) {
               if(guard >= -838511342) {
                  throw new IllegalStateException();
               } else if(y <= 7 + ((this.subOffsetY * 153329805 << 3) + (1121359759 * this.tileY << 6))) {
                  if(guard >= -838511342) {
                     throw new IllegalStateException();
                  } else {
                     return true;
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         // Each method wraps failures with its own tag, so the tag shows which method failed.
         throw RenderOrderComparator.wrapError(e, "jv.af(" + ')');
      }
   }

   /**
    * Called at the end of every bounds read; its body does nothing.
    */
   void afterRead(int guard) {
      try {
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "jv.ag(" + ')');
      }
   }

   @Override
   public int[] toLocalTile(int plane, int x, int y, int guard) {
      try {
         // Guard 616832049 turns an outside point into an exception instead of null.
         if(!this.containsTileStrict(plane, x, y, -597264611)) {
            if(guard == 616832049) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // This is the inverse of toWorldTile: the same block-origin difference is taken off.
            int[] local = new int[]{-59561112 * this.subOffsetX - -1617479496 * this.offsetX + (this.tileX * 571499072 - this.baseX * 1496600896 + x), this.subOffsetY * 1226638440 - this.offsetY * 1711214280 + (-1247419456 * this.tileY - this.baseY * 1908729024 + y)};
            return local;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "jv.aj(" + ')');
      }
   }

   @Override
   public PackedCoord toWorldTile(int x, int y, int guard) {
      try {
         // Outside points throw when guard is 43798202 or less, and give null otherwise.
         if(!this.containsBase(x, y, -1990508410)) {
            if(guard <= 43798202) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int worldX = this.baseX * 1496600896 - this.tileX * 571499072 + x + (-1617479496 * this.offsetX - -59561112 * this.subOffsetX);
            int worldY = this.baseY * 1908729024 - this.tileY * -1247419456 + y + (1711214280 * this.offsetY - 1226638440 * this.subOffsetY);
            return new PackedCoord(1062487925 * this.plane, worldX, worldY);
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "jv.aq(" + ')');
      }
   }

   @Override
   public void readState(PacketBuffer buffer, byte guard) {
      try {
         // Stream order is plane, width, baseX, offsetX, baseY, offsetY, tileX, subOffsetX, tileY,
         // subOffsetY. That is six unsigned shorts and four unsigned bytes, 16 bytes in all, and
         // it must match the data.
         this.plane = buffer.readUnsignedShort(2134290412) * 248189149;
         // width counts planes, starting at plane.
         this.width = buffer.readUnsignedShort(1582271290) * -865979531;
         this.baseX = buffer.readUnsignedByte(-280757386) * -319481459;
         this.offsetX = buffer.readUnsignedShort(2089393223) * -824786777;
         this.baseY = buffer.readUnsignedByte(-278244858) * 40895131;
         this.offsetY = buffer.readUnsignedShort(1755060069) * 477531753;
         this.tileX = buffer.readUnsignedByte(1130664498) * -464616263;
         this.subOffsetX = buffer.readUnsignedShort(2031516336) * -1524077467;
         this.tileY = buffer.readUnsignedByte(-1841016929) * -611670161;
         this.subOffsetY = buffer.readUnsignedShort(1802651291) * 287253061;
         // Runs only after all ten reads succeed. A failing read is rethrown through wrapError
         // with this method's tag.
         this.afterRead(-2081332476);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "jv.ar(" + ')');
      }
   }

   @Override
   public void readFull(PacketBuffer buffer) {
      // Same layout as readBoundsSafe, without the error wrapping.
      this.plane = buffer.readUnsignedShort(1709830134) * 248189149;
      this.width = buffer.readUnsignedShort(1562307799) * -865979531;
      this.baseX = buffer.readUnsignedByte(-920836394) * -319481459;
      this.offsetX = buffer.readUnsignedShort(1658659898) * -824786777;
      this.baseY = buffer.readUnsignedByte(-451512948) * 40895131;
      this.offsetY = buffer.readUnsignedShort(1563285169) * 477531753;
      this.tileX = buffer.readUnsignedByte(-498091761) * -464616263;
      this.subOffsetX = buffer.readUnsignedShort(2077072305) * -1524077467;
      this.tileY = buffer.readUnsignedByte(537198792) * -611670161;
      this.subOffsetY = buffer.readUnsignedShort(1681335994) * 287253061;
      this.afterRead(-1181742781);
   }

   @Override
   public void clampToZone(WorldMapBounds bounds) {
      // This must stay the same as clampToBounds.
      if(bounds.minX * 1426613693 > 1619542409 * this.tileX) {
         bounds.minX = this.tileX * -48264771;
      }

      if(647809487 * bounds.maxX < 1619542409 * this.tileX) {
         bounds.maxX = this.tileX * -1732637401;
      }

      if(-2082099409 * bounds.minY > this.tileY * 1121359759) {
         bounds.minY = -492796511 * this.tileY;
      }

      if(bounds.maxY * 1097772665 < this.tileY * 1121359759) {
         bounds.maxY = this.tileY * 1340658759;
      }

   }

   @Override
   public void load(PacketBuffer buffer) {
      this.plane = buffer.readUnsignedShort(1937081328) * 248189149;
      this.width = buffer.readUnsignedShort(1834736252) * -865979531;
      this.baseX = buffer.readUnsignedByte(-591311531) * -319481459;
      this.offsetX = buffer.readUnsignedShort(1590434782) * -824786777;
      this.baseY = buffer.readUnsignedByte(757899731) * 40895131;
      this.offsetY = buffer.readUnsignedShort(1586858507) * 477531753;
      this.tileX = buffer.readUnsignedByte(-897369178) * -464616263;
      this.subOffsetX = buffer.readUnsignedShort(1965285016) * -1524077467;
      this.tileY = buffer.readUnsignedByte(1856250911) * -611670161;
      this.subOffsetY = buffer.readUnsignedShort(1775328612) * 287253061;
      this.afterRead(-1338761941);
   }

   @Override
   public boolean containsTile(int plane, int x, int y) {
      // With baseX 50 and offsetX 2, x runs from 3216 to 3223. A width of 0 matches no plane.
      return plane >= this.plane * 1062487925 && plane < this.plane * 1062487925 + this.width * 168084701?x >= (this.offsetX * -202184937 << 3) + (this.baseX * -2124099259 << 6) && x <= 7 + ((this.baseX * -2124099259 << 6) + (-202184937 * this.offsetX << 3)) && y >= (this.baseY * 2043089811 << 6) + (-1933581863 * this.offsetY << 3) && y <= 7 + ((-1933581863 * this.offsetY << 3) + (2043089811 * this.baseY << 6)):false;
   }

   @Override
   public boolean containsZoneX(int plane, int x, int y) {
      // Same test as containsTileAt, without the guard.
      return plane >= this.plane * 1062487925 && plane < this.plane * 1062487925 + this.width * 168084701?x >= (this.offsetX * -202184937 << 3) + (this.baseX * -2124099259 << 6) && x <= 7 + ((this.baseX * -2124099259 << 6) + (-202184937 * this.offsetX << 3)) && y >= (this.baseY * 2043089811 << 6) + (-1933581863 * this.offsetY << 3) && y <= 7 + ((-1933581863 * this.offsetY << 3) + (2043089811 * this.baseY << 6)):false;
   }

   @Override
   public boolean containsZoneY(int plane, int x, int y) {
      // Identical to containsPointB.
      return plane >= this.plane * 1062487925 && plane < this.plane * 1062487925 + this.width * 168084701?x >= (this.offsetX * -202184937 << 3) + (this.baseX * -2124099259 << 6) && x <= 7 + ((this.baseX * -2124099259 << 6) + (-202184937 * this.offsetX << 3)) && y >= (this.baseY * 2043089811 << 6) + (-1933581863 * this.offsetY << 3) && y <= 7 + ((-1933581863 * this.offsetY << 3) + (2043089811 * this.baseY << 6)):false;
   }

   @Override
   public void clampToRegion(WorldMapBounds bounds, short guard) {
      try {
         // The thrown exception leaves earlier bounds already replaced.
         if(bounds.minX * 1426613693 > 1619542409 * this.tileX) {
            // A guard of 4032 or less throws only when an X bound is replaced. The Y bounds ignore
            // the guard.
            if(guard <= 4032) {
               throw new IllegalStateException();
            }

            bounds.minX = this.tileX * -48264771;
         }

         if(647809487 * bounds.maxX < 1619542409 * this.tileX) {
            if(guard <= 4032) {
               throw new IllegalStateException();
            }

            bounds.maxX = this.tileX * -1732637401;
         }

         if(-2082099409 * bounds.minY > this.tileY * 1121359759) {
            bounds.minY = -492796511 * this.tileY;
         }

         if(bounds.maxY * 1097772665 < this.tileY * 1121359759) {
            bounds.maxY = this.tileY * 1340658759;
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "jv.am(" + ')');
      }
   }

   @Override
   public int[] toLocalCoords(int plane, int x, int y) {
      // This guard is not the throwing one, so the plain test runs.
      if(!this.containsTileStrict(plane, x, y, -1661612200)) {
         return null;
      } else {
         int[] local = new int[]{-59561112 * this.subOffsetX - -1617479496 * this.offsetX + (this.tileX * 571499072 - this.baseX * 1496600896 + x), this.subOffsetY * 1226638440 - this.offsetY * 1711214280 + (-1247419456 * this.tileY - this.baseY * 1908729024 + y)};
         return local;
      }
   }

   /**
    * Every field stays 0 until one of the reads fills it.
    */
   WorldMapSectionPolygon() {}

   @Override
   public PackedCoord toWorldPoint(int x, int y) {
      if(!this.containsBase(x, y, -967622248)) {
         return null;
      } else {
         int worldX = this.baseX * 1496600896 - this.tileX * 571499072 + x + (-1617479496 * this.offsetX - -59561112 * this.subOffsetX);
         int worldY = this.baseY * 1908729024 - this.tileY * -1247419456 + y + (1711214280 * this.offsetY - 1226638440 * this.subOffsetY);
         return new PackedCoord(1062487925 * this.plane, worldX, worldY);
      }
   }

   @Override
   public boolean containsTileStrict(int plane, int x, int y, int guard) {
      try {
         // The plane range is half-open: a start plane of 2 with width 2 accepts planes 2 and 3.
         if(plane >= 1062487925 * this.plane) {
            // Guard -1721188310 throws at every later step once the lower plane bound holds. Other
            // values run the plain test.
            if(guard == -1721188310) {
               throw new IllegalStateException();
            } else if(plane < 1062487925 * this.plane + this.width * 168084701) {
               // X and Y each span 8 tiles from a 64-tile coordinate plus an 8-tile offset, with
               // both ends included.
               if(x >= (this.offsetX * -202184937 << 3) + (this.baseX * -2124099259 << 6)) {
                  if(guard == -1721188310) {
                     throw new IllegalStateException();
                  } else if(x <= 7 + ((this.baseX * -2124099259 << 6) + (-202184937 * this.offsetX << 3))) {
                     if(guard == -1721188310) {
                        throw new IllegalStateException();
                     } else if(y >= (this.baseY * 2043089811 << 6) + (-1933581863 * this.offsetY << 3)) {
                        if(guard == -1721188310) {
                           throw new IllegalStateException();
                        } else if(y <= 7 + ((-1933581863 * this.offsetY << 3) + (2043089811 * this.baseY << 6))) {
                           if(guard == -1721188310) {
                              throw new IllegalStateException();
                           } else {
                              return true;
                           }
                        } else {
                           return false;
                        }
                     } else {
                        return false;
                     }
                  } else {
                     return false;
                  }
               } else {
                  return false;
               }
            } else {
               if(guard == -1721188310) {
                  throw new IllegalStateException();
               }

               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "jv.ap(" + ')');
      }
   }

   @Override
   public boolean containsZone(int x, int y) {
      // Same block test as containsPoint, without the guard.
      return x >= (-7445139 * this.subOffsetX << 3) + (this.tileX * 1619542409 << 6) && x <= (this.tileX * 1619542409 << 6) + (-7445139 * this.subOffsetX << 3) + 7 && y >= (this.subOffsetY * 153329805 << 3) + (1121359759 * this.tileY << 6) && y <= 7 + ((this.subOffsetY * 153329805 << 3) + (1121359759 * this.tileY << 6));
   }

   @Override
   public void readAlt(PacketBuffer buffer) {
      this.plane = buffer.readUnsignedShort(1847287116) * 248189149;
      this.width = buffer.readUnsignedShort(2030486624) * -865979531;
      this.baseX = buffer.readUnsignedByte(-64984187) * -319481459;
      this.offsetX = buffer.readUnsignedShort(1983074392) * -824786777;
      this.baseY = buffer.readUnsignedByte(-1365215954) * 40895131;
      this.offsetY = buffer.readUnsignedShort(1904155809) * 477531753;
      this.tileX = buffer.readUnsignedByte(-360264193) * -464616263;
      this.subOffsetX = buffer.readUnsignedShort(1951300061) * -1524077467;
      this.tileY = buffer.readUnsignedByte(984006877) * -611670161;
      this.subOffsetY = buffer.readUnsignedShort(1647398882) * 287253061;
      this.afterRead(-1198434332);
   }

   void clearState() {}

   void flushState() {}

   static final boolean isFlagSet(byte guard) {
      try {
         // Any failure is rethrown through wrapError with this method's tag.
         return client.flagSet;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "jv.lx(" + ')');
      }
   }

   public static final int CAPACITY = 1010;
}
