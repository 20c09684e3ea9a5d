// Stand-in for the host program's net.runelite.rs.api.RSDevicePcmPlayerProvider interface.
package net.runelite.rs.api;

public interface RSDevicePcmPlayerProvider {
}
