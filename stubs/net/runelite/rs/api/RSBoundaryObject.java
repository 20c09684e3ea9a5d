// Stand-in for the host program's net.runelite.rs.api.RSBoundaryObject interface.
package net.runelite.rs.api;

public interface RSBoundaryObject {
	void setPlane(int plane);
	RSModel getModelA();
	RSModel getModelB();
	int getId();
	long getHash();
	int getConfig();
}
