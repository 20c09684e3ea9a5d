/*
 * Decodes one world-map area from two buffers. readBaseData consumes the first buffer. The second
 * is read strictly in order: a counted set of WorldMapTileData entries, then a counted set of
 * WorldMapRegion entries, then a counted label list. Every load method keeps that order, so each
 * section's reads decide where the next count is taken from. Entries whose decoder throws
 * IllegalStateException are dropped rather than aborting the load, and each call replaces the
 * collection fields with fresh ones.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapAreaData;

public class MapDataLoader extends WorldMapArea implements RSWorldMapAreaData {
   /**
    * Holds the WorldMapRegion entries decoded from the second section of the buffer.
    */
   HashSet tiles;
   /**
    * Holds the WorldMapIcon3 labels kept after filtering; every label read replaces it with a new
    * LinkedList.
    */
   List labels;
   /**
    * Holds the WorldMapTileData entries decoded from the first section, sized from the count read
    * just before them.
    */
   HashSet regions;

   /**
    * Reads an unsigned 16-bit count, then per label an int id, a coordinate and a flag byte. All
    * three are read before the filter decides, so skipped labels still advance the buffer. A label
    * is kept when includeFlagged is true or its flag byte is not 1, so a flag of 2 counts as
    * unflagged.
    */
   void readLabels(PacketBuffer buffer, boolean includeFlagged) {
      this.labels = new LinkedList();
      int count = buffer.readUnsignedShort(369857894);

      for(int index = 0; index < count; ++index) {
         int labelId = buffer.readInt(-516998024);
         PackedCoord coord = new PackedCoord(buffer.readCoord((byte)-111));
         int flagged = buffer.readUnsignedByte(1858486094) == 1?1:0;
         if(includeFlagged || flagged == 0) {
            this.labels.add(new WorldMapIcon3(null, coord, labelId, null));
         }
      }

   }

   /**
    * Same record layout and filtering as readLabels.
    */
   void readLabelsV2(PacketBuffer buffer, boolean includeFlagged) {
      this.labels = new LinkedList();
      int count = buffer.readUnsignedShort(1226246380);

      for(int index = 0; index < count; ++index) {
         int labelId = buffer.readInt(-516998024);
         PackedCoord coord = new PackedCoord(buffer.readCoord((byte)-46));
         int flagged = buffer.readUnsignedByte(1594171183) == 1?1:0;
         if(includeFlagged || flagged == 0) {
            this.labels.add(new WorldMapIcon3(null, coord, labelId, null));
         }
      }

   }

   /**
    * Label reader used by every load method; any RuntimeException is rethrown through wrapError
    * with a fixed context string.
    */
   void readLabelList(PacketBuffer buffer, boolean includeFlagged, byte guard) {
      try {
         this.labels = new LinkedList();
         int count = buffer.readUnsignedShort(523065799);

         for(int index = 0; index < count; ++index) {
            // The loop reads nothing when guard is 11 or higher. The callers pass -43, -23, 4 and
            // -37, all below 11, so every label is read.
            if(guard >= 11) {
               break;
            }

            int labelId = buffer.readInt(-516998024);
            PackedCoord coord = new PackedCoord(buffer.readCoord((byte)-100));
            int flagged = buffer.readUnsignedByte(2002904750) == 1?1:0;
            if(includeFlagged || flagged == 0) {
               if(guard >= 11) {
                  throw new IllegalStateException();
               }

               this.labels.add(new WorldMapIcon3(null, coord, labelId, null));
            }
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kv.dc(" + ')');
      }
   }

   /**
    * Reads base data for the given id, then the three sections of the second buffer. A zero region
    * count gives an empty set and moves straight on to the next count.
    */
   void loadRegionData(PacketBuffer baseBuffer, PacketBuffer buffer, int id, boolean includeFlagged) {
      this.readBaseData(baseBuffer, id, 1968567326);
      int regionCount = buffer.readUnsignedShort(1435776478);
      // Initial capacity comes from the count on the wire, which is at most 65535 because it is
      // read as an unsigned 16-bit value.
      this.regions = new HashSet(regionCount);

      int index;
      for(index = 0; index < regionCount; ++index) {
         WorldMapTileData tileData = new WorldMapTileData();

         // entries that fail to decode are skipped
         try {
            tileData.readHeaderChecked(buffer, (short)246);
         } catch (IllegalStateException e) {
            // continue skips only the add, so after a failed decode the set holds fewer entries
            // than regionCount.
            continue;
         }

         this.regions.add(tileData);
      }

      // index is reused to hold the count for the second section.
      index = buffer.readUnsignedShort(84289903);
      this.tiles = new HashSet(index);

      for(int tileIndex = 0; tileIndex < index; ++tileIndex) {
         WorldMapRegion region = new WorldMapRegion();

         try {
            region.readData(buffer, 1705414358);
         } catch (IllegalStateException e) {
            continue;
         }

         this.tiles.add(region);
      }

      // Labels are read last because they follow the tile section in the buffer.
      this.readLabelList(buffer, includeFlagged, (byte)-43);
   }

   /**
    * Same sequence as loadRegionData; only the guard passed to readLabelList differs.
    */
   void loadRegionDataB(PacketBuffer baseBuffer, PacketBuffer buffer, int id, boolean includeFlagged) {
      this.readBaseData(baseBuffer, id, 1830283898);
      int regionCount = buffer.readUnsignedShort(-711351262);
      this.regions = new HashSet(regionCount);

      int index;
      for(index = 0; index < regionCount; ++index) {
         WorldMapTileData tileData = new WorldMapTileData();

         try {
            tileData.readHeaderChecked(buffer, (short)246);
         } catch (IllegalStateException e) {
            continue;
         }

         this.regions.add(tileData);
      }

      index = buffer.readUnsignedShort(1659419424);
      this.tiles = new HashSet(index);

      for(int tileIndex = 0; tileIndex < index; ++tileIndex) {
         WorldMapRegion region = new WorldMapRegion();

         try {
            region.readData(buffer, 1705414358);
         } catch (IllegalStateException e) {
            continue;
         }

         this.tiles.add(region);
      }

      this.readLabelList(buffer, includeFlagged, (byte)-23);
   }

   /**
    * Same sequence as loadRegionData, with guard 4 for the label read.
    */
   void loadRegionDataC(PacketBuffer baseBuffer, PacketBuffer buffer, int id, boolean includeFlagged) {
      this.readBaseData(baseBuffer, id, 1446042150);
      int regionCount = buffer.readUnsignedShort(-1015452949);
      this.regions = new HashSet(regionCount);

      int index;
      for(index = 0; index < regionCount; ++index) {
         WorldMapTileData tileData = new WorldMapTileData();

         try {
            tileData.readHeaderChecked(buffer, (short)246);
         } catch (IllegalStateException e) {
            continue;
         }

         this.regions.add(tileData);
      }

      index = buffer.readUnsignedShort(2030248704);
      this.tiles = new HashSet(index);

      for(int tileIndex = 0; tileIndex < index; ++tileIndex) {
         WorldMapRegion region = new WorldMapRegion();

         try {
            region.readData(buffer, 1705414358);
         } catch (IllegalStateException e) {
            continue;
         }

         this.tiles.add(region);
      }

      this.readLabelList(buffer, includeFlagged, (byte)4);
   }

   /**
    * Same layout and filtering as readLabels.
    */
   void readLabelsV3(PacketBuffer buffer, boolean includeFlagged) {
      this.labels = new LinkedList();
      int count = buffer.readUnsignedShort(-2116470056);

      for(int index = 0; index < count; ++index) {
         int labelId = buffer.readInt(-516998024);
         PackedCoord coord = new PackedCoord(buffer.readCoord((byte)-102));
         int flagged = buffer.readUnsignedByte(2108531087) == 1?1:0;
         if(includeFlagged || flagged == 0) {
            this.labels.add(new WorldMapIcon3(null, coord, labelId, null));
         }
      }

   }

   /**
    * Same sequence as loadRegionData, wrapped so that any RuntimeException is rethrown through
    * wrapError.
    */
   void loadRegionDataChecked(PacketBuffer baseBuffer, PacketBuffer buffer, int id, boolean includeFlagged, int guard) {
      try {
         this.readBaseData(baseBuffer, id, 1303479186);
         int regionCount = buffer.readUnsignedShort(1698099758);
         this.regions = new HashSet(regionCount);

         int index;
         for(index = 0; index < regionCount; ++index) {
            // A guard at or below this value throws before any entry is decoded. The throw sits
            // outside the inner try, so it is not swallowed by the skip logic and reaches the
            // outer catch instead.
            if(guard <= -1505533320) {
               throw new IllegalStateException();
            }

            WorldMapTileData tileData = new WorldMapTileData();

            try {
               tileData.readHeaderChecked(buffer, (short)246);
            } catch (IllegalStateException e) {
               continue;
            }

            this.regions.add(tileData);
         }

         index = buffer.readUnsignedShort(-567581617);
         this.tiles = new HashSet(index);

         for(int tileIndex = 0; tileIndex < index; ++tileIndex) {
            if(guard <= -1505533320) {
               throw new IllegalStateException();
            }

            WorldMapRegion region = new WorldMapRegion();

            try {
               region.readData(buffer, 1705414358);
            } catch (IllegalStateException e) {
               continue;
            }

            this.tiles.add(region);
         }

         this.readLabelList(buffer, includeFlagged, (byte)-37);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kv.dd(" + ')');
      }
   }

   /**
    * All three fields stay null until a load or label read method assigns them.
    */
   MapDataLoader() {
   }
}
