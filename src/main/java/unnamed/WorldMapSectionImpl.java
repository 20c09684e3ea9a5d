/*
 * Describes one rectangular map section that links a source area, given as a level range plus a
 * box of 8-tile blocks inside 64-tile regions, to a target box defined the same way. One of the
 * stream readers fills all fourteen fields in one fixed order; until then every field is zero. The
 * contains methods test a point against either box. The translate methods use those tests and
 * return null, or no array, for points outside, and shift points inside by the offset between the
 * two boxes. The clamp methods grow a bounds object to include this section's anchor, and a static
 * helper rasterizes thick lines.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection0;

public class WorldMapSectionImpl implements WorldMapSectionView, RSWorldMapSection0 {

   // Field values are stored scaled by constant multipliers.
   int offsetX;
   int plane;
   int regionMinX;
   int regionMinY;
   int tileX;
   int tileY;
   int planeCount;
   int regionMaxY;
   int regionMaxX;
   static Archive2 songArchive;
   int minX;
   int minY;
   int extentX;
   static final int SHIFT_BITS = 13;
   public static final int ID = 86;
   static Bounds2 resourceStore;
   int extentY;
   public static final int ICON_ID = 18;
   int offsetY;


   @Override
   public void clampToBounds(WorldMapBounds bounds) {
      // Each check only widens the bounds: a min above the anchor drops to it and a max below the
      // anchor rises to it. With minX 40, maxX 60 and an anchor at 70, only maxX changes, to 70.
      if(bounds.minX * 1426613693 > this.tileX * -356735879) {
         bounds.minX = this.tileX * -1676390547;
      }

      if(bounds.maxX * -1557096697 < this.tileX * -356735879) {
         bounds.maxX = this.tileX * -1640667337;
      }

      if(bounds.minY * 391889853 > this.tileY * 299163378) {
         bounds.minY = this.tileY * -601070307;
      }

      if(bounds.maxY * 1097772665 < this.tileY * 1597160808) {
         bounds.maxY = this.tileY * 1133211485;
      }

   }

   @Override
   public PackedCoord toWorldCoords(int x, int y) {
      PackedCoord coord = null;
      // Points outside the box tested by containsBase give null, so callers must handle a null
      // result.
      if(this.containsBase(x, y, -1584385802)) {
         // The output is the input plus the gap between the two boxes' origins, built from the
         // region base and the block offset on each side, so it keeps its position within the
         // section.
         int tileX = this.offsetX * -1586607608 - -817450744 * this.minX + (x + (this.regionMinX * -225421504 - -1387882207 * this.tileX));
         int tileY = this.regionMinY * 749616064 - -1469954823 * this.tileY + y + (this.offsetY * -276342870 - this.minY * 528149480);
         // The new coordinate takes its level from the section's first level, not from the caller.
         coord = new PackedCoord(this.plane * -1608458488, tileX, tileY);
      }

      return coord;
   }

   @Override
   public boolean containsTileStrict(int x, int y, int plane, int none) {
      try {
         boolean result = false;
         // The level test is half-open: with a first level of 0 and a count of 4, levels 0 to 3
         // pass and 4 fails.
         if(x >= this.plane * 1535711209) {
            if(none == -1721188310) {
               throw new IllegalStateException();
            }

            if(x < this.plane * 1535711209 + -1132794749 * this.planeCount) {
               // Each horizontal limit is a region base shifted left by 6 (times 64) plus a block
               // index shifted left by 3 (times 8). The +7 on the upper limit includes all eight
               // tiles of the last block, so region 50, first block 2 and last block 3 accept 3216
               // to 3231.
               if(y >= (this.offsetX * -198325951 << 3) + (this.regionMinX * 466239837 << 6)) {
                  if(none == -1721188310) {
                     throw new IllegalStateException();
                  }

                  if(y <= (this.regionMinX * 466239837 << 6) + (this.regionMaxX * -341538293 << 3) + 7) {
                     if(none == -1721188310) {
                        throw new IllegalStateException();
                     }

                     if(plane >= (this.regionMinY * 1420998895 << 6) + (this.offsetY * -2114111879 << 3)) {
                        if(none == -1721188310) {
                           throw new IllegalStateException();
                        }

                        if(plane <= (this.regionMinY * 1420998895 << 6) + (this.regionMaxY * -679910723 << 3) + 7) {
                           result = true;
                        }
                     }
                  }
               }
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "jf.ap(" + ')');
      }
   }

   void release() {}

   @Override
   public int[] toLocalTile(int x, int y, int plane, int none) {
      try {
         int[] coords = null;
         // The containment test runs first, so no array is made for a point outside the box, and
         // coords stays null.
         if(!this.containsTileStrict(x, y, plane, 272292765)) {
            if(none == 616832049) {
               throw new IllegalStateException();
            }
         } else {
            coords = new int[2];
            // This reverses the shift in toWorldCoords: the second and third arguments become
            // local x and y, and the level argument only decides whether there is any result.
            coords[0] = this.minX * -817450744 - -1586607608 * this.offsetX + (-1356259776 * this.tileX - this.regionMinX * -225421504 + y);
            coords[1] = -1737968448 * this.tileY - 749616064 * this.regionMinY + plane + (this.minY * 528149480 - this.offsetY * 266974152);
         }

         return coords;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "jf.aj(" + ')');
      }
   }

   @Override
   public PackedCoord toWorldTile(int x, int y, int plane) {
      try {
         PackedCoord coord = null;
         // The box test is the same one toWorldCoords uses, so the two methods give the same
         // coordinate for the same input.
         if(!this.containsBase(x, y, -1160168823)) {
            if(plane <= 43798202) {
               throw new IllegalStateException();
            }
         } else {
            int tileX = this.offsetX * -1586607608 - -817450744 * this.minX + (x + (this.regionMinX * -225421504 - -1356259776 * this.tileX));
            int tileY = this.regionMinY * 749616064 - -1737968448 * this.tileY + y + (this.offsetY * 266974152 - this.minY * 528149480);
            coord = new PackedCoord(this.plane * 1535711209, tileX, tileY);
         }

         return coord;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "jf.aq(" + ')');
      }
   }

   @Override
   public void readState(PacketBuffer stream, byte none) {
      try {
         // The field order sets the stream layout: level, level count, a short region and two
         // block bytes for each horizontal axis of one box, then the same for the other box, 18
         // bytes in all. Reordering these lines would misread every field after the change.
         this.plane = stream.readUnsignedByte(1654797274) * 337850457;
         this.planeCount = stream.readUnsignedByte(1895238396) * -1825193429;
         this.regionMinX = stream.readUnsignedShort(641513334) * 121379573;
         this.offsetX = stream.readUnsignedByte(1729423701) * -1877752127;
         this.regionMaxX = stream.readUnsignedByte(1589721241) * 426783139;
         this.regionMinY = stream.readUnsignedShort(464296901) * -2109245937;
         this.offsetY = stream.readUnsignedByte(1954330256) * -33598519;
         this.regionMaxY = stream.readUnsignedByte(1888804162) * 1599875221;
         this.tileX = stream.readUnsignedShort(2069294998) * -1208973879;
         this.minX = stream.readUnsignedByte(1777393390) * 1169698273;
         this.extentX = stream.readUnsignedByte(1879175733) * -2041813871;
         this.tileY = stream.readUnsignedShort(-1067797580) * 1213138267;
         this.minY = stream.readUnsignedByte(2043860710) * -1309293611;
         this.extentY = stream.readUnsignedByte(1980992594) * 1417537055;
         // The hook runs after every field is set, so it always sees the complete state.
         this.reset(328659164);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "jf.ar(" + ')');
      }
   }

   @Override
   public void readFull(PacketBuffer stream) {
      // Reads the same layout in the same order as readState.
      this.plane = stream.readUnsignedByte(2108380770) * 337850457;
      this.planeCount = stream.readUnsignedByte(1607104645) * -1825193429;
      this.regionMinX = stream.readUnsignedShort(1561649493) * 121379573;
      this.offsetX = stream.readUnsignedByte(1991333410) * -1877752127;
      this.regionMaxX = stream.readUnsignedByte(1571053764) * 426783139;
      this.regionMinY = stream.readUnsignedShort(1637321069) * -2109245937;
      this.offsetY = stream.readUnsignedByte(1981593038) * -33598519;
      this.regionMaxY = stream.readUnsignedByte(1698883398) * 1599875221;
      this.tileX = stream.readUnsignedShort(716105347) * -1208973879;
      this.minX = stream.readUnsignedByte(1586933363) * 1169698273;
      this.extentX = stream.readUnsignedByte(1942962477) * -2041813871;
      this.tileY = stream.readUnsignedShort(-535294287) * 1213138267;
      this.minY = stream.readUnsignedByte(1942902674) * -1309293611;
      this.extentY = stream.readUnsignedByte(1994307176) * 1417537055;
      this.reset(328659164);
   }

   @Override
   public void load(PacketBuffer stream) {
      // The read order must stay the same as in the other readers, or the same bytes would fill
      // different fields.
      this.plane = stream.readUnsignedByte(1678250949) * 337850457;
      this.planeCount = stream.readUnsignedByte(1689662226) * -1825193429;
      this.regionMinX = stream.readUnsignedShort(1003732058) * 121379573;
      this.offsetX = stream.readUnsignedByte(1998763824) * -1877752127;
      this.regionMaxX = stream.readUnsignedByte(1750833678) * 426783139;
      this.regionMinY = stream.readUnsignedShort(-1067313837) * -2109245937;
      this.offsetY = stream.readUnsignedByte(2103361022) * -33598519;
      this.regionMaxY = stream.readUnsignedByte(1853305503) * 1599875221;
      this.tileX = stream.readUnsignedShort(1006547208) * -1208973879;
      this.minX = stream.readUnsignedByte(1882911365) * 1169698273;
      this.extentX = stream.readUnsignedByte(1994401020) * -2041813871;
      this.tileY = stream.readUnsignedShort(1424793415) * 1213138267;
      this.minY = stream.readUnsignedByte(1638472476) * -1309293611;
      this.extentY = stream.readUnsignedByte(1827471676) * 1417537055;
      this.reset(328659164);
   }

   @Override
   public void clampToZone(WorldMapBounds bounds) {
      // Like clampToBounds, this only pushes each bound outward to the anchor and never shrinks
      // it.
      if(bounds.minX * 1303950680 > this.tileX * 965586378) {
         bounds.minX = this.tileX * -1577414671;
      }

      if(bounds.maxX * 647809487 < this.tileX * -356735879) {
         bounds.maxX = this.tileX * -1640667337;
      }

      if(bounds.minY * -2082099409 > this.tileY * 1444385919) {
         bounds.minY = this.tileY * -1226228323;
      }

      if(bounds.maxY * 1097772665 < this.tileY * -1518944857) {
         bounds.maxY = this.tileY * -907396927;
      }

   }

   @Override
   public boolean containsTile(int x, int y, int plane) {
      // The condition short-circuits, so a failed level test skips the box tests. The level test
      // excludes its top and the box tests include both ends.
      return x >= this.plane * 1535711209 && x < this.plane * 1535711209 + -1132794749 * this.planeCount && (y >= (this.offsetX * -198325951 << 3) + (this.regionMinX * 466239837 << 6) && y <= (this.regionMinX * 466239837 << 6) + (this.regionMaxX * -341538293 << 3) + 7 && plane >= (this.regionMinY * 1420998895 << 6) + (this.offsetY * -2114111879 << 3) && plane <= (this.regionMinY * 1420998895 << 6) + (this.regionMaxY * -679910723 << 3) + 7);
   }

   @Override
   public boolean containsZoneX(int x, int y, int plane) {
      // Tests the same ranges as containsTile, in the same order.
      return x >= this.plane * 1535711209 && x < this.plane * 1535711209 + -1132794749 * this.planeCount && (y >= (this.offsetX * -198325951 << 3) + (this.regionMinX * 466239837 << 6) && y <= (this.regionMinX * 466239837 << 6) + (this.regionMaxX * -341538293 << 3) + 7 && plane >= (this.regionMinY * 1420998895 << 6) + (this.offsetY * -2114111879 << 3) && plane <= (this.regionMinY * 1420998895 << 6) + (this.regionMaxY * -679910723 << 3) + 7);
   }

   /**
    * Runs after each stream read; its body does nothing, and the try only passes on an exception
    * after wrapping it.
    */
   void reset(int none) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "jf.ag(" + ')');
      }
   }

   @Override
   public boolean containsZone(int x, int y) {
      // The target-box check: each axis runs from the region base times 64 plus the first block
      // times 8, up to the last block's end plus 7, with both ends included.
      return x >= (this.minX * -1712794079 << 3) + (this.tileX * -903640862 << 6) && x <= (this.tileX * -356735879 << 6) + (this.extentX * 138559938 << 3) + 7 && y >= (this.minY * -2081464963 << 3) + (this.tileY * 2053219027 << 6) && y <= (this.extentY * 1018976632 << 3) + (this.tileY * -414371351 << 6) + 7;
   }

   @Override
   public int[] toLocalCoords(int x, int y, int plane) {
      // Outside points return null here, unlike toLocalTile, which only leaves its result unset.
      if(!this.containsTileStrict(x, y, plane, 1874280173)) {
         return null;
      } else {
         int[] coords = new int[]{this.minX * -817450744 - -1586607608 * this.offsetX + (-1356259776 * this.tileX - this.regionMinX * -225421504 + y), this.tileY * -1737968448 - 749616064 * this.regionMinY + plane + (this.minY * 528149480 - this.offsetY * 266974152)};
         return coords;
      }
   }

   @Override
   public PackedCoord toWorldPoint(int x, int y) {
      PackedCoord coord = null;
      if(this.containsBase(x, y, -1955203817)) {
         // Same translation as toWorldTile, from the containsBase box into the other box, with the
         // level taken from the section.
         int tileX = this.offsetX * -1586607608 - 1750854470 * this.minX + (x + (this.regionMinX * 2098735048 - -1356259776 * this.tileX));
         int tileY = this.regionMinY * 122747988 - -1737968448 * this.tileY + y + (this.offsetY * 266974152 - this.minY * 528149480);
         coord = new PackedCoord(this.plane * 1535711209, tileX, tileY);
      }

      return coord;
   }

   @Override
   public void readAlt(PacketBuffer stream) {
      // Same field order as the other readers, so the same bytes fill the same fields; several
      // fields here use different scaling constants.
      this.plane = stream.readUnsignedByte(1622578642) * 337850457;
      this.planeCount = stream.readUnsignedByte(1740015635) * 870688698;
      this.regionMinX = stream.readUnsignedShort(-86435252) * 468813314;
      this.offsetX = stream.readUnsignedByte(2006471739) * -1877752127;
      this.regionMaxX = stream.readUnsignedByte(1601726357) * 759605392;
      this.regionMinY = stream.readUnsignedShort(-1162141772) * 1315688364;
      this.offsetY = stream.readUnsignedByte(1772570518) * -33598519;
      this.regionMaxY = stream.readUnsignedByte(1902554142) * 743508509;
      this.tileX = stream.readUnsignedShort(-1099782922) * -1208973879;
      this.minX = stream.readUnsignedByte(1708676527) * 1304124390;
      this.extentX = stream.readUnsignedByte(1650922352) * -2041813871;
      this.tileY = stream.readUnsignedShort(-611205891) * 1885299930;
      this.minY = stream.readUnsignedByte(1996977569) * -122666887;
      this.extentY = stream.readUnsignedByte(1777506955) * 1417537055;
      this.reset(328659164);
   }

   @Override
   public void clampToRegion(WorldMapBounds bounds, short none) {
      try {
         // Each bound only moves outward to the anchor, as in clampToBounds.
         if(bounds.minX * 1426613693 > this.tileX * -356735879) {
            if(none <= 4032) {
               throw new IllegalStateException();
            }

            bounds.minX = this.tileX * -1676390547;
         }

         if(bounds.maxX * 647809487 < this.tileX * -356735879) {
            if(none <= 4032) {
               throw new IllegalStateException();
            }

            bounds.maxX = this.tileX * -1640667337;
         }

         if(bounds.minY * -2082099409 > this.tileY * 2053219027) {
            if(none <= 4032) {
               return;
            }

            bounds.minY = this.tileY * -1226228323;
         }

         if(bounds.maxY * 1097772665 < this.tileY * 2053219027) {
            if(none <= 4032) {
               throw new IllegalStateException();
            }

            bounds.maxY = this.tileY * -790243157;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "jf.am(" + ')');
      }
   }

   @Override
   public boolean containsZoneY(int x, int y, int plane) {
      // Uses the same level and box limits as containsTile, but with different scaling constants
      // on several fields.
      return x >= this.plane * 1450548685 && x < this.plane * 1535711209 + -1430257705 * this.planeCount && (y >= (this.offsetX * -198325951 << 3) + (this.regionMinX * -1715446663 << 6) && y <= (this.regionMinX * 466239837 << 6) + (this.regionMaxX * -341538293 << 3) + 7 && plane >= (this.regionMinY * -576034992 << 6) + (this.offsetY * 973290619 << 3) && plane <= (this.regionMinY * 1420998895 << 6) + (this.regionMaxY * -679910723 << 3) + 7);
   }

   /**
    * Fills a thick line as a quad made of two triangles. Its slope uses 16.16 fixed point, so each
    * delta must fit within ±32767 or the left shift by 16 overflows an int.
    */
   static final void drawLine(int x0, int y0, int x1, int y1, int rgb, int thickness, int none) {
      try {
         int xDelta = x1 - x0;
         int yDelta = y1 - y0;
         int xDeltaAbs;
         if(xDelta >= 0) {
            if(none <= -1798030728) {
               throw new IllegalStateException();
            }

            xDeltaAbs = xDelta;
         } else {
            xDeltaAbs = -xDelta;
         }

         int absXDelta = xDeltaAbs;
         int yDeltaAbs;
         if(yDelta >= 0) {
            if(none <= -1798030728) {
               throw new IllegalStateException();
            }

            yDeltaAbs = yDelta;
         } else {
            yDeltaAbs = -yDelta;
         }

         int absYDelta = yDeltaAbs;
         // The larger absolute delta sets the step. For 0 to 10 horizontally and no vertical
         // change it is 10, which gives a slope of 65536, one whole unit per step in x.
         int maxDelta = absXDelta;
         if(maxDelta < absYDelta) {
            if(none <= -1798030728) {
               throw new IllegalStateException();
            }

            maxDelta = absYDelta;
         }

         // If both endpoints are the same, nothing is drawn.
         if(maxDelta == 0) {
            if(none <= -1798030728) {
               ;
            }
         } else {
            int dx = (xDelta << 16) / maxDelta;
            int dy = (yDelta << 16) / maxDelta;
            // Negating one slope part turns the direction (dx, dy) into a perpendicular one, which
            // the offset lines below use.
            if(dy <= dx) {
               if(none <= -1798030728) {
                  return;
               }

               dx = -dx;
            } else {
               dy = -dy;
            }

            // Offsets perpendicular to the line, scaled by half the thickness.
            int xo = thickness * dy >> 17;
            // The addition binds before the shift, so this is (1 + thickness*dy) >> 17. Shifting
            // by 17 removes the 16 fraction bits and halves the result. For thickness 4 and dx of
            // -65536, yo and yo2 both come out as -2, giving edges two pixels on each side.
            int xo2 = 1 + thickness * dy >> 17;
            int yo = thickness * dx >> 17;
            int yo2 = 1 + dx * thickness >> 17;
            // Endpoints are moved by the drawing origin before corners are built, so the corners
            // are in the raster's own coordinates.
            int x0a = x0 - ExceptionWrapperHelperPlaceholder.drawOffsetX;
            int y0a = y0 - ExceptionWrapperHelperPlaceholder.drawOffsetY;
            // The four corners are the start and end points each moved out to both sides of the
            // line. xo and xo2, and yo and yo2, differ only in rounding, so the two sides can be
            // off by one pixel.
            int x3 = x0a + xo;
            int x2 = x0a - xo2;
            int x1a = x0a + xDelta - xo2;
            int x0b = x0a + xDelta + xo;
            int y3 = y0a + yo;
            int y2 = y0a - yo2;
            int y1a = y0a + yDelta - yo2;
            int y0b = y0a + yDelta + yo;
            // The quad is split along the diagonal from corner 3 to corner 1a, and the two
            // triangles share it.
            Rasterizer3DFacade.fillRect(x3, x2, x1a);
            Rasterizer3DFacade.drawTriangleSimple(y3, y2, y1a, x3, x2, x1a, 0.0F, 0.0F, 0.0F, rgb);
            Rasterizer3DFacade.fillRect(x3, x1a, x0b);
            Rasterizer3DFacade.drawTriangleSimple(y3, y1a, y0b, x3, x1a, x0b, 0.0F, 0.0F, 0.0F, rgb);
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "jf.mr(" + ')');
      }
   }

   void dispose() {}

   WorldMapSectionImpl() {}

   @Override
   public boolean containsBase(int x, int y, int none) {
      try {
         boolean result = false;
         // Same box as containsZone, so containsBase and containsZone accept the same points. It
         // tests horizontal then vertical, with both limits included.
         if(x >= (-1712794079 * this.minX << 3) + (this.tileX * -356735879 << 6)) {
            if(none >= -838511342) {
               throw new IllegalStateException();
            }

            if(x <= (this.tileX * -356735879 << 6) + (363584625 * this.extentX << 3) + 7) {
               if(none >= -838511342) {
                  throw new IllegalStateException();
               }

               if(y >= (this.minY * -2081464963 << 3) + (this.tileY * 2053219027 << 6)) {
                  if(none >= -838511342) {
                     throw new IllegalStateException();
                  }

                  if(y <= (this.extentY * -1760815649 << 3) + (this.tileY * 2053219027 << 6) + 7) {
                     if(none >= -838511342) {
                        throw new IllegalStateException();
                     }

                     // True only when all four limits pass; any earlier failure leaves the result
                     // false.
                     result = true;
                  }
               }
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "jf.af(" + ')');
      }
   }
}
