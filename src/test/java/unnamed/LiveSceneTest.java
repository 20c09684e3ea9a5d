package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/**
 * The game packets' dispatch (client.readPackets) from the socket: a zone update whose
 * graphic joins the graphics from its start cycle, and an NPC update that keeps none of the NPCs
 * known, which drops them. Zone updates (SceneTileObject.applyServerObjectOp) read from the
 * connection's buffer at a tile of the current zone: a location change waits among the pending
 * spawns, a ground item comes and goes, a projectile flies.
 */
class LiveSceneTest {

	/** Zone (16, 24): its tile (3, 5), position byte 0x35, is scene tile (19, 29) at height -240. */
	static void zone(int... payload) {
		// Zone base (16, 24) plus tile (3, 5) from position byte 0x35 gives scene tile (19, 29).
		HitSplatApplicator.zoneBaseX = 16 * 1856559477;
		WorldMapUtils.zoneBaseY = 24 * 1605548461;
		PlayerState.plane = 0;
		client.cycle = 0;
		// All four corners of tile (19, 29) are set, so any height read inside the tile is -240.
		for (int x = 19; x <= 20; x++) {
			for (int y = 29; y <= 30; y++) {
				LandscapeLoader.tileHeights[0][x][y] = -240;
			}
		}
		PacketBuffer2 buffer = client.connection.buffer;
		for (int i = 0; i < payload.length; i++) {
			buffer.array[i] = (byte) payload[i];
		}
		buffer.offset = 0;
	}

	static void assertGraphic(Projectile graphic) {
		assertEquals(300, graphic.graphicId);
		// The tile's centre in scene units: 19 * 128 + 64 = 2496.
		assertEquals(19 * 128 + 64, graphic.x);
		assertEquals(29 * 128 + 64, graphic.y);
		// The ground's -240, raised by the height byte 10 that the packet carries.
		assertEquals(-250, graphic.height);
		assertEquals(7, graphic.startCycle);
	}

	/**
	 * A location change (kind 0) waiting among the pending spawns; a ground item laid down and
	 * taken up again (kinds 3 and 5); a projectile (kind 10) of spot animation 4 from the tile two
	 * tiles east, with no actor at either end, flying from cycle 2 to cycle 12: kept in
	 * client.projectiles, moved a cycle at each pass, on its target at its last cycle and dropped
	 * after it.
	 */
	@Test
	void locationGroundItemAndProjectile() {
		// flags 31, type 10 with rotation 2, location 1276
		zone(0, 31, 42, 0x35, 0, 0, 4, 252);
		SceneTileObject.applyServerObjectOp(Size.DEFAULT, 0);
		PendingSpawn spawn = (PendingSpawn) client.pendingSpawns.pollLast();
		assertEquals(19, spawn.x * -440010209);
		assertEquals(29, spawn.y * 956622833);
		assertEquals(2, spawn.layer * -309329667);
		assertEquals(1276, spawn.id * 91823357);
		// All eight payload bytes were read, so the next update would start at the right place.
		assertEquals(8, client.connection.buffer.offset * -1309784879);

		// Placing ground items needs a scene and an item archive.
		OfferWorldComparator.scene = new SceneBuilder(4, 104, 104, LandscapeLoader.tileHeights);
		ItemDef.archive = new ConfigDefinitionsTest.MemoryArchive();
		zone(0, 1, 0, 0, 1, 0, 0, 7, 0x35, 0, 0);
		SceneTileObject.applyServerObjectOp(Size.XLARGE, 0);
		assertEquals(7, ((ItemEntry) client.groundItems[0][19][29].first()).id * -1587968895);
		zone(0, 0, 0, 7, 0x35, 1);
		SceneTileObject.applyServerObjectOp(Size.SMALL_MEDIUM, 0);
		assertNull(client.groundItems[0][19][29]);

		zone(0, 0, 0, 4, 16, 2, 0, 0, 0, 12, 0, 0, 0, 2, 0, 64, 0, 10, 10, 0, 0, 0x35);
		SceneTileObject.applyServerObjectOp(Size.LARGE, 0);
		FriendNotifierB projectile = (FriendNotifierB) client.projectiles.first();
		assertEquals(4, projectile.id);
		client.elapsedCycles = 404827511;
		for (int cycle = 2; cycle <= 12; ++cycle) {
			client.clientTime = cycle * -952321227;
			EventNameComparator.updateProjectiles((byte) 0);
		}
		// The target is two tiles east: (19 + 2) * 128 + 64.
		assertEquals(21 * 128 + 64, (int) Math.round(projectile.endX));
		assertEquals(29 * 128 + 64, (int) Math.round(projectile.endY));
		// One cycle past the end cycle of 12, so the projectile is dropped.
		client.clientTime = 13 * -952321227;
		EventNameComparator.updateProjectiles((byte) 0);
		assertNull(client.projectiles.first());
	}

