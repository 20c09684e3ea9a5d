/*
 * Declares the clock operations a frame pacer implements: three tick-count methods taking a target
 * and a minimum sleep, and five methods that reset the sample history.
 */
package unnamed;

import net.runelite.rs.api.RSClock;

public abstract class GameClock2 implements RSClock {

    public static final int CLOCK_SHIFT = 26;
    static final int PRECISION = 2;
    static IndexedSprite[] titleMuteSprites;

    public abstract int tick(int limit, int minimum);

    public abstract void zeroSamplesFrom(int i);

    public abstract int advanceFrame(int time, int minimum, int guard);

    public abstract void clearBuffer();

    public abstract void clearHistory();


    public abstract void zeroSamples();

    public abstract void clearSamples();

    GameClock2() {}

    public abstract int tickWithRate(int limit, int minimum);
}
