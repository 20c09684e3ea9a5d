/*
 * Runs the client-side script opcodes in the 5000s range and supplies a fixed ordering of
 * AccountType values. executeClientOp dispatches on the opcode number. It pops operands from the
 * shared ScriptStack.intStack and ScriptStack.stringStack, whose tops are tracked by
 * ScriptStack2.pointer and ObjectHelper.lastIndex. Results are pushed back onto those stacks or
 * sent as packets over client.connection. Opcodes share state between calls: 5001 sets
 * client.scriptValue, Base64Codec.defaultQueue and client.scriptTarget, and 5000, 5005 and 5016
 * read them back. A static block creates scriptCache as an LruCache built with 64, and the
 * constructor always throws, so only static members are used.
 */
package unnamed;

public class ScriptOps extends LinkedDualNode
{

	static final int MAX_SCRIPT_DEPTH = 26;
	static int scriptCounter;
	public static String osName;
	public static LruCache scriptCache;
	public static final int STACK_OFFSET = 13;
	static final int ARG_COUNT = 3;

	static
	{
		scriptCache = new LruCache(64);
	}

	/**
	 * Returns a new array of seventeen AccountType constants in a fixed order that is not their
	 * numeric order. Because each call builds a new array, a caller can reorder it without
	 * affecting other callers. The parameter is never read.
	 */
	public static AccountType[] getOpcodeHandlers(int ignored)
	{
		try {
			return new AccountType[]{AccountType.TYPE_12, AccountType.TYPE_3, AccountType.TYPE_8, AccountType.TYPE_4, AccountType.TYPE_15, AccountType.TYPE_5, AccountType.TYPE_16, AccountType.TYPE_1, AccountType.TYPE_2, AccountType.TYPE_6, AccountType.TYPE_13, AccountType.TYPE_14, AccountType.TYPE_9, AccountType.TYPE_0, AccountType.TYPE_7, AccountType.TYPE_11, AccountType.TYPE_10};
		} catch (RuntimeException ex) {
			// Any RuntimeException is rethrown through RenderOrderComparator.wrapError with a
			// short tag string, the same pattern every method here uses.
			throw RenderOrderComparator.wrapError(ex, "hd.am(" + ')');
		}
	}

	ScriptOps() throws Throwable
	{
		// Throwing from the only constructor means neither this class nor a subclass can be
		// instantiated.
		throw new Error();
	}

