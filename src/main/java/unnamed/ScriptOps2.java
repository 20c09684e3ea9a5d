/*
 * Integer and bit-manipulation handlers for a script interpreter, plus an actor animation setter.
 * executeIntOp dispatches on opcodes in the 4000–4036 range and reads operands from
 * ScriptStack.intStack at indexes derived from the shared ScriptStack2.pointer; 4036 also takes a
 * string via ObjectHelper.lastIndex. It writes the result back onto the stack and returns 1, and
 * most branches also move the pointer. Unknown opcodes touch no stack and return 2. packBits
 * serves opcode 4027. applyAnimation decides from sequence type and priority whether an actor
 * restarts, keeps or replaces its animation.
 */
package unnamed;

public final class ScriptOps2
{

	@Deprecated
	public static final int MAX_STACK_DEPTH = 0xf;
	public static final int THREE = 3;
	public static final int FOUR = 4;
	public static final int NINETEEN = 19;
	public static final int ONE = 1;
	public static final int NINE = 9;
	public static final int EIGHT = 8;
	public static final int SIXTEEN = 16;
	public static final int SIX = 6;

	/**
	 * Sets bits startBit through endBit inclusive by ORing value with BitHelper.bitMask of that
	 * length shifted left to startBit; startBit 4 and endBit 7 give length 4 and a shift of 4. OR
	 * can only set bits, never clear them.
	 */
	public static int packBits(int value, int startBit, int endBit, byte check) {
		try {
			int length = 1 + (endBit - startBit);
			return value | (BitHelper.bitMask(length, 2022716626) << startBit);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nf.aj(").append(')').toString());
		}
	}

	/**
	 * Runs an integer script op; returns 1 if the opcode was handled, 2 otherwise.
	 */
	static int executeIntOp(int opcode, ScriptState scriptState, boolean flag, byte check) {
		// Every RuntimeException raised in a branch, such as ArithmeticException on a zero divisor
		// or an out-of-range stack index, is rewrapped by ExceptionWrapper.wrap with a fixed tag.
		// Most branches also throw IllegalStateException unless check is below -1.
		try {
			int result;
			// Most binary ops follow one pattern: the pointer moves down, value1 and value2 are
			// read from the slot at the new pointer and the next one up, and the result is stored
			// one slot below the pointer after a second adjustment.
			if (opcode == 4000) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = value2 + value1;
				return 1;
			} else if (4001 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = value1 - value2;
				return 1;
			} else if (4002 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = value1 * value2;
				return 1;
			} else if (opcode == 4003) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				// Division truncates toward zero, so -7 / 2 gives -3; a zero value2 throws
				// ArithmeticException.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = value1 / value2;
				return 1;
			} else if (opcode == 4004) {
				if(check >= -1) { throw new IllegalStateException(); }
				// Math.random() lies in [0, 1), so a positive n yields 0 to n-1, for example 0 to
				// 9 for 10; 4005 adds 1 to include n. The two pointer adjustments cancel.
				result = (int) (Math.random() * (double) ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = result;
				return 1;
			} else if (4005 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				result = (int) (Math.random() * (double) (1 + ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]));
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = result;
				return 1;
			} else if (4006 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= -82363573;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				int value3 = ScriptStack.intStack[2 + ScriptStack2.pointer * 1549455343];
				int value4 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 3];
				int value5 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 4];
				// Maps value5 from the range value3..value4 onto value1..value2; with 0, 100, 0,
				// 10, 5 this gives 0 + 5 * 100 / 10 = 50. Equal value3 and value4 divide by zero
				// and throw.
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = value1 + (value5 - value3) * (value2 - value1) / (value4 - value3);
				return 1;
			} else if (4007 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				// Adds value2 percent of value1, truncated: 200 and 15 give 200 + 3000 / 100 =
				// 230. The product is formed in int and can overflow for large inputs.
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = value1 + value1 * value2 / 100;
				return 1;
			} else if (opcode == 4008) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				// Sets bit value2: 5 with value2 1 gives 7. Java masks int shift distances to five
				// bits, so value2 32 acts like 0.
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = value1 | 1 << value2;
				return 1;
			} else if (4009 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				// clears bit value2
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = value1 & -1 - (1 << value2);
				return 1;
			} else if (4010 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0 != (value1 & 1 << value2) ? 1 : 0;
				return 1;
			} else if (opcode == 4011) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				// The remainder takes the sign of value1, so -7 % 3 is -1; a zero value2 throws
				// ArithmeticException.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = value1 % value2;
				return 1;
			} else if (opcode == 4012) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				// A zero base gives 0 even when value2 is 0, where Math.pow would give 1.
				if (0 == value1) {
					if(check >= -1) { throw new IllegalStateException(); }
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				} else {
					// The double-to-int cast saturates, so 2 with value2 10 gives 1024 but 2 with
					// value2 40 gives Integer.MAX_VALUE; negative exponents on bases above 1
					// truncate to 0.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = (int) Math.pow((double) value1, (double) value2);
				}

				return 1;
			} else if (opcode == 4013) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				if (0 == value1) {
					if(check >= -1) { throw new IllegalStateException(); }
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				} else {
					// value2 picks the root: 0 gives Integer.MAX_VALUE, 1 returns value1, 2 to 4
					// use sqrt, cbrt and a double sqrt, and others use pow(value1, 1 / value2); 81
					// with value2 4 gives 3. Even roots of a negative value1 are NaN, which casts
					// to 0, while cbrt keeps the sign.
					switch (value2) {
						case 0:
							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = Integer.MAX_VALUE;
							break;
						case 1:
							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = value1;
							break;
						case 2:
							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = (int) Math.sqrt((double) value1);
							break;
						case 3:
							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = (int) Math.cbrt((double) value1);
							break;
						case 4:
							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = (int) Math.sqrt(Math.sqrt((double) value1));
							break;
						default:
							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = (int) Math.pow((double) value1, 1.0D / (double) value2);
					}
				}

				return 1;
			} else if (4014 == opcode) {
				// 4014 and 4015 do no check test, so they run for any check value.
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = value1 & value2;
				return 1;
			} else if (opcode == 4015) {
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = value1 | value2;
				return 1;
			} else if (opcode == 4016) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				// On a tie, both this min and the max of 4017 store value2.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = value1 < value2 ? value1 : value2;
				return 1;
			} else if (4017 == opcode) {
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				if (value1 > value2) {
					if(check >= -1) { throw new IllegalStateException(); }
					result = value1;
				} else {
					result = value2;
				}
				ScriptStack.intStack[index] = result;
				return 1;
			} else if (opcode == 4018) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= -908411603;
				long value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				long value2 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
				long value3 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 2];
				// Widening to long keeps value3 * value1 from overflowing before the division:
				// 100000, 1000 and 50000 give 5000000000 / 1000 = 5000000, which int arithmetic
				// would have wrapped. A zero value2 throws ArithmeticException.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = (int) (value3 * value1 / value2);
				return 1;
			} else if (4025 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				result = AbstractCacheEntry.countBits(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], 1809328941);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = result;
				return 1;
			} else if (4026 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				int value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value2 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
				// Toggles bit value2: 5 with value2 0 gives 4, and 4 gives back 5.
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = value1 ^ 1 << value2;
				return 1;
			} else if (opcode == 4027) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= -908411603;
				int value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value2 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
				int value3 = ScriptStack.intStack[2 + ScriptStack2.pointer * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = packBits(value1, value2, value3, (byte) 10);
				return 1;
			} else if (4028 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= -908411603;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
				int value3 = ScriptStack.intStack[2 + ScriptStack2.pointer * 1549455343];
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = Threads.clampRange(value1, value2, value3, (short) 18858);
				return 1;
			} else if (4029 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= -908411603;
				int value1 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				int value3 = 31 - ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 2];
				// extracts the bits from value2 up to the third operand
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = value1 << value3 >>> value3 + value2;
				return 1;
			} else if (4030 == opcode) {
				ScriptStack2.pointer -= 1652096060;
				int value1 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int value2 = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				int value3 = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 2];
				int value4 = ScriptStack.intStack[3 + ScriptStack2.pointer * 1549455343];
				// value1 is passed through Threads.clampRange with bits value3..value4, value2 is
				// capped at BitHelper.bitMask of the range length, and the capped value is ORed in
				// at value3. Only the upper cap applies, so a negative value2 passes through
				// unchanged.
				int value5 = Threads.clampRange(value1, value3, value4, (short) 14963);
				int value6 = BitHelper.bitMask(1 + (value4 - value3), 2022716626);
				if (value2 > value6) {
					if(check >= -1) { throw new IllegalStateException(); }
					value2 = value6;
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = value5 | value2 << value3;
				return 1;
			} else if (4032 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				// 4032, 4033 and 4035 rewrite the top slot in place and leave the pointer
				// unchanged.
				ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = CacheLookup.lookupIndex(ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1], (byte) 70);
				return 1;
			} else if (opcode == 4033) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = ThreadUtil.getTableValue(ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1], (byte) 60);
				return 1;
			} else if (opcode == 4034) {
				if(check >= -1) { throw new IllegalStateException(); }
				ScriptStack2.pointer -= 826048030;
				result = Widget2.combine(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1], -1027554911);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = result;
				return 1;
			} else if (4035 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				// Math.abs(Integer.MIN_VALUE) stays Integer.MIN_VALUE, since its positive
				// counterpart does not fit in an int.
				ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = Math.abs(ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1]);
				return 1;
			} else if (4036 == opcode) {
				if(check >= -1) { throw new IllegalStateException(); }
				result = -1;
				// result stays -1 unless ChatState.check accepts the string, in which case
				// HealthBarUpdates.parseInt converts it.
				String value1 = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				if (ChatState.check(value1, (byte) -84)) {
					if(check >= -1) { throw new IllegalStateException(); }
					result = HealthBarUpdates.parseInt(value1, -886696638);
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = result;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nf.bn(").append(')').toString());
		}
	}

	/**
	 * An id equal to the current one restarts only for sequence type 1 (frames, delay and cycle
	 * reset) or type 2 (cycle only), and otherwise does nothing. A different id replaces the
	 * current one unless one is set and the new sequence has lower priority. -1 skips the priority
	 * test and always replaces.
	 */
	static void applyAnimation(Actor actor, int animationId, int delay, int check) {
		try {
			// A check of 211574833 or more throws IllegalStateException, except in the type-2
			// branch, where it returns early.
			if (-70627403 * actor.animationId == animationId) {
				if(check >= 211574833) { throw new IllegalStateException(); }
				if (-1 != animationId) {
					int animationType = HttpMethod.getSequence(animationId, (byte) 15).type * -10256845;
					if (1 == animationType) {
						if(check >= 211574833) { throw new IllegalStateException(); }
						actor.frame = 0;
						actor.frameCounter = 0;
						actor.animationDelay = 516573641 * delay;
						actor.cycle = 0;
					}

					if (animationType == 2) {
						if(check >= 211574833) return;
						actor.cycle = 0;
					}

					return;
				}
			}

			if (-1 != animationId) {
				if(check >= 211574833) { throw new IllegalStateException(); }
				if (-70627403 * actor.animationId != -1) {
					if(check >= 211574833) { throw new IllegalStateException(); }
					int newAnimationPriority = HttpMethod.getSequence(animationId, (byte) 15).priority * 1235576383;
					int existingAnimationPriority = HttpMethod.getSequence(actor.animationId * -70627403, (byte) 15).priority * 1235576383;
					// Equal priority still replaces, so new 5 against current 5 proceeds, while
					// new 4 against current 5 returns.
					if (newAnimationPriority < existingAnimationPriority) {
						return;
					}
				}
			}

			actor.animationId = animationId * -245406051;
			((Animatable) actor).animationChanged(-1);
			actor.frame = 0;
			actor.frameCounter = 0;
			actor.animationDelay = 516573641 * delay;
			actor.cycle = 0;
			actor.previousAnim = -1623710979 * actor.defaultFrame;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nf.jp(").append(')').toString());
		}
	}

	ScriptOps2() throws Throwable {
		throw new Error();
	}
}