	/**
	 * Hands the packets to a bare client's packet reader over a socket, as the server sends them,
	 * and checks that they were all read.
	 */
	static void readPackets(byte[] packets) throws Exception {
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket server = null;
		try {
			client.socket = BufferedSocket.wrapSocket(new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort()), 40000, 5000);
			server = listener.accept();
			OutputStream out = server.getOutputStream();
			out.write(packets);
			out.flush();
			long end = System.currentTimeMillis() + 3000;
			// Waits up to 3 seconds for every byte to arrive, so a single readPackets call sees
			// them all.
			while (!client.socket.isAvailable(packets.length) && System.currentTimeMillis() < end) {
				Thread.sleep(5);
			}
			// State 30, the game screen, is the state logIn waits for before any game packets are
			// read.
			client.gameState = 30 * -110677033;
			LoginStateTest.bareClient().readPackets();
			// No packet is left half read, and no byte is left unread.
			assertNull(client.connection.serverPacket);
			assertFalse(client.socket.isAvailable(1));
		} finally {
			// The socket and state are static; they are reset even on failure so later tests find
			// no open connection.
			client.gameState = 0;
			if (client.socket != null) {
				client.socket.close();
				client.socket = null;
			}
			if (server != null) {
				server.close();
			}
			listener.close();
		}
	}

	@Test
	void packetsDispatchedFromTheSocket() throws Exception {
		// the zone's corner comes with the packet
		zone();
		// The corner is cleared so that the zone packet's own corner (16, 24) is the one used.
		HitSplatApplicator.zoneBaseX = 0;
		WorldMapUtils.zoneBaseY = 0;
		// an NPC known from before, left out of the update
		client.npcs[5] = new Npc();
		client.npcs[5].lastUpdateCycle = 1;
		client.npcIndices[0] = 5;
		client.npcCount = -203749707;
		// opcode 5: zone (16, 24), kind 2 (Size.MEDIUM), the graphic; opcode 4: no NPCs kept or added
		readPackets(SpriteDrawingTest.bytes(5, 0, 8, 16, 24, 2, 1, 44, 10, 0x35, 7, 4, 0, 1, 0));
		assertGraphic((Projectile) client.graphicsObjects.pollLast());
		assertEquals(0, client.npcCount);
		assertNull(client.npcs[5]);
	}

	/** The minimap's ground is the level asked for, also when another level was drawn before. */
	@Test
	void minimapShowsTheLevelAsked() {
		SceneBuilder scene = new SceneBuilder(4, 104, 104, new int[4][105][105]);
		scene.tiles[0][0][0] = new Tile(0, 0, 0);
		scene.tiles[1][0][0] = new Tile(1, 0, 0);
		scene.tiles[0][0][0].underlayRgb = 0xff0000;
		scene.tiles[1][0][0].underlayRgb = 0x0000ff;
		// The first pixel of the last row of the 416 x 416 image (104 tiles * 4 pixels). Tile (0,
		// 0) is drawn at the bottom-left.
		int corner = (104 * 4 - 1) * 104 * 4;
		assertEquals(0xff0000, scene.minimapImage(0).pixels[corner]);
		assertEquals(0x0000ff, scene.minimapImage(1).pixels[corner]);
	}
}
