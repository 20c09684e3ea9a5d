/*
 * Holds a keyframed curve read from a PacketBuffer, turns it into a table of samples with one
 * value per integer index, and finds the keyframe whose span covers a given time. The readPoints
 * methods fill points as a chain linked through next. The rebuildSamples methods call
 * TextEffect.evaluateCurve for every index from first to last, keep one extra value beyond each
 * end, and then drop points. valueAt and sampleValue read that table, while findIndexAt and the
 * lookup methods search points and remember the hit in cursor, so lookups must run before the
 * table is built. The class also holds static client routines that change the game state, run
 * widget script opcodes and reorder the right-click menu, all working on shared client and
 * ScriptStack globals.
 */
package unnamed;

public class CurveTrack {
   // The cubic of the current segment, set by ChaosBezier.computeCoefficients.
   float constantCoefficient;
   float linearCoefficient;
   float quadraticCoefficient;
   float cubicCoefficient;
   /**
    * Set by the rebuildSamples methods from the first and last point. They are always read through
    * getFirstIndexChecked and getLastIndexChecked, which multiply them by fixed factors, so
    * compare only those results, never the raw fields.
    */
   int firstIndex;
   int lastIndex;
   /**
    * True when the flag byte read after the two curve-mode bytes is nonzero.
    */
   boolean looping;
   float endTime;
   /**
    * Keyframes in stream order, each linked to the following one through next. The rebuildSamples
    * methods set this to null, after which countPoints reports 0 and the lookups have nothing to
    * search.
    */
   Bounds[] points;
   /**
    * Index of the point found by the latest lookup. findIndexAt writes it as index times
    * -1324195623 and reads it back as cursor times 1042030441. It starts at 0, so the first lookup
    * tries point 0 on its fast path.
    */
   int cursor = 0;
   /**
    * One sample per integer index from the first index to the last, both included, so entry 0
    * belongs to the first index.
    */
   float[] values;
   /**
    * Curve values one step before the first index and one step after the last. valueAt returns
    * them for any index outside the table, however far out it is.
    */
   float beforeValue;
   float afterValue;
   /**
    * Starts true and is set to true again whenever a lookup moves cursor to a different point.
    * Nothing in this class ever clears it.
    */
   boolean indexDirty = true;
   /**
    * Read from the two bytes that follow the scale-mode byte in readPoints, through
    * CurveModes.forId.
    */
   CurveMode leftCurve;
   CurveMode rightCurve;
   float speed;
   float scale;
   float offset;
   float ease;
   float lowerBound;
   float upperBound;
   float initialValue;
   float step;
   float rangeStart;
   boolean closed;
   boolean modified;
   static final int BASE_OPCODE = 1003;
   static ByteBuffer2[] sharedModels;

   CurveTrack() {
   }

   /**
    * Reads a curve header and its points in a fixed wire order: an unsigned short count, a
    * scale-mode byte, a left curve byte, a right curve byte, a looping byte, then count points. It
    * returns count. dummy must be above 1020670166 whenever the looping byte is nonzero or count
    * is positive, or the method throws IllegalStateException, which the catch block wraps.
    */
   int readPoints(PacketBuffer buffer, int version, int dummy) {
      try {
         // An unsigned short, so a track holds between 0 and 65535 points.
         int count = buffer.readUnsignedShort(1110335750);
         int scaleModeId = buffer.readUnsignedByte(1588211801);
         // An id that matches no ScaleMode gives null, and the code then falls back to
         // ScaleMode.eight.
         ScaleMode scaleMode = (ScaleMode)GrandExchangeEventList.findByValue(ScaleMode.values(), scaleModeId, 272786121);
         if(scaleMode == null) {
            scaleMode = ScaleMode.eight;
         }

         this.leftCurve = CurveModes.forId(buffer.readUnsignedByte(1861361917), (byte)11);
         this.rightCurve = CurveModes.forId(buffer.readUnsignedByte(1739531822), (byte)106);
         if(buffer.readUnsignedByte(2036358500) != 0) {
            if(dummy <= 1020670166) {
               throw new IllegalStateException();
            }

            this.looping = true;
         } else {
            this.looping = false;
         }

         // The array is sized exactly to count. With count 0 it is empty and the loop does not
         // run. The rebuildSamples methods, however, need at least one point.
         this.points = new Bounds[count];
         Bounds previous = null;

         for(int i = 0; i < count; ++i) {
            if(dummy <= 1020670166) {
               throw new IllegalStateException();
            }

            Bounds point = new Bounds();
            // Each point reads its own fields from the same buffer using version, so the stream
            // must hold exactly count point records, one after another.
            point.readFull(buffer, version, -617971224);
            this.points[i] = point;
            // Links each point to its successor so that findIndexAt can check the next point's
            // start without indexing the array. The last point is never given a successor here.
            if(null != previous) {
               previous.next = point;
            }

            previous = point;
         }

         return count;
      } catch (RuntimeException e) {
         // Every catch block in this class passes the RuntimeException to
         // RenderOrderComparator.wrapError with a short tag string and throws whatever that
         // returns.
         throw RenderOrderComparator.wrapError(e, "fx.am(" + ')');
      }
   }

   /**
    * Returns the last index minus the first. For a track from 5 to 9 this gives 4, one less than
    * the number of entries in values.
    */
   int getSpan() {
      return this.getLastIndexChecked(37011230) - this.getFirstIndexChecked(697443569);
   }

