/*
 * Carries an update for an existing member entry. One of the read methods fills index, rank, world
 * and name from a PacketBuffer. An apply method then looks the entry up in the sink by index and
 * overwrites its rank, world and username in place, so a read has to run before any apply. The
 * class also holds static helpers: one builds and draws the mouse-over caption from the current
 * menu state, one clears the varp definition cache, and one totals item quantities in a container.
 */
package unnamed;

public class ChatLineUpdate extends PacketBase {
   static Sprite mapMarkerSprite;
   /**
    * Holds the wire value times a fixed constant. Each apply multiplies it by another constant
    * before indexing sink.entries, so it should only be assigned through the read methods.
    */
   int memberIndex = 930069655;
   String name;
   int world;
   byte rank;
   final PacketRegistry this$0;
   static Sprite sprite;
   public static final int VERSION = 3;

   @Override
   void readFromLegacy(PacketBuffer src) {
      // Field order on the wire is the index int, rank byte, world int, one skipped value, then name,
      // and every read variant shares it.
      this.memberIndex = src.readInt(-406762113) * -930069655;
      this.rank = src.readByte(960728648);
      this.world = src.readInt(439572433) * -821228895;
      // The long is read only to move the offset past it; without this read, readText would start
      // inside that value and the name would come out wrong.
      src.readLong(1162464015);
      this.name = src.readText(-691232692);
   }

