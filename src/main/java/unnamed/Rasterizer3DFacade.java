/*
 * Builds fixed-point lookup tables and a 65536-entry colour palette, and forwards every triangle
 * draw call to whichever of two TexturedRasterizer instances is active. Both renderers are built
 * around one shared RasterState3D, so clip size, row offsets and the texture loader set here apply
 * to either of them. setViewport derives the clip size and a per-row pixel offset table from
 * AbstractRasterizer's clip rectangle and width, and fillFirstRow later reads that table back. The
 * palette fillers turn a packed hue/saturation index and a lightness step into RGB, then pass each
 * colour through gammaCorrectColor. selectRenderer and the blitPixels methods switch the active
 * renderer, and the GL one is picked only when AbstractRasterizer.depthBuffer is non-null.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizer3D;

/**
 * Holds only static members; the constructor below keeps it from being instantiated.
 */
public class Rasterizer3DFacade implements RSRasterizer3D
{
	/**
	 * Sine of the index times a fixed angle step, scaled by 65536 and truncated, so values are
	 * fixed point with 16 fractional bits in the range -65536..65536.
	 */
	public static int[] sinTable;
	/**
	 * Holds 32768 / i for i in 1..511. Entry 0 keeps its default of 0 because the fill loop starts
	 * at 1. For example, entry 3 holds 10922.
	 */
	static int[] halfReciprocalTable;
	/**
	 * Holds 65536 / i for i in 1..2047, with entry 0 left at 0. Entry 3 holds 21845, so (x *
	 * table[i]) >> 16 approximates x / i.
	 */
	static int[] reciprocalTable;
	/**
	 * Packed RGB indexed by hueSaturation * 128 + lightness step. The fillPalette methods write
	 * it, and no entry they write is ever 0.
	 */
	public static int[] colorPalette;
	/**
	 * Cosine counterpart of sinTable, using the same step and the same 65536 scale.
	 */
	public static int[] cosTable;

	/**
	 * Built once in the static block. selectRenderer and the blitPixels fallback both return to
	 * this renderer.
	 */
	static final TexturedRasterizer softwareRenderer;
	/**
	 * Receives every draw and setPixelBuffer call. It starts as the software renderer.
	 */
	static TexturedRasterizer activeRenderer;
	/**
	 * The one state object handed to both renderer constructors, so viewport, row offsets and
	 * texture loader are the same whichever renderer is active.
	 */
	public static RasterState3D rasterState;
	/**
	 * Becomes active only through selectRenderer, and only when a depth buffer exists.
	 */
	static final TexturedRasterizer glRenderer;



