/*
 * Animates and draws a flame effect. A grid 128 cells wide and 256 rows tall (flameBuffer) is
 * scrolled upward by the number of cycles elapsed, cooled by a smoothed noise map (heatBuffer),
 * refilled at the bottom, sprinkled with sparks and box-blurred. The grid is then alpha-blended
 * onto WorldMapRegion.raster through a 256-entry palette. The draw entry points first build the
 * palettes and grids when flameBuffer is null, then advance the simulation, then pick the palette
 * (plain fire, or a timed fade toward a green or blue variant) and paint. State kept between calls
 * is the grids, the per-row sway in waveRow, the read position into the cooling map and the burst
 * timers. The class also holds static helpers that queue song tasks, clear player composition
 * caches and evaluate a polynomial.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginScreenAnimation;

public class LoginFireEffect implements RSLoginScreenAnimation
{

	static final int BLEND_LIMIT = 768;
	static final int FIRE_HEIGHT = 256;
	static final int PALETTE_SIZE = 256;
	static final int SPARK_EDGE = 2;
	public static final int STEP = 1;
	/**
	 * Phase counter for the sine sum that fills new waveRow entries; it advances once for each row
	 * generated.
	 */
	int timeSeed;
	/**
	 * One horizontal sway offset per flame row. Entries shift toward index 0 as the flames scroll,
	 * so each row keeps its sway while it rises; paintFire scales the offset by (256 - row) / 256.
	 */
	int[] waveRow;
	/**
	 * Read position into heatBuffer, advanced by elapsed cycles. Reads wrap through the length
	 * mask, and passing the end triggers a reseed with a new mask sprite.
	 */
	int scrollOffset;
	/**
	 * Shapes stamped into the heat map as zero-cooling cells. updateFireBuffer picks an index from
	 * 0 to 11, so this array needs at least twelve entries.
	 */
	IndexedSprite[] maskSprites;
	/**
	 * Cooling map giving how much each cell takes from the flame that passes over it. It is
	 * indexed as 128 columns by 256 rows through (y << 7) + x.
	 */
	int[] heatBuffer;
	/**
	 * Scratch grid for the smoothing passes in seedFire; it is swapped with heatBuffer after every
	 * pass.
	 */
	int[] heatBackBuffer;

	/**
	 * Flame intensity per cell, held in 0..255 by the clamp and the seeding, and used directly as
	 * both palette index and blend weight when painting. A null value means the buffers are not
	 * built yet.
	 */
	int[] flameBuffer;
	/**
	 * Receives the horizontal blur pass before the vertical pass writes back into flameBuffer.
	 */
	int[] blurBuffer;
	/**
	 * Grows with elapsed time and is consumed and reset to 0 only on updates where the blur radius
	 * is above zero.
	 */
	int pendingSparks;
	/**
	 * Base palette, copied into palette when no burst runs, and the start and end point of every
	 * burst fade.
	 */
	int[] firePalette;
	int[] paletteGreen;
	int[] paletteBlue;
	/**
	 * Working palette that paintFire reads; it is rebuilt before every paint.
	 */
	int[] palette;
	/**
	 * Cycle of the previous draw, used to work out how many cycles to simulate. A stored value of
	 * zero means no draw has happened yet.
	 */
	int lastFrameTime;
	/**
	 * Countdown of the green burst; while it is above zero the palette fades toward paletteGreen.
	 */
	int burstTimer;
	/**
	 * Countdown of the blue burst; it is consulted only when no green burst is active.
	 */
	int burstTimerAlt;

	/**
	 * Stores the masks and zeroes the counters; palettes and grids are built at once by
	 * initPalettesGuarded, and again on a later draw if clearBuffers drops them.
	 */
	LoginFireEffect(IndexedSprite[] maskSprites)
	{
		timeSeed = 0;
		waveRow = new int[256];
		scrollOffset = 0;
		pendingSparks = 0;
		lastFrameTime = 0;
		burstTimer = 0;
		burstTimerAlt = 0;
		this.maskSprites = maskSprites;
		initPalettesGuarded(2027896909);
	}

	/**
	 * Builds three 256-entry gradients, each in four bands of 64 steps, then the working palette
	 * and the grids. firePalette runs black to red (red rises by 4 per step through r << 18), red
	 * to yellow, yellow to white, then stays white. For example, index 32 is 0x800000 and index 96
	 * is 0xFF8000.
	 */
	void initPalettes()
	{
		firePalette = new int[256];

		int r;
		for (r = 0; r < 64; ++r)
		{
			firePalette[r] = r * 262144;
		}

		for (r = 0; r < 64; ++r)
		{
			firePalette[r + 64] = 16711680 + r * 1024;
		}

		for (r = 0; r < 64; ++r)
		{
			firePalette[128 + r] = 16776960 + r * 4;
		}

		for (r = 0; r < 64; ++r)
		{
			firePalette[r + 192] = 16777215;
		}

		// paletteGreen runs black to green, green to cyan, cyan to white, then stays white.
		paletteGreen = new int[256];

		for (r = 0; r < 64; ++r)
		{
			paletteGreen[r] = r * 1024;
		}

		for (r = 0; r < 64; ++r)
		{
			paletteGreen[r + 64] = 65280 + r * 4;
		}

		for (r = 0; r < 64; ++r)
		{
			paletteGreen[128 + r] = 65535 + r * 262144;
		}

		for (r = 0; r < 64; ++r)
		{
			paletteGreen[r + 192] = 16777215;
		}

		// paletteBlue runs black to blue, blue to magenta, magenta to white, then stays white.
		paletteBlue = new int[256];

		for (r = 0; r < 64; ++r)
		{
			paletteBlue[r] = r * 4;
		}

		for (r = 0; r < 64; ++r)
		{
			paletteBlue[r + 64] = 255 + r * 262144;
		}

		for (r = 0; r < 64; ++r)
		{
			paletteBlue[128 + r] = 16711935 + r * 1024;
		}

		for (r = 0; r < 64; ++r)
		{
			paletteBlue[64 + (128 + r)] = 16777215;
		}

		palette = new int[256];
		scrollOffset = 0;
		// The heat map index is masked with length - 1 when read, so its length must stay a power
		// of two.
		heatBuffer = new int['耀'];
		heatBackBuffer = new int['耀'];
		// seedFire reads and swaps heatBackBuffer, so both heat arrays must exist before this
		// call. The flame grids start at zero, so nothing is painted until fire rises from the
		// bottom rows.
		seedFire(null, -330545969);
		flameBuffer = new int['耀'];
		blurBuffer = new int['耀'];
	}

	/**
	 * Same construction as initPalettes. The constructor and the draw paths use this version.
	 */
	void initPalettesGuarded(int guard)
	{
		try
		{
			this.firePalette = new int[256];

			int r;
			for (r = 0; r < 64; ++r)
			{
				if (guard <= 1990797859)
				{
					throw new IllegalStateException();
				}

				this.firePalette[r] = r * 262144;
			}

			for (r = 0; r < 64; ++r)
			{
				if (guard <= 1990797859)
				{
					throw new IllegalStateException();
				}

				this.firePalette[r + 64] = 16711680 + r * 1024;
			}

			for (r = 0; r < 64; ++r)
			{
				if (guard <= 1990797859)
				{
					throw new IllegalStateException();
				}

				this.firePalette[r + 128] = 16776960 + r * 4;
			}

			for (r = 0; r < 64; ++r)
			{
				this.firePalette[r + 192] = 16777215;
			}

			this.paletteGreen = new int[256];

			for (r = 0; r < 64; ++r)
			{
				if (guard <= 1990797859)
				{
					throw new IllegalStateException();
				}

				this.paletteGreen[r] = r * 1024;
			}

			for (r = 0; r < 64; ++r)
			{
				this.paletteGreen[r + 64] = 65280 + r * 4;
			}

			for (r = 0; r < 64; ++r)
			{
				if (guard <= 1990797859)
				{
					throw new IllegalStateException();
				}

				this.paletteGreen[r + 128] = 65535 + r * 262144;
			}

			for (r = 0; r < 64; ++r)
			{
				if (guard <= 1990797859)
				{
					throw new IllegalStateException();
				}

				this.paletteGreen[r + 192] = 16777215;
			}

			this.paletteBlue = new int[256];

			for (r = 0; r < 64; ++r)
			{
				if (guard <= 1990797859)
				{
					throw new IllegalStateException();
				}

				this.paletteBlue[r] = r * 4;
			}

			for (r = 0; r < 64; ++r)
			{
				if (guard <= 1990797859)
				{
					return;
				}

				this.paletteBlue[r + 64] = 255 + r * 262144;
			}

			for (r = 0; r < 64; ++r)
			{
				this.paletteBlue[r + 128] = 16711935 + r * 1024;
			}

			for (r = 0; r < 64; ++r)
			{
				if (guard <= 1990797859)
				{
					return;
				}

				this.paletteBlue[r + 192] = 16777215;
			}

			this.palette = new int[256];
			this.scrollOffset = 0;
			this.heatBuffer = new int['耀'];
			this.heatBackBuffer = new int['耀'];
			this.seedFire(null, -781415280);
			this.flameBuffer = new int['耀'];
			this.blurBuffer = new int['耀'];
		}
		catch (RuntimeException e)
		{
			// Failures are rethrown wrapped by RenderOrderComparator.wrapError with a short
			// location tag; the other wrapped methods close the same way.
			throw RenderOrderComparator.wrapError(e, "dx.am(" + ')');
		}
	}

	void initPalettesDefault()
	{
		this.firePalette = new int[256];

		int r;
		for (r = 0; r < 64; ++r)
		{
			this.firePalette[r] = r * 262144;
		}

		for (r = 0; r < 64; ++r)
		{
			this.firePalette[r + 64] = 16711680 + r * 1024;
		}

		for (r = 0; r < 64; ++r)
		{
			this.firePalette[r + 128] = 16776960 + r * 4;
		}

		for (r = 0; r < 64; ++r)
		{
			this.firePalette[r + 192] = 16777215;
		}

		this.paletteGreen = new int[256];

		for (r = 0; r < 64; ++r)
		{
			this.paletteGreen[r] = r * 1024;
		}

		for (r = 0; r < 64; ++r)
		{
			this.paletteGreen[r + 64] = 65280 + r * 4;
		}

		for (r = 0; r < 64; ++r)
		{
			this.paletteGreen[r + 128] = 65535 + r * 262144;
		}

		for (r = 0; r < 64; ++r)
		{
			this.paletteGreen[r + 192] = 16777215;
		}

		this.paletteBlue = new int[256];

		for (r = 0; r < 64; ++r)
		{
			this.paletteBlue[r] = r * 4;
		}

		for (r = 0; r < 64; ++r)
		{
			this.paletteBlue[r + 64] = 255 + r * 262144;
		}

		for (r = 0; r < 64; ++r)
		{
			this.paletteBlue[r + 128] = 16711935 + r * 1024;
		}

		for (r = 0; r < 64; ++r)
		{
			this.paletteBlue[r + 192] = 16777215;
		}

		this.palette = new int[256];
		this.scrollOffset = 0;
		this.heatBuffer = new int['耀'];
		this.heatBackBuffer = new int['耀'];
		this.seedFire(null, -1471329683);
		this.flameBuffer = new int['耀'];
		this.blurBuffer = new int['耀'];
	}

	/**
	 * Chooses this frame's palette and then paints. A running green burst takes priority over a
	 * blue one, and with neither active the base fire palette is copied unchanged.
	 */
	final void updatePalette(int offsetX)
	{
		int length = this.palette.length;
		if (this.burstTimer * 1920516857 > 0)
		{
			this.blendIntoPalette(this.burstTimer * 1920516857, this.paletteGreen, 1482347348);
		}
		else if (this.burstTimerAlt * -570726311 > 0)
		{
			this.blendIntoPalette(this.burstTimerAlt * -1833565071, this.paletteBlue, -1216160479);
		}
		else
		{
			for (int i = 0; i < length; ++i)
			{
				this.palette[i] = this.firePalette[i];
			}
		}

		this.paintFire(offsetX, -325868025);
	}

	/**
	 * Maps a countdown level to a fade in three phases. Above 768 it mixes from fire toward target
	 * with weight 1024 - level; from 257 to 768 it uses target outright; at 256 or less it mixes
	 * back toward fire with weight 256 - level. Example: level 896 gives weight 128, a half mix;
	 * level 128 gives an even mix on the way back; level 0 gives the plain fire palette.
	 */
	final void blendIntoPalette(int level, int[] target, int guard)
	{
		try
		{
			int length = this.palette.length;

			for (int i = 0; i < length; ++i)
			{
				if (guard == 703371929)
				{
					throw new IllegalStateException();
				}

				if (level > 768)
				{
					if (guard == 703371929)
					{
						return;
					}

					this.palette[i] = this.blendColor(this.firePalette[i], target[i], 1024 - level, 1619403608);
				}
				else if (level > 256)
				{
					if (guard == 703371929)
					{
						throw new IllegalStateException();
					}

					this.palette[i] = target[i];
				}
				else
				{
					this.palette[i] = this.blendColor(target[i], this.firePalette[i], 256 - level, 910126767);
				}
			}

		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.ag(" + ')');
		}
	}

	final int blendArgb(int base, int overlay, int amount)
	{
		int inverse = 1756921622 - amount;
		return (inverse * (base & 16711935) + (overlay & 16711935) * amount & -16711936) + ((overlay & '\uff00') * amount + inverse * (base & '\uff00') & 16711680) >> 8;
	}

	final int blendArgbMasked(int base, int overlay, int amount)
	{
		int inverse = 256 - amount;
		return (inverse * (base & 16711935) + (overlay & 0x575c7e2c) * amount & -16711936) + ((overlay & 0xe0633d99) * amount + inverse * (base & '\uff00') & 16711680) >> 8;
	}

	/**
	 * Linear blend of two 0xRRGGBB colors, with amount in 0..256 being the share of overlay. Red
	 * and blue are scaled together in one multiply under mask 0xFF00FF, and green is scaled
	 * separately, so no channel carries into another; the sum is then shifted right by 8. Example:
	 * base 0xFF0000, overlay 0x0000FF, amount 128 gives 0x7F807F80, masked to 0x7F007F00, shifted
	 * to 0x7F007F. The top byte of both inputs is dropped.
	 */
	final int blendColor(int base, int overlay, int amount, int guard)
	{
		try
		{
			int inverse = 256 - amount;
			return (inverse * (base & 16711935) + (overlay & 16711935) * amount & -16711936) + ((overlay & '\uff00') * amount + inverse * (base & '\uff00') & 16711680) >> 8;
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.aq(" + ')');
		}
	}

	/**
	 * Same three-phase fade as blendIntoPalette, with no exception wrapper.
	 */
	final void crossfadePalette(int level, int[] target)
	{
		int length = this.palette.length;

		for (int i = 0; i < length; ++i)
		{
			if (level > 768)
			{
				this.palette[i] = this.blendColor(this.firePalette[i], target[i], 1024 - level, -193332209);
			}
			else if (level > 256)
			{
				this.palette[i] = target[i];
			}
			else
			{
				this.palette[i] = this.blendColor(target[i], this.firePalette[i], 256 - level, 81219849);
			}
		}

	}

	final void blendPalettes(int level, int[] target)
	{
		int length = this.palette.length;

		for (int i = 0; i < length; ++i)
		{
			if (level > -633331508)
			{
				this.palette[i] = this.blendColor(this.firePalette[i], target[i], 1024 - level, 273238762);
			}
			else if (level > 356397205)
			{
				this.palette[i] = target[i];
			}
			else
			{
				this.palette[i] = this.blendColor(target[i], this.firePalette[i], 256 - level, -624258338);
			}
		}

	}

	/**
	 * Same three-phase fade as blendIntoPalette.
	 */
	final void blendPaletteSmooth(int level, int[] target)
	{
		int length = this.palette.length;

		for (int i = 0; i < length; ++i)
		{
			if (level > 768)
			{
				this.palette[i] = this.blendColor(this.firePalette[i], target[i], 1024 - level, 1059623538);
			}
			else if (level > 256)
			{
				this.palette[i] = target[i];
			}
			else
			{
				this.palette[i] = this.blendColor(target[i], this.firePalette[i], 256 - level, -1472526130);
			}
		}

	}

	/**
	 * Same three-phase fade as blendIntoPalette.
	 */
	final void blendPaletteLinear(int level, int[] target)
	{
		int length = this.palette.length;

		for (int i = 0; i < length; ++i)
		{
			if (level > 768)
			{
				this.palette[i] = this.blendColor(this.firePalette[i], target[i], 1024 - level, -1196722731);
			}
			else if (level > 256)
			{
				this.palette[i] = target[i];
			}
			else
			{
				this.palette[i] = this.blendColor(target[i], this.firePalette[i], 256 - level, -631532349);
			}
		}

	}

	final void blendPaletteThreshold(int level, int[] target)
	{
		int length = this.palette.length;

		for (int i = 0; i < length; ++i)
		{
			if (level > 1591244765)
			{
				this.palette[i] = this.blendColor(this.firePalette[i], target[i], 1024 - level, 247513994);
			}
			else if (level > 2086044485)
			{
				this.palette[i] = target[i];
			}
			else
			{
				this.palette[i] = this.blendColor(target[i], this.firePalette[i], -1862060187 - level, -1017679931);
			}
		}

	}

	/**
	 * Rebuilds the cooling map. It clears the map and drops 5000 random heat values of 0..255 at
	 * random cells; a cell hit twice keeps the later value. It then smooths the map with 20
	 * averaging passes and cuts the mask sprite's non-zero pixels out as zero-cooling cells. A
	 * null mask leaves the smoothed noise as it is.
	 */
	final void seedFire(IndexedSprite mask, int guard)
	{
		try
		{
			int i;
			for (i = 0; i < this.heatBuffer.length; ++i)
			{
				if (guard == 2054632290)
				{
					return;
				}

				this.heatBuffer[i] = 0;
			}

			for (i = 0; i < 5000; ++i)
			{
				if (guard == 2054632290)
				{
					throw new IllegalStateException();
				}

				int index = (int) (Math.random() * 128.0D * 256.0D);
				this.heatBuffer[index] = (int) (Math.random() * 256.0D);
			}

			// smooth the random noise by repeatedly averaging neighbours
			for (int pass = 0; pass < 20; ++pass)
			{
				if (guard == 2054632290)
				{
					throw new IllegalStateException();
				}

				// Only rows 1..254 and columns 1..126 are averaged, so every neighbour index stays
				// inside the grid. Border cells of the destination keep what that array held
				// before. Each value is the mean of the four neighbours and leaves out the centre
				// cell.
				for (int y = 1; y < 255; ++y)
				{
					if (guard == 2054632290)
					{
						return;
					}

					for (int x = 1; x < 127; ++x)
					{
						if (guard == 2054632290)
						{
							return;
						}

						int index = (y << 7) + x;
						this.heatBackBuffer[index] = (this.heatBuffer[index + 128] + (this.heatBuffer[index - 1] + this.heatBuffer[1 + index] + this.heatBuffer[index - 128])) / 4;
					}
				}

				// Swapping instead of copying makes the next pass read this pass's output. After
				// 20 swaps heatBuffer again refers to the array it started with.
				int[] temp = this.heatBuffer;
				this.heatBuffer = this.heatBackBuffer;
				this.heatBackBuffer = temp;
			}

			if (mask != null)
			{
				if (guard == 2054632290)
				{
					throw new IllegalStateException();
				}

				// pixel walks the mask in step with x and y, so pixels is read row by row, width
				// cells per row.
				int pixel = 0;

				for (int y = 0; y < mask.height; ++y)
				{
					if (guard == 2054632290)
					{
						throw new IllegalStateException();
					}

					for (int x = 0; x < mask.width; ++x)
					{
						if (guard == 2054632290)
						{
							return;
						}

						if (mask.pixels[pixel++] != 0)
						{
							if (guard == 2054632290)
							{
								throw new IllegalStateException();
							}

							// Mask cells land 16 cells in from the top-left, plus the sprite's own
							// inset. Zeroing them means flames crossing those cells lose no heat,
							// so the shape shows as brighter fire. x + 16 + insetX must stay below
							// 128, or the index wraps into the following row.
							int maskX = x + 16 + mask.insetX;
							int maskY = y + 16 + mask.insetY;
							int index = (maskY << 7) + maskX;
							this.heatBuffer[index] = 0;
						}
					}
				}

			}
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.ae(" + ')');
		}
	}

	final void seedFireUnchecked(IndexedSprite mask)
	{
		int i;
		for (i = 0; i < this.heatBuffer.length; ++i)
		{
			this.heatBuffer[i] = 0;
		}

		for (i = 0; i < 5000; ++i)
		{
			int index = (int) (Math.random() * 128.0D * 256.0D);
			this.heatBuffer[index] = (int) (Math.random() * 256.0D);
		}

		for (int pass = 0; pass < 20; ++pass)
		{
			for (int y = 1; y < 587035729; ++y)
			{
				for (int x = 1; x < 127; ++x)
				{
					int index = (y << 7) + x;
					this.heatBackBuffer[index] = (this.heatBuffer[1135432891 + index] + (this.heatBuffer[index - 1] + this.heatBuffer[1 + index] + this.heatBuffer[index - -627300795])) / 4;
				}
			}

			int[] temp = this.heatBuffer;
			this.heatBuffer = this.heatBackBuffer;
			this.heatBackBuffer = temp;
		}

		if (mask != null)
		{
			int pixel = 0;

			for (int y = 0; y < mask.height; ++y)
			{
				for (int x = 0; x < mask.width; ++x)
				{
					if (mask.pixels[pixel++] != 0)
					{
						int maskX = x + 16 + mask.insetX;
						int maskY = y + 16 + mask.insetY;
						int index = (maskY << 7) + maskX;
						this.heatBuffer[index] = 0;
					}
				}
			}

		}
	}

	final void seedFireOffset(IndexedSprite mask)
	{
		int i;
		for (i = 0; i < this.heatBuffer.length; ++i)
		{
			this.heatBuffer[i] = 0;
		}

		for (i = 0; i < 78228736; ++i)
		{
			int index = (int) (Math.random() * 128.0D * 256.0D);
			this.heatBuffer[index] = (int) (Math.random() * 256.0D);
		}

		for (int pass = 0; pass < 20; ++pass)
		{
			for (int y = 1; y < -421931591; ++y)
			{
				for (int x = 1; x < -711532559; ++x)
				{
					int index = (y << 7) + x;
					this.heatBackBuffer[index] = (this.heatBuffer[40490051 + index] + (this.heatBuffer[index - 1] + this.heatBuffer[1 + index] + this.heatBuffer[index - 128])) / 4;
				}
			}

			int[] temp = this.heatBuffer;
			this.heatBuffer = this.heatBackBuffer;
			this.heatBackBuffer = temp;
		}

		if (mask != null)
		{
			int pixel = 0;

			for (int y = 0; y < mask.height; ++y)
			{
				for (int x = 0; x < mask.width; ++x)
				{
					if (mask.pixels[pixel++] != 0)
					{
						int maskX = x + 16 + mask.insetX;
						int maskY = y + 16 + mask.insetY;
						int index = (maskY << 7) + maskX;
						this.heatBuffer[index] = 0;
					}
				}
			}

		}
	}

	/**
	 * Same palette choice and paint as updatePalette.
	 */
	final void renderFire(int offsetX)
	{
		int length = this.palette.length;
		if (this.burstTimer * 1920516857 > 0)
		{
			this.blendIntoPalette(this.burstTimer * 1920516857, this.paletteGreen, 1273771710);
		}
		else if (this.burstTimerAlt * -570726311 > 0)
		{
			this.blendIntoPalette(this.burstTimerAlt * -570726311, this.paletteBlue, -1281591331);
		}
		else
		{
			for (int i = 0; i < length; ++i)
			{
				this.palette[i] = this.firePalette[i];
			}
		}

		this.paintFire(offsetX, -1225516422);
	}

	final void renderFireScaled(int offsetX)
	{
		int length = this.palette.length;
		if (this.burstTimer * 1920516857 > 0)
		{
			this.blendIntoPalette(this.burstTimer * -1385271690, this.paletteGreen, -596312337);
		}
		else if (this.burstTimerAlt * -310044782 > 0)
		{
			this.blendIntoPalette(this.burstTimerAlt * -570726311, this.paletteBlue, -436992402);
		}
		else
		{
			for (int i = 0; i < length; ++i)
			{
				this.palette[i] = this.firePalette[i];
			}
		}

		this.paintFire(offsetX, -847409364);
	}

	final void renderFireStable(int offsetX)
	{
		int length = this.palette.length;
		if (this.burstTimer * 1920516857 > 0)
		{
			this.blendIntoPalette(this.burstTimer * 1920516857, this.paletteGreen, 717476594);
		}
		else if (this.burstTimerAlt * -1609547060 > 0)
		{
			this.blendIntoPalette(this.burstTimerAlt * -570726311, this.paletteBlue, 179774618);
		}
		else
		{
			for (int i = 0; i < length; ++i)
			{
				this.palette[i] = this.firePalette[i];
			}
		}

		this.paintFire(offsetX, 451566091);
	}

	/**
	 * Palette choice followed by paintFire; this is the variant that copy$draw calls.
	 */
	final void drawFireFrame(int offsetX, byte guard)
	{
		try
		{
			int length = this.palette.length;
			if (this.burstTimer * 1920516857 > 0)
			{
				if (guard >= 8)
				{
					throw new IllegalStateException();
				}

				this.blendIntoPalette(this.burstTimer * 1920516857, this.paletteGreen, -1714337478);
			}
			else if (this.burstTimerAlt * -570726311 > 0)
			{
				if (guard >= 8)
				{
					return;
				}

				this.blendIntoPalette(this.burstTimerAlt * -570726311, this.paletteBlue, -121080445);
			}
			else
			{
				for (int i = 0; i < length; ++i)
				{
					if (guard >= 8)
					{
						throw new IllegalStateException();
					}

					this.palette[i] = this.firePalette[i];
				}
			}

			this.paintFire(offsetX, -826706835);
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.ar(" + ')');
		}
	}

	/**
	 * Alpha-blends flame rows 1..254 onto WorldMapRegion.raster. Source row r goes to raster row r
	 * + 8, shifted right by offsetX plus that row's sway. Each row is clipped on the left by
	 * skipping source columns and on the right by the raster width, and each pixel is clipped
	 * against AbstractRasterizer's clip columns.
	 */
	final void paintFire(int offsetX, int guard)
	{
		try
		{
			int srcIndex = 0;

			for (int row = 1; row < 255; ++row)
			{
				if (guard >= 683699948)
				{
					return;
				}

				// The sway fades toward the bottom. With waveRow[row] = 40, row 1 shifts by 40 *
				// 255 / 256 = 39, while row 254 shifts by 40 * 2 / 256 = 0 in integer division.
				int startX = offsetX + this.waveRow[row] * (256 - row) / 256;
				int skip = 0;
				int end = 128;
				if (startX < 0)
				{
					if (guard >= 683699948)
					{
						return;
					}

					// A negative start skips that many source columns, so the visible part still
					// lines up with the sway.
					skip = -startX;
					startX = 0;
				}

				if (128 + startX >= -470866495 * WorldMapRegion.raster.width)
				{
					if (guard >= 683699948)
					{
						throw new IllegalStateException();
					}

					end = -470866495 * WorldMapRegion.raster.width - startX;
				}

				int dstIndex = -470866495 * WorldMapRegion.raster.width * (row + 8) + startX;
				int srcPos = srcIndex + skip;
				int column = skip;

				while (column < end)
				{
					int heat = this.flameBuffer[srcPos++];
					int screenX = dstIndex % AbstractRasterizer.width;
					// Zero heat adds nothing, so those cells are skipped along with pixels outside
					// the clip columns. Both paths still advance dstIndex and column, which keeps
					// source and destination in step.
					if (0 == heat || screenX < AbstractRasterizer.clipLeft || screenX >= AbstractRasterizer.clipRight)
					{
						++dstIndex;
						++column;
					}
					else
					{
						int alpha = heat;
						int inverse = 256 - heat;
						int color = this.palette[heat];
						int pixel = WorldMapRegion.raster.pixels[dstIndex];
						// Blends palette[heat] over the existing pixel, with heat as the weight
						// out of 256, using the same split-channel method as blendColor, then
						// forces the top byte to 0xFF. Even full heat keeps 1/256 of the
						// background: white at heat 255 over black becomes 0xFFFEFEFE.
						WorldMapRegion.raster.pixels[dstIndex++] = ((inverse * (pixel & '\uff00') + (color & '\uff00') * alpha & 16711680) + (inverse * (pixel & 16711935) + (color & 16711935) * alpha & -16711936)) >> 8 | -16777216;
						++column;
					}
				}

				// Steps past the columns cut off on the right, so the next row starts at the next
				// 128-column source row; for example, end 100 adds 28.
				srcIndex = srcPos + (128 - end);
			}

		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.ao(" + ')');
		}
	}

	/**
	 * Same painting as paintFire, without the exception wrapper.
	 */
	final void paintFireRows(int offsetX)
	{
		int srcIndex = 0;

		for (int row = 1; row < 255; ++row)
		{
			int startX = offsetX + this.waveRow[row] * (256 - row) / 256;
			int skip = 0;
			int end = 128;
			if (startX < 0)
			{
				skip = -startX;
				startX = 0;
			}

			if (128 + startX >= -470866495 * WorldMapRegion.raster.width)
			{
				end = -470866495 * WorldMapRegion.raster.width - startX;
			}

			int dstIndex = -470866495 * WorldMapRegion.raster.width * (row + 8) + startX;
			int srcPos = srcIndex + skip;
			int column = skip;

			while (column < end)
			{
				int heat = this.flameBuffer[srcPos++];
				int screenX = dstIndex % AbstractRasterizer.width;
				if (0 == heat || screenX < AbstractRasterizer.clipLeft || screenX >= AbstractRasterizer.clipRight)
				{
					++dstIndex;
					++column;
				}
				else
				{
					int alpha = heat;
					int inverse = 256 - heat;
					int color = this.palette[heat];
					int pixel = WorldMapRegion.raster.pixels[dstIndex];
					WorldMapRegion.raster.pixels[dstIndex++] = (inverse * (pixel & '\uff00') + (color & '\uff00') * alpha & 16711680) + (inverse * (pixel & 16711935) + (color & 16711935) * alpha & -16711936) >> 8 | -16777216;
					++column;
				}
			}

			srcIndex = srcPos + (128 - end);
		}

	}

	/**
	 * Same painting as paintFire, without the exception wrapper.
	 */
	final void paintFireRowsAlt(int offsetX)
	{
		int srcIndex = 0;

		for (int row = 1; row < 255; ++row)
		{
			int startX = offsetX + this.waveRow[row] * (256 - row) / 256;
			int skip = 0;
			int end = 128;
			if (startX < 0)
			{
				skip = -startX;
				startX = 0;
			}

			if (128 + startX >= -470866495 * WorldMapRegion.raster.width)
			{
				end = -470866495 * WorldMapRegion.raster.width - startX;
			}

			int dstIndex = -470866495 * WorldMapRegion.raster.width * (row + 8) + startX;
			int srcPos = srcIndex + skip;
			int column = skip;

			while (column < end)
			{
				int heat = this.flameBuffer[srcPos++];
				int screenX = dstIndex % AbstractRasterizer.width;
				if (0 == heat || screenX < AbstractRasterizer.clipLeft || screenX >= AbstractRasterizer.clipRight)
				{
					++dstIndex;
					++column;
				}
				else
				{
					int alpha = heat;
					int inverse = 256 - heat;
					int color = this.palette[heat];
					int pixel = WorldMapRegion.raster.pixels[dstIndex];
					WorldMapRegion.raster.pixels[dstIndex++] = (inverse * (pixel & '\uff00') + (color & '\uff00') * alpha & 16711680) + (inverse * (pixel & 16711935) + (color & 16711935) * alpha & -16711936) >> 8 | -16777216;
					++column;
				}
			}

			srcIndex = srcPos + (128 - end);
		}

	}

	/**
	 * Advances the simulation by elapsed rows. Callers only pass 1..255; an elapsed of 0 would
	 * divide by zero in the burst roll further down.
	 */
	final void updateFireBuffer(int elapsed)
	{
		int dst = 0;
		this.scrollOffset += elapsed * -346346112;
		// Once the read position passes the map's length it is pulled back, and the map is
		// reseeded with a random mask from indices 0..11, so the cooling pattern changes over
		// time.
		if (this.scrollOffset * 170101203 > this.heatBuffer.length)
		{
			this.scrollOffset -= this.heatBuffer.length * -1982417317;
			int maskIndex = (int) (Math.random() * 12.0D);
			this.seedFire(this.maskSprites[maskIndex], 2106282763);
		}

		// Each cell is read from elapsed rows below. For example, elapsed 3 moves every cell up 3
		// rows (384 cells) across the top 253 rows.
		int srcOffset = elapsed * 128;
		int count = (256 - elapsed) * 128;

		// scroll the flames upwards, cooling them by the heat map
		for (int i = 0; i < count; ++i)
		{
			// Cooling subtracts elapsed * heat / 6, with heat read at read position plus cell,
			// masked so it wraps, and the result is clamped at 0. Example: flame 200, heat 60,
			// elapsed 2 gives 200 - 120 / 6 = 180.
			int value = this.flameBuffer[srcOffset + dst] - elapsed * this.heatBuffer[this.scrollOffset * 170101203 + dst & this.heatBuffer.length - 1] / 6;
			if (value < 0)
			{
				value = 0;
			}

			this.flameBuffer[dst++] = value;
		}

		int margin = 10;
		int limit = 128 - margin;

		// The freed bottom rows are refilled. About half the cells in columns 11..117 start at
		// full 255; the rest, and columns 0..10 and 118..127, are set to 0.
		for (int y = 256 - elapsed; y < 256; ++y)
		{
			int rowOffset = y * 128;

			for (int x = 0; x < 128; ++x)
			{
				int chance = (int) (Math.random() * 100.0D);
				if (chance < 50 && x > margin && x < limit)
				{
					this.flameBuffer[x + rowOffset] = 255;
				}
				else
				{
					this.flameBuffer[x + rowOffset] = 0;
				}
			}
		}

		// Active burst timers count down by an amount that grows with elapsed.
		if (this.burstTimer * 1920516857 > 0)
		{
			this.burstTimer -= elapsed * -241599196;
		}

		if (this.burstTimerAlt * -570726311 > 0)
		{
			this.burstTimerAlt -= 1039499172 * elapsed;
		}

		// A new burst can start only when neither is running. The roll is uniform over 0 to 2000 /
		// elapsed - 1, so with elapsed 2 each colour starts with chance 1/1000 per update, keeping
		// roughly the same rate per cycle for any elapsed.
		if (0 == this.burstTimer * 1920516857 && this.burstTimerAlt * -570726311 == 0)
		{
			int roll = (int) (Math.random() * (double) (2000 / elapsed));
			if (0 == roll)
			{
				this.burstTimer = -1719852032;
			}

			if (1 == roll)
			{
				this.burstTimerAlt = -176184320;
			}
		}

		// waveRow shifts like the flames, so each row's sway rises with it.
		for (int i = 0; i < 256 - elapsed; ++i)
		{
			this.waveRow[i] = this.waveRow[elapsed + i];
		}

		// New bottom entries come from three sines with divisors 14, 15 and 16 and amplitudes 16,
		// 14 and 12, a beating wave whose size never exceeds 42.
		for (int i = 256 - elapsed; i < 256; ++i)
		{
			this.waveRow[i] = (int) (Math.sin(1893283719 * this.timeSeed / 14.0D) * 16.0D + Math.sin(1893283719 * this.timeSeed / 15.0D) * 14.0D + Math.sin(1893283719 * this.timeSeed / 16.0D) * 12.0D);
			this.timeSeed += 853728823;
		}

		this.pendingSparks += elapsed * -1194231945;
		// The blur radius is (low bit of the scaled game cycle + elapsed) / 2. Elapsed 1 gives
		// radius 1 on every other cycle and no blur otherwise; elapsed 4 gives radius 2.
		int radiusSum = (client.gameCycle * -2135818467 & 1) + elapsed;
		int radius = radiusSum / 2;
		if (radius > 0)
		{
			int half = 128;
			int edge = 2;
			int span = 128 - edge - edge;

			// Sparks of intensity 192 land at random columns 2..125 in the lower half of the grid
			// (rows 128..255), and are then blurred with the rest.
			for (int i = 0; i < this.pendingSparks * -945740868; ++i)
			{
				int sparkX = (int) (Math.random() * (double) span) + edge;
				int sparkY = (int) (Math.random() * (double) half) + half;
				int index = (sparkY << 7) + sparkX;
				this.flameBuffer[index] = 192;
			}

			this.pendingSparks = 0;

			// box blur: horizontal pass into blurBuffer, vertical pass back into flameBuffer
			for (int y = 0; y < 256; ++y)
			{
				int sum = 0;
				int rowOffset = y * 128;

				// Running-sum box filter. x starts at -radius to load the window, adds the cell
				// radius places to the right, drops the one radius + 1 places to the left, and
				// writes only for x of 0 or more. The divisor is always 2 * radius + 1, even where
				// the window hangs off the edge, so edge cells darken: radius 1 at x 0 gives (c0 +
				// c1) / 3.
				for (int x = -radius; x < 128; ++x)
				{
					if (radius + x < 128)
					{
						sum += this.flameBuffer[radius + (x + rowOffset)];
					}

					if (x - (1 + radius) >= 0)
					{
						sum -= this.flameBuffer[x + rowOffset - (radius + 1)];
					}

					if (x >= 0)
					{
						this.blurBuffer[rowOffset + x] = sum / (1 + radius * 2);
					}
				}
			}

			for (int x = 0; x < 128; ++x)
			{
				int sum = 0;

				// The same filter runs down each column with a stride of 128 and writes back into
				// flameBuffer.
				for (int y = -radius; y < 256; ++y)
				{
					int rowOffset = y * 128;
					if (y + radius < 256)
					{
						sum += this.blurBuffer[rowOffset + x + radius * 128];
					}

					if (y - (1 + radius) >= 0)
					{
						sum -= this.blurBuffer[x + rowOffset - (1 + radius) * 128];
					}

					if (y >= 0)
					{
						this.flameBuffer[rowOffset + x] = sum / (1 + radius * 2);
					}
				}
			}

		}
	}

	/**
	 * Same simulation step as updateFireBuffer inside the exception wrapper; this is the variant
	 * the draw paths call.
	 */
	final void updateFireGuarded(int elapsed, int guard)
	{
		try
		{
			this.scrollOffset += elapsed * -346346112;
			if (this.scrollOffset * 170101203 > this.heatBuffer.length)
			{
				if (guard == 641847031)
				{
					throw new IllegalStateException();
				}

				this.scrollOffset -= this.heatBuffer.length * -1982417317;
				int maskIndex = (int) (Math.random() * 12.0D);
				this.seedFire(this.maskSprites[maskIndex], -1489584381);
			}

			int dst = 0;
			int srcOffset = elapsed * 128;
			int count = (256 - elapsed) * 128;

			// scroll the flames upwards, cooling them by the heat map
			for (int i = 0; i < count; ++i)
			{
				if (guard == 641847031)
				{
					throw new IllegalStateException();
				}

				int value = this.flameBuffer[srcOffset + dst] - elapsed * this.heatBuffer[this.scrollOffset * 170101203 + dst & this.heatBuffer.length - 1] / 6;
				if (value < 0)
				{
					value = 0;
				}

				this.flameBuffer[dst++] = value;
			}

			int margin = 10;
			int limit = 128 - margin;

			for (int y = 256 - elapsed; y < 256; ++y)
			{
				if (guard == 641847031)
				{
					throw new IllegalStateException();
				}

				int rowOffset = y * 128;

				for (int x = 0; x < 128; ++x)
				{
					if (guard == 641847031)
					{
						throw new IllegalStateException();
					}

					if ((int) (Math.random() * 100.0D) < 50)
					{
						if (guard == 641847031)
						{
							throw new IllegalStateException();
						}

						if (x > margin)
						{
							if (guard == 641847031)
							{
								throw new IllegalStateException();
							}

							if (x < limit)
							{
								if (guard == 641847031)
								{
									throw new IllegalStateException();
								}

								this.flameBuffer[x + rowOffset] = 255;
								continue;
							}
						}
					}

					this.flameBuffer[x + rowOffset] = 0;
				}
			}

			if (this.burstTimer * 1920516857 > 0)
			{
				if (guard == 641847031)
				{
					return;
				}

				this.burstTimer -= elapsed * -241599196;
			}

			if (this.burstTimerAlt * -570726311 > 0)
			{
				if (guard == 641847031)
				{
					return;
				}

				this.burstTimerAlt -= 1039499172 * elapsed;
			}

			if (0 == this.burstTimer * 1920516857 && this.burstTimerAlt * -570726311 == 0)
			{
				if (guard == 641847031)
				{
					throw new IllegalStateException();
				}

				int roll = (int) (Math.random() * (double) (2000 / elapsed));
				if (0 == roll)
				{
					if (guard == 641847031)
					{
						throw new IllegalStateException();
					}

					this.burstTimer = -1719852032;
				}

				if (1 == roll)
				{
					if (guard == 641847031)
					{
						throw new IllegalStateException();
					}

					this.burstTimerAlt = -176184320;
				}
			}

			for (int i = 0; i < 256 - elapsed; ++i)
			{
				if (guard == 641847031)
				{
					throw new IllegalStateException();
				}

				this.waveRow[i] = this.waveRow[elapsed + i];
			}

			for (int i = 256 - elapsed; i < 256; ++i)
			{
				if (guard == 641847031)
				{
					throw new IllegalStateException();
				}

				this.waveRow[i] = (int) (Math.sin(1893283719 * this.timeSeed / 14.0D) * 16.0D + Math.sin(1893283719 * this.timeSeed / 15.0D) * 14.0D + Math.sin(1893283719 * this.timeSeed / 16.0D) * 12.0D);
				this.timeSeed += 853728823;
			}

			this.pendingSparks += elapsed * -1194231945;
			int radius = ((client.gameCycle * -2135818467 & 1) + elapsed) / 2;
			if (radius > 0)
			{
				int half = 128;
				int edge = 2;
				int span = 128 - edge - edge;

				for (int i = 0; i < this.pendingSparks * -945740868; ++i)
				{
					if (guard == 641847031)
					{
						throw new IllegalStateException();
					}

					int sparkX = (int) (Math.random() * (double) span) + edge;
					int sparkY = (int) (Math.random() * (double) half) + half;
					this.flameBuffer[(sparkY << 7) + sparkX] = 192;
				}

				this.pendingSparks = 0;

				// box blur: horizontal pass into blurBuffer, vertical pass back into flameBuffer
				for (int y = 0; y < 256; ++y)
				{
					if (guard == 641847031)
					{
						throw new IllegalStateException();
					}

					int sum = 0;
					int rowOffset = y * 128;

					for (int x = -radius; x < 128; ++x)
					{
						if (guard == 641847031)
						{
							return;
						}

						if (radius + x < 128)
						{
							if (guard == 641847031)
							{
								throw new IllegalStateException();
							}

							sum += this.flameBuffer[radius + (x + rowOffset)];
						}

						if (x - (radius + 1) >= 0)
						{
							sum -= this.flameBuffer[x + rowOffset - (radius + 1)];
						}

						if (x >= 0)
						{
							if (guard == 641847031)
							{
								throw new IllegalStateException();
							}

							this.blurBuffer[rowOffset + x] = sum / (1 + radius * 2);
						}
					}
				}

				for (int x = 0; x < 128; ++x)
				{
					if (guard == 641847031)
					{
						return;
					}

					int sum = 0;

					for (int y = -radius; y < 256; ++y)
					{
						if (guard == 641847031)
						{
							throw new IllegalStateException();
						}

						int rowOffset = 128 * y;
						if (y + radius < 256)
						{
							sum += this.blurBuffer[rowOffset + x + 128 * radius];
						}

						if (y - (1 + radius) >= 0)
						{
							if (guard == 641847031)
							{
								throw new IllegalStateException();
							}

							sum -= this.blurBuffer[x + rowOffset - (1 + radius) * 128];
						}

						if (y >= 0)
						{
							if (guard == 641847031)
							{
								throw new IllegalStateException();
							}

							this.flameBuffer[rowOffset + x] = sum / (1 + radius * 2);
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.aj(" + ')');
		}
	}

	/**
	 * Drops the palettes and grids and zeroes the read position and spark count; waveRow,
	 * timeSeed, the burst timers and lastFrameTime are kept. The null flameBuffer makes the next
	 * draw rebuild everything.
	 */
	void clearBuffers()
	{
		this.firePalette = null;
		this.paletteGreen = null;
		this.paletteBlue = null;
		this.palette = null;
		this.heatBuffer = null;
		this.heatBackBuffer = null;
		this.flameBuffer = null;
		this.blurBuffer = null;
		this.scrollOffset = 0;
		this.pendingSparks = 0;
	}

	/**
	 * Wraps clearBuffers so any failure carries a location tag.
	 */
	void releaseBuffers(int guard)
	{
		try
		{
			this.clearBuffers();
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.ap(" + ')');
		}
	}

	void tickFireAlt(int offsetX, int cycle)
	{
		if (null == this.flameBuffer)
		{
			this.initPalettesGuarded(2041141449);
		}

		if (-999232789 * this.lastFrameTime == 0)
		{
			this.lastFrameTime = cycle * 1929588242;
		}

		int elapsed = cycle - -999232789 * this.lastFrameTime;
		if (elapsed >= 256)
		{
			elapsed = 0;
		}

		this.lastFrameTime = -2111476285 * cycle;
		if (elapsed > 0)
		{
			this.updateFireGuarded(elapsed, -410521577);
		}

		this.drawFireFrame(offsetX, (byte) -86);
	}

	/**
	 * Draws one animation frame: build on first use, work out the cycles elapsed since the
	 * previous call, simulate, then draw. The first call records the current cycle as the last
	 * frame, so it simulates nothing.
	 */
	public void copy$draw(int offsetX, int cycle, int guard)
	{
		try
		{
			if (null == this.flameBuffer)
			{
				if (guard >= 380030485)
				{
					throw new IllegalStateException();
				}

				this.initPalettesGuarded(2144749053);
			}

			if (-999232789 * this.lastFrameTime == 0)
			{
				if (guard >= 380030485)
				{
					throw new IllegalStateException();
				}

				this.lastFrameTime = cycle * -2111476285;
			}

			// A gap of 256 cycles or more is treated as 0 instead of being simulated, which keeps
			// the (256 - elapsed) row counts of the update non-negative.
			int elapsed = cycle - -999232789 * this.lastFrameTime;
			if (elapsed >= 256)
			{
				if (guard >= 380030485)
				{
					return;
				}

				elapsed = 0;
			}

			// Recorded before simulating, so the next call measures from this cycle.
			this.lastFrameTime = -2111476285 * cycle;
			// This check also keeps 2000 / elapsed in the burst roll from dividing by zero; with 0
			// or a negative difference the frame is still drawn, only unchanged.
			if (elapsed > 0)
			{
				if (guard >= 380030485)
				{
					throw new IllegalStateException();
				}

				this.updateFireGuarded(elapsed, 93279662);
			}

			this.drawFireFrame(offsetX, (byte) -56);
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.af(" + ')');
		}
	}

	void tickFire(int offsetX, int cycle)
	{
		if (null == this.flameBuffer)
		{
			this.initPalettesGuarded(2042022866);
		}

		if (-999232789 * this.lastFrameTime == 0)
		{
			this.lastFrameTime = cycle * -2111476285;
		}

		int elapsed = cycle - -920870579 * this.lastFrameTime;
		if (elapsed >= 256)
		{
			elapsed = 0;
		}

		this.lastFrameTime = 1527092687 * cycle;
		if (elapsed > 0)
		{
			this.updateFireGuarded(elapsed, 1318987062);
		}

		this.drawFireFrame(offsetX, (byte) -51);
	}

	/**
	 * Passes the position and cycle on to drawLoginFire, and nothing else.
	 */
	void setScrollPosition(int offsetX, int cycle, int guard)
	{
		this.drawLoginFire(offsetX, cycle, guard);
	}

	/**
	 * Draws only when the client reports that login screen fire should render. While it does not,
	 * the simulation does not advance and lastFrameTime keeps the old cycle, so the next enabled
	 * draw sees a large gap, which becomes 0 if it is 256 or more.
	 */
	void drawLoginFire(int offsetX, int cycle, int guard)
	{
		if (((RSClient) ClientHolder.instance).shouldRenderLoginScreenFire())
		{
			copy$draw(offsetX, cycle, -532887178);
		}
	}

	/**
	 * Queues the song tasks that play the songs in entries and fade out the ones playing. An empty
	 * list returns before any queue is touched.
	 */
	public static void playSongs(ArrayList entries, int fadeOutDelay, int fadeOutDuration, int fadeInDelay, int fadeInDuration, boolean reset, int guard)
	{
		try
		{
			if (entries.isEmpty())
			{
				if (guard != 1844567134)
				{
					throw new IllegalStateException();
				}

				return;
			}

			// Both queues are cleared before anything new is queued, so any earlier pending
			// request is dropped.
			SelectionManager.queuedSongs.clear();
			SelectionManager.songTasks.clear();
			ResourceCache node;
			if (reset)
			{
				if (guard != 1844567134)
				{
					throw new IllegalStateException();
				}

				// With reset, DisplaySettings resets the pending entries instead of the playing
				// songs being retired one by one.
				DisplaySettings.resetPendingEntries(-1514358172);
			}
			else
			{
				// Null entries are removed. A song already marked closed loses one reference if
				// its count is positive, and is then halted, disposed, set to 0 and removed. Any
				// other song is only marked closed. Decrementing i after each removal keeps the
				// next element from being skipped.
				for (int i = 0; i < SelectionManager.playingSongs.size(); ++i)
				{
					node = (ResourceCache) SelectionManager.playingSongs.get(i);
					if (null == node)
					{
						if (guard != 1844567134)
						{
							return;
						}

						SelectionManager.playingSongs.remove(i);
						--i;
					}
					else if (node.closed)
					{
						if (guard != 1844567134)
						{
							return;
						}

						if (node.stream.refCount * 590471631 > 0)
						{
							if (guard != 1844567134)
							{
								throw new IllegalStateException();
							}

							node.stream.refCount -= 1825146159;
						}

						node.stream.halt(153731718);
						node.stream.dispose(-1777413317);
						node.stream.setValue(0, 1259802500);
						SelectionManager.playingSongs.remove(i);
						--i;
					}
					else
					{
						node.closed = true;
					}
				}
			}

			// If queueSongs leaves queuedSongs empty, the method returns here with songTasks still
			// empty.
			SceneBuilder.queueSongs(entries, reset, -919555443);
			if (SelectionManager.queuedSongs.isEmpty())
			{
				if (guard != 1844567134)
				{
					throw new IllegalStateException();
				}

				return;
			}

			WorldMapRectangle.setSongFades(fadeOutDelay, fadeOutDuration, fadeInDelay, fadeInDuration, (byte) 17);
			// The task list starts with a request task and a loader over the patch, sound and
			// sample archives, followed by the start step built below.
			SelectionManager.songTasks.add(new AddRequestTask(null));
			SelectionManager.songTasks.add(new SceneSprite(null, SelectionManager.patchArchive, SelectionManager.soundArchive, SelectionManager.sampleArchive));
			ArrayList startTasks = new ArrayList();
			startTasks.add(new StartSongTask(new FadeInTask(null, 0, true, SelectionManager.fadeInDuration * -1146087885)));
			// When songs are still playing, the delayed fade-in start and the delayed fade-out run
			// side by side in one ConcurrentTask; otherwise the start simply follows a plain
			// delay.
			if (!SelectionManager.playingSongs.isEmpty())
			{
				if (guard != 1844567134)
				{
					throw new IllegalStateException();
				}

				ArrayList delayedTasks = new ArrayList();
				delayedTasks.add(new DelayTask(new ConcurrentTask(null, startTasks), -177841689 * SelectionManager.fadeInDelay));
				// nodes is a new list filled from playingSongs at this point, so later changes to
				// that list do not change which songs fade out.
				ArrayList nodes = new ArrayList();
				Iterator iter = SelectionManager.playingSongs.iterator();

				while (iter.hasNext())
				{
					if (guard != 1844567134)
					{
						throw new IllegalStateException();
					}

					node = (ResourceCache) iter.next();
					nodes.add(node);
				}

				delayedTasks.add(new DelayTask(new FadeOutTask(new SceneEntryList(null, nodes), 0, false, SelectionManager.fadeOutDuration * 711086529), -376058759 * SelectionManager.fadeOutDelay));
				SelectionManager.songTasks.add(new ConcurrentTask(null, delayedTasks));
			}
			else
			{
				SelectionManager.songTasks.add(new DelayTask(null, -177841689 * SelectionManager.fadeInDelay));
				SelectionManager.songTasks.add(new ConcurrentTask(null, startTasks));
			}

		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.af(" + ')');
		}
	}

	/**
	 * Clears PlayerComposition's model cache and integer cache and resets its id counter; no fire
	 * state is touched.
	 */
	public static void resetLoginFire(int guard)
	{
		try
		{
			PlayerComposition.modelCache.clear();
			PlayerComposition.integerCache.reset();
			PlayerComposition.idCounter = 0;
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.ad(" + ')');
		}
	}

	/**
	 * Horner's rule over coefficients[0..degree], lowest power first, so the array needs at least
	 * degree + 1 entries. Example: [1, 2, 3], degree 2, x 2 gives 3, then 2 * 3 + 2 = 8, then 2 *
	 * 8 + 1 = 17. Degree 0 returns coefficients[0].
	 */
	static float evaluatePolynomial(float[] coefficients, int degree, float x, int guard)
	{
		try
		{
			float result = coefficients[degree];

			for (int i = degree - 1; i >= 0; --i)
			{
				if (guard <= -693093643)
				{
					throw new IllegalStateException();
				}

				result = x * result + coefficients[i];
			}

			return result;
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "dx.ap(" + ')');
		}
	}

}
