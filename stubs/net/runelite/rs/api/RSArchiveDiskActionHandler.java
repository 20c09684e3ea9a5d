// Stand-in for the host program's net.runelite.rs.api.RSArchiveDiskActionHandler interface.
package net.runelite.rs.api;

public interface RSArchiveDiskActionHandler {
}
