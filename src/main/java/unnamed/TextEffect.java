/*
 * Holds a member record, made of name, world and rank, read from a PacketBuffer, and turns it into
 * an entry handed to a PacketSink. Name starts out null, so a read method must run before any
 * apply. The file also carries three static helpers. One opens a sub-interface by registering a
 * parent record, invalidating and laying out widgets and dispatching events to the root interface.
 * One extracts a six-bit field from a click mask. One evaluates a keyframe curve at a time,
 * holding or extrapolating outside its range and caching segment coefficients on the track between
 * calls.
 */
package unnamed;

/**
 * Each apply builds a fresh PacketHeader from name, world and rank and passes it to the sink,
 * rather than looking up an existing entry by id.
 */
public class TextEffect extends PacketBase {
   /**
    * Starts null, so an apply that runs before any read passes null to the Username constructor.
    */
   String name = null;
   int world;
   byte rank;
   final PacketRegistry this$0;
   static SpriteMask spriteMask;
   static byte[][][] pointTable;
   public static final int THRESHOLD = 55;

   @Override
   void readFrom(PacketBuffer q) {
      // Wire order is a marker byte, an extra value only when the marker is not 255, then the
      // name string, world int, rank byte and one trailing value. Every read variant keeps
      // this order.
      if (255 != q.readUnsignedByte(1797695676)) {
         // A marker other than 255 adjusts offset by a constant and then reads and discards a
         // long; a marker of 255 skips both and goes straight to the name.
         q.offset -= -1361275855;
         q.readLong(1162464015);
      }
      this.name = q.readString((short)-8485);
      this.world = -294869573 * q.readInt(-1564042304);
      this.rank = q.readByte(1049435257);
      // The trailing long is consumed only to advance the offset past this record.
      q.readLong(1162464015);
   }

