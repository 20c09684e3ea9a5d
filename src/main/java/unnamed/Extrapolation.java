/*
 * Orders BuddyEntry records so those on client.currentWorld form one group and the rest another.
 * The descending flag picks which group comes first, and compareWithDefault decides within a
 * group. The public compare entry points all go through compareRecords with guard 4. Two static
 * helpers sit alongside: one queues a sequence frame's sound, subject to volume settings. The
 * other samples a CurveTrack at any x, folding points outside the keyed range back inside
 * according to the track's edge CurveMode.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator8;

public class Extrapolation extends ChainedComparator implements RSUserComparator8 {

	final boolean descending;
    public static final int ORDER_CODE = 43;

	@Override
	public int compare(Object o1, Object o2) {
		try {
			// A non-BuddyEntry argument fails this cast and is rethrown wrapped. compareRows and
			// compareRowsAlt let the same ClassCastException escape unwrapped.
			return compareRecords((BuddyEntry)o1, (BuddyEntry)o2, (byte) 4);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ej.compare(" + ')');
		}
	}

    static void playFrameSound(Caches sequence, int frame, int x, int y, HintRenderer actor, int guard) {
        try {
            // Stops adding sounds once the sound effect queue holds 50.
            if ((1143136131 * client.soundEffectCount) >= 50) {
				return;
			}

            if (sequence.entries == null) {
				return;
			}

            // Only the upper bound is checked. A negative frame fails on the array read and is
            // rethrown wrapped.
            if (frame >= sequence.entries.length) {
				return;
			}

            // For example, an entry of 0x35 gives 5 and is gated by area sound volume, while 0x30
            // gives 0 and is gated by sound effect volume.
            int distance = sequence.entries[frame] & 0xF;
            // Comes after the early returns, so a wrong guard only throws when a sound would
            // otherwise be considered.
            if (guard != 146736324) {
                throw new IllegalStateException();
            }
            // the low bits decide which setting has to be enabled for the sound
            if (distance > 0 && ScriptOpcodes.settings.getAreaSoundVolume(1383562482) == 0) {
                return;
            }
            if (0 == distance && ScriptOpcodes.settings.getSoundEffectVolume(-969144890) == 0) {
                return;
            }
            // The full entry is queued, not only its low bits, together with whether the actor is
            // the local player.
            RandomDataSetting.queueFrameSound(sequence.entries[frame], x, y, actor == ClientState.localPlayer, 194226215);
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ej.id(" + ')');
        }
    }

	public Extrapolation(boolean descending) {
		this.descending = descending;
	}

    public int compareRows(Object o1, Object o2) { return this.compareRecords((BuddyEntry)o1, (BuddyEntry)o2, (byte) 4);
	}

    int compareRecords(BuddyEntry first, BuddyEntry second, byte dummy) {
        try {
            int result;
            // There are three cases: only first is on the current world, only second is, or both
            // are on the same side, which falls through to compareWithDefault. With descending
            // false, first on the world returns 1 and sorts after; with descending true it returns
            // -1 and sorts first.
            if (client.currentWorld * 372409427 == first.worldId * 250013891) {
                if (client.currentWorld * 372409427 != second.worldId * 250013891) {
                    // The guard is checked only here and, below, only when descending is true, so
                    // a wrong dummy does not always throw.
                    if (dummy != 4) {
                        throw new IllegalStateException();
                    }
					return descending ? -1 : 1;
				}
            } else {
				if (client.currentWorld * 372409427 != second.worldId * 250013891) {
					return compareWithDefault(first, second, 1006271333);
				}

				if (descending && dummy != 4) {
					throw new IllegalStateException();
				}
				result = descending ? 1 : -1;
				return result;
			}

			result = compareWithDefault(first, second, 1006271333);
			return result;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ej.am(" + ')');
        }
    }

    public int compareRowsAlt(Object first, Object second) {
		return this.compareRecords((BuddyEntry)first, (BuddyEntry)second, (byte) 4);
    }

	/**
	 * Uses the same branching as compareRecords, with its own constants in the world tests and the
	 * compareWithDefault call, and no guard check.
	 */
	int compareByMode(BuddyEntry first, BuddyEntry second) {
		if (client.currentWorld * 372409427 == first.worldId * 250013891) {
			if (client.currentWorld * -1786831105 != 250013891 * second.worldId) {
				return descending ? -1 : 1;
			}
		} else {
			if (client.currentWorld * -532974345 != second.worldId * 1236859040) {
				return compareWithDefault(first, second, -609410307);
			}
			return descending ? 1 : -1;
		}
		return compareWithDefault(first, second, -609410307);
	}

	/**
	 * Follows the same pattern again, with different constants.
	 */
	int compareByPriority(BuddyEntry first, BuddyEntry second) {
        int result;
        if (client.currentWorld * 372409427 == first.worldId * 1860809465) {
            if (client.currentWorld * -1893874800 != -1120869695 * second.worldId) {
				return descending ? -1 : 1;
			}
        } else {
			if (client.currentWorld * -1644012170 != second.worldId * 250013891) {
				return compareWithDefault(first, second, -648197418);
			}
			result = descending ? 1 : -1;
			return result;
		}
		result = compareWithDefault(first, second, -648197418);
		return result;
	}

    /**
     * Returns 0 for a null or empty track. Returns the first point's minY when the first and last
     * points share the same x. When extendRight is true the track's leftCurve picks the handling;
     * otherwise its rightCurve does.
     */
    static float sampleCurve(CurveTrack track, float x, boolean extendRight, byte dummy) {
        try {
            float result = 0.0F;
            if (null != track) {
                if (dummy == 14) {
                    throw new IllegalStateException();
                }

                if (track.countPoints(2052429363) == 0) {
					return result;
				}

                float minX = track.points[0].flags * -1051106761;
                float maxX = track.points[track.countPoints(2052429363) - 1].flags * -1051106761;
                float width = maxX - minX;
                if (0.0D == width) {
					return track.points[0].minY;
				}

                // delta becomes how far x lies past the nearer end, measured in widths. Its
                // fraction times width is the offset inside the range. With minX 0, maxX 10 and x
                // 25: delta 1.5, offset 5, value 2, parity 0. With x -5: delta -0.5, offset 5,
                // value 1, parity 0.5.
                float delta = 0.0F;
                if (x > maxX) {
					delta = (x - maxX) / width;
				} else {
					delta = (x - minX) / width;
				}

                double value = delta;
                delta = width * Math.abs((float)((double)delta - (double)((int)delta)));
                value = Math.abs(((double)((int)value) + 1.0D));
                // parity is 0 for an even value and 0.5 for an odd one, so CONSTANT alternates
                // between a forward and a mirrored copy of the range.
                float parity = (float)(value / 2.0D - (double)((int)(value / 2.0D)));
                if (extendRight) {
                    if (track.leftCurve == CurveMode.CONSTANT) {
                        if (0.0D != (double)parity) {
							delta += minX;
						} else {
							delta = maxX - delta;
						}
                    } else if (track.leftCurve == CurveMode.LINEAR) {
						delta = maxX - delta;
					} else if (track.leftCurve != CurveMode.CUBIC) {
                        // STEP skips evaluateCurve and extends a straight line from the first
                        // point, with slope minX over maxX when maxX is nonzero.
                        if (CurveMode.STEP == track.leftCurve) {
                            float segment = minX - x;
                            float xdelta = track.points[0].maxX;
                            float ydelta = track.points[0].minX;
                            result = track.points[0].minY;
                            if (0.0D != (double)xdelta) {
								result = result - segment * ydelta / xdelta;
							}

                            return result;
                        }
                    } else {
						delta = maxX - delta;
					}
                } else if (track.rightCurve == CurveMode.CONSTANT) {
                    if ((double)parity != 0.0D) {
						delta = maxX - delta;
					} else {
						delta += minX;
					}
                } else if (track.rightCurve == CurveMode.LINEAR) {
					delta += minX;
				} else if (track.rightCurve != CurveMode.CUBIC) {
                    // Mirrors the left STEP case from the last point, with slope maxZ over minZ.
                    // For example, x 25, maxX 10, slope 2 and minY 3 give 33.
                    if (track.rightCurve == CurveMode.STEP) {
						float segment = x - maxX;
                        float xdelta = track.points[track.countPoints(2052429363) - 1].minZ;
                        float ydelta = track.points[track.countPoints(2052429363) - 1].maxZ;
                        result = track.points[track.countPoints(2052429363) - 1].minY;
                        if ((double)xdelta != 0.0D) {
							result += segment * ydelta / xdelta;
						}

                        return result;
                    }
                } else {
					delta += minX;
				}

                // NONE reaches here with the offset unchanged, so it is evaluated without minX
                // added.
                result = TextEffect.evaluateCurve(track, delta, (byte) 0);
                if (extendRight) {
                    // CUBIC shifts the result by value times the rise from the first to the last
                    // point's minY. It subtracts on the left side and adds on the right, so a
                    // value of 2 adds twice the rise.
                    if (track.leftCurve == CurveMode.CUBIC) {
						result = (float)((double)result - value * (double)(track.points[track.countPoints(2052429363) - 1].minY - track.points[0].minY));
					}
                } else if (track.rightCurve == CurveMode.CUBIC) {
					result = (float)((double)result + (double)(track.points[track.countPoints(2052429363) - 1].minY - track.points[0].minY) * value);
				}

                return result;
            } else {
				return result;
			}
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ej.ap(" + ')');
        }
    }

	int compareByRank(BuddyEntry first, BuddyEntry second) {

		if (372409427 * client.currentWorld == first.worldId * 250013891) {
			if (372409427 * client.currentWorld != 250013891 * second.worldId) {
				return descending ? -1 : 1;
			}
		} else {
			if (372409427 * client.currentWorld != second.worldId * 250013891) {
				return compareWithDefault(first, second, -1466742665);
			}

			return descending ? 1 : -1;
        }

        return compareWithDefault(first, second, -1466742665);
    }

}
