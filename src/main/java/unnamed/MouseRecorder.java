/*
 * Samples the current mouse position and time from MouseHandler into three parallel 500-slot
 * arrays about every 50 ms, for as long as running stays true. Each loop writes one sample and
 * advances index while holding lock, then sleeps outside it. run and the four public loops share
 * this same sampling body, and callers read or replace the buffers through the getters and
 * setters. A static helper also builds a base URL from the environment, language and settings.
 */
package unnamed;

import net.runelite.rs.api.RSMouseRecorder;

public class MouseRecorder implements Runnable, RSMouseRecorder {

    static int sharedValue;
    /**
     * Each loop checks this before every pass, so setting it false ends the loop after its current
     * sleep.
     */
    boolean running = true;
    /**
     * Held while a sample is written and index is advanced, so a reader synchronizing on it sees
     * the arrays and index in step.
     */
    Object lock;
    /**
     * Kept in a scaled form: the slot actually used is index * 849276385, computed in int
     * arithmetic.
     */
    int index = 0;
    int[] xs;
    int[] ys;
    long[] millis;

    /**
     * Matches the 50 ms pause that the loops pass directly to sleepMillis.
     */
    static final int SAMPLE_INTERVAL_MS = 50;
    public static final String EMPTY = "";

    /**
     * The arrays are sized 500 to match the bound each loop checks before writing; index starts at
     * 0, and 0 times any constant is 0, so the first sample lands in slot 0.
     */
    MouseRecorder() {
        this.lock = new Object();
        this.xs = new int[500];
        this.ys = new int[500];
        this.millis = new long[500];
    }

    @Override
    public void run() {
        try {
            while (running) {
                synchronized (lock) {
                    // Once the computed slot reaches 500 the buffer is full: nothing more is
                    // written, but the thread keeps waking every 50 ms until setIndex lowers the
                    // index.
                    if (this.index * 849276385 < 500) {
                        // The position values read from MouseHandler are each multiplied by a
                        // constant before they are stored.
                        this.xs[(index * 849276385)] = MouseHandler.currentX * 262655381;
                        this.ys[849276385 * index] = MouseHandler.currentY * -1563162299;
                        this.millis[(849276385 * index)] = MouseHandler.currentMillis * 8531755066699663123L;
                        // The stored index grows by a constant rather than by 1, which keeps it in
                        // the same scaled form that the bound check reads.
                        this.index += 2136086049;
                    }
                }
                // Sleeping after leaving the synchronized block keeps lock free during the pause,
                // so readers are not blocked.
                Projectile.sleepMillis(50L);
            }
            return;
        } catch (RuntimeException e) {
            // Any RuntimeException is wrapped with the label "db.run()" and rethrown.
            throw GroundObject.wrapError(e, new StringBuilder().append("db.run(").append(')').toString());
        }
    }

    // Builds the base URL, appending an environment suffix to the host depending on client.environment
    static String buildUrl(String host, boolean secure, int check) {
        try {
            String protocol;
            if (secure) {
                // check must equal 1726004576 wherever it is tested; with secure false, an
                // unlisted environment and no path parameter, it is never tested.
                if (check != 1726004576) {
                    throw new IllegalStateException();
                }

                protocol = "https://";
            } else {
                protocol = "http://";
            }

            String scheme = protocol;
            // For example, host "x" with secure true and environment 2 yields a host of "x-wtqa",
            // while environment 4 replaces the host with "local".
            if (-1962887721 * client.environment == 1) {
                if (check != 1726004576) {
                    throw new IllegalStateException();
                }

                host = host + "-wtrc";
            } else if (2 == client.environment * -1962887721) {
                if (check != 1726004576) {
                    throw new IllegalStateException();
                }

                host = host + "-wtqa";
            } else if (-1962887721 * client.environment == 3) {
                if (check != 1726004576) {
                    throw new IllegalStateException();
                }

                host = host + "-wtwip";
            } else if (5 == client.environment * -1962887721) {
                if (check != 1726004576) {
                    throw new IllegalStateException();
                }

                host = host + "-wti";
            } else if (4 == -1962887721 * client.environment) {
                if (check != 1726004576) {
                    throw new IllegalStateException();
                }

                host = "local";
            }

            String pathSuffix = "";
            // A path segment is added only when Settings2.pathParameter is non-null.
            if (null != Settings2.pathParameter) {
                if (check != 1726004576) {
                    throw new IllegalStateException();
                }

                pathSuffix = "/p=" + Settings2.pathParameter;
            }

            // Joins the scheme, host, fixed domain, language segment, a segment taken from
            // regionCounter times a constant, the optional path segment and a trailing slash.
            return new StringBuilder().append(scheme).append(host).append(".").append("runescape.com").append("/l=").append(Token.language).append("/a=").append(1574161369 * ProjectileIterator.regionCounter).append(pathSuffix).append("/").toString();
        } catch (RuntimeException e) {
            throw GroundObject.wrapError(e, new StringBuilder().append("db.ol(").append(')').toString());
        }
    }

