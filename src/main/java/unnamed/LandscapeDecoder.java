/*
 * Applies a game option change and reports volume changes, and decodes one map tile's attribute
 * stream into shared per-plane tile arrays. changeGameOptions runs the client's own option
 * handler, then looks up the varp's type and posts a VolumeChanged event for three of those types.
 * loadMapTile reads opcodes from a PacketBuffer until a terminating opcode: attribute opcodes fill
 * the overlay, shape, rotation, settings and underlay arrays, and the terminator fixes the tile
 * height. Tiles outside planes 0 to 3 or the 104 by 104 area still have their bytes read, which
 * keeps the buffer aligned for the next tile.
 */
package unnamed;

import net.runelite.api.events.VolumeChanged;
import net.runelite.rs.api.RSClient;

public class LandscapeDecoder {

    static final void changeGameOptions(int varpId, int guard) {
        client.copy$changeGameOptions(varpId, 521893994);
        int type = ((RSClient) ClientHolder.instance).getVarpDefinition(varpId).getType();
        // Stays null only on the default path, which returns before the event is built, so
        // VolumeChanged never receives null.
        VolumeChanged.Type volumeType = null;
        // Only the music, sound effect and area sound options post a volume event
        switch (type) {
            case 3:
                volumeType = VolumeChanged.Type.MUSIC;
                break;
            case 4:
                volumeType = VolumeChanged.Type.EFFECTS;
                break;
            case 10:
                volumeType = VolumeChanged.Type.AREA;
                break;
            default:
                return;
        }

        VolumeChanged event = new VolumeChanged(volumeType);
        ((RSClient) ClientHolder.instance).getCallbacks().post(event);
    }

    static final int DEFAULT_VALUE = 56;

    /**
     * Always throws, so the class is used only through its static members.
     */
    LandscapeDecoder() throws Throwable {
        throw new Error();
    }

    static final void loadMapTile(PacketBuffer buffer, int plane, int x, int y, int worldX, int worldY, int rotation, int guard) {
        try {
            // Callers must pass a guard below -1402714238 whenever plane is non-negative, or
            // nothing is read.
            if (plane >= 0 && guard >= -1402714238) {
                throw new IllegalStateException();
            }

            boolean inBounds = plane >= 0 & plane < 4 & x >= 0 & x < 104 & y >= 0 & y < 104;
            if (inBounds) {
                // Cleared first so a tile with no settings opcode ends with 0 rather than a value
                // left from earlier.
                LandscapeLoader.tileSettings[plane][x][y] = 0;

                // Attribute opcodes loop back for more, and only opcode 0 or 1 ends the tile, so
                // one tile may set overlay, settings and underlay together.
                while (true) {
                    int opcode = buffer.readUnsignedShort(-337162305);
                    if (opcode == 0) {
                        if (plane == 0) {
                            // No stored height: derive one from noise for the bottom plane
                            int[] heights = LandscapeLoader.tileHeights[0][x];
                            int row = y;
                            int noiseX = worldX + 932731;
                            int noiseY = worldY + 556238;
                            // Three noise octaves at scales 4, 2 and 1 are centred by subtracting
                            // 128 and weighted 1, 1/2 and 1/4; the sum is scaled by 0.3, offset by
                            // 35 and clamped to 10..60. A sum of 50 gives 35 + 15 = 50, stored as
                            // -400.
                            int height = 35 + (int) ((MapUtils.interpolateNoise(noiseX + 45365, noiseY + 91923, 4, -144890898) - 128
                                    + (MapUtils.interpolateNoise(noiseX + 10294, noiseY + 37821, 2, 919234650) - 128 >> 1)
                                    + (MapUtils.interpolateNoise(noiseX, noiseY, 1, 2130823779) - 128 >> 2)) * 0.3D);
                            if (height < 10) {
                                height = 10;
                            } else if (height > 60) {
                                height = 60;
                            }

                            heights[row] = -height * 8;
                            return;
                        }

                        // An upper plane with no stored height takes the height of the plane below
                        // minus 240.
                        LandscapeLoader.tileHeights[plane][x][y] = LandscapeLoader.tileHeights[plane - 1][x][y] - 240;
                        return;
                    }

                    if (opcode == 1) {
                        int height = buffer.readUnsignedByte(1917768803);
                        // A stored byte of 1 counts as 0, and each unit is 8 height units: a byte
                        // of 5 gives -40 on plane 0, or the plane below minus 40 higher up.
                        if (1 == height) {
                            height = 0;
                        }

                        if (plane == 0) {
                            LandscapeLoader.tileHeights[0][x][y] = 8 * -height;
                        } else {
                            LandscapeLoader.tileHeights[plane][x][y] = LandscapeLoader.tileHeights[plane - 1][x][y] - height * 8;
                        }

                        return;
                    }

                    if (opcode <= 49) {
                        LandscapeLoader.overlayIds[plane][x][y] = (short) buffer.readShort((byte) 1);
                        // Opcodes 2 to 49 carry a signed short overlay id; opcode - 2 gives the
                        // shape when divided by 4 and, added to rotation, a rotation wrapped to
                        // 0..3. Opcode 7 with rotation 1 gives shape 1 and rotation 2.
                        StringSetting.overlayShapes[plane][x][y] = (byte) ((opcode - 2) / 4);
                        ConfigLoader.overlayRotations[plane][x][y] = (byte) (rotation + (opcode - 2) & 3);
                    } else if (opcode <= 81) {
                        // Opcodes 50 to 81 store settings 1 to 32; higher opcodes store underlay
                        // id opcode - 81, so 82 gives 1.
                        LandscapeLoader.tileSettings[plane][x][y] = (byte) (opcode - 49);
                    } else {
                        LandscapeLoader.underlayIds[plane][x][y] = (short) (opcode - 81);
                    }
                }
            }

            // Out of bounds: consume the tile data without storing it
            while (true) {
                // Mirrors the loop above: a short follows each opcode 2 to 49 and a byte follows
                // opcode 1, while other opcodes carry no payload.
                int opcode = buffer.readUnsignedShort(-1190392753);
                if (0 == opcode) {
                    break;
                }

                if (opcode == 1) {
                    buffer.readUnsignedByte(1795370557);
                    break;
                }

                if (opcode <= 49) {
                    if (guard >= -1402714238) {
                        throw new IllegalStateException();
                    }

                    buffer.readShort((byte) 1);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fi.ag(" + ')');
        }
    }
    
}
