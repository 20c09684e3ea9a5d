// Stand-in for the host program's net.runelite.rs.api.RSMouseHandler interface.
package net.runelite.rs.api;

public interface RSMouseHandler {
	int getLastButton();
	void setLastButtonVolatile(int button);
}
