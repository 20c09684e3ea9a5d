/*
 * Orders ExchangeEvent objects by their index, with an optional mode that puts the offer matching
 * client.currentWorld first, and also holds other static helpers: a tag-marker text rewriter, an
 * edge-height copier over a 104 by 104 plane-0 grid, a MessageCache lookup, a script opcode
 * handler that writes into a ScriptEvent, and a chat packet builder. Every comparison method
 * routes to, or repeats, one ordering rule that reads the shared sortDescending field. The static
 * helpers share no state with the comparator; they read and write global arrays and stacks held by
 * ScriptStack, ScriptStack2, ObjectHelper, LandscapeLoader and LandscapeBytes. Most helpers take a
 * guard argument checked against a fixed value, and a failing check throws IllegalStateException
 * or, at some points in smoothTileEdges, returns early; methods with a catch rethrow runtime
 * failures through RenderOrderComparator.wrapError.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferOwnWorldComparator;

/**
 * Raw Comparator over ExchangeEvent objects: compare casts both arguments, so anything else fails
 * with a ClassCastException that is rethrown through wrapError.
 */
public class OfferWorldComparator implements Comparator, RSGrandExchangeOfferOwnWorldComparator {
   static int[] spriteHeights;
   /**
    * Captures whatever LandscapeLoader.tileHeights holds when this class is first initialized; the
    * two 104 sizes match the grid that smoothTileEdges keeps its writes inside.
    */
   static SceneBuilder scene = new SceneBuilder(4, 104, 104, LandscapeLoader.tileHeights);
   static int currentPort;
   static String[] cacheRoots;
   /**
    * When true, the offer whose index product equals the client.currentWorld product sorts ahead
    * of every other offer; when false (the constructor default), offers are ordered by the index
    * product alone.
    */
   boolean sortDescending;

   OfferWorldComparator() {
      this.sortDescending = false;
   }

   /**
    * Reference identity: the class extends Object directly, so super.equals is Object.equals.
    */
   public boolean isSameReference(Object other) {
      return super.equals(other);
   }

