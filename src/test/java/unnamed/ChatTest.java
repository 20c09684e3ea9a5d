package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Chat messages and commands. */
class ChatTest {

	@BeforeAll
	static void codec() {
		// Every byte value gets a code length, shorter for a to h, so any text can be encoded.
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 9);
		for (int c = 'a'; c <= 'h'; c++) {
			lengths[c] = 4;
		}
		// Installed once for the class; the login test replaces it and so calls this again at its
		// end.
		PacketHelper.setCodec(new HuffmanCodec(lengths));
	}

	static int scriptIds = 91000;

	/** Runs a script of the given opcodes; PUSH_STRING operands come from strings. */
	static void run(int[] opcodes, int[] operands, String[] strings) {
		ScriptState s = new ScriptState();
		s.opcodes = opcodes;
		s.intOperands = operands;
		s.stringOperands = strings;
		s.switches = new NodeHashTable[0];
		// A new id for every run, so no earlier cached script is picked up.
		int id = ++scriptIds;
		ScriptState.cache.put(s, id);
		ActionRequest r = new ActionRequest();
		r.setTarget(new Object[] {id}, 0);
		Interpreter.runScript(r, 1000, 500);
	}

	static int ints() {
		return ScriptStack2.pointer * 1549455343;
	}

	static int strings() {
		return ObjectHelper.lastIndex * -1696727415;
	}

	static int idOf(int type, int index) {
		return MessageLookup.findMessage(type, index, 0).messageId * 1577703559;
	}

	@Test
	void sentMessageIsReadBackByScripts() {
		GrandExchangeEventList.addChatMessage(9001, null, "hello there", -771036366);
		// chat_gethistory(type 9001, index 0), then the history length of 9001
		run(new int[] {0, 0, 5003, 0, 5017, 9}, new int[] {9001, 0, 0, 9001, 0, 0}, new String[6]);
		// 5003 pushes three ints and three strings, 5017 one more int: four ints in all.
		assertEquals(4, ints());
		assertEquals(idOf(9001, 0), ScriptStack.intStack[0]);
		assertEquals(0, ScriptStack.intStack[2]);
		// Type 9001 is used only by this test and holds one message.
		assertEquals(1, ScriptStack.intStack[3]);
		assertEquals(3, strings());
		assertEquals("", ScriptStack.stringStack[0]);
		assertEquals("", ScriptStack.stringStack[1]);
		assertEquals("hello there", ScriptStack.stringStack[2]);

		// the same message by its id; its type comes first
		run(new int[] {0, 5004, 9}, new int[] {idOf(9001, 0), 0, 0}, new String[3]);
		assertEquals(9001, ScriptStack.intStack[0]);
		assertEquals("hello there", ScriptStack.stringStack[2]);

		// an unknown index or type gives id -1 and empty strings
		run(new int[] {0, 0, 5003, 9}, new int[] {9001, 5, 0, 0}, new String[4]);
		assertEquals(-1, ScriptStack.intStack[0]);
		assertEquals("", ScriptStack.stringStack[2]);
	}

	@Test
	void messagesLinkToTheirNeighboursAndOldOnesAreDropped() {
		for (int i = 0; i < 3; ++i) {
			GrandExchangeEventList.addChatMessage(9002, null, "m" + i, -771036366);
		}
		int newest = idOf(9002, 0);
		int middle = idOf(9002, 1);
		int oldest = idOf(9002, 2);
		// next and previous id of the middle message, and of the newest one
		run(new int[] {0, 5018, 0, 5019, 0, 5018, 0, 5019, 9},
				new int[] {middle, 0, middle, 0, newest, 0, newest, 0, 0}, new String[9]);
		assertEquals(4, ints());
		int[] links = {ScriptStack.intStack[0], ScriptStack.intStack[1]};
		Arrays.sort(links);
		// Which neighbour is next and which previous is left open; they must be the other two
		// messages.
		assertArrayEquals(new int[] {Math.min(oldest, newest), Math.max(oldest, newest)}, links);
		// The newest message lacks one neighbour, given as -1.
		assertTrue(ScriptStack.intStack[2] == -1 || ScriptStack.intStack[3] == -1);
		assertTrue(ScriptStack.intStack[2] == middle || ScriptStack.intStack[3] == middle);

		// a type keeps 100 messages; the oldest is reused and no longer found by its id
		for (int i = 0; i < 100; ++i) {
			GrandExchangeEventList.addChatMessage(9003, null, "x" + i, -771036366);
		}
		// Index 99 is the oldest of the 100 held.
		int first = idOf(9003, 99);
		GrandExchangeEventList.addChatMessage(9003, null, "last", -771036366);
		run(new int[] {0, 5017, 0, 5004, 9}, new int[] {9003, 0, first, 0, 0}, new String[5]);
		// Still 100 after the 101st message, and the reused message's old id finds nothing.
		assertEquals(100, ScriptStack.intStack[0]);
		assertEquals(-1, ScriptStack.intStack[1]);
		assertEquals("last", MessageLookup.findMessage(9003, 0, 0).text);
	}

	@Test
	void publicChatPacketCarriesEffectsAndText() {
		client.connection.queue.clear();
		run(new int[] {0, 3, 5008, 9}, new int[] {0, 0, 0, 0}, new String[] {null, "Red:WAVE:beef cafe", null, null});
		OutgoingPacket packet = client.connection.queue.pollLast();
		assertNotNull(packet);
		byte[] a = packet.buffer.array;
		// The end of the written bytes.
		int end = packet.buffer.offset * -1309784879;
		// Opcode 38, a size byte counting what follows the first two bytes, then three bytes
		// before the Huffman text.
		assertEquals(38, a[0]);
		assertEquals(end - 2, a[1] & 255);
		assertEquals(0, a[2]);
		// These two bytes are 1 for the Red and WAVE prefixes and 0 when the text has none.
		assertEquals(1, a[3]);
		assertEquals(1, a[4]);
		PacketBuffer in = new PacketBuffer(Arrays.copyOfRange(a, 5, end));
		assertEquals("beef cafe", HuffmanCodec.readString(in, 1834780919));

		// text with no effect prefixes; a "pattern" prefix with no valid digits stays in the text
		run(new int[] {0, 3, 5008, 9}, new int[] {0, 0, 0, 0}, new String[] {null, "patternzz hi", null, null});
		a = client.connection.queue.pollLast().buffer.array;
		assertEquals(0, a[3]);
		assertEquals(0, a[4]);
		assertEquals("patternzz hi", HuffmanCodec.readString(new PacketBuffer(Arrays.copyOfRange(a, 5, 60)), 1834780919));
	}

	@Test
	void debugCommandsActLocallyAndGoToTheServer() {
		client.connection.queue.clear();
		boolean before = client.renderSelf;
		run(new int[] {3, 5020, 9}, new int[] {0, 0, 0}, new String[] {"renderself", null, null});
		assertEquals(!before, client.renderSelf);
		OutgoingPacket packet = client.connection.queue.pollLast();
		byte[] a = packet.buffer.array;
		assertEquals(39, a[0]);
		// 11 = the ten bytes of "renderself" plus its zero; 13 in all with the opcode and size
		// bytes.
		assertEquals(11, a[1]);
		assertEquals("renderself", new String(a, 2, 10));
		assertEquals(0, a[12]);
		assertEquals(13, packet.buffer.offset * -1309784879);
	}
	/** Types the text in the game, as the shell hands the keys on, and presses Enter. */
	static void typeInGame(String text) {
		for (char ch : text.toCharArray()) {
			client.gameKeys.add(new int[] {-1, ch});
		}
		// Enter after the characters, so the line is sent whole.
		client.gameKeys.add(new int[] {84, 0});
	}

	/** The text of a component of the game screen (group 0). */
	static String text(int file) {
		return OfferKeys.interfaces.lookup(file, (byte) 0).text;
	}

	/**
	 * A line typed in the game goes through the chat box's key script as public
	 * chat, compressed with the cache's Huffman table; the stand-in server sends it back in the
	 * player's chat block, which shows over the head and, through the history script, in the
	 * chat box, and leaves the head when its time is over. An empty line sends nothing.
	 */
	@Test
	void typedLineComesBackOverTheHeadAndInTheHistory(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "bob");
		typeInGame("");
		typeInGame("hi there");
		LoginStateTest.cycleUntil(c, () -> "bob: Hi there".equals(text(15)));
		assertEquals("Hi there", ClientState.localPlayer.overheadText);
		// one public chat message: the empty line typed before it sent nothing
		assertEquals(1, OfferWorldComparator.getCachedValue(2, -1486275010));
		assertEquals("bob: *", text(16));
		// the text goes from over the head once its time is over
		LoginStateTest.cycleUntil(c, () -> ClientState.localPlayer.overheadText == null);
		listener.close();
		// the other tests read packets as a client that hasn't logged in
		client.connection.setCipher(null);
		// The login loaded the cache's Huffman table; this puts the test table back.
		codec();
	}
}
