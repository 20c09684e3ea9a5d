// Stand-in for the host program's net.runelite.rs.api.RSUrlRequest interface.
package net.runelite.rs.api;

public interface RSUrlRequest {
}
