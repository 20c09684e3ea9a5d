/*
 * Collects static client helpers: fixed-point rotation and mixing of coordinate pairs, float
 * formulas that turn a zoom or depth value into a ratio, and four routines that work on shared
 * static state. resetGameState tears down the running session and rebuilds it. loadWorldList polls
 * an HTTP request across calls and fills BezierBuilder.elements. setContainerSlot writes into the
 * shared ItemContainer.containers table, and getRenderPlane reads camera, player and tile-flag
 * state to pick a plane. Each of these four routines rethrows any RuntimeException through
 * RenderOrderComparator.wrapError with a short tag.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

public class GameStateUtil {
    static final int DEFAULT_VALUE = 21;
    public static final int FLAG_MASK = 4;
    /**
     * Subtracts zoom from 10075, then divides the scaled and offset value by that difference. Zoom
     * 0 gives about 1.0000563. Zoom 10075 makes the divisor zero, which in float arithmetic yields
     * negative infinity rather than an exception.
     */
    static final float zoomToScale(int zoom) {
      float f1 = 10075.0F - zoom;
      f1 = (1.0075567F * f1 - 75.56675F) / f1;
      return f1;
   }

    /**
     * In Java, >> binds more loosely than -, so the whole difference is shifted right by 16, as if
     * sine and cosine were scaled by 65536. For example, sine 65536, cosine 0, x 5 and y 3 give
     * 327680 >> 16 = 5. Products beyond the int range wrap before the shift.
     */
    static final int rotateFixedX(int sine, int cosine, int x, int y) {
      return (sine * x) - (cosine * y) >> 16;
   }

    /**
     * Uses the same scaling as rotateFixedX but adds the terms. Sine 32768, cosine 32768, x 4 and
     * y 2 give (131072 + 65536) >> 16 = 3.
     */
    static final int rotateFixedY(int sine, int cosine, int x, int y) {
      return (sine * x) + (cosine * y) >> 16;
   }

    /**
     * Gives exactly the same result as rotateFixedX for the same arguments.
     */
    static final int rotateFixedX2(int sine, int cosine, int x, int y) {
      return (sine * x) - (cosine * y) >> 16;
   }

    /**
     * Gives exactly the same result as rotateFixedX for the same arguments.
     */
    static final int rotateFixedX3(int sine, int cosine, int x, int y) {
      return (sine * x) - (cosine * y) >> 16;
   }

    /**
     * Ends by switching to game state 0 once every subsystem has been recreated. Several branches
     * compare guard with 1209914809. Some of them throw IllegalStateException. Those around the
     * task handler, the collision-map loop and SortConfig.pending return early instead, so the
     * rest of the teardown and the rebuild never run.
     */
    static void resetGameState(int guard) {
      try {
         // The session is stopped only when isActive reports it as running.
         if(ClientState2.session.isActive((byte)-76)) {
            if(guard <= 1209914809) {
               throw new IllegalStateException();
            }

            ClientState2.session.stop(-1722018122);
         }

         WorldMapElementDefinition.resetClient((byte)92);
         if(null != GameCanvas.mouseRecorder) {
            if(guard <= 1209914809) {
               throw new IllegalStateException();
            }

            // The flag is cleared through the old reference before the recorder is dropped.
            GameCanvas.mouseRecorder.running = false;
         }

         GameCanvas.mouseRecorder = null;
         client.stateHandler.reset((byte)97);
         if(null != client.taskHandler) {
            if(guard <= 1209914809) {
               return;
            }

            // Exceptions from shutting down the task handler are swallowed, so the rest of the
            // reset still runs, and the field is cleared just after.
            try {
               client.taskHandler.shutdown(-1539370820);
            } catch (Exception ignored) {
               ;
            }
         }

         client.taskHandler = null;
         LoginStage.resetAllCaches(-2077342774);
         Actor.resetAll(1886102075);
         OfferWorldComparator.scene.clear();

         // Assumes client.collisionMaps holds at least four entries.
         for(int index = 0; index < 4; ++index) {
            if(guard <= 1209914809) {
               return;
            }

            // Each map's flags are reset in place; the array entries themselves are kept.
            client.collisionMaps[index].initFlags(1279524969);
         }

         OfferPriceComparator.worldMap = null;
         HintRenderer.stopMusic(0, 0, -1056765797);
         FontKey.reset(2147108343);
         client.ready = false;
         WorldMapSectionSquare.clearAreaSounds(696305486);
         if(null != SortConfig.pending) {
            if(guard <= 1209914809) {
               return;
            }

            SortConfig.pending.shutdown(-1331387146);
         }

         // The old worker is disconnected here and replaced with a fresh JagNetWorker only further
         // down, after the thread-lock wait and the cleanup in between.
         UrlResourceLoader.worker.disconnect((short)1393);
         Skeleton.waitForThreadLock(1593714147);
         // The current player state is logged out before it is replaced by a new PlayerState
         // below.
         if(null != PlayerState.current) {
            if(guard <= 1209914809) {
               throw new IllegalStateException();
            }

            PlayerState.current.logout(1688392977);
         }

         SceneCleanup.clearAll(-1892189385);
         // These three map fields are cleared before the load call, so any value they hold
         // afterwards was set during the rebuild.
         MapState.dataFile = null;
         MapState.masterIndexFile = null;
         MapState.mapData = null;
         WorldMapUtils.clearCache(1253949569);
         GameConstants.masterIndex = null;
         client.pending.clear();
         // The clock restarts from zero along with the cleared pending collection.
         client.clock = 0;
         UrlResourceLoader.worker = new JagNetWorker();
         PlayerState.current = new PlayerState(ClientHolder.instance.playerId, 219);

         // An IOException from the load is wrapped in a RuntimeException, which the outer catch
         // then passes to wrapError with this method's tag.
         try {
            CameraAngles.load("oldschool", WorldMapCacheName.lastName, CameraOffsetZ.offset.value, 0, 23, 336347508);
         } catch (IOException e) {
            throw new RuntimeException(e);
         }

         // Built after the load call, so it sees whatever MapState.dataFile and mapIndex hold at
         // that point.
         GameConstants.masterIndex = new SectorArchive(255, MapState.dataFile, MapState.masterIndexFile, 500000);
         // The task handler is recreated only after the master index exists.
         client.taskHandler = new AsyncTaskHandler();
         ClientHolder.instance.init(36786763);
         client.token = Token.defaultToken;
         CurveTrack.changeGameState(0, (byte)-4);
      } catch (RuntimeException e) {
         // Any RuntimeException, including a wrapped IOException, leaves the reset partly done and
         // is rethrown through wrapError.
         throw RenderOrderComparator.wrapError(e, "kw.hy(" + ')');
      }
   }

    /**
     * Takes its arguments in the order x, y, cosine, sine, unlike the rotate helpers. Arithmetic
     * shifting keeps the sign: cosine 0, sine 65536, x 2 and y 7 give -7, and a small negative sum
     * such as -1 shifts to -1 rather than 0.
     */
    static final int mixFixedA(int x, int y, int cosine, int sine) {
      return (x * cosine) - (y * sine) >> 16;
   }

    /**
     * Adds the y term where mixFixedA subtracts it: cosine 65536, sine 65536, x 2 and y 3 give 5.
     */
    static final int mixFixedB(int x, int y, int cosine, int sine) {
      return (x * cosine) + (y * sine) >> 16;
   }

    /**
     * Subtracts the x term from the y term, which is the reverse of mixFixedA's pairing. Cosine
     * 65536, sine 0, x 9 and y 4 give 4.
     */
    static final int mixFixedC(int x, int y, int cosine, int sine) {
      return (y * cosine) - (sine * x) >> 16;
   }

    /**
     * Any construction throws Error, so the class is used only through its static members.
     */
    GameStateUtil() throws Throwable {
      throw new Error();
   }

    /**
     * Computes the same value as zoomToScale, including the infinity at zoom 10075.
     */
    static final float zoomToScale2(int zoom) {
      float f1 = 10075.0F - zoom;
      return (f1 * 1.0075567F - 75.56675F) / f1;
   }

    /**
     * Computes the same value as zoomToScale.
     */
    static final float zoomToScale3(int zoom) {
      float f1 = 10075.0F - zoom;
      return (f1 * 1.0075567F - 75.56675F) / f1;
   }

    // Maps a depth value back to a linear range for near 75 and far 10000.
    public static final float linearizeDepth(float depth) {
      float near = 75.0F;
      float far = 10000.0F;
      // Depth 0 maps to 0 and depth 1 maps to 1: 750000 / 75 is 10000, minus 75 is 9925, and
      // divided by 9925 that is 1. The divisor reaches zero only near depth 1.00756.
      return (750000.0F / (10000.0F - depth * 9925.0F) - 75.0F) / 9925.0F;
   }

    /**
     * Computes the same value as zoomToScale.
     */
    static final float zoomToScale4(int zoom) {
      float f1 = 10075.0F - zoom;
      return (f1 * 1.0075567F - 75.56675F) / f1;
   }

    /**
     * Uses the same formula as linearizeDepth. Depth 0.5 gives 750000 / 5037.5 ≈ 148.88, minus 75,
     * divided by 9925 ≈ 0.00744.
     */
    public static final float linearizeDepth2(float depth) {
      float near = 75.0F;
      float far = 10000.0F;
      return (750000.0F / (10000.0F - depth * 9925.0F) - 75.0F) / 9925.0F;
   }

    static final int rotateFixedX4(int sine, int cosine, int x, int y) {
      return (sine * x) - (cosine * y) >> 16;
   }

    /**
     * Delegates with the same guard, so it shares loadWorldList's polling state and return rule.
     */
    static boolean loadWorldData(int guard) {
      return loadWorldList(guard);
   }

    // Starts the request on the first call; returns true once the list has been read and sorted.
    static boolean loadWorldList(int guard) {
      try {
         try {
            // A null request means no load is in flight. The request is opened here and false is
            // returned, so the caller must keep calling, and each later call polls once.
            if(null == WorldListLoader.request) {
               // A malformed URL or a failing openRequest lands in the catch below, which leaves
               // the request null so the next call retries.
               WorldListLoader.request = PlayerState.current.openRequest(new URL(ClientUrls.worldListUrl), -1835272021);
               return false;
            }

            if(!WorldListLoader.request.isDone((byte)66)) {
               return false;
            }

            // The response is read in this layout: one signed int that is skipped, an unsigned
            // short record count, then per record an unsigned short, a signed int, two strings, an
            // int and an unsigned byte, in that order.
            byte[] data = WorldListLoader.request.getResponse(375506917);
            PacketBuffer buffer = new PacketBuffer(data);
            buffer.readSignedInt((byte)-40);
            BezierBuilder.worldCount = buffer.readUnsignedShort(-125365998) * 1728395951;
            // The shared array is replaced before parsing, so a parse that fails partway leaves it
            // partly filled.
            BezierBuilder.elements = new BezierBuilder[BezierBuilder.worldCount * 1400134735];

            for(int index = 0; index < 1400134735 * BezierBuilder.worldCount; ++index) {
               BezierBuilder world = BezierBuilder.elements[index] = new BezierBuilder();
               world.id = buffer.readUnsignedShort(-1672117753) * 1507839109;
               world.kind = buffer.readSignedInt((byte)-17) * 845874999;
               world.label = buffer.readString(-1866310933);
               world.text = buffer.readString(-306983568);
               world.group = buffer.readInt(1979310080) * 1691996129;
               world.extra = buffer.readUnsignedByte((byte)1) * 1746882241;
               // playerCountChanged(-1) runs once per record, after all of its fields are set.
               world.playerCountChanged(-1);
               // Each record keeps a value derived from its position in the response, so that
               // position survives the sort below.
               world.index = -1980422923 * index;
            }

            // Sorts the whole array in place, from 0 to length - 1 inclusive, using
            // BezierBuilder.sortColumns and sortDirections.
            ArraySorter.sortParallel(BezierBuilder.elements, 0, BezierBuilder.elements.length - 1, BezierBuilder.sortColumns, BezierBuilder.sortDirections, -1973085556);
            // Clearing the request lets a later call start a fresh download.
            WorldListLoader.request = null;
            return true;
         } catch (Exception e) {
            e.printStackTrace();
            WorldListLoader.request = null;
            return false;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kw.am(" + ')');
      }
   }

    // Stores an item and quantity in a container slot, growing the arrays as needed.
    static void setContainerSlot(int containerId, int slot, int itemId, int quantity, byte guard) {
      try {
         // ItemContainer.containers is keyed by containerId. A missing container is created and
         // stored before it is written.
         ItemContainer container = (ItemContainer)ItemContainer.containers.get(containerId);
         if(container == null) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            container = new ItemContainer();
            ItemContainer.containers.put(container, containerId);
         }

         // The arrays grow only when slot is at or past their length, to exactly slot + 1 entries.
         if(container.ids.length <= slot) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            int[] ids = new int[slot + 1];
            int[] quantities = new int[slot + 1];

            // The copy runs over the length of ids, so quantities must be at least as long as ids.
            for(int index = 0; index < container.ids.length; ++index) {
               ids[index] = container.ids[index];
               quantities[index] = container.quantities[index];
            }

            // Only the gap between the old length and slot is filled; slot itself is written
            // below. Example: ids of length 2 and slot 4 give arrays of length 5, copy entries 0
            // and 1, mark 2 and 3 empty with -1 and 0, then store at 4.
            for(int length = container.ids.length; length < slot; ++length) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               ids[length] = -1;
               quantities[length] = 0;
            }

            container.ids = ids;
            container.quantities = quantities;
         }

         // An existing entry at slot is overwritten without a check. A negative slot skips the
         // growth and throws ArrayIndexOutOfBoundsException here, which is wrapped like any other
         // RuntimeException.
         container.ids[slot] = itemId;
         container.quantities[slot] = quantity;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kw.aj(" + ')');
      }
   }

    // Returns the top plane to draw: 3, or the current plane when a tile flagged with bit 4
    // lies between the camera and its focus or under the local player.
    static final int getRenderPlane(int guard) {
      try {
         // When roofs are hidden, the current plane is returned at once and every tile check is
         // skipped.
         if(ScriptOpcodes.settings.isRoofsHidden(-1364303448)) {
            if(guard <= 1706654039) {
               throw new IllegalStateException();
            }

            return PlayerState.plane * 2003804321;
         }

         // The value 3 stands until a flagged tile is found. The labeled block lets the line walk
         // break out to the local-player check below instead of returning.
         int topPlane = 3;
         checkPath: {
            // The line walk runs only when the pitch value is below 310. Otherwise control falls
            // straight to the local-player tile check.
            if(-1520919717 * SettingOrderComparator.cameraPitch < 310) {
               if(guard <= 1706654039) {
                  throw new IllegalStateException();
               }

               int targetX;
               int targetY;
               // In camera mode 1 the target comes from the two loader counters, otherwise from
               // the local player's position. Each is shifted right by 7, so 128 fine units make
               // one tile.
               if(1 == client.cameraMode * -118125651) {
                  if(guard <= 1706654039) {
                     throw new IllegalStateException();
                  }

                  targetX = OfferStateKind.loadCounter * -748641331 >> 7;
                  targetY = WorldMapCacheName.loadCount * -532013549 >> 7;
               } else {
                  targetX = 1981894979 * ClientState.localPlayer.x >> 7;
                  targetY = ClientState.localPlayer.y * -553869971 >> 7;
               }

               int tileX = -616165453 * CameraOffsetX.cameraX >> 7;
               int tileY = 1729907635 * OfferTotalQuantityComparator.cameraZ >> 7;
               // If the camera tile or the target tile lies outside 0..103 on either axis, the
               // method returns the current plane without checking the player's tile.
               if(tileX >= 0) {
                  if(guard <= 1706654039) {
                     throw new IllegalStateException();
                  }

                  if(tileY >= 0) {
                     if(guard <= 1706654039) {
                        throw new IllegalStateException();
                     }

                     if(tileX < 104) {
                        if(tileY < 104) {
                           if(targetX >= 0) {
                              if(guard <= 1706654039) {
                                 throw new IllegalStateException();
                              }

                              if(targetY >= 0) {
                                 if(guard <= 1706654039) {
                                    throw new IllegalStateException();
                                 }

                                 if(targetX < 104) {
                                    if(guard <= 1706654039) {
                                       throw new IllegalStateException();
                                    }

                                    if(targetY < 104) {
                                       // The camera's own tile is checked first, so a flagged tile
                                       // there counts even when the camera and target share a
                                       // tile.
                                       if(0 != (LandscapeLoader.tileSettings[PlayerState.plane * 2003804321][tileX][tileY] & 4)) {
                                          if(guard <= 1706654039) {
                                             throw new IllegalStateException();
                                          }

                                          topPlane = 2003804321 * PlayerState.plane;
                                       }

                                       // dx and dy are absolute tile distances, used to pick the
                                       // axis that is stepped every iteration.
                                       int dx;
                                       if(targetX > tileX) {
                                          if(guard <= 1706654039) {
                                             throw new IllegalStateException();
                                          }

                                          dx = targetX - tileX;
                                       } else {
                                          dx = tileX - targetX;
                                       }

                                       int dy;
                                       if(targetY > tileY) {
                                          if(guard <= 1706654039) {
                                             throw new IllegalStateException();
                                          }

                                          dy = targetY - tileY;
                                       } else {
                                          dy = tileY - targetY;
                                       }

                                       // The longer axis moves one tile per iteration. The other
                                       // axis advances through a 16.16 accumulator that starts at
                                       // half a tile (32768), which rounds its position; dx > dy
                                       // guarantees dx is non-zero. Example: camera (10,10) and
                                       // target (14,12) give step 32768, and the walk checks
                                       // (11,10), (11,11), (12,11), (13,11), (13,12), (14,12).
                                       if(dx > dy) {
                                          if(guard <= 1706654039) {
                                             throw new IllegalStateException();
                                          }

                                          int step = dy * 65536 / dx;
                                          int accumulator = 32768;

                                          while(targetX != tileX) {
                                             if(guard <= 1706654039) {
                                                throw new IllegalStateException();
                                             }

                                             if(tileX < targetX) {
                                                if(guard <= 1706654039) {
                                                   throw new IllegalStateException();
                                                }

                                                ++tileX;
                                             } else if(tileX > targetX) {
                                                if(guard <= 1706654039) {
                                                   throw new IllegalStateException();
                                                }

                                                --tileX;
                                             }

                                             if((LandscapeLoader.tileSettings[PlayerState.plane * 2003804321][tileX][tileY] & 4) != 0) {
                                                if(guard <= 1706654039) {
                                                   throw new IllegalStateException();
                                                }

                                                topPlane = 2003804321 * PlayerState.plane;
                                             }

                                             accumulator += step;
                                             // When the accumulator reaches 65536 the minor axis
                                             // moves one tile. Both the tile after the major step
                                             // and the tile after the minor step are tested.
                                             if(accumulator >= 65536) {
                                                if(guard <= 1706654039) {
                                                   throw new IllegalStateException();
                                                }

                                                accumulator -= 65536;
                                                if(tileY < targetY) {
                                                   if(guard <= 1706654039) {
                                                      throw new IllegalStateException();
                                                   }

                                                   ++tileY;
                                                } else if(tileY > targetY) {
                                                   if(guard <= 1706654039) {
                                                      throw new IllegalStateException();
                                                   }

                                                   --tileY;
                                                }

                                                if((LandscapeLoader.tileSettings[2003804321 * PlayerState.plane][tileX][tileY] & 4) != 0) {
                                                   if(guard <= 1706654039) {
                                                      throw new IllegalStateException();
                                                   }

                                                   topPlane = 2003804321 * PlayerState.plane;
                                                }
                                             }
                                          }

                                          // Breaking skips the dy branch but still runs the
                                          // local-player check below, which decides the return
                                          // value.
                                          break checkPath;
                                       }

                                       // This branch is reached when dy >= dx. The dy > 0 test
                                       // skips the walk when camera and target share a tile. Equal
                                       // non-zero dx and dy give step 65536, so both axes move on
                                       // every iteration.
                                       if(dy > 0) {
                                          if(guard <= 1706654039) {
                                             throw new IllegalStateException();
                                          }

                                          int step = 65536 * dx / dy;
                                          int accumulator = 32768;

                                          while(tileY != targetY) {
                                             if(guard <= 1706654039) {
                                                throw new IllegalStateException();
                                             }

                                             if(tileY < targetY) {
                                                ++tileY;
                                             } else if(tileY > targetY) {
                                                if(guard <= 1706654039) {
                                                   throw new IllegalStateException();
                                                }

                                                --tileY;
                                             }

                                             if((LandscapeLoader.tileSettings[PlayerState.plane * 2003804321][tileX][tileY] & 4) != 0) {
                                                if(guard <= 1706654039) {
                                                   throw new IllegalStateException();
                                                }

                                                topPlane = 2003804321 * PlayerState.plane;
                                             }

                                             accumulator += step;
                                             if(accumulator >= 65536) {
                                                accumulator -= 65536;
                                                if(tileX < targetX) {
                                                   if(guard <= 1706654039) {
                                                      throw new IllegalStateException();
                                                   }

                                                   ++tileX;
                                                } else if(tileX > targetX) {
                                                   if(guard <= 1706654039) {
                                                      throw new IllegalStateException();
                                                   }

                                                   --tileX;
                                                }

                                                if(0 != (LandscapeLoader.tileSettings[PlayerState.plane * 2003804321][tileX][tileY] & 4)) {
                                                   if(guard <= 1706654039) {
                                                      throw new IllegalStateException();
                                                   }

                                                   topPlane = PlayerState.plane * 2003804321;
                                                }
                                             }
                                          }
                                       }

                                       // Breaking skips the out-of-range returns below, so the
                                       // local-player check decides the result.
                                       break checkPath;
                                    }

                                    if(guard <= 1706654039) {
                                       throw new IllegalStateException();
                                    }
                                 }
                              }
                           }

                           return 2003804321 * PlayerState.plane;
                        }

                        if(guard <= 1706654039) {
                           throw new IllegalStateException();
                        }
                     }
                  }
               }

               return PlayerState.plane * 2003804321;
            }
         }

         // The local player's own tile is tested last. Since 13312 >> 7 is 104, these bounds keep
         // the tile index within 0..103. A player outside them makes the method return the current
         // plane regardless of topPlane.
         if(ClientState.localPlayer.x * 1981894979 >= 0) {
            if(guard <= 1706654039) {
               throw new IllegalStateException();
            }

            if(ClientState.localPlayer.y * -553869971 >= 0) {
               if(guard <= 1706654039) {
                  throw new IllegalStateException();
               }

               if(ClientState.localPlayer.x * 1981894979 < 13312 && -553869971 * ClientState.localPlayer.y < 13312) {
                  if(0 != (LandscapeLoader.tileSettings[2003804321 * PlayerState.plane][1981894979 * ClientState.localPlayer.x >> 7][ClientState.localPlayer.y * -553869971 >> 7] & 4)) {
                     if(guard <= 1706654039) {
                        throw new IllegalStateException();
                     }

                     topPlane = PlayerState.plane * 2003804321;
                  }

                  // The result is 3 only when neither the walk nor the player's tile had bit 4
                  // set.
                  return topPlane;
               }
            }
         }

         return PlayerState.plane * 2003804321;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kw.jk(" + ')');
      }
   }

}
