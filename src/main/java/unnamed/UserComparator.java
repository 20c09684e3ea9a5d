/*
 * A friend-list comparator plus three static helpers. compare, compareOrdered and compareReverse
 * all pass through compareUsers, which orders two entries by clean name only when both are on the
 * client's current world, and otherwise hands them to compareWithDefault. compareFlagged,
 * compareAlternate and compareBase run the same branch shape inline. currentTime keeps a
 * millisecond clock in static fields of ClockState and Constants. buildScene turns the loaded
 * landscape arrays into tiles, lighting and occluders on a SceneBuilder, and nulls several
 * per-plane arrays as it goes. drawScrollbar paints a 16-pixel vertical scrollbar.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator9;

public class UserComparator extends ChainedComparator implements RSUserComparator9
{
	static final int borderWidth = 22;
	static String[] menuOptions;
	public static final int bufferCapacity = 4096;
	/**
	 * When true, same-world entries compare first against second; when false the operands swap, so
	 * the same pair gets the opposite sign.
	 */
	final boolean reversed;

	// Clock that never runs backwards: a drop in system time is added to the offset
	public static final synchronized long currentTime(int guard) {
		try {
			// Read once, so the backwards check and the stored sample use the same value.
			long now = System.currentTimeMillis();
			// A sample below the previous one means the system clock moved back.
			if(now < -4207687721508692447L * ClockState.lastSampled) {
				// Callers must not pass 1394052648 as guard; that value throws instead of
				// correcting the clock.
				if(guard == 1394052648) {
					throw new IllegalStateException();
				}

				// The offset grows by the size of the jump: with a previous sample of 10,000 and
				// now 9,000, it grows by 1,000.
				Constants.lastTime += -1537290275986886149L * (-4207687721508692447L * ClockState.lastSampled - now);
			}

			// Stored for the next call's comparison; because the method is synchronized, the check
			// and the store cannot interleave across threads.
			ClockState.lastSampled = -8615366099357178399L * now;
			// The result is the raw time plus everything the offset has gathered from earlier
			// backwards jumps.
			return (-2868866036026855117L * Constants.lastTime) + now;
		} catch (RuntimeException exception) {
			// Runtime failures are rethrown through wrapError with a location tag attached.
			throw RenderOrderComparator.wrapError(exception, "eb.am(" + ')');
		}
	}

	/**
	 * Gets its result in one of two ways. If both entries are on client.currentWorld,
	 * compareCleanName orders them in the direction set by reversed. Otherwise compareWithDefault
	 * decides. On the same-world path, guard must be below 3 or the call throws; compare and
	 * compareOrdered pass -28 and -121.
	 */
	int compareUsers(BuddyEntry first, BuddyEntry second, byte guard) {
		try {
			// Only when both entries share the client's world is the name used; for example,
			// current world 301 with entries on 301 and 302 goes to the default.
			if(372409427 * client.currentWorld == first.worldId * 250013891) {
				if(guard >= 3) {
					throw new IllegalStateException();
				}

				if(250013891 * second.worldId == 372409427 * client.currentWorld) {
					if(guard >= 3) {
						throw new IllegalStateException();
					}

					int result;
					if(this.reversed) {
						if(guard >= 3) {
							throw new IllegalStateException();
						}

						// Natural order: first measured against second.
						result = first.getField(801922307).compareCleanName(second.getField(742549719), -123278204);
					} else {
						// Arguments swapped, so an ordering that would be negative above comes out
						// positive here.
						result = second.getField(1371640998).compareCleanName(first.getField(-1813963361), 94248489);
					}

					return result;
				}
			}

			// Reached when either entry is on another world.
			return compareWithDefault(first, second, 1346455761);
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "eb.am(" + ')');
		}
	}

	/**
	 * reversed is final, so a comparator's direction is fixed when it is built.
	 */
	public UserComparator(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * The casts happen before compareUsers is entered, so a non-BuddyEntry argument throws
	 * ClassCastException without the wrapError tag.
	 */
	public int compareOrdered(Object first, Object second) {
		return this.compareUsers((BuddyEntry)first, (BuddyEntry)second, (byte) -121);
	}

	/**
	 * Single-expression form of the world test and name ordering, with its own constants on
	 * currentWorld and worldId and no guard checks or error wrapping.
	 */
	int compareFlagged(BuddyEntry first, BuddyEntry second) {
		return 1109378164 * client.currentWorld == first.worldId * 250013891 && -1832271214 * second.worldId == -2057542166 * client.currentWorld?(this.reversed?first.getField(1052623959).compareCleanName(second.getField(-475592439), -1047924827):second.getField(-197685074).compareCleanName(first.getField(1987678480), 183082840)):compareWithDefault(first, second, 114612418);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Here the casts sit inside the try, so a wrong argument type comes back wrapped with
			// the compare tag.
			return this.compareUsers((BuddyEntry)first, (BuddyEntry)second, (byte) -28);
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "eb.compare(" + ')');
		}
	}

	/**
	 * Same branch shape as compareFlagged, with its own constants on the world fields.
	 */
	int compareAlternate(BuddyEntry first, BuddyEntry second) {
		return 1074423842 * client.currentWorld == 407612591 * first.worldId && 1597838616 * second.worldId == 372409427 * client.currentWorld?(this.reversed?first.getField(-1564500256).compareCleanName(second.getField(1070497300), -76337983):second.getField(-1680416373).compareCleanName(first.getField(-980313044), -2120167640)):compareWithDefault(first, second, 1696357814);
	}

	/**
	 * Uses the same constants as compareUsers, but has no guard checks and no wrapError.
	 */
	int compareBase(BuddyEntry first, BuddyEntry second) {
		return 372409427 * client.currentWorld == first.worldId * 250013891 && 250013891 * second.worldId == 372409427 * client.currentWorld?(this.reversed?first.getField(-2023038320).compareCleanName(second.getField(-654237328), -1552874227):second.getField(1882905048).compareCleanName(first.getField(1829251410), -644423078)):compareWithDefault(first, second, -843490303);
	}

	/**
	 * Builds the 104x104 scene for four planes in a fixed order: collision marking, a random hue
	 * and lightness drift, per-plane lighting and colour blending into addTile, minimum planes and
	 * bridge links, then occluder merging from wallFlags. guard must be above 8; lower values
	 * throw or return partway through. After each plane, underlay, overlay, shape, rotation and
	 * shading arrays are set to null, so a second call needs freshly loaded arrays.
	 */
	static final void buildScene(SceneBuilder scene, CollisionMap[] collisionMaps, byte guard) {
		try {
			// Mark blocked tiles in the collision maps, bridge tiles one plane lower
			for (int plane = 0; plane < 4; ++plane) {
				for (int x = 0; x < 104; ++x) {
					if(guard <= 8) {
						throw new IllegalStateException();
					}

					for (int y = 0; y < 104; ++y) {
						if(guard <= 8) {
							return;
						}

						// Bit 1 of tileSettings marks a blocked tile.
						if(1 == (LandscapeLoader.tileSettings[plane][x][y] & 1)) {
							int collisionPlane = plane;
							// Bit 2 on plane 1 marks a bridge column, so the collision lands one
							// plane lower. A blocked plane-0 bridge tile gets -1 and is skipped
							// below.
							if(2 == (LandscapeLoader.tileSettings[1][x][y] & 2)) {
								if(guard <= 8) {
									throw new IllegalStateException();
								}

								--collisionPlane;
							}

							if(collisionPlane >= 0) {
								collisionMaps[collisionPlane].setImpassableChecked(x, y, (byte)68);
							}
						}
					}
				}
			}

			// Math.random()*5 truncates to 0..4, so each build nudges the hue drift by a step from
			// -2 to 2.
			LandscapeLoader.hueOffset += -490565405 * ((int)(Math.random() * 5.0D) - 2);
			client.rndHue(-1);
			// A hue drift that crosses -8 or 8 is reset to a fixed stored value, which keeps the
			// minimap tint near the base colours.
			if(-605866805 * LandscapeLoader.hueOffset < -8) {
				if(guard <= 8) {
					throw new IllegalStateException();
				}

				LandscapeLoader.hueOffset = -370444056;
				client.rndHue(-1);
			}

			if(-605866805 * LandscapeLoader.hueOffset > 8) {
				if(guard <= 8) {
					return;
				}

				LandscapeLoader.hueOffset = 370444056;
				client.rndHue(-1);
			}

			// Lightness drifts the same way, kept near the range -16 to 16.
			LandscapeLoader.lightnessOffset += -182853631 * ((int)(Math.random() * 5.0D) - 2);
			if(-1897521151 * LandscapeLoader.lightnessOffset < -16) {
				if(guard <= 8) {
					throw new IllegalStateException();
				}

				LandscapeLoader.lightnessOffset = -1369309200;
			}

			if(-1897521151 * LandscapeLoader.lightnessOffset > 16) {
				if(guard <= 8) {
					throw new IllegalStateException();
				}

				LandscapeLoader.lightnessOffset = 1369309200;
			}

			for (int plane = 0; plane < 4; ++plane) {
				if(guard <= 8) {
					return;
				}

				byte[][] shadows = LandscapeBytes.tileShading[plane];
				int ambient = 96;
				int contrast = 768;
				int lightX = -50;
				int lightY = -10;
				int lightZ = -50;
				// The light vector (-50,-10,-50) has squared length 5100, and sqrt truncates to
				// 71; 768*71>>8 gives 213, the divisor in the dot product.
				int lightLength = (contrast * (int)Math.sqrt(5100.0D)) >> 8;

				// Light each tile from its height-map normal, minus the blurred shadow
				for (int y = 1; y < 103; ++y) {
					// Runs over 1..102 only, so every x±1 and y±1 read stays inside 0..103.
					for (int x = 1; x < 103; ++x) {
						if(guard <= 8) {
							throw new IllegalStateException();
						}

						// Central differences of the neighbouring heights give the slope along x
						// and y.
						int slopeX = LandscapeLoader.tileHeights[plane][1 + x][y] - LandscapeLoader.tileHeights[plane][x - 1][y];
						int slopeY = LandscapeLoader.tileHeights[plane][x][y + 1] - LandscapeLoader.tileHeights[plane][x][y - 1];
						// The normal is (slopeX, 256, slopeY) scaled to length 256, where 65536 is
						// 256 squared; a flat tile gives normalLength 256 and a normal of
						// (0,256,0).
						int normalLength = (int)Math.sqrt((slopeY * slopeY) + ((slopeX * slopeX) + 65536));
						int normalX = (slopeX << 8) / normalLength;
						int normalY = 65536 / normalLength;
						int normalZ = (slopeY << 8) / normalLength;
						// Ambient plus the dot product over lightLength: a flat tile gives 96 +
						// (-10*256)/213 = 96 - 12 = 84.
						int light = ambient + ((lightX * normalX) + (lightY * normalY) + (lightZ * normalZ)) / lightLength;
						// Shadow weights: centre 1/2, west and y-1 neighbour 1/4, east and y+1
						// neighbour 1/8.
						int shadow = ((shadows[x][y + 1] >> 3) + ((shadows[x][y - 1] >> 2) + ((shadows[x - 1][y] >> 2) + (shadows[1 + x][y] >> 3))) + (shadows[x][y] >> 1));
						FadeOutTask.tileLighting[x][y] = light - shadow;
					}
				}

				for (int index = 0; index < 104; ++index) {
					if(guard <= 8) {
						throw new IllegalStateException();
					}

					// Per-row accumulators start at zero for each plane before the column window
					// slides in from x = -5.
					WorldComparator.blendHue[index] = 0;
					ResourceHandle.blendSaturation[index] = 0;
					SumBlue.blendLightness[index] = 0;
					Size.blendHueMultiplier[index] = 0;
					ImageSize.blendCount[index] = 0;
				}

				// Blend underlay colours over an 11x11 window around each tile
				for (int x = -5; x < 109; ++x) {
					if(guard <= 8) {
						throw new IllegalStateException();
					}

					for (int y = 0; y < 104; ++y) {
						// Column x+5 enters the window and column x-5 leaves it, so after step x
						// each row's sums cover columns x-4 through x+5.
						int addX = x + 5;
						if(addX >= 0) {
							if(guard <= 8) {
								throw new IllegalStateException();
							}

							if(addX < 104) {
								if(guard <= 8) {
									return;
								}

								int mask = (int)ActorState.bitMask(15, -239544297);
								// A masked id of 0 means no underlay; definitions are looked up by
								// id-1.
								int underlay = LandscapeLoader.underlayIds[plane][addX][y] & mask;
								if(underlay > 0) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									FloorUnderlay definition = StringSetting.getDefinition(underlay - 1, 1890143743);
									WorldComparator.blendHue[y] += 2108185927 * definition.blendHue;
									ResourceHandle.blendSaturation[y] += definition.saturation * 1666836151;
									SumBlue.blendLightness[y] += definition.lightness * -1379751603;
									Size.blendHueMultiplier[y] += definition.blendHueMultiplier * -253665703;
									// blendCount counts the contributing tiles and later serves as
									// the divisor for saturation and lightness.
									ImageSize.blendCount[y] += 1;
								}
							}
						}

						// Removal mirrors the addition exactly, so each column's definition is
						// added once and taken out once.
						int removeX = x - 5;
						if(removeX >= 0) {
							if(guard <= 8) {
								throw new IllegalStateException();
							}

							if(removeX < 104) {
								if(guard <= 8) {
									throw new IllegalStateException();
								}

								int mask = (int)ActorState.bitMask(15, 1013786616);
								int underlay = LandscapeLoader.underlayIds[plane][removeX][y] & mask;
								if(underlay > 0) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									FloorUnderlay definition = StringSetting.getDefinition(underlay - 1, 1341518248);
									WorldComparator.blendHue[y] -= 2108185927 * definition.blendHue;
									ResourceHandle.blendSaturation[y] -= 1666836151 * definition.saturation;
									SumBlue.blendLightness[y] -= -1379751603 * definition.lightness;
									Size.blendHueMultiplier[y] -= definition.blendHueMultiplier * -253665703;
									ImageSize.blendCount[y] -= 1;
								}
							}
						}
					}

					// Columns outside 1..102 only feed the window; tiles are emitted only for
					// 1..102.
					if(x >= 1 && x < 103) {
						int hueSum = 0;
						int saturationSum = 0;
						int lightnessSum = 0;
						int multiplierSum = 0;
						int count = 0;

						for (int y = -5; y < 109; ++y) {
							if(guard <= 8) {
								return;
							}

							// The same sliding window runs along y over the per-row sums, so the
							// five totals cover rows y-4 through y+5.
							int addY = y + 5;
							if(addY >= 0) {
								if(guard <= 8) {
									return;
								}

								if(addY < 104) {
									hueSum += WorldComparator.blendHue[addY];
									saturationSum += ResourceHandle.blendSaturation[addY];
									lightnessSum += SumBlue.blendLightness[addY];
									multiplierSum += Size.blendHueMultiplier[addY];
									count += ImageSize.blendCount[addY];
								}
							}

							int removeY = y - 5;
							if(removeY >= 0 && removeY < 104) {
								if(guard <= 8) {
									throw new IllegalStateException();
								}

								hueSum -= WorldComparator.blendHue[removeY];
								saturationSum -= ResourceHandle.blendSaturation[removeY];
								lightnessSum -= SumBlue.blendLightness[removeY];
								multiplierSum -= Size.blendHueMultiplier[removeY];
								count -= ImageSize.blendCount[removeY];
							}

							if(y >= 1) {
								if(guard <= 8) {
									throw new IllegalStateException();
								}

								if(y < 103) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									// With roofs hidden, a tile whose bit 16 is set is skipped
									// unless plane 0 carries bridge bit 2. The continue is
									// harmless for the window because the sums were already
									// updated for this y.
									if(client.roofsHidden) {
										if(guard <= 8) {
											return;
										}

										if((LandscapeLoader.tileSettings[0][x][y] & 2) == 0) {
											if(guard <= 8) {
												return;
											}

											if((LandscapeLoader.tileSettings[plane][x][y] & 16) != 0) {
												continue;
											}
										}
									}

									// lowestPlane is lowered to any smaller plane that reaches
									// tile emission.
									if(plane < -47945815 * LandscapeLoader.lowestPlane) {
										if(guard <= 8) {
											return;
										}

										LandscapeLoader.lowestPlane = -1205523303 * plane;
									}

									int mask = (int)ActorState.bitMask(15, -1393825588);
									int underlay = LandscapeLoader.underlayIds[plane][x][y] & mask;
									int overlay = LandscapeLoader.overlayIds[plane][x][y] & mask;
									// A tile with neither an underlay nor an overlay adds nothing
									// to the scene.
									if(underlay <= 0) {
										if(guard <= 8) {
											throw new IllegalStateException();
										}

										if(overlay <= 0) {
											continue;
										}

										if(guard <= 8) {
											throw new IllegalStateException();
										}
									}

									// Corner heights run SW, SE, NE, NW, reading x+1 and y+1, up
									// to index 103.
									int heightSw = LandscapeLoader.tileHeights[plane][x][y];
									int heightSe = LandscapeLoader.tileHeights[plane][x + 1][y];
									int heightNe = LandscapeLoader.tileHeights[plane][x + 1][y + 1];
									int heightNw = LandscapeLoader.tileHeights[plane][x][y + 1];
									int lightSw = FadeOutTask.tileLighting[x][y];
									int lightSe = FadeOutTask.tileLighting[x + 1][y];
									int lightNe = FadeOutTask.tileLighting[x + 1][y + 1];
									int lightNw = FadeOutTask.tileLighting[x][y + 1];
									// -1 means no underlay colour; it flows into the shade calls
									// and the minimap test below.
									int underlayRgb = -1;
									int underlayMinimapRgb = -1;
									if(underlay > 0) {
										if(guard <= 8) {
											throw new IllegalStateException();
										}

										// count is at least 1 here because this tile's own
										// underlay lies inside the window. Hue is weighted by
										// multiplierSum; saturation and lightness are plain means.
										int hue = hueSum * 256 / multiplierSum;
										int saturation = saturationSum / count;
										int lightness = lightnessSum / count;
										underlayRgb = ClientUtil.packCoordinates(hue, saturation, lightness, (byte) 0);
										// Hue wraps with &255, so 250 plus a drift of 8 gives 2.
										// Lightness is clamped to 0..255 instead.
										int shiftedHue = ((hue + (-605866805 * LandscapeLoader.hueOffset))) & 255;
										int shiftedLightness = lightness + (-1897521151 * LandscapeLoader.lightnessOffset);
										if(shiftedLightness < 0) {
											if(guard <= 8) {
												return;
											}

											shiftedLightness = 0;
										} else if(shiftedLightness > 255) {
											if(guard <= 8) {
												return;
											}

											shiftedLightness = 255;
										}

										underlayMinimapRgb = ClientUtil.packCoordinates(shiftedHue, saturation, shiftedLightness, (byte) 0);
									}

									if(plane > 0) {
										if(guard <= 8) {
											return;
										}

										// On upper planes a tile occludes unless it is a shaped
										// overlay with no underlay, or its floor type has occludes
										// false.
										int occludes = 1;
										if(underlay == 0 && 0 != StringSetting.overlayShapes[plane][x][y]) {
											if(guard <= 8) {
												return;
											}

											occludes = 0;
										}

										if(overlay > 0) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											int overlayId = overlay - 1;
											// Floor types are cached by id. On a miss, archive
											// group 4 is read and decoded when data exists, then
											// postDecode runs, and the result is cached even if it
											// was never decoded.
											FloorTypeDef cached = (FloorTypeDef) FloorTypeDef.cache.get(overlayId);
											FloorTypeDef floorType;
											if(null != cached) {
												floorType = cached;
											} else {
												byte[] data = StartSongTask.configArchive.readBytes(4, overlayId, (byte) 57);
												FloorTypeDef loaded = new FloorTypeDef();
												if(null != data) {
													loaded.decode(new PacketBuffer(data), overlayId, (byte) -15);
												}

												loaded.postDecode(510902427);
												FloorTypeDef.cache.put(loaded, overlayId);
												floorType = loaded;
											}

											if(!floorType.occludes) {
												if(guard <= 8) {
													throw new IllegalStateException();
												}

												occludes = 0;
											}
										}

										// A flat occluding tile, with all four corners at equal
										// height, gets 2340 in wallFlags: 4+32+256+2048, the
										// floorMask for every level used by the occluder pass.
										if(occludes != 0) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											if(heightSw == heightSe) {
												if(guard <= 8) {
													throw new IllegalStateException();
												}

												if(heightNe == heightSw) {
													if(guard <= 8) {
														throw new IllegalStateException();
													}

													if(heightSw == heightNw) {
														if(guard <= 8) {
															return;
														}

														LandscapeLoader.wallFlags[plane][x][y] |= 2340;
													}
												}
											}
										}
									}

									int underlayMinimapColor = 0;
									if(underlayMinimapRgb != -1) {
										if(guard <= 8) {
											throw new IllegalStateException();
										}

										// The minimap colour is the drifted underlay shaded at a
										// fixed 96 and looked up in colorPalette.
										underlayMinimapColor = Rasterizer3DFacade.colorPalette[ShadeMath.shade(underlayMinimapRgb, 96, (byte) 70)];
									}

									// No overlay: shape 0, rotation 0, texture -1 and zero overlay
									// colours.
									if(0 == overlay) {
										if(guard <= 8) {
											throw new IllegalStateException();
										}

										scene.addTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw, ShadeMath.shade(underlayRgb, lightSw, (byte) 76), ShadeMath.shade(underlayRgb, lightSe, (byte) 121), ShadeMath.shade(underlayRgb, lightNe, (byte) 110), ShadeMath.shade(underlayRgb, lightNw, (byte) 122), 0, 0, 0, 0, underlayMinimapColor, 0);
									} else {
										// Shape is stored one higher, so stored shape 0 becomes 1
										// and 0 stays reserved for the plain tile above.
										int shape = StringSetting.overlayShapes[plane][x][y] + 1;
										byte rotation = ConfigLoader.overlayRotations[plane][x][y];
										int overlayId = overlay - 1;
										FloorTypeDef cached = (FloorTypeDef) FloorTypeDef.cache.get(overlayId);
										FloorTypeDef loadedType;
										if(null != cached) {
											loadedType = cached;
										} else {
											byte[] data = StartSongTask.configArchive.readBytes(4, overlayId, (byte) 101);
											FloorTypeDef loaded = new FloorTypeDef();
											if(null != data) {
												if(guard <= 8) {
													throw new IllegalStateException();
												}

												loaded.decode(new PacketBuffer(data), overlayId, (byte) 54);
											}

											loaded.postDecode(510902427);
											FloorTypeDef.cache.put(loaded, overlayId);
											loadedType = loaded;
										}

										FloorTypeDef floorType = loadedType;
										int textureId = 911416629 * floorType.texture;
										int overlayMinimapRgb;
										int overlayRgb;
										// Three overlay cases. A textured overlay uses the
										// texture's average colour on the minimap and -1 in 3D. A
										// primaryRgb equal to the special value uses -2 for both
										// and drops the texture. Otherwise the packed colour is
										// used, plus the drift for the minimap.
										if(textureId >= 0) {
											if(guard <= 8) {
												return;
											}

											overlayMinimapRgb = ((TextureLoader) Rasterizer3DFacade.rasterState.textureLoader).getAverageColor(textureId, (byte) 9);
											overlayRgb = -1;
										} else if(16711935 == floorType.primaryRgb * -1765451533) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											overlayRgb = -2;
											textureId = -1;
											overlayMinimapRgb = -2;
										} else {
											overlayRgb = ClientUtil.packCoordinates(-296564859 * floorType.hue, floorType.saturation * -1586934865, -1180819355 * floorType.lightness, (byte) 0);
											int shiftedHue = (-605866805 * LandscapeLoader.hueOffset + floorType.hue * -296564859) & 255;
											int shiftedLightness = floorType.lightness * -1180819355 + -1897521151 * LandscapeLoader.lightnessOffset;
											if(shiftedLightness < 0) {
												shiftedLightness = 0;
											} else if(shiftedLightness > 255) {
												if(guard <= 8) {
													return;
												}

												shiftedLightness = 255;
											}

											overlayMinimapRgb = ClientUtil.packCoordinates(shiftedHue, -1586934865 * floorType.saturation, shiftedLightness, (byte) 0);
										}

										int overlayMinimapColor = 0;
										// -2 leaves the overlay minimap colour at 0.
										if(overlayMinimapRgb != -2) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											overlayMinimapColor = Rasterizer3DFacade.colorPalette[WorldMapIcon2.shadeColor(overlayMinimapRgb, 96, 0)];
										}

										// When a secondary colour is set, it replaces the minimap
										// colour, with the same hue wrap and lightness clamp.
										if(floorType.secondaryRgb * 1654002855 != -1) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											int secondaryHue = (1181612697 * floorType.secondaryHue + LandscapeLoader.hueOffset * -605866805) & 255;
											int secondaryLightness = -1897521151 * LandscapeLoader.lightnessOffset + floorType.secondaryLightness * 495350763;
											if(secondaryLightness < 0) {
												if(guard <= 8) {
													throw new IllegalStateException();
												}

												secondaryLightness = 0;
											} else if(secondaryLightness > 255) {
												if(guard <= 8) {
													throw new IllegalStateException();
												}

												secondaryLightness = 255;
											}

											int secondaryRgb = ClientUtil.packCoordinates(secondaryHue, 515374741 * floorType.secondarySaturation, secondaryLightness, (byte) 0);
											overlayMinimapColor = Rasterizer3DFacade.colorPalette[WorldMapIcon2.shadeColor(secondaryRgb, 96, 0)];
										}

										// Underlay corners use ShadeMath.shade and overlay corners
										// use WorldMapIcon2.shadeColor, each with its corner's
										// lighting.
										scene.addTile(plane, x, y, shape, rotation, textureId, heightSw, heightSe, heightNe, heightNw, ShadeMath.shade(underlayRgb, lightSw, (byte) 79), ShadeMath.shade(underlayRgb, lightSe, (byte) 97), ShadeMath.shade(underlayRgb, lightNe, (byte) 82), ShadeMath.shade(underlayRgb, lightNw, (byte) 65), WorldMapIcon2.shadeColor(overlayRgb, lightSw, 0), WorldMapIcon2.shadeColor(overlayRgb, lightSe, 0), WorldMapIcon2.shadeColor(overlayRgb, lightNe, 0), WorldMapIcon2.shadeColor(overlayRgb, lightNw, 0), underlayMinimapColor, overlayMinimapColor);
									}
								}
							}
						}
					}
				}

				for (int y = 1; y < 103; ++y) {
					if(guard <= 8) {
						throw new IllegalStateException();
					}

					for (int x = 1; x < 103; ++x) {
						int level;
						// Minimum plane: bit 8 forces 0; a bridge bit on plane 1 drops upper
						// planes by one; otherwise the tile keeps its own plane.
						if((LandscapeLoader.tileSettings[plane][x][y] & 8) != 0) {
							if(guard <= 8) {
								throw new IllegalStateException();
							}

							level = 0;
						} else if(plane > 0 && (LandscapeLoader.tileSettings[1][x][y] & 2) != 0) {
							if(guard <= 8) {
								throw new IllegalStateException();
							}

							level = plane - 1;
						} else {
							level = plane;
						}

						scene.setTileMinPlane(plane, x, y, level);
					}
				}

				// These inputs are released once their plane is built; anything reading them
				// afterwards meets null.
				LandscapeLoader.underlayIds[plane] = (short[][])null;
				LandscapeLoader.overlayIds[plane] = (short[][])null;
				StringSetting.overlayShapes[plane] = (byte[][])null;
				ConfigLoader.overlayRotations[plane] = (byte[][])null;
				LandscapeBytes.tileShading[plane] = (byte[][])null;
			}

			// Scene lighting uses the same direction as the per-tile light vector.
			scene.applyLighting(-50, -10, -50);

			for (int x = 0; x < 104; ++x) {
				if(guard <= 8) {
					return;
				}

				for (int y = 0; y < 104; ++y) {
					if(guard <= 8) {
						throw new IllegalStateException();
					}

					// Every bridge column, 0..103, is linked to the plane below.
					if((LandscapeLoader.tileSettings[1][x][y] & 2) == 2) {
						if(guard <= 8) {
							throw new IllegalStateException();
						}

						scene.setLinkBelow(x, y);
					}
				}
			}

			// Merge runs of flagged tiles into occluders, per level
			int xWallMask = 1;
			int yWallMask = 2;
			int floorMask = 4;

			// The masks shift 3 bits per level: x-wall 1, 8, 64, 512; y-wall 2, 16, 128, 1024;
			// floor 4, 32, 256, 2048. Level n merges planes 0..n.
			for (int level = 0; level < 4; ++level) {
				if(guard <= 8) {
					throw new IllegalStateException();
				}

				if(level > 0) {
					xWallMask <<= 3;
					yWallMask <<= 3;
					floorMask <<= 3;
				}

				for (int plane = 0; plane <= level; ++plane) {
					if(guard <= 8) {
						throw new IllegalStateException();
					}

					// Scans run to 104 inclusive, and the runs read index 104, so wallFlags needs
					// 105 entries in x and y.
					for (int y = 0; y <= 104; ++y) {
						if(guard <= 8) {
							throw new IllegalStateException();
						}

						for (int x = 0; x <= 104; ++x) {
							if(guard <= 8) {
								return;
							}

							// An x-wall run first grows along y on this plane, then through lower
							// and upper planes.
							if((LandscapeLoader.wallFlags[plane][x][y] & xWallMask) != 0) {
								if(guard <= 8) {
									throw new IllegalStateException();
								}

								int minY = y;
								int maxY = y;
								int minPlane = plane;
								int maxPlane = plane;

								for (; minY > 0; --minY) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									if((LandscapeLoader.wallFlags[plane][x][minY - 1] & xWallMask) == 0) {
										break;
									}

									if(guard <= 8) {
										throw new IllegalStateException();
									}
								}

								for (; maxY < 104; ++maxY) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									if((LandscapeLoader.wallFlags[plane][x][1 + maxY] & xWallMask) == 0) {
										break;
									}
								}

								// A lower plane joins only if every tile from minY to maxY carries
								// the bit; a single gap stops the growth.
								extendBelow: while (minPlane > 0) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									int scanY = minY;
									while (true) {
										if(scanY > maxY) {
											--minPlane;
											continue extendBelow;
										}

										if(guard <= 8) {
											throw new IllegalStateException();
										}

										if(0 == (LandscapeLoader.wallFlags[minPlane - 1][x][scanY] & xWallMask)) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											break;
										}

										++scanY;
									}

									break;
								}

								// Upward growth stops at the current level.
								extendAbove: while (maxPlane < level) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									int scanY = minY;
									while (true) {
										if(scanY > maxY) {
											++maxPlane;
											continue extendAbove;
										}

										if(guard <= 8) {
											throw new IllegalStateException();
										}

										if(0 == (LandscapeLoader.wallFlags[1 + maxPlane][x][scanY] & xWallMask)) {
											break;
										}

										++scanY;
									}

									break;
								}

								// Kept only if planes times tiles reach 8: a run on one plane
								// needs 8 tiles, and a run on two planes needs 4.
								if((1 + maxPlane - minPlane) * (1 + (maxY - minY)) >= 8) {
									// The occluder has zero width at x*128 and spans minY*128 to
									// maxY*128+128. Its top is the maxPlane height minus 240 and
									// its bottom the minPlane height.
									SceneBuilder.addOccluder(level, 1, 128 * x, x * 128, minY * 128, 128 + 128 * maxY, LandscapeLoader.tileHeights[maxPlane][x][minY] - 240, LandscapeLoader.tileHeights[minPlane][x][minY]);

									for (int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane) {
										if(guard <= 8) {
											throw new IllegalStateException();
										}

										for (int clearY = minY; clearY <= maxY; ++clearY) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											// Clearing the bit keeps later scan positions inside
											// this run from emitting overlapping occluders.
											LandscapeLoader.wallFlags[clearPlane][x][clearY] &= ~xWallMask;
										}
									}
								}
							}

							// A y-wall run mirrors the x-wall case along x and is added as type 2.
							if((LandscapeLoader.wallFlags[plane][x][y] & yWallMask) != 0) {
								if(guard <= 8) {
									throw new IllegalStateException();
								}

								int minX = x;
								int maxX = x;
								int minPlane = plane;
								int maxPlane = plane;

								for (; minX > 0; --minX) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									if((LandscapeLoader.wallFlags[plane][minX - 1][y] & yWallMask) == 0) {
										break;
									}

									if(guard <= 8) {
										return;
									}
								}

								for (; maxX < 104; ++maxX) {
									if(guard <= 8) {
										return;
									}

									if(0 == (LandscapeLoader.wallFlags[plane][maxX + 1][y] & yWallMask)) {
										break;
									}

									if(guard <= 8) {
										throw new IllegalStateException();
									}
								}

								extendBelow: while (minPlane > 0) {
									if(guard <= 8) {
										return;
									}

									int scanX = minX;
									while (true) {
										if(scanX > maxX) {
											--minPlane;
											continue extendBelow;
										}

										if(guard <= 8) {
											throw new IllegalStateException();
										}

										if(0 == (LandscapeLoader.wallFlags[minPlane - 1][scanX][y] & yWallMask)) {
											break;
										}

										++scanX;
									}

									break;
								}

								extendAbove: while (maxPlane < level) {
									if(guard <= 8) {
										return;
									}

									int scanX = minX;
									while (true) {
										if(scanX > maxX) {
											++maxPlane;
											continue extendAbove;
										}

										if(guard <= 8) {
											throw new IllegalStateException();
										}

										if((LandscapeLoader.wallFlags[maxPlane + 1][scanX][y] & yWallMask) == 0) {
											break;
										}

										++scanX;
									}

									break;
								}

								// Same rule of at least 8 plane-tiles as for x-walls.
								if((maxPlane + 1 - minPlane) * (1 + (maxX - minX)) >= 8) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									SceneBuilder.addOccluder(level, 2, minX * 128, 128 + maxX * 128, y * 128, 128 * y, LandscapeLoader.tileHeights[maxPlane][minX][y] - 240, LandscapeLoader.tileHeights[minPlane][minX][y]);

									for (int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane) {
										if(guard <= 8) {
											return;
										}

										for (int clearX = minX; clearX <= maxX; ++clearX) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											LandscapeLoader.wallFlags[clearPlane][clearX][y] &= ~yWallMask;
										}
									}
								}
							}

							// A floor run grows along y, then widens in x while whole columns
							// minY..maxY are flagged, all on one plane.
							if(0 != (LandscapeLoader.wallFlags[plane][x][y] & floorMask)) {
								if(guard <= 8) {
									throw new IllegalStateException();
								}

								int minX = x;
								int maxX = x;
								int minY = y;
								int maxY = y;

								for (; minY > 0; --minY) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									if((LandscapeLoader.wallFlags[plane][x][minY - 1] & floorMask) == 0) {
										break;
									}

									if(guard <= 8) {
										throw new IllegalStateException();
									}
								}

								for (; maxY < 104; ++maxY) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									if((LandscapeLoader.wallFlags[plane][x][1 + maxY] & floorMask) == 0) {
										break;
									}

									if(guard <= 8) {
										throw new IllegalStateException();
									}
								}

								extendWest: while (minX > 0) {
									if(guard <= 8) {
										throw new IllegalStateException();
									}

									int scanY = minY;
									while (true) {
										if(scanY > maxY) {
											--minX;
											continue extendWest;
										}

										if((LandscapeLoader.wallFlags[plane][minX - 1][scanY] & floorMask) == 0) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											break;
										}

										++scanY;
									}

									break;
								}

								extendEast: while (maxX < 104) {
									if(guard <= 8) {
										return;
									}

									int scanY = minY;
									while (true) {
										if(scanY > maxY) {
											++maxX;
											continue extendEast;
										}

										if(guard <= 8) {
											throw new IllegalStateException();
										}

										if(0 == (LandscapeLoader.wallFlags[plane][maxX + 1][scanY] & floorMask)) {
											if(guard <= 8) {
												throw new IllegalStateException();
											}

											break;
										}

										++scanY;
									}

									break;
								}

								// Needs at least 4 tiles, such as 2x2. Both heights come from the
								// minimum corner.
								if((maxY - minY + 1) * (maxX - minX + 1) >= 4) {
									if(guard <= 8) {
										return;
									}

									int height = LandscapeLoader.tileHeights[plane][minX][minY];
									SceneBuilder.addOccluder(level, 4, minX * 128, maxX * 128 + 128, 128 * minY, 128 + maxY * 128, height, height);

									for (int clearX = minX; clearX <= maxX; ++clearX) {
										if(guard <= 8) {
											throw new IllegalStateException();
										}

										for (int clearY = minY; clearY <= maxY; ++clearY) {
											if(guard <= 8) {
												return;
											}

											LandscapeLoader.wallFlags[plane][clearX][clearY] &= ~floorMask;
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException exception) {
			// Any runtime failure in the build is rethrown with this method's tag.
			throw RenderOrderComparator.wrapError(exception, "eb.an(" + ')');
		}
	}

	/**
	 * Draws a 16-pixel-wide scrollbar: two end pieces, a track, and a thumb with light top and
	 * left edges and dark bottom and right edges. scrollY is the content offset, height the
	 * visible height and scrollHeight the content height. scrollHeight must exceed height, or the
	 * thumb offset divides by zero.
	 */
	static final void drawScrollbar(int x, int y, int scrollY, int height, int scrollHeight, int guard) {
		try {
			// The two entries of FileRequestUtil.files are placed at the top and at height-16,
			// framing the 32 pixels the track leaves out.
			FileRequestUtil.files[0].setLocation(x, y);
			FileRequestUtil.files[1].setLocation(x, height + y - 16);
			AbstractRasterizer.fillRect(x, y + 16, 16, height - 32, client.scrollTrack * -1743627567);
			// The thumb is the track scaled by visible over content: height 100 and content 400
			// give 68*100/400 = 17.
			int thumbHeight = (height - 32) * height / scrollHeight;
			// The thumb never shrinks below 8 pixels, so it stays visible on long content.
			if(thumbHeight < 8) {
				if(guard >= 1359159987) {
					throw new IllegalStateException();
				}

				thumbHeight = 8;
			}

			// The offset maps scrollY onto the free track: with the numbers above and scrollY 150,
			// 150*(68-17)/300 = 25.
			int thumbOffset = scrollY * (height - 32 - thumbHeight) / (scrollHeight - height);
			AbstractRasterizer.fillRect(x, y + 16 + thumbOffset, 16, thumbHeight, client.scrollThumb * -683561757);
			// A two-pixel light bevel runs down the left and along the top of the thumb.
			AbstractRasterizer.drawVLine(x, y + 16 + thumbOffset, thumbHeight, client.scrollLight * 788252263);
			AbstractRasterizer.drawVLine(x + 1, y + 16 + thumbOffset, thumbHeight, 788252263 * client.scrollLight);
			AbstractRasterizer.drawHLine(x, y + 16 + thumbOffset, 16, client.scrollLight * 788252263);
			AbstractRasterizer.drawHLine(x, y + 17 + thumbOffset, 16, 788252263 * client.scrollLight);
			// A dark bevel runs down the right and along the bottom; the inner lines are inset by
			// one pixel so the corners meet cleanly.
			AbstractRasterizer.drawVLine(x + 15, y + 16 + thumbOffset, thumbHeight, -414578351 * client.scrollDark);
			AbstractRasterizer.drawVLine(x + 14, y + 17 + thumbOffset, thumbHeight - 1, -414578351 * client.scrollDark);
			AbstractRasterizer.drawHLine(x, y + 15 + thumbOffset + thumbHeight, 16, client.scrollDark * -414578351);
			AbstractRasterizer.drawHLine(x + 1, y + 14 + thumbOffset + thumbHeight, 15, client.scrollDark * -414578351);
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "eb.np(" + ')');
		}
	}

	/**
	 * Routes to compareUsers in the same way as compareOrdered; the direction still comes only
	 * from the reversed field.
	 */
	public int compareReverse(Object first, Object second) {
		return this.compareUsers((BuddyEntry)first, (BuddyEntry)second, (byte) -76);
	}
}
