/*
 * Interprets the compact value expressions attached to interface components, answers three
 * friend-list script opcodes, and supplies freshly seeded SecureRandom instances.
 * evaluateExpression walks one int array as opcodes and operands against client skill, varp,
 * varbit, inventory and position state, folding each operand into an accumulator. runScriptOp
 * reads from and writes to the shared ScriptStack int stack, and reports through its return value
 * whether it handled the opcode. The random factories and call() all build a SecureRandom the same
 * way; call() lets that run as a Callable on another thread.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

import net.runelite.rs.api.RSSecureRandomCallable;

public class ScriptHandler implements Callable, RSSecureRandomCallable {

	static Sprite titleRight;

	static final int baseValue = 29;

	static final int varCount = 25;

	public static final int defaultLimit = 64;

	static int counterA;

	static int gamePort;

	static final int limitValue = 765;

	// Runs the component's value expression: -2 when it has none, -1 when evaluation fails.
	static final int evaluateExpression(ScriptEvent widget, int index, short flag) {
		// A flag of 378 or more throws at the guard before the loop and is rewrapped by
		// ErrorMessages.wrapError; the guards inside the loop are caught below and give -1.
		try {
			if (widget.expressions != null) {
				if (flag >= 378)
					throw new IllegalStateException();
				// An index past the last expression falls through to return -2, the same as a
				// component with no expressions.
				if (index < widget.expressions.length) {
					try {
						// objectKeyHigh is the read cursor into this array. Each opcode consumes
						// its own operands, so a wrong operand count shifts every later read.
						int[] expressionOps = widget.expressions[index];
						int currentValue = 0;
						int objectKeyHigh = 0;
						int operationType = 0;
						// Example: {20, 5, 16, 20, 2, 0} loads 5 and adds it to 0; opcode 16 sets
						// the pending operator to divide; the next 20 loads 2 and gives 5 / 2 = 2;
						// opcode 0 returns 2.
						while (true) {
							int opcode = expressionOps[objectKeyHigh++];
							int operandValue = 0;
							int operation = 0;
							if (0 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								return currentValue;
							}
							if (opcode == 1) {
								if (flag >= 378)
									throw new IllegalStateException();
								// Opcodes 1 to 3 index the client's current level, base level and
								// experience arrays with the next operand.
								operandValue = client.currentLevels[expressionOps[objectKeyHigh++]];
							}
							if (2 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								operandValue = client.baseLevels[expressionOps[objectKeyHigh++]];
							}
							if (opcode == 3) {
								if (flag >= 378)
									throw new IllegalStateException();
								operandValue = client.experience[expressionOps[objectKeyHigh++]];
							}
							if (4 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								// The component key packs two operands as high << 16 + low, e.g.
								// 12 and 3 give 786435.
								int objectKey = (expressionOps[objectKeyHigh++] << 16)
										+ expressionOps[objectKeyHigh++];
								ScriptEvent obj = OfferKeys.interfaces.lookup(objectKey, (byte) 10);
								int targetType = expressionOps[objectKeyHigh++];
								if (targetType != -1) {
									if (flag >= 378)
										throw new IllegalStateException();
									// A members-only item on a non-members world leaves the
									// operand at 0.
									if (!ResourceHandle.loadItemDefinition(targetType, -2000997361).membersOnly
											|| client.isMembersWorld) {
										for (int i = 0; i < obj.itemIds.length; i++) {
											if (flag >= 378)
												throw new IllegalStateException();
											// Slots are matched on targetType + 1, and the
											// quantities of every matching slot are summed.
											if (obj.itemIds[i] == targetType + 1) {
												if (flag >= 378)
													throw new IllegalStateException();
												operandValue += obj.itemQuantities[i];
											}
										}
									}
								}
							}
							if (opcode == 5) {
								if (flag >= 378)
									throw new IllegalStateException();
								operandValue = VarpManager.varpValues[expressionOps[objectKeyHigh++]];
							}
							if (opcode == 6) {
								if (flag >= 378)
									throw new IllegalStateException();
								// Reads the experience table at base level minus one, so level 1
								// reads entry 0, and a level of 0 indexes -1 and ends in the -1
								// return.
								operandValue = SkillData.xpTable[client.baseLevels[expressionOps[objectKeyHigh++]] - 1];
							}
							if (7 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								// Multiplies first, then divides by 46875 with integer division,
								// e.g. a varp of 93750 gives 9375000 / 46875 = 200; a varp above
								// about 21 million overflows in the multiply.
								operandValue = VarpManager.varpValues[expressionOps[objectKeyHigh++]] * 100 / 46875;
							}
							if (8 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								operandValue = 1935891595 * ClientState.localPlayer.level;
							}
							if (opcode == 9) {
								if (flag >= 378)
									throw new IllegalStateException();
								// Sums base levels only for the 25 skills whose membershipFlags
								// entry is set.
								for (int i = 0; i < 25; i++) {
									if (flag >= 378)
										throw new IllegalStateException();
									if (SkillData.membershipFlags[i]) {
										operandValue += client.baseLevels[i];
									}
								}
							}
							if (10 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								int objectKey = (expressionOps[objectKeyHigh++] << 16)
										+ expressionOps[objectKeyHigh++];
								ScriptEvent obj = OfferKeys.interfaces.lookup(objectKey, (byte) 72);
								int targetType = expressionOps[objectKeyHigh++];
								if (targetType != -1) {
									boolean membersOnly = ResourceHandle.loadItemDefinition(targetType,
											-1941202722).membersOnly;
									if (membersOnly) {
										if (flag >= 378)
											throw new IllegalStateException();
									}
									if (!membersOnly || client.isMembersWorld) {
										for (int i = 0; i < obj.itemIds.length; i++) {
											if (obj.itemIds[i] == targetType + 1) {
												if (flag >= 378)
													throw new IllegalStateException();
												// One matching slot is enough; the large constant
												// becomes the operand whatever the quantity.
												operandValue = 999999999;
												break;
											}
										}
									}
								}
							}
							if (opcode == 11) {
								if (flag >= 378)
									throw new IllegalStateException();
								operandValue = -1085151731 * client.runEnergy;
							}
							if (12 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								operandValue = 1399247769 * client.weight;
							}
							if (opcode == 13) {
								if (flag >= 378)
									throw new IllegalStateException();
								// Shift binds tighter than &, so this tests bit n of the varp:
								// varp 5 with n 2 gives 1, with n 1 gives 0.
								operandValue = (VarpManager.varpValues[expressionOps[objectKeyHigh++]]
										& 1 << expressionOps[objectKeyHigh++]) != 0 ? 1 : 0;
							}
							if (14 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								operandValue = WeightedResampler.getVarbit(expressionOps[objectKeyHigh++],
										1422970877);
							}
							if (15 == opcode) {
								// Opcodes 15 to 17 load no operand; they set the operator
								// (subtract, divide, multiply) used on the next operand instead of
								// adding.
								operation = 1;
							}
							if (opcode == 16) {
								if (flag >= 378)
									throw new IllegalStateException();
								operation = 2;
							}
							if (17 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								operation = 3;
							}
							if (18 == opcode) {
								// The local position shifted right by 7 (divided by 128, floored)
								// is added to the base coordinate.
								operandValue = (572364811 * ScreenPosition.baseX
										+ (ClientState.localPlayer.x * 1981894979 >> 7));
							}
							if (opcode == 19) {
								if (flag >= 378)
									throw new IllegalStateException();
								operandValue = (WorldMapScaleMasks.baseY * -275311945
										+ (-553869971 * ClientState.localPlayer.y >> 7));
							}
							if (20 == opcode) {
								if (flag >= 378)
									throw new IllegalStateException();
								// Opcode 20 takes the next array entry itself as a constant
								// operand.
								operandValue = expressionOps[objectKeyHigh++];
							}
							// Unknown opcodes reach here with operand 0 and are applied with the
							// pending operator like any other operand.
							if (operation == 0) {
								if (flag >= 378)
									throw new IllegalStateException();
								if (operationType == 0) {
									if (flag >= 378)
										throw new IllegalStateException();
									currentValue += operandValue;
								}
								if (operationType == 1) {
									if (flag >= 378)
										throw new IllegalStateException();
									currentValue -= operandValue;
								}
								if (2 == operationType) {
									if (flag >= 378)
										throw new IllegalStateException();
									// A zero divisor is skipped, leaving the value unchanged
									// instead of throwing.
									if (0 != operandValue)
										currentValue /= operandValue;
								}
								if (3 == operationType) {
									if (flag >= 378)
										throw new IllegalStateException();
									currentValue *= operandValue;
								}
								// The operator resets to add after each operand, so a subtract
								// applies to one operand only.
								operationType = 0;
							} else {
								operationType = operation;
							}
						}
					} catch (Exception e1) {
						// Any failure during evaluation, such as a bad array index or a missing
						// component, yields -1.
						return -1;
					}
				}
				if (flag >= 378)
					throw new IllegalStateException();
			}
			return -2;
		} catch (RuntimeException e) {
			throw ErrorMessages.wrapError(e,
					new StringBuilder().append("dt.nh(").append(')').toString());
		}
	}

	ScriptHandler() {}

	/**
	 * The first nextInt makes SecureRandom seed itself, so that cost is paid here instead of at
	 * the generator's first real use; the three methods below build it the same way.
	 */
	public Object createRandom() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	public Object newRandom() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	public Object freshRandom() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	public Object initRandom() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	/**
	 * Handles 3500 to 3502. Each takes one int from ScriptStack.intStack, asks friendSystem
	 * whether it is a friend, ignored, or online, and stores 1 or 0 back. It returns 1 when
	 * handled and 2 for any other opcode. 3500 and 3502 throw IllegalStateException unless
	 * authCheck is below -2025816659, checked before the stack is touched; 3501 has no such check.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean isCameraOp,
			int authCheck) {
		try {
			if (opcode == 3500) {
				if (authCheck >= -2025816659)
					throw new IllegalStateException();
				int modelId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633)
						* 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343
						- 1] = TextCodec.friendSystem.isFriend(modelId,
								-1220986892) ? 1 : 0;
				return 1;
			}
			if (3501 == opcode) {
				int modelId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633)
						* 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343
						- 1] = TextCodec.friendSystem.isIgnored(modelId,
								-154278805) ? 1 : 0;
				return 1;
			}
			if (3502 == opcode) {
				if (authCheck >= -2025816659)
					throw new IllegalStateException();
				int itemId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633)
						* 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343
						- 1] = TextCodec.friendSystem.isOnline(itemId,
								1889375277) ? 1 : 0;
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw ErrorMessages.wrapError(e,
					new StringBuilder().append("dt.bg(").append(')').toString());
		}
	}

	@Override
	public Object call() {
		try {
			SecureRandom random = new SecureRandom();
			random.nextInt();
			return random;
		} catch (RuntimeException e) {
			throw ErrorMessages.wrapError(e,
					new StringBuilder().append("dt.call(").append(')').toString());
		}
	}
}
