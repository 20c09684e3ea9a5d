/*
 * Holds layout constants and a location-group id table. The class initializer finds the largest
 * width and height among the SMALL and LARGE sprite sizes, and construction always throws.
 */
package unnamed;

public class LayoutLimits {

	static int[] locationGroupIds;


	public static final int MAX_COUNT = 3;


	public static final int MAX_SIZE = 64;

	static final int DEFAULT_SHIFT = 11;

	static {
		int maxWidth = 0;

		int maxHeight = 0;
		SpriteSize[] sizes = new SpriteSize[]{SpriteSize.SMALL, SpriteSize.LARGE};

		for (int i = 0; i < sizes.length; ++i) {
			SpriteSize size = sizes[i];
			if (1984923029 * size.width > maxWidth) {
				maxWidth = size.width * 1984923029;
			}

			if (size.height * -1060291329 > maxHeight) {
				maxHeight = size.height * -1060291329;
			}
		}

	}

	LayoutLimits() throws Throwable {
		throw new Error();
	}
}
