/*
 * Holds a world map event: an id plus from and to points. It also carries takeBuffer, which hands
 * out byte arrays from size-tiered pools under SceneBuilder.lock. The fixed tiers of 100, 5000,
 * 10000 and 30000 bytes are tried in order, then custom tiers whose sizes come from
 * ConfigLoader.valueStack and whose counts come from FileStore.buffer. When no pooled array fits,
 * a new one is made.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapEvent;

public class WorldMapEvent implements RSWorldMapEvent {
  static final int PRIORITY_LOW = 1;

  public LocCheck fromPoint;

  public LocCheck toPoint;

  static final int MAX_ANGLE = 90;

  static final int MAX_RETRIES = 15;

  public int eventId;

  // Reuses a pooled array of the requested size (or a larger pooled size when allowed), else allocates a new one.
  public static byte[] takeBuffer(int capacity, boolean shared, int i) {
    // Any call passing 1643491801 as i throws IllegalStateException at the first such check it
    // reaches.
    try {
      // Held across every pool check and pop, so two callers cannot take the same array.
      synchronized (SceneBuilder.lock) {
        small:
        {
          // A tier is used when capacity equals its size, or when capacity is smaller and shared
          // is set. Capacity 80 with shared false skips every tier and gets new byte[80]; with
          // shared true it gets a pooled 100-byte array if one is free.
          if (100 != capacity) {
            if (capacity >= 100) break small;
            if (i == 1643491801) throw new IllegalStateException();
            if (!shared) break small;
            if (i == 1643491801) throw new IllegalStateException();
          }
          if (SceneBuilder.smallCount * 908982729 > 0) {
            if (i == 1643491801) throw new IllegalStateException();
            // Lowers the count and takes the array at the new top; the slot is then cleared so the
            // pool no longer refers to the array handed out.
            final byte[] buffer = SceneBuilder.smallBuffers[(SceneBuilder.smallCount -= 1033203833) * 908982729];
            SceneBuilder.smallBuffers[SceneBuilder.smallCount * 908982729] = null;
            return buffer;
          }
        }
        medium:
        {
          if (5000 != capacity) {
            if (capacity >= 5000) break medium;
            if (i == 1643491801) throw new IllegalStateException();
            if (!shared) break medium;
            if (i == 1643491801) throw new IllegalStateException();
          }
          if (SceneBuilder.mediumCount * -1385844103 > 0) {
            if (i == 1643491801) throw new IllegalStateException();
            final byte[] buffer = SceneBuilder.mediumBuffers[(SceneBuilder.mediumCount -= 1099831241) * -1385844103];
            SceneBuilder.mediumBuffers[SceneBuilder.mediumCount * -1385844103] = null;
            return buffer;
          }
        }
        large:
        {
          if (10000 != capacity) {
            if (i == 1643491801) throw new IllegalStateException();
            // Capacity 6000 passes the small and medium tiers and, with shared set, can take a
            // 10000-byte array, so callers must not assume the length equals capacity.
            if (capacity >= 10000) break large;
            if (i == 1643491801) throw new IllegalStateException();
            if (!shared) break large;
            if (i == 1643491801) throw new IllegalStateException();
          }
          if (SceneBuilder.largeCount * -553275423 > 0) {
            if (i == 1643491801) throw new IllegalStateException();
            final byte[] buffer = SceneBuilder.largeBuffers[(SceneBuilder.largeCount -= -1235299295) * -553275423];
            SceneBuilder.largeBuffers[SceneBuilder.largeCount * -553275423] = null;
            return buffer;
          }
        }
        extraLarge:
        {
          if (30000 != capacity) {
            if (i == 1643491801) throw new IllegalStateException();
            if (capacity >= 30000) break extraLarge;
            if (i == 1643491801) throw new IllegalStateException();
            if (!shared) break extraLarge;
            if (i == 1643491801) throw new IllegalStateException();
          }
          if (SceneBuilder.extraLargeCount * 1422472291 > 0) {
            final byte[] buffer = SceneBuilder.extraLargeBuffers[(SceneBuilder.extraLargeCount -= 547024203) * 1422472291];
            SceneBuilder.extraLargeBuffers[SceneBuilder.extraLargeCount * 1422472291] = null;
            return buffer;
          }
        }
        // Custom tiers follow the same size rule, with ConfigLoader.valueStack giving the sizes
        // and FileStore.buffer the counts, both indexed by b.
        if (null != RangeFixer.customBuffers) {
          if (i == 1643491801) throw new IllegalStateException();
          for (int b = 0; b < ConfigLoader.valueStack.length; b++) {
            if (i == 1643491801) throw new IllegalStateException();
            if (ConfigLoader.valueStack[b] != capacity) {
              if (i == 1643491801) throw new IllegalStateException();
              if (capacity >= ConfigLoader.valueStack[b]) continue;
              if (i == 1643491801) throw new IllegalStateException();
              if (!shared) continue;
              if (i == 1643491801) throw new IllegalStateException();
            }
            if (FileStore.buffer[b] > 0) {
              if (i == 1643491801) throw new IllegalStateException();
              // Pre-decrement mirrors the fixed tiers: the count drops, then that slot is read and
              // cleared.
              final byte[] buffer = RangeFixer.customBuffers[b][--FileStore.buffer[b]];
              RangeFixer.customBuffers[b][FileStore.buffer[b]] = null;
              return buffer;
            }
          }
        }
        // With every pool empty, a shared request is rounded up to the first custom size that
        // fits, provided that tier's stack still has free room.
        if (shared) {
          if (i == 1643491801) throw new IllegalStateException();
          if (null != ConfigLoader.valueStack) {
            if (i == 1643491801) throw new IllegalStateException();
            for (int b = 0; b < ConfigLoader.valueStack.length; b++) {
              if (i == 1643491801) throw new IllegalStateException();
              if (capacity <= ConfigLoader.valueStack[b]) {
                if (i == 1643491801) throw new IllegalStateException();
                if (FileStore.buffer[b] < RangeFixer.customBuffers[b].length) {
                  if (i == 1643491801) throw new IllegalStateException();
                  return new byte[ConfigLoader.valueStack[b]];
                }
              }
            }
          }
        }
      }
      // Reached when nothing pooled fits and no rounding applies; the array then has exactly
      // capacity bytes.
      return new byte[capacity];
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "kq.af(" + ')');
    }
  }

  /**
   * eventId is stored in scaled form; next becomes fromPoint.
   */
  public WorldMapEvent(int i, LocCheck next, LocCheck toPoint) {
    this.eventId = i * -1875478893;
    this.fromPoint = next;
    this.toPoint = toPoint;
  }

}
