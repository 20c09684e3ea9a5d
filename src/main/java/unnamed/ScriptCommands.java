/*
 * Answers script opcodes and holds a few client helpers. executeIntScriptOp serves item queries in
 * the 4200-4217 range. It pops arguments from the shared int and string stacks, loads the item
 * through ObjectDefinitionLoader2 and mostly pushes one result. applyWidgetScriptOp pops a type
 * string and its arguments, builds an argument array and stores it on a widget event or its child
 * in the field chosen by the opcode. Both methods move the shared pointers in ScriptStack2 and
 * ObjectHelper, so the pop order must be the reverse of the order the script pushed. The rest
 * sends a dialog response, computes a shifted cross product and resets players, the camera and an
 * open dialog.
 */
package unnamed;

import net.runelite.rs.api.RSOccluder;

public final class ScriptCommands implements RSOccluder {

	int minX;
	int maxX;
	int minY;
	int maxY;
	int minZ;
	int maxZ;
	int flags;
	int tileX;
	int tileY;
	int plane;
	int orientation;
	int width;
	int height;
	int depth; 
	int startIndex;
	int endIndex;
	int offsetX;
	int offsetY;

	/**
	 * These are the values the script op methods return as literals: 1 when the opcode was
	 * consumed, 2 when the method did not recognise it.
	 */
	public static final int RESULT_UNHANDLED = 2;
	public static final int RESULT_HANDLED = 1;
	
