/*
 * Lets a RestQuery be waited on through an executor. call polls query.isPending every 10 ms until
 * it reports false, then returns query.getResult. An IOException raised while polling is not
 * thrown; it comes back as an HttpResponse carrying the message, so the same Future can yield
 * either a result or an error response. call2 to call5 repeat that logic without wrapping
 * RuntimeExceptions. The static interpolateHeight and decodeName are separate helpers: one finds
 * terrain height at a fine position, the other turns a base-37 long into display text.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RestQueryCallable implements Callable
{

    static final int VALUE_585 = 585;
    public static final String EMPTY_STRING = "";
    final RestService owner;
    static final int VALUE_6 = 6;
    static final int VALUE_7 = 7;
    static final int VALUE_3 = 3;
    static final int VALUE_1000 = 1000;
    static ArchiveHandle handle;
    /** The sprite archive as the title screen gets it. */
    static Archive2 spriteArchive;
    public static final int VALUE_256 = 256;
    final RestQuery query;
    static final int VALUE_39 = 39;
    static final int VALUE_52 = 52;
    public static int sharedValue;

    @Override
    public Object call() throws Exception
    {
        try {
            try {
                while (this.query.isPending((byte) -101)) {
                    // Each poll sleeps 10 ms, so a query that takes one second costs about 100
                    // checks, and the calling thread is held for the whole wait.
                    ThreadUtil.sleepInterruptible(10L);
                }
            } catch (IOException var2) {
                // If getMessage returns null, string concatenation puts the text "null" at the
                // end.
                return new HttpResponse("Error servicing REST query: " + var2.getMessage());
            }
            // Reached only once isPending has returned false.
            return this.query.getResult(1394410488);
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrapError(var3, "as.call(" + ')');
        }
    }

    public Object call2() throws Exception
    {
        try {
            while (query.isPending((byte) -118)) {
                ThreadUtil.sleepInterruptible(10L);
            }
        } catch (IOException var2) {
            return new HttpResponse("Error servicing REST query: " + var2.getMessage());
        }

        return query.getResult(1109566678);
    }

    public Object call3() throws Exception
    {
        try {
            while (query.isPending((byte) -56)) {
                ThreadUtil.sleepInterruptible(10L);
            }
        } catch (IOException var2) {
            return new HttpResponse("Error servicing REST query: " + var2.getMessage());
        }

        return query.getResult(909340741);
    }

    public Object call4() throws Exception
    {
        try {
            while (query.isPending((byte) -96)) {
                ThreadUtil.sleepInterruptible(10L);
            }
        } catch (IOException var2) {
            return new HttpResponse("Error servicing REST query: " + var2.getMessage());
        }

        return query.getResult(1754378418);
    }

    public Object call5() throws Exception
    {
        try {
            while (query.isPending((byte) 13)) {
                ThreadUtil.sleepInterruptible(10L);
            }
        } catch (IOException var2) {
            return new HttpResponse("Error servicing REST query: " + var2.getMessage());
        }

        return this.query.getResult(-1611883834);
    }

    RestQueryCallable(RestService owner, RestQuery query)
    {
        this.owner = owner;
        this.query = query;
    }

    // Bilinear interpolation of the tile heights around a fine-grained position
    static final int interpolateHeight(int var0, int var1, int var2, byte var3) {
        try {
            // Shifting by 7 divides by 128, the number of fine units per tile. var0 & 127 below is
            // the offset inside that tile.
            int var4 = var0 >> 7;
            int var5 = var1 >> 7;
            if (var4 >= 0) {
                if (var3 <= 3) {
                    throw new IllegalStateException();
                }

                // Tiles are limited to 0..103 because the blend also reads tile index + 1.
                // Positions outside that range give height 0.
                if (var5 >= 0 && var4 <= 103) {
                    if (var3 <= 3) {
                        throw new IllegalStateException();
                    }

                    if (var5 <= 103) {
                        int var6 = var2;
                        if (var2 < 3) {
                            if (var3 <= 3) {
                                throw new IllegalStateException();
                            }

                            // On planes below 3, a tile whose plane-1 settings have bit 2 set
                            // takes its heights from the plane above.
                            if ((LandscapeLoader.tileSettings[1][var4][var5] & 2) == 2) {
                                if (var3 <= 3) {
                                    throw new IllegalStateException();
                                }

                                var6 = var2 + 1;
                            }
                        }

                        int var7 = var0 & 127;
                        int var8 = var1 & 127;
                        // Blends along x on the near row and the far row, then along y. With
                        // heights 0 and 256 at tiles 1 and 2 and var0 = 200 (offset 72), var9 =
                        // (0*56 + 256*72) >> 7 = 144.
                        int var9 = (LandscapeLoader.tileHeights[var6][var4][var5] * (128 - var7) + LandscapeLoader.tileHeights[var6][1 + var4][var5] * var7) >> 7;
                        int var10 =
                                    (LandscapeLoader.tileHeights[var6][var4][var5 + 1] * (128 - var7) + LandscapeLoader.tileHeights[var6][1 + var4][var5 + 1] * var7) >> 7;
                        return (var9 * (128 - var8) + var10 * var8) >> 7;
                    }

                    if (var3 <= 3) {
                        throw new IllegalStateException();
                    }
                }

                return 0;
            } else {
                return 0;
            }
        } catch (RuntimeException var11) {
            throw ExceptionWrapper.wrapError(var11, "as.kr(" + ')');
        }
    }

    // Decodes a base-37 encoded name; an underscore capitalises the previous character and becomes a non-breaking space
    public static String decodeName(long var0)
    {
        try {
            // Values outside this open range give null, and so do multiples of 37.
            if (var0 > 0L && var0 < 6582952005840035281L) {
                if (0L == var0 % 37L) {
                    return null;
                } else {
                    int var2 = 0;

                    long var3;
                    // Counts base-37 digits to size the builder; 79 = 2*37 + 5 has two.
                    for (var3 = var0; var3 != 0L; var3 /= 37L) {
                        ++var2;
                    }

                    StringBuilder var5 = new StringBuilder(var2);

                    while (0L != var0) {
                        var3 = var0;
                        var0 /= 37L;
                        // Digits come out least significant first. For 79 this appends
                        // characters[5] and then characters[2], and the reverse below puts
                        // characters[2] first.
                        char var6 = NameAlphabet.characters[(int) (var3 - var0 * 37L)];
                        if (var6 == '_') {
                            // Because the text is reversed later, the character uppercased here
                            // ends up right after the space.
                            int var7 = var5.length() - 1;
                            var5.setCharAt(var7, Character.toUpperCase(var5.charAt(var7)));
                            var6 = 160;
                        }

                        var5.append(var6);
                    }

                    var5.reverse();
                    // The first character of the result is uppercased as well.
                    var5.setCharAt(0, Character.toUpperCase(var5.charAt(0)));
                    return var5.toString();
                }
            } else {
                return null;
            }
        } catch (RuntimeException var8) {
            throw ExceptionWrapper.wrapError(var8, "as.am(" + ')');
        }
    }
}
