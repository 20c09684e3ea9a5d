/*
 * Runs a block of script opcodes, 2600 to 2634, that read properties of an interface widget and
 * push them onto the shared script stacks. runInterfaceOp first pops a widget id from
 * ScriptStack.intStack and looks the widget up through OfferKeys.interfaces. Each handled opcode
 * then pushes one or two ints or one string and returns 1; any other opcode returns 2 after the
 * pop has already happened. Int pushes move ScriptStack2.pointer and string pushes move
 * ObjectHelper.lastIndex, so each counter must stay in step with the array it indexes. drawActor
 * is a separate hook that lets the client callbacks decide whether a 2D actor draw goes ahead.
 */
package unnamed;

import net.runelite.rs.api.RSClient;

public class ScriptOps3 {

	/**
	 * The class has no instance fields, so these four instances differ only by identity. instanceC
	 * is created at its declaration, before B, A and D in the static block.
	 */
	static final ScriptOps3 instanceA;
	static final ScriptOps3 instanceB;
	static final ScriptOps3 instanceC = new ScriptOps3();
	static final ScriptOps3 instanceD;
	static final int WIDGET_OP_BASE = 17;

	static {

		instanceB = new ScriptOps3();
		instanceA = new ScriptOps3();
		instanceD = new ScriptOps3();
	}

	/**
	 * Asks the client's callbacks whether to draw the hint. Only when they return true is the draw
	 * passed on to SceneBuilder with the same position, scales and orientation.
	 */
	static final void drawActor(HintRenderer hint, int x, int y, int heightScale, int widthScale, int orientation, byte unused) {
		if (((RSClient)ClientHolder.instance).getCallbacks().draw(hint, true)) {
			SceneBuilder.copy$drawActor2d(hint, x, y, heightScale, widthScale, orientation, (byte)-18);
		}


	}

