/*
 * Static helpers for a bit-and-byte packet protocol: Huffman-coded string reading and writing,
 * parsing of the NPC update packet, opening a URL in a browser, and building the friend-rank
 * packet. Every string method works through the single static codec, so one of the two setters
 * must run before any string is read or written. The NPC parser reads a bit-packed list of NPCs,
 * then the per-NPC masks, then drops NPCs that were not refreshed, and finally checks that the
 * whole packet was consumed.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

import net.runelite.rs.api.RSNPCComposition;

public class PacketHelper {
	public static final int protocolVersion = 11;
	/**
	 * Shared by every reader and writer here. While it is null, the readers catch the resulting
	 * exception and return their placeholder, but writeString throws.
	 */
	static HuffmanCodec codec;

	static final int byteSize = 8;
	static final String accessMode = "rw";
	static final int maxEntries = 22;

	/**
	 * Any construction throws, so the class is used only through its static members.
	 */
	PacketHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * When asIs is false, the URL goes straight to UrlLauncher in mode 3. Otherwise the Desktop
	 * browse action is tried first unless useFallback is set. If that fails or is unavailable, an
	 * OS-specific launcher is used: Windows with useFallback unset uses mode 0, Mac uses
	 * MacUrlLauncher, and anything left over uses mode 2.
	 */
	static void openBrowser(String url, boolean asIs, String quiz, boolean useFallback, int guard) {
		try {
			if (asIs) {
				if (guard == 715009931) throw new IllegalStateException();
				else if (!useFallback) if (guard == 715009931) throw new IllegalStateException(); else if (Desktop.isDesktopSupported()) {
					// Standard Java Desktop API
					if (guard == 715009931) throw new IllegalStateException();
					else if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
						if (guard == 715009931) throw new IllegalStateException();
						else
						try {
							Desktop.getDesktop().browse(new URI(url));
							return;
						} catch (Exception ignored) {
							// Give up and go to fallback
						}
					}
				}
				// Cleared only by the Windows branch, so a Windows launch is not followed by the
				// generic mode-2 launch.
				boolean useSecondaryFallback = true;
				if (ScriptOps.osName.startsWith("win")) if (guard == 715009931) throw new IllegalStateException(); else if (!useFallback) if (guard == 715009931) throw new IllegalStateException(); else {
					// Windows
					UrlLauncher.open(url, 0, 2070901044);
					useSecondaryFallback = false;
				}
				if (ScriptOps.osName.startsWith("mac")) if (guard == 715009931) return; else {
					MacUrlLauncher.open(url, 1, quiz, 256979698);
				} else if (useSecondaryFallback) UrlLauncher.open(url, 2, 2005880586);
			} else
				UrlLauncher.open(url, 3, 2022025665);
		} catch (RuntimeException runtimeexception) {
			// Runtime failures are rethrown wrapped with a fixed label for this method.
			throw Errors.wrap(runtimeexception, "ne.ap(" + ')');
		}
	}

	/**
	 * Both this and setCodecAlt replace the same field, so whichever runs last decides the codec.
	 */
	public static void setCodec(HuffmanCodec c) {
		PacketHelper.codec = c;
	}

	static final void readNpcUpdate(boolean normal, PacketBuffer2 buffer, int guard) {
		client.updateNpcs(normal, buffer);
		try {
			// The counts are reset before any reading, so the lists built below hold only this
			// packet's entries.
			client.npcRemovalCount = 0;
			client.npcUpdateCount = 0;
			PcmStreamPlayer.readExistingNpcs(buffer, (byte) 84);
			while (true) {
				int indexBits = 16;
				int maxIndex = 1 << indexBits;
				// An entry needs at least 28 bits, a 16-bit index plus 12 more. With fewer left,
				// only padding remains and the loop stops.
				if (buffer.bitsAvailable(client.serverConnection.packetSize * -29908699, -1823680024) < indexBits + 12) {
					break;
				}
				int npcIndex = buffer.readBits(indexBits, (byte) 22);
				// An index with all bits set ends the list
				if (npcIndex == maxIndex - 1) {
					break;
				}
				boolean update = false;
				// A missing slot gets a new Npc, and update is set so its facing is set from the
				// packet below.
				if (null == client.npcs[npcIndex]) if (guard == 556377945) return; else {
					client.npcs[npcIndex] = new Npc();
					client.cachedNPCsChanged(npcIndex);
					update = true;
				}
				Npc npc = client.npcs[npcIndex];
				// Appends the index to the list of NPCs present this cycle; the final check walks
				// this list.
				client.npcIndices[(client.npcCount -= 203749707) * 1556887453 - 1] = npcIndex;
				npc.lastUpdateCycle = client.cycle * -1142141511;

				// A set bit queues this NPC for mask reading in NpcMaskReader.readMasks.
				if (buffer.readBits(1, (byte) 62) == 1) {
					client.npcUpdateIndices[(client.npcUpdateCount += 910911889) * -563841167 - 1] = npcIndex;
				}
				boolean isCoord = buffer.readBits(1, (byte) 7) == 1;
				if (isCoord) if (guard == 556377945) throw new IllegalStateException(); else {
					// The 32 coordinate bits are read only to advance the position and are then
					// discarded.
					buffer.readBits(32, (byte) 85);
				}
				boolean visible = 1 == buffer.readBits(1, (byte) 75);
				int dx;
				if (normal) if (guard == 556377945) return; else {
					// Deltas are two's complement: eight bits in normal mode, giving -128..127,
					// for example 200 becomes -56. Otherwise five bits give -16..15, for example
					// 20 becomes -12.
					dx = buffer.readBits(8, (byte) 25);
					if (dx > 127) if (guard == 556377945) return; else {
						dx -= 256;
					}
				} else {
					dx = buffer.readBits(5, (byte) 61);
					if (dx > 15) if (guard == 556377945) throw new IllegalStateException(); else {
						dx -= 32;
					}
				}
				int dy;
				if (normal) if (guard == 556377945) throw new IllegalStateException(); else {
					dy = buffer.readBits(8, (byte) 43);
					if (dy > 127) if (guard == 556377945) throw new IllegalStateException(); else {
						dy -= 256;
					}
				} else {
					dy = buffer.readBits(5, (byte) 64);
					if (dy > 15) if (guard == 556377945) throw new IllegalStateException(); else {
						dy -= 32;
					}
				}
				// A 3-bit index selects one of eight entries in client.orientations.
				int orientation = client.orientations[buffer.readBits(3, (byte) 105)];
				if (update) npc.targetOrientation = (npc.orientation = orientation * 1693314115) * -2052144003;
				// The definition id is a 14-bit field.
				NpcDefinition definition = NpcDefinitions.get(buffer.readBits(14, (byte) 70), -806949271);
				npc.onDefinitionChanged((RSNPCComposition) definition);
				npc.definition = definition;

				ValueChild.copySequences(npc, 0);

				if (246420971 * npc.turnSpeed == 0) if (guard == 556377945) throw new IllegalStateException(); else {
					npc.orientation = 0;
				}
				int x = ClientState.localPlayer.pathX[0] + dy;
				int y = dx + ClientState.localPlayer.pathY[0];
				npc.setPosition(x, y, visible, -242237152);
			}

			// Bit reading ends here, because the masks that follow are read byte-wise.
			buffer.endBitAccess((byte) -2);
			NpcMaskReader.readMasks(buffer, (byte) 77);
			// An NPC on the removal list is cleared only if this packet did not stamp it with the
			// current cycle.
			for (int i = 0; i < -1351300135 * client.npcRemovalCount; i++) {
				int idx = client.npcRemovalIndices[i];
				if (-2135818467 * client.cycle != client.npcs[idx].lastUpdateCycle * 987336325) if (guard == 556377945) throw new IllegalStateException(); else {
					Npc defender = client.npcs[idx];
					client.npcs[idx].onDefinitionChanged((RSNPCComposition) null);
					defender.definition = null;
					client.npcs[idx] = null;
					client.cachedNPCsChanged(idx);
				}
			}

			// If the bytes consumed differ from the packet size, the parse is out of step, and it
			// throws with both numbers.
			if (-29908699 * client.serverConnection.packetSize != buffer.offset * -1309784879) if (guard == 556377945) throw new IllegalStateException(); else {
				throw new RuntimeException(-1309784879 * buffer.offset + ErrorText.separator + -29908699 * client.serverConnection.packetSize);
			}
			// Every listed index must still hold an NPC after removals; otherwise it throws with
			// the position and the count.
			for (int i = 0; i < client.npcCount * 1556887453; i++) {
				if (guard == 556377945) throw new IllegalStateException();
				if (client.npcs[client.npcIndices[i]] == null) if (guard == 556377945) throw new IllegalStateException(); else {
					throw new RuntimeException(i + ErrorText.separator + client.npcCount * 1556887453);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Errors.wrap(runtimeexception, "ne.ld(" + ')');
		}
	}

	public static void setCodecAlt(HuffmanCodec changedCodec) {
		PacketHelper.codec = changedCodec;
	}

	public static String readString(final PacketBuffer packet) {
		try {
			int size = packet.readLength(-1101779475);
			// Lengths are capped at 32767, so a declared length of 40000 yields only 32767 decoded
			// bytes.
			if (size > 32767) {
				size = 32767;
			}
			final byte[] buffer = new byte[size];
			// The offset advances by the count the codec returns, which can differ from size.
			packet.offset += PacketHelper.codec.decode(packet.array, packet.offset * -1309784879, buffer, 0, size, (byte) 1) * -1361275855;
			return UrlRequest.decodeText(buffer, 0, size, 929051886);
		} catch (Exception ignored) {
		}
		// Any failure, including a missing codec or a short buffer, gives this placeholder text
		// instead of an exception.
		return "Cabbage";
	}

	public static String readStringSecondary(final PacketBuffer packet) {
		try {
			int size = packet.readLength(-1537532931);
			if (size > 32767) {
				size = 32767;
			}
			final byte[] buffer = new byte[size];
			packet.offset += PacketHelper.codec.decode(packet.array, -1309784879 * packet.offset, buffer, 0, size, (byte) 1) * -1361275855;
			return UrlRequest.decodeText(buffer, 0, size, 535906649);
		} catch (Exception ignored) {
		}
		return "Cabbage";
	}

	/**
	 * Returns the bytes written since entry, counting the length prefix as well as the encoded
	 * text.
	 */
	public static int writeString(final PacketBuffer packet, final String text) {
		final int offset = packet.offset * -1309784879;
		final int length = text.length();
		final byte[] buffer = new byte[length];
		// Encode as Windows-1252; unmappable characters become '?'
		for (int i = 0; i < length; ++i) {
			final char c = text.charAt(i);
			// A NUL char fails the first test and becomes '?'. Chars in U+0080..U+009F that are
			// not matched below also become '?'.
			if (c > '\0' && c < '\u0080' || c >= '\u00a0' && c <= '\u00ff') buffer[i] = (byte) c;
			else if (c == '\u20ac') buffer[i] = -128;
			else if (c == '\u201a') buffer[i] = -126;
			else if (c == '\u0192') buffer[i] = -125;
			else if (c == '\u201e') buffer[i] = -124;
			else if (c == '\u2026') buffer[i] = -123;
			else if (c == '\u2020') buffer[i] = -122;
			else if (c == '\u2021') buffer[i] = -121;
			else if (c == '\u02c6') buffer[i] = -120;
			else if (c == '\u2030') buffer[i] = -119;
			else if (c == '\u0160') buffer[i] = -118;
			else if (c == '\u2039') buffer[i] = -117;
			else if (c == '\u0152') buffer[i] = -116;
			else if (c == '\u017d') buffer[i] = -114;
			else if (c == '\u2018') buffer[i] = -111;
			else if (c == '\u2019') buffer[i] = -110;
			else if (c == '\u201c') buffer[i] = -109;
			else if (c == '\u201d') buffer[i] = -108;
			else if (c == '\u2022') buffer[i] = -107;
			else if (c == '\u2013') buffer[i] = -106;
			else if (c == '\u2014') buffer[i] = -105;
			else if (c == '\u02dc') buffer[i] = -104;
			else if (c == '\u2122') buffer[i] = -103;
			else if (c == '\u0161') buffer[i] = -102;
			else if (c == '\u203a') buffer[i] = -101;
			else if (c == '\u0153') buffer[i] = -100;
			else if (c == '\u017e') buffer[i] = -98;
			else if (c == '\u0178') buffer[i] = -97;
			else buffer[i] = 63;
		}
		packet.writeLength(buffer.length, 2123490091);
		packet.offset += PacketHelper.codec.encode(buffer, 0, buffer.length, packet.array, packet.offset * -1309784879, (byte) -4) * -1361275855;
		return packet.offset * -1309784879 - offset;
	}

	public static String readStringTertiary(final PacketBuffer packet) {
		try {
			int size = packet.readLength(-1228932530);
			if (size > 32767) {
				size = 32767;
			}
			final byte[] buffer = new byte[size];
			packet.offset += PacketHelper.codec.decode(packet.array, packet.offset * -1309784879, buffer, 0, size, (byte) 1) * -1361275855;
			return UrlRequest.decodeText(buffer, 0, size, 1674732591);
		} catch (Exception ignored) {
		}
		return "Cabbage";
	}

	static final void setFriendRank(String name, int rank, int guard) {
		try {
			OutgoingPacket packet = PacketFactory.create(ClientPackets.SET_FRIEND_RANK, client.serverConnection.cipher, (byte) 32);
			// The size byte counts one more than the encoded name length and excludes the 4-byte
			// rank.
			packet.buffer.writeByte(StringUtil.encodedLength(name, -826354149) + 1, -202644955);
			packet.buffer.writeInt(rank, (byte) 1);
			packet.buffer.writeString(name, -352627900);
			// The packet was created with the connection's cipher, so it must be queued on that
			// same connection.
			client.serverConnection.queuePacket(packet, -780860746);
		} catch (RuntimeException runtimeexception) {
			throw Errors.wrap(runtimeexception, "ne.ay(" + ')');
		}
	}
}
