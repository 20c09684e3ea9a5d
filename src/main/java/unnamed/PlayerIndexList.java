/*
 * Decodes the player part of a server update packet and keeps per-slot player state for up to 2048
 * slots in shared static arrays. readPlayerIndices runs four bit-packed passes over the active
 * list (slots with an entry in client.players) and the inactive list, each split by the ACTIVE
 * flag bit. The passes move, add or remove players and queue slots in flaggedIndices, which
 * applyPlayerUpdates then walks to read byte-aligned update blocks. initLocalPlayer seeds the
 * lists, the packed coarse positions and the flags, so it must run before the first
 * readPlayerIndices. Positions, orientations, interaction targets, movement types and appearance
 * bytes are kept per slot so a removed player can later be re-created from them.
 */
package unnamed;

import net.runelite.rs.api.RSPlayers;

public class PlayerIndexList implements RSPlayers
{
	static Sprite[] sprites;

	/**
	 * Appearance bytes per slot, stored by the 0x4 update block and reapplied whenever that slot's
	 * Player is created again, including the local player at init.
	 */
	static PacketBuffer[] buffers;

	/**
	 * Movement mode per slot, set by the 0x1000 update block, copied into modes[0] when a player
	 * is re-added, and used when a move has no moveMode override.
	 */
	static ModeConstant[] movementTypes = new ModeConstant[2048];

	/**
	 * Interaction target saved per slot when a player is removed and restored when the slot is
	 * re-added; initLocalPlayer sets every slot other than the local one to -1.
	 */
	static int[] interactingIndices = new int[2048];

	static int count = 0;

	/**
	 * Slots that currently have a Player, in ascending slot order after each rebuild; count (read
	 * through its constant factor) bounds the valid prefix.
	 */
	static int[] indices = new int[2048];

	static int inactiveCount = 0;

	/**
	 * Slots with no Player, in ascending order after each rebuild; inactiveCount bounds the valid
	 * prefix.
	 */
	static int[] inactiveIndices = new int[2048];

	/**
	 * Packed coarse position per slot: plane in bits 28 and up, x in bits 14 to 21, y in bits 0 to
	 * 7. Each axis holds the absolute tile coordinate shifted right by 13, as written on removal
	 * in applyPlayerMovement.
	 */
	static int[] regions = new int[2048];

	/**
	 * Facing saved per slot on removal (the forced orientation if one is set, otherwise the target
	 * one) and restored as targetOrientation when the slot is re-added.
	 */
	static int[] orientations = new int[2048];

	/**
	 * Slots queued during the bit passes for the byte-aligned update-mask pass; flaggedCount is
	 * reset at the start of each readPlayerIndices call.
	 */
	static int[] flaggedIndices = new int[2048];

	static int flaggedCount;

	/**
	 * Per-slot flag bits: bit 1 (FLAG_ACTIVE) picks which pass handles the slot, bit 2
	 * (FLAG_SKIPPED) is set during a packet and shifted down into bit 1 at the end.
	 */
	static byte[] flags = new byte[2048];

	/**
	 * Shared staging area for Huffman-coded chat; its offset is reset before and after each copy
	 * so decoding always starts at byte 0.
	 */
	static PacketBuffer scratchBuffer = new PacketBuffer(new byte[5000]);

	/**
	 * FLAG_ACTIVE is read to choose a pass; FLAG_SKIPPED is written during the passes and becomes
	 * FLAG_ACTIVE after the shift at the end of readPlayerIndices.
	 */
	static final int FLAG_ACTIVE = 1;
	static final int FLAG_SKIPPED = 2;

	public static final int NONE = 0;

	/**
	 * Reads the four skip-coded passes, rebuilds the active and inactive lists, passes the buffer
	 * on to SoundMixer.readPlayerUpdates, then checks that exactly expectedEnd bytes were used
	 * since entry.
	 */
	static final void readPlayerIndices(final PacketBuffer2 buffer,
										final int expectedEnd) {
		// Byte position at entry, compared at the end against the position after all reads to
		// verify the payload length.
		int startPos = -1309784879 * buffer.offset;

		int local;
		int skipped;

		// skipped is a run counter that carries across slots within one pass; it must be zero
		// between passes.
		flaggedCount = 0;
		skipped = 0;

		// Each pass is its own bit-access section, so each starts on a fresh byte boundary after
		// the previous endBitAccess.
		buffer.beginBitAccess(1568007974);

		//consume unflagged active players
		for (local = 0; local < -330310691 * count; ++local) {
			int playerIndex = indices[local];
			// This pass only takes active slots whose ACTIVE bit is clear, meaning they were not
			// skipped in the previous packet.
			if (0 == (flags[playerIndex] & FLAG_ACTIVE)) {
				// While a run is pending, the slot costs no bits and is only marked skipped, so it
				// lands in the flagged pass next packet.
				if (skipped > 0) {
					--skipped;
					flags[playerIndex] |= FLAG_SKIPPED;
				} else {
					if (buffer.readBits(1, (byte) 21) == 0) {
						// Run length code: kind 0 means no further slots, kinds 1, 2 and 3 read 5,
						// 8 or 11 bits (up to 31, 255 or 2047). For example, kind 2 followed by 5
						// skips this slot and the next five eligible slots.
						int skipKind = buffer.readBits(2, (byte) 70);
						int skip;
						if (skipKind == 0) {
							skip = 0;
						} else if (skipKind == 1) {
							skip = buffer.readBits(5, (byte) 29);
						} else if (skipKind == 2) {
							skip = buffer.readBits(8, (byte) 38);
						} else {
							skip = buffer.readBits(11, (byte) 76);
						}

						skipped = skip;
						flags[playerIndex] |= FLAG_SKIPPED;
					} else {
						// A set update bit hands the slot to ArchiveCache.decodePlayerMovement.
						// The slot is not marked skipped, so its flags become 0 after the shift
						// and it stays in the unflagged pass.
						ArchiveCache.decodePlayerMovement(buffer,
								playerIndex, 790487425);
					}
				}
			}
		}
		buffer.endBitAccess((byte) -91);

		// A run that is still open at the end of a pass means the stream and the client lists
		// disagree, so decoding is aborted.
		if (0 != skipped)
			throw new RuntimeException();

		// Second pass: the same skip coding, applied to active slots whose ACTIVE bit is set, that
		// is, slots skipped in the previous packet.
		buffer.beginBitAccess(-9601799);

		//consume flagged active players
		for (local = 0; local < -330310691 * count; ++local) {
			int playerIndex = indices[local];
			if ((flags[playerIndex] & FLAG_ACTIVE) != 0) {
				if (skipped > 0) {
					--skipped;
					flags[playerIndex] |= FLAG_SKIPPED;
				} else if (0 == buffer.readBits(1, (byte) 56)) {
					int skipKind = buffer.readBits(2, (byte) 114);
					int skip;
					if (skipKind == 0) {
						skip = 0;
					} else if (skipKind == 1) {
						skip = buffer.readBits(5, (byte) 125);
					} else if (2 == skipKind) {
						skip = buffer.readBits(8, (byte) 114);
					} else {
						skip = buffer.readBits(11, (byte) 66);
					}

					skipped = skip;
					flags[playerIndex] |= FLAG_SKIPPED;
				} else {
					ArchiveCache.decodePlayerMovement(buffer,
							playerIndex, 790487425);
				}
			}
		}
		buffer.endBitAccess((byte) 4);

		if (skipped != 0)
			throw new RuntimeException();

		// Third pass over the inactive list, ACTIVE bit set. Non-skipped slots read a
		// coarse-position or add entry through readPlayerEntryChecked.
		buffer.beginBitAccess(799167387);

		//consume flagged inactives
		for (local = 0; local < inactiveCount * -1979773207; ++local) {
			int playerIndex = inactiveIndices[local];
			if ((flags[playerIndex] & FLAG_ACTIVE) != 0) {
				if (skipped > 0) {
					--skipped;
					flags[playerIndex] |= FLAG_SKIPPED;
				} else if (buffer.readBits(1, (byte) 57) == 0) {
					int skipKind = buffer.readBits(2, (byte) 39);
					int skip;
					if (0 == skipKind) {
						skip = 0;
					} else if (1 == skipKind) {
						skip = buffer.readBits(5, (byte) 123);
					} else if (skipKind == 2) {
						skip = buffer.readBits(8, (byte) 106);
					} else {
						skip = buffer.readBits(11, (byte) 77);
					}

					skipped = skip;
					flags[playerIndex] |= FLAG_SKIPPED;
				} else if (readPlayerEntryChecked(buffer, playerIndex, 547008300)) {
					flags[playerIndex] |= FLAG_SKIPPED;
				}
			}
		}
		buffer.endBitAccess((byte) -119);

		if (skipped != 0) {
			throw new RuntimeException();
		}

		// Fourth pass: inactive slots whose ACTIVE bit is clear, handled the same way as the third
		// pass.
		buffer.beginBitAccess(619601937);

		//consume unflagged inactives
		for (local = 0; local < -1979773207 * inactiveCount; ++local) {
			int playerIndex = inactiveIndices[local];
			if ((flags[playerIndex] & FLAG_ACTIVE) == 0) {
				if (skipped > 0) {
					--skipped;
					flags[playerIndex] |= FLAG_SKIPPED;
				} else if (0 == buffer.readBits(1, (byte) 127)) {
					int skipKind = buffer.readBits(2, (byte) 33);
					int skip;
					if (skipKind == 0) {
						skip = 0;
					} else if (1 == skipKind) {
						skip = buffer.readBits(5, (byte) 21);
					} else if (skipKind == 2) {
						skip = buffer.readBits(8, (byte) 97);
					} else {
						skip = buffer.readBits(11, (byte) 7);
					}

					skipped = skip;
					flags[playerIndex] |= FLAG_SKIPPED;
				} else if (readPlayerEntryChecked(buffer, playerIndex, -907610268)) {
					flags[playerIndex] |= FLAG_SKIPPED;
				}
			}
		}
		buffer.endBitAccess((byte) -119);

		if (skipped != 0)
			throw new RuntimeException();

		// Rebuilds both lists from client.players after all passes, so additions and removals made
		// above decide which list each slot is in for the next packet.
		count = 0;
		inactiveCount = 0;
		// The loop starts at slot 1, so slot 0 is never put in either list or given a shifted
		// flag.
		for (local = 1; local < 2048; ++local) {
			// Moves SKIPPED into ACTIVE and drops the old ACTIVE bit. Flags 2 or 3 become 1 and
			// flag 1 becomes 0.
			flags[local] >>= 1;
			if (null != client.players[local]) {
				indices[(count += 554456181) * -330310691 - 1] = local;
			} else {
				inactiveIndices[(inactiveCount += 1679599961) * -1979773207 - 1] = local;
			}
		}

		SoundMixer.readPlayerUpdates(buffer, 536905878);

		// The exception text carries both the bytes used and the expected count to help trace a
		// mismatch.
		if (-1309784879 * buffer.offset - startPos != expectedEnd)
			throw new RuntimeException(-1309784879 * buffer.offset - startPos
					+ " " + expectedEnd);
	}

