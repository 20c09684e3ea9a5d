package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSCoord;

@SuppressWarnings("all")
public class PackedCoord implements RSCoord
{
    public int plane;
    public int x;
    public int y;

    public int packed()
    {
        return pack(-1971174002);
    }

	public boolean matches(Object other) {
		if (other == this) {
			return true;
		} else {
			return !(other instanceof PackedCoord) ? false : this.sameCoords((PackedCoord) other, -1803877501);
		}
	}

    public PackedCoord(int packed)
    {
        if (-1 == packed)
        {
            plane = -1327179099;
        }
        else
        {
            plane = (packed >> 28 & 3) * 1327179099;
            x = 1326838141 * (packed >> 14 & 16383);
            y = 766452805 * (packed & 16383);
        }
    }

    public int pack(int guard) {
		try {
			// plane in bits 28-29, x in bits 14-27, y in bits 0-13
			return this.plane * 1400406739 << 28 | this.x * -1887252523 << 14 | this.y * -1320399219;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.am(" + ')');
		}
	}

    @Override
    public boolean equals(Object other) {
		try {
			if (other == this) {
				return true;
			} else {
				return !(other instanceof PackedCoord) ? false : this.sameCoords((PackedCoord) other, -636539751);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.equals(" + ')');
		}
	}
    
    boolean sameCoords(PackedCoord other, int guard) {
		try {
			if (1400406739 * this.plane != 1400406739 * other.plane) {
				if (guard >= 16777216) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (-1887252523 * this.x != other.x * -1887252523) {
				if (guard >= 16777216) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (other.y * -1320399219 != -1320399219 * this.y) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.ap(" + ')');
		}
	}

    public PackedCoord(PackedCoord other) {
		this.plane = other.plane * 1;
		this.x = 1 * other.x;
		this.y = other.y * 1;
	}
    
    String joinParts(String sep) {
		return 1400406739 * this.plane + sep + (-1887252523 * this.x >> 6) + sep + (-1320399219 * this.y >> 6) + sep
				+ (-1887252523 * this.x & 63) + sep + (-1320399219 * this.y & 63);
	}
    
    String joinFields(String sep) {
		return 1400406739 * this.plane + sep + (-1887252523 * this.x >> 6) + sep + (-1320399219 * this.y >> 6) + sep
				+ (-1887252523 * this.x & 63) + sep + (-1320399219 * this.y & 63);
	}
    
    String joinText(String sep) {
		return 1400406739 * this.plane + sep + (-1887252523 * this.x >> 6) + sep + (-1320399219 * this.y >> 6) + sep
				+ (-1887252523 * this.x & 63) + sep + (-1320399219 * this.y & 63);
	}
    
    public String toStringPlain() {
		return joinCoords(",", 526233907);
	}
    
    public boolean isSameAs(Object other) {
		if (other == this) {
			return true;
		} else {
			return !(other instanceof PackedCoord) ? false : this.sameCoords((PackedCoord) other, -305376682);
		}
	}
    
    public boolean equalsTile(Object other) {
		if (other == this) {
			return true;
		} else {
			return !(other instanceof PackedCoord) ? false : this.sameCoords((PackedCoord) other, -939288496);
		}
	}
    
    public boolean sameCoord(Object other) {
		if (other == this) {
			return true;
		} else {
			return !(other instanceof PackedCoord) ? false : this.sameCoords((PackedCoord) other, -997760380);
		}
	}
    
    public int packedValue() {
		return this.pack(-2105590922);
	}
    
	public String toStringCsv() {
		return joinCoords(",", -461648253);
	}

    @Override
    public String toString() {
		try {
			return joinCoords(",", 963757583);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.toString(" + ')');
		}
	}
    
    String joinCoords(String sep, int guard) {
		try {
			return 1400406739 * this.plane + sep + (-1887252523 * this.x >> 6) + sep + (-1320399219 * this.y >> 6)
					+ sep + (-1887252523 * this.x & 63) + sep + (-1320399219 * this.y & 63);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.af(" + ')');
		}
	}
    
    public String toStringLabel() {
		return joinCoords(",", -1325918730);
	}
    
    @Override
    public int hashCode() {
		try {
			return this.pack(-1987499924);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.hashCode(" + ')');
		}
	}

    static Integer readOptionalInt(PacketBuffer buf, byte guard) {
		int value;
		try {
			value = 0;
			boolean found = false;

			while (true) {
				int marker = buf.readUnsignedByte(2116570331);
				if (marker == 255) {
					if (found) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						return value;
					}
					return null;
				}

				if (0 != marker) {
					if (guard != 1) {
						throw new IllegalStateException();
					}

					throw new IllegalStateException("");
				}
				while (true) {
					if (255 == buf.readUnsignedByte(1767251491)) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						break;
					}

					buf.offset -= -1361275855;
					if (buf.readByte(241227926) != 0) {
						throw new IllegalStateException("");
					}

					if (found) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						throw new IllegalStateException("");
					}

					value = buf.readInt((byte) -54);
					found = true;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.am(" + ')');
		}
	}

    public PackedCoord(int plane, int x, int y)
    {
        this.plane = plane * 1327179099;
        this.x = x * 1326838141;
        this.y = 766452805 * y;
    }

    @Override
    public int getPlane()
    {
        return plane * 1400406739;
    }

    @Override
    public int getX()
    {
        return x * -1887252523;
    }

    @Override
    public int getY()
    {
        return y * -1320399219;
    }
    
    static void playSong(int songId, int guard) {
		try {
			if (songId == -1 && !client.immediateSwap) {
				Interface.stopSong(0, 0, -1574903548);
			} else if (songId != -1) {
				if (guard >= -890617882) {
					throw new IllegalStateException();
				}
				boolean alreadyQueued;
				if (!SelectionManager.requestedSongs.isEmpty()) {
					if (guard >= -890617882) {
						throw new IllegalStateException();
					}
					ResourceCache queued = (ResourceCache) SelectionManager.requestedSongs.get(0);
					alreadyQueued = null != queued && songId == queued.groupId * 1618502737;
				} else {
					alreadyQueued = false;
				}

				if (alreadyQueued) {
					return;
				}
				if (guard >= -890617882) {
					throw new IllegalStateException();
				}
				if (ScriptOpcodes.settings.getMusicVolume(226795268) == 0) {
					return;
				}
				if (guard >= -890617882) {
					return;
				}

				ArrayList entries = new ArrayList();	
				entries.add(new ResourceCache(WorldMapSectionImpl.songArchive, songId, 0, ScriptOpcodes.settings.getMusicVolume(226795268), false));
				if (client.immediateSwap) {
					if (guard >= -890617882) {
						return;
					}
					SelectionManager.requestedSongs.clear();
					SelectionManager.requestedSongs.addAll(entries);
					SelectionManager.setSongFades(0, 100, 100, 0);
				} else {
					LoginFireEffect.playSongs(entries, 0, 100, 100, 0, false, 1844567134);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.ig(" + ')');
		}
	}

	static void setSettingsCookie(String cookie, byte unused) {
		try {
			Settings2.cookie = cookie;
			try {
				String path = ClientHolder.instance.getParameter(Integer.toString(18));
				String domain = ClientHolder.instance.getParameter(Integer.toString(13));
				String expiry = path + "settings=" + cookie + "; version=1; path=/; domain=" + domain;
				if (cookie.length() == 0) {
					expiry += "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
				} else {
					long expiryTime = Clock.now(-339641979) + 1000L * 60L * 60L * 24L * 365L * 3L;
					expiry += "; Expires=" + KitDefinition.formatHttpDate(expiryTime) + "; Max-Age=" + 60 * 60 * 24 * 365 * 3;
				}
				JavaScriptBridge.evalScriptChecked(ClientHolder.instance, "document.cookie=\"" + expiry + "\"", (byte) 27);
			} catch (Throwable ignored) {
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.pr(" + ')');
		}
	}

    static final boolean handleClientOp(Widget2 widget, int guard) {
		try {
			int opcode = widget.specialType * -1882858409;
			if (opcode == 205) {
				client.pendingAction = 716275426;
				return true;
			}

			if (opcode >= 300) {
				if (guard >= -1008104751) {
					throw new IllegalStateException();
				}
				if (opcode <= 313) {
					if (guard >= -1008104751) {
						throw new IllegalStateException();
					}
					int index = (opcode - 300) / 2;
					int bit = opcode & 1;
					LoginState state = client.loginState;
					boolean enabled;
					if (1 == bit) {
						if (guard >= -1008104751) {
							throw new IllegalStateException();
						}
						enabled = true;
					} else {
						enabled = false;
					}

					state.setFlag(index, enabled, -914027039);
				}
			}

			if (opcode >= 314 && opcode <= 323) {
				int index = (opcode - 314) / 2;
				int bit = opcode & 1;
				LoginState state = client.loginState;
				boolean enabled;
				if (bit == 1) {
					if (guard >= -1008104751) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}

				state.setFlagAlt(index, enabled, 751474737);
			}

			if (opcode == 324) {
				if (guard >= -1008104751) {
					throw new IllegalStateException();
				}
				client.loginState.setAction(0, 424550326);
			}

			if (325 == opcode) {
				if (guard >= -1008104751) {
					throw new IllegalStateException();
				}
				client.loginState.setAction(1, 424550326);
			}

			if (326 == opcode) {
				if (guard >= -1008104751) {
					throw new IllegalStateException();
				}
				OutgoingPacket packet = PacketFactory.create(PacketType.DEFAULT, client.packetQueue.sessionKey, (byte) 32);
				client.loginState.sendOpcode(packet.buffer, (byte) -18);
				client.packetQueue.enqueue(packet, -802316040);
				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.os(" + ')');
		}
	}
	
	static int runCoordOp(int opcode, ScriptState state, boolean flag, byte guard) {
		try {
			int first;
			int second;

			if (5504 == opcode) {
				if (guard >= 12) {
					throw new IllegalStateException();
				}

				ScriptStack2.pointer -= 826048030;
				first = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				second = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
				if (!client.cameraLocked) {
					if (guard >= 12) {
						throw new IllegalStateException();
					}

					client.cameraYaw = first * -1125218541;
					client.onCameraPitchTargetChanged(-1);
					client.cameraPitch = second * -883877931;
				}

				return 1;
			} else if (5505 == opcode) {
				if (guard >= 12) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.cameraYaw * 173824795;
				return 1;
			} else if (5506 == opcode) {
				if (guard >= 12) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -174233219 * client.cameraPitch;
				return 1;
			} else if (5530 == opcode) {
				if (guard >= 12) {
					throw new IllegalStateException();
				}

				first = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				if (first < 0) {
					if (guard >= 12) {
						throw new IllegalStateException();
					}

					first = 0;
				}

				client.selectedTab = 429512077 * first;
				return 1;
			} else if (5531 == opcode) {
				if (guard >= 12) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1655731525 * client.selectedTab;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mu.bp(" + ')');
		}
	}
}