	static {
		colorPalette = new int[65536];
		halfReciprocalTable = new int[512];
		reciprocalTable = new int[2048];
		sinTable = new int[2048];
		cosTable = new int[2048];

		// Starting at 1 avoids dividing by zero.
		for (int i = 1; i < 512; ++i)
		{
			halfReciprocalTable[i] = 32768 / i;
		}

		for (int i = 1; i < 2048; ++i)
		{
			reciprocalTable[i] = 65536 / i;
		}

		// Index i is multiplied by a fixed step and the result is truncated toward zero after
		// scaling by 65536.
		for (int i = 0; i < 2048; ++i)
		{
			sinTable[i] = (int) (65536.0D * Math.sin((double)i * 0.0030679615D));
			cosTable[i] = (int) (65536.0D * Math.cos((double)i * 0.0030679615D));
		}
		// The state must exist before either renderer, because each renderer receives it in its
		// constructor.
		rasterState = new RasterState3D();
		softwareRenderer = new SoftwareRenderer3D(rasterState);
		glRenderer = new GlRenderer3D(rasterState);
		activeRenderer = softwareRenderer;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	Rasterizer3DFacade() throws Throwable
	{
		throw new Error();
	}

	/**
	 * A hardware request without a depth buffer falls back to software without any error. Passing
	 * false always selects software.
	 */
	public static void selectRenderer(boolean useHardware)
	{
		if (useHardware && AbstractRasterizer.depthBuffer != null)
		{
			activeRenderer = glRenderer;
		}
		else
		{
			activeRenderer = softwareRenderer;
		}
	}

	/**
	 * Stores the loader in the shared state, so both renderers see it. A later call replaces it.
	 */
	public static void setRenderCallback(TextureLoaderExtension textureLoaderExtension)
	{
		rasterState.textureLoader = textureLoaderExtension;
	}

	/**
	 * Rebuilds the clip size and row offsets from the current AbstractRasterizer clip rectangle.
	 * The stored offsets depend on both that rectangle and the buffer width, so they go stale if
	 * either changes without this call.
	 */
	public static void refreshViewport()
	{
		setViewport(AbstractRasterizer.clipLeft, AbstractRasterizer.clipTop, AbstractRasterizer.clipRight, AbstractRasterizer.clipBottom);
	}

	/**
	 * Right and bottom are exclusive: left 4 and right 10 give clipWidth 6. If bottom is not above
	 * top, clipHeight is zero or negative and no rows are written.
	 */
	static void setViewport(int left, int top, int right, int bottom)
	{
		rasterState.clipWidth = right - left;
		rasterState.clipHeight = bottom - top;
		// resetClip runs on the state after the new clip size is stored and before the offsets are
		// rebuilt.
		resetRasterState();
		// The array only grows. A longer array from an earlier, taller viewport is kept, and its
		// entries from clipHeight on keep old offsets. Reading its length requires rowOffsets to
		// be non-null already.
		if (rasterState.rowOffsets.length < rasterState.clipHeight)
		{
			rasterState.rowOffsets = new int[ConfigDefinition.growCapacity(rasterState.clipHeight, (byte)91)]; // mapping from screen row to buffer index
		}
		// With width 765, top 4 and left 4, row 0 starts at 3064 and row 1 at 3829.
		int y = (top * AbstractRasterizer.width) + left; // top left corner, row major
		for (int row = 0; row < rasterState.clipHeight; ++row)
		{
			rasterState.rowOffsets[row] = y;
			y += AbstractRasterizer.width;
		}
	}

	/**
	 * Same steps as setViewport; only the second argument to growCapacity differs.
	 */
	static void setViewportAlt(int left, int top, int right, int bottom)
	{
		rasterState.clipWidth = right - left;
		rasterState.clipHeight = bottom - top;
		resetRasterState();
		if (rasterState.rowOffsets.length < rasterState.clipHeight)
		{
			rasterState.rowOffsets = new int[ConfigDefinition.growCapacity(rasterState.clipHeight, (byte)2)]; // mapping from screen row to buffer index
		}
		int y = (top * AbstractRasterizer.width) + left; // top left corner, row major
		for (int row = 0; row < rasterState.clipHeight; ++row)
		{
			rasterState.rowOffsets[row] = y;
			y += AbstractRasterizer.width;
		}
	}

	/**
	 * Same steps as setViewport; only the second argument to growCapacity differs.
	 */
	static void setViewportAlt2(int left, int top, int right, int bottom)
	{
		rasterState.clipWidth = right - left;
		rasterState.clipHeight = bottom - top;
		resetRasterState();
		if (rasterState.rowOffsets.length < rasterState.clipHeight)
		{
			rasterState.rowOffsets = new int[ConfigDefinition.growCapacity(rasterState.clipHeight, (byte)-39)]; // mapping from screen row to buffer index
		}
		int y = (top * AbstractRasterizer.width) + left; // top left corner, row major
		for (int row = 0; row < rasterState.clipHeight; ++row)
		{
			rasterState.rowOffsets[row] = y;
			y += AbstractRasterizer.width;
		}
	}

	/**
	 * Passes all twelve arguments unchanged to the active renderer's drawTriangle.
	 */
	static void drawTriangle(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int c0, int c1, int c2)
	{
		activeRenderer.drawTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, c0, c1, c2);
	}

