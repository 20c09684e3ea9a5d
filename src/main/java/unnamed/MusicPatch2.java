/*
 * Static helpers: one reads a scaled mouse origin, one checks the entered username and sets the
 * login message for each failure code, one picks a colour tag from the difference of two values,
 * and one builds a MusicPatch from an archive file. Each body catches RuntimeException and
 * rethrows it through RenderOrderComparator.wrapError with a short method tag, so a failure
 * carries where it came from.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode2;

public class MusicPatch2 implements RSMusicPatchNode2 {
	byte[] patchBytes;
	byte[] instrumentBytes;
	int volume;
	int tempo;
	int startTick;
	int endTick;
	int loopCount;
	int priority;
	int pitchShift;

	/**
	 * Reads MouseEventQueue.originY times a fixed multiplier, and stores nothing.
	 */
	static final int readOriginY(byte check) {
		try {
			return MouseEventQueue.originY * -1618414729;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "mx.ad(" + ')');
		}
	}

	/**
	 * Trimming comes first, so a name made only of spaces counts as empty. The change is reported
	 * before validation. True when the name passed, so the login may go on.
	 */
	static boolean checkUsername(byte check) {
		try {
			Config.username = Config.username.trim();
			client.onUsernameChanged(-1);
			if (Config.username.length() == 0) {
				ValueChild.setLoginMessage(MessageStrings.usernameEmptyLine1, MessageStrings.usernameEmptyLine2, MessageStrings.usernameEmptyLine3, 1082666905);
				return false;
			} else {
				// A key of 0 skips the name check and counts as code 5, unless check is -1, which
				// throws instead.
				long key = DefaultScriptHolder.getKey(292894640);
				int result;
				if (0L == key) {
					if (check == -1) {
						throw new IllegalStateException();
					}

					result = 5;
				} else {
					result = NameCheck.check(key, Config.username, 2023573459);
				}

				// Codes 2 to 7 each set their own three-line message, and code 2 also moves the
				// login to step 6. Any other code sets no message.
				switch(result) {
				case 2:
					ValueChild.setLoginMessage(MessageStrings.usernameCode2Line1, MessageStrings.usernameCode2Line2, MessageStrings.usernameCode2Line3, 1949392973);
					HintRenderer.setLoginStep(6, 1257040904);
					break;
				case 3:
					ValueChild.setLoginMessage(MessageStrings.usernameCode3Line1, MessageStrings.usernameCode3Line2, MessageStrings.usernameCode3Line3, 1521001492);
					break;
				case 4:
					ValueChild.setLoginMessage(MessageStrings.usernameCode4Line1, MessageStrings.usernameCode4Line2, MessageStrings.usernameCode4Line3, 1425555313);
					break;
				case 5:
					ValueChild.setLoginMessage(MessageStrings.usernameCode5Line1, MessageStrings.usernameCode5Line2, MessageStrings.usernameCode5Line3, 604251388);
					break;
				case 6:
					ValueChild.setLoginMessage(MessageStrings.usernameCode6Line1, MessageStrings.usernameCode6Line2, MessageStrings.usernameCode6Line3, -167070157);
					break;
				case 7:
					ValueChild.setLoginMessage(MessageStrings.usernameCode7Line1, MessageStrings.usernameCode7Line2, MessageStrings.usernameCode7Line3, 692425896);
				}

				// Example: code 4 shows its message and returns false, while code 1 or 8 returns
				// true with no message.
				return result < 2 || result > 7;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "mx.az(" + ')');
		}
	}

	/**
	 * Puts value minus base into one of nine bands, each with its own colour number: -10 or less,
	 * -9 to -7, -6 to -4, -3 to -1, 0, 1 to 3, 4 to 6, 7 to 9, and 10 or more. Example: base 10
	 * and value 15 give delta 5, the 4-to-6 band, and colour 8453888.
	 */
	static final String deltaColorText(int base, int value, int check) {
		try {
			// Every band except 4 to 6 and 0 throws IllegalStateException when check is 1134377294
			// or more.
			int delta = value - base;
			if (delta < -9) {
				if (check >= 1134377294) {
					throw new IllegalStateException();
				} else {
					return ConfigLoader.colorTag(16711680, (byte)-94);
				}
			} else if (delta < -6) {
				if (check >= 1134377294) {
					throw new IllegalStateException();
				} else {
					return ConfigLoader.colorTag(16723968, (byte)-43);
				}
			} else if (delta < -3) {
				if (check >= 1134377294) {
					throw new IllegalStateException();
				} else {
					return ConfigLoader.colorTag(16740352, (byte)-41);
				}
			} else if (delta < 0) {
				if (check >= 1134377294) {
					throw new IllegalStateException();
				} else {
					return ConfigLoader.colorTag(16756736, (byte)-122);
				}
			} else if (delta > 9) {
				if (check >= 1134377294) {
					throw new IllegalStateException();
				} else {
					return ConfigLoader.colorTag(65280, (byte)-106);
				}
			} else if (delta > 6) {
				if (check >= 1134377294) {
					throw new IllegalStateException();
				} else {
					return ConfigLoader.colorTag(4259584, (byte)-39);
				}
			} else if (delta > 3) {
				return ConfigLoader.colorTag(8453888, (byte)-122);
			} else if (delta > 0) {
				if (check >= 1134377294) {
					throw new IllegalStateException();
				} else {
					return ConfigLoader.colorTag(12648192, (byte)-119);
				}
			} else {
				return ConfigLoader.colorTag(16776960, (byte) -32);
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "mx.mb(" + ')');
		}
	}

	/**
	 * When the archive returns null for the file, the result is null, or IllegalStateException if
	 * check is 2 or more. Otherwise the bytes go to a new MusicPatch.
	 */
	static MusicPatch loadMusicPatch(Archive archive, int file, byte check) {
		try {
			byte[] bytes = archive.getFile(file, 2142477294);
			if (null == bytes) {
				if (check >= 2) {
					throw new IllegalStateException();
				}
				return null;
			}
			return new MusicPatch(bytes);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "mx.am(" + ')');
		}
	}

	MusicPatch2() {
	}

	public static void preloadArchive(Archive archive, byte check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "mx.am(" + ')');
		}
	}
}
