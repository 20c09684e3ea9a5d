/*
 * Orders exchange events by their title strings, and also hosts two unrelated static routines:
 * setting the cache directory and the per-frame projectile pass. compare casts both arguments to
 * ExchangeEvent and defers to compareByName, which applies String.compareTo to the titles. The
 * other compare and identity methods repeat these without adding rules.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferNameComparator;

final class EventNameComparator implements Comparator, RSGrandExchangeOfferNameComparator {

	/**
	 * String.compareTo is case-sensitive by UTF-16 unit, so "Zinc" sorts before "apple" ('Z' is
	 * 90, 'a' is 97). A null title throws NullPointerException, which wrapError wraps.
	 */
	int compareByName(ExchangeEvent first, ExchangeEvent second, int guard) {
		try {
			return first.getTitleChecked(1260578272).compareTo(second.getTitleChecked(1214359908));
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "op.am(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// An argument that is not an ExchangeEvent fails the cast with a wrapped
			// ClassCastException.
			return this.compareByName((ExchangeEvent) first, (ExchangeEvent) second, -2124939265);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "op.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			// Identity only: equal just to the same instance.
			return super.equals(other);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "op.equals(" + ')');
		}
	}

	/**
	 * This, matchesIdentity, sameReference and isSameInstance all return Object.equals, i.e.
	 * reference identity.
	 */
	public boolean isIdentical(Object other) {
        return super.equals(other);
    }

    /**
     * Here and in compareObjectsAlt the cast happens outside compareByName's handler, so a bad
     * argument throws an unwrapped ClassCastException.
     */
    public int compareObjects(Object first, Object second) {
        return this.compareByName((ExchangeEvent) first, (ExchangeEvent) second, -1926700293);
    }

    public boolean matchesIdentity(Object other) {
        return super.equals(other);
    }

    public int compareObjectsAlt(Object first, Object second) {
        return this.compareByName((ExchangeEvent) first, (ExchangeEvent) second, -1605069537);
    }

    public boolean sameReference(Object other) {
        return super.equals(other);
    }

	public boolean isSameInstance(Object o2) {
			return super.equals(o2);
				}

    /**
     * Same title order as compareByName, but exceptions propagate unwrapped.
     */
    int compareNameValues(ExchangeEvent first, ExchangeEvent second) {
		return first.getTitleChecked(170713957).compareTo(second.getTitleChecked(-500830724));
	}
    
    int compareNameValuesReverse(ExchangeEvent first, ExchangeEvent second) {
		return first.getTitleChecked(-580657855).compareTo(second.getTitleChecked(1392474075));
	}

    static final float EPSILON = 0.0001F;

    /**
     * cacheDir is assigned before the existence check, so a missing directory is still stored
     * while ready stays unset. A missing directory throws IllegalStateException when in is at most
     * 1069270687, and a plain RuntimeException otherwise; both leave wrapped. ready is only ever
     * set true here.
     */
    static void setSourceFile(File directory, int in) {
		try {
			FileStore.cacheDir = directory;
			if (!FileStore.cacheDir.exists()) {
				if (in <= 1069270687) {
					throw new IllegalStateException();
				} else {
					throw new RuntimeException("");
				}
			} else {
				FileStore.ready = true;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "op.am(" + ')');
		}
	}

	/**
	 * One pass over the projectiles. An entry is kept only while it is on the current plane and
	 * clientTime has not passed its startTime (its last cycle); every other entry is unlinked. Kept
	 * entries are moved on by the cycles in client.elapsedCycles and put in the scene for the frame only
	 * once clientTime reaches endTime (its first cycle). guard must be 0, or the pass throws or
	 * returns partway through.
	 */
	static final void updateProjectiles(byte guard) {
		try {
			for (FriendNotifierB entry = (FriendNotifierB) client.projectiles.first(); null != entry; entry = (FriendNotifierB) client.projectiles.next()) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				// Entries on another plane, or whose startTime has passed, fall through to
				// unlinkNode at the end of the loop body.
				if (PlayerState.plane * 2003804321 == entry.plane * -761584125) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					if (-2135818467 * client.clientTime <= -439806533 * entry.startTime) {
						if (-2135818467 * client.clientTime >= entry.endTime * 46659225) {
							if (guard != 0) {
								return;
							}

							// Until settled, the entry re-aims at its primary target. With s as
							// the scaled primarySlot, a positive s reads actorStates[s - 1], and a
							// negative s picks npc index -s - 1. For example, s = 3 gives
							// actorStates[2], s = -1 gives index 0, and s = 0 skips re-aiming.
							if (!entry.settled) {
								if (guard != 0) {
									throw new IllegalStateException();
								}

								if (1211752233 * entry.primarySlot != 0) {
									if (guard != 0) {
										throw new IllegalStateException();
									}

									if (entry.primarySlot * 1211752233 > 0) {
										if (guard != 0) {
											throw new IllegalStateException();
										}

										ActorState primaryState = client.actorStates[1211752233 * entry.primarySlot - 1];
										if (null != primaryState) {
											if (guard != 0) {
												throw new IllegalStateException();
											}

											if (1981894979 * primaryState.x >= 0) {
												if (guard != 0) {
													throw new IllegalStateException();
												}

												// A target outside 0 to below 13312 on either axis
												// is skipped, leaving the old target in place.
												if (primaryState.x * 1981894979 < 13312) {
													if (guard != 0) {
														throw new IllegalStateException();
													}

													if (primaryState.y * -553869971 >= 0) {
														if (guard != 0) {
															return;
														}

														if (-553869971 * primaryState.y < 13312) {
															if (guard != 0) {
																throw new IllegalStateException();
															}

															// The actor position becomes the target, and moveTo
															// is called with the entry's current point and the
															// current time.
															entry.targetX = -1914805557 * primaryState.x;
															entry.targetY = primaryState.y * -1123364185;
															entry.moveTo(entry.curX * -379262501, entry.curY * -1036585231, entry.curLevel * 1418066721, -2135818467 * client.clientTime, -1385844103);
														}
													}
												}
											}
										}
									} else {
										int primaryIndex = -(1211752233 * entry.primarySlot) - 1;
										Actor primaryActor;
										// The index matching localNpcIndex resolves to
										// ClientState.localPlayer instead of the npcs array.
										if (client.localIndex * -2056560221 == primaryIndex) {
											primaryActor = ClientState.localPlayer;
										} else {
											primaryActor = client.npcs[primaryIndex];
										}

										if (primaryActor != null) {
											if (guard != 0) {
												throw new IllegalStateException();
											}

											if (1981894979 * primaryActor.x >= 0 && 1981894979 * primaryActor.x < 13312 && -553869971 * primaryActor.y >= 0) {
												if (guard != 0) {
													throw new IllegalStateException();
												}

												if (-553869971 * primaryActor.y < 13312) {
													if (guard != 0) {
														throw new IllegalStateException();
													}

													entry.targetX = -1914805557 * primaryActor.x;
													entry.targetY = primaryActor.y * -1123364185;
													entry.moveTo(-379262501 * entry.curX, entry.curY * -1036585231, entry.curLevel * 1418066721, client.clientTime * -2135818467, -1385844103);
												}
											}
										}
									}
								}
							}

							// The secondary slot uses the same sign scheme but moves the entry's
							// start point onto the actor, with height from interpolateHeight minus
							// offset; it runs whether or not the entry is settled.
							if (-1771820289 * entry.secondarySlot > 0) {
								if (guard != 0) {
									throw new IllegalStateException();
								}

								ActorState secondaryState = client.actorStates[-1771820289 * entry.secondarySlot - 1];
								if (secondaryState != null) {
									if (guard != 0) {
										return;
									}

									if (1981894979 * secondaryState.x >= 0) {
										if (guard != 0) {
											return;
										}

										if (1981894979 * secondaryState.x < 13312 && -553869971 * secondaryState.y >= 0 && -553869971 * secondaryState.y < 13312) {
											if (guard != 0) {
												return;
											}

											entry.moveTo(1981894979 * secondaryState.x, -553869971 * secondaryState.y, RestQueryCallable.interpolateHeight(1981894979 * secondaryState.x, -553869971 * secondaryState.y, entry.plane * -761584125, (byte)103) - -103232621 * entry.offset, -2135818467 * client.clientTime, -1385844103);
										}
									}
								}
							}

							if (entry.secondarySlot * -1771820289 < 0) {
								if (guard != 0) {
									throw new IllegalStateException();
								}

								int secondaryIndex = -(entry.secondarySlot * -1771820289) - 1;
								Actor secondaryActor;
								if (secondaryIndex == -2056560221 * client.localIndex) {
									if (guard != 0) {
										throw new IllegalStateException();
									}

									secondaryActor = ClientState.localPlayer;
								} else {
									secondaryActor = client.npcs[secondaryIndex];
								}

								if (null != secondaryActor) {
									if (guard != 0) {
										throw new IllegalStateException();
									}

									if (1981894979 * secondaryActor.x >= 0) {
										if (guard != 0) {
											throw new IllegalStateException();
										}

										if (secondaryActor.x * 1981894979 < 13312) {
											if (guard != 0) {
												throw new IllegalStateException();
											}

											if (secondaryActor.y * -553869971 >= 0) {
												if (guard != 0) {
													throw new IllegalStateException();
												}

												if (secondaryActor.y * -553869971 < 13312) {
													entry.moveTo(1981894979 * secondaryActor.x, -553869971 * secondaryActor.y, RestQueryCallable.interpolateHeight(1981894979 * secondaryActor.x, -553869971 * secondaryActor.y, entry.plane * -761584125, (byte)54) - entry.offset * -103232621, client.clientTime * -2135818467, -1385844103);
												}
											}
										}
									}
								}
							}

							// Flight advances by the elapsed cycles before the entity is added at
							// its end position.
							entry.advanceFlight(client.elapsedCycles * 270515271, (byte)50);
							OfferWorldComparator.scene.addEntity(PlayerState.plane * 2003804321, (int)entry.endX, (int)entry.endY, (int)entry.endZ, 60, entry, -815183487 * entry.speed, -1L, false);
						}
						// Every kept entry reaches this continue, drawn or not, so only the
						// fall-through path unlinks.
						continue;
					}
				}

				entry.unlinkNode();
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "op.jq(" + ')');
		}
	}
}
