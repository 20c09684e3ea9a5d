/*
 * Orders BuddyEntry objects by worldAux when both have a nonzero scaled worldId, ascending or
 * descending according to the constructor flag, and otherwise passes both to compareWithDefault.
 * compare, compareObjects and compareIndexed cast their arguments and route through
 * compareSortKeys. The static buildItemSprite renders an item model into a 36 by 32 sprite. It
 * retargets the shared rasterizer to the sprite, draws any overlay, outlines, shadow and stack
 * text, caches the result unless large is set, and restores the rasterizer before returning.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator7;

public class SortByIndexComparator extends ChainedComparator implements RSUserComparator7 {

   public static final double SCALE = 325.94932345220167D;
   static int instanceCount;
   /**
    * true puts smaller worldAux first; false reverses that order.
    */
   final boolean ascending;


   /**
    * A non-BuddyEntry argument fails the cast with ClassCastException.
    */
   public int compareObjects(Object o1, Object o2) {
      return this.compareSortKeys((BuddyEntry)o1, (BuddyEntry)o2, -1833594179);
   }

   /**
    * Example: ascending, with scaled worldAux 3 and 5, gives 3 - 5 = -2, so the first entry sorts
    * earlier; descending gives 2. If either worldId scales to 0, worldAux is ignored. i must be
    * below 628599818.
    */
   int compareSortKeys(BuddyEntry worldEntry1, BuddyEntry worldEntry2, int i) {
      try {
         if(250013891 * worldEntry1.worldId != 0 && 250013891 * worldEntry2.worldId != 0) {
            if(i >= 628599818) {
               throw new IllegalStateException();
            }

            int result;
            if(this.ascending) {
               if(i >= 628599818) {
                  throw new IllegalStateException();
               }

               result = 493572503 * worldEntry1.worldAux - worldEntry2.worldAux * 493572503;
            } else {
               result = 493572503 * worldEntry2.worldAux - worldEntry1.worldAux * 493572503;
            }

            return result;
         }

         return this.compareWithDefault(worldEntry1, worldEntry2, -1981328227);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ey.am(" + ')');
      }
   }

   @Override
   public int compare(Object o, Object o1) {
      try {
         return this.compareSortKeys((BuddyEntry)o, (BuddyEntry)o1, -2132166084);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ey.compare(" + ')');
      }
   }

   public SortByIndexComparator(boolean ascending) {
      this.ascending = ascending;
   }

   int compareByFlagA(BuddyEntry buddyEntry1, BuddyEntry buddyEntry2) {
      return 250013891 * buddyEntry1.worldId != 0 && 250013891 * buddyEntry2.worldId != 0?(this.ascending?493572503 * buddyEntry1.worldAux - buddyEntry2.worldAux * 493572503:-1817972549 * buddyEntry2.worldAux - -225799096 * buddyEntry1.worldAux):this.compareWithDefault(buddyEntry1, buddyEntry2, 15134774);
   }

   int compareByFlagB(BuddyEntry worldEntry1, BuddyEntry worldEntry2) {
      return 250013891 * worldEntry1.worldId != 0 && 273242010 * worldEntry2.worldId != 0?(this.ascending?worldEntry1.worldAux * -1362562878 - worldEntry2.worldAux * -875918837:-725138564 * worldEntry2.worldAux - worldEntry1.worldAux * 493572503):this.compareWithDefault(worldEntry1, worldEntry2, 1501134325);
   }

   int compareByFlagC(BuddyEntry buddyEntry1, BuddyEntry buddyEntry2) {
      return 250013891 * buddyEntry1.worldId != 0 && 1306144266 * buddyEntry2.worldId != 0?(this.ascending?493572503 * buddyEntry1.worldAux - buddyEntry2.worldAux * 493572503:-519067458 * buddyEntry2.worldAux - -850842565 * buddyEntry1.worldAux):this.compareWithDefault(buddyEntry1, buddyEntry2, -617250536);
   }

   /**
    * b must be above 3, or an IllegalStateException is thrown at the checked branches; the
    * recursive calls pass 39, 119 and 115.
    */
   public static final Sprite buildItemSprite(int itemId, int stackSize, int outlineColor, int maskColor, int fontType, boolean large, byte b) {
      try {
         // stackSize -1 suppresses text by forcing fontType 0. fontType 2 keeps its value only for
         // stackSize 1 and otherwise becomes 1.
         if(stackSize == -1) {
            if(b <= 3) {
               throw new IllegalStateException();
            }

            fontType = 0;
         } else if(2 == fontType) {
            if(b <= 3) {
               throw new IllegalStateException();
            }

            if(stackSize != 1) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               fontType = 1;
            }
         }

         // the cache key packs the item id, stack size and drawing options
         long cacheKey = ((long)fontType << 40) + (((long)stackSize << 16) + itemId + ((long)outlineColor << 38)) + ((long)maskColor << 42);
         // The cache is read here and written at the end only for sprites that are not large;
         // large requests are always rendered fresh. Example key: item 4151, stack 1 and every
         // other option 0 gives (1 << 16) + 4151 = 69,687.
         if(!large) {
            if(b <= 3) {
               throw new IllegalStateException();
            }

            Sprite cached = (Sprite)ItemDef.spriteCache.get(cacheKey);
            if(null != cached) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               return cached;
            }
         }

         ItemDef itemType = ResourceHandle.loadItemDefinition(itemId, -2122771571);
         // Stack variants apply only to stacks above 1.
         if(stackSize > 1) {
            if(b <= 3) {
               throw new IllegalStateException();
            }

            if(itemType.stackVariantIds != null) {
               int replacementId = -1;

               // Scans all ten thresholds and keeps the last nonzero one that is not above
               // stackSize. With thresholds 2, 5, 10 and the rest 0, a stack of 7 picks the second
               // id. Both arrays need at least ten entries.
               for(int i = 0; i < 10; ++i) {
                  if(b <= 3) {
                     throw new IllegalStateException();
                  }

                  if(stackSize >= itemType.stackVariantThresholds[i]) {
                     if(b <= 3) {
                        throw new IllegalStateException();
                     }

                     if(0 != itemType.stackVariantThresholds[i]) {
                        if(b <= 3) {
                           throw new IllegalStateException();
                        }

                        replacementId = itemType.stackVariantIds[i];
                     }
                  }
               }

               if(-1 != replacementId) {
                  if(b <= 3) {
                     throw new IllegalStateException();
                  }

                  itemType = ResourceHandle.loadItemDefinition(replacementId, -2075323664);
               }
            }
         }

         // A missing model returns null before any rasterizer state is changed.
         Model3 itemModel = itemType.getModel(1, -90603822);
         if(null == itemModel) {
            if(b <= 3) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            Sprite sprite = null;
            Sprite sprite1;
            // Overlay sprites are built recursively before the rasterizer is retargeted. A note
            // uses its source item with stack 10, outline 1 and large set, so it skips the cache;
            // lent and placeholder versions use their own source item with fontType 0. If the
            // overlay cannot be built, null is returned.
            if(-1459112621 * itemType.noteTemplateId != -1) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               sprite = buildItemSprite(-198894579 * itemType.noteSourceId, 10, 1, 0, 0, true, (byte)39);
               if(sprite == null) {
                  if(b <= 3) {
                     throw new IllegalStateException();
                  }

                  return null;
               }
            } else if(2006987733 * itemType.lentTemplateId != -1) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               sprite = buildItemSprite(1159465703 * itemType.lentSourceId, stackSize, outlineColor, maskColor, 0, false, (byte)119);
               if(sprite == null) {
                  if(b <= 3) {
                     throw new IllegalStateException();
                  }

                  return null;
               }
            } else if(itemType.placeholderTemplateId * 193378535 != -1) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               sprite = buildItemSprite(1022656111 * itemType.placeholderSourceId, stackSize, 0, 0, 0, false, (byte)115);
               if(sprite == null) {
                  if(b <= 3) {
                     throw new IllegalStateException();
                  }

                  return null;
               }
            }

            // The current target, its size, the depth buffer and the clip are saved here and
            // restored at the end, because the shared rasterizer draws into the sprite's pixels in
            // between.
            int[] pixels = AbstractRasterizer.pixels;
            int width = AbstractRasterizer.width;
            int height = AbstractRasterizer.height;
            float[] depth = AbstractRasterizer.depthBuffer;
            int[] clip = new int[4];
            AbstractRasterizer.saveClip(clip);
            sprite1 = new Sprite(36, 32);
            Rasterizer3DFacade.blitPixelsAlt2(sprite1.pixels, 36, 32, null);
            AbstractRasterizer.resetClip();
            Rasterizer3DFacade.refreshViewport();
            Rasterizer3DFacade.fillFirstRow(16, 16);
            // Clipping is off while drawing into the sprite and is switched back on at the end.
            Rasterizer3DFacade.rasterState.clipEnabled = false;
            // The placeholder overlay goes under the model, the lent overlay over it before
            // outlining, and the note overlay after outline and shadow.
            if(-1 != 193378535 * itemType.placeholderTemplateId) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               sprite.drawAt(0, 0);
            }

            // Example: a scaled zoom of 1000 becomes 1500 when large, or 1040 with outline 2.
            int modelScale = itemType.spriteZoom * -1808513671;
            if(large) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               modelScale = (int)(1.5D * modelScale);
            } else if(outlineColor == 2) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               modelScale = (int)(1.04D * modelScale);
            }

            // Zoom times the sine and cosine table entries for the X angle, shifted right 16 bits,
            // feed the last two drawModelAt arguments. With zoom 1500 and a table entry of 32768,
            // the result is 750.
            int rightX = modelScale * Rasterizer3DFacade.sinTable[itemType.spriteAngleX * -1469955321] >> 16;
            int frontZ = modelScale * Rasterizer3DFacade.cosTable[-1469955321 * itemType.spriteAngleX] >> 16;
            itemModel.prepareModel();
            itemModel.drawModelAt(0, 2079710603 * itemType.spriteAngleY, itemType.spriteAngleZ * -1439528195, itemType.spriteAngleX * -1469955321, 15950827 * itemType.spriteOffsetX, -561555235 * itemModel.height / 2 + rightX + 97893915 * itemType.spriteOffsetY, 97893915 * itemType.spriteOffsetY + frontZ);
            if(itemType.lentTemplateId * 2006987733 != -1) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               sprite.drawAt(0, 0);
            }

            // outlineColor 1 adds one outline pass with colour 1; a value of 2 or more also adds a
            // pass with 16777215.
            if(outlineColor >= 1) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               sprite1.addOutline(1);
            }

            if(outlineColor >= 2) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               sprite1.addOutline(16777215);
            }

            if(0 != maskColor) {
               sprite1.addShadow(maskColor);
            }

            // The sprite is made the target again, now without a depth buffer, before the note
            // overlay and text are drawn.
            Rasterizer3DFacade.blitPixelsAlt2(sprite1.pixels, 36, 32, null);
            if(-1 != -1459112621 * itemType.noteTemplateId) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               sprite.drawAt(0, 0);
            }

            label460:
            {
               // Text is drawn for fontType 1, or for fontType 2 when the item's scaled stackable
               // value is 1; in any other case the block is skipped.
               if(1 != fontType) {
                  if(b <= 3) {
                     throw new IllegalStateException();
                  }

                  if(fontType != 2) {
                     break label460;
                  }

                  if(b <= 3) {
                     throw new IllegalStateException();
                  }

                  if(1112129761 * itemType.stackable != 1) {
                     break label460;
                  }

                  if(b <= 3) {
                     throw new IllegalStateException();
                  }
               }

               FontRenderer font;
               String label;
               // Below 100,000 the full count is shown. Below 10,000,000 it is divided by 1000, so
               // 250,000 shows 250 with the thousand suffix. Above that it is divided by a
               // million, so 12,345,678 shows 12 with the million suffix.
               if(stackSize < 100000) {
                  if(b <= 3) {
                     throw new IllegalStateException();
                  }

                  font = ItemDef.stackFont;
                  label = "<col=ffff00>" + stackSize + "</col>";
               } else if(stackSize < 10000000) {
                  if(b <= 3) {
                     throw new IllegalStateException();
                  }

                  font = ItemDef.stackFont;
                  label = "<col=ffffff>" + stackSize / 1000 + MessageStrings.thousandSuffix + "</col>";
               } else {
                  font = ItemDef.stackFont;
                  label = "<col=00ff80>" + stackSize / 1000000 + MessageStrings.millionSuffix + "</col>";
               }

               font.drawLeft(label, 0, 9, 16776960, 1);
            }

            if(!large) {
               if(b <= 3) {
                  throw new IllegalStateException();
               }

               // The sprite is stored only after the text is drawn, so the key must cover every
               // option that changes the picture.
               ItemDef.spriteCache.put(sprite1, cacheKey);
            }

            // Puts back the saved target, clip, viewport and clipping, so callers find the
            // rasterizer as it was before.
            Rasterizer3DFacade.blitPixelsAlt2(pixels, width, height, depth);
            AbstractRasterizer.restoreClip(clip);
            Rasterizer3DFacade.refreshViewport();
            Rasterizer3DFacade.rasterState.clipEnabled = true;
            return sprite1;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ey.au(" + ')');
      }
   }

   int compareByFlagD(BuddyEntry worldEntry1, BuddyEntry worldEntry2) {
      return -718221643 * worldEntry1.worldId != 0 && -1851376623 * worldEntry2.worldId != 0?(this.ascending?worldEntry1.worldAux * 1544574753 - 493572503 * worldEntry2.worldAux:493572503 * worldEntry2.worldAux - worldEntry1.worldAux * -298164629):this.compareWithDefault(worldEntry1, worldEntry2, 423956259);
   }

   int compareByFlagE(BuddyEntry worldEntry1, BuddyEntry worldEntry2) {
      return 250013891 * worldEntry1.worldId != 0 && 250013891 * worldEntry2.worldId != 0?(this.ascending?2042122710 * worldEntry1.worldAux - worldEntry2.worldAux * -2141579442:493572503 * worldEntry2.worldAux - 261174329 * worldEntry1.worldAux):this.compareWithDefault(worldEntry1, worldEntry2, -258519077);
   }

   public int compareIndexed(Object o1, Object o2) {
      return this.compareSortKeys((BuddyEntry)o1, (BuddyEntry)o2, -205664093);
   }
}
