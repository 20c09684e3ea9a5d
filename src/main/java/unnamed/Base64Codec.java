/*
 * Encodes byte ranges into padded Base64 text using 64-character alphabets built once in the
 * static initializer. It also holds client routines that clamp and apply the music volume, ease
 * the camera's pitch and yaw toward a target each frame, and refresh a cached interface group. The
 * encoders share only the alphabet tables. The other routines read and write static fields held on
 * other classes, and each rethrows any RuntimeException wrapped through ExceptionWrapper.wrapError
 * with a short tag. No instance can be made, because the constructor throws.
 */
package unnamed;

import java.util.Iterator;

public class Base64Codec
{
    /**
     * Standard alphabet: A–Z for 0–25, a–z for 26–51, 0–9 for 52–61, then '+' for 62 and '/' for
     * 63. It is read by encodeBase64, encodeBase64Lenient and encodeBase64Strict.
     */
    static char[] standardEncodeTable;

    /**
     * Shares the first 62 characters with the standard alphabet but uses '*' for 62 and '-' for
     * 63; only encodeUrlSafe reads it.
     */
    static char[] urlSafeEncodeTable;

    /**
     * Shares the first 62 characters with the standard alphabet, with '-' for 62 and '_' for 63;
     * no encoder in this class reads it.
     */
    static char[] urlSafeTable;

    /**
     * Maps an ASCII code (0–127) to its 6-bit value, or to -1 for characters outside the
     * alphabets; it is filled in the static initializer.
     */
    static int[] decodeTable;

    public static final int BUFFER_SIZE = 2048;

    static TaskQueue defaultQueue;

    static final int unusedFlag = 43;

    static
    {
         standardEncodeTable = new char[64];
         for (int i = 0; i < 26; i++)
         {
             // Each range is filled by offset from its first character code: 65 is 'A', so index 0
             // gives 'A' and index 25 gives 'Z'.
             standardEncodeTable[i] = (char) (i + 65);
         }
         for (int i = 26; i < 52; i++)
         {
             // Index 26 maps to 26 + 97 - 26 = 97, which is 'a'; index 51 gives 'z'.
             standardEncodeTable[i] = (char) (i + 97 - 26);
         }
         for (int i = 52; i < 62; i++)
         {
             // Index 52 maps to 48, the code of '0'; index 61 gives '9'.
             standardEncodeTable[i] = (char) (i + 48 - 52);
         }
         standardEncodeTable[62] = '+';
         standardEncodeTable[63] = '/';
         urlSafeEncodeTable = new char[64];
         for (int i = 0; i < 26; i++)
         {
             urlSafeEncodeTable[i] = (char) (i + 65);
         }
         for (int i = 26; i < 52; i++)
         {
             urlSafeEncodeTable[i] = (char) (i + 97 - 26);
         }
         for (int i = 52; i < 62; i++)
         {
             urlSafeEncodeTable[i] = (char) (i + 48 - 52);
         }
         urlSafeEncodeTable[62] = '*';
         urlSafeEncodeTable[63] = '-';
         urlSafeTable = new char[64];
         for (int i = 0; i < 26; i++)
         {
             urlSafeTable[i] = (char) (i + 65);
         }
         for (int i = 26; i < 52; i++)
         {
             urlSafeTable[i] = (char) (i + 97 - 26);
         }
         for (int i = 52; i < 62; i++)
         {
             urlSafeTable[i] = (char) (i + 48 - 52);
         }
         urlSafeTable[62] = '-';
         urlSafeTable[63] = '_';
         decodeTable = new int[128];
         for (int i = 0; i < decodeTable.length; i++)
         {
             // Every entry starts at -1, so any character not set below reads as invalid.
             decodeTable[i] = -1;
         }
         for (int i = 65; i <= 90; i++)
         {
             decodeTable[i] = i - 65;
         }
         for (int i = 97; i <= 122; i++)
         {
             decodeTable[i] = i - 97 + 26;
         }
         for (int i = 48; i <= 57; i++)
         {
             decodeTable[i] = i - 48 + 52;
         }

         // '+' and '*' decode to 62, '/' and '-' decode to 63
         decodeTable[43] = decodeTable[42] = 62;
 
         decodeTable[47] = decodeTable[45] = 63;
    }

