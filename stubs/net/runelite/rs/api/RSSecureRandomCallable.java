// Stand-in for the host program's net.runelite.rs.api.RSSecureRandomCallable interface.
package net.runelite.rs.api;

public interface RSSecureRandomCallable {
}
