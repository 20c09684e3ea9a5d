/*
 * Keeps the client's friend and ignore lists and sends the server requests that change them; it
 * also holds a few unrelated static helpers for screen projection, song crossfades and chat
 * notices. Each add or remove method turns the raw name into a Username under the shared session,
 * drops null or unclean names, and runs checks in a fixed order: list limit, self, already
 * present. Only then does it write one outgoing packet on client.connection. Incoming friend-list
 * data passes through the applyFriend* methods, which also set the shared state field. Expired
 * login notices leave pendingLogins through the prune methods.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.api.FriendContainer;
import net.runelite.api.events.FriendAdded;
import net.runelite.api.events.RemovedFriend;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFriendSystem;
import net.runelite.rs.api.RSIgnoreList;
import net.runelite.rs.api.RSUsername;

/**
 * Implements RSFriendSystem. The interface methods at the bottom forward to the internal methods
 * with fixed guard arguments, so those internal guard checks return normally instead of throwing.
 */
public class FriendSystem implements RSFriendSystem
{
    static FriendSystemHolder instance;
    /**
     * isReady and isConnected report true only when state, multiplied by -23968915, equals this
     * value.
     */
    static final int STATE_READY = 2;
    static final int STATE_OFFLINE = 1;

    /**
     * Built in the constructor from the same session as ignores and exposed as the FriendContainer
     * through getFriendContainer.
     */
    public final FriendList friends;
    /**
     * Given to every Username built here, so name matching follows the same session for both
     * lists.
     */
    final LoginMode session;
    /**
     * Starts at 0 and goes back to 0 in resetLists and resetFriendState. The setters store large
     * constants, and readers compare it only after multiplying by -23968915.
     */
    int state = 0;
    public final IgnoreList ignores;

    /**
     * Despite its name, this removes a friend. If the name is on the friend list it sends
     * REMOVE_FRIEND. Whether or not a packet went out, it then resets every listed player, resets
     * PlayerState and asks any listener to refresh. It does not post the removal event that
     * removeFriendName posts.
     */
    final void refreshFriend(String name)
    {
        // A null name returns before any packet, player reset or refresh.
        if (name == null)
        {
            return;
        }
        Username username = new Username(name, this.session);
        // A name that fails the clean-name check also leaves without side effects.
        if (!username.hasCleanNameChecked((byte) 80))
        {
            return;
        }
        if (this.friends.containsFriend(username, -941274625))
        {
            FriendNotifier.notifyUpdate(-901251867);
            // Remove and add packets share one body layout: a length byte from
            // CollisionMap.measureText(name), then the string itself.
            OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.REMOVE_FRIEND, client.connection.isaac, (byte) 32);
            packet.buffer.writeByte(CollisionMap.measureText(name, -1331916463), -202644955);
            packet.buffer.writeString(name, -1339930909);
            client.connection.send(packet, 292943570);
        }

