/*
 * Holds a map label's text, size and dimensions, with width and height stored multiplied by fixed
 * factors rather than as passed.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabel;

public class WorldMapLabel implements RSWorldMapLabel {

	int height;
	int width;
	String text;
	WorldMapLabelSize size;
	static final int LABEL_LIMIT = 57;
	static final int LABEL_MARGIN = 20;

	WorldMapLabel(String text, int width, int height, WorldMapLabelSize size) {
		this.text = text;
		this.width = 213911759 * width;
		this.height = 530183729 * height;
		this.size = size;
	}
}
