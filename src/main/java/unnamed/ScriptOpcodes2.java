/*
 * Answers interpreter opcodes about one UI object. executeOpcode takes that object from one of two
 * static holders, matches the opcode against its branches and writes the requested property into
 * ScriptStack's shared int or string stack. The stack positions live in ScriptStack2.pointer for
 * ints and ObjectHelper.lastIndex for strings, and both are changed here as a side effect.
 * Text-field opcodes consult the object's TextEditor, while 1633 and 1634 pass the top int stack
 * value to its EventDispatcher and overwrite it with the result. Runtime failures in either method
 * are rethrown through RenderOrderComparator.wrapError with a tag naming the method.
 */
package unnamed;

/**
 * Holds only static members; its constructor always throws, so the class is reached only through
 * its static methods and fields.
 */
public class ScriptOpcodes2 {

    public static final int FRAME_SIZE = 19;
    public static final int FRAME_STEP = 1;

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
        // The whole dispatch sits in one try, so any RuntimeException raised while reading the
        // object, its editor or its dispatcher reaches the catch below. That includes a
        // NullPointerException when the selected holder field is null.
        try {
            ScriptEvent selectedWidget;
            // The source object is chosen once, before any opcode is matched, so every branch
            // reads the same object. With useActive true and a guard at or below 1549455343, the
            // call throws IllegalStateException here; most branches below repeat the same guard
            // test.
            if (useActive) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                selectedWidget = ActiveScriptHolder.active;
            } else {
                selectedWidget = DefaultScriptHolder.defaultEvent;
            }

