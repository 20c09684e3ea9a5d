// Stand-in for the host program's net.runelite.rs.api.RSBufferedSink interface.
package net.runelite.rs.api;

public interface RSBufferedSink {
}
