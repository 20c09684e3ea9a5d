package unnamed;

/**
 * A font read from its metrics file only: it measures text but has no glyph images.
 */
public class FontSprite extends Font2 {

	public FontSprite(byte[] data) {
		// Data shorter than the full metrics leaves widths and height at 0.
		this.readMetrics(data);
	}
}
