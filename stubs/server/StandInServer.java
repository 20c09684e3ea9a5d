// Stand-in for the game server (the real one isn't ours): listens on 127.0.0.1 and speaks the two
// exchanges that the client opens on its game port, told apart by their first byte:
// - 15, the file server (client.connectUpdateServer, JagNetWorker): a build int, answered by 0;
//   then 4-byte requests (0/1 and a 3-byte archive << 16 | group key; 2/3 status; 4 a xor key),
//   each answered by archive (1 byte), group (2 bytes) and the container, cut into blocks of 512
//   bytes with a 255 byte in front of every block after the first. It serves PlaceholderCache.
// - 16 or 18 (a reconnect), a login (client.loginPacket, read by Login): build int, world short,
//   the name's and the password's length bytes, then their bytes, random.dat's 24 bytes, the login
//   timer's 7 shorts, each archive's reference table CRC, the platform report. Answer (answer()):
//   3 for an empty name or password, 68 when the CRCs aren't this cache's, 5 for a name logged in
//   (a reconnect takes that session over instead), else 2. After 2 come the player's index (a
//   short: client.localIndex) and the game packets, each as
//   opcode byte (plain, not ciphered), length short, payload: the region rebuild (the
//   local player's position bits that PlayerIndexList.initLocalPlayer reads, then what
//   Transform.loadMapRegions reads for a static region), the top-level interface (a short group
//   id: PlaceholderCache's game screen), random.dat (14: what the login sent, or new bytes when it
//   had none), a reflection check naming client.localIndex (16; the answer, client packet 44, is
//   checked and logged), then every 600 ms (a game tick) while the connection
//   lasts the player info (PlayerInfoDecoder.readPlayerInfo: the player's steps and the other
//   players in sight with their looks, chat and hits) and the NPC update (PacketHelper.readNpcUpdate:
//   the wandering npc while in sight). What the client sends is read packet by packet
//   (the opcode masked by the cipher both ends seed with zeros, then the payload, whose length the
//   client's PacketConstants gives) and handed to handle(); the packets it doesn't know are dropped.
//   The walk packet (13) sets the tile the player steps to, a tile a tick; the npc's Attack (43)
//   brings a hit from it, which the next player info carries.
//   Friends, ignores and the clan: the server keeps each name's friend list (with ranks) and ignore
//   list while it runs, and one clan whose members are the names that have logged in. At login it
//   sends the player's lists, the clan's settings and its channel (everyone logged in); the players
//   who have them as a friend get their world, at logout world 0; the channel's other members get
//   the join, at logout the channel again. The client's add and remove friend or ignore (opcodes 1,
//   2, 18, 19: a name) and friend rank (23: a rank byte and a name) change the lists, and the
//   changed list goes back. At login the side panel's four panels open (13) into their holders.
//   The exchange: each name's eight offer slots and trades; the amounts entered (7, an int each)
//   and then the exchange panel's buy or sell button (28) place an offer (the last three amounts:
//   item, amount, price), which trades with the other side's offers; each changed slot (11) and
//   the traders' history of the item (12) go to their owners, all eight slots at login.
//   Chat: a player's public chat (client packet 38) goes to every client that sees the player, in
//   the player's chat block; a "::" command (39) "varp id value" sets that varp (packet 15).
//   The scene (PlaceholderCache.liveScene): the server keeps whether the door is open and whether
//   the item lies on the ground, for everyone. At login it sends the region's song (62), the door where it
//   is open (6) and the item where it lies (5, kind 3). A loc option (client packet 21: a flag, the
//   loc's id, y and x) on the door turns it (6 to everyone, the door's sound (61) to the one who
//   did it); the ground item option (45: id, x, y, option) takes the item (5, kind 5, to everyone)
//   into the taker's inventory, which the server keeps for each name (17, the slot it went to; every
//   slot at login).
//   Every 10 ticks the npc casts at each player near it: a spot animation on its tile (5, kind 2),
//   an area sound there (5, kind 9) and a projectile to the player (5, kind 10). The world map
//   button (component 0:30, packet 28) opens the world map (13: interface group 20 in 0:31), and
//   the map's close button (20:5, packet 28) closes it (18: the slot it was opened in).
//   A login to world 2 (INSTANCE_WORLD) gets an instance rebuild (60) instead of the region's.
//   The opcodes client.readPackets knows (this server sends 1 to 18 and 60 to 62):
//   1 region rebuild; 2 player info; 3 top-level interface; 4 NPC update;
//   5 zone update (SceneTileObject.applyServerObjectOp): zone x, zone y, kind, its fields;
//   6 location change (ObjectType.addLocation); 7 friend list (FriendSystem.applyFriendsDataSet);
//   8 ignore list (IgnoreList.readUpdatesChecked); 9 clan settings (0 full, 1 a Region update);
//   10 clan channel (slot, 0 full, 1 TextEffect else ChatLineUpdate); 11 Grand Exchange offer
//   (slot, GrandExchangeOffer); 12 Grand Exchange history (GrandExchangeEventList);
//   13 sub-interface (TextEffect.openSubInterface); 14 random.dat (VarcStore.processRandomDat);
//   15 varp (id short, value int); 16 reflection check (ReflectionChecks.read); 17 inventory
//   slot (GameStateUtil.setContainerSlot: inventory id, slot, item, quantity); 18 close
//   sub-interface (MapUtils.closeInterfaceState: the parent component); 60 instance
//   rebuild (Transform.loadMapRegions with the chunk templates); 61 sound effect (id, loops, delay);
//   62 song (id).
// Usage: java server.StandInServer [game port] [alternate port] [HTTP port]   (default 43594 43595
// 8080); the HTTP port serves WebServer.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PacketCipher;
import unnamed.Username;

public final class StandInServer {

	/** Opcodes of the game packets this server sends. */
	static final int REBUILD_REGION = 1;
	static final int PLAYER_INFO = 2;
	static final int OPEN_TOP_INTERFACE = 3;
	static final int NPC_UPDATE = 4;
	static final int RANDOM_DAT = 14;
	static final int REFLECTION_CHECK = 16;
	static final int FRIEND_LIST = 7;
	static final int IGNORE_LIST = 8;
	static final int CLAN_SETTINGS = 9;
	static final int CLAN_CHANNEL = 10;
	static final int EXCHANGE_OFFER = 11;
	static final int EXCHANGE_HISTORY = 12;
	static final int OPEN_SUB_INTERFACE = 13;
	static final int REBUILD_INSTANCE = 60;
	static final int VARP = 15;
	/** Opcodes of the client's public chat and "::" command packets. */
	static final int PUBLIC_CHAT = 38;
	static final int COMMAND = 39;

	/** Index of the first player logged in; each next one takes the lowest index free. */
	static final int LOCAL_INDEX = 1;
	/** How far (in tiles, either way) a client is told of the players and npcs around it. */
	static final int VIEW_DISTANCE = 15;
	/** The spawn: region 50, 50 (tile 3200, 3200 on plane 0), chunk 400 in both directions. */
	static final int REGION = 50;
	static final int SPAWN = REGION * 64;
	/**
	 * The world of this server's list that holds an instance: a login there gets a copy of the 3 x 3
	 * chunks around the spawn, placed with its centre at chunk 800 (tile 6400) and nothing around it.
	 */
	static final int INSTANCE_WORLD = 2;
	static final int INSTANCE_CHUNK = 800;

	/**
	 * The payload length of each client packet by opcode, as the client's PacketConstants gives
	 * it: a fixed count, or -1 and -2 for a length byte or short in front of the payload.
	 */
	static final int[] CLIENT_PACKET_SIZES = {0, -1, -1, -2, -1, -2, -2, 4, 0, 5, -1, -1, -1, -1, 3, 3, 3, 3, -1, -1, 0,
		7, 12, -1, 2, -2, -1, -2, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, -1, -1, 4, 0, 6, 3, -1, 7};

	final PlaceholderCache cache;
	/** The players logged in. */
	final List<Session> sessions = new CopyOnWriteArrayList<>();
	/** Each name's friends (by name key: the name as added, and the rank given), kept while the server runs. */
	final Map<String, Map<String, Friend>> friends = new ConcurrentHashMap<>();
	/** Each name's ignored names, by name key. */
	final Map<String, Map<String, String>> ignores = new ConcurrentHashMap<>();
	/** The members of the one clan, every name that has logged in: name key to the name. */
	final Map<String, String> clanMembers = new LinkedHashMap<>();

