// Stand-in for the host program's net.runelite.rs.api.RSHuffman interface.
package net.runelite.rs.api;

public interface RSHuffman {
}
