/*
 * Fades one song's volume up in equal steps. The constructor picks the song from
 * SelectionManager's queued or playing list and stores a step count. Each call of run, step, tick
 * or advance adds volume divided by step count to the song's fadeLevel, caps it at the volume,
 * passes the truncated level to the stream and returns false so the caller calls again. Once the
 * level reaches the volume, or the stream is not ready, the call clears the song's finished flag
 * and returns true. A missing song or stream also returns true, and an exception fails the task.
 * executeScriptOp is a separate static handler for widget position, size, hidden and pass-through
 * opcodes.
 */
package unnamed;

public class FadeInTask extends BaseTask {

   public static final int MAX_OPCODE = 68;
   /**
    * Stays null when the index is negative or past the end of the chosen list; every step method
    * then returns true at once.
    */
   ResourceCache target;
   /**
    * Kept multiplied by a constant and read back as stepCount * 790629697; a zero count makes a
    * step jump straight to the full volume.
    */
   int stepCount;


   @Override
   public boolean step() {
      if(target != null && target.stream != null) {
         // finished stays true across calls that are still fading, and is set false only on the
         // path that ends the fade.
         target.finished = true;

         try {
            // When the stream is not ready the fade ends here too, without raising the level.
            if(target.fadeLevel < -1010038427 * target.volume && target.stream.isReady(-1114930775)) {
               // Example: volume 100 and 4 steps give 25 per call, reaching 100 after four calls.
               // With 0 steps the increment is 0, which the next line replaces with the whole
               // volume.
               float increment = stepCount * 790629697 == 0?stepCount * 790629697:(float)(-1010038427 * target.volume) / (float)(stepCount * 790629697);
               target.fadeLevel += 0.0F == increment?-1010038427 * target.volume:increment;
               // Caps any overshoot: with 0 steps, a level of 30 and volume 100 would become 130,
               // and is set to exactly 100 here.
               if(target.fadeLevel > (float)(-1010038427 * target.volume)) {
                  target.fadeLevel = (float)(-1010038427 * target.volume);
               }

               // The int cast drops the fraction, so a level of 33.9 is passed to the stream as
               // 33.
               target.stream.setVolume((int)target.fadeLevel, -1332605546);
               // false means the fade is not done and the task must be called again.
               return false;
            }
         } catch (Exception e) {
            // Any exception from the stream fails the task with its message and ends it.
            this.fail(e.getMessage(), (byte) -38);
            return true;
         }

         target.finished = false;
         return true;
      } else {
         return true;
      }
   }