	//update entries
	static final void applyPlayerUpdates(PacketBuffer2 buffer) {
		// Walks flaggedIndices in queue order and reads one mask and its blocks for each slot. The
		// blocks must be read in exactly this order, because each one starts where the previous
		// one ended.
		for (int local = 0; local < 844236579 * flaggedCount; ++local) {
			int playerIndex = flaggedIndices[local];
			Actor actor = client.players[playerIndex];
			// The mask grows by a byte when bit 0x80 is set, and again when 0x4000 (bit 6 of the
			// second byte) is set. For example, bytes 0x81 then 0x40 give 0x4081, which reads a
			// third byte into bits 16 to 23.
			int updateMask = buffer.readUByte(1888218850);
			if ((updateMask & 0x80) != 0) {
				updateMask += buffer.readUByte(1961514031) << 8;
			}

			if (0 != (updateMask & 0x4000)) {
				updateMask += buffer.readUByte(1686644693) << 16;
			}

			// moveMode stays at NEG_ONE's value unless the 0x2000 block overrides it; the
			// pending-move step at the end of the loop reads it.
			byte moveMode = ModeConstant.NEG_ONE.value;
			if (0 != (updateMask & 1)) {
				actor.overheadText = buffer.readString(-135136456);

				// A leading tilde is stripped and the text is also posted to chat as type 2.
				// Without a tilde, only the local player's text is posted.
				if (actor.overheadText.charAt(0) == '~') {
					actor.overheadText = actor.overheadText.substring(1);
					GrandExchangeEventList.addChatMessage(2,
							actor.nameInfo.getName(),
							actor.overheadText, 432662757);
				} else if (actor == ClientState.localPlayer) {
					GrandExchangeEventList.addChatMessage(2,
							actor.nameInfo.getName(),
							actor.overheadText, 583610254);
				}

				actor.speaking = false;
				actor.textCycle = 0;
				actor.textCycleEnd = 0;
				actor.textDelay = 870748522;
			}

			// Forced orientation becomes the target facing immediately only when moveStep reads as
			// zero; otherwise targetOrientation is left unchanged here.
			if (0 != (updateMask & 2)) {
				actor.forcedOrientation = buffer.readUShort(-1818522168) * 572472765;
				if (6573123 * actor.moveStep == 0) {
					actor.targetOrientation = actor.forcedOrientation * 966780291;
					actor.updatePoseSequence(1710776816);
				}
			}

			if ((updateMask & 0x40) != 0) {
				// A signed short plus an unsigned byte shifted by 16 form a 24-bit target; the
				// all-ones 24-bit value is swapped for a fixed replacement.
				actor.interactingIndex = buffer.readShort(-1080646848) * -1059520735;
				actor.interactingIndex += (buffer.readUByte(1977107393) << 16)
						* -1059520735;
				if (actor.interactingIndex * 2082686177 == 16777215) {
					actor.interactingIndex = 1059520735;
				}
			}

			if ((updateMask & 0x10) != 0) {
				// The high byte of packed feeds textCycle and the low byte feeds textCycleEnd when
				// the message is shown.
				int packed = buffer.readUShort(-1867889190);
				AccountType accountType = (AccountType) GrandExchangeEventList
						.findByValue(ScriptOps.getOpcodeHandlers(-1212188698),
								buffer.readCount(-1493410655), 272786121);

				boolean flagged = buffer.readCount(-1493410655) == 1;
				int len = buffer.readVarInt(1740909192);
				// The start of the compressed text is remembered so the offset can be moved past
				// it whether or not the message was decoded.
				int resumePos = -1309784879 * buffer.offset;
				if (null != actor.nameInfo && null != actor.definition) {
					int hidden = 0;
					if (accountType.isSecondary
							&& TextCodec.friendSystem.isIgnoredName(
							actor.nameInfo, 2027984135)) {
						hidden = 1;
					}

					// A message is decoded and shown only when the sender is not ignored (checked
					// for secondary account types only), menuState reads as zero and the actor is
					// not hidden.
					if (hidden == 0 && 0 == client.menuState * -1771740829
							&& !actor.hidden) {
						scratchBuffer.offset = 0;
						buffer.readBytes(scratchBuffer.array, 0, len, 1408349455);
						scratchBuffer.offset = 0;

						String text = Font2.decode(EventOpcodes.unpack(
								HuffmanCodec.readString(scratchBuffer, 1834780919),
								(byte) 90));
						actor.overheadText = text.trim();

						actor.textCycle = 1492636775 * (packed >> 8);
						actor.textCycleEnd = -169297051 * (packed & 0xff);
						actor.textDelay = 870748522;

						actor.chatBytes = null;
						actor.speaking = flagged;
						// Chat is marked ignored for other players of a secondary type when a
						// search text is set and the lowercased message does not contain it.
						actor.ignoreChat = ClientState.localPlayer != actor
								&& (accountType.isSecondary && !client.searchText
								.isEmpty())
								&& -1 == text.toLowerCase().indexOf(
								client.searchText);

						// Chat type depends on both the account type and the flagged byte: primary
						// gives 91 or 1, others give 90 or 2.
						int chatType;
						if (accountType.isPrimary) {
							chatType = flagged ? 91 : 1;
						} else {
							chatType = flagged ? 90 : 2;
						}

						// A sortOrder other than -1 puts an image tag in front of the sender name.
						if (accountType.sortOrder * 289132639 != -1) {
							GrandExchangeEventList.addChatMessage(
									chatType,
									ImageSize.imgTag(
											289132639 * accountType.sortOrder,
											(byte) -15)
											+ actor.nameInfo
											.getName(), text, 279521520);
						} else {
							GrandExchangeEventList.addChatMessage(chatType,
									actor.nameInfo
											.getName(), text, 442554164);
						}
					}
				}

				// Jumps to just past the compressed text, so a message that was filtered out still
				// uses the same bytes as one that was shown.
				buffer.offset = -1361275855 * (resumePos + len);
			}

			if (0 != (updateMask & 8)) {
				// 65535 is the no-animation value and is passed on as -1.
				int value = buffer.readUShortSentinel(-340400935);
				if (value == 65535) {
					value = -1;
				}

				int delay = buffer.readUByte(1833823377);
				ScriptOps2.applyAnimation(actor, value, delay, -811975470);
			}

			if ((updateMask & 0x8000) != 0) {
				int packed = buffer.readUShort(-1950968931);
				int level = packed >> 8;
				// A level of 13 to 20 adds 1 to 8 extra bytes after the text. For example, level
				// 15 gives levelBonus 3; other levels give 0.
				int levelBonus = level >= 13 && level <= 20 ? level - 12 : 0;
				AccountType accountType = (AccountType) GrandExchangeEventList
						.findByValue(ScriptOps.getOpcodeHandlers(-869771965),
								buffer.readVarInt(1830341211), 272786121);

				boolean flagged = buffer.readCount(-1493410655) == 1;
				int len = buffer.readVarInt(2003977461);
				int resumePos = -1309784879 * buffer.offset;
				if (actor.nameInfo != null && null != actor.definition) {
					int hidden = 0;
					if (accountType.isSecondary
							&& TextCodec.friendSystem.isIgnoredName(
							actor.nameInfo,
							2027984135)) {
						hidden = 1;
					}

					if (hidden == 0 && 0 == client.menuState * -1771740829
							&& !actor.hidden) {
						scratchBuffer.offset = 0;
						buffer.readBytes(scratchBuffer.array, 0, len, 1570174119);
						scratchBuffer.offset = 0;

						String text = Font2.decode(EventOpcodes.unpack(
								HuffmanCodec.readString(scratchBuffer, 1834780919),
								(byte) 85));
						actor.overheadText = text.trim();

						actor.textCycle = 1492636775 * (packed >> 8);
						actor.textCycleEnd = (packed & 0xff) * -169297051;
						actor.textDelay = 870748522;

						// The extra bytes are only read when the message is shown;
						// ByteCodec.mapBytes is also called with null when there are none.
						byte[] effectBytes = null;
						if (levelBonus > 0 && levelBonus <= 8) {
							effectBytes = new byte[levelBonus];
							for (int k = 0; k < levelBonus; k++) {
								effectBytes[k] = buffer.readByte(-1475415817);
							}
						}
						actor.chatBytes = ByteCodec.mapBytes(
								effectBytes, 861841923);

						actor.speaking = flagged;
						actor.ignoreChat = actor != ClientState.localPlayer
								&& accountType.isSecondary
								&& (!client.searchText.isEmpty()
								&& -1 == text.toLowerCase().indexOf(
								client.searchText));

						int chatType;
						if (accountType.isPrimary) {
							chatType = flagged ? 91 : 1;
						} else {
							chatType = flagged ? 90 : 2;
						}

						if (-1 != accountType.sortOrder * 289132639) {
							GrandExchangeEventList.addChatMessage(
									chatType,
									ImageSize.imgTag(
											289132639 * accountType.sortOrder,
											(byte) -53)
											+ actor.nameInfo.getName(),
									text, -2125053331);
						} else {
							GrandExchangeEventList.addChatMessage(chatType,
									actor.nameInfo.getName(), text,
									-1855233002);
						}
					}
				}

				// The skip covers the text and the levelBonus bytes, so hidden and shown messages
				// end at the same offset.
				buffer.offset = (resumePos + len + levelBonus) * -1361275855;
			}

			if (0 != (updateMask & 0x20)) {
				// Hit entries: 32767 introduces an extended entry with four values, 32766 means
				// type -1 with no amount, and any other value is followed by one amount. Every
				// entry ends with one more value.
				int len = buffer.readVarInt(2122832535);
				if (len > 0) {
					for (int k = 0; k < len; ++k) {
						int secondType = -1;
						int amount = -1;
						int secondAmount = -1;
						int value = buffer.readUShort2(-980963681);
						if (value == 32767) {
							value = buffer.readUShort2(-905595190);
							amount = buffer.readUShort2(-1556797446);
							secondType = buffer.readUShort2(-1394022175);
							secondAmount = buffer.readUShort2(-1938857105);
						} else if (32766 == value) {
							value = -1;
						} else {
							amount = buffer.readUShort2(-1872036771);
						}

						int value1 = buffer.readUShort2(-1782199954);
						actor.addHitSplat(value, amount, secondType, secondAmount, -2135818467
								* client.gameCycle, value1, 728458545);
					}
				}

				// Second list in the same block: a second value of 32767 removes the entry for
				// that first value; otherwise a third value and a count are read, plus a varint
				// when the second value is positive.
				int count = buffer.readCount(-1493410655);
				if (count > 0) {
					for (int k = 0; k < count; ++k) {
						int value = buffer.readUShort2(-1544945231);
						int value1 = buffer.readUShort2(-1882598536);
						if (value1 != 32767) {
							int value2 = buffer.readUShort2(-2128982747);
							int count1 = buffer.readCount(-1493410655);
							int count2 = value1 > 0 ? buffer.readVarInt(1167785472)
									: count1;

							actor.addHitSplatAt(value, -2135818467
									* client.gameCycle, value1, value2, count1,
									count2, 410027746);
						} else {
							actor.removeHitSplat(value, (byte) 10);
						}
					}
				}
			}

			if (0 != (updateMask & 0x1000)) {
				// The byte picks from the fixed table [TWO, ONE, NEG_ONE, ZERO] through
				// findByValue, and the result is stored per slot so it outlives this Player
				// object.
				movementTypes[playerIndex] = (ModeConstant) GrandExchangeEventList
						.findByValue(new ModeConstant[] { ModeConstant.TWO,
						ModeConstant.ONE, ModeConstant.NEG_ONE,
						ModeConstant.ZERO }, buffer.readByteValue(76671778),
						272786121);
			}

			if ((updateMask & 4) != 0) {
				// The appearance bytes are copied into their own buffer and cached in buffers, so
				// re-adding the slot can rebuild the look without a new block.
				int len = buffer.readVarInt(1090222998);
				byte[] bytes = new byte[len];
				PacketBuffer playerBuffer = new PacketBuffer(bytes);
				buffer.readBytes(bytes, 0, len, 751465597);
				buffers[playerIndex] = playerBuffer;
				actor.applyAppearance(playerBuffer, -605345143);
			}

			if ((updateMask & 0x800) != 0) {
				// Reads exactly three action strings, in order, into actor.actions.
				for (int k = 0; k < 3; k++) {
					actor.actions[k] = buffer.readString(-41927160);
				}
			}

			if (0 != (updateMask & 0x400)) {
				// Start and end offsets are relative; anchorX and anchorY are stored as the
				// current gameCycle plus the read delay, giving absolute times.
				actor.startX = buffer.readSignedByte((byte) -72)
						* 1236091919;
				actor.startY = buffer.readSignedByte((byte) 81)
						* 1381248871;
				actor.endX = buffer.readByteValue(-1871249154)
						* -1683021187;
				actor.endY = buffer.readByte(-1475415817)
						* 2011994171;
				actor.anchorX = (buffer.readUShortSentinel(1677833783) + client.gameCycle
						* -2135818467)
						* 196331779;
				actor.anchorY = (buffer.readShort(1737981683) + client.gameCycle
						* -2135818467)
						* 1974564159;
				actor.anchorZ = buffer.readUShortSentinel(1822494864)
						* 291150375;

				// Offsets are based on the deferred destination when a move is pending, otherwise
				// on the current path head; moveStep is set to match.
				if (actor.pendingMove) {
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

			if (0 != (updateMask & 0x2000)) {
				// A signed byte that overrides the stored movement type for this packet's pending
				// move.
				moveMode = buffer.readSignedByte((byte) -43);
			}

			if ((updateMask & 0x10000) != 0) {
				// Each effect reads an unsigned byte, a short and an int; the int is split into
				// its high and low 16 bits.
				int count = buffer.readUByteCount(-302475164);
				for (int k = 0; k < count; k++) {
					int hitType = buffer.readUByte(2055281923);
					int hitValue = buffer.readShort(352746281);
					int packedHit = buffer.readInt(-1988570078);
					actor.addEffect(hitType, hitValue, packedHit >> 16, packedHit & 0xffff,
							-1361275855);
				}
			}

			if ((updateMask & 0x200) != 0) {
				// hitX and hitY become absolute cycles by adding the read values to the current
				// gameCycle.
				actor.hitX = (client.gameCycle * -2135818467
						+ buffer.readUShort(-1088759959))
						* 1017498147;
				actor.hitY = (client.gameCycle * -2135818467
						+ buffer.readUShort(-1398365547))
						* -2121556957;
				actor.hitDelay = buffer.readSignedByte((byte) -27);
				actor.hitValue = buffer.readChar(-1582896532);
				actor.hitSeed = buffer.readByte(-1475415817);
				actor.hitFlags = (byte) buffer.readVarInt(1788857495);
			}

			// Pending moves from applyPlayerMovement are finished here, after all blocks, so the
			// moveMode override can be applied.
			if (actor.pendingMove) {
				// Mode 127 places the actor directly with resetPath instead of stepping.
				if (127 == moveMode) {
					actor.resetPath(actor.pendingX * -1160516255,
							actor.pendingY * -1099359221, (byte) 126);
				} else {
					ModeConstant modeConstant;
					// An override other than NEG_ONE is looked up in the same four-entry table;
					// otherwise the slot's stored movement type is used.
					if (ModeConstant.NEG_ONE.value != moveMode) {
						modeConstant = (ModeConstant) GrandExchangeEventList.findByValue(new ModeConstant[]{
								ModeConstant.TWO,
								ModeConstant.ONE, ModeConstant.NEG_ONE,
								ModeConstant.ZERO}, moveMode,
								272786121);
					} else {
						modeConstant = movementTypes[playerIndex];
					}

					actor.move(actor.pendingX * -1160516255,
							actor.pendingY * -1099359221, modeConstant,
							1735355531);
				}
			}
		}
	}

	/**
	 * Sets up the local player and every other slot from one bit section: creates the local
	 * Player, places it, makes it the only active index, then reads an 18-bit coarse position for
	 * each other slot from 1 to 2047.
	 */
	static final void initLocalPlayer(PacketBuffer2 buffer) {
		buffer.beginBitAccess(-164196621);
		int i = client.localIndex * -2056560221;
		Player player = new Player();
		client.players[i] = player;
		ClientState.localPlayer = player;

		Actor playerType = ClientState.localPlayer;
		playerType.index = -18398887 * i;
		// 30 bits: plane in bits 28 and 29, then a 14-bit x and a 14-bit y. For example,
		// (1<<28)|(3200<<14)|3200 gives plane 1, x 3200, y 3200.
		int packed = buffer.readBits(30, (byte) 34);
		byte plane = (byte) (packed >> 28);
		int tileX = packed >> 14 & 16383;
		int tileY = packed & 16383;

		playerType.pathX[0] = tileX - ScreenPosition.baseX * 572364811;
		// The fine position is 128 units per tile plus half the actor size. pathX 10 with size 1
		// gives 10*128+64 = 1344.
		playerType.x = ((playerType.pathX[0] << 7) + (playerType
				.getSize(-2034672010) << 6)) * -1362115733;
		playerType.pathY[0] = tileY - -275311945
				* WorldMapScaleMasks.baseY;
		playerType.y = ((playerType.pathY[0] << 7) + (playerType
				.getSize(-1936921213) << 6)) * -449645467;
		PlayerState.plane = (playerType.plane = plane * -1397697513)
				* -801786041;

		// Appearance cached from an earlier session for this slot is reapplied.
		if (buffers[i] != null) {
			playerType.applyAppearance(buffers[i], -605345143);
		}

		count = 0;
		// Resets count and appends the local index, making it the only active slot.
		indices[(count += 554456181) * -330310691 - 1] = i;

		flags[i] = 0;
		inactiveCount = 0;
		// Every slot other than the local one is made inactive with cleared flags, facing 0 and
		// target -1.
		for (int k = 1; k < 2048; ++k) {
			if (k != i) {
				int packed1 = buffer.readBits(18, (byte) 79);
				// Repacks 2 plane, 8 x and 8 y bits into the regions layout. For example,
				// (2<<16)|(50<<8)|51 becomes (2<<28)+(50<<14)+51.
				regions[k] = (packed1 & 255) + ((packed1 >> 16 << 28)
						+ ((packed1 >> 8 & 255) << 14));
				orientations[k] = 0;
				interactingIndices[k] = -1;
				inactiveIndices[(inactiveCount += 1679599961) * -1979773207 - 1] = k;
				flags[k] = 0;
			}
		}

		buffer.endBitAccess((byte) -75);
	}

	/**
	 * Same sequence of reads and state resets as initLocalPlayer: local player placement, then an
	 * 18-bit entry for each other slot.
	 */
	static final void initLocalPlayerAlt(PacketBuffer2 buffer)
	{
		buffer.beginBitAccess(-822779885);
		int i = -2056560221 * client.localIndex;
		Player player = new Player();
		client.players[i] = player;
		ClientState.localPlayer = player;

		Actor playerType = ClientState.localPlayer;
		playerType.index = 334608991 * i;
		int packed = buffer.readBits(30, (byte) 110);
		byte plane = (byte) (packed >> 28);
		int tileX = packed >> 14 & 16383;
		int tileY = packed & 16383;

		playerType.pathX[0] = tileX - ScreenPosition.baseX * -806797901;
		playerType.x = ((playerType.pathX[0] << 7) + (playerType.getSize(-2058853254) << 6)) * 1827479467;
		playerType.pathY[0] = tileY - -275311945 * WorldMapScaleMasks.baseY;
		playerType.y = ((playerType.pathY[0] << 7) + (playerType.getSize(-1825977168) << 6)) * 1478593151;
		PlayerState.plane = (playerType.plane = plane * -716085793) * -1049442407;

		if (buffers[i] != null)
			playerType.applyAppearance(buffers[i], -605345143);

		count = 0;
		indices[(count += 554456181) * -330310691 - 1] = i;

		flags[i] = 0;
		inactiveCount = 0;

		for (int k = 1; k < 2048; ++k)
			if (k != i)
			{
				int packed1 = buffer.readBits(18, (byte) 119);
				regions[k] = (packed1 & 0xba8c58aa) + ((packed1 >> 16 << 28) + ((packed1 >> 8 & 0x5fbf7257) << 14));
				orientations[k] = 0;
				interactingIndices[k] = -1;
				inactiveIndices[(inactiveCount += 1679599961) * -1979773207 - 1] = k;
				flags[k] = 0;
			}

		buffer.endBitAccess((byte) -7);
	}

	/**
	 * Decodes one inactive-slot entry by a 2-bit type. Type 0 adds a Player and returns true;
	 * types 1 to 3 only change regions and return false.
	 */
	static boolean readPlayerEntry(PacketBuffer2 buffer, int index) {
		int type = buffer.readBits(2, (byte) 93);
		if (type == 0) {
			// A set bit nests another entry for the same slot before the add data is read.
			if (buffer.readBits(1, (byte) 30) != 0) {
				readPlayerEntryChecked(buffer, index, -1520670118);
			}

			int x = buffer.readBits(13, (byte) 93);
			int y = buffer.readBits(13, (byte) 7);
			// When this bit is set, the slot is queued for the update-mask pass.
			boolean isRemoved = buffer.readBits(1, (byte) 9) == 1;
			if (isRemoved) {
				flaggedIndices[(flaggedCount -= 618438517) * 844236579 - 1] = index;
			}

			// Adding into an occupied slot means the lists are out of sync, so decoding stops.
			if (null != client.players[index]) {
				throw new RuntimeException();
			} else {
				Actor actor = client.players[index] = new Player();
				actor.index = index * -18398887;
				if (null != buffers[index]) {
					actor.applyAppearance(buffers[index], -605345143);
				}

				// Orientation and interaction target saved at removal are restored.
				actor.targetOrientation = orientations[index] * -711350089;
				actor.interactingIndex = -1059520735 * interactingIndices[index];

				int packed = regions[index];
				int plane = packed >> 28;
				int tileX = packed >> 14 & 255;
				int tileY = packed & 255;
				actor.modes[0] = movementTypes[index];

				actor.plane = (byte) plane * -1397697513;
				// The absolute tile is the coarse part shifted left 13 plus the 13-bit fine part,
				// minus the scene base. Coarse 0, fine 3222 and base 3168 give path 54.
				actor.resetPath(x + (tileX << 13) - ScreenPosition.baseX * 572364811, (tileY << 13) + y - -275311945
						* WorldMapScaleMasks.baseY, (byte) 105);
				actor.pendingMove = false;
				return true;
			}
		} else if (type == 1) {
			int delta = buffer.readBits(2, (byte) 127);
			int packed = regions[index];
			// Only the plane changes, modulo 4; the mask keeps bits 0 to 27. Plane 3 plus delta 2
			// gives 1.
			regions[index] = (packed & 268435455) + ((delta + (packed >> 28) & 3) << 28);
			return false;
		} else if (type == 2) {
			int move = buffer.readBits(5, (byte) 118);
			// The top 2 bits are a plane delta and the low 3 bits a step. Steps 0 to 7 map to
			// (-1,-1), (0,-1), (1,-1), (-1,0), (1,0), (-1,1), (0,1), (1,1).
			int dir = move >> 3;
			int step = move & 7;
			int packed = regions[index];
			int plane = dir + (packed >> 28) & 3;
			int tileX = packed >> 14 & 255;
			int tileY = packed & 255;
			if (step == 0) {
				--tileX;
				--tileY;
			}

			if (step == 1) {
				--tileY;
			}

			if (2 == step) {
				++tileX;
				--tileY;
			}

			if (3 == step) {
				--tileX;
			}

			if (step == 4) {
				++tileX;
			}

			if (5 == step) {
				--tileX;
				++tileY;
			}

			if (step == 6) {
				++tileY;
			}

			if (step == 7) {
				++tileX;
				++tileY;
			}

			regions[index] = tileY + ((plane << 28) + (tileX << 14));
			return false;
		} else {
			// 18 bits: a 2-bit plane delta, then 8-bit deltas for the x and y fields (named dy and
			// dz here), each added with wraparound.
			int packed = buffer.readBits(18, (byte) 37);
			int dx = packed >> 16;
			int dy = packed >> 8 & 255;
			int dz = packed & 255;
			int old = regions[index];
			regions[index] = ((dx + (old >> 28) & 3) << 28)
					+ (((old >> 14) + dy & 255) << 14)
					+ (dz + old & 255);
			return false;
		}
	}

	/**
	 * Same decoding as readPlayerEntry, with two additions on add: it calls
	 * client.cachedPlayersChanged and interactingChanged. Any RuntimeException is wrapped by
	 * RenderOrderComparator.wrapError with a label.
	 */
	static boolean readPlayerEntryChecked(PacketBuffer2 buffer, int index,
										  int guard) {
		try {
			int type = buffer.readBits(2, (byte) 20);
			if (type == 0) {
				// When guard equals this value, several branches throw IllegalStateException; none
				// of the calls in this class pass it.
				if (guard == -1245887440)
					throw new IllegalStateException();

				if (buffer.readBits(1, (byte) 43) != 0) {
					if (guard == -1245887440)
						throw new IllegalStateException();

					readPlayerEntryChecked(buffer, index, -2059834883);
				}

				int x = buffer.readBits(13, (byte) 48);
				int y = buffer.readBits(13, (byte) 78);

				int isRemovedFlag;
				if (buffer.readBits(1, (byte) 126) == 1) {
					if (guard == -1245887440)
						throw new IllegalStateException();
					isRemovedFlag = 1;
				} else {
					isRemovedFlag = 0;
				}

				boolean isRemoved = (1 == isRemovedFlag);
				if (isRemoved) {
					flaggedIndices[(flaggedCount -= 618438517) * 844236579 - 1] = index;
				}

				if (null != client.players[index]) {
					throw new RuntimeException();
				}

				Actor actor = client.players[index] = new Player();
				// Reports the new slot to client before its fields are filled in.
				client.cachedPlayersChanged(index);
				Actor playerType = actor;
				playerType.index = index * -18398887;
				if (null != buffers[index]) {
					if (guard == -1245887440)
						throw new IllegalStateException();

					playerType.applyAppearance(buffers[index],
							-605345143);
				}

				playerType.targetOrientation = orientations[index] * -711350089;
				playerType.interactingIndex = -1059520735 * interactingIndices[index];
				// Called after the saved interaction target is restored.
				playerType.interactingChanged(-1);

				int packed = regions[index];
				int plane = packed >> 28;
				int tileX = packed >> 14 & 255;
				int tileY = packed & 255;
				actor.modes[0] = movementTypes[index];

				playerType.plane = (byte) plane * -1397697513;
				playerType.resetPath(x + (tileX << 13) - ScreenPosition.baseX * 572364811,
						(tileY << 13) + y - -275311945 * WorldMapScaleMasks.baseY, (byte) 82);
				actor.pendingMove = false;
				return true;
			}

			if (type == 1) {
				if (guard == -1245887440)
					throw new IllegalStateException();

				int delta = buffer.readBits(2, (byte) 16);
				int packed = regions[index];
				regions[index] = (packed & 268435455) + ((delta + (packed >> 28) & 3) << 28);
				return false;
			}

			if (type == 2) {
				int move = buffer.readBits(5, (byte) 85);
				int dir = move >> 3;
				int step = move & 7;
				int packed = regions[index];
				int plane = dir + (packed >> 28) & 3;
				int tileX = packed >> 14 & 255;
				int tileY = packed & 255;

				if (step == 0) {
					if (guard == -1245887440)
						throw new IllegalStateException();
					--tileX;
					--tileY;
				}

				if (step == 1) {
					if (guard == -1245887440)
						throw new IllegalStateException();
					--tileY;
				}

				if (2 == step) {
					if (guard == -1245887440)
						throw new IllegalStateException();
					++tileX;
					--tileY;
				}

				if (3 == step) {
					if (guard == -1245887440)
						throw new IllegalStateException();
					--tileX;
				}

				if (step == 4) {
					if (guard == -1245887440)
						throw new IllegalStateException();
					++tileX;
				}

				if (5 == step) {
					--tileX;
					++tileY;
				}

				if (step == 6) {
					if (guard == -1245887440)
						throw new IllegalStateException();
					++tileY;
				}

				if (step == 7) {
					if (guard == -1245887440)
						throw new IllegalStateException();
					++tileX;
					++tileY;
				}

				regions[index] = tileY + ((plane << 28) + (tileX << 14));
				return false;
			}

			int packed = buffer.readBits(18, (byte) 102);
			int dx = packed >> 16;
			int dy = packed >> 8 & 255;
			int dz = packed & 255;
			int old = regions[index];
			regions[index] = ((dx + (old >> 28) & 3) << 28)
					+ (((old >> 14) + dy & 255) << 14)
					+ (dz + old & 255);
			return false;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ec.aj(" + ')');
		}
	}

	/**
	 * Reads one active slot's movement: an update bit that queues the slot, then a 2-bit mode for
	 * stay or remove, a one-tile step, a two-tile step, or a jump.
	 */
	static void applyPlayerMovement(PacketBuffer2 buffer, int index) {
		// A set bit queues the slot for the mask pass and makes moves below deferred through
		// pendingMove.
		int flag = buffer.readBits(1, (byte) 55) == 1 ? 1 : 0;
		if (flag != 0) {
			flaggedIndices[(flaggedCount -= 618438517) * 844236579 - 1] = index;
		}

		int mode = buffer.readBits(2, (byte) 80);
		Actor actor = client.players[index];
		if (0 == mode) {
			//clear and remove from scene player
			if (flag != 0) {
				// Mode 0 with the update bit means no movement, only an update; any earlier
				// pending move is cleared.
				actor.pendingMove = false;
			} else {
				// The local player cannot be removed; that would leave ClientState.localPlayer
				// without its slot.
				if (-2056560221 * client.localIndex == index) {
					throw new RuntimeException();
				}

				// Before the Player is dropped, its absolute tile is saved as coarse x and y
				// (shifted right 13) together with its plane, for a later add.
				regions[index] = (ScreenPosition.baseX * 572364811
						+ actor.pathX[0] >> 13 << 14)
						+ (actor.plane * -459477593 << 28)
						+ (-275311945 * WorldMapScaleMasks.baseY
						+ actor.pathY[0] >> 13);
				// A forced orientation other than -1 takes priority over the target orientation
				// when saved.
				if (actor.forcedOrientation * -270277227 != -1) {
					orientations[index] = actor.forcedOrientation * -270277227;
				} else {
					orientations[index] = actor.targetOrientation * -254502487;
				}

				interactingIndices[index] = -1281238987 * actor.interactingIndex;
				client.players[index] = null;

				// A set bit reads an entry for the now-empty slot right away.
				if (buffer.readBits(1, (byte) 38) != 0) {
					readPlayerEntryChecked(buffer, index, 388124241);
				}
			}
		} else if (1 == mode) {
			//walking, one tile
			int delta = buffer.readBits(3, (byte) 41);
			int x = actor.pathX[0];
			int y = actor.pathY[0];
			// Same 8-direction table as the step entries in readPlayerEntry.
			if (delta == 0) {
				--x;
				--y;
			} else if (delta == 1) {
				--y;
			} else if (2 == delta) {
				++x;
				--y;
			} else if (3 == delta) {
				--x;
			} else if (4 == delta) {
				++x;
			} else if (delta == 5) {
				--x;
				++y;
			} else if (6 == delta) {
				++y;
			} else if (delta == 7) {
				++x;
				++y;
			}

			// The local player is placed directly with resetPath when its fine position is below
			// 1536 or at least 11776, which is 12 or 92 tiles at 128 units per tile.
			if (-2056560221 * client.localIndex == index
					&& (1981894979 * actor.x < 1536 || actor.y * -553869971 < 1536 || 1981894979
					* actor.x >= 11776 || -553869971 * actor.y >= 11776)) {
				actor.resetPath(x, y, (byte) 108);
				actor.pendingMove = false;
			} else if (flag != 0) {
				actor.pendingMove = true;
				actor.pendingX = 527267489 * x;
				actor.pendingY = 1900777379 * y;
			} else {
				// Without the update bit, the move happens now with the slot's stored movement
				// type.
				actor.pendingMove = false;
				actor.move(x, y, movementTypes[index], 1572871548);
			}
		} else if (2 == mode) {
			//walking, two tiles
			int delta = buffer.readBits(4, (byte) 92);
			int x = actor.pathX[0];
			int y = actor.pathY[0];
			// 16 cells on the ring at distance 2, in row order from (-2,-2) to (2,2) without the
			// inner cells. For example, delta 12 is (-1,+2).
			if (0 == delta) {
				x -= 2;
				y -= 2;
			} else if (1 == delta) {
				--x;
				y -= 2;
			} else if (delta == 2) {
				y -= 2;
			} else if (delta == 3) {
				++x;
				y -= 2;
			} else if (4 == delta) {
				x += 2;
				y -= 2;
			} else if (5 == delta) {
				x -= 2;
				--y;
			} else if (6 == delta) {
				x += 2;
				--y;
			} else if (delta == 7) {
				x -= 2;
			} else if (delta == 8) {
				x += 2;
			} else if (delta == 9) {
				x -= 2;
				++y;
			} else if (delta == 10) {
				x += 2;
				++y;
			} else if (delta == 11) {
				x -= 2;
				y += 2;
			} else if (delta == 12) {
				--x;
				y += 2;
			} else if (delta == 13) {
				y += 2;
			} else if (14 == delta) {
				++x;
				y += 2;
			} else if (delta == 15) {
				x += 2;
				y += 2;
			}

			// The local-player direct placement, the deferred move and the immediate move follow
			// the same pattern as the one-tile step.
			if (-2056560221 * client.localIndex == index
					&& (-428286898 * actor.x < -1799014449 || -553869971
					* actor.y < 939389664 || 1789588396 * actor.x >= 11776 || actor.y * -143469996 >= 11776)) {
				actor.resetPath(x, y, (byte) 86);
				actor.pendingMove = false;
			} else if (flag != 0) {
				actor.pendingMove = true;
				actor.pendingX = x * 527267489;
				actor.pendingY = 1827867004 * y;
			} else {
				actor.pendingMove = false;
				actor.move(x, y, movementTypes[index], 1921582562);
			}
		} else if (0 == buffer.readBits(1, (byte) 17)) {
			//short jump, relative offset
			int packed = buffer.readBits(12, (byte) 94);
			// 12 bits: plane delta in bits 10 and 11, then 5-bit signed dx and dy.
			int plane = packed >> 10;
			int dx = packed >> 5 & 31;
			// Fields above 15 are negative. 30 gives -2, so the range is -16 to 15.
			if (dx > 15) {
				dx -= 32;
			}

			int dy = packed & 31;
			if (dy > 15) {
				dy -= 32;
			}

			int x = actor.pathX[0] + dx;
			int y = dy + actor.pathY[0];
			if (index == -2056560221 * client.localIndex
					&& (-1146864302 * actor.x < 1536 || actor.y
					* -553869971 < 1536 || actor.x * -1989737284 >= -293817963 || actor.y * 998991965 >= 11776)) {
				actor.resetPath(x, y, (byte) 103);
				actor.pendingMove = false;
			} else if (flag != 0) {
				actor.pendingMove = true;
				actor.pendingX = x * 527267489;
				actor.pendingY = 1900777379 * y;
			} else {
				actor.pendingMove = false;
				actor.move(x, y, movementTypes[index], 1456814063);
			}

			// The plane delta wraps modulo 4; for the local player, PlayerState.plane follows it.
			actor.plane = (byte) (plane + actor.plane * -48389209 & 3)
					* -1397697513;
			if (index == client.localIndex * -2056560221) {
				PlayerState.plane = -801786041 * actor.plane;
			}
		} else {
			//long jump, full coordinates
			int packed = buffer.readBits(30, (byte) 93);
			// Long jump: 30 bits with a plane delta and 14-bit x and y deltas applied to the
			// absolute coordinate.
			int plane = packed >> 28;
			int dx = packed >> 14 & 16383;
			int dy = packed & 16383;
			// The sum wraps at 16384 before the base is subtracted again. Absolute 16380 plus 10
			// becomes 6.
			int x = (dx + (572364811 * ScreenPosition.baseX + actor.pathX[0]) & 16383) - ScreenPosition.baseX * 572364811;
			int y = (dy + (WorldMapScaleMasks.baseY * -275311945 + actor.pathY[0]) & 16383) - -275311945 * WorldMapScaleMasks.baseY;
			if (index == 1035431894 * client.localIndex && (actor.x * 1981894979 < 1536 || -553869971 * actor.y < 1536 ||
					(1981894979 * actor.x >= 1238022076 || -553869971 * actor.y >= -1414156927))) {
				actor.resetPath(x, y, (byte) 81);
				actor.pendingMove = false;
			} else if (flag != 0) {
				actor.pendingMove = true;
				actor.pendingX = x * 527267489;
				actor.pendingY = 1900777379 * y;
			} else {
				actor.pendingMove = false;
				actor.move(x, y, movementTypes[index], 1476150070);
			}

			actor.plane = (byte) (plane + actor.plane * -48389209 & 3)
					* -1397697513;
			if (client.localIndex * -398781497 == index) {
				PlayerState.plane = -801786041 * actor.plane;
			}
		}
	}

	/**
	 * Decodes the same four entry types as readPlayerEntry with the same branch structure and
	 * return values.
	 */
	static boolean readPlayerEntryAlt(PacketBuffer2 buffer, int index) {
		int type = buffer.readBits(2, (byte) 102);
		if (type == 0) {
			if (buffer.readBits(1, (byte) 76) != 0) {
				readPlayerEntryChecked(buffer, index, 1255819486);
			}

			int x = buffer.readBits(13, (byte) 39);
			int y = buffer.readBits(13, (byte) 51);
			boolean isRemoved = buffer.readBits(1, (byte) 18) == 1;
			if (isRemoved) {
				flaggedIndices[(flaggedCount -= 618438517) * 844236579 - 1] = index;
			}

			if (null != client.players[index]) {
				throw new RuntimeException();
			} else {
				Actor actor = client.players[index] = new Player();
				actor.index = index * -18398887;
				if (null != buffers[index]) {
					actor.applyAppearance(buffers[index], -605345143);
				}

				actor.targetOrientation = orientations[index] * -711350089;
				actor.interactingIndex = -1059520735
						* interactingIndices[index];

				int packed = regions[index];
				int plane = packed >> 28;
				int tileX = packed >> 14 & 255;
				int tileY = packed & 255;
				actor.modes[0] = movementTypes[index];

				actor.plane = (byte) plane * -1397697513;
				actor.resetPath(x + (tileX << 13) - ScreenPosition.baseX * 572364811, (tileY << 13) + y - -275311945
						* WorldMapScaleMasks.baseY, (byte) 96);
				actor.pendingMove = false;
				return true;
			}
		} else if (type == 1) {
			int delta = buffer.readBits(2, (byte) 66);
			int packed = regions[index];
			regions[index] = (packed & 268435455) + ((delta + (packed >> 28) & 3) << 28);
			return false;
		} else if (type == 2) {
			int move = buffer.readBits(5, (byte) 46);
			int dir = move >> 3;
			int step = move & 7;
			int packed = regions[index];
			int plane = dir + (packed >> 28) & 3;
			int tileX = packed >> 14 & 255;
			int tileY = packed & 0xa813d6ae;
			if (step == 0) {
				--tileX;
				--tileY;
			}

			if (step == 1) {
				--tileY;
			}

			if (2 == step) {
				++tileX;
				--tileY;
			}

			if (3 == step) {
				--tileX;
			}

			if (step == 4) {
				++tileX;
			}

			if (5 == step) {
				--tileX;
				++tileY;
			}

			if (step == 6) {
				++tileY;
			}

			if (step == 7) {
				++tileX;
				++tileY;
			}

			regions[index] = tileY + ((plane << 28) + (tileX << 14));
			return false;
		} else {
			int packed = buffer.readBits(18, (byte) 88);
			int dx = packed >> 16;
			int dy = packed >> 8 & 0x1cc0ce67;
			int dz = packed & 255;
			int old = regions[index];
			regions[index] = ((dx + (old >> 28) & 3) << 28)
					+ (((old >> 14) + dy & 0x2d0fc8eb) << 14)
					+ (dz + old & 0xe0ac7b77);
			return false;
		}
	}

	/**
	 * Same four entry types, masks and return values as readPlayerEntry.
	 */
	static boolean readPlayerEntryAlt2(PacketBuffer2 buffer, int index) {
		int type = buffer.readBits(2, (byte) 11);
		if (type == 0) {
			if (buffer.readBits(1, (byte) 43) != 0) {
				readPlayerEntryChecked(buffer, index, -1712518787);
			}

			int x = buffer.readBits(13, (byte) 88);
			int y = buffer.readBits(13, (byte) 126);
			boolean isRemoved = buffer.readBits(1, (byte) 5) == 1;
			if (isRemoved) {
				flaggedIndices[(flaggedCount -= 618438517) * 844236579 - 1] = index;
			}

			if (null != client.players[index]) {
				throw new RuntimeException();
			} else {
				Actor actor = client.players[index] = new Player();
				actor.index = index * -18398887;
				if (null != buffers[index]) {
					actor.applyAppearance(buffers[index], -605345143);
				}

				actor.targetOrientation = orientations[index] * -711350089;
				actor.interactingIndex = -1059520735 * interactingIndices[index];

				int packed = regions[index];
				int plane = packed >> 28;
				int tileX = packed >> 14 & 255;
				int tileY = packed & 255;
				actor.modes[0] = movementTypes[index];

				actor.plane = (byte) plane * -1397697513;
				actor.resetPath(x + (tileX << 13) - ScreenPosition.baseX * 572364811, (tileY << 13) + y - -275311945
						* WorldMapScaleMasks.baseY, (byte) 91);
				actor.pendingMove = false;
				return true;
			}
		} else if (type == 1) {
			int delta = buffer.readBits(2, (byte) 59);
			int packed = regions[index];
			regions[index] = (packed & 268435455) + ((delta + (packed >> 28) & 3) << 28);
			return false;
		} else if (type == 2) {
			int move = buffer.readBits(5, (byte) 123);
			int dir = move >> 3;
			int step = move & 7;
			int packed = regions[index];
			int plane = dir + (packed >> 28) & 3;
			int tileX = packed >> 14 & 255;
			int tileY = packed & 255;
			if (step == 0) {
				--tileX;
				--tileY;
			}

			if (step == 1) {
				--tileY;
			}

			if (2 == step) {
				++tileX;
				--tileY;
			}

			if (3 == step) {
				--tileX;
			}

			if (step == 4) {
				++tileX;
			}

			if (5 == step) {
				--tileX;
				++tileY;
			}

			if (step == 6) {
				++tileY;
			}

			if (step == 7) {
				++tileX;
				++tileY;
			}

			regions[index] = tileY + ((plane << 28) + (tileX << 14));
			return false;
		} else {
			int packed = buffer.readBits(18, (byte) 50);
			int dx = packed >> 16;
			int dy = packed >> 8 & 255;
			int dz = packed & 255;
			int old = regions[index];
			regions[index] = ((dx + (old >> 28) & 3) << 28)
					+ (((old >> 14) + dy & 255) << 14)
					+ (dz + old & 255);
			return false;
		}
	}

	//static constructor
	static {
		// Runs after the field initializers, so buffers is created here and the other four arrays
		// are replaced with fresh zeroed ones.
		buffers = new PacketBuffer[2048];
		flaggedIndices = new int[2048];
		regions = new int[2048];
		orientations = new int[2048];
		interactingIndices = new int[2048];
	}

	PlayerIndexList() throws Throwable
	{
		// Creating an instance always throws, so the class is used only through its static
		// members.
		throw new Error();
	}

	/**
	 * Reads the same mask bytes and blocks, in the same order and with the same offset skips, as
	 * applyPlayerUpdates.
	 */
	static final void applyPlayerUpdatesAlt(PacketBuffer2 buffer)
	{
		for (int local = 0; local < 844236579 * flaggedCount; ++local)
		{
			int playerIndex = flaggedIndices[local];
			Actor actor = client.players[playerIndex];
			int updateMask = buffer.readUByte(1720197952);
			if ((updateMask & 128) != 0)
				updateMask += buffer.readUByte(2040442363) << 8;

			if (0 != (updateMask & 16384))
				updateMask += buffer.readUByte(1563922134) << 16;

			byte moveMode = ModeConstant.NEG_ONE.value;
			if (0 != (updateMask & 1))
			{
				actor.overheadText = buffer.readString(-787962495);

				if (actor.overheadText.charAt(0) == '~')
				{
					actor.overheadText = actor.overheadText.substring(1);
					GrandExchangeEventList.addChatMessage(2, actor.nameInfo.getName(), actor.overheadText, -828048552);
				}
				else if (actor == ClientState.localPlayer)
					GrandExchangeEventList.addChatMessage(2, actor.nameInfo.getName(), actor.overheadText, -1271244169);

				actor.speaking = false;
				actor.textCycle = 0;
				actor.textCycleEnd = 0;
				actor.textDelay = 870748522;
			}

			if (0 != (updateMask & 2))
			{
				actor.forcedOrientation = buffer.readUShort(-1100771107) * 572472765;
				if (6573123 * actor.moveStep == 0)
				{
					actor.targetOrientation = actor.forcedOrientation * 966780291;
					actor.updatePoseSequence(-589135700);
				}
			}

			if ((updateMask & 64) != 0)
			{
				actor.interactingIndex = buffer.readShort(-1388378911) * -1059520735;
				actor.interactingIndex += (buffer.readUByte(1929111830) << 16) * -1059520735;
				if (actor.interactingIndex * 2082686177 == 16777215)
					actor.interactingIndex = 1059520735;
			}

			if ((updateMask & 16) != 0)
			{
				int packed = buffer.readUShort(-1121221661);
				AccountType accountType = (AccountType)GrandExchangeEventList.findByValue(ScriptOps.getOpcodeHandlers(-1744972007),
						buffer.readCount(-1493410655), 272786121);

				boolean flagged = buffer.readCount(-1493410655) == 1;
				int len = buffer.readVarInt(858097549);
				int resumePos = buffer.offset * -1309784879;
				if (null != actor.nameInfo && null != actor.definition)
				{
					int hidden = 0;
					if (accountType.isSecondary && TextCodec.friendSystem.isIgnoredName(actor.nameInfo, 2027984135))
						hidden = 1;

					if (hidden == 0 && 0 == client.menuState * -1771740829 && !actor.hidden)
					{
						scratchBuffer.offset = 0;
						buffer.readBytes(scratchBuffer.array, 0, len, 1618328146);
						scratchBuffer.offset = 0;

						String text = Font2.decode(EventOpcodes.unpack(HuffmanCodec.readString(scratchBuffer, 1834780919), (byte) 102));
						actor.overheadText = text.trim();

						actor.textCycle = 1492636775 * (packed >> 8);
						actor.textCycleEnd = -169297051 * (packed & 255);
						actor.textDelay = 870748522;

						actor.chatBytes = null;

						actor.speaking = flagged;
						actor.ignoreChat = ClientState.localPlayer != actor && (accountType.isSecondary && !client.searchText.isEmpty()) && -1 == text.toLowerCase().indexOf(client.searchText);

						int color;
						if (accountType.isPrimary)
							color = flagged ? 91 : 1;
						else
							color = flagged ? 90 : 2;

						if (accountType.sortOrder * 289132639 != -1)
							GrandExchangeEventList.addChatMessage(color, ImageSize.imgTag(289132639 * accountType.sortOrder, (byte) -4)
									+ actor.nameInfo.getName(), text, -1118497917);
						else
							GrandExchangeEventList.addChatMessage(color, actor.nameInfo.getName(), text, -780393661);
					}
				}

				// Skips past the text whether or not it was decoded, so the next block starts at
				// the right byte.
				buffer.offset = -1361275855 * (resumePos + len);
			}

			if (0 != (updateMask & 8))
			{
				int value = buffer.readUShortSentinel(1093916621);
				if (value == 65535)
					value = -1;

				int delay = buffer.readUByte(2053572764);
				ScriptOps2.applyAnimation(actor, value, delay, 41796207);
			}

			if ((updateMask & 32768) != 0)
			{
				int packed = buffer.readUShort(-1675299155);
				int level = packed >> 8;
				int levelBonus = level >= 13 && level <= 20 ? level - 12 : 0;
				AccountType accountType = (AccountType)GrandExchangeEventList.findByValue(ScriptOps.getOpcodeHandlers(-1277419278),
						buffer.readVarInt(921896899), 272786121);

				boolean flagged = buffer.readCount(-1493410655) == 1;
				int len = buffer.readVarInt(2023118009);
				int resumePos = buffer.offset * -1309784879;
				if (actor.nameInfo != null && null != actor.definition)
				{
					int hidden = 0;
					if (accountType.isSecondary && TextCodec.friendSystem.isIgnoredName(actor.nameInfo, 2027984135))
						hidden = 1;

					if (hidden == 0 && (0 == client.menuState * -1771740829 && !actor.hidden))
					{
						scratchBuffer.offset = 0;
						buffer.readBytes(scratchBuffer.array, 0, len, 1815269145);
						scratchBuffer.offset = 0;

						String text = Font2.decode(EventOpcodes.unpack(HuffmanCodec.readString(scratchBuffer, 1834780919), (byte) 100));
						actor.overheadText = text.trim();

						actor.textCycle = 1492636775 * (packed >> 8);
						actor.textCycleEnd = (packed & 255) * -169297051;
						actor.textDelay = 870748522;

						byte[] effectBytes = null;
						if (levelBonus > 0 && levelBonus <= 8)
						{
							effectBytes = new byte[levelBonus];
							for (int k = 0; k < levelBonus; k++)
								effectBytes[k] = buffer.readByte(-1475415817);
						}

						actor.chatBytes = ByteCodec.mapBytes(effectBytes, 1818526589);
						actor.speaking = flagged;
						actor.ignoreChat = actor != ClientState.localPlayer && accountType.isSecondary && (!client.searchText.isEmpty() && -1 == text.toLowerCase().indexOf(client.searchText));

						int color;
						if (accountType.isPrimary)
							color = flagged ? 91 : 1;
						else
							color = flagged ? 90 : 2;

						if (-1 != accountType.sortOrder * 289132639)
							GrandExchangeEventList.addChatMessage(color, ImageSize.imgTag(289132639 * accountType.sortOrder, (byte) -25)
									+ actor.nameInfo.getName(), text, -1923288013);
						else
							GrandExchangeEventList.addChatMessage(color, actor.nameInfo.getName(), text, -1561089383);
					}
				}

				// Includes levelBonus so that unread extra bytes are also skipped.
				buffer.offset = ((resumePos + len + levelBonus) * -1361275855);
			}

			if (0 != (updateMask & 32))
			{
				int len = buffer.readVarInt(602264612);
				if (len > 0)
					for (int k = 0; k < len; ++k)
					{
						int secondType = -1;
						int amount = -1;
						int secondAmount = -1;
						int value = buffer.readUShort2(-2115456813);
						if (value == 32767)
						{
							value = buffer.readUShort2(-1006074163);
							amount = buffer.readUShort2(-1183671173);
							secondType = buffer.readUShort2(-1424552031);
							secondAmount = buffer.readUShort2(-1651611817);
						}
						else if (32766 == value)
							value = -1;
						else
							amount = buffer.readUShort2(-1833714878);

						int value1 = buffer.readUShort2(-1599229003);
						actor.addHitSplat(value, amount, secondType, secondAmount, -2135818467 * client.gameCycle, value1, -270926339);
					}

				int count = buffer.readCount(-1493410655);
				if (count > 0)
					for (int k = 0; k < count; ++k)
					{
						int value = buffer.readUShort2(-1078321734);
						int value1 = buffer.readUShort2(-1977069167);
						if (value1 != 32767)
						{
							int value2 = buffer.readUShort2(-1170463098);
							int count1 = buffer.readCount(-1493410655);
							int count2 = value1 > 0 ? buffer.readVarInt(2138516770) : count1;
							actor.addHitSplatAt(value, -2135818467 * client.gameCycle, value1, value2, count1, count2, 443984766);
						}
						else
							actor.removeHitSplat(value, (byte) 10);
					}
			}

			if (0 != (updateMask & 4096))
			{
				movementTypes[playerIndex] = (ModeConstant)GrandExchangeEventList.findByValue(new ModeConstant[]{ModeConstant.TWO,
						ModeConstant.ONE, ModeConstant.NEG_ONE, ModeConstant.ZERO}, buffer.readByteValue(-1411279819),
						272786121);
			}

			if ((updateMask & 4) != 0)
			{
				int len = buffer.readVarInt(479593183);
				byte[] bytes = new byte[len];
				PacketBuffer playerBuffer = new PacketBuffer(bytes);
				buffer.readBytes(bytes, 0, len, 492020529);
				buffers[playerIndex] = playerBuffer;
				actor.applyAppearance(playerBuffer, -605345143);
			}

			if ((updateMask & 2048) != 0)
			{
				for (int k = 0; k < 3; k++)
					actor.actions[k] = buffer.readString(-1472905583);
			}

			if (0 != (updateMask & 1024))
			{
				actor.startX = buffer.readSignedByte((byte) -13) * 1236091919;
				actor.startY = buffer.readSignedByte((byte) 100) * 1381248871;
				actor.endX = buffer.readByteValue(-950600900) * -1683021187;
				actor.endY = buffer.readByte(-1475415817) * 2011994171;
				actor.anchorX = (buffer.readUShortSentinel(-1343602249) + client.gameCycle * -2135818467) * 196331779;
				actor.anchorY = (buffer.readShort(1161577150) + client.gameCycle * -2135818467) * 1974564159;
				actor.anchorZ = buffer.readUShortSentinel(-1835993785) * 291150375;

				if (actor.pendingMove)
				{
					actor.startX += 1359326383 * actor.pendingX;
					actor.startY += actor.pendingY * -1736684179;
					actor.endX += 1599130205 * actor.pendingX;
					actor.endY += actor.pendingY * -978059639;
					actor.moveStep = 0;
				}
				else
				{
					actor.startX += 1236091919 * actor.pathX[0];
					actor.startY += actor.pathY[0] * 1381248871;
					actor.endX += -1683021187 * actor.pathX[0];
					actor.endY += actor.pathY[0] * 2011994171;
					actor.moveStep = 644440171;
				}

				actor.animTick = 0;
			}

			if (0 != (updateMask & 8192))
				moveMode = buffer.readSignedByte((byte) -104);

			if ((updateMask & 65536) != 0)
			{
				int count = buffer.readUByteCount(-725387843);
				for (int k = 0; k < count; k++)
				{
					int hitType = buffer.readUByte(1586030191);
					int hitValue = buffer.readShort(1901187695);
					int packedHit = buffer.readInt(-1632638265);
					actor.addEffect(hitType, hitValue, packedHit >> 16, packedHit & 65535, -1361275855);
				}
			}

			if ((updateMask & 512) != 0)
			{
				actor.hitX = (client.gameCycle * -2135818467 + buffer.readUShort(-1573721530)) * 1017498147;
				actor.hitY = (client.gameCycle * -2135818467 + buffer.readUShort(-1772568997)) * -2121556957;
				actor.hitDelay = buffer.readSignedByte((byte) -49);
				actor.hitValue = buffer.readChar(-374671901);
				actor.hitSeed = buffer.readByte(-1475415817);
				actor.hitFlags = (byte) buffer.readVarInt(558256823);
			}

			if (actor.pendingMove)
				if (127 == moveMode)
					actor.resetPath(actor.pendingX * -1160516255, actor.pendingY * -1099359221, (byte) 125);
				else
				{
					ModeConstant modeConstant;
					if (ModeConstant.NEG_ONE.value != moveMode)
						modeConstant = (ModeConstant)GrandExchangeEventList
								.findByValue(new ModeConstant[]{ModeConstant.TWO,
										ModeConstant.ONE, ModeConstant.NEG_ONE,
										ModeConstant.ZERO}, moveMode,
										272786121);
					else
						modeConstant = movementTypes[playerIndex];

					actor.move(actor.pendingX * -1160516255,
							actor.pendingY * -1099359221, modeConstant,
							1992493535);
				}
		}
	}

	/**
	 * Same four skip-coded passes, list rebuild, hand-off to SoundMixer.readPlayerUpdates and
	 * length check as readPlayerIndices.
	 */
	static final void readPlayerIndicesAlt(PacketBuffer2 buffer, int expectedEnd)
	{
		int startPos;
		int local;
		int skipped;
		startPos = -1309784879 * buffer.offset;

		flaggedCount = 0;
		skipped = 0;

		buffer.beginBitAccess(306310923);
		for (local = 0; local < -330310691 * count; ++local)
		{
			int playerIndex = indices[local];
			if (0 == (flags[playerIndex] & FLAG_ACTIVE))
			{
				if (skipped > 0)
				{
					--skipped;
					flags[playerIndex] |= FLAG_SKIPPED;
				}
				else
				{
					if (buffer.readBits(1, (byte) 120) == 0)
					{
						int skipKind = buffer.readBits(2, (byte) 93);
						int skip;
						if (skipKind == 0)
							skip = 0;
						else if (skipKind == 1)
							skip = buffer.readBits(5, (byte) 84);
						else if (skipKind == 2)
							skip = buffer.readBits(8, (byte) 103);
						else
							skip = buffer.readBits(11, (byte) 121);

						skipped = skip;
						flags[playerIndex] |= FLAG_SKIPPED;
					}
					else
						ArchiveCache.decodePlayerMovement(buffer, playerIndex, 790487425);

				}
			}
		}
		buffer.endBitAccess((byte) -41);

		if (0 != skipped)
			throw new RuntimeException();

		buffer.beginBitAccess(-1548604190);
		for (local = 0; local < -330310691 * count; ++local)
		{
			int playerIndex = indices[local];
			if ((flags[playerIndex] & FLAG_ACTIVE) != 0)
			{
				if (skipped > 0)
				{
					--skipped;
					flags[playerIndex] |= FLAG_SKIPPED;
				}
				else if (0 == buffer.readBits(1, (byte) 98))
				{
					int skipKind = buffer.readBits(2, (byte) 49);
					int skip;
					if (skipKind == 0)
						skip = 0;
					else if (skipKind == 1)
						skip = buffer.readBits(5, (byte) 26);
					else if (2 == skipKind)
						skip = buffer.readBits(8, (byte) 63);
					else
						skip = buffer.readBits(11, (byte) 48);

					skipped = skip;
					flags[playerIndex] |= FLAG_SKIPPED;
				}
				else
					ArchiveCache.decodePlayerMovement(buffer, playerIndex, 790487425);

			}
		}
		buffer.endBitAccess((byte) -117);

		if (skipped != 0)
			throw new RuntimeException();

		buffer.beginBitAccess(-1066502694);
		for (local = 0; local < inactiveCount * -1979773207; ++local)
		{
			int playerIndex = inactiveIndices[local];
			if ((flags[playerIndex] & FLAG_ACTIVE) != 0)
			{
				if (skipped > 0)
				{
					--skipped;
					flags[playerIndex] |= FLAG_SKIPPED;
				}
				else if (buffer.readBits(1, (byte) 28) == 0)
				{
					int skipKind = buffer.readBits(2, (byte) 20);
					int skip;
					if (0 == skipKind)
						skip = 0;
					else if (1 == skipKind)
						skip = buffer.readBits(5, (byte) 75);
					else if (skipKind == 2)
						skip = buffer.readBits(8, (byte) 73);
					else
						skip = buffer.readBits(11, (byte) 107);

					skipped = skip;
					flags[playerIndex] |= FLAG_SKIPPED;
				}
				else if (readPlayerEntryChecked(buffer, playerIndex, 646372911))
					flags[playerIndex] |= FLAG_SKIPPED;

			}
		}
		buffer.endBitAccess((byte) -94);

		if (skipped != 0)
			throw new RuntimeException();

		buffer.beginBitAccess(-1028581148);
		for (local = 0; local < -1979773207 * inactiveCount; ++local)
		{
			int playerIndex = inactiveIndices[local];
			if ((flags[playerIndex] & FLAG_ACTIVE) == 0)
			{
				if (skipped > 0)
				{
					--skipped;
					flags[playerIndex] |= FLAG_SKIPPED;
				}
				else if (0 == buffer.readBits(1, (byte) 56))
				{
					int skipKind = buffer.readBits(2, (byte) 44);
					int skip;
					if (skipKind == 0)
						skip = 0;
					else if (1 == skipKind)
						skip = buffer.readBits(5, (byte) 18);
					else if (skipKind == 2)
						skip = buffer.readBits(8, (byte) 92);
					else
						skip = buffer.readBits(11, (byte) 94);

					skipped = skip;
					flags[playerIndex] |= FLAG_SKIPPED;
				}
				else if (readPlayerEntryChecked(buffer, playerIndex, -1156958901))
					flags[playerIndex] |= FLAG_SKIPPED;

			}
		}
		buffer.endBitAccess((byte) -31);

		if (skipped != 0)
			throw new RuntimeException();

		count = 0;
		inactiveCount = 0;
		for (local = 1; local < 2048; ++local)
		{
			// Same flag shift as in readPlayerIndices: a skipped slot becomes flagged for the next
			// packet.
			flags[local] >>= 1;
			if (null != client.players[local])
				indices[(count += 554456181) * -330310691 - 1] = local;
			else
				inactiveIndices[(inactiveCount += 1679599961) * -1979773207 - 1] = local;
		}

		SoundMixer.readPlayerUpdates(buffer, -487801746);

		if (-1309784879 * buffer.offset - startPos != expectedEnd)
			throw new RuntimeException(-1309784879 * buffer.offset - startPos + " " + expectedEnd);
	}

	/**
	 * Adds a listener to SelectionManager.listeners only if it is not there already, so duplicates
	 * are ignored; any RuntimeException is wrapped with a label.
	 */
	public static void registerListener(EventListener listener, int minSize)
	{
		try
		{
			if (!SelectionManager.listeners.contains(listener))
			{
				// A minSize at or above this bound returns without adding.
				if (minSize >= 705583152)
					return;

				SelectionManager.listeners.add(listener);
			}
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "ec.am(" + ')');
		}
	}
}
