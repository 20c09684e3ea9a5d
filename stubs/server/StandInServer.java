// Stand-in for the game server (the real one isn't ours): listens on 127.0.0.1 and speaks the two
// exchanges that the client opens on its game port, told apart by their first byte:
// - 15, the file server (client.connectUpdateServer, JagNetWorker): a build int, answered by 0;
//   then 4-byte requests (0/1 and a 3-byte archive << 16 | group key; 2/3 status; 4 a xor key),
//   each answered by archive (1 byte), group (2 bytes) and the container, cut into blocks of 512
//   bytes with a 255 byte in front of every block after the first. It serves PlaceholderCache.
// - 16 or 18, a login (client.loginCycle): build int, world short, name and password each as a
//   length byte then the bytes. Answer 2 for a non-empty name and password, else 3. After 2 come
//   the local player's index (a short, always 1: client.localIndex) and the game packets, each as
//   opcode byte (plain, not ciphered), length short, payload: the region rebuild (the
//   local player's position bits that PlayerIndexList.initLocalPlayer reads, then what
//   Transform.loadMapRegions reads for a static region), the top-level interface (a short group
//   id: PlaceholderCache's game screen), then every 600 ms (a game tick) while the connection
//   lasts the local player's info (PlayerInfoDecoder.readPlayerInfo) and an empty NPC update
//   (PacketHelper.readNpcUpdate: one zero byte). What the client sends is read packet by packet
//   (the opcode masked by the cipher both ends seed with zeros, then the payload, whose length the
//   client's PacketConstants gives) and handed to handle(); the packets it doesn't know are dropped.
//   The opcodes client.readPackets knows (this server sends 1 to 4 and 15):
//   1 region rebuild; 2 player info; 3 top-level interface; 4 NPC update;
//   5 zone update (SceneTileObject.applyServerObjectOp): zone x, zone y, kind, its fields;
//   6 location change (ObjectType.addLocation); 7 friend list (FriendSystem.applyFriendsDataSet);
//   8 ignore list (IgnoreList.readUpdatesChecked); 9 clan settings update (Region);
//   10 clan channel member (slot, 1 TextEffect else ChatLineUpdate); 11 Grand Exchange offer
//   (slot, GrandExchangeOffer); 12 Grand Exchange history (GrandExchangeEventList);
//   13 sub-interface (TextEffect.openMapRegion); 14 random.dat (VarcStore.processRandomDat);
//   15 varp (id, value).
//   Of the client's packets it answers 38, public chat, with the chat block in the speaker's next
//   player info, and 39, a "::" command: "varp id value" sets that varp (packet 15).
// Usage: java server.StandInServer [port ...]   (default ports 43594 and 43595)
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PacketCipher;

public final class StandInServer {

	/** Opcodes of the game packets this server sends. */
	static final int REBUILD_REGION = 1;
	static final int PLAYER_INFO = 2;
	static final int OPEN_TOP_INTERFACE = 3;
	static final int NPC_UPDATE = 4;
	static final int VARP = 15;
	/** Opcodes of the client packets this server answers: public chat and a "::" command. */
	static final int PUBLIC_CHAT = 38;
	static final int COMMAND = 39;

	/** Index of the local player; the other 2046 slots are empty. */
	static final int LOCAL_INDEX = 1;
	/** The spawn: region 50, 50 (tile 3200, 3200 on plane 0), chunk 400 in both directions. */
	static final int REGION = 50;
	static final int SPAWN = REGION * 64;

	/**
	 * The payload length of each client packet by opcode, as the client's PacketConstants gives
	 * it: a fixed count, or -1 and -2 for a length byte or short in front of the payload.
	 */
	static final int[] CLIENT_PACKET_SIZES = {0, -1, -1, -2, -1, -2, -2, 1, 0, 5, -1, -1, -1, -1, 3, 3, 3, 3, -1, -1, 0,
		7, 12, -1, 2, -2, -1, -2, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, -1, -1, 4, 0, 6};

	final PlaceholderCache cache;
	/** The players logged in. */
	final List<Session> sessions = new CopyOnWriteArrayList<>();

	/** One logged-in player: the name, the connection's output and the cipher of its opcodes. */
	static final class Session {
		final String name;
		final OutputStream out;
		final PacketCipher cipher = new PacketCipher(new int[4]);
		/** The player's varps as this server set them. */
		final java.util.Map<Integer, Integer> varps = new java.util.concurrent.ConcurrentHashMap<>();
		/** What the player said since the last player info (its chat block), or null. */
		volatile byte[] chat;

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