   /**
    * Equal index products give 0, but only with guard 0; any other guard makes equal offers throw.
    * Otherwise the result is never 0: with sortDescending set, an offer matching the current world
    * wins (-1 if it is first, 1 if it is second), and every other pair falls back to comparing the
    * products with <. Example: products 5 and 9 give -1, while 9 and 5 give 1.
    */
   int compareByWorld(ExchangeEvent first, ExchangeEvent second, byte guard) {
      try {
         if (first.index * 989199903 == 989199903 * second.index) {
            if (guard != 0) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else if (this.sortDescending) {
            // first is tested before second; both cannot match here, because equal products
            // already returned 0 above.
            if (client.currentWorld * 372409427 == first.index * 989199903) {
               return -1;
            } else {
               return second.index * 989199903 == client.currentWorld * 372409427 ? 1 : (989199903 * first.index < 989199903 * second.index ? -1 : 1);
            }
         } else {
            return 989199903 * first.index < 989199903 * second.index ? -1 : 1;
         }
      } catch (RuntimeException ex) {
         throw RenderOrderComparator.wrapError(ex, "cn.am(" + ')');
      }
   }

   /**
    * Sorting entry point; it passes guard 0, so equal offers compare as 0 instead of throwing.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareByWorld((ExchangeEvent)first, (ExchangeEvent)second, (byte)0);
      } catch (RuntimeException ex) {
         throw RenderOrderComparator.wrapError(ex, "cn.compare(" + ')');
      }
   }

   /**
    * Same identity test as Object.equals, with failures routed through wrapError.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException ex) {
         throw RenderOrderComparator.wrapError(ex, "cn.equals(" + ')');
      }
   }

   /**
    * Same delegation as compare but with no catch here, so a ClassCastException from these casts
    * propagates unwrapped.
    */
   public int compareOffers(Object first, Object second) {
      return this.compareByWorld((ExchangeEvent)first, (ExchangeEvent)second, (byte)0);
   }

   /**
    * Repeats the compareByWorld rule without a guard, so equal index products always give 0.
    */
   int compareOffersAscending(ExchangeEvent first, ExchangeEvent second) {
      if (first.index * 989199903 == 989199903 * second.index) {
         return 0;
      } else if (this.sortDescending) {
         if (client.currentWorld * 372409427 == first.index * 989199903) {
            return -1;
         } else {
            return second.index * 989199903 == client.currentWorld * 372409427 ? 1 : (989199903 * first.index < 989199903 * second.index ? -1 : 1);
         }
      } else {
         return 989199903 * first.index < 989199903 * second.index ? -1 : 1;
      }
   }

   /**
    * Applies exactly the rule of compareOffersAscending; the order depends only on sortDescending.
    */
   int compareOffersDescending(ExchangeEvent first, ExchangeEvent second) {
      if (first.index * 989199903 == 989199903 * second.index) {
         return 0;
      } else if (this.sortDescending) {
         if (client.currentWorld * 372409427 == first.index * 989199903) {
            return -1;
         } else {
            return second.index * 989199903 == client.currentWorld * 372409427 ? 1 : (989199903 * first.index < 989199903 * second.index ? -1 : 1);
         }
      } else {
         return 989199903 * first.index < 989199903 * second.index ? -1 : 1;
      }
   }

   /**
    * Rewrites angle-bracket tags: <lt> becomes <, <gt> becomes >, <br> becomes a newline, and any
    * other complete tag is dropped. Plain runs are copied in slices that start at copyStart.
    * Example: "a<lt>b<col=ff>c<br>" gives "a<bc\n". The guard must be -1644766494 or the first
    * loop pass throws; empty text returns "" without that check.
    */
   public static String replaceTagMarkers(String text, int guard) {
      try {
         StringBuilder builder = new StringBuilder(text.length());
         int copyStart = 0;
         int tagStart = -1;

         for(int i = 0; i < text.length(); ++i) {
            if (guard != -1644766494) {
               throw new IllegalStateException();
            }

            char c = text.charAt(i);
            if ('<' == c) {
               if (guard != -1644766494) {
                  throw new IllegalStateException();
               }

               // Flushes the text before '<' but leaves copyStart on the '<' itself, so an
               // unclosed tag, or a '<' followed by another '<', is later copied as ordinary text.
               builder.append(text.substring(copyStart, i));
               copyStart = i;
               tagStart = i;
            } else if (c == '>') {
               if (guard != -1644766494) {
                  throw new IllegalStateException();
               }

               // tagStart of -1 means no tag is open, so a stray '>' stays in place and is copied
               // with the surrounding text.
               if (-1 != tagStart) {
                  if (guard != -1644766494) {
                     throw new IllegalStateException();
                  }

                  String tag = text.substring(tagStart + 1, i);
                  tagStart = -1;
                  if (tag.equals("lt")) {
                     if (guard != -1644766494) {
                        throw new IllegalStateException();
                     }

                     builder.append("<");
                  } else if (tag.equals("gt")) {
                     if (guard != -1644766494) {
                        throw new IllegalStateException();
                     }

                     builder.append(">");
                  } else if (tag.equals("br")) {
                     if (guard != -1644766494) {
                        throw new IllegalStateException();
                     }

                     builder.append("\n");
                  }

                  // Set for known and unknown tags alike; this is what skips an unrecognised tag's
                  // text.
                  copyStart = i + 1;
               }
            }
         }

         // Appends whatever follows the last tag or flush, including an unclosed tag.
         if (copyStart < text.length()) {
            if (guard != -1644766494) {
               throw new IllegalStateException();
            }

            builder.append(text.substring(copyStart, text.length()));
         }

         return builder.toString();
      } catch (RuntimeException ex) {
         throw RenderOrderComparator.wrapError(ex, "cn.au(" + ')');
      }
   }

   /**
    * Another uncaught delegation to compareByWorld with guard 0.
    */
   public int compareOfferObjects(Object first, Object second) {
      return this.compareByWorld((ExchangeEvent)first, (ExchangeEvent)second, (byte)0);
   }

   /**
    * Identity test, the same as isSameReference.
    */
   public boolean isSameInstance(Object other) {
      return super.equals(other);
   }

   /**
    * Same rule again, with no guard, so equal products give 0.
    */
   int compareOffersById(ExchangeEvent first, ExchangeEvent second) {
      if (first.index * 989199903 == 989199903 * second.index) {
         return 0;
      } else if (this.sortDescending) {
         if (client.currentWorld * 372409427 == first.index * 989199903) {
            return -1;
         } else {
            return second.index * 989199903 == client.currentWorld * 372409427 ? 1 : (989199903 * first.index < 989199903 * second.index ? -1 : 1);
         }
      } else {
         return 989199903 * first.index < 989199903 * second.index ? -1 : 1;
      }
   }

   public boolean matchesReference(Object other) {
      return super.equals(other);
   }

   public boolean sameAsReference(Object other) {
      return super.equals(other);
   }

   /**
    * Walks the inclusive rectangle startX..startX+width by startY..startY+height on plane 0, so it
    * covers width+1 columns and height+1 rows, and skips tiles outside 0..103 on either axis.
    * Every visited tile gets tileShading 127, and border tiles take their tileHeights value from
    * the neighbour just outside the rectangle. Example: startX 10 with width 2 visits x 10, 11 and
    * 12; column 10 copies from column 9 and column 12 from column 13. A guard of 2006941109 or
    * more makes it throw or return partway through.
    */
   static final void smoothTileEdges(int startX, int startY, int width, int height, int guard) {
      try {
         for(int y = startY; y <= startY + height; ++y) {
            if (guard >= 2006941109) {
               throw new IllegalStateException();
            }

            for(int x = startX; x <= startX + width; ++x) {
               // Negative columns are skipped before the guard check runs.
               if (x < 0) {
                  continue;
               }

               if (guard >= 2006941109) {
                  return;
               }

               // Both bounds must hold before any write; each neighbour copy below has its own
               // check, so it never reads outside 0..103.
               if (x < 104 && y >= 0) {
                  if (guard >= 2006941109) {
                     throw new IllegalStateException();
                  }

                  if (y < 104) {
                     LandscapeBytes.tileShading[0][x][y] = 127;
                     if (x == startX) {
                        if (guard >= 2006941109) {
                           return;
                        }

                        // x > 0 keeps the read of column x-1 in range, so a rectangle starting at
                        // column 0 keeps its own left-edge heights.
                        if (x > 0) {
                           if (guard >= 2006941109) {
                              throw new IllegalStateException();
                           }

                           LandscapeLoader.tileHeights[0][x][y] = LandscapeLoader.tileHeights[0][-1 + x][y];
                        }
                     }

                     if (x == width + startX) {
                        if (guard >= 2006941109) {
                           throw new IllegalStateException();
                        }

                        // x < 103 keeps the read of column x+1 inside the 104-wide grid.
                        if (x < 103) {
                           if (guard >= 2006941109) {
                              throw new IllegalStateException();
                           }

                           LandscapeLoader.tileHeights[0][x][y] = LandscapeLoader.tileHeights[0][1 + x][y];
                        }
                     }

                     // Row edges are written after column edges, so at a corner the row
                     // neighbour's height is the one that stays. Example: corner (startX, startY)
                     // first takes (x-1, y), then (x, y-1) overwrites it.
                     if (y == startY && y > 0) {
                        if (guard >= 2006941109) {
                           throw new IllegalStateException();
                        }

                        LandscapeLoader.tileHeights[0][x][y] = LandscapeLoader.tileHeights[0][x][-1 + y];
                     }

                     if (y == startY + height) {
                        if (guard >= 2006941109) {
                           throw new IllegalStateException();
                        }

                        // Same bound on the row axis: y < 103 keeps the y+1 read inside the grid.
                        if (y < 103) {
                           if (guard >= 2006941109) {
                              throw new IllegalStateException();
                           }

                           LandscapeLoader.tileHeights[0][x][y] = LandscapeLoader.tileHeights[0][x][1 + y];
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw RenderOrderComparator.wrapError(ex, "cn.af(" + ')');
      }
   }

   /**
    * Returns 0 when MessageCache.groups has no MessageGroup for the key, so a missing entry and a
    * stored 0 look the same to callers; the guard argument is not read.
    */
   static int getCachedValue(int key, int guard) {
      try {
         MessageGroup group = (MessageGroup)MessageCache.groups.get(key);
         if (null == group) {
            return 0;
         } else {
            return group.getValue(-2082470699);
         }
      } catch (RuntimeException ex) {
         throw RenderOrderComparator.wrapError(ex, "cn.aq(" + ')');
      }
   }

   /**
    * Applies one script opcode from 1300–1309 or 1350–1355 to a ScriptEvent, reading ints from
    * ScriptStack.intStack at positions set by ScriptStack2.pointer and strings from
    * ScriptStack.stringStack at positions set by ObjectHelper.lastIndex. Returns 1 when a branch
    * handles the opcode and 2 when none does. Below 2000 the target is ActiveScriptHolder.active
    * when useActive is set, and otherwise DefaultScriptHolder.defaultEvent. The guard must be
    * -938624560 at each check.
    */
   static int runClientScriptOp(int opcode, ScriptContext context, boolean useActive, int guard) {
      try {
         // false when the target was popped from the stack (opcodes 2000 and up)
         boolean isActiveTarget = true;
         ScriptEvent event;
         if (opcode >= 2000) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            }

            // Mapping down by 1000 means 2300 runs the 1300 branch on a widget target; the widget
            // id is read here, before any of the branch's own operands.
            opcode -= 1000;
            event = OfferKeys.interfaces.findWidget(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], (byte)46);
            isActiveTarget = false;
         } else if (useActive) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            }

            event = ActiveScriptHolder.active;
         } else {
            event = DefaultScriptHolder.defaultEvent;
         }

         int slot;
         if (1300 == opcode) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            }

            // Script value v selects slot v-1, so values 1..10 address slots 0..9. Example: 3 sets
            // slot 2.
            slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] - 1;
            if (slot >= 0) {
               if (guard != -938624560) {
                  throw new IllegalStateException();
               }

               if (slot <= 9) {
                  event.setString(slot, ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], 943412361);
                  return 1;
               }

               if (guard != -938624560) {
                  throw new IllegalStateException();
               }
            }

            // This is the same single lastIndex adjustment the in-range path makes, so an invalid
            // slot leaves the string stack at the same position and still returns 1 without
            // throwing.
            ObjectHelper.lastIndex -= 450811833;
            return 1;
         } else if (1301 == opcode) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            }

            // Reads two consecutive int entries from the new position: the first becomes slot and
            // the next becomes childId; their lookupWidget result is stored on the event.
            ScriptStack2.pointer -= 826048030;
            slot = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
            int childId = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
            event.value = OfferKeys.interfaces.lookupWidget(slot, childId, -1433621366);
            return 1;
         } else if (1302 == opcode) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            }

            ScriptEvent target = event;
            boolean enabled;
            // Only exactly 1 counts as true; 0, 2 or -1 all clear the flag.
            if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
               if (guard != -938624560) {
                  throw new IllegalStateException();
               }

               enabled = true;
            } else {
               enabled = false;
            }

            target.flag = enabled;
            return 1;
         } else if (opcode == 1303) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            } else {
               event.intArg = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * 80674637;
               return 1;
            }
         } else if (1304 == opcode) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            } else {
               event.longArg = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * 690594817;
               return 1;
            }
         } else if (1305 == opcode) {
            event.stringArg = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
            return 1;
         } else if (1306 == opcode) {
            event.stringArg2 = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
            return 1;
         } else if (1307 == opcode) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            } else {
               // Clears textArg without reading any operand.
               event.textArg = null;
               return 1;
            }
         } else if (1308 == opcode) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            } else {
               event.boolArg = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               return 1;
            }
         } else if (opcode == 1309) {
            if (guard != -938624560) {
               throw new IllegalStateException();
            } else {
               // Moves the pointer without reading the value at that position.
               ScriptStack2.pointer -= -1734459633;
               return 1;
            }
         } else {
            int offset;
            byte[] secondBytes;
            byte[] firstBytes;
            // For a non-widget target, up to five pairs are read from a block placed by one
            // pointer adjustment. The scan stops at the first negative entry at an even offset,
            // and slot ends as twice the pair count. Example: entries 5, 7, 3, 9, -1 give slot 4,
            // firstBytes {5, 3} and secondBytes {7, 9}. A widget target (opcode 2350) reads
            // exactly one pair instead. Only even offsets are tested; odd entries are taken as
            // they are.
            if (1350 == opcode) {
               if (guard != -938624560) {
                  throw new IllegalStateException();
               }

               firstBytes = null;
               secondBytes = null;
               if (isActiveTarget) {
                  if (guard != -938624560) {
                     throw new IllegalStateException();
                  }

                  ScriptStack2.pointer -= -164727146;
                  slot = 0;

                  while(slot < 10) {
                     if (guard != -938624560) {
                        throw new IllegalStateException();
                     }

                     if (ScriptStack.intStack[slot + 1549455343 * ScriptStack2.pointer] >= 0) {
                        slot += 2;
                     } else {
                        if (guard != -938624560) {
                           throw new IllegalStateException();
                        }
                        break;
                     }
                  }

                  // If the very first entry is negative, slot stays 0 and both arrays are passed
                  // on as null.
                  if (slot > 0) {
                     if (guard != -938624560) {
                        throw new IllegalStateException();
                     }

                     firstBytes = new byte[slot / 2];
                     secondBytes = new byte[slot / 2];

                     for(offset = slot - 2; offset >= 0; offset -= 2) {
                        if (guard != -938624560) {
                           throw new IllegalStateException();
                        }

                        // The cast to byte keeps only the low 8 bits of each stack int.
                        firstBytes[offset / 2] = (byte)ScriptStack.intStack[1549455343 * ScriptStack2.pointer + offset];
                        secondBytes[offset / 2] = (byte)ScriptStack.intStack[1 + (offset + 1549455343 * ScriptStack2.pointer)];
                     }
                  }
               } else {
                  ScriptStack2.pointer -= 826048030;
                  firstBytes = new byte[]{(byte)ScriptStack.intStack[ScriptStack2.pointer * 1549455343]};
                  secondBytes = new byte[]{(byte)ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1]};
               }

               // The slot operand is read after the pair block. A slot outside 0..9 throws a
               // RuntimeException that the catch rethrows through wrapError, and the pointer
               // changes already made stay in place.
               slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] - 1;
               if (slot >= 0) {
                  if (guard != -938624560) {
                     throw new IllegalStateException();
                  }

                  if (slot <= 9) {
                     CameraOffsetZ.applyParams(event, slot, firstBytes, secondBytes, 1118481);
                     return 1;
                  }

                  if (guard != -938624560) {
                     throw new IllegalStateException();
                  }
               }

               throw new RuntimeException();
            } else if (opcode == 1351) {
               // Same as a single-pair 1350, but always on slot 10, which 1350 cannot reach
               // because its slot check stops at 9.
               ScriptStack2.pointer -= 826048030;
               firstBytes = new byte[]{(byte)ScriptStack.intStack[ScriptStack2.pointer * 1549455343]};
               secondBytes = new byte[]{(byte)ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1]};
               CameraOffsetZ.applyParams(event, 10, firstBytes, secondBytes, 1118481);
               return 1;
            } else {
               if (1352 == opcode) {
                  if (guard != -938624560) {
                     throw new IllegalStateException();
                  }

                  // Reads three consecutive entries from the new position: the slot value (minus
                  // 1), offset and extraValue. Example: 4, 20, 30 give slot 3, offset 20 and
                  // extraValue 30.
                  ScriptStack2.pointer -= -908411603;
                  slot = ScriptStack.intStack[ScriptStack2.pointer * 1549455343] - 1;
                  offset = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
                  int extraValue = ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer];
                  if (slot >= 0) {
                     if (guard != -938624560) {
                        throw new IllegalStateException();
                     }

                     if (slot <= 9) {
                        ImageDecoderHelper.setCoordinate(event, slot, offset, extraValue, (byte)11);
                        return 1;
                     }

                     if (guard != -938624560) {
                        throw new IllegalStateException();
                     }
                  }

                  throw new RuntimeException();
               }

               if (1353 == opcode) {
                  if (guard != -938624560) {
                     throw new IllegalStateException();
                  } else {
                     // Java evaluates arguments left to right, so the first stack read becomes the
                     // third parameter and the second read the fourth; slot is fixed at 10.
                     ImageDecoderHelper.setCoordinate(event, 10, ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], (byte)13);
                     return 1;
                  }
               }

               if (1354 == opcode) {
                  if (guard != -938624560) {
                     throw new IllegalStateException();
                  }

                  ScriptStack2.pointer -= -1734459633;
                  // Same v-1 slot mapping as 1300, but an out-of-range slot throws instead of
                  // returning 1.
                  slot = ScriptStack.intStack[ScriptStack2.pointer * 1549455343] - 1;
                  if (slot >= 0) {
                     if (slot <= 9) {
                        MessageGroup.setLabel(event, slot, -540134308);
                        return 1;
                     }

                     if (guard != -938624560) {
                        throw new IllegalStateException();
                     }
                  }

                  throw new RuntimeException();
               }

               if (1355 == opcode) {
                  if (guard != -938624560) {
                     throw new IllegalStateException();
                  }

                  // Slot 10 again, with no operands read.
                  MessageGroup.setLabel(event, 10, -2075138403);
                  return 1;
               }

               // No branch matched; nothing is written to the event, and 2 tells the caller the
               // opcode was not handled here.
               return 2;
            }
         }
      } catch (RuntimeException ex) {
         throw RenderOrderComparator.wrapError(ex, "cn.ae(" + ')');
      }
   }

   /**
    * Stores the archive in StartSongTask.configArchive, replacing any earlier value; the guard is
    * not read and null is stored like any other value.
    */
   public static void setSessionHandle(Archive archive, int guard) {
      try {
         StartSongTask.configArchive = archive;
      } catch (RuntimeException ex) {
         throw RenderOrderComparator.wrapError(ex, "cn.am(" + ')');
      }
   }

   /**
    * Builds a public chat packet (WORLD_REQUEST): a zero placeholder byte, chatType, prefixType,
    * suffixType, any extra bytes, the remaining text as CP1252, and a trailing byte only for the
    * default chat type. The size written at the end counts every byte after the placeholder.
    */
   public static OutgoingPacket buildPublicChatPacket(int chatType, String text, CacheConfig config, int trailingValue, byte guard) {
      try {
         OutgoingPacket packet = SceneHelper.createOutgoingPacket(PacketConstants.WORLD_REQUEST, client.session.sessionId, (byte)32);
         packet.buffer.writeByte(0, -202644955);
         // Captured after the placeholder byte and before chatType, so chatType falls inside the
         // counted bytes.
         int startPosition = packet.buffer.offset * -1309784879;
         packet.buffer.writeByte(chatType, -202644955);
         int prefixType = 0;
         // Prefixes are matched on a lower-cased copy but cut from the original, so the rest of
         // the message keeps its case. The first matching prefix in the chain wins. Example: text
         // starting with PREFIX_3 gives prefixType 2 and loses that prefix.
         String lowered = text.toLowerCase();
         byte[] extraBytes = null;
         if (lowered.startsWith(MessageStrings.PREFIX_1)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 0;
            text = text.substring(MessageStrings.PREFIX_1.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_2)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 1;
            text = text.substring(MessageStrings.PREFIX_2.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_3)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 2;
            text = text.substring(MessageStrings.PREFIX_3.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_4)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 3;
            text = text.substring(MessageStrings.PREFIX_4.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_5)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 4;
            text = text.substring(MessageStrings.PREFIX_5.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_6)) {
            prefixType = 5;
            text = text.substring(MessageStrings.PREFIX_6.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_7)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 6;
            text = text.substring(MessageStrings.PREFIX_7.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_8)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 7;
            text = text.substring(MessageStrings.PREFIX_8.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_9)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 8;
            text = text.substring(MessageStrings.PREFIX_9.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_10)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 9;
            text = text.substring(MessageStrings.PREFIX_10.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_11)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 10;
            text = text.substring(MessageStrings.PREFIX_11.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_12)) {
            prefixType = 11;
            text = text.substring(MessageStrings.PREFIX_12.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_13)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            prefixType = 12;
            text = text.substring(MessageStrings.PREFIX_13.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_14)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            // Decodes from the lower-cased whole message, not from the text after the prefix. On
            // success, prefixType is 12 plus the byte count, and the cut removes the prefix, one
            // character per decoded byte and one more. Example: 3 bytes give prefixType 15 and
            // remove PREFIX_14.length() + 4 characters. A null result leaves prefixType 0 and the
            // text unchanged, prefix included.
            extraBytes = CollisionMap.decodeBase36(lowered, 762996225);
            if (null != extraBytes) {
               if (guard == 58) {
                  throw new IllegalStateException();
               }

               prefixType = 12 + extraBytes.length;
               text = text.substring(MessageStrings.PREFIX_14.length() + extraBytes.length + 1);
            }
         }

         int suffixType = 0;
         // Recomputed after the prefix cut, so suffix markers are matched at the start of what
         // remains; at most one suffix is taken, and no match leaves suffixType 0.
         lowered = text.toLowerCase();
         if (lowered.startsWith(MessageStrings.PREFIX_15)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            suffixType = 1;
            text = text.substring(MessageStrings.PREFIX_15.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_16)) {
            suffixType = 2;
            text = text.substring(MessageStrings.PREFIX_16.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_17)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            suffixType = 3;
            text = text.substring(MessageStrings.PREFIX_17.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_18)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            suffixType = 4;
            text = text.substring(MessageStrings.PREFIX_18.length());
         } else if (lowered.startsWith(MessageStrings.PREFIX_19)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            suffixType = 5;
            text = text.substring(MessageStrings.PREFIX_19.length());
         }

         // The decoded extra bytes follow these two bytes only when the PREFIX_14 branch
         // succeeded; their count is not written separately and is implied only by prefixType.
         packet.buffer.writeByte(prefixType, -202644955);
         packet.buffer.writeByte(suffixType, -202644955);
         if (null != extraBytes) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < extraBytes.length; ++i) {
               if (guard == 58) {
                  throw new IllegalStateException();
               }

               packet.buffer.writeByte(extraBytes[i], -202644955);
            }
         }

         ImageSize.writeHuffmanString(packet.buffer, text, 2019988224);
         if (chatType == Mode.DEFAULT.scaleBy(-884190501)) {
            if (guard == 58) {
               throw new IllegalStateException();
            }

            // Only the default chat type carries trailingValue; for every other type the
            // parameter is ignored.
            packet.buffer.writeByte(trailingValue, -202644955);
         }

         packet.buffer.writeSizePrefix(-1309784879 * packet.buffer.offset - startPosition, (short)-8427);
         return packet;
      } catch (RuntimeException ex) {
         throw RenderOrderComparator.wrapError(ex, "cn.am(" + ')');
      }
   }
}
