// Stand-in for the host program's net.runelite.api.widgets.Widget interface: the members that the
// client's layout and click-mask code call on an interface component.
package net.runelite.api.widgets;

public interface Widget {
	int getId();

	int getIndex();

	int getClickMask();

	int getXPositionMode();

	int getYPositionMode();

	int getOriginalX();

	int getOriginalY();

	int getWidth();

	int getHeight();

	void setRelativeX(int x);

	void setRelativeY(int y);

	void setForcedX();

	void setForcedY();
}
