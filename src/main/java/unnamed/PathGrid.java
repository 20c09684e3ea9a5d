/*
 * Holds grid storage: a cost grid and a distance grid of the same shape, a queue and a visited
 * array sized from the cell count, and a current position. The constructor sizes every array,
 * resetGrid clears both grids for reuse, and the accessors hand out the live arrays, so callers
 * write straight into this object's storage. Position and capacity are kept scaled and must be
 * read back through the matching getters.
 */
package unnamed;

public class PathGrid
{
	/**
	 * Written multiplied by 1341479679 in the setters and read multiplied by -1095654145 in the y
	 * getters.
	 */
	int posY;
	final int[][] costs;
	/**
	 * Same scheme as posY, with -469858765 on write and 593487099 on read; assigning the field
	 * directly skips that.
	 */
	int posX;
	final int[] queue;
	final int[][] distances;
	final int[] visited;
	/**
	 * Holds the queue length minus one, scaled at construction and rescaled by the capacity
	 * getters.
	 */
	final int capacity;
	public static final int MODE_ONE = 1;
	static byte[][] spritePixels;

	/**
	 * Zeroes every cost and sets every distance to 99999999; check must be 0 or the first row
	 * throws IllegalStateException, and with zero rows nothing runs.
	 */
	void resetGrid(byte check) {
		try {
			for (int row = 0; row < this.costs.length; ++row) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				for (int column = 0; column < this.costs[row].length; ++column) {
					this.costs[row][column] = 0;
					// distances was built with the same shape as costs, so costs' bounds keep this
					// index in range.
					this.distances[row][column] = 99999999;
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.am(" + ')');
		}
	}

	/**
	 * Reads the column count from row 0, so a grid with zero rows throws
	 * ArrayIndexOutOfBoundsException here.
	 */
	int getWidth() {
		return this.costs[0].length;
	}

	/**
	 * Stores both coordinates in scaled form; setPositionRaw, setPositionChecked and
	 * setPositionFull do the same.
	 */
	void setPosition(int x, int y) {
		this.posX = -469858765 * x;
		this.posY = y * 1341479679;
	}

	int getPosX(int check) {
		try {
			return 593487099 * this.posX;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.af(" + ')');
		}
	}

	/**
	 * Returns the live array, not a copy.
	 */
	int[] getQueue() {
		return this.queue;
	}

	int[][] getCosts() {
		return this.costs;
	}

	int[] getQueueSnapshot(int check) {
		try {
			return this.queue;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.ae(" + ')');
		}
	}

	int[][] getCostGrid(byte check) {
		try {
			return this.costs;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.ag(" + ')');
		}
	}

	int[][] getDistanceGrid(int check) {
		try {
			return this.distances;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.ao(" + ')');
		}
	}

	int getHeight() {
		return this.costs.length;
	}

	int[] getVisitedFlags(short check) {
		try {
			return this.visited;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.aa(" + ')');
		}
	}

	int getCapacity(int check) {
		try {
			return this.capacity * 391128207;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.au(" + ')');
		}
	}

	int[][] getCostRows() {
		return this.costs;
	}

	void setPositionRaw(int x, int y) {
		this.posX = -469858765 * x;
		this.posY = y * 1341479679;
	}

	void setPositionChecked(int x, int y) {
		this.posX = -469858765 * x;
		this.posY = y * 1341479679;
	}

	int getPosXCopy() {
		return 593487099 * this.posX;
	}

	int getPosXScaled() {
		return 593487099 * this.posX;
	}

	int getPosXValue() {
		return 593487099 * this.posX;
	}

	int getRowWidth(int check) {
		try {
			return this.costs[0].length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.ar(" + ')');
		}
	}

	int getPosY() {
		return this.posY * -1095654145;
	}

	int getPosYScaled() {
		return -1095654145 * this.posY;
	}

	int getHeightAlt() {
		return this.costs.length;
	}

	void setPositionFull(int x, int y, int check) {
		try {
			this.posX = -469858765 * x;
			this.posY = y * 1341479679;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.ap(" + ')');
		}
	}

	int getRows() {
		return this.costs.length;
	}

	int getPosYFromByte(byte check) {
		try {
			return -1095654145 * this.posY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.aj(" + ')');
		}
	}

	int getRowCount(byte check) {
		try {
			return this.costs.length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.aq(" + ')');
		}
	}

	int getColumnCount() {
		return this.costs[0].length;
	}

	int[][] getCostsView() {
		return this.costs;
	}

	int getPosYRaw() {
		return -1095654145 * this.posY;
	}

	PathGrid(int rows, int columns) {
		this.costs = new int[rows][columns];
		this.distances = new int[rows][columns];
		// The cell count is divided with integer division first, so a 10 by 10 grid passes 25 and
		// a 3 by 5 grid passes 3; queue and visited share the resulting size.
		int size = ConfigDefinition.nextPowerOfTwo(rows * columns / 4, (byte) -4);
		this.queue = new int[size];
		this.visited = new int[size];
		this.capacity = (size - 1) * -1846773137;
	}

	/**
	 * Returns the same costs array, so writes through it change the grid.
	 */
	int[][] getCostsCopy() {
		return this.costs;
	}

	int getColumns() {
		return this.costs[0].length;
	}

	int[] getQueueView() {
		return this.queue;
	}

	int[] getVisitedView() {
		return this.visited;
	}

	/**
	 * Returns the live visited array, the same one getVisitedView and getVisitedBuffer give.
	 */
	int[] getVisitedCopy() {
		return this.visited;
	}

	int[] getVisitedBuffer() {
		return this.visited;
	}

	int getCapacityScaled() {
		return this.capacity * 391128207;
	}

	int getCapacityAlt() {
		return 391128207 * this.capacity;
	}

	/**
	 * Applies a command string locally, then sends it to the server: roof, z-buffer, z, fps,
	 * self-render and mouse-over toggles work for anyone, staff level 2 and up unlocks the rest,
	 * and each command that reaches the end is sent, known or not. check must exceed 1260191706;
	 * otherwise most branches throw IllegalStateException, while zbuf and fpsoff return early
	 * without sending.
	 */
	static final void handleDebugCommand(String command, int check) {
		try {
			OutgoingPacket packet;
			// Flips the setting, then reads it back to choose which chat message to show.
			if (command.equalsIgnoreCase("toggleroof")) {
				ScriptOpcodes.settings.setRoofsHidden(!ScriptOpcodes.settings.isRoofsHidden(-1364303448), 393238374);
				if (ScriptOpcodes.settings.isRoofsHidden(-1364303448)) {
					GrandExchangeEventList.addChatMessage(99, "", "Roofs are now all hidden", -771036366);
				} else {
					GrandExchangeEventList.addChatMessage(99, "", "Roofs will only be removed selectively", -545364756);
				}
			}

			// Matched by prefix; substring(5) skips "zbuf" plus one separator, so "zbuf 1" turns
			// the z-buffer on and any other parsed value turns it off.
			if (command.startsWith("zbuf")) {
				if (check <= 1260191706) {
					return;
				}

				boolean enabled;
				if (HealthBarUpdates.parseInt(command.substring(5).trim(), 1041547262) == 1) {
					if (check <= 1260191706) {
						throw new IllegalStateException();
					}

					enabled = true;
				} else {
					enabled = false;
				}

				boolean zBuffer = enabled;
				// The same flag goes to the client instance and picks the renderer, keeping the
				// two in step.
				ClientHolder.instance.setZBuffer(zBuffer, (byte) 8);
				Rasterizer3DFacade.selectRenderer(zBuffer);
			}

			if (command.equalsIgnoreCase("z")) {
				if (check <= 1260191706) {
					throw new IllegalStateException();
				}

				client.zToggle = !client.zToggle;
			}

			if (command.equalsIgnoreCase("displayfps")) {
				if (check <= 1260191706) {
					throw new IllegalStateException();
				}

				ScriptOpcodes.settings.toggleDisplayFps(-216753423);
			}

			if (command.equalsIgnoreCase("renderself")) {
				if (check <= 1260191706) {
					throw new IllegalStateException();
				}

				boolean render;
				if (!client.renderSelf) {
					if (check <= 1260191706) {
						throw new IllegalStateException();
					}

					render = true;
				} else {
					render = false;
				}

				client.renderSelf = render;
			}

			if (command.equalsIgnoreCase("mouseovertext")) {
				if (check <= 1260191706) {
					throw new IllegalStateException();
				}

				client.showMouseOverText = !client.showMouseOverText;
			}
			// the remaining commands need staff level 2 or higher
			if (client.staffModLevel * 63160595 >= 2) {
				// Throws on purpose; the catch below wraps it, so this command is never sent.
				if (command.equalsIgnoreCase("errortest")) {
					if (check <= 1260191706) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				if (command.equalsIgnoreCase("showcoord")) {
					if (check <= 1260191706) {
						throw new IllegalStateException();
					}

					// Flips showCoordinates on the shared world map config.
					SortConfig config = OfferPriceComparator.worldMap;
					boolean show;
					if (!OfferPriceComparator.worldMap.showCoordinates) {
						if (check <= 1260191706) {
							throw new IllegalStateException();
						}

						show = true;
					} else {
						show = false;
					}

					config.showCoordinates = show;
				}

				if (command.equalsIgnoreCase("fpson")) {
					if (check <= 1260191706) {
						throw new IllegalStateException();
					}

					ScriptOpcodes.settings.setDisplayFps(true, 1048576);
				}

				if (command.equalsIgnoreCase("fpsoff")) {
					if (check <= 1260191706) {
						return;
					}

					ScriptOpcodes.settings.setDisplayFps(false, 1048576);
				}

				if (command.equalsIgnoreCase("gc")) {
					if (check <= 1260191706) {
						throw new IllegalStateException();
					}

					System.gc();
				}

				if (command.equalsIgnoreCase("clientdrop")) {
					if (check <= 1260191706) {
						throw new IllegalStateException();
					}

					MessageCache.resetLoginState(1250012045);
				}
			}

			// Built with the packet writer's cipher and queued on that writer.
			packet = SceneHelper.createOutgoingPacket(PacketConstants.command, client.packetWriter.cipher, (byte) 32);
			// The length byte is one more than the command's character count and precedes the
			// string.
			packet.buffer.writeByte(command.length() + 1, -202644955);
			packet.buffer.writeString(command, -1707053310);
			client.packetWriter.addPacket(packet, 491710587);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "in.jl(" + ')');
		}
	}
}
