/*
 * Holds a two-dimensional grid of per-tile int bit flags. Each public method that takes local
 * coordinates subtracts the scaled originX and originY to get indices, then ORs a mask into cells
 * through addTileFlags-style helpers or removes one through clearTileFlags-style helpers. Wall
 * editors pick masks by type (0 single WALL bits, 1 or 3 CORNER bits, 2 unions of two WALL bits)
 * and dir 0 to 3, writing the tile and its neighbours. Rectangle editors clip to the grid and
 * write 256, or 131328 when projectiles are blocked. The constructor fills every cell through
 * initFlags before any editor runs.
 */
package unnamed;

import net.runelite.rs.api.RSCollisionMap;

/**
 * The getFlags override returns the live flags array, so code reaching this map through
 * RSCollisionMap sees, and can change, the same cells these methods edit.
 */
public class CollisionMap implements RSCollisionMap {

	static final int BLOCK_MASK_FULL = 19136992;
	/**
	 * Corner bits come in diagonal pairs: a corner wall sets one on its own tile and the opposite
	 * one on the diagonal neighbour. For example, dir 0 puts CORNER_SOUTH_EAST (1) on (x, y) and
	 * CORNER_NORTH_WEST (16) on (x-1, y+1), and dir 1 pairs 4 on the tile with 64 on (x+1, y+1).
	 */
	static final int CORNER_NORTH_WEST = 16;
	static final int CORNER_NORTH_EAST = 64;
	/**
	 * Straight wall bits pair across one edge. Dir 0 pairs WALL_EAST 128 on the tile with
	 * WALL_WEST 8 at x-1, dir 1 WALL_NORTH 2 with WALL_SOUTH 32 at y+1, dir 2 WALL_WEST with
	 * WALL_EAST at x+1, and dir 3 WALL_SOUTH with WALL_NORTH at y-1.
	 */
	static final int WALL_WEST = 8;
	static final int WALL_EAST = 128;
	static final int WALL_SOUTH = 32;
	static final int WALL_NORTH = 2;
	static final int BLOCK_MASK_WALLS = 19136776;
	static final int BLOCK_MASK_ALL = 19136995;
	static final int BLOCK_MASK_WALK = 19136830;
	static final int CORNER_SOUTH_WEST = 4;
	static final int CORNER_SOUTH_EAST = 1;
	/**
	 * Rectangle methods write FULL_BLOCK alone, or FULL_BLOCK + 131072 = 131328 when
	 * blockProjectile is true, on every in-bounds cell they cover.
	 */
	static final int FULL_BLOCK = 256;
	/**
	 * CORNER_EXTRA 512 is the tile-side bit of the projectile pair for corner dir 0, whose partner
	 * is 8192 at (x-1, y+1). For corner dir 2 it is the neighbour-side bit, and 8192 goes on the
	 * tile itself.
	 */
	static final int CORNER_EXTRA = 512;

	/**
	 * Both dimensions are stored already multiplied by a constant and are multiplied by a second
	 * constant at every read. The array size and every bounds check use the same read-side
	 * product, so loops and indexing agree.
	 */
	int regionHeight;
	int regionWidth;
	/**
	 * Origins start at 0 and nothing in this class assigns them. Each read multiplies them by a
	 * constant, which still gives 0, so local coordinates currently index the array unchanged.
	 */
	int originX = 0;
	int originY = 0;

	/**
	 * Indexed flags[x][y], with x running across the width. Public, so other code can read or
	 * write cells directly without going through the wrapped helpers.
	 */
	public int[][] flags;

	/**
	 * Allocates the grid and then fills it; the array must exist before initFlags runs, so the
	 * allocation comes first.
	 */
	public CollisionMap(int width, int height)
	{
		this.regionWidth = 140595143 * width;
		this.regionHeight = 343901837 * height;
		// Both sizes come from the same products the loops read. A negative product makes new
		// int[][] throw NegativeArraySizeException here.
		this.flags = new int[regionWidth * 961659383][-1096635323 * regionHeight];
		// 1451723380 differs from the -830600450 that initFlags rejects, so the fill runs to
		// completion.
		initFlags(1451723380);
	}

	/**
	 * Walks every cell column by column and writes one of two fixed values, depending on whether
	 * the cell lies in the border band. Any RuntimeException goes to
	 * RenderOrderComparator.wrapError, and the exception it returns is thrown.
	 */
	public void initFlags(int guard)
	{
		try
		{
			for (int x = 0; x < 961659383 * regionWidth; x++)
			{
				for (int z = 0; z < regionHeight * -1096635323; z++)
				{
					// Checked once per cell, so a guard of -830600450 throws only if the grid has
					// at least one cell; with an empty grid the method returns normally.
					if (guard == -830600450) throw new IllegalStateException();

					// The border band is the first row and column plus the last five of each. With
					// a counted width of 104, columns 0 and 99 through 103 are border and columns
					// 1 through 98 are interior.
					if (0 == x || 0 == z || x >= regionWidth * 961659383 - 5 || z >= regionHeight * -1096635323 - 5)
					{
						// Border cells get 16777215 (0xFFFFFF, the low 24 bits set) and interior
						// cells get 16777216 (0x1000000, only bit 24), so the two kinds share no
						// bit.
						this.flags[x][z] = 16777215;
					}
					else
					{
						this.flags[x][z] = 16777216;
					}
				}
			}
		} catch (RuntimeException var6)
		{
			throw RenderOrderComparator.wrapError(var6, "ii.am(" + ')');
		}
	}

	/**
	 * Uses the same border rule and values as initFlags, without the guard parameter or the
	 * exception wrapping. Calling it again wipes every wall, rectangle and tile bit set since the
	 * last fill.
	 */
	public void resetDefaults() {
		for (int x = 0; x < regionWidth * 961659383; x++) {
			for (int y = 0; y < regionHeight * -1096635323; y++) {
				if (0 == x || 0 == y || x >= regionWidth * 961659383 - 5 || y >= regionHeight * -1096635323 - 5)
					flags[x][y] = 16777215;
				else
					flags[x][y] = 16777216;
			}
		}
	}

	/**
	 * Uses the same border test as resetDefaults but writes a different pair of values,
	 * -1729603311 on the border and 563974004 inside. The grid therefore ends up unlike the one
	 * the constructor builds.
	 */
	public void resetWithSentinels()
	{
		for (int x = 0; x < 961659383 * regionWidth; x++)
		{
			for (int y = 0; y < -1096635323 * regionHeight; y++)
			{
				if (0 == x || 0 == y || x >= regionWidth * 961659383 - 5 || y >= regionHeight * -1096635323 - 5)
					flags[x][y] = -1729603311;
				else
					flags[x][y] = 563974004;
			}
		}
	}

