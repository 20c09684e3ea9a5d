/*
 * Runs one group of client script opcodes, numbered between 3100 and 3189, against shared int and
 * string stacks. It also holds a radix-checked integer validator and an entity tag lookup.
 * runScriptOp is a single if-else chain. Operands come off ScriptStack.intStack, indexed through
 * ScriptStack2.pointer, and ScriptStack.stringStack, indexed through ObjectHelper.lastIndex; both
 * are static fields on other classes, so each branch's pointer changes decide what the next opcode
 * reads. Branches either build and send an OutgoingPacket on client.connection, change client
 * fields and camera state, or call the DialogManager held in settings, and every method rethrows
 * RuntimeException through RenderOrderComparator.wrapError with a short tag.
 */
package unnamed;

public class ScriptOpcodes {
	static final int maxStackDepth = 128;
	static final int defaultWidth = 104;
	static final int defaultHeight = 104;
	public static final int opcodeVersion = 6;
	static final int bufferSize = 64;
	static final int dataFlagCount = 14;
	/**
	 * The DialogManager that opcodes 3111, 3112, 3141, 3142, 3143, 3146 and 3147 read and write.
	 * It must be assigned before those opcodes run; otherwise the call throws
	 * NullPointerException, which the catch in runScriptOp wraps.
	 */
	static DialogManager settings;
	static final int maxRetries = 100;
	static final int channelCount = 4;

