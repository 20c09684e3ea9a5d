package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.Model;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.geometry.Shapes;
import net.runelite.rs.api.RSBoundaryObject;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSGameObject;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSObjectComposition;
import net.runelite.rs.api.RSRenderable;
import net.unethicalite.api.events.MenuAutomated;
import net.unethicalite.api.util.Randomizer;
import net.unethicalite.api.util.Text;

public final class SceneTileObject implements RSBoundaryObject, TileObject
{
	public int getPlane()
	{
		return wallPlane;
	}

	@Override
	public void setPlane(int newPlane)
	{
		this.wallPlane = newPlane;
	}

	@Override
	public RSModel getModelA()
	{
		RSRenderable renderable = this.getRenderable1();
		if (renderable == null)
		{
			return null;
		}
		else
		{
			// A renderable may already be a model. Otherwise the renderable is asked to build one,
			// and that result may differ from call to call.
			return (renderable instanceof Model) ? ((RSModel) renderable) : renderable.getModel();
		}
	}

	@Override
	public RSModel getModelB()
	{
		RSRenderable renderable = this.getRenderable2();
		if (renderable == null)
		{
			return null;
		}
		else
		{
			return (renderable instanceof Model) ? ((RSModel) renderable) : renderable.getModel();
		}
	}

	/**
	 * Both models are projected with orientation 0 at this object's position. The result is the
	 * union when both models exist, the single shape when only one does, and null when neither
	 * does.
	 */
	public Shape getClickbox()
	{
		Shape shapeA = Perspective.getClickbox(ClientHolder.instance, this.getModelA(), 0, getX(), getY(), getZ());
		Shape shapeB = Perspective.getClickbox(ClientHolder.instance, this.getModelB(), 0, getX(), getY(), getZ());
		if (shapeA == null && shapeB == null)
		{
			return null;
		}
		else if (shapeA != null && shapeB != null)
		{
			return new Shapes(shapeA, shapeB);
		}
		else
		{
			return shapeA != null ? shapeA : shapeB;
		}
	}

	/**
	 * The ground height comes from the client's current plane, not from this object's plane field.
	 */
	public Shape getConvexHull()
	{
		RSModel model = this.getModelA();
		if (model == null)
		{
			return null;
		}
		else
		{
			int height = Perspective.getTileHeight(ClientHolder.instance, new LocalPoint(getX(), getY()), ((RSClient) ClientHolder.instance).getPlane());
			return model.getConvexHull(getX(), getY(), 0, height);
		}
	}

	/**
	 * This is the same as getConvexHull, but built from the second renderable's model.
	 */
	public Shape getConvexHull2()
	{
		RSModel model = this.getModelB();
		if (model == null)
		{
			return null;
		}
		else
		{
			int height = Perspective.getTileHeight(ClientHolder.instance, new LocalPoint(getX(), getY()), ((RSClient) ClientHolder.instance).getPlane());
			return model.getConvexHull(getX(), getY(), 0, height);
		}
	}

	public WorldPoint getWorldLocation()
	{
		if ((Object) this instanceof RSGameObject)
		{
			// multi-tile objects report their centre tile
			RSGameObject gameObject = (RSGameObject) (Object) this;
			// Multi-tile objects report their centre tile, and the division rounds down. For
			// example, start 10 and end 12 give 11, while start 10 and end 11 give 10.
			int startX = gameObject.getStartX();
			int startY = gameObject.getStartY();
			int width = gameObject.getEndX() - startX;
			int length = gameObject.getEndY() - startY;
			return WorldPoint.fromScene(ClientHolder.instance, startX + width / 2, startY + length / 2, this.getPlane());
		}
		else
		{
			// Other objects convert their local position directly, using this object's plane.
			return WorldPoint.fromLocal(ClientHolder.instance, getX(), getY(), this.getPlane());
		}
	}

	public LocalPoint getLocalLocation()
	{
		return new LocalPoint(getX(), getY());
	}

	public Point getCanvasLocation()
	{
		return getCanvasLocation(0);
	}

	public Point getCanvasLocation(int zOffset)
	{
		return Perspective.localToCanvas(ClientHolder.instance, getLocalLocation(), this.getPlane(), zOffset);
	}