	/**
	 * Tells DialogCallbacks before the packet is built, so the callback has already run even if
	 * creating or sending the packet throws. The packet carries buttonID as an int, then value as
	 * a byte.
	 */
	static void sendDialogResponse(int value, int buttonID, int frameID) {
		DialogCallbacks.onDialogProcessed(value, buttonID);	
		try {
			OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketType.DIALOG_RESPONSE, client.connection.session, (byte) 32);
			packet.buffer.writeInt(buttonID, 1915125985);
			packet.buffer.writeByte(value, (byte) 8);
			client.connection.send(packet, 1286224297);
		} catch (RuntimeException exception) {
			// Any RuntimeException is rethrown wrapped with a tag naming this method, so the
			// failure can be traced to here.
			throw ExceptionWrapper.wrap(exception, "kt.mi(" + ')');
		}
	}

	// The stack pointers are stored scaled by a constant; each update moves them by one slot.
	static int executeIntScriptOp(int opId, ScriptState state, boolean activeScript, byte dummy) {
		// Most branches pop their arguments, push one result and return 1. Op 4212 pushes nothing,
		// and op 4211 pops nothing. Each pop reads at the pointer after the update. Each push
		// writes one below the updated pointer, so a pop followed by a push reuses the same slot.
		try {
			if (4200 == opId) {
				// The item id comes off the int stack and the name goes onto the string stack. The
				// int stack shrinks by one and the string stack grows by one.
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = ObjectDefinitionLoader2.load(itemID, -1801993537).name;
				return 1;
			}
			else if (4201 == opId) {
				// Many branches require a negative dummy and throw IllegalStateException
				// otherwise, before any stack is touched.
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				// Both arguments come off together. itemID is read at the new pointer and opNum
				// one slot above it, so the script must push the item id before the op number.
				ScriptStack2.pointer -= 826048030;
				int itemID = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int opNum = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				ItemDef itemDefinition = ObjectDefinitionLoader2.load(itemID, -2047185467);
				// opNum is 1-based: 3 reads groundActions[2]. Values outside 1-5 or a null entry
				// push "" rather than failing.
				if (opNum >= 1 && opNum <= 5 && itemDefinition.groundActions[opNum - 1] != null) {
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = itemDefinition.groundActions[opNum - 1];
					return 1;
				}
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				return 1;
			} else if (4202 == opId) {
				// Same two-argument layout as op 4201: item id below, op number on top.
				ScriptStack2.pointer -= 826048030;
				int itemID = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int opNum = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				ItemDef itemDefinition = ObjectDefinitionLoader2.load(itemID, -2145993320);
				// Same 1-5 rule as op 4201, applied to inventoryActions. Any miss pushes "".
				if (opNum >= 1) {
					if (dummy >= 0) {
						throw new IllegalStateException();
					}
					if (opNum <= 5) {
						if (dummy >= 0) {
							throw new IllegalStateException();
						}
						if (null != itemDefinition.inventoryActions[opNum - 1]) {
							if (dummy >= 0) {
								throw new IllegalStateException();
							}
							ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = itemDefinition.inventoryActions[opNum - 1];
							return 1;
						}
					}
				}

				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				return 1;
			} else if (opId == 4203) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				// Pops the item id and pushes the cost into the slot it came from, so the int
				// stack depth is unchanged.
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ObjectDefinitionLoader2.load(itemID, -1865906624).cost
						* 505903557;
				return 1;
			} else if (opId == 4204) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				// Pushes 1 only when the read stackable value is exactly 1. Zero, two or any other
				// value pushes 0.
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ObjectDefinitionLoader2.load(itemID,
						-1817094345).stackable * 1112129761 == 1 ? 1 : 0;
				return 1;
			} else if (opId == 4205) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ItemDef itemDefinition = ObjectDefinitionLoader2.load(itemID, -1805082955);
				// Pushes noteSourceId only when noteTemplateId is -1 and noteSourceId is not
				// negative; otherwise the item id comes back unchanged.
				if (-1459112621 * itemDefinition.noteTemplateId == -1 && -198894579 * itemDefinition.noteSourceId >= 0) {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -198894579 * itemDefinition.noteSourceId;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = itemID;
				}

				return 1;
			} else if (4206 == opId) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ItemDef itemDefinition = ObjectDefinitionLoader2.load(itemID, -1769061647);
				// Unlike op 4205, this requires noteTemplateId to be non-negative before noteSourceId
				// replaces the item id.
				if (-1459112621 * itemDefinition.noteTemplateId >= 0 && -198894579 * itemDefinition.noteSourceId >= 0) {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -198894579 * itemDefinition.noteSourceId;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = itemID;
				}

				return 1;
			} else if (opId == 4207) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// The boolean membersOnly becomes 1 or 0 on the int stack.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ObjectDefinitionLoader2.load(itemID,
						-2023872335).membersOnly ? 1 : 0;
				return 1;
			} else if (4208 == opId) {
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ItemDef itemDefinition = ObjectDefinitionLoader2.load(itemID, -2137339521);
				// Pushes placeholderSourceId only when placeholderTemplateId is -1 and it is not negative; otherwise
				// the item id is echoed.
				if (193378535 * itemDefinition.placeholderTemplateId == -1) {
					if (dummy >= 0) {
						throw new IllegalStateException();
					}
					if (1022656111 * itemDefinition.placeholderSourceId >= 0) {
						if (dummy >= 0) {
							throw new IllegalStateException();
						}
						ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1022656111 * itemDefinition.placeholderSourceId;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = itemID;
				return 1;
			} else if (4209 == opId) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ItemDef itemDefinition = ObjectDefinitionLoader2.load(itemID, -1728699967);
				// Needs both placeholder ids non-negative to push placeholderSourceId, the reverse
				// of op 4208's placeholderTemplateId test.
				if (itemDefinition.placeholderTemplateId * 193378535 >= 0 && itemDefinition.placeholderSourceId * 1022656111 >= 0) {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = itemDefinition.placeholderSourceId * 1022656111;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = itemID;
				}

				return 1;
			} else if (opId == 4210) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				// Pops a string, then an int, and passes the string plus whether that int equals 1
				// to TextHelper.apply. The pushed result is DefaultComponentState.counter as it
				// stands after that call returns.
				String text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				TextHelper.apply(text, 1 == ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343],
						(byte) 94);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = DefaultComponentState.counter * -729686907;
				return 1;
			} else if (opId == 4211) {
				// Walks BitUtils2.shortBuffer one entry per call while retryCount is below the
				// counter. Example: with the counter at 3 and retryCount at 0, three calls push
				// entries 0, 1 and 2, and a fourth pushes -1. With no buffer, -1 is pushed at
				// once.
				if (null != BitUtils2.shortBuffer) {
					if (567578519 * InputIndex.retryCount < -729686907 * DefaultComponentState.counter) {
						// The mask returns the entry as an unsigned 16-bit value, so a stored -1
						// comes back as 65535. That keeps it distinct from the -1 pushed when the
						// entries run out.
						ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 65535
								& BitUtils2.shortBuffer[(InputIndex.retryCount += 471261223) * 567578519 - 1];
						return 1;
					}
					if (dummy >= 0) {
						throw new IllegalStateException();
					}
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				return 1;
			} else if (4212 == opId) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				// Resets the read position, so the next op 4211 starts again from the buffer's
				// first entry.
				InputIndex.retryCount = 0;
				return 1;
			} else if (4213 == opId) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				int index = ObjectDefinitionLoader2.load(itemID, -1806852240).getShiftClickIndex(195810862);
				// A found index is raised by one, while -1 passes through unchanged. Example:
				// index 2 pushes 3. This gives the script the same 1-based numbering that ops 4201
				// and 4202 take as opNum.
				if (index == -1) {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = index;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1 + index;
				}

				return 1;
			} else if (opId == 4214) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Ops 4214 to 4216 each pop an item id and push one of its three index fields into
				// the same slot. Op 4217 does the same with weight.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ObjectDefinitionLoader2.load(itemID, -2014352751).primaryIndex
						* 1813143259;
				return 1;
			} else if (opId == 4215) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ObjectDefinitionLoader2.load(itemID, -1908002861).secondaryIndex
						* 1201491755;
				return 1;
			} else if (4216 == opId) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1146272737
						* ObjectDefinitionLoader2.load(itemID, -2017184559).tertiaryIndex;
				return 1;
			} else if (4217 == opId) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				int itemID = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ItemDef itemDefinition = ObjectDefinitionLoader2.load(itemID, -1988086821);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -142629457 * itemDefinition.weight;
				return 1;
			} else {
				// Any opcode outside 4200-4217 returns 2 and leaves both stacks untouched.
				return 2;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kt.bc(" + ')');
		}
	}
	
	/**
	 * Pops, in this order: a widget id for opcodes of 2000 and up, the type string, an optional
	 * int array, the typed arguments from last to first, and finally a leading int. Passing dummy
	 * 32 throws IllegalStateException. For opcodes without a field it returns 2, and by then the
	 * arguments have already been popped.
	 */
	static int applyWidgetScriptOp(int opId, ScriptState state, boolean activeScript, byte dummy) {
		try {
			ScriptEvent widget;
			// Opcodes from 2000 up name their target by an id popped from the stack and are folded
			// onto the 14xx fields, so 2403 becomes 1403. Lower opcodes use the active event when
			// activeScript is set and the default event otherwise.
			if (opId >= 2000) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				opId -= 1000;
				widget = OfferKeys.interfaces.lookup(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], (byte) -118);
			} else if (activeScript) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget = ActiveScriptHolder.active;
			} else {
				widget = DefaultScriptHolder.defaultEvent;
			}

			String typeString = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
			int[] intArray = null;
			// A trailing 'Y' means an int array sits on top of the typed arguments. Its size is
			// popped first. A size of zero or less leaves intArray null, but the 'Y' is still
			// stripped.
			if (typeString.length() > 0 && typeString.charAt(typeString.length() - 1) == 'Y') {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				int size = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				if (size > 0) {
					if (dummy == 32) {
						throw new IllegalStateException();
					}
					intArray = new int[size];
					// The check decrements size before the body, so the update fills the array
					// from its last index down. Example: size 2 fills intArray[1] first, then
					// intArray[0], then stops at 0.
					for (; size-- > 0; intArray[size] = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]) {
						if (dummy == 32) {
							throw new IllegalStateException();
						}
					}
				}
				typeString = typeString.substring(0, typeString.length() - 1);
			}
			// Slot 0 is kept for the leading int, and slot i holds the argument for type character
			// i-1. The slots are filled from the end because the last argument is on top of the
			// stack. Example: "is" pops a string into slot 2, then an int into slot 1. An empty
			// type string gives a one-slot array.
			Object[] scriptArgs = new Object[typeString.length() + 1];
			for (int idx = scriptArgs.length - 1; idx >= 1; --idx) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				// Only 's' reads the string stack. Every other type character pops an int.
				if (typeString.charAt(idx - 1) == 's') {
					if (dummy == 32) {
						throw new IllegalStateException();
					}
					scriptArgs[idx] = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				} else {
					scriptArgs[idx] = new Integer(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]);
				}
			}
			int intArg = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
			// A leading int of -1 stores null in the chosen field instead of an array, discarding
			// the arguments that were just popped.
			if (-1 != intArg) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				scriptArgs[0] = new Integer(intArg);
			} else {
				scriptArgs = null;
			}

			if (opId == 1400) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1400 = scriptArgs;
			} else if (opId == 1401) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1401 = scriptArgs;
			} else if (opId == 1402) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1402 = scriptArgs;
			} else if (1403 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1403 = scriptArgs;
			} else if (1404 == opId) {
				widget.argsOp1404 = scriptArgs;
			} else if (1405 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1405 = scriptArgs;
			} else if (1406 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1406 = scriptArgs;
			} else if (1407 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1407 = scriptArgs;
				// Only opcodes 1407, 1414 and 1415 also keep intArray. For every other opcode a
				// popped array is discarded.
				widget.intArgs1407 = intArray;
			} else if (opId == 1408) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1408 = scriptArgs;
			} else if (1409 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1409 = scriptArgs;
			} else if (opId == 1410) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1410 = scriptArgs;
			} else if (1411 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1411 = scriptArgs;
			} else if (opId == 1412) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1412 = scriptArgs;
			} else if (1414 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1414 = scriptArgs;
				widget.intArgs1414 = intArray;
			} else if (1415 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1415 = scriptArgs;
				widget.intArgs1415 = intArray;
			} else if (1416 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1416 = scriptArgs;
			} else if (opId == 1417) {
				widget.argsOp1417 = scriptArgs;
			} else if (opId == 1418) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1418 = scriptArgs;
			} else if (1419 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1419 = scriptArgs;
			} else if (1420 == opId) {
				widget.argsOp1420 = scriptArgs;
			} else if (opId == 1421) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1421 = scriptArgs;
			} else if (1422 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1422 = scriptArgs;
			} else if (1423 == opId) {
				widget.argsOp1423 = scriptArgs;
			} else if (1424 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1424 = scriptArgs;
			} else if (opId == 1425) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1425 = scriptArgs;
			} else if (1426 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1426 = scriptArgs;
			} else if (opId == 1427) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1427 = scriptArgs;
			} else if (1428 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1428 = scriptArgs;
			} else if (opId == 1429) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1429 = scriptArgs;
			} else if (1430 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1430 = scriptArgs;
			} else if (opId == 1431) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1431 = scriptArgs;
			} else if (1434 == opId) {
				widget.argsOp1434 = scriptArgs;
			} else if (1435 == opId) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				widget.argsOp1435 = scriptArgs;
			} else if (opId < 1436) {
				return 2;
			} else if (dummy == 32) {
				throw new IllegalStateException();
			} else if (opId > 1439) {
				return 2;
			} else if (dummy == 32) {
				throw new IllegalStateException();
			} else {
				// Opcodes 1436-1439 write to the child returned by getChild. When that is null the
				// arguments are dropped, yet the widget below is still marked changed.
				WidgetChild child = widget.getChild((byte) 1);
				if (child != null) {
					if (dummy == 32) {
						throw new IllegalStateException();
					}
					if (opId == 1436) {
						if (dummy == 32) {
							throw new IllegalStateException();
						}
						child.argsOp1436 = scriptArgs;
					} else if (opId == 1437) {
						if (dummy == 32) {
							throw new IllegalStateException();
						}
						child.argsOp1437 = scriptArgs;
					} else if (1438 == opId) {
						if (dummy == 32) {
							throw new IllegalStateException();
						}
						child.argsOp1438 = scriptArgs;
					} else if (opId == 1439) {
						if (dummy == 32) {
							throw new IllegalStateException();
						}
						child.argsOp1439 = scriptArgs;
					}
				}
			}

			// Reached by every opcode that returns 1, including the 1436-1439 cases with no child.
			widget.changed = true;
			return 1;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kt.ad(" + ')');
		}
	}
	ScriptCommands() {
	}

	static final int crossProductShifted(int x1, int y1, int x0, int y0, byte dummy) {
		try {
			// Both products are int, so they wrap before the shift once they leave int range.
			// Example: y1 = x0 = 65536 gives 2^32, which wraps to 0. The shift is arithmetic, so
			// results round toward negative infinity: y1 = 3 with x0 = 65536 gives 3, while a
			// difference of -1 gives -1, not 0.
			return (y1 * x0 - x1 * y0) >> 16;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kt.af(" + ')');
		}
	}

	static final void resetPlayers(int dummy) {
		try {
			// Resets each player whose slot is listed in PlayerIndexList.indices, up to the listed
			// count. A dummy other than the expected value throws on the first pass, but with no
			// listed players the loop body never runs and nothing throws.
			for (int i = 0; i < -330310691 * PlayerIndexList.count; ++i) {
				if (dummy != 1982035225)
					throw new IllegalStateException();
				// A null entry in client.players throws here. Once wrapped, the camera reset and
				// dialog close below are skipped.
				client.players[PlayerIndexList.indices[i]].reset(1496568535);
			}
			// The camera state is reset after all the players, and only then is any open dialog
			// closed.
			CameraState3.reset(-1145814280);
			if (DialogManager.activeDialog != null)
				DialogManager.activeDialog.close((byte) -6);

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kt.oi(" + ')');
		}
	}
}
