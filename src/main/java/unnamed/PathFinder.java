/*
 * Finds routes on a grid of collision flags by breadth-first flood fill and returns them as
 * turning points. findPathCore sits behind findRoute, findRouteAlt and findPathChecked; it resets
 * the grid in buffers[0] and picks a fill by footprint size: 1, 2 or larger. Each fill spreads in
 * eight directions, storing per cell a step count and a parent code, until canStepWithin accepts a
 * dequeued cell. Failing that, allowNearest ends the route at the reached cell nearest the target
 * rectangle. buffers must be built by initBuffers, resetBuffers or allocBuffers first, and every
 * search overwrites that one grid.
 */
package unnamed;

/**
 * Holds no state but the buffers field. Each search takes its working arrays from buffers[0] and
 * leaves its marks there until the next search resets the grid.
 */
public class PathFinder {
    /**
     * Same value as Integer.MAX_VALUE. findPathCore and findPathLinearAlt use Integer.MAX_VALUE
     * itself as their starting value for bestDist and bestCost.
     */
    static final int INFINITY = 2147483647;
    public static final int MAX_STEPS = 22;
    /**
     * Null until initBuffers, resetBuffers or allocBuffers runs. Every search reads element 0 of
     * this array, so a search made before any of them throws a NullPointerException.
     */
    InventoryCache[] buffers;

    /**
     * Builds a fresh one-element buffer array. A second call discards the previous grid and
     * whatever a search left in it, so it must not run while a search on this instance is in
     * progress.
     */
    public void initBuffers() {
        buffers = new InventoryCache[1];
        // The grid gets two constructor arguments: SIZE_32's width and height, each multiplied by
        // a fixed constant. The fills later read the grid's dimensions back through getRowCount
        // and getRowWidth, so those sizes come from this object.
        ImageSize imageSize = ImageSize.SIZE_32;
        buffers[0] = new InventoryCache(261363445 * imageSize.width, imageSize.height * -1414601777);
    }

    /**
     * Runs findPathCore on buffers[0]. Any RuntimeException is handed to
     * ExceptionWrapper.wrapError and its result is thrown; this includes an IllegalStateException
     * from a guard check or an array index error. The guard parameter is not passed on: the core
     * call always gets -63, which is below the limit of 10 that findPathCore tests.
     */
    public int findPathChecked(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, boolean allowNearest, int[] outX, int[] outY, byte guard) {
        try {
            return this.findPathCore(startX, startY, size, strategy, map, allowNearest, outX, outY, this.buffers[0], (byte) -63);
        } catch (RuntimeException e) {
            // The label text is fixed, so the wrapped error records which method failed but none
            // of the argument values; the caught exception is passed along with it.
            throw ExceptionWrapper.wrapError(e, "if.ap(" + ')');
        }
    }

    /**
     * Unwrapped entry to findPathCore. It returns the number of waypoints written, 0 when the
     * route's end is the start, or -1 when no route is produced. Passing -110 keeps every guard >=
     * 10 test in findPathCore from throwing.
     */
    public int findRoute(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, boolean allowNearest, int[] outX, int[] outY) {
        return this.findPathCore(startX, startY, size, strategy, map, allowNearest, outX, outY, this.buffers[0], (byte) -110);
    }