    /**
     * Same sampling body as run, but exceptions pass through unwrapped.
     */
    public void pollLoopBounded() {
        while (running) {
            synchronized (this.lock) {
                if (this.index * 849276385 < 500) {
                    this.xs[849276385 * index] = MouseHandler.currentX * 262655381;
                    this.ys[849276385 * index] = MouseHandler.currentY * -1563162299;
                    this.millis[(849276385 * index)] = MouseHandler.currentMillis * 8531755066699663123L;
                    this.index += 2136086049;
                }
            }

            Projectile.sleepMillis(50L);
        }

    }

    /**
     * Same sampling body as run, with exceptions left unwrapped.
     */
    public void pollLoop() {
        while (running) {
            synchronized (this.lock) {
                if (this.index * 849276385 < 500) {
                    this.xs[(849276385 * index)] = MouseHandler.currentX * 262655381;
                    this.ys[(849276385 * index)] = MouseHandler.currentY * -1563162299;
                    this.millis[(849276385 * index)] = MouseHandler.currentMillis * 8531755066699663123L;
                    this.index += 2136086049;
                }
            }

            Projectile.sleepMillis(50L);
        }

    }

    /**
     * Same sampling body as run, with exceptions left unwrapped.
     */
    public void pollLoopNative() {
        while (running) {
            synchronized (this.lock) {
                if (849276385 * this.index < 500) {
                    this.xs[(index * 849276385)] = MouseHandler.currentX * 262655381;
                    this.ys[(849276385 * index)] = MouseHandler.currentY * -1563162299;
                    this.millis[(849276385 * index)] = MouseHandler.currentMillis * 8531755066699663123L;
                    this.index += 2136086049;
                }
            }

            Projectile.sleepMillis(50L);
        }

    }

    /**
     * Same sampling body as run, with exceptions left unwrapped.
     */
    public void sampleLoop() {
        while (running) {
            synchronized (this.lock) {
                if (this.index * 849276385 < 500) {
                    this.xs[(index * 849276385)] = MouseHandler.currentX * 262655381;
                    this.ys[(849276385 * index)] = MouseHandler.currentY * -1563162299;
                    this.millis[(849276385 * index)] = MouseHandler.currentMillis * 8531755066699663123L;
                    this.index += 2136086049;
                }
            }

            Projectile.sleepMillis(50L);
        }
    }

    /**
     * Stores idx multiplied by a constant; setIndex(0) stores 0, so sampling restarts at slot 0.
     */
    public void setIndex(int idx) {
        this.index = idx * 2136086049;
    }

    /**
     * Returns the same product the loops use as the next write slot.
     */
    public int getIndex() {
        return index * 849276385;
    }

    /**
     * Returns the array that the loops write into, not a copy.
     */
    public int[] getXs() {
        return xs;
    }

    public void setXs(int[] xs) {
        this.xs = xs;
    }

    public int[] getYs() {
        return ys;
    }

    public void setYs(int[] ys) {
        this.ys = ys;
    }

    public long[] getMillis() {
        return millis;
    }

    public void setMillis(long[] millis) {
        this.millis = millis;
    }
}