    public static String encodeBase64(byte[] bytes, int offset, int length)
    {
        StringBuilder builder = new StringBuilder();
        // Each step takes three input bytes and emits four characters, so a length of n yields 4 *
        // ceil(n / 3) characters, and a zero length yields an empty string. Offset and length are
        // not checked, so a range past the array end throws ArrayIndexOutOfBoundsException.
        for (int pos = offset; pos < offset + length; pos += 3)
        {
            int first = bytes[pos] & 255;
            // The top six bits of the first byte give the first character.
            builder.append(standardEncodeTable[first >>> 2]);
            // True when at least a second byte remains in the range.
            if (pos < offset + length - 1)
            {
                int second = bytes[pos + 1] & 255;
                // The low two bits of the first byte join the high four bits of the second byte.
                builder.append(standardEncodeTable[(first & 3) << 4 | second >>> 4]);
                if (pos < offset + length - 2)
                {
                    int third = bytes[2 + pos] & 255;
                    builder.append(standardEncodeTable[(second & 15) << 2 | third >>> 6]).append(standardEncodeTable[third & 63]);
                } else
                {
                    // With two bytes left, the second byte's low four bits shifted up form a third
                    // character and one '=' pads the group. For example, {0x4D, 0x61} gives 19
                    // 'T', (1 << 4 | 6) = 22 'W' and (1 << 2) = 4 'E', so the output is "TWE=".
                    builder.append(standardEncodeTable[(second & 15) << 2]).append("=");
                }
            } else
            {
                // With one byte left, its low two bits shifted up form the second character, and
                // "==" pads the group to four.
                builder.append(standardEncodeTable[(first & 3) << 4]).append("==");
            }
        }
        return builder.toString();
    }

