// Stand-in for the host program's net.runelite.rs.api.RSScriptFrame interface.
package net.runelite.rs.api;

public interface RSScriptFrame {
}
