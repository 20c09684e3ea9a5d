/*
 * Orders BuddyEntry values by whether the product of each entry's worldId and a constant is
 * non-zero. The non-zero ones come first when ascending is true and last when it is false, and
 * ties go to compareWithDefault. The public compare, compareItems and compareByFlagE each cast
 * their arguments and call compareFlagged. The class also holds static client helpers.
 * renderWidgetChildren walks a ScriptEvent array and draws each widget under a parent id,
 * recursing into containers. containsValue scans client.activeIds, and resetState queues an
 * outgoing packet. wrapError adds a context tag to any RuntimeException at each method it passes
 * through.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator5;

/**
 * Implements RSUserComparator5 on top of ChainedComparator. Its direction is fixed per instance,
 * so sorting both ways needs two instances.
 */
public class RenderOrderComparator extends ChainedComparator implements RSUserComparator5 {

     /**
      * Set only by the constructor. true returns -1 when the first entry alone has a non-zero
      * worldId product, and false returns 1 for the same pair.
      */
     final boolean ascending;
    static FontRenderer cachedFont;

    public RenderOrderComparator(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Three-way split on the worldId products. If exactly one product is non-zero, the result is
     * -1 or 1 by ascending. If both are zero or both are non-zero, compareWithDefault decides.
     * Example: with ascending true, buddy1 non-zero and buddy2 zero give -1, and the swapped pair
     * gives 1. Because 250013891 is odd, the int product is zero only when worldId itself is zero,
     * even after overflow.
     */
    int compareBySlot(BuddyEntry buddy1, BuddyEntry buddy2) {
        if (0 != buddy1.worldId * 250013891) {
            if (250013891 * buddy2.worldId == 0) {
                // Reached only when buddy1 is non-zero and buddy2 is zero. A non-zero buddy2 falls
                // out of this if to the default comparison.
                return ascending ? -1 : 1;
            }
        } else if (buddy2.worldId * 250013891 != 0) {
            return ascending ? 1 : -1;
        }

        // Both entries share the same zero-or-non-zero state here, so the order has to come from
        // the default comparison.
        return compareWithDefault(buddy1, buddy2, 523238973);
    }

    /**
     * Same if-else layout as compareBySlot over the products written here, ending in
     * compareWithDefault with its own last argument.
     */
    int compareByOrder(BuddyEntry buddy1, BuddyEntry buddy2) {
        if (0 != buddy1.worldId * -504593249) {
            if (-1363644118 * buddy2.worldId == 0) {
                return ascending ? -1 : 1;
            }
        } else if (buddy2.worldId * 250013891 != 0) {
            return ascending ? 1 : -1;
        }

        return compareWithDefault(buddy1, buddy2, 373845314);
    }

    /**
     * Same decision as compareBySlot with the same constant on both entries. It differs only in
     * the value passed on to compareWithDefault.
     */
    int compareByPriority(BuddyEntry buddy1, BuddyEntry buddy2) {
        if (0 != buddy1.worldId * 250013891) {
            if (250013891 * buddy2.worldId == 0) {
                return ascending ? -1 : 1;
            }
        } else if (buddy2.worldId * 250013891 != 0) {
            return ascending ? 1 : -1;
        }

        return compareWithDefault(buddy1, buddy2, -1514918155);
    }

    /**
     * Shared body of the three public comparison entry points. The result matches compareBySlot's
     * rule: -1 or 1 by ascending when exactly one entry has a non-zero worldId product, otherwise
     * compareWithDefault. Each check test throws only when check is 15 or more. The callers in
     * this class pass -43, -73 and -9, so the throws are not taken from them.
     */
    int compareFlagged(BuddyEntry buddy1, BuddyEntry buddy2, byte check) {
        try {
            if (0 != buddy1.worldId * 250013891) {
                if (check >= 15) {
                    throw new IllegalStateException();
                }

                if (250013891 * buddy2.worldId == 0) {
                    if (check >= 15) {
                        throw new IllegalStateException();
                    }

                    int result;
                    // ascending true puts the non-zero entry first by returning -1 for (non-zero,
                    // zero).
                    if (ascending) {
                        if (check >= 15) {
                            throw new IllegalStateException();
                        }

                        result = -1;
                    } else {
                        result = 1;
                    }

                    return result;
                }
            } else if (buddy2.worldId * 250013891 != 0) {
                if (check >= 15) {
                    throw new IllegalStateException();
                }

                return ascending ? 1 : -1;
            }

            // Ties on the non-zero test fall through to the default ordering. An exception from
            // there is tagged "eh.am()" by the catch below.
            return compareWithDefault(buddy1, buddy2, -703059122);
        } catch (RuntimeException e) {
            // The string concatenation yields the tag "eh.am()". wrapError returns rather than
            // throws, so the throw here is what propagates it.
            throw wrapError(e, "eh.am(" + ')');
        }
    }

    /**
     * Linear search of client.activeIds over the first count entries, where the count is the
     * product of client.activeCount and a constant. Returns true on the first equal id. An empty
     * range returns false without reading check. Otherwise a check other than -243762193 throws on
     * the first pass. Duplicates do not matter, since the first hit returns.
     */
    static boolean containsValue(int value, int check) {
        try {
            for (int index = 0; index < client.activeCount * -409423185; ++index) {
                if (check != -243762193) {
                    throw new IllegalStateException();
                }

                // Only the leading count entries are compared, so stale values beyond that count
                // never match.
                if (client.activeIds[index] == value) {
                    if (check != -243762193) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw wrapError(e, "eh.nn(" + ')');
        }
    }

    // Draws every widget of the list whose parent is parentId, clipped to the given rectangle.
    static final void renderWidgetChildren(ScriptEvent[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int slot, int check) {
        // Called before the try, and paired with postRenderWidgetLayer on every normal exit: the
        // end of the loop and the two early returns inside it. An exception thrown after this
        // point skips the post call.
        client.preRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, slot);

        try {
            // Each call starts by clipping to the rectangle handed down by the caller and
            // refreshing the 3D viewport. Children drawn by a nested call therefore never spill
            // past their container's intersected bounds.
            AbstractRasterizer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
            Rasterizer3DFacade.refreshViewport();

            // Widgets are visited in array order, so a later entry is painted over an earlier one.
            // Each check test in this loop sends control to a throw, break or early return only
            // when check is at or below -1734459633. The recursive calls below pass 945228718,
            // 1040074138 and 731553276.
            for (int index = 0; index < widgets.length; ++index) {
                if (check <= -1734459633) {
                    throw new IllegalStateException();
                }

                ScriptEvent widget = widgets[index];
                // Null slots in the widget array are holes and are skipped without drawing.
                if (widget == null) {
                    if (check <= -1734459633) {
                        throw new IllegalStateException();
                    }
                } else {
                    // A widget belonging to another parent is skipped. The exception is a call
                    // whose parentId equals -1412584499, where client.draggedWidget is drawn
                    // regardless of its own parent.
                    if (438029411 * widget.parentId != parentId) {
                        if (check <= -1734459633) {
                            break;
                        }

                        if (parentId != -1412584499) {
                            continue;
                        }

                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        if (client.draggedWidget != widget) {
                            continue;
                        }
                    }

                    int widgetSlot;
                    // A slot of -1 marks a call that owns no slot yet. It records the widget's
                    // absolute rectangle in the slot arrays at the current slotCount position and
                    // advances slotCount. Nested calls pass their parent's slot down, so a
                    // container and its descendants share one entry.
                    if (slot == -1) {
                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        client.slotX[-1565262513 * client.slotCount] = widget.relativeX * 1598075411 + baseX;
                        client.slotY[client.slotCount * -1565262513] = baseY + 51913453 * widget.relativeY;
                        client.slotWidth[-1565262513 * client.slotCount] = widget.width * -933572881;
                        client.slotHeight[-1565262513 * client.slotCount] = 243026823 * widget.height;
                        widgetSlot = (client.slotCount += 338491823) * -1565262513 - 1;
                    } else {
                        widgetSlot = slot;
                    }

                    // The slot and the current render cycle are stored on the widget before its
                    // per-cycle hook runs. Later steps, such as the 1337 branch writing
                    // client.dirtySlots, index by this stored slot.
                    widget.renderSlot = widgetSlot * -1346613803;
                    widget.lastRenderCycle = client.renderCycle * 113460243;
                    widget.onCycle(-1);
                    // A clipping widget that isBlocked reports as hidden is skipped whole: no hit
                    // test, no menu options and no children.
                    if (widget.clipChildren) {
                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        if (WeightedResampler.isBlocked(widget, -355075135)) {
                            continue;
                        }
                    }

                    // A client-drawn component's slot is marked for redraw before the drag and
                    // clip checks, so it is refreshed even when the widget is skipped further down.
                    if (-1882858409 * widget.specialType > 0) {
                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        WidgetInvalidator.invalidate(widget, -201240370);
                    }

                    // Absolute position is the relative offset plus the base passed in. For
                    // children, that base already has the container's scroll offsets subtracted.
                    int x = widget.relativeX * 1598075411 + baseX;
                    int y = widget.relativeY * 51913453 + baseY;
                    // transparency starts from the widget's own value but may be forced to 128
                    // below while the widget is being dragged.
                    int transparency = widget.transparency * 1520489857;
                    // A dragged widget is kept inside its drag parent, where that was drawn.
                    if (client.draggedWidgetParent == widget) {
                        client.dragBoundX = x * 124057839;
                        client.dragBoundY = y * -1726212645;
                    }
                    // The dragged widget is handled specially. At any level other than
                    // -1412584499, and without alpha, its array and base coordinates are saved to
                    // RestRequest.pool, EventDispatcher.lastX and DragState.lastY, and it is not
                    // drawn at this level.
                    if (client.draggedWidget == widget) {
                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        if (parentId != -1412584499 && !widget.alphaEnabled) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            RestRequest.pool = widgets;
                            EventDispatcher.lastX = 1512297951 * baseX;
                            DragState.lastY = baseY * 641847031;
                            continue;
                        }

                        if (client.dragging) {
                            if (check <= -1734459633) {
                                break;
                            }

                            if (client.snapEnabled) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                // While snapping, the widget follows the mouse minus the grab
                                // offset and is then clamped to the drag parent's rectangle.
                                // Example: with a left bound of 100, a parent width of 200 and a
                                // widget width of 50, a dragX of 280 becomes 250 and a dragX of 60
                                // becomes 100. The same is done vertically with the heights.
                                int mouseX = MouseHandler.currentX * 262655381;
                                int mouseY = -1563162299 * MouseHandler.currentY;
                                int dragX = mouseX - client.dragStartX * 413522021;
                                int dragY = mouseY - client.dragStartY * 1581367107;
                                if (dragX < client.dragBoundX * 110966287) {
                                    dragX = 110966287 * client.dragBoundX;
                                }

                                if (dragX + widget.width * -933572881 > client.draggedWidgetParent.width * -933572881 + client.dragBoundX * 110966287) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    dragX = client.draggedWidgetParent.width * -933572881 + client.dragBoundX * 110966287 - widget.width * -933572881;
                                }

                                if (dragY < 1277419091 * client.dragBoundY) {
                                    if (check <= -1734459633) {
                                        break;
                                    }

                                    dragY = client.dragBoundY * 1277419091;
                                }

                                if (dragY + widget.height * 243026823 > client.draggedWidgetParent.height * 243026823 + client.dragBoundY * 1277419091) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    dragY = 1277419091 * client.dragBoundY + 243026823 * client.draggedWidgetParent.height - widget.height * 243026823;
                                }

                                // The clamped drag position replaces the widget's layout position
                                // for all drawing and hit testing that follows.
                                x = dragX;
                                y = dragY;
                            }
                        }

                        if (!widget.alphaEnabled) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            // A dragged widget without alpha is drawn half transparent. The blend
                            // calls below use 256 minus (transparency & 255), so 128 gives an
                            // alpha of 128.
                            transparency = 128;
                        }
                    }

                    int left;
                    int top;
                    int right;
                    int bottom;
                    // Type 9 is a line whose width or height may be negative, so the endpoints are
                    // sorted before clipping. Example: x 10 and width -4 give x1 6 and x2 10, then
                    // 11 after the increment. The +1 keeps a zero-length line one pixel wide in
                    // the clip box.
                    if (widget.type * -688476977 == 9) {
                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        int x1 = x;
                        int y1 = y;
                        int x2 = widget.width * -933572881 + x;
                        int y2 = y + widget.height * 243026823;
                        if (x2 < x1) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            int swap = x1;
                            x1 = x2;
                            x2 = swap;
                        }

                        if (y2 < y1) {
                            int swap = y1;
                            y1 = y2;
                            y2 = swap;
                        }

                        ++x2;
                        ++y2;
                        // The line's box is intersected with the caller's clip rectangle: max of
                        // the left and top edges, min of the right and bottom edges.
                        left = x1 > clipLeft ? x1 : clipLeft;
                        if (y1 > clipTop) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            top = y1;
                        } else {
                            top = clipTop;
                        }

                        if (x2 < clipRight) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            right = x2;
                        } else {
                            right = clipRight;
                        }

