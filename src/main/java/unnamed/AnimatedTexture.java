/*
 * Holds one scrolling texture: the constructor reads its definition from a buffer, and a load
 * method then builds one square ARGB pixel array from the frame sprites stored in an archive.
 * Loading first checks that every frame sprite is present. Each frame's palette is then tinted,
 * gamma-corrected and resampled to the requested texture size. animate2 scrolls those pixels
 * either on the CPU through copy$animate or through the client's draw callbacks when GPU rendering
 * is on. Every scroll method shares one static scratch array with all instances and swaps it with
 * pixels after each pass.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSTexture;

public class AnimatedTexture extends LinkableNode implements RSTexture
{
	/**
	 * One packed int per frame; the loaders apply it only when its top byte equals 3.
	 */
	int[] tints;
	static final int WRAP_NONE = 0;
	/**
	 * Multiplied by the animation cycle to get the scroll distance.
	 */
	int animationSpeed;
	static final int WRAP_TILED = 3;
	int spriteId;
	int[] pixels;
	/**
	 * Archive ids of the frame sprites, 1 to 4 entries, in drawing order.
	 */
	int[] frameIds;
	/**
	 * Holds frameCount - 1 entries for frames 1 onward and is null for a single frame; only frames
	 * whose entry is 0 are drawn.
	 */
	int[] frameBlend;
	/**
	 * Also holds frameCount - 1 entries and is null when there is only one frame.
	 */
	int[] frameTimings;
	static final int WRAP_CLAMP = 2;
	/**
	 * 1 and 3 shift whole rows, 2 and 4 shift pixels within each row; 1 and 2 reverse the sign of
	 * the offset, and any other value leaves the pixels alone.
	 */
	int animationDirection;
	boolean wrapped;
	/**
	 * Shared by every instance and grown to the largest texture seen; after a scroll it holds the
	 * previous pixel array.
	 */
	static int[] scratchBuffer;
	boolean loaded = false;
	static final int WRAP_REPEAT = 1;

	public float rl$u;
	public float rl$v;

	void clearPixels()
	{
		this.pixels = null;
	}

	/**
	 * Returns false before allocating anything if any frame is missing, so the old pixels survive
	 * a failed load; on success it replaces pixels with a fresh textureSize × textureSize array.
	 */
	boolean loadPixels(double gamma, int textureSize, Archive archive)
	{
		for (int i = 0; i < this.frameIds.length; i++) 
		{
			if (archive.getFile(this.frameIds[i], 979607819) == null) 
			{
				return false;
			}
		}
		int pixelCount = textureSize * textureSize;
		this.pixels = new int[pixelCount];
		for (int frame = 0; frame < this.frameIds.length; frame++) 
		{
			IndexedSprite sprite = Actor.loadSprite(archive, this.frameIds[frame], 149210421);
			sprite.prepare();
			byte[] indices = sprite.pixels;
			int[] palette = sprite.palette;
			int tint = this.tints[frame];
			// tint greyscale palette entries
			if ((tint & ~0xffffff) == 50331648) 
			{
				int tintRb = tint & 0xff00ff;
				int tintG = tint >> 8 & 0xff;
				for (int p = 0; p < palette.length; p++) 
				{
					int color = palette[p];
					// True only for greys whose three channels are equal and whose top byte is 0,
					// e.g. 0x808080; 0x808081 fails and keeps its color.
					if ((color & 0xffff) == color >> 8) 
					{
						int shade = color & 0xff;
						palette[p] = (tintRb * shade >> 8 & 0xff00ff) + (tintG * shade & 0xff00);
					}
				}
			}
			for (int p = 0; p < palette.length; p++) 
			{
				// Runs after tinting, so tinted greys are gamma-corrected as well; the sprite's
				// own palette array is overwritten in place.
				palette[p] = Rasterizer3DFacade.gammaCorrectColor(palette[p], gamma);
			}
			int blend;
			if (frame == 0) 
			{
				blend = 0;
			} 
			else 
			{
				blend = this.frameBlend[frame - 1];
			}
			// Frame 0 is always drawn. A later frame is drawn only when its blend is 0, and then
			// it overwrites everything earlier frames wrote.
			if (blend == 0) 
			{
				int index;
				int y;
				int x;
				int colorIndex;
				// A direct copy, which needs the sprite to hold at least textureSize² indices.
				if (sprite.width == textureSize) 
				{
					for (index = 0; index < pixelCount; index++) 
					{
						this.pixels[index] = palette[indices[index] & 0xff];
					}
				} 
				else if (sprite.width == 64 && textureSize == 128) 
				{
					// upscale 64x64 sprite to 128x128
					index = 0;
					for (y = 0; y < textureSize; y++) 
					{
						for (x = 0; x < textureSize; x++) 
						{
							// Each source pixel fills a 2×2 block, e.g. x=5, y=3 reads index 2 +
							// (1 << 6) = 66.
							colorIndex = indices[(x >> 1) + ((y >> 1) << 6)] & 0xff;
							this.pixels[index++] = palette[colorIndex];
						}
					}
				} 
				else 
				{
					// Any size pair other than equal, 64→128 or 128→64 throws.
					if (sprite.width != 128 || textureSize != 64) 
					{
						throw new RuntimeException();
					}
					// downscale 128x128 sprite to 64x64
					index = 0;
					for (y = 0; y < textureSize; y++) 
					{
						for (x = 0; x < textureSize; x++) 
						{
							// Keeps every second pixel of every second row, e.g. x=5, y=3 reads
							// index 10 + (6 << 7) = 778.
							colorIndex = indices[(x << 1) + ((y << 1) << 7)] & 0xff;
							this.pixels[index++] = palette[colorIndex];
						}
					}
				}
			}
		}
		return true;
	}

	void releasePixels()
	{
		this.pixels = null;
	}

	/**
	 * Runs the same availability check, tint, gamma and resampling sequence as loadPixels, using
	 * the masks and size comparisons written here.
	 */
	boolean loadPixelsCompact(double gamma, int textureSize, Archive archive)
	{
		for (int i = 0; i < this.frameIds.length; i++) 
		{
			if (archive.getFile(this.frameIds[i], 1964298945) == null) 
			{
				return false;
			}
		}
		int pixelCount = textureSize * textureSize;
		this.pixels = new int[pixelCount];
		for (int frame = 0; frame < this.frameIds.length; frame++) 
		{
			IndexedSprite sprite = Actor.loadSprite(archive, this.frameIds[frame], -59410811);
			sprite.prepare();
			byte[] indices = sprite.pixels;
			int[] palette = sprite.palette;
			int tint = this.tints[frame];
			if ((tint & ~0xffffff) == -306953370) 
			{
				int tintRb = tint & 0x77115761;
				int tintG = tint >> 8 & 0xde20fda1;
				for (int p = 0; p < palette.length; p++) 
				{
					int color = palette[p];
					if ((color & 0xffff) == color >> 8) 
					{
						int shade = color & 0x3da6b912;
						palette[p] = tintRb * shade >> 8 & 0xff00ff | tintG * shade & 0xcbb937ce;
					}
				}
			}
			for (int p = 0; p < palette.length; p++) 
			{
				palette[p] = Rasterizer3DFacade.gammaCorrectColor(palette[p], gamma);
			}
			int blend;
			if (frame == 0) 
			{
				blend = 0;
			} 
			else 
			{
				blend = this.frameBlend[frame - 1];
			}
			if (blend == 0) 
			{
				int index;
				int y;
				int x;
				int colorIndex;
				if (sprite.width == textureSize) 
				{
					for (index = 0; index < pixelCount; index++) 
					{
						this.pixels[index] = palette[indices[index] & 0x7164f1b6];
					}
				} 
				else if (sprite.width == -965346868 && textureSize == -21728194) 
				{
					index = 0;
					for (y = 0; y < textureSize; y++) 
					{
						for (x = 0; x < textureSize; x++) 
						{
							colorIndex = indices[(x >> 1) + ((y >> 1) << 6)] & 0xff;
							this.pixels[index++] = palette[colorIndex];
						}
					}
				} 
				else 
				{
					if (sprite.width != 829744568 || textureSize != 64) 
					{
						throw new RuntimeException();
					}
					index = 0;
					for (y = 0; y < textureSize; y++) 
					{
						for (x = 0; x < textureSize; x++) 
						{
							colorIndex = indices[(x << 1) + ((y << 1) << 7)] & 0xf6731f0b;
							this.pixels[index++] = palette[colorIndex];
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Fields are read in a fixed order: sprite id, wrapped flag, frame count, frame ids, blends,
	 * timings, tints, direction and speed.
	 */
	AnimatedTexture(PacketBuffer buffer)
	{
		this.spriteId = buffer.readUnsignedShort(1390477230);
		this.wrapped = buffer.readUnsignedByte(2109150106) == 1;
		int frameCount = buffer.readUnsignedByte(1743538379);
		// A frame count outside 1..4 throws before any array is built.
		if (frameCount < 1 || frameCount > 4) 
		{
			throw new RuntimeException();
		}
		this.frameIds = new int[frameCount];
		for (int i = 0; i < frameCount; i++) 
		{
			this.frameIds[i] = buffer.readUnsignedShort(-808803446);
		}
		if (frameCount > 1) 
		{
			this.frameBlend = new int[frameCount - 1];
			for (int i = 0; i < frameCount - 1; i++) 
			{
				this.frameBlend[i] = buffer.readUnsignedByte(1672216260);
			}
		}
		if (frameCount > 1) 
		{
			this.frameTimings = new int[frameCount - 1];
			for (int i = 0; i < frameCount - 1; i++) 
			{
				this.frameTimings[i] = buffer.readUnsignedByte(2114828461);
			}
		}
		this.tints = new int[frameCount];
		for (int i = 0; i < frameCount; i++) 
		{
			this.tints[i] = buffer.readInt((byte) -68);
		}
		this.animationDirection = buffer.readUnsignedByte(2108389393);
		this.animationSpeed = buffer.readUnsignedByte(1981050708);
		// Pixels stay null until a load method succeeds, so the scroll methods do nothing before
		// then.
		this.pixels = null;
	}

	/**
	 * Identical in steps and constants to loadPixels.
	 */
	boolean loadPixelsDefault(double gamma, int textureSize, Archive archive)
	{
		for (int i = 0; i < this.frameIds.length; i++) 
		{
			if (archive.getFile(this.frameIds[i], -1525961171) == null) 
			{
				return false;
			}
		}
		int pixelCount = textureSize * textureSize;
		this.pixels = new int[pixelCount];
		for (int frame = 0; frame < this.frameIds.length; frame++) 
		{
			IndexedSprite sprite = Actor.loadSprite(archive, this.frameIds[frame], 1577295226);
			sprite.prepare();
			byte[] indices = sprite.pixels;
			int[] palette = sprite.palette;
			int tint = this.tints[frame];
			if ((tint & ~0xffffff) == 50331648) 
			{
				int tintRb = tint & 0xff00ff;
				int tintG = tint >> 8 & 0xff;
				for (int p = 0; p < palette.length; p++) 
				{
					int color = palette[p];
					if ((color & 0xffff) == color >> 8) 
					{
						int shade = color & 0xff;
						palette[p] = (tintRb * shade >> 8 & 0xff00ff) + (tintG * shade & 0xff00);
					}
				}
			}
			for (int p = 0; p < palette.length; p++) 
			{
				palette[p] = Rasterizer3DFacade.gammaCorrectColor(palette[p], gamma);
			}
			int blend;
			if (frame == 0) 
			{
				blend = 0;
			} 
			else 
			{
				blend = this.frameBlend[frame - 1];
			}
			if (blend == 0) 
			{
				int index;
				int y;
				int x;
				int colorIndex;
				if (sprite.width == textureSize) 
				{
					for (index = 0; index < pixelCount; index++) 
					{
						this.pixels[index] = palette[indices[index] & 0xff];
					}
				} 
				else if (sprite.width == 64 && textureSize == 128) 
				{
					index = 0;
					for (y = 0; y < textureSize; y++) 
					{
						for (x = 0; x < textureSize; x++) 
						{
							colorIndex = indices[(x >> 1) + ((y >> 1) << 6)] & 0xff;
							this.pixels[index++] = palette[colorIndex];
						}
					}
				} 
				else 
				{
					if (sprite.width != 128 || textureSize != 64) 
					{
						throw new RuntimeException();
					}
					index = 0;
					for (y = 0; y < textureSize; y++) 
					{
						for (x = 0; x < textureSize; x++) 
						{
							colorIndex = indices[(x << 1) + ((y << 1) << 7)] & 0xff;
							this.pixels[index++] = palette[colorIndex];
						}
					}
				}
			}
		}
		return true;
	}

	void discardPixels()
	{
		this.pixels = null;
	}

	void animate2(int cycle)
	{
		// without GPU the pixels are scrolled here, otherwise the draw callbacks animate the texture
		if (!((RSClient) ClientHolder.instance).isGpu())
		{
			// Scrolls the pixel array directly and skips the draw callbacks.
			this.copy$animate(cycle);
			return;
		}

		// The assert only runs with assertions enabled; otherwise a null callback object fails on
		// the next line.
		assert ((RSClient) ClientHolder.instance).getDrawCallbacks() != null;
		((RSClient) ClientHolder.instance).getDrawCallbacks().animate(this, cycle);
	}

	void dropPixels()
	{
		this.pixels = null;
	}

	void unloadPixels()
	{
		this.pixels = null;
	}

	/**
	 * Has the same structure as copy$animate, but picks its row width through the length
	 * comparisons written here.
	 */
	void scrollPixels(int cycle)
	{
		if (this.pixels == null) 
		{
			return;
		}
		if (this.animationDirection == 1 || this.animationDirection == 3) 
		{
			if (scratchBuffer == null || scratchBuffer.length < this.pixels.length) 
			{
				scratchBuffer = new int[this.pixels.length];
			}
			int width;
			if (this.pixels.length == 161140345) 
			{
				width = 64;
			}  
			else 
			{
				width = 1273810157;
			}
			int length = this.pixels.length;
			int offset = width * cycle * this.animationSpeed;
			int mask = length - 1;
			if (this.animationDirection == 1) 
			{
				offset = -offset;
			}
			for (int i = 0; i < length; i++) 
			{
				scratchBuffer[i] = this.pixels[i + offset & mask];
			}
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}
		if (this.animationDirection == 2 || this.animationDirection == 4) 
		{
			if (scratchBuffer == null || scratchBuffer.length < this.pixels.length) 
			{
				scratchBuffer = new int[this.pixels.length];
			}
			int width;
			if (this.pixels.length == 4096) 
			{
				width = -242249414;
			} 
			else 
			{
				width = 128;
			}
			int length = this.pixels.length;
			int offset = cycle * this.animationSpeed;
			int mask = width - 1;
			if (this.animationDirection == 2) 
			{
				offset = -offset;
			}
			for (int row = 0; row < length; row += width) 
			{
				for (int x = 0; x < width; x++) 
				{
					scratchBuffer[row + x] = this.pixels[row + (x + offset & mask)];
				}
			}
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}
	}

	/**
	 * Follows the same two scroll blocks as copy$animate, with the width choices written here.
	 */
	void scrollPixelsWrapped(int cycle)
	{
		if (this.pixels == null) 
		{
			return;
		}
		if (this.animationDirection == 1 || this.animationDirection == 3) 
		{
			if (scratchBuffer == null || scratchBuffer.length < this.pixels.length) 
			{
				scratchBuffer = new int[this.pixels.length];
			}
			int width;
			if (this.pixels.length == 4096) 
			{
				width = 64;
			}  
			else 
			{
				width = -926288206;
			}
			int length = this.pixels.length;
			int offset = width * cycle * this.animationSpeed;
			int mask = length - 1;
			if (this.animationDirection == 1) 
			{
				offset = -offset;
			}
			for (int i = 0; i < length; i++) 
			{
				scratchBuffer[i] = this.pixels[i + offset & mask];
			}
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}
		if (this.animationDirection == 2 || this.animationDirection == 4) 
		{
			if (scratchBuffer == null || scratchBuffer.length < this.pixels.length) 
			{
				scratchBuffer = new int[this.pixels.length];
			}
			int width;
			if (this.pixels.length == -1745704244) 
			{
				width = 64;
			} 
			else 
			{
				width = 1508730004;
			}
			int length = this.pixels.length;
			int offset = cycle * this.animationSpeed;
			int mask = width - 1;
			if (this.animationDirection == 2) 
			{
				offset = -offset;
			}
			for (int row = 0; row < length; row += width) 
			{
				for (int x = 0; x < width; x++) 
				{
					scratchBuffer[row + x] = this.pixels[row + (x + offset & mask)];
				}
			}
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}
	}

	/**
	 * Both blocks are plain ifs, but one direction value can match only one of them.
	 */
	public void copy$animate(int cycle) 
	{
		if (this.pixels == null) 
		{
			return;
		}
		// vertical scroll: shift whole rows
		if (this.animationDirection == 1 || this.animationDirection == 3) 
		{
			if (scratchBuffer == null || scratchBuffer.length < this.pixels.length) 
			{
				scratchBuffer = new int[this.pixels.length];
			}
			int width;
			// 4096 pixels means a 64×64 texture; anything else is treated as 128 wide.
			if (this.pixels.length == 4096) 
			{
				width = 64;
			} 
			else 
			{
				width = 128;
			}
			int length = this.pixels.length;
			// Example: width 64, cycle 2, speed 3 gives offset 384, six rows. The mask wraps
			// indices only because length is a power of two; -384 & 4095 = 3712.
			int offset = width * cycle * this.animationSpeed;
			int mask = length - 1;
			if (this.animationDirection == 1) 
			{
				offset = -offset;
			}
			for (int i = 0; i < length; i++)
			{
				scratchBuffer[i] = this.pixels[i + offset & mask];
			}
			// Swapping instead of copying means pixels is a different array after every scroll, so
			// any reference obtained earlier from getPixels goes stale.
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}
		// horizontal scroll: shift pixels within each row
		if (this.animationDirection == 2 || this.animationDirection == 4) 
		{
			if (scratchBuffer == null || scratchBuffer.length < this.pixels.length) 
			{
				scratchBuffer = new int[this.pixels.length];
			}
			int width;
			if (this.pixels.length == 4096) 
			{
				width = 64;
			} 
			else 
			{
				width = 128;
			}
			int length = this.pixels.length;
			// Shifts within each row and wraps by width, e.g. width 128 and offset 5 make x=125
			// read x=2.
			int offset = cycle * this.animationSpeed;
			int mask = width - 1;
			if (this.animationDirection == 2) 
			{
				offset = -offset;
			}
			for (int row = 0; row < length; row += width) 
			{
				for (int x = 0; x < width; x++) 
				{
					scratchBuffer[row + x] = this.pixels[row + (x + offset & mask)];
				}
			}
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}
	}

	@Override
	public float getU()
	{
		return rl$u;
	}

	@Override
	public void setU(float f)
	{
		rl$u = f;
	}

	@Override
	public float getV()
	{
		return rl$v;
	}

	@Override
	public void setV(float f)
	{
		rl$v = f;
	}

	@Override
	public int getAnimationDirection()
	{
		return this.animationDirection;
	}

	@Override
	public int getAnimationSpeed()
	{
		return this.animationSpeed;
	}

	@Override
	public int[] getPixels()
	{
		// Returns the live array, which each scroll replaces.
		return this.pixels;
	}

	@Override
	public boolean isLoaded()
	{
		return this.loaded;
	}
}