	/**
	 * Only removes bits: each write goes through clearTileFlags, so a call undoes what
	 * addWallsDirect sets for the same type, dir and flag. The guard must be below -524564968. At
	 * or above it, most branches throw IllegalStateException, which the catch wraps, and a few
	 * return early.
	 */
	public void addWall(int localX, int localY, int type, int dir, boolean blockArrow, int guard)
	{
		try
		{
			// Turns local coordinates into array indices with no range check. A tile or neighbour
			// outside the grid throws ArrayIndexOutOfBoundsException inside clearTileFlags, which
			// wraps it.
			int x = localX - originX * (920759369);
			int y = localY - originY * (-2000616941);
			if (type == 0)
			{
				// With a guard at or above -524564968, every type 0 call throws here before
				// clearing anything.
				if (guard >= -524564968) throw new IllegalStateException();
				if (dir == 0)
				{
					if (guard >= -524564968) throw new IllegalStateException();
					// Two writes per straight wall: bit 128 on the tile and bit 8 on the tile at
					// x-1, so the shared edge is cleared on both sides.
					this.clearTileFlags(x, y, WALL_EAST, -1567607117);
					this.clearTileFlags(x - 1, y, WALL_WEST, 1914156479);
				}

				if (dir == 1)
				{
					if (guard >= -524564968) throw new IllegalStateException();
					this.clearTileFlags(x, y, WALL_NORTH, 834212568);
					this.clearTileFlags(x, y + 1, WALL_SOUTH, 747143674);
				}

				if (dir == 2)
				{
					clearTileFlags(x, y, WALL_WEST, 960008710);
					this.clearTileFlags(x + 1, y, WALL_EAST, -1420867110);
				}

				if (dir == 3)
				{
					if (guard >= -524564968) throw new IllegalStateException();
					this.clearTileFlags(x, y, WALL_SOUTH, -923657357);
					this.clearTileFlags(x, y - 1, WALL_NORTH, 1261119554);
				}
			}

			// Every type other than 1, including values outside 0 to 3, reaches this check. With a
			// guard at or above the limit it throws before the corner or two-sided branches run.
			if (1 != type && guard >= -524564968) throw new IllegalStateException();
			// Types 1 and 3 share identical corner handling. Dir 0 clears 1 on (x, y) and 16 on
			// (x-1, y+1); the other dirs move the diagonal neighbour around the tile.
			if (1 == type || 3 == type)
			{
				if (0 == dir)
				{
					this.clearTileFlags(x, y, CORNER_SOUTH_EAST, 2134534199);
					this.clearTileFlags(x - 1, y + 1, CORNER_NORTH_WEST, -277704991);
				}

				if (dir == 1)
				{
					this.clearTileFlags(x, y, CORNER_SOUTH_WEST, 1530367182);
					this.clearTileFlags(1 + x, y + 1, CORNER_NORTH_EAST, -1212411147);
				}

				if (2 == dir)
				{
					this.clearTileFlags(x, y, CORNER_NORTH_WEST, 203604873);
					this.clearTileFlags(x + 1, y - 1, CORNER_SOUTH_EAST, -46886831);
				}

				if (3 == dir)
				{
					if (guard >= -524564968) throw new IllegalStateException();
					this.clearTileFlags(x, y, CORNER_NORTH_EAST, -638243514);
					this.clearTileFlags(x - 1, y - 1, CORNER_SOUTH_WEST, -1872054536);
				}
			}

			// Type 2 clears a union of two wall bits on the tile, plus one bit on each of the two
			// neighbours across those edges: three writes in all.
			if (2 == type)
			{
				if (guard >= -524564968) throw new IllegalStateException();
				if (dir == 0)
				{
					if (guard >= -524564968) throw new IllegalStateException();
					this.clearTileFlags(x, y, WALL_EAST | WALL_NORTH, -1951364651);
					this.clearTileFlags(x - 1, y, WALL_WEST, 1160784086);
					this.clearTileFlags(x, y + 1, WALL_SOUTH, 2106677903);
				}

				if (dir == 1)
				{
					if (guard >= -524564968) return;
					this.clearTileFlags(x, y, WALL_NORTH | WALL_WEST, 2144761505);
					this.clearTileFlags(x, y + 1, WALL_SOUTH, 941721490);
					this.clearTileFlags(x + 1, y, WALL_EAST, -206938157);
				}

				if (2 == dir)
				{
					if (guard >= -524564968) throw new IllegalStateException();
					// 40 is WALL_WEST 8 plus WALL_SOUTH 32, the same union the setting methods
					// spell with the constant names.
					this.clearTileFlags(x, y, 40, -792521685);
					this.clearTileFlags(1 + x, y, WALL_EAST, 93985340);
					this.clearTileFlags(x, y - 1, WALL_NORTH, -1814000336);
				}

				if (dir == 3)
				{
					if (guard >= -524564968) throw new IllegalStateException();
					// 160 is WALL_EAST 128 plus WALL_SOUTH 32.
					this.clearTileFlags(x, y, 160, -1404168307);
					this.clearTileFlags(x, y - 1, WALL_NORTH, 144500615);
					this.clearTileFlags(x - 1, y, WALL_WEST, 1534788879);
				}
			}

			// Projectile bits use a second set of values (1024, 2048, 4096 and up) laid out in the
			// same tile-and-neighbour pattern as the wall bits above. With blockArrow false, those
			// bits are left untouched.
			if (blockArrow)
			{
				// A guard at or above -524564968 returns here, after the wall bits are handled and
				// before any projectile bit is cleared.
				if (guard >= -524564968) return;
				if (0 == type)
				{
					if (guard >= -524564968) throw new IllegalStateException();
					if (dir == 0)
					{
						if (guard >= -524564968) throw new IllegalStateException();
						this.clearTileFlags(x, y, 65536, -1578723109);
						this.clearTileFlags(x - 1, y, 4096, 322155040);
					}

					if (1 == dir)
					{
						if (guard >= -524564968) throw new IllegalStateException();
						this.clearTileFlags(x, y, 1024, 885349247);
						this.clearTileFlags(x, 1 + y, 16384, 2072174530);
					}

					if (2 == dir)
					{
						if (guard >= -524564968) throw new IllegalStateException();
						this.clearTileFlags(x, y, 4096, 104218035);
						this.clearTileFlags(x + 1, y, 65536, 1324652655);
					}

					if (dir == 3)
					{
						if (guard >= -524564968) throw new IllegalStateException();
						this.clearTileFlags(x, y, 16384, -1748547480);
						this.clearTileFlags(x, y - 1, 1024, 288135236);
					}
				}

				if (type == 1 || 3 == type)
				{
					if (guard >= -524564968) throw new IllegalStateException();
					if (dir == 0)
					{
						if (guard >= -524564968) throw new IllegalStateException();
						this.clearTileFlags(x, y, CORNER_EXTRA, -1624052508);
						this.clearTileFlags(x - 1, 1 + y, 8192, 895596741);
					}

					if (dir == 1)
					{
						this.clearTileFlags(x, y, 2048, -1758176690);
						this.clearTileFlags(1 + x, y + 1, 32768, -871414552);
					}

					if (2 == dir)
					{
						if (guard >= -524564968) return;
						this.clearTileFlags(x, y, 8192, 2017020551);
						this.clearTileFlags(x + 1, y - 1, CORNER_EXTRA, -1423375153);
					}

					if (3 == dir)
					{
						if (guard >= -524564968) throw new IllegalStateException();
						this.clearTileFlags(x, y, 32768, -1415823384);
						this.clearTileFlags(x - 1, y - 1, 2048, -173984484);
					}
				}

				if (2 == type)
				{
					if (dir == 0)
					{
						if (guard >= -524564968) return;
						// 66560 = 65536 + 1024, the tile bits that straight dirs 0 and 1 use,
						// matching the 128 | 2 wall union of type 2 dir 0.
						this.clearTileFlags(x, y, 66560, 1727813112);
						this.clearTileFlags(x - 1, y, 4096, -60721428);
						this.clearTileFlags(x, y + 1, 16384, -1261697609);
					}

					if (1 == dir)
					{
						if (guard >= -524564968) return;
						// 5120 = 1024 + 4096, the tile bits of straight dirs 1 and 2.
						this.clearTileFlags(x, y, 5120, -1634919879);
						this.clearTileFlags(x, 1 + y, 16384, 2042176620);
						this.clearTileFlags(1 + x, y, 65536, -388785069);
					}

					if (dir == 2)
					{
						if (guard >= -524564968) throw new IllegalStateException();
						// 20480 = 4096 + 16384, the tile bits of straight dirs 2 and 3.
						this.clearTileFlags(x, y, 20480, 1983746008);
						this.clearTileFlags(x + 1, y, 65536, -1357855011);
						this.clearTileFlags(x, y - 1, 1024, -1204828364);
					}

					if (3 == dir)
					{
						if (guard >= -524564968) throw new IllegalStateException();
						// 81920 = 65536 + 16384, the tile bits of straight dirs 0 and 3.
						this.clearTileFlags(x, y, 81920, 586345076);
						this.clearTileFlags(x, y - 1, 1024, -542489818);
						this.clearTileFlags(x - 1, y, 4096, 245162096);
					}
				}
			}
		} catch (RuntimeException runtimeexception)
		{
			throw RenderOrderComparator.wrapError(runtimeexception, "ii.ag(" + ')');
		}
	}

