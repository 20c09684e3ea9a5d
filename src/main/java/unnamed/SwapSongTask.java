/*
 * Reorders the two front songs of the shared playingSongs list that the fade tasks also read. run,
 * step, tick and advance each return true on every call, so the task ends after its first call
 * whether the swap happened or not. The list is changed in place, and a later call that again
 * finds both streams ready swaps the songs back.
 */
package unnamed;

import java.awt.Image;

/**
 * Swaps the first two entries of SelectionManager.playingSongs once both entries' streams report
 * ready. The run, step, tick and advance methods all apply this same check.
 */
public class SwapSongTask extends BaseTask {

   static Image placeholderImage;
   static final int SWAP_COUNT = 8;


   // Swaps the first two entries once both of their streams are ready.
   @Override
   public boolean run(int guard) {
      try {
         if(SelectionManager.playingSongs.size() > 1) {
            if(guard != 2012801823) {
               throw new IllegalStateException();
            }

            if(SelectionManager.playingSongs.get(0) != null) {
               if(guard != 2012801823) {
                  throw new IllegalStateException();
               }

               if(((ResourceCache)SelectionManager.playingSongs.get(0)).stream.isReady(-1271037352)) {
                  if(guard != 2012801823) {
                     throw new IllegalStateException();
                  }

                  if(SelectionManager.playingSongs.get(1) != null) {
                     if(guard != 2012801823) {
                        throw new IllegalStateException();
                     }

                     if(((ResourceCache)SelectionManager.playingSongs.get(1)).stream.isReady(-1029269823)) {
                        if(guard != 2012801823) {
                           throw new IllegalStateException();
                        }

                        // Holding the first entry lets set(0) overwrite it before it is written to
                        // slot 1.
                        ResourceCache first = (ResourceCache)SelectionManager.playingSongs.get(0);
                        SelectionManager.playingSongs.set(0, SelectionManager.playingSongs.get(1));
                        SelectionManager.playingSongs.set(1, first);
                     }
                  }
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qr.am(" + ')');
      }
   }

   /**
    * Only names the task; all the state it works on lives in SelectionManager.
    */
   public SwapSongTask(BaseTask parent) {
      super(parent);
      this.taskName = "SwapSongTask";
   }

   /**
    * The && chain short-circuits left to right, so the checks run in the same order as in run, and
    * with one song get(1) is never reached.
    */
   @Override
   public boolean step() {
      if(SelectionManager.playingSongs.size() > 1 && SelectionManager.playingSongs.get(0) != null && ((ResourceCache)SelectionManager.playingSongs.get(0)).stream.isReady(-740164704) && SelectionManager.playingSongs.get(1) != null && ((ResourceCache)SelectionManager.playingSongs.get(1)).stream.isReady(-946120603)) {
         ResourceCache first = (ResourceCache)SelectionManager.playingSongs.get(0);
         SelectionManager.playingSongs.set(0, SelectionManager.playingSongs.get(1));
         SelectionManager.playingSongs.set(1, first);
      }

      return true;
   }

   /**
    * Same swap as step, with the same short-circuit order.
    */
   @Override
   public boolean tick() {
      if(SelectionManager.playingSongs.size() > 1 && SelectionManager.playingSongs.get(0) != null && ((ResourceCache)SelectionManager.playingSongs.get(0)).stream.isReady(-579661217) && SelectionManager.playingSongs.get(1) != null && ((ResourceCache)SelectionManager.playingSongs.get(1)).stream.isReady(-1949754112)) {
         ResourceCache first = (ResourceCache)SelectionManager.playingSongs.get(0);
         SelectionManager.playingSongs.set(0, SelectionManager.playingSongs.get(1));
         SelectionManager.playingSongs.set(1, first);
      }

      return true;
   }

   /**
    * Same swap as step.
    */
   @Override
   public boolean advance() {
      if(SelectionManager.playingSongs.size() > 1 && SelectionManager.playingSongs.get(0) != null && ((ResourceCache)SelectionManager.playingSongs.get(0)).stream.isReady(-924334517) && SelectionManager.playingSongs.get(1) != null && ((ResourceCache)SelectionManager.playingSongs.get(1)).stream.isReady(-626249098)) {
         ResourceCache first = (ResourceCache)SelectionManager.playingSongs.get(0);
         SelectionManager.playingSongs.set(0, SelectionManager.playingSongs.get(1));
         SelectionManager.playingSongs.set(1, first);
      }

      return true;
   }
}