	/**
	 * Returns 2 whatever the inputs, the same code executeClientOp uses for an opcode it does not
	 * handle.
	 */
	static int handleNoop(int opcode, ScriptContext state, boolean flag, int arg) {
		try {
			return 2;
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "hd.bz(" + ')');
		}
	}

	// Returns 1 when the opcode was handled here, 2 when it belongs to another handler.
	// Stack pointers are kept multiplied by fixed keys, so every push and pop goes through them.
	static int executeClientOp(int opcode, ScriptContext state, boolean flag, int arg)
	{
		try {
			if (5000 == opcode) {
				// Every branch throws IllegalStateException when arg equals -1024881797, so
				// callers must pass some other value.
				if (arg == -1024881797) throw new IllegalStateException();
				// Opcode 5000 pushes client.scriptValue after multiplying it by its key, the same
				// value that 5001 stored.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 557195145 * client.scriptValue;
				return 1;
			} else if (opcode == 5001) {
				if (arg == -1024881797) throw new IllegalStateException();
				// Opcode 5001 pops three ints with a single pointer adjustment and then reads them
				// at base, base+1 and base+2: a value, a queue type id and a target.
				ScriptStack2.pointer -= -908411603;
				client.scriptValue = ScriptStack.intStack[ScriptStack2.pointer * 1549455343] * 578160313;
				Base64Codec.defaultQueue = KeyComparator2.findByTypeId(ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1], 343710815);
				// If findByTypeId returns null, TaskQueue.defaultInstance is used instead, so
				// defaultQueue is non-null when the packet below reads its typeId.
				if (null == Base64Codec.defaultQueue) {
					if (arg == -1024881797) throw new IllegalStateException();
					Base64Codec.defaultQueue = TaskQueue.defaultInstance;
				}
				client.scriptTarget = ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer] * 760901169;
				// The SELECTION_UPDATE packet repeats the three popped values in pop order: value,
				// queue type id, target.
				OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.SELECTION_UPDATE, client.connection.cipher, (byte) 32);
				packet.buffer.writeInt(557195145 * client.scriptValue, -202644955);
				packet.buffer.writeInt(-1723553713 * Base64Codec.defaultQueue.typeId, -202644955);
				packet.buffer.writeInt(client.scriptTarget * -1768412463, -202644955);
				client.connection.send(packet, 1395540372);
				return 1;
			} else if (opcode == 5002) {
				// Opcode 5002 pops one string and then two ints, a slot and a value.
				String text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				ScriptStack2.pointer -= 826048030;
				int slot = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.TEXT_COMMAND, client.connection.cipher, (byte) 32);
				// The leading int is the measured text size plus 2. For example, if measureText
				// returns 5, then 7 is written before the string.
				packet.buffer.writeInt(CollisionMap.measureText(text, 334512085) + 2, -202644955);
				packet.buffer.writeString(text, 1286915110);
				// The slot is sent one lower than the script gave it, so a script slot of 1 goes
				// out as 0.
				packet.buffer.writeInt(slot - 1, -202644955);
				packet.buffer.writeInt(value, -202644955);
				client.connection.send(packet, 1951680963);
				return 1;
			} else if (opcode == 5003) {
				if (arg == -1024881797) throw new IllegalStateException();
				// Opcode 5003 pops two ints and uses them as the lookup keys for findMessage.
				ScriptStack2.pointer -= 826048030;
				MessageNode message = MessageLookup.findMessage(ScriptStack.intStack[ScriptStack2.pointer * 1549455343], ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer], -1339823329);
				if (null != message) {
					if (arg == -1024881797) throw new IllegalStateException();
					// Six results are pushed: the message id, the timestamp, then sender, prefix
					// and text strings, then a kind int. Scripts read them back in reverse of this
					// order.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = message.messageId * 1577703559;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = message.timestamp * 1935855623;
					int senderSlot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String sender;
					if (null != message.sender) {
						if (arg == -1024881797) throw new IllegalStateException();
						sender = message.sender;
					} else sender = "";
					ScriptStack.stringStack[senderSlot] = sender;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = null != message.prefix ? message.prefix : "";
					int textSlot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String text;
					if (message.text != null) {
						if (arg == -1024881797) throw new IllegalStateException();
						text = message.text;
					} else text = "";
					ScriptStack.stringStack[textSlot] = text;
					// The slot for kind is reserved before kind is computed. Kind is 1 when
					// isPrimaryKind holds, 2 when only isSecondaryKind holds, and otherwise 0. The
					// primary check wins if both hold.
					int kindSlot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int kind;
					if (message.isPrimaryKind((short) 13203)) {
						if (arg == -1024881797) throw new IllegalStateException();
						kind = 1;
					} else if (message.isSecondaryKind((byte) -19)) {
						if (arg == -1024881797) throw new IllegalStateException();
						kind = 2;
					} else kind = 0;
					ScriptStack.intStack[kindSlot] = kind;
				} else {
					// With no message the same six slots are filled with -1, 0, three empty
					// strings and 0, so the stack layout matches the found case.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}
				return 1;
			} else if (opcode == 5004) {
				// Opcode 5004 pops a single int for RestRequest.lookupHandler. It then pushes the
				// same layout as 5003, except that the first int is the message category instead
				// of the message id.
				MessageNode message = RestRequest.lookupHandler(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], -1149524749);
				if (null != message) {
					if (arg == -1024881797) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 427767 * message.category;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = message.timestamp * 1935855623;
					int senderSlot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String sender;
					if (null != message.sender) {
						if (arg == -1024881797) throw new IllegalStateException();
						sender = message.sender;
					} else sender = "";
					ScriptStack.stringStack[senderSlot] = sender;
					int prefixSlot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String prefix;
					if (null != message.prefix) {
						if (arg == -1024881797) throw new IllegalStateException();
						prefix = message.prefix;
					} else prefix = "";
					ScriptStack.stringStack[prefixSlot] = prefix;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = message.text != null ? message.text : "";
					int kindSlot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int kind;
					if (message.isPrimaryKind((short) 20660)) {
						if (arg == -1024881797) throw new IllegalStateException();
						kind = 1;
					} else if (message.isSecondaryKind((byte) -60)) {
						if (arg == -1024881797) throw new IllegalStateException();
						kind = 2;
					} else kind = 0;
					ScriptStack.intStack[kindSlot] = kind;
				} else {
					// The not-found defaults mirror 5003, so scripts can read either result the
					// same way.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}
				return 1;
			} else if (opcode == 5005) {
				// Opcode 5005 pushes the typeId of Base64Codec.defaultQueue, or -1 while that
				// field is null.
				if (Base64Codec.defaultQueue == null) {
					if (arg == -1024881797) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = Base64Codec.defaultQueue.typeId * -1723553713;
				return 1;
			} else if (5008 == opcode) {
				if (arg == -1024881797) throw new IllegalStateException();
				// Opcode 5008 pops a string and then an int. It builds a public chat packet with
				// -1 in the value position that 5010 fills from the stack.
				String text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				OutgoingPacket packet = OfferWorldComparator.buildPublicChatPacket(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], text, GameConfig.currentMode, -1, (byte) 4);
				client.connection.send(packet, -876642257);
				return 1;
			} else if (5009 == opcode) {
				if (arg == -1024881797) throw new IllegalStateException();
				// Opcode 5009 pops two strings with one index adjustment. The name is at base and
				// the text at base+1.
				ObjectHelper.lastIndex -= 901623666;
				String name = ScriptStack.stringStack[-1696727415 * ObjectHelper.lastIndex];
				String text = ScriptStack.stringStack[1 + ObjectHelper.lastIndex * -1696727415];
				OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.TEXT_SET, client.connection.cipher, (byte) 32);
				// A zero short is written first, and start records the offset after it.
				// writeLength then receives the bytes written since that point; for example, if
				// the offset moves from 3 to 13, it receives 10.
				packet.buffer.writeShort(0, (short) -21887);
				int start = packet.buffer.offset * -1309784879;
				packet.buffer.writeString(name, 1733852342);
				// The name goes through writeString, while the text is written Huffman-compressed.
				ImageSize.writeHuffmanString(packet.buffer, text, 866511405);
				packet.buffer.writeLength(packet.buffer.offset * -1309784879 - start, 2132262227);
				client.connection.send(packet, -1113461441);
				return 1;
			} else if (5010 == opcode) {

				// Pops one string, then two ints: chat type and value.
				String text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				ScriptStack2.pointer -= 826048030;
				int chatType = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
				// Unlike 5008, the popped value is passed through instead of -1.
				OutgoingPacket packet = OfferWorldComparator.buildPublicChatPacket(chatType, text, GameConfig.currentMode, value, (byte) -48);
				client.connection.send(packet, -321075788);
				return 1;
			} else if (5015 == opcode) {
				if (arg == -1024881797) throw new IllegalStateException();
				String label;
				// Pushes the local player's name, or "" when there is no local player or name.
				if (ClientState.localPlayer != null) {
					if (arg == -1024881797) throw new IllegalStateException();
					if (null != ClientState.localPlayer.nameInfo) {
						if (arg == -1024881797) throw new IllegalStateException();
						label = ClientState.localPlayer.nameInfo.getRawName(1794179494);
					} else label = "";
				} else label = "";
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = label;
				return 1;
			} else if (5016 == opcode) {
				if (arg == -1024881797) throw new IllegalStateException();
				// Opcode 5016 pushes client.scriptTarget, as last stored by 5001.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.scriptTarget * -1768412463;
				return 1;
			} else if (opcode == 5017) {
				if (arg == -1024881797) throw new IllegalStateException();
				// Opcodes 5017, 5018 and 5019 each pop one id and push one lookup result, so the
				// stack depth is unchanged. They differ only in the helper used: getCachedValue,
				// getSlotOrdinal or lookupObjectId.
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = OfferWorldComparator.getCachedValue(id, -1486275010);
				return 1;
			} else if (opcode == 5018) {
				if (arg == -1024881797) throw new IllegalStateException();
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ModeConstant.getSlotOrdinal(id, (byte) 1);
				return 1;
			} else if (5019 == opcode) {
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ObjectHelper.lookupObjectId(id, -1178349206);
				return 1;
			} else if (opcode == 5020) {
				// Opcode 5020 pops one string and hands it to PathGrid.handleDebugCommand. Nothing
				// is pushed.
				PathGrid.handleDebugCommand(ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], 2045050251);
				return 1;
			} else if (opcode == 5021) {
				if (arg == -1024881797) throw new IllegalStateException();
				// The stored search text is lowercased and then trimmed, so "  Foo " becomes
				// "foo". A null string raises NullPointerException, which is wrapped like any
				// other runtime error.
				client.searchText = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415].toLowerCase().trim();
				return 1;
			} else if (5022 == opcode) {
				if (arg == -1024881797) throw new IllegalStateException();
				// Opcode 5022 pushes the text stored by 5021 without changing it.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = client.searchText;
				return 1;
			} else if (5023 == opcode) {
				if (arg == -1024881797) throw new IllegalStateException();
				String line = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				// Opcode 5023 pops a string and prints it to standard output.
				System.out.println(line);
				return 1;
			} else if (5030 == opcode) {
				if (arg == -1024881797) throw new IllegalStateException();
				// Opcode 5030 pops the same two lookup keys as 5003 and pushes the same six
				// results. It then adds an empty string and a 0, for eight pushes in all.
				ScriptStack2.pointer -= 826048030;
				MessageNode message = MessageLookup.findMessage(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343], 1753256796);
				if (null != message) {
					if (arg == -1024881797) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = message.messageId * 1577703559;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1935855623 * message.timestamp;
					int senderSlot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String sender;
					if (null != message.sender) {
						if (arg == -1024881797) throw new IllegalStateException();
						sender = message.sender;
					} else sender = "";
					ScriptStack.stringStack[senderSlot] = sender;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = message.prefix != null ? message.prefix : "";
					int textSlot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String text;
					if (message.text != null) {
						if (arg == -1024881797) throw new IllegalStateException();
						text = message.text;
					} else text = "";
					ScriptStack.stringStack[textSlot] = text;
					int kindSlot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int kind;
					if (message.isPrimaryKind((short) 5697)) {
						if (arg == -1024881797) throw new IllegalStateException();
						kind = 1;
					} else kind = message.isSecondaryKind((byte) -127) ? 2 : 0;
					ScriptStack.intStack[kindSlot] = kind;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				} else {
					// The not-found path pushes the same eight slots as the found path, so scripts
					// see a fixed layout either way.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}
				return 1;
			} else if (5031 == opcode) {
				// Opcode 5031 is 5004 with the same extra empty string and 0 appended: the
				// category comes first, and eight values are pushed.
				MessageNode message = RestRequest.lookupHandler(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], -1772845102);
				if (null != message) {
					if (arg == -1024881797) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = message.category * 427767;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1935855623 * message.timestamp;
					int senderSlot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String sender;
					if (message.sender != null) {
						if (arg == -1024881797) throw new IllegalStateException();
						sender = message.sender;
					} else sender = "";
					ScriptStack.stringStack[senderSlot] = sender;
					int prefixSlot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String prefix;
					if (message.prefix != null) {
						if (arg == -1024881797) throw new IllegalStateException();
						prefix = message.prefix;
					} else prefix = "";
					ScriptStack.stringStack[prefixSlot] = prefix;
					int textSlot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String text;
					if (message.text != null) {
						if (arg == -1024881797) throw new IllegalStateException();
						text = message.text;
					} else text = "";
					ScriptStack.stringStack[textSlot] = text;
					// Kind uses the same rule as the other message opcodes, written as a nested
					// conditional: 1 for primary, 2 for secondary, 0 otherwise.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = message.isPrimaryKind((short) 9325) ? 1 : (message.isSecondaryKind((byte) -67) ? 2 : 0);
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}
				return 1;
			} else {
				// An unmatched opcode leaves both stacks untouched and returns 2.
				return 2;
			}
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "hd.bx(" + ')');
		}
	}
}
