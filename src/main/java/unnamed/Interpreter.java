package unnamed;

/**
 * The client script interpreter loop. It runs the script named by an event's handler array, keeps
 * the caller frames of nested script calls in ScriptFrame objects, runs the core instructions
 * (constants, locals, variables, arrays, jumps, calls, switch) itself, and hands every other
 * opcode to BaseRouteStrategy.runOpcode, which sends it to the handler of its opcode family.
 *
 * The core instructions use the numbers below; every opcode from CORE_LIMIT up is a family
 * opcode. A handler array holds the script id first, then the arguments: Integers go to the int
 * locals and Strings to the string locals, in order. The EVENT_* values stand for a fact of the
 * event that raised the script and are replaced before the script starts.
 */
public class Interpreter {
   public static final int PUSH_INT = 0;
   public static final int GET_VARP = 1;
   public static final int SET_VARP = 2;
   public static final int PUSH_STRING = 3;
   public static final int JUMP = 4;
   public static final int IF_NE = 5;
   public static final int IF_EQ = 6;
   public static final int IF_LT = 7;
   public static final int IF_GT = 8;
   public static final int RETURN = 9;
   public static final int GET_VARBIT = 10;
   public static final int SET_VARBIT = 11;
   public static final int IF_LE = 12;
   public static final int IF_GE = 13;
   public static final int PUSH_INT_LOCAL = 14;
   public static final int POP_INT_LOCAL = 15;
   public static final int PUSH_STRING_LOCAL = 16;
   public static final int POP_STRING_LOCAL = 17;
   public static final int JOIN_STRING = 18;
   public static final int POP_INT_DISCARD = 19;
   public static final int POP_STRING_DISCARD = 20;
   public static final int GOSUB = 21;
   public static final int GET_VARC_INT = 22;
   public static final int SET_VARC_INT = 23;
   public static final int DEFINE_ARRAY = 24;
   public static final int PUSH_ARRAY_INT = 25;
   public static final int POP_ARRAY_INT = 26;
   public static final int GET_VARC_STRING = 27;
   public static final int SET_VARC_STRING = 28;
   public static final int SWITCH = 29;
   public static final int CORE_LIMIT = 100;

   public static final int EVENT_SOURCE_ID = Integer.MIN_VALUE + 1;
   public static final int EVENT_SOURCE_CHILD = Integer.MIN_VALUE + 2;
   public static final int EVENT_OP_INDEX = Integer.MIN_VALUE + 3;
   static final String EVENT_OP_TEXT = "event_optext";
   public static final int EVENT_KEY_CODE = Integer.MIN_VALUE + 4;
   public static final int EVENT_KEY_CHAR = Integer.MIN_VALUE + 5;
   /** The mouse's position on the canvas when the listener runs. */
   public static final int EVENT_MOUSE_X = Integer.MIN_VALUE + 6;
   public static final int EVENT_MOUSE_Y = Integer.MIN_VALUE + 7;

   static final int MAX_FRAMES = 50;
   static final int ARRAY_COUNT = 5;
   static final int MAX_ARRAY_LENGTH = 5000;

   /** Caller frames of the running script; frameDepth of them are in use. */
   static final ScriptFrame[] frames = new ScriptFrame[MAX_FRAMES];
   static int frameDepth = 0;

   Interpreter() {
   }

