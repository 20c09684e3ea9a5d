package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The friend list read from its update packet (FriendSystem.applyFriendsDataSet into
 * FriendList.readFriendList): new friends, world changes with their login notices, renames.
 */
class FriendsTest {

	/**
	 * From the start: logged in to the stand-in server, with no chat typed, alice adds
	 * herself, which the chat box answers (the history script starts from the newest
	 * message of any type); she adds bob, who plays on world 2, through FriendSystem; the server's
	 * answer lists him on his world. His row's rank option raises his rank in the server's next
	 * list. He logs out: his world goes to 0 and, five seconds on, the tick shows the notice, in
	 * the chat box too.
	 */
	@Test
	void friendAddedThroughTheServerAndLogoutNoticed(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "alice");
		// bob's connection makes the server list him on world 2.
		Socket bob = LoginStateTest.otherPlayer(listener, "bob");
		FriendSystem social = TextCodec.friendSystem;
		social.addFriend("alice");
		LoginStateTest.cycleUntil(c, () -> ClientState.selfText.equals(ChatTest.text(15)));
		social.addFriend("bob");
		LoginStateTest.cycleUntil(c, () -> friend(social, "bob") != null);
		assertEquals(2, friend(social, "bob").worldId * 250013891);
		// his row's first option (Rank up) in the Friends panel sends the next rank through op 3604
		CacheNode.insertMenuItem("Rank up", "", 57, 1, -1, 10 << 16 | 1, -1, 1299463967);
		// Runs the item just inserted, which is the last entry in the menu.
		client.runMenuOption(MenuTest.count() - 1);
		LoginStateTest.cycleUntil(c, () -> friend(social, "bob").rsRank * -543157203 == 1);
		bob.close();
		// Closing bob's socket makes the server's next list show him on world 0.
		LoginStateTest.cycleUntil(c, () -> friend(social, "bob").worldId == 0);
		FriendLoginUpdate logout = (FriendLoginUpdate) social.friends.pendingLogins.first();
		assertEquals(0, logout.getWorld());
		// Moves loginTime back beyond the five-second wait, so one doCycle shows the notice
		// without real waiting.
		logout.loginTime -= 6 * -1596365739;
		c.doCycle();
		assertEquals("bob" + MessageStrings.offlineNoticeSuffix, MessageCache.getMessageNode(5, 0).text);
		// Showing the notice removes it from the queue.
		assertNull(social.friends.pendingLogins.first());
		LoginStateTest.cycleUntil(c, () -> ("bob" + MessageStrings.offlineNoticeSuffix).equals(ChatTest.text(15)));
		listener.close();
	}

	/**
	 * Text of MessageCache node (30, 0), where the add and ignore checks post their answers.
	 */
	static String lastMessage() {
		return MessageCache.getMessageNode(30, 0).text;
	}

	/**
	 * FriendSystem's checks before a name goes to the server, each with its chat message: one's own
	 * name, a name already listed, a full list. A removal takes the name off the list at once and
	 * sends it; the server's ignore removal takes it off without sending.
	 */
	@Test
	void addChecksAndRemovals() throws Exception {
		LoginStateTest.hostedClient();
		FriendSystem social = new FriendSystem(LoginMode.modeZero);
		// Replaces the global friend system so the checks run against this list.
		TextCodec.friendSystem = social;
		ClientState.localPlayer = new Player();
		ClientState.localPlayer.nameInfo = new Username("alice", LoginMode.modeZero);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The entry is "Bob"; adding "bob" still counts as already listed, and "Alice" still
		// counts as oneself.
		record(new DataOutputStream(bytes), "Bob", "", 0, 0, 0);
		apply(social, bytes.toByteArray());
		// Emptied so the queue sizes below count only this test's sends.
		client.connection.queue.clear();
		social.addFriend("alice");
		assertEquals(ClientState.selfText, lastMessage());
		social.addFriend("bob");
		assertEquals("bob" + MessageStrings.alreadyFriendSuffix, lastMessage());
		social.addIgnore("Alice");
		assertEquals(MessageStrings.ignoreSelf, lastMessage());
		ByteArrayOutputStream ignores = new ByteArrayOutputStream();
		// 100 ignores fill the list, so the next addIgnore is refused.
		for (int i = 0; i < 100; ++i) {
			ignore(new DataOutputStream(ignores), 0, "Troll" + i, "");
		}
		social.ignores.readUpdatesChecked(new PacketBuffer(ignores.toByteArray()), ignores.size(), (byte) 1);
		social.addIgnore("Carl");
		assertEquals(MessageStrings.ignoreListFull, lastMessage());
		social.addFriend("Troll1");
		assertEquals("Troll1", lastMessage(), "an ignored name is named, not added");
		// None of the refused adds sent anything.
		assertTrue(client.connection.queue.isEmpty());

		// A removal drops the entry at once and queues exactly one packet.
		social.removeFriend("bob");
		assertNull(friend(social, "Bob"));
		assertEquals(1, client.connection.queue.size());
		ByteArrayOutputStream removal = new ByteArrayOutputStream();
		// Opcode 4 is an ignore removal: only a name, terminated by 0.
		removal.write(4);
		removal.write("Troll7".getBytes("ISO-8859-1"));
		removal.write(0);
		social.ignores.readUpdatesChecked(new PacketBuffer(removal.toByteArray()), removal.size(), (byte) 1);
		assertEquals(99, social.ignores.getSize((byte) 0));
		// The server-side removal queued nothing more.
		assertEquals(1, client.connection.queue.size());
	}

	/**
	 * Rename flag (1 when previous is set), name and previous name each 0-terminated, world as a
	 * short, rank, status. A world above 0 adds a world name, a byte and an int. A 0 byte closes
	 * the record. Status 3 sets both membersOnly and highPriority.
	 */
	static void record(DataOutputStream out, String name, String previous, int world, int rank, int status) throws IOException {
		out.writeByte(previous.isEmpty() ? 0 : 1);
		out.write(name.getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.write(previous.getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeShort(world);
		out.writeByte(rank);
		out.writeByte(status);
		if (world > 0) {
			out.write("World".getBytes("ISO-8859-1"));
			out.writeByte(0);
			out.writeByte(0);
			out.writeInt(0);
		}
		out.writeByte(0);
	}

	static void apply(FriendSystem social, byte[] packet) {
		// The whole array is passed as the packet length.
		social.applyFriendsDataSet(new PacketBuffer(packet), packet.length, 0);
	}

	/**
	 * Looks up by current name only, so an entry renamed away gives null.
	 */
	static FriendEntry friend(FriendSystem social, String name) {
		return (FriendEntry) social.friends.findByCurrentName(new Username(name, LoginMode.modeZero), -2022721851);
	}

	@Test
	void friendListPacketRead() throws IOException {
		FriendSystem social = new FriendSystem(LoginMode.modeZero);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		record(out, "Alice", "", 301, 2, 3);
		record(out, "Bob", "", 0, 0, 0);
		apply(social, bytes.toByteArray());
		assertEquals(2, social.friends.entryCount((byte) 0));
		FriendEntry alice = friend(social, "Alice");
		assertNotNull(alice);
		assertEquals(301, alice.worldId * 250013891);
		assertEquals(2, alice.rsRank * -543157203);
		assertTrue(alice.membersOnly && alice.highPriority);
		assertEquals(0, friend(social, "Bob").worldId * 250013891);
		// the first sighting of a friend queues no login notice
		assertNull(social.friends.pendingLogins.first());
	}

	@Test
	void worldChangesQueueNoticesAndRenamesKeepTheEntry() throws IOException {
		FriendSystem social = new FriendSystem(LoginMode.modeZero);
		ByteArrayOutputStream first = new ByteArrayOutputStream();
		record(new DataOutputStream(first), "Alice", "", 301, 0, 0);
		record(new DataOutputStream(first), "Bob", "", 0, 0, 0);
		apply(social, first.toByteArray());
		FriendEntry alice = friend(social, "Alice");

		ByteArrayOutputStream second = new ByteArrayOutputStream();
		record(new DataOutputStream(second), "Bob", "", 302, 0, 0);
		// The rename carries "Alice" as its previous name, so her entry is kept under the new
		// name.
		record(new DataOutputStream(second), "Alicia", "Alice", 301, 0, 0);
		apply(social, second.toByteArray());
		assertEquals(2, social.friends.entryCount((byte) 0));
		assertSame(alice, friend(social, "Alicia"));
		assertNull(friend(social, "Alice"));
		FriendLoginUpdate notice = (FriendLoginUpdate) social.friends.pendingLogins.first();
		assertNotNull(notice);
		assertEquals("Bob", notice.getName());
		assertEquals(302, notice.getWorld());
		assertNull(social.friends.pendingLogins.next());

		// logging out again before the notice was shown cancels it
		ByteArrayOutputStream third = new ByteArrayOutputStream();
		record(new DataOutputStream(third), "Bob", "", 0, 0, 0);
		apply(social, third.toByteArray());
		assertNull(social.friends.pendingLogins.first());
		assertEquals(0, friend(social, "Bob").worldId * 250013891);
	}

	static String order(FriendSystem social, java.util.Comparator comparator) {
		// Sorts the list in place; the returned names show the new order.
		social.friends.sort(comparator, (byte) 7);
		return names(social);
	}

	static String names(FriendSystem social) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < social.friends.entryCount((byte) 0); ++i) {
			names.append(social.friends.get(i, 0).username.getName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	void scriptSortOrders() throws IOException {
		FriendSystem social = new FriendSystem(LoginMode.modeZero);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		record(out, "Carl", "", 302, 0, 0);
		record(out, "alice", "", 0, 0, 0);
		record(out, "Bob", "", 301, 0, 0);
		apply(social, bytes.toByteArray());
		// true sorts ascending and false descending. "alice" sorts before "Bob" despite her
		// lowercase initial.
		assertEquals("alice Bob Carl", order(social, new UserComparator2(true)));
		assertEquals("Carl Bob alice", order(social, new UserComparator2(false)));
		assertEquals("alice Bob Carl", order(social, new SettingOrderComparator(true)));
		assertEquals("Carl Bob alice", order(social, new SettingOrderComparator(false)));
		// alice, the only friend on world 0, goes last with true and first with false.
		assertEquals("alice", order(social, new RenderOrderComparator(true)).split(" ")[2]);
		assertEquals("alice", order(social, new RenderOrderComparator(false)).split(" ")[0]);
		// Only the order of Bob and Carl is checked; alice's place is dropped.
		assertEquals("Bob Carl", order(social, new ScriptStack2(true)).replace("alice", "").trim());
		// the list keeps its last order when the next update is read
		order(social, new SettingOrderComparator(false));
		ByteArrayOutputStream again = new ByteArrayOutputStream();
		record(new DataOutputStream(again), "Dave", "", 303, 0, 0);
		apply(social, again.toByteArray());
		// Dave is placed by the last comparator used (descending names), not appended.
		assertEquals("Dave Carl Bob alice", names(social));
	}

	/**
	 * Opcode, name, previous name (each 0-terminated), then a trailing 0. Opcode 1 renames the
	 * entry named by previous.
	 */
	static void ignore(DataOutputStream out, int opcode, String name, String previous) throws IOException {
		out.writeByte(opcode);
		out.write(name.getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.write(previous.getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeByte(0);
	}

	@Test
	void ignoreListAddsAndRenames() throws IOException {
		FriendSystem social = new FriendSystem(LoginMode.modeZero);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		ignore(out, 0, "Troll", "");
		ignore(out, 0, "Spammer", "");
		ignore(out, 1, "Troll2", "Troll");
		social.ignores.readUpdatesChecked(new PacketBuffer(bytes.toByteArray()), bytes.size(), (byte) 1);
		// Two entries: the rename replaced Troll rather than adding a third. The lookups match
		// "troll2" against "Troll2" regardless of case.
		assertEquals(2, social.ignores.getSize((byte) 0));
		assertTrue(social.isIgnoredName(new Username("troll2", LoginMode.modeZero), 2027984135));
		assertTrue(social.isIgnoredName(new Username("Spammer", LoginMode.modeZero), 2027984135));
		assertFalse(social.isIgnoredName(new Username("Alice", LoginMode.modeZero), 2027984135));
	}
}
