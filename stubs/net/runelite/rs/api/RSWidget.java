// Stand-in for the host program's net.runelite.rs.api.RSWidget interface.
package net.runelite.rs.api;

public interface RSWidget {
	int getWidth();
	int getHeight();
	RSSpriteMask getSpriteMask(Object widgetDefinition, boolean active);
}
