/*
 * Keeps a Region's rectangle as two ints for position and two shorts for size. The values are read
 * from a PacketBuffer in the order x, y, width, height and handed to SortContext.setRect by the
 * write variants. The fields are held multiplied by constants and multiplied again on the way out.
 * Three static helpers share the class: freeSceneArrays drops the shared terrain arrays,
 * runContextOpcode answers script opcodes about clan settings and channels through the shared int
 * and string stacks, and saveFilePair records one or two file paths in the cache location file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class SaveState extends SettingBase {
	final Region owner;

	@Override
	void writeState(SortContext v) {
		// The write variants differ only in the byte passed as the last argument to setRect; the
		// four values reach it in the same order in which they are read.
		v.setRect(rectX * -66437073, -1054144465 * rectY, rectWidth * -319512785, rectHeight * 896547871, (byte) 114);
	}

	@Override
	void writeStateAlt(SortContext v) {
		v.setRect(rectX * -66437073, -1054144465 * rectY, rectWidth * -319512785, rectHeight * 896547871, (byte) 24);
	}

	@Override
	void writeStateChecked(SortContext v, int n) {
		try {
			v.setRect(rectX * -66437073, -1054144465 * rectY, rectWidth * -319512785, rectHeight * 896547871, (byte) 53);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fc.ap(" + ')');
		}
	}

	@Override
	void readStateChecked(PacketBuffer b, int n) {
		try {
			// Position is read with readInt and size with readShort, in that order. Each value is
			// multiplied by its own constant before it is stored, and the write variants apply
			// their own multipliers when passing it on.
			rectX = b.readInt((byte) -37) * 1390085839;
			rectY = b.readInt((byte) -101) * 974601935;
			rectWidth = b.readShort(2064054214) * -109639729;
			rectHeight = b.readShort(2057659487) * -1651490849;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fc.am(" + ')');
		}
	}

	@Override
	void readStateAlt(PacketBuffer b) {
		rectX = b.readInt((byte) -7) * 1390085839;
		rectY = b.readInt((byte) -23) * 974601935;
		rectWidth = b.readShort(1969561649) * -109639729;
		rectHeight = b.readShort(1746658391) * -1651490849;
	}

	SaveState(Region owner) {
		super();
		this.owner = owner;
	}

	@Override
	void writeStateAltB(SortContext v) {
		v.setRect(rectX * -66437073, -1054144465 * rectY, rectWidth * -319512785, rectHeight * 896547871, (byte) 22);
	}

	/**
	 * Sets twelve shared scene arrays to null: the underlay, overlay, wall, shading and lighting
	 * tables and the blend arrays. Any code reading them afterwards sees null unless they are
	 * reassigned.
	 */
	static void freeSceneArrays(byte b) {
		try {
			LandscapeLoader.underlayIds = (short[][][]) null;
			LandscapeLoader.overlayIds = (short[][][]) null;
			StringSetting.overlayShapes = (byte[][][]) null;
			ConfigLoader.overlayRotations = (byte[][][]) null;
			LandscapeLoader.wallFlags = (int[][][]) null;
			LandscapeBytes.tileShading = (byte[][][]) null;
			FadeOutTask.tileLighting = (int[][]) null;
			WorldComparator.blendHue = null;
			ResourceHandle.blendSaturation = null;
			SumBlue.blendLightness = null;
			Size.blendHueMultiplier = null;
			ImageSize.blendCount = null;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fc.ap(" + ')');
		}
	}

	// Handles script opcodes 3800-3890; returns 2 when the opcode is not handled here.
	static int runContextOpcode(int n, ScriptState state, boolean flag, byte b) {
		try {
			// When the target exists, 3800 writes 1 and makes it the selectedClanSettings.
			// Otherwise it writes 0 and leaves the previous settings in place. Opcodes 3802 to
			// 3822 then read whichever context is current, so a null context ends in a wrapped
			// exception.
			if (3800 == n) {
				// Most branches require b below 32 and otherwise throw IllegalStateException,
				// which the catch wraps; opcodes 3803, 3804, 3820 and 3853 make no such check.
				if (b >= 32) {
					throw new IllegalStateException();
				}
				if (null != PlayerState.clanSettings) {
					ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = 1;
					SortContextHolder.selectedClanSettings = PlayerState.clanSettings;
				} else {
					ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = 0;
				}
				return 1;
			}
			if (3801 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				// The slot number is read from the int stack with the pointer moved by the negated
				// step, the opposite direction to the writes. An index outside clanSettingsSlots
				// throws and is wrapped.
				int dec = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				if (client.clanSettingsSlots[dec] != null) {
					if (b >= 32) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = 1;
					SortContextHolder.selectedClanSettings = client.clanSettingsSlots[dec];
				} else {
					ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = 0;
				}
				return 1;
			}
			if (n == 3802) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				// The string goes on the string stack, whose index moves separately from the int
				// stack pointer.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = SortContextHolder.selectedClanSettings.value;
				return 1;
			}
			if (3803 == n) {
				// Booleans are written as 1 for true and 0 for false.
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.enabled ? 1 : 0;
				return 1;
			}
			if (3804 == n) {
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.flagB;
				return 1;
			}
			if (3805 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.flagC;
				return 1;
			}
			if (n == 3806) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.flagA;
				return 1;
			}
			if (3807 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.flagD;
				return 1;
			}
			if (3809 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				// Count, span, row count and row span are stored scaled and are multiplied by a
				// constant before they are written.
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.count * -2064719799;
				return 1;
			}
			if (n == 3810) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				// The index taken from the stack is not range-checked here, so a value outside
				// names throws and comes back wrapped.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = SortContextHolder.selectedClanSettings.names[index];
				return 1;
			}
			if (3811 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.values[index];
				return 1;
			}
			if (n == 3812) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.span * 955408667;
				return 1;
			}
			if (n == 3813) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = SortContextHolder.selectedClanSettings.labels[index];
				return 1;
			}
			if (3814 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				// The pointer moves back once by a larger step. Then x, y and z are read from
				// three consecutive slots starting there, before the result is written.
				ScriptStack2.pointer -= -908411603;
				int x = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				int y = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343];
				int z = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 2];
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.getValueAt(x, y, z, 457146328);
				return 1;
			}
			if (3815 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.rowCount * -145414763;
				return 1;
			}
			if (3816 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = -565330701 * SortContextHolder.selectedClanSettings.rowSpan;
				return 1;
			}
			if (n == 3817) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.lookupIndex(ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], (byte) 113);
				return 1;
			}
			if (n == 3818) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				// The pointer does not move: the top int is used as the index into getArray's
				// result and is then replaced by the element found.
				ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = SortContextHolder.selectedClanSettings.getArray(-1599969572)[ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1]];
				return 1;
			}
			if (3819 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				// Two ints are read: the one at the pointer as value and the next as the first
				// argument to sendRequest. Nothing is written back.
				ScriptStack2.pointer -= 826048030;
				int value = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				FieldType.sendRequest(ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343], value, 1075846579);
				return 1;
			}
			if (n == 3820) {
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = SortContextHolder.selectedClanSettings.flags[index];
				return 1;
			}
			if (n == 3821) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack2.pointer -= -908411603;
				int value = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				// Only a stored 1 counts as true. The third int is passed first to
				// sendLoadRequest, and nothing is written back.
				boolean enabled = ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343] == 1;
				HttpMethod.sendLoadRequest(ScriptStack.intStack[2 + 1549455343 * ScriptStack2.pointer], value, enabled, 2023850938);
				return 1;
			}
			if (n == 3822) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				int[] stack = ScriptStack.intStack;
				// The position is taken before the flag is tested, so the pointer has already
				// moved even if the test or the index throws.
				int position = ((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1;
				int result;
				if (SortContextHolder.selectedClanSettings.enabledFlags[index]) {
					if (b >= 32) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[position] = result;
				return 1;
			}
			// Opcodes 3850 to 3861 act on FriendNotifier.selectedChannel, which only 3850 and 3851
			// set. If neither has succeeded, the later opcodes act on a stale or null channel.
			if (n == 3850) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				if (null != RankComparator.pendingTasks) {
					if (b >= 32) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = 1;
					FriendNotifier.selectedChannel = RankComparator.pendingTasks;
				} else {
					ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = 0;
				}
				return 1;
			}
			if (n == 3851) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				if (client.clanChannels[index] != null) {
					if (b >= 32) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = 1;
					FriendNotifier.selectedChannel = client.clanChannels[index];
					// The index is kept in SelectionState.selectedIndex, which 3859 reads. 3850
					// leaves it unchanged, so after a 3850 the index from the last successful 3851
					// is still used.
					SelectionState.selectedIndex = index * 1361491971;
				} else {
					ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = 0;
				}
				return 1;
			}
			if (n == 3852) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = FriendNotifier.selectedChannel.name;
				return 1;
			}
			if (n == 3853) {
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = FriendNotifier.selectedChannel.flags;
				return 1;
			}
			if (3854 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = FriendNotifier.selectedChannel.alpha;
				return 1;
			}
			if (3855 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = FriendNotifier.selectedChannel.size(347397534);
				return 1;
			}
			if (n == 3856) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				// Each of 3856 to 3858 takes an index from the int stack and reads one field of
				// that entry: the raw username string, the rank, or the world value multiplied by
				// a constant.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = FriendNotifier.selectedChannel.entries.get(index).username.getRawName(1794179494);
				return 1;
			}
			if (n == 3857) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = FriendNotifier.selectedChannel.entries.get(index).rank;
				return 1;
			}
			if (n == 3858) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = FriendNotifier.selectedChannel.entries.get(index).world * -1288424165;
				return 1;
			}
			if (n == 3859) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[((ScriptStack2.pointer -= -1734459633)) * 1549455343];
				// Sends the stored channel index together with the index just read; nothing is
				// written back to either stack.
				ClockSmoother.sendPlayerPacket(666612395 * SelectionState.selectedIndex, index, 519905554);
				return 1;
			}
			if (3860 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = FriendNotifier.selectedChannel.lookupByName(ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], (byte) 117);
				return 1;
			}
			if (n == 3861) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				// Works like 3818: the top int is replaced in place with the table element it
				// indexes.
				ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = FriendNotifier.selectedChannel.getTable(1506851312)[ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1]];
				return 1;
			}
			if (3890 == n) {
				if (b >= 32) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptStack.intStack;
				int position = ((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1;
				int result;
				// Reports only whether HashTableIterator.sharedState is set, as 1 or 0.
				if (HashTableIterator.sharedState != null) {
					if (b >= 32) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[position] = result;
				return 1;
			}
			// Opcodes inside the range with no branch, such as 3808 or 3830, also end up here.
			return 2;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fc.ba(" + ')');
		}
	}

	/**
	 * Writes one record to the cache location file: byte 3, then a byte that is 1 when file2 is
	 * given and 0 otherwise, then the path of file, then the path of file2 when present. A null
	 * file fails at getPath and is wrapped. An IOException is printed and not rethrown, so the
	 * caller cannot tell that the write failed.
	 */
	static void saveFilePair(File file, File file2, int n) {
		try {
			try {
				AccessFile accessFile = new AccessFile(BitUtils2.cacheLocationFile, "rw", 10000L);
				PacketBuffer buffer = new PacketBuffer(500);
				buffer.writeByte(3, -202644955);
				int hasSecond;
				if (null != file2) {
					if (n != 755843871) {
						throw new IllegalStateException();
					}
					hasSecond = 1;
				} else {
					hasSecond = 0;
				}
				buffer.writeByte(hasSecond, -202644955);
				buffer.writeString(file.getPath(), 879410035);
				if (null != file2) {
					if (n != 755843871) {
						return;
					}
					buffer.writeString(file2.getPath(), 1603288713);
				}
				// Only the bytes written so far reach the file, from index 0 up to the scaled
				// buffer offset.
				accessFile.writeBytes(buffer.array, 0, buffer.offset * -1309784879, 1927551471);
				accessFile.closeQuietly((byte) -114);
			} catch (IOException throwable) {
				throwable.printStackTrace();
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fc.af(" + ')');
		}
	}

	/**
	 * Stored multiplied by the constants used in the read methods; the write methods multiply by
	 * other constants before passing them on.
	 */
	int rectX;
	int rectY;
	int rectWidth;
	int rectHeight;

	@Override
	void readStateAltB(PacketBuffer b) {
		rectX = b.readInt((byte) -105) * 1390085839;
		rectY = b.readInt((byte) -87) * 974601935;
		rectWidth = b.readShort(1601260034) * -109639729;
		rectHeight = b.readShort(1660645980) * -1651490849;
	}

	@Override
	void readStateAltC(PacketBuffer b) {
		rectX = b.readInt((byte) -128) * 1390085839;
		rectY = b.readInt((byte) -70) * 974601935;
		rectWidth = b.readShort(2005759130) * -109639729;
		rectHeight = b.readShort(2017225749) * -1651490849;
	}

	@Override
	void readState(PacketBuffer b) {
		rectX = b.readInt((byte) -74) * 1390085839;
		rectY = b.readInt((byte) -120) * 974601935;
		rectWidth = b.readShort(1998157664) * -109639729;
		rectHeight = b.readShort(2081202329) * -1651490849;
	}

	static int sharedCounter;
	static String cachePrefix;
	static String homePrefix;
}
