/*
 * Wraps one signed byte as a constant, with shared instances for 0, 1, 2 and -1 and movement-speed
 * aliases for the first three; all three accessors return that byte widened to int. The class also
 * hosts static client helpers: a lookup of the previous cached message id, minimap click and
 * scroll handling, a fixed array of TaskQueue values, and recursive dispatch of script handlers
 * over a tree of interface events.
 */
package unnamed;

import net.runelite.api.Perspective;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSPlayer;
import net.runelite.rs.api.RSSpriteMask;
import net.runelite.rs.api.RSWidget;

public class ModeConstant implements IndexedValue {

    public static final ModeConstant ZERO = new ModeConstant((byte) 0);

    /**
     * Public and not final, so code elsewhere can change what every accessor of a shared instance
     * returns.
     */
    public byte value;
    public static final ModeConstant ONE = new ModeConstant((byte) 1);
    public static final ModeConstant TWO = new ModeConstant((byte) 2);
    public static final ModeConstant NEG_ONE = new ModeConstant((byte) -1);
    // The movement speeds that a player update gives, under the names PcmStreamPlayer uses.
    static final ModeConstant CRAWL = ZERO;
    static final ModeConstant WALK = ONE;
    static final ModeConstant RUN = TWO;

    @Override
    public int getValue() {
        // The byte is sign-extended, so NEG_ONE returns -1.
        return this.value;
    }


