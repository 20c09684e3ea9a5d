/*
 * Wraps one URL together with a response byte array and a state word, and hosts static helpers for
 * the script engine. The status methods all reduce to one comparison of state with a value derived
 * from seedA, and the response getters all return the same field. runStringOp executes string
 * script instructions against the shared string and int stacks in ScriptStack, whose tops are
 * tracked by ObjectHelper.lastIndex and ScriptStack2.pointer. Each handled opcode pops its
 * operands and then pushes exactly one result. decodeText turns single-byte text into a String,
 * and setPlayState updates the client's play state.
 */
package unnamed;

import java.net.URL;
import java.util.Date;

import net.runelite.rs.api.RSUrlRequest;

public class UrlRequest implements RSUrlRequest {
	/**
	 * getUrlString, getUrlSpec, getUrlAddress and getUrlDescription all return url.toString(), so
	 * they give identical text.
	 */
	public String getUrlString() {
		return url.toString();
	}

	/**
	 * True once state differs from the seedA-derived value; isReady and hasCompleted use the same
	 * test, so all three always agree.
	 */
	public boolean isDone(byte guard) {
		try {
			return 983679983 * this.state != -752777603 * seedA;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ee.am(" + ')');
		}
	}

	/**
	 * Returns the array itself rather than a copy, so changes made by a caller show in every later
	 * call; the value is null until the field is assigned.
	 */
	public byte[] getResponse(int guard) {
		try {
			return this.response;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ee.ap(" + ')');
		}
	}

	public String getUrlDescription(byte guard) {
		try {
			return this.url.toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ee.af(" + ')');
		}
	}

	public boolean isReady() {
		return this.state * 983679983 != -752777603 * seedA;
	}

	public boolean hasCompleted() {
		return this.state * 983679983 != -752777603 * seedA;
	}

	/**
	 * getResponseData, getResponseBytes and getResponseContent return the same field as
	 * getResponse.
	 */
	public byte[] getResponseData() {
		return this.response;
	}

	public byte[] getResponseBytes() {
		return this.response;
	}

	public byte[] getResponseContent() {
		return this.response;
	}

	public String getUrlSpec() {
		return url.toString();
	}

	public String getUrlAddress() {
		return url.toString();
	}

	// Decodes single-byte text, mapping bytes 128-159 through a lookup table and skipping zero bytes.
	public static String decodeText(byte[] bytes, int offset, int length, int guard) {
		try {
			char[] chars = new char[length];
			int count = 0;

			for (int i = 0; i < length; ++i) {
				// Any pass with guard at most 327680 throws IllegalStateException before reading a
				// byte.
				if (guard <= 327680) {
					throw new IllegalStateException();
				}

				// Masking with 255 maps the signed byte into 0-255, so bytes above 127 reach the
				// table range instead of going negative.
				int value = bytes[offset + i] & 255;
				// Zero bytes produce no character, so the result can be shorter than length.
				if (0 == value) {
					if (guard <= 327680) {
						throw new IllegalStateException();
					}
				} else {
					// Only 128-159 go through the table; 1-127 and 160-255 become the char with
					// the same code, so byte 65 stays 'A'.
					if (value >= 128 && value < 160) {
						if (guard <= 327680) {
							throw new IllegalStateException();
						}

						char mapped = Cp1252Codec.extraChars[value - 128];
						// A table entry of 0 has no character and becomes '?'.
						if (0 == mapped) {
							if (guard <= 327680) {
								throw new IllegalStateException();
							}

							mapped = '?';
						}

						value = mapped;
					}

					chars[count++] = (char) value;
				}
			}

			// Only the first count chars are kept: for bytes {72, 0, 105} with length 3 the result
			// is "Hi", two chars long.
			return new String(chars, 0, count);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ee.aj(" + ')');
		}
	}

	// Runs the string script opcodes 4100-4123; returns 2 when the opcode is not one of them.
	static int runStringOp(int opcode, ScriptState script, boolean flag, int guard) {
		try {
			String text;
			// Opcode 4100 pops a string and an int and pushes the string with the int's decimal
			// text appended; "Lv " and 5 give "Lv 5".
			if (opcode == 4100) {
				// Throws IllegalStateException when guard equals 35920965, as most cases do,
				// before any stack is changed.
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				int value = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = text + value;
				return 1;
			}

			if (opcode == 4101) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				// Opcode 4101 pops two strings at once; first is the lower slot, so the result is
				// the strings joined in the order they were pushed.
				ObjectHelper.lastIndex -= 901623666;
				String first = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415];
				String second = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415 + 1];
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = first + second;
				return 1;
			}

			if (4102 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				int value = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Works like 4100, except the number text comes from KeyComparator2.formatSigned
				// with its flag set to true.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = text + KeyComparator2.formatSigned(value, true, -1024907484);
				return 1;
			}

			if (4103 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				// Opcodes 4103 and 4122 replace the top string with its lower-case or upper-case
				// form; the pop and push leave the stack depth unchanged.
				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = text.toLowerCase();
				return 1;
			}

			if (4104 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				// The popped int counts days added to a base of 11745 days after the Unix epoch,
				// converted to milliseconds at 86400000 per day.
				int days = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.calendar.setTime(new Date(86400000L * (11745L + (long) days)));
				int day = ScriptStack.calendar.get(5);
				int month = ScriptStack.calendar.get(2);
				int year = ScriptStack.calendar.get(1);
				// Calendar fields 5, 2 and 1 are day of month, zero-based month and year; the
				// zero-based month indexes monthNames directly, and the day is not padded, so the
				// 5th gives "5-".
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = day + "-" + ScriptStack.monthNames[month] + "-" + year;
				return 1;
			}

			if (4105 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				ObjectHelper.lastIndex -= 901623666;
				String first = ScriptStack.stringStack[-1696727415 * ObjectHelper.lastIndex];
				String second = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415 + 1];
				// Opcode 4105 pops two strings and pushes second only when the local player has a
				// definition whose gender field is nonzero; otherwise it pushes first.
				if (ClientState.localPlayer.definition != null) {
					if (guard == 35920965) {
						throw new IllegalStateException();
					}

					if (ClientState.localPlayer.definition.gender * 2080622051 != 0) {
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = second;
						return 1;
					}

					if (guard == 35920965) {
						throw new IllegalStateException();
					}
				}

				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = first;
				return 1;
			}

			if (4106 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				// Opcode 4106 pushes the decimal text of the popped int, so -12 becomes "-12".
				int value = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = Integer.toString(value);
				return 1;
			}

			if (opcode == 4107) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				// Opcode 4107 pops two strings and pushes one int: the strings and
				// GameConfig.currentMode go through ObjectDefinition.resolveName, and
				// GameClock.resolve turns that into the pushed value.
				ObjectHelper.lastIndex -= 901623666;
				ScriptStack2.pointer -= 1734459633;
				ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = GameClock.resolve(ObjectDefinition.resolveName(ScriptStack.stringStack[-1696727415 * ObjectHelper.lastIndex], ScriptStack.stringStack[1 + ObjectHelper.lastIndex * -1696727415], GameConfig.currentMode, (short) -12615), -834149665);
				return 1;
			}

			if (opcode == 4108) {
				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				// Opcode 4108 pops a string and two ints; the upper int selects a group in
				// fontArchive, file 0 of which is parsed into a new FontSprite on every call, and
				// the pushed int is the text width that the font reports using the lower int.
				ScriptStack2.pointer -= 826048030;
				int param = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int fontId = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				byte[] data = HitSplatDefinition.fontArchive.loadBytes(fontId, 0, (byte) 2);
				FontSprite font = new FontSprite(data);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = font.stringWidth(text, param);
				return 1;
			}

			if (opcode == 4109) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				// Opcode 4109 matches 4108 but pushes stringWidthClipped instead of stringWidth.
				ScriptStack2.pointer -= 826048030;
				int param = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int fontId = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				byte[] data = HitSplatDefinition.fontArchive.loadBytes(fontId, 0, (byte) 93);
				FontSprite font = new FontSprite(data);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = font.stringWidthClipped(text, param);
				return 1;
			}

