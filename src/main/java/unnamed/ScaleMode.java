/*
 * Defines nine ScaleMode constants with ids 0 to 8 and exposes them through values and copyValues,
 * which each build a new array in declaration order. The id is the only field read back, through
 * getId, getCode and getValue, which all apply the same multiplier and so agree. runCommand is a
 * separate static handler for two script opcodes that work on arrays held in RuneVector. It takes
 * its arguments from the script int stack.
 */
package unnamed;

import java.awt.Font;

public class ScaleMode implements Identifiable {

	static final ScaleMode zero = new ScaleMode(0, 0);

	static final ScaleMode one = new ScaleMode(1, 1);

	static final ScaleMode two = new ScaleMode(2, 2);

	static final ScaleMode three;

	static final ScaleMode four;

	static final ScaleMode five;

	static final ScaleMode six;

	static final ScaleMode seven;

	static final ScaleMode eight;

	final int rawIndex;

	final int id;

	static final int hashSalt = 19136782;

	static Font font;

	ScaleMode(int rawIndex, int id) {
		this.rawIndex = rawIndex * -148518693;
		this.id = 751207227 * id;
	}

	// Handles script opcodes 8000 and 8001 on the array stack; returns 2 for any other opcode.
	static int runCommand(int clientScript, ScriptContext script, boolean flag, byte check) {
		try {
			if (clientScript == 8000) {
				if (check == 1) {
					throw new IllegalStateException();
				}
				// The stack pointer is moved back before reading, so the array id is taken from
				// the slot the pointer now marks.
				ScriptStack2.pointer -= -1734459633;
				int arrayId = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int length = RuneVector.lengths[arrayId];
				int[] scratch = new int[length];
				// copyRange gets the array's stored elements, a new array of the same length, and
				// 0 and length-1 as its bounds.
				IdentifiableHelper.copyRange(RuneVector.objectStack[arrayId], scratch, 0, length - 1, -1304224005);
				return 1;
			} else if (8001 == clientScript) {
				if (check == 1) {
					throw new IllegalStateException();
				}
				ScriptStack2.pointer -= -908411603;
				// Opcode 8001 reads three consecutive ints from the new pointer position: the
				// array id, then the two operands passed to ArrayFill.fill.
				int arrayId = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int firstOperand = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				int secondOperand = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 2];
				int length = RuneVector.lengths[arrayId];
				// Arrays of length 0 or 1 are left unchanged, and the opcode still returns 1 as
				// handled.
				if (length <= 1) {
					if (check == 1) {
						throw new IllegalStateException();
					}
					return 1;
				}
				ArrayFill.fill(RuneVector.objectStack[arrayId], length, firstOperand, secondOperand);
				return 1;
			} else {
				// Returning 2 tells the caller that this handler does not recognise the opcode.
				return 2;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fs.ci(" + ')');
		}
	}

	@Override
	public int getId() {
		return this.id * 492789235;
	}

	@Override
	public int getCode() {
		return 492789235 * this.id;
	}

	static ScaleMode[] values() {
		return new ScaleMode[]{zero, one, two, three, four, five, six, seven, eight};
	}

	static ScaleMode[] copyValues() {
		return new ScaleMode[]{zero, one, two, three, four, five, six, seven, eight};
	}

	@Override
	public int getValue(int check) {
		try {
			return this.id * 492789235;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fs.ap(" + ')');
		}
	}

	static {
		three = new ScaleMode(3, 3);
		four = new ScaleMode(4, 4);
		five = new ScaleMode(5, 5);
		six = new ScaleMode(6, 6);
		seven = new ScaleMode(7, 7);
		eight = new ScaleMode(8, 8);
	}

}