	/**
	 * mode acts as a check: in most branches a value of 12 throws IllegalStateException before
	 * anything is pushed. Opcodes 2601, 2608, 2614, 2623, 2625, 2633 and 2634 test it only inside
	 * a nested branch, or not at all.
	 */
	static int runInterfaceOp(int opcode, ScriptContext script, boolean invoke, byte mode) {

		try {
			// Pops the widget id: the pointer moves the opposite way from a push, and the slot at
			// the new position is read. The caller's id is consumed even when the opcode turns out
			// to be unhandled.
			ScriptEvent ev = OfferKeys.interfaces.getWidget(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], (byte)-127);
			if (opcode == 2600) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					// This is the int push pattern used throughout: the pointer is advanced first,
					// and the value is written at the new position minus one, the slot just
					// claimed. Each widget field is multiplied by a constant to give the value
					// scripts receive.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.scrollX * 553937681;
					return 1;
				}
			} else if (2601 == opcode) {
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.scrollY * 2087071211;
				return 1;
			} else if (2602 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					// Strings use their own stack: lastIndex advances in the same way and the text
					// goes into stringStack, leaving intStack and its pointer untouched.
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = ev.text;
					return 1;
				}
			} else if (2603 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1183616913 * ev.scrollWidth;
					return 1;
				}
			} else if (2604 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.scrollHeight * 189697433;
					return 1;
				}
			} else if (opcode == 2605) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.scale * 885887091;
					return 1;
				}
			} else if (2606 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.rotation * 889711111;
					return 1;
				}
			} else if (2607 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.offsetZ * 981714739;
					return 1;
				}
			} else if (2608 == opcode) {
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.offsetY * -539924403;
				return 1;
			} else if (opcode == 2609) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.transparency * 1520489857;
					return 1;
				}
			} else if (2610 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.transparencyBottom * 1396436823;
					return 1;
				}
			} else if (opcode == 2611) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.color * 59242653;
					return 1;
				}
			} else if (2612 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.secondaryColor * 494867345;
					return 1;
				}
			} else if (opcode == 2613) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					// fillMode is an object, so its getValue result is what gets pushed as an int.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ev.fillMode.getValue(-884190501);
					return 1;
				}
			} else if (opcode == 2614) {
				// The slot is claimed before the flag is worked out: a transparent model pushes 1,
				// otherwise 0.
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int flag;
				if (ev.modelTransparent) {
					if (mode == 12) {
						throw new IllegalStateException();
					}
					flag = 1;
				} else {
					flag = 0;
				}
				ScriptStack.intStack[slot] = flag;
				return 1;
			} else if (opcode == 2617) {
				if (mode == 12) {
					throw new IllegalStateException();
				}

				// Opcodes 2617, 2618 and 2620 push the z, x and y of the Vector3 from getChild, or
				// 0 when there is none. A script therefore cannot tell a missing child from a zero
				// coordinate.
				Vector3 child3 = ev.getChild(52453817);
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int z;
				if (null != child3) {
					if (mode == 12) {
						throw new IllegalStateException();
					}
					z = child3.z * -558674067;
				} else {
					z = 0;
				}
				ScriptStack.intStack[slot] = z;
				return 1;
			}

			if (2618 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					Vector3 child2 = ev.getChild(1446261774);
					int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int x;
					if (null != child2) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						x = child2.x * -332893097;
					} else {
						x = 0;
					}
					ScriptStack.intStack[slot] = x;
					return 1;
				}
			} else if (2619 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					// Text-editor opcodes 2619 to 2632 each fetch the widget's TextEditor. When
					// there is none they push 0, or an empty string for 2619 and 2626.
					TextEditor editor = ev.getEditor(1036694221);
					int slot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String text;
					if (editor != null) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						text = editor.getRedoBuffer().getText(752006648);
					} else {
						text = "";
					}
					ScriptStack.stringStack[slot] = text;
					return 1;
				}
			} else if (2620 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					Vector3 child1 = ev.getChild(-1691266342);
					int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int y;
					if (null != child1) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						y = child1.y * 618278415;
					} else {
						y = 0;
					}
					ScriptStack.intStack[slot] = y;
					return 1;
				}
			} else if (2621 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor1 = ev.getEditor(1036694221);
					int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int charCount;
					if (editor1 != null) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						// Opcodes 2621 and 2622 push a character count and a line count, each 0
						// when the widget has no editor.
						charCount = editor1.getCharCount((byte)76);
					} else {
						charCount = 0;
					}
					ScriptStack.intStack[slot] = charCount;
					return 1;
				}
			} else if (opcode == 2622) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor2 = ev.getEditor(1036694221);
					int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int lineCount;
					if (editor2 != null) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						lineCount = editor2.getLineCountFromBuffer(1758265478);
					} else {
						lineCount = 0;
					}
					ScriptStack.intStack[slot] = lineCount;
					return 1;
				}
			} else if (2623 == opcode) {
				TextEditor editor3 = ev.getEditor(1036694221);
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int maxCount;
				if (null != editor3) {
					if (mode == 12) {
						throw new IllegalStateException();
					}
					// Unlike most of its neighbours, 2623 tests mode only when an editor exists,
					// so with no editor it pushes 0 even when mode is 12.
					maxCount = editor3.getMaxCountAlt(-778621174);
				} else {
					maxCount = 0;
				}
				ScriptStack.intStack[slot] = maxCount;
				return 1;
			}

			if (2624 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor4 = ev.getEditor(1036694221);
					int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int active;
					if (editor4 != null) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						// Pushes 1 only when an editor exists and reports an active selection. A
						// missing editor also gives 0, the same as no selection.
						if (editor4.isSelectionActive((byte)0)) {
							if (mode == 12) {
								throw new IllegalStateException();
							}
							active = 1;
						} else {
							active = 0;
						}
					} else {
						active = 0;
					}
					ScriptStack.intStack[slot] = active;
					return 1;
				}
			} else if (opcode == 2625) {
				// Opcode 2625 follows the same null-to-zero rule as 2624 but has no upfront mode
				// test.
				TextEditor editor5 = ev.getEditor(1036694221);
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int enabled;
				if (editor5 != null) {
					if (mode == 12) {
						throw new IllegalStateException();
					}
					if (editor5.isEnabled((byte)58)) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						enabled = 1;
					} else {
						enabled = 0;
					}
				} else {
					enabled = 0;
				}
				ScriptStack.intStack[slot] = enabled;
				return 1;
			} else if (2626 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor6 = ev.getEditor(1036694221);
					int slot = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
					String selection;
					if (editor6 != null) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						// Pushes the selected text onto the string stack, so intStack is not
						// touched by this opcode.
						selection = editor6.getSelection((byte)92).getText();
					} else {
						selection = "";
					}
					ScriptStack.stringStack[slot] = selection;
					return 1;
				}
			} else if (opcode == 2627) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor7 = ev.getEditor(1036694221);
					int from;
					if (null != editor7) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						from = editor7.getAnchorPos((byte)-103);
					} else {
						from = 0;
					}
					// Pushes two ints, the lower of anchor and caret first and then the higher. A
					// backwards selection with anchor 7 and caret 3 still pushes 3 then 7, and a
					// missing editor pushes 0 twice.
					int to = null != editor7?editor7.getCaretPosition(-1021853669):0;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = Math.min(from, to);
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = Math.max(from, to);
					return 1;
				}
			} else if (opcode == 2628) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor8 = ev.getEditor(1036694221);
					int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int caret;
					if (null != editor8) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						caret = editor8.getCaretPosition(-1115838133);
					} else {
						caret = 0;
					}
					ScriptStack.intStack[slot] = caret;
					return 1;
				}
			} else if (opcode == 2629) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor9 = ev.getEditor(1036694221);
					// Opcodes 2629 and 2630 apply the same rule in ternary form: the editor's
					// value, or 0 when there is no editor.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = editor9 != null?editor9.getLineCountRaw((byte)-64):0;
					return 1;
				}
			} else if (2630 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor10 = ev.getEditor(1036694221);
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = null != editor10?editor10.getScrollOffsetByte((byte)3):0;
					return 1;
				}
			} else if (2631 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor11 = ev.getEditor(1036694221);
					int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int editMode;
					if (editor11 != null) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						editMode = editor11.getBufferLimit((byte)29);
					} else {
						editMode = 0;
					}
					ScriptStack.intStack[slot] = editMode;
					return 1;
				}
			} else if (2632 == opcode) {
				if (mode == 12) {
					throw new IllegalStateException();
				} else {
					TextEditor editor12 = ev.getEditor(1036694221);
					int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
					int limit;
					if (editor12 != null) {
						if (mode == 12) {
							throw new IllegalStateException();
						}
						limit = editor12.getCharClassValue((byte)4);
					} else {
						limit = 0;
					}
					ScriptStack.intStack[slot] = limit;
					return 1;
				}
			} else if (2633 == opcode) {
				EventDispatcher dispatcher1 = ev.getDispatcher(-659193647);
				// Opcodes 2633 and 2634 take an argument and never move the pointer. After the
				// widget id is popped, the value now on top is read and overwritten in place with
				// the dispatcher's result, so a stack ending [arg, widgetId] ends [result].
				int slot = 1549455343 * ScriptStack2.pointer - 1;
				int result;
				if (null != dispatcher1) {
					if (mode == 12) {
						throw new IllegalStateException();
					}
					result = dispatcher1.dispatch(ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1], 1598924627);
				} else {
					result = 0;
				}
				ScriptStack.intStack[slot] = result;
				return 1;
			} else if (2634 == opcode) {
				EventDispatcher dispatcher2 = ev.getDispatcher(-659193647);
				int slot = 1549455343 * ScriptStack2.pointer - 1;
				int result;
				if (dispatcher2 != null) {
					if (mode == 12) {
						throw new IllegalStateException();
					}
					// The argument is narrowed to a char, keeping its low 16 bits, so 65601
					// reaches handleChar as 'A' (65601 − 65536 = 65).
					result = dispatcher2.handleChar((char)ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1], (byte)0);
				} else {
					result = 0;
				}
				ScriptStack.intStack[slot] = result;
				return 1;
			}
			// Opcodes with no branch here, such as 2615, 2616 or anything outside 2600–2634,
			// return 2 and push nothing.
			return 2;
		} catch (RuntimeException e) {
			// Runtime failures from any branch, including a failed widget lookup, are rethrown
			// through wrapError with this method's tag.
			throw RenderOrderComparator.wrapError(e, "of.ah(" + ')');
		}
	}

}