   // Raises the volume by one step per call until the target level is reached.
   @Override
   public boolean run(int guard) {
      // This is the same fade as step, with the guard value checked at each branch and
      // RuntimeExceptions wrapped with a location tag.
      try {
         if(this.target != null) {
            if(guard != 2012801823) {
               throw new IllegalStateException();
            }

            if(this.target.stream != null) {
               this.target.finished = true;

               try {
                  if(this.target.fadeLevel < -1010038427 * this.target.volume) {
                     if(guard != 2012801823) {
                        throw new IllegalStateException();
                     }

                     if(this.target.stream.isReady(-2097254992)) {
                        if(guard != 2012801823) {
                           throw new IllegalStateException();
                        }

                        float computed;
                        if(stepCount * 790629697 == 0) {
                           if(guard != 2012801823) {
                              throw new IllegalStateException();
                           }

                           // A zero step count gives a zero step size, which the next branch
                           // replaces with the whole volume.
                           computed = stepCount * 790629697;
                        } else {
                           computed = (float)(-1010038427 * this.target.volume) / (float)(stepCount * 790629697);
                        }

                        float stepSize = computed;
                        ResourceCache current = this.target;
                        float previous = current.fadeLevel;
                        float increment;
                        if(0.0F == stepSize) {
                           if(guard != 2012801823) {
                              throw new IllegalStateException();
                           }

                           increment = -1010038427 * this.target.volume;
                        } else {
                           increment = stepSize;
                        }

                        current.fadeLevel = previous + increment;
                        if(this.target.fadeLevel > (float)(-1010038427 * this.target.volume)) {
                           if(guard != 2012801823) {
                              throw new IllegalStateException();
                           }

                           this.target.fadeLevel = (float)(-1010038427 * this.target.volume);
                        }

                        this.target.stream.setVolume((int)this.target.fadeLevel, -896832724);
                        return false;
                     }
                  }
               } catch (Exception e) {
                  this.fail(e.getMessage(), (byte) -27);
                  return true;
               }

               // Reached when the level is already at the volume or the stream is not ready.
               this.target.finished = false;
               return true;
            }

            if(guard != 2012801823) {
               throw new IllegalStateException();
            }
         }

         // Also returned when target or its stream is null, so a task without a song finishes on
         // its first call.
         return true;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qt.am(" + ')');
      }
   }

   /**
    * A negative index returns early, leaving target null and stepCount zero.
    */
   public FadeInTask(BaseTask parent, int index, boolean fromQueue, int steps) {
      super(parent);
      this.target = null;
      this.stepCount = 0;
      this.taskName = "FadeInTask";
      if(index < 0) {
         return;
      }

      // fromQueue selects queuedSongs, otherwise playingSongs. An index past the end of the chosen
      // list leaves target null.
      if(fromQueue && index < SelectionManager.queuedSongs.size()) {
         this.target = (ResourceCache)SelectionManager.queuedSongs.get(index);
      } else if(!fromQueue && index < SelectionManager.playingSongs.size()) {
         this.target = (ResourceCache)SelectionManager.playingSongs.get(index);
      }

      // steps is stored multiplied by a constant and read back through stepCount * 790629697 in
      // every step method.
      this.stepCount = steps * 2086372033;
   }

   /**
    * Repeats the fade logic of step without guard checks.
    */
   @Override
   public boolean tick() {
      if(target != null && target.stream != null) {
         target.finished = true;

         try {
            if(target.fadeLevel < -1010038427 * target.volume && target.stream.isReady(-1021019785)) {
               float increment = stepCount * 790629697 == 0?stepCount * 790629697:(float)(-1010038427 * target.volume) / (float)(stepCount * 790629697);
               target.fadeLevel += 0.0F == increment?-1010038427 * target.volume:increment;
               if(target.fadeLevel > (float)(-1010038427 * target.volume)) {
                  target.fadeLevel = (float)(-1010038427 * target.volume);
               }

               target.stream.setVolume((int)target.fadeLevel, -840476751);
               return false;
            }
         } catch (Exception e) {
            this.fail(e.getMessage(), (byte) -60);
            return true;
         }

         target.finished = false;
         return true;
      } else {
         return true;
      }
   }

   /**
    * Repeats the fade logic of step as well.
    */
   @Override
   public boolean advance() {
      if(target != null && target.stream != null) {
         target.finished = true;

         try {
            if(target.fadeLevel < -1010038427 * target.volume && target.stream.isReady(-1655784663)) {
               float increment = stepCount * 790629697 == 0?stepCount * 790629697:(float)(-1010038427 * target.volume) / (float)(stepCount * 790629697);
               target.fadeLevel += 0.0F == increment?-1010038427 * target.volume:increment;
               if(target.fadeLevel > (float)(-1010038427 * target.volume)) {
                  target.fadeLevel = (float)(-1010038427 * target.volume);
               }

               target.stream.setVolume((int)target.fadeLevel, 325833694);
               return false;
            }
         } catch (Exception e) {
            this.fail(e.getMessage(), (byte) -96);
            return true;
         }

         target.finished = false;
         return true;
      } else {
         return true;
      }
   }

   // Opcodes of 2000 and above act on a widget whose id is popped from the stack.
   static int executeScriptOp(int opcode, ScriptContext context, boolean primary, int guard) {
      try {
         // Stays -1 unless the widget came from an id on the stack, and that gates the child
         // relayout below.
         int widgetId = -1;
         Widget2 widget;
         if(opcode >= 2000) {
            if(guard <= -1696727415) {
               throw new IllegalStateException();
            }

            // Maps 2000-range opcodes onto the 1000-range handlers, so 2003 is handled as 1003 on
            // the popped widget.
            opcode -= 1000;
            widgetId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
            widget = OfferKeys.interfaces.getWidget(widgetId, (byte) -18);
         } else {
            Widget2 source;
            // Below 2000, primary selects ActiveScriptHolder.active and otherwise
            // DefaultScriptHolder.defaultEvent.
            if(primary) {
               if(guard <= -1696727415) {
                  throw new IllegalStateException();
               }

               source = ActiveScriptHolder.active;
            } else {
               source = DefaultScriptHolder.defaultEvent;
            }

            widget = source;
         }

         if(1000 == opcode) {
            if(guard <= -1696727415) {
               throw new IllegalStateException();
            }

            // Moves the pointer down past four arguments, read in order at offsets 0 to 3: x, y, x
            // alignment and y alignment.
            ScriptStack2.pointer -= 1652096060;
            widget.rawX = 1735775223 * ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
            widget.rawY = -147293339 * ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
            widget.xAlignment = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 2] * -1252482361;
            widget.yAlignment = -459313351 * ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 3];
            // The widget is invalidated and the client revalidates it before any child layout.
            WidgetInvalidator.invalidate(widget, -1005464737);
            ClientHolder.instance.revalidateWidget(widget, (byte) 78);
            if(-1 != widgetId) {
               if(guard <= -1696727415) {
                  throw new IllegalStateException();
               }

               // Only a layer (type 0) whose id is known has its children laid out; widgetId >> 16
               // indexes the entries array that holds its group.
               if(0 == -688476977 * widget.type) {
                  ActorLinker.layoutChildren(OfferKeys.interfaces.entries[widgetId >> 16], widget, false, 1357030782);
               }
            }

            return 1;
         }

         if(opcode == 1001) {
            if(guard <= -1696727415) {
               throw new IllegalStateException();
            }

            ScriptStack2.pointer -= 1652096060;
            // Four arguments, popped as for 1000: width, height, width mode and height mode.
            widget.rawWidth = 1040874607 * ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
            widget.rawHeight = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer] * 2076976809;
            widget.widthMode = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 2] * 1361761003;
            widget.heightMode = ScriptStack.intStack[3 + ScriptStack2.pointer * 1549455343] * -1118319595;
            WidgetInvalidator.invalidate(widget, -459096046);
            ClientHolder.instance.revalidateWidget(widget, (byte) 104);
            if(-1 != widgetId && 0 == -688476977 * widget.type) {
               if(guard <= -1696727415) {
                  throw new IllegalStateException();
               }

               ActorLinker.layoutChildren(OfferKeys.interfaces.entries[widgetId >> 16], widget, false, 610525707);
            }

