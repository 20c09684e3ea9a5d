package unnamed;

import java.util.ArrayDeque;

/**
 * The game connection: the packets waiting to go to the server, the cipher that masks their
 * opcodes, and the state of the packet being read from the server. Packets are sent in the order
 * they were queued when the client flushes, once per tick.
 */
public class PacketWriter {

	/**
	 * Packets leave in the order they were queued. The deque holds them until flush drains it.
	 */
	final ArrayDeque<OutgoingPacket> queue = new ArrayDeque<>();
	/** Outgoing bytes of the packets being flushed. */
	final PacketBuffer2 packetBuffer = new PacketBuffer2(5000);
	/** Incoming bytes of the packet being read. */
	final PacketBuffer2 buffer = new PacketBuffer2(40000);
	/** The cipher under each name the code uses for it; setCipher sets them together. */
	PacketCipher cipher;
	PacketCipher isaac;
	PacketCipher isaacCipher;
	PacketCipher sessionKey;
	PacketCipher sessionId;
	PacketCipher session;
	PacketCipher length;
	PacketConstants serverPacket;
	PacketConstants lastPacket;
	PacketConstants secondLastPacket;
	PacketConstants thirdLastPacket;
	int serverPacketLength;
	/** Read as packetSize * -29908699. */
	int packetSize;
	int idleCycles;

	/**
	 * All seven names point at one cipher. Assigning just one field directly would leave the
	 * others on the old cipher.
	 */
	void setCipher(PacketCipher cipher) {
		this.cipher = cipher;
		this.isaac = cipher;
		this.isaacCipher = cipher;
		this.sessionKey = cipher;
		this.sessionId = cipher;
		this.session = cipher;
		this.length = cipher;
	}

	/** Queues the packet; it goes out with the next flush. */
	final void send(OutgoingPacket packet, int guard) {
		this.queue.add(packet);
	}

	/**
	 * This, queuePacket, enqueue and write only forward to send; the guard is passed along unused.
	 */
	final void addPacket(OutgoingPacket packet, int guard) {
		this.send(packet, guard);
	}

	final void queuePacket(OutgoingPacket packet, int guard) {
		this.send(packet, guard);
	}

	final void enqueue(OutgoingPacket packet, int guard) {
		this.send(packet, guard);
	}

	final void write(OutgoingPacket packet, int guard) {
		this.send(packet, guard);
	}

	/** Writes every queued packet to the server socket; without a socket they are dropped. */
	final void flush() {
		// The socket is read once, so every write of this flush goes to the same socket.
		BufferedSocket socket = client.socket;
		// Each flush starts gathering into an empty outgoing buffer.
		this.packetBuffer.offset = 0;
		while (!this.queue.isEmpty()) {
			OutgoingPacket packet = this.queue.poll();
			// The offsets are kept scaled. They are read through * -1309784879 and advanced
			// through * -1361275855, and mixing the two pairs would corrupt them.
			int size = packet.buffer.offset * -1309784879;
			// When the next packet would not fit the 5000 bytes, what is gathered goes out first.
			// A single packet must fit the buffer by itself, or the copy throws.
			if (this.packetBuffer.offset * -1309784879 + size > this.packetBuffer.array.length) {
				this.writeOut(socket);
			}
			System.arraycopy(packet.buffer.array, 0, this.packetBuffer.array, this.packetBuffer.offset * -1309784879, size);
			this.packetBuffer.offset += size * -1361275855;
		}
		// This sends the remainder; writeOut does nothing when nothing was gathered.
		this.writeOut(socket);
		// Idle cycles restart on every flush, even one with an empty queue.
		this.idleCycles = 0;
	}

	void writeOut(BufferedSocket socket) {
		// Without a socket the bytes are dropped, and the offset is still reset below.
		if (socket != null && this.packetBuffer.offset != 0) {
			try {
				socket.write(this.packetBuffer.array, 0, this.packetBuffer.offset * -1309784879);
			} catch (RuntimeException e) {
				client.connectionLost();
			}
		}
		this.packetBuffer.offset = 0;
	}

	/** Forgets the queued packets and the incoming packet. */
	final void clearBuffer(int guard) {
		this.queue.clear();
		this.packetBuffer.offset = 0;
	}

	/**
	 * Besides the queue, this clears the incoming buffer and the last-packet history, so the next
	 * read starts on a packet boundary.
	 */
	final void reset() {
		this.clearBuffer(0);
		this.buffer.offset = 0;
		this.serverPacket = null;
		this.lastPacket = null;
		this.secondLastPacket = null;
		this.thirdLastPacket = null;
		this.serverPacketLength = 0;
		this.idleCycles = 0;
	}
}
