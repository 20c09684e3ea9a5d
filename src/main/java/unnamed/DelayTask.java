package unnamed;

/**
 * Delay task that reports finished once its tick counter reaches durationFrames.
 */
public class DelayTask extends BaseTask {

   int durationFrames;
   long elapsedTicks;
   public static final int SHIFT_BITS = 14;

   /**
    * Each call that is not yet finished advances elapsedTicks by one step and returns false. Once
    * finished, the counter stops advancing and every later call returns true.
    */
   @Override
   public boolean isDelayFinished() {
      if(3327618616147297289L * this.elapsedTicks < this.durationFrames * 535328311) {
         this.elapsedTicks += -4579528428406109639L;
         return false;
      }
      return true;
   }

   public DelayTask(BaseTask parent, int duration) {
      super(parent);
      this.durationFrames = duration * 1043275655;
      this.taskName = "DelayFadeTask";
   }

   /**
    * Sets the widget's width and height from the parent's. widthMode 0 copies rawWidth, mode 1
    * subtracts it from parentWidth, and mode 2 scales parentWidth by rawWidth as 14-bit fixed
    * point. For example, 100 * 8192 >> 14 gives 50, while a factor of 16384 leaves the width
    * unchanged. heightMode does the same for the height.
    */
   static void resizeWidget(ScriptEvent event, int parentWidth, int parentHeight, boolean notifyChange, int guard) {
      try {
         int oldWidth = event.width * -933572881;
         int oldHeight = 243026823 * event.height;
         if(event.widthMode * -1298643517 == 0) {
            if(guard >= -347357569) {
               throw new IllegalStateException();
            }

            event.width = 1953080929 * event.rawWidth;
         } else if(event.widthMode * -1298643517 == 1) {
            event.width = (parentWidth - -123837809 * event.rawWidth) * -1540349937;
         } else if(2 == -1298643517 * event.widthMode) {
            event.width = -1540349937 * (parentWidth * (event.rawWidth * -123837809) >> 14);
         }

         if(0 == event.heightMode * 542614333) {
            if(guard >= -347357569) {
               throw new IllegalStateException();
            }

            event.height = 355603935 * event.rawHeight;
         } else if(542614333 * event.heightMode == 1) {
            if(guard >= -347357569) {
               throw new IllegalStateException();
            }

            event.height = (parentHeight - event.rawHeight * -1546265191) * 231991;
         } else if(event.heightMode * 542614333 == 2) {
            if(guard >= -347357569) {
               return;
            }

            event.height = 231991 * (-1546265191 * event.rawHeight * parentHeight >> 14);
         }

         // Mode 4 derives the width from the new height in the aspectWidth:aspectHeight ratio, so it
         // must run after the height has been set.
         if(-1298643517 * event.widthMode == 4) {
            if(guard >= -347357569) {
               throw new IllegalStateException();
            }

            event.width = event.aspectWidth * 507694829 * (243026823 * event.height) / (event.aspectHeight * 1218173411) * -1540349937;
         }

         // Mode 4 for the height derives it from the width, which is final by this point.
         if(event.heightMode * 542614333 == 4) {
            if(guard >= -347357569) {
               throw new IllegalStateException();
            }

            event.height = 231991 * (-933572881 * event.width * (event.aspectHeight * 1218173411) / (507694829 * event.aspectWidth));
         }

         // Tag 1337 makes this event the client's viewport component (op 6203 reads its size).
         if(1337 == -1882858409 * event.specialType) {
            if(guard >= -347357569) {
               throw new IllegalStateException();
            }

            client.viewportWidget = event;
         }

         // For type 12 the new size is also pushed to the widget's text editor.
         if(-688476977 * event.type == 12) {
            if(guard >= -347357569) {
               throw new IllegalStateException();
            }

            event.getEditor(1036694221).setViewSize(-933572881 * event.width, 243026823 * event.height, -827732084);
         }

         // A callback is queued only when notifyChange is set, a callback exists and the size
         // actually changed. A call with an unchanged size queues nothing.
         if(notifyChange) {
            if(guard >= -347357569) {
               throw new IllegalStateException();
            }

            if(null != event.argsOp1427) {
               if(guard >= -347357569) {
                  throw new IllegalStateException();
               }

               if(oldWidth == -933572881 * event.width) {
                  if(guard >= -347357569) {
                     throw new IllegalStateException();
                  }

                  if(243026823 * event.height == oldHeight) {
                     return;
                  }

                  if(guard >= -347357569) {
                     return;
                  }
               }

               ActionRequest request = new ActionRequest();
               request.source = event;
               request.handler = event.argsOp1427;
               client.requestQueue.add(request);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.mm(" + ')');
      }
   }

   @Override
   public boolean isFadeFinished() {
      if(3327618616147297289L * this.elapsedTicks < this.durationFrames * 535328311) {
         this.elapsedTicks += -4579528428406109639L;
         return false;
      }
      return true;
   }

   @Override
   public boolean isFadeOutFinished() {
      if(3327618616147297289L * this.elapsedTicks < this.durationFrames * 535328311) {
         this.elapsedTicks += -4579528428406109639L;
         return false;
      }
      return true;
   }

   @Override
   public boolean advanceDelay(int guard) {
      boolean finished;
      try {
         if(3327618616147297289L * this.elapsedTicks < this.durationFrames * 535328311) {
            if(guard != 2012801823) {
               throw new IllegalStateException();
            }

            this.elapsedTicks += -4579528428406109639L;
            finished = false;
            return finished;
         } else {
            finished = true;
            return finished;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.am(" + ')');
      }
   }
}