            // This is only a local alias. An unmatched opcode returns 2 without reading it, so a
            // null object goes unnoticed in that case.
            ScriptEvent widget = selectedWidget;
            if (opcode == 1600) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                // Each int result follows one pattern: ScriptStack2.pointer is changed by a fixed
                // amount, the new value is multiplied by a second constant, and the slot one below
                // that product in ScriptStack.intStack receives the value. Each widget field is
                // also multiplied by its own constant before being written, so a new branch must
                // copy the exact constants used for its field and for the pointer.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = widget.scrollX * 553937681;
                return 1;
            }

            if (opcode == 1601) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = widget.scrollY * 2087071211;
                return 1;
            }

            if (opcode == 1602) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                // The type field is multiplied before being compared with 12; only objects whose
                // product is 12 are asked for a text editor.
                if (widget.type * -688476977 == 12) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    // When the type matches but getTextEditor returns null, control falls through
                    // to push the plain text field. A type-12 object without an editor therefore
                    // behaves like any other type.
                    TextEditor editor = widget.getTextEditor(1036694221);
                    if (null != editor) {
                        if (guard <= 1549455343) {
                            throw new IllegalStateException();
                        }
                        // String results use ObjectHelper.lastIndex, which is advanced and
                        // multiplied like the int pointer but with its own constants. String and
                        // int opcodes therefore never disturb each other's stack position.
                        ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = editor.getBuffer(-1481638233).getText(175285113);
                        return 1;
                    }
                }
                ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = widget.text;
                return 1;
            }

            if (opcode == 1603) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1183616913 * widget.scrollWidth;
                return 1;
            }

            if (opcode == 1604) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 189697433 * widget.scrollHeight;
                return 1;
            }

            if (1605 == opcode) {
                // Opcodes 1605, 1606 and 1613 skip the guard test, so they return a value for any
                // guard passed with useActive false.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 885887091 * widget.scale;
                return 1;
            }

            if (opcode == 1606) {
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 889711111 * widget.rotation;
                return 1;
            }

            if (opcode == 1607) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = widget.offsetZ * 981714739;
                return 1;
            }

            if (opcode == 1608) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = widget.offsetY * -539924403;
                return 1;
            }

            if (opcode == 1609) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = widget.transparency * 1520489857;
                return 1;
            }

            if (opcode == 1610) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1396436823 * widget.transparencyBottom;
                return 1;
            }

            if (1611 == opcode) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 59242653 * widget.color;
                return 1;
            }

            if (1612 == opcode) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = widget.secondaryColor * 494867345;
                return 1;
            }

            if (opcode == 1613) {
                // fillMode is converted through getId instead of being multiplied. A null fillMode
                // raises NullPointerException, which the catch wraps.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = widget.fillMode.getId(-884190501);
                return 1;
            }

            if (1614 == opcode) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                // The boolean is written as 1 for true and 0 for false, the same encoding that
                // 1624 and 1625 use for their flags.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = widget.modelTransparent ? 1 : 0;
                return 1;
            }

            if (opcode == 1617) {
                // Opcodes 1617, 1618 and 1620 read the z, x and y components of the same vector.
                // When getVector returns null each pushes 0, so a script cannot tell a missing
                // vector from a zero component.
                Vector3 vector = widget.getVector(1264952601);
                int[] intStack = ScriptStack.intStack;
                // The slot is claimed before the value is chosen, so the pointer has already moved
                // by the time the inner guard test runs.
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int value;
                if (vector != null) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    value = vector.z * -558674067;
                } else {
                    value = 0;
                }
                intStack[index] = value;
                return 1;
            }

            if (1618 == opcode) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                Vector3 vector = widget.getVector(369833945);
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = null != vector ? vector.x * -332893097 : 0;
                return 1;
            }

            if (1619 == opcode) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                // The editor-backed opcodes share one default: with no editor, the string opcodes
                // (1619, 1626) push an empty string and the int opcodes push 0.
                TextEditor editor = widget.getTextEditor(1036694221);
                String[] stringStack = ScriptStack.stringStack;
                int index = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
                String text;
                if (editor != null) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    // This branch reads getRedoBuffer, not the getBuffer call used by 1602, and
                    // pushes whatever text that buffer returns.
                    text = editor.getRedoBuffer().getText(1182634766);
                } else {
                    text = "";
                }
                stringStack[index] = text;
                return 1;
            }

            if (opcode == 1620) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                Vector3 vector = widget.getVector(-131197118);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int value;
                if (null != vector) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    value = 618278415 * vector.y;
                } else {
                    value = 0;
                }
                intStack[index] = value;
                return 1;
            }

            if (opcode == 1621) {
                // 1621 has no outer guard test and checks the guard only once an editor exists, so
                // with no editor it pushes 0 for any guard.
                TextEditor editor = widget.getTextEditor(1036694221);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int charCount;
                if (null != editor) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    charCount = editor.getCharCount((byte) 84);
                } else {
                    charCount = 0;
                }
                intStack[index] = charCount;
                return 1;
            }

            if (opcode == 1622) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int lineCount;
                if (null != editor) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    lineCount = editor.getLineCountFromBuffer(-2103301290);
                } else {
                    lineCount = 0;
                }
                intStack[index] = lineCount;
                return 1;
            }

            if (1623 == opcode) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                // The conditional gives 0 when there is no editor, so getMaxCountAlt is never
                // called on null.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = editor != null ? editor.getMaxCountAlt(-778621174) : 0;
                return 1;
            }

            if (1624 == opcode) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int value;
                // Short-circuit evaluation means isMultiline is called only on a non-null editor.
                // The result is 1 only when both conditions hold.
                if (null != editor && editor.isMultiline((byte) 0)) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    value = 1;
                } else {
                    value = 0;
                }
                intStack[index] = value;
                return 1;
            }

            if (opcode == 1625) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int value;
                if (editor != null) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    // A missing editor and a disabled one both give 0, so a 1 here means an
                    // existing, enabled editor.
                    if (editor.isEnabled((byte) 85)) {
                        if (guard <= 1549455343) {
                            throw new IllegalStateException();
                        }
                        value = 1;
                    } else {
                        value = 0;
                    }
                } else {
                    value = 0;
                }
                intStack[index] = value;
                return 1;
            }

            if (opcode == 1626) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                String[] stringStack = ScriptStack.stringStack;
                int index = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
                String text;
                if (null != editor) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    // getText is called directly on the object getSelection returns. If that
                    // object were null the call would throw, and the catch would wrap the
                    // exception.
                    text = editor.getSelection((byte) 41).getText();
                } else {
                    text = "";
                }
                stringStack[index] = text;
                return 1;
            }

            if (opcode == 1627) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                // Anchor and caret are read separately and each defaults to 0, so with no editor
                // the opcode yields the empty range 0 to 0.
                int anchor;
                if (editor != null) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    anchor = editor.getAnchorPos((byte) 6);
                } else {
                    anchor = 0;
                }
                int anchorPosition = anchor;
                int caret;
                if (null != editor) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    caret = editor.getCaretPosition(-208560972);
                } else {
                    caret = 0;
                }
                int caretPosition = caret;
                // Two ints are produced, lower bound first. Anchor 7 with caret 3 writes 3 then 7,
                // and anchor 4 with caret 9 writes 4 then 9, so scripts get an ordered range
                // whichever direction the selection was made.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = Math.min(anchorPosition, caretPosition);
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = Math.max(anchorPosition, caretPosition);
                return 1;
            }

            if (1628 == opcode) {
                TextEditor editor = widget.getTextEditor(1036694221);
                // Like 1621, this branch has no guard test at all, so it answers for any guard.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = null != editor ? editor.getCaretPosition(-1508868387) : 0;
                return 1;
            }

            if (opcode == 1629) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int lineCountRaw;
                if (null != editor) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    lineCountRaw = editor.getLineCountRaw((byte) -65);
                } else {
                    lineCountRaw = 0;
                }
                intStack[index] = lineCountRaw;
                return 1;
            }

            if (1630 == opcode) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int scrollOffset;
                if (editor != null) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    scrollOffset = editor.getScrollOffsetByte((byte) -71);
                } else {
                    scrollOffset = 0;
                }
                intStack[index] = scrollOffset;
                return 1;
            }

            if (opcode == 1631) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int modeValue;
                if (editor != null) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    modeValue = editor.getBufferLimit((byte) -33);
                } else {
                    modeValue = 0;
                }
                intStack[index] = modeValue;
                return 1;
            }

            if (1632 == opcode) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                TextEditor editor = widget.getTextEditor(1036694221);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
                int limit;
                if (editor != null) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    limit = editor.getCharClassValue((byte) 4);
                } else {
                    limit = 0;
                }
                intStack[index] = limit;
                return 1;
            }

            if (opcode == 1633) {
                if (guard <= 1549455343) {
                    throw new IllegalStateException();
                }
                EventDispatcher dispatcher = widget.getEventDispatcher(-659193647);
                // 1633 does not move the pointer. It reads the top int, passes it to handleKeyCode
                // and writes the result back into the same slot, so the stack depth is unchanged.
                // With no dispatcher, the argument is replaced by 0.
                ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = dispatcher != null ? dispatcher.handleKeyCode(ScriptStack.intStack[ScriptStack2.pointer * 1549455343 - 1], -1889056683) : 0;
                return 1;
            }

            if (opcode == 1634) {
                EventDispatcher dispatcher = widget.getEventDispatcher(-659193647);
                int[] intStack = ScriptStack.intStack;
                // This uses the same in-place pattern as 1633, but the int is narrowed to a char
                // first, keeping only its low 16 bits. For example, 65 becomes 'A', and 65601 also
                // becomes 'A' because 65601 minus 65536 is 65. The guard is tested only once a
                // dispatcher exists.
                int index = ScriptStack2.pointer * 1549455343 - 1;
                int result;
                if (null != dispatcher) {
                    if (guard <= 1549455343) {
                        throw new IllegalStateException();
                    }
                    result = dispatcher.handleChar((char) ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1], (byte) 0);
                } else {
                    result = 0;
                }
                intStack[index] = result;
                return 1;
            }

            // Opcodes with no branch here, such as 1615 and 1616, return 2. Neither stack nor its
            // index is changed, and the source object is never read.
            return 2;
        } catch (RuntimeException e) {
            // The tag names this method, and whatever wrapError returns is what the caller sees
            // thrown.
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("mt.aw(").append(')').toString());
        }
    }

    ScriptOpcodes2() throws Throwable {
        throw new Error();
    }

    // Returns a run of '*' as long as the given text.
    public static String maskCharacters(CharSequence sequence, int guard) {
        try {
            // The character count comes from sequence.length(): "hello" passes 5 to repeatChar and
            // so gives "*****". A null sequence throws NullPointerException, which the catch wraps
            // with this method's own tag.
            return EventOpcodes.repeatChar('*', sequence.length(), 2039050057);
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("mt.ax(").append(')').toString());
        }
    }

}
