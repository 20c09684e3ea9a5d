// Stand-in for the host program's net.runelite.rs.api.RSInterfaceParent interface.
package net.runelite.rs.api;

public interface RSInterfaceParent {
	int getId();
	int getModalMode();
}
