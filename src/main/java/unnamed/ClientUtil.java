/*
 * Static helpers for client state, colour packing and angles. resetClient runs a fixed sequence of
 * reset calls on shared client state and ends by switching to game state 10 and touching kit
 * category 1. packCoordinates folds hue, saturation and lightness (each 0–255) into one 16-bit
 * value. getAngle turns a vector into one of 2048 angle steps.
 */
package unnamed;

public class ClientUtil extends LinkedDualNode {
   static final int MAX_COUNT = 10;
   public static int sampleRate;
   static int sessionState;
   static Archive2 mediaArchive;
   static final int MAX_BUFFER_BYTES = 131072;
   static final String playPath = "public/v1/games/YOUR_GAME_ID/play";
   public static LruCache cache = new LruCache(64);
   static Archive2 secondaryBuffer;

   /**
    * Clears the scene and then each plane's collision map, so a failure part-way leaves the
    * earlier resets already applied; any RuntimeException is rethrown through wrapError tagged
    * "ht.is(".
    */
   static final void resetClient(int guard) {
      try {
         client.stateHandler.reset((byte)97);
         LoginStage.resetAllCaches(-1540944361);
         OfferWorldComparator.scene.clear();

         // Runs for four planes; a guard of 1654407700 throws on the first iteration, after the
         // state handler, caches and scene have already been reset.
         for(int plane = 0; plane < 4; ++plane) {
            if(guard == 1654407700) {
               throw new IllegalStateException();
            }

            client.collisionMaps[plane].initFlags(21933361);
         }

         client.entityList.purge(-1161103109);
         System.gc();
         HintRenderer.stopMusic(0, 0, -1652886410);
         FontKey.flushCache(2091734584);
         client.regionLoaded = false;
         WorldMapSectionSquare.clearAreaSounds(696305486);
         CurveTrack.changeGameState(10, (byte)26);
         KitDefinition.getKitCategory((byte)1).buildBodyModels((short)19714);
         KitDefinition.getKitCategory((byte)1).areEquipPartsLoaded(-433540191);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ht.is(" + ')');
      }
   }

   /**
    * Constructing an instance always throws Error, so the class is used through its static
    * members.
    */
   ClientUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Packs as hue/4 in bits 10–15, saturation/32 in bits 7–9 and lightness/2 in bits 0–6. Example:
    * hue 200, saturation 128, lightness 100 gives 51200 + 512 + 50 = 51762.
    */
   static int packCoordinates(int hue, int saturation, int lightness, byte guard) {
      try {
         // Saturation is halved once per threshold passed, so lightness 200 halves it twice (128
         // becomes 32, packing to 128). A guard of 8 or more throws instead.
         if(lightness > 179) {
            if(guard >= 8) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if(lightness > 192) {
            if(guard >= 8) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if(lightness > 217) {
            if(guard >= 8) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if(lightness > 243) {
            if(guard >= 8) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         return (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ht.ap(" + ')');
      }
   }

   // Angle in units of 2048 per full turn
   public static int getAngle(int y, int x, int guard) {
      try {
         // The & 2047 wraps negative atan2 results into range: (0,1) gives 512, while (-1,0) gives
         // -512, which becomes 1536.
         return (int)(Math.atan2(y, x) * 325.94932345220167D) & 2047;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ht.am(" + ')');
      }
   }
}
