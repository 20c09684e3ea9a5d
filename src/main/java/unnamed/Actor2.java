package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What every actor in the scene holds: its position and path, facing, animation, overhead text,
 * hit splats, health bars, spot animations and exact-move data.
 */
public abstract class Actor2 extends Renderable {
	int x;
	int y;
	int height;
	int plane;
	int orientation;
	int targetOrientation;
	int forcedOrientation = -1 * 572472765;
	int turnSpeed = 32 * 1164208835;
	int turnCounter;
	boolean faceLocked;
	int targetTileX = -1 * -603318249;
	int targetTileY = -1 * -1361440055;
	int index;
	boolean culled;
	boolean hidden;
	int lastDrawCycle;
	int lastUpdateCycle;
	boolean renderFlag;
	/** The movement pose's sequence, read as poseSequence * 431142937; none until the first tick. */
	int poseSequence = -1 * 1745167401;
	/**
	 * The frame of the movement pose (poseSequence), read as poseFrame * -1588769625, and how
	 * many client cycles it has been shown.
	 */
	int poseFrame;
	int poseFrameCycle;
	int idleSequence;
	int turnLeftSequence;
	int turnRightSequence;
	int walkSequence;
	int walkBackSequence;
	int walkLeftSequence;
	int walkRightSequence;
	int runSequence;
	int runBackSequence;
	int runLeftSequence;
	int runRightSequence;
	int crawlSequence;
	int crawlBackSequence;
	int crawlLeftSequence;
	int crawlRightSequence;
	int idleRotateLeftSequence;
	int idleRotateRightSequence;
	int animationId = -1 * -245406051;
	int frame;
	int frameCounter;
	int animationDelay;
	int cycle;
	int previousAnim;
	int defaultFrame;
	Model3 transformModel;
	int transformStartCycle;
	int transformEndCycle;
	int minX;
	int minY;
	int maxX;
	int maxY;
	int size = 1 * -624474379;
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	ModeConstant[] modes = new ModeConstant[10];
	int moveStep;
	int pathRemaining;
	boolean pendingMove;
	int pendingX;
	int pendingY;
	int interactingIndex = -1 * -1059520735;
	boolean hasInteraction;
	String overheadText;
	boolean speaking;
	boolean ignoreChat;
	int[] chatBytes;
	int textCycle;
	int textCycleEnd;
	int textDelay;
	int startX;
	int startY;
	int endX;
	int endY;
	int anchorX;
	int anchorY;
	int anchorZ;
	int animTick;
	int hitX;
	int hitY;
	int hitDelay;
	int hitValue;
	int hitSeed;
	int hitFlags;
	int[] hitSplatTypes = new int[4];
	int[] hitSplatValues = new int[4];
	int[] hitSplatTypes2 = new int[4];
	int[] hitSplatValues2 = new int[4];
	int[] hitSplatCycles = new int[4];
	int hitSplatCount;
	final Map<Integer, HealthBarUpdates> healthBars = new HashMap<>();
	final Map<Integer, int[]> spotAnimations = new HashMap<>();

	boolean isVisible(byte guard) {
		return false;
	}

	int getSize(int guard) {
		return size * 2024846685;
	}

	/**
	 * Puts the actor on the given scene tile with an empty path, centred on its footprint.
	 */
	void resetPath(int tileX, int tileY, byte guard) {
		// 0 needs no scaling. After this, pathX[0] holds the tile the actor stands on.
		pathRemaining = 0;
		pathX[0] = tileX;
		pathY[0] = tileY;
		// Each tile is 128 units, plus half the footprint: tile 10 at size 1 gives 1280 + 64 =
		// 1344. x and y are written with the same multipliers stepAlongPath uses.
		int halfSize = getSize(0) << 6;
		x = ((tileX << 7) + halfSize) * -1362115733;
		y = ((tileY << 7) + halfSize) * -449645467;
	}

	/**
	 * Steps to a neighbouring tile by walking the path; a target more than two tiles away, or a
	 * teleport, places the actor there at once.
	 */
	void move(int tileX, int tileY, ModeConstant mode, int guard) {
		if (mode == ModeConstant.NEG_ONE) {
			resetPath(tileX, tileY, (byte) 0);
			return;
		}
		// Distance is measured from the newest queued step, not from where the actor stands.
		int dx = tileX - pathX[0];
		int dy = tileY - pathY[0];
		if (dx < -2 || dx > 2 || dy < -2 || dy > 2) {
			resetPath(tileX, tileY, (byte) 0);
			return;
		}
		pushStep(tileX, tileY, mode);
	}

	/**
	 * One step in a 3-bit direction, in rows of rising y: 0 (-1,-1) 1 (0,-1) 2 (+1,-1) 3 (-1,0)
	 * 4 (+1,0) 5 (-1,+1) 6 (0,+1) 7 (+1,+1).
	 */
	void step(int direction, ModeConstant mode, int guard) {
		int tileX = pathX[0];
		int tileY = pathY[0];
		// Only directions 0 to 7 are listed.
		if (direction == 0 || direction == 3 || direction == 5) {
			tileX--;
		} else if (direction == 2 || direction == 4 || direction == 7) {
			tileX++;
		}
		if (direction <= 2) {
			tileY--;
		} else if (direction >= 5) {
			tileY++;
		}
		pushStep(tileX, tileY, mode);
	}

