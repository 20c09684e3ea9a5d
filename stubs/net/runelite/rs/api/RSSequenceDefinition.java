// Stand-in for the host program's net.runelite.rs.api.RSSequenceDefinition interface.
package net.runelite.rs.api;

public interface RSSequenceDefinition {
	int[] getFrameIDs();
	boolean isCachedModelIdSet();
	void setId(int id);
}
