// Stand-in for the host program's net.runelite.rs.api.RSClient interface: the view of the client
// object that the host and the client's own hooks use. Only the members the code calls.
package net.runelite.rs.api;

import java.awt.Dimension;

import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.unethicalite.api.events.MenuAutomated;
import org.slf4j.Logger;

public interface RSClient {

	Callbacks getCallbacks();

	DrawCallbacks getDrawCallbacks();

	Logger getLogger();

	int getRSGameState();

	boolean isUnlockedFps();

	long getUnlockedFpsTarget();

	boolean isGpu();

	boolean isLowCpu();

	boolean isLowMemory();

	void setLowMemory(boolean lowMemory);

	boolean shouldRenderLoginScreenFire();

	boolean isStretchedEnabled();

	Dimension getStretchedDimensions();

	String getDiscordId();

	String getDiscordUsername();

	RSVarpDefinition getVarpDefinition(int id);

	RSNodeHashTable getWidgetFlags();

	Object getWidgetDefinition();

	RSFriendSystem getFriendManager();

	RSWorldMap getWorldMap();

	RSPlayer getLocalPlayer();

	int getPlane();

	byte[][][] getTileSettings();

	short[][][] getTileOverlays();

	int getMapAngle();

	int getMinimapState();

	double getMinimapZoom();

	void setMinimapZoom(double zoom);

	boolean isMenuOpen();

	RSMouseHandler getMouseHandler();

	int getMouseX();

	int getMouseY();

	int getMouseLastPressedX();

	int getMouseLastPressedY();

	int getMouseWheelRotation();

	boolean isMouseCameraMode();

	void setDestinationX(int x);

	void setDestinationY(int y);

	void interact(MenuAutomated menu);

	int getBaseX();

	int getBaseY();

	int[][][] getTileHeights();

	int getCameraX();

	int getCameraY();

	int getCameraZ();

	int getCameraPitch();

	int getCameraYaw();

	int getScale();

	int getViewportWidth();

	int getViewportHeight();

	int getViewportXOffset();

	int getViewportYOffset();

	int getMinimapCenterX();

	int getMinimapCenterY();
}
