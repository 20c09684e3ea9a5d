package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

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
 * A clan settings update (Region) read from its record and applied to the clan's
 * settings (Context) only when its key and version match, bumping the version; channel member
 * updates (TextEffect, ChatLineUpdate) applied to a channel (PacketSink).
 */
class ClanSettingsTest {

	/**
	 * From the start: logged in to the stand-in server, alice has the clan's settings, which
	 * the 3800 ops read, and is in its channel; bob logs in (world 2) and joins the channel, and
	 * leaves it when he logs out.
	 */
	@Test
	void clanSettingsAndChannelFromTheServer(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "alice");
		// the settings ops see them: 3800 picks them, 3802 gives their name, 3810 member 0's name
		ClientScriptTest.script(90051, 0, 0, new int[] {3800, 3802, 0, 3810, 9}, new int[5]);
		Interpreter.runScript(ClientScriptTest.request(90051), 1000, 500);
		// 3800 pushes 1 when the clan's settings are present.
		assertEquals(1, ScriptStack.intStack[0]);
		assertEquals("Stand-in", ScriptStack.stringStack[0]);
		assertEquals("alice", ScriptStack.stringStack[1]);
		PacketSink channel = client.clanChannels[0];
		assertEquals("alice", channel.entries.get(0).username.getName());
		Socket bob = LoginStateTest.otherPlayer(listener, "bob");
		LoginStateTest.cycleUntil(c, () -> channel.size(0) == 2);
		assertEquals("bob", channel.entries.get(1).username.getName());
		// bob logged in on world 2.
		assertEquals(2, channel.entries.get(1).world * -1288424165);
		bob.close();
		// Waits through client cycles for the server to report bob's leaving.
		LoginStateTest.cycleUntil(c, () -> client.clanChannels[0].size(0) == 1);
		assertEquals("alice", client.clanChannels[0].entries.get(0).username.getName());
		listener.close();
	}

	/**
	 * Key, version, one type-1 rename with its zero-ended name, then a 0 that ends the changes.
	 */
	static Region update(long key, int version, String name) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeLong(key);
		out.writeInt(version);
		out.writeByte(1);
		out.write(name.getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeByte(0);
		return new Region(new PacketBuffer(bytes.toByteArray()));
	}

	/** The clan's full settings as the login sends them: no name, no members. */
	static Context clan(long key, int version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeLong(key);
		out.writeInt(version);
		// The empty name's terminator, then a member count of 0.
		out.writeByte(0);
		out.writeByte(0);
		return new Context(new PacketBuffer(bytes.toByteArray()));
	}

	/**
	 * A full settings packet's clan and members, then an update to them: type 1 (StringSetting)
	 * renames the clan, type 8 (UnderlayLoader) gives the member found by its key a note, type 13
	 * (ValueRecord) adds a member with its rank, type 14 (ToggleSetting) sets a setting by its id;
	 * the update count goes up by one.
	 */
	@Test
	void fullSettingsThenUpdate() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeLong(77L);
		// Version 4; the update below must carry the same key 77 and version 4 to apply.
		out.writeInt(4);
		out.write("Knights".getBytes("ISO-8859-1"));
		out.writeByte(0);
		// One member: key 5, name "alice", rank 3.
		out.writeByte(1);
		out.writeLong(5L);
		out.write("alice".getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeByte(3);
		Context context = new Context(new PacketBuffer(bytes.toByteArray()));
		assertEquals("Knights", context.value);
		assertEquals(3, context.values[0]);

		bytes.reset();
		out.writeLong(77L);
		out.writeInt(4);
		out.writeByte(1);
		out.write("Squires".getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeByte(8);
		out.writeLong(5L);
		out.write("leader".getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeByte(13);
		out.writeLong(6L);
		out.write("bob".getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeShort(2);
		out.writeByte(14);
		out.writeInt(9);
		out.writeByte(1);
		out.writeByte(0);
		// Type 8 finds the member by key 5; type 13 adds key 6 as member 1 with rank 2.
		new Region(new PacketBuffer(bytes.toByteArray())).update(context, (short) 255);
		assertEquals("Squires", context.value);
		assertEquals("leader", context.memberNotes.get(5L));
		assertEquals("bob", context.names[1]);
		assertEquals(2, context.values[1]);
		assertEquals(true, context.settingValues.get(9));
		// Version 4 plus the one applied update.
		assertEquals(5, context.regionVersion * -200655277);
	}

	@Test
	void staleOrForeignUpdateRejected() throws IOException {
		Context context = clan(77L, 4);
		// Version 3 is older than the clan's 4; key 78 is not the clan's 77. Both are rejected.
		assertThrows(RuntimeException.class, () -> update(77L, 3, "Old").update(context, (short) 255));
		assertThrows(RuntimeException.class, () -> update(78L, 4, "Other").update(context, (short) 255));
		// Neither rejected update renamed the clan or moved its version.
		assertEquals("", context.value);
		assertEquals(4, context.regionVersion * -200655277);
	}

	static PacketBuffer buffer(ByteArrayOutputStream bytes) {
		return new PacketBuffer(bytes.toByteArray());
	}

	@Test
	void channelMembersJoinAndChange() throws IOException {
		PacketSink channel = new PacketSink(new PacketBuffer(new byte[] {'C', 0, 0}));
		PacketRegistry registry = new PacketRegistry();
		// a member joins: no user hash (255), name, rank, flags, a trailing long
		ByteArrayOutputStream join = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(join);
		out.writeByte(255);
		out.write("Zezima".getBytes("ISO-8859-1"));
		out.writeByte(0);
		// 3 is the world read back below; the following byte is the rank.
		out.writeInt(3);
		out.writeByte(1);
		out.writeLong(0);
		TextEffect joined = new TextEffect(registry);
		joined.readFromVersioned(buffer(join), 0);
		joined.applyTo(channel, 0);
		assertEquals(1, channel.size(0));
		PacketHeader member = channel.entries.get(0);
		assertEquals("Zezima", member.username.getName());
		assertEquals(3, member.world * -1288424165);
		assertEquals(1, member.rank);

		// member 0 changes rank and name
		ByteArrayOutputStream change = new ByteArrayOutputStream();
		out = new DataOutputStream(change);
		// The index of the member to change, 0 here.
		out.writeInt(0);
		out.writeByte(2);
		// The new world 7, replacing 3; the byte before it is the new rank.
		out.writeInt(7);
		out.writeLong(0);
		out.write("Zezima2".getBytes("ISO-8859-1"));
		out.writeByte(0);
		ChatLineUpdate update = new ChatLineUpdate(registry);
		update.readFromVersioned(buffer(change), 0);
		update.applyTo(channel, 0);
		assertEquals("Zezima2", member.username.getName());
		assertEquals(7, member.world * -1288424165);
		assertEquals(2, member.rank);
	}
}
