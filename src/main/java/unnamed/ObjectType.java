/*
 * Defines seventeen fixed ObjectType constants, each built from a slot, an id and a layer value,
 * and resolves an integer to one of them through GrandExchangeEventList.findByValue, falling back
 * to kind0 when nothing matches. The constants are created once in static initializers and cannot
 * change afterwards, since all three instance fields are final. The class also carries static
 * scene helpers. addLocation replaces the location on one layer of a tile in the shared scene and
 * its collision layer. addNpcMenuOption forwards an actor to SceneBuilder only when the client
 * callbacks allow drawing it, and loadFileBytes delegates to WorldMapEvent.takeBuffer.
 */
package unnamed;

import net.runelite.rs.api.RSClient;

public class ObjectType implements Identifiable {

	/**
	 * kind0 is the only constant with layer -1; the others use 0 to 8. kind0 is also what all four
	 * lookup methods return when findByValue finds no match.
	 */
	static final ObjectType kind0 = new ObjectType(0, 0, null, -1, -1);

	/**
	 * The last constructor argument groups the constants into sets (2, 1, 3, 7, 5), but the
	 * constructor discards it, so it cannot be read back from an instance.
	 */
	static final ObjectType kind1 = new ObjectType(1, 1, null, 0, 2);

	static final ObjectType kind2 = new ObjectType(2, 2, null, 1, 2);

	static final ObjectType kind3 = new ObjectType(3, 3, null, 2, 2);

	static final ObjectType kind4 = new ObjectType(4, 4, null, 3, 1);

	static final ObjectType kind5 = new ObjectType(5, 5, null, 4, 1);

	static final ObjectType kind6 = new ObjectType(6, 6, null, 5, 1);

	static final ObjectType kind7 = new ObjectType(7, 7, null, 6, 3);

	static final ObjectType kind8 = new ObjectType(8, 8, null, 7, 3);

	static final ObjectType kind9 = new ObjectType(9, 9, null, 8, 3);

	static final ObjectType kind10 = new ObjectType(10, 10, null, 0, 7);

	static final ObjectType kind11 = new ObjectType(11, 11, null, 1, 7);

	static final ObjectType kind12 = new ObjectType(12, 12, null, 2, 7);

	static final ObjectType kind13 = new ObjectType(13, 13, null, 3, 7);

	static final ObjectType kind14 = new ObjectType(14, 14, null, 4, 7);

	static final ObjectType kind15 = new ObjectType(15, 15, null, 5, 7);

	static final ObjectType kind16 = new ObjectType(16, 16, null, 0, 5);

	/**
	 * Each of slot, id and layer holds its constructor argument multiplied by a fixed constant,
	 * and every reader multiplies the field by another constant instead of returning it directly.
	 */
	final int slot;

	final int id;

	final int layer;

	/**
	 * Asks the client callbacks whether the actor may be drawn and adds it to the menu through
	 * SceneBuilder only when they agree. The check parameter is not used; a fixed value is passed
	 * on instead.
	 */
	static final void addNpcMenuOption(ActorState actor, int actorId, int argument, int targetId, int check) {
		if (((RSClient) ClientHolder.instance).getCallbacks().draw(actor, false)) {
			SceneBuilder.copy$addNpcToMenu(actor, actorId, argument, targetId, -1073338737);
		}

	}

