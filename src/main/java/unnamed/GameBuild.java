/*
 * Defines the named game build constants LIVE, RC, WIP and BUILDLIVE, each holding a name and a
 * scaled ordinal, and also hosts two unrelated static helpers. sleepQuietly pauses the calling
 * thread and ignores interruption. executeScriptOp handles one client script opcode per call: it
 * reads any operands from ScriptStack.intStack at positions derived from ScriptStack2.pointer,
 * computes a value from client state or a lookup helper, writes one result back, and returns 1, or
 * returns 2 when the opcode is not one it handles. Both helpers pass any RuntimeException to
 * RenderOrderComparator.wrapError and throw what it returns.
 */
package unnamed;

import java.awt.FontMetrics;

import net.runelite.rs.api.RSGameBuild;

/**
 * Implements RuneLite's RSGameBuild interface; the constructor is package-private, and in this
 * class instances come only from the four static constants.
 */
public class GameBuild implements RSGameBuild {
	
	public static final GameBuild rc;
	public static final GameBuild buildLive;
	/**
	 * Static field initializers and the static block run in textual order, so LIVE is built first,
	 * then BUILDLIVE, RC and WIP; the indexes passed (0, 3, 1, 2) do not follow that order.
	 */
	public static final GameBuild live = new GameBuild("LIVE", 0);
	public static final GameBuild wip;
	public final int buildOrdinal;
	public final String buildName;
	
	static {
		buildLive = new GameBuild("BUILDLIVE", 3);
		rc = new GameBuild("RC", 1);
		wip = new GameBuild("WIP", 2);
	}
	
	GameBuild(String buildName, int i) {
		this.buildName = buildName;
		// Stores the index multiplied by a fixed int constant, not the raw index, so code
		// comparing buildOrdinal values must use the same factor; index 0 always stores 0.
		buildOrdinal = -1621682835 * i;
	}
	
	/**
	 * An interrupt ends the sleep early and is swallowed; because Thread.sleep clears the
	 * interrupt status when it throws, the caller cannot tell the sleep was cut short.
	 */
	static final void sleepQuietly(long duration) {
		try {
			try {
				Thread.sleep(duration);
			} catch (InterruptedException e) {
			}
		} catch (RuntimeException e) {
			// A negative duration makes Thread.sleep throw IllegalArgumentException, which is a
			// RuntimeException and so is wrapped here.
			throw RenderOrderComparator.wrapError(e, ("nb.ap(" + ')'));
		}
	}
	
	static FontMetrics fontMetrics;
	
