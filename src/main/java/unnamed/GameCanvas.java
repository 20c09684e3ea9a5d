/*
 * Acts as an AWT canvas that forwards painting and updates to a wrapped component, and also hosts
 * static helpers for scene and chat work: placing a location of a given shape into the scene and
 * collision map, clamping an area-sound volume, and posting chat notices. Runtime errors in most
 * methods are rethrown through GrandExchangeOffer.wrapException with a short label. The focus and
 * size overrides consult the client in ClientHolder.instance. Removing a focus listener records
 * whether the canvas had focus, which later gates requestFocus, and stretched mode replaces the
 * requested size and position.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusListener;

import net.runelite.rs.api.RSCanvas;
import net.runelite.rs.api.RSClient;

public final class GameCanvas extends Canvas implements RSCanvas {

	/**
	 * Component that receives every paint and update on this canvas; the constructor sets it, so
	 * it is present before any drawing.
	 */
	Component component;
	static final int borderWidth = 5;
	static MouseRecorder mouseRecorder;
	static final int tileSize = 16;
	public static final int DEFAULT_MODE = 0;
	protected static String windowTitle;
	/**
	 * Shared by all instances: set when a focus listener is removed while this canvas lacks focus;
	 * while it is true, requestFocus does nothing.
	 */
	public static boolean shouldNotHaveFocus;

	@Override
	public final void update(Graphics graphics) {
		// A runtime failure in the delegate is rethrown through wrapException tagged with this
		// method's label, the pattern most methods here follow.
		try {
			this.component.update(graphics);
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ac.update(" + ')');
		}
	}

	static final void setVolume(int volume, int check) {
		try {
			// Clamps into 0..127 before storing, so 200 becomes 127 and -5 becomes 0; check is not
			// read.
			int clamped = Math.min(Math.max(volume, 0), 127);
			ScriptOpcodes.settings.setAreaSoundVolume(clamped, 1314720258);
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ac.nb(" + ')');
		}
	}

	@Override
	public final void paint(Graphics graphics) {
		try {
			this.component.paint(graphics);
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ac.paint(" + ')');
		}
	}

	/**
	 * These four delegate without the wrapException handler, so failures propagate unchanged; each
	 * Alt variant behaves exactly like its plain counterpart.
	 */
	public final void updateComponent(Graphics graphics) {
		this.component.update(graphics);
	}

	public final void updateComponentAlt(Graphics graphics) {
		this.component.update(graphics);
	}

	public final void paintComponent(Graphics graphics) {
		this.component.paint(graphics);
	}

	public final void paintComponentAlt(Graphics graphics) {
		this.component.paint(graphics);
	}

	/**
	 * Places a scene location of the given shape into the {@link CompareState} and, where its clip type asks for it,
	 * marks it in the {@link CollisionMap}.
	 *
	 * @param sceneLevel the level passed to the scene
	 * @param plane the level whose tile heights are used
	 * @param x the tile x-coordinate of the location
	 * @param y the tile y-coordinate of the location
	 * @param objectId the ID of the location
	 * @param orientation the orientation of the location
	 * @param shape the shape of the location
	 * @param palette an optional palette value; a negative value selects the default one
	 * @param scene the {@link CompareState} to add the location to
	 * @param collisionMap the {@link CollisionMap} to update
	 * @param check a guard value that makes the method throw when it is too large
	 */
	static final void addSceneLocation(int sceneLevel, int plane, int x, int y, int objectId, int orientation, int shape, int palette, SceneBuilder scene, CollisionMap collisionMap, int check) {
		try {
			// The definition looked up here supplies the size, palette, transforms, collision and
			// wall-offset values used by every branch below.
			BitFlags flags = ArchiveStore.lookup(objectId, -2116490493);
			int paletteId;
			// A palette of -1 together with null transforms later selects a static model from
			// getEntity; any other combination builds a LocObject.
			if (palette >= 0) {
				// Once check reaches 1530206846, many branches in this method throw
				// IllegalStateException and a few just return, placing nothing; callers must pass
				// a smaller value.
				if (check >= 1530206846) {
					throw new IllegalStateException();
				}
				paletteId = palette;
			} else {
				// 计算默认调色板值
				paletteId = flags.animationId * -1732544463;
			}

			int sizeX;
			int sizeY;
			// Orientations 1 and 3 swap the footprint, so a 2x3 location at orientation 1 spans 3
			// tiles in x and 2 in y; every other orientation keeps it.
			if (orientation != 1) {
				if (check >= 1530206846) {
					throw new IllegalStateException();
				}

				if (orientation != 3) {
					sizeX = 217221321 * flags.sizeX;
					sizeY = flags.sizeY * 627405037;
				} else {
					// 当方向为3时，交换多砖块的X和Y坐标
					if (check >= 1530206846) {
						return;
					}

					sizeX = flags.sizeY * 627405037;
					sizeY = flags.sizeX * 217221321;
				}
			} else {
				sizeX = flags.sizeY * 627405037;
				sizeY = 217221321 * flags.sizeX;
			}

			int minX;
			int maxX;
			// Chooses the two columns sampled for height: x=10 gives 11 and 12 when sizeX=3, and
			// 10 and 11 when sizeX=1; a footprint reaching past column 104 falls back to x and
			// x+1.
			if (x + sizeX <= 104) {
				minX = (sizeX >> 1) + x;
				maxX = x + (sizeX + 1 >> 1);
			} else {
				minX = x;
				maxX = x + 1;
			}

			int minY;
			int maxY;
			// Same choice for rows, with the same fallback past row 104.
			if (y + sizeY <= 104) {
				if (check >= 1530206846) {
					throw new IllegalStateException();
				}

				minY = y + (sizeY >> 1);
				maxY = (sizeY + 1 >> 1) + y;
			} else {
				minY = y;
				maxY = y + 1;
			}

			// 计算多砖块的中心高度
			int[][] heights = LandscapeLoader.tileHeights[plane];
			// The location height is the mean of the four corner samples, using >> 2 to divide by
			// four.
			int height = heights[maxX][maxY] + heights[maxX][minY] + heights[minX][minY] + heights[minX][maxY] >> 2;
			// Centre in units of 128 per tile: x=10 with sizeX=2 gives 1280+128=1408.
			int centerX = (x << 7) + (sizeX << 6);
			int centerY = (y << 7) + (sizeY << 6);
			boolean interactive;
			// The flag passed to calculateTag is true only when the decoded interactType is 0.
			if (0 == -1041805867 * flags.interactType) {
				if (check >= 1530206846) {
					throw new IllegalStateException();
				}
				interactive = true;
			} else {
				interactive = false;
			}
			long tag = LocObject.calculateTag(x, y, 2, interactive, objectId, (byte)8);
			// Orientation sits above the shape bits: orientation 2 with shape 10 gives 138, and
			// the definition's config flag adds 256 for 394.
			int config = (orientation << 6) + shape;
			if (1 == 686560617 * flags.configFlag) {
				config += 256;
			}

			Renderable renderable;
			// Shape 22 becomes a ground decoration and marks collision only when the decoded
			// collision type is exactly 1, whereas the other shapes test for non-zero.
			if (shape == 22) {
				if (check >= 1530206846) {
					throw new IllegalStateException();
				}

				if (paletteId == -1 && null == flags.transforms) {
					renderable = flags.getEntity(22, orientation, heights, centerX, height, centerY, 1630603594);
				} else {
					renderable = new LocObject(objectId, 22, orientation, plane, x, y, paletteId, flags.randomAnimStart, null);
				}

				scene.addGroundDecoration(sceneLevel, x, y, height, renderable, tag, config);
				if (713731843 * flags.collisionType == 1) {
					if (check >= 1530206846) {
						throw new IllegalStateException();
					}
					collisionMap.setImpassableChecked(x, y, (byte)9);
				}

				return;
			} else if (shape == 10 || shape == 11) {
				if (shape == 11 && check >= 1530206846) {
					throw new IllegalStateException();
				}

				if (paletteId == -1 && check >= 1530206846) {
					return;
				}
				if (paletteId == -1 && null == flags.transforms) {
					renderable = flags.getEntity(10, orientation, heights, centerX, height, centerY, 1312298646);
				} else {
					renderable = new LocObject(objectId, 10, orientation, plane, x, y, paletteId, flags.randomAnimStart, null);
				}

				if (renderable != null) {
					scene.addGameObject(sceneLevel, x, y, height, sizeX, sizeY, renderable, shape == 11 ? 256 : 0, tag, config);
				}

				if (flags.collisionType * 713731843 != 0) {
					collisionMap.addBlockedAreaChecked(x, y, sizeX, sizeY, flags.blocksProjectiles, (byte)-96);
				}

				return;
			} else {
				if (check >= 1530206846) {
					throw new IllegalStateException();
				}

				// Shapes 12 and above go into the scene as a single tile, yet collision still
				// covers the full sizeX by sizeY footprint.
				if (shape >= 12) {
					if (check >= 1530206846) {
						throw new IllegalStateException();
					}
					if (paletteId == -1 && null == flags.transforms) {
						renderable = flags.getEntity(shape, orientation, heights, centerX, height, centerY, -436104180);
					} else {
						renderable = new LocObject(objectId, shape, orientation, plane, x, y, paletteId, flags.randomAnimStart, null);
					}

					scene.addGameObject(sceneLevel, x, y, height, 1, 1, renderable, 0, tag, config);
					if (713731843 * flags.collisionType != 0) {
						if (check >= 1530206846) {
							throw new IllegalStateException();
						}
						collisionMap.addBlockedAreaChecked(x, y, sizeX, sizeY, flags.blocksProjectiles, (byte)-29);
					}

					return;
				} else {
					Renderable secondRenderable;
					// Shapes 0 to 3 become boundaries: 0 and 2 use wallDirBits, 1 and 3 use
					// wallOppositeBits, and each adds walls to the collision map when its
					// collision type is non-zero.
					if (shape == 0) {
						if (check >= 1530206846) {
							throw new IllegalStateException();
						}

						if (-1 == paletteId && null == flags.transforms) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}

							renderable = flags.getEntity(0, orientation, heights, centerX, height, centerY, 1965604759);
						} else {
							renderable = new LocObject(objectId, 0, orientation, plane, x, y, paletteId, flags.randomAnimStart, null);
						}

						scene.addBoundary(sceneLevel, x, y, height, renderable, null, LandscapeLoader.wallDirBits[orientation], 0, tag, config);
						if (0 != 713731843 * flags.collisionType) {
							if (check >= 1530206846) {
								return;
							}
							collisionMap.addWallsChecked(x, y, shape, orientation, flags.blocksProjectiles, (byte)65);
						}

						return;
					} else if (shape == 1) {
						if (check >= 1530206846) {
							throw new IllegalStateException();
						}
						if (-1 == paletteId && null == flags.transforms) {
							if (check >= 1530206846) {
								return;
							}

							renderable = flags.getEntity(1, orientation, heights, centerX, height, centerY, 717731761);
						} else {
							renderable = new LocObject(objectId, 1, orientation, plane, x, y, paletteId, flags.randomAnimStart, null);
						}

						scene.addBoundary(sceneLevel, x, y, height, renderable, null, LandscapeLoader.wallOppositeBits[orientation], 0, tag, config);
						if (0 != 713731843 * flags.collisionType) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}

							collisionMap.addWallsChecked(x, y, shape, orientation, flags.blocksProjectiles, (byte)18);
						}

						return;
					} else if (shape == 2) {
						if (check >= 1530206846) {
							throw new IllegalStateException();
						}
						// Shape 2 is a two-part boundary: the first model is requested at
						// orientation + 4 and the second at the next orientation wrapped by & 3,
						// so orientation 3 pairs with 0.
						int nextOrientation = orientation + 1 & 3;
						if (paletteId == -1 && null == flags.transforms) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}
							renderable = flags.getEntity(2, orientation + 4, heights, centerX, height, centerY, -1180947157);
							secondRenderable = flags.getEntity(2, nextOrientation, heights, centerX, height, centerY, 1874880588);
						} else {
							renderable = new LocObject(objectId, 2, orientation + 4, plane, x, y, paletteId, flags.randomAnimStart, null);
							secondRenderable = new LocObject(objectId, 2, nextOrientation, plane, x, y, paletteId, flags.randomAnimStart, null);
						}

						scene.addBoundary(sceneLevel, x, y, height, renderable, secondRenderable, LandscapeLoader.wallDirBits[orientation], LandscapeLoader.wallDirBits[nextOrientation], tag, config);
						if (713731843 * flags.collisionType != 0) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}

							collisionMap.addWallsChecked(x, y, shape, orientation, flags.blocksProjectiles, (byte)26);
						}

						return;
					} else if (3 == shape) {
						// Here the static-model path makes its own scene and collision calls and
						// returns, so the LocObject path below runs only when a palette or
						// transforms exist.
						if (paletteId == -1) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}
							if (flags.transforms == null) {
								if (check >= 1530206846) {
									return;
								}
								renderable = flags.getEntity(3, orientation, heights, centerX, height, centerY, -1175733229);
								scene.addBoundary(sceneLevel, x, y, height, renderable, null, LandscapeLoader.wallOppositeBits[orientation], 0, tag, config);
								if (713731843 * flags.collisionType != 0) {
									if (check >= 1530206846) {
										throw new IllegalStateException();
									}
									collisionMap.addWallsChecked(x, y, shape, orientation, flags.blocksProjectiles, (byte)109);
								}
								return;
							}
						}

						renderable = new LocObject(objectId, 3, orientation, plane, x, y, paletteId, flags.randomAnimStart, null);
						scene.addBoundary(sceneLevel, x, y, height, renderable, null, LandscapeLoader.wallOppositeBits[orientation], 0, tag, config);
						if (713731843 * flags.collisionType != 0) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}

							collisionMap.addWallsChecked(x, y, shape, orientation, flags.blocksProjectiles, (byte)109);
						}

						return;
					} else if (shape == 9) {
						if (check >= 1530206846) {
							throw new IllegalStateException();
						}
						if (paletteId == -1) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}

							if (null == flags.transforms) {
								renderable = flags.getEntity(shape, orientation, heights, centerX, height, centerY, -1653223126);
								scene.addGameObject(sceneLevel, x, y, height, 1, 1, renderable, 0, tag, config);
								if (713731843 * flags.collisionType != 0) {
									if (check >= 1530206846) {
										throw new IllegalStateException();
									}
									collisionMap.addBlockedAreaChecked(x, y, sizeX, sizeY, flags.blocksProjectiles, (byte)-111);
								}
								return;
							}
						}
						renderable = new LocObject(objectId, shape, orientation, plane, x, y, paletteId, flags.randomAnimStart, null);
						scene.addGameObject(sceneLevel, x, y, height, 1, 1, renderable, 0, tag, config);
						if (713731843 * flags.collisionType != 0) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}
							collisionMap.addBlockedAreaChecked(x, y, sizeX, sizeY, flags.blocksProjectiles, (byte)-111);
						}
						return;
					} else if (4 == shape) {
						if (check >= 1530206846) {
							throw new IllegalStateException();
						}
						if (-1 == paletteId && flags.transforms == null) {
							renderable = flags.getEntity(4, orientation, heights, centerX, height, centerY, -2060349578);
						} else {
							renderable = new LocObject(objectId, 4, orientation, plane, x, y, paletteId, flags.randomAnimStart, null);
						}
						scene.addWallDecoration(sceneLevel, x, y, height, renderable, null, LandscapeLoader.wallDirBits[orientation], 0, 0, 0, tag, config);
					} else if (5 == shape) {
						if (check >= 1530206846) {
							throw new IllegalStateException();
						}
						// Shape 5 is pushed out by 16 units, or by the decoration offset of a
						// boundary already on this tile, scaled by the orientation's direction
						// offsets, so the tile's boundary must be placed first for its offset to
						// count.
						int offset = 16;
						long wallTag = scene.getBoundaryTag(sceneLevel, x, y);
						if (wallTag != 0L) {
							if (check >= 1530206846) {
								return;
							}
							BitFlags wallFlags = ArchiveStore.lookup(EventOpcodes.tagToId(wallTag), -2141236331);
							offset = wallFlags.wallDecorOffset * 1106892851;
						}

						if (-1 == paletteId && null == flags.transforms) {
							if (check >= 1530206846) {
								return;
							}
							renderable = flags.getEntity(4, orientation, heights, centerX, height, centerY, 1367529469);
						} else {
							renderable = new LocObject(objectId, 4, orientation, plane, x, y, paletteId, flags.randomAnimStart, null);
						}
						scene.addWallDecoration(sceneLevel, x, y, height, renderable, null, LandscapeLoader.wallDirBits[orientation], 0, LandscapeLoader.dirOffsetX[orientation] * offset, LandscapeLoader.dirOffsetY[orientation] * offset, tag, config);
					} else if (6 == shape) {
						// Shapes 6 and 8 use a corner offset of 8, or half the existing boundary's
						// decoration offset, and pass 256 and the orientation instead of wall
						// bits.
						int offset = 8;
						long wallTag = scene.getBoundaryTag(sceneLevel, x, y);
						if (0L != wallTag) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}
							BitFlags wallFlags = ArchiveStore.lookup(EventOpcodes.tagToId(wallTag), -2130133339);
							offset = wallFlags.wallDecorOffset * 1106892851 / 2;
						}
						if (paletteId == -1 && null == flags.transforms) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}
							renderable = flags.getEntity(4, orientation + 4, heights, centerX, height, centerY, 784728190);
						} else {
							renderable = new LocObject(objectId, 4, orientation + 4, plane, x, y, paletteId, flags.randomAnimStart, null);
						}
						scene.addWallDecoration(sceneLevel, x, y, height, renderable, null, 256, orientation, LandscapeLoader.cornerOffsetX[orientation] * offset, LandscapeLoader.cornerOffsetY[orientation] * offset, tag, config);
					} else if (shape == 7) {
						if (check >= 1530206846) {
							throw new IllegalStateException();
						}
						// Shape 7 faces the opposite orientation, so 1 becomes 3, and gets no
						// offset.
						int oppositeOrientation = orientation + 2 & 3;
						if (paletteId == -1 && null == flags.transforms) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}
							renderable = flags.getEntity(4, oppositeOrientation + 4, heights, centerX, height, centerY, -1621723680);
						} else {
							renderable = new LocObject(objectId, 4, 4 + oppositeOrientation, plane, x, y, paletteId, flags.randomAnimStart, null);
						}
						scene.addWallDecoration(sceneLevel, x, y, height, renderable, null, 256, oppositeOrientation, 0, 0, tag, config);
					} else if (8 == shape) {
						if (check >= 1530206846) {
							throw new IllegalStateException();
						}
						int offset = 8;
						long wallTag = scene.getBoundaryTag(sceneLevel, x, y);
						if (0L != wallTag) {
							if (check >= 1530206846) {
								throw new IllegalStateException();
							}
							BitFlags wallFlags = ArchiveStore.lookup(EventOpcodes.tagToId(wallTag), -2116095040);
							offset = wallFlags.wallDecorOffset * 1106892851 / 2;
						}

						// Shape 8 adds a second model facing the opposite way at the same corner
						// offset; a shape matched by no branch adds nothing at all.
						int oppositeOrientation = 2 + orientation & 3;
						Renderable oppositeRenderable;
						if (-1 == paletteId && null == flags.transforms) {
							if (check >= 1530206846) {
								return;
							}
							renderable = flags.getEntity(4, orientation + 4, heights, centerX, height, centerY, -1272129783);
							oppositeRenderable = flags.getEntity(4, oppositeOrientation + 4, heights, centerX, height, centerY, -847926292);
						} else {
							renderable = new LocObject(objectId, 4, orientation + 4, plane, x, y, paletteId, flags.randomAnimStart, null);
							oppositeRenderable = new LocObject(objectId, 4, 4 + oppositeOrientation, plane, x, y, paletteId, flags.randomAnimStart, null);
						}

						scene.addWallDecoration(sceneLevel, x, y, height, renderable, oppositeRenderable, 256, orientation, LandscapeLoader.cornerOffsetX[orientation] * offset, LandscapeLoader.cornerOffsetY[orientation] * offset, tag, config);
					}
				}
			}
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ac.ab(" + ')');
		}
	}

	/**
	 * The canvas draws nothing itself; the given component receives all paint and update calls.
	 */
	GameCanvas(Component component) {
		this.component = component;
	}

	/**
	 * check is unused; the wrapped text reaches the chat through addChatNotice.
	 */
	static final void logMessage(String message, byte check) {
		try {
			// Wraps the text in the fixed prefix and suffix before adding it.
			addChatNotice(MessageStrings.messagePrefix + message + MessageStrings.messageSuffix, -1055805769);
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ac.aa(" + ')');
		}
	}

	static final void addChatNotice(String message, int check) {
		try {
			// Adds the message to the chat box as type 30 with an empty name.
			GrandExchangeEventList.addChatMessage(30, "", message, -881311569);
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ac.ae(" + ')');
		}
	}

	// 从画布中移除焦点监听器，并更新 `shouldNotHaveFocus` 的值
	@Override
	public void removeFocusListener(FocusListener listener) {
		super.removeFocusListener(listener);
		// Checked right after removal, so a canvas without focus at that moment will ignore later
		// requestFocus calls.
		shouldNotHaveFocus = !hasFocus();
	}
	@Override
	public void requestFocus() {
		// Uses requestFocusInWindow, which asks for focus without bringing the window forward, and
		// skips the request while shouldNotHaveFocus is set.
		if (!shouldNotHaveFocus)
		{
			requestFocusInWindow();
		}
	}
	@Override
	public void setSize(int width, int height)
	{
		// In stretched mode the requested width and height are ignored and the client's stretched
		// dimensions are used instead.
		if (((RSClient) ClientHolder.instance).isStretchedEnabled())
		{
			super.setSize(((RSClient) ClientHolder.instance).getStretchedDimensions().width,
					((RSClient) ClientHolder.instance).getStretchedDimensions().height);
		}
		else
		{
			super.setSize(width, height);
		}
	}
	@Override
	public void setLocation(int x, int y)
	{
		if (((RSClient) ClientHolder.instance).isStretchedEnabled())
		{
			// Centres the stretched canvas horizontally at the top: a 1000-pixel parent with an
			// 800-pixel stretched width gives x=100, y=0, and a wider stretched size gives a
			// negative x.
			super.setLocation((this.getParent().getWidth()
					- ((RSClient) ClientHolder.instance).getStretchedDimensions().width) / 2, 0);
		}
		else
		{
			super.setLocation(x, y);
		}
	}
}
