/*
 * Static helpers for scene actions; the constructor throws Error, so the class is never
 * instantiated. changeGroundItemQuantity finds a ground item on one tile by id and old quantity,
 * gives it the new quantity and refreshes that tile. sendSceneLocPacket builds a SCENE_LOC_ACTION
 * packet with a modifier byte and three shorts and hands it to the client's packet writer.
 */
package unnamed;

public final class SceneLocUtils
{

    static String cachedText;

    static void changeGroundItemQuantity(int plane, int x, int y, int itemId, int oldQuantity, int newQuantity, int guard)
    {
        try {
            // A tile without a deque has no ground items, so nothing is changed or refreshed.
            NodeDeque items = client.groundItems[plane][x][y];
            if (items != null) {
                for (ItemEntry item = (ItemEntry) items.first(); null != item; item = (ItemEntry) items.next()) {
                    if (guard <= -654353833) {
                        throw new IllegalStateException();
                    }

                    // Only the low 15 bits of itemId are compared. Because of the break, only the
                    // first item matching both id and quantity is updated.
                    if (item.id * -1587968895 == (itemId & 32767)) {
                        if (guard <= -654353833) {
                            throw new IllegalStateException();
                        }

                        if (item.quantity * 1767030957 == oldQuantity) {
                            if (guard <= -654353833) {
                                throw new IllegalStateException();
                            }

                            int quantity = newQuantity * -817061083;
                            // quantityChanged runs before the field is assigned, so it can still
                            // read the old quantity.
                            item.quantityChanged(quantity * 1767030957);
                            item.quantity = quantity;
                            break;
                        }
                    }
                }

                // The tile is refreshed even when no item matched.
                LocationManager.refreshGroundItems(plane, x, y, (byte) 79);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aq.kh(" + ')');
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
                // Modifier keys are sent only when var3 is true; otherwise the flag byte is 0.
                var7 = 1521745677 * client.keyModifiers;
            } else {
                var7 = 0;
            }

            var6.writeByteFlag(var7, (byte) 4);
            // The order of the writes fixes the packet layout: the flag, then var0, then var2
            // before var1, each with its own write method.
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