    /**
     * Clamps the requested music volume and, when it differs from the stored setting, applies it
     * to the queued or playing music and then saves it. If the stored volume was 0 and requested
     * songs are waiting, they are replayed at the new level. A new level of 0 stops the music.
     * Otherwise every playing entry gets the new volume, and the first entry's stream level also
     * changes if that stream is ready and not finished.
     */
    static final void applyVolume(int volume, byte dummy)
    {
        try
        {
            // Restricts the volume to 0–255: for example, -5 becomes 0 and 300 becomes 255.
            volume = Math.min(Math.max(volume, 0), 255);
            // An unchanged volume leaves everything as it is, including the stored setting.
            if(volume != ScriptOpcodes.settings.getMusicVolume(226795268))
            {
                if(dummy <= -1)
                {
                    throw new IllegalStateException();
                }
                applied:
                {
                    if(ScriptOpcodes.settings.getMusicVolume(226795268) == 0)
                    {
                        if(dummy <= -1)
                        {
                            throw new IllegalStateException();
                        }
                        boolean hovered;
                        if(!SelectionManager.requestedSongs.isEmpty())
                        {
                            if(dummy <= -1)
                            {
                                return;
                            }
                            hovered = true;
                        }
                        else
                        {
                            hovered = false;
                        }
                        if(hovered)
                        {
                            if(dummy <= -1)
                            {
                                throw new IllegalStateException();
                            }
                            // Replaying at the new volume and then leaving the labeled block skips
                            // the stop and per-song branches below and goes straight to saving the
                            // setting.
                            SelectionManager.replayRequestedSongs(WorldMapSectionImpl.songArchive, volume);
                            client.immediateSwap = false;
                            break applied;
                        }
                    }
                    // Reached when the old volume was nonzero, or when it was 0 with no requested
                    // songs.
                    if(0 == volume)
                    {
                        HintRenderer.stopMusic(0, 0, -1547461036);
                        client.immediateSwap = false;
                    }
                    else if(!SelectionManager.playingSongs.isEmpty())
                    {
                        if(dummy <= -1)
                        {
                            throw new IllegalStateException();
                        }
                        // Null entries in the playing list are skipped; each other entry has its
                        // volume field set from the new level.
                        Iterator iterator = SelectionManager.playingSongs.iterator();
                        while(iterator.hasNext())
                        {
                            if(dummy <= -1)
                            {
                                return;
                            }
                            ResourceCache node = (ResourceCache)iterator.next();
                            if(null == node)
                            {
                                if(dummy <= -1)
                                {
                                    throw new IllegalStateException();
                                }
                            }
                            else
                            {
                                node.volume = 127926381 * volume;
                            }
                        }
                        // Only the head of the playing list has its live stream adjusted, and only
                        // if the stream is ready and the entry is not finished; fadeLevel records
                        // the level that was set.
                        ResourceCache first = (ResourceCache)SelectionManager.playingSongs.get(0);
                        if(null != first && first.stream != null)
                        {
                            if(dummy <= -1)
                            {
                                throw new IllegalStateException();
                            }
                            if(first.stream.isReady(-1325585553))
                            {
                                if(dummy <= -1)
                                {
                                    throw new IllegalStateException();
                                }
                                if(!first.finished)
                                {
                                    if(dummy <= -1)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    first.stream.setLevel(volume, -1472748146);
                                    first.fadeLevel = volume;
                                }
                            }
                        }
                    }
                }
                // Saved on every path that gets this far, so the next call compares against this
                // value.
                ScriptOpcodes.settings.setMusicVolume(volume, -774091800);
            }
        }
        catch(RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "pf.nk(" + ')');
        }
    }

    /**
     * Uses the same three-bytes-to-four-characters scheme and '=' padding as encodeBase64, but
     * draws from urlSafeEncodeTable, so the values 62 and 63 appear as '*' and '-'.
     */
    public static String encodeUrlSafe(byte[] bytes, int offset, int length)
    {
        StringBuilder builder = new StringBuilder();
        for (int pos = offset; pos < offset + length; pos += 3)
        {
            int first = bytes[pos] & 255;
            builder.append(urlSafeEncodeTable[first >>> 2]);
            if (pos < offset + length - 1)
            {
                int second = bytes[pos + 1] & 255;
                builder.append(urlSafeEncodeTable[(first & 3) << 4 | second >>> 4]);
                if (pos < offset + length - 2)
                {
                    int third = bytes[2 + pos] & 255;
                    builder.append(urlSafeEncodeTable[(second & 15) << 2 | third >>> 6]).append(urlSafeEncodeTable[third & 63]);
                } else
                {
                    builder.append(urlSafeEncodeTable[(second & 15) << 2]).append("=");
                }
            } else
            {
                builder.append(urlSafeEncodeTable[(first & 3) << 4]).append("==");
            }
        }
        return builder.toString();
    }

    /**
     * Gives the same output as encodeBase64 for the same range, using the same standard alphabet
     * and padding rules.
     */
    public static String encodeBase64Lenient(byte[] bytes, int offset, int length)
    {
        StringBuilder builder = new StringBuilder();
        for (int pos = offset; pos < offset + length; pos += 3)
        {
            int first = bytes[pos] & 255;
            builder.append(standardEncodeTable[first >>> 2]);
            if (pos < offset + length - 1)
            {
                int second = bytes[pos + 1] & 255;
                builder.append(standardEncodeTable[(first & 3) << 4 | second >>> 4]);
                if (pos < offset + length - 2)
                {
                    int third = bytes[2 + pos] & 255;
                    builder.append(standardEncodeTable[(second & 15) << 2 | third >>> 6]).append(standardEncodeTable[third & 63]);
                } else
                {
                    builder.append(standardEncodeTable[(second & 15) << 2]).append("=");
                }
            } else
            {
                builder.append(standardEncodeTable[(first & 3) << 4]).append("==");
            }
        }
        return builder.toString();
    }

    /**
     * Also gives the same output as encodeBase64.
     */
    public static String encodeBase64Strict(byte[] bytes, int offset, int length)
    {
        StringBuilder builder = new StringBuilder();
        for (int pos = offset; pos < offset + length; pos += 3)
        {
            int first = bytes[pos] & 255;
            builder.append(standardEncodeTable[first >>> 2]);
            if (pos < offset + length - 1)
            {
                int second = bytes[pos + 1] & 255;
                builder.append(standardEncodeTable[(first & 3) << 4 | second >>> 4]);
                if (pos < offset + length - 2)
                {
                    int third = bytes[2 + pos] & 255;
                    builder.append(standardEncodeTable[(second & 15) << 2 | third >>> 6]).append(standardEncodeTable[third & 63]);
                } else
                {
                    builder.append(standardEncodeTable[(second & 15) << 2]).append("=");
                }
            } else
            {
                builder.append(standardEncodeTable[(first & 3) << 4]).append("==");
            }
        }
        return builder.toString();
    }

    /**
     * Construction always throws, so the class is used only through its static members.
     */
    Base64Codec() throws Throwable
    {
        throw new Error();
    }

    /**
     * Moves the camera one step toward a target pitch and yaw, scaled by the frame delta and the
     * camera turn rate, and snaps to the target when a step goes past it. Each axis advances by
     * frameDelta plus turnRate times the remaining distance divided by 1000. Large gaps therefore
     * close quickly, and small gaps still move by at least the frame term.
     */
    static final void updateCameraAngles(int pitch, int yaw, byte dummy)
    {
        try
        {
            // The target pitch is held to 128–383: for example, 100 becomes 128 and 500 becomes
            // 383.
            if (pitch < 128)
            {
                pitch = 128;
            } else if (pitch > 383)
            {
                if(dummy <= 1)
                {
                    throw new IllegalStateException();
                }
                pitch = 383;
            }
            if (-1520919717 * SettingOrderComparator.cameraPitch < pitch)
            {
                if(dummy <= 1)
                {
                    return;
                }
                // Steps up toward the target, and the check below clamps to the target if the step
                // went past it; onCameraPitchChanged runs after each change.
                SettingOrderComparator.cameraPitch += 403578067 * (-1679011007 * TimingState.frameDelta + ExpiringCache.cameraTurnRate * -1723638141 * (pitch - SettingOrderComparator.cameraPitch * -1520919717) / 1000);
                client.onCameraPitchChanged(-1);
                if (-1520919717 * SettingOrderComparator.cameraPitch > pitch)
                {
                    SettingOrderComparator.cameraPitch = pitch * 403578067;
                    client.onCameraPitchChanged(-1);
                }
            } else if (-1520919717 * SettingOrderComparator.cameraPitch > pitch)
            {
                if(dummy <= 1)
                {
                    throw new IllegalStateException();
                }
                // Mirrors the upward case: it steps down, then clamps if the pitch dropped below
                // the target.
                SettingOrderComparator.cameraPitch -= 403578067 * (-1679011007 * TimingState.frameDelta + (-1520919717 * SettingOrderComparator.cameraPitch - pitch) * (-1723638141 * ExpiringCache.cameraTurnRate) / 1000);
                client.onCameraPitchChanged(-1);
                if (-1520919717 * SettingOrderComparator.cameraPitch < pitch)
                {
                    if(dummy <= 1)
                    {
                        throw new IllegalStateException();
                    }
                    SettingOrderComparator.cameraPitch = pitch * 403578067;
                    client.onCameraPitchChanged(-1);
                }
            }
            // Yaw lives on a 2048-unit circle, so the mask wraps any input into 0–2047; for
            // example, 2100 becomes 52.
            int targetYaw = yaw & 2047;
            int yawDelta = targetYaw - CameraAngles.yaw * 377744389;
            // Chooses the shorter way round. With a target of 100 and a current yaw of 2000, the
            // raw delta is -1900, which becomes +148, so the camera turns forward across 0 rather
            // than back through 1900 units.
            if (yawDelta > 1024)
            {
                if(dummy <= 1)
                {
                    throw new IllegalStateException();
                }
                yawDelta -= 2048;
            } else if (yawDelta < -1024)
            {
                if(dummy <= 1)
                {
                    throw new IllegalStateException();
                }
                yawDelta += 2048;
            }
            if (yawDelta > 0)
            {
                if(dummy <= 1)
                {
                    throw new IllegalStateException();
                }
                CameraAngles.yaw += -508821299 * (-1679011007 * TimingState.frameDelta + yawDelta * (-1723638141 * ExpiringCache.cameraTurnRate) / 1000);
                // Masks again after the step so the yaw stays within 0–2047 as it crosses the wrap
                // point.
                CameraAngles.yaw = -508821299 * (CameraAngles.yaw * 377744389 & 2047);
            } else if (yawDelta < 0)
            {
                if(dummy <= 1)
                {
                    throw new IllegalStateException();
                }
                CameraAngles.yaw -= (-1679011007 * TimingState.frameDelta + -yawDelta * (ExpiringCache.cameraTurnRate * -1723638141) / 1000) * -508821299;
                CameraAngles.yaw = -508821299 * (CameraAngles.yaw * 377744389 & 2047);
            }
            // Recomputes the signed shortest distance after the step; a sign opposite to yawDelta
            // means the step went past the target.
            int remainingDelta = targetYaw - 377744389 * CameraAngles.yaw;
            if (remainingDelta > 1024)
            {
                if(dummy <= 1)
                {
                    throw new IllegalStateException();
                }
                remainingDelta -= 2048;
            } else if (remainingDelta < -1024)
            {
                if(dummy <= 1)
                {
                    throw new IllegalStateException();
                }
                remainingDelta += 2048;
            }
            // Snap to the target once the rotation has overshot it
            if (remainingDelta < 0)
            {
                if(dummy <= 1)
                {
                    throw new IllegalStateException();
                }
                if (yawDelta > 0)
                {
                    CameraAngles.yaw = targetYaw * -508821299;
                    return;
                }
            }
            // Applies the same overshoot test to a backward turn.
            if (remainingDelta > 0 && yawDelta < 0)
            {
                if(dummy <= 1)
                {
                    return;
                }
                CameraAngles.yaw = targetYaw * -508821299;
            }
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "pf.jr(" + ')');
        }
    }

    /**
     * Does nothing when the interface group is not cached in the object table. Otherwise its
     * model components move on a frame (PlayerCompositionOverride.copyDrawComponents).
     */
    static final void animateInterface(int index, byte dummy)
    {
        try
        {
            if (!OfferKeys.interfaces.isCached(index, 1803444720))
            {
                if(dummy != 10)
                {
                    return;
                }
                return;
            }
            PlayerCompositionOverride.copyDrawComponents(OfferKeys.interfaces.entries[index], -1, (byte) -39);
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "pf.nx(" + ')');
        }
    }
}