   @Override
   void readFromVersioned(PacketBuffer q, int guard) {
      try {
         // The layout is the same as in readFrom. When guard is 50529024, a non-255 marker aborts
         // with IllegalStateException, and buffer errors come back wrapped by
         // ExceptionWrapper.wrapError.
         if (255 != q.readUnsignedByte(1643418789)) {
            if (50529024 == guard) {
               throw new IllegalStateException();
            }

            q.offset -= -1361275855;
            q.readLong(1162464015);
         }

         this.name = q.readString((short)-26490);
         this.world = -294869573 * q.readInt(-1852754112);
         this.rank = q.readByte(-2101149005);
         q.readLong(1162464015);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fp.am(" + ')');
      }
   }

   @Override
   void readFromAlt(PacketBuffer buf) {
      if (buf.readUnsignedByte(1789337878) != -2143052833) {
         buf.offset -= -471117796;
         buf.readLong(1162464015);
      }

      this.name = buf.readString((short)-28016);
      this.world = 1915037236 * buf.readInt(265438345);
      this.rank = buf.readByte(-793420791);
      buf.readLong(1162464015);
   }

   @Override
   void readFromCompact(PacketBuffer buf) {
      if (buf.readUnsignedByte(1924144191) != 2005284848) {
         buf.offset -= 61212882;
         buf.readLong(1162464015);
      }

      this.name = buf.readString((short)31869);
      this.world = -294869573 * buf.readInt(250399226);
      this.rank = buf.readByte(-1549036976);
      buf.readLong(1162464015);
   }

   @Override
   void applyTo(PacketSink sink, int guard) {
      try {
         // Every call allocates a new entry, so applying twice hands sink.accept two separate
         // objects. World is multiplied by a constant on its way into the entry.
         PacketHeader entry = new PacketHeader();
         entry.username = new Username(this.name);
         entry.world = 1161921673 * this.world;
         entry.rank = this.rank;
         sink.accept(entry, 545474341);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fp.ap(" + ')');
      }
   }

   @Override
   void readFromLegacy(PacketBuffer q) {
      if (255 != q.readUnsignedByte(1893061120)) {
         q.offset -= 1575040943;
         q.readLong(1162464015);
      }

      this.name = q.readString((short)12783);
      this.world = -294869573 * q.readInt(612268344);
      this.rank = q.readByte(2103863647);
      q.readLong(1162464015);
   }

   TextEffect(PacketRegistry registry) {
      super();
      this.this$0 = registry;
   }

   @Override
   void applyToTargetB(PacketSink sink) {
      // Builds the entry the same way as applyTo and differs only in the second argument passed to
      // sink.accept.
      PacketHeader entry = new PacketHeader();
      entry.username = new Username(this.name);
      entry.world = 1161921673 * this.world;
      entry.rank = this.rank;
      sink.accept(entry, -821073420);
   }

   @Override
   void applyToTargetA(PacketSink sink) {
      PacketHeader entry = new PacketHeader();
      entry.username = new Username(this.name);
      entry.world = 1161921673 * this.world;
      entry.rank = this.rank;
      sink.accept(entry, -168241957);
   }

   @Override
   void applyToTargetC(PacketSink sink) {
      PacketHeader entry = new PacketHeader();
      entry.username = new Username(this.name);
      entry.world = 1161921673 * this.world;
      entry.rank = this.rank;
      sink.accept(entry, -1471696486);
   }

   static final WidgetParent openSubInterface(int parentId, int groupId, int modalMode, byte guard) {
      try {
         // Registers a new parent record under parentId, resets the counters for groupId, then
         // invalidates and relays out the widget. The record is returned to the caller.
         WidgetParent widgetParent = new WidgetParent();
         widgetParent.id = -1880434157 * groupId;
         widgetParent.modalMode = modalMode * -1321013221;
         client.interfaceParents.insertNode(widgetParent, parentId);
         RingBufferSink.clearNodeCounters(groupId, 418644697);
         Widget2 widget = OfferKeys.interfaces.lookup(parentId, (byte)111);
         WidgetInvalidator.invalidate(widget, 667909738);
         // A pending widget is invalidated and then cleared, so it is not carried past this open.
         if (null != client.pendingWidget) {
            if (guard != 0) {
               throw new IllegalStateException();
            }

            WidgetInvalidator.invalidate(client.pendingWidget, 369689002);
            client.pendingWidget = null;
         }

         // The upper 16 bits of parentId pick the parent widget list; parentId 0x00A50003
         // selects widgets[0xA5], that is 165.
         ActorLinker.layoutChildren(OfferKeys.interfaces.entries[parentId >> 16], widget, false, -474257961);
         TimingState.notifyOpened(groupId, (byte)16);
         // Events go to the root interface only when its value after the multiplier is not -1; at
         // -1 the record is returned without dispatching.
         if (-1 != 315943785 * client.rootInterface) {
            if (guard != 0) {
               throw new IllegalStateException();
            }

            WorldMapScaleMasks.dispatchInterfaceEvents(client.rootInterface * 315943785, 1, (byte)70);
         }

         return widgetParent;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fp.oy(" + ')');
      }
   }

   public static int getTargetMask(int clickMask, int guard) {
      try {
         // Takes bits 11 to 16 of clickMask, giving 0 to 63; 0x1F800 yields 63.
         return clickMask >> 11 & 63;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fp.ap(" + ')');
      }
   }

   // Evaluates the curve at the given time, extrapolating before the first and after the last point.
   static float evaluateCurve(CurveTrack track, float time, byte guard) {
      try {
         // A null track, or one with no points, returns 0.
         if (track != null) {
            if (guard != 0) {
               throw new IllegalStateException();
            }

            if (track.countPoints(2052429363) != 0) {
               // Point x positions are flags times a constant. A time before the first point holds
               // the first point's minY when leftCurve is NONE, and otherwise extrapolates through
               // Extrapolation.sampleCurve with true for the left side.
               if (time < track.points[0].flags * -1051106761) {
                  if (guard != 0) {
                     throw new IllegalStateException();
                  }

                  if (CurveMode.NONE == track.leftCurve) {
                     if (guard != 0) {
                        throw new IllegalStateException();
                     }

                     return track.points[0].minY;
                  }

                  return Extrapolation.sampleCurve(track, time, true, (byte)7);
               }

               // This mirrors the case above for times past the last point, using rightCurve, the
               // last point's minY and false for the right side.
               if (time > track.points[track.countPoints(2052429363) - 1].flags * -1051106761) {
                  if (CurveMode.NONE == track.rightCurve) {
                     if (guard != 0) {
                        throw new IllegalStateException();
                     }

                     return track.points[track.countPoints(2052429363) - 1].minY;
                  }

                  return Extrapolation.sampleCurve(track, time, false, (byte)-66);
               }

               // A modified track returns the first point's minY for every time between its first
               // and last points.
               if (track.modified) {
                  return track.points[0].minY;
               }

               // The point from pointAtChecked starts the segment used below, and point.next is
               // taken as that segment's end. A null point returns 0.
               Bounds point = track.pointAtChecked(time, (byte)-103);
               boolean flat = false;
               boolean stepped = false;
               if (point != null) {
                  label216: {
                     // maxX and minX act as the outgoing tangent's x and y. When both are zero the
                     // segment is flat, and a point with no next is treated as flat too; both
                     // cases return point.minY.
                     if (point.maxX == 0.0F) {
                        if (guard != 0) {
                           throw new IllegalStateException();
                        }

                        if (point.minX == 0.0F) {
                           if (guard != 0) {
                              throw new IllegalStateException();
                           }

                           flat = true;
                           break label216;
                        }
                     }

                     // When both tangent parts are Float.MAX_VALUE the segment is a step. A time
                     // past the point's x returns the next point's minY, while a time exactly on
                     // the point, or a point with no next, returns point.minY.
                     if (Float.MAX_VALUE == point.maxX) {
                        if (guard != 0) {
                           throw new IllegalStateException();
                        }

                        if (Float.MAX_VALUE == point.minX) {
                           if (guard != 0) {
                              throw new IllegalStateException();
                           }

                           stepped = true;
                           break label216;
                        }
                     }

                     if (point.next != null) {
                        if (guard != 0) {
                           throw new IllegalStateException();
                        }

                        // Segment coefficients are cached on the track and recomputed only while
                        // indexDirty is set. The flag is cleared afterwards, so later calls reuse
                        // the cached values until something sets it again.
                        if (track.indexDirty) {
                           if (guard != 0) {
                              throw new IllegalStateException();
                           }

                           // The control points sit one third of the way along each tangent:
                           // outgoing from this point, and incoming (minZ, maxZ) into the next.
                           // With startX 0 and maxX 3, controlX1 is 1.
                           float startX = -1051106761 * point.flags;
                           float startY = point.minY;
                           float controlX1 = startX + point.maxX * 0.33333334F;
                           float controlY1 = point.minX * 0.33333334F + startY;
                           float endX = -1051106761 * point.next.flags;
                           float endY = point.next.minY;
                           float controlX2 = endX - 0.33333334F * point.next.minZ;
                           float controlY2 = endY - 0.33333334F * point.next.maxZ;
                           // A looping track treats the segment as a 2D Bezier in which both x and
                           // y depend on a parameter; otherwise y is a cubic directly in elapsed
                           // time.
                           if (track.looping) {
                              if (guard != 0) {
                                 throw new IllegalStateException();
                              }

                              float handleX1 = controlX1;
                              float handleX2 = controlX2;
                              float handleY1 = controlY1;
                              float handleY2 = controlY2;
                              if (track == null) {
                                 if (guard != 0) {
                                    throw new IllegalStateException();
                                 }
                              } else {
                                 float width = endX - startX;
                                 if (0.0F == width) {
                                    if (guard != 0) {
                                       throw new IllegalStateException();
                                    }
                                 } else {
                                    float offsetX1 = handleX1 - startX;
                                    float offsetX2 = handleX2 - startX;
                                    float[] handles = new float[2];
                                    // Handle x positions are normalised to the segment width, so
                                    // startX 0, endX 3 and handles at 1 and 2 give 1/3 and 2/3.
                                    handles[0] = offsetX1 / width;
                                    handles[1] = offsetX2 / width;
                                    boolean evenlySpaced;
                                    // That exact pair makes x linear in the parameter, and closed
                                    // records it so that evaluation can skip root finding.
                                    if (0.33333334F == handles[0] && 0.6666667F == handles[1]) {
                                       if (guard != 0) {
                                          throw new IllegalStateException();
                                       }

                                       evenlySpaced = true;
                                    } else {
                                       evenlySpaced = false;
                                    }

                                    track.closed = evenlySpaced;
                                    float originalX1 = handles[0];
                                    float originalX2 = handles[1];
                                    // The first handle is kept at or above 0 and the second at or
                                    // below 1. A first handle above 1, or a second below 0, goes
                                    // to AttackOption.clampAndInvert instead.
                                    if (handles[0] < 0.0F) {
                                       if (guard != 0) {
                                          throw new IllegalStateException();
                                       }

                                       handles[0] = 0.0F;
                                    }

                                    if (handles[1] > 1.0F) {
                                       if (guard != 0) {
                                          throw new IllegalStateException();
                                       }

                                       handles[1] = 1.0F;
                                    }

                                    if (handles[0] > 1.0F) {
                                       AttackOption.clampAndInvert(handles, (byte)-1);
                                    } else {
                                       if (guard != 0) {
                                          throw new IllegalStateException();
                                       }

                                       if (handles[1] < 0.0F) {
                                          if (guard != 0) {
                                             throw new IllegalStateException();
                                          }

                                          AttackOption.clampAndInvert(handles, (byte)-1);
                                       }
                                    }

                                    // When a handle's x moves, its y is rescaled along the line
                                    // from the segment start so the handle keeps its direction.
                                    // The second handle is rescaled the same way, relative to the
                                    // segment end.
                                    if (handles[0] != originalX1) {
                                       if (guard != 0) {
                                          throw new IllegalStateException();
                                       }

                                       float newX1 = startX + width * handles[0];
                                       if (originalX1 != 0.0F) {
                                          if (guard != 0) {
                                             throw new IllegalStateException();
                                          }

                                          handleY1 = startY + handles[0] * (handleY1 - startY) / originalX1;
                                       }
                                    }

                                    if (handles[1] != originalX2) {
                                       if (guard != 0) {
                                          throw new IllegalStateException();
                                       }

                                       float newX2 = width * handles[1] + startX;
                                       if (1.0F != originalX2) {
                                          if (guard != 0) {
                                             throw new IllegalStateException();
                                          }

                                          handleY2 = (float)(endY - (endY - handleY2) * (1.0 - handles[1]) / (1.0 - originalX2));
                                       }
                                    }

                                    // endTime and step keep the segment's start and end x, so that
                                    // evaluation can map time to progress.
                                    track.endTime = startX;
                                    track.step = endX;
                                    float firstHandle = handles[0];
                                    float secondHandle = handles[1];
                                    // These give x as a cubic in the parameter t: offset is 3 h0,
                                    // ease is 3 h1 minus 6 h0, scale is 1 minus 3 h1 plus 3 h0,
                                    // and lowerBound is the constant 0. For h0 1/3 and h1 2/3,
                                    // offset is 1 and ease and scale are 0, so x equals t.
                                    float firstSpan = firstHandle - 0.0F;
                                    float middleSpan = secondHandle - firstHandle;
                                    float lastSpan = 1.0F - secondHandle;
                                    float spanDelta = middleSpan - firstSpan;
                                    track.scale = lastSpan - middleSpan - spanDelta;
                                    track.ease = spanDelta + (spanDelta + spanDelta);
                                    track.offset = firstSpan + (firstSpan + firstSpan);
                                    track.lowerBound = 0.0F;
                                    // The four y values go to CurveMath.computeCubicCoeffs along
                                    // with the track. Evaluation later reads upperBound,
                                    // rangeStart, initialValue and speed as the y cubic's
                                    // coefficients, from the constant term up to the cubic term.
                                    CurveMath.computeCubicCoeffs(startY, handleY1, handleY2, endY, track);
                                 }
                              }
                           } else if (track == null) {
                              if (guard != 0) {
                                 throw new IllegalStateException();
                              }
                           } else {
                              // This is a cubic Hermite in elapsed time from startX. It starts at
                              // startY, and its end slopes come from each handle's rise over run;
                              // a zero handle width leaves that slope 0.
                              track.endTime = startX;
                              float width = endX - startX;
                              float height = endY - startY;
                              float handleWidth1 = controlX1 - startX;
                              float startSlope = 0.0F;
                              float endSlope = 0.0F;
                              if (handleWidth1 != 0.0F) {
                                 startSlope = (controlY1 - startY) / handleWidth1;
                              }

                              float handleWidth2 = endX - controlX2;
                              if (0.0F != handleWidth2) {
                                 if (guard != 0) {
                                    throw new IllegalStateException();
                                 }

                                 endSlope = (endY - controlY2) / handleWidth2;
                              }

                              float inverseWidthSquared = 1.0F / (width * width);
                              float startRise = width * startSlope;
                              float endRise = endSlope * width;
                              // lowerBound and offset are the cubic and quadratic coefficients
                              // chosen so the curve reaches endY with endSlope at the segment end.
                              // With startY 0, endY 3, width 3 and both slopes 1, both come out 0
                              // and the value is simply elapsed, reaching 3 at the end.
                              track.lowerBound = (endRise + startRise - height - height) * inverseWidthSquared / width;
                              track.offset = inverseWidthSquared * (height + height + height - startRise - startRise - endRise);
                              track.ease = startSlope;
                              track.scale = startY;
                           }

                           track.indexDirty = false;
                        }
                     } else {
                        flat = true;
                     }
                  }

                  if (flat) {
                     if (guard != 0) {
                        throw new IllegalStateException();
                     }

                     return point.minY;
                  }

                  if (stepped) {
                     if (point.flags * -1051106761 != time) {
                        if (guard != 0) {
                           throw new IllegalStateException();
                        }

                        if (null != point.next) {
                           return point.next.minY;
                        }

                        if (guard != 0) {
                           throw new IllegalStateException();
                        }
                     }

                     return point.minY;
                  }

                  if (track.looping) {
                     if (guard != 0) {
                        throw new IllegalStateException();
                     }

                     float value;
                     if (track == null) {
                        if (guard != 0) {
                           throw new IllegalStateException();
                        }

                        value = 0.0F;
                     } else {
                        float progress;
                        // Exact segment ends map straight to 0 and 1. Otherwise progress is the
                        // elapsed fraction of the segment, so endTime 2, step 6 and time 3 give
                        // 0.25.
                        if (track.endTime == time) {
                           if (guard != 0) {
                              throw new IllegalStateException();
                           }

                           progress = 0.0F;
                        } else if (time == track.step) {
                           if (guard != 0) {
                              throw new IllegalStateException();
                           }

                           progress = 1.0F;
                        } else {
                           progress = (time - track.endTime) / (track.step - track.endTime);
                        }

                        float parameter;
                        if (track.closed) {
                           if (guard != 0) {
                              throw new IllegalStateException();
                           }

                           parameter = progress;
                        } else {
                           // Solves scale t cubed + ease t squared + offset t + lowerBound =
                           // progress on 0 to 1, endpoints included, after zeroing the roots
                           // buffer. Exactly one root becomes the parameter, and any other count
                           // falls back to 0.
                           CurveMath.coeffs[3] = track.scale;
                           CurveMath.coeffs[2] = track.ease;
                           CurveMath.coeffs[1] = track.offset;
                           CurveMath.coeffs[0] = track.lowerBound - progress;
                           CurveMath.roots[0] = 0.0F;
                           CurveMath.roots[1] = 0.0F;
                           CurveMath.roots[2] = 0.0F;
                           CurveMath.roots[3] = 0.0F;
                           CurveMath.roots[4] = 0.0F;
                           if (1 == AuthScheme.findRoots(CurveMath.coeffs, 3, 0.0F, true, 1.0F, true, CurveMath.roots, (byte)-110)) {
                              if (guard != 0) {
                                 throw new IllegalStateException();
                              }

                              parameter = CurveMath.roots[0];
                           } else {
                              parameter = 0.0F;
                           }
                        }

                        // y is then evaluated from its cubic in the parameter in nested form.
                        value = track.upperBound + ((track.speed * parameter + track.initialValue) * parameter + track.rangeStart) * parameter;
                     }

                     return value;
                  }

                  float value;
                  if (null == track) {
                     value = 0.0F;
                  } else {
                     // Evaluates the cubic cached by the non-looping branch at the time elapsed
                     // since endTime.
                     float elapsed = time - track.endTime;
                     value = track.scale + elapsed * ((track.lowerBound * elapsed + track.offset) * elapsed + track.ease);
                  }

                  return value;
               }

               return 0.0F;
            }

            if (guard != 0) {
               throw new IllegalStateException();
            }
         }

         return 0.0F;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "fp.am(" + ')');
      }
   }
}
