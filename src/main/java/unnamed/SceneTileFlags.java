/*
 * Holds a flat array of int tile flags addressed as a 64-wide grid, built either from decoded map
 * data or as 4096 zeros, and carries static client helpers. addMenuOptions turns a widget's button
 * type and actions into menu entries. removeGroundItem takes one matching item off a tile's pile
 * and refreshes that tile. sendResumePause builds an outgoing packet and queues it on
 * client.packetWriter.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSprite;

public final class SceneTileFlags implements RSWorldMapSprite {

	public static final int MAX_TILE_SIZE = 20;
	/**
	 * The no-argument constructor sizes this to 64 * 64 = 4096 entries, while fromBytes keeps
	 * whatever length the decoder produced.
	 */
	final int[] flags;

	static final int TILE_SIZE = 20;
	static final int PLANE_COUNT = 8;
	static final String REFRESH_TOKEN_KEY = "JX_REFRESH_TOKEN";
	static final int MENU_OPTION_LIMIT = 58;

	// Flags are stored row by row in a 64-wide grid
	final int getTileFlag(int x, int y, int plane) {
		try {
			// Coordinates (3, 2) read entry 131. x must stay below 64, because x = 64 reads the
			// first cell of the next row instead.
			return flags[y * 64 + x];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "jo.ap(" + ')');
		}
	}

	final int getTileFlagAt(int x, int y) {
		return flags[y * 64 + x];
	}

	static long getSessionSeed(int guard) {
		try {
			return -377412463607773213L * client.sessionSeed;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jo.ia(" + ')');
		}
	}

	static SceneTileFlags fromBytes(byte[] data) {
		// A null input yields an all-zero 4096-entry grid rather than null, so callers get an
		// object either way.
		if (null == data) {
			return new SceneTileFlags();
		}
		return new SceneTileFlags(MapIconLoader.decode(data, -1379424861).entries);
	}

	SceneTileFlags(int[] flags) {
		this.flags = flags;
	}

	SceneTileFlags() {
		this.flags = new int[4096];
	}

	/**
	 * Adds one entry chosen by buttonType 1 to 6, then, if clipChildren is set, either a target
	 * entry in target mode or the widget's action entries. Callers pass a guard above 1937132005;
	 * lower values throw IllegalStateException or return early, skipping later entries.
	 */
	static final void addMenuOptions(Widget2 widget, int guard) {
		try {
			if (-352524723 * widget.buttonType == 1) {
				if (guard <= 1937132005) {
					throw new IllegalStateException();
				}

				CacheNode.insertMenuItem(widget.buttonText, "", 24, 0, 0, -581424645 * widget.id, widget.itemId * -473617411, 1299463967);
			}

			if (2 == widget.buttonType * -352524723) {
				if (guard <= 1937132005) {
					return;
				}

				if (!client.targetMode) {
					if (guard <= 1937132005) {
						return;
					}

					String actionName = FontKey.getSelectedActionName(widget, -1979778773);
					if (null != actionName) {
						// Type 2 adds the selected action only outside target mode, pairing it
						// with the widget's spellName behind a ConfigLoader.colorTag prefix.
						CacheNode.insertMenuItem(actionName, ConfigLoader.colorTag(65280, (byte) -79) + widget.spellName, 25, 0, -1, -581424645 * widget.id, widget.itemId * -473617411, -869640226);
					}
				}
			}

			if (widget.buttonType * -352524723 == 3) {
				if (guard <= 1937132005) {
					throw new IllegalStateException();
				}

				VarpIndex.insertMenuEntry(MessageStrings.closeLabel, "", 26, 0, 0, widget.id * -581424645, -858669799);
			}

			if (widget.buttonType * -352524723 == 4) {
				if (guard <= 1937132005) {
					throw new IllegalStateException();
				}

				VarpIndex.insertMenuEntry(widget.buttonText, "", 28, 0, 0, widget.id * -581424645, -858669799);
			}

			if (5 == widget.buttonType * -352524723) {
				if (guard <= 1937132005) {
					throw new IllegalStateException();
				}

				VarpIndex.insertMenuEntry(widget.buttonText, "", 29, 0, 0, -581424645 * widget.id, -858669799);
			}

			if (6 == -352524723 * widget.buttonType) {
				if (guard <= 1937132005) {
					throw new IllegalStateException();
				}

				// Type 6 adds its entry only while client.pendingContinueWidget is null.
				if (null == client.pendingContinueWidget) {
					if (guard <= 1937132005) {
						throw new IllegalStateException();
					}

					VarpIndex.insertMenuEntry(widget.buttonText, "", 30, 0, -1, -581424645 * widget.id, -858669799);
				}
			}

			if (widget.clipChildren) {
				if (guard <= 1937132005) {
					throw new IllegalStateException();
				}

				if (client.targetMode) {
					if (guard <= 1937132005) {
						throw new IllegalStateException();
					}

					// Bit 21 of the click mask marks the widget as a spell target
					boolean targetFlag;
					if ((FormattedRuntimeException.getWidgetClickMask(widget, 1408468338) >> 21 & 1) != 0) {
						if (guard <= 1937132005) {
							return;
						}

						targetFlag = true;
					} else {
						targetFlag = false;
					}

					boolean isTarget = targetFlag;
					if (isTarget) {
						if (guard <= 1937132005) {
							return;
						}

						// The target entry also needs the bit of value 32 set in targetFlags as
						// read here. Its label joins the target name, the arrow separator and the
						// widget's targetText.
						if (32 == (931534025 * BitReader.targetFlags & 32)) {
							if (guard <= 1937132005) {
								throw new IllegalStateException();
							}

							CacheNode.insertMenuItem(client.targetAction, client.targetName + " " + ScriptListOps.arrowSeparator + " " + widget.targetText, 58, 0, 682881247 * widget.childIndex, -581424645 * widget.id, widget.itemId * -473617411, 872425862);
						}
					}
				} else {
					int actionIndex;
					// Actions 9 down to 5 go in first with 1007 as the third argument, then the
					// selected action with 25, then actions 4 down to 0 with 57 and the widget's
					// forceLeftClick. Each action passes its index plus one, and null actions are
					// skipped.
					for (actionIndex = 9; actionIndex >= 5; --actionIndex) {
						if (guard <= 1937132005) {
							throw new IllegalStateException();
						}

						String action = CameraAngles.getAction(widget, actionIndex, (byte) 23);
						if (action != null) {
							CacheNode.insertMenuItem(action, widget.targetText, 1007, actionIndex + 1, 682881247 * widget.childIndex, widget.id * -581424645, -473617411 * widget.itemId, -936906829);
						}
					}

					String actionName = FontKey.getSelectedActionName(widget, -1979778773);
					if (null != actionName) {
						CacheNode.insertMenuItem(actionName, widget.targetText, 25, 0, 682881247 * widget.childIndex, widget.id * -581424645, widget.itemId * -473617411, -617816235);
					}

					for (actionIndex = 4; actionIndex >= 0; --actionIndex) {
						if (guard <= 1937132005) {
							return;
						}

						String action = CameraAngles.getAction(widget, actionIndex, (byte) -4);
						if (null != action) {
							HuffmanCodec.addMenuOption(action, widget.targetText, 57, actionIndex + 1, 682881247 * widget.childIndex, widget.id * -581424645, -473617411 * widget.itemId, widget.forceLeftClick, -1915394593);
						}
					}

					// The continue entry is added last and only when the widget's click mask
					// passes ClickMaskFlags.canResume.
					if (ClickMaskFlags.canResume(FormattedRuntimeException.getWidgetClickMask(widget, 2074416286), -791933648)) {
						if (guard <= 1937132005) {
							throw new IllegalStateException();
						}

						VarpIndex.insertMenuEntry(MessageStrings.continueLabel, "", 30, 0, widget.childIndex * 682881247, widget.id * -581424645, -858669799);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "jo.ns(" + ')');
		}
	}

	static void removeGroundItem(int plane, int x, int y, int itemId, int quantity, byte guard) {
		try {
			NodeDeque pile = client.groundItems[plane][x][y];
			if (null != pile) {
				// guard must be 48; any other value throws or returns before the pile is changed.
				if (guard != 48) {
					throw new IllegalStateException();
				}

				// Only the low 15 bits of itemId are compared, so 33763 matches id 995. Only the
				// first item matching both id and quantity is unlinked, and duplicates stay.
				for (ItemEntry item = (ItemEntry) pile.first(); null != item; item = (ItemEntry) pile.next()) {
					if (guard != 48) {
						throw new IllegalStateException();
					}

					if ((itemId & 32767) == -1587968895 * item.id) {
						if (guard != 48) {
							throw new IllegalStateException();
						}

						if (quantity == item.quantity * 1767030957) {
							if (guard != 48) {
								return;
							}

							item.unlinkNode();
							break;
						}
					}
				}

				// An emptied pile is replaced by null in client.groundItems, so this method never
				// leaves an empty deque stored there.
				if (pile.first() == null) {
					if (guard != 48) {
						throw new IllegalStateException();
					}

					client.groundItems[plane][x][y] = null;
				}

				// The tile is refreshed whenever a pile existed, even if no item matched.
				LocationManager.refreshGroundItems(plane, x, y, (byte) 80);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "jo.lb(" + ')');
		}
	}

	/** Op 1121: tells the server that the pause button of a component was pressed. */
	static void sendResumePause(int widgetId, int childIndex, int guard) {
		OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketType.RESUME_PAUSE, client.packetWriter.cipher, (byte) 32);
		// The widget id goes in as an int and then the child index as a short; this field order is
		// the packet's layout.
		packet.buffer.writeInt(widgetId, 1915125985);
		packet.buffer.writeShort(childIndex, (short) -14290);
		client.packetWriter.addPacket(packet, -1979732225);
	}
}
