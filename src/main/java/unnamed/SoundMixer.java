/*
 * Keeps two PcmStreamPlayer slots and forwards a run call to each non-null slot, both from the
 * Runnable run method and from the pause, resume, stop and clear methods, logging any exception
 * instead of throwing it. Beside that it carries static helpers: packing RGB into a long, a float
 * gain curve, a cached definition lookup, copying a camera snapshot into Settings, and the player
 * update reader. readPlayerUpdates walks the flagged player indices, reads a flag mask for each,
 * then reads each flagged block in a fixed order. That order must match the buffer layout, because
 * every block advances the shared buffer offset.
 */
package unnamed;

import net.runelite.rs.api.RSSoundSystem;

public class SoundMixer implements Runnable, RSSoundSystem {
	public static final int channelCount = 4;
	static final int bufferSize = 48;
	/**
	 * The volatile array reference lets the thread calling run see a newly assigned array; writes
	 * to individual slots get no such guarantee from this field.
	 */
	public volatile PcmStreamPlayer[] mixers;
	static int volume;
	static final int rgbMask = 16777215;

	/**
	 * Red goes to bits 16-23, green to bits 8-15 and blue to bits 0-7; mind the argument order
	 * green, blue, red. Example: green 128, blue 0, red 255 gives 0xFF8000. Nothing is masked, so
	 * a channel above 255 spills into its neighbour's bits.
	 */
	static long packColor(int green, int blue, int red, int dummy) {
		try {
			return red << 16 | green << 8 | blue;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bw.am(" + ')');
		}
	}

	/**
	 * Reduces to 1.0075567 - 75.56675 / (10075 - value). Example: value 10000 gives divisor 75 and
	 * a result of about 0, and value 0 gives about 1.00006. At value 10075 the float division by
	 * zero yields an infinity rather than an exception.
	 */
	static final float computeGainCurve(int value, byte dummy) {
		try {
			float divisor = 10075.0F - value;
			return (-75.56675F + divisor * 1.0075567F) / divisor;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bw.aj(" + ')');
		}
	}

	/**
	 * A cache hit is returned only when dummy exceeds 4032; otherwise IllegalStateException is
	 * thrown and then wrapped.
	 */
	public static GameDefinition loadCachedDefinition(int id, short dummy) {
		try {
			GameDefinition cached = (GameDefinition) GameDefinition.cache.get(id);
			if (null != cached) {
				if (dummy <= 4032) {
					throw new IllegalStateException();
				} else {
					return cached;
				}
			} else {
				// On a miss, a new definition is always created and cached, even when fetchFile
				// returns null and nothing is decoded. Later lookups for that id then hit the
				// cache instead of fetching again.
				byte[] data = GameDefinition.archive.fetchFile(5, id, (byte) 118);
				GameDefinition definition = new GameDefinition();
				if (null != data) {
					if (dummy <= 4032) {
						throw new IllegalStateException();
					}
					definition.decode(new ByteBuffer2(data), -1965159394);
				}
				// The argument order here is value first, then key.
				GameDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bw.ap(" + ')');
		}
	}

	public void pauseMixers() {
		try {
			// The bound of 2 matches the array built in the constructor. Empty slots are skipped,
			// and an exception from any player stops the loop and is logged by the catch.
			for (int i = 0; i < 2; ++i) {
				PcmStreamPlayer player = this.mixers[i];
				if (null != player) {
					player.run(759893872);
				}
			}

		} catch (Exception e) {
			ErrorLogger.logCrash(null, e, -1947928418);
		}
	}

	/**
	 * Both slots start null and stay null until assigned elsewhere, so every forwarding loop skips
	 * them until then.
	 */
	public SoundMixer() {
		this.mixers = new PcmStreamPlayer[2];
	}

	public void resumeMixers() {
		try {
			for (int i = 0; i < 2; ++i) {
				PcmStreamPlayer player = this.mixers[i];
				if (null != player) {
					player.run(1678018282);
				}
			}

		} catch (Exception e) {
			ErrorLogger.logCrash(null, e, -1400797266);
		}
	}

	public void stopMixers() {
		try {
			for (int i = 0; i < 2; ++i) {
				PcmStreamPlayer player = this.mixers[i];
				if (null != player) {
					player.run(655465711);
				}
			}

		} catch (Exception e) {
			ErrorLogger.logCrash(null, e, -1422273795);
		}
	}

	/**
	 * A fresh CameraState2 is assigned before its fields are filled, and
	 * client.onTempMenuActionChanged(-1) runs first. Seven values come from parallel arrays at the
	 * same index: x, y, z, pitch and yaw are multiplied by constants, while roll and zoom are
	 * copied as they are. An index outside any array throws, and the exception is wrapped.
	 */
	static void copyCameraState(int index, int dummy) {
		try {
			Settings.cameraState = new CameraState2();
			client.onTempMenuActionChanged(-1);
			Settings.cameraState.x = client.camX[index] * -1944314257;
			Settings.cameraState.y = client.camY[index] * 1980617659;
			Settings.cameraState.z = client.camZ[index] * -1532009447;
			Settings.cameraState.pitch = -187183113 * client.camPitch[index];
			Settings.cameraState.yaw = client.camYaw[index] * 1368492457;
			Settings.cameraState.roll = client.camRoll[index];
			Settings.cameraState.zoom = client.camZoom[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bw.nv(" + ')');
		}
	}

	/**
	 * Throughout this method, once dummy reaches 1363952341 the method returns early or throws at
	 * each guarded step. For smaller values the guards have no effect.
	 */
	static final void readPlayerUpdates(PacketBuffer2 buffer, int dummy) {
		try {
			// The loop count is flaggedCount times a constant. Each index's actor is used without
			// a null check, so every flagged index must already have a player.
			for (int i = 0; i < 844236579 * PlayerIndexList.flaggedCount; ++i) {
				int playerIndex = PlayerIndexList.flaggedIndices[i];
				Actor actor = client.players[playerIndex];
				// Bit 128 of the first byte brings a second byte into bits 8-15, and bit 0x4000 of
				// that byte brings a third byte into bits 16-23. Example: bytes 0x81, 0x40, 0x01
				// give mask 0x14081, which selects the blocks for bits 1, 128, 0x4000 and 0x10000.
				int mask = buffer.readUByte(1617603073);
				int maskByte;
				if ((mask & 128) != 0) {
					if (dummy >= 1363952341) {
						return;
					}

					maskByte = buffer.readUByte(1925708742);
					mask += maskByte << 8;
				}

				if (0 != (mask & 0x4000)) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					maskByte = buffer.readUByte(2043604196);
					mask += maskByte << 16;
				}

				// Starts at NEG_ONE's value, which means no override for this update. The movement
				// step at the end then falls back to the stored per-player mode.
				byte movementType = ModeConstant.NEG_ONE.value;
				// Plain overhead text.
				if (0 != (mask & 1)) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					actor.overheadText = buffer.readJString(269617033);
					actor.overheadTextChanged(-1);
					// A leading '~' (126) is stripped, and the rest also goes to chat with type 2.
					// Without it, only the local player's own text is logged to chat.
					if (actor.overheadText.charAt(0) == 126) {
						actor.overheadText = actor.overheadText.substring(1);
						actor.overheadTextChanged(-1);
						GrandExchangeEventList.addChatMessage(2,
								actor.nameInfo.getName(),
								actor.overheadText, -1187900127);
					} else if (actor == ClientState.localPlayer) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						GrandExchangeEventList.addChatMessage(2,
								actor.nameInfo.getName(),
								actor.overheadText, -1424825164);
					}

					actor.speaking = false;
					actor.textCycle = 0;
					actor.textCycleEnd = 0;
					actor.textDelay = 870748522;
				}

				// The forced orientation becomes the target orientation only while the actor's
				// move step is zero.
				if (0 != (mask & 2)) {
					if (dummy >= 1363952341) {
						return;
					}

					actor.forcedOrientation = buffer.readUShort(-1397256122) * 572472765;
					if (actor.moveStep * 6573123 == 0) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						actor.targetOrientation = actor.forcedOrientation * 966780291;
						actor.updatePoseSequence(-1941640803);
					}
				}

				if ((mask & 64) != 0) {
					// A 16-bit low part plus an 8-bit high part form a 24-bit index, with
					// interactingChanged called after each write. The all-ones value 16777215 is
					// replaced by a fixed stored value.
					actor.interactingIndex = buffer.readUShort(1009503611) * -1059520735;
					actor.interactingChanged(-1);
					actor.interactingIndex += (buffer.readUByte(1701328138) << 16)
							* -1059520735;
					actor.interactingChanged(-1);
					if (2082686177 * actor.interactingIndex == 16777215) {
						actor.interactingIndex = 1059520735;
						actor.interactingChanged(-1);
					}
				}

				if ((mask & 16) != 0) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					// Public chat block. The high byte of effects feeds textCycle and the low byte
					// feeds textCycleEnd, each scaled by a constant.
					int effects = buffer.readUShort(-1466406367);
					AccountType accountType = (AccountType) GrandExchangeEventList.findByValue(
							AccountTypeRegistry.getOpcodeHandlers(-1449384781),
							buffer.readSmallCount(-1493410655), 272786121);
					boolean autoChat;
					if (buffer.readSmallCount(-1493410655) == 1) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						autoChat = true;
					} else {
						autoChat = false;
					}
					int length = buffer.readSmartShort(1275498458);
					// The start offset is saved so that the offset assignment after this block
					// skips exactly length bytes. That skip happens even when the message is never
					// read because the name, definition, ignore, menu or hidden checks fail.
					int start = buffer.offset * -1309784879;
					if (null != actor.nameInfo) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						if (null != actor.definition) {
							if (dummy >= 1363952341) {
								throw new IllegalStateException();
							}

							boolean ignored = false;
							// The ignore list is consulted only for account types marked
							// secondary.
							if (accountType.isSecondary) {
								if (dummy >= 1363952341) {
									return;
								}

								if (TextCodec.friendSystem.isIgnoredName(actor.nameInfo, 2027984135)) {
									if (dummy >= 1363952341) {
										throw new IllegalStateException();
									}

									ignored = true;
								}
							}

							if (!ignored) {
								if (dummy >= 1363952341) {
									return;
								}

								if (0 == client.menuState * -1771740829) {
									if (dummy >= 1363952341) {
										return;
									}

									if (!actor.hidden) {
										if (dummy >= 1363952341) {
											throw new IllegalStateException();
										}

										// The scratch offset is reset both before and after the
										// copy, so Huffman decoding starts at the first copied
										// byte.
										PlayerIndexList.scratchBuffer.offset = 0;
										buffer.readBytes(PlayerIndexList.scratchBuffer.array, 0,
												length, 1480373543);
										PlayerIndexList.scratchBuffer.offset = 0;
										// Huffman decoding, then sentence case, then
										// Font2.decodeText. The overhead text gets the trimmed
										// result, while the chat log gets it untrimmed.
										String message = EventOpcodes
												.toSentenceCase(
														HuffmanCodec
																.readString(
																		PlayerIndexList.scratchBuffer,
																		1834780919),
														(byte) 91);
										message = Font2.decodeText(message);
										actor.overheadText = message.trim();
										actor
												.overheadTextChanged(-1);
										actor.textCycle = 1492636775 * (effects >> 8);
										actor.textCycleEnd = (effects & 255) * -169297051;
										actor.textDelay = 870748522;
										actor.chatBytes = null;
										actor.speaking = autoChat;
										boolean filtered;
										// Chat is filtered only for other players of a secondary
										// account type, when searchText is non-empty and the
										// lowercased message does not contain it.
										if (ClientState.localPlayer != actor) {
											if (dummy >= 1363952341) {
												return;
											}

											if (accountType.isSecondary) {
												if (dummy >= 1363952341) {
													throw new IllegalStateException();
												}

												if (!client.searchText.isEmpty()) {
													if (dummy >= 1363952341) {
														throw new IllegalStateException();
													}

													if (message.toLowerCase()
															.indexOf(
																	client.searchText) == -1) {
														if (dummy >= 1363952341) {
															throw new IllegalStateException();
														}

														filtered = true;
													} else {
														filtered = false;
													}
												} else {
													filtered = false;
												}
											} else {
												filtered = false;
											}
										} else {
											filtered = false;
										}

										actor.ignoreChat = filtered;
										int chatType;
										// Primary types use 91 for auto chat and 1 otherwise. All
										// other types use 90 for auto chat and 2 otherwise.
										if (accountType.isPrimary) {
											if (dummy >= 1363952341) {
												throw new IllegalStateException();
											}

											if (autoChat) {
												if (dummy >= 1363952341) {
													throw new IllegalStateException();
												}

												chatType = 91;
											} else {
												chatType = 1;
											}
										} else if (autoChat) {
											if (dummy >= 1363952341) {
												return;
											}

											chatType = 90;
										} else {
											chatType = 2;
										}

										// A sort order other than -1 adds an image tag in front of
										// the sender name.
										if (accountType.sortOrder * 289132639 != -1) {
											if (dummy >= 1363952341) {
												return;
											}

											GrandExchangeEventList
													.addChatMessage(
															chatType,
															ImageSize
																	.imgTag(
																			289132639 * accountType.sortOrder,
																			(byte) 41)
																	+ actor.nameInfo
																			.getName(),
															message, -581602234);
										} else {
											GrandExchangeEventList
													.addChatMessage(
															chatType,
															actor.nameInfo
																	.getName(),
															message, -573253826);
										}
									}
								}
							}
						}
					}

					buffer.offset = -1361275855 * (start + length);
				}

				if (0 != (mask & 8)) {
					int animation = buffer.readUShortSigned(-78047039);
					if (animation == 65535) {
						animation = -1;
					}

					int animationDelay = buffer.readUByte(1724750966);
					ScriptOps2.applyAnimation(actor, animation, animationDelay, -2005775184);
				}

				if ((mask & 32768) != 0) {
					if (dummy >= 1363952341) {
						return;
					}

					// Chat block with trailing extra bytes. A high byte of effects from 13 to 20
					// gives 1 to 8 extra bytes; for example, 15 gives 3. Any other value gives
					// none.
					int effects = buffer.readUShort(-1282421047);
					int color = effects >> 8;
					int byteCount;
					if (color >= 13) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						if (color <= 20) {
							if (dummy >= 1363952341) {
								return;
							}

							byteCount = color - 12;
						} else {
							byteCount = 0;
						}
					} else {
						byteCount = 0;
					}

					// Unlike the bit 16 block, the account type value here is read with
					// readSmartShort.
					AccountType accountType = (AccountType) GrandExchangeEventList.findByValue(
							AccountTypeRegistry.getOpcodeHandlers(-1564464422),
							buffer.readSmartShort(1634071460), 272786121);
					boolean autoChat;
					if (buffer.readSmallCount(-1493410655) == 1) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						autoChat = true;
					} else {
						autoChat = false;
					}
					int length = buffer.readSmartShort(767552935);
					int start = buffer.offset * -1309784879;
					if (actor.nameInfo != null) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						if (null != actor.definition) {
							if (dummy >= 1363952341) {
								throw new IllegalStateException();
							}

							int ignored = 0;
							if (accountType.isSecondary) {
								if (dummy >= 1363952341) {
									throw new IllegalStateException();
								}

								if (TextCodec.friendSystem.isIgnoredName(actor.nameInfo, 2027984135)) {
									if (dummy >= 1363952341) {
										throw new IllegalStateException();
									}

									ignored = 1;
								}
							}

							if (ignored == 0
									&& (0 == client.menuState * -1771740829 && !actor.hidden)) {
								if (dummy >= 1363952341) {
									return;
								}

								PlayerIndexList.scratchBuffer.offset = 0;
								buffer.readBytes(PlayerIndexList.scratchBuffer.array, 0, length,
										-15390299);
								PlayerIndexList.scratchBuffer.offset = 0;
								String message = EventOpcodes
										.toSentenceCase(
												HuffmanCodec
														.readString(
																PlayerIndexList.scratchBuffer,
																1834780919),
												(byte) 86);
								message = Font2.decodeText(message);
								actor.overheadText = message.trim();
								actor.overheadTextChanged(-1);
								actor.textCycle = 1492636775 * (effects >> 8);
								actor.textCycleEnd = (effects & 255) * -169297051;
								actor.textDelay = 870748522;
								byte[] chatBytes = null;
								if (byteCount > 0 && byteCount <= 8) {
									chatBytes = new byte[byteCount];

									// The extra bytes follow the message in the main buffer,
									// because readBytes has already advanced past the message.
									// With no extra bytes, mapBytes receives null.
									for (int j = 0; j < byteCount; ++j) {
										if (dummy >= 1363952341) {
											return;
										}

										chatBytes[j] = buffer
												.readByteValue(-1475415817);
									}
								}

								actor.chatBytes = ByteCodec.mapBytes(chatBytes,
										1422300255);
								actor.speaking = autoChat;
								boolean filtered;
								if (actor != ClientState.localPlayer) {
									if (dummy >= 1363952341) {
										throw new IllegalStateException();
									}

									if (accountType.isSecondary) {
										if (dummy >= 1363952341) {
											throw new IllegalStateException();
										}

										if (!client.searchText.isEmpty()) {
											if (dummy >= 1363952341) {
												throw new IllegalStateException();
											}

											if (message.toLowerCase().indexOf(
													client.searchText) == -1) {
												if (dummy >= 1363952341) {
													throw new IllegalStateException();
												}

												filtered = true;
											} else {
												filtered = false;
											}
										} else {
											filtered = false;
										}
									} else {
										filtered = false;
									}
								} else {
									filtered = false;
								}

								actor.ignoreChat = filtered;
								int chatType;
								if (accountType.isPrimary) {
									if (dummy >= 1363952341) {
										return;
									}

									if (autoChat) {
										if (dummy >= 1363952341) {
											throw new IllegalStateException();
										}

										chatType = 91;
									} else {
										chatType = 1;
									}
								} else if (autoChat) {
									if (dummy >= 1363952341) {
										return;
									}

									chatType = 90;
								} else {
									chatType = 2;
								}

								if (-1 != accountType.sortOrder * 289132639) {
									if (dummy >= 1363952341) {
										throw new IllegalStateException();
									}

									GrandExchangeEventList
											.addChatMessage(
													chatType,
													ImageSize.imgTag(
															accountType.sortOrder * 289132639,
															(byte) 83)
															+ actor.nameInfo
																	.getName(),
													message, 418204169);
								} else {
									GrandExchangeEventList.addChatMessage(chatType,
											actor.nameInfo.getName(),
											message, 570668550);
								}
							}
						}
					}

