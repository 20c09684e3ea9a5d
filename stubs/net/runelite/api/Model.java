// Stand-in for the host program's net.runelite.api.Model interface.
package net.runelite.api;

public interface Model {
}
