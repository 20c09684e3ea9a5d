/*
 * Holds the outcome of an HTTP request: a status code, the header map and the body text read from
 * an HttpURLConnection, or a placeholder with null headers and an empty body. The class also
 * carries static client helpers. A script-opcode handler reads viewport zoom and field-of-view
 * settings off the script integer stack or pushes their current values. One helper sorts the
 * BezierBuilder.elements array, and another returns a pending count.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public class HttpResponse {
    public static final int MAX_CODE = 76;
    static final int RETRY_LIMIT = 13;
    public static final int BUFFER_SIZE = 102;
    static final int reserved = 0;
    static SpriteMask[] entries;
    public static final int LIMIT = 33;
    static final int TIMEOUT_MS = 600;

    final String body;
    final Map headers;
    static final byte flags = 0;
    final int responseCode;

    public Map getHeaders(int guard) {
        try {
            return this.headers;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ab.ap(" + ')');
        }
    }

    public String getBody2() {
        return this.body;
    }

    public int getResponseCode(int guard) {
        try {
            return this.responseCode * -1098722027;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ab.am(" + ')');
        }
    }

    // Handles script opcodes 6200-6223; returns 2 when the opcode is not handled here.
    static int executeClientOp(int opcode, ScriptState script, boolean flag, int guard) {
        try {
            if (6200 == opcode) {
                if (guard <= -442233421) {
                    throw new IllegalStateException();
                }
                // Moves the stack pointer back and reads the two slots starting at the new
                // position, first the low and then the high field-of-view value. Each is passed
                // through scaleToPower and falls back to 256 if the result is not positive.
                ScriptStack2.pointer -= 826048030;
                client.viewportFovLow = (short) EntryIndexComparator.scaleToPower(ScriptStack.intStack[ScriptStack2.pointer * 1549455343], -1680995991);
                if (client.viewportFovLow <= 0) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    client.viewportFovLow = 256;
                }

                client.viewportFovHigh = (short) EntryIndexComparator.scaleToPower(ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343], -335771859);
                if (client.viewportFovHigh <= 0) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    client.viewportFovHigh = 256;
                }

                return 1;
            } else if (6201 == opcode) {
                if (guard <= -442233421) {
                    throw new IllegalStateException();
                }
                ScriptStack2.pointer -= 826048030;
                // Values are cast to short, so anything above 32767 wraps. For example, 40000
                // becomes -25536, which is not positive and is replaced by 256; a non-positive
                // width falls back to 320 instead.
                client.viewportZoomHeight = (short) ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
                if (client.viewportZoomHeight <= 0) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    client.viewportZoomHeight = 256;
                }

                client.viewportZoomWidth = (short) ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
                if (client.viewportZoomWidth <= 0) {
                    client.viewportZoomWidth = 320;
                }

                return 1;
            } else if (6202 == opcode) {
                if (guard <= -442233421) {
                    throw new IllegalStateException();
                }
                // Reads four values: low minimum, low maximum, high minimum and high maximum. A
                // minimum that is not positive becomes 1, a maximum that is not positive becomes
                // 32767, and a maximum below its minimum is raised to match. Inputs 100, 50, 0, 0
                // give 100, 100, 1 and 32767.
                ScriptStack2.pointer -= 1652096060;
                client.fovClampMinLow = (short) ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
                if (client.fovClampMinLow <= 0) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    client.fovClampMinLow = 1;
                }

                client.fovClampMaxLow = (short) ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
                if (client.fovClampMaxLow <= 0) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    client.fovClampMaxLow = 32767;
                } else if (client.fovClampMaxLow < client.fovClampMinLow) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    client.fovClampMaxLow = client.fovClampMinLow;
                }

                client.fovClampMinHigh = (short) ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 2];
                if (client.fovClampMinHigh <= 0) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    client.fovClampMinHigh = 1;
                }

                client.fovClampMaxHigh = (short) ScriptStack.intStack[3 + ScriptStack2.pointer * 1549455343];
                if (client.fovClampMaxHigh <= 0) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    client.fovClampMaxHigh = 32767;
                } else if (client.fovClampMaxHigh < client.fovClampMinHigh) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    client.fovClampMaxHigh = client.fovClampMinHigh;
                }

                return 1;
            } else if (6203 == opcode) {
                if (client.viewportWidget != null) {
                    if (guard <= -442233421) {
                        throw new IllegalStateException();
                    }
                    // Lays out the viewport at the widget's width and height first, so the
                    // viewportWidth and viewportHeight pushed next reflect that layout; without a
                    // widget, -1 is pushed twice.
                    ConfigType.layoutViewport(0, 0, -933572881 * client.viewportWidget.width, 243026823 * client.viewportWidget.height, false, 2086089138);
                    // Each push adjusts the pointer and then writes the slot just below it, so the
                    // first value pushed, the width, sits beneath the height.
                    ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.viewportWidth * -719449221;
                    ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1013697845 * client.viewportHeight;
                } else {
                    ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
                }

                return 1;
            } else if (6204 == opcode) {
                if (guard <= -442233421) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.viewportZoomHeight;
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.viewportZoomWidth;
                return 1;
            } else if (opcode == 6205) {
                if (guard <= -442233421) {
                    throw new IllegalStateException();
                }
                // The stored field-of-view values are passed back through unscaleFromPower before
                // being pushed, mirroring the scaleToPower applied when 6200 stored them.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ClientState.unscaleFromPower(client.viewportFovLow, -138868805);
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ClientState.unscaleFromPower(client.viewportFovHigh, -138868805);
                return 1;
            } else if (6220 == opcode) {
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
                return 1;
            } else if (6221 == opcode) {
                if (guard <= -442233421) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
                return 1;
            } else if (opcode == 6222) {
                if (guard <= -442233421) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = PackedCoords.lastValue * 659925521;
                return 1;
            } else if (opcode == 6223) {
                if (guard <= -442233421) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1863231711 * ViewportSize.height;
                return 1;
            } else {
                // Returning 2 rather than throwing lets the caller try another handler for opcodes
                // outside this set, such as 6206 to 6219.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ab.bb(" + ')');
        }
    }

    public String getBody(int param) {
        try {
            return this.body;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ab.af(" + ')');
        }
    }

    public int getResponseCode() {
        return this.responseCode * -1098722027;
    }

    public int getRawResponseCode() {
        return this.responseCode * -1098722027;
    }

    public int getResponseStatus() {
        return this.responseCode * -1098722027;
    }

    /**
     * The status code is read before choosing a stream. Lines are appended without their
     * terminators, so a multi-line body comes out joined with no newlines, and the bytes are
     * decoded with the platform default charset.
     */
    HttpResponse(HttpURLConnection connection) throws IOException {
        this.responseCode = connection.getResponseCode() * -1175924163;
        connection.getResponseMessage();
        this.headers = connection.getHeaderFields();
        StringBuilder builder = new StringBuilder();
        InputStream stream;
        // A status of 300 or more, such as 404, reads the error stream; 200 or 204 reads the
        // normal input stream.
        if (this.responseCode * -1098722027 >= 300) {
            stream = connection.getErrorStream();
        } else {
            stream = connection.getInputStream();
        }

        // The error stream can be null, for example when the server sent no body; the body then
        // stays an empty string instead of failing.
        if (stream != null) {
            BufferedReader b = new BufferedReader(new InputStreamReader(stream));
            String text;
            while ((text = b.readLine()) != null) {
                builder.append(text);
            }

            stream.close();
        }

        this.body = builder.toString();
    }

    /**
     * The status field is set directly to 2076737360, and the getters multiply it by -1098722027.
     * Headers are null here, so callers of getHeaders must handle null.
     */
    HttpResponse(String str) {
        this.responseCode = 2076737360;

        this.headers = null;
        this.body = "";
    }

    public Map getHeaders() {
        return this.headers;
    }

    public int getStatus() {
        return this.responseCode * -1098722027;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Sorts the whole elements array, from index 0 to its last index, forwarding the sort key, the
     * direction flags and the limit unchanged. A null array is skipped, and an empty array passes
     * the range 0 to -1.
     */
    static void updateChannelState(int sortKey, boolean ascending, int limit, boolean secondaryAscending, byte guard) {
        try {
            if (BezierBuilder.elements != null) {
                SortUtil.quickSort(0, BezierBuilder.elements.length - 1, sortKey, ascending, limit, secondaryAscending, 250910255);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ab.aj(" + ')');
        }
    }

    static final int getPendingCount(int guard) {
        try {
            return LowMemoryFlag.value * -2060820501;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ab.an(" + ')');
        }
    }
}