	StandInServer(PlaceholderCache cache) {
		this.cache = cache;
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(PlaceholderCache.build());
		String[] ports = args.length > 0 ? args : new String[] {"43594", "43595"};
		for (String port : ports) {
			ServerSocket listener = new ServerSocket(Integer.parseInt(port), 50, InetAddress.getByName("127.0.0.1"));
			System.out.println("stand-in server on 127.0.0.1:" + port);
			new Thread(() -> server.accept(listener), "accept " + port).start();
		}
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
				this.login(in, out);
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	void fileServer(DataInputStream in, OutputStream out) throws IOException {
		in.readInt();
		out.write(0);
		out.flush();
		int xor = 0;
		byte[] request = new byte[4];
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
			}
		}
	}

	void login(DataInputStream in, OutputStream out) throws IOException {
		in.readInt();
		in.readUnsignedShort();
		int nameLength = in.readUnsignedByte();
		int passwordLength = in.readUnsignedByte();
		byte[] name = new byte[nameLength];
		in.readFully(name);
		in.readFully(new byte[passwordLength]);
		if (nameLength == 0 || passwordLength == 0) {
			out.write(3);
			out.flush();
			return;
		}
		out.write(2);
		out.write(LOCAL_INDEX >> 8);
		out.write(LOCAL_INDEX);
		Session session = new Session(new String(name, java.nio.charset.StandardCharsets.UTF_8), out);
		session.send(REBUILD_REGION, rebuildRegion());
		session.send(OPEN_TOP_INTERFACE, new byte[] {0, 0});
		this.sessions.add(session);
		Thread reader = new Thread(() -> this.readClientPackets(in, session), "client packets");
		reader.start();
		try {
			while (reader.isAlive()) {
				// one game tick: the player info, the same bytes every time for a player who stays
				// put, and the NPC update: a zero count of known NPCs and no new ones
				session.send(PLAYER_INFO, playerInfo(session));
				session.send(NPC_UPDATE, new byte[] {0});
				Thread.sleep(600);
			}
		} catch (InterruptedException e) {
			// the server stops
		} finally {
			this.sessions.remove(session);
		}
	}

	/** Reads the client's packets until the connection ends and hands each to handle(). */
	void readClientPackets(DataInputStream in, Session session) {
		try {
			while (true) {
				int opcode = in.readUnsignedByte() - session.cipher.nextInt() & 255;
				int size = opcode < CLIENT_PACKET_SIZES.length ? CLIENT_PACKET_SIZES[opcode] : 0;
				if (size == -1) {
					size = in.readUnsignedByte();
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
		case PUBLIC_CHAT:
			session.chat = chatBlock(payload);
			break;
		case COMMAND:
			command(session, new String(payload, 0, Math.max(0, payload.length - 1), java.nio.charset.StandardCharsets.ISO_8859_1));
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

	/**
	 * The local player's position (plane 2 bits, x 14 bits, y 14 bits) and an empty 18-bit entry for
	 * every other player slot, then the static region: chunk x, chunk y, the region count and four
	 * zero key ints per region (the location files are not enciphered).
	 */
	static byte[] rebuildRegion() {
		BitWriter bits = new BitWriter();
		bits.write(30, SPAWN << 14 | SPAWN);
		for (int i = 1; i < 2048; ++i) {
			if (i != LOCAL_INDEX) {
				bits.write(18, 0);
			}
		}
		int chunk = SPAWN / 8;
		int side = (chunk + 6) / 8 - (chunk - 6) / 8 + 1;
		int regions = side * side;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.writeBytes(bits.toBytes());
		bytes.write(chunk >> 8);
		bytes.write(chunk);
		bytes.write(chunk >> 8);
		bytes.write(chunk);
		bytes.write(regions >> 8);
		bytes.write(regions);
		bytes.writeBytes(new byte[regions * 16]);
		return bytes.toByteArray();
	}

	/**
	 * A player info: the local player (the one active entry) is skipped with no update, or, when
	 * it said something since the last tick, updated in place (flagged, no move) with its chat
	 * block; the 2046 empty slots (inactive) are skipped in one run. Each of the four passes ends
	 * on a byte boundary; the active entries fall in pass 1 or 2, the inactive ones in pass 4
	 * then 3, so only the update changes the bytes.
	 */
	static byte[] playerInfo(Session session) {
		byte[] chat = session.chat;
		session.chat = null;
		BitWriter bits = new BitWriter();
		if (chat == null) {
			bits.write(1, 0);
			bits.write(2, 0);
		} else {
			bits.write(1, 1);
			bits.write(1, 1);
			bits.write(2, 0);
		}
		bits.align();
		bits.write(1, 0);
		bits.write(2, 3);
		bits.write(11, 2045);
		bits.align();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.writeBytes(bits.toBytes());
		if (chat != null) {
			// the mask: bit 0x80 of the first byte says a second byte follows, whose 0x80 is 0x8000
			bytes.write(0x80);
			bytes.write(0x80);
			bytes.writeBytes(chat);
		}
		return bytes.toByteArray();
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