	// Runs client script opcodes 3300-3332; returns 1 when the opcode was handled, 2 otherwise.
	static int executeScriptOp(int i, ScriptContext context, boolean flag, int guard) {
		try {
			int first;
			int second;
			if (i == 3300) {
				// This guard check recurs in most branches; the IllegalStateException it throws is
				// caught by the handler at the end and wrapped like any other failure.
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				// Every handled branch ends the same way: it adjusts ScriptStack2.pointer, then
				// writes exactly one result to the slot just below the adjusted index. Opcode 3300
				// reads no operands and writes only the scaled game cycle.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.gameCycle * -2135818467;
				return 1;
			} else if (3301 == i) {
				// Two-operand opcodes adjust the pointer once, then read two adjacent slots. The
				// lower slot is passed as the first argument. 3302 and 3303 follow the same
				// pattern with other lookup helpers.
				ScriptStack2.pointer -= 826048030;
				first = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				second = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = BuddyEntry.lookupValue(first, second, 91806107);
				return 1;
			} else if (3302 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack2.pointer -= 826048030;
				first = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				second = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = NumericOps2.lookupQuantity(first, second, 2125087536);
				return 1;
			} else if (3303 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack2.pointer -= 826048030;
				first = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				second = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ChatLineUpdate.countMatchingItems(first, second, 207974810);
				return 1;
			} else if (i == 3304) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				// One-operand opcodes read one slot and then write one result. The operand indexes
				// client arrays with no range check here, so a bad index raises
				// ArrayIndexOutOfBoundsException, which the handler at the end wraps.
				first = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = SoundMixer.loadCachedDefinition(first, (short) 8247).capacity * 314824063;
				return 1;
			} else if (3305 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				first = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.currentLevels[first];
				return 1;
			} else if (3306 == i) {
				first = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.baseLevels[first];
				return 1;
			} else if (3307 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				first = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.experience[first];
				return 1;
			} else if (i == 3308) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				// packs plane, x and y of the local player into one coordinate
				first = 2003804321 * PlayerState.plane;
				second = (1981894979 * ClientState.localPlayer.x >> 7) + 572364811 * ScreenPosition.baseX;
				int third = (ClientState.localPlayer.y * -553869971 >> 7) + -275311945 * WorldMapScaleMasks.baseY;
				// Plane occupies bits 28 and up, x bits 14 to 27 and y the low 14 bits. With plane
				// 1, x 3200 and y 3200, the packed value is 268435456 + 52428800 + 3200 =
				// 320867456.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = third + (second << 14) + (first << 28);
				return 1;
			} else if (i == 3309) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				first = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// 3309, 3310 and 3311 unpack the middle, top and low fields of a packed
				// coordinate. For 320867456, the middle field is 19584 & 16383 = 3200, the top
				// field is 1, and the low field is 3200.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = first >> 14 & 16383;
				return 1;
			} else if (3310 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				first = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = first >> 28;
				return 1;
			} else if (i == 3311) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				first = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = first & 16383;
				return 1;
			} else if (i == 3312) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptStack.intStack;
				int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int value;
				// Converts the members flag to 1 or 0, because the stack holds only ints.
				if (client.isMembersWorld) {
					if (guard >= 1704797109) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[index] = value;
				return 1;
			} else if (i == 3313) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack2.pointer -= 826048030;
				// 3313 to 3315 repeat 3301 to 3303 except that 32768 is added to the first operand
				// before the lookup, so an operand of 5 is looked up as 32773.
				first = ScriptStack.intStack[ScriptStack2.pointer * 1549455343] + 32768;
				second = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = BuddyEntry.lookupValue(first, second, -1322859929);
				return 1;
			} else if (3314 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack2.pointer -= 826048030;
				first = ScriptStack.intStack[ScriptStack2.pointer * 1549455343] + 32768;
				second = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = NumericOps2.lookupQuantity(first, second, 2092245406);
				return 1;
			} else if (3315 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack2.pointer -= 826048030;
				first = ScriptStack.intStack[ScriptStack2.pointer * 1549455343] + 32768;
				second = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ChatLineUpdate.countMatchingItems(first, second, 207974810);
				return 1;
			} else if (3316 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				// The staff level is pushed only when it is 2 or more; levels 0 and 1 both push 0.
				if (63160595 * client.staffModLevel >= 2) {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 63160595 * client.staffModLevel;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}
				return 1;
			} else if (3317 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.rebootTimer * -773022657;
				return 1;
			} else if (3318 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 372409427 * client.currentWorld;
				return 1;
			} else if (i == 3321) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				// Integer division truncates, so a scaled energy of 9950 pushes 99; opcode 3331
				// pushes the undivided value.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1085151731 * client.runEnergy / 100;
				return 1;
			} else if (3322 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1399247769 * client.weight;
				return 1;
			} else if (3323 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				// Converts the boolean to 1 or 0, as opcode 3312 does.
				if (client.playerMod) {
					if (guard >= 1704797109) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}
				return 1;
			} else if (3324 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1830395405 * client.worldProperties;
				return 1;
			} else if (3325 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				// Four operands are read from adjacent slots. The first is added unshifted, the
				// second is shifted left 14, the third is shifted left 28, and the fourth is added
				// unshifted on top. Operands 3200, 3200, 1, 5 give 320867461.
				ScriptStack2.pointer -= 1652096060;
				first = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				second = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
				int third = ScriptStack.intStack[2 + ScriptStack2.pointer * 1549455343];
				int fourth = ScriptStack.intStack[3 + ScriptStack2.pointer * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = first + (second << 14) + (third << 28) + fourth;
				return 1;
			} else if (3326 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.clientStatusCode * 223961985;
				return 1;
			} else if (i == 3327) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 761694021 * client.clientStatusFlags;
				return 1;
			} else if (i == 3331) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1085151731 * client.runEnergy;
				return 1;
			} else if (3332 == i) {
				if (guard >= 1704797109) {
					throw new IllegalStateException();
				}
				first = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Same unchecked array indexing as opcodes 3305 to 3307.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.statValues[first];
				return 1;
			} else {
				// Any opcode not matched above, including the gaps 3319, 3320 and 3328 to 3330,
				// returns 2 and leaves the stack and pointer unchanged.
				return 2;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from a branch, including a bad stack or array index, is passed
			// to wrapError with a label, and the result is thrown.
			throw RenderOrderComparator.wrapError(e, "nb.bj(" + ')');
		}
	}
	
}
