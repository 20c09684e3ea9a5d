/*
 * Holds a route destination's corner and size in four public fields and leaves the arrival and
 * step tests to subclasses, which judge them against a CollisionMap. Alongside these it carries
 * static helpers. runOpcode sends a script opcode to a handler class chosen by its numeric range.
 * getEntryStatus turns an EntryLookup result into a status code. setPendingValue and shiftRight12
 * are single arithmetic steps. The static helpers do not touch the route fields, and each catches
 * RuntimeException and rethrows it through RenderOrderComparator.wrapError with a short tag.
 */
package unnamed;

import net.runelite.rs.api.RSRouteStrategy;

/**
 * Base for route strategies. It holds the destination corner and size, and leaves the arrival test
 * to subclasses through hasArrived and canStepWithin.
 */
public abstract class BaseRouteStrategy implements RSRouteStrategy {
   /**
    * The base class never reads these four fields; being public, any caller can set them, and only
    * the subclass arrival tests give them meaning.
    */
   public int targetX;
   public int targetY;
   public int targetWidth;
   public int targetHeight;
   static final int QUEUE_CAPACITY = 16384;
   static String label;
   /** The user's home folder, under which the cache and preference files are kept. */
   static String homeDir;
   static final int DIRECTION_COUNT = 8;
   static int sharedCounter;

   /**
    * Each concrete strategy supplies this test; nothing in this class calls it, so the code that
    * uses a concrete strategy decides when it is asked.
    */
   protected abstract boolean hasArrived(int x, int y, int size, CollisionMap collisionMap);

   /**
    * Second subclass hook, taking size first plus an extra int; the base class neither calls it
    * nor interprets that last argument.
    */
   protected abstract boolean canStepWithin(int size, int x, int y, CollisionMap collisionMap, int check);

