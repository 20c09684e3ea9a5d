// Stand-in for the host program's net.runelite.api.hooks.Callbacks interface: the object through
// which the client hands events and frames to its host.
package net.runelite.api.hooks;

import java.awt.Graphics;
import java.awt.event.MouseWheelEvent;

import net.runelite.rs.api.RSRasterProvider;

public interface Callbacks {

	/** Posts an event to the host. */
	void post(Object event);

	/** Asks whether the given scene entity is to be drawn (or offered in the menu). */
	boolean draw(Object renderable, boolean drawingUi);

	/** Puts the finished frame of the raster on the canvas graphics at x, y. */
	void draw(RSRasterProvider raster, Graphics graphics, int x, int y);

	/** Lets the host see a wheel event first; the client ignores it when consumed. */
	MouseWheelEvent mouseWheelMoved(MouseWheelEvent event);
}