	/**
	 * Sets, rather than clears, the bits addWall removes, through addTileFlags. It needs a
	 * positive guard byte. With 0 or below it never writes a bit: each path returns early or
	 * throws IllegalStateException, which the catch wraps.
	 */
	public void addWallsChecked(int localX, int localY, int type, int dir, boolean blockProjectile, byte guard)
	{
		try
		{
			int x = localX - originX * (920759369);
			int y = localY - originY * (-2000616941);
			if (0 == type)
			{
				if (guard <= 0) return;
				if (0 == dir)
				{
					this.addTileFlags(x, y, WALL_EAST, (byte) 7);
					this.addTileFlags(x - 1, y, WALL_WEST, (byte) 7);
				}

				if (1 == dir)
				{
					if (guard <= 0) throw new IllegalStateException();
					this.addTileFlags(x, y, WALL_NORTH, (byte) 7);
					this.addTileFlags(x, y + 1, WALL_SOUTH, (byte) 7);
				}

				if (2 == dir)
				{
					if (guard <= 0) return;
					this.addTileFlags(x, y, WALL_WEST, (byte) 7);
					this.addTileFlags(1 + x, y, WALL_EAST, (byte) 7);
				}

				if (3 == dir)
				{
					if (guard <= 0) return;
					this.addTileFlags(x, y, WALL_SOUTH, (byte) 7);
					this.addTileFlags(x, y - 1, WALL_NORTH, (byte) 7);
				}
			}

			if (1 != type && guard <= 0) throw new IllegalStateException();
			if (1 == type || 3 == type)
			{
				if (0 == dir)
				{
					if (guard <= 0) return;
					this.addTileFlags(x, y, CORNER_SOUTH_EAST, (byte) 7);
					this.addTileFlags(x - 1, y + 1, CORNER_NORTH_WEST, (byte) 7);
				}

				if (1 == dir)
				{
					if (guard <= 0) return;
					this.addTileFlags(x, y, CORNER_SOUTH_WEST, (byte) 7);
					this.addTileFlags(x + 1, y + 1, CORNER_NORTH_EAST, (byte) 7);
				}

				if (2 == dir)
				{
					if (guard <= 0) throw new IllegalStateException();
					this.addTileFlags(x, y, CORNER_NORTH_WEST, (byte) 7);
					this.addTileFlags(1 + x, y - 1, CORNER_SOUTH_EAST, (byte) 7);
				}

				if (3 == dir)
				{
					if (guard <= 0) throw new IllegalStateException();
					this.addTileFlags(x, y, CORNER_NORTH_EAST, (byte) 7);
					this.addTileFlags(x - 1, y - 1, CORNER_SOUTH_WEST, (byte) 7);
				}
			}

			if (2 == type)
			{
				if (guard <= 0) throw new IllegalStateException();
				if (0 == dir)
				{
					this.addTileFlags(x, y, WALL_EAST | WALL_NORTH, (byte) 7);
					this.addTileFlags(x - 1, y, WALL_WEST, (byte) 7);
					this.addTileFlags(x, y + 1, WALL_SOUTH, (byte) 7);
				}

				if (1 == dir)
				{
					this.addTileFlags(x, y, WALL_NORTH | WALL_WEST, (byte) 7);
					this.addTileFlags(x, y + 1, WALL_SOUTH, (byte) 7);
					this.addTileFlags(1 + x, y, WALL_EAST, (byte) 7);
				}

				if (2 == dir)
				{
					if (guard <= 0) throw new IllegalStateException();
					this.addTileFlags(x, y, WALL_WEST | WALL_SOUTH, (byte) 7);
					this.addTileFlags(1 + x, y, WALL_EAST, (byte) 7);
					this.addTileFlags(x, y - 1, WALL_NORTH, (byte) 7);
				}

				if (3 == dir)
				{
					if (guard <= 0) return;
					this.addTileFlags(x, y, WALL_EAST | WALL_SOUTH, (byte) 7);
					this.addTileFlags(x, y - 1, WALL_NORTH, (byte) 7);
					this.addTileFlags(x - 1, y, WALL_WEST, (byte) 7);
				}
			}

			if (blockProjectile)
			{
				if (guard <= 0) return;
				if (0 == type)
				{
					if (guard <= 0) return;
					if (0 == dir)
					{
						if (guard <= 0) throw new IllegalStateException();
						this.addTileFlags(x, y, 65536, (byte) 7);
						this.addTileFlags(x - 1, y, 4096, (byte) 7);
					}

					if (1 == dir)
					{
						if (guard <= 0) throw new IllegalStateException();
						this.addTileFlags(x, y, 1024, (byte) 7);
						this.addTileFlags(x, 1 + y, 16384, (byte) 7);
					}

					if (2 == dir)
					{
						if (guard <= 0) throw new IllegalStateException();
						this.addTileFlags(x, y, 4096, (byte) 7);
						this.addTileFlags(1 + x, y, 65536, (byte) 7);
					}

					if (dir == 3)
					{
						if (guard <= 0) throw new IllegalStateException();
						this.addTileFlags(x, y, 16384, (byte) 7);
						this.addTileFlags(x, y - 1, 1024, (byte) 7);
					}
				}

				if (1 != type && guard <= 0) throw new IllegalStateException();
				if (type == 1 || 3 == type)
				{
					if (dir == 0)
					{
						if (guard <= 0) return;
						this.addTileFlags(x, y, CORNER_EXTRA, (byte) 7);
						this.addTileFlags(x - 1, 1 + y, 8192, (byte) 7);
					}

					if (dir == 1)
					{
						this.addTileFlags(x, y, 2048, (byte) 7);
						this.addTileFlags(x + 1, 1 + y, 32768, (byte) 7);
					}

					if (2 == dir)
					{
						this.addTileFlags(x, y, 8192, (byte) 7);
						this.addTileFlags(x + 1, y - 1, CORNER_EXTRA, (byte) 7);
					}

					if (3 == dir)
					{
						this.addTileFlags(x, y, 32768, (byte) 7);
						this.addTileFlags(x - 1, y - 1, 2048, (byte) 7);
					}
				}

				if (type == 2)
				{
					if (dir == 0)
					{
						if (guard <= 0) throw new IllegalStateException();
						this.addTileFlags(x, y, 66560, (byte) 7);
						this.addTileFlags(x - 1, y, 4096, (byte) 7);
						this.addTileFlags(x, y + 1, 16384, (byte) 7);
					}

					if (1 == dir)
					{
						this.addTileFlags(x, y, 5120, (byte) 7);
						this.addTileFlags(x, y + 1, 16384, (byte) 7);
						this.addTileFlags(1 + x, y, 65536, (byte) 7);
					}

					if (2 == dir)
					{
						if (guard <= 0) throw new IllegalStateException();
						this.addTileFlags(x, y, 20480, (byte) 7);
						this.addTileFlags(x + 1, y, 65536, (byte) 7);
						this.addTileFlags(x, y - 1, 1024, (byte) 7);
					}

					if (3 == dir)
					{
						if (guard <= 0) throw new IllegalStateException();
						this.addTileFlags(x, y, 81920, (byte) 7);
						this.addTileFlags(x, y - 1, 1024, (byte) 7);
						this.addTileFlags(x - 1, y, 4096, (byte) 7);
					}
				}
			}
		} catch (RuntimeException runtimeexception)
		{
			throw RenderOrderComparator.wrapError(runtimeexception, "ii.ap(" + ')');
		}
	}

	/**
	 * ORs 256, or 131328 with blockProjectile, into each cell of a sizeX by sizeY block starting
	 * at the local tile and extending toward larger x and y. Off-grid cells are skipped, so the
	 * block may hang over any edge. Example: localX -1 with sizeX 3 visits x = -1, 0 and 1 but
	 * writes only columns 0 and 1. A size of 0 or less writes nothing.
	 */
	public void addBlockedRect(int localX, int localY, int sizeX, int sizeY, boolean blockProjectile)
	{
		int trueSizeX = localX - originX * (920759369);
		int trueSizeY = localY - originY * (-2000616941);
		for (int x = trueSizeX; x < sizeX + trueSizeX; x++)
		{
			if (x >= 0 && x < regionWidth * 961659383)
			{
				for (int y = trueSizeY; y < trueSizeY + sizeY; y++)
				{
					if (y >= 0 && y < regionHeight * -1096635323)
					{
						if (blockProjectile)
							this.addTileFlags(x, y, FULL_BLOCK + 131072, (byte) 7);
						else
							this.addTileFlags(x, y, FULL_BLOCK, (byte) 7);
					}
				}
			}
		}
	}

	/**
	 * Uses the same loop, clipping and values as addBlockedRect, so identical arguments give
	 * identical results.
	 */
	public void addSolidArea(int localX, int localY, int sizeX, int sizeY, boolean blockProjectile)
	{
		int trueSizeX = localX - originX * (920759369);
		int trueSizeY = localY - originY * (-2000616941);
		for (int x = trueSizeX; x < sizeX + trueSizeX; x++)
		{
			if (x >= 0 && x < regionWidth * 961659383)
			{
				for (int y = trueSizeY; y < trueSizeY + sizeY; y++)
				{
					if (y >= 0 && y < regionHeight * -1096635323)
					{
						if (blockProjectile)
							this.addTileFlags(x, y, FULL_BLOCK + 131072, (byte) 7);
						else
							this.addTileFlags(x, y, FULL_BLOCK, (byte) 7);
					}
				}
			}
		}
	}