   /**
    * Samples the curve at every integer index between the first and last point, then keeps only
    * that table. At least one point is required, and the last point's index must not be below the
    * first, or the array size turns negative. If dummy is 0 or less, the method returns after
    * setting the bounds and allocating values, leaving every entry at 0 and points in place.
    */
   void rebuildSamples(byte dummy) {
      try {
         this.firstIndex = this.points[0].flags * 4105877;
         this.lastIndex = this.points[this.countPoints(2052429363) - 1].flags * -563085085;
         // One slot per index, both ends included. First 5 and last 9 give 4 + 1 = 5 slots.
         this.values = new float[this.getSpanFor(1038677469) + 1];

         for(int index = this.getFirstIndexChecked(780354422); index <= this.getLastIndexChecked(37011230); ++index) {
            if(dummy <= 0) {
               return;
            }

            // TextEffect.evaluateCurve receives this track while points is still set. The index is
            // shifted by the first index, so index 7 on a 5..9 track lands in slot 2.
            this.values[index - this.getFirstIndexChecked(923765554)] = TextEffect.evaluateCurve(this, index, (byte)0);
         }

         // Points are dropped only after the loop, because the evaluations above run on this
         // track. From here on countPoints returns 0 and the lookup methods no longer see the
         // keyframes.
         this.points = null;
         // The values just outside each end are computed once here, after points has been cleared,
         // and valueAt returns them for out-of-range indices.
         this.beforeValue = TextEffect.evaluateCurve(this, this.getFirstIndexChecked(-785193143) - 1, (byte)0);
         this.afterValue = TextEffect.evaluateCurve(this, this.getLastIndexChecked(37011230) + 1, (byte)0);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.ap(" + ')');
      }
   }

   /**
    * Reads a sample from the table built by rebuildSamples, which must already have run. For a
    * track from 5 to 9, index 3 gives beforeValue, 10 gives afterValue, and 7 gives values[2].
    * Out-of-range indices require dummy below 923763620, or the method throws. The in-range path
    * ignores dummy.
    */
   public float valueAt(int index, int dummy) {
      try {
         if(index < this.getFirstIndexChecked(-1122486013)) {
            if(dummy >= 923763620) {
               throw new IllegalStateException();
            } else {
               return this.beforeValue;
            }
         } else if(index > this.getLastIndexChecked(37011230)) {
            if(dummy >= 923763620) {
               throw new IllegalStateException();
            } else {
               return this.afterValue;
            }
         } else {
            return this.values[index - this.getFirstIndexChecked(-372941358)];
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.af(" + ')');
      }
   }

   /**
    * Moves the client to a new game state. First it handles leaving the current state, then it
    * resets login screen state for the login-related targets, then it shows the title screen or
    * resets the session as the target requires. Finally it stores the target in client.gameState
    * and calls gameStateChanged. The checks on client.gameState run before it is overwritten, so
    * they test the state being left.
    */
   static void changeGameState(int state, byte dummy) {
      try {
         int titleMode;
         // Asking for the current state does nothing at all: no focus, socket or screen changes
         // happen.
         if(client.gameState * -2113245209 == state) {
            if(dummy == 2) {
               throw new IllegalStateException();
            }

            return;
         }

         // Leaving state 30 releases the focus held by client.focusTracker.
         if(30 == client.gameState * -2113245209) {
            if(dummy == 2) {
               throw new IllegalStateException();
            }

            client.focusTracker.releaseFocusChecked(-117962780);
         }

         // Leaving state 0 starts the shared StartupTask.
         if(0 == -2113245209 * client.gameState) {
            if(dummy == 2) {
               throw new IllegalStateException();
            }

            StartupTask.instance.start(823954529);
         }

         // states 20, 40, 45 and 50 reset the login screen
         enterLogin: {
            if(20 != state && state != 40) {
               if(dummy == 2) {
                  throw new IllegalStateException();
               }

               if(45 != state) {
                  if(dummy == 2) {
                     throw new IllegalStateException();
                  }

                  if(50 != state) {
                     break enterLogin;
                  }

                  if(dummy == 2) {
                     throw new IllegalStateException();
                  }
               }
            }

            // The shared reset for 20, 40, 45 and 50: the login stage goes back to 0, the camera
            // goes back to the origin, and ifManager is told the new state. Only targets 40, 45
            // and 50 also call ParamDefinition.applyMode(false).
            LoginScreen.setStage(0, (byte)-4);
            client.cameraX = 0;
            client.cameraY = 0;
            client.ifManager.setState(state, -1695662894);
            if(20 != state) {
               if(dummy == 2) {
                  throw new IllegalStateException();
               }

               ParamDefinition.applyMode(false, 2088500528);
            }
         }

         // Every target state other than 20 and 40 closes the saved login socket and clears the
         // reference, so a later user has to open it again.
         if(20 != state && state != 40) {
            if(dummy == 2) {
               throw new IllegalStateException();
            }

            if(AccountType.savedLoginSocket != null) {
               if(dummy == 2) {
                  throw new IllegalStateException();
               }

               AccountType.savedLoginSocket.close();
               AccountType.savedLoginSocket = null;
            }
         }

         // Leaving state 25 zeroes the loading step, count and offset and sets fixed limit and
         // timeout values.
         if(-2113245209 * client.gameState == 25) {
            client.loadingStep = 0;
            client.loadingCount = 0;
            client.loadingLimit = 836634579;
            client.loadingOffset = 0;
            client.loadingTimeout = 60940523;
         }

         // Targets 5 and 10 skip this whole block and go to the title-screen code at the end.
         // Every other target returns from inside it.
         if(state != 5) {
            if(dummy == 2) {
               throw new IllegalStateException();
            }

            if(state != 10) {
               if(state == 20) {
                  if(dummy == 2) {
                     return;
                  }

                  // Target 20 opens the title screen in mode 4 when it comes from state 11, and in
                  // mode 0 otherwise. When dummy is 2, both this branch and the state-50 branch
                  // return before storing the new state.
                  titleMode = 11 == -2113245209 * client.gameState? 4:0;
                  Alignment.showTitleScreen(ClientUtil.mediaArchive, RestQueryCallable.spriteArchive, false, titleMode, 734075679);
                  client.gameState = -110677033 * state;
                  client.gameStateChanged(-1);
                  return;
               }

               // Target 11 always opens the title screen in mode 4, with the third argument false.
               if(11 == state) {
                  if(dummy == 2) {
                     throw new IllegalStateException();
                  }

                  Alignment.showTitleScreen(ClientUtil.mediaArchive, RestQueryCallable.spriteArchive, false, 4, 734075679);
                  client.gameState = state * -110677033;
                  client.gameStateChanged(-1);
                  return;
               }

               if(state == 50) {
                  if(dummy == 2) {
                     return;
                  }

                  // Target 50 first sets a three-part login message, with the middle part
                  // reporting the date-of-birth update, then opens the title screen in mode 7.
                  ValueChild.setLoginMessage("", "Updating date of birth...", "", 1821606705);
                  Alignment.showTitleScreen(ClientUtil.mediaArchive, RestQueryCallable.spriteArchive, false, 7, 734075679);
                  client.gameState = state * -110677033;
                  client.gameStateChanged(-1);
                  return;
               }

               // Every remaining target resets the session through SessionReset.reset and shows no
               // title screen.
               SessionReset.reset((byte) -36);
               client.gameState = state * -110677033;
               client.gameStateChanged(-1);
               return;
            }

            if(dummy == 2) {
               throw new IllegalStateException();
            }
         }

         // Only targets 5 and 10 reach this point. They use mode 0 when hasEnoughSpace reports
         // true and mode 12 otherwise. This is the only call to showTitleScreen whose third
         // argument is true.
         if(OfferPriceComparator.hasEnoughSpace(1307281199)) {
            if(dummy == 2) {
               throw new IllegalStateException();
            }

            titleMode = 0;
         } else {
            titleMode = 12;
         }

         int screenMode = titleMode;
         Alignment.showTitleScreen(ClientUtil.mediaArchive, RestQueryCallable.spriteArchive, true, screenMode, 734075679);
         // Every path that completes stores the target state and then calls gameStateChanged, in
         // that order.
         client.gameState = state * -110677033;
         client.gameStateChanged(-1);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.hp(" + ')');
      }
   }

   /**
    * Reports how many points the track holds, and 0 once points has been cleared by a rebuild. On
    * that null path dummy must equal 2052429363, or the method throws.
    */
   int countPoints(int dummy) {
      try {
         if(null == this.points) {
            if(dummy != 2052429363) {
               throw new IllegalStateException();
            }

            return 0;
         } else {
            return this.points.length;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.ae(" + ')');
      }
   }

   /**
    * Same result as getSpan, but any runtime failure is wrapped with its own tag.
    */
   int getSpanFor(int dummy) {
      try {
         return this.getLastIndexChecked(37011230) - this.getFirstIndexChecked(-1713893190);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.ar(" + ')');
      }
   }

   /**
    * Returns the index of the point whose span holds time, meaning its start is at or before time
    * and the next point's start is after it, or -1 when time lies outside the first and last
    * index. The result is also kept in cursor, so repeated lookups in the same span skip the
    * search. dummy must be nonzero, or the method throws. points must still be present.
    */
   int findIndexAt(float time, byte dummy) {
      try {
         if(this.cursor * 1042030441 >= 0) {
            if(dummy == 0) {
               throw new IllegalStateException();
            }

            // The fast path accepts the cached point when it starts at or before time and either
            // is the last point or its successor starts after time.
            if(this.points[1042030441 * this.cursor].flags * -1051106761 <= time) {
               if(null == this.points[1042030441 * this.cursor].next) {
                  return 1042030441 * this.cursor;
               }

               if(dummy == 0) {
                  throw new IllegalStateException();
               }

               if(this.points[this.cursor * 1042030441].next.flags * -1051106761 > time) {
                  if(dummy == 0) {
                     throw new IllegalStateException();
                  }

                  return 1042030441 * this.cursor;
               }
            }
         }

         // A time below the first index or above the last one skips the search and gives -1
         // without touching cursor.
         if(!(time < (float)this.getFirstIndexChecked(-948812646))) {
            if(dummy == 0) {
               throw new IllegalStateException();
            }

            if(!(time > (float)this.getLastIndexChecked(37011230))) {
               int count = this.countPoints(2052429363);
               // The search starts from the cached cursor, so if it ends without a match the
               // cursor is left as it was.
               int index = 1042030441 * this.cursor;
               // binary search for the point whose span contains the time
               search: {
                  if(count > 0) {
                     if(dummy == 0) {
                        throw new IllegalStateException();
                     }

                     // Binary search over the point starts. With starts 0, 10, 20 and 30 and time
                     // 15: low 0, high 3, mid 1; 15 is not below 10, is above 10 and is below 20,
                     // so the result is 1. With time 20: mid 1 moves low to 2, then mid 2 matches
                     // exactly and the result is 2.
                     int low = 0;
                     int high = count - 1;

                     do {
                        int mid = high + low >> 1;
                        if(time < (float)(-1051106761 * this.points[mid].flags)) {
                           if(dummy == 0) {
                              throw new IllegalStateException();
                           }

                           // When time is below the start of mid but above the start of mid - 1,
                           // the span of mid - 1 holds it. Otherwise the search continues in the
                           // lower half.
                           if(time > (float)(-1051106761 * this.points[mid - 1].flags)) {
                              if(dummy == 0) {
                                 throw new IllegalStateException();
                              }

                              index = mid - 1;
                              break search;
                           }

                           high = mid - 1;
                        } else {
                           // A time equal to a point's start selects that point.
                           if(!(time > (float)(-1051106761 * this.points[mid].flags))) {
                              index = mid;
                              break search;
                           }

                           if(dummy == 0) {
                              throw new IllegalStateException();
                           }

                           // A time strictly between the start of mid and the start of mid + 1
                           // selects mid. Otherwise the search continues in the upper half.
                           if(time < (float)(this.points[mid + 1].flags * -1051106761)) {
                              if(dummy == 0) {
                                 throw new IllegalStateException();
                              }

                              index = mid;
                              break search;
                           }

                           low = mid + 1;
                        }
                     } while(low <= high);

                     if(dummy == 0) {
                        throw new IllegalStateException();
                     }
                  }
               }

               // cursor and indexDirty change only when the result differs from the cached point.
               if(index != this.cursor * 1042030441) {
                  this.cursor = index * -1324195623;
                  this.indexDirty = true;
               }

               return 1042030441 * this.cursor;
            }

            if(dummy == 0) {
               throw new IllegalStateException();
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.ag(" + ')');
      }
   }

   /**
    * Maps the result of findIndexAt to its Bounds, or to null when time is out of range or the
    * index is beyond the array. dummy must be negative whenever findIndexAt returns 0 or more, or
    * the method throws.
    */
   Bounds pointAtChecked(float time, byte dummy) {
      try {
         int index = this.findIndexAt(time, (byte) - 11);
         if(index >= 0) {
            if(dummy >= 0) {
               throw new IllegalStateException();
            }

            if(index < this.points.length) {
               if(dummy >= 0) {
                  throw new IllegalStateException();
               } else {
                  return this.points[index];
               }
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.ao(" + ')');
      }
   }

   // returns 1 when the opcode was handled and 2 otherwise
   static int executeWidgetOp(int opcode, ScriptContext context, boolean active, int dummy) {
      try {
         // Stays -1 unless the widget is taken from the stack. Opcode 1120 checks it before
         // relinking children.
         int widgetId = -1;
         ScriptEvent widget;
         // opcodes from 2000 up take the widget id from the stack
         if(opcode >= 2000) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            }

            // Subtracting 1000 lets one branch serve both forms: 2105 acts like 1105, but on the
            // widget whose id was popped, which is looked up through OfferKeys.interfaces.
            opcode -= 1000;
            widgetId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
            widget = OfferKeys.interfaces.lookup(widgetId, (byte)104);
         } else {
            ScriptEvent selected;
            if(active) {
               if(dummy <= -597795) {
                  throw new IllegalStateException();
               }

               // Below 2000, active selects ActiveScriptHolder.active and false selects
               // DefaultScriptHolder.defaultEvent.
               selected = ActiveScriptHolder.active;
            } else {
               selected = DefaultScriptHolder.defaultEvent;
            }

            widget = selected;
         }

         // Sets the scroll position from two ints, x then y, popped together.
         if(1100 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            }

            ScriptStack2.pointer -= 826048030;
            int x = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
            final int y = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
            // Type 12 widgets pass the position to their TextEditor and refresh only when
            // setScroll reports a change. A type 12 widget without an editor is left as it is.
            if(12 == widget.type * -688476977) {
               if(dummy <= -597795) {
                  throw new IllegalStateException();
               }

               TextEditor editor = widget.getEditor(1036694221);
               if(editor != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  if(editor.setScroll(x, y, 2040478791)) {
                     if(dummy <= -597795) {
                        throw new IllegalStateException();
                     }

                     ActorRefresher.refresh(widget, 1500767922);
                  }
               }
            } else {
               widget.scrollX = -872290831 * x;
               // The value is clamped to the scrollable range, with the upper limit applied first
               // and then 0. With scrollWidth 300 and width 100, x 250 becomes 200 and x -5
               // becomes 0. If scrollWidth is smaller than width, the result is 0.
               if(553937681 * widget.scrollX > -1183616913 * widget.scrollWidth - widget.width * -933572881) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  widget.scrollX = widget.scrollWidth * -1112595585 - widget.width * 461871615;
               }

               if(widget.scrollX * 553937681 < 0) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  widget.scrollX = 0;
               }

               // The same clamp is applied vertically, using scrollHeight and height.
               widget.scrollY = y * 171020995;
               if(widget.scrollY * 2087071211 > 189697433 * widget.scrollHeight - 243026823 * widget.height) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  widget.scrollY = 2111839627 * widget.scrollHeight - -1500019243 * widget.height;
               }

               if(widget.scrollY * 2087071211 < 0) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  widget.scrollY = 0;
               }

               ActorRefresher.refresh(widget, 670874665);
            }

            return 1;
         } else if(1101 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // Single-value opcodes pop one int, store it in a widget field and refresh the
               // widget. The boolean ones treat only 1 as true, so 2 gives false.
               widget.color = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * 1150176693;
               ActorRefresher.refresh(widget, 1109884602);
               return 1;
            }
         } else if(1102 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.hidden = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               ActorRefresher.refresh(widget, -563702186);
               return 1;
            }
         } else if(1103 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.transparency = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * 1695378049;
               ActorRefresher.refresh(widget, 1366911317);
               return 1;
            }
         } else if(opcode == 1104) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.lineStyle = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * 1609624203;
               ActorRefresher.refresh(widget, 1052395037);
               return 1;
            }
         } else if(opcode == 1105) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.borderColor = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * -580783629;
               ActorRefresher.refresh(widget, -1082512031);
               return 1;
            }
         } else if(opcode == 1106) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.tileOpacity = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * 758691173;
               ActorRefresher.refresh(widget, -1188338588);
               return 1;
            }
         } else if(opcode == 1107) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.flipped = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               ActorRefresher.refresh(widget, -829508993);
               return 1;
            }
         } else if(1108 == opcode) {
            // Opcode 1108 always sets modelType to the same fixed value and takes only the model
            // index from the stack.
            widget.modelType = -376839209;
            widget.modelIndex = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * -767231249;
            ActorRefresher.refresh(widget, 2007973644);
            return 1;
         } else if(1109 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // Six ints are popped together and read in order as yaw offset, spacing, rotation,
               // offsetY, offsetZ and scale.
               ScriptStack2.pointer -= -1816823206;
               widget.yawOffset = 763277121 * ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
               widget.spacing = -437948985 * ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
               widget.rotation = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 2] * -1078893641;
               widget.offsetY = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 3] * 7344261;
               widget.offsetZ = -1043231749 * ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 4];
               widget.scale = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 5] * -199781189;
               ActorRefresher.refresh(widget, 1772489547);
               return 1;
            }
         } else if(1110 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               int model = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
               // Resending the current animation is a no-op, so a running frame sequence is only
               // restarted when the animation really changes.
               if(widget.seqB * -2033889893 != model) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  widget.seqB = model * -1633922925;
                  widget.frameTick = 0;
                  widget.frameStep = 0;
                  ActorRefresher.refresh(widget, 2002823456);
               }

               return 1;
            }
         } else if(1111 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.locked = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               ActorRefresher.refresh(widget, 502844476);
               return 1;
            }
         } else if(1112 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // Text comes from the string stack, which has its own pointer in
               // ObjectHelper.lastIndex, separate from the int stack.
               String text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
               if(widget.type * -688476977 == 12) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  TextEditor editor = widget.getEditor(1036694221);
                  if(null != editor) {
                     if(dummy <= -597795) {
                        throw new IllegalStateException();
                     }

                     // An editable editor takes the text at once. Otherwise the component keeps
                     // it as its text, and the widget is refreshed either way.
                     if(editor.isPending(-506435030)) {
                        if(dummy <= -597795) {
                           throw new IllegalStateException();
                        }

                        editor.replaceText(text, (byte)70);
                     } else {
                        widget.text = text;
                     }
                  } else {
                     widget.text = text;
                  }

                  ActorRefresher.refresh(widget, -1249764526);
               } else if(!text.equals(widget.text)) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  widget.text = text;
                  ActorRefresher.refresh(widget, 1877833386);
               }

               return 1;
            }
         } else if(1113 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // Changing the input type also resets the pending state of a type 12 widget's
               // editor, and the widget is refreshed in every case.
               widget.inputType = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * -99258395;
               if(12 == widget.type * -688476977) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  TextEditor editor = widget.getEditor(1036694221);
                  if(null != editor) {
                     if(dummy <= -597795) {
                        throw new IllegalStateException();
                     }

                     editor.resetPending(-1347183701);
                  }
               }

               ActorRefresher.refresh(widget, -730153493);
               return 1;
            }
         } else if(opcode == 1114) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // Three ints are popped. Type 12 widgets pass the first two to the editor's
               // isValidPos and the third to setLineSpacing. Other types store them as
               // shadowDepth, outlineWidth and extraFlags. A type 12 widget without an editor
               // drops the values but is still refreshed.
               ScriptStack2.pointer -= -908411603;
               if(12 == widget.type * -688476977) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  TextEditor editor = widget.getEditor(1036694221);
                  if(null != editor) {
                     if(dummy <= -597795) {
                        throw new IllegalStateException();
                     }

                     editor.isValidPos(ScriptStack.intStack[ScriptStack2.pointer * 1549455343], ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer], -677251205);
                     editor.setLineSpacing(ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer], -395216684);
                  }
               } else {
                  widget.shadowDepth = ScriptStack.intStack[ScriptStack2.pointer * 1549455343] * 930569105;
                  widget.outlineWidth = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1] * -1995333295;
                  widget.extraFlags = -1143345631 * ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer];
               }

               ActorRefresher.refresh(widget, 857574509);
               return 1;
            }
         } else if(opcode == 1115) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.clipped = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               ActorRefresher.refresh(widget, 72319520);
               return 1;
            }
         } else if(1116 == opcode) {
            // Opcodes 1116, 1117, 1123 and 1108 have no dummy check and always complete.
            widget.itemAmountLow = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * -638778073;
            ActorRefresher.refresh(widget, 1981413732);
            return 1;
         } else if(opcode == 1117) {
            widget.itemAmount = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * -2102714243;
            ActorRefresher.refresh(widget, -1001669850);
            return 1;
         } else if(opcode == 1118) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.shadowed = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               ActorRefresher.refresh(widget, 1236615890);
               return 1;
            }
         } else if(opcode == 1119) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.wrapText = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               ActorRefresher.refresh(widget, 1721433038);
               return 1;
            }
         } else if(1120 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= 826048030;
               widget.scrollWidth = 2119429775 * ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
               widget.scrollHeight = -1629456727 * ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
               ActorRefresher.refresh(widget, 938128601);
               // Only a widget reached through an explicit id, and only one of type 0, is relinked
               // after its scroll size changes. The upper 16 bits of the id select the entry in
               // OfferKeys.interfaces.entries.
               if(-1 != widgetId) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  if(0 == widget.type * -688476977) {
                     if(dummy <= -597795) {
                        throw new IllegalStateException();
                     }

                     // widgetId >> 16 picks the interface entry. An id of 0x00050003, for example,
                     // selects entries[5].
                     ActorLinker.layoutChildren(OfferKeys.interfaces.entries[widgetId >> 16], widget, false, 1868742319);
                  }
               }

               return 1;
            }
         } else if(opcode == 1121) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // Sends the widget's id and child index through SceneTileFlags.sendResumePause and
               // records the widget in client.resumedWidget.
               SceneTileFlags.sendResumePause(widget.id * -581424645, 682881247 * widget.childIndex, -981596243);
               client.resumedWidget = widget;
               ActorRefresher.refresh(widget, -1073946275);
               return 1;
            }
         } else if(opcode == 1122) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.spriteId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * 1560902389;
               ActorRefresher.refresh(widget, 502989118);
               return 1;
            }
         } else if(opcode == 1123) {
            widget.secondaryColor = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * 1867124081;
            ActorRefresher.refresh(widget, -215110242);
            return 1;
         } else if(1124 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               widget.transparencyBottom = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] * 86404199;
               ActorRefresher.refresh(widget, 1728315148);
               return 1;
            }
         } else if(1125 == opcode) {
            int refId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
            // An id that matches no value from SortUtil leaves fillMode unchanged and skips the
            // refresh, but the opcode still counts as handled.
            NodeRef ref = (NodeRef)GrandExchangeEventList.findByValue(SortUtil.values((byte)58), refId, 272786121);
            if(ref != null) {
               if(dummy <= -597795) {
                  throw new IllegalStateException();
               }

               widget.fillMode = (SortToken) ref;
               ActorRefresher.refresh(widget, -80458178);
            }

            return 1;
         } else if(opcode == 1126) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               boolean visible = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               visible = visible;
               // Opcodes 1126 and 1127 store their flag without refreshing the widget.
               widget.visibleFlag = visible;
               return 1;
            }
         } else if(opcode == 1127) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               boolean enabled = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               enabled = enabled;
               widget.enabled = enabled;
               return 1;
            }
         } else if(opcode == 1129) {
            widget.stringValue = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
            ActorRefresher.refresh(widget, 1389638112);
            return 1;
         } else if(opcode == 1130) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // Passes the popped string with an empty second string, the current PlayerState and
               // the session seed.
               widget.setText(ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], "", PlayerState.current, SceneTileFlags.getSessionSeed(325169216));
               return 1;
            }
         } else if(1131 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= 826048030;
               // Two ints are popped and passed to setPosition as the first and second coordinate.
               widget.setPosition(ScriptStack.intStack[ScriptStack2.pointer * 1549455343], ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343], (byte)28);
               return 1;
            }
         } else if(1132 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // Pops a string from the string stack and an int from the int stack. The two stacks
               // move independently, so the order of the pops between them does not matter.
               widget.setSize(ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], (byte) -60);
               return 1;
            }
         } else if(opcode == 1133) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // The int is popped whether or not the widget has a Vector3, which keeps the stack
               // balanced when the value is not used. Opcodes 1134 and 1136 follow the same
               // pattern for x and y.
               ScriptStack2.pointer -= -1734459633;
               Vector3 vector = widget.getVector3(482326459);
               if(vector != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  vector.z = ScriptStack.intStack[1549455343 * ScriptStack2.pointer] * -1629744539;
                  ActorRefresher.refresh(widget, 837662582);
               }

               return 1;
            }
         } else if(1134 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= -1734459633;
               Vector3 vector = widget.getVector3(602608933);
               if(vector != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  vector.x = ScriptStack.intStack[ScriptStack2.pointer * 1549455343] * -494291097;
                  ActorRefresher.refresh(widget, 371784429);
               }

               return 1;
            }
         } else if(opcode == 1135) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // The string is popped even when there is no editor to take it.
               ObjectHelper.lastIndex -= 450811833;
               if(widget.getEditor(1036694221) != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  widget.pendingLabel = ScriptStack.stringStack[-1696727415 * ObjectHelper.lastIndex];
               }

               return 1;
            }
         } else if(opcode == 1136) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= -1734459633;
               Vector3 vector = widget.getVector3(-954321860);
               if(vector != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  vector.y = 834732271 * ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
                  ActorRefresher.refresh(widget, 1827385259);
               }

               return 1;
            }
         } else if(1137 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= -1734459633;
               TextEditor editor = widget.getEditor(1036694221);
               if(editor != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  // The widget is refreshed only when the editor reports that the edit changed
                  // something. 1138 and 1139 follow the same rule.
                  if(editor.applyEdit(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], -1199776693)) {
                     if(dummy <= -597795) {
                        throw new IllegalStateException();
                     }

                     ActorRefresher.refresh(widget, 798202765);
                  }
               }

               return 1;
            }
         } else if(opcode == 1138) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= -1734459633;
               TextEditor editor = widget.getEditor(1036694221);
               if(null != editor && editor.deleteRange(ScriptStack.intStack[ScriptStack2.pointer * 1549455343], -923313975)) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  ActorRefresher.refresh(widget, -260957799);
               }

               return 1;
            }
         } else if(opcode == 1139) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= -1734459633;
               TextEditor editor = widget.getEditor(1036694221);
               if(editor != null && editor.insertAt(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], 2138901136)) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  ActorRefresher.refresh(widget, 2039401492);
               }

               return 1;
            }
         } else if(1140 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               boolean selecting = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               selecting = selecting;
               // Focus is released before anything else, even if the widget has no editor. It is
               // bound to this widget again only when setSelecting reports a change and the popped
               // flag is 1.
               client.focusTracker.releaseFocusChecked(-1370492706);
               TextEditor editor = widget.getEditor(1036694221);
               if(editor != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  if(editor.setSelecting(selecting, 1445881275)) {
                     if(selecting) {
                        if(dummy <= -597795) {
                           throw new IllegalStateException();
                        }

                        client.focusTracker.bindFocus(widget, (byte)1);
                     }

                     ActorRefresher.refresh(widget, 1597403522);
                  }
               }

               return 1;
            }
         } else if(opcode == 1141) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               boolean enabled = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
               // Disabling releases focus only when this widget is the one holding it, so focus
               // held elsewhere is left alone.
               if(!enabled) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  if(client.focusTracker.getFocusChecked(-1734459633) == widget) {
                     client.focusTracker.releaseFocusChecked(-433336517);
                     ActorRefresher.refresh(widget, 1789427304);
                  }
               }

               TextEditor editor = widget.getEditor(1036694221);
               if(editor != null) {
                  // The editor receives the flag whether or not focus changed.
                  editor.setEnabled(enabled, (byte)90);
               }

               return 1;
            }
         } else if(1142 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= 826048030;
               TextEditor editor = widget.getEditor(1036694221);
               if(null != editor) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  if(editor.setSelection(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer], 345413409)) {
                     if(dummy <= -597795) {
                        throw new IllegalStateException();
                     }

                     ActorRefresher.refresh(widget, -876148545);
                  }
               }

               return 1;
            }
         } else if(1143 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= -1734459633;
               TextEditor editor = widget.getEditor(1036694221);
               if(null != editor) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  // Both arguments come from the same popped int, so start and end of the
                  // selection are set to the same position.
                  if(editor.setSelection(ScriptStack.intStack[ScriptStack2.pointer * 1549455343], ScriptStack.intStack[1549455343 * ScriptStack2.pointer], 755776386)) {
                     if(dummy <= -597795) {
                        throw new IllegalStateException();
                     }

                     ActorRefresher.refresh(widget, 1821197234);
                  }
               }

               return 1;
            }
         } else if(opcode == 1144) {
            // Opcodes 1144 and 1146 pop their int even when the widget has no editor. With an
            // editor, 1144 also refreshes the widget.
            ScriptStack2.pointer -= -1734459633;
            TextEditor editor = widget.getEditor(1036694221);
            if(editor != null) {
               if(dummy <= -597795) {
                  throw new IllegalStateException();
               } else {
                  editor.setMaxLength(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], (byte)84);
                  ActorRefresher.refresh(widget, -1204247250);
                  return 1;
               }
            } else {
               return 1;
            }
         } else if(opcode == 1145) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= -1734459633;
               TextEditor editor = widget.getEditor(1036694221);
               if(editor != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  editor.setScrollPos(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], (byte) 126);
               }

               return 1;
            }
         } else if(opcode == 1146) {
            ScriptStack2.pointer -= -1734459633;
            TextEditor editor = widget.getEditor(1036694221);
            if(null != editor) {
               if(dummy <= -597795) {
                  throw new IllegalStateException();
               }

               editor.replaceFilteredAt(ScriptStack.intStack[ScriptStack2.pointer * 1549455343], (byte)0);
            }

            return 1;
         } else if(opcode == 1147) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= -1734459633;
               TextEditor editor = widget.getEditor(1036694221);
               if(editor != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  editor.clearRange(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], 1805115412);
                  ActorRefresher.refresh(widget, 1342813398);
               }

               return 1;
            }
         } else if(1148 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= 826048030;
               EventDispatcher dispatcher = widget.getDispatcher(-659193647);
               if(null != dispatcher) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  // Pops two ints and hands them to the widget's EventDispatcher. Opcode 1149 does
                  // the same but casts the first int to char. Without a dispatcher the values are
                  // dropped.
                  dispatcher.dispatchKey(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1], (byte)83);
               }

               return 1;
            }
         } else if(1149 == opcode) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               ScriptStack2.pointer -= 826048030;
               EventDispatcher dispatcher = widget.getDispatcher(-659193647);
               if(dispatcher != null) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  dispatcher.dispatchChar((char)ScriptStack.intStack[ScriptStack2.pointer * 1549455343], ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343], (byte) - 120);
               }

               return 1;
            }
         } else if(opcode == 1150) {
            widget.setStringField(ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], PlayerState.current, 455902971);
            return 1;
         } else if(opcode == 1151) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else {
               // Three strings are popped together and read in order as url, caption and extra.
               ObjectHelper.lastIndex -= 1352435499;
               String url = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415];
               String caption = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415 + 1];
               String extra = ScriptStack.stringStack[2 + -1696727415 * ObjectHelper.lastIndex];
               // A user id or hash of -1, or an empty device id, means that value is absent, and
               // the matching placeholder is left in the url.
               final long userId = SceneTileFlags.getSessionSeed(325169216);
               long userHash = SoundSystemHolder.getUserHash((byte) - 4);
               String deviceId = SpriteDecoder.getInstance(-293345618).getDeviceId(SpriteDecoder.getInstance(1059952250).deviceIndex * -237812389, -412168738);
               if(-1L != userId) {
                  // A url of "a?u=%userid%" with user id 42 becomes "a?u=42". Every occurrence of
                  // the placeholder is replaced.
                  url = url.replaceAll("%userid%", Long.toString(userId));
               }

               if(userHash != -1L) {
                  if(dummy <= -597795) {
                     throw new IllegalStateException();
                  }

                  url = url.replaceAll("%userhash%", Long.toString(userHash));
               }

               if(!deviceId.isEmpty()) {
                  url = url.replaceAll("%deviceid%", deviceId);
               }

               // setLinks receives the device id and the hash text as they were read, so the hash
               // is passed as "-1" when it is absent.
               widget.setLinks(url, caption, extra, deviceId, Long.toString(userHash), PlayerState.current, 1917494373);
               return 1;
            }
         } else if(opcode == 1152) {
            if(dummy <= -597795) {
               throw new IllegalStateException();
            } else if(11 == widget.type * -688476977) {
               // Only type 11 widgets are checked. The kit flag for the child's attribute is
               // written to the int stack as 1 or 0. Other types print a message, write nothing
               // and still return 1.
               boolean flagged = KitDefinition.getKitCategory((byte)1).getKitFlagged(widget.getChild(-2095242654).getAttribute((short) -11367), 933249240);
               ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = flagged?1:0;
               return 1;
            } else {
               System.out.println("Attempting to call function on a non-CRMView object.");
               return 1;
            }
         } else {
            // Any opcode without a branch, including 1128 and anything outside 1100 to 1152,
            // returns 2 so the caller can try another handler.
            return 2;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.ag(" + ')');
      }
   }

   /**
    * Returns the same value as getLastIndexChecked, without the wrapping catch.
    */
   int getPointTotal2() {
      return 939425181 * this.lastIndex;
   }

   /**
    * Reads the same wire format as readPoints and returns the count, but has no dummy parameter
    * and never throws IllegalStateException.
    */
   int readPointsFlagged(PacketBuffer buffer, int version) {
      int count = buffer.readUnsignedShort(-951191548);
      int scaleModeId = buffer.readUnsignedByte(1814708899);
      ScaleMode scaleMode = (ScaleMode)GrandExchangeEventList.findByValue(ScaleMode.values(), scaleModeId, 272786121);
      if(scaleMode == null) {
         scaleMode = ScaleMode.eight;
      }

      this.leftCurve = CurveModes.forId(buffer.readUnsignedByte(1747178294), (byte)94);
      this.rightCurve = CurveModes.forId(buffer.readUnsignedByte(2127918279), (byte)13);
      this.looping = buffer.readUnsignedByte(1688325228) != 0;
      this.points = new Bounds[count];
      Bounds previous = null;

      for(int i = 0; i < count; ++i) {
         Bounds point = new Bounds();
         point.readFull(buffer, version, -617971224);
         this.points[i] = point;
         if(null != previous) {
            previous.next = point;
         }

         previous = point;
      }

      return count;
   }

   /**
    * Builds the sample table in the same way as rebuildSamples and then drops points, with no
    * dummy parameter and no early return.
    */
   void rebuildSamplesNoCheck() {
      this.firstIndex = this.points[0].flags * 1669602201;
      this.lastIndex = this.points[this.countPoints(2052429363) - 1].flags * -563085085;
      this.values = new float[this.getSpanFor(1789847419) + 1];

      for(int index = this.getFirstIndexChecked(-1649236560); index <= this.getLastIndexChecked(37011230); ++index) {
         this.values[index - this.getFirstIndexChecked(-607805915)] = TextEffect.evaluateCurve(this, index, (byte)0);
      }

      this.points = null;
      this.beforeValue = TextEffect.evaluateCurve(this, this.getFirstIndexChecked(-659539625) - 1, (byte)0);
      this.afterValue = TextEffect.evaluateCurve(this, this.getLastIndexChecked(37011230) + 1, (byte)0);
   }

   /**
    * Follows rebuildSamples step for step without the dummy check, so the table is always filled.
    */
   void rebuildSamplesAlt() {
      this.firstIndex = this.points[0].flags * 4105877;
      this.lastIndex = this.points[this.countPoints(2052429363) - 1].flags * -563085085;
      this.values = new float[this.getSpanFor(101993026) + 1];

      for(int index = this.getFirstIndexChecked(-1394861977); index <= this.getLastIndexChecked(37011230); ++index) {
         this.values[index - this.getFirstIndexChecked(-1992600648)] = TextEffect.evaluateCurve(this, index, (byte)0);
      }

      this.points = null;
      this.beforeValue = TextEffect.evaluateCurve(this, this.getFirstIndexChecked(200356128) - 1, (byte)0);
      this.afterValue = TextEffect.evaluateCurve(this, this.getLastIndexChecked(37011230) + 1, (byte)0);
   }

   /**
    * Returns the same results as valueAt, including beforeValue and afterValue outside the range,
    * with no dummy checks and no wrapping.
    */
   public float sampleValue(int index) {
      if(index < this.getFirstIndexChecked(-953912204)) {
         return this.beforeValue;
      } else if(index > this.getLastIndexChecked(37011230)) {
         return this.afterValue;
      } else {
         return this.values[index - this.getFirstIndexChecked(-2018410232)];
      }
   }

   /**
    * Follows the same three-way choice as sampleValue. Indices inside the range still need values
    * from a completed rebuild.
    */
   public float sampleValueSafe(int index) {
      if(index < this.getFirstIndexChecked(814934162)) {
         return this.beforeValue;
      } else if(index > this.getLastIndexChecked(37011230)) {
         return this.afterValue;
      } else {
         return this.values[index - this.getFirstIndexChecked(417893066)];
      }
   }

   /**
    * Gives the same value as getFirstIndexChecked, without the wrapping catch.
    */
   int getStartIndex() {
      return -1017319781 * this.firstIndex;
   }

   int getLastIndex() {
      return 939425181 * this.lastIndex;
   }

   /**
    * Last index minus first, the same as getSpan. getSpanLength below matches it too.
    */
   int getSpanSize() {
      return this.getLastIndexChecked(37011230) - this.getFirstIndexChecked(-955960020);
   }

   int getSpanLength() {
      return this.getLastIndexChecked(37011230) - this.getFirstIndexChecked(-579326131);
   }

   /**
    * Reads the same fields in the same order as readPointsFlagged and links the points in the same
    * way.
    */
   int readPointsPlain(PacketBuffer buffer, int version) {
      int count = buffer.readUnsignedShort(730810435);
      int scaleModeId = buffer.readUnsignedByte(2119006653);
      ScaleMode scaleMode = (ScaleMode)GrandExchangeEventList.findByValue(ScaleMode.values(), scaleModeId, 272786121);
      if(scaleMode == null) {
         scaleMode = ScaleMode.eight;
      }

      this.leftCurve = CurveModes.forId(buffer.readUnsignedByte(2113342419), (byte) - 42);
      this.rightCurve = CurveModes.forId(buffer.readUnsignedByte(2104080567), (byte)40);
      this.looping = buffer.readUnsignedByte(2119240491) != 0;
      this.points = new Bounds[count];
      Bounds previous = null;

      for(int i = 0; i < count; ++i) {
         Bounds point = new Bounds();
         point.readFull(buffer, version, -617971224);
         this.points[i] = point;
         if(null != previous) {
            previous.next = point;
         }

         previous = point;
      }

      return count;
   }

   /**
    * Has the same overall flow as findIndexAt, with no dummy checks: try the cached cursor, give
    * -1 outside the first and last index, otherwise binary search and update cursor and
    * indexDirty.
    */
   int lookupIndex(float time) {
      if(1042030441 * this.cursor >= 0 && this.points[1357057020 * this.cursor].flags * -1915588744 <= time && (null == this.points[1042030441 * this.cursor].next || this.points[this.cursor * 1042030441].next.flags * -1051106761 > time)) {
         return 1042030441 * this.cursor;
      } else if(!(time < (float)this.getFirstIndexChecked(16458494)) && !(time > (float)this.getLastIndexChecked(37011230))) {
         int count = this.countPoints(2052429363);
         int index = 2055361195 * this.cursor;
         if(count > 0) {
            int low = 0;
            int high = count - 1;

            do {
               int mid = high + low >> 1;
               if(time < (float)(-1051106761 * this.points[mid].flags)) {
                  if(time > (float)(-775264368 * this.points[mid - 1].flags)) {
                     index = mid - 1;
                     break;
                  }

                  high = mid - 1;
               } else {
                  if(!(time > (float)(878069673 * this.points[mid].flags))) {
                     index = mid;
                     break;
                  }

                  if(time < (float)(this.points[mid + 1].flags * -1051106761)) {
                     index = mid;
                     break;
                  }

                  low = mid + 1;
               }
            } while(low <= high);
         }

         if(index != this.cursor * 940383717) {
            this.cursor = index * -1324195623;
            this.indexDirty = true;
         }

         return 1042030441 * this.cursor;
      } else {
         return -1;
      }
   }

   /**
    * Same overall flow as lookupIndex: cached fast path, range check, then binary search over the
    * point starts.
    */
   int lookupIndexWide(float time) {
      if(1042030441 * this.cursor >= 0 && this.points[1053445758 * this.cursor].flags * -1686723457 <= time && (null == this.points[2079523085 * this.cursor].next || this.points[this.cursor * 1891550745].next.flags * -1051106761 > time)) {
         return this.cursor * 928729439;
      } else if(!(time < (float)this.getFirstIndexChecked(585975178)) && !(time > (float)this.getLastIndexChecked(37011230))) {
         int count = this.countPoints(2052429363);
         int index = -2101453114 * this.cursor;
         if(count > 0) {
            int low = 0;
            int high = count - 1;

            do {
               int mid = high + low >> 1;
               if(time < (float)(-1051106761 * this.points[mid].flags)) {
                  if(time > (float)(1530489576 * this.points[mid - 1].flags)) {
                     index = mid - 1;
                     break;
                  }

                  high = mid - 1;
               } else {
                  if(!(time > (float)(538337693 * this.points[mid].flags))) {
                     index = mid;
                     break;
                  }

                  if(time < (float)(this.points[mid + 1].flags * -1051106761)) {
                     index = mid;
                     break;
                  }

                  low = mid + 1;
               }
            } while(low <= high);
         }

         if(index != this.cursor * 1042030441) {
            this.cursor = index * 562725030;
            this.indexDirty = true;
         }

         return 1042030441 * this.cursor;
      } else {
         return -1;
      }
   }

   /**
    * Matches findIndexAt step for step, including the cursor reads and writes, but without the
    * dummy checks. With starts 0, 10 and 20 and time 25, the last point is chosen because it has
    * no successor.
    */
   int lookupIndexNear(float time) {
      if(1042030441 * this.cursor >= 0 && this.points[1042030441 * this.cursor].flags * -1051106761 <= time && (null == this.points[1042030441 * this.cursor].next || this.points[this.cursor * 1042030441].next.flags * -1051106761 > time)) {
         return 1042030441 * this.cursor;
      } else if(!(time < (float)this.getFirstIndexChecked(-1437805921)) && !(time > (float)this.getLastIndexChecked(37011230))) {
         int count = this.countPoints(2052429363);
         int index = 1042030441 * this.cursor;
         if(count > 0) {
            int low = 0;
            int high = count - 1;

            do {
               int mid = high + low >> 1;
               if(time < (float)(-1051106761 * this.points[mid].flags)) {
                  if(time > (float)(-1051106761 * this.points[mid - 1].flags)) {
                     index = mid - 1;
                     break;
                  }

                  high = mid - 1;
               } else {
                  if(!(time > (float)(-1051106761 * this.points[mid].flags))) {
                     index = mid;
                     break;
                  }

                  if(time < (float)(this.points[mid + 1].flags * -1051106761)) {
                     index = mid;
                     break;
                  }

                  low = mid + 1;
               }
            } while(low <= high);
         }

         if(index != this.cursor * 1042030441) {
            this.cursor = index * -1324195623;
            this.indexDirty = true;
         }

         return 1042030441 * this.cursor;
      } else {
         return -1;
      }
   }

   /**
    * All four of these methods pass a nonzero byte, so the guard in findIndexAt never fires. Each
    * returns the point covering time, or null when time is out of range.
    */
   Bounds getPointAt(float time) {
      int index = this.findIndexAt(time, (byte) - 40);
      return index >= 0 && index < this.points.length?this.points[index]:null;
   }

   Bounds getPointAtValue(float time) {
      int index = this.findIndexAt(time, (byte) - 28);
      return index >= 0 && index < this.points.length?this.points[index]:null;
   }

   Bounds getPointAtSlot(float time) {
      int index = this.findIndexAt(time, (byte)36);
      return index >= 0 && index < this.points.length?this.points[index]:null;
   }

   Bounds getPointAtIndex(float time) {
      int index = this.findIndexAt(time, (byte) - 11);
      return index >= 0 && index < this.points.length?this.points[index]:null;
   }

   /**
    * The dummy argument is ignored. The stored field is multiplied by a fixed factor before it is
    * returned.
    */
   int getFirstIndexChecked(int dummy) {
      try {
         return -1017319781 * this.firstIndex;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.aj(" + ')');
      }
   }

   int getLastIndexChecked(int dummy) {
      try {
         return 939425181 * this.lastIndex;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.aq(" + ')');
      }
   }

   // moves menu entries with priority above 1000 in front of entries below 1000
   static final void sortMenuOptions(int dummy) {
      try {
         int sorted = 0;

         // Repeats whole passes until one pass makes no swap. Opcodes 5, 1007, 3 become 1007, 5, 3
         // in the first pass, and a second pass confirms the order.
         while (sorted == 0) {
            if(dummy == 325630589) {
               throw new IllegalStateException();
            }

            sorted = 1;

            // The limit is the option count minus one, so a menu of 0 or 1 entries finishes after
            // a single empty pass.
            for(int i = 0; i < -795846725 * client.menuOptionsCount - 1; ++i) {
               if(dummy == 325630589) {
                  throw new IllegalStateException();
               }

               // Only an entry below 1000 followed by one above 1000 is swapped. Entries equal to
               // 1000 never move, and entries on the same side keep their relative order.
               if(client.menuOpcodes[i] < 1000) {
                  if(dummy == 325630589) {
                     return;
                  }

                  if(client.menuOpcodes[i + 1] > 1000) {
                     if(dummy == 325630589) {
                        return;
                     }

                     // All eight parallel arrays must be swapped together. Leaving one out would
                     // pair an option with another entry's target, action or flag.
                     String option = client.menuOptions[i];
                     client.menuOptions[i] = client.menuOptions[i + 1];
                     client.menuOptions[i + 1] = option;
                     String target = client.menuTargets[i];
                     client.menuTargets[i] = client.menuTargets[i + 1];
                     client.menuTargets[1 + i] = target;
                     int temp = client.menuOpcodes[i];
                     client.menuOpcodes[i] = client.menuOpcodes[i + 1];
                     client.menuOpcodes[i + 1] = temp;
                     temp = client.menuParams0[i];
                     client.menuParams0[i] = client.menuParams0[i + 1];
                     client.menuParams0[1 + i] = temp;
                     temp = client.menuParams1[i];
                     client.menuParams1[i] = client.menuParams1[i + 1];
                     client.menuParams1[i + 1] = temp;
                     temp = client.menuIdentifiers[i];
                     client.menuIdentifiers[i] = client.menuIdentifiers[1 + i];
                     client.menuIdentifiers[1 + i] = temp;
                     temp = client.menuTypes[i];
                     client.menuTypes[i] = client.menuTypes[1 + i];
                     client.menuTypes[1 + i] = temp;
                     boolean flag = client.menuForceLeftClick[i];
                     client.menuForceLeftClick[i] = client.menuForceLeftClick[i + 1];
                     client.menuForceLeftClick[1 + i] = flag;
                     // A swap clears sorted, which forces one more pass over the whole menu.
                     sorted = 0;
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fx.mg(" + ')');
      }
   }

   /**
    * Returns the same result as countPoints on both paths, without the dummy check. getPointTotal
    * below is identical.
    */
   int getPointCount() {
      return null == this.points?0:this.points.length;
   }

   int getPointTotal() {
      return null == this.points?0:this.points.length;
   }
}
