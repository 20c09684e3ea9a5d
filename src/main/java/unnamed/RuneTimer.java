/*
 * Measures two time spans with Clock.currentTime and writes them out as short values. One group of
 * methods records startTime and interval. Another group closes that span: it turns the time since
 * startTime into cycleTime, returns startTime to its idle value, decrements remaining and sets
 * running. mark and beginMark record markTime, which stop and halt turn into elapsed. Numeric
 * fields are stored multiplied by one constant and read back through another, so each must be set
 * and read only with the matching expressions shown. Two static helpers handle interface target
 * selection and finished disk actions.
 */
package unnamed;

import net.runelite.rs.api.RSTimer;

public class RuneTimer implements RSTimer {
    /**
     * startTime starts at the same idle value that each closing call writes back, so closing
     * before any start leaves cycleTime untouched.
     */
    public RuneTimer() {
        this.startTime = -908138754596720429L;
        this.running = false;
        this.cycleTime = 0L;
        this.elapsed = 0L;
        this.totalTime = 0L;
        this.interval = 0;
        this.count = 0;
        this.remaining = 0;
        this.offset = 0;
    }
    long elapsed;

    /**
     * True while a mark is pending, that is until stop records the elapsed time.
     */
    boolean isActive(byte guard) {
        return -1L != markTime * 8123457496918475819L;
    }

