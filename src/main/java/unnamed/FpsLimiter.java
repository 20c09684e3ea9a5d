/*
 * Paces a game loop: each call sleeps, then reports how many fixed-length ticks are due. The next
 * tick deadline is kept in lastNanoTime in scaled form, which getLastTimeNano and setLastTimeNano
 * convert to and from plain nanoseconds. advanceFrame handles unlocked frame rate at game state 25
 * or above, using tmpNanoTime as the previous frame time, and otherwise defers to tickGuarded.
 * tick, tickWithRate and tickGuarded share one sleep-then-catch-up algorithm, and the reset
 * methods move the deadline to now.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSNanoClock;

public class FpsLimiter extends GameClock2 implements RSNanoClock {

   // Stored scaled by 5219663691845251421L; reads multiply by the inverse 5976192137118690037L.
   long lastNanoTime = System.nanoTime() * 5219663691845251421L;
   public long tmpNanoTime;

   @Override
   public void zeroSamplesFrom(int guard) {
      try {
         // Moving the deadline to now drops any backlog; the other reset methods do the same.
         this.lastNanoTime = System.nanoTime() * 5219663691845251421L;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "hx.am(" + ')');
      }
   }

   @Override
   public void clearBuffer() {
      this.lastNanoTime = System.nanoTime() * 5219663691845251421L;
   }

   @Override
   public int advanceFrame(int tickMillis, int minSleepMillis, int guard) {
      if(((RSClient)ClientHolder.instance).isUnlockedFps() && ((RSClient)ClientHolder.instance).getRSGameState() >= 25) {
         long now = System.nanoTime();
         // If the clock reads earlier than either stored time, both are resynced to now and
         // exactly one tick is reported.
         if(now >= this.getLastTimeNano() && now >= this.tmpNanoTime) {
            if(((RSClient)ClientHolder.instance).getUnlockedFpsTarget() > 0L) {
               long elapsed = now - this.tmpNanoTime;
               // The target is subtracted from elapsed nanoseconds, so it is a per-frame interval
               // in nanoseconds; e.g. target 16,666,666 after 6,000,000 elapsed sleeps 10 ms,
               // split as 9 then 1.
               long sleepMillis = (((RSClient)ClientHolder.instance).getUnlockedFpsTarget() - elapsed) / 1000000L;
               if(sleepMillis > 0L) {
                  try {
                     if(sleepMillis % 10L == 0L) {
                        Thread.sleep(sleepMillis - 1L);
                        Thread.sleep(1L);
                     } else {
                        Thread.sleep(sleepMillis);
                     }
                  } catch (InterruptedException ignored) {
                     ;
                  }

                  now = System.nanoTime();
               }
            }

            this.tmpNanoTime = now;
            long tickNanos = (long)tickMillis * 1000000L;
            // tickMillis must be non-zero. E.g. tickMillis 20 and 65 ms elapsed gives 3 ticks; the
            // deadline moves 60 ms, carrying the 5 ms remainder.
            int ticks = (int)((now - this.getLastTimeNano()) / tickNanos);
            this.setLastTimeNano(this.getLastTimeNano() + (long)ticks * tickNanos);
            // The deadline already moved by the full count, so ticks beyond 10 are dropped rather
            // than reported later.
            if(ticks > 10) {
               ticks = 10;
            }

            return ticks;
         } else {
            this.tmpNanoTime = now;
            this.setLastTimeNano(now);
            return 1;
         }
      } else {
         return this.tickGuarded(tickMillis, minSleepMillis, -2123373080);
      }
   }

   @Override
   public int tickWithRate(int tickMillis, int minSleepMillis) {
      long minSleepNanos = (long)minSleepMillis * 1000000L;

      long sleepNanos;
      // The body runs at most once, so this sleeps the larger of the time left to the deadline and
      // the minimum.
      for(sleepNanos = this.lastNanoTime * 5976192137118690037L - System.nanoTime(); sleepNanos < minSleepNanos; sleepNanos = minSleepNanos) {
         sleepNanos = minSleepNanos;
      }

      SortRankComparator.sleepMillis(sleepNanos / 1000000L);
      long now = System.nanoTime();

      int ticks;
      // At least one tick, then more while the deadline is behind now, up to 10; e.g. tickMillis
      // 20 with the deadline 45 ms behind gives 3 ticks, leaving it 15 ms ahead.
      for(ticks = 0; ticks < 10 && (ticks < 1 || this.lastNanoTime * 5976192137118690037L < now); ++ticks) {
         // The constant is 1,000,000 times the storage multiplier modulo 2^64, so this advances
         // the decoded deadline by tickMillis milliseconds.
         this.lastNanoTime += -8564507529594711744L * (long)tickMillis;
      }

      // Still behind after 10 ticks: jump to now rather than carry the backlog.
      if(this.lastNanoTime * 5976192137118690037L < now) {
         this.lastNanoTime = now * 5219663691845251421L;
      }

      return ticks;
   }

   @Override
   public void clearHistory() {
      this.lastNanoTime = System.nanoTime() * 5219663691845251421L;
   }

   @Override
   public void zeroSamples() {
      this.lastNanoTime = System.nanoTime() * 5219663691845251421L;
   }

   @Override
   public void clearSamples() {
      this.lastNanoTime = System.nanoTime() * 5219663691845251421L;
   }

   /**
    * Same algorithm as tickWithRate, step for step.
    */
   @Override
   public int tick(int tickMillis, int minSleepMillis) {
      long minSleepNanos = (long)minSleepMillis * 1000000L;

      long sleepNanos;
      for(sleepNanos = this.lastNanoTime * 5976192137118690037L - System.nanoTime(); sleepNanos < minSleepNanos; sleepNanos = minSleepNanos) {
         sleepNanos = minSleepNanos;
      }

      SortRankComparator.sleepMillis(sleepNanos / 1000000L);
      long now = System.nanoTime();

      int ticks;
      for(ticks = 0; ticks < 10 && (ticks < 1 || this.lastNanoTime * 5976192137118690037L < now); ++ticks) {
         this.lastNanoTime += -8564507529594711744L * (long)tickMillis;
      }

      if(this.lastNanoTime * 5976192137118690037L < now) {
         this.lastNanoTime = now * 5219663691845251421L;
      }

      return ticks;
   }

   /**
    * Same algorithm as tick; the tick loop always runs and checks guard, so any value other than
    * -2123373080 throws IllegalStateException, rethrown via wrapError.
    */
   public int tickGuarded(int tickMillis, int minSleepMillis, int guard) {
      try {
         long minSleepNanos = (long)minSleepMillis * 1000000L;

         long sleepNanos;
         for(sleepNanos = this.lastNanoTime * 5976192137118690037L - System.nanoTime(); sleepNanos < minSleepNanos; sleepNanos = minSleepNanos) {
            if(-2123373080 != guard) {
               throw new IllegalStateException();
            }

            sleepNanos = minSleepNanos;
         }

         SortRankComparator.sleepMillis(sleepNanos / 1000000L);
         long now = System.nanoTime();

         int ticks;
         for(ticks = 0; ticks < 10 && (ticks < 1 || this.lastNanoTime * 5976192137118690037L < now); ++ticks) {
            if(-2123373080 != guard) {
               throw new IllegalStateException();
            }

            this.lastNanoTime += -8564507529594711744L * (long)tickMillis;
         }

         if(this.lastNanoTime * 5976192137118690037L < now) {
            if(guard != -2123373080) {
               throw new IllegalStateException();
            }

            this.lastNanoTime = now * 5219663691845251421L;
         }

         return ticks;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "hx.ap(" + ')');
      }
   }

   public long getLastTimeNano() {
      return this.lastNanoTime * 5976192137118690037L;
   }

   public void setLastTimeNano(long nanoTime) {
      this.lastNanoTime = 5219663691845251421L * nanoTime;
   }
}