	public Polygon getCanvasTilePoly()
	{
		// The footprint defaults to a single tile. Only game objects supply their own size.
		int sizeX = 1;
		int sizeY = 1;
		if ((Object) this instanceof RSGameObject)
		{
			sizeX = ((RSGameObject) (Object) this).sizeX();
			sizeY = ((RSGameObject) (Object) this).sizeY();
		}

		return Perspective.getCanvasTileAreaPoly(ClientHolder.instance, getLocalLocation(), sizeX, sizeY, this.getPlane(), 0);
	}

	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset)
	{
		return Perspective.getCanvasTextLocation(ClientHolder.instance, graphics, getLocalLocation(), text, zOffset);
	}

	public Point getMinimapLocation()
	{
		return Perspective.localToMinimap(ClientHolder.instance, getLocalLocation());
	}

	public ObjectComposition getTransformedComposition()
	{
		return transformedComposition;
	}

	/**
	 * The composition must be an RSObjectComposition. Any other implementation fails the cast
	 * here.
	 */
	public void setTransformedComposition(ObjectComposition composition)
	{
		this.transformedComposition = (RSObjectComposition) composition;
	}

	@Override
	public int getId()
	{
		// The object id sits in the hash from bit 17 upward, and the mask keeps 32 bits of it. For
		// example, a hash of (1234L << 17) | 5 gives id 1234.
		return (int) (this.getHash() >>> 17 & 4294967295L);
	}

	/**
	 * This prefers the transformed composition's id and falls back to the id taken from the hash
	 * when no composition is set.
	 */
	public int getActualId()
	{
		ObjectComposition composition = this.getTransformedComposition();
		if (composition == null)
		{
			return this.getId();
		}
		else
		{
			return composition.getId();
		}
	}

	public Point menuPoint()
	{
		// Game objects use their minimum scene tile. Other objects use the scene tile that
		// contains their local position.
		if ((Object) this instanceof GameObject)
		{
			return ((GameObject) (Object) this).getSceneMinLocation();
		}
		else
		{
			return new Point(this.getLocalLocation().getSceneX(), this.getLocalLocation().getSceneY());
		}
	}

	/**
	 * When no composition is set, this returns the four-character string "null" rather than a null
	 * reference.
	 */
	public String getName()
	{
		RSObjectComposition composition = (RSObjectComposition) this.getTransformedComposition();
		return composition == null ? "null" : Text.sanitize(composition.getName());
	}

	/**
	 * This returns null when no composition is set. Otherwise it returns a new array of sanitized
	 * entries, so changes to the result never reach the composition's own array.
	 */
	public String[] getActions()
	{
		RSObjectComposition composition = (RSObjectComposition) this.getTransformedComposition();
		if (composition == null)
		{
			return null;
		}
		else
		{
			String[] actions = new String[composition.getActions().length];

			for (int index = 0; index < actions.length; ++index)
			{
				actions[index] = Text.sanitize(composition.getActions()[index]);
			}

			return actions;
		}
	}

	/**
	 * Action indexes 0 to 4 map to the five game-object menu options. Any other index throws
	 * IllegalArgumentException.
	 */
	public int getActionOpcode(int action)
	{
		switch (action)
		{
			case 0:
				return MenuAction.GAME_OBJECT_FIRST_OPTION.getId();
			case 1:
				return MenuAction.GAME_OBJECT_SECOND_OPTION.getId();
			case 2:
				return MenuAction.GAME_OBJECT_THIRD_OPTION.getId();
			case 3:
				return MenuAction.GAME_OBJECT_FOURTH_OPTION.getId();
			case 4:
				return MenuAction.GAME_OBJECT_FIFTH_OPTION.getId();
			default:
				throw new IllegalArgumentException("action = " + action);
		}
	}

	/**
	 * The identifier is always this object's own id.
	 */
	public void interact(int action)
	{
		this.interact(this.getId(), this.getActionOpcode(action));
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		((RSClient) ClientHolder.instance).interact(this.getMenu(identifier, opcode, param0, param1));
	}

	/**
	 * The click point is random. Game objects use their renderable's cached screen bounds, and
	 * other objects use the bounds of their tile polygon.
	 */
	public Point getClickPoint()
	{
		if ((Object) this instanceof GameObject)
		{
			return Randomizer.getRandomPointIn(((RSGameObject) (Object) this).getRenderable().getCachedBounds());
		}
		else
		{
			return Randomizer.getRandomPointIn(this.getCanvasTilePoly().getBounds());
		}
	}

	public void interact(int identifier, int opcode)
	{
		// The menu parameters are the scene coordinates from menuPoint, and the id is always this
		// object's own.
		this.interact(this.getId(), opcode, this.menuPoint().getX(), this.menuPoint().getY());
	}

	/**
	 * The tag is the full hash, which still includes the bits above the id.
	 */
	public long getTag()
	{
		return this.getHash();
	}

	public MenuAutomated getMenu(int action)
	{
		return this.getMenu(this.getId(), this.getActionOpcode(action));
	}

	public MenuAutomated getMenu(int identifier, int opcode, int param0, int param1)
	{
		return new MenuAutomated(identifier, opcode, param0, param1);
	}

	public MenuAutomated getMenu(int identifier, int opcode)
	{
		// This builds the same menu entry that interact would send, without sending it.
		return this.getMenu(this.getId(), opcode, this.menuPoint().getX(), this.menuPoint().getY());
	}

	public int getZ()
	{
		return plane * -1081028821;
	}

	public int getX()
	{
		return sceneX * -977526839;
	}

	public int getY()
	{
		return sceneY * 756234425;
	}

	public int getOrientationA()
	{
		return orientationA * 2073889549;
	}

	public int getOrientationB()
	{
		return orientationB * -1987297085;
	}

	public RSRenderable getRenderable1() {
		return renderable1;
	}

	public RSRenderable getRenderable2() {
		return renderable2;
	}

	@Override
	public long getHash() {
		return hash * -8745652971025510383L;
	}

	@Override
	public int getConfig() {
		return config * -2055775521;
	}

	// Reads one zone update of the given type from the incoming packet buffer and applies it to the scene.
	static final void applyServerObjectOp(Size kind, int guard) {
		try {
			PacketBuffer2 buffer = client.packetWriter.buffer;
			if (kind == Size.DEFAULT) {
				if(guard == -634082673) {
					return;
				}
				final int flags = buffer.readUShort(1693330596);
				final int typeAndRotation = buffer.readUByte(593958429);
				// The low two bits hold the rotation and the rest hold the type. For example, 42
				// gives type 10 and rotation 2. If the type is outside objectTypeToLayer, the
				// lookup throws, and the catch below wraps that error.
				final int type = typeAndRotation >> 2;
				final int rotation = typeAndRotation & 3;
				final int layer = client.objectTypeToLayer[type];
				final int position = buffer.readPosition(-1493410655);
				// The position byte packs the tile offset inside the current zone: bits 4 to 6
				// give x and bits 0 to 2 give y. For example, 0x35 gives base x + 3 and base y +
				// 5.
				final int x = HitSplatApplicator.zoneBaseX * 1511812829 + (position >> 4 & 7);
				final int y = (position & 7) + WorldMapUtils.zoneBaseY * 1345393189;
				final int objectId = buffer.readInt(1479134114);
				// Only tiles inside the 104 by 104 scene are applied. Anything outside is dropped
				// silently.
				if (x >= 0 && y >= 0 && x < 104) {
					if(guard == -634082673) {
						throw new IllegalStateException();
					}
					if (y < 104) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						int targetPlane;
						// An override of -1 means no override, so the update goes to the current
						// plane.
						if (-1 == 808638425 * client.zonePlaneOverride) {
							if(guard == -634082673) {
								throw new IllegalStateException();
							}
							targetPlane = 2003804321 * PlayerState.plane;
						} else {
							targetPlane = 808638425 * client.zonePlaneOverride;
						}
						SceneHelper.upsertLocation(targetPlane, x, y, layer, objectId, type,
								rotation, flags, 0, -1, 608074547);
					}
				}
			} else if (Size.SMALL_ALT == kind) {
				final int animationId = buffer.readShort(2146912444);
				final int position = buffer.readPosition(-1493410655);
				final int x = HitSplatApplicator.zoneBaseX * 1511812829 + (position >> 4 & 7);
				final int y = (position & 7) + 1345393189 * WorldMapUtils.zoneBaseY;
				final int typeAndRotation = buffer.readPosition(-1493410655);
				final int type = typeAndRotation >> 2;
				final int rotation = typeAndRotation & 3;
				final int layer = client.objectTypeToLayer[type];
				if (x >= 0) {
					if(guard == -634082673) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						if (x < 103) {
							if(guard == -634082673) {
								return;
							}
							if (y < 103) {
								if(guard == -634082673) {
									return;
								}
								int targetPlane;
								if (-1 == 808638425 * client.zonePlaneOverride) {
									if(guard == -634082673) {
										throw new IllegalStateException();
									}
									targetPlane = 2003804321 * PlayerState.plane;
								} else {
									targetPlane = 808638425 * client.zonePlaneOverride;
								}
								// When animateLoc finds the loc and starts its animation, the call
								// below is skipped.
								if (EventOpcodes.animateLoc(targetPlane, x, y, type, rotation,
										layer, animationId, -1755843529)) {
									if(guard == -634082673) {
										throw new IllegalStateException();
									}
									return;
								}
								MusicPlayer.updateObjectId(targetPlane, x, y, layer, animationId, (byte) 52);
							}
						}
					}
				}
			} else if (Size.SMALL == kind) {
				if(guard == -634082673) {
					throw new IllegalStateException();
				}
				final int position = buffer.readPosition(-1493410655);
				final int x = HitSplatApplicator.zoneBaseX * 1511812829 + (position >> 4 & 7);
				final int y = 1345393189 * WorldMapUtils.zoneBaseY + (position & 7);
				final int oldQuantity = buffer.readSByte((byte) 105);
				final int newQuantity = buffer.readSByte((byte) 22);
				final int itemId = buffer.readShort(1770609734);
				if (x >= 0 && y >= 0) {
					if(guard == -634082673) {
						throw new IllegalStateException();
					}
					if (x < 104) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						if (y < 104) {
							if(guard == -634082673) {
								return;
							}
							int targetPlane;
							if (-1 == 808638425 * client.zonePlaneOverride) {
								if(guard == -634082673) {
									throw new IllegalStateException();
								}
								targetPlane = 2003804321 * PlayerState.plane;
							} else {
								targetPlane = 808638425 * client.zonePlaneOverride;
							}
							SceneLocUtils.changeGroundItemQuantity(targetPlane, x, y, itemId,
									oldQuantity, newQuantity, -467280453);
						}
					}
				}
			} else if (Size.XLARGE == kind) {
				final int leadingByte = buffer.readPosition(-1493410655);
				boolean flagSet;
				if (buffer.readUByte(-1939909783) == 1) {
					if(guard == -634082673) {
						return;
					}
					flagSet = true;
				} else
					flagSet = false;
				boolean flag = flagSet;
				final int varValue = buffer.readVarInt(-393389653);
				final int unsignedValue = buffer.readUnsignedShort(-1745340932);
				final int middleByte = buffer.readPosition(-1493410655);
				final int objectId = buffer.readLargeShort(-2001438273);
				final int position = buffer.readPosition(-1493410655);
				final int x = HitSplatApplicator.zoneBaseX * 1511812829 + (position >> 4 & 7);
				final int y = (position & 7) + WorldMapUtils.zoneBaseY * 1345393189;
				final int trailingId = buffer.readLargeShort(-2017666923);
				if (x >= 0) {
					if(guard == -634082673) {
						throw new IllegalStateException();
					}
					if (y >= 0 && x < 104) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						if (y < 104) {
							if(guard == -634082673) {
								return;
							}
							int targetPlane;
							if (client.zonePlaneOverride * 808638425 == -1) {
								if(guard == -634082673) {
									throw new IllegalStateException();
								}
								targetPlane = 2003804321 * PlayerState.plane;
							} else {
								targetPlane = 808638425 * client.zonePlaneOverride;
							}
							PcmStreamPlayer.addGroundItem(targetPlane, x, y, objectId, unsignedValue, middleByte,
									varValue, trailingId, leadingByte, flag, -1536525774);
						}
					}
				}
			} else if (Size.LARGE == kind) {
				if(guard == -634082673) {
					return;
				}
				// Source and destination must both lie in the scene. The destination is the source
				// plus two signed byte offsets, so each offset ranges from -128 to 127.
				int firstShort = buffer.readSmallShort((byte) -84);
				int spawnId = buffer.readLargeShort(-1202103613);
				int firstPosition = buffer.readPosition(-1493410655);
				byte offsetX = buffer.readSignedByte(-943363428);
				int firstInt = buffer.readInt(-111057948);
				int secondInt = buffer.readInt(-1686154890);
				int secondShort = buffer.readShort(1985168619);
				byte offsetY = buffer.readSignedByte(1187445945);
				// These two values arrive in quarter units and are multiplied by 4 before use.
				int scaledSmall = buffer.readSmall(987850415) * 4;
				int scaledPosition = buffer.readPosition(-1493410655) * 4;
				int thirdShort = buffer.readSmallShort((byte) 4);
				int position = buffer.readPosition(-1493410655);
				int x = (position >> 4 & 7) + HitSplatApplicator.zoneBaseX * 1511812829;
				int y = WorldMapUtils.zoneBaseY * 1345393189 + (position & 7);
				int destX = offsetX + x;
				int destY = offsetY + y;
				if (x >= 0) {
					if(guard == -634082673) {
						throw new IllegalStateException();
					}
					if (y >= 0 && x < 104) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						if (y < 104) {
							if(guard == -634082673) {
								throw new IllegalStateException();
							}
							if (destX >= 0) {
								if(guard == -634082673) {
									return;
								}
								if (destY >= 0 && destX < 104) {
									if(guard == -634082673) {
										throw new IllegalStateException();
									}
									if (destY < 104) {
										if(guard == -634082673) {
											throw new IllegalStateException();
										}
										// A spawn id of 0xFFFF (65535) means nothing is spawned,
										// even though the whole update has already been read.
										if (spawnId != '\uffff') {
											if(guard == -634082673) {
												return;
											}
											int targetPlane;
											if (client.zonePlaneOverride * 808638425 == -1) {
												if(guard == -634082673) {
													throw new IllegalStateException();
												}
												targetPlane = 2003804321 * PlayerState.plane;
											} else {
												targetPlane = 808638425 * client.zonePlaneOverride;
											}
											BufferedFile.spawnProjectile(targetPlane, x, y, destX, destY,
													firstShort, spawnId, scaledPosition, scaledSmall, secondInt, firstInt, firstPosition, secondShort, thirdShort,
													(byte) -38);
										}
									}
								}
							}
						}
					}
				}
			} else if (Size.MINIMAL == kind) {
				final int position = buffer.readUByte(1517908461);
				final int x = 1511812829 * HitSplatApplicator.zoneBaseX + (position >> 4 & 7);
				final int y = 1345393189 * WorldMapUtils.zoneBaseY + (position & 7);
				final int typeAndRotation = buffer.readSmall(528649995);
				final int type = typeAndRotation >> 2;
				final int rotation = typeAndRotation & 3;
				final int layer = client.objectTypeToLayer[type];
				if (x >= 0) {
					if(guard == -634082673) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						if (x < 104) {
							if(guard == -634082673) {
								return;
							}
							if (y < 104) {
								SceneHelper.upsertLocation((-1 == client.zonePlaneOverride * 808638425) ? 2003804321 * PlayerState.plane : client.zonePlaneOverride * 808638425, x, y, layer, -1, type,
										rotation, 31, 0, -1, 608074547);
							}
						}
					}
				}
			} else if (Size.SMALL_MEDIUM == kind) {
				if(guard == -634082673) {
					return;
				}
				final int itemId = buffer.readInt(2087554347);
				final int position = buffer.readPosition(-1493410655);
				final int x = 1511812829 * HitSplatApplicator.zoneBaseX + (position >> 4 & 7);
				final int y = (position & 7) + WorldMapUtils.zoneBaseY * 1345393189;
				final int quantity = buffer.readByteFlag((byte) -110);
				if (x >= 0) {
					if(guard == -634082673) {
						return;
					}
					if (y >= 0) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						if (x < 104) {
							if(guard == -634082673) {
								throw new IllegalStateException();
							}
							if (y < 104) {
								SceneTileFlags.removeGroundItem((-1 == client.zonePlaneOverride * 808638425) ? 2003804321 * PlayerState.plane : 808638425 * client.zonePlaneOverride, x, y, itemId, quantity,
										(byte) 48);
							}
						}
					}
				}
			} else if (Size.COMPACT == kind) {
				final int delay = buffer.readSmall(1680788542);
				final int position = buffer.readUByte(-675173998);
				final int x = HitSplatApplicator.zoneBaseX * 1511812829 + (position >> 4 & 7);
				final int y = 1345393189 * WorldMapUtils.zoneBaseY + (position & 7);
				final int radiusAndLoops = buffer.readUByte(882406628);
				// The upper nibble is the radius (0 to 15), and the low three bits are the loop
				// count (0 to 7). Bit 3 is ignored.
				final int radius = radiusAndLoops >> 4 & 15;
				final int loops = radiusAndLoops & 7;
				final int soundId = buffer.readShort(1560639387);
				if (x >= 0) {
					if(guard == -634082673) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						if (x < 104 && y < 104) {
							if(guard == -634082673) {
								throw new IllegalStateException();
							}
							// The range is one tile more than the radius. The test is a square
							// around the source, not a circle. For example, radius 3 accepts a
							// player up to 4 tiles away on each axis.
							final int range = radius + 1;
							// only queue the sound when the local player is within range
							if (ClientState.localPlayer.pathX[0] >= x - range) {
								if(guard == -634082673) {
									throw new IllegalStateException();
								}
								if (ClientState.localPlayer.pathX[0] <= range + x) {
									if(guard == -634082673) {
										throw new IllegalStateException();
									}
									if (ClientState.localPlayer.pathY[0] >= y - range
											&& ClientState.localPlayer.pathY[0] <= range + y) {
										if(guard == -634082673) {
											throw new IllegalStateException();
										}
										// Nothing is queued when area sound volume is zero, when
										// the loop count is zero, or when 50 sounds are already
										// queued. In each case the update's bytes are still
										// consumed.
										if (ScriptOpcodes.settings.getAreaSoundVolume(1255225758) != 0) {
											if(guard == -634082673) {
												throw new IllegalStateException();
											}
											if (loops > 0) {
												if(guard == -634082673) {
													throw new IllegalStateException();
												}
												if (1143136131 * client.soundEffectCount < 50) {
													client.soundEffectIds[client.soundEffectCount
															* 1143136131] = soundId;
													client.soundEffectLoops[client.soundEffectCount
															* 1143136131] = loops;
													client.soundEffectDelays[1143136131
															* client.soundEffectCount] = delay;
													client.soundEffects[client.soundEffectCount
															* 1143136131] = null;
													// This packs the source as x << 16 | y << 8 |
													// radius. For example, x 10, y 20 and radius 3 give
													// 660483.
													client.soundLocations[client.soundEffectCount
															* 1143136131] = radius
																	+ ((y << 8)
																			+ (x << 16));
													client.soundEffectCount -= 1032673493;
													// Listeners are notified only after the new entry
													// has been written in every array.
													client.queuedSoundEffectCountChanged(-1);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else if (Size.MEDIUM == kind) {
				if(guard == -634082673) {
					throw new IllegalStateException();
				}
				final int graphicId = buffer.readLargeShort(-2032474175);
				final int heightOffset = buffer.readSmall(1187414602);
				final int position = buffer.readPosition(-1493410655);
				final int x = (position >> 4 & 7) + HitSplatApplicator.zoneBaseX * 1511812829;
				final int y = (position & 7) + 1345393189 * WorldMapUtils.zoneBaseY;
				final int delay = buffer.readVarInt(-1444754732);
				if (x >= 0) {
					if(guard == -634082673) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if(guard == -634082673) {
							return;
						}
						if (x < 104) {
							if(guard == -634082673) {
								throw new IllegalStateException();
							}
							if (y < 104) {
								if(guard == -634082673) {
									throw new IllegalStateException();
								}
								// centre of the tile in local coordinates
								final int localX = x * 128 + 64;
								final int localY = y * 128 + 64;
								int targetPlane;
								if (-1 == 808638425 * client.zonePlaneOverride) {
									if(guard == -634082673) {
										return;
									}
									targetPlane = 2003804321 * PlayerState.plane;
								} else {
									targetPlane = 808638425 * client.zonePlaneOverride;
								}
								// The start height is the ground height at the tile centre minus
								// the height offset. The start cycle is the current client cycle.
								Projectile projectile = new Projectile(graphicId, targetPlane, localX, localY,
										RestQueryCallable.interpolateHeight(localX, localY, targetPlane,
												(byte) 55) - heightOffset,
										delay, -2135818467 * client.cycle);
								client.graphicsObjects.addLast(projectile);
							}
						}
					}
				}
			} else if (Size.TINY == kind) {
				if(guard == -634082673) {
					return;
				}
				int position = buffer.readUByte(-979133795);
				int x = 1511812829 * HitSplatApplicator.zoneBaseX + (position >> 4 & 7);
				int y = (position & 7) + WorldMapUtils.zoneBaseY * 1345393189;
				int smallValue = buffer.readSmall(2106579513);
				int intValue = buffer.readInt(-1544410088);
				if (x >= 0) {
					if(guard == -634082673) {
						return;
					}
					if (y >= 0 && x < 104) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						if (y < 104) {
							if(guard == -634082673) {
								throw new IllegalStateException();
							}
							int targetPlane;
							if (-1 == 808638425 * client.zonePlaneOverride) {
								if(guard == -634082673) {
									throw new IllegalStateException();
								}
								targetPlane = 2003804321 * PlayerState.plane;
							} else {
								targetPlane = 808638425 * client.zonePlaneOverride;
							}
							ScriptFrame.updateGroundItem(targetPlane, x, y, intValue, smallValue,
									(byte) -51);
						}
					}
				}
			} else if (Size.LARGE_ALT == kind) {
				if(guard == -634082673) {
					throw new IllegalStateException();
				}
				final int objectId = buffer.readLargeShort(-1536930097);
				final int firstVar = buffer.readVarInt(-574685535);
				final int playerIndex = buffer.readLargeShort(-1104882040);
				final int position = buffer.readUShort(1838511605);
				final int x = (position >> 4 & 7) + 1511812829 * HitSplatApplicator.zoneBaseX;
				final int y = (position & 7) + WorldMapUtils.zoneBaseY * 1345393189;
				final byte firstDelta = buffer.readByteDelta(1606522032);
				final byte secondDelta = buffer.readByteDelta(-1643841487);
				final byte tint = buffer.readByteTint(-1475415817);
				final int typeAndRotation = buffer.readUShort(1770228858);
				final int type = typeAndRotation >> 2;
				final int rotation = typeAndRotation & 3;
				final int layer = client.objectTypeToLayer[type];
				final int secondVar = buffer.readVarInt(-210992846);
				final byte offset = buffer.readByteOffset((byte) -82);
				Actor actor;
				// The local player is matched by index before the players array is consulted. If
				// no actor is found, the update is dropped after being fully read.
				if (playerIndex == client.localIndex * -2056560221) {
					if(guard == -634082673) {
						return;
					}
					actor = ClientState.localPlayer;
				} else
					actor = client.players[playerIndex];
				if (actor != null) {
					if(guard == -634082673) {
						throw new IllegalStateException();
					}
					int targetPlane;
					if (-1 == 808638425 * client.zonePlaneOverride) {
						if(guard == -634082673) {
							throw new IllegalStateException();
						}
						targetPlane = 2003804321 * PlayerState.plane;
					} else {
						targetPlane = 808638425 * client.zonePlaneOverride;
					}
					ActorAttachments.attachObject(targetPlane, x, y, type, rotation, layer, firstVar, objectId,
							secondVar, secondDelta, firstDelta, tint, offset, actor, -1065598634);
				}
			}
		} catch (RuntimeException exception) {
			// Any runtime failure in any branch is rethrown wrapped with a fixed location tag, so
			// the caller sees a single error type.
			throw RenderOrderComparator.wrapError(exception, new StringBuilder().append("lv.ks(").append(')').toString());
		}
	}
	public long hash = 0L;
	int sceneX;
	int sceneY;
	int orientationA;
	int orientationB;
	public Renderable renderable1;
	public Renderable renderable2;
	int config;
	int plane;

	public int wallPlane;

	public RSObjectComposition transformedComposition;

	public static ObjectCache objectCache;

	SceneTileObject() {
		config = 0;
	}
}
