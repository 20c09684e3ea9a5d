// Stand-in for the host program's net.runelite.rs.api.RSArchiveDiskAction interface.
package net.runelite.rs.api;

public interface RSArchiveDiskAction {
}