                        if (y2 < clipBottom) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            bottom = y2;
                        } else {
                            bottom = clipBottom;
                        }
                    } else {
                        // Other types clip the widget rectangle [x, x + width) by [y, y + height)
                        // against the caller's rectangle in the same way, without the +1.
                        int edgeRight = widget.width * -933572881 + x;
                        int edgeBottom = widget.height * 243026823 + y;
                        if (x > clipLeft) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            left = x;
                        } else {
                            left = clipLeft;
                        }

                        if (y > clipTop) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            top = y;
                        } else {
                            top = clipTop;
                        }

                        if (edgeRight < clipRight) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            right = edgeRight;
                        } else {
                            right = clipRight;
                        }

                        if (edgeBottom < clipBottom) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            bottom = edgeBottom;
                        } else {
                            bottom = clipBottom;
                        }
                    }

                    // Only clipping widgets are dropped when the intersection is empty.
                    // Non-clipping widgets go on and may recurse with an empty or inverted
                    // rectangle.
                    if (widget.clipChildren) {
                        if (left >= right) {
                            continue;
                        }

                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        if (top >= bottom) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            continue;
                        }
                    }

                    // A widget under the mouse adds its menu options (the game view, once drawn,
                    // those of the scene under the mouse).
                    int mouseX = MouseHandler.currentX * 262655381;
                    int mouseY = MouseHandler.currentY * -1563162299;
                    // Half-open hit test against the clipped rectangle, so a widget scrolled out
                    // of its parent cannot be hovered through the hidden part.
                    boolean hovered = mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
                    if (hovered) {
                        // A layer that lets no click through (op 1005) drops the options of what
                        // lies under it, the game view's too.
                        if (widget.noClickThrough && !client.isMenuOpen) {
                            ClientUtils.resetMenu((byte) 0);
                        }

                        // The cast assumes every hovered widget in these arrays is a Widget2. A
                        // different subtype would throw ClassCastException, which the catch wraps.
                        SceneTileFlags.addMenuOptions((Widget2) widget, 2000000000);
                    }

                    // Special types 1336 to 1339 draw their own content and skip everything after
                    // this block. Types 1400 to 1402 only update state held elsewhere, then fall
                    // through to normal drawing by type.
                    if (0 != -1882858409 * widget.specialType) {
                        if (check <= -1734459633) {
                            break;
                        }

                        if (-1882858409 * widget.specialType == 1336) {
                            if (ScriptOpcodes.settings.isDisplayFps((byte) -107)) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                y += 15;
                                Vector3.plainFont12.drawRight("Fps:" + client.fps * 1711846051, -933572881 * widget.width + x, y, 16776960, -1);
                                y += 15;
                                Runtime runtime = Runtime.getRuntime();
                                // Used heap in KiB, taken as totalMemory minus freeMemory divided
                                // by 1024. It turns color 16711680 above 327680 KiB (320 MiB)
                                // unless client.memoryWarnings is set.
                                int memoryKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                                int memoryColor = 16776960;
                                if (memoryKb > 327680) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    if (!client.memoryWarnings) {
                                        if (check <= -1734459633) {
                                            break;
                                        }

                                        memoryColor = 16711680;
                                    }
                                }

                                Vector3.plainFont12.drawRight("Mem:" + memoryKb + "k", x + widget.width * -933572881, y, memoryColor, -1);
                                y += 15;
                            }
                            // Reached whether or not the fps display is on, so a 1336 widget never
                            // draws as its ordinary type.
                            continue;
                        }

                        if (widget.specialType * -1882858409 == 1337) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            // The game view's origin is stored on client before layout, then the
                            // viewport is sized to the widget's rectangle and the scene drawn into
                            // it.
                            client.debugX = x * -223603089;
                            client.debugY = -1252322661 * y;
                            ConfigType.layoutViewport(x, y, widget.width * -933572881, 243026823 * widget.height, true, 2086089138);
                            // The scene picks what lies under the mouse only while it is over the view.
                            MouseEventQueue.active = false;
                            if (hovered) {
                                MouseEventQueue.setOrigin(mouseX, mouseY);
                            }
                            CameraOffsetX.drawGameView(x, y, widget.width * -933572881, 243026823 * widget.height, (byte) -30);
                            if (hovered) {
                                TextSpan.addEntityOptions(mouseX, mouseY, x, y, (short) 0);
                            }
                            // Marks this slot dirty every frame the view is drawn, so the scene
                            // area is redrawn next frame even if nothing else changed.
                            client.dirtySlots[widget.renderSlot * -883784835] = true;
                            // Scene drawing changes the clip, so the caller's rectangle is
                            // restored before the next sibling. The 1338 and 1339 branches below
                            // restore it for the same reason.
                            AbstractRasterizer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                            continue;
                        }

                        if (-1882858409 * widget.specialType == 1338) {
                            if (check <= -1734459633) {
                                break;
                            }

                            PlayerState.renderPlayer((Widget2) widget, x, y, widgetSlot, 65561455);
                            AbstractRasterizer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                            continue;
                        }

                        if (1339 == widget.specialType * -1882858409) {
                            OverlayRenderer.drawOverlay(widget, x, y, widgetSlot, (byte) -29);
                            AbstractRasterizer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                            continue;
                        }

                        // Types 1400 to 1402 hand their position, size and the current render
                        // cycle to shared objects and then carry on to the type drawing below.
                        if (widget.specialType * -1882858409 == 1400) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            OfferPriceComparator.worldMap.setBoundsAndScroll(x, y, -933572881 * widget.width, 243026823 * widget.height, -2135818467 * client.renderCycle, (byte) 43);
                        }

                        if (-1882858409 * widget.specialType == 1401) {
                            if (check <= -1734459633) {
                                break;
                            }

                            OfferPriceComparator.worldMap.setBoundsAlt(x, y, -933572881 * widget.width, widget.height * 243026823, -2131248647);
                        }

                        if (widget.specialType * -1882858409 == 1402) {
                            if (check <= -1734459633) {
                                break;
                            }

                            SpriteMask.loginFire.setScrollPosition(x, -2135818467 * client.renderCycle, -311777667);
                        }
                    }

                    // Type 0 is a container. A non-clipping container that isBlocked reports as
                    // hidden is skipped, unless it is FlagConstants.actorPool, which is the same
                    // object treated as the hovered or active widget in the color choices below.
                    if (0 == -688476977 * widget.type) {
                        if (check <= -1734459633) {
                            break;
                        }

                        if (!widget.clipChildren) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            if (WeightedResampler.isBlocked(widget, -355075135) && FlagConstants.actorPool != widget) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                continue;
                            }
                        }

                        // scrollY is compared with scrollHeight less height and with zero, and
                        // reassigned when outside. This happens before the children are drawn,
                        // because their base y is offset by it.
                        if (!widget.clipChildren) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            if (2087071211 * widget.scrollY > 189697433 * widget.scrollHeight - 243026823 * widget.height) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                widget.scrollY = 2111839627 * widget.scrollHeight - -1500019243 * widget.height;
                            }

                            if (widget.scrollY * 2087071211 < 0) {
                                widget.scrollY = 0;
                            }
                        }

                        // Children are drawn in two passes with the container's clipped rectangle
                        // and a scroll-shifted base. The first pass covers entries of the same
                        // array whose parent is this widget's id, and the second the widget's own
                        // childWidgets list. Both inherit widgetSlot.
                        renderWidgetChildren(widgets, -581424645 * widget.id, left, top, right, bottom, x - widget.scrollX * 553937681, y - widget.scrollY * 2087071211, widgetSlot, 945228718);
                        if (null != widget.childWidgets) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            renderWidgetChildren(widget.childWidgets, widget.id * -581424645, left, top, right, bottom, x - widget.scrollX * 553937681, y - widget.scrollY * 2087071211, widgetSlot, 1040074138);
                        }

                        // A container may have an interface mounted on it in
                        // client.interfaceParents. When present, it is drawn over the same clipped
                        // rectangle and slot.
                        WidgetParent parent = (WidgetParent) client.interfaceParents.get(-581424645 * widget.id);
                        if (parent != null) {
                            ModelRenderer.drawModel(741933083 * parent.id, left, top, right, bottom, x, y, widgetSlot, 1957088510);
                        }

                        // Restores this level's clip and viewport, which the nested calls replaced
                        // with the container's own.
                        AbstractRasterizer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                        Rasterizer3DFacade.refreshViewport();
                    } else if (11 == widget.type * -688476977) {
                        if (WeightedResampler.isBlocked(widget, -355075135)) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            if (FlagConstants.actorPool != widget) {
                                continue;
                            }
                        }

                        if (null != widget.childWidgets) {
                            renderWidgetChildren(widget.childWidgets, -581424645 * widget.id, left, top, right, bottom, x - widget.scrollX * 553937681, y - 2087071211 * widget.scrollY, widgetSlot, 731553276);
                        }

                        AbstractRasterizer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                        Rasterizer3DFacade.refreshViewport();
                    }

                    // Redraw gating. Unless client.redrawAll is set, a widget whose slot is not
                    // flagged in slotNeedsRedraw is skipped when client.redrawMode is 1 or less.
                    // Containers have already recursed above, so their children make this choice
                    // for themselves.
                    if (!client.redrawAll) {
                        if (check <= -1734459633) {
                            break;
                        }

                        if (!client.slotNeedsRedraw[widgetSlot]) {
                            if (check <= -1734459633) {
                                break;
                            }

                            if (client.redrawMode * 1432497677 <= 1) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                continue;
                            }
                        }
                    }

                    // A non-clipping container whose content is taller than it gets a scrollbar at
                    // its right edge, sized from scrollY, the visible height and scrollHeight.
                    if (widget.type * -688476977 == 0) {
                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        if (!widget.clipChildren) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            if (189697433 * widget.scrollHeight > widget.height * 243026823) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                UserComparator.drawScrollbar(x + widget.width * -933572881, y, 2087071211 * widget.scrollY, 243026823 * widget.height, 189697433 * widget.scrollHeight, -1850902540);
                            }
                        }
                    }

                    // Type 1 has no drawing of its own here.
                    if (1 == -688476977 * widget.type) {
                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }
                    } else if (widget.type * -688476977 == 3) {
                        int fillColor;
                        // Fill color: the alternate layout uses secondaryColor, replaced by a
                        // non-zero hoverColor when this is FlagConstants.actorPool. Otherwise
                        // color is used, replaced by a non-zero disabledColor under the same
                        // condition. A zero override never applies.
                        if (WidgetLayoutUtils.usesAltLayout(widget, (byte) 101)) {
                            fillColor = 494867345 * widget.secondaryColor;
                            if (FlagConstants.actorPool == widget) {
                                if (check <= -1734459633) {
                                    break;
                                }

                                if (0 != widget.hoverColor * 896899793) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    fillColor = 896899793 * widget.hoverColor;
                                }
                            }
                        } else {
                            fillColor = 59242653 * widget.color;
                            if (FlagConstants.actorPool == widget && widget.disabledColor * -1040261009 != 0) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                fillColor = -1040261009 * widget.disabledColor;
                            }
                        }

                        if (widget.hasFillMode) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            // Fill mode 1 is a solid fill built from color and secondaryColor.
                            // Mode 2 blends them with separate top and bottom alphas of 255 minus
                            // the low byte of each transparency. Any other mode fills with the
                            // chosen color, opaque when transparency is 0, or else blended.
                            // Example: a transparency of 64 gives an alpha of 192.
                            switch (203856351 * widget.fillMode.value) {
                                case 1:
                                    AbstractRasterizer.fillRectSolid(x, y, widget.width * -933572881, widget.height * 243026823, 59242653 * widget.color, widget.secondaryColor * 494867345);
                                    break;
                                case 2:
                                    AbstractRasterizer.drawRectFillBlend(x, y, -933572881 * widget.width, 243026823 * widget.height, 59242653 * widget.color, widget.secondaryColor * 494867345, 255 - (widget.transparency * 1520489857 & 255), 255 - (widget.transparencyBottom * 1396436823 & 255));
                                    break;
                                default:
                                    if (0 == transparency) {
                                        if (check <= -1734459633) {
                                            client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, slot);
                                            return;
                                        }

                                        AbstractRasterizer.drawRectFill(x, y, -933572881 * widget.width, widget.height * 243026823, fillColor);
                                        break;
                                    }

                                    AbstractRasterizer.fillRectBlend(x, y, widget.width * -933572881, 243026823 * widget.height, fillColor, 256 - (transparency & 255));
                                    break;
                            }
                        } else if (0 == transparency) {
                            AbstractRasterizer.drawRectOutline(x, y, widget.width * -933572881, 243026823 * widget.height, fillColor);
                        } else {
                            AbstractRasterizer.drawRectOutlineBlend(x, y, widget.width * -933572881, 243026823 * widget.height, fillColor, 256 - (transparency & 255));
                        }
                    } else if (widget.type * -688476977 == 4) {
                        // Text needs a loaded font. When the font is missing, nothing is drawn
                        // this frame, and the miss is reported only if logMissingSprites is set.
                        FontRenderer textFont = widget.loadFont(ResourceHandle.fontCache, -1316022754);
                        if (null == textFont) {
                            if (ScriptEvent.logMissingSprites) {
                                ActorRefresher.reportMissing(widget, 386368523);
                            }
                        } else {
                            String label = widget.text;
                            int textColor;
                            // Text color follows the same alternate, hover and disabled rules as
                            // rectangles. The alternate layout also swaps in altText when it is
                            // not empty.
                            if (WidgetLayoutUtils.usesAltLayout(widget, (byte) 22)) {
                                textColor = widget.secondaryColor * 494867345;
                                if (widget == FlagConstants.actorPool) {
                                    if (check <= -1734459633) {
                                        break;
                                    }

                                    if (widget.hoverColor * 896899793 != 0) {
                                        if (check <= -1734459633) {
                                            throw new IllegalStateException();
                                        }

                                        textColor = widget.hoverColor * 896899793;
                                    }
                                }

                                if (widget.altText.length() > 0) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    label = widget.altText;
                                }
                            } else {
                                textColor = 59242653 * widget.color;
                                if (FlagConstants.actorPool == widget && widget.disabledColor * -1040261009 != 0) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    textColor = widget.disabledColor * -1040261009;
                                }
                            }

                            // For clipping widgets holding an item, the label becomes the item's
                            // name, or DEFAULT_LABEL if it is null. A quantity suffix is added
                            // unless the item is not stackable and the quantity is 1, or the
                            // quantity is -1. Example: a quantity of 5 gives a colored name
                            // followed by " x" and the formatted 5.
                            itemLabel: {
                                if (widget.clipChildren) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    if (-473617411 * widget.itemId != -1) {
                                        if (check <= -1734459633) {
                                            throw new IllegalStateException();
                                        }

                                        ItemDef item = ItemDefinitions.loadItemDefinition(-473617411 * widget.itemId, -2124158717);
                                        label = item.name;
                                        if (null == label) {
                                            if (check <= -1734459633) {
                                                throw new IllegalStateException();
                                            }

                                            label = MessageStrings.DEFAULT_LABEL;
                                        }

                                        if (1112129761 * item.stackable != 1) {
                                            if (check <= -1734459633) {
                                                throw new IllegalStateException();
                                            }

                                            if (44818035 * widget.itemQuantity == 1) {
                                                // Leaving the labelled block keeps the plain item
                                                // name, so a single non-stacking item shows no "
                                                // x1".
                                                break itemLabel;
                                            }

                                            if (check <= -1734459633) {
                                                throw new IllegalStateException();
                                            }
                                        }

                                        if (-1 != 44818035 * widget.itemQuantity) {
                                            if (check <= -1734459633) {
                                                throw new IllegalStateException();
                                            }

                                            label = ConfigLoader.colorTag(16748608, (byte) -26) + label + ScriptListOps.colorEndTag + " " + 'x' + LoadTaskOwner.formatQuantity(44818035 * widget.itemQuantity, (byte) 37);
                                        }
                                    }
                                }
                            }

                            // The widget whose pause op 1121 resumed always shows HOVERED_LABEL in
                            // its base color, overriding the item label and any alternate colors.
                            if (widget == client.resumedWidget) {
                                label = MessageStrings.HOVERED_LABEL;
                                textColor = widget.color * 59242653;
                            }

                            // Only non-clipping text goes through TextFormatter.formatText, so
                            // item labels built above are drawn as built.
                            if (!widget.clipChildren) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                label = TextFormatter.formatText(label, widget, (short) 3107);
                            }

                            // useOverride selects shadow 0, and any other widget passes -1.
                            int shadow;
                            if (widget.useOverride) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                shadow = 0;
                            } else {
                                shadow = -1;
                            }

                            // Alignment and effects come from the widget's size and its
                            // shadowDepth, outlineWidth and extraFlags. The alpha comes from
                            // SceneHelper.invertByte of the widget's transparency, not from the
                            // drag-adjusted local value.
                            textFont.drawStyledText(label, x, y, widget.width * -933572881, widget.height * 243026823, textColor, shadow, SceneHelper.invertByte(widget.transparency * 1520489857, -2035193976), widget.shadowDepth * 742049137, widget.outlineWidth * 829573041, widget.extraFlags * -984803871);
                        }
                    } else if (5 == widget.type * -688476977) {
                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        // Non-clipping sprite widgets draw their sprite, picked by the
                        // alternate-layout flag, at natural size from the top-left. They ignore
                        // tiling, scaling and transparency.
                        if (!widget.clipChildren) {
                            if (check <= -1734459633) {
                                break;
                            }

                            Sprite sprite = widget.loadSprite(ResourceHandle.fontCache, WidgetLayoutUtils.usesAltLayout(widget, (byte) 115), Coordinates.spriteArchive, 1917347799);
                            if (sprite != null) {
                                if (check <= -1734459633) {
                                    break;
                                }

                                sprite.draw(x, y);
                            } else if (ScriptEvent.logMissingSprites) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                ActorRefresher.reportMissing(widget, 420552749);
                            }
                        } else {
                            Sprite sprite;
                            // Clipping sprite widgets show an item icon built from the item id,
                            // quantity and stack fields when an item is set. Otherwise they show
                            // the plain sprite.
                            if (-1 != widget.itemId * -473617411) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                sprite = SortByIndexComparator.buildItemSprite(widget.itemId * -473617411, 44818035 * widget.itemQuantity, -1418454377 * widget.itemAmountLow, 1806653653 * widget.itemAmount, widget.itemStackAlt * 962335791, false, (byte) 41);
                            } else {
                                sprite = widget.loadSprite(ResourceHandle.fontCache, false, Coordinates.spriteArchive, 1917347799);
                            }

                            if (null != sprite) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                int spriteWidth = sprite.width;
                                int spriteHeight = sprite.height;
                                if (widget.tiled) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    // Tiling draws whole copies over the widget and clips the
                                    // overflow with setBounds. Columns and rows are ceiling
                                    // divisions. Example: width 100 with a 32-pixel sprite gives
                                    // (31 + 100) / 32 = 4 columns, the last one cut off.
                                    AbstractRasterizer.setBounds(x, y, widget.width * -933572881 + x, widget.height * 243026823 + y);
                                    int columns = (spriteWidth - 1 + widget.width * -933572881) / spriteWidth;
                                    int rows = (spriteHeight - 1 + 243026823 * widget.height) / spriteHeight;

                                    for (int column = 0; column < columns; ++column) {
                                        if (check <= -1734459633) {
                                            throw new IllegalStateException();
                                        }

                                        for (int row = 0; row < rows; ++row) {
                                            if (check <= -1734459633) {
                                                throw new IllegalStateException();
                                            }

                                            // A non-zero tileOpacity draws each tile through
                                            // drawTiled, centered on the tile, with 4096 as the
                                            // final argument. Otherwise tiles are opaque or
                                            // alpha-blended like other types.
                                            if (-134908819 * widget.tileOpacity != 0) {
                                                sprite.drawTiled(spriteWidth / 2 + (x + column * spriteWidth), y + row * spriteHeight + spriteHeight / 2, widget.tileOpacity * -134908819, 4096);
                                            } else if (0 != transparency) {
                                                if (check <= -1734459633) {
                                                    client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, slot);
                                                    return;
                                                }

                                                sprite.drawAlpha(x + spriteWidth * column, spriteHeight * row + y, 256 - (transparency & 255));
                                            } else {
                                                sprite.draw(x + spriteWidth * column, spriteHeight * row + y);
                                            }
                                        }
                                    }

                                    // setBounds narrowed the clip to the widget, so the caller's
                                    // rectangle is put back before the next sibling.
                                    AbstractRasterizer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                } else {
                                    int zoom = -1393627136 * widget.width / spriteWidth;
                                    // Non-tiled sprites follow the same tileOpacity and
                                    // transparency rules as a single image. tileOpacity draws it
                                    // centered in the widget, and transparency stretches it with
                                    // alpha.
                                    if (0 != -134908819 * widget.tileOpacity) {
                                        if (check <= -1734459633) {
                                            throw new IllegalStateException();
                                        }

                                        sprite.drawTiled(-933572881 * widget.width / 2 + x, 243026823 * widget.height / 2 + y, widget.tileOpacity * -134908819, zoom);
                                    } else if (0 != transparency) {
                                        sprite.drawSizedAlpha(x, y, widget.width * -933572881, 243026823 * widget.height, 256 - (transparency & 255));
                                    } else {
                                        // An opaque sprite that already matches the widget size is
                                        // blitted directly. Any other size is stretched by
                                        // drawSized.
                                        if (spriteWidth == widget.width * -933572881) {
                                            if (check <= -1734459633) {
                                                break;
                                            }

                                            if (spriteHeight == widget.height * 243026823) {
                                                sprite.draw(x, y);
                                                continue;
                                            }

                                            if (check <= -1734459633) {
                                                break;
                                            }
                                        }

                                        sprite.drawSized(x, y, -933572881 * widget.width, widget.height * 243026823);
                                    }
                                }
                            } else if (ScriptEvent.logMissingSprites) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                ActorRefresher.reportMissing(widget, 226153068);
                            }
                        }
                    } else if (widget.type * -688476977 == 6) {
                        if (check <= -1734459633) {
                            throw new IllegalStateException();
                        }

                        // The alternate layout picks seqA and the normal one picks seqB. A result
                        // of -1 means no animation for the generic model path below.
                        boolean alt = WidgetLayoutUtils.usesAltLayout(widget, (byte) 75);
                        int sequenceId;
                        if (alt) {
                            sequenceId = widget.seqA * 1143616739;
                        } else {
                            sequenceId = -2033889893 * widget.seqB;
                        }

                        Model3 model = null;
                        int heightOffset = 0;
                        // Item models come from the stack variant for the widget's quantity.
                        // heightOffset is half the model's height, added to the vertical terms
                        // when drawing, and a null model is reported.
                        if (widget.itemId * -473617411 != -1) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            ItemDef item = ItemDefinitions.loadItemDefinition(-473617411 * widget.itemId, -2117436920);
                            if (null != item) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                model = item.getStackModel(44818035 * widget.itemQuantity, -842817497).getModel(1, -90603822);
                                if (null != model) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    model.prepareModel();
                                    heightOffset = -561555235 * model.height / 2;
                                } else {
                                    ActorRefresher.reportMissing(widget, 453311626);
                                }
                            }
                        } else if (5 == -967131161 * widget.modelType) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            if (widget.modelIndex * -875596785 == 0) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                model = client.playerModelSource.getModelChecked(null, -1, null, -1, (byte) -50);
                            } else {
                                model = ClientState.localPlayer.getModel();
                            }
                        } else if (7 == widget.modelType * -967131161) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            model = widget.layout.getModelChecked(null, -1, HttpMethod.getSequence(ClientState.localPlayer.idleSequence * -57288001, (byte) 15), -1588769625 * ClientState.localPlayer.poseFrame, (byte) 52);
                        } else {
                            NpcDefinition composition = null;
                            OriginHolder origin = null;
                            // Model type 6 borrows the definition and origin of an npc from
                            // client.npcList when modelIndex is in range and the entry is not
                            // null. Otherwise both stay null for loadModel.
                            if (6 == -967131161 * widget.modelType) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                int npcIndex = widget.modelIndex * -875596785;
                                if (npcIndex >= 0) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    if (npcIndex < client.npcList.length) {
                                        if (check <= -1734459633) {
                                            throw new IllegalStateException();
                                        }

                                        ActorState npc = client.npcList[npcIndex];
                                        if (npc != null) {
                                            if (check <= -1734459633) {
                                                throw new IllegalStateException();
                                            }

                                            composition = npc.definition;
                                            origin = npc.getOrigin(1033276556);
                                        }
                                    }
                                }
                            }

                            Caches sequence = null;
                            int frame = -1;
                            if (sequenceId != -1) {
                                if (check <= -1734459633) {
                                    break;
                                }

                                sequence = HttpMethod.getSequence(sequenceId, (byte) 15);
                                frame = 1833868437 * widget.frameIndex;
                            }

                            // The generic path always receives the local player's definition along
                            // with the optional npc data. A null result is reported only when
                            // logMissingSprites is set.
                            model = widget.loadModel(ResourceHandle.fontCache, sequence, frame, alt, ClientState.localPlayer.definition, composition, origin, (byte) -51);
                            if (model == null) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                if (ScriptEvent.logMissingSprites) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    ActorRefresher.reportMissing(widget, -1073131911);
                                }
                            }
                        }

                        // The 3D origin is centered on the widget, and rotation gives
                        // scale-weighted sine and cosine, shifted right 16 bits, from the shared
                        // tables. resetRasterState below undoes this for the next widget.
                        Rasterizer3DFacade.fillFirstRow(x + -933572881 * widget.width / 2, 243026823 * widget.height / 2 + y);
                        int sin = widget.scale * 885887091 * Rasterizer3DFacade.sinTable[889711111 * widget.rotation] >> 16;
                        int cos = widget.scale * 885887091 * Rasterizer3DFacade.cosTable[widget.rotation * 889711111] >> 16;
                        if (null != model) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            // Non-clipping model widgets draw with only the vertical offset and
                            // rotation. Clipping ones also apply offsetZ, yawOffset, spacing and
                            // heightOffset, and the alternate path passes scale to
                            // drawModelAnimated.
                            if (!widget.clipChildren) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                model.drawModelAt(0, -539924403 * widget.offsetY, 0, widget.rotation * 889711111, 0, sin, cos);
                            } else {
                                model.prepareModel();
                                if (widget.useAltLayout) {
                                    model.drawModelAnimated(0, widget.offsetY * -539924403, widget.offsetZ * 981714739, 889711111 * widget.rotation, -706355007 * widget.yawOffset, sin + heightOffset + widget.spacing * 1557677047, 1557677047 * widget.spacing + cos, 885887091 * widget.scale);
                                } else {
                                    model.drawModelAt(0, widget.offsetY * -539924403, widget.offsetZ * 981714739, 889711111 * widget.rotation, widget.yawOffset * -706355007, heightOffset + sin + 1557677047 * widget.spacing, widget.spacing * 1557677047 + cos);
                                }
                            }
                        }

                        Rasterizer3DFacade.resetRasterState();
                    } else {
                        if (-688476977 * widget.type == 8) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            // The tooltip is drawn only for the widget held in
                            // EasingFunctions.activeOverlay, and only once client.menuTick matches
                            // the limit.
                            if (widget == EasingFunctions.activeOverlay && 1905280739 * client.menuTick == client.menuTickLimit * -909628163) {
                                int boxWidth = 0;
                                int boxHeight = 0;
                                FontRenderer tooltipFont = Vector3.plainFont12;
                                String remaining = TextFormatter.formatText(widget.text, widget, (short) 3107);

                                // First pass measures the text. It splits on lineBreakTag by
                                // skipping four characters past each match, keeps the widest line,
                                // and adds font height plus 1 per line.
                                while (remaining.length() > 0) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    String line;
                                    int lineEnd = remaining.indexOf(ScriptListOps.lineBreakTag);
                                    if (lineEnd != -1) {
                                        if (check <= -1734459633) {
                                            throw new IllegalStateException();
                                        }

                                        line = remaining.substring(0, lineEnd);
                                        remaining = remaining.substring(4 + lineEnd);
                                    } else {
                                        line = remaining;
                                        remaining = "";
                                    }

                                    int lineWidth = tooltipFont.stringWidth(line);
                                    if (lineWidth > boxWidth) {
                                        boxWidth = lineWidth;
                                    }

                                    boxHeight += 1 + tooltipFont.height;
                                }

                                boxWidth += 6;
                                boxHeight += 7;
                                // The box sits 5 pixels below the widget with its right edge 5
                                // pixels inside the widget's right edge. It is kept at least 5
                                // pixels right of x, then pushed left and up to fit clipRight and
                                // clipBottom. The clip edges win when the two rules conflict.
                                int boxX = x + widget.width * -933572881 - 5 - boxWidth;
                                int boxY = y + widget.height * 243026823 + 5;
                                if (boxX < 5 + x) {
                                    if (check <= -1734459633) {
                                        break;
                                    }

                                    boxX = 5 + x;
                                }

                                if (boxX + boxWidth > clipRight) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    boxX = clipRight - boxWidth;
                                }

                                if (boxY + boxHeight > clipBottom) {
                                    boxY = clipBottom - boxHeight;
                                }

                                // Background color 16777120 with a 0 outline, drawn before the
                                // text so the lines land on top.
                                AbstractRasterizer.drawRectFill(boxX, boxY, boxWidth, boxHeight, 16777120);
                                AbstractRasterizer.drawRectOutline(boxX, boxY, boxWidth, boxHeight, 0);
                                String text = widget.text;
                                int lineY = tooltipFont.height + boxY + 2;

                                String line;
                                for (text = TextFormatter.formatText(text, widget, (short) 3107); text.length() > 0; lineY += 1 + tooltipFont.height) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    int lineEnd = text.indexOf(ScriptListOps.lineBreakTag);
                                    if (-1 != lineEnd) {
                                        if (check <= -1734459633) {
                                            throw new IllegalStateException();
                                        }

                                        line = text.substring(0, lineEnd);
                                        text = text.substring(4 + lineEnd);
                                    } else {
                                        line = text;
                                        text = "";
                                    }

                                    tooltipFont.drawLeft(line, 3 + boxX, lineY, 0, -1);
                                }
                            }
                        }

                        if (9 == widget.type * -688476977) {
                            if (check <= -1734459633) {
                                break;
                            }

                            int startX;
                            int startY;
                            int endX;
                            int endY;
                            // A flipped line runs from bottom-left to top-right instead of
                            // top-left to bottom-right.
                            if (widget.flipped) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                startX = x;
                                startY = y + 243026823 * widget.height;
                                endX = x + -933572881 * widget.width;
                                endY = y;
                            } else {
                                startX = x;
                                startY = y;
                                endX = x + widget.width * -933572881;
                                endY = y + widget.height * 243026823;
                            }

                            // lineStyle 1 draws the line with drawLineRect. Any other value is
                            // passed through to drawLine as its style argument.
                            if (1 == widget.lineStyle * -55530205) {
                                if (check <= -1734459633) {
                                    throw new IllegalStateException();
                                }

                                AbstractRasterizer.drawLineRect(startX, startY, endX, endY, 59242653 * widget.color);
                            } else {
                                WorldMapSectionImpl.drawLine(startX, startY, endX, endY, widget.color * 59242653, -55530205 * widget.lineStyle, 31859955);
                            }
                        } else if (12 == -688476977 * widget.type) {
                            if (check <= -1734459633) {
                                throw new IllegalStateException();
                            }

                            // Type 12 is an editable text field backed by a TextEditor and a color
                            // set. Nothing is drawn unless both exist.
                            TextEditor editor = widget.getEditor(1036694221);
                            Vector3 colors = widget.getVector(-28103544);
                            // The field under the mouse is the one a click focuses (client.gameTick).
                            if (hovered) {
                                client.hoveredField = widget;
                                client.hoveredFieldX = x;
                                client.hoveredFieldY = y;
                            }

                            if (editor != null) {
                                if (check <= -1734459633) {
                                    break;
                                }

                                if (colors != null) {
                                    if (check <= -1734459633) {
                                        throw new IllegalStateException();
                                    }

                                    // The editor takes the component's font once it has loaded
                                    // (op 1113 drops it when the font changes).
                                    if (!editor.isPending(533564009)) {
                                        FontRenderer font = widget.loadFont(ResourceHandle.fontCache, -1316022754);
                                        if (font != null) {
                                            editor.beginInsertion(font, 0);
                                            // Text that op 1112 set before the font was there.
                                            if (widget.text != null) {
                                                editor.replaceText(widget.text, (byte) 70);
                                                // The pending text is moved into the editor and
                                                // cleared from the widget, so it is applied only
                                                // once.
                                                widget.text = null;
                                            }
                                        }
                                    }

                                    // Drawing waits until the editor is pending and its font
                                    // loads. drawEditor gets the view offsets, caret, selection
                                    // anchor and caret blink state.
                                    if (editor.isPending(533564009)) {
                                        FontRenderer editorFont = widget.loadFont(ResourceHandle.fontCache, -1316022754);
                                        if (null != editorFont) {
                                            if (check <= -1734459633) {
                                                break;
                                            }

                                            client.editorRenderer.drawEditor(x, y, widget.width * -933572881, widget.height * 243026823, editor.getViewX((byte) -19), editor.getViewY(1416952932), editor.getCaretPosition(-2094283485), editor.getAnchorPos((byte) 68), editor.isBlinkVisible((byte) 34), -1391771731);
                                            // useOverride passes itemAmount as the box argument,
                                            // and any other widget passes -1.
                                            int overrideAmount;
                                            if (widget.useOverride) {
                                                if (check <= -1734459633) {
                                                    throw new IllegalStateException();
                                                }

                                                overrideAmount = 1806653653 * widget.itemAmount;
                                            } else {
                                                overrideAmount = -1;
                                            }

                                            // With no selection and an empty buffer, the box uses
                                            // colors.y and the redo buffer is drawn as the label.
                                            // Otherwise the widget's color and the live buffer are
                                            // used.
                                            if (!editor.isSelectionActive((byte) 0)) {
                                                if (check <= -1734459633) {
                                                    throw new IllegalStateException();
                                                }

                                                if (editor.getBuffer(-1481638233).isEmpty(-1670700416)) {
                                                    if (check <= -1734459633) {
                                                        break;
                                                    }

                                                    client.editorRenderer.drawBoxAt(618278415 * colors.y, overrideAmount, colors.z * -558674067, -332893097 * colors.x, (byte) 101);
                                                    client.editorRenderer.drawLabel(editor.getRedoBuffer(), editorFont, (byte) 20);
                                                } else {
                                                    client.editorRenderer.drawBoxAt(widget.color * 59242653, overrideAmount, colors.z * -558674067, colors.x * -332893097, (byte) 76);
                                                    client.editorRenderer.drawLabel(editor.getBuffer(-1481638233), editorFont, (byte) 123);
                                                }
                                            } else {
                                                client.editorRenderer.drawBoxAt(widget.color * 59242653, overrideAmount, colors.z * -558674067, colors.x * -332893097, (byte) 76);
                                                client.editorRenderer.drawLabel(editor.getBuffer(-1481638233), editorFont, (byte) 123);
                                            }

                                            // The editor renderer changes the clip, so this
                                            // level's rectangle is restored.
                                            AbstractRasterizer.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Paired with preRenderWidgetLayer at the top, with the same arguments, once the loop
            // has finished or left by break.
            client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, slot);
        } catch (RuntimeException e) {
            throw wrapError(e, "eh.ml(" + ')');
        }
    }

    /**
     * Casts both arguments to BuddyEntry, so a different type throws ClassCastException. Unlike
     * compare, it adds no context of its own.
     */
    public int compareItems(Object objectA, Object objectB) {
        return this.compareFlagged((BuddyEntry) objectA, (BuddyEntry) objectB, (byte) -43);
    }

    @Override
    public int compare(Object objectA, Object objectB) {
        try {
            return this.compareFlagged((BuddyEntry) objectA, (BuddyEntry) objectB, (byte) -73);
        } catch (RuntimeException e) {
            throw wrapError(e, "eh.compare(" + ')');
        }
    }

    /**
     * Same as compareItems with another check value. All three entry points give the same order.
     */
    public int compareByFlagE(Object objectA, Object objectB) {
        return this.compareFlagged((BuddyEntry) objectA, (BuddyEntry) objectB, (byte) -9);
    }

    /**
     * Writes a packet built from PacketConstants.RESET_OPCODE and the stream's current length to
     * client.outboundStream. It then sets client.idleTicks to 0, so the idle count starts over
     * after the send.
     */
    static void resetState(int check) {
        try {
            client.outboundStream.write(SceneHelper.createOutgoingPacket(PacketConstants.RESET_OPCODE, client.outboundStream.length, (byte) 32), -1981918220);
            client.idleTicks = 0;
        } catch (RuntimeException e) {
            throw wrapError(e, "eh.pm(" + ')');
        }
    }

    // Appends the context to an existing wrapped exception, or wraps the throwable in a new one.
    public static WrappedException wrapError(Throwable cause, String context) {
        // A throwable that is already a WrappedException gets this context appended after a space,
        // so the tags read innermost first. Any other throwable becomes the cause of a new
        // WrappedException. The result is returned, and callers write "throw wrapError(...)".
        try {
            WrappedException wrapped;
            if (cause instanceof WrappedException) {
                wrapped = (WrappedException) cause;
                wrapped.context = wrapped.context + ' ' + context;
            } else {
                wrapped = new WrappedException(cause, context);
            }

            return wrapped;
        } catch (RuntimeException e) {
            throw wrapError(e, "eh.ap(" + ')');
        }
    }
}