	@Override
	public int getValue(int check) {
		try {
			return 147537431 * this.id;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fv.ap(" + ')');
		}
	}

	/**
	 * getLayer and getLayerChecked apply the same multiplier and so agree. getLayerAlt and
	 * getLayerBase apply other multipliers, so they can return different numbers from the same
	 * field.
	 */
	int getLayer() {
		return 467810155 * this.layer;
	}

	int getLayerAlt() {
		return 1227689507 * this.layer;
	}

	int getLayerChecked(byte check) {
		try {
			return 467810155 * this.layer;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fv.am(" + ')');
		}
	}

	int getLayerBase() {
		return -492449108 * this.layer;
	}

	/**
	 * Builds a fresh array of all seventeen constants on each call and searches it by value.
	 * lookupByIdStrict, lookupByIdSafe and lookupByIdOrDefault repeat this body exactly, so all
	 * four behave the same and return kind0 for an unknown value.
	 */
	static ObjectType lookupById(int value) {
		ObjectType[] types = new ObjectType[]{kind0, kind1, kind2, kind3, kind4, kind5, kind6, kind7, kind8, kind9, kind10, kind11, kind12, kind13, kind14, kind15, kind16};
		ObjectType type = (ObjectType) GrandExchangeEventList.findByValue(types, value, 272786121);
		if (type == null) {
			type = kind0;
		}

		return type;
	}

	/**
	 * getCode, getId and getValue all return the id field times the same multiplier, so they agree
	 * for any instance.
	 */
	@Override
	public int getCode() {
		return this.id * 147537431;
	}

	static ObjectType lookupByIdStrict(int value) {
		ObjectType[] types = new ObjectType[]{kind0, kind1, kind2, kind3, kind4, kind5, kind6, kind7, kind8, kind9, kind10, kind11, kind12, kind13, kind14, kind15, kind16};
		ObjectType type = (ObjectType) GrandExchangeEventList.findByValue(types, value, 272786121);
		if (type == null) {
			type = kind0;
		}

		return type;
	}

	@Override
	public int getId() {
		return this.id * 147537431;
	}

	static ObjectType lookupByIdSafe(int value) {
		ObjectType[] types = new ObjectType[]{kind0, kind1, kind2, kind3, kind4, kind5, kind6, kind7, kind8, kind9, kind10, kind11, kind12, kind13, kind14, kind15, kind16};
		ObjectType type = (ObjectType) GrandExchangeEventList.findByValue(types, value, 272786121);
		if (type == null) {
			type = kind0;
		}

		return type;
	}

	static ObjectType lookupByIdOrDefault(int value) {
		ObjectType[] types = new ObjectType[]{kind0, kind1, kind2, kind3, kind4, kind5, kind6, kind7, kind8, kind9, kind10, kind11, kind12, kind13, kind14, kind15, kind16};
		ObjectType type = (ObjectType) GrandExchangeEventList.findByValue(types, value, 272786121);
		if (type == null) {
			type = kind0;
		}

		return type;
	}

	// Removes the location on the given layer of the tile, then adds the new one when id is not negative.
	static final void addLocation(int plane, int layerType, int x, int y, int id, int orientation, int type, int extra, int check) {
		try {
			// Only tiles from 1 to 102 on both axes are handled, so border tiles are left alone.
			// The footprint checks further down treat 103 as the edge.
			if (x >= 1) {
				if (check == -1734459633) {
					throw new IllegalStateException();
				}
				if (y >= 1) {
					if (check == -1734459633) {
						throw new IllegalStateException();
					}
					if (x <= 102) {
						if (check == -1734459633) {
							throw new IllegalStateException();
						}
						if (y <= 102) {
							if (check == -1734459633) {
								throw new IllegalStateException();
							}
							// In low-detail mode, only the plane equal to the current player plane
							// is updated, and changes on other planes are dropped.
							if (client.lowDetail) {
								if (check == -1734459633) {
									return;
								}
								if (plane != PlayerState.plane * 2003804321) {
									if (check == -1734459633) {
										throw new IllegalStateException();
									}
									return;
								}
							}
							// tag stays 0 when layerType is outside 0 to 3 or the layer holds
							// nothing, and that skips the whole removal step.
							long tag = 0L;
							int oldId = -1;
							int oldRotation = 0;
							int oldShape = 0;
							if (0 == layerType) {
								if (check == -1734459633) {
									throw new IllegalStateException();
								}
								tag = OfferWorldComparator.scene.getBoundaryTag(plane, x, y);
							}

							if (1 == layerType) {
								tag = OfferWorldComparator.scene.getWallDecorTag(plane, x, y);
							}

							if (2 == layerType) {
								if (check == -1734459633) {
									throw new IllegalStateException();
								}
								tag = OfferWorldComparator.scene.getGameObjectTag(plane, x, y);
							}

							if (layerType == 3) {
								tag = OfferWorldComparator.scene.getGroundDecorTag(plane, x, y);
							}

							if (0L != tag) {
								if (check == -1734459633) {
									throw new IllegalStateException();
								}
								int flags = OfferWorldComparator.scene.getObjectFlags(plane, x, y, tag);
								int objectId = EventOpcodes.extractBits(tag);
								// The object flags keep the shape in bits 0-4 and the rotation in
								// bits 6-7. For example, flags 74 gives shape 74 & 31 = 10 and
								// rotation (74 >> 6) & 3 = 1.
								int shape = flags & 31;
								int rotation = flags >> 6 & 3;
								BitFlags definition = ArchiveStore.getDefinition(objectId, -2142528227);
								// The old entity is removed from the scene using the old
								// definition and rotation before any of its collision is cleared.
								SceneUtils.removeLocEntity(plane, x, y, definition, rotation, (byte) 12);
								if (0 == layerType) {
									if (check == -1734459633) {
										throw new IllegalStateException();
									}
									OfferWorldComparator.scene.clearOverlayA(plane, x, y);
									// Wall collision is cleared only when the old definition has a
									// nonzero collisionType, using the old shape and rotation.
									if (0 != 713731843 * definition.collisionType) {
										if (check == -1734459633) {
											return;
										}
										client.sceneLayers[plane].clearWallFlags(x, y, shape, rotation, definition.blocksProjectiles);
									}
								}

								if (1 == layerType) {
									OfferWorldComparator.scene.clearOverlayB(plane, x, y);
								}

								if (2 == layerType) {
									if (check == -1734459633) {
										throw new IllegalStateException();
									}
									OfferWorldComparator.scene.clearOverlayC(plane, x, y);
									// The footprint must stay within 103 on both axes. sizeX is
									// tested against both x and y, and sizeY against both. If
									// either one crosses the edge, the method returns here, so the
									// old collision is kept and no new location is added.
									if (217221321 * definition.sizeX + x > 103) {
										return;
									}

									if (check == -1734459633) {
										throw new IllegalStateException();
									}

									if (y + definition.sizeX * 217221321 > 103) {
										return;
									}

									if (check == -1734459633) {
										throw new IllegalStateException();
									}

									if (x + definition.sizeY * 627405037 > 103 || 627405037 * definition.sizeY + y > 103) {
										return;
									}

									if (0 != 713731843 * definition.collisionType) {
										if (check == -1734459633) {
											throw new IllegalStateException();
										}

										client.sceneLayers[plane].addRotatedRect(x, y, definition.sizeX * 217221321, definition.sizeY * 627405037, rotation, definition.blocksProjectiles, -766496103);
									}
								}

								if (layerType == 3) {
									if (check == -1734459633) {
										throw new IllegalStateException();
									}
									OfferWorldComparator.scene.clearOverlayD(plane, x, y);
									// Ground decorations clear the tile's collision only when
									// collisionType is exactly 1.
									if (713731843 * definition.collisionType == 1) {
										if (check == -1734459633) {
											return;
										}
										client.sceneLayers[plane].clearTile(x, y, 2072016514);
									}
								}
							}

							// A negative id makes the call a pure removal.
							if (id >= 0) {
								if (check == -1734459633) {
									throw new IllegalStateException();
								}
								int level = plane;
								// On planes below 3, a tile whose entry in tileSettings[1] has bit
								// 2 set is placed one level higher. The collision layer is still
								// sceneLayers[plane].
								if (level < 3) {
									if (check == -1734459633) {
										throw new IllegalStateException();
									}

									if ((LandscapeLoader.tileSettings[1][x][y] & 2) == 2) {
										if (check == -1734459633) {
											throw new IllegalStateException();
										}
										level++;
									}
								}

								GameCanvas.addSceneLocation(plane, level, x, y, id, orientation, type, extra, OfferWorldComparator.scene, client.sceneLayers[plane], -470023103);
								BitFlags newDefinition = ArchiveStore.getDefinition(id, -2073011127);
								if (newDefinition != null) {
									if (check == -1734459633) {
										throw new IllegalStateException();
									}

									// Ambient sound starts only when the new definition loads and
									// reports hasBackgroundTask, and it uses the possibly raised
									// level.
									if (newDefinition.hasBackgroundTask(-1753759406)) {
										if (check == -1734459633) {
											throw new IllegalStateException();
										}
										BackgroundTask.playAmbientSound(level, x, y, newDefinition, orientation, -867036510);
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fv.lj(" + ')');
		}
	}

	/**
	 * Returns whatever WorldMapEvent.takeBuffer gives for fileId with its flag set to false. The
	 * check parameter is not used.
	 */
	public static byte[] loadFileBytes(int fileId, int check) {
		try {
			return WorldMapEvent.takeBuffer(fileId, false, 633780632);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fv.aj(" + ')');
		}
	}

	/**
	 * name and group are accepted but not stored.
	 */
	ObjectType(int slot, int id, String name, int layer, int group) {
		this.slot = slot * -600905199;
		this.id = id * -1591748185;
		this.layer = layer * -2038088381;
	}

}
