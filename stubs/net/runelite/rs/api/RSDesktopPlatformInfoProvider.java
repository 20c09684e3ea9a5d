// Stand-in for the host program's net.runelite.rs.api.RSDesktopPlatformInfoProvider interface.
package net.runelite.rs.api;

public interface RSDesktopPlatformInfoProvider {
}