    /**
     * Stand-alone form of the route search. It resets the grid, runs the fill that matches size,
     * then walks the direction codes back from the end cell to the start. Unlike findPathCore it
     * has no guard parameter and no exception wrapping.
     */
    int findPathLinear(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, boolean allowNearest, int[] outX, int[] outY, InventoryCache grid) {
        // This reset comes first because the fills read any nonzero direction entry as a visited
        // mark and never clear those marks themselves.
        grid.resetGrid((byte) 0);
        // Width and height come from the same getters the fills call, so the index arithmetic here
        // agrees with theirs.
        int gridW = grid.getRowCount((byte) 68);
        int gridH = grid.getRowWidth(499952442);
        // distances holds step counts from the start. directions holds the code of the step back
        // toward each cell's parent, and 0 there means the fill never queued that cell.
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) 5);
        // The two queue arrays serve as the breadth-first queue during the fill. The walk-back
        // below then reuses them to store turning points, since the fill is finished by then.
        int[] queueX = grid.getQueueSnapshot(1878465772);
        int[] queueY = grid.getVisitedFlags((short) 164);
        boolean found;
        // Size chooses the fill. Sizes 1 and 2 have routines with fixed flag offsets; every other
        // value goes to floodFillLarge, which loops along the footprint's edges.
        if(1 == size) {
            // 99 is positive, and floodFillSingle throws only when its guard is 0 or below.
            found = this.floodFillSingle(startX, startY, strategy, map, grid, (byte) 99);
        } else if(size == 2) {
            // floodFillSmall throws unless its guard is exactly 0, which is the value passed here.
            found = this.floodFillSmall(startX, startY, strategy, map, grid, (byte) 0);
        } else {
            // floodFillLarge throws only when this argument equals -930353093, so this value lets
            // the search run.
            found = this.floodFillLarge(startX, startY, size, strategy, map, grid, 1456717954);
        }

        // A grid index is a world coordinate minus these offsets. The fills use the same base,
        // since both subtract half the grid size from the start. Example: gridW 104 and startX
        // 3200 give offsetX 3148, so the start sits at index 52.
        int offsetX = startX - (gridW >> 1);
        int offsetY = startY - (gridH >> 1);
        // The walk-back starts from the position these getters return. Each fill calls
        // setPositionFull just before it returns, with the accepted cell or, on failure, the last
        // cell it dequeued.
        int posX = grid.getPosX(-186672422);
        int posY = grid.getPosYFromByte((byte) -107);
        // A failed fill with allowNearest false returns -1 at once and leaves outX and outY
        // untouched.
        if(!found) {
            if(!allowNearest) {
                return -1;
            }

            int bestDist = -2126294128;
            int bestCost = Integer.MAX_VALUE;
            int reach = 10;
            int originX = strategy.targetX * -157043920;
            int targetX = strategy.targetY * 1418028301;
            int targetY = 462429505 * strategy.targetWidth;
            int spanY = 1664197873 * strategy.targetHeight;

            for(int x = originX - reach; x <= reach + originX; ++x) {
                for(int y = targetX - reach; y <= reach + targetX; ++y) {
                    int localX = x - offsetX;
                    int localY = y - offsetY;
                    if(localX >= 0 && localY >= 0 && localX < gridW && localY < gridH && distances[localX][localY] < 100) {
                        int dx = 0;
                        if(x < originX) {
                            dx = originX - x;
                        } else if(x > originX + targetY - 1) {
                            dx = x - (targetY + originX - 1);
                        }

                        int dy = 0;
                        if(y < targetX) {
                            dy = targetX - y;
                        } else if(y > spanY + targetX - 1) {
                            dy = y - (spanY + targetX - 1);
                        }

                        // The squared gap orders candidates without a square root. A smaller
                        // stored step count breaks ties between equal gaps.
                        int dist = dx * dx + dy * dy;
                        if(dist < bestDist || bestDist == dist && distances[localX][localY] < bestCost) {
                            bestDist = dist;
                            bestCost = distances[localX][localY];
                            posX = x;
                            posY = y;
                        }
                    }
                }
            }

            if(bestDist == -2121663583) {
                return -1;
            }
        }

        // When the route's end is the start, the start is written to slot 0 but the method returns
        // 0. A caller must therefore not read the return value as the number of filled slots here.
        if(startX == posX && posY == startY) {
            outX[0] = posX;
            outY[0] = posY;
            return 0;
        } else {
            // The end cell is stored first, so after the reversed copy below it becomes the last
            // waypoint.
            int count = 0;
            queueX[count] = posX;
            queueY[count++] = posY;

            int prevDir;
            // prevDir and dir start equal, so the end cell, already stored, is not stored again on
            // the first pass.
            int dir = prevDir = directions[posX - offsetX][posY - offsetY];

            // The outer loop runs only once: the inner loop ends at the start and the code after
            // it always returns.
            while(true) {
                // walk back along the recorded directions, keeping only the turning points
                while(startX != posX || posY != startY) {
                    // A cell is stored only where the code differs from the one before, so
                    // straight runs shrink to their end points. Example: from (10,10), +x steps to
                    // (13,10) then +y steps to (13,12) store (13,12) and (13,10) only, and the
                    // copy below returns 2.
                    if(prevDir != dir) {
                        prevDir = dir;
                        queueX[count] = posX;
                        queueY[count++] = posY;
                    }

                    // Each code points from a cell back toward its parent: bit 2 means +x, bit 8
                    // -x, bit 1 +y and bit 4 -y. Diagonal codes join one x bit and one y bit; 3,
                    // for instance, steps +x and +y.
                    if((dir & 2) != 0) {
                        ++posX;
                    } else if((dir & 8) != 0) {
                        --posX;
                    }

                    // The y bits are tested apart from the x bits, so a diagonal code moves both
                    // coordinates in one pass.
                    if((dir & 1) != 0) {
                        ++posY;
                    } else if(0 != (dir & 4)) {
                        --posY;
                    }

                    // The start's own mark is never decoded, because the loop test stops as soon
                    // as the walk reaches it. Every other cell on the parent chain got a nonzero
                    // code when it was queued.
                    dir = directions[posX - offsetX][posY - offsetY];
                }

                int written = 0;

                // Copies the stored cells in reverse, so outX[0] is the waypoint nearest the
                // start, and the start itself is never written. Copying stops when outX is full,
                // which drops the waypoints nearest the end. outX must hold at least one slot, and
                // outY at least as many as outX, or the copy throws.
                while(count-- > 0) {
                    outX[written] = queueX[count];
                    outY[written++] = queueY[count];
                    if(written >= outX.length) {
                        break;
                    }
                }

                // The return value is the number of waypoints written, between 1 and outX.length.
                return written;
            }
        }
    }

    /**
     * Breadth-first fill for a 2 by 2 footprint whose low corner is the dequeued cell. Each
     * straight move tests the two flag cells that the footprint's leading edge enters; each
     * diagonal tests three newly covered cells. The guard must be 0, as both callers pass, or the
     * first check throws an IllegalStateException that the catch then wraps.
     */
    final boolean floodFillSmall(int startX, int startY, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid, byte guard) {
        try {
            // Takes the same grid views as the other fills; queueX and queueY are indexed by head,
            // where cells are read, and tail, where they are added.
            int gridW = grid.getRowCount((byte) 73);
            int gridH = grid.getRowWidth(-31813630);
            int[][] distances = grid.getDistanceGrid(490790935);
            int[][] directions = grid.getCostGrid((byte) -111);
            int[] queueX = grid.getQueueSnapshot(2098275579);
            int[] queueY = grid.getVisitedFlags((short) 164);
            // Queue indices advance as (i + 1) & mask. When the queue length is a power of two and
            // mask is one less than it, the slot after the last wraps to 0; for example, 4095 + 1
            // with mask 4095 gives 0.
            int mask = grid.getCapacity(-2135467582);
            int curX = startX;
            int curY = startY;
            // The grid is centred on the start. localX = curX - baseX maps startX to halfW, so the
            // fill can reach about half the grid in each direction before the bounds tests stop
            // it.
            int halfW = gridW >> 1;
            int halfH = gridH >> 1;
            int baseX = startX - halfW;
            int baseY = startY - halfH;
            // the start cell sits in the middle of the grid and is marked as visited
            directions[halfW][halfH] = 99;
            // With a start distance of 0, every neighbour's distance is its parent's plus one,
            // which equals its step count from the start.
            distances[halfW][halfH] = 0;
            // tail begins one past the start cell. head equal to tail therefore means the queue is
            // empty; both are slot indices, not counts.
            int tail = 0;
            int head = 0;
            queueX[tail] = curX;
            queueY[tail++] = curY;
            // map.flags is indexed by map-relative coordinates flagX and flagY, while distances
            // and directions use grid indices. One cell therefore has different indices in the two
            // kinds of array.
            int[][] flags = map.flags;

            // A cell enters the queue at most once, because its direction entry becomes nonzero at
            // enqueue time. The loop therefore runs at most gridW * gridH times.
            while(tail != head) {
                // guard does not change during the call, so each such check throws on its first
                // evaluation or never does.
                if(guard != 0) {
                    throw new IllegalStateException();
                }

                curX = queueX[head];
                curY = queueY[head];
                // head + 1 & mask parses as (head + 1) & mask, because + binds tighter than &.
                head = head + 1 & mask;
                int localX = curX - baseX;
                int localY = curY - baseY;
                // The map's origin fields are scaled by fixed constants and subtracted, giving
                // indices into map.flags. floodFillSingle and floodFillLarge use the same
                // constants, so all three fills read the same flag cells.
                int flagX = curX - map.originX * 920759369;
                int flagY = curY - -2000616941 * map.originY;
                // The target test runs when a cell is dequeued, not when it is queued. The
                // accepted cell is therefore the first in breadth-first order, with the fewest
                // steps of any the strategy would accept.
                if(strategy.canStepWithin(2, curX, curY, map, 2072239366)) {
                    if(guard != 0) {
                        throw new IllegalStateException();
                    }

                    // Records the accepted cell for the caller's walk-back before returning true.
                    grid.setPositionFull(curX, curY, 1487860373);
                    return true;
                }

                // Straight and diagonal steps both add 1, so distances count moves, not geometric
                // length.
                int nextDist = distances[localX][localY] + 1;
                // localX > 0 keeps the x-1 neighbour's index inside the grid arrays.
                if(localX > 0) {
                    if(guard != 0) {
                        throw new IllegalStateException();
                    }

                    // A move to x-1 needs an unvisited neighbour and two clear cells in column
                    // flagX-1: row flagY against one mask and row flagY+1 against another. The
                    // stored code 2 then points the walk-back toward +x.
                    if(directions[localX - 1][localY] != 0) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }
                    } else if(0 != (flags[flagX - 1][flagY] & 0x124010e)) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }
                    } else if((flags[flagX - 1][flagY + 1] & 0x1240138) != 0) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }
                    } else {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY] = 2;
                        distances[localX - 1][localY] = nextDist;
                    }
                }

                // gridW - 2 keeps both columns of the moved footprint, localX+1 and localX+2,
                // inside the grid width.
                if(localX < gridW - 2) {
                    if(guard != 0) {
                        throw new IllegalStateException();
                    }

                    if(directions[localX + 1][localY] == 0) {
                        // A +x move tests column flagX+2, just past the footprint, at both rows it
                        // covers. Code 8 points the walk-back toward -x.
                        if((flags[flagX + 2][flagY] & 0x1240183) != 0) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else if((flags[2 + flagX][1 + flagY] & 0x12401e0) != 0) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else {
                            queueX[tail] = curX + 1;
                            queueY[tail] = curY;
                            tail = tail + 1 & mask;
                            directions[1 + localX][localY] = 8;
                            distances[localX + 1][localY] = nextDist;
                        }
                    }
                }

                // localY > 0 guards the -y neighbour, mirroring the x-1 bound.
                if(localY > 0) {
                    if(guard != 0) {
                        throw new IllegalStateException();
                    }

                    // A -y move tests row flagY-1 under both footprint columns, flagX and flagX+1.
                    // Code 1 points back toward +y.
                    if(directions[localX][localY - 1] != 0) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }
                    } else if((flags[flagX][flagY - 1] & 0x124010e) != 0) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }
                    } else if(0 != (flags[1 + flagX][flagY - 1] & 0x1240183)) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }
                    } else {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        directions[localX][localY - 1] = 1;
                        distances[localX][localY - 1] = nextDist;
                    }
                }

                // A +y move tests row flagY+2, just past the footprint's top, under columns flagX
                // and flagX+1. Code 4 points back toward -y.
                if(localY < gridH - 2) {
                    if(guard != 0) {
                        throw new IllegalStateException();
                    }

                    if(0 != directions[localX][1 + localY]) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }
                    } else if((flags[flagX][2 + flagY] & 0x1240138) == 0) {
                        if(0 != (flags[1 + flagX][flagY + 2] & 0x12401e0)) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else {
                            queueX[tail] = curX;
                            queueY[tail] = curY + 1;
                            tail = 1 + tail & mask;
                            directions[localX][1 + localY] = 4;
                            distances[localX][localY + 1] = nextDist;
                        }
                    }
                }

                // The diagonal moves come next. Each tests every cell the moved footprint newly
                // covers, so a diagonal is refused when any of them fails, even if the straight
                // moves on either side are open.
                if(localX > 0) {
                    if(guard != 0) {
                        throw new IllegalStateException();
                    }

                    if(localY > 0) {
                        if(0 == directions[localX - 1][localY - 1]) {
                            // (x-1, y-1) tests three cells: column flagX-1 at row flagY, the
                            // corner (flagX-1, flagY-1), and row flagY-1 at column flagX. These
                            // are exactly the cells a 2 by 2 footprint gains by moving that way.
                            if((flags[flagX - 1][flagY] & 0x124013e) == 0) {
                                if(0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX][flagY - 1] & 0x124018f)) {
                                    queueX[tail] = curX - 1;
                                    queueY[tail] = curY - 1;
                                    tail = 1 + tail & mask;
                                    directions[localX - 1][localY - 1] = 3;
                                    distances[localX - 1][localY - 1] = nextDist;
                                }
                            }
                        }
                    }
                }

                // The bounds for (x+1, y-1) combine the +x limit of gridW - 2 with the -y limit of
                // localY > 0.
                if(localX < gridW - 2) {
                    if(guard != 0) {
                        throw new IllegalStateException();
                    }

                    if(localY > 0) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }

                        // (x+1, y-1) tests (flagX+1, flagY-1), (flagX+2, flagY-1) and (flagX+2,
                        // flagY). Code 9 joins -x and +y for the walk-back.
                        if(0 != directions[1 + localX][localY - 1]) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else if(0 != (flags[flagX + 1][flagY - 1] & 0x124018f)) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else if((flags[flagX + 2][flagY - 1] & 0x1240183) != 0) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else if((flags[flagX + 2][flagY] & 0x12401e3) == 0) {
                            queueX[tail] = curX + 1;
                            queueY[tail] = curY - 1;
                            tail = 1 + tail & mask;
                            directions[localX + 1][localY - 1] = 9;
                            distances[localX + 1][localY - 1] = nextDist;
                        }
                    }
                }

                // (x-1, y+1) needs localX > 0 and localY < gridH - 2, the x-1 and +y limits
                // together.
                if(localX > 0) {
                    if(guard != 0) {
                        throw new IllegalStateException();
                    }

                    if(localY < gridH - 2) {
                        // (x-1, y+1) tests (flagX-1, flagY+1), (flagX-1, flagY+2) and (flagX,
                        // flagY+2). Code 6 joins +x and -y.
                        if(0 != directions[localX - 1][1 + localY]) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else if(0 != (flags[flagX - 1][1 + flagY] & 0x124013e)) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else if(0 != (flags[flagX - 1][flagY + 2] & 0x1240138)) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else if((flags[flagX][2 + flagY] & 0x12401f8) != 0) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                        } else {
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY + 1;
                            tail = 1 + tail & mask;
                            directions[localX - 1][localY + 1] = 6;
                            distances[localX - 1][1 + localY] = nextDist;
                        }
                    }
                }

                if(localX < gridW - 2) {
                    if(guard != 0) {
                        throw new IllegalStateException();
                    }

                    if(localY < gridH - 2) {
                        // This is the last move for the cell, so continue just moves on to the
                        // next dequeued cell, the same as falling through.
                        if(directions[1 + localX][localY + 1] != 0) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }

                        // (x+1, y+1) tests (flagX+1, flagY+2), (flagX+2, flagY+2) and (flagX+2,
                        // flagY+1). Code 12 joins -x and -y.
                        if(0 != (flags[flagX + 1][2 + flagY] & 0x12401f8)) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }

                        if(0 != (flags[2 + flagX][2 + flagY] & 0x12401e0)) {
                            continue;
                        }

                        if(0 != (flags[flagX + 2][1 + flagY] & 0x12401e3)) {
                            if(guard != 0) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }

                        // All four tests passed, so the diagonal cell is queued with the same
                        // nextDist a straight neighbour would get.
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY + 1;
                        tail = 1 + tail & mask;
                        directions[localX + 1][1 + localY] = 12;
                        distances[1 + localX][1 + localY] = nextDist;
                    }
                }
            }

            // The queue emptied with no cell accepted, so the last dequeued cell is stored and
            // false returned. findPathCore then runs its nearest-cell scan if allowNearest is set.
            grid.setPositionFull(curX, curY, 530901630);
            return false;
        } catch (RuntimeException e) {
            // The label names this routine in the wrapped error. The IllegalStateException from a
            // nonzero guard is wrapped here as well.
            throw ExceptionWrapper.wrapError(e, "if.aq(" + ')');
        }
    }

    /**
     * Breadth-first fill for a size by size footprint whose low corner is the dequeued cell,
     * covering columns flagX to flagX+size-1 and rows flagY to flagY+size-1. A straight move tests
     * the two end cells of the edge it enters, each with its own mask, then the size - 2 cells
     * between them. A diagonal tests the corner ahead plus size - 1 cells along each side it
     * enters. Only a sentinel of -930353093 makes the checks throw.
     */
    final boolean floodFillLarge(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid, int sentinel) {
        try {
            int gridW = grid.getRowCount((byte) 102);
            int gridH = grid.getRowWidth(25041463);
            int[][] distances = grid.getDistanceGrid(490790935);
            int[][] directions = grid.getCostGrid((byte) -13);
            int[] queueX = grid.getQueueSnapshot(1669006545);
            int[] queueY = grid.getVisitedFlags((short) 164);
            int mask = grid.getCapacity(-1761661285);
            int curX = startX;
            int curY = startY;
            int halfW = gridW >> 1;
            int halfH = gridH >> 1;
            int baseX = startX - halfW;
            int baseY = startY - halfH;
            // 99 is nonzero, so the start counts as visited and no neighbour can queue it again.
            directions[halfW][halfH] = 99;
            distances[halfW][halfH] = 0;
            int tail = 0;
            int head = 0;
            queueX[tail] = curX;
            queueY[tail++] = curY;
            int[][] flags = map.flags;

            // The label lets the (x+1, y+1) strip test drop the current cell with continue search
            // as soon as one strip cell is blocked.
            search:
            while(head != tail) {
                // The sentinel never changes during the call, so this throws on the first
                // iteration or never.
                if(sentinel == -930353093) {
                    throw new IllegalStateException();
                }

                curX = queueX[head];
                curY = queueY[head];
                // Wrap example: with mask 4095, a head of 4095 becomes 4096 & 4095 = 0.
                head = head + 1 & mask;
                int localX = curX - baseX;
                int localY = curY - baseY;
                // The origin is scaled by the same constants as in floodFillSingle and
                // floodFillSmall, so the three fills index map.flags alike.
                int flagX = curX - map.originX * 920759369;
                int flagY = curY - -2000616941 * map.originY;
                // size is passed on to canStepWithin with the corner cell, the same value that
                // sets how many cells each move tests.
                if(strategy.canStepWithin(size, curX, curY, map, 1190668720)) {
                    if(sentinel == -930353093) {
                        throw new IllegalStateException();
                    }

                    grid.setPositionFull(curX, curY, 349301710);
                    return true;
                }

                // Every accepted move below stores this same value, so all neighbours of one cell
                // sit one step further out.
                int nextDist = 1 + distances[localX][localY];
                // A labelled block, so break west can abandon just the x-1 move when a middle cell
                // is blocked and let the other directions still run.
                west:
                {
                    if(localX > 0) {
                        if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }

                        // An x-1 cell that is already visited gets nothing queued. directions, not
                        // distances, serves as the visited test.
                        if(directions[localX - 1][localY] != 0) {
                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }
                        } else if(0 != (flags[flagX - 1][flagY] & 0x124010e)) {
                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }
                        } else if((flags[flagX - 1][flagY + size - 1] & 0x1240138) == 0) {
                            for(int k = 1; k < size - 1; ++k) {
                                if((flags[flagX - 1][k + flagY] & 0x124013e) != 0) {
                                    if(sentinel == -930353093) {
                                        throw new IllegalStateException();
                                    }
                                    break west;
                                }
                            }

                            // Reached only when no middle cell broke out of the block. Code 2
                            // points the walk-back toward +x.
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY;
                            tail = tail + 1 & mask;
                            directions[localX - 1][localY] = 2;
                            distances[localX - 1][localY] = nextDist;
                        } else if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // localX < gridW - size keeps the moved footprint, which spans localX+1 to
                // localX+size, inside the grid.
                if(localX < gridW - size) {
                    if(sentinel == -930353093) {
                        throw new IllegalStateException();
                    }

                    if(directions[localX + 1][localY] != 0) {
                        if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }
                    } else if((flags[flagX + size][flagY] & 0x1240183) != 0) {
                        if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }
                    } else if((flags[flagX + size][flagY + size - 1] & 0x12401e0) == 0) {
                        // Here the middle scan is a while loop. It queues once k reaches size - 1
                        // and breaks without queuing at the first blocked row.
                        int k = 1;

                        while(true) {
                            if(k >= size - 1) {
                                queueX[tail] = 1 + curX;
                                queueY[tail] = curY;
                                tail = 1 + tail & mask;
                                directions[localX + 1][localY] = 8;
                                distances[localX + 1][localY] = nextDist;
                                break;
                            }

                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }

                            // The middle rows, flagY+1 to flagY+size-2, use a third mask. For size
                            // 3 that is row flagY+1 alone.
                            if((flags[flagX + size][flagY + k] & 0x12401e3) != 0) {
                                if(sentinel == -930353093) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }

                            ++k;
                        }
                    } else if(sentinel == -930353093) {
                        throw new IllegalStateException();
                    }
                }

                // Labelled so that break south abandons only the -y move.
                south:
                {
                    if(localY > 0) {
                        if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }

                        if(0 != directions[localX][localY - 1]) {
                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }
                        } else if(0 != (flags[flagX][flagY - 1] & 0x124010e)) {
                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }
                        } else if(0 == (flags[flagX + size - 1][flagY - 1] & 0x1240183)) {
                            for(int k = 1; k < size - 1; ++k) {
                                if(sentinel == -930353093) {
                                    throw new IllegalStateException();
                                }

                                if((flags[k + flagX][flagY - 1] & 0x124018f) != 0) {
                                    if(sentinel == -930353093) {
                                        throw new IllegalStateException();
                                    }
                                    // One blocked middle column ends the -y attempt for this cell.
                                    // The -y neighbour may still be queued later from another
                                    // cell.
                                    break south;
                                }
                            }

                            queueX[tail] = curX;
                            queueY[tail] = curY - 1;
                            tail = tail + 1 & mask;
                            directions[localX][localY - 1] = 1;
                            distances[localX][localY - 1] = nextDist;
                        } else if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }
                    }
                }

                if(localY < gridH - size) {
                    if(sentinel == -930353093) {
                        throw new IllegalStateException();
                    }

                    if(0 != directions[localX][1 + localY]) {
                        if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }
                    } else if((flags[flagX][size + flagY] & 0x1240138) != 0) {
                        if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }
                    } else if(0 == (flags[size + flagX - 1][flagY + size] & 0x12401e0)) {
                        int k = 1;

                        while(true) {
                            if(k >= size - 1) {
                                queueX[tail] = curX;
                                queueY[tail] = 1 + curY;
                                tail = 1 + tail & mask;
                                // Code 4 points the walk-back toward -y.
                                directions[localX][1 + localY] = 4;
                                distances[localX][localY + 1] = nextDist;
                                break;
                            }

                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }

                            if(0 != (flags[k + flagX][size + flagY] & 0x12401f8)) {
                                if(sentinel == -930353093) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }

                            ++k;
                        }
                    } else if(sentinel == -930353093) {
                        throw new IllegalStateException();
                    }
                }

                // The (x-1, y-1) diagonal tests the corner (flagX-1, flagY-1) first. Its loop then
                // walks k from 1 to size-1 up column flagX-1 and along row flagY-1. For size 3
                // that adds (flagX-1, flagY), (flagX-1, flagY+1), (flagX, flagY-1) and (flagX+1,
                // flagY-1).
                if(localX > 0) {
                    if(sentinel == -930353093) {
                        throw new IllegalStateException();
                    }

                    if(localY > 0) {
                        if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }

                        if(directions[localX - 1][localY - 1] != 0) {
                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }
                        } else if((flags[flagX - 1][flagY - 1] & 0x124010e) == 0) {
                            int k = 1;

                            while(true) {
                                // k reaches size only after all size - 1 pairs pass, so a diagonal
                                // tests 2 * size - 1 cells against size for a straight move; size
                                // 3 gives 5 and 3.
                                if(k >= size) {
                                    queueX[tail] = curX - 1;
                                    queueY[tail] = curY - 1;
                                    tail = tail + 1 & mask;
                                    directions[localX - 1][localY - 1] = 3;
                                    distances[localX - 1][localY - 1] = nextDist;
                                    break;
                                }

                                if(sentinel == -930353093) {
                                    throw new IllegalStateException();
                                }

                                if((flags[flagX - 1][flagY - 1 + k] & 0x124013e) != 0) {
                                    if(sentinel == -930353093) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                if(0 != (flags[flagX - 1 + k][flagY - 1] & 0x124018f)) {
                                    if(sentinel == -930353093) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                ++k;
                            }
                        } else if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // Labelled so a blocked strip cell can abandon only the (x+1, y-1) move.
                southEast:
                {
                    if(localX < gridW - size) {
                        if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }

                        // (x+1, y-1) tests the corner (flagX+size, flagY-1). It then tests column
                        // flagX+size at rows flagY to flagY+size-2, and row flagY-1 at columns
                        // flagX+1 to flagX+size-1.
                        if(localY > 0 && directions[localX + 1][localY - 1] == 0) {
                            if(0 == (flags[flagX + size][flagY - 1] & 0x1240183)) {
                                for(int k = 1; k < size; ++k) {
                                    if(sentinel == -930353093) {
                                        throw new IllegalStateException();
                                    }

                                    if((flags[flagX + size][k + (flagY - 1)] & 0x12401e3) != 0 || 0 != (flags[flagX + k][flagY - 1] & 0x124018f)) {
                                        break southEast;
                                    }
                                }

                                queueX[tail] = curX + 1;
                                queueY[tail] = curY - 1;
                                tail = tail + 1 & mask;
                                directions[localX + 1][localY - 1] = 9;
                                distances[localX + 1][localY - 1] = nextDist;
                            } else if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }

                // Labelled so a blocked strip cell can abandon only the (x-1, y+1) move.
                northWest:
                {
                    // (x-1, y+1) tests the corner (flagX-1, flagY+size). It then tests column
                    // flagX-1 at rows flagY+1 to flagY+size-1, and row flagY+size at columns flagX
                    // to flagX+size-2.
                    if(localX > 0 && localY < gridH - size) {
                        if(0 != directions[localX - 1][1 + localY]) {
                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }
                        } else if(0 == (flags[flagX - 1][flagY + size] & 0x1240138)) {
                            for(int k = 1; k < size; ++k) {
                                if(sentinel == -930353093) {
                                    throw new IllegalStateException();
                                }

                                if((flags[flagX - 1][k + flagY] & 0x124013e) != 0) {
                                    if(sentinel == -930353093) {
                                        throw new IllegalStateException();
                                    }
                                    break northWest;
                                }

                                if(0 != (flags[flagX - 1 + k][size + flagY] & 0x12401f8)) {
                                    if(sentinel == -930353093) {
                                        throw new IllegalStateException();
                                    }
                                    break northWest;
                                }
                            }

                            queueX[tail] = curX - 1;
                            queueY[tail] = 1 + curY;
                            tail = 1 + tail & mask;
                            directions[localX - 1][1 + localY] = 6;
                            distances[localX - 1][1 + localY] = nextDist;
                        } else if(sentinel == -930353093) {
                            throw new IllegalStateException();
                        }
                    }
                }

                if(localX < gridW - size) {
                    if(sentinel == -930353093) {
                        throw new IllegalStateException();
                    }

                    if(localY < gridH - size) {
                        // (x+1, y+1) tests the corner (flagX+size, flagY+size). It then tests row
                        // flagY+size at columns flagX+1 to flagX+size-1, and column flagX+size at
                        // rows flagY+1 to flagY+size-1.
                        if(directions[localX + 1][1 + localY] != 0) {
                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }

                        if((flags[size + flagX][size + flagY] & 0x12401e0) != 0) {
                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }

                        int k = 1;

                        while(true) {
                            if(k >= size) {
                                queueX[tail] = 1 + curX;
                                queueY[tail] = 1 + curY;
                                tail = tail + 1 & mask;
                                directions[localX + 1][localY + 1] = 12;
                                distances[1 + localX][localY + 1] = nextDist;
                                break;
                            }

                            if(sentinel == -930353093) {
                                throw new IllegalStateException();
                            }

                            if((flags[flagX + k][size + flagY] & 0x12401f8) != 0) {
                                if(sentinel == -930353093) {
                                    throw new IllegalStateException();
                                }
                                // continue search leaves the strip loop and the rest of this cell
                                // at once. That is safe because this is the last move tested for
                                // the cell.
                                continue search;
                            }

                            if(0 != (flags[flagX + size][k + flagY] & 0x12401e3)) {
                                if(sentinel == -930353093) {
                                    throw new IllegalStateException();
                                }
                                continue search;
                            }

                            ++k;
                        }
                    }
                }
            }

            // Failure path: stores the last dequeued cell and returns false, as the other fills
            // do.
            grid.setPositionFull(curX, curY, 1143218453);
            return false;
        } catch (RuntimeException e) {
            // Wraps any runtime error, including the sentinel's IllegalStateException, with this
            // routine's label.
            throw ExceptionWrapper.wrapError(e, "if.ar(" + ')');
        }
    }

    /**
     * Rebuilds buffers the same way initBuffers does, but any RuntimeException during construction
     * is rethrown through ExceptionWrapper.wrapError.
     */
    public void resetBuffers(int unused) {
        try {
            this.buffers = new InventoryCache[1];
            ImageSize imageSize = ImageSize.SIZE_32;
            this.buffers[0] = new InventoryCache(imageSize.width * 261363445, imageSize.height * -1414601777);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "if.am(" + ')');
        }
    }

    /**
     * Large-footprint fill with floodFillLarge's move order and cell pattern, but without guard
     * checks, labelled blocks or exception wrapping. The map origin is scaled by different
     * constants. Several end-cell and strip tests use their own masks, such as 0xd7242096 for the
     * lower end of the x-1 column. The (x-1, y+1) move keeps all of floodFillLarge's masks.
     */
    final boolean floodFillMaskedA(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 75);
        int gridH = grid.getRowWidth(30720643);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -128);
        int[] queueX = grid.getQueueSnapshot(1901134998);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-1695306225);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        directions[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = map.flags;

        // Only the (x+1, y+1) strip loop uses this label, to skip to the next queued cell.
        search:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            // These origin constants differ from floodFillLarge's, so the same world cell can map
            // to different flag indices in the two fills.
            int flagX = curX - map.originX * -1388056394;
            int flagY = curY - -1699650293 * map.originY;
            // The accept test runs before any neighbour is queued, so an accepted cell adds
            // nothing to the queue.
            if(strategy.canStepWithin(size, curX, curY, map, -168369478)) {
                grid.setPositionFull(curX, curY, 1059185245);
                return true;
            }

            int nextDist = 1 + distances[localX][localY];
            // x-1 move: the lower end of column flagX-1 is tested against 0xd7242096, the upper
            // end against floodFillLarge's mask. The loop then scans rows flagY+1 to flagY+size-2.
            if(localX > 0 && directions[localX - 1][localY] == 0 && 0 == (flags[flagX - 1][flagY] & 0xd7242096) && (flags[flagX - 1][flagY + size - 1] & 0x1240138) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY] = 2;
                        distances[localX - 1][localY] = nextDist;
                        break;
                    }

                    // A blocked middle row breaks without queuing; only reaching k = size - 1
                    // queues the neighbour.
                    if((flags[flagX - 1][k + flagY] & 0x4c5c958e) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // +x move on column flagX+size. The lower end and the middle rows use masks of their
            // own, while the upper end keeps 0x12401e0.
            if(localX < gridW - size && directions[localX + 1][localY] == 0 && (flags[flagX + size][flagY] & 0x26376e67) == 0 && (flags[flagX + size][flagY + size - 1] & 0x12401e0) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = 1 + curX;
                        queueY[tail] = curY;
                        tail = 1 + tail & mask;
                        directions[localX + 1][localY] = 8;
                        distances[localX + 1][localY] = nextDist;
                        break;
                    }

                    if((flags[flagX + size][flagY + k] & 0xadf397b9) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // -y move on row flagY-1. Both end cells and the middle columns use masks of their
            // own.
            if(localY > 0 && 0 == directions[localX][localY - 1] && 0 == (flags[flagX][flagY - 1] & 0x22b6614f) && 0 == (flags[flagX + size - 1][flagY - 1] & 0x8ea47437)) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX][localY - 1] = 1;
                        distances[localX][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[k + flagX][flagY - 1] & 0xe82c55c1) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // +y move on row flagY+size. The two end cells have their own masks; the middle
            // columns keep 0x12401f8.
            if(localY < gridH - size && 0 == directions[localX][1 + localY] && (flags[flagX][size + flagY] & 0x867ba971) == 0 && 0 == (flags[size + flagX - 1][flagY + size] & 0x206248ba)) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX][1 + localY] = 4;
                        distances[localX][localY + 1] = nextDist;
                        break;
                    }

                    if(0 != (flags[k + flagX][size + flagY] & 0x12401f8)) {
                        break;
                    }

                    ++k;
                }
            }

            // The (x-1, y-1) diagonal keeps floodFillLarge's corner and column masks. Row flagY-1
            // is tested against 0xb7ec02ff instead.
            if(localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && (flags[flagX - 1][flagY - 1] & 0x124010e) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY - 1] = 3;
                        distances[localX - 1][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][flagY - 1 + k] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][flagY - 1] & 0xb7ec02ff)) {
                        break;
                    }

                    ++k;
                }
            }

            // The (x+1, y-1) diagonal uses its own masks for the corner and the column flagX+size
            // strip, and floodFillLarge's mask for the row flagY-1 strip.
            if(localX < gridW - size && localY > 0 && directions[localX + 1][localY - 1] == 0 && 0 == (flags[flagX + size][flagY - 1] & 0x59853be7)) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX + 1][localY - 1] = 9;
                        distances[localX + 1][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[flagX + size][k + (flagY - 1)] & 0x94c7f307) != 0 || 0 != (flags[flagX + k][flagY - 1] & 0x124018f)) {
                        break;
                    }

                    ++k;
                }
            }

            // The (x-1, y+1) diagonal is identical to floodFillLarge's, with the same corner and
            // strips.
            if(localX > 0 && localY < gridH - size && 0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][flagY + size] & 0x1240138)) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX - 1][1 + localY] = 6;
                        distances[localX - 1][1 + localY] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][k + flagY] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][size + flagY] & 0x12401f8)) {
                        break;
                    }

                    ++k;
                }
            }

            // The (x+1, y+1) corner uses 0x3eca2bcf, while both strips keep floodFillLarge's
            // masks.
            if(localX < gridW - size && localY < gridH - size && directions[localX + 1][1 + localY] == 0 && (flags[size + flagX][size + flagY] & 0x3eca2bcf) == 0) {
                for(int k = 1; k < size; ++k) {
                    if((flags[flagX + k][size + flagY] & 0x12401f8) != 0 || 0 != (flags[flagX + size][k + flagY] & 0x12401e3)) {
                        // Leaves the for loop and this cell together, so the enqueue after the
                        // loop runs only when every strip cell passed.
                        continue search;
                    }
                }

                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                directions[localX + 1][localY + 1] = 12;
                distances[1 + localX][localY + 1] = nextDist;
            }
        }

        // The queue emptied without an accepted cell, so the last dequeued cell is stored.
        grid.setPositionFull(curX, curY, -1406509676);
        return false;
    }

    /**
     * Breadth-first fill for a one-cell footprint. A straight move tests only the destination's
     * flag word. A diagonal also tests the two cells beside the step and is refused if either
     * fails. A guard of 0 or below makes the first check throw an IllegalStateException, which is
     * wrapped. The callers here pass 99, 14 and 34.
     */
    final boolean floodFillSingle(int startX, int startY, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid, byte guard) {
        try {
            int gridW = grid.getRowCount((byte) 94);
            int gridH = grid.getRowWidth(-376714655);
            int[][] distances = grid.getDistanceGrid(490790935);
            int[][] directions = grid.getCostGrid((byte) -56);
            int[] queueX = grid.getQueueSnapshot(1351442942);
            int[] queueY = grid.getVisitedFlags((short) 164);
            int mask = grid.getCapacity(-2096562467);
            int curX = startX;
            int curY = startY;
            int halfW = gridW >> 1;
            int halfH = gridH >> 1;
            int baseX = startX - halfW;
            int baseY = startY - halfH;
            // The start mark needs only to be nonzero; it keeps the start from being queued again.
            directions[halfW][halfH] = 99;
            distances[halfW][halfH] = 0;
            int tail = 0;
            int head = 0;
            queueX[tail] = curX;
            queueY[tail++] = curY;
            int[][] flags = map.flags;

            while(tail != head) {
                // Evaluated on every iteration, but with a positive guard it never throws.
                if(guard <= 0) {
                    throw new IllegalStateException();
                }

                curX = queueX[head];
                curY = queueY[head];
                head = 1 + head & mask;
                int localX = curX - baseX;
                int localY = curY - baseY;
                int flagX = curX - 920759369 * map.originX;
                int flagY = curY - map.originY * -2000616941;
                // Footprint size 1 matches the single-cell moves this fill makes.
                if(strategy.canStepWithin(1, curX, curY, map, -1725376681)) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    grid.setPositionFull(curX, curY, 405413434);
                    return true;
                }

                // Every move below stores nextDist, one more than the current cell's step count.
                int nextDist = 1 + distances[localX][localY];
                if(localX > 0) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if(0 == directions[localX - 1][localY]) {
                        if(guard <= 0) {
                            throw new IllegalStateException();
                        }

                        // The x-1 neighbour is open only if its flag word shares no bit with
                        // 0x1240108. The diagonals below reuse that same test for their side cell.
                        if((flags[-1 + flagX][flagY] & 0x1240108) == 0) {
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY;
                            tail = 1 + tail & mask;
                            directions[localX - 1][localY] = 2;
                            distances[localX - 1][localY] = nextDist;
                        }
                    }
                }

                // gridW - 1 keeps the +x neighbour's index inside the grid. The visited test is
                // folded into the same condition.
                if(localX < gridW - 1 && 0 == directions[localX + 1][localY]) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if((flags[1 + flagX][flagY] & 0x1240180) == 0) {
                        if(guard <= 0) {
                            throw new IllegalStateException();
                        }

                        queueX[tail] = 1 + curX;
                        queueY[tail] = curY;
                        tail = tail + 1 & mask;
                        directions[localX + 1][localY] = 8;
                        distances[localX + 1][localY] = nextDist;
                    }
                }

                // -y needs localY > 0; its flag test uses 0x1240102 on the cell below.
                if(localY > 0) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if(0 == directions[localX][localY - 1]) {
                        if(guard <= 0) {
                            throw new IllegalStateException();
                        }

                        if((flags[flagX][flagY - 1] & 0x1240102) == 0) {
                            queueX[tail] = curX;
                            queueY[tail] = curY - 1;
                            tail = 1 + tail & mask;
                            directions[localX][localY - 1] = 1;
                            distances[localX][localY - 1] = nextDist;
                        }
                    }
                }

                // +y needs localY < gridH - 1; its flag test uses 0x1240120 on the cell above.
                if(localY < gridH - 1) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if(0 == directions[localX][localY + 1]) {
                        if(guard <= 0) {
                            throw new IllegalStateException();
                        }

                        if((flags[flagX][flagY + 1] & 0x1240120) == 0) {
                            if(guard <= 0) {
                                throw new IllegalStateException();
                            }

                            queueX[tail] = curX;
                            queueY[tail] = 1 + curY;
                            tail = 1 + tail & mask;
                            directions[localX][1 + localY] = 4;
                            distances[localX][localY + 1] = nextDist;
                        }
                    }
                }

                // The (x-1, y-1) diagonal needs both x-1 and -y index bounds before any array
                // read.
                if(localX > 0 && localY > 0) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if(0 == directions[localX - 1][localY - 1]) {
                        if(guard <= 0) {
                            throw new IllegalStateException();
                        }

                        if(0 == (flags[flagX - 1][flagY - 1] & 0x124010e)) {
                            if(guard <= 0) {
                                throw new IllegalStateException();
                            }

                            // The side cells use the same masks as the straight x-1 and -y moves.
                            // The diagonal is therefore open only when both of those flag tests
                            // would pass from this cell.
                            if(0 == (flags[flagX - 1][flagY] & 0x1240108) && (flags[flagX][flagY - 1] & 0x1240102) == 0) {
                                if(guard <= 0) {
                                    throw new IllegalStateException();
                                }

                                queueX[tail] = curX - 1;
                                queueY[tail] = curY - 1;
                                tail = tail + 1 & mask;
                                directions[localX - 1][localY - 1] = 3;
                                distances[localX - 1][localY - 1] = nextDist;
                            }
                        }
                    }
                }

                // (x+1, y-1) tests its diagonal cell against 0x1240183. Its side cells use the +x
                // mask 0x1240180 and the -y mask 0x1240102.
                if(localX < gridW - 1 && localY > 0 && 0 == directions[localX + 1][localY - 1]) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if(0 == (flags[flagX + 1][flagY - 1] & 0x1240183) && (flags[flagX + 1][flagY] & 0x1240180) == 0) {
                        if(guard <= 0) {
                            throw new IllegalStateException();
                        }

                        if((flags[flagX][flagY - 1] & 0x1240102) == 0) {
                            queueX[tail] = curX + 1;
                            queueY[tail] = curY - 1;
                            tail = 1 + tail & mask;
                            directions[localX + 1][localY - 1] = 9;
                            distances[localX + 1][localY - 1] = nextDist;
                        }
                    }
                }

                // (x-1, y+1) tests its diagonal cell against 0x1240138. Its side cells use the x-1
                // and +y masks.
                if(localX > 0 && localY < gridH - 1) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if(directions[localX - 1][1 + localY] == 0) {
                        if(guard <= 0) {
                            throw new IllegalStateException();
                        }

                        if((flags[flagX - 1][flagY + 1] & 0x1240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0x1240108)) {
                            if(guard <= 0) {
                                throw new IllegalStateException();
                            }

                            if(0 == (flags[flagX][flagY + 1] & 0x1240120)) {
                                if(guard <= 0) {
                                    throw new IllegalStateException();
                                }

                                queueX[tail] = curX - 1;
                                queueY[tail] = 1 + curY;
                                tail = tail + 1 & mask;
                                directions[localX - 1][localY + 1] = 6;
                                distances[localX - 1][localY + 1] = nextDist;
                            }
                        }
                    }
                }

                if(localX < gridW - 1) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if(localY < gridH - 1) {
                        if(guard <= 0) {
                            throw new IllegalStateException();
                        }

                        if(directions[1 + localX][1 + localY] == 0) {
                            if(guard <= 0) {
                                throw new IllegalStateException();
                            }

                            // (x+1, y+1) tests its diagonal cell against 0x12401e0 and its +x side
                            // cell. The +y side cell follows with 0x1240120.
                            if(0 == (flags[1 + flagX][flagY + 1] & 0x12401e0) && 0 == (flags[flagX + 1][flagY] & 0x1240180)) {
                                if(guard <= 0) {
                                    throw new IllegalStateException();
                                }

                                if(0 == (flags[flagX][flagY + 1] & 0x1240120)) {
                                    if(guard <= 0) {
                                        throw new IllegalStateException();
                                    }

                                    queueX[tail] = curX + 1;
                                    queueY[tail] = 1 + curY;
                                    tail = 1 + tail & mask;
                                    directions[localX + 1][localY + 1] = 12;
                                    distances[1 + localX][localY + 1] = nextDist;
                                }
                            }
                        }
                    }
                }
            }

            // Reached when every queued cell was tried without an accepted one. The last dequeued
            // cell becomes the fallback start for the walk-back.
            grid.setPositionFull(curX, curY, -17571764);
            return false;
        } catch (RuntimeException e) {
            // Wraps errors such as an array index beyond map.flags with this routine's label.
            throw ExceptionWrapper.wrapError(e, "if.aj(" + ')');
        }
    }

    /**
     * Same as findRoute but passes a guard of 1, which is also below findPathCore's limit of 10.
     */
    public int findRouteAlt(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, boolean allowNearest, int[] outX, int[] outY) {
        return this.findPathCore(startX, startY, size, strategy, map, allowNearest, outX, outY, this.buffers[0], (byte) 1);
    }

    /**
     * Copy of findPathCore's search, fallback scan and walk-back without guard checks or exception
     * wrapping. The fallback scales the strategy fields by the same constants as findPathCore.
     */
    int findPathLinearAlt(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, boolean allowNearest, int[] outX, int[] outY, InventoryCache grid) {
        // The visited marks must be cleared before the fill runs, for the same reason as in
        // findPathLinear.
        grid.resetGrid((byte) 0);
        int gridW = grid.getRowCount((byte) 88);
        int gridH = grid.getRowWidth(-1664608025);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -39);
        int[] queueX = grid.getQueueSnapshot(1172547614);
        int[] queueY = grid.getVisitedFlags((short) 164);
        boolean found;
        // Only the guard values differ from findPathLinear: 14 for floodFillSingle and -490112360
        // for floodFillLarge. Neither trips its check.
        if(1 == size) {
            found = this.floodFillSingle(startX, startY, strategy, map, grid, (byte) 14);
        } else if(size == 2) {
            found = this.floodFillSmall(startX, startY, strategy, map, grid, (byte) 0);
        } else {
            found = this.floodFillLarge(startX, startY, size, strategy, map, grid, -490112360);
        }

        // The same offsets the fill used as its base, so posX - offsetX indexes the grid row of a
        // world x.
        int offsetX = startX - (gridW >> 1);
        int offsetY = startY - (gridH >> 1);
        // After a successful fill this position is the accepted cell. Otherwise the nearest-cell
        // scan below may replace it.
        int posX = grid.getPosX(-1087017979);
        int posY = grid.getPosYFromByte((byte) -91);
        // Without allowNearest, a failed fill gives -1 and outX and outY are left untouched.
        if(!found) {
            if(!allowNearest) {
                return -1;
            }

            // Integer.MAX_VALUE marks that no candidate has been found yet. The test after the
            // scan turns a value still equal to it into -1.
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            int reach = 10;
            // Despite their names, originX holds the scaled strategy.targetX, targetX the scaled
            // targetY, targetY the scaled width, and spanY the scaled height.
            int originX = strategy.targetX * 293274175;
            int targetX = strategy.targetY * 1418028301;
            int targetY = 462429505 * strategy.targetWidth;
            int spanY = 1664197873 * strategy.targetHeight;

            // The scan covers a 21 by 21 window around (originX, targetX). reach is fixed at 10.
            for(int x = originX - reach; x <= reach + originX; ++x) {
                for(int y = targetX - reach; y <= reach + targetX; ++y) {
                    int localX = x - offsetX;
                    int localY = y - offsetY;
                    // Only cells inside the grid whose stored distance is below 100 qualify, so
                    // reached cells 100 or more steps from the start are passed over.
                    if(localX >= 0 && localY >= 0 && localX < gridW && localY < gridH && distances[localX][localY] < 100) {
                        int dx = 0;
                        // dx is the column gap from x to the span originX through originX +
                        // targetY - 1, and it is 0 inside that span. dy does the same for rows,
                        // using targetX and spanY.
                        if(x < originX) {
                            dx = originX - x;
                        } else if(x > originX + targetY - 1) {
                            dx = x - (targetY + originX - 1);
                        }

                        int dy = 0;
                        if(y < targetX) {
                            dy = targetX - y;
                        } else if(y > spanY + targetX - 1) {
                            dy = y - (spanY + targetX - 1);
                        }

                        // Example: a cell 3 columns beyond the span and 4 rows below it gives dist
                        // 9 + 16 = 25. Among equal dist values the smaller step count wins. On a
                        // full tie the first cell scanned, with the lowest x and then the lowest
                        // y, is kept.
                        int dist = dx * dx + dy * dy;
                        if(dist < bestDist || bestDist == dist && distances[localX][localY] < bestCost) {
                            bestDist = dist;
                            bestCost = distances[localX][localY];
                            posX = x;
                            posY = y;
                        }
                    }
                }
            }

            // No reached cell lay in the window, so there is no end cell to walk back from.
            if(bestDist == Integer.MAX_VALUE) {
                return -1;
            }
        }

        // The end is the start itself: slot 0 gets the start and the method returns 0.
        if(startX == posX && startY == posY) {
            outX[0] = posX;
            outY[0] = posY;
            return 0;
        } else {
            // The end cell is stored first and becomes the final waypoint once the copy below
            // reverses the list.
            int count = 0;
            queueX[count] = posX;
            queueY[count++] = posY;

            int prevDir;
            // dir and prevDir begin equal, so the end cell is not stored twice.
            int dir = prevDir = directions[posX - offsetX][posY - offsetY];

            while(true) {
                // Walks the parent codes until the start is reached, storing a cell only where the
                // code changes.
                while(startX != posX || startY != posY) {
                    if(prevDir != dir) {
                        prevDir = dir;
                        queueX[count] = posX;
                        queueY[count++] = posY;
                    }

                    // x and y bits are read separately, so a diagonal code moves both coordinates
                    // in one pass.
                    if((dir & 2) != 0) {
                        ++posX;
                    } else if((dir & 8) != 0) {
                        --posX;
                    }

                    if((dir & 1) != 0) {
                        ++posY;
                    } else if(0 != (dir & 4)) {
                        --posY;
                    }

                    // Reads the code of the cell just stepped onto. Each cell on the parent chain
                    // got a nonzero code when it was queued.
                    dir = directions[posX - offsetX][posY - offsetY];
                }

                int written = 0;

                // Copies in reverse, so the turning point nearest the start lands in slot 0. The
                // copy stops at outX.length, and outY must be at least that long.
                while(count-- > 0) {
                    outX[written] = queueX[count];
                    outY[written++] = queueY[count];
                    if(written >= outX.length) {
                        break;
                    }
                }

                // Returns the number of waypoints written.
                return written;
            }
        }
    }

    /**
     * Main search. It resets the grid, runs the fill chosen by size and, on failure with
     * allowNearest, picks the reached cell nearest the strategy's target rectangle. It then
     * rebuilds the route from the parent codes and writes it, waypoint nearest the start first,
     * into outX and outY. Any guard of 10 or more throws at the first check reached, and the catch
     * wraps every runtime error.
     */
    int findPathCore(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, boolean allowNearest, int[] outX, int[] outY, InventoryCache grid, byte guard) {
        try {
            // The fills treat nonzero direction entries as visited and never clear them, so the
            // reset must come before the fill.
            grid.resetGrid((byte) 0);
            int gridW = grid.getRowCount((byte) 104);
            int gridH = grid.getRowWidth(-1777947748);
            int[][] distances = grid.getDistanceGrid(490790935);
            int[][] directions = grid.getCostGrid((byte) 5);
            int[] queueX = grid.getQueueSnapshot(832064942);
            int[] queueY = grid.getVisitedFlags((short) 164);
            // The fill's result decides whether the fallback scan runs.
            boolean found;
            if(1 == size) {
                // This check fires only for a guard of 10 or more. findRoute, findRouteAlt and
                // findPathChecked pass -110, 1 and -63.
                if(guard >= 10) {
                    throw new IllegalStateException();
                }

                // floodFillSingle throws only for a guard of 0 or below, and 34 is positive.
                found = this.floodFillSingle(startX, startY, strategy, map, grid, (byte) 34);
            } else if(size == 2) {
                if(guard >= 10) {
                    throw new IllegalStateException();
                }

                // floodFillSmall throws for any nonzero guard, so 0 is passed.
                found = this.floodFillSmall(startX, startY, strategy, map, grid, (byte) 0);
            } else {
                // Sizes other than 1 and 2 take the loop-based fill. 1868151699 is not the
                // sentinel value that makes it throw.
                found = this.floodFillLarge(startX, startY, size, strategy, map, grid, 1868151699);
            }

            // These equal the fill's baseX and baseY, so posX - offsetX is a valid grid index for
            // any cell the fill reached.
            int offsetX = startX - (gridW >> 1);
            int offsetY = startY - (gridH >> 1);
            // After a successful fill this is the accepted cell. After a failure it is the last
            // dequeued cell, which the scan below replaces if it finds a candidate.
            int posX = grid.getPosX(203250583);
            int posY = grid.getPosYFromByte((byte) -72);
            // Without allowNearest, a failed fill gives -1 and outX and outY are untouched.
            if(!found) {
                if(!allowNearest) {
                    return -1;
                }

                if(guard >= 10) {
                    throw new IllegalStateException();
                }

                // no exact path: pick the reached cell closest to the target area
                int bestDist = Integer.MAX_VALUE;
                // Holds the step count of the current best cell; it matters only when two
                // candidates have equal dist.
                int bestCost = Integer.MAX_VALUE;
                int reach = 10;
                // The target area is a rectangle. It runs in x from targetX to targetX + width -
                // 1, and in y from targetY to targetY + height - 1. Only cells within reach (10) of
                // its low corner are scanned, a 21 by 21 window. A reached cell outside that
                // window is never chosen, even if it lies next to the far side of a large
                // rectangle.
                int targetX = strategy.targetX * 293274175;
                int targetY = strategy.targetY * 1418028301;
                int width = 462429505 * strategy.targetWidth;
                int height = 1664197873 * strategy.targetHeight;

                // x is the outer loop and y the inner, both ascending. Only a strictly better
                // candidate replaces the best, so full ties keep the lowest x, then the lowest y.
                for(int x = targetX - reach; x <= reach + targetX; ++x) {
                    if(guard >= 10) {
                        throw new IllegalStateException();
                    }

                    for(int y = targetY - reach; y <= reach + targetY; ++y) {
                        // When the target lies far from the start, localX and localY can fall
                        // outside the grid. The nested tests below reject those cells before any
                        // array read.
                        int localX = x - offsetX;
                        int localY = y - offsetY;
                        if(localX >= 0) {
                            if(guard >= 10) {
                                throw new IllegalStateException();
                            }

                            if(localY >= 0 && localX < gridW) {
                                if(guard >= 10) {
                                    throw new IllegalStateException();
                                }

                                if(localY < gridH) {
                                    if(guard >= 10) {
                                        throw new IllegalStateException();
                                    }

                                    // Cells with a stored distance of 100 or more are skipped, so
                                    // the fallback never picks a cell that far from the start.
                                    if(distances[localX][localY] < 100) {
                                        if(guard >= 10) {
                                            throw new IllegalStateException();
                                        }

                                        // dx and dy are the gaps from (x, y) to the nearest edge
                                        // of the rectangle, and both are 0 inside it. Example:
                                        // targetX 10 with width 2 gives columns 10 to 11. Then x
                                        // = 14 gives dx = 14 - 11 = 3, and x = 7 gives dx = 10 - 7
                                        // = 3.
                                        int dx = 0;
                                        if(x < targetX) {
                                            if(guard >= 10) {
                                                throw new IllegalStateException();
                                            }

                                            dx = targetX - x;
                                        } else if(x > targetX + width - 1) {
                                            if(guard >= 10) {
                                                throw new IllegalStateException();
                                            }

                                            dx = x - (width + targetX - 1);
                                        }

                                        int dy = 0;
                                        if(y < targetY) {
                                            if(guard >= 10) {
                                                throw new IllegalStateException();
                                            }

                                            dy = targetY - y;
                                        } else if(y > height + targetY - 1) {
                                            dy = y - (height + targetY - 1);
                                        }

                                        // Squared gap to the rectangle; for example, dx 3 and dy 4
                                        // give 25, and any cell inside the rectangle gives 0.
                                        int dist = dx * dx + dy * dy;
                                        // A candidate replaces the best when its dist is smaller,
                                        // or equal with a smaller step count. Otherwise continue
                                        // moves on to the next y.
                                        if(dist >= bestDist) {
                                            if(guard >= 10) {
                                                throw new IllegalStateException();
                                            }

                                            if(bestDist != dist) {
                                                continue;
                                            }

                                            if(guard >= 10) {
                                                throw new IllegalStateException();
                                            }

                                            if(distances[localX][localY] >= bestCost) {
                                                continue;
                                            }

                                            if(guard >= 10) {
                                                throw new IllegalStateException();
                                            }
                                        }

                                        // Records the new best cell together with its gap and step
                                        // count, which the next candidates are compared against.
                                        bestDist = dist;
                                        bestCost = distances[localX][localY];
                                        posX = x;
                                        posY = y;
                                    }
                                }
                            }
                        }
                    }
                }

                // A value still at Integer.MAX_VALUE means no qualifying cell lay in the window,
                // so no route can be formed.
                if(bestDist == Integer.MAX_VALUE) {
                    if(guard >= 10) {
                        throw new IllegalStateException();
                    }

                    return -1;
                }
            }

            // The start test is split over two ifs with guard checks between them. Together they
            // mean posX == startX and posY == startY.
            if(startX == posX) {
                if(guard >= 10) {
                    throw new IllegalStateException();
                }

                if(posY == startY) {
                    if(guard >= 10) {
                        throw new IllegalStateException();
                    }

                    // The start is written to slot 0 but the return value is 0, so that slot is
                    // not counted.
                    outX[0] = posX;
                    outY[0] = posY;
                    return 0;
                }
            }

            // The queue arrays now hold turning points. The end cell goes in first and comes out
            // last after the reversal.
            int count = 0;
            queueX[count] = posX;
            queueY[count++] = posY;

            int prevDir;
            // Starting prevDir equal to dir stops the end cell from being stored a second time on
            // the first pass.
            int dir = prevDir = directions[posX - offsetX][posY - offsetY];

            // A single loop: it tests for the start first and copies out once the start is
            // reached; otherwise it stores a turning point if needed and steps along the parent
            // code.
            while(true) {
                if(startX == posX) {
                    if(guard >= 10) {
                        throw new IllegalStateException();
                    }

                    if(posY == startY) {
                        // Reached only once the walk arrives at the start, so every turning point
                        // between end and start has been stored.
                        int written = 0;

                        while(count-- > 0) {
                            if(guard >= 10) {
                                throw new IllegalStateException();
                            }

                            // The last stored point, nearest the start, goes into slot 0. The copy
                            // stops when outX is full, which drops the points nearest the end.
                            outX[written] = queueX[count];
                            outY[written++] = queueY[count];
                            if(written >= outX.length) {
                                if(guard >= 10) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                        }

                        // Returns the number of waypoints written, at least 1 on this path.
                        return written;
                    }

                    if(guard >= 10) {
                        throw new IllegalStateException();
                    }
                }

                // Stores the cell where the code changes. Example: a run of code 8 cells followed
                // by a code 4 cell stores the first code 4 cell met, so each straight run gives
                // one waypoint.
                if(prevDir != dir) {
                    prevDir = dir;
                    queueX[count] = posX;
                    queueY[count++] = posY;
                }

                // Bit 2 steps +x and bit 8 steps -x. The two cannot both apply, because the
                // else-if takes only the first set bit.
                if((dir & 2) != 0) {
                    if(guard >= 10) {
                        throw new IllegalStateException();
                    }

                    ++posX;
                } else if((dir & 8) != 0) {
                    if(guard >= 10) {
                        throw new IllegalStateException();
                    }

                    --posX;
                }

                // Bit 1 steps +y and bit 4 steps -y. A diagonal code sets one of these as well as
                // one x bit.
                if((dir & 1) != 0) {
                    if(guard >= 10) {
                        throw new IllegalStateException();
                    }

                    ++posY;
                } else if(0 != (dir & 4)) {
                    if(guard >= 10) {
                        throw new IllegalStateException();
                    }

                    --posY;
                }

                // Reads the code of the cell just reached. The start's mark is never read, because
                // the top of the loop returns first.
                dir = directions[posX - offsetX][posY - offsetY];
            }
        } catch (RuntimeException e) {
            // Wraps guard failures and array errors, for example an outX of length 0, with this
            // routine's label.
            throw ExceptionWrapper.wrapError(e, "if.af(" + ')');
        }
    }

    /**
     * Single-cell fill with floodFillSingle's move set and order, without guard checks or
     * wrapping. The start is marked with 2059142651 instead of 99; any nonzero mark serves, since
     * the walk-back loops here stop at the start before reading its code. Several flag tests use
     * masks of their own.
     */
    final boolean floodFillSingleB(int startX, int startY, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 13);
        int gridH = grid.getRowWidth(-1695755768);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -68);
        int[] queueX = grid.getQueueSnapshot(1749471249);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-1717679794);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        // Any nonzero value marks the start as visited, so it is never queued again.
        directions[halfW][halfH] = 2059142651;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = map.flags;

        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            int flagX = curX - 920759369 * map.originX;
            int flagY = curY - map.originY * -2000616941;
            // Same single-cell accept test as the other one-cell fills.
            if(strategy.canStepWithin(1, curX, curY, map, 756632203)) {
                grid.setPositionFull(curX, curY, -1733791226);
                return true;
            }

            int nextDist = 1 + distances[localX][localY];
            // The x-1 move tests only the destination's flag word, here against 0x3635bdd1 instead
            // of floodFillSingle's mask.
            if(localX > 0 && (0 == directions[localX - 1][localY] && (flags[flagX - 1][flagY] & 0x3635bdd1) == 0)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & mask;
                directions[localX - 1][localY] = 2;
                distances[localX - 1][localY] = nextDist;
            }

            // +x likewise tests only the destination, against a mask of its own.
            if(localX < gridW - 1 && 0 == directions[1 + localX][localY] && (flags[1 + flagX][flagY] & 0x8aec2efe) == 0) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                directions[1 + localX][localY] = 8;
                distances[localX + 1][localY] = nextDist;
            }

            // -y and +y keep floodFillSingle's masks.
            if(localY > 0 && 0 == directions[localX][localY - 1] && (flags[flagX][flagY - 1] & 0x1240102) == 0) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[localX][localY - 1] = 1;
                distances[localX][localY - 1] = nextDist;
            }

            if(localY < gridH - 1 && 0 == directions[localX][localY + 1] && (flags[flagX][flagY + 1] & 0x1240120) == 0) {
                queueX[tail] = curX;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & mask;
                directions[localX][1 + localY] = 4;
                distances[localX][localY + 1] = nextDist;
            }

            // (x-1, y-1) uses its own masks for the diagonal cell and the x-1 side cell, and
            // floodFillSingle's mask for the -y side cell.
            if(localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && (0 == (flags[flagX - 1][flagY - 1] & 0xf8dbf5dc) && 0 == (flags[flagX - 1][flagY] & 0x73bb03ff) && (flags[flagX][flagY - 1] & 0x1240102) == 0)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & mask;
                directions[localX - 1][localY - 1] = 3;
                distances[localX - 1][localY - 1] = nextDist;
            }

            // (x+1, y-1) uses masks of its own for all three cells it tests.
            if(localX < gridW - 1 && localY > 0 && directions[1 + localX][localY - 1] == 0 && 0 == (flags[1 + flagX][flagY - 1] & 0x78586435) && ((flags[flagX + 1][flagY] & 0x86764998) == 0 && (flags[flagX][flagY - 1] & 0x1c2d4bd5) == 0)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[1 + localX][localY - 1] = 9;
                distances[localX + 1][localY - 1] = nextDist;
            }

            // (x-1, y+1) keeps floodFillSingle's diagonal and x-1 side tests but uses 0xe9e29634
            // for the +y side cell.
            if(localX > 0 && localY < gridH - 1 && directions[localX - 1][1 + localY] == 0 && ((flags[flagX - 1][flagY + 1] & 0x1240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0x1240108) && 0 == (flags[flagX][flagY + 1] & 0xe9e29634))) {
                queueX[tail] = curX - 1;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                directions[localX - 1][localY + 1] = 6;
                distances[localX - 1][localY + 1] = nextDist;
            }

            // (x+1, y+1) keeps the diagonal and +x side masks but uses 0x47d219b6 for the +y side
            // cell.
            if(localX < gridW - 1 && (localY < gridH - 1 && directions[1 + localX][1 + localY] == 0 && 0 == (flags[1 + flagX][flagY + 1] & 0x12401e0) && 0 == (flags[flagX + 1][flagY] & 0x1240180)) && 0 == (flags[flagX][flagY + 1] & 0x47d219b6)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                directions[localX + 1][localY + 1] = 12;
                distances[1 + localX][localY + 1] = nextDist;
            }
        }

        // Failure: stores the last dequeued cell and returns false.
        grid.setPositionFull(curX, curY, -1024424894);
        return false;
    }

    /**
     * Single-cell fill whose flag tests match floodFillSingle's mask for mask, in the same order,
     * without guard checks or exception wrapping.
     */
    final boolean floodFillSingleC(int startX, int startY, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 11);
        int gridH = grid.getRowWidth(440487166);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -59);
        int[] queueX = grid.getQueueSnapshot(445371419);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-1761390408);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        // The start is marked with the same 99 as floodFillSingle.
        directions[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = map.flags;

        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            int flagX = curX - 920759369 * map.originX;
            int flagY = curY - map.originY * -2000616941;
            // The accept test comes before expansion, so the cell that ends the search queues no
            // neighbours.
            if(strategy.canStepWithin(1, curX, curY, map, -1471862947)) {
                grid.setPositionFull(curX, curY, -681479073);
                return true;
            }

            int nextDist = 1 + distances[localX][localY];
            // x-1: bounds, visited test and flag test combine in one condition, evaluated left to
            // right so no index is read out of range.
            if(localX > 0 && 0 == directions[localX - 1][localY] && (flags[flagX - 1][flagY] & 0x1240108) == 0) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & mask;
                directions[localX - 1][localY] = 2;
                distances[localX - 1][localY] = nextDist;
            }

            // +x requires localX < gridW - 1 before reading index localX + 1.
            if(localX < gridW - 1 && 0 == directions[1 + localX][localY] && (flags[1 + flagX][flagY] & 0x1240180) == 0) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                directions[1 + localX][localY] = 8;
                distances[1 + localX][localY] = nextDist;
            }

            if(localY > 0 && 0 == directions[localX][localY - 1] && (flags[flagX][flagY - 1] & 0x1240102) == 0) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[localX][localY - 1] = 1;
                distances[localX][localY - 1] = nextDist;
            }

            if(localY < gridH - 1 && 0 == directions[localX][localY + 1] && (flags[flagX][flagY + 1] & 0x1240120) == 0) {
                queueX[tail] = curX;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & mask;
                directions[localX][1 + localY] = 4;
                distances[localX][localY + 1] = nextDist;
            }

            // (x-1, y-1) needs the diagonal cell and both side cells clear, the same three tests
            // as floodFillSingle.
            if(localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && (0 == (flags[flagX - 1][flagY] & 0x1240108) && (flags[flagX][flagY - 1] & 0x1240102) == 0)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & mask;
                directions[localX - 1][localY - 1] = 3;
                distances[localX - 1][localY - 1] = nextDist;
            }

            // (x+1, y-1): diagonal cell against 0x1240183, side cells against the +x and -y masks.
            if(localX < gridW - 1 && localY > 0 && (directions[1 + localX][localY - 1] == 0 && 0 == (flags[1 + flagX][flagY - 1] & 0x1240183)) && (flags[flagX + 1][flagY] & 0x1240180) == 0 && (flags[flagX][flagY - 1] & 0x1240102) == 0) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[1 + localX][localY - 1] = 9;
                distances[localX + 1][localY - 1] = nextDist;
            }

            // (x-1, y+1): diagonal cell against 0x1240138, side cells against the x-1 and +y
            // masks.
            if(localX > 0 && localY < gridH - 1 && (directions[localX - 1][1 + localY] == 0 && (flags[flagX - 1][flagY + 1] & 0x1240138) == 0) && (0 == (flags[flagX - 1][flagY] & 0x1240108) && 0 == (flags[flagX][flagY + 1] & 0x1240120))) {
                queueX[tail] = curX - 1;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                directions[localX - 1][localY + 1] = 6;
                distances[localX - 1][localY + 1] = nextDist;
            }

            // (x+1, y+1): diagonal cell against 0x12401e0, side cells against the +x and +y masks.
            if(localX < gridW - 1 && (localY < gridH - 1 && directions[1 + localX][1 + localY] == 0 && 0 == (flags[1 + flagX][flagY + 1] & 0x12401e0) && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY + 1] & 0x1240120))) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                directions[localX + 1][localY + 1] = 12;
                distances[1 + localX][localY + 1] = nextDist;
            }
        }

        // The queue emptied without an accepted cell.
        grid.setPositionFull(curX, curY, -811106915);
        return false;
    }

    /**
     * Single-cell fill in floodFillSingle's move order, without guard checks or wrapping. +x, +y
     * and the (x+1, y+1) diagonal keep floodFillSingle's masks. The x-1 and -y moves and the
     * side-cell tests of the other three diagonals use masks of their own.
     */
    final boolean floodFillSingleD(int startX, int startY, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 53);
        int gridH = grid.getRowWidth(1194208273);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -22);
        int[] queueX = grid.getQueueSnapshot(1519223710);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-1919474627);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        // A start mark of 99 keeps the start from being queued again.
        directions[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = map.flags;

        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            int flagX = curX - 920759369 * map.originX;
            int flagY = curY - map.originY * -2000616941;
            // Accepts on dequeue, so the stored cell has the fewest steps among those the strategy
            // accepts.
            if(strategy.canStepWithin(1, curX, curY, map, -816829298)) {
                grid.setPositionFull(curX, curY, 19085324);
                return true;
            }

            int nextDist = 1 + distances[localX][localY];
            // x-1 tests its destination against 0x15523b85.
            if(localX > 0 && 0 == directions[localX - 1][localY] && (flags[flagX - 1][flagY] & 0x15523b85) == 0) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & mask;
                directions[localX - 1][localY] = 2;
                distances[localX - 1][localY] = nextDist;
            }

            if(localX < gridW - 1 && (0 == directions[1 + localX][localY] && (flags[1 + flagX][flagY] & 0x1240180) == 0)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                directions[1 + localX][localY] = 8;
                distances[1 + localX][localY] = nextDist;
            }

            // -y tests its destination against 0xaec2baf8.
            if(localY > 0 && 0 == directions[localX][localY - 1] && (flags[flagX][flagY - 1] & 0xaec2baf8) == 0) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[localX][localY - 1] = 1;
                distances[localX][localY - 1] = nextDist;
            }

            if(localY < gridH - 1 && 0 == directions[localX][localY + 1] && (flags[flagX][flagY + 1] & 0x1240120) == 0) {
                queueX[tail] = curX;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & mask;
                directions[localX][1 + localY] = 4;
                distances[localX][localY + 1] = nextDist;
            }

            // (x-1, y-1) keeps the diagonal-cell mask 0x124010e but uses masks of its own for both
            // side cells.
            if(localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX - 1][flagY] & 0xef4f2f94) && (flags[flagX][flagY - 1] & 0xfe2d6248) == 0) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & mask;
                directions[localX - 1][localY - 1] = 3;
                distances[localX - 1][localY - 1] = nextDist;
            }

            // (x+1, y-1) keeps the diagonal-cell mask 0x1240183; both side cells use masks of
            // their own.
            if(localX < gridW - 1 && (localY > 0 && (directions[1 + localX][localY - 1] == 0 && 0 == (flags[1 + flagX][flagY - 1] & 0x1240183) && (flags[flagX + 1][flagY] & 0xd14efaa3) == 0 && (flags[flagX][flagY - 1] & 0x16114d5b) == 0))) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[1 + localX][localY - 1] = 9;
                distances[localX + 1][localY - 1] = nextDist;
            }

            // (x-1, y+1) keeps 0x1240138 for the diagonal cell; both side cells use masks of their
            // own.
            if(localX > 0 && localY < gridH - 1 && directions[localX - 1][1 + localY] == 0 && ((flags[flagX - 1][flagY + 1] & 0x1240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0xf391bed5)) && 0 == (flags[flagX][flagY + 1] & 0x3fd3f05c)) {
                queueX[tail] = curX - 1;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                directions[localX - 1][localY + 1] = 6;
                distances[localX - 1][localY + 1] = nextDist;
            }

            // (x+1, y+1) is identical to floodFillSingle's test.
            if(localX < gridW - 1 && localY < gridH - 1 && directions[1 + localX][1 + localY] == 0 && (0 == (flags[1 + flagX][flagY + 1] & 0x12401e0) && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY + 1] & 0x1240120))) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                directions[localX + 1][localY + 1] = 12;
                distances[1 + localX][localY + 1] = nextDist;
            }
        }

        // Failure: the last dequeued cell is stored and false returned.
        grid.setPositionFull(curX, curY, -2095747658);
        return false;
    }

    /**
     * 2 by 2 fill that tests the same flag cells as floodFillSmall in the same order, without
     * guard checks or wrapping. About half of those tests use masks of their own. The +y move is
     * the only one that keeps floodFillSmall's masks for all its cells.
     */
    final boolean floodFillSmallB(int startX, int startY, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 91);
        int gridH = grid.getRowWidth(-1141324288);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -9);
        int[] queueX = grid.getQueueSnapshot(305562537);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-2089358067);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        // The start mark of 99 needs only to be nonzero.
        directions[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = map.flags;

        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            int flagX = curX - map.originX * 920759369;
            int flagY = curY - -2000616941 * map.originY;
            // Size 2 is passed to canStepWithin, matching this fill's footprint.
            if(strategy.canStepWithin(2, curX, curY, map, 897035741)) {
                grid.setPositionFull(curX, curY, -849541022);
                return true;
            }

            int nextDist = distances[localX][localY] + 1;
            // x-1: the lower cell of column flagX-1 uses 0x7d6e87f4, the upper cell
            // floodFillSmall's 0x1240138.
            if(localX > 0 && (directions[localX - 1][localY] == 0 && 0 == (flags[flagX - 1][flagY] & 0x7d6e87f4) && (flags[flagX - 1][1 + flagY] & 0x1240138) == 0)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                directions[localX - 1][localY] = 2;
                distances[localX - 1][localY] = nextDist;
            }

            // +x: column flagX+2 at row flagY keeps 0x1240183, and row flagY+1 uses 0x617dd00.
            if(localX < gridW - 2 && directions[localX + 1][localY] == 0 && (flags[flagX + 2][flagY] & 0x1240183) == 0 && (flags[2 + flagX][1 + flagY] & 0x617dd00) == 0) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                directions[1 + localX][localY] = 8;
                distances[localX + 1][localY] = nextDist;
            }

            // -y: both cells of row flagY-1 use masks of their own.
            if(localY > 0 && directions[localX][localY - 1] == 0 && ((flags[flagX][flagY - 1] & 0x3144c396) == 0 && 0 == (flags[1 + flagX][flagY - 1] & 0xa8adb473))) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[localX][localY - 1] = 1;
                distances[localX][localY - 1] = nextDist;
            }

            // +y: row flagY+2 at columns flagX and flagX+1, with floodFillSmall's masks.
            if(localY < gridH - 2 && (0 == directions[localX][1 + localY] && ((flags[flagX][2 + flagY] & 0x1240138) == 0 && 0 == (flags[1 + flagX][flagY + 2] & 0x12401e0)))) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                directions[localX][1 + localY] = 4;
                distances[localX][localY + 1] = nextDist;
            }

            // (x-1, y-1): the corner and row-side masks match floodFillSmall, while the
            // column-side cell (flagX-1, flagY) uses 0x9d83c75e.
            if(localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && (flags[flagX - 1][flagY] & 0x9d83c75e) == 0 && (0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX][flagY - 1] & 0x124018f))) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[localX - 1][localY - 1] = 3;
                distances[localX - 1][localY - 1] = nextDist;
            }

            // (x+1, y-1): (flagX+2, flagY-1) keeps 0x1240183; (flagX+1, flagY-1) and (flagX+2,
            // flagY) use masks of their own.
            if(localX < gridW - 2 && localY > 0 && 0 == directions[1 + localX][localY - 1] && 0 == (flags[flagX + 1][flagY - 1] & 0x1d47bac) && (flags[flagX + 2][flagY - 1] & 0x1240183) == 0 && (flags[flagX + 2][flagY] & 0xe9ac63fa) == 0) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[localX + 1][localY - 1] = 9;
                distances[localX + 1][localY - 1] = nextDist;
            }

            // (x-1, y+1): (flagX-1, flagY+1) keeps 0x124013e; the other two cells use masks of
            // their own.
            if(localX > 0 && localY < gridH - 2 && (0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][1 + flagY] & 0x124013e)) && 0 == (flags[flagX - 1][flagY + 2] & 0x667df692) && (flags[flagX][2 + flagY] & 0x245407c0) == 0) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                directions[localX - 1][localY + 1] = 6;
                distances[localX - 1][1 + localY] = nextDist;
            }

            // (x+1, y+1): the corner (flagX+2, flagY+2) keeps 0x12401e0; the two side cells use
            // masks of their own.
            if(localX < gridW - 2 && localY < gridH - 2 && directions[1 + localX][localY + 1] == 0 && 0 == (flags[flagX + 1][2 + flagY] & 0x3a46f060) && 0 == (flags[2 + flagX][2 + flagY] & 0x12401e0) && 0 == (flags[flagX + 2][1 + flagY] & 0xededbf5b)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                directions[localX + 1][1 + localY] = 12;
                distances[1 + localX][1 + localY] = nextDist;
            }
        }

        // Failure: the last dequeued cell is stored and false returned.
        grid.setPositionFull(curX, curY, -845708631);
        return false;
    }

    /**
     * Another 2 by 2 fill over floodFillSmall's cell pattern. Most masks here are its own, and the
     * x origin is scaled by -30831403 instead of the constant the other small fills use. Cells
     * therefore map to different flag columns than in floodFillSmall.
     */
    final boolean floodFillSmallC(int startX, int startY, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 116);
        int gridH = grid.getRowWidth(-1993433894);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -32);
        int[] queueX = grid.getQueueSnapshot(256906133);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-1658059559);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        directions[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = map.flags;

        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            // Only the x origin constant differs; flagY is computed as in floodFillSmall.
            int flagX = curX - map.originX * -30831403;
            int flagY = curY - -2000616941 * map.originY;
            // Accepts on dequeue with footprint size 2.
            if(strategy.canStepWithin(2, curX, curY, map, 1490503111)) {
                grid.setPositionFull(curX, curY, 1833555942);
                return true;
            }

            int nextDist = distances[localX][localY] + 1;
            // x-1: the lower cell uses 0x8d8b78c5, the upper cell keeps 0x1240138.
            if(localX > 0 && directions[localX - 1][localY] == 0 && 0 == (flags[flagX - 1][flagY] & 0x8d8b78c5) && (flags[flagX - 1][1 + flagY] & 0x1240138) == 0) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                directions[localX - 1][localY] = 2;
                distances[localX - 1][localY] = nextDist;
            }

            // +x: both cells in column flagX+2 use masks of their own.
            if(localX < gridW - 2 && directions[localX + 1][localY] == 0 && (flags[flagX + 2][flagY] & 0x17540f3b) == 0 && (flags[2 + flagX][1 + flagY] & 0xae7c2e07) == 0) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                directions[1 + localX][localY] = 8;
                distances[localX + 1][localY] = nextDist;
            }

            // -y and +y both use masks of their own for both of their cells.
            if(localY > 0 && directions[localX][localY - 1] == 0 && (flags[flagX][flagY - 1] & 0x84cfe601) == 0 && 0 == (flags[1 + flagX][flagY - 1] & 0x70c8cd70)) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[localX][localY - 1] = 1;
                distances[localX][localY - 1] = nextDist;
            }

            if(localY < gridH - 2 && 0 == directions[localX][1 + localY] && (flags[flagX][2 + flagY] & 0x8afadc6c) == 0 && 0 == (flags[1 + flagX][flagY + 2] & 0x44f529c6)) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                directions[localX][1 + localY] = 4;
                distances[localX][localY + 1] = nextDist;
            }

            // (x-1, y-1): all three cells use masks of their own.
            if(localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && ((flags[flagX - 1][flagY] & 0xb2102bc9) == 0 && 0 == (flags[flagX - 1][flagY - 1] & 0x5531323f) && 0 == (flags[flagX][flagY - 1] & 0xa11f64b9))) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[localX - 1][localY - 1] = 3;
                distances[localX - 1][localY - 1] = nextDist;
            }

            // (x+1, y-1): only (flagX+2, flagY) keeps floodFillSmall's mask 0x12401e3.
            if(localX < gridW - 2 && localY > 0 && (0 == directions[1 + localX][localY - 1] && (0 == (flags[flagX + 1][flagY - 1] & 0x70dc1ac5) && (flags[flagX + 2][flagY - 1] & 0x74c63e06) == 0 && (flags[flagX + 2][flagY] & 0x12401e3) == 0))) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                directions[localX + 1][localY - 1] = 9;
                distances[localX + 1][localY - 1] = nextDist;
            }

            // (x-1, y+1): the two x-1 column cells keep floodFillSmall's masks, while (flagX,
            // flagY+2) uses 0xdc61fa2c.
            if(localX > 0 && localY < gridH - 2 && 0 == directions[localX - 1][1 + localY] && (0 == (flags[flagX - 1][1 + flagY] & 0x124013e) && 0 == (flags[flagX - 1][flagY + 2] & 0x1240138) && (flags[flagX][2 + flagY] & 0xdc61fa2c) == 0)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                directions[localX - 1][localY + 1] = 6;
                distances[localX - 1][1 + localY] = nextDist;
            }

            // (x+1, y+1): only (flagX+2, flagY+1) keeps floodFillSmall's mask.
            if(localX < gridW - 2 && localY < gridH - 2 && directions[1 + localX][localY + 1] == 0 && 0 == (flags[flagX + 1][2 + flagY] & 0xaceaddf9) && 0 == (flags[2 + flagX][2 + flagY] & 0x9bc47d98) && 0 == (flags[flagX + 2][1 + flagY] & 0x12401e3)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                directions[localX + 1][1 + localY] = 12;
                distances[1 + localX][1 + localY] = nextDist;
            }
        }

        // Failure: the last dequeued cell is stored and false returned.
        grid.setPositionFull(curX, curY, -1359321173);
        return false;
    }

    /**
     * Third way to build buffers, the same as initBuffers. It also discards any grid already held.
     */
    public void allocBuffers() {
        this.buffers = new InventoryCache[1];
        ImageSize imageSize = ImageSize.SIZE_32;
        this.buffers[0] = new InventoryCache(261363445 * imageSize.width, imageSize.height * -1414601777);
    }

    /**
     * Large-footprint fill whose masks and cell pattern match floodFillLarge test for test,
     * written without labelled blocks, guard checks or exception wrapping. Straight moves queue
     * from inside a while loop, and the (x+1, y+1) move leaves through continue search.
     */
    final boolean floodFillLargeB(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 40);
        int gridH = grid.getRowWidth(-1654135001);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -49);
        int[] queueX = grid.getQueueSnapshot(1114662837);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-1862118808);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        // A start mark of 99 keeps the start from being queued again.
        directions[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = map.flags;

        // Only the (x+1, y+1) strip loop jumps to this label.
        search:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            int flagX = curX - map.originX * 920759369;
            int flagY = curY - -2000616941 * map.originY;
            // Accepts on dequeue, passing the footprint size with the corner cell.
            if(strategy.canStepWithin(size, curX, curY, map, -2000525241)) {
                grid.setPositionFull(curX, curY, 1783259102);
                return true;
            }

            int nextDist = 1 + distances[localX][localY];
            // x-1: both end cells of column flagX-1 must pass before the while loop scans rows
            // flagY+1 to flagY+size-2.
            if(localX > 0 && directions[localX - 1][localY] == 0 && (0 == (flags[flagX - 1][flagY] & 0x124010e) && (flags[flagX - 1][flagY + size - 1] & 0x1240138) == 0)) {
                int k = 1;

                while(true) {
                    // For size 2 this test holds at once, so the neighbour is queued without
                    // reading any middle row.
                    if(k >= size - 1) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY] = 2;
                        distances[localX - 1][localY] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][k + flagY] & 0x124013e) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // +x on column flagX+size: the ends first, then the middle rows against 0x12401e3.
            if(localX < gridW - size && directions[localX + 1][localY] == 0 && (flags[flagX + size][flagY] & 0x1240183) == 0 && (flags[flagX + size][flagY + size - 1] & 0x12401e0) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = 1 + curX;
                        queueY[tail] = curY;
                        tail = 1 + tail & mask;
                        directions[localX + 1][localY] = 8;
                        distances[localX + 1][localY] = nextDist;
                        break;
                    }

                    if((flags[flagX + size][flagY + k] & 0x12401e3) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // -y on row flagY-1: the ends at flagX and flagX+size-1, then the middle columns
            // against 0x124018f.
            if(localY > 0 && 0 == directions[localX][localY - 1] && (0 == (flags[flagX][flagY - 1] & 0x124010e) && 0 == (flags[flagX + size - 1][flagY - 1] & 0x1240183))) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX][localY - 1] = 1;
                        distances[localX][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[k + flagX][flagY - 1] & 0x124018f) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // +y on row flagY+size: the ends at flagX and flagX+size-1, then the middle columns
            // against 0x12401f8.
            if(localY < gridH - size && 0 == directions[localX][1 + localY] && (flags[flagX][size + flagY] & 0x1240138) == 0 && 0 == (flags[size + flagX - 1][flagY + size] & 0x12401e0)) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX][1 + localY] = 4;
                        distances[localX][localY + 1] = nextDist;
                        break;
                    }

                    if(0 != (flags[k + flagX][size + flagY] & 0x12401f8)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x-1, y-1): the corner, then k from 1 to size-1 up column flagX-1 and along row
            // flagY-1. For size 4 that adds six cells.
            if(localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && (flags[flagX - 1][flagY - 1] & 0x124010e) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY - 1] = 3;
                        distances[localX - 1][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][flagY - 1 + k] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][flagY - 1] & 0x124018f)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x+1, y-1): corner (flagX+size, flagY-1), then column flagX+size at rows flagY to
            // flagY+size-2 and row flagY-1 at columns flagX+1 to flagX+size-1.
            if(localX < gridW - size && localY > 0 && directions[localX + 1][localY - 1] == 0 && 0 == (flags[flagX + size][flagY - 1] & 0x1240183)) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX + 1][localY - 1] = 9;
                        distances[localX + 1][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[flagX + size][k + (flagY - 1)] & 0x12401e3) != 0 || 0 != (flags[flagX + k][flagY - 1] & 0x124018f)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x-1, y+1): corner (flagX-1, flagY+size), then column flagX-1 at rows flagY+1 to
            // flagY+size-1 and row flagY+size at columns flagX to flagX+size-2.
            if(localX > 0 && (localY < gridH - size && 0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][flagY + size] & 0x1240138))) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX - 1][1 + localY] = 6;
                        distances[localX - 1][1 + localY] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][k + flagY] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][size + flagY] & 0x12401f8)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x+1, y+1): the corner first, then both strips. One blocked strip cell skips the
            // rest of this cell through continue search.
            if(localX < gridW - size && localY < gridH - size && directions[localX + 1][1 + localY] == 0 && (flags[size + flagX][size + flagY] & 0x12401e0) == 0) {
                for(int k = 1; k < size; ++k) {
                    if((flags[flagX + k][size + flagY] & 0x12401f8) != 0 || 0 != (flags[flagX + size][k + flagY] & 0x12401e3)) {
                        continue search;
                    }
                }

                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                directions[localX + 1][localY + 1] = 12;
                distances[1 + localX][localY + 1] = nextDist;
            }
        }

        // Failure: the last dequeued cell is stored and false returned.
        grid.setPositionFull(curX, curY, 566381695);
        return false;
    }

    /**
     * Large-footprint fill identical to floodFillLargeB move for move and mask for mask.
     */
    final boolean floodFillLargeC(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 52);
        int gridH = grid.getRowWidth(981932680);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -17);
        int[] queueX = grid.getQueueSnapshot(1950471612);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-1628256608);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        // A start mark of 99 keeps the start from being queued again.
        directions[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = map.flags;

        search:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            int flagX = curX - map.originX * 920759369;
            int flagY = curY - -2000616941 * map.originY;
            // Accepts on dequeue, so the stored cell has the fewest steps among those the strategy
            // accepts.
            if(strategy.canStepWithin(size, curX, curY, map, -1726576803)) {
                grid.setPositionFull(curX, curY, 682842338);
                return true;
            }

            int nextDist = 1 + distances[localX][localY];
            // x-1 needs column flagX-1 clear over all size rows: the two ends here, the middle in
            // the loop. Size 3 tests three cells.
            if(localX > 0 && directions[localX - 1][localY] == 0 && 0 == (flags[flagX - 1][flagY] & 0x124010e) && (flags[flagX - 1][flagY + size - 1] & 0x1240138) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY] = 2;
                        distances[localX - 1][localY] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][k + flagY] & 0x124013e) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // localX < gridW - size keeps the moved footprint, columns localX+1 to localX+size,
            // inside the grid.
            if(localX < gridW - size && directions[localX + 1][localY] == 0 && (flags[flagX + size][flagY] & 0x1240183) == 0 && (flags[flagX + size][flagY + size - 1] & 0x12401e0) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = 1 + curX;
                        queueY[tail] = curY;
                        tail = 1 + tail & mask;
                        directions[localX + 1][localY] = 8;
                        distances[localX + 1][localY] = nextDist;
                        break;
                    }

                    if((flags[flagX + size][flagY + k] & 0x12401e3) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // -y is guarded by localY > 0 and tests row flagY-1 under all size columns.
            if(localY > 0 && (0 == directions[localX][localY - 1] && (0 == (flags[flagX][flagY - 1] & 0x124010e) && 0 == (flags[flagX + size - 1][flagY - 1] & 0x1240183)))) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX][localY - 1] = 1;
                        distances[localX][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[k + flagX][flagY - 1] & 0x124018f) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // +y is guarded by localY < gridH - size and tests row flagY+size under all size
            // columns.
            if(localY < gridH - size && 0 == directions[localX][1 + localY] && ((flags[flagX][size + flagY] & 0x1240138) == 0 && 0 == (flags[size + flagX - 1][flagY + size] & 0x12401e0))) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX][1 + localY] = 4;
                        distances[localX][localY + 1] = nextDist;
                        break;
                    }

                    if(0 != (flags[k + flagX][size + flagY] & 0x12401f8)) {
                        break;
                    }

                    ++k;
                }
            }

            // Each diagonal tests 2 * size - 1 cells; size 3 tests 5.
            if(localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && (flags[flagX - 1][flagY - 1] & 0x124010e) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY - 1] = 3;
                        distances[localX - 1][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][flagY - 1 + k] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][flagY - 1] & 0x124018f)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x+1, y-1) pairs cell k of column flagX+size with cell k of row flagY-1 and stops at
            // the first pair with a blocked cell.
            if(localX < gridW - size && localY > 0 && directions[localX + 1][localY - 1] == 0 && 0 == (flags[flagX + size][flagY - 1] & 0x1240183)) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX + 1][localY - 1] = 9;
                        distances[localX + 1][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[flagX + size][k + (flagY - 1)] & 0x12401e3) != 0 || 0 != (flags[flagX + k][flagY - 1] & 0x124018f)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x-1, y+1) pairs column flagX-1 with row flagY+size in the same way.
            if(localX > 0 && localY < gridH - size && 0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][flagY + size] & 0x1240138)) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX - 1][1 + localY] = 6;
                        distances[localX - 1][1 + localY] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][k + flagY] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][size + flagY] & 0x12401f8)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x+1, y+1) tests the far corner first, so a blocked corner skips the strip loop.
            if(localX < gridW - size && localY < gridH - size && directions[localX + 1][1 + localY] == 0 && (flags[size + flagX][size + flagY] & 0x12401e0) == 0) {
                for(int k = 1; k < size; ++k) {
                    if((flags[flagX + k][size + flagY] & 0x12401f8) != 0 || 0 != (flags[flagX + size][k + flagY] & 0x12401e3)) {
                        continue search;
                    }
                }

                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                directions[localX + 1][localY + 1] = 12;
                distances[1 + localX][localY + 1] = nextDist;
            }
        }

        // Failure: the last dequeued cell is stored and false returned.
        grid.setPositionFull(curX, curY, -875536825);
        return false;
    }

    /**
     * Large-footprint fill with floodFillLarge's cell pattern, without guard checks or wrapping.
     * The map origin is scaled by different constants, and the start is marked with 34691053
     * instead of 99. +x, (x-1, y+1) and (x+1, y+1) keep floodFillLarge's masks; the other moves
     * change some or all of theirs.
     */
    final boolean floodFillLargeD(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 23);
        int gridH = grid.getRowWidth(-683820351);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -47);
        int[] queueX = grid.getQueueSnapshot(277265237);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-1760038253);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        // Any nonzero start mark works, since it only has to make the start count as visited.
        directions[halfW][halfH] = 34691053;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        int[][] flags = map.flags;

        search:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            // These origin constants differ from floodFillLarge's, so flagX and flagY can point at
            // different flag cells for the same world position.
            int flagX = curX - map.originX * -1995179767;
            int flagY = curY - -1959534637 * map.originY;
            if(strategy.canStepWithin(size, curX, curY, map, 321385922)) {
                grid.setPositionFull(curX, curY, 1518644050);
                return true;
            }

            int nextDist = 1 + distances[localX][localY];
            // x-1: both end cells of column flagX-1 use masks of their own, while the middle rows
            // keep 0x124013e.
            if(localX > 0 && directions[localX - 1][localY] == 0 && 0 == (flags[flagX - 1][flagY] & 0x73db9ba) && (flags[flagX - 1][flagY + size - 1] & 0x9c75d1f6) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY] = 2;
                        distances[localX - 1][localY] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][k + flagY] & 0x124013e) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // +x keeps all of floodFillLarge's masks on column flagX+size.
            if(localX < gridW - size && directions[localX + 1][localY] == 0 && (flags[flagX + size][flagY] & 0x1240183) == 0 && (flags[flagX + size][flagY + size - 1] & 0x12401e0) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = 1 + curX;
                        queueY[tail] = curY;
                        tail = 1 + tail & mask;
                        directions[localX + 1][localY] = 8;
                        distances[localX + 1][localY] = nextDist;
                        break;
                    }

                    if((flags[flagX + size][flagY + k] & 0x12401e3) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // -y: both ends of row flagY-1 use masks of their own.
            if(localY > 0 && 0 == directions[localX][localY - 1] && (0 == (flags[flagX][flagY - 1] & 0xa61d3b3b) && 0 == (flags[flagX + size - 1][flagY - 1] & 0xde0baf55))) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX][localY - 1] = 1;
                        distances[localX][localY - 1] = nextDist;
                        break;
                    }

                    // The middle columns of row flagY-1 use 0xbef18fa.
                    if((flags[k + flagX][flagY - 1] & 0xbef18fa) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // +y: both ends of row flagY+size use masks of their own.
            if(localY < gridH - size && 0 == directions[localX][1 + localY] && ((flags[flagX][size + flagY] & 0x5dd7d1d8) == 0 && 0 == (flags[size + flagX - 1][flagY + size] & 0xb3cf229b))) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX][1 + localY] = 4;
                        distances[localX][localY + 1] = nextDist;
                        break;
                    }

                    // The middle columns of row flagY+size use 0x72846ffc.
                    if(0 != (flags[k + flagX][size + flagY] & 0x72846ffc)) {
                        break;
                    }

                    ++k;
                }
            }

            if(localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && (flags[flagX - 1][flagY - 1] & 0x124010e) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY - 1] = 3;
                        distances[localX - 1][localY - 1] = nextDist;
                        break;
                    }

                    // (x-1, y-1) keeps the corner and column masks but tests row flagY-1 against
                    // 0xa0956d60.
                    if((flags[flagX - 1][flagY - 1 + k] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][flagY - 1] & 0xa0956d60)) {
                        break;
                    }

                    ++k;
                }
            }

            if(localX < gridW - size && localY > 0 && directions[localX + 1][localY - 1] == 0 && 0 == (flags[flagX + size][flagY - 1] & 0x1240183)) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX + 1][localY - 1] = 9;
                        distances[localX + 1][localY - 1] = nextDist;
                        break;
                    }

                    // (x+1, y-1) keeps the corner mask but uses masks of its own for both strips.
                    if((flags[flagX + size][k + (flagY - 1)] & 0x52066c97) != 0 || 0 != (flags[flagX + k][flagY - 1] & 0xda98b1d7)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x-1, y+1) matches floodFillLarge's test exactly.
            if(localX > 0 && localY < gridH - size && 0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][flagY + size] & 0x1240138)) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX - 1][1 + localY] = 6;
                        distances[localX - 1][1 + localY] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][k + flagY] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][size + flagY] & 0x12401f8)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x+1, y+1) matches floodFillLarge's test; a blocked strip cell skips the cell
            // through continue search.
            if(localX < gridW - size && localY < gridH - size && directions[localX + 1][1 + localY] == 0 && (flags[size + flagX][size + flagY] & 0x12401e0) == 0) {
                for(int k = 1; k < size; ++k) {
                    if((flags[flagX + k][size + flagY] & 0x12401f8) != 0 || 0 != (flags[flagX + size][k + flagY] & 0x12401e3)) {
                        continue search;
                    }
                }

                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                directions[localX + 1][localY + 1] = 12;
                distances[1 + localX][localY + 1] = nextDist;
            }
        }

        // Failure: the last dequeued cell is stored and false returned.
        grid.setPositionFull(curX, curY, 1073721893);
        return false;
    }

    /**
     * Large-footprint fill identical to floodFillLargeB test for test, with no guard checks or
     * exception wrapping.
     */
    final boolean floodFillLargeE(int startX, int startY, int size, BaseRouteStrategy strategy, CollisionMap map, InventoryCache grid) {
        int gridW = grid.getRowCount((byte) 55);
        int gridH = grid.getRowWidth(1390815371);
        int[][] distances = grid.getDistanceGrid(490790935);
        int[][] directions = grid.getCostGrid((byte) -104);
        int[] queueX = grid.getQueueSnapshot(1043951757);
        int[] queueY = grid.getVisitedFlags((short) 164);
        int mask = grid.getCapacity(-2137847002);
        int curX = startX;
        int curY = startY;
        int halfW = gridW >> 1;
        int halfH = gridH >> 1;
        int baseX = startX - halfW;
        int baseY = startY - halfH;
        // A start mark of 99 keeps the start from being queued again.
        directions[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // flags is read through flagX and flagY, which are relative to the map's origin rather
        // than to the grid corner.
        int[][] flags = map.flags;

        search:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;
            int localX = curX - baseX;
            int localY = curY - baseY;
            int flagX = curX - map.originX * 920759369;
            int flagY = curY - -2000616941 * map.originY;
            // Accepts on dequeue, passing size with the footprint's corner cell.
            if(strategy.canStepWithin(size, curX, curY, map, 1202960857)) {
                grid.setPositionFull(curX, curY, -667135848);
                return true;
            }

            int nextDist = 1 + distances[localX][localY];
            // x-1: end cells (flagX-1, flagY) and (flagX-1, flagY+size-1), then the rows between.
            // Size 4 tests rows flagY+1 and flagY+2 in the loop.
            if(localX > 0 && directions[localX - 1][localY] == 0 && 0 == (flags[flagX - 1][flagY] & 0x124010e) && (flags[flagX - 1][flagY + size - 1] & 0x1240138) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY] = 2;
                        distances[localX - 1][localY] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][k + flagY] & 0x124013e) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // +x: the ends of column flagX+size, then the middle rows against 0x12401e3.
            if(localX < gridW - size && directions[localX + 1][localY] == 0 && ((flags[flagX + size][flagY] & 0x1240183) == 0 && (flags[flagX + size][flagY + size - 1] & 0x12401e0) == 0)) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = 1 + curX;
                        queueY[tail] = curY;
                        tail = 1 + tail & mask;
                        directions[localX + 1][localY] = 8;
                        distances[localX + 1][localY] = nextDist;
                        break;
                    }

                    if((flags[flagX + size][flagY + k] & 0x12401e3) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // -y: the ends of row flagY-1, then the middle columns against 0x124018f.
            if(localY > 0 && 0 == directions[localX][localY - 1] && 0 == (flags[flagX][flagY - 1] & 0x124010e) && 0 == (flags[flagX + size - 1][flagY - 1] & 0x1240183)) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX][localY - 1] = 1;
                        distances[localX][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[k + flagX][flagY - 1] & 0x124018f) != 0) {
                        break;
                    }

                    ++k;
                }
            }

            // +y: the ends of row flagY+size, then the middle columns against 0x12401f8.
            if(localY < gridH - size && 0 == directions[localX][1 + localY] && (flags[flagX][size + flagY] & 0x1240138) == 0 && 0 == (flags[size + flagX - 1][flagY + size] & 0x12401e0)) {
                int k = 1;

                while(true) {
                    if(k >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX][1 + localY] = 4;
                        distances[localX][localY + 1] = nextDist;
                        break;
                    }

                    if(0 != (flags[k + flagX][size + flagY] & 0x12401f8)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x-1, y-1): the corner, then size - 1 pairs from column flagX-1 and row flagY-1.
            if(localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && (flags[flagX - 1][flagY - 1] & 0x124010e) == 0) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX - 1][localY - 1] = 3;
                        distances[localX - 1][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][flagY - 1 + k] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][flagY - 1] & 0x124018f)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x+1, y-1): the corner (flagX+size, flagY-1), then size - 1 pairs from column
            // flagX+size and row flagY-1.
            if(localX < gridW - size && localY > 0 && directions[localX + 1][localY - 1] == 0 && 0 == (flags[flagX + size][flagY - 1] & 0x1240183)) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        directions[localX + 1][localY - 1] = 9;
                        distances[localX + 1][localY - 1] = nextDist;
                        break;
                    }

                    if((flags[flagX + size][k + (flagY - 1)] & 0x12401e3) != 0 || 0 != (flags[flagX + k][flagY - 1] & 0x124018f)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x-1, y+1): the corner (flagX-1, flagY+size), then size - 1 pairs from column
            // flagX-1 and row flagY+size.
            if(localX > 0 && localY < gridH - size && 0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][flagY + size] & 0x1240138)) {
                int k = 1;

                while(true) {
                    if(k >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        directions[localX - 1][1 + localY] = 6;
                        distances[localX - 1][1 + localY] = nextDist;
                        break;
                    }

                    if((flags[flagX - 1][k + flagY] & 0x124013e) != 0 || 0 != (flags[flagX - 1 + k][size + flagY] & 0x12401f8)) {
                        break;
                    }

                    ++k;
                }
            }

            // (x+1, y+1): the corner (flagX+size, flagY+size), then both strips; a blocked strip
            // cell moves on to the next queued cell.
            if(localX < gridW - size && localY < gridH - size && (directions[localX + 1][1 + localY] == 0 && (flags[size + flagX][size + flagY] & 0x12401e0) == 0)) {
                for(int k = 1; k < size; ++k) {
                    if((flags[flagX + k][size + flagY] & 0x12401f8) != 0 || 0 != (flags[flagX + size][k + flagY] & 0x12401e3)) {
                        continue search;
                    }
                }

                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                directions[localX + 1][localY + 1] = 12;
                distances[1 + localX][localY + 1] = nextDist;
            }
        }

        // The queue emptied with no cell accepted, so the last dequeued cell is stored and false
        // returned.
        grid.setPositionFull(curX, curY, 1354742072);
        return false;
    }
}