	/**
	 * Takes a single c0 value and reaches drawFlatTriangle instead of drawTriangle.
	 */
	public static void drawTriangleSimple(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int c0)
	{
		activeRenderer.drawFlatTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, c0);
	}

	/**
	 * Same forwarding as drawTriangle, to the same renderer method.
	 */
	static void drawTriangleTextured(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int c0, int c1, int c2)
	{
		activeRenderer.drawTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, c0, c1, c2);
	}

	/**
	 * Same forwarding as drawTriangle, to the same renderer method.
	 */
	static void drawTriangleFlat(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int c0, int c1, int c2)
	{
		activeRenderer.drawTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, c0, c1, c2);
	}

	/**
	 * Forwards to drawBlendedTriangle, passing the four blend bytes through unchanged.
	 */
	static void drawBlendedTriangle(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int c0, int c1, int c2, byte blend0, byte blend1, byte blend2, byte blend3)
	{
		activeRenderer.drawBlendedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, c0, c1, c2, blend0, blend1, blend2, blend3);
	}

	/**
	 * Same forwarding as drawTriangle, to the same renderer method.
	 */
	static void drawTriangleShaded(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int c0, int c1, int c2)
	{
		activeRenderer.drawTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, c0, c1, c2);
	}

	/**
	 * Takes one hsl value plus the blend bytes and reaches drawBlendedFlatTriangle.
	 */
	static void drawTriangleMasked(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int hsl, byte blend0, byte blend1, byte blend2, byte blend3)
	{
		activeRenderer.drawBlendedFlatTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, hsl, blend0, blend1, blend2, blend3);
	}

	/**
	 * Passes all 22 arguments unchanged to drawTexturedTriangle, with textureId last.
	 */
	static void drawPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int hsl1, int hsl2, int hsl3, int texel1, int texel2, int texel3, int texCoord1, int texCoord2, int texCoord3, int texCoord4, int texCoord5, int texCoord6, int textureId)
	{
		activeRenderer.drawTexturedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, hsl1, hsl2, hsl3, texel1, texel2, texel3, texCoord1, texCoord2, texCoord3, texCoord4, texCoord5, texCoord6, textureId);
	}

	/**
	 * Same forwarding as drawPolygon.
	 */
	static void drawPolygonTextured(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int hsl1, int hsl2, int hsl3, int texel1, int texel2, int texel3, int texCoord1, int texCoord2, int texCoord3, int texCoord4, int texCoord5, int texCoord6, int textureId)
	{
		activeRenderer.drawTexturedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, hsl1, hsl2, hsl3, texel1, texel2, texel3, texCoord1, texCoord2, texCoord3, texCoord4, texCoord5, texCoord6, textureId);
	}

	/**
	 * Same forwarding as drawPolygon.
	 */
	static void drawPolygonShaded(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int hsl1, int hsl2, int hsl3, int texel1, int texel2, int texel3, int texCoord1, int texCoord2, int texCoord3, int texCoord4, int texCoord5, int texCoord6, int textureId)
	{
		activeRenderer.drawTexturedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, hsl1, hsl2, hsl3, texel1, texel2, texel3, texCoord1, texCoord2, texCoord3, texCoord4, texCoord5, texCoord6, textureId);
	}

	/**
	 * Same argument list as drawPolygon, but it reaches drawSmoothTexturedTriangle.
	 */
	static void drawPolygonSmooth(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int hsl1, int hsl2, int hsl3, int texel1, int texel2, int texel3, int texCoord1, int texCoord2, int texCoord3, int texCoord4, int texCoord5, int texCoord6, int textureId)
	{
		activeRenderer.drawSmoothTexturedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, hsl1, hsl2, hsl3, texel1, texel2, texel3, texCoord1, texCoord2, texCoord3, texCoord4, texCoord5, texCoord6, textureId);
	}

	/**
	 * Same forwarding as drawPolygon.
	 */
	static void drawPolygonLit(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int hsl1, int hsl2, int hsl3, int texel1, int texel2, int texel3, int texCoord1, int texCoord2, int texCoord3, int texCoord4, int texCoord5, int texCoord6, int textureId)
	{
		activeRenderer.drawTexturedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, hsl1, hsl2, hsl3, texel1, texel2, texel3, texCoord1, texCoord2, texCoord3, texCoord4, texCoord5, texCoord6, textureId);
	}

	/**
	 * Same forwarding as drawBlendedTriangle.
	 */
	static void drawBlendedTriangleShaded(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int c0, int c1, int c2, byte blend0, byte blend1, byte blend2, byte blend3)
	{
		activeRenderer.drawBlendedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, c0, c1, c2, blend0, blend1, blend2, blend3);
	}

	/**
	 * Same forwarding as drawPolygonSmooth.
	 */
	static void drawPolygonAlt(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int hsl1, int hsl2, int hsl3, int texel1, int texel2, int texel3, int texCoord1, int texCoord2, int texCoord3, int texCoord4, int texCoord5, int texCoord6, int textureId)
	{
		activeRenderer.drawSmoothTexturedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, hsl1, hsl2, hsl3, texel1, texel2, texel3, texCoord1, texCoord2, texCoord3, texCoord4, texCoord5, texCoord6, textureId);
	}

	/**
	 * Same forwarding as drawBlendedTriangle.
	 */
	static void drawBlendedTriangleTextured(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int c0, int c1, int c2, byte blend0, byte blend1, byte blend2, byte blend3)
	{
		activeRenderer.drawBlendedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, c0, c1, c2, blend0, blend1, blend2, blend3);
	}

	/**
	 * Same forwarding as drawBlendedTriangle.
	 */
	static void drawBlendedTriangleAlt(int x0, int y0, int x1, int y1, int x2, int y2, float w0, float w1, float w2, int c0, int c1, int c2, byte blend0, byte blend1, byte blend2, byte blend3)
	{
		activeRenderer.drawBlendedTriangle(x0, y0, x1, y1, x2, y2, w0, w1, w2, c0, c1, c2, blend0, blend1, blend2, blend3);
	}

	/**
	 * The fallback lasts beyond this call: activeRenderer stays software until selectRenderer
	 * picks GL again. When software is already active, a depth array is still handed on as given.
	 */
	public static void blitPixels(int[] pixels, int offset, int length, float[] pixelDepths)
	{
		// the hardware path needs depth values
		if (pixelDepths == null && activeRenderer == glRenderer)
		{
			activeRenderer = softwareRenderer;
		}

		activeRenderer.setPixelBuffer(pixels, offset, length, pixelDepths);
	}

	/**
	 * Same fallback and forwarding as blitPixels.
	 */
	public static void blitPixelsAlt(int[] pixels, int offset, int length, float[] pixelDepths)
	{
		if (pixelDepths == null && activeRenderer == glRenderer)
		{
			activeRenderer = softwareRenderer;
		}

		activeRenderer.setPixelBuffer(pixels, offset, length, pixelDepths);
	}

	/**
	 * Same fallback and forwarding as blitPixels.
	 */
	public static void blitPixelsAlt2(int[] pixels, int offset, int length, float[] pixelDepths)
	{
		if (pixelDepths == null && activeRenderer == glRenderer)
		{
			activeRenderer = softwareRenderer;
		}

		activeRenderer.setPixelBuffer(pixels, offset, length, pixelDepths);
	}

	/**
	 * Same as refreshViewport.
	 */
	public static void refreshViewportAlt()
	{
		setViewport(AbstractRasterizer.clipLeft, AbstractRasterizer.clipTop, AbstractRasterizer.clipRight, AbstractRasterizer.clipBottom);
	}

	/**
	 * Same rule as selectRenderer.
	 */
	public static void selectRendererAlt(boolean useHardware)
	{
		if (useHardware && AbstractRasterizer.depthBuffer != null)
		{
			activeRenderer = glRenderer;
		}
		else
		{
			activeRenderer = softwareRenderer;
		}
	}

	/**
	 * Same as refreshViewport.
	 */
	public static void resetViewportFromClient()
	{
		setViewport(AbstractRasterizer.clipLeft, AbstractRasterizer.clipTop, AbstractRasterizer.clipRight, AbstractRasterizer.clipBottom);
	}

	/**
	 * Every setViewport variant calls this between storing the clip size and rebuilding the row
	 * offsets.
	 */
	public static void resetRasterState()
	{
		rasterState.resetClip();
	}

	/**
	 * Same delegation as resetRasterState.
	 */
	public static void resetRasterStateAlt()
	{
		rasterState.resetClip();
	}

	/**
	 * Same delegation as resetRasterState.
	 */
	public static void resetRasterStateAlt2()
	{
		rasterState.resetClip();
	}

	/**
	 * Same delegation as resetRasterState.
	 */
	public static void resetRasterStateAlt3()
	{
		rasterState.resetClip();
	}

	/**
	 * Same as setRenderCallback.
	 */
	public static void setRenderCallbackAlt(TextureLoaderExtension textureLoaderExtension)
	{
		rasterState.textureLoader = textureLoaderExtension;
	}

	/**
	 * Same as setRenderCallback.
	 */
	public static void setRenderCallbackAlt2(TextureLoaderExtension textureLoaderExtension)
	{
		rasterState.textureLoader = textureLoaderExtension;
	}

	/**
	 * Fills colorPalette from index start*128 up to end*128-1, with 128 lightness steps for each
	 * hueSaturation value. The upper bits (hueSaturation >> 3) pick one of 64 hues and the low
	 * three bits pick one of 8 saturations. A range of 0..512 fills all 65536 entries; start must
	 * be at least 0 and end at most 512 to stay inside the array.
	 */
	static void fillPaletteHsl(double gamma, int start, int end)
	{
		int index = start * 128;

		for (int hueSaturation = start; hueSaturation < end; ++hueSaturation)
		{
			// Adding 1/128, half of one 1/64 hue step, and 1/16, half of one 1/8 saturation step,
			// samples the middle of each bucket. As a result, saturation runs from 0.0625 to
			// 0.9375 and is never 0.
			double hue = (double) (hueSaturation >> 3) / 64.0D + 0.0078125D;
			double saturation = (double) (hueSaturation & 7) / 8.0D + 0.0625D;

			for (int step = 0; step < 128; ++step)
			{
				// Lightness runs from 0 to 127/128 and never reaches 1.
				double lightness = (double) step / 128.0D;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				// HSL to RGB
				if (saturation != 0.0D)
				{
					// q and p are the high and low ends of each channel's ramp. q stays below 1
					// because lightness and saturation both do, and p never drops below 0, so each
					// channel times 256 fits in 8 bits.
					double q;
					if (lightness < 0.5D)
					{
						q = lightness * (1.0D + saturation);
					}
					else
					{
						q = lightness + saturation - lightness * saturation;
					}

					double p = 2.0D * lightness - q;
					// Red is sampled a third of a turn ahead of the hue and blue a third behind,
					// each wrapped back into 0..1.
					double redHue = hue + 0.3333333333333333D;
					if (redHue > 1.0D)
					{
						--redHue;
					}

					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333D;
					if (blueHue < 0.0D)
					{
						++blueHue;
					}

					// Each channel uses the same four-piece ramp: it rises from p to q over the
					// first sixth, stays at q until one half, falls back to p by two thirds, then
					// stays at p. For hueSaturation 0 and step 64, q is 0.53125 and p is 0.46875.
					// redHue is about 0.3411, which lands in the falling piece and gives red about
					// 0.5908.
					if (6.0D * redHue < 1.0D)
					{
						red = p + (q - p) * 6.0D * redHue;
					}
					else if (2.0D * redHue < 1.0D)
					{
						red = q;
					}
					else if (3.0D * redHue < 2.0D)
					{
						red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
					}
					else
					{
						red = p;
					}

					// In the same example, greenHue 0.0078125 lies in the rising piece, giving
					// 0.46875 + 0.0625 * 0.046875, about 0.4717.
					if (6.0D * greenHue < 1.0D)
					{
						green = p + (q - p) * 6.0D * greenHue;
					}
					else if (2.0D * greenHue < 1.0D)
					{
						green = q;
					}
					else if (3.0D * greenHue < 2.0D)
					{
						green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
					}
					else
					{
						green = p;
					}

					// In the same example, blueHue wraps to about 0.6745, past two thirds, so blue
					// is p, 0.46875.
					if (6.0D * blueHue < 1.0D)
					{
						blue = p + (q - p) * 6.0D * blueHue;
					}
					else if (2.0D * blueHue < 1.0D)
					{
						blue = q;
					}
					else if (3.0D * blueHue < 2.0D)
					{
						blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
					}
					else
					{
						blue = p;
					}
				}

				// Truncating each channel times 256 turns the example into 151, 120 and 120. These
				// are packed as red in bits 16..23, green in 8..15 and blue in 0..7.
				int redByte = (int) (red * 256.0D);
				int greenByte = (int) (green * 256.0D);
				int blueByte = (int) (blue * 256.0D);
				int rgb = (redByte << 16) + (greenByte << 8) + blueByte;
				// Gamma is applied to the packed colour, one channel at a time.
				rgb = gammaCorrectColor(rgb, gamma);
				// With a positive gamma, step 0 has lightness 0, so q, p and all channels are 0.
				// Every 128-entry run therefore starts with a black colour that lands here.
				if (rgb == 0)
				{
					rgb = 1; // palette entries are never 0
				}

				colorPalette[index++] = rgb;
			}
		}

	}

	/**
	 * Same conversion and index layout as fillPaletteHsl.
	 */
	static void fillPaletteHslAlt(double gamma, int start, int end)
	{
		int index = start * 128;

		for (int hueSaturation = start; hueSaturation < end; ++hueSaturation)
		{
			double hue = (double) (hueSaturation >> 3) / 64.0D + 0.0078125D;
			double saturation = (double) (hueSaturation & 7) / 8.0D + 0.0625D;

			for (int step = 0; step < 128; ++step)
			{
				double lightness = (double) step / 128.0D;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (saturation != 0.0D)
				{
					double q;
					if (lightness < 0.5D)
					{
						q = lightness * (1.0D + saturation);
					}
					else
					{
						q = lightness + saturation - lightness * saturation;
					}

					double p = 2.0D * lightness - q;
					double redHue = hue + 0.3333333333333333D;
					if (redHue > 1.0D)
					{
						--redHue;
					}

					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333D;
					if (blueHue < 0.0D)
					{
						++blueHue;
					}

					if (6.0D * redHue < 1.0D)
					{
						red = p + (q - p) * 6.0D * redHue;
					}
					else if (2.0D * redHue < 1.0D)
					{
						red = q;
					}
					else if (3.0D * redHue < 2.0D)
					{
						red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
					}
					else
					{
						red = p;
					}

					if (6.0D * greenHue < 1.0D)
					{
						green = p + (q - p) * 6.0D * greenHue;
					}
					else if (2.0D * greenHue < 1.0D)
					{
						green = q;
					}
					else if (3.0D * greenHue < 2.0D)
					{
						green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
					}
					else
					{
						green = p;
					}

					if (6.0D * blueHue < 1.0D)
					{
						blue = p + (q - p) * 6.0D * blueHue;
					}
					else if (2.0D * blueHue < 1.0D)
					{
						blue = q;
					}
					else if (3.0D * blueHue < 2.0D)
					{
						blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
					}
					else
					{
						blue = p;
					}
				}

				int redByte = (int) (red * 256.0D);
				int greenByte = (int) (green * 256.0D);
				int blueByte = (int) (blue * 256.0D);
				int rgb = (redByte << 16) + (greenByte << 8) + blueByte;
				rgb = gammaCorrectColor(rgb, gamma);
				if (rgb == 0)
				{
					rgb = 1;
				}

				colorPalette[index++] = rgb;
			}
		}

	}

	/**
	 * Splits the colour into channels, raises each fraction c/256 to the power gamma, scales it
	 * back by 256 and truncates. Gamma 1 returns the colour unchanged, and gamma 0.5 maps channel
	 * 128 to 181. For any gamma above 0, each channel stays below 256 because c/256 is below 1.
	 */
	static int gammaCorrectColor(int color, double gamma)
	{
		// Red is not masked, so any bits above 23 in the input stay in r. Palette colours built
		// above never set them.
		int r = color >> 16;
		int g = color >> 8 & 255;
		int b = color & 255;
		double divisor = 256.0D;
		r = (int) (Math.pow((double) r / divisor, gamma) * divisor) << 16;
		g = (int) (Math.pow((double) g / divisor, gamma) * divisor) << 8;
		b = (int) (Math.pow((double) b / divisor, gamma) * divisor);
		return r + g + b;
	}

	/**
	 * Same computation as gammaCorrectColor.
	 */
	static int gammaCorrectColorAlt(int color, double gamma)
	{
		int r = color >> 16;
		int g = color >> 8 & 255;
		int b = color & 255;
		double divisor = 256.0D;
		r = (int) (Math.pow((double) r / divisor, gamma) * divisor) << 16;
		g = (int) (Math.pow((double) g / divisor, gamma) * divisor) << 8;
		b = (int) (Math.pow((double) b / divisor, gamma) * divisor);
		return r + g + b;
	}

	/**
	 * Same computation as gammaCorrectColor.
	 */
	static int gammaCorrectColorAlt2(int color, double gamma)
	{
		int r = color >> 16;
		int g = color >> 8 & 255;
		int b = color & 255;
		double divisor = 256.0D;
		r = (int) (Math.pow((double) r / divisor, gamma) * divisor) << 16;
		g = (int) (Math.pow((double) g / divisor, gamma) * divisor) << 8;
		b = (int) (Math.pow((double) b / divisor, gamma) * divisor);
		return r + g + b;
	}

	/**
	 * Same computation as gammaCorrectColor.
	 */
	static int gammaCorrectColorAlt3(int color, double gamma)
	{
		int r = color >> 16;
		int g = color >> 8 & 255;
		int b = color & 255;
		double divisor = 256.0D;
		r = (int) (Math.pow((double) r / divisor, gamma) * divisor) << 16;
		g = (int) (Math.pow((double) g / divisor, gamma) * divisor) << 8;
		b = (int) (Math.pow((double) b / divisor, gamma) * divisor);
		return r + g + b;
	}

	/**
	 * Same conversion and index layout as fillPaletteHsl.
	 */
	static void fillPaletteHslAlt2(double gamma, int start, int end)
	{
		int index = start * 128;

		for (int hueSaturation = start; hueSaturation < end; ++hueSaturation)
		{
			double hue = (double) (hueSaturation >> 3) / 64.0D + 0.0078125D;
			double saturation = (double) (hueSaturation & 7) / 8.0D + 0.0625D;

			for (int step = 0; step < 128; ++step)
			{
				double lightness = (double) step / 128.0D;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (saturation != 0.0D)
				{
					double q;
					if (lightness < 0.5D)
					{
						q = lightness * (1.0D + saturation);
					}
					else
					{
						q = lightness + saturation - lightness * saturation;
					}

					double p = 2.0D * lightness - q;
					double redHue = hue + 0.3333333333333333D;
					if (redHue > 1.0D)
					{
						--redHue;
					}

					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333D;
					if (blueHue < 0.0D)
					{
						++blueHue;
					}

					if (6.0D * redHue < 1.0D)
					{
						red = p + (q - p) * 6.0D * redHue;
					}
					else if (2.0D * redHue < 1.0D)
					{
						red = q;
					}
					else if (3.0D * redHue < 2.0D)
					{
						red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
					}
					else
					{
						red = p;
					}

					if (6.0D * greenHue < 1.0D)
					{
						green = p + (q - p) * 6.0D * greenHue;
					}
					else if (2.0D * greenHue < 1.0D)
					{
						green = q;
					}
					else if (3.0D * greenHue < 2.0D)
					{
						green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
					}
					else
					{
						green = p;
					}

					if (6.0D * blueHue < 1.0D)
					{
						blue = p + (q - p) * 6.0D * blueHue;
					}
					else if (2.0D * blueHue < 1.0D)
					{
						blue = q;
					}
					else if (3.0D * blueHue < 2.0D)
					{
						blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
					}
					else
					{
						blue = p;
					}
				}

				int redByte = (int) (red * 256.0D);
				int greenByte = (int) (green * 256.0D);
				int blueByte = (int) (blue * 256.0D);
				int rgb = (redByte << 16) + (greenByte << 8) + blueByte;
				rgb = gammaCorrectColor(rgb, gamma);
				if (rgb == 0)
				{
					rgb = 1;
				}

				colorPalette[index++] = rgb;
			}
		}

	}

	/**
	 * These getters read the shared rasterState directly, so each returns whatever was last stored
	 * in that field.
	 */
	static int getViewWidth()
	{
		return rasterState.viewWidth;
	}

	static int getViewHeight()
	{
		return rasterState.viewHeight;
	}

	static int getCenterXLegacy()
	{
		return rasterState.centerX;
	}

	static int getCenterYAlt()
	{
		return rasterState.centerY;
	}

	/**
	 * setViewport stores right minus left in this field.
	 */
	static int getClipWidth()
	{
		return rasterState.clipWidth;
	}

	static int getSpanStart()
	{
		return rasterState.spanStart;
	}

	static int getMaxX()
	{
		return rasterState.maxX;
	}

	/**
	 * Same field as getViewWidth.
	 */
	static int getViewWidthAlt()
	{
		return rasterState.viewWidth;
	}

	static int getCenterX()
	{
		return rasterState.centerX;
	}

	static int getCenterY()
	{
		return rasterState.centerY;
	}

	/**
	 * Same field as getClipWidth.
	 */
	static int getClipWidthAlt()
	{
		return rasterState.clipWidth;
	}

	static int getSpanStartAlt()
	{
		return rasterState.spanStart;
	}

	static int getMaxXAlt()
	{
		return rasterState.maxX;
	}

	static int getViewWidthAlt2()
	{
		return rasterState.viewWidth;
	}

	static int getViewHeightAlt()
	{
		return rasterState.viewHeight;
	}

	static int getCenterXAlt()
	{
		return rasterState.centerX;
	}

	static int getCenterYAlt2()
	{
		return rasterState.centerY;
	}

	static int getClipWidthAlt2()
	{
		return rasterState.clipWidth;
	}

	static int getSpanStartAlt2()
	{
		return rasterState.spanStart;
	}

	static int getViewWidthAlt3()
	{
		return rasterState.viewWidth;
	}

	static int getViewHeightAlt2()
	{
		return rasterState.viewHeight;
	}

	static int getCenterXAlt2()
	{
		return rasterState.centerX;
	}

	/**
	 * Recovers the clip's top-left screen position from rowOffsets[0] by dividing by the buffer
	 * width. With width 765 and offset 3064, screenY is 4 and xOffset is 4. A width of 0 throws
	 * ArithmeticException, and the position matches the current clip only after setViewport has
	 * run for it.
	 */
	public static void fillFirstRow(int value, int i2)
	{
		int row = 0;
		int pixelOffset = rasterState.rowOffsets[row];
		int screenY = pixelOffset / AbstractRasterizer.width;
		int xOffset = pixelOffset - (screenY * AbstractRasterizer.width);
		// value and i2 pass through to setOrigin unchanged.
		rasterState.setOrigin(value, xOffset, i2, screenY);
	}

	/**
	 * Same computation as fillFirstRow.
	 */
	public static void fillFirstRowSpan(int value, int i2)
	{
		int row = 0;
		int pixelOffset = rasterState.rowOffsets[row];
		int screenY = pixelOffset / AbstractRasterizer.width;
		int xOffset = pixelOffset - (screenY * AbstractRasterizer.width);
		rasterState.setOrigin(value, xOffset, i2, screenY);
	}

	/**
	 * Same computation as fillFirstRow.
	 */
	public static void fillFirstRowAlt(int value, int i2)
	{
		int row = 0;
		int pixelOffset = rasterState.rowOffsets[row];
		int screenY = pixelOffset / AbstractRasterizer.width;
		int xOffset = pixelOffset - (screenY * AbstractRasterizer.width);
		rasterState.setOrigin(value, xOffset, i2, screenY);
	}

	/**
	 * Passes the three values straight to updateBounds on the shared state.
	 */
	public static void fillRect(int value, int height, int width)
	{
		rasterState.updateBounds(value, height, width);
	}

	/**
	 * Same as fillRect.
	 */
	public static void fillRectAlt(int value, int height, int width)
	{
		rasterState.updateBounds(value, height, width);
	}

	/**
	 * Same as fillRect.
	 */
	public static void fillRectSolid(int value, int height, int width)
	{
		rasterState.updateBounds(value, height, width);
	}

	/**
	 * Reads spanLength from the shared state.
	 */
	public static int getSpanLength()
	{
		return rasterState.spanLength;
	}

	public static int getSpanLengthAlt()
	{
		return rasterState.spanLength;
	}

	public static int getSpanLengthAlt2()
	{
		return rasterState.spanLength;
	}

	/**
	 * Covers hueSaturation 0..511, so the whole 65536-entry palette is rebuilt with the given
	 * gamma.
	 */
	public static void fillPaletteDefault(double a)
	{
		fillPaletteHslBase(a, 0, 512);
	}

	/**
	 * Same as fillPaletteDefault.
	 */
	public static void fillPaletteDefaultAlt(double a)
	{
		fillPaletteHslBase(a, 0, 512);
	}

	/**
	 * Same conversion and index layout as fillPaletteHsl; both fillPaletteDefault methods call
	 * this one.
	 */
	static void fillPaletteHslBase(double gamma, int start, int end)
	{
		int index = start * 128;

		for (int hueSaturation = start; hueSaturation < end; ++hueSaturation)
		{
			double hue = (double) (hueSaturation >> 3) / 64.0D + 0.0078125D;
			double saturation = (double) (hueSaturation & 7) / 8.0D + 0.0625D;

			for (int step = 0; step < 128; ++step)
			{
				double lightness = (double) step / 128.0D;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (saturation != 0.0D)
				{
					double q;
					if (lightness < 0.5D)
					{
						q = lightness * (1.0D + saturation);
					}
					else
					{
						q = lightness + saturation - lightness * saturation;
					}

					double p = 2.0D * lightness - q;
					double redHue = hue + 0.3333333333333333D;
					if (redHue > 1.0D)
					{
						--redHue;
					}

					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333D;
					if (blueHue < 0.0D)
					{
						++blueHue;
					}

					if (6.0D * redHue < 1.0D)
					{
						red = p + (q - p) * 6.0D * redHue;
					}
					else if (2.0D * redHue < 1.0D)
					{
						red = q;
					}
					else if (3.0D * redHue < 2.0D)
					{
						red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
					}
					else
					{
						red = p;
					}

					if (6.0D * greenHue < 1.0D)
					{
						green = p + (q - p) * 6.0D * greenHue;
					}
					else if (2.0D * greenHue < 1.0D)
					{
						green = q;
					}
					else if (3.0D * greenHue < 2.0D)
					{
						green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
					}
					else
					{
						green = p;
					}

					if (6.0D * blueHue < 1.0D)
					{
						blue = p + (q - p) * 6.0D * blueHue;
					}
					else if (2.0D * blueHue < 1.0D)
					{
						blue = q;
					}
					else if (3.0D * blueHue < 2.0D)
					{
						blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
					}
					else
					{
						blue = p;
					}
				}

				int redByte = (int) (red * 256.0D);
				int greenByte = (int) (green * 256.0D);
				int blueByte = (int) (blue * 256.0D);
				int rgb = (redByte << 16) + (greenByte << 8) + blueByte;
				rgb = gammaCorrectColor(rgb, gamma);
				if (rgb == 0)
				{
					rgb = 1;
				}

				colorPalette[index++] = rgb;
			}
		}

	}
}