	/**
	 * Sets wall bits with no guard and no catch of its own. Each write still goes through
	 * addTileFlags, so an index outside the grid surfaces as that helper's wrapped exception. A
	 * type or dir outside 0 to 3 matches no branch and changes nothing.
	 */
	public void addWallsDirect(int localX, int localY, int type, int dir, boolean blockProjectile)
	{
		int x = localX - originX * (920759369);
		int y = localY - originY * (-2000616941);
		if (0 == type)
		{
			if (0 == dir)
			{
				this.addTileFlags(x, y, WALL_EAST, (byte) 7);
				this.addTileFlags(x - 1, y, WALL_WEST, (byte) 7);
			}

			if (dir == 1)
			{
				this.addTileFlags(x, y, WALL_NORTH, (byte) 7);
				this.addTileFlags(x, y + 1, WALL_SOUTH, (byte) 7);
			}

			if (2 == dir)
			{
				this.addTileFlags(x, y, WALL_WEST, (byte) 7);
				this.addTileFlags(1 + x, y, WALL_EAST, (byte) 7);
			}

			if (3 == dir)
			{
				this.addTileFlags(x, y, WALL_SOUTH, (byte) 7);
				this.addTileFlags(x, y - 1, WALL_NORTH, (byte) 7);
			}
		}

		// Types 1 and 3 are never told apart in this method.
		if (1 == type || 3 == type)
		{
			if (0 == dir)
			{
				this.addTileFlags(x, y, CORNER_SOUTH_EAST, (byte) 7);
				this.addTileFlags(x - 1, y + 1, CORNER_NORTH_WEST, (byte) 7);
			}

			if (1 == dir)
			{
				this.addTileFlags(x, y, CORNER_SOUTH_WEST, (byte) 7);
				this.addTileFlags(x + 1, y + 1, CORNER_NORTH_EAST, (byte) 7);
			}

			if (2 == dir)
			{
				this.addTileFlags(x, y, CORNER_NORTH_WEST, (byte) 7);
				this.addTileFlags(1 + x, y - 1, CORNER_SOUTH_EAST, (byte) 7);
			}

			if (3 == dir)
			{
				this.addTileFlags(x, y, CORNER_NORTH_EAST, (byte) 7);
				this.addTileFlags(x - 1, y - 1, CORNER_SOUTH_WEST, (byte) 7);
			}
		}

		// Type 2 writes three cells. For example, dir 0 at (5, 5) ORs 130 (WALL_EAST | WALL_NORTH)
		// into (5, 5), 8 into (4, 5) and 32 into (5, 6).
		if (2 == type)
		{
			if (0 == dir)
			{
				this.addTileFlags(x, y, WALL_EAST | WALL_NORTH, (byte) 7);
				this.addTileFlags(x - 1, y, WALL_WEST, (byte) 7);
				this.addTileFlags(x, y + 1, WALL_SOUTH, (byte) 7);
			}

			if (1 == dir)
			{
				this.addTileFlags(x, y, WALL_NORTH | WALL_WEST, (byte) 7);
				this.addTileFlags(x, y + 1, WALL_SOUTH, (byte) 7);
				this.addTileFlags(x + 1, y, WALL_EAST, (byte) 7);
			}

			if (2 == dir)
			{
				this.addTileFlags(x, y, WALL_WEST | WALL_SOUTH, (byte) 7);
				this.addTileFlags(1 + x, y, WALL_EAST, (byte) 7);
				this.addTileFlags(x, y - 1, WALL_NORTH, (byte) 7);
			}

			if (3 == dir)
			{
				this.addTileFlags(x, y, WALL_EAST | WALL_SOUTH, (byte) 7);
				this.addTileFlags(x, y - 1, WALL_NORTH, (byte) 7);
				this.addTileFlags(x - 1, y, WALL_WEST, (byte) 7);
			}
		}

		// With blockProjectile false only the wall bits above are set. ORing is idempotent, so a
		// call with false followed by one with true leaves the same cells as a single call with
		// true.
		if (blockProjectile)
		{
			if (0 == type)
			{
				if (0 == dir)
				{
					this.addTileFlags(x, y, 65536, (byte) 7);
					this.addTileFlags(x - 1, y, 4096, (byte) 7);
				}

				if (1 == dir)
				{
					this.addTileFlags(x, y, 1024, (byte) 7);
					this.addTileFlags(x, 1 + y, 16384, (byte) 7);
				}

				if (2 == dir)
				{
					this.addTileFlags(x, y, 4096, (byte) 7);
					this.addTileFlags(1 + x, y, 65536, (byte) 7);
				}

				if (dir == 3)
				{
					this.addTileFlags(x, y, 16384, (byte) 7);
					this.addTileFlags(x, y - 1, 1024, (byte) 7);
				}
			}

			if (type == 1 || 3 == type)
			{
				if (dir == 0)
				{
					this.addTileFlags(x, y, CORNER_EXTRA, (byte) 7);
					this.addTileFlags(x - 1, 1 + y, 8192, (byte) 7);
				}

				if (dir == 1)
				{
					this.addTileFlags(x, y, 2048, (byte) 7);
					this.addTileFlags(x + 1, 1 + y, 32768, (byte) 7);
				}

				if (2 == dir)
				{
					this.addTileFlags(x, y, 8192, (byte) 7);
					this.addTileFlags(x + 1, y - 1, CORNER_EXTRA, (byte) 7);
				}

				if (3 == dir)
				{
					this.addTileFlags(x, y, 32768, (byte) 7);
					this.addTileFlags(x - 1, y - 1, 2048, (byte) 7);
				}
			}

			if (type == 2)
			{
				if (dir == 0)
				{
					this.addTileFlags(x, y, 66560, (byte) 7);
					this.addTileFlags(x - 1, y, 4096, (byte) 7);
					this.addTileFlags(x, y + 1, 16384, (byte) 7);
				}

				if (1 == dir)
				{
					this.addTileFlags(x, y, 5120, (byte) 7);
					this.addTileFlags(x, y + 1, 16384, (byte) 7);
					this.addTileFlags(1 + x, y, 65536, (byte) 7);
				}

				if (2 == dir)
				{
					this.addTileFlags(x, y, 20480, (byte) 7);
					this.addTileFlags(x + 1, y, 65536, (byte) 7);
					this.addTileFlags(x, y - 1, 1024, (byte) 7);
				}

				if (3 == dir)
				{
					this.addTileFlags(x, y, 81920, (byte) 7);
					this.addTileFlags(x, y - 1, 1024, (byte) 7);
					this.addTileFlags(x - 1, y, 4096, (byte) 7);
				}
			}
		}
	}

	/**
	 * Clears, not adds: every step calls clearTileFlags with the masks addWallsDirect sets. Single
	 * bits carry no count, so a bit shared with a neighbouring wall is removed as well. Unlike
	 * addWall, it takes no guard and has no early exits.
	 */
	public void addWallsWithFlags(int localX, int localY, int type, int dir, boolean blockArrow)
	{
		int x = localX - originX * (920759369);
		int y = localY - originY * (-2000616941);
		if (type == 0)
		{
			if (dir == 0)
			{
				this.clearTileFlags(x, y, WALL_EAST, -1882786826);
				this.clearTileFlags(x - 1, y, WALL_WEST, -1689695474);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, WALL_NORTH, -1713150102);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, -508930604);
			}

			if (dir == 2)
			{
				this.clearTileFlags(x, y, WALL_WEST, 1252455042);
				this.clearTileFlags(x + 1, y, WALL_EAST, 147739691);
			}