            return 1;
         }

         if(1003 == opcode) {
            boolean value;
            // Only a popped value of exactly 1 means hidden; any other value means shown.
            if(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
               if(guard <= -1696727415) {
                  throw new IllegalStateException();
               }

               value = true;
            } else {
               value = false;
            }

            boolean hidden = value;
            // The hidden-change callback and the invalidation run only when the state actually
            // changes, so passing the same value again does nothing more.
            if(hidden != widget.hidden) {
               if(guard <= -1696727415) {
                  throw new IllegalStateException();
               }

               widget.hidden = hidden;
               widget.onHiddenChanged(-1);
               WidgetInvalidator.invalidate(widget, 1526897450);
            }

            return 1;
         }

         if(opcode == 1005) {
            if(guard <= -1696727415) {
               throw new IllegalStateException();
            }

            ScriptEvent current = widget;
            boolean value;
            if(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
               if(guard <= -1696727415) {
                  throw new IllegalStateException();
               }

               value = true;
            } else {
               value = false;
            }

            // Set without invalidating the widget, unlike the position, size and hidden opcodes.
            current.noClickThrough = value;
            return 1;
         }

         if(opcode == 1006) {
            if(guard <= -1696727415) {
               throw new IllegalStateException();
            }

            ScriptEvent current = widget;
            boolean value;
            if(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
               if(guard <= -1696727415) {
                  throw new IllegalStateException();
               }

               value = true;
            } else {
               value = false;
            }

            current.noScrollThrough = value;
            return 1;
         }

         // 2 reports an opcode this handler does not know, while 1 means handled. For 2000-range
         // opcodes the widget id has already been popped by then.
         return 2;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qt.ar(" + ')');
      }
   }
}
