// Stand-in for the host program's net.unethicalite.api.util.Randomizer.
package net.unethicalite.api.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.concurrent.ThreadLocalRandom;
import net.runelite.api.Point;

public class Randomizer {
	/**
	 * A random point inside the shape, tried a few times within its bounds; the centre of the
	 * bounds when no try lands inside, and (-1, -1) for a null or empty shape.
	 */
	public static Point getRandomPointIn(Shape shape) {
		if (shape == null) {
			return new Point(-1, -1);
		}
		Rectangle bounds = shape.getBounds();
		if (bounds.width <= 0 || bounds.height <= 0) {
			return new Point(-1, -1);
		}
		ThreadLocalRandom random = ThreadLocalRandom.current();
		for (int attempt = 0; attempt < 20; attempt++) {
			int x = bounds.x + random.nextInt(bounds.width);
			int y = bounds.y + random.nextInt(bounds.height);
			if (shape.contains(x, y)) {
				return new Point(x, y);
			}
		}
		return new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
	}
}
