/*
 * Queued loc changes and per-tick actor movement. Each PendingSpawn is a node on
 * client.pendingSpawns holding one tile change plus the loc it replaced, which applyPending puts
 * back when duration runs out; every field is kept scaled and read through a fixed multiplier. The
 * flag methods store an int and test its bits 0 to 4. applySpawn writes an item into a layout's
 * equipment slots, and updateMovement advances one actor: path step, facing an interaction target
 * or tile, then turning toward targetOrientation.
 */
package unnamed;

import net.runelite.rs.api.RSPendingSpawn;

public final class PendingSpawn extends LinkableNode implements RSPendingSpawn{

	int locPlane;
	int type;
	int plane;
	int orientation;
	int layer;
	int duration;
	int id;
	int delay;
	int x;
	int y;
	int previousOrientation;
	int flags = -1156276041;
	int previousType;
	int previousId;

	/**
	 * Hooks outside 0 to 4 always count as set; otherwise bit triggerHook of flags, read through
	 * 1116431321, decides, e.g. a read value of 5 (binary 101) answers true for 0 and 2 and false
	 * for 1. testFlagBit applies the same test.
	 */
	boolean hasFlag(int triggerHook, int worldClearFlag) {
		try {
			if (triggerHook >= 0 && worldClearFlag != 65280) {
				throw new IllegalStateException();
			}
			return (triggerHook < 0 || triggerHook > 4)
					|| (flags * 1116431321 & 1 << triggerHook) != 0;
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "dk.ap(" + ')');
		}
	}

	/**
	 * setFlagsChecked, resetFlags, setFlags and overwriteFlags all store their int times
	 * 101248105; the bit tests read it back times 1116431321.
	 */
	void setFlagsChecked(int flags, int idleWidgetCount) {
		try {
			this.flags = flags * 101248105;
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "dk.am(" + ')');
		}
	}

	boolean testFlagBit(int triggerHook) {
		return (triggerHook < 0 || triggerHook > 4) || (flags * 1116431321 & 1 << triggerHook) != 0;
	}

	void resetFlags(int idleWidgetCount) {
		this.flags = idleWidgetCount * 101248105;
	}

	void setFlags(int idleWidgetCount) {
		this.flags = idleWidgetCount * 101248105;
	}

	void overwriteFlags(int idleWidgetCount) {
		this.flags = idleWidgetCount * 101248105;
	}

	/**
	 * Stores spawnIndex + 512 in the equipmentIds slot named by the item's primaryIndex
	 * (spawnIndex 1000 gives 1512) and zeroes the secondaryIndex and tertiaryIndex slots unless
	 * they read as -1; updateHash runs after all the writes so it covers them.
	 */
	public static void applySpawn(ScriptEvent event, int spawnIndex, int unusedScale) {
		try {
			ItemDef objectDefinition = ResourceHandle.loadItemDefinition(spawnIndex, -1821770382);
			event.layout.equipmentIds[objectDefinition.primaryIndex * 1813143259] = spawnIndex + 512;
			if (-1 != objectDefinition.secondaryIndex * 1201491755) {
				if (unusedScale == -432006128) {
					throw new IllegalStateException();
				}
				event.layout.equipmentIds[1201491755 * objectDefinition.secondaryIndex] = 0;
			}
			if (1146272737 * objectDefinition.tertiaryIndex != -1) {
				if (unusedScale == -432006128) {
					throw new IllegalStateException();
				}
				event.layout.equipmentIds[1146272737 * objectDefinition.tertiaryIndex] = 0;
			}
			event.layout.updateHash(1718369552);
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "dk.bh(" + ')');
		}
	}

	static final void updateMovement(Actor2 hint, int unused) {
		try {
			hint.stepAlongPath();

			// An index below 65536 selects client.actors, otherwise client.playerActors at index
			// minus 65536, e.g. 65540 selects playerActors[4].
			if (-1 != hint.interactingIndex * 2082686177) {
				if (unused <= -1932944134) {
					throw new IllegalStateException();
				}
				Actor2 interactingTarget = null;
				if (hint.interactingIndex *2082686177 < 65536) {
					interactingTarget = client.actors[hint.interactingIndex *2082686177];
				} else {
					interactingTarget = client.playerActors[hint.interactingIndex * 2082686177 - 65536];
				}
				if (interactingTarget != null) {
					int deltaX = hint.x * 1981894979 - interactingTarget.x * 1981894979;
					int deltaY = -553869971 * hint.y - -553869971 * interactingTarget.y;
					if (0 != deltaX || 0 != deltaY) {
						// atan2 times 325.949..., which is 2048 / 2π, turns radians into 2048
						// units per circle, masked to 0..2047; a zero offset is skipped since it
						// has no direction.
						hint.targetOrientation = ((int) (Math.atan2(deltaX, deltaY) * 325.94932345220167) & 2047) * -711350089;
					}
				} else if (hint.hasInteraction) {
					hint.interactingIndex = 1059520735;
					hint.interactingChanged(-1);
					hint.hasInteraction = false;
				}
			}
			// Facing is recomputed only while moveStep reads 0 or path remains; a set target tile
			// wins over forcedOrientation, and faceLocked makes the actor face the new direction
			// at once instead of turning.
			if (6573123 * hint.moveStep == 0 || hint.pathRemaining * -759355775 > 0) {
				if (6573123 * hint.moveStep != 0 && unused <= -1932944134) {
					throw new IllegalStateException();
				}
				int faceDirection = -1;
				if (-1481859161 * hint.targetTileX != -1 && unused <= -1932944134) {
					throw new IllegalStateException();
				}
				if (-1481859161 * hint.targetTileX != -1 && -582178951 * hint.targetTileY != -1) {
					int targetX = -699411584 * hint.targetTileX - 248251776 * ScreenPosition.baseX + 64;
					int targetY = hint.targetTileY * -1504461696 - -880190592 * WorldMapScaleMasks.baseY + 64;
					int deltaX = hint.x * 1981894979 - targetX;
					int deltaY = -553869971 * hint.y - targetY;
					if (0 != deltaX || 0 != deltaY) {
						faceDirection = ClientUtil.getAngle(deltaX, deltaY, 1866297780);
					}
				} else if (-270277227 * hint.forcedOrientation != -1) {
					if (unused <= -1932944134) {
						throw new IllegalStateException();
					}
					faceDirection = -270277227 * hint.forcedOrientation;
				}
				if (-1 != faceDirection) {
					hint.targetOrientation = -711350089 * faceDirection;
					if (hint.faceLocked) {
						hint.orientation = hint.targetOrientation * -1215572779;
					}
				}
				hint.updatePoseSequence(529168059);
			}
			// The mask keeps the difference in 0..2047 across the wrap point: orientation 100 and
			// target 2000 give 1900, above 1024, so direction is -1, the shorter way round.
			int angleDelta = hint.targetOrientation * 1049998599 - hint.orientation * -613105557 & 2047;
			int direction;
			if (angleDelta != 0) {
				if (unused <= -1932944134) {
					throw new IllegalStateException();
				}
				hint.turnCounter += 367130557;
				if (angleDelta > 1024) {
					direction = -1;
				} else {
					direction = 1;
				}
				hint.orientation += 1693314115 * (246420971 * hint.turnSpeed * direction);
				boolean turned = true;
				// Snap to the target direction once it is within one turn step
				if (angleDelta < 246420971 * hint.turnSpeed || angleDelta > 2048 - 246420971 * hint.turnSpeed) {
					hint.orientation = -1215572779 * hint.targetOrientation;
					turned = false;
				}
				// A turn sequence replaces the pose only when the actor stands in its idle
				// sequence and turnCounter exceeds 25 or the target is still at least one step
				// away; a missing left or right sequence falls back to walkSequence.
				if (hint.turnSpeed * 246420971 > 0 && hint.idleSequence * -57288001 == hint.poseSequence * 431142937 && (-1997571179 * hint.turnCounter > 25 || turned)) {
					if (-1 == direction && -1 != hint.turnLeftSequence * 398756119) {
						hint.poseSequence = 1999909039 * hint.turnLeftSequence;
					} else if (1 == direction && -1 != -789848963 * hint.turnRightSequence) {
						hint.poseSequence = -1221008379 * hint.turnRightSequence;
					} else {
						hint.poseSequence = 689137757 * hint.walkSequence;
					}
				}
				hint.orientation = 1693314115 * (-613105557 * hint.orientation & 2047);
			} else {
				// Once facing matches, an interaction marked by hasInteraction is ended and
				// turnCounter restarts for the next turn.
				if (hint.hasInteraction) {
					hint.interactingIndex = 1059520735;
					hint.interactingChanged(-1);
					hint.hasInteraction = false;
				}
				hint.turnCounter = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "dk.jv(" + ')');
		}
	}

	/**
	 * One tick of the queued loc changes. delay counts the ticks until the change is put into
	 * the scene (-1 once it is there); duration counts the ticks it lasts (-1: for good), after which
	 * the loc it replaced (previousId, previousOrientation, previousType) is put back and the entry
	 * dropped. A change for good that leaves the tile as it was is dropped once applied.
	 */
	static final void applyPending(int guard) {
		for (PendingSpawn spawn = (PendingSpawn) client.pendingSpawns.first(); spawn != null; spawn = (PendingSpawn) client.pendingSpawns.next()) {
			int plane = spawn.locPlane * -7190583;
			int layer = spawn.layer * -309329667;
			int x = spawn.x * -440010209;
			int y = spawn.y * 956622833;
			// Duration is checked before delay, so an entry whose duration runs out this tick
			// restores the previous loc and leaves the list without its delay being handled.
			if (spawn.duration * -255769707 > 0) {
				spawn.duration -= 672526269;
				if (spawn.duration * -255769707 == 0) {
					ObjectType.addLocation(plane, layer, x, y, spawn.previousId * 1260061589, spawn.previousOrientation * -284572845, spawn.previousType * 1964960583, -1, 0);
					spawn.unlinkNode();
					continue;
				}
			}
			if (spawn.delay * 1748127727 > 0) {
				spawn.delay -= 1899413263;
			}
			// Both a countdown that just ended and a fresh entry, whose constructor leaves delay
			// at 0, are applied here.
			if (spawn.delay * 1748127727 == 0) {
				int id = spawn.id * 91823357;
				int orientation = spawn.orientation * -2132160277;
				int type = spawn.type * 427908289;
				ObjectType.addLocation(plane, layer, x, y, id, orientation, type, -1, 0);
				spawn.delay = -1899413263;
				if (spawn.duration * -255769707 == -1 && id == spawn.previousId * 1260061589 && orientation == spawn.previousOrientation * -284572845 && type == spawn.previousType * 1964960583) {
					spawn.unlinkNode();
				}
			}
		}
	}

	PendingSpawn() {
		this.delay = 0;
		this.duration = -672526269;
	}
}
