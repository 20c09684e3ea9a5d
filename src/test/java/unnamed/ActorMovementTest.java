package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The player info moves the local player and adds another with its look
 * (PlayerInfoDecoder.readPlayerInfo); an NPC takes its stand, turn and walk animations from its
 * definition (ValueChild.copySequences, as PacketHelper.readNpcUpdate calls it) and turns toward its
 * target each tick with them (PendingSpawn.updateMovement).
 */
class ActorMovementTest {

	/** Bits from the top of each byte down, as PacketBuffer2.readBits takes them. */
	static final class Bits {
		final PacketBuffer2 buffer = new PacketBuffer2(5000);
		int position;

		Bits write(int width, int value) {
			// Bits go in from the value's top bit down, each into the next free bit of its byte
			// counting from bit 7: position 10 lands in byte 1 under mask 0x20.
			for (int bit = width - 1; bit >= 0; --bit, ++position) {
				buffer.array[position >> 3] |= (value >> bit & 1) << 7 - (position & 7);
			}
			return this;
		}

		Bits align() {
			// Rounds the bit position up to the next byte boundary, such as 13 to 16; a position
			// already on a boundary stays.
			position = position + 7 & ~7;
			return this;
		}

		Bits bytes(int... values) {
			for (int value : values) {
				write(8, value);
			}
			return this;
		}
	}

	@Test
	void playerInfoStepsLocalPlayerAndAddsAnother() {
		client.localIndex = 1 * -542451189;
		// The local player's 30-bit location, with x above the low 14 bits and y in them, so (50,
		// 60). Stepping east makes it 51, as asserted below.
		Bits rebuild = new Bits().write(30, 50 << 14 | 60);
		// One 18-bit zero for each slot from 2 to 2047.
		for (int i = 2; i < 2048; ++i) {
			rebuild.write(18, 0);
		}
		PlayerIndexList.initLocalPlayer(rebuild.buffer);
		// pass 1: the local player steps east, not flagged; passes 2 and 3 are empty; pass 4 adds
		// player 2 at (52, 60) with its look to follow and skips the other 2045 slots
		Bits info = new Bits().write(1, 1).write(1, 0).write(2, 1).write(3, 4).align();
		info.write(1, 1).write(2, 0).write(1, 0).write(13, 52).write(13, 60).write(1, 1);
		// Skip count 2044 passes over this slot and the 2044 after it, 2045 in all.
		info.write(1, 0).write(2, 3).write(11, 2044).align();
		// player 2's block: its look (mask 4), kit 0 in slot 4, no overrides, idle sequence 7
		int[] look = {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7,
			255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 'b', 'o', 'b', 0, 3, 0, 0, 0};
		// Mask byte 4, then the look block's length, then the block.
		info.bytes(4, look.length).bytes(look);
		// The bit position is byte-aligned here, so position / 8 is the exact length.
		PlayerInfoDecoder.readPlayerInfo(info.buffer, info.position / 8, 1186226335);
		assertEquals(51, client.players[1].pathX[0]);
		Actor other = client.players[2];
		assertEquals(52, other.pathX[0]);
		assertEquals(60, other.pathY[0]);
		assertEquals("bob", other.nameInfo.getName());
		// A kit is held as its id plus 256, so kit 0 reads 256.
		assertEquals(256, other.definition.equipmentIds[4]);
		assertEquals(7, other.idleSequence * -57288001);
		// The local player and the one just added.
		assertEquals(2, PlayerIndexList.count * -330310691);
		// the added slot is visited among the set ones next time, the stepped one among the clear
		assertEquals(1, PlayerIndexList.flags[2]);
		assertEquals(0, PlayerIndexList.flags[1]);
	}

	@Test
	void walkingPoseWhileStepsRemainThenIdle() {
		ActorState npc = npc();
		npc.resetPath(10, 10, (byte) 0);
		npc.move(11, 10, ModeConstant.WALK, 0);
		PendingSpawn.updateMovement(npc, 0);
		assertEquals(819, pose(npc));
		// Bounded at 40 ticks so a path that never empties fails the test instead of hanging it.
		for (int i = 0; i < 40 && npc.pathRemaining * -759355775 > 0; ++i) {
			PendingSpawn.updateMovement(npc, 0);
		}
		// The centre of tile 11 in fine units: 11 * 128 + 64 = 1472.
		assertEquals(11 * 128 + 64, npc.x * 1981894979);
		PendingSpawn.updateMovement(npc, 0);
		// With no steps left the next tick drops back to the idle sequence.
		assertEquals(808, pose(npc));
	}

