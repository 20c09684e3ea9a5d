// Stand-in for the host program's net.runelite.rs.api.RSSecureRandomFuture interface.
package net.runelite.rs.api;

public interface RSSecureRandomFuture {
}
