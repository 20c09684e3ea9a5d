package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Job 24: an NPC takes its stand, turn and walk animations from its definition
 * (ValueChild.copyStats, as PacketHelper.readNpcUpdate calls it) and turns toward its target
 * each tick with them (PendingSpawn.updateMovement).
 */
class ActorMovementTest {

	static ActorState npc() {
		NpcDefinition def = new NpcDefinition();
		def.idleSequence = 808 * -1129519203;
		def.turnLeftSequence = 821 * -1206224609;
		def.turnRightSequence = 822 * -1005719219;
		def.walkSequence = 819 * -116110435;
		ActorState npc = new ActorState();
		npc.definition = def;
		ValueChild.copyStats(npc, 0);
		return npc;
	}

	static int pose(ActorState npc) {
		return npc.poseSequence * 431142937;
	}

	static int target(int... bytes) {
		PacketBuffer2 buffer = new PacketBuffer2(bytes.length);
		System.arraycopy(SpriteDrawingTest.bytes(bytes), 0, buffer.array, 0, bytes.length);
		PlayerIndexList.flaggedIndices[0] = 5;
		PlayerIndexList.flaggedCount = 1 * -618438517;
		SoundMixer.readPlayerUpdates(buffer, 536905878);
		return client.players[5].interactingIndex * 2082686177;
	}

	@Test
	void playerUpdateSetsInteractionTarget() {
		client.players[5] = new Actor();
		// block 64: a 24-bit index, low short first; NPCs below 65536, players 65536 up
		assertEquals(40000, target(0x40, 0x9c, 0x40, 0));
		assertEquals(65536 + 5, target(0x40, 0, 5, 1));
		// all ones: no target
		assertEquals(-1, target(0x40, 0xff, 0xff, 0xff));
		// block 2 faces a fixed direction and, standing still, turns toward it
		target(2, 0x02, 0x00);
		assertEquals(512, client.players[5].forcedOrientation * -270277227);
		assertEquals(512, client.players[5].moveTarget * 1049998599);
		client.players[5] = null;
	}

	@Test
	void npcTurnsWithItsOwnAnimations() {
		ActorState npc = npc();
		// standing still, facing 0, told to face 1000 (a right turn of 1000)
		npc.poseSequence = npc.idleSequence * -57288001 * 1745167401;
		assertEquals(808, pose(npc));
		npc.moveTarget = 1000 * -711350089;
		PendingSpawn.updateMovement(npc, 0);
		assertEquals(32, npc.orientation * -613105557);
		assertEquals(822, pose(npc));

		// a left turn: from 0 to 1500 is 548 the other way, wrapping below 0
		npc = npc();
		npc.poseSequence = 808 * 1745167401;
		npc.moveTarget = 1500 * -711350089;
		PendingSpawn.updateMovement(npc, 0);
		assertEquals(2048 - 32, npc.orientation * -613105557);
		assertEquals(821, pose(npc));

		// with no left-turn animation a left turn plays the walk
		npc = npc();
		npc.turnLeftSequence = -1 * 1468087975;
		npc.poseSequence = 808 * 1745167401;
		npc.moveTarget = 1500 * -711350089;
		PendingSpawn.updateMovement(npc, 0);
		assertEquals(819, pose(npc));

		// within one step the turn snaps to the target and, before 25 ticks of turning, the pose stays
		npc = npc();
		npc.poseSequence = 808 * 1745167401;
		npc.moveTarget = 2040 * -711350089;
		PendingSpawn.updateMovement(npc, 0);
		assertEquals(2040, npc.orientation * -613105557);
		assertEquals(808, pose(npc));
	}
}
