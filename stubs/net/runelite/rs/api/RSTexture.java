// Stand-in for the host program's net.runelite.rs.api.RSTexture interface.
package net.runelite.rs.api;

public interface RSTexture {
	float getU();
	void setU(float f);
	float getV();
	void setV(float f);
	int getAnimationDirection();
	int getAnimationSpeed();
	int[] getPixels();
	boolean isLoaded();
}
