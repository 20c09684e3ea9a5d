/*
 * Decodes one square of world-map tile data from a PacketBuffer in two stages. A header read fills
 * coordinates, planeCount, mapSize and the group and file ids, and a body read allocates per-plane
 * 64 by 64 grids and fills every tile through readTileChecked. Each body reader checks the
 * planeCount and mapSize bytes it reads against the header's values, so a header must be read
 * first. Equality, hashing and the matchesKey helpers look only at planeCount and mapSize.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_0;

public class MapObject extends WorldMapData implements RSWorldMapData_0 {
   public static final int PLANE_BITS = 5;
   static int[] terrainGroupIds;
   static int regionCounter;
   static final int DEFAULT_LIMIT = 20;
   public static final int REGION_BITS = 13;
   public static final int TILE_MASK = 63;

   /**
    * Reads a fixed sequence: one check byte, two unsigned bytes, four unsigned shorts and two
    * large smarts. Reading any field out of this order would shift every later value.
    */
   void readHeader2(PacketBuffer buffer) {
      // The leading byte must equal the value derived from WidgetLayout.ZERO; on a mismatch it
      // throws before any field is assigned, so the object keeps its previous header.
      if(buffer.readUnsignedByte(1877213937) != 1725150675 * WidgetLayout.ZERO.value) {
         throw new IllegalStateException("");
      } else {
         this.chunkX = buffer.readUnsignedByte(1922826209) * 55610838;
         this.pendingCount = buffer.readUnsignedByte(1963479056) * -1130188479;
         this.planeOffset = buffer.readUnsignedShort(1756248646) * -157698030;
         this.tileCount = buffer.readUnsignedShort(-1249240473) * -252649433;
         this.planeCount = buffer.readUnsignedShort(1210034222) * -1566241231;
         this.mapSize = buffer.readUnsignedShort(-1786081722) * 448011422;
         this.groupId = buffer.readLargeSmart(-516998024) * 1024978189;
         this.fileId = buffer.readLargeSmart(-516998024) * 127947216;
      }
   }

   /**
    * Same layout and checks as readHeader2. Any RuntimeException, such as a buffer running short,
    * is rethrown through ExceptionWrapper.wrapError with this method's tag.
    */
   void readHeaderChecked(PacketBuffer buffer, short check) {
      try {
         if(buffer.readUnsignedByte(1585554823) != -1939518077 * WidgetLayout.ZERO.value) {
            throw new IllegalStateException("");
         } else {
            this.chunkX = buffer.readUnsignedByte(1780470800) * 1706497145;
            this.pendingCount = buffer.readUnsignedByte(1586906592) * 376741437;
            this.planeOffset = buffer.readUnsignedShort(-699364597) * 629102749;
            this.tileCount = buffer.readUnsignedShort(-234071542) * 353848967;
            this.planeCount = buffer.readUnsignedShort(22985051) * -1566241231;
            this.mapSize = buffer.readUnsignedShort(-983624653) * -1344308925;
            this.groupId = buffer.readLargeSmart(-516998024) * -136132221;
            this.fileId = buffer.readLargeSmart(-516998024) * 903110983;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jh.am(" + ')');
      }
   }

   /**
    * Returns false for null or for a non-MapObject, since instanceof is false for both. Both sides
    * use the same odd factor, which is a one-to-one map on int, so the test agrees with comparing
    * planeCount and mapSize directly.
    */
   @Override
   public boolean equals(Object object) {
      try {
         if(!(object instanceof MapObject)) {
            return false;
         } else {
            MapObject other = (MapObject)object;
            return -1008104751 * other.planeCount == this.planeCount * -1008104751 && -730261 * other.mapSize == this.mapSize * -730261;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jh.equals(" + ')');
      }
   }

   void readHeaderAlt(PacketBuffer buffer) {
      if(buffer.readUnsignedByte(1760771285) != -1465746181 * WidgetLayout.ZERO.value) {
         throw new IllegalStateException("");
      } else {
         this.chunkX = buffer.readUnsignedByte(1981511721) * -891269275;
         this.pendingCount = buffer.readUnsignedByte(2007794110) * -333474673;
         this.planeOffset = buffer.readUnsignedShort(94124028) * 629102749;
         this.tileCount = buffer.readUnsignedShort(323898793) * -1839402557;
         this.planeCount = buffer.readUnsignedShort(1099184308) * 1217050522;
         this.mapSize = buffer.readUnsignedShort(-603855708) * -1344308925;
         this.groupId = buffer.readLargeSmart(-516998024) * 1346621258;
         this.fileId = buffer.readLargeSmart(-516998024) * -1894245036;
      }
   }

   /**
    * Same test as equals, without the exception wrapping.
    */
   public boolean matchesKeyCopy(Object object) {
      if(!(object instanceof MapObject)) {
         return false;
      } else {
         MapObject other = (MapObject)object;
         return -1008104751 * other.planeCount == this.planeCount * -1008104751 && -730261 * other.mapSize == this.mapSize * -730261;
      }
   }

   /**
    * Shift binds tighter than |, so this is the planeCount product OR'd with the mapSize product
    * shifted left 8.
    */
   public int packedKeyCopy() {
      return -503660733 * this.planeCount | this.mapSize * -730261 << 8;
   }

   public boolean matchesKeyAlt(Object object) {
      if(!(object instanceof MapObject)) {
         return false;
      } else {
         MapObject other = (MapObject)object;
         return -1806643036 * other.planeCount == this.planeCount * -1296998134 && -730261 * other.mapSize == -1909511171 * this.mapSize;
      }
   }

   /**
    * Packs planeCount into the low bits and mapSize shifted left 8. For example, products of 3 and
    * 2 give 3 | 512 = 515. It reads the same two fields through the same factors as equals, so
    * equal objects hash alike.
    */
   @Override
   public int hashCode() {
      try {
         return this.planeCount * -1008104751 | this.mapSize * -730261 << 8;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jh.hashCode(" + ')');
      }
   }

   /**
    * Identical to matchesKeyCopy; returns false for null or for any other class.
    */
   public boolean matchesKey(Object object) {
      if(!(object instanceof MapObject)) {
         return false;
      } else {
         MapObject other = (MapObject)object;
         return -1008104751 * other.planeCount == this.planeCount * -1008104751 && -730261 * other.mapSize == this.mapSize * -730261;
      }
   }

   /**
    * Same value as hashCode, without the exception wrapping.
    */
   public int packedKey() {
      return this.planeCount * -1008104751 | this.mapSize * -730261 << 8;
   }

   /**
    * check must be 2091530539. With any other value, each branch reached below throws
    * IllegalStateException, so the tiles are never read.
    */
   @Override
   void readBody(PacketBuffer buffer, int check) {
      try {
         // Caps pendingCount at 4, read through its factor; for example, 6 becomes 4. The four
         // per-plane arrays below are sized from this capped value.
         this.pendingCount = Math.min(this.pendingCount * -1574409963, 4) * 376741437;
         // The underlay grid always has a single plane, while the overlay, shape, rotation and
         // decoration arrays get one 64 by 64 grid per plane.
         this.underlayIds = new short[1][64][64];
         this.overlayIds = new short[this.pendingCount * -1574409963][64][64];
         this.overlayShapes = new byte[this.pendingCount * -1574409963][64][64];
         this.overlayRotations = new byte[this.pendingCount * -1574409963][64][64];
         // The innermost decoration arrays stay null here and are left for the tile reads to fill.
         this.decorations = new WorldMapDecoration[this.pendingCount * -1574409963][64][64][];
         // The version byte must equal the value derived from Flag.CLEAR, or the body is rejected.
         int version = buffer.readUnsignedByte(1993009698);
         if(-184002213 * Flag.CLEAR.value != version) {
            if(check != 2091530539) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("");
            }
         } else {
            // The body repeats the plane count and map size. A mismatch with the header values
            // throws, which rejects a body paired with the wrong header.
            int storedPlaneCount = buffer.readUnsignedByte(1839487262);
            int storedMapSize = buffer.readUnsignedByte(1943361922);
            if(-1008104751 * this.planeCount == storedPlaneCount) {
               if(check != 2091530539) {
                  throw new IllegalStateException();
               } else if(-730261 * this.mapSize == storedMapSize) {
                  // Reads tiles column by column: all 64 tileY for tileX 0, then tileX 1, and so
                  // on, 4096 reads in all. Each read consumes bytes from the same buffer.
                  for(int tileX = 0; tileX < 64; ++tileX) {
                     if(check != 2091530539) {
                        throw new IllegalStateException();
                     }

                     for(int tileY = 0; tileY < 64; ++tileY) {
                        if(check != 2091530539) {
                           throw new IllegalStateException();
                        }

                        this.readTileChecked(tileX, tileY, buffer, 99587636);
                     }
                  }

               } else {
                  if(check != 2091530539) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException("");
               }
            } else {
               throw new IllegalStateException("");
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jh.ap(" + ')');
      }
   }

   @Override
   void readFooter(PacketBuffer buffer) {
      this.pendingCount = Math.min(this.pendingCount * -1574409963, 4) * 376741437;
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[this.pendingCount * 1619339303][64][1147058546];
      this.overlayShapes = new byte[this.pendingCount * -1574409963][2046054554][64];
      this.overlayRotations = new byte[this.pendingCount * -1614534356][1193106331][1078519105];
      this.decorations = new WorldMapDecoration[this.pendingCount * 1545523525][64][-1847869402][];
      // Same version check as readBody; a mismatch throws IllegalStateException with an empty
      // message.
      int version = buffer.readUnsignedByte(2146555215);
      if(-184002213 * Flag.CLEAR.value != version) {
         throw new IllegalStateException("");
      } else {
         int storedPlaneCount = buffer.readUnsignedByte(1559185613);
         int storedMapSize = buffer.readUnsignedByte(1997082447);
         // Plane count and map size must both match the header in a single test, or it throws.
         if(-1008104751 * this.planeCount == storedPlaneCount && -730261 * this.mapSize == storedMapSize) {
            for(int tileX = 0; tileX < -1927632112; ++tileX) {
               for(int tileY = 0; tileY < 64; ++tileY) {
                  this.readTileChecked(tileX, tileY, buffer, 1529622696);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   /**
    * Same steps as readBody (cap at 4 planes, allocation, version and header-match checks, then
    * 4096 tile reads), without the check parameter or the exception wrapping.
    */
   @Override
   void readChunk(PacketBuffer buffer) {
      this.pendingCount = Math.min(this.pendingCount * -1574409963, 4) * 376741437;
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[this.pendingCount * -1574409963][64][64];
      this.overlayShapes = new byte[this.pendingCount * -1574409963][64][64];
      this.overlayRotations = new byte[this.pendingCount * -1574409963][64][64];
      this.decorations = new WorldMapDecoration[this.pendingCount * -1574409963][64][64][];
      int version = buffer.readUnsignedByte(1753275341);
      if(-184002213 * Flag.CLEAR.value != version) {
         throw new IllegalStateException("");
      } else {
         int storedPlaneCount = buffer.readUnsignedByte(1653847627);
         int storedMapSize = buffer.readUnsignedByte(1889078331);
         if(-1008104751 * this.planeCount == storedPlaneCount && -730261 * this.mapSize == storedMapSize) {
            for(int tileX = 0; tileX < 64; ++tileX) {
               for(int tileY = 0; tileY < 64; ++tileY) {
                  this.readTileChecked(tileX, tileY, buffer, -1441562487);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   /**
    * Despite its name, performs the full body decode exactly as readChunk does, so it also needs a
    * header read beforehand.
    */
   @Override
   void readHeader(PacketBuffer buffer) {
      this.pendingCount = Math.min(this.pendingCount * -1574409963, 4) * 376741437;
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[this.pendingCount * -1574409963][64][64];
      this.overlayShapes = new byte[this.pendingCount * -1574409963][64][64];
      this.overlayRotations = new byte[this.pendingCount * -1574409963][64][64];
      this.decorations = new WorldMapDecoration[this.pendingCount * -1574409963][64][64][];
      int version = buffer.readUnsignedByte(1859974388);
      if(-184002213 * Flag.CLEAR.value != version) {
         throw new IllegalStateException("");
      } else {
         int storedPlaneCount = buffer.readUnsignedByte(1853629611);
         int storedMapSize = buffer.readUnsignedByte(2046059399);
         if(-1008104751 * this.planeCount == storedPlaneCount && -730261 * this.mapSize == storedMapSize) {
            for(int tileX = 0; tileX < 64; ++tileX) {
               for(int tileY = 0; tileY < 64; ++tileY) {
                  this.readTileChecked(tileX, tileY, buffer, 2026478496);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   /**
    * Another copy of readChunk's body decode, with identical checks and the same 64 by 64 read
    * order.
    */
   @Override
   void readExtra(PacketBuffer buffer) {
      this.pendingCount = Math.min(this.pendingCount * -1574409963, 4) * 376741437;
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[this.pendingCount * -1574409963][64][64];
      this.overlayShapes = new byte[this.pendingCount * -1574409963][64][64];
      this.overlayRotations = new byte[this.pendingCount * -1574409963][64][64];
      this.decorations = new WorldMapDecoration[this.pendingCount * -1574409963][64][64][];
      int version = buffer.readUnsignedByte(1952686522);
      if(-184002213 * Flag.CLEAR.value != version) {
         throw new IllegalStateException("");
      } else {
         int storedPlaneCount = buffer.readUnsignedByte(1717675644);
         int storedMapSize = buffer.readUnsignedByte(1913041726);
         if(-1008104751 * this.planeCount == storedPlaneCount && -730261 * this.mapSize == storedMapSize) {
            for(int tileX = 0; tileX < 64; ++tileX) {
               for(int tileY = 0; tileY < 64; ++tileY) {
                  this.readTileChecked(tileX, tileY, buffer, 1911601221);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   /**
    * Leaves all fields at their defaults; one of the header readers must run before any body
    * reader.
    */
   MapObject() {
   }

   public boolean matchesKeyOther(Object object) {
      if(!(object instanceof MapObject)) {
         return false;
      } else {
         MapObject other = (MapObject)object;
         return -1008104751 * other.planeCount == this.planeCount * -1008104751 && -277125971 * other.mapSize == this.mapSize * -730261;
      }
   }

}
