// Stand-in for the host program's net.runelite.rs.api.RSAccessFile interface.
package net.runelite.rs.api;

public interface RSAccessFile {
}