	static ActorState npc() {
		NpcDefinition def = new NpcDefinition();
		def.idleSequence = 808 * -1129519203;
		def.turnLeftSequence = 821 * -1206224609;
		def.turnRightSequence = 822 * -1005719219;
		def.walkSequence = 819 * -116110435;
		ActorState npc = new ActorState();
		npc.definition = def;
		// Copies the definition's sequences onto the actor; the turn tests below change the
		// actor's copy, not the definition.
		ValueChild.copySequences(npc, 0);
		return npc;
	}

	static int pose(ActorState npc) {
		return npc.poseSequence * 431142937;
	}

	static int target(int... bytes) {
		PacketBuffer2 buffer = new PacketBuffer2(bytes.length);
		System.arraycopy(SpriteDrawingTest.bytes(bytes), 0, buffer.array, 0, bytes.length);
		// Player 5 is the only one with an update block, so the buffer is read as its blocks
		// alone.
		PlayerIndexList.flaggedIndices[0] = 5;
		PlayerIndexList.flaggedCount = 1 * -618438517;
		SoundMixer.readPlayerUpdates(buffer, 536905878);
		return client.players[5].interactingIndex * 2082686177;
	}

	@Test
	void playerUpdateSetsInteractionTarget() {
		// Every target call reads into this same actor. It is cleared at the end because the
		// players array is static and outlives the test.
		client.players[5] = new Actor();
		// block 64: a 24-bit index, low short first; NPCs below 65536, players 65536 up
		assertEquals(40000, target(0x40, 0x9c, 0x40, 0));
		// Low short 5, high byte 1: 65536 + 5.
		assertEquals(65536 + 5, target(0x40, 0, 5, 1));
		// all ones: no target
		assertEquals(-1, target(0x40, 0xff, 0xff, 0xff));
		// block 2 faces a fixed direction and, standing still, turns toward it
		target(2, 0x02, 0x00);
		// 0x0200 is 512, a quarter of the 2048-unit circle.
		assertEquals(512, client.players[5].forcedOrientation * -270277227);
		assertEquals(512, client.players[5].targetOrientation * 1049998599);
		client.players[5] = null;
	}

	@Test
	void npcTurnsWithItsOwnAnimations() {
		ActorState npc = npc();
		// standing still, facing 0, told to face 1000 (a right turn of 1000)
		npc.poseSequence = npc.idleSequence * -57288001 * 1745167401;
		assertEquals(808, pose(npc));
		npc.targetOrientation = 1000 * -711350089;
		PendingSpawn.updateMovement(npc, 0);
		// One tick turns 32 units toward the target.
		assertEquals(32, npc.orientation * -613105557);
		assertEquals(822, pose(npc));

		// a left turn: from 0 to 1500 is 548 the other way, wrapping below 0
		npc = npc();
		npc.poseSequence = 808 * 1745167401;
		npc.targetOrientation = 1500 * -711350089;
		PendingSpawn.updateMovement(npc, 0);
		// 0 minus 32, wrapped into 0..2047: 2016.
		assertEquals(2048 - 32, npc.orientation * -613105557);
		assertEquals(821, pose(npc));

		// with no left-turn animation a left turn plays the walk
		npc = npc();
		// -1 marks the actor as having no left-turn sequence.
		npc.turnLeftSequence = -1 * 1468087975;
		npc.poseSequence = 808 * 1745167401;
		npc.targetOrientation = 1500 * -711350089;
		PendingSpawn.updateMovement(npc, 0);
		assertEquals(819, pose(npc));

		// within one step the turn snaps to the target and, before 25 ticks of turning, the pose stays
		npc = npc();
		npc.poseSequence = 808 * 1745167401;
		npc.targetOrientation = 2040 * -711350089;
		PendingSpawn.updateMovement(npc, 0);
		// 2040 is 8 units the short way round, less than one 32-unit step, so it is reached at
		// once.
		assertEquals(2040, npc.orientation * -613105557);
		assertEquals(808, pose(npc));
	}
}
