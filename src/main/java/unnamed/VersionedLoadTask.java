/*
 * Wraps an owner, a packet buffer and a version so that call passes them to the owner's decode.
 * runLoadPass, runRetryPass, runStorePass and runFinalPass make the same decode call with other
 * byte arguments and also return null. The file also holds static helpers for clamping two Bezier
 * handle positions, reading a 24-byte header from RandomDatHolder.file, looking up a sprite that
 * prefers a client override, and extracting seven bits from a long.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

import net.runelite.api.SpritePixels;
import net.runelite.rs.api.RSSpritePixels;

class VersionedLoadTask implements Callable {
   final LoadTaskOwner this$0;
   static final int seventh = 5;
   final PacketBuffer packet;
   final int version;
   static final int defaultToken = 2;
   static final int fourth = 5;

   public Object runLoadPass() {
      this.this$0.decode(this.packet, this.version, (byte)-54);
      return null;
   }

   @Override
   public Object call() {
      try {
         // A RuntimeException from decode comes back wrapped by ExceptionWrapper.wrapError.
         this.this$0.decode(this.packet, this.version, (byte)-101);
         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fr.call(" + ')');
      }
   }

   public Object runRetryPass() {
      this.this$0.decode(this.packet, this.version, (byte)-18);
      return null;
   }

   public Object runStorePass() {
      this.this$0.decode(this.packet, this.version, (byte)-18);
      return null;
   }

   public Object runFinalPass() {
      this.this$0.decode(this.packet, this.version, (byte)-59);
      return null;
   }

   // Keeps the two handle positions inside the region where the curve stays monotonic.
   static void clampBezierHandles(float[] handles, short guard) {
      try {
         // Below 4/3, the second handle is clamped between the two roots of h1 squared + (h0 - 2)
         // h1 + (h0 - 1) squared = 0, kept EPSILON inside them, and only one side is adjusted per
         // call. With h0 at 0, both roots are 1.
         if (handles[0] + CurveMath.EPSILON < 1.3333334F) {
            if (guard >= 255) {
               throw new IllegalStateException();
            }

            float shifted = handles[0] - 2.0F;
            float offset = handles[0] - 1.0F;
            float root = (float)Math.sqrt((double)(shifted * shifted - 4.0F * offset * offset));
            float upper = 0.5F * (root + -shifted);
            if (handles[1] + CurveMath.EPSILON > upper) {
               if (guard >= 255) {
                  throw new IllegalStateException();
               }

               handles[1] = upper - CurveMath.EPSILON;
            } else {
               float lower = 0.5F * (-shifted - root);
               if (handles[1] < CurveMath.EPSILON + lower) {
                  if (guard >= 255) {
                     throw new IllegalStateException();
                  }

                  handles[1] = CurveMath.EPSILON + lower;
               }
            }
         } else {
            // From 4/3 up, the pair is set to fixed values just below 4/3 and 1/3.
            handles[0] = 1.3333334F - CurveMath.EPSILON;
            handles[1] = 0.33333334F - CurveMath.EPSILON;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fr.af(" + ')');
      }
   }

   // Reads the 24-byte header; an all-zero or unreadable header yields 24 bytes of -1.
   public static byte[] readHeaderBytes(byte guard) {
      try {
         byte[] header = new byte[24];

         try {
            RandomDatHolder.file.seek(0L);
            RandomDatHolder.file.readArray(header, (byte)29);

            int index = 0;
            while (index < 24) {
               if (guard == 0) {
                  throw new IllegalStateException();
               }

               if (header[index] == 0) {
                  index++;
                  continue;
               }

               if (guard == 0) {
                  throw new IllegalStateException();
               }
               break;
            }

            if (index >= 24) {
               if (guard == 0) {
                  throw new IllegalStateException();
               }

               throw new IOException();
            }

            return header;
         } catch (Exception e) {
            for (int i = 0; i < 24; i++) {
               if (guard == 0) {
                  throw new IllegalStateException();
               }

               header[i] = -1;
            }
         }

         return header;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fr.aq(" + ')');
      }
   }

   VersionedLoadTask(LoadTaskOwner owner, PacketBuffer packet, int version) {
      this.this$0 = owner;
      this.packet = packet;
      this.version = version;
   }

   public static Sprite getSpriteOverride(Archive archive, int spriteId, int fallbackId, int guard) {
      // An override registered under spriteId takes priority; otherwise the sprite is loaded from
      // archive using spriteId and fallbackId.
      SpritePixels pixels = (SpritePixels)client.spriteOverrides.get(spriteId);
      return (Sprite)(pixels != null ? (RSSpritePixels)pixels : client.copy$SpriteBuffer_getSprite(archive, spriteId, fallbackId, 945955054));
   }

   public static int extractSevenBits(long value) {
      try {
         // Returns bits 7 to 13 of value, so 256 gives 2 and 16256 gives 127.
         return (int)(value >>> 7 & 127L);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fr.aj(" + ')');
      }
   }
}