	void pushStep(int tileX, int tileY, ModeConstant mode) {
		// Index 0 holds the newest step, and pathRemaining - 1 the oldest not yet reached. With
		// nine steps waiting the count stays at nine, so a new step drops the oldest waiting one.
		int remaining = pathRemaining * -759355775;
		if (remaining < 9) {
			remaining++;
			pathRemaining = remaining * 1902975361;
		}
		for (int i = remaining; i > 0; i--) {
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			modes[i] = modes[i - 1];
		}
		pathX[0] = tileX;
		pathY[0] = tileY;
		modes[0] = mode;
	}

	/**
	 * Moves one client cycle along the path towards the oldest step not yet reached: 2 units a
	 * cycle crawling, 4 walking, 8 running, 2 more while more than two steps wait. A step more
	 * than two tiles away is jumped to. Moving turns the actor to face where it goes.
	 */
	void stepAlongPath() {
		int remaining = pathRemaining * -759355775;
		if (remaining <= 0) {
			return;
		}
		int halfSize = getSize(0) << 6;
		int targetX = (pathX[remaining - 1] << 7) + halfSize;
		int targetY = (pathY[remaining - 1] << 7) + halfSize;
		int currentX = x * 1981894979;
		int currentY = y * -553869971;
		int dx = targetX - currentX;
		int dy = targetY - currentY;
		// A target more than 256 units (two tiles) away on either axis is jumped to at once.
		if (dx < -256 || dx > 256 || dy < -256 || dy > 256) {
			currentX = targetX;
			currentY = targetY;
		} else {
			ModeConstant mode = modes[remaining - 1];
			// Mode TWO moves 8 units, ZERO 2, and any other 4. For example, a walk step with three
			// waiting moves 6 a cycle, so a straight 128-unit tile takes 22 cycles.
			int speed = mode == ModeConstant.TWO ? 8 : mode == ModeConstant.ZERO ? 2 : 4;
			if (remaining > 2) {
				speed += 2;
			}
			// Each axis is clamped on its own, so a diagonal moves the full speed on both axes,
			// and the last move lands exactly on the target.
			currentX += Math.max(-speed, Math.min(speed, dx));
			currentY += Math.max(-speed, Math.min(speed, dy));
			if (dx != 0 || dy != 0) {
				targetOrientation = ClientUtil.getAngle(-dx, -dy, 1866297780) * -711350089;
			}
		}
		x = currentX * -1362115733;
		y = currentY * -449645467;
		// A step counts as reached only on exact arrival.
		if (currentX == targetX && currentY == targetY) {
			pathRemaining = (remaining - 1) * 1902975361;
		}
	}

	/**
	 * Adds a hit splat shown from cycle + delay; with four shown, the oldest slot is reused.
	 */
	void addHitSplat(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		int slot = 0;
		int oldest = Integer.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			// The strict < picks the lowest index among equal cycles.
			if (hitSplatCycles[i] < oldest) {
				oldest = hitSplatCycles[i];
				slot = i;
			}
		}
		hitSplatTypes[slot] = type;
		hitSplatValues[slot] = value;
		hitSplatTypes2[slot] = type2;
		hitSplatValues2[slot] = value2;
		hitSplatCycles[slot] = cycle + delay;
		// Caps at 4, since slots are reused once all four are filled.
		if (hitSplatCount < 4) {
			hitSplatCount++;
		}
	}

	/**
	 * Adds a health bar update: the bar moves from health to health2 over duration cycles,
	 * starting delay cycles after cycle. A new bar takes the health bar definition, whose
	 * duration says how long each update shows.
	 */
	void addHitSplatAt(int barId, int cycle, int duration, int delay, int health, int health2, int guard) {
		HealthBarUpdates bar = healthBars.get(barId);
		// Each bar id gets one update list, made on first use.
		if (bar == null) {
			bar = new HealthBarUpdates(new BaseState());
			healthBars.put(barId, bar);
		}
		bar.put(cycle + delay, health, health2, duration);
	}

	void removeHitSplat(int barId, byte guard) {
		healthBars.remove(barId);
	}

	/**
	 * Sets the spot animation in a slot; id 65535 clears the slot.
	 */
	void addEffect(int slot, int spotAnimationId, int height, int delay, int guard) {
		if (spotAnimationId == 65535) {
			spotAnimations.remove(slot);
		} else {
			spotAnimations.put(slot, new int[] {spotAnimationId, height, delay});
		}
		// Listeners hear of a clear as well as a set.
		spotAnimationChanged(slot);
	}

	/**
	 * The facing update: the movement pose follows what the actor now does, its run, crawl or
	 * walk (by the mode of the step it is on) while steps of its path remain, else its idle. A
	 * new pose starts at its first frame; the turn that follows may still put a turn in its
	 * place.
	 */
	void updatePoseSequence(int guard) {
		int pose = idleSequence * -57288001;
		int remaining = pathRemaining * -759355775;
		if (remaining > 0) {
			ModeConstant mode = modes[remaining - 1];
			pose = walkSequence * -1684928235;
			// Run or crawl falls back to the walk when its sequence is -1.
			if (mode == ModeConstant.RUN && runSequence != -1) {
				pose = runSequence;
			} else if (mode == ModeConstant.CRAWL && crawlSequence != -1) {
				pose = crawlSequence;
			}
		}
		// Only a changed pose restarts at frame 0; otherwise its frame keeps running.
		if (pose != poseSequence * 431142937) {
			poseSequence = pose * 1745167401;
			poseFrame = 0;
			poseFrameCycle = 0;
		}
	}

	/** The sequence of this id, or null for -1. */
	static Caches sequence(int id) {
		// -1 returns null without a lookup.
		return id == -1 ? null : HttpMethod.getSequence(id, (byte) 15);
	}

	public void overheadTextChanged(int unused) {
	}

	public void interactingChanged(int unused) {
	}

	public void spotAnimationChanged(int unused) {
	}
}
