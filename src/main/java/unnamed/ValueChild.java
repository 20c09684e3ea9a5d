/*
 * Holds one integer amount that a Region builds for type byte 5. Every read variant stores the
 * same scaled readValue, and every apply variant passes the same product to Context.applyValue, so
 * the reader that filled the field never changes what gets applied. The class also carries
 * unrelated static helpers: sorting parallel String and short arrays, floor-style division,
 * clearing the BitFlags caches, decoding one rotated 8x8 chunk of map tiles, setting three login
 * text lines, and copying movement sequences from an actor definition into its state.
 */
package unnamed;

public class ValueChild extends SettingBase {
	public static final int BASE_SIZE = 66;
	final Region region;
	/**
	 * Kept scaled by a constant; read it only through the 200458123 product used in the apply
	 * methods.
	 */
	int amount = -241791011;
	static Archive2 sharedCache;
	static final int OFFSET = 22;
	static Sprite[] tables;

	/**
	 * Quicksorts keys ascending over low..high inclusive and moves values in step, so each short
	 * stays paired with its key. When low < high, guard must equal -1945568953, the value the
	 * recursive calls pass, or an IllegalStateException is thrown.
	 */
	public static void sortPairs(String[] keys, short[] values, int low, int high, int guard) {
		try {
			if (low < high) {
				if (guard != -1945568953)
					throw new IllegalStateException();
				// The middle element becomes the pivot and is parked at high while the rest is
				// partitioned in Lomuto style, with store marking the end of the left part.
				int mid = (high + low) / 2;
				int store = low;
				String pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				short pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				for (int index = low; index < high; index++) {
					if (guard != -1945568953)
						throw new IllegalStateException();
					// A null pivot sends every other key left, and with a non-null pivot null keys
					// stay right, so nulls end up after all non-null keys.
					if (null != pivot) {
						if (guard != -1945568953)
							return;
						if (keys[index] == null)
							continue;
						if (guard != -1945568953)
							throw new IllegalStateException();
						// A key goes left when compareTo is below index & 1. At even indexes that
						// means strictly smaller; at odd indexes equal keys go left too, which
						// splits runs of duplicates. Example: keys c,a,b get pivot a at the end,
						// nothing moves left, store stays 0, and a lands at 0.
						if (keys[index].compareTo(pivot) >= (index & 1))
							continue;
						if (guard != -1945568953)
							throw new IllegalStateException();
					}
					String temp = keys[index];
					keys[index] = keys[store];
					keys[store] = temp;
					short tempValue = values[index];
					values[index] = values[store];
					values[store++] = tempValue;
				}
				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				// The pivot is now final at store, so only the two sides around it are sorted
				// further; a side with one element or none stops at the low < high test.
				ValueChild.sortPairs(keys, values, low, store - 1, -1945568953);
				ValueChild.sortPairs(keys, values, store + 1, high, -1945568953);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("fo.am(").append(')').toString());
		}
	}

