package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSSkills;

public class SkillData implements RSSkills
{

    public static final int SKILL_COUNT = 25;
    static int cachedLevel;
    static boolean[] pendingFlags;

    public static int[] xpTable;
    public static final boolean[] membershipFlags;

    /**
     * An empty list does nothing. If the first id is -1, the target is reset only when no
     * immediate swap is set. Any other first id builds one ResourceCache per list id and either
     * swaps them straight into requestedSongs or hands them to playSongs.
     */
    static void applyInterfaceList(ArrayList list, int a0, int a1, int a2, int a3, int token) {
        try {
            if (list.isEmpty()) {
                if(token <= 1799579903) throw new IllegalStateException();
            } else {
                int firstId = (Integer)list.get(0);
                if (-1 == firstId && !client.immediateSwap) {
                    if(token <= 1799579903) throw new IllegalStateException();
                    HintRenderer.stopMusic(0, 0, -966212528);
                } else if (-1 != firstId) {
                    if(token <= 1799579903) throw new IllegalStateException();
                    boolean alreadyQueued = false;
                    if (!SelectionManager.requestedSongs.isEmpty()) {
                        if(token <= 1799579903) throw new IllegalStateException();
                        ResourceCache head = (ResourceCache)SelectionManager.requestedSongs.get(0);
                        // Only the head of requestedSongs is checked, so a match further down the
                        // list still rebuilds.
                        if (head != null && 1618502737 * head.groupId == firstId) {
                            if(token <= 1799579903) throw new IllegalStateException();
                            alreadyQueued = true;
                        }
                    }

                    if (!alreadyQueued) {
                        if(token <= 1799579903) throw new IllegalStateException();
                        // A setting of 0 skips the rebuild entirely, leaving the current nodes in
                        // place.
                        if (ScriptOpcodes.settings.getMusicVolume(226795268) != 0) {
                            ArrayList queue = new ArrayList();

                            for (int index = 0; index < list.size(); ++index) {
                                if(token <= 1799579903) return;
                                queue.add(new ResourceCache(WorldMapSectionImpl.songArchive, (Integer)list.get(index), 0, ScriptOpcodes.settings.getMusicVolume(226795268), false));
                            }

                            if (client.immediateSwap) {
                                if(token <= 1799579903) throw new IllegalStateException();
                                // Clearing before addAll replaces the contents rather than
                                // appending.
                                SelectionManager.requestedSongs.clear();
                                SelectionManager.requestedSongs.addAll(queue);
                                // Bounds are set only on the immediate path; the other path passes
                                // them to playSongs.
                                SelectionManager.setSongFades(a0, a1, a2, a3);
                            } else {
                                LoginFireEffect.playSongs(queue, a0, a1, a2, a3, false, 1844567134);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ny.in(" + ')');
        }
    }

    static {
        // One entry per skill, matching SKILL_COUNT of 25. Only the last two are false.
        membershipFlags = new boolean[] {true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false};

        // xpTable[n] is the cumulative total for levels 1 through n + 1, divided by 4. Level 1
        // gives delta (int)(1 + 300 * 2^(1/7)) = 332, so the entry is 83. Level 2 adds 367, giving
        // 699 / 4 = 174.
        xpTable = new int[99];
        int runningTotal = 0;
        for (int n = 0; n < xpTable.length; n++) {
            int lvl = 1 + n;
            int delta = (int)(lvl + 300.0D * Math.pow(2.0D, lvl / 7.0D));
            runningTotal += delta;
            // The division is applied to the running total, not to each delta, so truncation does
            // not build up across levels.
            xpTable[n] = runningTotal / 4;
        }
    }

    SkillData() throws Throwable
    {
        throw new Error();
    }
}
