/*
 * Orders BuddyEntry rows by worldId, multiplied by a fixed constant, in the direction chosen at
 * construction, and defers ties to compareWithDefault. compare and the two compareObjectsAlt
 * methods cast their arguments and call compareRows. The static runSettingOp is a separate
 * dispatcher for script opcodes between 3181 and 3222. It reads its arguments from the shared
 * ScriptStack.intStack at slots derived from ScriptStack2.pointer, reads or changes
 * ScriptOpcodes.settings or calls other client helpers, and writes any result back to the same
 * stack. Callers must put each opcode's arguments on the stack first, because the method moves the
 * shared pointer itself.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSUserComparator3;

public class SettingOrderComparator extends ChainedComparator implements RSUserComparator3 {

    public static final int DEFAULT_ORDER = 29;
	static int cameraPitch;
    /**
     * Set once in the constructor. When true, compareRows subtracts b's product from a's, so the
     * smaller product sorts first; when false, the subtraction is reversed.
     */
    final boolean ascending;

    static final int MAX_SETTING_ID = 71;

    static String[] cacheFolderNames;

    /**
     * Returns a signed difference of the two worldId products when they differ, and otherwise the
     * result of compareWithDefault. Any RuntimeException thrown inside is rethrown after being
     * wrapped with the tag "ep.am()".
     */
    int compareRows(BuddyEntry a, BuddyEntry b, int dummy) {
        try {
            // The same multiplier is used on both sides, so two rows tie here exactly when their
            // worldId fields are equal.
            if (a.worldId * 250013891 != b.worldId * 250013891) {
                // Throws only when dummy is 1489320717 or more. Every caller in this class passes
                // a negative value, so from here the comparison always goes ahead.
                if (dummy >= 1489320717) {
                    throw new IllegalStateException();
                }
                int difference;
                if (ascending) {
                    if (dummy >= 1489320717) {
                        throw new IllegalStateException();
                    }
                    // Worked example with products 3 and 5: ascending returns 3 - 5 = -2, so a
                    // sorts before b. Descending returns 5 - 3 = 2, so a sorts after b.
                    difference = a.worldId * 250013891 - b.worldId * 250013891;
                } else {
                    difference = b.worldId * 250013891 - a.worldId * 250013891;
                }
                return difference;
            } else {
                // On a tie, ordering falls to compareWithDefault. Which row comes first is then
                // decided there and not by the direction flag.
                return compareWithDefault(a, b, -383917827);
            }
        } catch (RuntimeException runtime) {
            // wrapError is given the exception and a short location tag, and whatever it returns
            // is thrown. A caller sees the wrapped exception, not the original RuntimeException.
            throw RenderOrderComparator.wrapError(runtime, "ep.am(" + ')');
        }
    }

    int compareRowsAltA(BuddyEntry a, BuddyEntry b) {
        if (-717311789 * a.worldId != b.worldId * 250013891) {
            return ascending ? a.worldId * 250013891 - 296925573 * b.worldId : b.worldId * 250013891 - -1064340382 * a.worldId;
        } else {
            return compareWithDefault(a, b, 93619230);
        }
    }

    public SettingOrderComparator(boolean ascending) {
        this.ascending = ascending;
    }

    public int compareObjectsAltA(Object a, Object b) {
        // The cast runs before compareRows is entered, so a non-BuddyEntry argument throws
        // ClassCastException here, unwrapped. This method has no catch of its own.
        return this.compareRows((BuddyEntry) a, (BuddyEntry) b, -935015011);
    }

    public int compareObjectsAltB(Object a, Object b) {
        return this.compareRows((BuddyEntry) a, (BuddyEntry) b, -1555841446);
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            // Unlike the two compareObjectsAlt methods, this catch also covers the casts. A
            // ClassCastException from a wrong element type is therefore wrapped with the
            // "ep.compare()" tag.
            return this.compareRows((BuddyEntry) a, (BuddyEntry) b, -1967044104);
        } catch (RuntimeException runtime) {
            throw RenderOrderComparator.wrapError(runtime, "ep.compare(" + ')');
        }
    }

    int compareRowsAltB(BuddyEntry a, BuddyEntry b) {
        // Same ordering as compareRows, with the same multiplier on both sides, but without the
        // dummy guard or the exception wrapping.
        if (a.worldId * 250013891 != b.worldId * 250013891) {
            return ascending ? a.worldId * 250013891 - b.worldId * 250013891 : b.worldId * 250013891 - a.worldId * 250013891;
        } else {
            return compareWithDefault(a, b, -1606628682);
        }
    }

    int compareRowsAltC(BuddyEntry a, BuddyEntry b) {
        if (-2036921292 * a.worldId != b.worldId * 250013891) {
            return ascending ? a.worldId * 250013891 - b.worldId * 250013891 : b.worldId * 250013891 - 1020774076 * a.worldId;
        } else {
            return compareWithDefault(a, b, -1446504320);
        }
    }

    int compareRowsAltD(BuddyEntry a, BuddyEntry b) {
        if (1147964840 * a.worldId != b.worldId * 250013891) {
            return ascending ? a.worldId * 1844469646 - b.worldId * 250013891 : b.worldId * 250013891 - 1372555339 * a.worldId;
        } else {
            return compareWithDefault(a, b, -623489030);
        }
    }

    // Runs a settings script opcode on the script int stack; returns 1 if handled, 2 if the opcode is not a settings op.
    static int runSettingOp(int op, ScriptContext context, boolean arg, int dummy) {
        try {
            // Opcode 3200 reads three consecutive stack slots and passes them in order to
            // ClientUtils.queueSoundEffect.
            if (op == 3200) {
                // Every guard of this form in the method throws only when dummy is at or below
                // -1614801927. Each one sits before its branch's real work, so a caller passing
                // such a value gets an IllegalStateException instead of the operation.
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                // The shared pointer is moved back first. The argument slots are then read at the
                // scaled pointer and the following indices, so the move must happen before any
                // read.
                ScriptStack2.pointer -= -908411603;
                ClientUtils.queueSoundEffect(ScriptStack.intStack[1549455343 * ScriptStack2.pointer], ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer], ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer], 901895882);
                return 1;
            }
            if (3201 == op) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                // Opcode 3201 reads five slots. The first is wrapped alone in a list, and the
                // other four are passed as separate arguments to SkillData.applyInterfaceList.
                ScriptStack2.pointer -= -82363573;
                int item = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
                int first = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
                int second = ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer];
                int third = ScriptStack.intStack[3 + 1549455343 * ScriptStack2.pointer];
                int fourth = ScriptStack.intStack[4 + 1549455343 * ScriptStack2.pointer];
                ArrayList itemIdList = new ArrayList<>();
                itemIdList.add(Integer.valueOf(item));
                SkillData.applyInterfaceList(itemIdList, first, second, third, fourth, 1934663467);
                return 1;
            }
            // Opcode 3202 reads two slots: the first as the id and the second as the other
            // argument to playJingle.
            if (op == 3202) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                ScriptStack2.pointer -= 826048030;
                int id = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
                FormattedRuntimeException.playJingle(id, ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer], -307106946);
                return 1;
            }
            // Opcodes 3212, 3213, 3209, 3181, 3203, 3205 and 3207 fall through this nested chain
            // to the setter block at its end. Opcodes 3214, 3215, 3210, 3182, 3204, 3206 and 3208
            // reach the getter block. All other opcodes are tested one at a time inside.
            if (op != 3212) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                if (op != 3213) {
                    if (dummy <= -1614801927) {
                        throw new IllegalStateException();
                    }
                    if (op != 3209) {
                        if (dummy <= -1614801927) {
                            throw new IllegalStateException();
                        }
                        if (op != 3181) {
                            if (dummy <= -1614801927) {
                                throw new IllegalStateException();
                            }
                            if (3203 != op && 3205 != op) {
                                if (dummy <= -1614801927) {
                                    throw new IllegalStateException();
                                }
                                if (op != 3207) {
                                    if (3214 != op) {
                                        if (dummy <= -1614801927) {
                                            throw new IllegalStateException();
                                        }
                                        if (op != 3215) {
                                            if (dummy <= -1614801927) {
                                                throw new IllegalStateException();
                                            }
                                            if (3210 != op && op != 3182) {
                                                if (dummy <= -1614801927) {
                                                    throw new IllegalStateException();
                                                }
                                                if (3204 != op && 3206 != op && 3208 != op) {
                                                    // Opcode 3211 reads nothing and writes nothing. It
                                                    // only reports that the opcode was handled.
                                                    if (op == 3211) {
                                                        if (dummy <= -1614801927) {
                                                            throw new IllegalStateException();
                                                        }
                                                        return 1;
                                                    }
                                                    // Opcode 3216 reads an option id, looks it up in the
                                                    // device option table and writes back 1 or 0. It
                                                    // writes 1 only when the lookup finds an entry other
                                                    // than DEFAULT_DEVICE. An unknown id gives 0 instead
                                                    // of an exception.
                                                    if (op == 3216) {
                                                        if (dummy <= -1614801927) {
                                                            throw new IllegalStateException();
                                                        }
                                                        // The pointer is adjusted inside the index
                                                        // expression, so the read and the pointer move
                                                        // happen as one step. The write at the end reuses
                                                        // the same shared pointer.
                                                        int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                                                        int valid = 0;
                                                        DefinitionDecoder device = (DefinitionDecoder) GrandExchangeEventList.findByValue(MessageGroup.getOptionTable(50811279), optionId, 272786121);
                                                        if (null != device) {
                                                            if (dummy <= -1614801927) {
                                                                throw new IllegalStateException();
                                                            }
                                                            int flag;
                                                            if (device != DefinitionDecoder.DEFAULT_DEVICE) {
                                                                if (dummy <= -1614801927) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                flag = 1;
                                                            } else {
                                                                flag = 0;
                                                            }
                                                            valid = flag;
                                                        }
                                                        // The pointer is moved the opposite way and the slot
                                                        // just below the new position gets the result. This
                                                        // leaves one value on the stack for the script.
                                                        ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = valid;
                                                        return 1;
                                                    }
                                                    // Opcode 3218 works like 3216 but uses the game
                                                    // option table. It writes 1 when the found entry is
                                                    // not Direction.NONE, and 0 when the id is missing
                                                    // or maps to NONE.
                                                    if (3218 == op) {
                                                        if (dummy <= -1614801927) {
                                                            throw new IllegalStateException();
                                                        }
                                                        int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                                                        int valid = 0;
                                                        Direction option = (Direction) GrandExchangeEventList.findByValue(GameOptionGroup.getOptionTable(-1781291699), optionId, 272786121);
                                                        if (option != null) {
                                                            if (dummy <= -1614801927) {
                                                                throw new IllegalStateException();
                                                            }
                                                            int flag;
                                                            if (Direction.NONE != option) {
                                                                if (dummy <= -1614801927) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                flag = 1;
                                                            } else {
                                                                flag = 0;
                                                            }
                                                            valid = flag;
                                                        }
                                                        ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = valid;
                                                        return 1;
                                                    }
                                                    // Opcodes 3217 and 3219 skip the remaining tests and
                                                    // go to the range query below. Every other opcode is
                                                    // tested further inside.
                                                    if (3217 != op) {
                                                        if (dummy <= -1614801927) {
                                                            throw new IllegalStateException();
                                                        }
                                                        if (3219 != op) {
                                                            // Opcode 3220 reads two slots and passes them to
                                                            // HintRenderer.stopMusic.
                                                            if (op == 3220) {
                                                                if (dummy <= -1614801927) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                ScriptStack2.pointer -= 826048030;
                                                                int first = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
                                                                int second = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
                                                                HintRenderer.stopMusic(first, second, -1726374065);
                                                                return 1;
                                                            }
                                                            // Opcode 3221 reads six slots. The first two become
                                                            // a two-element list, and the last four are passed
                                                            // separately to SkillData.applyInterfaceList,
                                                            // mirroring 3201.
                                                            if (op == 3221) {
                                                                ScriptStack2.pointer -= -1816823206;
                                                                int firstItem = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
                                                                int secondItem = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
                                                                int first = ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer];
                                                                int second = ScriptStack.intStack[3 + 1549455343 * ScriptStack2.pointer];
                                                                int third = ScriptStack.intStack[4 + 1549455343 * ScriptStack2.pointer];
                                                                int fourth = ScriptStack.intStack[5 + 1549455343 * ScriptStack2.pointer];
                                                                ArrayList objectList = new ArrayList<>();
                                                                objectList.add(Integer.valueOf(firstItem));
                                                                objectList.add(Integer.valueOf(secondItem));
                                                                SkillData.applyInterfaceList(objectList, first, second, third, fourth, 2000395372);
                                                                return 1;
                                                            }
                                                            // Opcode 3222 reads four slots and passes them in
                                                            // order to FriendSystem.swapSongs.
                                                            if (op == 3222) {
                                                                ScriptStack2.pointer -= 1652096060;
                                                                int first = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
                                                                int second = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
                                                                int third = ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer];
                                                                int fourth = ScriptStack.intStack[3 + 1549455343 * ScriptStack2.pointer];
                                                                FriendSystem.swapSongs(first, second, third, fourth, -54083831);
                                                                return 1;
                                                            }
                                                            // Reached only by opcodes that none of the tests
                                                            // above matched. The stack pointer has not been
                                                            // moved at this point.
                                                            return 2;
                                                        }
                                                        if (dummy <= -1614801927) {
                                                            throw new IllegalStateException();
                                                        }
                                                    }
                                                    // Range query for 3217 and 3219: writes the lowest
                                                    // and highest value a script may use for the option.
                                                    // The defaults DEFAULT_DEVICE and NONE are replaced
                                                    // by whichever lookup applies.
                                                    DefinitionDecoder device = DefinitionDecoder.DEFAULT_DEVICE;
                                                    Direction option2 = Direction.NONE;
                                                    int min = -1;
                                                    int max = -1;
                                                    // With 3217 the id must be in the device table, or a
                                                    // RuntimeException is thrown naming the id. option2
                                                    // stays NONE, so the device branch below decides the
                                                    // range.
                                                    if (3217 == op) {
                                                        if (dummy <= -1614801927) {
                                                            throw new IllegalStateException();
                                                        }
                                                        int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                                                        device = (DefinitionDecoder) GrandExchangeEventList.findByValue(MessageGroup.getOptionTable(1679407754), optionId, 272786121);
                                                        if (null == device) {
                                                            if (dummy <= -1614801927) {
                                                                throw new IllegalStateException();
                                                            }
                                                            throw new RuntimeException(String.format("Unrecognized device option %d", Integer.valueOf(optionId)));
                                                        }
                                                    }
                                                    // With 3219 the id is looked up only in the game
                                                    // option table, and a missing id throws.
                                                    if (3219 == op) {
                                                        int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                                                        option2 = (Direction) GrandExchangeEventList.findByValue(GameOptionGroup.getOptionTable(-686438531), optionId, 272786121);
                                                        if (null == option2) {
                                                            throw new RuntimeException(String.format("Unrecognized game option %d", Integer.valueOf(optionId)));
                                                        }
                                                    }
                                                    if (option2 == Direction.NONE) {
                                                        if (dummy <= -1614801927) {
                                                            throw new IllegalStateException();
                                                        }
                                                        // Device codes 1 to 3 are on/off flags (0..1). Code
                                                        // 4 is an unbounded level (0..Integer.MAX_VALUE).
                                                        // Code 5 is a percentage (0..100). Any other code
                                                        // throws.
                                                        switch (device.code * -881189761) {
                                                            case 1:
                                                            case 2:
                                                            case 3:
                                                                min = 0;
                                                                max = 1;
                                                                break;
                                                            case 4:
                                                                min = 0;
                                                                max = Integer.MAX_VALUE;
                                                                break;
                                                            case 5:
                                                                min = 0;
                                                                max = 100;
                                                                break;
                                                            default:
                                                                throw new RuntimeException(String.format("Unkown device option: %s.", device.toString()));
                                                        }
                                                    } else {
                                                        // Game option index 1 is on/off (0..1), and indexes
                                                        // 2 to 4 are percentages (0..100). Any other index
                                                        // throws, naming the option.
                                                        switch (-1609838865 * option2.index) {
                                                            case 1:
                                                                min = 0;
                                                                max = 1;
                                                                break;
                                                            case 2:
                                                            case 3:
                                                            case 4:
                                                                min = 0;
                                                                max = 100;
                                                                break;
                                                            default:
                                                                throw new RuntimeException(String.format("Unkown game option: %s.", option2.toString()));
                                                        }
                                                    }
                                                    // min is written before max, each with its own
                                                    // pointer move, so the script reads max as the later
                                                    // value. Swapping these two lines would swap the
                                                    // range.
                                                    ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = min;
                                                    ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = max;
                                                    return 1;
                                                }
                                            }
                                        }
                                    }
                                    // Getter block: resolves one option and writes its current
                                    // value as a single int. The id-based opcodes read an id,
                                    // while 3182, 3204, 3206 and 3208 use a fixed option and read
                                    // nothing.
                                    DefinitionDecoder device = DefinitionDecoder.DEFAULT_DEVICE;
                                    Direction option2 = Direction.NONE;
                                    if (op == 3214) {
                                        if (dummy <= -1614801927) {
                                            throw new IllegalStateException();
                                        }
                                        int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                                        device = (DefinitionDecoder) GrandExchangeEventList.findByValue(MessageGroup.getOptionTable(880155535), optionId, 272786121);
                                        if (null == device) {
                                            if (dummy <= -1614801927) {
                                                throw new IllegalStateException();
                                            }
                                            throw new RuntimeException(String.format("Unrecognized device option %d", Integer.valueOf(optionId)));
                                        }
                                    }
                                    if (3215 == op) {
                                        if (dummy <= -1614801927) {
                                            throw new IllegalStateException();
                                        }
                                        int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                                        option2 = (Direction) GrandExchangeEventList.findByValue(GameOptionGroup.getOptionTable(623979545), optionId, 272786121);
                                        if (null == option2) {
                                            if (dummy <= -1614801927) {
                                                throw new IllegalStateException();
                                            }
                                            throw new RuntimeException(String.format("Unrecognized game option %d", Integer.valueOf(optionId)));
                                        }
                                    }
                                    // For 3210 the device table is tried first and the game option
                                    // table only if that fails. An id present in both therefore
                                    // resolves to the device option. An id in neither throws
                                    // "Unrecognized client option".
                                    if (3210 == op) {
                                        int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                                        device = (DefinitionDecoder) GrandExchangeEventList.findByValue(MessageGroup.getOptionTable(137315020), optionId, 272786121);
                                        if (null == device) {
                                            if (dummy <= -1614801927) {
                                                throw new IllegalStateException();
                                            }
                                            option2 = (Direction) GrandExchangeEventList.findByValue(GameOptionGroup.getOptionTable(1875638120), optionId, 272786121);
                                            if (option2 == null) {
                                                if (dummy <= -1614801927) {
                                                    throw new IllegalStateException();
                                                }
                                                throw new RuntimeException(String.format("Unrecognized client option %d", Integer.valueOf(optionId)));
                                            }
                                        }
                                    } else if (op == 3182) {
                                        if (dummy <= -1614801927) {
                                            throw new IllegalStateException();
                                        }
                                        // 3182 always targets ALT_DEVICE. 3204, 3206 and 3208
                                        // below always target SOUTH, WEST and MAX_PRIORITY, so
                                        // these opcodes take no stack arguments.
                                        device = DefinitionDecoder.ALT_DEVICE;
                                    } else if (3204 == op) {
                                        if (dummy <= -1614801927) {
                                            throw new IllegalStateException();
                                        }
                                        option2 = Direction.SOUTH;
                                    } else if (3206 == op) {
                                        if (dummy <= -1614801927) {
                                            throw new IllegalStateException();
                                        }
                                        option2 = Direction.WEST;
                                    } else if (3208 == op) {
                                        if (dummy <= -1614801927) {
                                            throw new IllegalStateException();
                                        }
                                        option2 = Direction.MAX_PRIORITY;
                                    }
                                    int result;
                                    // A game option found by the lookups takes precedence. Only
                                    // when option2 is still NONE does the device decide the value.
                                    if (option2 == Direction.NONE) {
                                        if (dummy <= -1614801927) {
                                            throw new IllegalStateException();
                                        }
                                        // Codes 1 to 3 turn the matching settings flag into 1 or
                                        // 0. Code 4 returns the stored device level unchanged, and
                                        // code 5 returns the result of Direction.randomOffset.
                                        switch (device.code * -881189761) {
                                            case 1: {
                                                int flag;
                                                if (ScriptOpcodes.settings.isFlagOne(-262055330)) {
                                                    if (dummy <= -1614801927) {
                                                        throw new IllegalStateException();
                                                    }
                                                    flag = 1;
                                                } else {
                                                    flag = 0;
                                                }
                                                result = flag;
                                                break;
                                            }
                                            case 2: {
                                                int flag;
                                                if (ScriptOpcodes.settings.isFlagTwo((byte) 0)) {
                                                    if (dummy <= -1614801927) {
                                                        throw new IllegalStateException();
                                                    }
                                                    flag = 1;
                                                } else {
                                                    flag = 0;
                                                }
                                                result = flag;
                                                break;
                                            }
                                            case 3: {
                                                int flag;
                                                if (ScriptOpcodes.settings.isFlagThree((byte) -42)) {
                                                    if (dummy <= -1614801927) {
                                                        throw new IllegalStateException();
                                                    }
                                                    flag = 1;
                                                } else {
                                                    flag = 0;
                                                }
                                                result = flag;
                                                break;
                                            }
                                            case 4:
                                                result = ScriptOpcodes.settings.getDeviceLevel(-2081223933);
                                                break;
                                            case 5:
                                                result = Direction.randomOffset(1017002443);
                                                break;
                                            default:
                                                throw new RuntimeException(String.format("Unkown device option: %s.", device.toString()));
                                        }
                                    } else {
                                        switch (-1609838865 * option2.index) {
                                            case 1: {
                                                int flag;
                                                // Index 1 reports whether roofs are hidden, as 1 or
                                                // 0.
                                                if (ScriptOpcodes.settings.isRoofsHidden(-1364303448)) {
                                                    if (dummy <= -1614801927) {
                                                        throw new IllegalStateException();
                                                    }
                                                    flag = 1;
                                                } else {
                                                    flag = 0;
                                                }
                                                result = flag;
                                                break;
                                            }
                                            case 2:
                                                // Music volume is rescaled to a 0..100 percentage.
                                                // Example: a stored 128 gives 128 * 100 / 255 =
                                                // 50.196, which rounds to 50; 255 gives exactly 100.
                                                result = Math.round(ScriptOpcodes.settings.getMusicVolume(226795268) * 100 / 255.0F);
                                                break;
                                            case 3:
                                                // Sound effect volume is rescaled from 0..127 to
                                                // 0..100. Example: a stored 64 gives 6400 / 127 =
                                                // 50.39, which rounds to 50. The area sound case
                                                // below uses the same scale.
                                                result = Math.round(100 * ScriptOpcodes.settings.getSoundEffectVolume(-969144890) / 127.0F);
                                                break;
                                            case 4:
                                                result = Math.round(100 * ScriptOpcodes.settings.getAreaSoundVolume(1379683620) / 127.0F);
                                                break;
                                            default:
                                                throw new RuntimeException(String.format("Unkown game option: %s.", option2.toString()));
                                        }
                                    }
                                    // Like the existence checks, this leaves exactly one result on
                                    // the stack for the script.
                                    ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = result;
                                    return 1;
                                }
                                if (dummy <= -1614801927) {
                                    throw new IllegalStateException();
                                }
                            }
                        }
                    }
                }
            }
            // Setter block for 3212, 3213, 3209, 3181, 3203, 3205 and 3207. The new value is read
            // first, and then, for the id-based opcodes, the option id, so the two stack reads
            // must stay in this order.
            DefinitionDecoder device = DefinitionDecoder.DEFAULT_DEVICE;
            Direction option2 = Direction.NONE;
            // This read is taken by every setter opcode, including those with a fixed option that
            // read nothing else.
            int input = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
            // 3212 accepts only device ids and 3213 only game option ids. An unknown id throws
            // before any setting is touched.
            if (op == 3212) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                device = (DefinitionDecoder) GrandExchangeEventList.findByValue(MessageGroup.getOptionTable(800016326), optionId, 272786121);
                if (null == device) {
                    if (dummy <= -1614801927) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException(String.format("Unrecognized device option %d", Integer.valueOf(optionId)));
                }
            }

            if (3213 == op) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                option2 = (Direction) GrandExchangeEventList.findByValue(GameOptionGroup.getOptionTable(1161731681), optionId, 272786121);
                if (option2 == null) {
                    if (dummy <= -1614801927) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException(String.format("Unrecognized game option %d", Integer.valueOf(optionId)));
                }
            }

            // 3209 tries the device table before the game option table, the same order the 3210
            // getter uses. An id in both tables updates the device option.
            if (op == 3209) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                int optionId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                device = (DefinitionDecoder) GrandExchangeEventList.findByValue(MessageGroup.getOptionTable(609669618), optionId, 272786121);
                if (null == device) {
                    if (dummy <= -1614801927) {
                        throw new IllegalStateException();
                    }
                    option2 = (Direction) GrandExchangeEventList.findByValue(GameOptionGroup.getOptionTable(1756491364), optionId, 272786121);
                    if (null == option2) {
                        if (dummy <= -1614801927) {
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException(String.format("Unrecognized client option %d", Integer.valueOf(optionId)));
                    }
                }
            } else if (3181 == op) {
                // 3181 always writes ALT_DEVICE. 3203, 3205 and 3207 below write SOUTH, WEST and
                // MAX_PRIORITY, matching the getters 3182, 3204, 3206 and 3208.
                device = DefinitionDecoder.ALT_DEVICE;
            } else if (op == 3203) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                option2 = Direction.SOUTH;
            } else if (3205 == op) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                option2 = Direction.WEST;
            } else if (op == 3207) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                option2 = Direction.MAX_PRIORITY;
            }

            // As in the getter, a resolved game option takes precedence over the device.
            if (option2 == Direction.NONE) {
                if (dummy <= -1614801927) {
                    throw new IllegalStateException();
                }
                switch (device.code * -881189761) {
                    case 1: {
                        DialogManager settings = ScriptOpcodes.settings;
                        boolean enabled;
                        // Only exactly 1 turns a flag on. Any other value, such as 2 or -1, turns
                        // it off. The same rule holds for flags two and three below.
                        if (input == 1) {
                            if (dummy <= -1614801927) {
                                throw new IllegalStateException();
                            }
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.setFlagOne(enabled, 1389895809);
                        break;
                    }
                    case 2: {
                        DialogManager settings = ScriptOpcodes.settings;
                        boolean enabled;
                        if (input == 1) {
                            if (dummy <= -1614801927) {
                                throw new IllegalStateException();
                            }
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.setFlagTwo(enabled, (byte) 93);
                        break;
                    }
                    case 3: {
                        DialogManager settings = ScriptOpcodes.settings;
                        boolean enabled;
                        if (input == 1) {
                            if (dummy <= -1614801927) {
                                throw new IllegalStateException();
                            }
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        settings.setFlagThree(enabled, 1048576);
                        break;
                    }
                    case 4:
                        // Negative levels are raised to 0 before storing. There is no upper limit,
                        // which matches the 0..Integer.MAX_VALUE range that 3217 reports for code
                        // 4.
                        if (input < 0) {
                            if (dummy <= -1614801927) {
                                throw new IllegalStateException();
                            }
                            input = 0;
                        }
                        ScriptOpcodes.settings.setDeviceLevel(input, 2132474807);
                        break;
                    case 5:
                        // Code 5 hands the raw input to DeviceSettings.setDeviceValue without
                        // clamping.
                        DeviceSettings.setDeviceValue(input, -945106047);
                        break;
                    default:
                        throw new RuntimeException(String.format("Unkown device option: %s.", device.toString()));
                }
            } else {
                switch (-1609838865 * option2.index) {
                    case 1:
                        // Roofs are hidden only when input is exactly 1.
                        ScriptOpcodes.settings.setRoofsHidden(1 == input, 393238374);
                        break;
                    case 2:
                        // The input is clamped to 0..100 and scaled to 0..255. Example: 50 gives
                        // 255 * 50 / 100 = 127.5, which rounds to 128; -5 clamps to 0 and 300
                        // clamps to 100, giving 255.
                        VolumeSettings.setVolumeRaw(Math.round(255 * Math.min(Math.max(input, 0), 100) / 100.0F), (byte) 81);
                        break;
                    case 3:
                        // The input is clamped to 0..100 and scaled to 0..127. Example: 50 gives
                        // 6350 / 100 = 63.5, which rounds to 64; 150 clamps to 100 and gives 127.
                        // The area sound case below uses the same formula.
                        NodeTypeThree.setVolumeLevel(Math.round(Math.min(Math.max(input, 0), 100) * 127 / 100.0F), -324901682);
                        break;
                    case 4:
                        GameCanvas.setVolume(Math.round(Math.min(Math.max(input, 0), 100) * 127 / 100.0F), -734233463);
                        break;
                    default:
                        throw new RuntimeException(String.format("Unkown game option: %s.", option2.toString()));
                }
            }
            return 1;
        } catch (RuntimeException runtime) {
            // All RuntimeExceptions from the branches, including the "Unrecognized" and "Unkown"
            // ones, leave through this wrapper with the "ep.at()" tag.
            throw RenderOrderComparator.wrapError(runtime, "ep.at(" + ')');
        }
    }
}