	/**
	 * Unlike the other readers, this one wraps failures through ExceptionWrapper; Region.load and
	 * decode call it.
	 */
	@Override
	void readHeader(PacketBuffer buffer, int guard) {
		try {
			amount = buffer.readValue(88742925) * 241791011;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("fo.am(").append(')').toString());
		}
	}

	ValueChild(Region region) {
		this.region = region;
	}

	@Override
	void applyOne(Context context) {
		// Every apply variant passes the same product, so applyOne, applyRef, applyTo and
		// commitOne have identical effects on the context.
		context.applyValue(200458123 * amount, 1089098149);
	}

	@Override
	void readSetup(PacketBuffer buffer) {
		amount = buffer.readValue(-2094724635) * 241791011;
	}

	@Override
	void readState(PacketBuffer buffer) {
		amount = buffer.readValue(-779208874) * 241791011;
	}

	@Override
	void readExtra(PacketBuffer buffer) {
		amount = buffer.readValue(-971734782) * 241791011;
	}

	/**
	 * Floor division for a positive divisor: sign is 1 for a negative value. For -7 / 2 this gives
	 * (-6) / 2 - 1 = -4, while plain Java division gives -3. A zero divisor throws
	 * ArithmeticException, which is rethrown wrapped.
	 */
	public static int signedDivide(int value, int divisor, int guard) {
		try {
			int sign = value >>> 31;
			return (value + sign) / divisor - sign;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("fo.ao(").append(')').toString());
		}
	}

	@Override
	void readAlt(PacketBuffer buffer) {
		amount = buffer.readValue(1774441041) * 241791011;
	}

	@Override
	void applyRef(Context context) {
		context.applyValue(200458123 * amount, -949897169);
	}

	/**
	 * Clears the four BitFlags caches, so later lookups have to rebuild their entries.
	 */
	public static void resetAll(int flag) {
		try {
			BitFlags.definitionCache.clear();
			BitFlags.secondary.clear();
			BitFlags.tertiary.clear();
			BitFlags.quaternary.clear();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("fo.ax(").append(')').toString());
		}
	}

	@Override
	void applyTo(Context context, int flag) {
		try {
			context.applyValue(200458123 * amount, -542004730);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("fo.ap(").append(')').toString());
		}
	}

	/**
	 * First clears one collision bit on the 8x8 tiles at baseX, baseY in the plane collision map.
	 * Then it reads a 4 x 64 x 64 tile block in order and places only the 8x8 window at targetX,
	 * targetY on targetPlane, rotated by rotation.
	 */
	static final void decodeRegion(byte[] bytes, int plane, int baseX, int baseY, int targetPlane,
			int targetX, int targetY, int rotation, int offsetX, int offsetY, CollisionMap[] collisionMaps, int guard) {
		try {
		for (int x = 0; x < 8; x++) {
			if (guard <= -2121732621)
				throw new IllegalStateException();
			for (int y = 0; y < 8; y++) {
				if (guard <= -2121732621)
					throw new IllegalStateException();
				// Only tiles strictly between 0 and 103 on each axis are touched, which keeps the
				// outermost rows and columns as they were.
				if (baseX + x > 0) {
					if (guard <= -2121732621)
						throw new IllegalStateException();
					if (x + baseX < 103 && baseY + y > 0) {
						if (guard <= -2121732621)
							throw new IllegalStateException();
						if (y + baseY < 103) {
							if (guard <= -2121732621)
								throw new IllegalStateException();
				// The mask keeps every bit except 0x01000000.
				collisionMaps[plane].flags[baseX + x][y + baseY] &= 0xfeffffff;
						}
					}
				}
			}
		}
		// Tiles are stored one after another, so every tile has to be read, even outside the
		// window, to keep the buffer position on the next tile.
		PacketBuffer buffer = new PacketBuffer(bytes);
				for (int z = 0; z < 4; z++) {
					if (guard <= -2121732621)
						return;
					for (int localX = 0; localX < 64; localX++) {
						if (guard <= -2121732621)
							return;
			for (int localY = 0; localY < 64; localY++) {
				if (z == targetPlane) {
					if (guard <= -2121732621)
						throw new IllegalStateException();
					if (localX >= targetX) {
						if (guard <= -2121732621)
							return;
						if (localX < targetX + 8) {
							if (guard <= -2121732621)
								throw new IllegalStateException();
							if (localY >= targetY) {
								if (guard <= -2121732621)
									throw new IllegalStateException();
								if (localY < 8 + targetY) {
									if (guard <= -2121732621)
										throw new IllegalStateException();
									int baseTileX = baseX;
									int lx = localX & 7;
									int ly = localY & 7;
									// Only the low two bits count. Rotations 0 to 3 take the x
									// offset from lx, ly, 7 - lx and 7 - ly. For example, localX
									// 13 with rotation 2 gives lx 5 and an offset of 2.
									int rot = rotation & 3;
					            int index;
					            if (rot == 0) {
										if (guard <= -2121732621)
											throw new IllegalStateException();
										index = lx;
									} else if (rot == 1) {
										if (guard <= -2121732621)
											throw new IllegalStateException();
										index = ly;
									} else if (rot == 2) {
										if (guard <= -2121732621)
											throw new IllegalStateException();
										index = 7 - lx;
									} else
										index = 7 - ly;
					            LandscapeDecoder.loadMapTile(buffer, plane, baseTileX + index,
					                    baseY + MapTileUtil.rotateTileCoordinate(localX & 7, localY & 7, rotation, -1372610125), baseX + offsetX + (localX & 7),
					                    baseY + offsetY + (localY & 7), rotation, -1423123122);
									// Skips the discard read below, because this tile's bytes were
									// already consumed.
									continue;
								}
							}
						}
			    }
		    }
				// tiles outside the target chunk are read and discarded
        		LandscapeDecoder.loadMapTile(buffer, 0, -1, -1, 0, 0, 0, -1643650067);
			}
		}
	}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("fo.aq(").append(')').toString());
		}
	}

	/**
	 * Overwrites all three ClientState response lines at once; pass empty text for lines that
	 * should show nothing.
	 */
	static void setLoginMessage(String line1, String line2, String line3, int flag) {
		try {
			ClientState.response1 = line1;
			ClientState.response2 = line2;
			ClientState.response3 = line3;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("fo.ak(").append(')').toString());
		}
	}

	@Override
	void commitOne(Context context) {
		context.applyValue(200458123 * amount, -1029671891);
	}

	//copy actor state
	static void copySequences(ActorState actorState, int flag) {
		// Seventeen sequence fields are copied, each scaled by its own constant, so adding a
		// sequence to the definition needs a matching line here.
		try {
			actorState.idleSequence = actorState.definition.idleSequence * -1190711413;
			actorState.turnLeftSequence = actorState.definition.turnLeftSequence * -847306375;
			actorState.turnRightSequence = actorState.definition.turnRightSequence * 1716614569;
			actorState.walkSequence = actorState.definition.walkSequence * 728402721;
			actorState.walkBackSequence = actorState.definition.walkBackSequence * 757109631;
			actorState.walkLeftSequence = actorState.definition.walkLeftSequence * 2121004905;
			actorState.walkRightSequence = actorState.definition.walkRightSequence * -728267143;
			actorState.runSequence = actorState.definition.runSequence * 2009159187;
			actorState.runBackSequence = actorState.definition.runBackSequence * -1475526761;
			actorState.runLeftSequence = actorState.definition.runLeftSequence * -1875056165;
			actorState.runRightSequence = actorState.definition.runRightSequence * -480637;
			actorState.crawlSequence = actorState.definition.crawlSequence * -479479661;
			actorState.crawlBackSequence = actorState.definition.crawlBackSequence * 309661731;
			actorState.crawlLeftSequence = actorState.definition.crawlLeftSequence * 364571261;
			actorState.crawlRightSequence = actorState.definition.crawlRightSequence * 1745985525;
			actorState.idleRotateLeftSequence = actorState.definition.idleRotateLeftSequence * -343569573;
			actorState.idleRotateRightSequence = actorState.definition.idleRotateRightSequence * 1928591581;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("fo.la(").append(')').toString());
		}
	}
}
