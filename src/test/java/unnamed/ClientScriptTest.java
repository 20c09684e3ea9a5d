package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientScriptTest {

	static ScriptState script(int id, int intLocals, int intArgs, int[] opcodes, int[] operands) {
		ScriptState s = new ScriptState();
		s.localIntCount = intLocals;
		s.localStringCount = 0;
		s.intArgumentCount = intArgs;
		s.stringArgumentCount = 0;
		s.opcodes = opcodes;
		s.intOperands = operands;
		s.stringOperands = new String[opcodes.length];
		s.switches = new NodeHashTable[0];
		ScriptState.cache.put(s, id);
		return s;
	}

	static ActionRequest request(Object... handler) {
		ActionRequest r = new ActionRequest();
		r.setTarget(handler, 0);
		return r;
	}

	static int stackSize() {
		return ScriptStack2.pointer * 1549455343;
	}

	@Test
	void runScriptAddsArgumentAndReturnsThroughGosub() {
		// callee 90002: (arg + 10)
		script(90002, 1, 1, new int[] {14, 0, 4000, 9}, new int[] {0, 10, 0, 0});
		// main 90001: push local0, gosub 90002, push 1, subtract (4001), return
		script(90001, 1, 0, new int[] {14, 21, 0, 4001, 9}, new int[] {0, 90002, 1, 0, 0});
		Interpreter.runScript(request(90001, 5), 1000, 500);
		assertEquals(1, stackSize());
		assertEquals(14, ScriptStack.intStack[0]);
		assertEquals(0, Interpreter.frameDepth);
	}

	@Test
	void loopWithConditionalJump() {
		// local0 = 0; loop: local0 += 1; if local0 < 5 jump back; push local0
		script(90011, 1, 0,
				new int[] {0, 15, 14, 0, 4000, 15, 14, 0, 7, 14, 9},
				new int[] {0, 0, 0, 1, 0, 0, 0, 5, -7, 0, 0});
		Interpreter.runScript(request(90011), 1000, 500);
		assertEquals(1, stackSize());
		assertEquals(5, ScriptStack.intStack[0]);
	}

	@Test
	void cs1ExpressionsEvaluateLeftToRight() {
		ScriptEvent w = new ScriptEvent();
		// 2 - 3, then * 4, constants via op 20
		w.expressions = new int[][] {{20, 2, 15, 20, 3, 17, 20, 4, 0}, {20, 7, 16, 20, 0, 0}, {20, 1}};
		assertEquals(-4, ScriptHandler.evaluateExpression(w, 0, (short) 0));
		// division by zero keeps the value
		assertEquals(7, ScriptHandler.evaluateExpression(w, 1, (short) 0));
		// running off the end without a 0 opcode gives -1; no such expression gives -2
		assertEquals(-1, ScriptHandler.evaluateExpression(w, 2, (short) 0));
		assertEquals(-2, ScriptHandler.evaluateExpression(w, 3, (short) 0));
		client.currentLevels[3] = 42;
		w.expressions = new int[][] {{1, 3, 0}};
		assertEquals(42, ScriptHandler.evaluateExpression(w, 0, (short) 0));
	}

	@Test
	void switchJumpsToItsCaseAndStringsJoin() {
		// switch on the argument: case 2 jumps over the push of "other"
		ScriptState s = script(90021, 1, 0,
				new int[] {14, 29, 3, 4, 3, 3, 18, 9},
				new int[] {0, 0, 0, 1, 0, 0, 2, 0});
		s.stringOperands = new String[] {null, null, "other", null, "two", "!", null, null};
		NodeHashTable table = new NodeHashTable(16);
		table.insertNode(new IntValueNode(2), 2L);
		s.switches = new NodeHashTable[] {table};
		Interpreter.runScript(request(90021, 2), 1000, 500);
		assertEquals(1, ObjectHelper.lastIndex * -1696727415);
		assertEquals("two!", ScriptStack.stringStack[0]);
		// no case: falls through to "other", which jumps over "two"
		Interpreter.runScript(request(90021, 7), 1000, 500);
		assertEquals(1, ObjectHelper.lastIndex * -1696727415);
		assertEquals("other!", ScriptStack.stringStack[0]);
	}

	@Test
	void byIdGetterReadsTheComponentGiven() {
		// push component id 0 (group 0, child 0), then 2502: the 1502 width getter on that component
		Widget2 widget = new Widget2();
		widget.width = 120 * -1540349937;
		InterfaceTest.interfaceOf(widget);
		script(90031, 0, 0, new int[] {0, 2502, 9}, new int[] {0, 0, 0});
		Interpreter.runScript(request(90031), 1000, 500);
		assertEquals(1, stackSize());
		assertEquals(120, ScriptStack.intStack[0]);
	}

	@Test
	void vectorZGettersPushAndScriptGoesOn() {
		// 1617 on the active component, then 2617 on component 0: each pushes the vector's z
		Widget2 widget = new Widget2();
		widget.vector = new Vector3();
		widget.vector.z = 5 * -1629744539;
		InterfaceTest.interfaceOf(widget);
		script(90041, 0, 0, new int[] {1617, 0, 2617, 9}, new int[] {0, 0, 0, 0});
		ActionRequest r = request(90041);
		r.setSource(widget, 0);
		Interpreter.runScript(r, 1000, 500);
		assertEquals(2, stackSize());
		assertEquals(5, ScriptStack.intStack[0]);
		assertEquals(5, ScriptStack.intStack[1]);
	}
	@Test
	void modelOpsSetPlacementAndAnimation() {
		// 1109 on the active component: offsets, rotations and zoom of its model; 1110: its animation
		Widget2 widget = new Widget2();
		widget.modelIndex = 8 * -767231249;
		script(90042, 0, 0, new int[] {0, 0, 0, 0, 0, 0, 1109, 0, 1110, 9}, new int[] {1, 2, 3, 4, 5, 6, 0, 7, 0, 0});
		ActionRequest r = request(90042);
		r.setSource(widget, 0);
		Interpreter.runScript(r, 1000, 500);
		assertEquals(1, widget.yawOffset * -706355007);
		assertEquals(2, widget.spacing * 1557677047);
		assertEquals(3, widget.rotation * 889711111);
		assertEquals(4, widget.offsetY * -539924403);
		assertEquals(5, widget.offsetZ * 981714739);
		assertEquals(6, widget.scale * 885887091);
		assertEquals(7, widget.seqB * -2033889893);
		assertEquals(8, widget.modelIndex * -875596785);
	}

	/**
	 * The game screen's scripts come from the cache (archive 12) when it opens: a component's load
	 * listener runs one that sets a varp transmit listener with its varp list (op 1407 with an
	 * int array) and calls another (GOSUB) that writes the varp's value into the component.
	 */
	@Test
	void loadListenersRunScriptsFromTheCache(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "bob");
		ScriptEvent volume = OfferKeys.interfaces.lookup(17, (byte) 0);
		LoginStateTest.cycleUntil(c, () -> "Music volume: 0".equals(volume.text));
		assertArrayEquals(new Object[] {4}, volume.argsOp1407);
		assertArrayEquals(new int[] {1}, volume.intArgs1407);
		assertNotNull(Skeleton.loadScript(2, 0));
		assertNull(Skeleton.loadScript(99, 0));
		listener.close();
	}
}