	/**
	 * Looks up entry index in MouseEventQueue.entityTags and returns whatever
	 * VersionedLoadTask.extractSevenBits derives from it.
	 */
	public static int getEntityTagY(int index, int guard) {

		try {
			// An index outside entityTags throws ArrayIndexOutOfBoundsException, which is wrapped
			// like any other RuntimeException.
			return VersionedLoadTask.extractSevenBits(MouseEventQueue.entityTags[index]);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "di.af(" + ')');
		}
	}

	// Returns 1 when the opcode was handled here, 2 otherwise.
	static int runScriptOp(int opcode, ScriptContext script, boolean useActive, int guard) {

		// The whole chain sits in one try block, so any RuntimeException from a branch is rethrown
		// through wrapError with the "di.al(" tag. This includes a stack index out of range, a
		// null widget, or a null connection.
		try {
			if (opcode == 3100) {
				// 3100 pops one string and passes it as the third argument to addChatMessage, with
				// type 0 and an empty second argument.
				GrandExchangeEventList.addChatMessage(0, "", ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], 530906552);
				return 1;
			} else if (3101 == opcode) {
				// 3101 makes one pointer adjustment and then reads two adjacent ints, the lower
				// slot first, as the two values for applyAnimation on ClientState.localPlayer. The
				// same adjustment followed by reads of pointer and pointer+1 appears in 3109 and
				// 3129.
				ScriptStack2.pointer -= 826048030;
				ScriptOps2.applyAnimation(ClientState.localPlayer, ScriptStack.intStack[ScriptStack2.pointer * 1549455343],
						ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1], 132072793);
				return 1;
			} else if (opcode == 3103) {
				// Where the guard check comes before any stack access, as here, rejecting a call
				// leaves both stacks untouched.
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// haltRequested is set only while halted is false. If the script is already
					// halted, 3103 returns 1 and changes nothing.
					if (!ScriptStack.halted) {
						if (guard == 1140927843) {
							throw new IllegalStateException();
						}

						ScriptStack.haltRequested = true;
					}

					return 1;
				}
			} else if (3104 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					String command = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
					int value = 0;
					// Only text accepted by isNumeric is parsed. Anything else leaves value at 0,
					// so "42" sends 42 while "abc" sends 0.
					if (Config.isNumeric(command, (byte) -84)) {
						if (guard == 1140927843) {
							throw new IllegalStateException();
						}

						value = HealthBarUpdates.parseInt(command, -1714494353);
					}

					// The packet is created with client.connection's cipher and sent on the same
					// connection, so client.connection must be non-null here and in every other
					// packet branch.
					OutgoingPacket packet = SceneHelper.createOutgoingPacket(PacketConstants.CONSOLE_COMMAND, client.connection.cipher, (byte) 32);
					packet.buffer.writeInt(value, (byte) 8);
					client.connection.send(packet, 11297467);
					return 1;
				}
			} else if (3105 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					String message = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
					OutgoingPacket packet = SceneHelper.createOutgoingPacket(PacketConstants.CHAT_SEND, client.connection.cipher, (byte) 32);
					// The length prefix is the string length plus one, so "hi" writes 3 and then
					// the string. 3106 uses the same layout with a different packet type.
					packet.buffer.putShort(message.length() + 1, -202644955);
					packet.buffer.putString(message, -9655125);
					client.connection.send(packet, -631984372);
					return 1;
				}
			} else if (3106 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					String name = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
					OutgoingPacket packet = SceneHelper.createOutgoingPacket(PacketConstants.CHAT_PRIVATE, client.connection.cipher, (byte) 32);
					packet.buffer.putShort(name.length() + 1, -202644955);
					packet.buffer.putString(name, 1865902227);
					client.connection.send(packet, 265106478);
					return 1;
				}
			} else if (3107 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3107 pops one int and one string from the two separate stacks. Java
					// evaluates arguments left to right, but since the stacks are independent, the
					// order does not change the values read.
					SceneHelper.actOnNamedPlayer(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343],
							ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], 1186214374);
					return 1;
				}
			} else if (opcode == 3108) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3108 reads three ints, the lowest first, after a single pointer adjustment.
					ScriptStack2.pointer -= -908411603;
					// Operands are x, y, then the id looked up in OfferKeys.interfaces, in stack order.
					int x = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
					int y = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
					int id = ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer];
					// Whatever OfferKeys.interfaces.get returns for id is passed straight to
					// beginTargetSelection with x and y.
					WidgetSelection.beginTargetSelection(OfferKeys.interfaces.get(id, (byte) -80), x, y, 2071879409);
					return 1;
				}
			} else if (3109 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= 826048030;
					int x = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
					int y = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
					// useActive chooses between ActiveScriptHolder.active and
					// DefaultScriptHolder.defaultEvent. 3140 makes the same choice.
					Widget2 target = useActive ? ActiveScriptHolder.active : DefaultScriptHolder.defaultEvent;
					WidgetSelection.beginTargetSelection(target, x, y, 1330033689);
					return 1;
				}
			} else if (3110 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// Only an operand of exactly 1 enables sound; 0, 2 or -1 all store false.
					SoundCache.enabled = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
					return 1;
				}
			} else if (opcode == 3111) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// Pushes 1 when isRoofsHidden is true, else 0. Because guard cannot equal the
					// rejected value at this point, the nested ternary always resolves to 1. 3142
					// and 3144 have the same shape.
					ScriptStack.intStack[-1 + 1549455343 * (ScriptStack2.pointer -= 1734459633)] = ScriptOpcodes.settings.isRoofsHidden(-1364303448) ? (guard == 1140927843
							? (guard == 1140927843 ? 1 : 0)
							: 1) : 0;
					return 1;
				}
			} else if (3112 == opcode) {
				boolean enabled;
				// In 3112 the guard is tested only on the operand-1 path, after the pop. Any other
				// operand passes false to setRoofsHidden whatever guard holds.
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
					if (guard == 1140927843) {
						throw new IllegalStateException();
					}

					enabled = true;
				} else {
					enabled = false;
				}
				ScriptOpcodes.settings.setRoofsHidden(enabled, 393238374);
				return 1;
			} else if (3113 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3113 pops a string and then an int. The flag is true only for 1, and the
					// third argument to openUrl is always false.
					String text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
					boolean flag = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
					KitCategory.openUrl(text, flag, false, (byte) -46);
					return 1;
				}
			} else if (opcode == 3115) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3115 pops one int and writes it with putShort as the only payload of the
					// SET_OPTION packet.
					int option = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
					OutgoingPacket packet = SceneHelper.createOutgoingPacket(PacketConstants.SET_OPTION, client.connection.cipher, (byte) 32);
					packet.buffer.putShort(option, (short) -20255);
					client.connection.send(packet, -596556426);
					return 1;
				}
			} else if (opcode == 3116) {
				// 3116 pops one int as the type, then adjusts lastIndex once and reads two strings
				// at lastIndex and lastIndex+1, with first being the lower slot.
				int type = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ObjectHelper.lastIndex -= 901623666;
				String first = ScriptStack.stringStack[-1696727415 * ObjectHelper.lastIndex];
				String second = ScriptStack.stringStack[-1696727415 * ObjectHelper.lastIndex + 1];
				// A string longer than 500 characters ends the opcode with 1 and sends no packet.
				// The operands are already popped, so the stacks match the normal path.
				if (first.length() > 500) {
					return 1;
				} else if (second.length() > 500) {
					return 1;
				} else {
					OutgoingPacket packet = SceneHelper.createOutgoingPacket(PacketConstants.CLIENT_MESSAGE, client.connection.cipher, (byte) 32);
					// The length field is 1 more than the two measureText results combined. The
					// body that follows is first, then the type as one byte, then second.
					packet.buffer.putShort(1 + CollisionMap.measureText(first, -1451719917) + CollisionMap.measureText(second, 1595624277), (short) -5616);
					packet.buffer.putString(first, 1627449261);
					packet.buffer.putByteValue(type, (byte) 1);
					packet.buffer.putString(second, -1480584124);
					client.connection.send(packet, -1143917045);
					return 1;
				}
			} else if (opcode == 3117) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3117 only drops one int operand without acting on it; 3131, 3133, 3172 and
					// 3174 do the same.
					ScriptStack2.pointer -= -1734459633;
					return 1;
				}
			} else if (3118 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					client.sceneVisible = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
					return 1;
				}
			} else if (3119 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					client.mouseHidden = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
					return 1;
				}
			} else if (opcode == 3120) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
						if (guard == 1140927843) {
							throw new IllegalStateException();
						}

						// Opcodes 3120 to 3123 each set or clear a single bit of toggleBits (1, 2,
						// 4 and 8 in turn), read and stored through the same multiplier pair, and
						// leave the other bits alone. For example, operand 1 on 3122 ORs in 4, and
						// any other operand ANDs with ~4.
						client.toggleBits = 30816675 * (424329739 * client.toggleBits | 1);
					} else {
						client.toggleBits = 30816675 * (424329739 * client.toggleBits & ~1);
					}

					return 1;
				}
			} else if (opcode == 3121) {
				// Like 3112, 3121 checks the guard only when setting the bit.
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
					if (guard == 1140927843) {
						throw new IllegalStateException();
					}

					client.toggleBits = 30816675 * (client.toggleBits * 424329739 | 2);
				} else {
					client.toggleBits = 30816675 * (424329739 * client.toggleBits & ~2);
				}

				return 1;
			} else if (3122 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
						if (guard == 1140927843) {
							throw new IllegalStateException();
						}

						client.toggleBits = (client.toggleBits * 424329739 | 4) * 30816675;
					} else {
						client.toggleBits = (424329739 * client.toggleBits & ~4) * 30816675;
					}

					return 1;
				}
			} else if (3123 == opcode) {
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
					if (guard == 1140927843) {
						throw new IllegalStateException();
					}

					client.toggleBits = 30816675 * (424329739 * client.toggleBits | 8);
				} else {
					client.toggleBits = (client.toggleBits * 424329739 & ~8) * 30816675;
				}

				return 1;
			} else if (3124 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3124 takes no operand and zeroes the whole value, clearing all four bits at
					// once.
					client.toggleBits = 0;
					return 1;
				}
			} else if (3125 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					client.showHud = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
					return 1;
				}
			} else if (3126 == opcode) {
				boolean lowDetail;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
					if (guard == 1140927843) {
						throw new IllegalStateException();
					}

					lowDetail = true;
				} else {
					lowDetail = false;
				}
				// 3126 stores true only for operand 1, and checks the guard only on that path.
				client.lowDetail = lowDetail;
				return 1;
			} else if (opcode == 3127) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					boolean visible = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
					WorldMapSectionKind.setSectionVisible(visible, -1883641263);
					return 1;
				}
			} else if (3128 == opcode) {
				int[] stack = ScriptStack.intStack;
				// The slot is computed before isClientOpen runs; that slot then gets 1 when
				// isClientOpen is true, otherwise 0.
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int result;
				if (Bounds.isClientOpen((byte) 48)) {
					if (guard == 1140927843) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}
				stack[slot] = result;
				return 1;
			} else if (3129 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= 826048030;
					// 3129 reads two ints, storing the lower slot into mapX and the upper into
					// mapY, each through its own multiplier.
					client.mapX = 1223585999 * ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
					client.mapY = 178744921 * ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
					return 1;
				}
			} else if (3130 == opcode) {
				// 3130 and 3135 drop their operands with no other effect.
				ScriptStack2.pointer -= 826048030;
				return 1;
			} else if (opcode == 3131) {
				ScriptStack2.pointer -= -1734459633;
				return 1;
			} else if (opcode == 3132) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// Pushes two values, PackedCoords.lastValue first and ViewportSize.height on
					// top.
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = 659925521 * PackedCoords.lastValue;
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = ViewportSize.height * -1863231711;
					return 1;
				}
			} else if (opcode == 3133) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= -1734459633;
					return 1;
				}
			} else if (3134 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if (3135 == opcode) {
				ScriptStack2.pointer -= 826048030;
				return 1;
			} else if (opcode == 3136) {
				// 3136 and 3137 each store a different cameraMode constant and put the popped int
				// into cameraValue. 3138 sets mode 0 and 3139 sets another mode, both without
				// reading the stack.
				client.cameraMode = 2067047937;
				client.cameraValue = -1304792901 * ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				return 1;
			} else if (3137 == opcode) {
				client.cameraMode = 1378031958;
				client.cameraValue = -1304792901 * ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				return 1;
			} else if (3138 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					client.cameraMode = 0;
					return 1;
				}
			} else if (3139 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					client.cameraMode = 689015979;
					return 1;
				}
			} else if (3140 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					client.cameraMode = 2067047937;
					// Both arms of the inner ternary are identical, so only useActive matters. The
					// id comes from the chosen widget, which must be non-null, and the mode
					// matches 3136.
					int id = useActive ? (guard == 1140927843 ? -581424645 * ActiveScriptHolder.active.id : -581424645 * ActiveScriptHolder.active.id) : DefaultScriptHolder.defaultEvent.id * -581424645;
					client.cameraValue = -1304792901 * id;
					return 1;
				}
			} else if (3141 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					boolean locked = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
					// An operand of 1 passes true to setUsernameHidden; any other value passes
					// false. 3142 pushes the stored state back as 1 or 0.
					ScriptOpcodes.settings.setUsernameHidden(locked, 740055259);
					return 1;
				}
			} else if (3142 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = ScriptOpcodes.settings.isUsernameHidden(1828299108)
							? (guard == 1140927843 ? (guard == 1140927843 ? 1 : 0) : 1) : 0;
					return 1;
				}
			} else if (3143 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					boolean open = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
					// promptOpen takes the flag. Only when it is false is an empty string also
					// passed to setRememberedUsername; operand 1 leaves the remembered username as
					// it was.
					client.promptOpen = open;
					if (!open) {
						if (guard == 1140927843) {
							throw new IllegalStateException();
						}

						ScriptOpcodes.settings.setRememberedUsername("", (byte) -44);
					}

					return 1;
				}
			} else if (opcode == 3144) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// Pushes the promptOpen value that 3143 last stored, as 1 or 0.
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = client.promptOpen
							? (guard == 1140927843 ? (guard == 1140927843 ? 1 : 0) : 1) : 0;
					return 1;
				}
			} else if (3145 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if (3146 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					int shown = (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1
							? (guard == 1140927843 ? (guard == 1140927843 ? 1 : 0) : 1) : 0);
					DialogManager manager = ScriptOpcodes.settings;
					// Operand 1 gives shown = 1 and passes false to setTitleMusicDisabled; any
					// other operand passes true. 3147 reads this back.
					manager.setTitleMusicDisabled(shown == 0, (byte) 45);
					return 1;
				}
			} else if (3147 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// Pushes the inverse of isTitleMusicDisabled: 0 when disabled, 1 otherwise. This matches
					// 3146, which disables it on any operand other than 1.
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = ScriptOpcodes.settings
							.isTitleMusicDisabled((byte) 0) ? (guard == 1140927843 ? (guard == 1140927843 ? 1 : 0) : 0) : 1;
					return 1;
				}
			} else if (3148 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if (opcode == 3149) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3149 to 3152 push a constant 0 without popping anything; 3153 pushes a value
					// derived from Config.count.
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = 0;
					return 1;
				}
			} else if (opcode == 3150) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = 0;
					return 1;
				}
			} else if (3151 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					return 1;
				}
			} else if (opcode == 3152) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = 0;
					return 1;
				}
			} else if (3153 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 126445631 * Config.count;
					return 1;
				}
			} else if (3154 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3154 pushes the int that ScriptEvent.currentTime returns.
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = ScriptEvent.currentTime(323779815);
					return 1;
				}
			} else if (3155 == opcode) {
				// 3155 drops one string operand, as 3178 and 3180 do.
				ObjectHelper.lastIndex -= 450811833;
				return 1;
			} else if (3156 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if (3157 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= 826048030;
					return 1;
				}
			} else if (opcode == 3158) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					return 1;
				}
			} else if (opcode == 3159) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					return 1;
				}
			} else if (3160 == opcode) {
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			} else if (opcode == 3161) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= -1734459633;
					// The two adjustments are equal and opposite, so the pointer ends where it
					// started and the top int slot is overwritten with 0. 3162, 3165 and 3173 do
					// the same.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					return 1;
				}
			} else if (opcode == 3162) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= -1734459633;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					return 1;
				}
			} else if (opcode == 3163) {
				// 3163 drops one string and pushes an int 0 onto the other stack.
				ObjectHelper.lastIndex -= 450811833;
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			} else if (opcode == 3164) {
				ScriptStack2.pointer -= -1734459633;
				// 3164 drops one int and pushes an empty string onto the string stack.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				return 1;
			} else if (opcode == 3165) {
				ScriptStack2.pointer -= -1734459633;
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			} else if (3166 == opcode) {
				ScriptStack2.pointer -= 826048030;
				// 3166 and 3167 drop their int operands and then push a single 0.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			} else if (opcode == 3167) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= 826048030;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					return 1;
				}
			} else if (3168 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// After dropping its int operands, 3168 pushes nine empty strings; each line
					// makes its own increment, so each string lands in the next slot.
					ScriptStack2.pointer -= 826048030;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					return 1;
				}
			} else if (opcode == 3169) {
				// 3169 is accepted with no stack change, like 3134, 3145, 3148, 3156, 3176, 3177
				// and 3179.
				return 1;
			} else if (3170 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					return 1;
				}
			} else if (opcode == 3171) {
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			} else if (opcode == 3172) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= -1734459633;
					return 1;
				}
			} else if (3173 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= -1734459633;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					return 1;
				}
			} else if (3174 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ScriptStack2.pointer -= -1734459633;
					return 1;
				}
			} else if (3175 == opcode) {
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			} else if (opcode == 3176) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if (opcode == 3177) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if (opcode == 3178) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ObjectHelper.lastIndex -= 450811833;
					return 1;
				}
			} else if (3179 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if (3180 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					ObjectHelper.lastIndex -= 450811833;
					return 1;
				}
			} else if (opcode == 3181) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3181 passes the popped int to HuffmanCodec.setVolume without any range check
					// here.
					HuffmanCodec.setVolume(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], 753364985);
					return 1;
				}
			} else if (opcode == 3182) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3182 pushes the result of Direction.randomOffset.
					ScriptStack.intStack[-1 + (ScriptStack2.pointer -= 1734459633) * 1549455343] = Direction.randomOffset(1156583698);
					return 1;
				}
			} else if (3189 == opcode) {
				if (guard == 1140927843) {
					throw new IllegalStateException();
				} else {
					// 3189 passes the popped int to WorldMapData.queueMapIcon.
					WorldMapData.queueMapIcon(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], -72484789);
					return 1;
				}
			} else {
				// Opcodes with no branch return 2 without touching either stack. This includes the
				// gaps 3102, 3114 and 3183 to 3188.
				return 2;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "di.al(" + ')');
		}
	}

	/**
	 * The constructor always throws Error, so the class is only reached through its static
	 * members.
	 */
	ScriptOpcodes() throws Throwable {
		throw new Error();
	}

	// Checks whether the sequence parses as an int in the given radix without overflow.
	static boolean parseIntRadix(CharSequence sequence, int radix, boolean allowPlus, byte guard) {
		try {
			// A radix outside 2 to 36 ends in IllegalArgumentException carrying the radix as text,
			// which the catch then wraps. With a radix of 2 or more, a nonzero guard throws
			// IllegalStateException before any character is read.
			if (radix >= 2) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (radix <= 36) {
					boolean parsed = false;
					boolean negate = false;
					int sum = 0;
					int length = sequence.length();
					for (int i = 0; i < length; i++) {
						int item = sequence.charAt(i);
						// Sign characters are recognised only at index 0.
						if (i == 0) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							// A '-' at index 0 sets negate and is skipped. A '-' anywhere else
							// fails every digit range, since 45 is below 48, so the method returns
							// false.
							if (45 == item) {
								if (guard != 0) {
									throw new IllegalStateException();
								}

								negate = true;
								continue;
							}

							if (43 == item) {
								if (guard != 0) {
									throw new IllegalStateException();
								}

								// A leading '+' is skipped only when allowPlus is true. Otherwise
								// it drops into the digit test and returns false, because 43 is
								// below every accepted range.
								if (allowPlus) {
									if (guard != 0) {
										throw new IllegalStateException();
									}

									continue;
								}
							}
						}

						digit: {
							// Digits map as follows: '0'-'9' to 0-9 (minus 48), 'A'-'Z' to 10-35
							// (minus 55), and 'a'-'z' to 10-35 (minus 87). For example, 'f' is 102
							// and becomes 15; any other character returns false.
							if (item >= 48) {
								if (guard != 0) {
									throw new IllegalStateException();
								}

								if (item <= 57) {
									if (guard != 0) {
										throw new IllegalStateException();
									}

									item -= 48;
									break digit;
								}
							}

							if (item >= 65) {
								if (guard != 0) {
									throw new IllegalStateException();
								}

								if (item <= 90) {
									if (guard != 0) {
										throw new IllegalStateException();
									}

									item -= 55;
									break digit;
								}
							}

							if (item < 97) {
								return false;
							}

							if (guard != 0) {
								throw new IllegalStateException();
							}

							if (item > 122) {
								return false;
							}

							item -= 87;
						}

						// Each digit must be below the radix, so 'f' (15) passes in radix 16 but
						// returns false in radix 10.
						if (item >= radix) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							return false;
						}

						if (negate) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							// Negative numbers accumulate through negated digits, so
							// Integer.MIN_VALUE fits. In radix 10, "-2147483648" builds down to
							// exactly -2147483648.
							item = -item;
						}

						// Overflow is detected when dividing temp back by radix no longer gives
						// sum. For "2147483648", sum 214748364 leads to temp wrapping to
						// -2147483648, which divided by 10 gives -214748364 instead of 214748364,
						// so the method returns false.
						int temp = item + sum * radix;
						if (sum != temp / radix) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							return false;
						}

						sum = temp;
						parsed = true;
					}

					// parsed becomes true only after at least one digit, so "", "-" and a lone "+"
					// all return false.
					return parsed;
				}

				if (guard != 0) {
					throw new IllegalStateException();
				}
			}

			throw new IllegalArgumentException("" + radix);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "di.af(" + ')');
		}
	}
}