					// Skips both the message and the extra bytes, whether or not they were read.
					buffer.offset = (start + length + byteCount) * -1361275855;
				}

				if (0 != (mask & 32)) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					// Splat type 32767 carries a second type and value, and 32766 means type -1
					// with no value. Any other type reads one value, and each splat then reads a
					// delay.
					int hitSplatCount = buffer.readSmartShort(1623139967);
					if (hitSplatCount > 0) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						for (int j = 0; j < hitSplatCount; ++j) {
							if (dummy >= 1363952341) {
								throw new IllegalStateException();
							}

							int secondType = -1;
							int value = -1;
							int secondValue = -1;
							int type = buffer.readSmartByte(-1471972769);
							if (type == 32767) {
								if (dummy >= 1363952341) {
									throw new IllegalStateException();
								}

								type = buffer.readSmartByte(-1078584205);
								value = buffer.readSmartByte(-969377060);
								secondType = buffer.readSmartByte(-1036269135);
								secondValue = buffer.readSmartByte(-1393357470);
							} else if (32766 != type) {
								if (dummy >= 1363952341) {
									return;
								}

								value = buffer.readSmartByte(-960437742);
							} else {
								type = -1;
							}

							int delay = buffer.readSmartByte(-2066211151);
							actor.addHitSplat(type, value, secondType, secondValue, -2135818467 * client.tileOffset, delay, 1411148717);
						}
					}

					int barCount = buffer.readSmallCount(-1493410655);
					if (barCount > 0) {
						if (dummy >= 1363952341) {
							return;
						}

						for (int j = 0; j < barCount; ++j) {
							if (dummy >= 1363952341) {
								throw new IllegalStateException();
							}

							int id = buffer.readSmartByte(-867372896);
							int delay = buffer.readSmartByte(-1618027241);
							// A delay of 32767 removes the bar with this id. Otherwise nextValue
							// is read only for a positive delay, and equals width when the delay
							// is zero or less.
							if (delay != 32767) {
								if (dummy >= 1363952341) {
									throw new IllegalStateException();
								}

								int value = buffer.readSmartByte(-1537188051);
								int width = buffer.readSmallCount(-1493410655);
								int nextValue;
								if (delay > 0) {
									nextValue = buffer.readSmartShort(1384578714);
								} else {
									nextValue = width;
								}

								actor.addHitSplatAt(id, client.tileOffset * -2135818467,
										delay, value, width, nextValue, 386183859);
							} else {
								actor.removeHitSplat(id, (byte) 10);
							}
						}
					}
				}

				if (0 != (mask & 4096)) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					// The looked-up movement mode is stored per player, so it persists across
					// later updates that do not carry this bit.
					PlayerIndexList.movementTypes[playerIndex] = (ModeConstant) GrandExchangeEventList
							.findByValue(
									new ModeConstant[] { ModeConstant.TWO,
											ModeConstant.ONE,
											ModeConstant.NEG_ONE,
											ModeConstant.ZERO },
									buffer.readSmartBytes(925745931), 272786121);
				}

				if ((mask & 4) != 0) {
					if (dummy >= 1363952341) {
						return;
					}

					// The appearance bytes are copied into a new array and kept in
					// PlayerIndexList.buffers under this player index before being applied.
					int length = buffer.readSmartShort(1133167358);
					byte[] appearanceData = new byte[length];
					ByteBuffer2 appearanceBuffer = new ByteBuffer2(appearanceData);
					buffer.readBytes(appearanceData, 0, length, 677587597);
					PlayerIndexList.buffers[playerIndex] = appearanceBuffer;
					actor.applyAppearance(appearanceBuffer, -605345143);
				}

				if ((mask & 2048) != 0) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					// Exactly three action strings are read, each with readJString.
					for (int j = 0; j < 3; ++j) {
						actor.actions[j] = buffer.readJString(489865251);
					}
				}

				if (0 != (mask & 1024)) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					// Forced movement. Start and end are offsets added to pendingX/Y when a move
					// is pending, or else to the first path entry. Both anchor coordinates include
					// the scaled tileOffset.
					actor.startX = buffer.readSignedShortA((byte) -38) * 1236091919;
					actor.startY = buffer.readSignedShortA((byte) 2) * 1381248871;
					actor.endX = buffer.readSmartBytes(-356866189) * -1683021187;
					actor.endY = buffer.readByteValue(-1475415817) * 2011994171;
					actor.anchorX = (buffer.readUShortSigned(-500419758) + client.tileOffset * -2135818467) * 196331779;
					actor.spotAnimationChanged(-1);
					actor.anchorY = (buffer.readShort(550720495) + client.tileOffset * -2135818467) * 1974564159;
					actor.anchorZ = buffer.readUShortSigned(-43512349) * 291150375;
					if (actor.pendingMove) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						actor.startX += 1359326383 * actor.pendingX;
						actor.startY += actor.pendingY * -1736684179;
						actor.endX += 1599130205 * actor.pendingX;
						actor.endY += actor.pendingY * -978059639;
						actor.moveStep = 0;
					} else {
						actor.startX += 1236091919 * actor.pathX[0];
						actor.startY += actor.pathY[0] * 1381248871;
						actor.endX += -1683021187 * actor.pathX[0];
						actor.endY += actor.pathY[0] * 2011994171;
						actor.moveStep = 644440171;
					}

					actor.animTick = 0;
				}

				if (0 != (mask & 8192)) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					// Overrides the stored movement mode for this update only.
					movementType = buffer.readSignedShortA((byte) 77);
				}

				if ((mask & 65536) != 0) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					int effectCount = buffer.readSmallCountAlt(-2034114424);

					for (int j = 0; j < effectCount; ++j) {
						int effectId = buffer.readUByte(1637751882);
						int effectHeight = buffer.readShort(-2086202458);
						int packed = buffer.readInt(-2100165750);
						// The high 16 bits and low 16 bits of packed are split apart. Example:
						// 0x00050010 gives 5 and 16. Because >> keeps the sign, 0xFFFF0001 gives
						// -1 and 1.
						actor.addEffect(effectId, effectHeight, packed >> 16, packed & '\uffff', -1361275855);
					}
				}

				if ((mask & 512) != 0) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					// Both coordinates add the scaled tileOffset. The boolean is stored as 1 or 0,
					// and the last byte is narrowed to a byte.
					actor.hitX = (buffer.readUShort(-1668480169) + client.tileOffset * -2135818467) * 1017498147;
					actor.hitY = (buffer.readUShort(-1312589922) + client.tileOffset * -2135818467) * -2121556957;
					actor.hitDelay = buffer.readSignedShortA((byte) -24);
					actor.hitValue = buffer.readBoolean(-1727147878) ? 1 : 0;
					actor.hitSeed = buffer.readByteValue(-1475415817);
					actor.hitFlags = (byte) buffer.readSmartShort(1990910056);
				}

				// Movement is applied after all blocks, so a movement type from bit 4096 or bit
				// 8192 earlier in the same update takes effect here.
				if (actor.pendingMove) {
					if (dummy >= 1363952341) {
						throw new IllegalStateException();
					}

					// 127 marks a teleport instead of a step
					if (movementType == 127) {
						if (dummy >= 1363952341) {
							throw new IllegalStateException();
						}

						actor.resetPath(actor.pendingX * -1160516255, actor.pendingY
								* -1099359221, (byte) 97);
					} else {
						ModeConstant mode;
						// An explicit movement type from this update wins; otherwise the mode
						// stored for this player is used.
						if (ModeConstant.NEG_ONE.value != movementType) {
							if (dummy >= 1363952341) {
								return;
							}

							mode = (ModeConstant) GrandExchangeEventList
									.findByValue(
											new ModeConstant[] {
													ModeConstant.TWO,
													ModeConstant.ONE,
													ModeConstant.NEG_ONE,
													ModeConstant.ZERO },
											movementType, 272786121);
						} else {
							mode = PlayerIndexList.movementTypes[playerIndex];
						}

						actor.move(actor.pendingX * -1160516255, actor.pendingY
								* -1099359221, mode, 1953281633);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bw.aq(" + ')');
		}
	}

	public void clearMixers() {
		try {
			for (int i = 0; i < 2; ++i) {
				PcmStreamPlayer player = this.mixers[i];
				if (null != player) {
					player.run(645592483);
				}
			}

		} catch (Exception e) {
			ErrorLogger.logCrash(null, e, -1535984944);
		}
	}

	@Override
	public void run() {
		try {
			try {
				for (int i = 0; i < 2; ++i) {
					PcmStreamPlayer player = this.mixers[i];
					if (null != player) {
						player.run(2034283035);
					}
				}
			} catch (Exception e) {
				ErrorLogger.logCrash(null, e, -1703697218);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bw.run(" + ')');
		}
	}

	/**
	 * The dummy argument is not read; the method returns whatever client.soundSystem holds.
	 */
	public static SoundSystemHolder getSoundSystem(short dummy) {
		try {
			return client.soundSystem;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bw.hi(" + ')');
		}
	}

}