   @Override
   void readFromVersioned(PacketBuffer q, int guard) {
      try {
         // The fields are read in the same order as in the other reads, and any RuntimeException
         // from the buffer is rethrown through ExceptionWrapper.wrapError with a fixed context
         // tag.
         this.memberIndex = -930069655 * q.readInt(35222761);
         this.rank = q.readByte(-166302880);
         this.world = q.readInt(504054078) * -821228895;
         q.readLong(1162464015);
         this.name = q.readText(-2048032744);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fq.am(" + ')');
      }
   }

   ChatLineUpdate(PacketRegistry registry) {
      super();
      this.this$0 = registry;
   }

   @Override
   void readFromCompact(PacketBuffer src) {
      this.memberIndex = src.readInt(-2123712668) * -930069655;
      this.rank = src.readByte(882600643);
      this.world = src.readInt(1363697736) * -821228895;
      src.readLong(1162464015);
      this.name = src.readText(-2128531552);
   }

   @Override
   void applyToTargetA(PacketSink sink) {
      // The entry at this member index must already be in sink.entries, because a null lookup throws
      // NullPointerException on the next line. Updates edit that entry in place.
      PacketHeader entry = (PacketHeader)sink.entries.get(1653636313 * this.memberIndex);
      entry.rank = this.rank;
      entry.world = this.world * -314466509;
      // A new Username is built from name on every apply and replaces whatever username the entry
      // held.
      entry.username = new Username(this.name);
   }

   @Override
   void readFrom(PacketBuffer buf) {
      this.memberIndex = buf.readInt(327943526) * -930069655;
      this.rank = buf.readByte(-1890957126);
      this.world = buf.readInt(630364720) * -821228895;
      buf.readLong(1162464015);
      this.name = buf.readText(-1198088840);
   }

   @Override
   void readFromAlt(PacketBuffer q) {
      this.memberIndex = q.readInt(1616717373) * -930069655;
      this.rank = q.readByte(-1768341880);
      this.world = q.readInt(-1529700717) * -821228895;
      q.readLong(1162464015);
      this.name = q.readText(-110950727);
   }

   @Override
   void applyToTargetB(PacketSink sink) {
      PacketHeader entry = (PacketHeader)sink.entries.get(1653636313 * this.memberIndex);
      entry.rank = this.rank;
      entry.world = 593883756 * this.world;
      entry.username = new Username(this.name);
   }

   @Override
   void applyTo(PacketSink sink, int guard) {
      try {
         // A missing entry makes this line or the next throw, and the error leaves wrapped by
         // ExceptionWrapper.wrapError rather than as a bare NullPointerException.
         PacketHeader entry = (PacketHeader)sink.entries.get(1653636313 * this.memberIndex);
         entry.rank = this.rank;
         entry.world = this.world * -314466509;
         entry.username = new Username(this.name);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fq.ap(" + ')');
      }
   }

   @Override
   void applyToTargetC(PacketSink sink) {
      PacketHeader entry = (PacketHeader)sink.entries.get(1653636313 * this.memberIndex);
      entry.rank = this.rank;
      entry.world = this.world * -314466509;
      entry.username = new Username(this.name);
   }

   /**
    * Draws the caption at x + 4, y + 15. With fewer than two menu options it draws nothing unless
    * item selection or target mode is active, and it never draws while showMouseOverText is off.
    */
   static final void drawMouseOverText(int x, int y, int guard) {
      try {
         if (-795846725 * client.menuOptionsCount < 2) {
            if (guard <= -25845848) {
               throw new IllegalStateException();
            }

            if (673527131 * client.selectionMode == 0 && !client.targetMode) {
               if (guard <= -25845848) {
                  throw new IllegalStateException();
               }

               return;
            }
         }

         if (!client.showMouseOverText) {
            return;
         }

         int lastIndex = -795846725 * client.menuOptionsCount - 1;
         String line;
         label219: {
            // The first matching case picks the line. Item selection with under two options shows
            // the selection prefix and selected name, and target mode with under two options shows
            // the target action and name; otherwise the entry at the last menu index is used.
            if (1 == 673527131 * client.selectionMode) {
               if (guard <= -25845848) {
                  throw new IllegalStateException();
               }

               if (client.menuOptionsCount * -795846725 < 2) {
                  if (guard <= -25845848) {
                     return;
                  }

                  line = MessageStrings.itemSelectedPrefix + MessageStrings.targetSeparator + client.selectedName + " " + ScriptListOps.arrowSeparator;
                  break label219;
               }
            }

            if (client.targetMode) {
               if (guard <= -25845848) {
                  return;
               }

               if (-795846725 * client.menuOptionsCount < 2) {
                  if (guard <= -25845848) {
                     throw new IllegalStateException();
                  }

                  line = client.targetAction + MessageStrings.targetSeparator + client.targetName + " " + ScriptListOps.arrowSeparator;
                  break label219;
               }
            }

            // With no menu options lastIndex is -1, so the line is empty instead of indexing
            // menuOptions[-1].
            if (lastIndex < 0) {
               if (guard <= -25845848) {
                  throw new IllegalStateException();
               }

               line = "";
            } else if (client.menuTargets[lastIndex].length() > 0) {
               if (guard <= -25845848) {
                  throw new IllegalStateException();
               }

               line = client.menuOptions[lastIndex] + MessageStrings.targetSeparator + client.menuTargets[lastIndex];
            } else {
               line = client.menuOptions[lastIndex];
            }
         }

         String caption = line;
         // With more than two options, a color tag, " / ", the count minus two and a suffix are
         // appended, so five options add " / 3" and the suffix.
         if (-795846725 * client.menuOptionsCount > 2) {
            caption = line
               + ConfigLoader.colorTag(16777215, (byte)-21)
               + " "
               + '/'
               + " "
               + (-795846725 * client.menuOptionsCount - 2)
               + MessageStrings.moreOptionsSuffix;
         }

         // The last argument is the client cycle counter divided by 1000 in integer arithmetic.
         DefinitionDecoder.font.drawText(
            caption,
            x + 4,
            15 + y,
            16777215,
            0,
            -2135818467 * client.cycle / 1000
         );
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fq.ls(" + ')');
      }
   }

   public static void flushCaches(int guard) {
      try {
         // Only VarpDefinition.cache is cleared here; no other cache is touched.
         VarpDefinition.cache.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fq.aq(" + ')');
      }
   }

   /**
    * Sums the quantity of every slot in the container stored under slotId whose id equals itemId;
    * a missing container or itemId -1 returns 0. With ids {4, 7, 4}, quantities {10, 1, 5} and
    * itemId 4 the result is 15.
    */
   static int countMatchingItems(int slotId, int itemId, int guard) {
      try {
         ItemContainer table = (ItemContainer)ItemContainer.containers.get(slotId);
         if (null == table) {
            return 0;
         } else if (-1 == itemId) {
            if (guard != 207974810) {
               throw new IllegalStateException();
            }

            return 0;
         } else {
            int total = 0;

            // The loop runs to quantities.length but also indexes ids, so ids must be at least as
            // long as quantities. The int total wraps on overflow.
            for (int index = 0; index < table.quantities.length; index++) {
               if (guard != 207974810) {
                  throw new IllegalStateException();
               }

               if (itemId == table.ids[index]) {
                  if (guard != 207974810) {
                     throw new IllegalStateException();
                  }

                  total += table.quantities[index];
               }
            }

            return total;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fq.af(" + ')');
      }
   }
}
