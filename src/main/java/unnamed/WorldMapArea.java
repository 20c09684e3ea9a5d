/*
 * Holds one world map area read from a packet buffer: a name, a description, an origin coordinate,
 * two map values, an interactive flag, a layer count and a list of shape sections (square, circle,
 * polygon or line). A read method consumes these fields in a fixed order, builds each section from
 * its type id, and then hands this area to every section through clampToRegion so the inherited
 * minX, maxX, minY and maxY can be set from them. Lookups walk the sections in list order and
 * answer from the first one that accepts the coordinates, as a boolean, an int[] from toLocalTile
 * or a LocCheck from toWorldTile. Integer fields are kept scaled, and each getter multiplies by
 * its own constant to hand the value back, so fields should be set and read only through these
 * methods. Many methods repeat another one with a different passed constant, and the
 * RSWorldMapArea methods near the end delegate to them.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSCoord;
import net.runelite.rs.api.RSWorldMapArea;

/**
 * The bounds minX, maxX, minY and maxY come from WorldMapBounds. isInsideRegion compares them
 * against coordinates divided by 64, so they are held in units of 64 tiles.
 */
public class WorldMapArea extends WorldMapBounds implements RSWorldMapArea {
   /**
    * Scaled like the other int fields, so read it through getMapX or one of its copies, never
    * directly.
    */
   int mapX;
   String name;
   String description;
   int mapY;
   boolean interactive;
   int layerCount;
   /**
    * Built from a packed int in each read method. It is null until one of them runs, so the origin
    * getters need a read first.
    */
   LocCheck origin;
   static int staticCounter;
   /**
    * Kept in the order the sections were read. Every lookup stops at the first section that
    * matches, so where shapes overlap the earlier section decides the answer.
    */
   LinkedList sections;
   int revision;
   public static final int DEFAULT_LIMIT = 1012;
   static final int ZOOM_LIMIT = 200;

