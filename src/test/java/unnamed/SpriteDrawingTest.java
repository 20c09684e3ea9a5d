package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Images decoded by ImageDecoder.decodeImage, sprites decoded from the cache's sprite
 * format (SpriteLoader.decodeSingleSprite) and drawn into the pixel buffer; a texture's pixels
 * loaded, animated and drawn.
 */
class SpriteDrawingTest {

	/** Serves one file from memory. */
	static class OneFileArchive extends Archive {
		final byte[] data;

		OneFileArchive(byte[] data) {
			super(false, false);
			this.data = data;
		}

		@Override
		byte[] takeFile(int group, int file, int[] key) {
			// Only group 5, file 0 exists; other groups give null, as checked below for group 6.
			return group == 5 && file == 0 ? data : null;
		}

		/**
		 * Loading always reports complete and requests do nothing, so no load ever waits.
		 */
		int getFileProgress(int group, int guard) { return 100; }
		int getFileProgressAlt(int group) { return 100; }
		void requestFile(int group, int guard) {}
		void requestPrefetch(int group) {}
		void requestPrefetchCheck(int group, int guard) {}
		void requestPrefetchAlt(int group) {}
		void requestFileNow(int group) {}
		void requestFileUrgent(int group) {}
		void requestFileLater(int group) {}
		void requestFileDeferred(int group) {}
		void requestFileAsync(int group) {}
	}

	static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; ++i) {
			// The cast keeps the low 8 bits, so 255 and 0xff both become -1.
			out[i] = (byte) values[i];
		}
		return out;
	}

	@Test
	void decodeImageGivesPixelsRowByRow() throws Exception {
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 0x112233);
		image.setRGB(2, 0, 0xff0000);
		image.setRGB(1, 1, 0x00ff00);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		Sprite sprite = ImageDecoder.decodeImage(out.toByteArray());
		assertEquals(3, sprite.width);
		assertEquals(2, sprite.height);
		// The mask drops the alpha byte.
		assertEquals(0x112233, sprite.pixels[0] & 0xffffff);
		assertEquals(0xff0000, sprite.pixels[2] & 0xffffff);
		assertEquals(0x00ff00, sprite.pixels[4] & 0xffffff);
		// Pixel (2, 1) was never set, so it stays black.
		assertEquals(0, sprite.pixels[5] & 0xffffff);
	}

	@Test
	void decodeImageGivesEmptySpriteForUnreadableBytes() {
		Sprite sprite = ImageDecoder.decodeImage(bytes('n', 'o', 't', ' ', 'a', 'n', ' ', 'i', 'm', 'a', 'g', 'e'));
		// Unreadable bytes give an empty 0 by 0 sprite, not null.
		assertEquals(0, sprite.width);
		assertEquals(0, sprite.height);
	}

	@Test
	void spriteFileDecodedAndDrawnClipped() {
		// one frame 2 wide, 3 high, stored column by column (encoding 1); palette of 3 entries
		// (1 red, 2 black); frame drawn 1 right and 0 down inside a 4 by 3 full frame
		byte[] data = bytes(
				1, 1, 0, 2, 0, 1, 1,
				0xff, 0, 0, 0, 0, 0,
				0, 4, 0, 3, 2,
				0, 1, 0, 0, 0, 2, 0, 3,
				0, 1);
		Sprite sprite = SpriteLoader.decodeSingleSprite(new OneFileArchive(data), 5, 0);
		assertEquals(2, sprite.width);
		assertEquals(3, sprite.height);
		assertEquals(4, sprite.fullWidth);
		assertEquals(3, sprite.fullHeight);
		assertEquals(1, sprite.insetX);
		// rows: (red, transparent), (transparent, red), (black -> 1, red)
		assertArrayEquals(new int[] {0xff0000, 0, 0, 0xff0000, 1, 0xff0000}, sprite.pixels);
		assertNull(SpriteLoader.decodeSingleSprite(new OneFileArchive(data), 6, 0));

		int[] target = new int[5 * 4];
		AbstractRasterizer.replace(target, 5, 4, null);
		// Only rows 0 and 1 of the 5 by 4 target can be drawn.
		AbstractRasterizer.setClipRect(0, 0, 5, 2);
		sprite.draw(2, 1);
		// the frame lands at x 3..4, y 1..3; the clip keeps row 1 only; transparent pixels skipped
		int[] expected = new int[20];
		// Frame row 0 (red, transparent) lands at y 1, x 3 and 4.
		expected[5 + 3] = 0xff0000;
		assertArrayEquals(expected, target);
		// Row 3 must be drawable for the alpha draw below.
		AbstractRasterizer.resetClip();
		target[19] = 0x0000ff;
		sprite.drawAlpha(2, 1, 128);
		// Red and blue each at half weight: 255 * 128 / 256 = 0x7f.
		assertEquals(0x7f007f, target[19]);
	}

	/**
	 * Texture 0 (its definition in group 0 of the texture archive: one frame, sprite 7, scrolling
	 * sideways at speed 1), whose 64 x 64 frame is dark blue on the left half and blue on the right:
	 * its pixels load from the sprite when first asked for (TextureLoader.getTexturePixels), move a
	 * column each cycle (TextureLoader.animate), and a textured face is filled in their average
	 * colour.
	 */
	@Test
	void textureLoadedAnimatedAndFilledInItsAverageColour() throws Exception {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		// Palette indices follow this byte: 1 for the left 32 columns, 2 for the right.
		frame.write(0);
		for (int i = 0; i < 64 * 64; ++i) {
			frame.write(i % 64 < 32 ? 1 : 2);
		}
		// Palette entries 0x000080 and 0x0000ff appear here as RGB triples.
		frame.write(bytes(0, 0, 0x80, 0, 0, 0xff, 0, 64, 0, 64, 2, 0, 0, 0, 0, 0, 64, 0, 64, 0, 1));
		ConfigDefinitionsTest.MemoryArchive sprites = new ConfigDefinitionsTest.MemoryArchive() {
			@Override
			public byte[] getFile(int id, int guard) {
				return takeFile(id, 0, null);
			}
		};
		// Sprite 7, with the group in the upper 32 bits and file 0 in the lower.
		sprites.files.put(7L << 32, frame.toByteArray());
		CurveAnimationTest.FrameArchive textures = new CurveAnimationTest.FrameArchive();
		textures.put(0, 0, 0, 0, 0, 1, 0, 7, 0, 0, 0, 0, 2, 1);
		TextureLoader loader = new TextureLoader(textures, sprites, 1.0, 64);
		// The rasterizer asks this loader for texture data.
		Rasterizer3DFacade.setRenderCallback(loader);
		ClientHolder.instance = LoginStateTest.bareClient();
		int[] pixels = loader.getTexturePixels(0);
		assertEquals(0x000080, pixels[31]);
		assertEquals(0x0000ff, pixels[32]);
		// After one cycle, each column moves one to the right and column 63 wraps round to column
		// 0.
		loader.animate(1);
		pixels = loader.getTexturePixels(0);
		assertEquals(0x000080, pixels[32]);
		assertEquals(0x0000ff, pixels[0]);

		int[] target = new int[20 * 20];
		AbstractRasterizer.replace(target, 20, 20, null);
		Rasterizer3DFacade.setViewport(0, 0, 20, 20);
		Rasterizer3DFacade.drawPolygon(0, 0, 19, 0, 19, 0, 50, 50, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		// The average of the two halves: (0x80 + 0xff) / 2 = 0xbf.
		assertEquals(0x0000bf, target[5 * 20 + 5]);
	}
}