			if (4110 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				ObjectHelper.lastIndex -= 901623666;
				String first = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415];
				String second = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415 + 1];
				// Opcode 4110 pops two strings and an int and pushes first only when the int is
				// exactly 1; any other value, including 2, selects second.
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
					if (guard == 35920965) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = first;
				} else {
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = second;
				}

				return 1;
			}

			if (4111 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				// Opcode 4111 replaces the top string with what Font2.decodeText returns for it.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = Font2.decodeText(text);
				return 1;
			}

			if (4112 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				int value = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Opcode 4112 appends the popped int as one char, keeping its low 16 bits, so 65
				// appends 'A'.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = text + (char) value;
				return 1;
			}

			if (4113 == opcode) {
				int value = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Opcodes 4113-4116 compute the push slot before running their character test,
				// then store 1 for true and 0 for false.
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int result;
				if (ClientCanvas.isValidChar((char) value, -2065855667)) {
					if (guard == 35920965) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				ScriptStack.intStack[slot] = result;
				return 1;
			}

			if (opcode == 4114) {
				int value = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int result;
				if (Label.isAlphanumeric((char) value, -847664161)) {
					if (guard == 35920965) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				ScriptStack.intStack[slot] = result;
				return 1;
			}

			if (opcode == 4115) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				int value = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int result;
				if (ChatOptions.isAsciiLetter((char) value, -1632314308)) {
					if (guard == 35920965) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				ScriptStack.intStack[slot] = result;
				return 1;
			}

			if (opcode == 4116) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				int value = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int result;
				if (ScriptFrame.isDigit((char) value, (short) 232)) {
					if (guard == 35920965) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				ScriptStack.intStack[slot] = result;
				return 1;
			}

			if (4117 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				// Opcode 4117 pushes the length of the popped string, or 0 when the slot holds
				// null.
				if (text != null) {
					if (guard == 35920965) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = text.length();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}

				return 1;
			}

			if (opcode == 4118) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				ScriptStack2.pointer -= 826048030;
				int start = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				int end = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				// Opcode 4118 uses String.substring, so an end that is exclusive, a start above
				// end or an index out of range throws, and the catch below rewraps the exception.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = text.substring(start, end);
				return 1;
			}

			if (opcode == 4119) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				StringBuilder builder = new StringBuilder(text.length());
				// Opcode 4119 drops every character from '<' through the next '>', brackets
				// included, so "a<col=ff>b</col>" gives "ab"; an unclosed '<' drops the rest of
				// the string.
				boolean inTag = false;

				for (int index = 0; index < text.length(); ++index) {
					if (guard == 35920965) {
						throw new IllegalStateException();
					}

					char ch = text.charAt(index);
					if (ch == '<') {
						if (guard == 35920965) {
							throw new IllegalStateException();
						}

						inTag = true;
					} else if (ch == '>') {
						inTag = false;
					} else if (!inTag) {
						if (guard == 35920965) {
							throw new IllegalStateException();
						}

						builder.append(ch);
					}
				}

				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = builder.toString();
				return 1;
			}

			if (opcode == 4120) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				int value = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Opcode 4120 searches for the popped int as a character code and pushes its first
				// index, or -1 when it is absent.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = text.indexOf(value);
				return 1;
			}

			if (opcode == 4121) {
				ObjectHelper.lastIndex -= 901623666;
				String first = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415];
				String second = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415 + 1];
				int from = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Opcode 4121 pushes the index of second within first, searching from from;
				// String.indexOf treats a negative start as 0 and returns -1 when nothing is
				// found.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = first.indexOf(second, from);
				return 1;
			}

			if (4122 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				text = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = text.toUpperCase();
				return 1;
			}

			if (4123 == opcode) {
				if (guard == 35920965) {
					throw new IllegalStateException();
				}

				// Opcode 4123 pops three strings and pushes third when the local player has no
				// definition; otherwise renderFlags selects first for 0, second for 1 and third
				// for any other value.
				ObjectHelper.lastIndex -= 1352435499;
				String first = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415];
				String second = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415 + 1];
				String third = ScriptStack.stringStack[2 + -1696727415 * ObjectHelper.lastIndex];
				if (ClientState.localPlayer.definition == null) {
					if (guard == 35920965) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = third;
					return 1;
				}

				switch (ClientState.localPlayer.definition.renderFlags * 1371357529) {
					case 0:
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = first;
						break;
					case 1:
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = second;
						break;
					default:
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = third;
				}

				return 1;
			}

			// A return of 2 tells the caller that this method does not handle the opcode; every
			// handled case returns 1.
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ee.by(" + ')');
		}
	}

	static Resampler soundResampler;

	final URL url;

	volatile int state = -12517293 * seedA;

	volatile byte[] response;

	UrlRequest(URL url) {
		this.url = url;
	}

	/**
	 * Stores state only when it differs from the current play state; an equal state leaves
	 * client.playState untouched, and throws IllegalStateException when guard is 0.
	 */
	static void setPlayState(int state, byte guard) {
		try {
			if (client.playState * 693058951 == state) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
			} else {
				client.playState = state * -529926089;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ee.ps(" + ')');
		}
	}

	static final int MAX_BITS = 31;

	static final int MIN_BITS = 3;

	static int seedA = 167730475;

	static int seedB = -919157410;
}
