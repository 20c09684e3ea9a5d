// Stand-in for the host program's net.runelite.api.geometry.Shapes class: the union of shapes.
package net.runelite.api.geometry;

import java.awt.Shape;
import java.awt.geom.Area;

public class Shapes extends Area {
	public Shapes(Shape... shapes) {
		for (Shape shape : shapes) {
			add(new Area(shape));
		}
	}
}