			if (dir == 3)
			{
				this.clearTileFlags(x, y, WALL_SOUTH, 1794281607);
				this.clearTileFlags(x, y - 1, WALL_NORTH, -1825008616);
			}
		}

		if (1 == type || 3 == type)
		{
			if (dir == 0)
			{
				this.clearTileFlags(x, y, CORNER_SOUTH_EAST, 1224329524);
				this.clearTileFlags(x - 1, y + 1, CORNER_NORTH_WEST, -1808356305);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, CORNER_SOUTH_WEST, -1623355631);
				this.clearTileFlags(1 + x, y + 1, CORNER_NORTH_EAST, 1870136974);
			}

			if (2 == dir)
			{
				this.clearTileFlags(x, y, CORNER_NORTH_WEST, -670702560);
				this.clearTileFlags(x + 1, y - 1, CORNER_SOUTH_EAST, -267149676);
			}

			if (3 == dir)
			{
				this.clearTileFlags(x, y, CORNER_NORTH_EAST, 46904781);
				this.clearTileFlags(x - 1, y - 1, CORNER_SOUTH_WEST, -127248851);
			}
		}

		if (2 == type)
		{
			if (dir == 0)
			{
				this.clearTileFlags(x, y, WALL_EAST | WALL_NORTH, 1624201687);
				this.clearTileFlags(x - 1, y, WALL_WEST, -1105219066);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, 1246474561);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, WALL_NORTH | WALL_WEST, -1475866559);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, -332009576);
				this.clearTileFlags(x + 1, y, WALL_EAST, -1139004908);
			}

			if (2 == dir)
			{
				this.clearTileFlags(x, y, WALL_WEST | WALL_SOUTH, 189751973);
				this.clearTileFlags(1 + x, y, WALL_EAST, -1277989335);
				this.clearTileFlags(x, y - 1, WALL_NORTH, 1819357126);
			}

			if (dir == 3)
			{
				this.clearTileFlags(x, y, 160, -793573309);
				this.clearTileFlags(x, y - 1, WALL_NORTH, 2009231473);
				this.clearTileFlags(x - 1, y, WALL_WEST, 371980988);
			}
		}

		if (blockArrow)
		{
			if (0 == type)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, 65536, -294597712);
					this.clearTileFlags(x - 1, y, 4096, -1270531209);
				}

				if (1 == dir)
				{
					this.clearTileFlags(x, y, 1024, 515014053);
					this.clearTileFlags(x, 1 + y, 16384, -34478486);
				}

				if (2 == dir)
				{
					this.clearTileFlags(x, y, 4096, 289688804);
					this.clearTileFlags(1 + x, y, 65536, -159079202);
				}

				if (dir == 3)
				{
					this.clearTileFlags(x, y, 16384, -757093730);
					this.clearTileFlags(x, y - 1, 1024, 20467659);
				}
			}

			if (type == 1 || 3 == type)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, CORNER_EXTRA, -768458515);
					this.clearTileFlags(x - 1, y + 1, 8192, -16848192);
				}

				if (dir == 1)
				{
					this.clearTileFlags(x, y, 2048, -1729869401);
					this.clearTileFlags(1 + x, 1 + y, 32768, 620551991);
				}

				if (2 == dir)
				{
					this.clearTileFlags(x, y, 8192, 613138771);
					this.clearTileFlags(x + 1, y - 1, CORNER_EXTRA, 2039324429);
				}

				if (3 == dir)
				{
					this.clearTileFlags(x, y, 32768, -16177286);
					this.clearTileFlags(x - 1, y - 1, 2048, -1813052163);
				}
			}

			if (type == 2)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, 66560, 392552671);
					this.clearTileFlags(x - 1, y, 4096, -1817558139);
					this.clearTileFlags(x, y + 1, 16384, -1051223685);
				}

				if (1 == dir)
				{
					this.clearTileFlags(x, y, 5120, -331274664);
					this.clearTileFlags(x, 1 + y, 16384, 1311997858);
					this.clearTileFlags(1 + x, y, 65536, 1377102079);
				}

				if (dir == 2)
				{
					this.clearTileFlags(x, y, 20480, 2092135083);
					this.clearTileFlags(x + 1, y, 65536, 757046612);
					this.clearTileFlags(x, y - 1, 1024, 2117952461);
				}

				if (3 == dir)
				{
					this.clearTileFlags(x, y, 81920, -1586344611);
					this.clearTileFlags(x, y - 1, 1024, 93782333);
					this.clearTileFlags(x - 1, y, 4096, -184122799);
				}
			}
		}
	}

	/**
	 * Matches addWallsWithFlags step for step, clearing the same masks for each type and dir. One
	 * step writes 32 as a literal, which equals WALL_SOUTH.
	 */
	public void addWallFlags(int localX, int localY, int type, int dir, boolean blockArrow)
	{
		int x = localX - originX * (920759369);
		int y = localY - originY * (-2000616941);
		if (type == 0)
		{
			if (dir == 0)
			{
				this.clearTileFlags(x, y, WALL_EAST, 341340115);
				this.clearTileFlags(x - 1, y, WALL_WEST, -125083762);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, WALL_NORTH, 683883921);
				this.clearTileFlags(x, y + 1, 32, -598172911);
			}

			if (dir == 2)
			{
				clearTileFlags(x, y, WALL_WEST, -1623845596);
				this.clearTileFlags(x + 1, y, WALL_EAST, 1728275057);
			}

			if (dir == 3)
			{
				this.clearTileFlags(x, y, WALL_SOUTH, 1000161582);
				this.clearTileFlags(x, y - 1, WALL_NORTH, 1750929266);
			}
		}

		if (1 == type || 3 == type)
		{
			if (0 == dir)
			{
				this.clearTileFlags(x, y, CORNER_SOUTH_EAST, -888823532);
				this.clearTileFlags(x - 1, y + 1, CORNER_NORTH_WEST, 2137458363);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, CORNER_SOUTH_WEST, -390367891);
				this.clearTileFlags(1 + x, y + 1, CORNER_NORTH_EAST, -210019190);
			}

			if (2 == dir)
			{
				this.clearTileFlags(x, y, CORNER_NORTH_WEST, -949910921);
				this.clearTileFlags(x + 1, y - 1, CORNER_SOUTH_EAST, 587198141);
			}

			if (3 == dir)
			{
				this.clearTileFlags(x, y, CORNER_NORTH_EAST, -1041873405);
				this.clearTileFlags(x - 1, y - 1, CORNER_SOUTH_WEST, 1220528591);
			}
		}

		if (2 == type)
		{
			if (dir == 0)
			{
				this.clearTileFlags(x, y, WALL_EAST | WALL_NORTH, 321665064);
				this.clearTileFlags(x - 1, y, WALL_WEST, -160666133);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, 1658115459);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, WALL_NORTH | WALL_WEST, -247372327);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, 1476443691);
				this.clearTileFlags(x + 1, y, WALL_EAST, 667549166);
			}

			if (2 == dir)
			{
				this.clearTileFlags(x, y, WALL_WEST | WALL_SOUTH, 476429496);
				this.clearTileFlags(1 + x, y, WALL_EAST, 279285918);
				this.clearTileFlags(x, y - 1, WALL_NORTH, -893864492);
			}

			if (dir == 3)
			{
				this.clearTileFlags(x, y, WALL_EAST | WALL_SOUTH, -11880088);
				this.clearTileFlags(x, y - 1, WALL_NORTH, -1897892381);
				this.clearTileFlags(x - 1, y, WALL_WEST, 211792627);
			}
		}

		if (blockArrow)
		{
			if (0 == type)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, 65536, 283847127);
					this.clearTileFlags(x - 1, y, 4096, -186322796);
				}

				if (1 == dir)
				{
					this.clearTileFlags(x, y, 1024, 1867410905);
					this.clearTileFlags(x, 1 + y, 16384, -777152071);
				}

				if (2 == dir)
				{
					this.clearTileFlags(x, y, 4096, 1398444180);
					this.clearTileFlags(x + 1, y, 65536, -938585771);
				}

				if (dir == 3)
				{
					this.clearTileFlags(x, y, 16384, 108460822);
					this.clearTileFlags(x, y - 1, 1024, -788004035);
				}
			}

			if (type == 1 || 3 == type)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, CORNER_EXTRA, -961629026);
					this.clearTileFlags(x - 1, y + 1, 8192, 1988753848);
				}

				if (dir == 1)
				{
					this.clearTileFlags(x, y, 2048, -1073403779);
					this.clearTileFlags(1 + x, 1 + y, 32768, -660857567);
				}

				if (2 == dir)
				{
					this.clearTileFlags(x, y, 8192, 175894111);
					this.clearTileFlags(x + 1, y - 1, CORNER_EXTRA, -1914827835);
				}

				if (3 == dir)
				{
					this.clearTileFlags(x, y, 32768, 1200975399);
					this.clearTileFlags(x - 1, y - 1, 2048, -288160839);
				}
			}

			if (type == 2)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, 66560, 764803472);
					this.clearTileFlags(x - 1, y, 4096, -905240600);
					this.clearTileFlags(x, y + 1, 16384, -1136266660);
				}

				if (1 == dir)
				{
					this.clearTileFlags(x, y, 5120, 1760538547);
					this.clearTileFlags(x, 1 + y, 16384, -179243172);
					this.clearTileFlags(1 + x, y, 65536, 387331204);
				}

				if (dir == 2)
				{
					this.clearTileFlags(x, y, 20480, -1169078689);
					this.clearTileFlags(x + 1, y, 65536, 250530164);
					this.clearTileFlags(x, y - 1, 1024, 1350919418);
				}

				if (3 == dir)
				{
					this.clearTileFlags(x, y, 81920, 603442377);
					this.clearTileFlags(x, y - 1, 1024, 340578701);
					this.clearTileFlags(x - 1, y, 4096, 1259749848);
				}
			}
		}
	}

	/**
	 * Another clearing routine with the same type, dir and blockArrow layout as addWallsWithFlags;
	 * only the guard values passed to clearTileFlags differ.
	 */
	public void clearWallFlags(int localX, int localY, int type, int dir, boolean blockArrow)
	{
		int x = localX - originX * (920759369);
		int y = localY - originY * (-2000616941);
		if (type == 0)
		{
			if (dir == 0)
			{
				this.clearTileFlags(x, y, WALL_EAST, 476121390);
				this.clearTileFlags(x - 1, y, WALL_WEST, 1561158479);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, WALL_NORTH, -291287547);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, 1232395792);
			}

			if (dir == 2)
			{
				this.clearTileFlags(x, y, WALL_WEST, -1631953062);
				this.clearTileFlags(x + 1, y, WALL_EAST, 56523370);
			}

			if (dir == 3)
			{
				this.clearTileFlags(x, y, WALL_SOUTH, 305187776);
				this.clearTileFlags(x, y - 1, WALL_NORTH, -90597530);
			}
		}

		if (1 == type || 3 == type)
		{
			if (0 == dir)
			{
				this.clearTileFlags(x, y, CORNER_SOUTH_EAST, 1346598941);
				this.clearTileFlags(x - 1, y + 1, CORNER_NORTH_WEST, -1094818845);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, CORNER_SOUTH_WEST, 1350675422);
				this.clearTileFlags(1 + x, y + 1, CORNER_NORTH_EAST, -1969504626);
			}

			if (2 == dir)
			{
				this.clearTileFlags(x, y, CORNER_NORTH_WEST, -322022844);
				this.clearTileFlags(x + 1, y - 1, CORNER_SOUTH_EAST, -1985091436);
			}

			if (3 == dir)
			{
				this.clearTileFlags(x, y, CORNER_NORTH_EAST, -263480766);
				this.clearTileFlags(x - 1, y - 1, CORNER_SOUTH_WEST, -189082810);
			}
		}

		if (2 == type)
		{
			if (dir == 0)
			{
				this.clearTileFlags(x, y, WALL_EAST | WALL_NORTH, -509202955);
				this.clearTileFlags(x - 1, y, WALL_WEST, -1418373834);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, 1750624188);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, WALL_NORTH | WALL_WEST, -89117082);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, 550000780);
				this.clearTileFlags(x + 1, y, WALL_EAST, 1807695969);
			}

			if (2 == dir)
			{
				this.clearTileFlags(x, y, WALL_WEST | WALL_SOUTH, -1854415606);
				this.clearTileFlags(1 + x, y, WALL_EAST, 1898793278);
				this.clearTileFlags(x, y - 1, WALL_NORTH, -753424925);
			}

			if (dir == 3)
			{
				this.clearTileFlags(x, y, WALL_EAST | WALL_SOUTH, -221621519);
				this.clearTileFlags(x, y - 1, WALL_NORTH, -1662328357);
				this.clearTileFlags(x - 1, y, WALL_WEST, -2003216967);
			}
		}

		if (blockArrow)
		{
			if (0 == type)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, 65536, -809020281);
					this.clearTileFlags(x - 1, y, 4096, -1423137398);
				}

				if (1 == dir)
				{
					this.clearTileFlags(x, y, 1024, 1101137606);
					this.clearTileFlags(x, 1 + y, 16384, 1318453844);
				}

				if (2 == dir)
				{
					this.clearTileFlags(x, y, 4096, -1594839968);
					this.clearTileFlags(1 + x, y, 65536, -1212426422);
				}

				if (dir == 3)
				{
					this.clearTileFlags(x, y, 16384, 1009813906);
					this.clearTileFlags(x, y - 1, 1024, -1537578147);
				}
			}

			if (type == 1 || 3 == type)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, CORNER_EXTRA, 636732564);
					this.clearTileFlags(x - 1, y + 1, 8192, -707355832);
				}

				if (dir == 1)
				{
					this.clearTileFlags(x, y, 2048, -666372794);
					this.clearTileFlags(1 + x, 1 + y, 32768, 125240567);
				}

				if (2 == dir)
				{
					this.clearTileFlags(x, y, 8192, 1739979136);
					this.clearTileFlags(x + 1, y - 1, CORNER_EXTRA, -1455664255);
				}

				if (3 == dir)
				{
					this.clearTileFlags(x, y, 32768, 1629211569);
					this.clearTileFlags(x - 1, y - 1, 2048, 366261365);
				}
			}

			if (type == 2)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, 66560, 1719448345);
					this.clearTileFlags(x - 1, y, 4096, 2117611644);
					this.clearTileFlags(x, y + 1, 16384, 11921059);
				}

				if (1 == dir)
				{
					this.clearTileFlags(x, y, 5120, 682539023);
					this.clearTileFlags(x, 1 + y, 16384, 886111352);
					this.clearTileFlags(1 + x, y, 65536, 1867587996);
				}

				if (dir == 2)
				{
					this.clearTileFlags(x, y, 20480, 1956896644);
					this.clearTileFlags(x + 1, y, 65536, -1151465028);
					this.clearTileFlags(x, y - 1, 1024, 936940767);
				}

				if (3 == dir)
				{
					this.clearTileFlags(x, y, 81920, -85369705);
					this.clearTileFlags(x, y - 1, 1024, -96994353);
					this.clearTileFlags(x - 1, y, 4096, -1579544218);
				}
			}
		}
	}

	/**
	 * Clears with the same masks and neighbours as clearWallFlags, so a call undoes addWallsDirect
	 * for matching arguments.
	 */
	public void addWallMasks(int localX, int localY, int type, int dir, boolean blockArrow)
	{
		int x = localX - originX * (920759369);
		int y = localY - originY * (-2000616941);
		if (type == 0)
		{
			if (dir == 0)
			{
				this.clearTileFlags(x, y, WALL_EAST, -1703608171);
				this.clearTileFlags(x - 1, y, WALL_WEST, 1066622657);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, WALL_NORTH, -1396684934);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, -502632908);
			}

			if (dir == 2)
			{
				clearTileFlags(x, y, WALL_WEST, -1181721940);
				this.clearTileFlags(x + 1, y, WALL_EAST, -811751077);
			}

			if (dir == 3)
			{
				this.clearTileFlags(x, y, WALL_SOUTH, -215324079);
				this.clearTileFlags(x, y - 1, WALL_NORTH, 2004218357);
			}
		}

		if (1 == type || 3 == type)
		{
			if (0 == dir)
			{
				this.clearTileFlags(x, y, CORNER_SOUTH_EAST, -333100712);
				this.clearTileFlags(x - 1, y + 1, CORNER_NORTH_WEST, -1518123623);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, CORNER_SOUTH_WEST, -147743462);
				this.clearTileFlags(1 + x, y + 1, CORNER_NORTH_EAST, 1524500733);
			}

			if (2 == dir)
			{
				this.clearTileFlags(x, y, CORNER_NORTH_WEST, 1319093985);
				this.clearTileFlags(x + 1, y - 1, CORNER_SOUTH_EAST, 2102810409);
			}

			if (3 == dir)
			{
				this.clearTileFlags(x, y, CORNER_NORTH_EAST, 1975601310);
				this.clearTileFlags(x - 1, y - 1, CORNER_SOUTH_WEST, 1523851454);
			}
		}

		if (2 == type)
		{
			if (dir == 0)
			{
				this.clearTileFlags(x, y, WALL_EAST | WALL_NORTH, 403674654);
				this.clearTileFlags(x - 1, y, WALL_WEST, 1780075417);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, 54758978);
			}

			if (dir == 1)
			{
				this.clearTileFlags(x, y, WALL_NORTH | WALL_WEST, 226104447);
				this.clearTileFlags(x, y + 1, WALL_SOUTH, -1900384287);
				this.clearTileFlags(x + 1, y, WALL_EAST, 227359817);
			}

			if (2 == dir)
			{
				this.clearTileFlags(x, y, WALL_WEST | WALL_SOUTH, 647587457);
				this.clearTileFlags(1 + x, y, WALL_EAST, -1712836933);
				this.clearTileFlags(x, y - 1, WALL_NORTH, 1090273315);
			}

			if (dir == 3)
			{
				this.clearTileFlags(x, y, WALL_EAST | WALL_SOUTH, 1452020616);
				this.clearTileFlags(x, y - 1, WALL_NORTH, 1053709631);
				this.clearTileFlags(x - 1, y, WALL_WEST, 1834526725);
			}
		}

		if (blockArrow)
		{
			if (0 == type)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, 65536, 1234570071);
					this.clearTileFlags(x - 1, y, 4096, 494164961);
				}

				if (1 == dir)
				{
					this.clearTileFlags(x, y, 1024, 661950504);
					this.clearTileFlags(x, 1 + y, 16384, -1947912822);
				}

				if (2 == dir)
				{
					this.clearTileFlags(x, y, 4096, 339806729);
					this.clearTileFlags(1 + x, y, 65536, 1589384594);
				}

				if (dir == 3)
				{
					this.clearTileFlags(x, y, 16384, 77228301);
					this.clearTileFlags(x, y - 1, 1024, -985731009);
				}
			}

			if (type == 1 || 3 == type)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, CORNER_EXTRA, 1468802348);
					this.clearTileFlags(x - 1, y + 1, 8192, 592379953);
				}

				if (dir == 1)
				{
					this.clearTileFlags(x, y, 2048, 1578966741);
					this.clearTileFlags(1 + x, 1 + y, 32768, -80109628);
				}

				if (2 == dir)
				{
					this.clearTileFlags(x, y, 8192, 2077241443);
					this.clearTileFlags(x + 1, y - 1, CORNER_EXTRA, 821922798);
				}

				if (3 == dir)
				{
					this.clearTileFlags(x, y, 32768, -1903289864);
					this.clearTileFlags(x - 1, y - 1, 2048, -1842087674);
				}
			}

			if (type == 2)
			{
				if (dir == 0)
				{
					this.clearTileFlags(x, y, 66560, 583624175);
					this.clearTileFlags(x - 1, y, 4096, -1045144183);
					this.clearTileFlags(x, y + 1, 16384, 1357818250);
				}

				if (1 == dir)
				{
					this.clearTileFlags(x, y, 5120, 1636827871);
					this.clearTileFlags(x, 1 + y, 16384, 238783930);
					this.clearTileFlags(1 + x, y, 65536, 749972224);
				}

				if (dir == 2)
				{
					this.clearTileFlags(x, y, 20480, 241796841);
					this.clearTileFlags(x + 1, y, 65536, -1246582408);
					this.clearTileFlags(x, y - 1, 1024, -64433584);
				}

				if (3 == dir)
				{
					this.clearTileFlags(x, y, 81920, 369144584);
					this.clearTileFlags(x, y - 1, 1024, 205515070);
					this.clearTileFlags(x - 1, y, 4096, 1371573001);
				}
			}
		}
	}

	/**
	 * Uses the same clipping loop and values as addBlockedRect and addSolidArea. Example: with
	 * origin 0, localY 102, sizeY 4 and a counted height of 104, it visits rows 102 to 105 and
	 * writes only rows 102 and 103.
	 */
	public void addBlockedRectangle(int localX, int localY, int sizeX, int sizeY, boolean blockProjectile) {
		int startX = localX - originX * 920759369;
		int startY = localY - originY * -2000616941;

		for(int x = startX; x < startX + sizeX; ++x) {
			if(x >= 0 && x < regionWidth * 961659383) {
				for(int y = startY; y < startY + sizeY; ++y) {
					if(y >= 0 && y < regionHeight * -1096635323) {
						if(blockProjectile) {
							this.addTileFlags(x, y, FULL_BLOCK + 131072, (byte) 7);
						} else {
							this.addTileFlags(x, y, FULL_BLOCK, (byte) 7);
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the same masks as addWallsDirect, writing two type 2 unions as literals. Its coordinate
	 * step scales the origins by other constants, which still yields the local coordinates while
	 * both origins are 0.
	 */
	public void addWallsWithMask(int localX, int localY, int type, int dir, boolean blockProjectile) {
		int x = localX - originX * -930883691;
		int y = localY - 234031867 * originY;
		if (type == 0) {
			if (dir == 0) {
				this.addTileFlags(x, y, WALL_EAST, (byte) 7);
				this.addTileFlags(x - 1, y, WALL_WEST, (byte) 7);
			}

			if (dir == 1) {
				this.addTileFlags(x, y, WALL_NORTH, (byte) 7);
				this.addTileFlags(x, y + 1, WALL_SOUTH, (byte) 7);
			}

			if (dir == 2) {
				this.addTileFlags(x, y, WALL_WEST, (byte) 7);
				this.addTileFlags(x + 1, y, WALL_EAST, (byte) 7);
			}

			if (dir == 3) {
				this.addTileFlags(x, y, WALL_SOUTH, (byte) 7);
				this.addTileFlags(x, y - 1, WALL_NORTH, (byte) 7);
			}
		}

		if (1 == type || type == 3) {
			if (0 == dir) {
				this.addTileFlags(x, y, CORNER_SOUTH_EAST, (byte) 7);
				this.addTileFlags(x - 1, y + 1, CORNER_NORTH_WEST, (byte) 7);
			}

			if (dir == 1) {
				this.addTileFlags(x, y, CORNER_SOUTH_WEST, (byte) 7);
				this.addTileFlags(x + 1, y + 1, CORNER_NORTH_EAST, (byte) 7);
			}

			if (2 == dir) {
				this.addTileFlags(x, y, CORNER_NORTH_WEST, (byte) 7);
				this.addTileFlags(x + 1, y - 1, CORNER_SOUTH_EAST, (byte) 7);
			}

			if (dir == 3) {
				this.addTileFlags(x, y, CORNER_NORTH_EAST, (byte) 7);
				this.addTileFlags(x - 1, y - 1, CORNER_SOUTH_WEST, (byte) 7);
			}
		}

		if (2 == type) {
			if (dir == 0) {
				this.addTileFlags(x, y, WALL_EAST | WALL_NORTH, (byte) 7);
				this.addTileFlags(x - 1, y, WALL_WEST, (byte) 7);
				this.addTileFlags(x, y + 1, WALL_SOUTH, (byte) 7);
			}

			if (dir == 1) {
				// 10 is WALL_NORTH 2 plus WALL_WEST 8.
				this.addTileFlags(x, y, 10, (byte) 7);
				this.addTileFlags(x, y + 1, WALL_SOUTH, (byte) 7);
				this.addTileFlags(x + 1, y, WALL_EAST, (byte) 7);
			}

			if (2 == dir) {
				this.addTileFlags(x, y, WALL_WEST | WALL_SOUTH, (byte) 7);
				this.addTileFlags(x + 1, y, WALL_EAST, (byte) 7);
				this.addTileFlags(x, y - 1, WALL_NORTH, (byte) 7);
			}

			if (dir == 3) {
				// 160 is WALL_EAST 128 plus WALL_SOUTH 32.
				this.addTileFlags(x, y, 160, (byte) 7);
				this.addTileFlags(x, y - 1, WALL_NORTH, (byte) 7);
				this.addTileFlags(x - 1, y, WALL_WEST, (byte) 7);
			}
		}

		if (blockProjectile) {
			if (0 == type) {
				if (dir == 0) {
					this.addTileFlags(x, y, 65536, (byte) 7);
					this.addTileFlags(x - 1, y, 4096, (byte) 7);
				}

				if (1 == dir) {
					this.addTileFlags(x, y, 1024, (byte) 7);
					this.addTileFlags(x, y + 1, 16384, (byte) 7);
				}

				if (2 == dir) {
					this.addTileFlags(x, y, 4096, (byte) 7);
					this.addTileFlags(x + 1, y, 65536, (byte) 7);
				}

				if (dir == 3) {
					this.addTileFlags(x, y, 16384, (byte) 7);
					this.addTileFlags(x, y - 1, 1024, (byte) 7);
				}
			}

			if (type == 1 || 3 == type) {
				if (dir == 0) {
					this.addTileFlags(x, y, CORNER_EXTRA, (byte) 7);
					this.addTileFlags(x - 1, y + 1, 8192, (byte) 7);
				}

				if (dir == 1) {
					this.addTileFlags(x, y, 2048, (byte) 7);
					this.addTileFlags(x + 1, y + 1, 32768, (byte) 7);
				}

				if (2 == dir) {
					this.addTileFlags(x, y, 8192, (byte) 7);
					this.addTileFlags(x + 1, y - 1, CORNER_EXTRA, (byte) 7);
				}

				if (3 == dir) {
					this.addTileFlags(x, y, 32768, (byte) 7);
					this.addTileFlags(x - 1, y - 1, 2048, (byte) 7);
				}
			}

			if (type == 2) {
				if (0 == dir) {
					this.addTileFlags(x, y, 66560, (byte) 7);
					this.addTileFlags(x - 1, y, 4096, (byte) 7);
					this.addTileFlags(x, y + 1, 16384, (byte) 7);
				}

				if (1 == dir) {
					this.addTileFlags(x, y, 5120, (byte) 7);
					this.addTileFlags(x, y + 1, 16384, (byte) 7);
					this.addTileFlags(x + 1, y, 65536, (byte) 7);
				}

				if (dir == 2) {
					this.addTileFlags(x, y, 20480, (byte) 7);
					this.addTileFlags(x + 1, y, 65536, (byte) 7);
					this.addTileFlags(x, y - 1, 1024, (byte) 7);
				}

				if (3 == dir) {
					this.addTileFlags(x, y, 81920, (byte) 7);
					this.addTileFlags(x, y - 1, 1024, (byte) 7);
					this.addTileFlags(x - 1, y, 4096, (byte) 7);
				}
			}
		}

	}

	/**
	 * Removes bits over a rectangle: each covered in-grid cell goes through clearTileFlags with
	 * 256, or 131328 with blockProjectile. The guard must be above -1309784879. At or below it,
	 * the call throws IllegalStateException (wrapped by the catch) or returns early, before any
	 * cell is cleared.
	 */
	public void addRotatedRect(int localX, int localY, int sizeX, int sizeY, int Dir, boolean blockProjectile, int guard)
	{
		try
		{
			int rotatedSizeX = sizeX;
			int rotatedSizeY = sizeY;
			int flags = 256;
			if (blockProjectile)
			{
				if (guard <= -1309784879) throw new IllegalStateException();
				flags += 131072;
			}

			int pos_x = localX - originX * (920759369);
			int pos_y = localY - originY * (-2000616941);
			// Orientations 1 and 3 swap the rectangle's width and height
			if (Dir != 1)
			{
				if (guard <= -1309784879) throw new IllegalStateException();
				if (Dir == 3)
				{
					if (guard <= -1309784879) return;
					// Example: sizeX 2 and sizeY 3 with Dir 3 cover 3 columns by 2 rows, while Dir
					// 0 or 2 keep 2 columns by 3 rows.
					rotatedSizeX = sizeY;
					rotatedSizeY = sizeX;
				}
			}
			else
			{
				rotatedSizeX = sizeY;
				rotatedSizeY = sizeX;
			}

			// Clipping matches the rectangle setters: columns and rows outside the grid are
			// skipped, not written.
			for (int x = pos_x; x < pos_x + rotatedSizeX; x++)
			{
				if (guard <= -1309784879) throw new IllegalStateException();
				if (x >= 0 && x < regionWidth * 961659383)
				{
					if (guard <= -1309784879) return;
					for (int y = pos_y; y < pos_y + rotatedSizeY; y++)
					{
						if (guard <= -1309784879) throw new IllegalStateException();
						if (y >= 0 && y < regionHeight * -1096635323)
						{
							if (guard <= -1309784879) throw new IllegalStateException();
							this.clearTileFlags(x, y, flags, -794221087);
						}
					}
				}
			}
		} catch (RuntimeException var13)
		{
			throw RenderOrderComparator.wrapError(var13, "ii.ao(" + ')');
		}

	}

	/**
	 * ORs 256, or 131328 with blockProjectile, into each in-grid cell of a sizeX by sizeY
	 * rectangle, with the same clipping as addBlockedRect. The byte guard must be negative. With 0
	 * or more, it throws at the projectile step or on the first column, before any write. With
	 * sizeX 0 or less and no projectile flag, it returns without reaching a check.
	 */
	public void addBlockedAreaChecked(int localX, int localY, int sizeX, int sizeY, boolean blockProjectile, byte guard)
	{
		try
		{
			int flags = 256;
			if (blockProjectile)
			{
				if (guard >= 0) throw new IllegalStateException();
				flags += 131072;
			}

			int pos_x = localX - originX * (920759369);
			int pos_y = localY - originY * (-2000616941);
			for (int i = pos_x; i < sizeX + pos_x; i++)
			{
				if (guard >= 0) throw new IllegalStateException();
				if (i >= 0)
				{
					if (guard >= 0) throw new IllegalStateException();
					if (i < regionWidth * 961659383)
					{
						if (guard >= 0) throw new IllegalStateException();
						for (int j = pos_y; j < pos_y + sizeY; j++)
						{
							if (guard >= 0) throw new IllegalStateException();
							if (j >= 0)
							{
								if (guard >= 0) throw new IllegalStateException();
								if (j < regionHeight * -1096635323)
								{
									if (guard >= 0) throw new IllegalStateException();
									this.addTileFlags(i, j, flags, (byte) 7);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException var12)
		{
			throw RenderOrderComparator.wrapError(var12, "ii.af(" + ')');
		}

	}

	/**
	 * ORs 0x200000 into one cell with no range check. An out-of-grid tile throws
	 * ArrayIndexOutOfBoundsException, which the catch wraps.
	 */
	public void setImpassableChecked(int localX, int localY, byte guard)
	{
		try
		{
			int x = localX - originX * (920759369);
			int y = localY - originY * (-2000616941);
			this.flags[x][y] |= 0x200000;
		} catch (RuntimeException var7)
		{
			throw RenderOrderComparator.wrapError(var7, "ii.aj(" + ')');
		}
	}

	/**
	 * ORs the multi-bit mask 0x7500386 into one cell in a single step, leaving bits already set in
	 * place. The y step scales originY by its own constant, which gives 0 while the origin is 0.
	 */
	public void setNonWalkable(int localX, int localY)
	{
		int x = localX - originX * 920759369;
		int y = localY - -617606659 * originY;
		this.flags[x][y] |= 0x7500386;
	}

	/**
	 * ORs 0x40000 into one cell. clearOccupied and unmarkOccupied remove the same bit, and
	 * repeating this call leaves the cell unchanged.
	 */
	public void setOccupiedChecked(int localX, int localY, byte guard)
	{
		try
		{
			int x = localX - originX * (920759369);
			int y = localY - originY * (-2000616941);
			this.flags[x][y] |= 0x40000;
		} catch (RuntimeException var7)
		{
			throw RenderOrderComparator.wrapError(var7, "ii.aq(" + ')');
		}
	}

	/**
	 * ANDing with ~0x40000 drops that one bit and keeps every other, so a cell without it is left
	 * unchanged. There is no catch, so a bad index throws ArrayIndexOutOfBoundsException directly.
	 */
	public void unmarkOccupied(int localX, int localY)
	{
		int x = localX - originX * 920759369;
		int y = localY - originY * -2000616941;
		this.flags[x][y] &= ~0x40000;
	}

	/**
	 * Has the same effect as setOccupiedChecked, without the catch.
	 */
	public void markOccupied(int localX, int localY)
	{
		int x = localX - 920759369 * originX;
		int y = localY - originY * -2000616941;
		this.flags[x][y] |= 0x40000;
	}

	/**
	 * Also ORs 0x40000. Its x step scales originX by a different constant, which makes no
	 * difference while originX is 0.
	 */
	public void setOccupied(int localX, int localY)
	{
		int x = localX - -1118907755 * originX;
		int y = localY - originY * -2000616941;
		this.flags[x][y] |= 0x40000;
	}

	/**
	 * Does the same as setImpassableChecked without the catch; clearTile removes the bit it sets.
	 */
	public void setImpassable(int localX, int localY)
	{
		int x = localX - originX * (920759369);
		int y = localY - originY * (-2000616941);
		this.flags[x][y] |= 0x200000;
	}

	/**
	 * Drops the floor-decoration bit 0x200000 that setImpassable sets.
	 */
	public void clearTile(int localX, int localY, int guard)
	{
		int x = localX - originX * (920759369);
		int y = localY - originY * (-2000616941);
		// No catch here, so an out-of-grid tile throws ArrayIndexOutOfBoundsException straight to
		// the caller.
		this.flags[x][y] &= ~0x200000;
	}

	/**
	 * ANDs with 0x77db9fa, dropping every bit outside that mask at once. Because the mask is below
	 * 2^27, this includes all bits from 27 upward. Bits inside the mask keep their values.
	 */
	public void clearWalkFlags(int localX, int localY)
	{
		int x = localX - originX * -790222867;
		int y = localY - originY * 142297376;
		this.flags[x][y] &= 0x77db9fa;
	}

	/**
	 * Does the same as unmarkOccupied, but any RuntimeException is passed to
	 * RenderOrderComparator.wrapError and the result is thrown.
	 */
	public void clearOccupied(int localX, int localY, int guard)
	{
		try
		{
			int x = localX - originX * (920759369);
			int y = localY - originY * (-2000616941);
			this.flags[x][y] &= ~0x40000;
		} catch (RuntimeException var7)
		{
			throw RenderOrderComparator.wrapError(var7, "ii.aa(" + ')');
		}
	}

	/**
	 * clearMaskBits, clearFlagBits and clearFlagMask all do the same AND-NOT on one cell with no
	 * catch. Mask 0 leaves the cell unchanged and mask -1 zeroes it.
	 */
	void clearMaskBits(int x, int y, int mask)
	{
		flags[x][y] &= ~mask;
	}

	void clearFlagBits(int x, int y, int mask)
	{
		flags[x][y] &= ~mask;
	}

	void clearFlagMask(int x, int y, int mask)
	{
		flags[x][y] &= ~mask;
	}

	/**
	 * The helper behind addWall, the other clearing wall methods and addRotatedRect. An
	 * out-of-range x or y raises ArrayIndexOutOfBoundsException, which is passed to
	 * RenderOrderComparator.wrapError, and the result is thrown.
	 */
	void clearTileFlags(int x, int y, int mask, int guard)
	{
		try
		{
			flags[x][y] &= ~mask;
		} catch (RuntimeException var7)
		{
			throw RenderOrderComparator.wrapError(var7, "ii.ae(" + ')');
		}
	}

	/**
	 * setTileBits and addFlagBits OR bits into one cell without a catch; addTileFlags below does
	 * the same with wrapping.
	 */
	void setTileBits(int x, int y, int bits)
	{
		flags[x][y] |= bits;
	}

	void addFlagBits(int x, int y, int mask)
	{
		flags[x][y] |= mask;
	}

	/**
	 * The helper behind every setting wall and rectangle method. ORing is idempotent, so writing a
	 * wall twice, or overlapping two rectangles, leaves the same bits as a single write.
	 */
	void addTileFlags(int x, int y, int mask, byte guard)
	{
		try
		{
			flags[x][y] |= mask;
		} catch (RuntimeException var7)
		{
			throw RenderOrderComparator.wrapError(var7, "ii.ar(" + ')');
		}
	}

	/**
	 * Returns the string's length plus one, e.g. 4 for 'abc' and 1 for an empty string. A null
	 * text throws NullPointerException, which the catch wraps.
	 */
	public static int measureText(String text, int guard)
	{
		try
		{
			return text.length() + 1;
		} catch (RuntimeException var3)
		{
			throw RenderOrderComparator.wrapError(var3, "ii.ci(" + ')');
		}
	}

	// Reads base-36 digits after the prefix up to ':'; null on empty, too long or invalid input
	static byte[] decodeBase36(String data, int guard)
	{
		try
		{
			int base1 = 48;
			int base2 = 87;
			// The first prefixLength characters of data are skipped without being compared to the
			// prefix, so only its length matters. Data no longer than the prefix ends the loop at
			// once and returns null.
			int prefixLength = MessageStrings.prefix.length();
			int count = 0;

			byte[] buffer;
			for (buffer = new byte[8]; count + prefixLength < data.length(); ++count)
			{
				char ch = data.charAt(count + prefixLength);
				// A ':' ends the digits, and the bytes collected so far are copied into an array
				// of exactly that length. Example: any prefix-length text followed by '1a:'
				// returns {1, 10}.
				if (':' == ch)
				{
					// Every guard check compares against 762996225. Any other value throws
					// IllegalStateException, which the catch wraps, on the first path that reaches
					// a check.
					if (guard != 762996225) throw new IllegalStateException();
					if (0 == count)
					{
						if (guard != 762996225) throw new IllegalStateException();
						return null;
					}

					byte[] result = new byte[count];
					System.arraycopy(buffer, 0, result, 0, count);
					return result;
				}

				// At most 8 digits fit. A ninth character that is not ':' meets this check with
				// count 8 and gives null, so '12345678:' decodes but '123456789:' does not.
				if (buffer.length == count)
				{
					if (guard != 762996225) throw new IllegalStateException();
					return null;
				}

				// Digits map by subtracting 48, so '0' to '9' become 0 to 9.
				if (ch >= '0' && ch <= '9')
				{
					if (guard != 762996225) throw new IllegalStateException();
					buffer[count] = (byte) (ch - base1);
				}
				else
				{
					// Any non-digit below 'a', such as an uppercase letter or '-', gives null.
					if (ch < 'a')
					{
						return null;
					}

					if (guard != 762996225) throw new IllegalStateException();
					if (ch > 'z')
					{
						return null;
					}

					if (guard != 762996225) throw new IllegalStateException();
					// Lowercase letters map by subtracting 87, so 'a' becomes 10 and 'z' becomes
					// 35, continuing after the digits.
					buffer[count] = (byte) (ch - base2);
				}
			}

			if (guard != 762996225) throw new IllegalStateException();

			// Running off the end without a ':' returns null, even when every character read was a
			// valid digit.
			return null;
		} catch (RuntimeException var8)
		{
			throw RenderOrderComparator.wrapError(var8, "ii.ap(" + ')');
		}
	}

	/**
	 * Returns the array itself, not a copy, so edits through either reference are seen by both.
	 */
	@Override
	public int[][] getFlags()
	{
		return flags;
	}

}