    @Override
    public int getIndexedValue(int index) {
        try {
            return this.value;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ir.ap(" + ')');
        }
    }

    @Override
    public int getCode() {
        return this.value;
    }


    /**
     * Looks up key in MessageCache.cache and returns the id of the node before it (the next older
     * message). Returns -1 when nothing is cached for key, or when the previous node is the
     * sentinel marker that ends the list. On both -1 paths guard must be 1, or
     * IllegalStateException is thrown.
     */
    static int getSlotOrdinal(int key, byte guard) {
        try {
            MessageNode node = (MessageNode) MessageCache.cache.get(key);
            if (null == node) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                return -1;
            } else if (MessageCache.sentinel.head == node.previous2) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                return -1;
            } else {
                // messageId is read multiplied by 1577703559 and that result is the returned id.
                return ((MessageNode) node.previous2).messageId * 1577703559;
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ir.aa(" + ')');
        }
    }


    /**
     * Acts only when client.rl$minimapReceivesClicks is set; guard is unused. With zoom disabled
     * it defers to copy$checkIfMinimapClicked. With zoom enabled it acts only in minimap state 0
     * or 3 with no menu open: with no button it zooms on wheel movement, button 1 (or 4 outside
     * mouse-camera mode) inside the sprite mask walks to the clicked tile, and button 2 resets the
     * zoom.
     */
    static final void handleMinimapClick(ScriptEvent component, int x, int y, int guard) {
        if (!client.rl$minimapReceivesClicks) {
            return;
        }
        if (!client.minimapZoomEnabled) {
            client.copy$checkIfMinimapClicked(component, x, y, 1598075411);
        } else {
            int minimapState = ((RSClient) ClientHolder.instance).getMinimapState();
            if ((minimapState == 0 || minimapState == 3) && !((RSClient) ClientHolder.instance).isMenuOpen()) {
                int lastButton = ((RSClient) ClientHolder.instance).getMouseHandler().getLastButton();
                if (lastButton == 0) {
                    // scrolling over the minimap changes its zoom
                    int mouseWheelRotation = ((RSClient) ClientHolder.instance).getMouseWheelRotation();
                    if (mouseWheelRotation != 0) {
                        int mouseX = ((RSClient) ClientHolder.instance).getMouseX();
                        int mouseY = ((RSClient) ClientHolder.instance).getMouseY();
                        boolean isWithinBounds = (mouseX >= x && mouseY >= y && mouseX < x + ((RSWidget) component).getWidth() && mouseY < y + ((RSWidget) component).getHeight());

                        if (isWithinBounds) {
                            double currentZoom = ((RSClient) ClientHolder.instance).getMinimapZoom();
                            // Each wheel notch changes zoom by a quarter, opposite to the
                            // rotation; no limit is applied here. Example: rotation 2 lowers zoom
                            // by 0.5.
                            double newZoom = currentZoom + (-mouseWheelRotation) * 0.25;
                            ((RSClient) ClientHolder.instance).setMinimapZoom(newZoom);
                        }
                    }
                } else {
                    // Presses count only inside the widget's sprite mask, tested with coordinates
                    // relative to the widget's x, y.
                    RSSpriteMask spriteMask = ((RSWidget) component).getSpriteMask(((RSClient) ClientHolder.instance).getWidgetDefinition(), false);
                    if (spriteMask == null) {
                        return;
                    }
                    int pressX = ((RSClient) ClientHolder.instance).getMouseLastPressedX() - x;
                    int pressY = ((RSClient) ClientHolder.instance).getMouseLastPressedY() - y;

                    if (!spriteMask.contains(pressX, pressY)) {
                        return;
                    }
                    if (lastButton == 1 || (!((RSClient) ClientHolder.instance).isMouseCameraMode() && lastButton == 4)) {
                        // rotate the offset from the minimap centre by the map angle, then undo the zoom
                        int dx = pressX - spriteMask.getWidth() / 2;
                        int dy = pressY - spriteMask.getHeight() / 2;
                        // & 0x7FF keeps the angle inside the 2048-entry trig tables, and the >> 16
                        // after the products removes the tables' fixed-point scale.
                        int mapAngle = ((RSClient) ClientHolder.instance).getMapAngle() & 0x7FF;
                        int sinAngle = Perspective.SINE[mapAngle];
                        int cosAngle = Perspective.COSINE[mapAngle];
                        int rotatedX = cosAngle * dx + sinAngle * dy >> 16;
                        int rotatedY = cosAngle * dy - sinAngle * dx >> 16;
                        // Dividing by zoom/128 turns minimap pixels into local units. Example:
                        // zoom 4 gives 0.03125, so a 10-pixel offset becomes 320 units.
                        float zoom = (float) ((RSClient) ClientHolder.instance).getMinimapZoom() / 128.0f;
                        int isoX = (int) (rotatedX / zoom);
                        int isoY = (int) (rotatedY / zoom);

                        RSPlayer localPlayer = ((RSClient) ClientHolder.instance).getLocalPlayer();
                        // >> 7 turns local units into tiles of 128; y is subtracted because screen
                        // y grows downward. Example: player x 6400 plus 320 gives tile 52.
                        int localX = (localPlayer.getX() + isoX) >> 7;
                        int localY = (localPlayer.getY() - isoY) >> 7;
                        client.sendMinimapClickPacket(dx, dy, localX, localY);

                        ((RSClient) ClientHolder.instance).setDestinationX(localX);
                        ((RSClient) ClientHolder.instance).setDestinationY(localY);
                    } else if (lastButton == 2) {
                        ((RSClient) ClientHolder.instance).setMinimapZoom(4.0);
                        ((RSClient) ClientHolder.instance).getMouseHandler().setLastButtonVolatile(0);
                    }
                }
            }
        }
    }

    ModeConstant(byte value) {
        this.value = value;
    }


    /**
     * Builds a new array on each call holding TaskQueue FIRST, SECOND and THIRD in that order;
     * guard is unused.
     */
    static TaskQueue[] allValues(byte guard) {
        try {
            return new TaskQueue[]{TaskQueue.FIRST, TaskQueue.SECOND, TaskQueue.THIRD};
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ir.am(" + ')');
        }
    }


    /**
     * For each non-null event, runs its kind 0 or kind 1 script handler as an ActionRequest. An
     * event whose type reads as 0 first passes the dispatch down to its children and to the
     * interface opened under its parentId. Any guard other than 255 makes the first check reached
     * either throw IllegalStateException or return silently.
     */
    static final void dispatchWidgetEvents(ScriptEvent[] events, int kind, short guard) {
        try {
            for (int i = 0; i < events.length; ++i) {
                if (guard != 255) {
                    throw new IllegalStateException();
                }
                ScriptEvent event = events[i];
                if (null == event) {
                    if (guard != 255) {
                        throw new IllegalStateException();
                    }
                } else {
                    if (0 == -688476977 * event.type) {
                        if (guard != 255) {
                            return;
                        }
                        // Children are visited before the interface opened into this layer. The
                        // recursion passes 255 so the guard checks keep passing.
                        if (event.children != null) {
                            if (guard != 255) {
                                throw new IllegalStateException();
                            }
                            dispatchWidgetEvents(event.children, kind, (short) 255);
                        }

                        // The opened interface is looked up by parentId in interfaceParents and
                        // its id is dispatched as a whole interface with the same kind.
                        WidgetParent parent = (WidgetParent) client.interfaceParents.get(-581424645 * event.parentId);
                        if (null != parent) {
                            if (guard != 255) {
                                return;
                            }
                            WorldMapScaleMasks.dispatchInterfaceEvents(parent.id * 741933083, kind, (byte) 28);
                        }
                    }

                    // kind 0 runs argsOp1423 with the event as source.
                    if (0 == kind) {
                        if (guard != 255) {
                            return;
                        }
                        if (null != event.argsOp1423) {
                            if (guard != 255) {
                                throw new IllegalStateException();
                            }
                            ActionRequest request = new ActionRequest();
                            request.source = event;
                            request.handler = event.argsOp1423;
                            WorldMapSectionKind.dispatchRequest(request, -1700644773);
                        }
                    }

                    if (kind == 1) {
                        if (guard != 255) {
                            throw new IllegalStateException();
                        }
                        if (null != event.argsOp1424) {
                            if (guard != 255) {
                                return;
                            }
                            // A non-negative childIndex is checked against the parent's current
                            // children: the handler runs only if the same event still sits at that
                            // index; otherwise the loop moves to the next event.
                            if (682881247 * event.childIndex >= 0) {
                                if (guard != 255) {
                                    throw new IllegalStateException();
                                }
                                ScriptEvent parentEvent = OfferKeys.interfaces.lookup(-581424645 * event.parentId, (byte) 99);
                                if (parentEvent == null) {
                                    continue;
                                }
                                if (guard != 255) {
                                    throw new IllegalStateException();
                                }
                                if (parentEvent.children == null) {
                                    continue;
                                }
                                if (guard != 255) {
                                    throw new IllegalStateException();
                                }
                                if (event.childIndex * 682881247 >= parentEvent.children.length) {
                                    continue;
                                }
                                if (guard != 255) {
                                    throw new IllegalStateException();
                                }
                                if (event != parentEvent.children[event.childIndex * 682881247]) {
                                    if (guard != 255) {
                                        throw new IllegalStateException();
                                    }
                                    continue;
                                }
                            }

                            // Reached for a negative childIndex or a confirmed child, handing
                            // argsOp1424 on with the event as source.
                            ActionRequest request = new ActionRequest();
                            request.source = event;
                            request.handler = event.argsOp1424;
                            WorldMapSectionKind.dispatchRequest(request, -1700644773);
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ir.na(" + ')');
        }
    }


}