        // The loop bound is PlayerIndexList.count scaled by -330310691. Each index in
        // PlayerIndexList.indices picks a client.players slot to reset.
        for (int i = 0; i < PlayerIndexList.count * -330310691; i++)
        {
            client.players[PlayerIndexList.indices[i]].reset(762589221);
        }
        PlayerState.reset(-1145814280);
        // The listener is optional, so a refresh happens only when one is installed.
        if (null != FriendListHooks.listener)
        {
            FriendListHooks.listener.refresh((byte) -17);
        }
    }

    /**
     * Returns true when the scaled state equals STATE_READY. On that path the guard must be
     * negative, or an IllegalStateException is thrown. isActive forwards its guard here unchanged.
     */
    boolean isConnected(byte guard)
    {
        try
        {
            boolean ready;
            if (this.state * -23968915 == STATE_READY)
            {
                if (guard >= 0)
                {
                    throw new IllegalStateException();
                }
                ready = true;
            } else
            {
                ready = false;
            }
            return ready;
        } catch (RuntimeException e)
        {
            // Every try block in this class ends this way. Any runtime exception, including the
            // guard throws, is rethrown through wrapError with a short tag string instead of
            // escaping bare.
            throw RenderOrderComparator.wrapError(e, "cr.am(" + ')');
        }
    }

    /**
     * Stores the same raw constant as setStateIdle, setStateNone and setStateDefault. The guard is
     * not read.
     */
    final void resetStateOnline(int guard)
    {
        try
        {
            this.state = 41107045;
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.ap(" + ')');
        }
    }

    // Projects a scene point onto the viewport, or marks it as not visible when outside the scene or behind the camera.
    static final void projectToScreen(int x, int y, int height, int guard)
    {
        try
        {
            // The point must lie in 128..13056 inclusive on both x and y. Any point outside that
            // range falls through to the not-visible values at the end.
            if (x >= 128)
            {
                // This guard value throws at each bounds step. Other values go on to the next
                // test.
                if (guard == 1275252797)
                {
                    throw new IllegalStateException();
                }

                if (y >= 128)
                {
                    if (guard == 1275252797)
                    {
                        throw new IllegalStateException();
                    }

                    if (x <= 13056)
                    {
                        if (guard == 1275252797)
                        {
                            throw new IllegalStateException();
                        }

                        if (y <= 13056)
                        {
                            // z is the terrain height at (x, y) on the current plane minus the
                            // given height, so a larger height moves the point up, away from the
                            // ground.
                            int z = RestQueryCallable.interpolateHeight(x, y, 2003804321 * PlayerState.plane, (byte) 80) - height;
                            // The world point is moved so the camera sits at the origin. relY
                            // comes from y and the camera's cameraZ field, and relZ comes from z
                            // and Tile.cameraY.
                            int relX = x - -616165453 * CameraOffsetX.cameraX;
                            int relZ = z - 1264334945 * Tile.cameraY;
                            int relY = y - 1729907635 * OfferTotalQuantityComparator.cameraZ;
                            // Pitch and yaw index the sine and cosine tables, and each product is
                            // shifted right by 16. The table entries are therefore fixed point
                            // with 16 fractional bits.
                            int pitchSin = Rasterizer3DFacade.sinTable[SettingOrderComparator.cameraPitch * -1520919717];
                            int pitchCos = Rasterizer3DFacade.cosTable[-1520919717 * SettingOrderComparator.cameraPitch];
                            int yawSin = Rasterizer3DFacade.sinTable[CameraAngles.yaw * 377744389];
                            int yawCos = Rasterizer3DFacade.cosTable[CameraAngles.yaw * 377744389];
                            // Yaw rotation about the vertical axis. As an example, with yawSin 0
                            // and yawCos 65536, rotX equals relX and rotY equals relY.
                            int rotX = yawSin * relY + relX * yawCos >> 16;
                            int rotY = yawCos * relY - yawSin * relX >> 16;
                            int projX = rotX;
                            // Pitch rotation. rotZ becomes the vertical screen offset, and depth
                            // is the distance along the view direction that the division below
                            // uses.
                            int rotZ = pitchCos * relZ - pitchSin * rotY >> 16;
                            int depth = rotY * pitchCos + relZ * pitchSin >> 16;
                            int projY = rotZ;
                            // Points less than 50 units in front of the camera, including those
                            // behind it, get the not-visible values so the division by depth never
                            // uses zero or a negative.
                            if (depth >= 50)
                            {
                                if (guard == 1275252797)
                                {
                                    throw new IllegalStateException();
                                }

                                // Perspective divide around the viewport centre. For example, with
                                // projX 100, zoom 512, depth 1000 and width 512: 100*512/1000 =
                                // 51, plus 256 gives 307. The result is stored multiplied by
                                // 4133817. The y line below uses 1203910851 in the same way.
                                client.viewportTempX = 4133817 * (projX * (client.viewportZoom * 167824091) / depth + client.viewportWidth * -719449221 / 2);
                                client.viewportTempY = 1203910851 * (client.viewportZoom * 167824091 * projY / depth + client.viewportHeight * -1013697845 / 2);
                            } else
                            {
                                // These are the stored forms of -1 under the multipliers used just
                                // above, and they mark the point as not on screen.
                                client.viewportTempX = -4133817;
                                client.viewportTempY = -1203910851;
                            }

                            return;
                        }

                        // With this guard and y above 13056, the method returns without writing
                        // either field, so the previous viewport values stay in place.
                        if (guard == 1275252797)
                        {
                            return;
                        }
                    }
                }
            }

            client.viewportTempX = -4133817;
            client.viewportTempY = -1203910851;
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.ke(" + ')');
        }
    }

    /**
     * Walks pendingLogins and drops each update older than five seconds, first posting an online
     * or offline chat line for it. Time is compared in whole seconds, because currentTime is
     * divided by 1000.
     */
    final void pruneExpiredEntries(int guard)
    {
        try
        {
            for (FriendLoginUpdate update = (FriendLoginUpdate) this.friends.pendingLogins.first(); null != update; update = (FriendLoginUpdate) this.friends.pendingLogins.next())
            {
                if (guard <= -1703467838)
                {
                    throw new IllegalStateException();
                }

                // The comparison is strict. With a current time of 1,000,010,000 ms the cutoff is
                // 1,000,005: an update stamped 1,000,004 is removed, while one stamped 1,000,005
                // stays for a later pass.
                if (update.loginTime * -1180665603 < UserComparator.currentTime(741231887) / 1000L - 5L)
                {
                    if (guard <= -1703467838)
                    {
                        throw new IllegalStateException();
                    }

                    // A positive world posts the online suffix and world 0 posts the offline
                    // suffix. A negative world is unlinked with no message.
                    if (update.world > 0)
                    {
                        if (guard <= -1703467838)
                        {
                            throw new IllegalStateException();
                        }

                        GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.onlineNoticeSuffix, -573442857);
                    }

                    if (0 == update.world)
                    {
                        // This guard ends the whole walk early, so later entries wait for another
                        // call.
                        if (guard <= -1703467838)
                        {
                            return;
                        }

                        GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.offlineNoticeSuffix, -1308650543);
                    }

                    update.unlink();
                }
            }

        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.aj(" + ')');
        }
    }

    /**
     * Returns state to 0 and empties both lists. resetFriendState does the same without the
     * exception wrapper.
     */
    final void resetLists(int guard)
    {
        try
        {
            this.state = 0;
            this.friends.clear(2015936020);
            this.ignores.clear(2015936020);
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.aq(" + ')');
        }
    }

    /**
     * Sends ADD_IGNORE only when every check passes. The checks run in order: null, clean name,
     * ignore-list limit, own name, already ignored, already a friend. Each failed check posts its
     * own notice. The local ignores list is not changed here.
     */
    final void addIgnoreName(String name, byte guard)
    {
        try
        {
            if (null == name)
            {
                return;
            }

            Username username = new Username(name, this.session);
            if (!username.hasCleanNameChecked((byte) 4))
            {
                if (guard == 1)
                {
                    throw new IllegalStateException();
                }

                return;
            }
            // isFriendListLimited tests the ignores list, not the friend list, so this is the
            // ignore-list capacity check.
            if (this.isFriendListLimited(-367407536))
            {
                if (guard == 1)
                {
                    throw new IllegalStateException();
                }

                GameCanvas.addChatNotice(MessageStrings.ignoreListFull, -1161293833);
            } else if (ClientState.localPlayer.nameInfo.equals(username))
            {
                GameCanvas.addChatNotice(MessageStrings.ignoreSelf, -1433498552);
            } else if (this.isIgnoredName(username, 2027984135))
            {
                if (guard == 1)
                {
                    throw new IllegalStateException();
                }

                IgnoreMessages.notify(name, -1483530457);
            } else if (this.isFriendOrSelf(username, false, 1093198108))
            {
                if (guard == 1)
                {
                    return;
                }

                Transform.addRedChatNotice(name, 1253007278);
            } else
            {
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.ADD_IGNORE, client.connection.isaac, (byte) 32);
                packet.buffer.writeByte(CollisionMap.measureText(name, -438842830), -202644955);
                packet.buffer.writeString(name, 788220652);
                client.connection.send(packet, -963655872);
            }
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.ad(" + ')');
        }
    }

    /**
     * Returns false for null and true for the local player's own name. Otherwise the result comes
     * from friends.containsOrSelf with the given flag. A guard at or below 663742424 throws on the
     * null path and the found path. The callers shown pass larger values.
     */
    final boolean isFriendOrSelf(Username username, boolean flag, int guard)
    {
        try
        {
            if (null == username)
            {
                if (guard <= 663742424)
                {
                    throw new IllegalStateException();
                } else
                {
                    return false;
                }
            } else if (username.equals(ClientState.localPlayer.nameInfo))
            {
                return true;
            } else
            {
                if (this.friends.containsOrSelf(username, flag, 881191823))
                {
                    if (guard <= 663742424)
                    {
                        throw new IllegalStateException();
                    } else
                    {
                        return true;
                    }
                } else
                {
                    return false;
                }
            }
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.ar(" + ')');
        }
    }

    /**
     * Reads size bytes of friend-list data from the buffer, then sets state and resets players.
     * State is written only after the read, so a failing read leaves state unchanged.
     * applyFriendUpdate and applyFriendsDataSet do the same work.
     */
    final void applyFriendsData(PacketBuffer buffer, int size)
    {
        this.friends.readFriendList(buffer, size, -512007605);
        this.state = 82214090;
        ScriptCommands.resetPlayers(1982035225);
    }

    /**
     * True while the friend list is busy. Otherwise true only at 200 or more friends when the
     * scaled login stage is not 1. For example, 200 friends at stage 1 gives false, and 199
     * friends gives false at any stage.
     */
    final boolean isFriendListFull(int guard)
    {
        try
        {
            if (!this.friends.isBusy((byte) -18))
            {
                // Callers must pass 728677755, the value every caller in this class uses. Any
                // other value throws once the list is not busy.
                if (guard != 728677755)
                {
                    throw new IllegalStateException();
                }

                if (this.friends.count((byte) -88) >= 200)
                {
                    if (guard != 728677755)
                    {
                        throw new IllegalStateException();
                    }

                    if (-1501725293 * client.loginStage != 1)
                    {
                        return true;
                    }
                }
                return false;
            } else
            {
                return true;
            }
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.an(" + ')');
        }
    }

    /**
     * Wraps the name in chatNamePrefix and chatNameSuffix and posts it as a chat notice.
     * sendServerMessage, sendSystemNotice, sendGameNote and sendPrompt differ only in the final
     * int argument.
     */
    static final void sendChatLine(String name)
    {
        GameCanvas.addChatNotice(MessageStrings.chatNamePrefix + name + MessageStrings.chatNameSuffix, -1680541292);
    }

    /**
     * Same test as isConnected but with no guard to satisfy.
     */
    boolean isReady()
    {
        return this.state * -23968915 == STATE_READY;
    }

    /**
     * Posts the removal event before any check, so it fires even for a null, unclean or unlisted
     * name. After that, the removal follows the same path as refreshFriend.
     */
    final void removeFriendName(String name, int guard)
    {
        this.postRemoveFriend(name);
        try
        {
            if (name == null)
            {
                // The removeFriend wrapper passes -1920078386. That is below -1526746364, so these
                // guard checks return or fall through instead of throwing.
                if (guard >= -1526746364)
                {
                    throw new IllegalStateException();
                } else
                {
                    return;
                }
            }
            Username username = new Username(name, this.session);
            if (!username.hasCleanNameChecked((byte)-21))
            {
                if (guard >= -1526746364)
                {
                    throw new IllegalStateException();
                } else
                {
                    return;
                }
            }
            if (this.friends.containsFriend(username, -1034682887))
            {
                if (guard >= -1526746364)
                {
                    throw new IllegalStateException();
                }

                FriendNotifier.notifyUpdate(269288249);
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.REMOVE_FRIEND, client.connection.isaac, (byte)32);
                packet.buffer.writeByte(CollisionMap.measureText(name, -1107271184), -202644955);
                packet.buffer.writeString(name, -2057415568);
                client.connection.send(packet, 1558947410);
            }
            // As in refreshFriend, every listed player is reset even when the name was not a
            // friend and no packet was sent.
            for (int i = 0; i < PlayerIndexList.count * -330310691; ++i)
            {
                if (guard >= -1526746364)
                {
                    throw new IllegalStateException();
                }

                client.players[PlayerIndexList.indices[i]].reset(2076411034);
            }
            PlayerState.reset(-1145814280);
            if (null != FriendListHooks.listener)
            {
                FriendListHooks.listener.refresh((byte)-124);
            }
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.av(" + ')');
        }
    }

    /**
     * Builds a SET_FRIEND_RANK packet. Its length byte is measureText(name) plus 1, and the int
     * value is written before the name string. sendFriendRank, sendFriendSlot, sendFriendWorld and
     * sendFriendGroup build the same packet.
     */
    static final void sendFriendStatus(String name, int value)
    {
        OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.SET_FRIEND_RANK, client.connection.isaac, (byte) 32);
        packet.buffer.writeByte(CollisionMap.measureText(name, -59631321) + 1, -202644955);
        packet.buffer.writeInt(value, (byte) 1);
        packet.buffer.writeString(name, 744322874);
        client.connection.send(packet, 2074587473);
    }

    /**
     * True only when the name has a friend entry and that entry reports a world. A guard of
     * -1746204472 throws on either positive step.
     */
    final boolean isFriendVisible(Username username, int guard)
    {
        try
        {
            FriendEntry entry = (FriendEntry) this.friends.findEntry(username, (short) 14463);
            if (entry != null)
            {
                if (guard == -1746204472)
                {
                    throw new IllegalStateException();
                }

                if (entry.hasWorld((byte) 22))
                {
                    if (guard == -1746204472)
                    {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.as(" + ')');
        }
    }

    /**
     * Posts a type 30 chat message with an empty sender, wrapping the name in the system prefix
     * and suffix. sendWarningMessage, sendErrorMessage and sendInfoMessage are the same apart from
     * the last argument.
     */
    static final void addSystemNotice(String name)
    {
        GrandExchangeEventList.addChatMessage(30, "", MessageStrings.systemNamePrefix + name + MessageStrings.systemNameSuffix, -1418825566);
    }

    /**
     * The state setters store raw constants that only isReady and isConnected interpret, after
     * scaling. Idle, None and Default store the same value.
     */
    final void setStateIdle()
    {
        this.state = 41107045;
    }

    final void setStateWaiting()
    {
        this.state = 333140183;
    }

    final void setStateNone()
    {
        this.state = 41107045;
    }

    final void setStateBusy()
    {
        this.state = -857697110;
    }

    /**
     * Same rule as isFriendOrSelf with no guard or exception wrapping. matchesFriendOrSelf repeats
     * it.
     */
    final boolean containsNameOrSelf(Username username, boolean flag)
    {
        if (null == username)
        {
            return false;
        } else if (username.equals(ClientState.localPlayer.nameInfo))
        {
            return true;
        } else if (this.friends.containsOrSelf(username, flag, 881191823))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Same read, state write and player reset as applyFriendsData.
     */
    final void applyFriendUpdate(PacketBuffer buffer, int size)
    {
        this.friends.readFriendList(buffer, size, 810891777);
        this.state = 82214090;
        ScriptCommands.resetPlayers(1982035225);
    }

    /**
     * Posts the message unchanged as a type 30 chat line with an empty sender. sendNoticeMessage,
     * sendAlertMessage and sendHintMessage do the same.
     */
    static final void sendPlainMessage(String message)
    {
        GrandExchangeEventList.addChatMessage(30, "", message, -1425795940);
    }

    /**
     * Has the same expiry rule and messages as pruneExpiredEntries but no guard, so it always
     * walks the whole list. pruneExpiredRequests, pruneExpiredNotices and pruneExpiredMessages
     * repeat it.
     */
    final void pruneExpiredPending()
    {
        for (FriendLoginUpdate update = (FriendLoginUpdate) this.friends.pendingLogins.first(); null != update; update = (FriendLoginUpdate) this.friends.pendingLogins.next())
        {
            if (update.loginTime * -1180665603 < UserComparator.currentTime(-1068296597) / 1000L - 5L)
            {
                if (update.world > 0)
                {
                    GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.onlineNoticeSuffix, -231231568);
                }

                if (0 == update.world)
                {
                    GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.offlineNoticeSuffix, -615381442);
                }

                update.unlink();
            }
        }

    }

    /**
     * Identical to pruneExpiredPending: entries more than five seconds old are announced by world
     * sign and unlinked.
     */
    final void pruneExpiredRequests()
    {
        for (FriendLoginUpdate update = (FriendLoginUpdate) this.friends.pendingLogins.first(); null != update; update = (FriendLoginUpdate) this.friends.pendingLogins.next())
        {
            if (update.loginTime * -1180665603 < UserComparator.currentTime(-180454541) / 1000L - 5L)
            {
                if (update.world > 0)
                {
                    GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.onlineNoticeSuffix, 605929217);
                }

                if (0 == update.world)
                {
                    GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.offlineNoticeSuffix, 267934967);
                }

                update.unlink();
            }
        }

    }

    /**
     * Another copy of the five-second expiry walk over pendingLogins.
     */
    final void pruneExpiredNotices()
    {
        for (FriendLoginUpdate update = (FriendLoginUpdate) this.friends.pendingLogins.first(); null != update; update = (FriendLoginUpdate) this.friends.pendingLogins.next())
        {
            if (update.loginTime * -1180665603 < UserComparator.currentTime(1920100342) / 1000L - 5L)
            {
                if (update.world > 0)
                {
                    GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.onlineNoticeSuffix, -926402142);
                }

                if (0 == update.world)
                {
                    GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.offlineNoticeSuffix, 316032654);
                }

                update.unlink();
            }
        }

    }

    /**
     * Another copy of the five-second expiry walk. A negative world is removed silently here too.
     */
    final void pruneExpiredMessages()
    {
        for (FriendLoginUpdate update = (FriendLoginUpdate) this.friends.pendingLogins.first(); null != update; update = (FriendLoginUpdate) this.friends.pendingLogins.next())
        {
            if (update.loginTime * -1180665603 < UserComparator.currentTime(-666143988) / 1000L - 5L)
            {
                if (update.world > 0)
                {
                    GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.onlineNoticeSuffix, -707334038);
                }

                if (0 == update.world)
                {
                    GrandExchangeEventList.addChatMessage(5, "", update.username + MessageStrings.offlineNoticeSuffix, -171865358);
                }

                update.unlink();
            }
        }

    }

    /**
     * Same as resetLists without the try block.
     */
    final void resetFriendState()
    {
        this.state = 0;
        this.friends.clear(2015936020);
        this.ignores.clear(2015936020);
    }

    /**
     * Starts a crossfade only when at least two songs are playing, the first two are non-null and
     * both streams report available. It sets the fades, queues a swap task and then a concurrent
     * pair of delayed fades, and finally swaps the two requested-song slots.
     */
    public static void swapSongs(int x, int y, int width, int height, int guard)
    {
        try
        {
            if (SelectionManager.playingSongs.size() > 1)
            {
                if (guard <= -1361275855)
                {
                    throw new IllegalStateException();
                }

                if (SelectionManager.playingSongs.get(0) != null)
                {
                    if (guard <= -1361275855)
                    {
                        throw new IllegalStateException();
                    }

                    if (((ResourceCache) SelectionManager.playingSongs.get(0)).stream.isAvailable(-623408918))
                    {
                        if (guard <= -1361275855)
                        {
                            throw new IllegalStateException();
                        }

                        if (SelectionManager.playingSongs.get(1) != null)
                        {
                            if (guard <= -1361275855)
                            {
                                // This guard returns before anything is queued, so no fades or
                                // swap start.
                                return;
                            }

                            if (((ResourceCache) SelectionManager.playingSongs.get(1)).stream.isAvailable(-436355365))
                            {
                                if (guard <= -1361275855)
                                {
                                    return;
                                }

                                // The fades are set before the tasks are queued, so the queued
                                // tasks run with these values in place.
                                WorldMapRectangle.setSongFades(x, y, width, height, (byte) -28);
                                SelectionManager.songTasks.add(new SwapSongTask(null));
                                ArrayList tasks = new ArrayList();
                                // The fade-in goes to level 1 after fadeInDelay and the fade-out
                                // goes to 0 after fadeOutDelay. Wrapping both in ConcurrentTask
                                // lets them run together after SwapSongTask.
                                tasks.add(new DelayTask(new FadeInTask(null, 1, false, -1146087885 * SelectionManager.fadeInDuration), SelectionManager.fadeInDelay * -177841689));
                                tasks.add(new DelayTask(new FadeOutTask(null, 0, false, 711086529 * SelectionManager.fadeOutDuration), SelectionManager.fadeOutDelay * -376058759));
                                SelectionManager.songTasks.add(new ConcurrentTask(null, tasks));
                                // Hovered entries change only when both slots are non-null. Slot 0
                                // becomes playingSongs element 1, and slot 1 becomes the old
                                // hovered slot 0.
                                if (SelectionManager.requestedSongs.get(0) != null)
                                {
                                    if (guard <= -1361275855)
                                    {
                                        throw new IllegalStateException();
                                    }

                                    if (SelectionManager.requestedSongs.get(1) != null)
                                    {
                                        // The old slot 0 is held in a local because the next set
                                        // overwrites it before slot 1 is written.
                                        ResourceCache first = (ResourceCache) SelectionManager.requestedSongs.get(0);
                                        SelectionManager.requestedSongs.set(0, SelectionManager.playingSongs.get(1));
                                        SelectionManager.requestedSongs.set(1, first);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.aq(" + ')');
        }
    }

    /**
     * Same checks as containsNameOrSelf: null is false, the own name is true, and otherwise the
     * friend list decides.
     */
    final boolean matchesFriendOrSelf(Username username, boolean flag)
    {
        if (null == username)
        {
            return false;
        } else if (username.equals(ClientState.localPlayer.nameInfo))
        {
            return true;
        } else if (this.friends.containsOrSelf(username, flag, 881191823))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * The third copy of the friend-data apply, here inside an exception wrapper. The guard is not
     * read.
     */
    final void applyFriendsDataSet(PacketBuffer buffer, int size, int guard)
    {
        try
        {
            this.friends.readFriendList(buffer, size, 727441539);
            this.state = 82214090;
            ScriptCommands.resetPlayers(1982035225);
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.af(" + ')');
        }
    }

    /**
     * Null is false. Otherwise the result comes from ignores.containsNameOrSelf. isNameIgnoredAlt
     * is the same.
     */
    final boolean isNameIgnored(Username username)
    {
        if (username == null)
        {
            return false;
        } else if (this.ignores.containsNameOrSelf(username, -1054028270))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Runs the add-friend checks of addFriendName in the same order, without posting the add event
     * or taking a guard. An ignored name is handed to GameCanvas.logMessage instead of being sent.
     * requestFriendSafe is identical.
     */
    final void requestFriend(String name)
    {
        if (name == null)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) -34))
        {
            return;
        }
        // The capacity check comes before the own-name check, so a full list reports full even for
        // the player's own name.
        if (this.isFriendListFull(728677755))
        {
            GameCanvas.addChatNotice(MessageStrings.friendListFull, -930755490);
        } else
        {
            if (ClientState.localPlayer.nameInfo.equals(username))
            {
                ClientState.notifySelf(-1726381408);
                return;
            }

            if (this.isFriendOrSelf(username, false, 1151867999))
            {
                GameCanvas.addChatNotice(name + MessageStrings.alreadyFriendSuffix, -1347646425);
                return;
            }

            if (this.isIgnoredName(username, 2027984135))
            {
                GameCanvas.logMessage(name, (byte) 75);
            } else
            {
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.ADD_FRIEND, client.connection.isaac, (byte) 32);
                packet.buffer.writeByte(CollisionMap.measureText(name, 1936911693), -202644955);
                packet.buffer.writeString(name, -414878620);
                client.connection.send(packet, 1704440796);
            }

        }
    }

    /**
     * Same body as requestFriend, down to the ADD_FRIEND packet layout.
     */
    final void requestFriendSafe(String name)
    {
        if (name == null)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) 39))
        {
            return;
        }
        if (this.isFriendListFull(728677755))
        {
            GameCanvas.addChatNotice(MessageStrings.friendListFull, -1999119928);
        } else
        {
            if (ClientState.localPlayer.nameInfo.equals(username))
            {
                ClientState.notifySelf(1810863056);
                return;
            }

            if (this.isFriendOrSelf(username, false, 756661233))
            {
                GameCanvas.addChatNotice(name + MessageStrings.alreadyFriendSuffix, -861476388);
                return;
            }

            if (this.isIgnoredName(username, 2027984135))
            {
                GameCanvas.logMessage(name, (byte) 26);
            } else
            {
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.ADD_FRIEND, client.connection.isaac, (byte) 32);
                packet.buffer.writeByte(CollisionMap.measureText(name, -492000512), -202644955);
                packet.buffer.writeString(name, -129555950);
                client.connection.send(packet, 445909429);
            }

        }
    }

    /**
     * Same as sendPlainMessage apart from the last argument.
     */
    static final void sendNoticeMessage(String message)
    {
        GrandExchangeEventList.addChatMessage(30, "", message, -2145728421);
    }

    static final void sendAlertMessage(String message)
    {
        GrandExchangeEventList.addChatMessage(30, "", message, -1009754756);
    }

    /**
     * Same as isNameIgnored.
     */
    final boolean isNameIgnoredAlt(Username username)
    {
        if (username == null)
        {
            return false;
        } else if (this.ignores.containsNameOrSelf(username, -1863792219))
        {
            return true;
        } else
        {
            return false;
        }
    }

    static final void sendHintMessage(String message)
    {
        GrandExchangeEventList.addChatMessage(30, "", message, -397073612);
    }

    static final void sendServerMessage(String name)
    {
        GameCanvas.addChatNotice(MessageStrings.chatNamePrefix + name + MessageStrings.chatNameSuffix, -2061062672);
    }

    static final void sendSystemNotice(String name)
    {
        GameCanvas.addChatNotice(MessageStrings.chatNamePrefix + name + MessageStrings.chatNameSuffix, -1326264903);
    }

    static final void sendGameNote(String name)
    {
        GameCanvas.addChatNotice(MessageStrings.chatNamePrefix + name + MessageStrings.chatNameSuffix, -1784597786);
    }

    static final void sendPrompt(String name)
    {
        GameCanvas.addChatNotice(MessageStrings.chatNamePrefix + name + MessageStrings.chatNameSuffix, -1002598798);
    }

    /**
     * Runs the same ignore checks and packet as addIgnoreName but has no guard. addIgnoreNotify,
     * addIgnoreEntry and removeFriendNotify share this body.
     */
    final void addIgnoreRequest(String name)
    {
        if (null == name)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) -52))
        {
            return;
        }
        // Since the limit is tested first, the full-list notice appears even when the name is the
        // player's own.
        if (this.isFriendListLimited(909169230))
        {
            GameCanvas.addChatNotice(MessageStrings.ignoreListFull, -1866083654);
        } else
        {
            if (ClientState.localPlayer.nameInfo.equals(username))
            {
                GameCanvas.addChatNotice(MessageStrings.ignoreSelf, -1361261551);
                return;
            }

            if (this.isIgnoredName(username, 2027984135))
            {
                IgnoreMessages.notify(name, -921946767);
            } else if (this.isFriendOrSelf(username, false, 866726836))
            {
                Transform.addRedChatNotice(name, 772221582);
            } else
            {
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.ADD_IGNORE, client.connection.isaac, (byte) 32);
                packet.buffer.writeByte(CollisionMap.measureText(name, -1000120347), -202644955);
                packet.buffer.writeString(name, 833105453);
                client.connection.send(packet, -973888960);
            }
        }
    }

    /**
     * Both this method and sendDefaultMessage post MessageStrings.defaultNotice.
     */
    static final void sendBlankMessage()
    {
        GameCanvas.addChatNotice(MessageStrings.defaultNotice, -1713807814);
    }

    static final void sendDefaultMessage()
    {
        GameCanvas.addChatNotice(MessageStrings.defaultNotice, -1265663397);
    }

    /**
     * Same rule as isFriendListFull written as one expression. It is false only when the list is
     * not busy and either the count is below 200 or the scaled login stage is 1.
     */
    final boolean isFriendListFull2()
    {
        if (!this.friends.isBusy((byte) -6) && (this.friends.count((byte) -57) < 200 || -1501725293 * client.loginStage == 1))
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Same expression as isFriendListFull2.
     */
    final boolean isFriendListFullAlt()
    {
        if (!this.friends.isBusy((byte) 51) && (this.friends.count((byte) -84) < 200 || -1501725293 * client.loginStage == 1))
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Null is false. Otherwise the result comes from ignores.containsNameOrSelf. The guard must
     * equal 2027984135, which is the value every caller here passes.
     */
    final boolean isIgnoredName(Username username, int guard)
    {
        try
        {
            if (username == null)
            {
                if (guard != 2027984135)
                {
                    throw new IllegalStateException();
                }

                return false;
            } else if (this.ignores.containsNameOrSelf(username, 2126877971))
            {
                if (guard != 2027984135)
                {
                    throw new IllegalStateException();
                }

                return true;
            } else
            {
                return false;
            }
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.ag(" + ')');
        }
    }

    /**
     * Posts the add event before any check, so it fires even for names that are then rejected. It
     * then checks null, clean name, capacity, own name, existing friend and ignored, and sends
     * ADD_FRIEND only if all pass.
     */
    final void addFriendName(String name, int guard)
    {
        postAddFriend(name);
        try
        {

            if (name == null)
            {
                // addFriend passes 1415095436, which is above 474371095, so each branch takes its
                // notice or return path instead of throwing.
                if (guard <= 474371095)
                {
                    throw new IllegalStateException();
                } else
                {
                    return;
                }
            }
            Username username = new Username(name, this.session);
            if (!username.hasCleanNameChecked((byte)-26))
            {
                if (guard <= 474371095)
                {
                    return;
                } else
                {
                    return;
                }
            }
            if (this.isFriendListFull(728677755))
            {
                if (guard <= 474371095)
                {
                    throw new IllegalStateException();
                } else
                {
                    GameCanvas.addChatNotice(MessageStrings.friendListFull, -1288797139);
                    return;
                }
            }
            if (ClientState.localPlayer.nameInfo.equals(username))
            {
                if (guard <= 474371095)
                {
                    throw new IllegalStateException();
                }

                ClientState.notifySelf(1160786456);
            } else
            {
                if (this.isFriendOrSelf(username, false, 1712391783))
                {
                    if (guard <= 474371095)
                    {
                        return;
                    } else
                    {
                        GameCanvas.addChatNotice(name + MessageStrings.alreadyFriendSuffix, -1034188911);
                        return;
                    }
                }
                if (this.isIgnoredName(username, 2027984135))
                {
                    if (guard <= 474371095)
                    {
                        throw new IllegalStateException();
                    } else
                    {
                        GameCanvas.logMessage(name, (byte)73);
                        return;
                    }
                }
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.ADD_FRIEND, client.connection.isaac, (byte)32);
                packet.buffer.writeByte(CollisionMap.measureText(name, -1239716619), -202644955);
                packet.buffer.writeString(name, -757233427);
                client.connection.send(packet, -946871414);
            }
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.ao(" + ')');
        }
    }

    /**
     * Both lists are built from the same session that Username creation uses, so membership tests
     * and new names normalise alike.
     */
    FriendSystem(LoginMode session)
    {
        this.session = session;
        this.friends = new FriendList(session);
        this.ignores = new IgnoreList(session);
    }

    /**
     * Forwards the guard unchanged, so a ready state with a non-negative guard throws.
     */
    final boolean isActive(byte guard)
    {
        return this.isConnected(guard);
    }

    /**
     * Whether index is a slot of the friend list.
     */
    final boolean isFriend(int index, int guard)
    {
        return index >= 0 && index < this.friends.size((byte) 0);
    }

    /**
     * Bounds check against the ignores list. The guard is not read.
     */
    final boolean isIgnored(int index, int guard)
    {
        return index >= 0 && index < this.ignores.size((byte) 0);
    }

    /**
     * Whether the friend in that slot is logged in to a world.
     */
    final boolean isOnline(int index, int guard)
    {
        // The short-circuit means get runs only for a valid slot. The entry is then cast to
        // BuddyEntry before its world is checked.
        return this.isFriend(index, guard) && ((BuddyEntry) this.friends.get(index, 0)).hasWorld((byte) 0);
    }

    /**
     * Same checks and ADD_IGNORE packet as addIgnoreRequest.
     */
    final void addIgnoreNotify(String name)
    {
        if (null == name)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) -23))
        {
            return;
        }
        if (this.isFriendListLimited(750776931))
        {
            GameCanvas.addChatNotice(MessageStrings.ignoreListFull, -1177738226);
        } else
        {
            if (ClientState.localPlayer.nameInfo.equals(username))
            {
                GameCanvas.addChatNotice(MessageStrings.ignoreSelf, -1348540096);
                return;
            }

            if (this.isIgnoredName(username, 2027984135))
            {
                IgnoreMessages.notify(name, -135191083);
            } else if (this.isFriendOrSelf(username, false, 1685420683))
            {
                Transform.addRedChatNotice(name, 1660009824);
            } else
            {
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.ADD_IGNORE, client.connection.isaac, (byte) 32);
                packet.buffer.writeByte(CollisionMap.measureText(name, 570364058), -202644955);
                packet.buffer.writeString(name, -1950223511);
                client.connection.send(packet, 394221385);
            }
        }
    }

    /**
     * Appends noticeSuffix to the name and posts it as a chat notice. sendPlainNotice and
     * postFriendNotice are identical.
     */
    static final void sendBroadcast(String name)
    {
        GameCanvas.addChatNotice(name + MessageStrings.noticeSuffix, -1073087358);
    }

    /**
     * Another copy of the add-ignore sequence. Only the final branch sends a packet.
     */
    final void addIgnoreEntry(String name)
    {
        if (null == name)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) -54))
        {
            return;
        }
        if (this.isFriendListLimited(651425892))
        {
            GameCanvas.addChatNotice(MessageStrings.ignoreListFull, -1253511917);
        } else
        {
            if (ClientState.localPlayer.nameInfo.equals(username))
            {
                GameCanvas.addChatNotice(MessageStrings.ignoreSelf, -1592292532);
                return;
            }

            if (this.isIgnoredName(username, 2027984135))
            {
                IgnoreMessages.notify(name, -399673247);
            } else if (this.isFriendOrSelf(username, false, 686360315))
            {
                Transform.addRedChatNotice(name, 700089547);
            } else
            {
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.ADD_IGNORE, client.connection.isaac, (byte) 32);
                packet.buffer.writeByte(CollisionMap.measureText(name, 553534402), -202644955);
                packet.buffer.writeString(name, 1258199052);
                client.connection.send(packet, -1602589190);
            }
        }
    }

    static final void sendPlainNotice(String name)
    {
        GameCanvas.addChatNotice(name + MessageStrings.noticeSuffix, -2104583735);
    }

    /**
     * Checks the ignores list: true while it is busy, or at 100 or more entries when the scaled
     * login stage is not 1. A guard of -350781867 throws once the list is not busy.
     */
    final boolean isFriendListLimited(int guard)
    {
        try
        {
            if (!this.ignores.isBusy((byte) 72))
            {
                if (guard == -350781867)
                {
                    throw new IllegalStateException();
                }

                if (this.ignores.count((byte) -2) >= 100)
                {
                    if (guard == -350781867)
                    {
                        throw new IllegalStateException();
                    }

                    if (1 != client.loginStage * -1501725293)
                    {
                        return true;
                    }
                }

                return false;
            } else
            {
                return true;
            }
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.az(" + ')');
        }
    }

    /**
     * Same as addSystemNotice.
     */
    static final void sendWarningMessage(String name)
    {
        GrandExchangeEventList.addChatMessage(30, "", MessageStrings.systemNamePrefix + name + MessageStrings.systemNameSuffix, -1845889055);
    }

    static final void sendErrorMessage(String name)
    {
        GrandExchangeEventList.addChatMessage(30, "", MessageStrings.systemNamePrefix + name + MessageStrings.systemNameSuffix, 169196757);
    }

    static final void sendInfoMessage(String name)
    {
        GrandExchangeEventList.addChatMessage(30, "", MessageStrings.systemNamePrefix + name + MessageStrings.systemNameSuffix, 262814184);
    }

    /**
     * Same removal sequence as refreshFriend: an optional REMOVE_FRIEND packet, then the player
     * resets and the listener refresh.
     */
    final void removeFriendAndNotify(String name)
    {
        if (name == null)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) 82))
        {
            return;
        }
        if (this.friends.containsFriend(username, -164382299))
        {
            FriendNotifier.notifyUpdate(-300226357);
            OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.REMOVE_FRIEND, client.connection.isaac, (byte) 32);
            packet.buffer.writeByte(CollisionMap.measureText(name, 1646896328), -202644955);
            packet.buffer.writeString(name, -1524548253);
            client.connection.send(packet, 1086689168);
        }

        for (int i = 0; i < PlayerIndexList.count * -330310691; ++i)
        {
            client.players[PlayerIndexList.indices[i]].reset(728723939);
        }

        PlayerState.reset(-1145814280);
        if (null != FriendListHooks.listener)
        {
            FriendListHooks.listener.refresh((byte) -83);
        }

    }

    static final void postFriendNotice(String name)
    {
        GameCanvas.addChatNotice(name + MessageStrings.noticeSuffix, -1382020147);
    }

    /**
     * Despite its name, this adds to the ignore list. It runs the same checks and ADD_IGNORE
     * packet as addIgnoreRequest.
     */
    final void removeFriendNotify(String name)
    {
        if (null == name)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) 14))
        {
            return;
        }
        if (this.isFriendListLimited(-1117319398))
        {
            GameCanvas.addChatNotice(MessageStrings.ignoreListFull, -968139317);
        } else
        {
            if (ClientState.localPlayer.nameInfo.equals(username))
            {
                GameCanvas.addChatNotice(MessageStrings.ignoreSelf, -1816589983);
                return;
            }

            if (this.isIgnoredName(username, 2027984135))
            {
                IgnoreMessages.notify(name, -571857782);
            } else if (this.isFriendOrSelf(username, false, 1701210905))
            {
                Transform.addRedChatNotice(name, 1915691905);
            } else
            {
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.ADD_IGNORE, client.connection.isaac, (byte) 32);
                packet.buffer.writeByte(CollisionMap.measureText(name, 895827404), -202644955);
                packet.buffer.writeString(name, -257556964);
                client.connection.send(packet, 1987070645);
            }
        }
    }

    /**
     * Another copy of the refreshFriend removal sequence. It posts no removal event.
     */
    final void removeFriendRecord(String name)
    {
        if (name == null)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) 55))
        {
            return;
        }
        if (this.friends.containsFriend(username, 143085794))
        {
            FriendNotifier.notifyUpdate(-1214099669);
            OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.REMOVE_FRIEND, client.connection.isaac, (byte) 32);
            packet.buffer.writeByte(CollisionMap.measureText(name, -875858073), -202644955);
            packet.buffer.writeString(name, 1732673239);
            client.connection.send(packet, -1385360894);
        }

        for (int i = 0; i < PlayerIndexList.count * -330310691; ++i)
        {
            client.players[PlayerIndexList.indices[i]].reset(1817427296);
        }

        PlayerState.reset(-1145814280);
        if (null != FriendListHooks.listener)
        {
            FriendListHooks.listener.refresh((byte) -38);
        }

    }

    /**
     * Despite its name, this removes an ignore. The update notice runs only when the name is on
     * the ignores list, and the REMOVE_IGNORE packet goes out only if sendPacket is also true.
     * flushVarps runs for every clean name, whether or not it was found.
     */
    public final void addIgnoreRecord(String name, boolean sendPacket)
    {
        if (name == null)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) 20))
        {
            return;
        }
        if (this.ignores.containsName(username, -820501129))
        {
            FriendNotifier.notifyUpdate(-160977756);
            if (sendPacket)
            {
                OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.REMOVE_IGNORE, client.connection.isaac, (byte) 32);
                packet.buffer.writeByte(CollisionMap.measureText(name, 534776934), -202644955);
                packet.buffer.writeString(name, -534628297);
                client.connection.send(packet, 998676421);
            }
        }

        VarpManager.flushVarps(-1652103201);
    }

    /**
     * Same SET_FRIEND_RANK packet as sendFriendStatus.
     */
    static final void sendFriendRank(String name, int value)
    {
        OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.SET_FRIEND_RANK, client.connection.isaac, (byte) 32);
        packet.buffer.writeByte(CollisionMap.measureText(name, -1859789003) + 1, -202644955);
        packet.buffer.writeInt(value, (byte) 1);
        packet.buffer.writeString(name, 343492463);
        client.connection.send(packet, 1691512365);
    }

    final void setStateDefault()
    {
        this.state = 41107045;
    }

    /**
     * Same SET_FRIEND_RANK packet as sendFriendStatus.
     */
    static final void sendFriendSlot(String name, int value)
    {
        OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.SET_FRIEND_RANK, client.connection.isaac, (byte) 32);
        packet.buffer.writeByte(CollisionMap.measureText(name, -1215512862) + 1, -202644955);
        packet.buffer.writeInt(value, (byte) 1);
        packet.buffer.writeString(name, -2058947441);
        client.connection.send(packet, 691631847);
    }

    static final void sendFriendWorld(String name, int value)
    {
        OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.SET_FRIEND_RANK, client.connection.isaac, (byte) 32);
        packet.buffer.writeByte(CollisionMap.measureText(name, -1936136474) + 1, -202644955);
        packet.buffer.writeInt(value, (byte) 1);
        packet.buffer.writeString(name, 1699785805);
        client.connection.send(packet, -1826973909);
    }

    static final void sendFriendGroup(String name, int value)
    {
        OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.SET_FRIEND_RANK, client.connection.isaac, (byte) 32);
        packet.buffer.writeByte(CollisionMap.measureText(name, 681874994) + 1, -202644955);
        packet.buffer.writeInt(value, (byte) 1);
        packet.buffer.writeString(name, -1571610452);
        client.connection.send(packet, -1449934566);
    }

    /**
     * True only when the friend entry exists and reports a world. A null entry short-circuits
     * before hasWorld.
     */
    final boolean isFriendOnlineName(Username username)
    {
        FriendEntry entry = (FriendEntry) this.friends.findEntry(username, (short) 9209);
        if (entry != null && entry.hasWorld((byte) -114))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Another copy of the refreshFriend removal sequence.
     */
    final void removeFriendEntry(String name)
    {
        if (name == null)
        {
            return;
        }
        Username username = new Username(name, this.session);
        if (!username.hasCleanNameChecked((byte) 26))
        {
            return;
        }

        if (this.friends.containsFriend(username, 1793409161))
        {
            FriendNotifier.notifyUpdate(3205133);
            OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.REMOVE_FRIEND, client.connection.isaac, (byte) 32);
            packet.buffer.writeByte(CollisionMap.measureText(name, -1842198887), -202644955);
            packet.buffer.writeString(name, -1436840988);
            client.connection.send(packet, 528895323);
        }

        for (int i = 0; i < PlayerIndexList.count * -330310691; ++i)
        {
            client.players[PlayerIndexList.indices[i]].reset(848782388);
        }

        PlayerState.reset(-1145814280);
        if (null != FriendListHooks.listener)
        {
            FriendListHooks.listener.refresh((byte) -38);
        }

    }

    /**
     * Same logic as addIgnoreRecord inside an exception wrapper. removeIgnore passes -1543576051,
     * which is below 1780823542, so none of the guard branches throw or return early.
     */
    public final void removeIgnoreEntry(String name, boolean sendPacket, int guard)
    {
        try
        {
            if (name == null)
            {
                if (guard >= 1780823542)
                {
                    throw new IllegalStateException();
                } else
                {
                    return;
                }
            }
            Username username = new Username(name, this.session);
            if (!username.hasCleanNameChecked((byte)1))
            {
                if (guard >= 1780823542)
                {
                    return;
                } else
                {
                    return;
                }
            }
            if (this.ignores.containsName(username, -807388972))
            {
                if (guard >= 1780823542)
                {
                    throw new IllegalStateException();
                }

                FriendNotifier.notifyUpdate(1839649993);
                if (sendPacket)
                {
                    if (guard >= 1780823542)
                    {
                        return;
                    }

                    OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.REMOVE_IGNORE, client.connection.isaac, (byte)32);
                    packet.buffer.writeByte(CollisionMap.measureText(name, -221551484), -202644955);
                    packet.buffer.writeString(name, 1049023227);
                    client.connection.send(packet, -1943239188);
                }
            }
            VarpManager.flushVarps(-1962634922);
        } catch (RuntimeException e)
        {
            throw RenderOrderComparator.wrapError(e, "cr.ak(" + ')');
        }
    }

    // Posts the RuneLite event for a friend being removed.
    public void postRemoveFriend(String name)
    {
        // The friend entry is looked up by the raw name before any validation, and whatever
        // findByName returns goes into the event as is.
        RemovedFriend removedFriend = new RemovedFriend(
                ((RSClient) ClientHolder.instance).getFriendManager().getFriendContainer().findByName(name)
        );
        ((RSClient) ClientHolder.instance).getCallbacks().post(removedFriend);
    }

    // Posts the RuneLite event for a friend being added.
    public void postAddFriend(String name)
    {
        // The event carries the raw name exactly as the caller gave it.
        FriendAdded friendAdded = new FriendAdded(name);
        ((RSClient) ClientHolder.instance).getCallbacks().post(friendAdded);
    }

    @Override
    public FriendContainer getFriendContainer() {
        // Returns the live FriendList field itself, not a snapshot.
        return friends;
    }

    @Override
    public RSIgnoreList getIgnoreContainer() {
        return ignores;
    }

    @Override
    public boolean isFriended(RSUsername rsUsername, boolean flag) {
        // The cast assumes the RSUsername is this package's Username. Any other implementation
        // throws ClassCastException.
        return this.isFriendOrSelf((Username)rsUsername, flag, 1674739073);
    }

    public boolean isIgnored(RSUsername rsUsername) {
        return this.isIgnoredName((Username)rsUsername, 2027984135);
    }

    @Override
    public void addFriend(String name) {
        // The fixed guard keeps addFriendName on its notice-and-return paths.
        this.addFriendName(name, 1415095436);
    }

    @Override
    public void addIgnore(String name) {
        // The guard value -76 is not 1, so addIgnoreName never throws through its guard checks.
        this.addIgnoreName(name, (byte)-76);
    }

    @Override
    public void removeFriend(String name) {
        this.removeFriendName(name, -1920078386);
    }

    @Override
    public void removeIgnore(String name, boolean sendPacket) {
        this.removeIgnoreEntry(name, sendPacket, -1543576051);
    }
}
