/*
 * Holds one decode job for BackgroundTask. call runs on the owner's executor thread, passes input
 * to callback.decode and returns what it produces, which BackgroundTask reads back as a
 * ByteBuffer2. The loadInput methods make the same decode call on the caller's thread. The static
 * helpers stand apart from that job: one returns six DefinitionDecoder constants, one returns 2,
 * and storePreviousLoc copies the id, type and orientation of the object now in a pending spawn's
 * scene slot into that spawn.
 */
package unnamed;

import java.util.concurrent.Callable;

public class CallableTask implements Callable
{

    final BackgroundTask owner;
    final ByteDecoder callback;
    final ByteBuffer2 input;
    static final int VALUE_3 = 3;
    static DataNode node;

    CallableTask(BackgroundTask owner, ByteBuffer2 input, ByteDecoder decoder)
    {
        this.owner = owner;
        this.input = input;
        this.callback = decoder;
    }

    static DefinitionDecoder[] getDefaultSizes(int var0)
    {
        try
        {
            // A new array is built on each call, so a caller may modify it without affecting other
            // callers.
            return new DefinitionDecoder[] { DefinitionDecoder.FIRST, DefinitionDecoder.SECOND, DefinitionDecoder.THIRD, DefinitionDecoder.FOURTH, DefinitionDecoder.FIFTH, DefinitionDecoder.SIXTH };
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrapError(var2, "ap.am(" + ')');
        }
    }

    public Object loadInputAlt()
    {
        return callback.decode(input);
    }

    @Override
    public Object call()
    {
        try {
            // A RuntimeException from the decoder is wrapped and rethrown. The owner's Future then
            // completes exceptionally, and its getResult returns null.
            return callback.decode(input);
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrapError(var2, "ap.call(" + ')');
        }
    }

    public Object loadInputAlt2()
    {
        return callback.decode(input);
    }

    public Object loadInputAlt3()
    {
        return callback.decode(input);
    }

    static int getTwo(int var0, ScriptContext var1, boolean var2, int var3) {
        try {
            return 2;
        } catch (RuntimeException var5) {
            throw ExceptionWrapper.wrapError(var5, "ap.be(" + ')');
        }
    }

    public Object loadInput()
    {
        return callback.decode(input);
    }

    static final void storePreviousLoc(PendingSpawn location, byte var1)
    {
        try {
            // These defaults stand when no object occupies the slot: id -1, type 0 and orientation
            // 0.
            long var2 = 0L;
            int var4 = -1;
            int var5 = 0;
            int var6 = 0;
            // layer picks which tag to query: 0 wall, 1 wall decoration, 2 game object, 3 ground
            // decoration. Any other value leaves the tag at 0.
            if (location.layer * -309329667 == 0) {
                if (var1 != 1) {
                    throw new IllegalStateException();
                }

                var2 = OfferWorldComparator.scene.getBoundaryTag(-7190583 * location.locPlane, -440010209 * location.x, 956622833 * location.y);
            }

            if (-309329667 * location.layer == 1) {
                if (var1 != 1) {
                    throw new IllegalStateException();
                }

                var2 = OfferWorldComparator.scene.getWallDecorTag(-7190583 * location.locPlane, location.x * -440010209, 956622833 * location.y);
            }

            if (2 == location.layer * -309329667) {
                if (var1 != 1) {
                    throw new IllegalStateException();
                }

                var2 = OfferWorldComparator.scene.getGameObjectTag(-7190583 * location.locPlane, -440010209 * location.x, 956622833 * location.y);
            }

            if (-309329667 * location.layer == 3) {
                if (var1 != 1) {
                    throw new IllegalStateException();
                }

                var2 = OfferWorldComparator.scene.getGroundDecorTag(location.locPlane * -7190583, location.x * -440010209, location.y * 956622833);
            }

            if (0L != var2) {
                // The flag word packs the type in bits 0 to 4 and the orientation in bits 6 and 7.
                // For flags 150 the type is 150 & 31 = 22 and the orientation is (150 >> 6) & 3 =
                // 2.
                int var10 = OfferWorldComparator.scene.getObjectFlags(-7190583 * location.locPlane, -440010209 * location.x, 956622833 * location.y, var2);
                // The tag itself, not the flag word, is turned into the object id.
                var4 = EventOpcodes.tagToId(var2);
                var5 = var10 & 31;
                var6 = var10 >> 6 & 3;
            }

            // These three fields are written whether or not an object was found, so any earlier
            // values on the spawn are overwritten.
            location.previousId = -2142359619 * var4;
            location.previousType = var5 * -1408807305;
            location.previousOrientation = 1353545947 * var6;
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrapError(var2, "ap.lw(" + ')');
        }
    }
}