   /**
    * Runs the script of the event's handler array. maxOps bounds the instructions one run may take;
    * a script that goes past it is stopped as faulty.
    */
   static void runScript(ActionRequest request, int maxOps, int warnOps) {
      // args[0] must be an Integer script id; a null script ends the run without running anything.
      Object[] args = request.handler;
      int scriptId = (Integer) args[0];
      ScriptState script = Skeleton.loadScript(scriptId, 0);
      if (script == null) {
         return;
      }

      // Both value stacks and the frame stack are reset, so nothing left from an earlier run is
      // seen.
      ScriptStack2.pointer = 0;
      ObjectHelper.lastIndex = 0;
      frameDepth = 0;
      ActiveScriptHolder.active = (Widget2) request.source;
      // pc starts at -1 because the loop increments before fetching, so the first instruction run
      // is 0.
      int pc = -1;
      int ops = 0;
      try {
         int[] intLocals = new int[script.localIntCount];
         String[] stringLocals = new String[script.localStringCount];
         int intIndex = 0;
         int stringIndex = 0;
         // Integers fill the int locals and Strings the string locals, in order; other types are
         // skipped. More arguments than locals throw, and that failure is logged below.
         for (int i = 1; i < args.length; ++i) {
            if (args[i] instanceof Integer) {
               int value = (Integer) args[i];
               if (value == EVENT_SOURCE_ID) {
                  // With no source widget, the id and child index become -1.
                  value = request.source != null ? request.source.id * -581424645 : -1;
               } else if (value == EVENT_SOURCE_CHILD) {
                  value = request.source != null ? request.source.childIndex * 682881247 : -1;
               } else if (value == EVENT_OP_INDEX) {
                  value = request.opIndex * -1369710663;
               } else if (value == EVENT_KEY_CODE) {
                  value = request.keyCode;
               } else if (value == EVENT_KEY_CHAR) {
                  value = request.keyChar;
               } else if (value == EVENT_MOUSE_X) {
                  value = MouseHandler.currentX * 262655381;
               } else if (value == EVENT_MOUSE_Y) {
                  value = MouseHandler.currentY * -1563162299;
               }
               intLocals[intIndex++] = value;
            } else if (args[i] instanceof String) {
               String value = (String) args[i];
               if (EVENT_OP_TEXT.equals(value)) {
                  value = request.opText;
               }
               stringLocals[stringIndex++] = value;
            }
         }

         while (true) {
            // Counted before fetching, so every instruction, returns included, counts toward
            // maxOps; going past it throws, and the exception is logged, not rethrown.
            ++ops;
            if (ops > maxOps) {
               throw new RuntimeException("script " + scriptId + " ran past " + maxOps + " instructions");
            }

            ++pc;
            int opcode = script.opcodes[pc];
            int operand = script.intOperands[pc];
            if (opcode >= CORE_LIMIT) {
               // Result 0 ends the script and 2 marks an unknown opcode; any other value goes on
               // to the next instruction.
               int result = BaseRouteStrategy.runOpcode(opcode, script, operand != 1, (byte) 0);
               if (result == 0) {
                  return;
               }
               if (result == 2) {
                  throw new IllegalStateException("unknown script opcode " + opcode);
               }
               continue;
            }

            switch (opcode) {
            case PUSH_INT:
               pushInt(operand);
               break;
            case GET_VARP:
               pushInt(VarpManager.varpValues[operand]);
               break;
            case SET_VARP:
               // The value is stored before either notification, so both see the new value.
               VarpManager.varpValues[operand] = popInt();
               client.settingsChanged(operand);
               LandscapeDecoder.changeGameOptions(operand, 0);
               break;
            case PUSH_STRING:
               pushString(script.stringOperands[pc]);
               break;
            case JUMP:
               // The loop adds one before fetching, so a jump lands at pc + operand + 1.
               pc += operand;
               break;
            case IF_NE:
            case IF_EQ:
            case IF_LT:
            case IF_GT:
            case IF_LE:
            case IF_GE: {
               // right was pushed last, so it is popped first; IF_LT jumps when left < right.
               int right = popInt();
               int left = popInt();
               if (compare(opcode, left, right)) {
                  pc += operand;
               }
               break;
            }
            case RETURN:
               // A RETURN with no caller ends the run.
               if (frameDepth == 0) {
                  return;
               }
               ScriptFrame frame = frames[--frameDepth];
               // The slot is cleared so the array keeps no stale frame.
               frames[frameDepth] = null;
               script = (ScriptState) frame.script;
               // The saved pc is the GOSUB's own; the next increment resumes after it.
               pc = frame.pc * -1219042639;
               intLocals = frame.intLocals;
               stringLocals = frame.stringLocals;
               break;
            case GET_VARBIT:
               pushInt(VarpManager.readVarpBits(operand));
               break;
            case SET_VARBIT:
               ColorUtils.setVarbitBit(operand, popInt(), -1102649385);
               break;
            case PUSH_INT_LOCAL:
               pushInt(intLocals[operand]);
               break;
            case POP_INT_LOCAL:
               intLocals[operand] = popInt();
               break;
            case PUSH_STRING_LOCAL:
               pushString(stringLocals[operand]);
               break;
            case POP_STRING_LOCAL:
               stringLocals[operand] = popString();
               break;
            case JOIN_STRING: {
               // Drops operand strings as that many pops would, then joins them oldest first and
               // pushes the result.
               ObjectHelper.lastIndex -= operand * 450811833;
               int base = ObjectHelper.lastIndex * -1696727415;
               StringBuilder joined = new StringBuilder();
               for (int i = 0; i < operand; ++i) {
                  joined.append(ScriptStack.stringStack[base + i]);
               }
               pushString(joined.toString());
               break;
            }
            case POP_INT_DISCARD:
               popInt();
               break;
            case POP_STRING_DISCARD:
               popString();
               break;
            case GOSUB: {
               ScriptState callee = Skeleton.loadScript(operand, 0);
               if (callee == null) {
                  throw new IllegalStateException("missing script " + operand);
               }
               // Nesting is capped at MAX_FRAMES (50); one call more throws.
               if (frameDepth >= MAX_FRAMES) {
                  throw new IllegalStateException("script calls nested too deep");
               }
               int[] calleeInts = new int[callee.localIntCount];
               String[] calleeStrings = new String[callee.localStringCount];
               // Arguments are taken as that many pops would take them, with the first one pushed
               // becoming local 0.
               ScriptStack2.pointer -= callee.intArgumentCount * -1734459633;
               for (int i = 0; i < callee.intArgumentCount; ++i) {
                  calleeInts[i] = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + i];
               }
               ObjectHelper.lastIndex -= callee.stringArgumentCount * 450811833;
               for (int i = 0; i < callee.stringArgumentCount; ++i) {
                  calleeStrings[i] = ScriptStack.stringStack[ObjectHelper.lastIndex * -1696727415 + i];
               }
               ScriptFrame frame2 = new ScriptFrame();
               frame2.script = script;
               frame2.pc = pc * 882648657;
               frame2.intLocals = intLocals;
               frame2.stringLocals = stringLocals;
               frames[frameDepth++] = frame2;
               script = callee;
               // -1 so the callee starts at instruction 0.
               pc = -1;
               intLocals = calleeInts;
               stringLocals = calleeStrings;
               break;
            }
            case GET_VARC_INT:
               pushInt(DialogManager.variables.getInt(operand, (byte) 0));
               break;
            case SET_VARC_INT:
               DialogManager.variables.setInt(operand, popInt(), 0);
               break;
            case DEFINE_ARRAY: {
               // The high 16 bits pick the array and the low 16 bits give a type: 'i' fills with
               // 0, anything else with -1.
               int array = operand >> 16;
               int length = popInt();
               // Lengths from 0 to 5000 are allowed.
               if (length < 0 || length > MAX_ARRAY_LENGTH) {
                  throw new IllegalStateException("bad array length " + length);
               }
               int fill = (operand & 65535) == 'i' ? 0 : -1;
               RuneVector.lengths[array] = length;
               RuneVector.objectStack[array] = new int[length];
               for (int i = 0; i < length; ++i) {
                  RuneVector.objectStack[array][i] = fill;
               }
               break;
            }
            case PUSH_ARRAY_INT: {
               int index = popInt();
               // The index is checked against the length given at DEFINE_ARRAY.
               if (index < 0 || index >= RuneVector.lengths[operand]) {
                  throw new IllegalStateException("array index " + index + " out of range");
               }
               pushInt(RuneVector.objectStack[operand][index]);
               break;
            }
            case POP_ARRAY_INT: {
               // The value is popped before the index, so the index was pushed first.
               int value = popInt();
               int index = popInt();
               if (index < 0 || index >= RuneVector.lengths[operand]) {
                  throw new IllegalStateException("array index " + index + " out of range");
               }
               RuneVector.objectStack[operand][index] = value;
               break;
            }
            case GET_VARC_STRING:
               pushString(DialogManager.variables.getString(operand, 0));
               break;
            case SET_VARC_STRING:
               DialogManager.variables.setString(operand, popString(), (short) 0);
               break;
            case SWITCH: {
               IntValueNode jump = script.switchCase(operand, popInt());
               // With no matching case, execution goes on with the next instruction.
               if (jump != null) {
                  pc += jump.value;
               }
               break;
            }
            default:
               throw new IllegalStateException("unknown core opcode " + opcode);
            }
         }
      } catch (RuntimeException e) {
         // Failures are logged, not rethrown; Errors are not caught and pass to the caller.
         ErrorLogger.logCrash("client script " + scriptId + " failed at " + pc + " after " + ops + " instructions", e, 0);
      } finally {
         // Runs on every exit, so frames left by a failed run keep no scripts or locals alive.
         for (int i = 0; i < frameDepth; ++i) {
            frames[i] = null;
         }
         frameDepth = 0;
      }
   }

   static boolean compare(int opcode, int left, int right) {
      switch (opcode) {
      case IF_NE:
         return left != right;
      case IF_EQ:
         return left == right;
      case IF_LT:
         return left < right;
      case IF_GT:
         return left > right;
      case IF_LE:
         return left <= right;
      // The default covers IF_GE, the only other comparison opcode.
      default:
         return left >= right;
      }
   }

   static void pushInt(int value) {
      // pushInt and popInt move ScriptStack2.pointer by the same step in opposite directions; the
      // pointer is kept scaled.
      ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = value;
   }

   static int popInt() {
      return ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
   }

   static void pushString(String value) {
      // pushString and popString move ObjectHelper.lastIndex by the same step in opposite
      // directions.
      ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = value;
   }

   static String popString() {
      return ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
   }
}
