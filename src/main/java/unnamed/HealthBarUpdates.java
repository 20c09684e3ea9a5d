/*
 * Keeps a short, cycle-ordered deque of health bar updates for one bar, and also holds static
 * helpers for login response codes, decimal parsing and ligature folding. put, insert and
 * addUpdate overwrite an entry whose cycle matches exactly. Otherwise they link a new entry after
 * the latest entry at or before its cycle, and drop the head when four entries were already
 * counted. getUpdate, get and find advance to the newest entry at or before a given cycle,
 * unlinking the older ones. They return that entry only while its cycle plus its offset plus the
 * definition's duration is still ahead. The deque and the definition passed to the constructor are
 * the only instance state, and the two getters at the end expose both directly.
 * handleLoginResponse turns a response code into a three-line message and a login step, then
 * usually sets game state 10 and may fall back to step 9.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBar;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSIterableNodeDeque;

public class HealthBarUpdates extends LinkableNode implements RSHealthBar {

    /**
     * Holds CameraAngles entries; the insert methods place each new entry after the latest entry
     * whose cycle is not greater, and the lookups unlink entries from the front as they age.
     */
    NodeDeque updates;
    static final int UPDATE_CAPACITY = 4;
    /**
     * Supplies the duration that decides how long the current entry stays visible, and is returned
     * as this bar's RSHealthBarDefinition.
     */
    BaseState definition;
    static int updateCount;
    static final int MAX_AGE = 25;
    static final int MAX_ENTRIES = 4;

    // Shows the message for a login response code and moves the login screen to the matching step
    static void handleLoginResponse(int responseCode, int guard) {
        // Most branches first compare guard with 559859122. A mismatch throws
        // IllegalStateException in some branches and returns quietly in others, and code 3 never
        // checks it.
        try {
            // Records the login step with the same multiplier used at the change test below, so
            // the two products are equal exactly when the step did not move.
            int previousStep = -399449741 * ClientState.loginIndex;
            // Branches that end normally or break out of this label reach the shared tail at the
            // game-state change; branches that return skip that tail entirely.
            responseHandled: {
                if(-3 == responseCode) {
                    if(guard != 559859122) {
                        throw new IllegalStateException();
                    }
                    ValueChild.setLoginMessage(MessageStrings.responseMinus3Line1, MessageStrings.responseMinus3Line2, MessageStrings.responseMinus3Line3, 923350577);
                } else if(responseCode == -2) {
                    if(guard != 559859122) {
                        throw new IllegalStateException();
                    }
                    ValueChild.setLoginMessage(MessageStrings.responseMinus2Line1, MessageStrings.responseMinus2Line2, MessageStrings.responseMinus2Line3, 1777613586);
                } else if(responseCode == -1) {
                    if(guard != 559859122) {
                        return;
                    }
                    ValueChild.setLoginMessage(MessageStrings.responseMinus1Line1, MessageStrings.responseMinus1Line2, MessageStrings.responseMinus1Line3, 1908260973);
                } else if(3 == responseCode) {
                    // Code 3 sets no message, only step 3 and a new loginMode value.
                    Actor.setLoginStep(3, -59661545);
                    ChatState.loginMode = 1088761581;
                } else if(4 == responseCode) {
                    if(guard != 559859122) {
                        throw new IllegalStateException();
                    }
                    // Codes 4, 18 and 32 all move to step 14 and differ only in the messageVariant
                    // value they store.
                    Actor.setLoginStep(14, 989423555);
                    ChatState.messageVariant = 0;
                } else if(responseCode == 5) {
                    if(guard != 559859122) {
                        return;
                    }
                    // Code 5 changes loginMode as well as showing its message, and keeps the
                    // current step.
                    ChatState.loginMode = -2117444134;
                    ValueChild.setLoginMessage(MessageStrings.response5Line1, MessageStrings.response5Line2, MessageStrings.response5Line3, 1127191119);
                } else if(68 == responseCode) {
                    if(guard != 559859122) {
                        throw new IllegalStateException();
                    }
                    // The first time this code arrives the game state is reset instead of showing a message
                    if(!client.loginRetried) {
                        client.loginRetried = true;
                        GameStateUtil.resetGameState(1618547396);
                        return;
                    }
                    ValueChild.setLoginMessage(MessageStrings.response6Line1, MessageStrings.response6Line2, MessageStrings.response6Line3, 237827813);
                } else {
                    // With showDefaultForCode6 false, every code reaching this branch passes the
                    // guard check here, and code 6 gets its own message. With it true, code 6
                    // matches none of the later tests and ends at the default message.
                    if(!client.showDefaultForCode6) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        if(responseCode == 6) {
                            if(guard != 559859122) {
                                throw new IllegalStateException();
                            }
                            ValueChild.setLoginMessage(MessageStrings.response6Line1, MessageStrings.response6Line2, MessageStrings.response6Line3, -23626796);
                            // Leaves the labeled block so that code 6 skips every later test but
                            // still runs the shared tail.
                            break responseHandled;
                        }
                    }
                    if(7 == responseCode) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response7Line1, MessageStrings.response7Line2, MessageStrings.response7Line3, 1833097145);
                    } else if(responseCode == 8) {
                        ValueChild.setLoginMessage(MessageStrings.response8Line1, MessageStrings.response8Line2, MessageStrings.response8Line3, 1221057486);
                    } else if(9 == responseCode) {
                        if(guard != 559859122) {
                            return;
                        }
                        ValueChild.setLoginMessage(MessageStrings.response9Line1, MessageStrings.response9Line2, MessageStrings.response9Line3, 350871344);
                    } else if(responseCode == 10) {
                        ValueChild.setLoginMessage(MessageStrings.response10Line1, MessageStrings.response10Line2, MessageStrings.response10Line3, 1157426087);
                    } else if(responseCode == 11) {
                        if(guard != 559859122) {
                            return;
                        }
                        ValueChild.setLoginMessage(MessageStrings.response11Line1, MessageStrings.response11Line2, MessageStrings.response11Line3, 677881606);
                    } else if(12 == responseCode) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response12Line1, MessageStrings.response12Line2, MessageStrings.response12Line3, 1084604865);
                    } else if(responseCode == 13) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response13Line1, MessageStrings.response13Line2, MessageStrings.response13Line3, 965677932);
                    } else if(responseCode == 14) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response14Line1, MessageStrings.response14Line2, MessageStrings.response14Line3, 2147065758);
                    } else if(responseCode == 16) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response16Line1, MessageStrings.response16Line2, MessageStrings.response16Line3, 633507410);
                        // Code 16 is the only message branch in this group that also changes the
                        // step, to 33.
                        Actor.setLoginStep(33, 2082408282);
                    } else if(17 == responseCode) {
                        if(guard != 559859122) {
                            return;
                        }
                        ValueChild.setLoginMessage(MessageStrings.response17Line1, MessageStrings.response17Line2, MessageStrings.response17Line3, 1202835008);
                    } else if(responseCode == 18) {
                        // Code 18 repeats the step-14 move of code 4 but skips the guard check
                        // when showDefaultForCode6 is true.
                        Actor.setLoginStep(14, -1260465129);
                        ChatState.messageVariant = 1776667159;
                    } else if(responseCode == 19) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response19Line1, MessageStrings.response19Line2, MessageStrings.response19Line3, 1663940166);
                    } else if(responseCode == 20) {
                        ValueChild.setLoginMessage(MessageStrings.response20Line1, MessageStrings.response20Line2, MessageStrings.response20Line3, -143532229);
                    } else if(22 == responseCode) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response22Line1, MessageStrings.response22Line2, MessageStrings.response22Line3, 1723181061);
                    } else if(23 == responseCode) {
                        if(guard != 559859122) {
                            return;
                        }
                        ValueChild.setLoginMessage(MessageStrings.response23Line1, MessageStrings.response23Line2, MessageStrings.response23Line3, 355614578);
                    } else if(responseCode == 24) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response24Line1, MessageStrings.response24Line2, MessageStrings.response24Line3, 840117834);
                    } else if(responseCode == 25) {
                        ValueChild.setLoginMessage(MessageStrings.response25Line1, MessageStrings.response25Line2, MessageStrings.response25Line3, 134717974);
                    } else if(26 == responseCode) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response26Line1, MessageStrings.response26Line2, MessageStrings.response26Line3, 181781863);
                    } else if(responseCode == 27) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response27Line1, MessageStrings.response27Line2, MessageStrings.response27Line3, 730108891);
                    } else if(responseCode == 31) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response31Line1, MessageStrings.response31Line2, MessageStrings.response31Line3, 1536266279);
                    } else if(32 == responseCode) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        Actor.setLoginStep(14, 615099709);
                        ChatState.messageVariant = -741632978;
                    } else if(37 == responseCode) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        ValueChild.setLoginMessage(MessageStrings.response37Line1, MessageStrings.response37Line2, MessageStrings.response37Line3, 1405082633);
                    } else if(38 == responseCode) {
                        if(guard != 559859122) {
                            return;
                        }
                        ValueChild.setLoginMessage(MessageStrings.response38Line1, MessageStrings.response38Line2, MessageStrings.response38Line3, 1641467947);
                    } else if(55 == responseCode) {
                        if(guard != 559859122) {
                            throw new IllegalStateException();
                        }
                        // Code 55 moves to step 8 without setting a message, so the previous
                        // message stays on screen.
                        Actor.setLoginStep(8, 2132278814);
                    } else {
                        if(56 == responseCode) {
                            if(guard != 559859122) {
                                throw new IllegalStateException();
                            }
                            ValueChild.setLoginMessage(MessageStrings.response56Line1, MessageStrings.response56Line2, MessageStrings.response56Line3, 972506562);
                            // Codes 56 and 57 set game state 11 and return, so the tail's change
                            // to state 10 and the step-9 fallback never run for them.
                            SceneReset.changeGameState(11, (byte) 26);
                            return;
                        }
                        if(responseCode == 57) {
                            if(guard != 559859122) {
                                throw new IllegalStateException();
                            }
                            ValueChild.setLoginMessage(MessageStrings.response57Line1, MessageStrings.response57Line2, MessageStrings.response57Line3, 443897575);
                            SceneReset.changeGameState(11, (byte) 11);
                            return;
                        }
                        // The test is inverted, so code 61 is handled in the else branch at the
                        // end, and every other remaining code runs through the checks below.
                        if(61 != responseCode) {
                            if(responseCode == 62) {
                                if(guard != 559859122) {
                                    throw new IllegalStateException();
                                }
                                // Codes 62, 63, 65 and 67 set state 10 and step 9, show a message
                                // and return early, bypassing the shared tail.
                                SceneReset.changeGameState(10, (byte) -3);
                                Actor.setLoginStep(9, 397783980);
                                ValueChild.setLoginMessage(MessageStrings.response62Line1, MessageStrings.response62Line2, MessageStrings.response62Line3, 1393719434);
                                return;
                            }
                            if(63 == responseCode) {
                                if(guard != 559859122) {
                                    throw new IllegalStateException();
                                }
                                SceneReset.changeGameState(10, (byte) -26);
                                Actor.setLoginStep(9, 1675674524);
                                ValueChild.setLoginMessage(MessageStrings.response63Line1, MessageStrings.response63Line2, MessageStrings.response63Line3, 297157874);
                                return;
                            }
                            if(responseCode == 65) {
                                SceneReset.changeGameState(10, (byte) 71);
                                Actor.setLoginStep(9, 833621509);
                                ValueChild.setLoginMessage(MessageStrings.response65Line1, MessageStrings.response65Line2, MessageStrings.response65Line3, -71646457);
                                return;
                            }
                            // Every code that reaches this point, including the ones that end at
                            // the default message, must pass this guard check.
                            if(guard != 559859122) {
                                throw new IllegalStateException();
                            }
                            if(67 == responseCode) {
                                if(guard != 559859122) {
                                    throw new IllegalStateException();
                                }
                                // Code 67 repeats the steps of code 65 exactly, including its
                                // message lines.
                                SceneReset.changeGameState(10, (byte) 71);
                                Actor.setLoginStep(9, 833621509);
                                ValueChild.setLoginMessage(MessageStrings.response65Line1, MessageStrings.response65Line2, MessageStrings.response65Line3, -71646457);
                                return;
                            }
                            if(responseCode == 71) {
                                if(guard != 559859122) {
                                    throw new IllegalStateException();
                                }
                                SceneReset.changeGameState(10, (byte) 70);
                                Actor.setLoginStep(7, 1815973611);
                                // Code 71 uses literal message text instead of MessageStrings
                                // fields and moves to step 7.
                                ValueChild.setLoginMessage("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Acme Support.", 703628946);
                            } else if(73 == responseCode) {
                                if(guard != 559859122) {
                                    throw new IllegalStateException();
                                }
                                SceneReset.changeGameState(10, (byte) -32);
                                Actor.setLoginStep(6, 836280447);
                                ValueChild.setLoginMessage(MessageStrings.response73Line1, MessageStrings.response73Line2, MessageStrings.response73Line3, -1990835);
                            } else if(responseCode == 72) {
                                if(guard != 559859122) {
                                    return;
                                }
                                SceneReset.changeGameState(10, (byte) 30);
                                // Code 72 moves to step 32 without a message.
                                Actor.setLoginStep(32, 476956988);
                            } else {
                                // Any unlisted code, for example 15 or 100, shows the default
                                // message and keeps the step. As a result, it is a candidate for
                                // the step-9 fallback below.
                                ValueChild.setLoginMessage(MessageStrings.defaultResponseLine1, MessageStrings.defaultResponseLine2, MessageStrings.defaultResponseLine3, 709638012);
                            }
                        } else {
                            if(guard != 559859122) {
                                return;
                            }
                            // Code 61 prompts for a date of birth in DD/MM/YYYY form on the middle
                            // line and moves to step 7.
                            ValueChild.setLoginMessage("", "Please enter your date of birth (DD/MM/YYYY)", "", 1157664135);
                            Actor.setLoginStep(7, 1853410188);
                        }
                    }
                }
            }
            // Runs for every path not returned above, so codes 71, 73 and 72 call changeGameState
            // twice, ending in state 10 either way.
            SceneReset.changeGameState(10, (byte) -73);
            int stepChanged;
            // Example: starting at step 2, code 8 only sets a message, so the products match and
            // stepChanged becomes 0. Code 16 moves to step 33, so it becomes 1.
            if(previousStep != ClientState.loginIndex * -399449741) {
                if(guard != 559859122) {
                    throw new IllegalStateException();
                }
                stepChanged = 1;
            } else {
                stepChanged = 0;
            }
            int changedFlag = stepChanged;
            // When the login step stayed the same, fall back to step 9 if the login state asks for it
            if(changedFlag == 0) {
                if(guard != 559859122) {
                    throw new IllegalStateException();
                }
                // The fallback applies only when no branch moved the step and the login state's
                // isCountryCode check returns true; a branch that set the step it was already on
                // also counts as unchanged.
                if(client.loginState.isCountryCode(-265424245)) {
                    if(guard != 559859122) {
                        throw new IllegalStateException();
                    }
                    Actor.setLoginStep(9, -463277936);
                }
            }
            return;
        } catch (RuntimeException e) {
            // Rethrows whatever ExceptionWrapper.wrap returns for the caught exception, tagged
            // with a short fixed label.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dq.io(").append(')').toString());
        }
    }

    public static int parseInt(CharSequence sequence, int guard) {
        try {
            // Parses in base 10 through parseRadixInt; parse failures and range rules are whatever
            // that method applies.
            return KitDefinition.parseRadixInt(sequence, 10, true, -795878581);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dq.aj(").append(')').toString());
        }
    }

    // Drops updates older than the given cycle and returns the current one while it is still shown
    CameraAngles getUpdate(int cycle, int guard) {
        try {
            // The loop walks the deque from firstNode forward via takeCursor, so the first entry
            // is the oldest one kept.
            CameraAngles current = (CameraAngles)this.updates.firstNode();
            if(current != null) {
                if(guard != 1806626844) {
                    throw new IllegalStateException();
                }
                // If even the first entry's cycle lies after the requested cycle, nothing is
                // removed and null is returned.
                if(117482167 * current.cycle <= cycle) {
                    for(CameraAngles next = (CameraAngles)this.updates.takeCursor(); null != next; next = (CameraAngles)this.updates.takeCursor()) {
                        if(guard != 1806626844) {
                            throw new IllegalStateException();
                        }
                        // Example: entries at cycles 10, 20 and 30 with a request for 25. Entry 10
                        // is unlinked and current becomes 20, then 30 is later than 25 and stops
                        // the walk.
                        if(117482167 * next.cycle > cycle) {
                            break;
                        }
                        if(guard != 1806626844) {
                            throw new IllegalStateException();
                        }
                        current.unlinkNode();
                        current = next;
                    }

                    // The entry stays visible until its cycle plus cycleOffset plus the definition
                    // duration. With cycle 20, offset 0 and duration 30, it is returned for cycles
                    // up to 49. At cycle 50 it is unlinked and null is returned, which empties the
                    // deque if it was the last entry.
                    if(this.definition.duration * -784941667 + (current.cycleOffset * 1959792261 + 117482167 * current.cycle) > cycle) {
                        return current;
                    }
                    current.unlinkNode();
                    return null;
                }
                if(guard != 1806626844) {
                    throw new IllegalStateException();
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dq.ap(").append(')').toString());
        }
    }

    boolean isEmpty(int guard) {
        try {
            // True when the deque holds no entries; hasNoUpdates, updatesEmpty and
            // noPendingUpdates return the same result.
            return this.updates.hasNoNodes();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dq.af(").append(')').toString());
        }
    }

    // Keeps the updates ordered by cycle; an update for an existing cycle replaces its values
    void put(int cycle, int health, int health2, int cycleOffset) {
        // previous ends as the last entry in walk order whose cycle is at or before the new cycle,
        // and count is the number of entries visited.
        CameraAngles previous = null;
        int count = 0;

        for(CameraAngles update = (CameraAngles)this.updates.firstNode(); null != update; update = (CameraAngles)this.updates.takeCursor()) {
            ++count;
            // An exact cycle match overwrites that entry in place and returns before count or the
            // size cap matter.
            if(cycle == update.cycle * 117482167) {
                update.set(cycle, health, health2, cycleOffset, 591659779);
                return;
            }

            if(update.cycle * 117482167 <= cycle) {
                previous = update;
            }
        }

        // With no entry at or before the new cycle, including an empty deque, the entry is
        // appended at the tail only while fewer than four were counted. Otherwise it is discarded.
        if(previous == null) {
            if(count < 4) {
                this.updates.linkLast(new CameraAngles(cycle, health, health2, cycleOffset));
            }
            return;
        }

        // Example: cycles 10, 20, 30 and 40 with a new cycle of 35. The entry lands after 30, and
        // because four were counted the head at 10 is unlinked, leaving 20, 30, 35 and 40.
        NodeDeque.linkAfter(new CameraAngles(cycle, health, health2, cycleOffset), previous);
        // The cap is the literal 4 here and in insert and addUpdate; the static constants of the
        // same value are not consulted.
        if(count >= 4) {
            this.updates.firstNode().unlinkNode();
        }
    }

    /**
     * Follows exactly the same steps as put: overwrite on an exact cycle, link after the latest
     * earlier entry, append only below four, and trim the head when four were already held.
     */
    void insert(int cycle, int health, int health2, int cycleOffset) {
        CameraAngles previous = null;
        int count = 0;

        for(CameraAngles update = (CameraAngles)this.updates.firstNode(); null != update; update = (CameraAngles)this.updates.takeCursor()) {
            ++count;
            if(cycle == update.cycle * 117482167) {
                update.set(cycle, health, health2, cycleOffset, -1550872850);
                return;
            }

            if(update.cycle * 117482167 <= cycle) {
                previous = update;
            }
        }

        if(previous == null) {
            if(count < 4) {
                this.updates.linkLast(new CameraAngles(cycle, health, health2, cycleOffset));
            }
            return;
        }

        NodeDeque.linkAfter(new CameraAngles(cycle, health, health2, cycleOffset), previous);
        if(count >= 4) {
            this.updates.firstNode().unlinkNode();
        }
    }

    /**
     * Same placement rules as put. A guard of 444774080 or more returns on the first entry
     * visited, or throws IllegalStateException when the deque is empty or at the exact-match,
     * append and trim steps.
     */
    void addUpdate(int cycle, int health, int health2, int cycleOffset, int guard) {
        try {
            CameraAngles previous = null;
            int count = 0;

            for(CameraAngles update = (CameraAngles)this.updates.firstNode(); null != update; update = (CameraAngles)this.updates.takeCursor()) {
                // Because this check runs before any work, a non-empty deque is left untouched
                // when guard is too large.
                if(guard >= 444774080) {
                    return;
                }
                ++count;
                if(cycle == update.cycle * 117482167) {
                    if(guard >= 444774080) {
                        throw new IllegalStateException();
                    }
                    update.set(cycle, health, health2, cycleOffset, 1277563512);
                    return;
                }

                if(update.cycle * 117482167 <= cycle) {
                    previous = update;
                }
            }

            if(previous == null) {
                if(count < 4) {
                    if(guard >= 444774080) {
                        throw new IllegalStateException();
                    }
                    this.updates.linkLast(new CameraAngles(cycle, health, health2, cycleOffset));
                }
                return;
            }

            NodeDeque.linkAfter(new CameraAngles(cycle, health, health2, cycleOffset), previous);
            if(count >= 4) {
                if(guard >= 444774080) {
                    throw new IllegalStateException();
                }
                this.updates.firstNode().unlinkNode();
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dq.am(").append(')').toString());
        }
    }

    boolean hasNoUpdates() {
        return this.updates.hasNoNodes();
    }

    CameraAngles get(int cycle) {
        CameraAngles current = (CameraAngles)this.updates.firstNode();
        // Performs the same advance-and-expire walk as getUpdate without a guard, unlinking passed
        // entries as it goes, so repeated calls with rising cycles consume the deque.
        if(current != null && 117482167 * current.cycle <= cycle) {
            for(CameraAngles next = (CameraAngles)this.updates.takeCursor(); null != next && 117482167 * next.cycle <= cycle; next = (CameraAngles)this.updates.takeCursor()) {
                current.unlinkNode();
                current = next;
            }

            // Visibility uses the same sum of duration, cycleOffset and cycle as getUpdate, so an
            // entry expires at the same cycle through either method.
            if(this.definition.duration * -784941667 + (current.cycleOffset * 1959792261 + 117482167 * current.cycle) > cycle) {
                return current;
            }
            current.unlinkNode();
            return null;
        }
        return null;
    }

    boolean updatesEmpty() {
        return this.updates.hasNoNodes();
    }

    boolean noPendingUpdates() {
        return this.updates.hasNoNodes();
    }

    // Maps ligatures and sharp s to a single base letter, '\0' for any other character
    static char replaceLigature(char character, byte guard) {
        // A guard of 5 or more throws IllegalStateException only for the uppercase AE ligature and
        // both OE ligatures; lowercase ae and sharp s ignore it.
        try {
            if(character == '\u00c6') {
                if(guard >= 5) {
                    throw new IllegalStateException();
                }
                return 'E';
            }
            if(character == '\u00e6') {
                return 'e';
            }
            if(character == '\u00df') {
                return 's';
            }
            if('\u0152' == character) {
                if(guard >= 5) {
                    throw new IllegalStateException();
                }
                return 'E';
            }
            if('\u0153' == character) {
                if(guard >= 5) {
                    throw new IllegalStateException();
                }
                return 'e';
            }
            // Callers can treat '\0' as meaning no replacement applies; ordinary letters are never
            // passed through unchanged.
            return '\0';
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dq.af(").append(')').toString());
        }
    }

    CameraAngles find(int cycle) {
        // Same walk as get: entries at or before the cycle are consumed down to the newest, which
        // is returned only while still visible.
        CameraAngles current = (CameraAngles)this.updates.firstNode();
        if(current != null && 117482167 * current.cycle <= cycle) {
            for(CameraAngles next = (CameraAngles)this.updates.takeCursor(); null != next && 117482167 * next.cycle <= cycle; next = (CameraAngles)this.updates.takeCursor()) {
                current.unlinkNode();
                current = next;
            }

            if(this.definition.duration * -784941667 + (current.cycleOffset * 1959792261 + 117482167 * current.cycle) > cycle) {
                return current;
            }
            current.unlinkNode();
            return null;
        }
        return null;
    }

    /**
     * Starts with an empty deque, so the lookups return null and the emptiness checks return true
     * until an update is added.
     */
    HealthBarUpdates(BaseState definition) {
        this.updates = new NodeDeque();
        this.definition = definition;
    }

    @Override
    public RSHealthBarDefinition getDefinition() {
        // Returns the stored BaseState itself as the RSHealthBarDefinition.
        return this.definition;
    }

    @Override
    public RSIterableNodeDeque getUpdates() {
        // Hands out the live deque field, so any change made through it is seen by the lookups and
        // insert methods here.
        return this.updates;
    }
}
