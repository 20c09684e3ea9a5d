package unnamed;

/**
 * Static helpers only; the constructor throws, so no instance can be made.
 */
public final class SceneLocUtils
{

    static String cachedText;

    static void updateSceneLoc(int var0, int var1, int var2, int id, int position, int var5, int var6)
    {
        try {
            NodeDeque var7 = client.groundItems[var0][var1][var2];
            if (var7 != null) {
                for (ItemEntry var8 = (ItemEntry) var7.first(); null != var8; var8 = (ItemEntry) var7.next()) {
                    if (var6 <= -654353833) {
                        throw new IllegalStateException();
                    }

                    // Only the low 15 bits of id are compared. Because of the break, only the
                    // first item matching both id and quantity is updated.
                    if (var8.id * -1587968895 == (id & 32767)) {
                        if (var6 <= -654353833) {
                            throw new IllegalStateException();
                        }

                        if (var8.quantity * 1767030957 == position) {
                            if (var6 <= -654353833) {
                                throw new IllegalStateException();
                            }

                            int var9 = var5 * -817061083;
                            // quantityChanged runs while the old quantity is still stored.
                            var8.quantityChanged(var9 * 1767030957);
                            var8.quantity = var9;
                            break;
                        }
                    }
                }

                // The refresh runs even when nothing matched, but only if the tile has an item
                // list.
                LocationManager.refreshGroundItems(var0, var1, var2, (byte) 79);
            }
        } catch (RuntimeException var10) {
            throw ExceptionWrapper.wrapError(var10, "aq.kh(" + ')');
        }
    }

    static void sendSceneLocPacket(int var0, int var1, int var2, boolean var3, int var4)
    {
        try {
            OutgoingPacket var5 = SceneHelper.createOutgoingPacket(PacketType.SCENE_LOC_ACTION, client.packetWriter.cipher, (byte) 32);
            PacketBuffer var6 = var5.buffer;
            int var7;
            if (var3) {
                if (var4 == 1411707718) {
                    throw new IllegalStateException();
                }
                var7 = 1521745677 * client.keyModifiers;
            } else {
                var7 = 0;
            }

            // Field order must match what the receiving side reads: flag, var0, var2, var1. When
            // var3 is false the flag is 0 instead of the key modifiers.
            var6.writeByteFlag(var7, (byte) 4);
            var5.buffer.writeShortFirst(var0, (byte) 16);
            var5.buffer.writeShortSecond(var2, -202644955);
            var5.buffer.writeShortThird(var1, (short) -26284);
            client.packetWriter.addPacket(var5, -1989646822);
        } catch (RuntimeException var8) {
            throw ExceptionWrapper.wrapError(var8, "aq.ph(" + ')');
        }
    }

    SceneLocUtils() throws Throwable
    {
        throw new Error();
    }
}
