/*
 * Defines eleven fixed Size constants, each built from an int that the constructor discards. Two
 * methods return them in declaration order, and a static setter stores an Archive into
 * ParamDefinition.archive.
 */
package unnamed;

public class Size {

	/**
	 * Each call builds a new array, so a caller can change it without affecting others.
	 */
	public static Size[] values() {
		return new Size[] { DEFAULT, SMALL, MEDIUM, XLARGE, TINY, SMALL_MEDIUM, MINIMAL, LARGE_ALT, SMALL_ALT, COMPACT, LARGE };
	}

	/**
	 * DEFAULT and COMPACT both pass 5 but remain distinct objects, so constants differ only by
	 * identity.
	 */
	public static final Size DEFAULT = new Size(5);
	public static final Size SMALL = new Size(11);
	public static final Size MEDIUM = new Size(6);
	public static final Size XLARGE = new Size(14);
	public static final Size TINY = new Size(4);
	public static final Size SMALL_MEDIUM = new Size(7);
	public static final Size MINIMAL = new Size(2);
	public static final Size LARGE_ALT = new Size(14);
	public static final Size SMALL_ALT = new Size(4);
	public static final Size COMPACT = new Size(5);
	public static final Size LARGE = new Size(20);

	Size(final int size) {
	}

	public static Size[] copyValues() {
		return new Size[] { DEFAULT, SMALL, MEDIUM, XLARGE, TINY, SMALL_MEDIUM, MINIMAL, LARGE_ALT, SMALL_ALT, COMPACT, LARGE };
	}

	public static final int BUFFER_SIZE = 16384;

	static int[] scratch;

	static int[] blendHueMultiplier;

	public static void setArchive(final Archive archive, final int i) {
		try {
			ParamDefinition.archive = archive;
		} catch (final RuntimeException e) {
			// Runtime failures are rethrown through ExceptionWrapper with this method's tag.
			throw ExceptionWrapper.wrapError(e, "lz.am("+ ')');
		}
	}
}
