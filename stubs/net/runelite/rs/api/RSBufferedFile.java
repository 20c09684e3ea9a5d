// Stand-in for the host program's net.runelite.rs.api.RSBufferedFile interface.
package net.runelite.rs.api;

public interface RSBufferedFile {
}