   /**
    * Stores value times a fixed multiplier into client.pendingValue; int multiplication wraps on
    * overflow, so the field need not equal value, and check is not read.
    */
   static void setPendingValue(int value, int check) {
      try {
         client.pendingValue = value * 1407717413;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ig.pq(" + ')');
      }
   }

   // Dispatches a script opcode to the handler for its range.
   static int runOpcode(int opcode, ScriptState context, boolean isPrimary, byte check) {
      // Ranges are tested in ascending order with exclusive upper bounds, so an opcode goes to the
      // first range whose bound it is under; for example 1450 fails the tests for 1000 through
      // 1400 and lands in the below-1500 branch, ScriptCommands.applyWidgetScriptOp.
      try {
         if (opcode < 1000) {
            // When check is 1 the branch throws IllegalStateException instead of dispatching; the
            // branches for below 1900, 3800, 6700 and 7300 have no such test and dispatch whatever
            // check is.
            if (check == 1) {
               throw new IllegalStateException();
            }
            // CallableTask.getTwo serves ten separate ranges (0–999, the 1200s, 1900s, 2200s,
            // 2900s, 3400s, 5600s, 6700s, 6900s and 7600s), with a different trailing argument at
            // each call site.
            return CallableTask.getTwo(opcode, context, isPrimary, (byte)-58);
         }
         if (opcode < 1100) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return FadeInTask.executeScriptOp(opcode, context, isPrimary, 431023974);
         }
         if (opcode < 1200) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CurveTrack.executeWidgetOp(opcode, context, isPrimary, 1461307275);
         }
         if (opcode < 1300) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CallableTask.getTwo(opcode, context, isPrimary, -1527847870);
         }
         if (opcode < 1400) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return OfferWorldComparator.runClientScriptOp(opcode, context, isPrimary, -938624560);
         }
         if (opcode < 1500) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptCommands.applyWidgetScriptOp(opcode, context, isPrimary, (byte)36);
         }
         if (opcode < 1600) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return OfferStateKind.runIntOp(opcode, context, isPrimary, (byte)-65);
         }
         if (opcode < 1700) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptOpcodes2.executeOpcode(opcode, context, isPrimary, 1557324762);
         }
         if (opcode < 1800) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return TextUtils.executeCommand(opcode, context, isPrimary, (byte)-23);
         }
         if (opcode < 1900) {
            return KitDefinition.runComponentActionOp(opcode, context, isPrimary, 643950659);
         }
         if (opcode < 2000) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CallableTask.getTwo(opcode, context, isPrimary, (short)255);
         }
         // Opcodes 2000–2499 mirror 1000–1499 one thousand higher: the 2000s and 1000s both reach
         // FadeInTask, the 2100s and 1100s CurveTrack, the 2200s and 1200s CallableTask, the 2300s
         // and 1300s OfferWorldComparator, and the 2400s and 1400s
         // ScriptCommands.applyWidgetScriptOp.
         if (opcode < 2100) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return FadeInTask.executeScriptOp(opcode, context, isPrimary, -64570214);
         }
         if (opcode < 2200) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CurveTrack.executeWidgetOp(opcode, context, isPrimary, 483242618);
         }
         if (opcode < 2300) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CallableTask.getTwo(opcode, context, isPrimary, -1527847870);
         }
         if (opcode < 2400) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return OfferWorldComparator.runClientScriptOp(opcode, context, isPrimary, -938624560);
         }
         if (opcode < 2500) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptCommands.applyWidgetScriptOp(opcode, context, isPrimary, (byte)98);
         }
         if (opcode < 2600) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptOps2500.runOpcode2500(opcode, context, isPrimary, 459990555);
         }
         if (opcode < 2700) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptOps3.runInterfaceOp(opcode, context, isPrimary, (byte)10);
         }
         if (opcode < 2800) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptOps2700.runOpcode2700(opcode, context, isPrimary, (byte)-14);
         }
         if (opcode < 2900) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return VerticalAlignment.runComponentOptionOp(opcode, context, isPrimary, 946766288);
         }
         if (opcode < 3000) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CallableTask.getTwo(opcode, context, isPrimary, (short)255);
         }
         // This range, 3000–3199, is two hundred wide, so opcodes in the 3100s also reach
         // ScriptOpcodes.runScriptOp.
         if (opcode < 3200) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptOpcodes.runScriptOp(opcode, context, isPrimary, 789556251);
         }
         if (opcode < 3300) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return SettingOrderComparator.runSettingOp(opcode, context, isPrimary, -499305472);
         }
         if (opcode < 3400) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return GameBuild.executeScriptOp(opcode, context, isPrimary, 321012486);
         }
         if (opcode < 3500) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CallableTask.getTwo(opcode, context, isPrimary, (byte)45);
         }
         if (opcode < 3600) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptHandler.runScriptOp(opcode, context, isPrimary, -2115998407);
         }
         if (opcode < 3700) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return SecureRandomProvider.runSocialOp(opcode, context, isPrimary, -1830795903);
         }
         if (opcode < 3800) {
            return ContentSource.branch(opcode, context, isPrimary, (byte)3);
         }
         if (opcode < 3900) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return SaveState.runContextOpcode(opcode, context, isPrimary, (byte)-85);
         }
         if (opcode < 4000) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return PcmStreamPlayer.runOfferScript(opcode, context, isPrimary, -1767711937);
         }
         if (opcode < 4100) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptOps2.executeIntOp(opcode, context, isPrimary, (byte)-40);
         }
         if (opcode < 4200) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return UrlRequest.runStringOp(opcode, context, isPrimary, 1029576904);
         }
         if (opcode < 4300) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptCommands.executeIntScriptOp(opcode, context, isPrimary, (byte)-55);
         }
         // One handler covers 4300–5099, eight hundred opcodes; the other ranges wider than a
         // hundred further on are 5100–5399, 5400–5599, 5700–6299, 6300–6599, 7300–7499 and
         // 7700–8099.
         if (opcode < 5100) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptOps.executeClientOp(opcode, context, isPrimary, -1951581624);
         }
         if (opcode < 5400) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return KeyComparator2.executeScriptOp(opcode, context, isPrimary, -314366402);
         }
         if (opcode < 5600) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return PackedCoord.runCoordOp(opcode, context, isPrimary, (byte)-49);
         }
         if (opcode < 5700) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CallableTask.getTwo(opcode, context, isPrimary, (byte)92);
         }
         if (opcode < 6300) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return HttpResponse.executeClientOp(opcode, context, isPrimary, -170541193);
         }
         if (opcode < 6600) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ConfigLoader.runScriptOp(opcode, context, isPrimary, (byte)-33);
         }
         if (opcode < 6700) {
            return ImageDecoder.executeOpcode(opcode, context, isPrimary, -1390389151);
         }
         if (opcode < 6800) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CallableTask.getTwo(opcode, context, isPrimary, 2047821445);
         }
         if (opcode < 6900) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return Cp1252Codec.setStringFromItem(opcode, context, isPrimary, (byte)-22);
         }
         if (opcode < 7000) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CallableTask.getTwo(opcode, context, isPrimary, 762793489);
         }
         if (opcode < 7100) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return Cp1252Codec.noOpHandler(opcode, context, isPrimary, (short)3159);
         }
         if (opcode < 7200) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return SwapTable.applyFlag(opcode, context, isPrimary, (byte)0);
         }
         if (opcode < 7300) {
            return ScriptOps.handleNoop(opcode, context, isPrimary, 1255872498);
         }
         if (opcode < 7500) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return WorldMapUtils.handleOpcode(opcode, context, isPrimary, 492007439);
         }
         if (opcode < 7600) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScriptListOps.runListOp(opcode, context, isPrimary, 133972153);
         }
         if (opcode < 7700) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return CallableTask.getTwo(opcode, context, isPrimary, -1023307831);
         }
         if (opcode < 8100) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return ScaleMode.runCommand(opcode, context, isPrimary, (byte)-30);
         }
         // Opcodes of 8100 and above pass every test and return 2 without running any handler,
         // while a negative opcode is below 1000 and goes to the first branch.
         return 2;
      } catch (RuntimeException e) {
         // Any RuntimeException from a handler, including the IllegalStateException thrown above,
         // is rethrown through wrapError with this method's tag.
         throw RenderOrderComparator.wrapError(e, "ig.aj(" + ')');
      }
   }

   // Returns 2 when no entry exists, 0 when it is ready and 1 otherwise.
   public static int getEntryStatus(int id, int check) {
      // When check equals -1089044904, the missing-entry and ready paths throw
      // IllegalStateException; the not-ready path returns 1 for any check.
      try {
         // A null from EntryLookup.find is the only way to get 2.
         StatusEntry entry = EntryLookup.find(id, (byte)24);
         if (null == entry) {
            if (check == -1089044904) {
               throw new IllegalStateException();
            }
            return 2;
         }
         int status;
         if (entry.isReady(714723337)) {
            if (check == -1089044904) {
               throw new IllegalStateException();
            }
            status = 0;
         } else {
            status = 1;
         }
         return status;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ig.aw(" + ')');
      }
   }

   /**
    * Unsigned shift: 8192 gives 2, and -1 gives 1048575 where a signed >> would stay at -1, so
    * negative inputs come back as large positives; check is ignored.
    */
   public static int shiftRight12(int value, int check) {
      try {
         return value >>> 12;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ig.am(" + ')');
      }
   }

   /**
    * Leaves all four target fields at zero until a caller assigns them.
    */
   protected BaseRouteStrategy() {
   }
}