	/** Each name's eight exchange offer slots (null: empty), and the trades each name has made. */
	final Map<String, Offer[]> offers = new ConcurrentHashMap<>();
	final Map<String, List<Trade>> trades = new ConcurrentHashMap<>();

	/** An exchange offer: its owner and slot, buy or sell, the item, price and amount, how much is done. */
	static final class Offer {
		final String owner;
		final int slot;
		final boolean sell;
		final int item;
		final int price;
		final int total;
		int done;
		/** The coins paid (buying) or got (selling) so far. */
		int spent;

		Offer(String owner, int slot, boolean sell, int item, int price, int total) {
			this.owner = owner;
			this.slot = slot;
			this.sell = sell;
			this.item = item;
			this.price = price;
			this.total = total;
		}
	}

	/** One trade as one side saw it: the item, their side, the other player and their world, when, price, amount. */
	static final class Trade {
		final int item;
		final boolean sell;
		final String other;
		final int world;
		final long time;
		final int price;
		final int quantity;

		Trade(int item, boolean sell, String other, int world, long time, int price, int quantity) {
			this.item = item;
			this.sell = sell;
			this.other = other;
			this.world = world;
			this.time = time;
			this.price = price;
			this.quantity = quantity;
		}
	}

	/** A name on a friend list and the rank its owner gave it. */
	static final class Friend {
		final String name;
		int rank;

		Friend(String name) {
			this.name = name;
		}
	}

	/** One logged-in player: the name, the connection's output and the cipher of its opcodes. */
	static final class Session {
		final String name;
		final OutputStream out;
		final PacketCipher cipher = new PacketCipher(new int[4]);
		/** The id of the reflection check sent at login, which its answer carries back. */
		int reflectionId;
		/** The world logged in to, as the login named it. */
		int world;
		/** The amounts the player has entered (op 7), the latest last. */
		final List<Integer> counts = new ArrayList<>();
		/** The player's index, where it stands and walks, and what its client knows of the others. */
		int index = LOCAL_INDEX;
		final Walker player = new Walker(SPAWN, SPAWN);
		final Viewer view = new Viewer();
		/** The south-west tile of the client's scene, which the walk packet counts from. */
		int base = (SPAWN / 8 - 6) * 8;
		/** The player's varps as this server set them. */
		final Map<Integer, Integer> varps = new ConcurrentHashMap<>();
		/** The chat block of what the player said last, and how many times it has spoken. */
		volatile byte[] chat;
		volatile int chatCount;
		/** The interface groups this server opened in the game screen's slots, by slot. */
		final Map<Integer, Integer> opened = new ConcurrentHashMap<>();

		Session(String name, OutputStream out) {
			this.name = name;
			this.out = out;
		}

		/** Sends one game packet: opcode, length short, payload. */
		synchronized void send(int opcode, byte[] payload) throws IOException {
			out.write(opcode);
			out.write(payload.length >> 8);
			out.write(payload.length);
			out.write(payload);
			out.flush();
		}
	}

	/**
	 * A player or npc on the map: its tile (absolute, plane 0), the tile it walks to, a step a
	 * tick, and the hits it took (each hit one more in the count, the last one's damage).
	 */
	static final class Walker {
		volatile int x;
		volatile int y;
		int toX;
		int toY;
		volatile int hits;
		int damage;
		int health = 255;

		Walker(int x, int y) {
			this.x = x;
			this.y = y;
			this.toX = x;
			this.toY = y;
		}

		/** One step toward the tile walked to: diagonal while both axes differ. */
		synchronized void step() {
			this.x += Integer.signum(this.toX - this.x);
			this.y += Integer.signum(this.toY - this.y);
		}

		synchronized void walkTo(int x, int y) {
			this.toX = x;
			this.toY = y;
		}

		/** Takes a hit: the health left (on the bar's scale of 255) drops by the damage. */
		synchronized void hit(int damage) {
			this.damage = damage;
			this.health = Math.max(0, this.health - damage * 8);
			++this.hits;
		}

		boolean near(Walker other) {
			return Math.abs(other.x - this.x) <= VIEW_DISTANCE && Math.abs(other.y - this.y) <= VIEW_DISTANCE;
		}
	}

	/**
	 * What one client holds of the world, kept as the client keeps it so that each update is
	 * worked out against it: for each player slot whether the client lists it, its flag bits
	 * (PlayerInfoDecoder's: bit 1 from the last update, bit 2 set in this one), whether it has the
	 * player's look and the hits shown, and where it last put each player; the npcs it knows in
	 * its order, with where it last put them.
	 */
	static final class Viewer {
		final boolean[] listed = new boolean[2048];
		final int[] flags = new int[2048];
		final boolean[] described = new boolean[2048];
		final int[] hitsShown = new int[2048];
		final int[] chatShown = new int[2048];
		final int[] seenX = new int[2048];
		final int[] seenY = new int[2048];
		final List<Integer> npcs = new ArrayList<>();
		final Map<Integer, int[]> npcSeen = new HashMap<>();
	}

	/** The npcs by index: one placeholder npc (type 0) that wanders near the spawn. */
	final Map<Integer, Walker> npcs = new TreeMap<>(Map.of(1, new Walker(SPAWN + 3, SPAWN + 2)));
	/** The game tick the npcs last moved in, and the random walk's choices. */
	long npcTick;
	final Random random = new Random();

	StandInServer(PlaceholderCache cache) {
		this.cache = cache;
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(PlaceholderCache.build());
		String[] ports = args.length > 0 ? args : new String[] {"43594", "43595", "8080"};
		for (String port : java.util.Arrays.copyOf(ports, Math.min(2, ports.length))) {
			ServerSocket listener = new ServerSocket(Integer.parseInt(port), 50, InetAddress.getByName("127.0.0.1"));
			System.out.println("stand-in server on 127.0.0.1:" + port);
			new Thread(() -> server.accept(listener), "accept " + port).start();
		}
		new WebServer(server).start(Integer.parseInt(ports.length > 2 ? ports[2] : "8080"));
	}

	void accept(ServerSocket listener) {
		while (true) {
			try {
				Socket socket = listener.accept();
				new Thread(() -> this.serve(socket), "connection").start();
			} catch (IOException e) {
				return;
			}
		}
	}