   public String getDescription(byte check) {
      try {
         return this.description;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.au(" + ')');
      }
   }

   /**
    * The buffer is read strictly in sequence, so changing the order of these reads would shift
    * every later field. lowX only acts as a guard: when it is 689345990 or less and the count is
    * above zero, the loop throws before the first section is read. With a count of 0, any lowX
    * passes.
    */
   public void read(PacketBuffer buffer, int revision, int lowX) {
      try {
         // stored int fields are kept scaled by fixed multipliers
         this.revision = revision * -1998166637;
         this.name = buffer.readString(-938605829);
         this.description = buffer.readString(-919377716);
         // LocCheck decodes the single packed int into the origin's x, y and plane.
         this.origin = new LocCheck(buffer.readInt((byte)-21));
         this.mapY = buffer.readInt((byte)-112) * -1281354743;
         this.mapX = buffer.readInt((byte)-123) * -1907174095;
         // This value is read and dropped. It must still be consumed so that interactive and every
         // field after it stay aligned.
         buffer.readVarInt(1694419025);
         // Only exactly 1 gives true; 0, 2 or any other value gives false.
         this.interactive = buffer.readVarInt(1556669052) == 1;
         this.layerCount = buffer.readVarInt(1781335905) * 2089789733;
         // Number of sections that follow. With zero, the list stays empty and every later lookup
         // returns false or null.
         int count = buffer.readVarInt(1976989019);
         // A fresh list on every read replaces any sections left from an earlier read instead of
         // adding to them.
         this.sections = new LinkedList();

         for(int i = 0; i < count; ++i) {
            if (lowX <= 689345990) {
               throw new IllegalStateException();
            }

            this.sections.add(this.readSection(buffer, 131071));
         }

         // 550290297 is above the -1313331102 cutoff in clampSections, so every section gets
         // clamped.
         this.clampSections(550290297);
      } catch (RuntimeException e) {
         // Any runtime failure, including the guard above, leaves through wrapError tagged with
         // this method's name.
         throw ExceptionWrapper.wrapError(e, "jr.am(" + ')');
      }
   }

   /**
    * Reads one section: a varint type id first, then the shape's own fields through readState.
    * check is never used.
    */
   WorldMapSectionView readSection(PacketBuffer buffer, int check) {
      try {
         int typeId = buffer.readVarInt(1907860613);
         // Looks the id up among all WorldMapSectionKind values. The kind's scaled index,
         // multiplied back, picks which shape class to build.
         WorldMapSectionKind kind = (WorldMapSectionKind)ChatManager.findByValue(WorldMapSectionKind.getAllTypes(-1156989021), typeId, 272786121);
         WorldMapSectionView section = null;
         switch(1512232833 * kind.index) {
         case 0:
            section = new WorldMapSectionSquare();
            break;
         case 1:
            section = new WorldMapSectionCircle();
            break;
         case 2:
            section = new WorldMapSectionPolygon();
            break;
         case 3:
            section = new WorldMapSectionLine();
            break;
         // An index outside 0 to 3 throws. Because read has no recovery, that aborts the whole
         // area.
         default:
            throw new IllegalStateException("");
         }

         ((WorldMapSectionView)section).readState(buffer, (byte)16);
         return (WorldMapSectionView)section;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ap(" + ')');
      }
   }

   /**
    * Returns true as soon as any section's containsTileStrict accepts all three coordinates. check
    * must be 10 whenever at least one section is examined, or the call throws. With no sections it
    * returns false for any check.
    */
   public boolean containsPoint(int lowX, int lowY, int superLowX, byte check) {
      try {
         Iterator sIterator = this.sections.iterator();

         while(sIterator.hasNext()) {
            if (check != 10) {
               throw new IllegalStateException();
            }

            WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
            if (section.containsTileStrict(lowX, lowY, superLowX, 1446024671)) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.af(" + ')');
      }
   }

   public int getOriginX(byte check) {
      try {
         return -1887252523 * this.origin.x;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ay(" + ')');
      }
   }

   /**
    * Returns toLocalTile from the first section that accepts the three coordinates, or null if
    * none does. check must be below 2 once any section is examined.
    */
   public int[] getLocalCoordsAt(int lowX, int lowY, int superLowX, byte check) {
      try {
         Iterator sIterator = this.sections.iterator();

         while(sIterator.hasNext()) {
            if (check >= 2) {
               throw new IllegalStateException();
            }

            WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
            if (section.containsTileStrict(lowX, lowY, superLowX, -687805400)) {
               if (check >= 2) {
                  throw new IllegalStateException();
               }

               return section.toLocalTile(lowX, lowY, superLowX, 2068201380);
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.aq(" + ')');
      }
   }

   /**
    * Multiplies the scaled field back. getMapXAlt, getMapXB and getMapXC return the same value.
    */
   int getMapX() {
      return mapX * -1588698159;
   }

   /**
    * Passes this area to each section's clampToRegion, where the section can update the inherited
    * bounds. A baseId of -1313331102 or less stops before the first section and leaves the bounds
    * untouched. Every caller shown passes a larger value.
    */
   void clampSections(int baseId) {
      try {
         Iterator sIterator = this.sections.iterator();

         while(sIterator.hasNext()) {
            if (baseId <= -1313331102) {
               break;
            }

            WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
            section.clampToRegion(this, (short)30931);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ag(" + ')');
      }
   }

   /**
    * The revision is the value passed to a read method, stored scaled.
    */
   public int getRevision(int check) {
      try {
         return 30245019 * this.revision;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ao(" + ')');
      }
   }

   public boolean isInteractive(int check) {
      try {
         return this.interactive;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ae(" + ')');
      }
   }

   public String getNameAt(int check) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.aa(" + ')');
      }
   }

   /**
    * Same test as containsPoint, without the check guard or wrapping. An empty list gives false.
    */
   public boolean containsAnyTile(int lowX, int lowY, int superLowX) {
      Iterator sIterator = this.sections.iterator();

      WorldMapSectionView section;
      do {
         if (!sIterator.hasNext()) {
            return false;
         }

         section = (WorldMapSectionView)sIterator.next();
      } while(!section.containsTileStrict(lowX, lowY, superLowX, 2043213596));

      return true;
   }

   int getMapY(int check) {
      try {
         return this.mapY * -1046103495;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.an(" + ')');
      }
   }

   /**
    * Works in two stages. First a bounds test in 64-tile units, then the section test on the raw
    * coordinates. For example, lowX 3210 and lowY 3400 become 50 and 53, and each must lie
    * inclusively within minX..maxX and minY..maxY before any section is asked. Integer division
    * truncates toward zero, so -10 lands on 0 just as 10 does. superLowX only acts as a guard: the
    * value 1483823906 throws at whichever check is reached first.
    */
   public boolean isInsideRegion(int lowX, int lowY, int superLowX) {
      try {
         int x = lowX / 64;
         int y = lowY / 64;
         if (x >= 1426613693 * this.minX) {
            if (superLowX == 1483823906) {
               throw new IllegalStateException();
            }

            if (x <= 647809487 * this.maxX) {
               if (y >= -2082099409 * this.minY) {
                  if (superLowX == 1483823906) {
                     throw new IllegalStateException();
                  }

                  if (y <= 1097772665 * this.maxY) {
                     Iterator sIterator = this.sections.iterator();

                     while(sIterator.hasNext()) {
                        if (superLowX == 1483823906) {
                           throw new IllegalStateException();
                        }

                        WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
                        // Sections are tested with containsBase on two coordinates only; superLowX
                        // never reaches them.
                        if (section.containsBase(lowX, lowY, -965100708)) {
                           if (superLowX == 1483823906) {
                              throw new IllegalStateException();
                           }

                           return true;
                        }
                     }

                     return false;
                  }

                  if (superLowX == 1483823906) {
                     throw new IllegalStateException();
                  }
               }

               // The y bounds missed, so the sections are never consulted.
               return false;
            }
         }

         // The x bounds missed, so the result is false without looking at y or the sections.
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.aj(" + ')');
      }
   }

   /**
    * Same value as getLowY, without the check parameter or wrapping.
    */
   public int getLowYAlt() {
      return -2082099409 * this.minY;
   }

   public int getLowX(byte check) {
      try {
         return 1426613693 * this.minX;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.aw(" + ')');
      }
   }

   public int getHighX(int check) {
      try {
         return 647809487 * this.maxX;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.az(" + ')');
      }
   }

   public int getLowY(int check) {
      try {
         return -2082099409 * this.minY;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.av(" + ')');
      }
   }

   public int getHighY(int check) {
      try {
         return 1097772665 * this.maxY;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ak(" + ')');
      }
   }

   /**
    * Returns the first section that accepts (lowX, lowY) through containsBase, with its
    * toWorldTile result wrapped by toLocCheck. Gives null when no section matches or when
    * toWorldTile yields null. There is no bounds pre-check here, unlike isInsideRegion.
    */
   public LocCheck findCoord(int lowX, int lowY) {
      Iterator sIterator = this.sections.iterator();

      WorldMapSectionView section;
      do {
         if (!sIterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionView)sIterator.next();
      } while(!section.containsBase(lowX, lowY, -1058638378));

      return toLocCheck(section.toWorldTile(lowX, lowY, 338420534));
   }

   /**
    * origin.plane is scaled too; this multiplies it back. All origin getters need origin to be
    * set.
    */
   public int getOriginPlane(int check) {
      try {
         return 1400406739 * this.origin.plane;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.as(" + ')');
      }
   }

   public int getOriginY(int check) {
      try {
         return -1320399219 * this.origin.y;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ab(" + ')');
      }
   }

   /**
    * Builds a new LocCheck from origin rather than returning the field itself, as getRSOrigin
    * does.
    */
   public LocCheck copyOrigin(int check) {
      try {
         return new LocCheck(this.origin);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ah(" + ')');
      }
   }

   /**
    * Same as readSection except for the constant passed to readState.
    */
   WorldMapSectionView readSectionB(PacketBuffer buffer) {
      int kind = buffer.readVarInt(1984760144);
      WorldMapSectionKind type = (WorldMapSectionKind)ChatManager.findByValue(WorldMapSectionKind.getAllTypes(-1272404933), kind, 272786121);
      WorldMapSectionView section = null;
      switch(1512232833 * type.index) {
      case 0:
         section = new WorldMapSectionSquare();
         break;
      case 1:
         section = new WorldMapSectionCircle();
         break;
      case 2:
         section = new WorldMapSectionPolygon();
         break;
      case 3:
         section = new WorldMapSectionLine();
         break;
      default:
         throw new IllegalStateException("");
      }

      ((WorldMapSectionView)section).readState(buffer, (byte)-33);
      return (WorldMapSectionView)section;
   }

   public int getLowXAlt() {
      return 1426613693 * this.minX;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Same fields, in the same order, as read, but with no lowX guard and no wrapping, so any
    * section count is read.
    */
   public void readAlt(PacketBuffer buffer, int revision) {
      this.revision = revision * -1998166637;
      this.name = buffer.readString(-378817079);
      this.description = buffer.readString(-1270908623);
      int originCode = buffer.readInt((byte)-80);
      this.origin = new LocCheck(originCode);
      this.mapY = buffer.readInt((byte)-56) * -1281354743;
      this.mapX = buffer.readInt((byte)-51) * -1907174095;
      buffer.readVarInt(2096037006);
      this.interactive = buffer.readVarInt(1603916612) == 1;
      this.layerCount = buffer.readVarInt(1699347088) * 2089789733;
      int sectionsSize = buffer.readVarInt(1635161545);
      this.sections = new LinkedList();

      for(int index = 0; index < sectionsSize; ++index) {
         WorldMapSectionView section = this.readSection(buffer, 131071);
         this.sections.add(section);
      }

      this.clampSections(150271006);
   }

   /**
    * Same as readAlt; only the constants passed differ.
    */
   public void readB(PacketBuffer buffer, int revision) {
      this.revision = revision * -1998166637;
      this.name = buffer.readString(-35516187);
      this.description = buffer.readString(-1659084346);
      int originCode = buffer.readInt((byte)-1);
      this.origin = new LocCheck(originCode);
      this.mapY = buffer.readInt((byte)-78) * -1281354743;
      this.mapX = buffer.readInt((byte)-106) * -1907174095;
      buffer.readVarInt(1875356505);
      this.interactive = buffer.readVarInt(1985881782) == 1;
      this.layerCount = buffer.readVarInt(2028553604) * 2089789733;
      int sectionsSize = buffer.readVarInt(1799717894);
      this.sections = new LinkedList();

      for(int index = 0; index < sectionsSize; ++index) {
         WorldMapSectionView section = this.readSection(buffer, 131071);
         this.sections.add(section);
      }

      this.clampSections(-883129654);
   }

   /**
    * Same as readAlt; only the constants passed differ.
    */
   public void readC(PacketBuffer buffer, int revision) {
      this.revision = revision * -1998166637;
      this.name = buffer.readString(-691717293);
      this.description = buffer.readString(-1273001723);
      int originCode = buffer.readInt((byte)-100);
      this.origin = new LocCheck(originCode);
      this.mapY = buffer.readInt((byte)-2) * -1281354743;
      this.mapX = buffer.readInt((byte)-5) * -1907174095;
      buffer.readVarInt(2013234049);
      this.interactive = buffer.readVarInt(2046955522) == 1;
      this.layerCount = buffer.readVarInt(1960841754) * 2089789733;
      int sectionsSize = buffer.readVarInt(1953396938);
      this.sections = new LinkedList();

      for(int index = 0; index < sectionsSize; ++index) {
         WorldMapSectionView section = this.readSection(buffer, 131071);
         this.sections.add(section);
      }

      this.clampSections(-8683531);
   }

   /**
    * Same as readSectionB except for the constant passed to readState.
    */
   WorldMapSectionView readSectionC(PacketBuffer buffer) {
      int kind = buffer.readVarInt(1869993548);
      WorldMapSectionKind type = (WorldMapSectionKind)ChatManager.findByValue(WorldMapSectionKind.getAllTypes(-1143732273), kind, 272786121);
      WorldMapSectionView section = null;
      switch(1512232833 * type.index) {
      case 0:
         section = new WorldMapSectionSquare();
         break;
      case 1:
         section = new WorldMapSectionCircle();
         break;
      case 2:
         section = new WorldMapSectionPolygon();
         break;
      case 3:
         section = new WorldMapSectionLine();
         break;
      default:
         throw new IllegalStateException("");
      }

      ((WorldMapSectionView)section).readState(buffer, (byte)24);
      return (WorldMapSectionView)section;
   }

   /**
    * Same as readSectionB except for the constant passed to readState.
    */
   WorldMapSectionView readSectionD(PacketBuffer buffer) {
      int kind = buffer.readVarInt(2105573196);
      WorldMapSectionKind type = (WorldMapSectionKind)ChatManager.findByValue(WorldMapSectionKind.getAllTypes(-1125670555), kind, 272786121);
      WorldMapSectionView section = null;
      switch(1512232833 * type.index) {
      case 0:
         section = new WorldMapSectionSquare();
         break;
      case 1:
         section = new WorldMapSectionCircle();
         break;
      case 2:
         section = new WorldMapSectionPolygon();
         break;
      case 3:
         section = new WorldMapSectionLine();
         break;
      default:
         throw new IllegalStateException("");
      }

      ((WorldMapSectionView)section).readState(buffer, (byte)22);
      return (WorldMapSectionView)section;
   }

   /**
    * Starts the scaled fields from fixed constants. The bounds get the same values that prepare
    * writes. origin and sections stay null, so lookups and origin getters need a read method
    * first.
    */
   public WorldMapArea() {
      this.revision = 1998166637;
      this.name = null;
      this.description = null;
      this.mapY = 1281354743;
      this.mapX = -822083584;
      this.interactive = false;
      this.layerCount = -2089789733;
      this.origin = null;
      this.minX = 93979243;
      this.maxX = 0;
      this.minY = -1049622479;
      this.maxY = 0;
      this.sections = null;
   }

   /**
    * Multiplies the scaled layerCount back. getLayerCountAlt, getLayerCountB and getZoom return
    * the same value.
    */
   public int getLayerCount() {
      return this.layerCount * 470698669;
   }

   /**
    * Same as readAlt; only the constants passed differ.
    */
   public void readV4(PacketBuffer buffer, int revision) {
      this.revision = revision * -1998166637;
      this.name = buffer.readString(-840773471);
      this.description = buffer.readString(-713410181);
      int originCode = buffer.readInt((byte)-128);
      this.origin = new LocCheck(originCode);
      this.mapY = buffer.readInt((byte)-5) * -1281354743;
      this.mapX = buffer.readInt((byte)-32) * -1907174095;
      buffer.readVarInt(2129509302);
      this.interactive = buffer.readVarInt(1952999919) == 1;
      this.layerCount = buffer.readVarInt(1675797028) * 2089789733;
      int sectionsSize = buffer.readVarInt(1676456151);
      this.sections = new LinkedList();

      for(int index = 0; index < sectionsSize; ++index) {
         WorldMapSectionView section = this.readSection(buffer, 131071);
         this.sections.add(section);
      }

      this.clampSections(1021569059);
   }

   /**
    * Same two-stage test as isInsideRegion, without the guard argument or wrapping.
    */
   public boolean isInsideBounds(int lowX, int lowY) {
      int x = lowX / 64;
      int y = lowY / 64;
      if (x >= this.minX * 1426613693 && x <= 647809487 * this.maxX) {
         if (y >= -2082099409 * this.minY && y <= 1097772665 * this.maxY) {
            Iterator sIterator = this.sections.iterator();

            WorldMapSectionView section;
            do {
               if (!sIterator.hasNext()) {
                  return false;
               }

               section = (WorldMapSectionView)sIterator.next();
            } while(!section.containsBase(lowX, lowY, -1484394824));

            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Like getLocalCoordsAt without the check guard: toLocalTile from the first section accepting
    * the three coordinates, or null.
    */
   public int[] getSectionCoords(int lowX, int lowY, int superLowX) {
      Iterator sIterator = this.sections.iterator();

      WorldMapSectionView section;
      do {
         if (!sIterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionView)sIterator.next();
      } while(!section.containsTileStrict(lowX, lowY, superLowX, 854917135));

      return section.toLocalTile(lowX, lowY, superLowX, 793930149);
   }

   /**
    * Same as getSectionCoords apart from the constants passed to sections.
    */
   public int[] getSectionCoordsAlt(int lowX, int lowY, int superLowX) {
      Iterator sIterator = this.sections.iterator();

      WorldMapSectionView section;
      do {
         if (!sIterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionView)sIterator.next();
      } while(!section.containsTileStrict(lowX, lowY, superLowX, 1876369635));

      return section.toLocalTile(lowX, lowY, superLowX, -1426367342);
   }

   /**
    * Same as getSectionCoords apart from the constants passed to sections.
    */
   public int[] getSectionCoordsB(int lowX, int lowY, int superLowX) {
      Iterator sIterator = this.sections.iterator();

      WorldMapSectionView section;
      do {
         if (!sIterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionView)sIterator.next();
      } while(!section.containsTileStrict(lowX, lowY, superLowX, -1122003830));

      return section.toLocalTile(lowX, lowY, superLowX, -1111420899);
   }

   /**
    * Same as getSectionCoords apart from the constants passed to sections.
    */
   public int[] getSectionCoordsC(int lowX, int lowY, int superLowX) {
      Iterator sIterator = this.sections.iterator();

      WorldMapSectionView section;
      do {
         if (!sIterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionView)sIterator.next();
      } while(!section.containsTileStrict(lowX, lowY, superLowX, -1665576565));

      return section.toLocalTile(lowX, lowY, superLowX, -783367751);
   }

   public int getLayerCountAlt(int check) {
      try {
         return this.layerCount * 470698669;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ax(" + ')');
      }
   }

   int getMapXAlt(int check) {
      try {
         return this.mapX * -1588698159;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ad(" + ')');
      }
   }

   /**
    * Same as findCoord apart from the constants passed to sections.
    */
   public LocCheck findCoordB(int lowX, int lowY) {
      Iterator sIterator = this.sections.iterator();

      WorldMapSectionView section;
      do {
         if (!sIterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionView)sIterator.next();
      } while(!section.containsBase(lowX, lowY, -929297575));

      return toLocCheck(section.toWorldTile(lowX, lowY, 1803623465));
   }

   /**
    * Clamps every section with no cutoff, like clampSections given a passing baseId. clampAllB
    * through clampAllE differ only in the short they pass.
    */
   void clampAll() {
      Iterator sIterator = this.sections.iterator();

      while(sIterator.hasNext()) {
         WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
         section.clampToRegion(this, (short)8863);
      }

   }

   void clampAllB() {
      Iterator sIterator = this.sections.iterator();

      while(sIterator.hasNext()) {
         WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
         section.clampToRegion(this, (short)4120);
      }

   }

   void clampAllC() {
      Iterator sIterator = this.sections.iterator();

      while(sIterator.hasNext()) {
         WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
         section.clampToRegion(this, (short)8236);
      }

   }

   void clampAllD() {
      Iterator sIterator = this.sections.iterator();

      while(sIterator.hasNext()) {
         WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
         section.clampToRegion(this, (short)32265);
      }

   }

   void clampAllE() {
      Iterator sIterator = this.sections.iterator();

      while(sIterator.hasNext()) {
         WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
         section.clampToRegion(this, (short)22733);
      }

   }

   public int getRevisionB() {
      return 30245019 * this.revision;
   }

   /**
    * Same as containsAnyTile apart from the constant passed to sections.
    */
   public boolean containsAnyTileB(int lowX, int lowY, int superLowX) {
      Iterator sIterator = this.sections.iterator();

      WorldMapSectionView section;
      do {
         if (!sIterator.hasNext()) {
            return false;
         }

         section = (WorldMapSectionView)sIterator.next();
      } while(!section.containsTileStrict(lowX, lowY, superLowX, -30742094));

      return true;
   }

   public int getOriginPlaneAlt() {
      return 1400406739 * this.origin.plane;
   }

   public String getNameAlt() {
      return this.name;
   }

   public String getNameB() {
      return this.name;
   }

   public String getDescriptionB() {
      return this.description;
   }

   public String getDescriptionC() {
      return this.description;
   }

   public String getDescriptionD() {
      return this.description;
   }

   int getMapYAlt() {
      return -1046103495 * this.mapY;
   }

   /**
    * Finds the first section whose containsBase accepts (lowX, lowY) and wraps that section's
    * toWorldTile result as a LocCheck. Returns null when nothing matches. check 3 throws once any
    * section is examined; coord reaches here with 44, so that path never throws.
    */
   public LocCheck getCoord(int lowX, int lowY, byte check) {
      try {
         Iterator sIterator = this.sections.iterator();

         while(sIterator.hasNext()) {
            if (check == 3) {
               throw new IllegalStateException();
            }

            WorldMapSectionView section = (WorldMapSectionView)sIterator.next();
            if (section.containsBase(lowX, lowY, -1938918886)) {
               if (check == 3) {
                  throw new IllegalStateException();
               }

               return toLocCheck(section.toWorldTile(lowX, lowY, 1554678257));
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "jr.ar(" + ')');
      }
   }

   int getMapXB() {
      return mapX * -1588698159;
   }

   int getMapXC() {
      return mapX * -1588698159;
   }

   public int getLayerCountB() {
      return layerCount * 470698669;
   }

   public String getNameD() {
      return this.name;
   }

   public int getLowXB() {
      return 1426613693 * this.minX;
   }

   public LocCheck copyOriginB() {
      return new LocCheck(this.origin);
   }

   public int getLowXD() {
      return 1426613693 * this.minX;
   }

   public int getLowYB() {
      return -2082099409 * this.minY;
   }

   public LocCheck copyOriginD() {
      return new LocCheck(this.origin);
   }

   public int getLowYC() {
      return -2082099409 * this.minY;
   }

   public int getHighYB() {
      return 1097772665 * this.maxY;
   }

   public int getHighYC() {
      return 1097772665 * this.maxY;
   }

   public int getOriginXAlt() {
      return this.origin.x * -1887252523;
   }

   public int getOriginPlaneB() {
      return 1400406739 * this.origin.plane;
   }

   /**
    * Same as readAlt; only the constants passed differ.
    */
   public void readV5(PacketBuffer buffer, int revision) {
      this.revision = revision * -1998166637;
      this.name = buffer.readString(-2109507124);
      this.description = buffer.readString(-1153601973);
      int originCode = buffer.readInt((byte)-2);
      this.origin = new LocCheck(originCode);
      this.mapY = buffer.readInt((byte)-112) * -1281354743;
      this.mapX = buffer.readInt((byte)-77) * -1907174095;
      buffer.readVarInt(2037890169);
      this.interactive = buffer.readVarInt(2060372064) == 1;
      this.layerCount = buffer.readVarInt(2144152647) * 2089789733;
      int sectionsSize = buffer.readVarInt(1666807037);
      this.sections = new LinkedList();

      for(int index = 0; index < sectionsSize; ++index) {
         WorldMapSectionView section = this.readSection(buffer, 131071);
         this.sections.add(section);
      }

      this.clampSections(-184326050);
   }

   public int getOriginPlaneC() {
      return 1400406739 * this.origin.plane;
   }

   public int getOriginYAlt() {
      return -1320399219 * this.origin.y;
   }

   public int getOriginYB() {
      return -1320399219 * this.origin.y;
   }

   public int getOriginYC() {
      return -1320399219 * this.origin.y;
   }

   /**
    * Same as findCoord apart from the constants passed to sections.
    */
   public LocCheck findCoordD(int lowX, int lowY) {
      Iterator sIterator = this.sections.iterator();

      WorldMapSectionView section;
      do {
         if (!sIterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionView)sIterator.next();
      } while(!section.containsBase(lowX, lowY, -1797017322));

      return toLocCheck(section.toWorldTile(lowX, lowY, 2070747084));
   }

   public LocCheck copyOriginC() {
      return new LocCheck(this.origin);
   }

   /**
    * Same as readAlt; only the constants passed differ.
    */
   public void readV6(PacketBuffer buffer, int revision) {
      this.revision = revision * -1998166637;
      this.name = buffer.readString(53993497);
      this.description = buffer.readString(-544497736);
      int originCode = buffer.readInt((byte)-97);
      this.origin = new LocCheck(originCode);
      this.mapY = buffer.readInt((byte)-43) * -1281354743;
      this.mapX = buffer.readInt((byte)-19) * -1907174095;
      buffer.readVarInt(1661621879);
      this.interactive = buffer.readVarInt(1879652176) == 1;
      this.layerCount = buffer.readVarInt(2009401414) * 2089789733;
      int sectionsSize = buffer.readVarInt(1899775538);
      this.sections = new LinkedList();

      for(int index = 0; index < sectionsSize; ++index) {
         WorldMapSectionView section = this.readSection(buffer, 131071);
         this.sections.add(section);
      }

      this.clampSections(2098453090);
   }

   /**
    * Turns the origin's x, y and plane into a WorldPoint. A null origin, as right after
    * construction, yields null instead of throwing.
    */
   public WorldPoint getOrigin() {
      RSCoord origin = getRSOrigin();
      return origin == null ? null : new WorldPoint(origin.getX(), origin.getY(), origin.getPlane());
   }

   /**
    * Hands out the origin field itself, unlike the copyOrigin variants, which build a new
    * LocCheck.
    */
   public RSCoord getRSOrigin() {
      return this.origin;
   }

   /**
    * -1584054510 differs from isInsideRegion's guard value 1483823906, so this path never throws
    * from the guard.
    */
   public boolean surfaceContainsPosition(int x, int y) {
      return isInsideRegion(x, y, -1584054510);
   }

   @Override
   public int getRegionLowX() {
      // Returns minX in 64-tile units. The byte passed is ignored by getLowX.
      return getLowX((byte)-106);
   }

   @Override
   public int getRegionLowY() {
      return getLowY(-1705736926);
   }

   @Override
   public RSCoord coord(int x, int y) {
      return getCoord(x, y, (byte)44);
   }

   /**
    * A null coordinate passes through as null; anything else is wrapped in a new LocCheck.
    */
   static LocCheck toLocCheck(PackedCoord coord) {
      return coord == null ? null : new LocCheck(coord);
   }

   /**
    * Passes id on as the revision and guard as read's lowX, so guard must exceed 689345990 for an
    * area with any sections.
    */
   void readBaseData(PacketBuffer buffer, int id, int guard) {
      this.read(buffer, id, guard);
   }

   /**
    * The id is the revision that was given to the read method.
    */
   int getId(int check) {
      return this.getRevision(check);
   }

   String getName(byte check) {
      return this.getNameAt(check);
   }

   LocCheck getOrigin(int check) {
      return this.copyOrigin(check);
   }

   /**
    * The zoom here is the layer count; check is ignored.
    */
   int getZoom(int check) {
      return this.getLayerCount();
   }

   /**
    * The default layer is the mapY value.
    */
   int getDefaultLayer(int check) {
      return this.getMapY(check);
   }

   int getMinX(byte check) {
      return this.getLowX(check);
   }

   int getMaxX(int check) {
      return this.getHighX(check);
   }

   int getMinY(int check) {
      return this.getLowY(check);
   }

   int getMaxY(int check) {
      return this.getHighY(check);
   }

   /**
    * Region and plain minimum and maximum getters return the same four bounds.
    */
   int getMinRegionX(byte check) {
      return this.getLowX(check);
   }

   int getMaxRegionX(int check) {
      return this.getHighX(check);
   }

   int getMinRegionY(int check) {
      return this.getLowY(check);
   }

   int getMaxRegionY(int check) {
      return this.getHighY(check);
   }

   /**
    * Arguments move into getLocalCoordsAt's order: plane becomes lowX, x becomes lowY and y
    * becomes superLowX. check must be below 2.
    */
   int[] toDisplayCoords(int plane, int x, int y, byte check) {
      return this.getLocalCoordsAt(plane, x, y, check);
   }

   LocCheck toSourceCoord(int x, int y, byte check) {
      return this.getCoord(x, y, check);
   }

   /**
    * Same argument order as toDisplayCoords, but through containsPoint, so check must be 10 when
    * sections exist.
    */
   boolean contains(int plane, int x, int y, byte check) {
      return this.containsPoint(plane, x, y, check);
   }

   /**
    * Sets the region bounds back to empty before they are worked out again.
    */
   void prepare(byte check) {
      // Writes the same four constants the constructor uses for the bounds.
      this.minX = 93979243;
      this.maxX = 0;
      this.minY = -1049622479;
      this.maxY = 0;
   }

   /**
    * Works the region bounds out from the sections.
    */
   void computeBounds(int check) {
      // Does not reset the bounds itself, so call prepare first to let clamping start from the
      // values prepare writes.
      this.clampSections(550290297);
      // Runs after clamping because it only acts on bounds that clamping left inverted.
      this.normalize(check);
   }

   /**
    * An area whose sections left the bounds empty covers just the region of its origin.
    */
   void normalize(int check) {
      // Compares the unscaled bounds, and an inversion on either axis counts as empty.
      if (this.getLowX((byte)0) > this.getHighX(0) || this.getLowY(0) > this.getHighY(0)) {
         // The shift divides by 64 rounding down, for example origin x 3222 gives 50. For negative
         // values it floors, unlike the / 64 in isInsideRegion.
         int regionX = this.getOriginX((byte)0) >> 6;
         int regionY = this.getOriginY(0) >> 6;
         // Each bound is stored with its own constant because each getter multiplies its field by
         // a different one.
         this.minX = regionX * 2053504405;
         this.maxX = regionX * 186490159;
         this.minY = regionY * -1097861169;
         this.maxY = regionY * -1280025655;
      }

   }
}
