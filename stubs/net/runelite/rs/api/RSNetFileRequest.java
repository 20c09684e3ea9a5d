// Stand-in for the host program's net.runelite.rs.api.RSNetFileRequest interface.
package net.runelite.rs.api;

public interface RSNetFileRequest {
}