    public void stop(int i) {
        try {
            // Only a pending mark is measured. elapsed becomes the current time minus markTime as
            // read through its constant. markTime then returns to idle, so a second stop leaves
            // elapsed unchanged.
            if (-1L != markTime * 8123457496918475819L) {
                if (i >= -113405923) {
                    throw new IllegalStateException();
                }
                elapsed = (Clock.currentTime(237839763) - markTime * 8123457496918475819L) * -5735558555859574729L;
                markTime = 4682370492572935549L;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ql.ap(" + ')');
        }
    }

    long startTime;
    /**
     * Starts in the idle state, which isActive reports as false.
     */
    long markTime = 4682370492572935549L;
    int interval;
    long cycleTime;
    int count;
    static final int LIMIT = 21;
    public boolean running;
    int remaining;
    int offset;

    public void pulse() {
        tick(1146534578);
    }

    public void begin(int i) {
        startTime = Clock.currentTime(1970033826) * 908138754596720429L;
        interval = i * 1010428945;
    }

    public void rewind() {
        tick(1943292691);
    }

    /**
     * Clears running and count; clearState and resetCount do the same.
     */
    public void pause() {
        running = false;
        count = 0;
    }

    public void mark() {
        markTime = Clock.currentTime(-1053811163) * -4682370492572935549L;
    }

    public void clearState() {
        running = false;
        count = 0;
    }

    public void schedule(int i) {
        startTime = Clock.currentTime(-654293238) * 908138754596720429L;
        interval = i * 1010428945;
    }

    /**
     * Writes the same seven-short layout as writeState.
     */
    public void writeStateChecked(ByteBuffer2 buffer, int i) {
        try {
            long l = 3716441261964006791L * elapsed / 10L;
            if (l < 0L) {
                l = 0L;
            } else if (l > 65535L) {
                if (i >= -1138747027) {
                    throw new IllegalStateException();
                }
                l = 65535L;
            }
            buffer.writeShort((int) l, (short) -30032);
            long l2 = cycleTime * -9158225852530299609L / 10L;
            if (l2 < 0L) {
                if (i >= -1138747027) {
                    return;
                }
                l2 = 0L;
            } else if (l2 > 65535L) {
                if (i >= -1138747027) {
                    throw new IllegalStateException();
                }
                l2 = 65535L;
            }
            buffer.writeShort((int) l2, (short) -21674);
            long l3 = totalTime * 1681938412376190251L / 10L;
            if (l3 < 0L) {
                if (i >= -1138747027) {
                    throw new IllegalStateException();
                }
                l3 = 0L;
            } else if (l3 > 65535L) {
                if (i >= -1138747027) {
                    throw new IllegalStateException();
                }
                l3 = 65535L;
            }
            buffer.writeShort((int) l3, (short) -24923);
            buffer.writeShort(interval * 868254961, (short) -26709);
            buffer.writeShort(count * 659823223, (short) -10421);
            buffer.writeShort(remaining * -1269489301, (short) -16143);
            buffer.writeShort(-3966963 * offset, (short) -6174);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ql.ag(" + ')');
        }
    }

    public void advance() {
        tick(2006340568);
    }

    public void halt() {
        if (-1L != markTime * 8123457496918475819L) {
            elapsed = (Clock.currentTime(457829033) - markTime * 8123457496918475819L) * -5735558555859574729L;
            markTime = 4682370492572935549L;
        }
    }

    public void commit() {
        // Only an open span is closed, and startTime then goes back to idle, so a repeated call
        // keeps the earlier cycleTime. remaining is decreased and running is set on every call,
        // whether or not a span was open.
        if (2411057472353556645L * startTime != -1L) {
            cycleTime = (Clock.currentTime(1327042568) - 2411057472353556645L * startTime) * 4341352141418967703L;
            startTime = -908138754596720429L;
        }
        remaining -= 67370173;
        running = true;
    }

    long totalTime;

    public void beginMark(short guard) {
        try {
            markTime = Clock.currentTime(-2137060906) * -4682370492572935549L;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ql.am(" + ')');
        }
    }

    /**
     * Looks up the widget for id and child. If that widget has a handler in argsOp1416, an
     * ActionRequest with the widget as its source is dispatched first. The value, id, child and
     * flags are then stored in client and other statics, target mode is switched on, and the
     * widget is invalidated. The values are stored even when no widget is found, in which case
     * null is passed to invalidate.
     */
    static void selectTarget(int id, int child, int targetFlags, int value, int guard) {
        try {
            ScriptEvent target = OfferKeys.interfaces.lookup(id, child, -1691417828);
            if (null != target) {
                if (guard == -1459261959) {
                    return;
                }
                if (null != target.argsOp1416) {
                    if (guard == -1459261959) {
                        throw new IllegalStateException();
                    }
                    ActionRequest request = new ActionRequest();
                    request.source = target;
                    request.handler = target.argsOp1416;
                    WorldMapSectionKind.dispatchRequest(request, -1700644773);
                }
            }
            client.selectedValue = value * -1506670411;
            client.targetMode = true;
            LocationState.selectedId = id * -991143903;
            client.selectedChild = child * -1064627167;
            BitReader.targetFlags = 1322665337 * targetFlags;
            WidgetInvalidator.invalidate(target, -494461006);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ql.mt(" + ')');
        }
    }

    public void resume(int i) {
        startTime = Clock.currentTime(1606687185) * 908138754596720429L;
        interval = i * 1010428945;
    }

    public void reset(short guard) {
        try {
            tick(1888905808);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ql.ar(" + ')');
        }
    }

    public void start(int i) {
        startTime = Clock.currentTime(550202197) * 908138754596720429L;
        interval = i * 1010428945;
    }

    public void finish() {
        if (2411057472353556645L * startTime != -1L) {
            cycleTime = (Clock.currentTime(111379866) - 2411057472353556645L * startTime) * 4341352141418967703L;
            startTime = -908138754596720429L;
        }
        remaining -= 67370173;
        running = true;
    }

    public void writeState(ByteBuffer2 buffer) {
        // Each duration is divided by 10 and clamped to 0..65535 so it fits one unsigned short. A
        // read value of 1234 gives 123, 700000 gives 65535, and -5 gives 0.
        long l = 3716441261964006791L * elapsed / 10L;
        if (l < 0L) {
            l = 0L;
        } else if (l > 65535L) {
            l = 65535L;
        }
        buffer.writeShort((int) l, (short) -21566);
        long l2 = cycleTime * -9158225852530299609L / 10L;
        if (l2 < 0L) {
            l2 = 0L;
        } else if (l2 > 65535L) {
            l2 = 65535L;
        }
        buffer.writeShort((int) l2, (short) -20441);
        long l3 = totalTime * 1681938412376190251L / 10L;
        if (l3 < 0L) {
            l3 = 0L;
        } else if (l3 > 65535L) {
            l3 = 65535L;
        }
        buffer.writeShort((int) l3, (short) -29463);
        // After the three durations come interval, count, remaining and offset, each read through
        // its constant and written as a short, for seven shorts in all.
        buffer.writeShort(interval * 868254961, (short) -16002);
        buffer.writeShort(count * 659823223, (short) -16201);
        buffer.writeShort(remaining * -1269489301, (short) -18750);
        buffer.writeShort(-3966963 * offset, (short) -5938);
    }

    public void writeSnapshot(ByteBuffer2 buffer) {
        long l = 3716441261964006791L * elapsed / 10L;
        if (l < 0L) {
            l = 0L;
        } else if (l > 65535L) {
            l = 65535L;
        }
        buffer.writeShort((int) l, (short) -28638);
        long l2 = cycleTime * -9158225852530299609L / 10L;
        if (l2 < 0L) {
            l2 = 0L;
        } else if (l2 > 65535L) {
            l2 = 65535L;
        }
        buffer.writeShort((int) l2, (short) -19748);
        long l3 = totalTime * 1681938412376190251L / 10L;
        if (l3 < 0L) {
            l3 = 0L;
        } else if (l3 > 65535L) {
            l3 = 65535L;
        }
        buffer.writeShort((int) l3, (short) -16439);
        buffer.writeShort(interval * 868254961, (short) -12593);
        buffer.writeShort(count * 659823223, (short) -5315);
        buffer.writeShort(remaining * -1269489301, (short) -28170);
        buffer.writeShort(-3966963 * offset, (short) -25423);
    }

    public void nudge() {
        tick(1007987611);
    }

    public void flush() {
        if (2411057472353556645L * startTime != -1L) {
            cycleTime = (Clock.currentTime(1230846060) - 2411057472353556645L * startTime) * 4341352141418967703L;
            startTime = -908138754596720429L;
        }
        remaining -= 67370173;
        running = true;
    }

    public void resetCount(int i) {
        try {
            running = false;
            count = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ql.aq(" + ')');
        }
    }

    public void startAt(int i, int j) {
        try {
            startTime = Clock.currentTime(-1512118552) * 908138754596720429L;
            interval = i * 1010428945;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ql.af(" + ')');
        }
    }

    /**
     * Handles finished disk actions until the completed queue is empty, passing each action's
     * handler, hash and data to its owner's processData.
     */
    public static void drainQueue(byte guard) {
        try {
            do {
                ArchiveDiskAction request;
                // The poll happens under the pending queue's monitor, and processData runs only
                // after that monitor is released.
                synchronized (ArchiveDiskWorker.pendingQueue) {
                    request = (ArchiveDiskAction) ArchiveDiskWorker.completedQueue.pollLast();
                }
                // An empty poll ends the loop; with any guard other than 20 it throws instead of
                // returning.
                if (null == request) {
                    if (guard != 20) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                // The hash field is narrowed to int for processData.
                request.owner.processData(request.handler, (int) request.hash, request.data, false, -702664386);
            } while (true);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ql.am(" + ')');
        }
    }

    /**
     * The closing step behind the one-line wrappers above. i only selects a guard throw when a
     * span is open.
     */
    public void tick(int i) {
        try {
            if (2411057472353556645L * startTime != -1L) {
                if (i <= 855841264) {
                    throw new IllegalStateException();
                }
                cycleTime = (Clock.currentTime(1115603096) - 2411057472353556645L * startTime) * 4341352141418967703L;
                startTime = -908138754596720429L;
            }
            remaining -= 67370173;
            running = true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ql.aj(" + ')');
        }
    }
}