	void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			int kind = in.readUnsignedByte();
			if (kind == 15) {
				this.fileServer(in, out);
			} else if (kind == 16 || kind == 18) {
				this.login(in, out, kind == 18);
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	void fileServer(DataInputStream in, OutputStream out) throws IOException {
		in.readInt();
		out.write(0);
		out.flush();
		System.out.println("file server: a client connected");
		int xor = 0;
		byte[] request = new byte[4];
		int served = 0;
		try {
			while (true) {
				in.readFully(request);
				int opcode = request[0] & 255;
				if (opcode == 4) {
					xor = request[1] & 255;
				} else if (opcode == 0 || opcode == 1) {
					int archive = request[1] & 255;
					int group = (request[2] & 255) << 8 | request[3] & 255;
					byte[] container = this.cache.answers.get(archive << 16 | group);
					if (container == null) {
						System.out.println("file server: no group " + archive + "/" + group);
						continue;
					}
					byte[] answer = new byte[3 + container.length];
					answer[0] = (byte) archive;
					answer[1] = (byte) (group >> 8);
					answer[2] = (byte) group;
					System.arraycopy(container, 0, answer, 3, container.length);
					ByteArrayOutputStream blocks = new ByteArrayOutputStream();
					for (int i = 0; i < answer.length; ++i) {
						if (i >= 512 && (i - 512) % 511 == 0) {
							blocks.write(255 ^ xor);
						}
						blocks.write(answer[i] ^ xor);
					}
					blocks.writeTo(out);
					out.flush();
					++served;
				}
			}
		} finally {
			System.out.println("file server: " + served + " groups served on a connection now ended");
		}
	}

	void login(DataInputStream in, OutputStream out, boolean reconnect) throws IOException {
		Login login = new Login(in);
		int answer = this.answer(login, reconnect);
		System.out.println("login " + login + (reconnect ? " (reconnect)" : "") + ": answer " + answer);
		if (answer != 2) {
			out.write(answer);
			out.flush();
			return;
		}
		out.write(2);
		Session session = new Session(login.name, out);
		session.world = login.world;
		session.index = this.freeIndex();
		out.write(session.index >> 8);
		out.write(session.index);
		if (login.world == INSTANCE_WORLD) {
			this.enterInstance(session);
		} else {
			session.send(REBUILD_REGION, rebuildRegion(session.index));
		}
		session.send(OPEN_TOP_INTERFACE, new byte[] {0, 0});
		session.send(RANDOM_DAT, this.randomDat(login.randomDat));
		session.send(REFLECTION_CHECK, reflectionCheck(session));
		this.sessions.add(session);
		this.loggedIn(session);
		this.enterScene(session);
		this.sendInventory(session);
		Thread reader = new Thread(() -> this.readClientPackets(in, session), "client packets");
		reader.start();
		try {
			while (reader.isAlive()) {
				// one game tick: the player steps and the npcs wander, then the player info and
				// the npc update as this player's client sees them
				this.tick(session);
				this.sceneTick(session);
				session.send(PLAYER_INFO, this.playerInfo(session));
				session.send(NPC_UPDATE, this.npcUpdate(session));
				Thread.sleep(600);
			}
		} catch (InterruptedException e) {
			// the server stops
		} finally {
			// a session taken over by a reconnect was removed already: its player stays logged in
			if (this.sessions.remove(session)) {
				this.loggedOut(session);
			}
		}
	}

	/**
	 * The answer to a login, from what it carries and who is logged in: 3 for an empty name or
	 * password; 68 when one of its archive checksums isn't the one this cache's master index
	 * gives (the client loaded another cache: it reloads); 5 for a name already logged in, unless
	 * the login is a reconnect, which takes the session over (its old connection is closed); else
	 * 2.
	 */
	int answer(Login login, boolean reconnect) throws IOException {
		if (login.name.isEmpty() || login.password.isEmpty()) {
			return 3;
		}
		if (!java.util.Arrays.equals(login.archiveCrcs, this.cache.tableCrcs)) {
			return 68;
		}
		for (Session session : this.sessions) {
			if (new Username(session.name).equals(new Username(login.name))) {
				if (!reconnect) {
					return 5;
				}
				// the old session ends here, so its index is free again for the one taking over
				this.sessions.remove(session);
				session.out.close();
			}
		}
		return 2;
	}

	/**
	 * random.dat's bytes for packet 14: the ones the client sent back, or new random ones when it
	 * has none yet (all 0xff).
	 */
	byte[] randomDat(byte[] sent) {
		for (byte b : sent) {
			if (b != -1) {
				return sent;
			}
		}
		byte[] made = new byte[24];
		new java.security.SecureRandom().nextBytes(made);
		return made;
	}

	/**
	 * A login as client.loginPacket writes it (after the kind byte): build, world, name and
	 * password after their lengths, random.dat's 24 bytes, the login timer's seven shorts, the
	 * reference table checksum of each archive, and the platform report (FriendSystemHolder.write).
	 */
	static final class Login {
		final int build;
		final int world;
		final String name;
		final String password;
		final byte[] randomDat = new byte[24];
		final int[] timer = new int[7];
		final int[] archiveCrcs = new int[PlaceholderCache.ARCHIVES];
		final String platform;

		Login(DataInputStream in) throws IOException {
			this.build = in.readInt();
			this.world = in.readUnsignedShort();
			byte[] name = new byte[in.readUnsignedByte()];
			byte[] password = new byte[in.readUnsignedByte()];
			in.readFully(name);
			in.readFully(password);
			this.name = new String(name, java.nio.charset.StandardCharsets.UTF_8);
			this.password = new String(password, java.nio.charset.StandardCharsets.UTF_8);
			in.readFully(this.randomDat);
			for (int i = 0; i < this.timer.length; ++i) {
				this.timer[i] = in.readUnsignedShort();
			}
			for (int i = 0; i < this.archiveCrcs.length; ++i) {
				this.archiveCrcs[i] = in.readInt();
			}
			// os, 64-bit, os version, java vendor, major, minor, build, applet, memory, processors
			int os = in.readUnsignedByte();
			boolean wide = in.readUnsignedByte() == 1;
			in.readUnsignedByte();
			in.readUnsignedByte();
			String java = in.readUnsignedByte() + "." + in.readUnsignedByte() + "." + in.readInt();
			in.readUnsignedByte();
			int memory = in.readInt();
			int processors = in.readUnsignedByte();
			// processor speed and type, gpu name, driver and version, cpu name, vendor, model,
			// family and features, device name and model, three cpu flags, displays, os name and
			// release, extra
			in.readInt();
			in.readInt();
			for (int i = 0; i < 4; ++i) {
				string(in);
			}
			for (int i = 0; i < 4; ++i) {
				in.readInt();
			}
			string(in);
			string(in);
			for (int i = 0; i < 4; ++i) {
				in.readInt();
			}
			for (int i = 0; i < 3; ++i) {
				string(in);
			}
			this.platform = "os " + os + (wide ? " 64-bit" : "") + ", java " + java + ", " + memory + " MB, " + processors + " processors";
		}

		/** A cp1252 string ended by a zero byte, as PacketBuffer.writeString writes it. */
		static String string(DataInputStream in) throws IOException {
			StringBuilder text = new StringBuilder();
			for (int c; (c = in.readUnsignedByte()) != 0;) {
				text.append((char) c);
			}
			return text.toString();
		}

		@Override
		public String toString() {
			return this.name + " (build " + this.build + ", world " + this.world + "; " + this.platform + "; login took "
				+ this.timer[0] * 10 + " ms last time, connect " + this.timer[1] * 10 + " ms)";
		}
	}

	/** Reads the client's packets until the connection ends and hands each to handle(). */
	void readClientPackets(DataInputStream in, Session session) {
		try {
			while (true) {
				int opcode = in.readUnsignedByte() - session.cipher.nextInt() & 255;
				int size = opcode < CLIENT_PACKET_SIZES.length ? CLIENT_PACKET_SIZES[opcode] : 0;
				if (size == -1) {
					// the friend rank's size byte counts its rank as one byte, but the rank comes as an int
					size = in.readUnsignedByte() + (opcode == 23 ? 3 : 0);
				} else if (size == -2) {
					size = in.readUnsignedShort();
				}
				byte[] payload = new byte[size];
				in.readFully(payload);
				this.handle(session, opcode, payload);
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** Answers one client packet; the ones this server doesn't know are dropped. */
	void handle(Session session, int opcode, byte[] payload) throws IOException {
		switch (opcode) {
			case 44:
				reflectionAnswer(session, payload);
				break;
			case 1: case 2: case 18: case 19: case 23:
				this.handleSocial(session, opcode, payload);
				break;
			case 7:
				synchronized (session.counts) {
					session.counts.add(integer(payload));
				}
				break;
			case 28:
				this.handleExchangeButton(session, payload);
				this.handleMapButton(session, payload);
				this.handleMapClose(session, payload);
				break;
			case 21:
				this.handleLocOption(session, payload);
				break;
			case 45:
				this.handleGroundItemOption(session, payload);
				break;
			case 13:
				this.handleWalk(session, payload);
				break;
			case 43:
				this.handleNpcOption(session, payload);
				break;
			case PUBLIC_CHAT:
				session.chat = chatBlock(payload);
				++session.chatCount;
				break;
			case COMMAND:
				this.command(session, new String(payload, 0, Math.max(0, payload.length - 1), StandardCharsets.ISO_8859_1));
				break;
			default:
				break;
		}
	}

	/**
	 * The chat block of the player info (mask 0x8000) for a public chat packet (the chat type,
	 * colour, effect, the colour's pattern bytes for colours 13 to 20, then the text: its length
	 * and Huffman bytes): effects (colour and effect), account type 0, not automatic, the text's
	 * byte count and bytes, then the pattern bytes.
	 */
	static byte[] chatBlock(byte[] payload) {
		int colour = payload[1] & 255;
		int patterns = colour >= 13 && colour <= 20 ? colour - 12 : 0;
		int text = 3 + patterns;
		int length = payload.length - text;
		ByteArrayOutputStream block = new ByteArrayOutputStream();
		block.write(colour);
		block.write(payload[2]);
		block.write(0);
		block.write(0);
		block.write(length);
		block.write(payload, text, length);
		block.write(payload, 3, patterns);
		return block.toByteArray();
	}

	/** A "::" command the client sent: "varp id value" sets one of the player's varps. */
	void command(Session session, String command) throws IOException {
		String[] words = command.trim().split(" +");
		if (words.length == 3 && words[0].equalsIgnoreCase("varp")) {
			try {
				int id = Integer.parseInt(words[1]);
				int value = Integer.parseInt(words[2]);
				session.varps.put(id, value);
				session.send(VARP, new byte[] {(byte) (id >> 8), (byte) id, (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
			} catch (NumberFormatException e) {
				// not a varp command
			}
		}
	}

	/** The field the reflection check names: the local player's index, which this server gave. */
	static final String CHECKED_CLASS = "unnamed.client";
	static final String CHECKED_FIELD = "localIndex";

	/**
	 * A reflection check (packet 16, ReflectionChecks.read): a new id, two entries, each a kind
	 * then the class and field names as zero-ended strings: the field's value (kind 0) and its
	 * modifiers (kind 2).
	 */
	static byte[] reflectionCheck(Session session) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		session.reflectionId = new java.util.Random().nextInt();
		out.writeInt(session.reflectionId);
		out.writeByte(2);
		for (int kind : new int[] {0, 2}) {
			out.writeByte(kind);
			out.write((CHECKED_CLASS + "\0" + CHECKED_FIELD + "\0").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		}
		return bytes.toByteArray();
	}

	/**
	 * The answer (client packet 44, MusicPatchNode.writeReflectionData): the check's id, per entry
	 * a code (0, then the int asked for; below 0 an error) and the CRC-32 of all before it. The
	 * index field holds the index as the client stores it (times -542451189) and is static.
	 */
	static void reflectionAnswer(Session session, byte[] payload) throws IOException {
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(payload));
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(payload, 0, payload.length - 4);
		int id = in.readInt();
		int valueCode = in.readByte();
		int value = valueCode == 0 ? in.readInt() : 0;
		int modifiersCode = in.readByte();
		int modifiers = modifiersCode == 0 ? in.readInt() : 0;
		boolean whole = id == session.reflectionId && in.readInt() == (int) crc.getValue();
		boolean passed = whole && valueCode == 0 && value == session.index * -542451189 && modifiersCode == 0
			&& java.lang.reflect.Modifier.isStatic(modifiers);
		System.out.println("reflection check of " + session.name + ": " + CHECKED_CLASS + "." + CHECKED_FIELD + " "
			+ (valueCode == 0 ? "= " + value : "error " + valueCode) + ", modifiers "
			+ (modifiersCode == 0 ? java.lang.reflect.Modifier.toString(modifiers) : "error " + modifiersCode)
			+ (passed ? ": passed" : ": failed"));
	}

	static String key(String name) {
		return name.trim().toLowerCase().replace(' ', '_');
	}

	/** The world of the player logged in under this name, or 0. */
	int worldOf(String name) {
		for (Session session : this.sessions) {
			if (key(session.name).equals(key(name))) {
				return session.world;
			}
		}
		return 0;
	}

	/**
	 * A player logged in: the side panel's panels open, their friend and ignore lists, the clan's
	 * settings and channel and their exchange offers go to them,
	 * the players who have them as a friend get their world, and the others in the channel see them
	 * join.
	 */
	void loggedIn(Session session) throws IOException {
		String self = key(session.name);
		// the side panel's friends, ignores, clan and exchange panels, each into its holder
		for (int i = 0; i < 4; ++i) {
			ByteArrayOutputStream open = new ByteArrayOutputStream();
			integer(open, PlaceholderCache.FIRST_HOLDER + i);
			open.write(0);
			open.write(PlaceholderCache.FRIENDS + i);
			open.write(1);
			session.send(OPEN_SUB_INTERFACE, open.toByteArray());
		}
		ByteArrayOutputStream friendList = new ByteArrayOutputStream();
		ByteArrayOutputStream ignoreList = new ByteArrayOutputStream();
		synchronized (this.friends) {
			for (Friend friend : this.friends.computeIfAbsent(self, k -> new LinkedHashMap<>()).values()) {
				this.friendRecord(friendList, friend);
			}
			for (String name : this.ignores.computeIfAbsent(self, k -> new LinkedHashMap<>()).values()) {
				ignoreRecord(ignoreList, 0, name);
			}
		}
		session.send(FRIEND_LIST, friendList.toByteArray());
		session.send(IGNORE_LIST, ignoreList.toByteArray());
		synchronized (this.clanMembers) {
			this.clanMembers.putIfAbsent(self, session.name);
			session.send(CLAN_SETTINGS, this.clanSettings());
		}
		session.send(CLAN_CHANNEL, this.clanChannel());
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		joined.write(0);
		joined.write(1);
		joined.write(255);
		string(joined, session.name);
		integer(joined, session.world);
		joined.write(0);
		joined.writeBytes(new byte[8]);
		for (Session other : this.sessions) {
			if (other != session) {
				this.tell(other, CLAN_CHANNEL, joined.toByteArray());
			}
		}
		this.tellFriendsOf(session);
		synchronized (this.offers) {
			Offer[] slots = this.offers.computeIfAbsent(self, k -> new Offer[8]);
			for (int slot = 0; slot < slots.length; ++slot) {
				session.send(EXCHANGE_OFFER, slots[slot] == null ? new byte[] {(byte) slot, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0} : offerSlot(slots[slot]));
			}
			List<Trade> made = this.trades.getOrDefault(self, List.of());
			if (!made.isEmpty()) {
				Trade last = made.get(made.size() - 1);
				session.send(EXCHANGE_HISTORY, this.history(session.name, last.item, last.sell));
			}
		}
	}

	/** A player left: the players who have them as a friend see world 0, the channel loses them. */
	void loggedOut(Session session) {
		this.tellFriendsOf(session);
		byte[] channel = this.clanChannel();
		for (Session other : this.sessions) {
			this.tell(other, CLAN_CHANNEL, channel);
		}
	}

	/** Sends each player who has this one on their friend list the record with its world now. */
	void tellFriendsOf(Session session) {
		for (Session other : this.sessions) {
			ByteArrayOutputStream record = new ByteArrayOutputStream();
			synchronized (this.friends) {
				Friend friend = this.friends.getOrDefault(key(other.name), Map.of()).get(key(session.name));
				if (friend == null || other == session) {
					continue;
				}
				this.friendRecord(record, friend);
			}
			this.tell(other, FRIEND_LIST, record.toByteArray());
		}
	}

	/** Sends a packet to another player; one whose connection has gone is left to its own thread. */
	void tell(Session session, int opcode, byte[] payload) {
		try {
			session.send(opcode, payload);
		} catch (IOException e) {
			// that player's connection has ended
		}
	}

	/** The lowest player index that no one logged in holds. */
	synchronized int freeIndex() {
		int index = LOCAL_INDEX;
		for (Session session : this.sessions) {
			if (session.index >= index) {
				index = session.index + 1;
			}
		}
		for (int free = LOCAL_INDEX; free < index; ++free) {
			boolean taken = false;
			for (Session session : this.sessions) {
				taken |= session.index == free;
			}
			if (!taken) {
				return free;
			}
		}
		return index;
	}

	/**
	 * The walk packet (client.sendMinimapClickPacket): the tile walked to in scene coordinates (x
	 * and y shorts) and the click's offset (two bytes, unused here). The player then steps there
	 * a tile a tick.
	 */
	void handleWalk(Session session, byte[] payload) {
		int base = session.base;
		int x = (payload[0] & 255) << 8 | payload[1] & 255;
		int y = (payload[2] & 255) << 8 | payload[3] & 255;
		session.player.walkTo(base + x, base + y);
	}

	/**
	 * An npc option (client.runMenuOption: the npc's index, the option): the first option,
	 * Attack, on an npc in sight brings a hit of 1 to 3 from it, which the next player info
	 * shows; the others (examine is 5) have nothing to answer here.
	 */
	void handleNpcOption(Session session, byte[] payload) {
		Walker npc = this.npcs.get((payload[0] & 255) << 8 | payload[1] & 255);
		if (npc != null && payload[2] == 0 && session.player.near(npc)) {
			session.player.hit(1 + this.random.nextInt(3));
		}
	}

	/**
	 * Adds or removes a friend or an ignored name (a name as the payload), or sets a friend's rank (the
	 * rank as an int and the name), and answers with the changed list: every friend with its world now,
	 * or the ignored name added (0) or removed (4).
	 */
	void handleSocial(Session session, int opcode, byte[] payload) throws IOException {
		String self = key(session.name);
		int rank = opcode == 23 ? java.nio.ByteBuffer.wrap(payload).getInt() : 0;
		String name = new String(payload, opcode == 23 ? 4 : 0, payload.length - (opcode == 23 ? 5 : 1), StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream records = new ByteArrayOutputStream();
		synchronized (this.friends) {
			Map<String, Friend> friendList = this.friends.computeIfAbsent(self, k -> new LinkedHashMap<>());
			Map<String, String> ignoreList = this.ignores.computeIfAbsent(self, k -> new LinkedHashMap<>());
			if (opcode == 2) {
				ignoreList.putIfAbsent(key(name), name);
			} else if (opcode == 19) {
				ignoreList.remove(key(name));
			} else if (opcode == 1) {
				friendList.putIfAbsent(key(name), new Friend(name));
			} else if (opcode == 18) {
				friendList.remove(key(name));
			} else if (friendList.containsKey(key(name))) {
				friendList.get(key(name)).rank = rank;
			}
			if (opcode == 2 || opcode == 19) {
				ignoreRecord(records, opcode == 2 ? 0 : 4, name);
			} else {
				for (Friend friend : friendList.values()) {
					this.friendRecord(records, friend);
				}
			}
		}
		session.send(opcode == 2 || opcode == 19 ? IGNORE_LIST : FRIEND_LIST, records.toByteArray());
	}

	/**
	 * One friend list record (FriendList.readFriendList): not renamed, the name, no previous name,
	 * the world (0 when not logged in), the rank, no status bits; a world is followed by a string, a
	 * byte and an int that the client skips; a trailing string.
	 */
	void friendRecord(ByteArrayOutputStream out, Friend friend) {
		int world = this.worldOf(friend.name);
		out.write(0);
		string(out, friend.name);
		string(out, "");
		out.write(world >> 8);
		out.write(world);
		out.write(friend.rank);
		out.write(0);
		if (world > 0) {
			string(out, "");
			out.write(0);
			integer(out, 0);
		}
		string(out, "");
	}

	/** One ignore list record (IgnoreList.readUpdatesChecked): 4 and a name removes it, 0 adds the name, no previous name. */
	static void ignoreRecord(ByteArrayOutputStream out, int opcode, String name) {
		out.write(opcode);
		string(out, name);
		if (opcode != 4) {
			string(out, "");
			string(out, "");
		}
	}

	/**
	 * The clan's full settings (packet 9, kind 0; Context): key 1, update count 0, the clan's name,
	 * and every name that has logged in as a member of rank 0, keyed by its place.
	 */
	byte[] clanSettings() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.writeBytes(new byte[] {0, 0, 0, 0, 0, 0, 0, 1});
		integer(out, 0);
		string(out, CLAN_NAME);
		out.write(this.clanMembers.size());
		long memberKey = 0;
		for (String name : this.clanMembers.values()) {
			integer(out, 0);
			integer(out, (int) ++memberKey);
			string(out, name);
			out.write(0);
		}
		return out.toByteArray();
	}

	/** The channel in full (packet 10, slot 0, kind 0; PacketSink): its name and the players in it, each with rank 0 and their world. */
	byte[] clanChannel() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(0);
		string(out, CLAN_NAME);
		out.write(this.sessions.size());
		for (Session session : this.sessions) {
			string(out, session.name);
			out.write(0);
			out.write(session.world >> 8);
			out.write(session.world);
		}
		return out.toByteArray();
	}

	/**
	 * The exchange panel's buy or sell button (a button packet: component id, slot, item): the
	 * last three amounts the player entered are the item, the amount and the price of a new offer.
	 */
	void handleExchangeButton(Session session, byte[] payload) {
		int component = integer(payload);
		if (component != (PlaceholderCache.EXCHANGE << 16 | PlaceholderCache.BUY_BUTTON) && component != (PlaceholderCache.EXCHANGE << 16 | PlaceholderCache.SELL_BUTTON)) {
			return;
		}
		int[] values = new int[3];
		synchronized (session.counts) {
			if (session.counts.size() < 3) {
				return;
			}
			for (int i = 0; i < 3; ++i) {
				values[i] = session.counts.get(session.counts.size() - 3 + i);
			}
			session.counts.clear();
		}
		this.placeOffer(session.name, component == (PlaceholderCache.EXCHANGE << 16 | PlaceholderCache.SELL_BUTTON), values[0], values[1], values[2]);
	}

	/**
	 * Puts an offer in the player's first empty slot (none left: nothing happens), then trades it
	 * against the other side's offers for the item, oldest first, while the buyer's price reaches
	 * the seller's; each trade is at the price of the offer that was there first. Every changed
	 * offer and the traders' history of the item go to their owners.
	 */
	void placeOffer(String name, boolean sell, int item, int quantity, int price) {
		synchronized (this.offers) {
			Offer[] slots = this.offers.computeIfAbsent(key(name), k -> new Offer[8]);
			int slot = java.util.Arrays.asList(slots).indexOf(null);
			if (slot < 0 || quantity <= 0) {
				return;
			}
			Offer offer = new Offer(name, slot, sell, item, price, quantity);
			slots[slot] = offer;
			this.tellOffer(offer);
			for (Offer[] others : this.offers.values()) {
				for (Offer other : others) {
					if (offer.done == offer.total) {
						return;
					}
					if (other == null || other.sell == sell || other.item != item || other.done == other.total
						|| key(other.owner).equals(key(name)) || (sell ? other.price < price : other.price > price)) {
						continue;
					}
					int amount = Math.min(offer.total - offer.done, other.total - other.done);
					offer.done += amount;
					offer.spent += amount * other.price;
					other.done += amount;
					other.spent += amount * other.price;
					long time = System.currentTimeMillis();
					this.trades.computeIfAbsent(key(name), k -> new ArrayList<>()).add(new Trade(item, sell, other.owner, this.worldOf(other.owner), time, other.price, amount));
					this.trades.computeIfAbsent(key(other.owner), k -> new ArrayList<>()).add(new Trade(item, !sell, name, this.worldOf(name), time, other.price, amount));
					this.tellOffer(offer);
					this.tellOffer(other);
				}
			}
		}
	}

	/** Sends an offer's slot to its owner, if logged in, and after a trade their history of the item. */
	void tellOffer(Offer offer) {
		for (Session session : this.sessions) {
			if (key(session.name).equals(key(offer.owner))) {
				this.tell(session, EXCHANGE_OFFER, offerSlot(offer));
				if (offer.done > 0) {
					this.tell(session, EXCHANGE_HISTORY, this.history(offer.owner, offer.item, offer.sell));
				}
			}
		}
	}

	/**
	 * An offer slot (packet 11; GrandExchangeOffer): the slot, the state (0 empty, 2 active, 5 done)
	 * with the sell bit (8), the item (short), price, amount, amount done and coins as ints.
	 */
	static byte[] offerSlot(Offer offer) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(offer.slot);
		out.write((offer.done == offer.total ? 5 : 2) | (offer.sell ? 8 : 0));
		out.write(offer.item >> 8);
		out.write(offer.item);
		integer(out, offer.price);
		integer(out, offer.total);
		integer(out, offer.done);
		integer(out, offer.spent);
		return out.toByteArray();
	}

	/**
	 * A player's trades of one item on one side (packet 12; GrandExchangeEventList): the item
	 * (int), the side, the count, and per trade the other player's name, the player's own name,
	 * the other's world, the time (long), price and amount (shorts).
	 */
	byte[] history(String name, int item, boolean sell) {
		List<Trade> made = new ArrayList<>();
		for (Trade trade : this.trades.getOrDefault(key(name), List.of())) {
			if (trade.item == item && trade.sell == sell) {
				made.add(trade);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		integer(out, item);
		out.write(sell ? 1 : 0);
		integer(out, made.size());
		for (Trade trade : made) {
			string(out, trade.other);
			string(out, name);
			integer(out, trade.world);
			integer(out, (int) (trade.time >>> 32));
			integer(out, (int) trade.time);
			integer(out, trade.price);
			integer(out, trade.quantity);
		}
		return out.toByteArray();
	}

	/** The name of the server's one clan, whose channel every player joins. */
	static final String CLAN_NAME = "Stand-in";

	/** A string as the client reads it: its bytes, then a zero. */
	static void string(ByteArrayOutputStream out, String text) {
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
	}

	static void integer(ByteArrayOutputStream out, int value) {
		out.write(value >> 24);
		out.write(value >> 16);
		out.write(value >> 8);
		out.write(value);
	}

	/** The int a client packet's payload starts with, high byte first. */
	static int integer(byte[] payload) {
		return (payload[0] & 255) << 24 | (payload[1] & 255) << 16 | (payload[2] & 255) << 8 | payload[3] & 255;
	}

	/**
	 * One game tick for a player: it takes a step of its walk; the npcs, once a tick whichever
	 * player's tick comes first, take a step, and now and then one still standing sets off for
	 * a tile within two of where it stands.
	 */
	void tick(Session session) {
		session.player.step();
		synchronized (this.npcs) {
			long tick = System.currentTimeMillis() / 600;
			if (tick == this.npcTick) {
				return;
			}
			this.npcTick = tick;
			for (Walker npc : this.npcs.values()) {
				npc.step();
				if (npc.x == npc.toX && npc.y == npc.toY && this.random.nextInt(6) == 0) {
					npc.walkTo(SPAWN + 3 + this.random.nextInt(5) - 2, SPAWN + 2 + this.random.nextInt(5) - 2);
				}
			}
		}
	}

	/**
	 * The local player's position (plane 2 bits, x 14 bits, y 14 bits) and an empty 18-bit entry for
	 * every other player slot, then the static region: chunk x, chunk y, the region count and four
	 * zero key ints per region (the location files are not enciphered).
	 */
	static byte[] rebuildRegion(int index) {
		int chunk = SPAWN / 8;
		int side = (chunk + 6) / 8 - (chunk - 6) / 8 + 1;
		int regions = side * side;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.writeBytes(positions(index, SPAWN));
		bytes.write(chunk >> 8);
		bytes.write(chunk);
		bytes.write(chunk >> 8);
		bytes.write(chunk);
		bytes.write(regions >> 8);
		bytes.write(regions);
		bytes.writeBytes(new byte[regions * 16]);
		return bytes.toByteArray();
	}

	/** The player of the index at (tile, tile) on plane 0, and an empty 18-bit entry for every other slot. */
	static byte[] positions(int index, int tile) {
		BitWriter bits = new BitWriter();
		bits.write(30, tile << 14 | tile);
		for (int i = 1; i < 2048; ++i) {
			if (i != index) {
				bits.write(18, 0);
			}
		}
		return bits.toBytes();
	}

	/** Opcodes of the scene's packets: location change, zone update, sound effect, song, sub-interface. */
	static final int LOCATION_CHANGE = 6;
	static final int ZONE_UPDATE = 5;
	static final int SOUND_EFFECT = 61;
	static final int SONG = 62;
	static final int SUB_INTERFACE = 13;
	static final int CLOSE_SUB_INTERFACE = 18;
	/** The door's, the item's and the npc's tiles (absolute, plane 0). */
	static final int DOOR_X = SPAWN + PlaceholderCache.DOOR[0];
	static final int DOOR_Y = SPAWN + PlaceholderCache.DOOR[1];
	static final int ITEM_X = SPAWN + PlaceholderCache.ITEM_TILE[0];
	static final int ITEM_Y = SPAWN + PlaceholderCache.ITEM_TILE[1];
	/** The world map's interface group and the slot of the game screen it opens in. */
	static final int WORLD_MAP_GROUP = 20;
	static final int WORLD_MAP_BUTTON = 30;
	static final int WORLD_MAP_SLOT = 31;
	static final int WORLD_MAP_CLOSE = 5;

	/** The scene's state, the same for everyone in the world: the door open, the item on the ground. */
	volatile boolean doorOpen;
	volatile boolean itemOnGround = true;
	static final int POSITION = Integer.MIN_VALUE;

	/**
	 * What a player entering the world hears and sees of the scene's state: the song, and (in
	 * the world, not the instance) the door where it is open and the item where it lies.
	 */
	void enterScene(Session session) throws IOException {
		session.send(SONG, new byte[] {0, PlaceholderCache.REGION_SONG});
		if (session.world == INSTANCE_WORLD) {
			return;
		}
		if (this.doorOpen) {
			session.send(LOCATION_CHANGE, this.door(session));
		}
		if (this.itemOnGround) {
			session.send(ZONE_UPDATE, zone(session, ITEM_X, ITEM_Y, 3, 0, 1, 0, 0, 1, 0, 0, PlaceholderCache.GROUND_ITEM, POSITION, 0, 0));
		}
	}

	/**
	 * A zone update (SceneTileObject.applyServerObjectOp) for the tile (x, y): the zone's corner in
	 * the client's scene, the kind, then the fields, where POSITION stands for the tile's position
	 * byte (x and y within the zone).
	 */
	static byte[] zone(Session session, int x, int y, int kind, int... fields) {
		int sceneX = x - session.base;
		int sceneY = y - session.base;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(sceneX & ~7);
		bytes.write(sceneY & ~7);
		bytes.write(kind);
		for (int field : fields) {
			bytes.write(field == POSITION ? (sceneX & 7) << 4 | sceneY & 7 : field);
		}
		return bytes.toByteArray();
	}

	/** The door's location change (ObjectType.addLocation): plane, wall layer, scene x and y, the loc, orientation, type, no animation. */
	byte[] door(Session session) {
		int loc = this.doorOpen ? PlaceholderCache.OPEN_DOOR_LOC : PlaceholderCache.DOOR_LOC;
		return new byte[] {0, 0, (byte) (DOOR_X - session.base), (byte) (DOOR_Y - session.base), 0, (byte) loc, 0, 0, -1, -1};
	}

	/**
	 * A loc's first option (SceneLocUtils.sendSceneLocPacket: a flag byte, the loc, y and x): the
	 * door opens or closes for everyone in the world, and the one who turned it hears it.
	 */
	void handleLocOption(Session session, byte[] payload) throws IOException {
		int loc = (payload[1] & 255) << 8 | payload[2] & 255;
		int y = (payload[3] & 255) << 8 | payload[4] & 255;
		int x = (payload[5] & 255) << 8 | payload[6] & 255;
		if (session.world == INSTANCE_WORLD || x != DOOR_X || y != DOOR_Y || loc != (this.doorOpen ? PlaceholderCache.OPEN_DOOR_LOC : PlaceholderCache.DOOR_LOC)) {
			return;
		}
		this.doorOpen = !this.doorOpen;
		System.out.println("door " + (this.doorOpen ? "opened" : "closed") + " by " + session.name);
		for (Session other : this.sessions) {
			if (other.world != INSTANCE_WORLD) {
				this.tell(other, LOCATION_CHANGE, this.door(other));
			}
		}
		session.send(SOUND_EFFECT, new byte[] {0, 0, 1, 0, 0});
	}

	/** A ground item's option (id, x, y, option): taking the item removes it for everyone in the world. */
	void handleGroundItemOption(Session session, byte[] payload) throws IOException {
		int item = (payload[0] & 255) << 8 | payload[1] & 255;
		int x = (payload[2] & 255) << 8 | payload[3] & 255;
		int y = (payload[4] & 255) << 8 | payload[5] & 255;
		if (session.world == INSTANCE_WORLD || !this.itemOnGround || item != PlaceholderCache.GROUND_ITEM || x != ITEM_X || y != ITEM_Y || payload[6] != 2) {
			return;
		}
		this.itemOnGround = false;
		System.out.println("item " + item + " taken by " + session.name);
		for (Session other : this.sessions) {
			if (other.world != INSTANCE_WORLD) {
				this.tell(other, ZONE_UPDATE, zone(other, ITEM_X, ITEM_Y, 5, 0, 0, 0, item, POSITION, 1));
			}
		}
		this.putInInventory(session, item, 1);
	}

	/** Opcode of an inventory slot (client.readPackets 17). */
	static final int INVENTORY_SLOT = 17;
	/**
	 * Each name's inventory (PlaceholderCache.INVENTORY), kept while the server runs: the item in
	 * each slot (-1 none), then each slot's quantity.
	 */
	final Map<String, int[][]> inventories = new ConcurrentHashMap<>();

	int[][] inventory(Session session) {
		return this.inventories.computeIfAbsent(key(session.name), k -> {
			int[][] slots = new int[2][PlaceholderCache.SLOTS];
			java.util.Arrays.fill(slots[0], -1);
			return slots;
		});
	}

	/** A slot's packet: inventory id and slot (shorts), the item (a short, -1 none) and its quantity (an int). */
	byte[] inventorySlot(Session session, int slot) {
		int[][] inventory = this.inventory(session);
		int item = inventory[0][slot];
		int quantity = inventory[1][slot];
		return new byte[] {0, PlaceholderCache.INVENTORY, 0, (byte) slot, (byte) (item >> 8), (byte) item,
			(byte) (quantity >> 24), (byte) (quantity >> 16), (byte) (quantity >> 8), (byte) quantity};
	}

	/** At login every slot of the player's inventory. */
	void sendInventory(Session session) throws IOException {
		for (int slot = 0; slot < PlaceholderCache.SLOTS; ++slot) {
			session.send(INVENTORY_SLOT, this.inventorySlot(session, slot));
		}
	}

	/** The item goes into the first free slot (none: it is lost), which goes to the player. */
	void putInInventory(Session session, int item, int quantity) throws IOException {
		int[][] inventory = this.inventory(session);
		int slot = 0;
		synchronized (inventory) {
			while (slot < PlaceholderCache.SLOTS && inventory[0][slot] != -1) {
				++slot;
			}
			if (slot == PlaceholderCache.SLOTS) {
				return;
			}
			inventory[0][slot] = item;
			inventory[1][slot] = quantity;
		}
		session.send(INVENTORY_SLOT, this.inventorySlot(session, slot));
	}

	/** The world map button (WIDGET_ACTION_1 on component 0:30) opens the world map's interface in its slot. */
	void handleMapButton(Session session, byte[] payload) throws IOException {
		int component = integer(payload);
		if (component != WORLD_MAP_BUTTON) {
			return;
		}
		session.opened.put(WORLD_MAP_SLOT, WORLD_MAP_GROUP);
		session.send(SUB_INTERFACE, new byte[] {0, 0, 0, WORLD_MAP_SLOT, 0, WORLD_MAP_GROUP, 0});
	}

	/** The world map's close button (WIDGET_ACTION_1 on component 20:5) closes the slot its group was opened in. */
	void handleMapClose(Session session, byte[] payload) throws IOException {
		int component = integer(payload);
		if (component != (WORLD_MAP_GROUP << 16 | WORLD_MAP_CLOSE)) {
			return;
		}
		for (Map.Entry<Integer, Integer> open : session.opened.entrySet()) {
			if (open.getValue() == component >>> 16) {
				session.opened.remove(open.getKey());
				ByteArrayOutputStream close = new ByteArrayOutputStream();
				integer(close, open.getKey());
				session.send(CLOSE_SUB_INTERFACE, close.toByteArray());
			}
		}
	}

	/**
	 * Every 10 ticks the npc casts at each player of the world near it: a spot animation (0) on
	 * its tile, an area sound (sound 0, heard 8 tiles around, once) there, and a projectile
	 * (spot animation 1) from it to the player, flying from 30 to 70 client cycles from now.
	 */
	void sceneTick(Session session) {
		long tick = System.currentTimeMillis() / 600;
		if (tick % 10 != 0 || session.world == INSTANCE_WORLD) {
			return;
		}
		for (Map.Entry<Integer, Walker> entry : this.npcs.entrySet()) {
			Walker npc = entry.getValue();
			if (!npc.near(session.player)) {
				continue;
			}
			int target = -(session.index + 1);
			this.tell(session, ZONE_UPDATE, zone(session, npc.x, npc.y, 2, 0, 0, 220, POSITION, 0));
			this.tell(session, ZONE_UPDATE, zone(session, npc.x, npc.y, 9, 0, POSITION, 8 << 4 | 1, 0, 0));
			this.tell(session, ZONE_UPDATE, zone(session, npc.x, npc.y, 10, 0, entry.getKey() + 1, 0, 1, 16,
				session.player.x - npc.x, 0, 0, 0, 70, 0, 0, 0, 30, 0, 64, session.player.y - npc.y, 25, 25, target >> 8 & 255, target & 255, POSITION));
		}
	}

	/**
	 * A login to the instance world: the player stands at the instance's centre, walks over its
	 * scene, and gets the instance rebuild.
	 */
	void enterInstance(Session session) throws IOException {
		session.player.x = INSTANCE_CHUNK * 8;
		session.player.y = INSTANCE_CHUNK * 8;
		session.player.walkTo(session.player.x, session.player.y);
		session.base = (INSTANCE_CHUNK - 6) * 8;
		session.send(REBUILD_INSTANCE, instanceRebuild(session.index));
	}

	/**
	 * The player's position at the instance's centre, then what Transform.loadMapRegions
	 * reads for an instance: its chunk x, a 0 flag (built even where the base is the same), chunk
	 * y, the count of source regions, and for each of the 4 x 13 x 13 chunks of the scene a bit
	 * and, where set, its template (source plane << 24 | source chunk x << 14 | source chunk y << 3
	 * | rotation << 1); then four zero key ints per source region.
	 */
	static byte[] instanceRebuild(int index) {
		BitWriter bits = new BitWriter();
		java.util.Set<Integer> regions = new java.util.TreeSet<>();
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 13; ++x) {
				for (int y = 0; y < 13; ++y) {
					boolean copied = plane == 0 && Math.abs(x - 6) <= 1 && Math.abs(y - 6) <= 1;
					bits.write(1, copied ? 1 : 0);
					if (copied) {
						int sourceX = SPAWN / 8 - 6 + x;
						int sourceY = SPAWN / 8 - 6 + y;
						bits.write(26, sourceX << 14 | sourceY << 3);
						regions.add(sourceX / 8 << 8 | sourceY / 8);
					}
				}
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.writeBytes(positions(index, INSTANCE_CHUNK * 8));
		bytes.write(INSTANCE_CHUNK >> 8);
		bytes.write(INSTANCE_CHUNK);
		bytes.write(0);
		bytes.write(INSTANCE_CHUNK >> 8);
		bytes.write(INSTANCE_CHUNK);
		bytes.write(regions.size() >> 8);
		bytes.write(regions.size());
		bytes.writeBytes(bits.toBytes());
		bytes.writeBytes(new byte[regions.size() * 16]);
		return bytes.toByteArray();
	}

	/**
	 * The player info for one client (PlayerInfoDecoder.readPlayerInfo), worked out against what
	 * the client holds: four passes over the player slots in the client's order (the slots it
	 * lists with flag bit 1 clear, then set; the slots it doesn't list with bit 1 set, then
	 * clear), each slot updated or skipped in runs, each pass ending on a byte; then the update
	 * block of every slot flagged, in the order met. A listed slot is updated when its player
	 * moved (ArchiveCache.decodePlayerMovement: a step, two, or a jump) or has a block, and
	 * removed when its player left or went out of sight; a slot not listed whose player is in
	 * sight is added (PlayerIndexList.readPlayerEntryChecked) with its look. As on the client, a
	 * skipped or added slot sets flag bit 2, which becomes bit 1 at the end.
	 */
	byte[] playerInfo(Session viewer) throws IOException {
		Viewer view = viewer.view;
		Session[] players = new Session[2048];
		for (Session session : this.sessions) {
			players[session.index] = session;
		}
		if (!view.listed[viewer.index]) {
			view.listed[viewer.index] = true;
			view.seenX[viewer.index] = viewer.player.x;
			view.seenY[viewer.index] = viewer.player.y;
		}
		boolean[] listed = view.listed.clone();
		BitWriter bits = new BitWriter();
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		for (int pass = 0; pass < 4; ++pass) {
			int skipped = 0;
			for (int index = 1; index < 2048; ++index) {
				if (listed[index] != pass < 2 || (view.flags[index] & 1) != (pass == 1 || pass == 2 ? 1 : 0)) {
					continue;
				}
				Session player = players[index];
				boolean inSight = player != null && (player == viewer || viewer.player.near(player.player));
				int mask = 0;
				if (inSight && !view.described[index]) {
					mask |= 4;
				}
				if (inSight && listed[index] && view.hitsShown[index] != player.player.hits) {
					mask |= 32;
				}
				if (inSight && listed[index] && view.chatShown[index] != player.chatCount) {
					mask |= 0x8000;
				}
				int dx = inSight ? player.player.x - view.seenX[index] : 0;
				int dy = inSight ? player.player.y - view.seenY[index] : 0;
				if (listed[index] == inSight && mask == 0 && dx == 0 && dy == 0) {
					++skipped;
					view.flags[index] |= 2;
					continue;
				}
				skip(bits, skipped);
				skipped = 0;
				bits.write(1, 1);
				if (!inSight) {
					// removed: not flagged, no move, no region change
					bits.write(4, 0);
					view.listed[index] = false;
					view.described[index] = false;
					continue;
				}
				if (listed[index]) {
					bits.write(1, mask != 0 ? 1 : 0);
					move(bits, dx, dy);
				} else {
					bits.write(2, 0);
					bits.write(1, 0);
					bits.write(13, player.player.x & 8191);
					bits.write(13, player.player.y & 8191);
					bits.write(1, 1);
					view.flags[index] |= 2;
					view.listed[index] = true;
				}
				view.seenX[index] = player.player.x;
				view.seenY[index] = player.player.y;
				view.described[index] = true;
				view.hitsShown[index] = player.player.hits;
				view.chatShown[index] = player.chatCount;
				block(blocks, player, mask);
			}
			skip(bits, skipped);
			bits.align();
		}
		for (int index = 1; index < 2048; ++index) {
			view.flags[index] >>= 1;
		}
		bits.bytes.writeBytes(blocks.toByteArray());
		return bits.toBytes();
	}

	/** A run of skipped slots: a 0 bit, then how many more follow in 0, 5, 8 or 11 bits. */
	static void skip(BitWriter bits, int count) {
		if (count == 0) {
			return;
		}
		int more = count - 1;
		bits.write(1, 0);
		if (more == 0) {
			bits.write(2, 0);
		} else if (more < 32) {
			bits.write(2, 1);
			bits.write(5, more);
		} else if (more < 256) {
			bits.write(2, 2);
			bits.write(8, more);
		} else {
			bits.write(2, 3);
			bits.write(11, more);
		}
	}

	/** The steps in 3 bits, in rows of rising y, as Actor2.step and the movement readers take them. */
	static final int[][] STEPS = {{-1, -1}, {0, -1}, {1, -1}, {-1, 0}, {1, 0}, {-1, 1}, {0, 1}, {1, 1}};

	static int direction(int dx, int dy) {
		for (int i = 0; i < STEPS.length; ++i) {
			if (STEPS[i][0] == dx && STEPS[i][1] == dy) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A listed player's move in 2 bits and what follows: 0 none; 1 a step (3-bit direction); 2
	 * two steps (4 bits: the 16 outer cells of the 5 by 5 square, in rows of rising y); 3 a jump,
	 * here always the long form (a 1 bit, then plane change, x and y offsets in 2, 14 and 14 bits).
	 */
	static void move(BitWriter bits, int dx, int dy) {
		int far = Math.max(Math.abs(dx), Math.abs(dy));
		if (far == 0) {
			bits.write(2, 0);
		} else if (far == 1) {
			bits.write(2, 1);
			bits.write(3, direction(dx, dy));
		} else if (far == 2) {
			int code = 0;
			for (int y = -2; y <= 2; ++y) {
				for (int x = -2; x <= 2; ++x) {
					if (Math.abs(x) == 2 || Math.abs(y) == 2) {
						if (x == dx && y == dy) {
							bits.write(2, 2);
							bits.write(4, code);
						}
						++code;
					}
				}
			}
		} else {
			bits.write(2, 3);
			bits.write(1, 1);
			bits.write(30, (dx & 16383) << 14 | dy & 16383);
		}
	}

	/**
	 * A player's update block, its parts in the order SoundMixer.readPlayerUpdates reads them:
	 * the mask (a byte; with 0x80 set a second byte of bits 8 to 15 follows), then 0x8000 what
	 * the player said (its chat block), 32 the hits (one splat: type 0, the damage, no delay; one
	 * health bar: id 0, no delay, duration 0, the health left), 4 the look (a length byte, then
	 * appearance()).
	 */
	static void block(ByteArrayOutputStream out, Session player, int mask) throws IOException {
		if (mask == 0) {
			return;
		}
		if (mask > 255) {
			out.write(mask & 255 | 0x80);
			out.write(mask >> 8);
		} else {
			out.write(mask);
		}
		if ((mask & 0x8000) != 0) {
			out.write(player.chat);
		}
		if ((mask & 32) != 0) {
			out.write(new byte[] {1, 0, (byte) player.player.damage, 0});
			out.write(new byte[] {1, 0, 0, 0, (byte) player.player.health});
		}
		if ((mask & 4) != 0) {
			byte[] look = appearance(player);
			out.write(look.length);
			out.write(look);
		}
	}

	/**
	 * A player's look in the layout Actor.applyAppearance reads: gender, two icon bytes, twelve
	 * slots (slot 4 holds kit 0 as 256 + 0, the others are empty), no item overrides (a zero
	 * short: no items are worn), five colours, the seven
	 * movement sequences (idle, turns none, then the walk for walking back, sideways and
	 * running), the name, combat level, skill level and the hidden flag.
	 */
	static byte[] appearance(Session player) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[3]);
		for (int slot = 0; slot < 12; ++slot) {
			if (slot == 4) {
				out.write(new byte[] {1, 0});
			} else {
				out.writeByte(0);
			}
		}
		out.writeShort(0);
		out.write(new byte[5]);
		int[] sequences = {PlaceholderCache.IDLE_SEQUENCE, 65535, 65535, PlaceholderCache.WALK_SEQUENCE,
			PlaceholderCache.WALK_SEQUENCE, PlaceholderCache.WALK_SEQUENCE, PlaceholderCache.WALK_SEQUENCE};
		for (int sequence : sequences) {
			out.writeShort(sequence);
		}
		out.write(player.name.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		out.writeByte(0);
		out.writeByte(3);
		out.writeShort(0);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/**
	 * The npc update for one client (PacketHelper.readNpcUpdate), worked out against the npcs it
	 * knows: their count in 8 bits, then for each in the client's order a bit, 0 when it stayed
	 * (PcmStreamPlayer.readExistingNpcs), else a 2-bit kind: 1 a step (3-bit direction, then a 0
	 * bit: no block), 2 two steps (a 1 bit, two directions, a 0 bit), 3 gone (out of sight). Then
	 * each npc newly in sight: 16-bit index, no block, no coordinates, placed at once, its y then
	 * x offset from the client's player in 5 bits each, facing 6 (south) in 3 bits and its 14-bit
	 * type. No blocks follow, so the list ends with the packet: the client stops reading once
	 * fewer than 28 bits are left.
	 */
	byte[] npcUpdate(Session viewer) {
		Viewer view = viewer.view;
		BitWriter bits = new BitWriter();
		bits.write(8, view.npcs.size());
		List<Integer> kept = new ArrayList<>();
		for (int index : view.npcs) {
			Walker npc = this.npcs.get(index);
			int[] seen = view.npcSeen.get(index);
			if (npc == null || !viewer.player.near(npc)) {
				bits.write(1, 1);
				bits.write(2, 3);
				view.npcSeen.remove(index);
				continue;
			}
			kept.add(index);
			int dx = npc.x - seen[0];
			int dy = npc.y - seen[1];
			if (dx == 0 && dy == 0) {
				bits.write(1, 0);
			} else if (Math.max(Math.abs(dx), Math.abs(dy)) == 1) {
				bits.write(1, 1);
				bits.write(2, 1);
				bits.write(3, direction(dx, dy));
				bits.write(1, 0);
			} else {
				int firstX = Integer.signum(dx);
				int firstY = Integer.signum(dy);
				bits.write(1, 1);
				bits.write(2, 2);
				bits.write(1, 1);
				bits.write(3, direction(firstX, firstY));
				bits.write(3, direction(dx - firstX, dy - firstY));
				bits.write(1, 0);
			}
			seen[0] = npc.x;
			seen[1] = npc.y;
		}
		view.npcs.retainAll(kept);
		int playerX = view.seenX[viewer.index];
		int playerY = view.seenY[viewer.index];
		for (Map.Entry<Integer, Walker> entry : this.npcs.entrySet()) {
			Walker npc = entry.getValue();
			int dx = npc.x - playerX;
			int dy = npc.y - playerY;
			if (view.npcs.contains(entry.getKey()) || dx < -16 || dx > 15 || dy < -16 || dy > 15 || !viewer.player.near(npc)) {
				continue;
			}
			bits.write(16, entry.getKey());
			bits.write(3, 1);
			bits.write(5, dy & 31);
			bits.write(5, dx & 31);
			bits.write(3, 6);
			bits.write(14, 0);
			view.npcs.add(entry.getKey());
			view.npcSeen.put(entry.getKey(), new int[] {npc.x, npc.y});
		}
		return bits.toBytes();
	}

	/** Bits from the top of each byte down, as PacketBuffer2.readBits takes them. */
	static final class BitWriter {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int current;
		int count;

		void write(int width, int value) {
			for (int bit = width - 1; bit >= 0; --bit) {
				current = current << 1 | value >> bit & 1;
				if (++count == 8) {
					bytes.write(current);
					current = 0;
					count = 0;
				}
			}
		}

		void align() {
			if (count > 0) {
				write(8 - count, 0);
			}
		}

		byte[] toBytes() {
			align();
			return bytes.toByteArray();
		}
	}
}
