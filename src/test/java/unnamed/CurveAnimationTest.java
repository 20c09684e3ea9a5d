package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * An actor's sequence stepped each client cycle, playing its frame sounds, and
 * its model posed by the frame shown; an animation taking over by priority; a spot animation's
 * graphic stepped through its sequence.
 */
class CurveAnimationTest {

	/** Frame files of group 0 (the frames archive) with their ids, bases by group. */
	static class FrameArchive extends ConfigDefinitionsTest.MemoryArchive {
		/**
		 * Every group reports exactly files 0 and 1, matching the two frames put in group 0.
		 */
		@Override
		public int getGroupFileCount(int group, int guard) {
			return 2;
		}

		@Override
		public int[] getGroupFileIds(int group, byte guard) {
			return new int[] {0, 1};
		}

		@Override
		public boolean tryLoadFile(int group, int file, byte guard) {
			// Reports a file as loaded only when its bytes are present.
			return takeFile(group, file, null) != null;
		}
	}

	/**
	 * Sequence 3: frames 0 and 1 of set 0, two client cycles each, frame 1 with sound 0 (a loop,
	 * heard within a tile); frame 0 moves label 1 of base 1 10 along x. Npc type 0 is a triangle
	 * (model 9) whose last two corners carry label 1.
	 */
	static FrameArchive sequenceArchives() {
		FrameArchive frames = new FrameArchive();
		frames.put(0, 0, 0, 1, 2, 0, 1, 64 + 10).put(0, 1, 0, 1, 2, 0, 0);
		Caches.archiveStore = frames;
		TextCodec.archive = new FrameArchive().put(1, 0, 2, 0, 1, 1, 1, 0, 1);
		FrameArchive config = new FrameArchive();
		config.put(12, 3, 1, 0, 2, 0, 2, 0, 2, 0, 0, 0, 1, 0, 0, 0, 0, 13, 2, 0, 0, 0, 0, 0, 0x11, 0);
		config.put(9, 0, 1, 1, 0, 9, 0);
		StartSongTask.configArchive = config;
		GlobalsB.secondArchive = new FrameArchive().put(9, 0, 0, 3, 0, 1, 8, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0,
			255, 192, 0, 0, 0, 0, 0, 1, 0, 2, 0, 100, 0, 1, 1);
		// Returns the config archive so tests can add sequences and spot animations to it.
		return config;
	}

	@Test
	void sequenceStepsPlaysFrameSoundsAndPosesTheModel() {
		sequenceArchives();
		ScriptOpcodes.settings = new DialogManager();
		Npc npc = new Npc();
		npc.definition = NpcDefinition.get(0);
		npc.resetPath(20, 30, (byte) 0);
		npc.poseSequence = 3 * 1745167401;
		// Before any step, frame 0 is applied: vertex 2 has moved 10 along x.
		assertEquals(10, npc.getModel().verticesX[2]);
		// Frame 0 lasts two cycles, so the third cycle enters frame 1 and plays its sound.
		for (int cycle = 0; cycle < 3; ++cycle) {
			client.updateActorSequence(npc, 1);
		}
		assertEquals(1, npc.poseFrame * -1588769625);
		assertEquals(0, npc.getModel().verticesX[2]);
		assertEquals(1, client.soundEffectCount * 1143136131);
		// resetPath(20, 30) puts x 20 above bit 16 and y 30 in bits 8 to 15 of the location.
		assertEquals(1 + (20 << 16) + (30 << 8), client.soundEffectLocations[0]);
		// two cycles more end frame 1, and the pose starts over
		client.updateActorSequence(npc, 1);
		client.updateActorSequence(npc, 1);
		client.updateActorSequence(npc, 1);
		assertEquals(0, npc.poseFrame * -1588769625);
	}

	/**
	 * An animation of higher priority (sequence opcode 10) takes the place of the one an
	 * actor plays, and one of lower priority leaves it.
	 */
	@Test
	void animationTakesOverByPriority() {
		sequenceArchives().put(12, 4, 1, 0, 1, 0, 2, 0, 0, 0, 0, 10, 2, 0).put(12, 6, 1, 0, 1, 0, 2, 0, 0, 0, 0, 10, 1, 0);
		Npc npc = new Npc();
		// With nothing playing, sequence 6 (priority 1) is taken. Sequence 4 (priority 2) then
		// replaces it.
		ScriptOps2.applyAnimation(npc, 6, 0, 0);
		ScriptOps2.applyAnimation(npc, 4, 0, 0);
		assertEquals(4, npc.animationId * -70627403);
		ScriptOps2.applyAnimation(npc, 6, 0, 0);
		assertEquals(4, npc.animationId * -70627403);
	}

	/**
	 * A graphic of spot animation 5 (config group 13: model 9, sequence 3, read as the
	 * definition stores them) shows the sequence's frames for their lengths, posed by the frame
	 * shown, and is finished after the last.
	 */
	@Test
	void spotAnimationStepsThroughItsSequence() {
		CurveMath.setArchives(sequenceArchives().put(13, 5, 1, 0, 9, 2, 0, 3, 0), null, 0);
		Projectile graphic = new Projectile(5, 0, 0, 0, 0, 0, 0);
		// Cycle 1 is still in frame 0. After 1 + 2 = 3 cycles the two-cycle frame 0 is over.
		graphic.advance(1);
		assertEquals(10, graphic.getModel().verticesX[2]);
		graphic.advance(2);
		assertEquals(1, graphic.frame);
		assertEquals(0, graphic.getModel().verticesX[2]);
		assertFalse(graphic.finished);
		// 3 + 2 = 5 cycles runs past the 4 cycles of both frames.
		graphic.advance(2);
		assertTrue(graphic.finished);
	}
}
