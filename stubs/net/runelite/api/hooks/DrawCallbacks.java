// Stand-in for the host program's net.runelite.api.hooks.DrawCallbacks interface: the GPU renderer
// that takes over scene drawing when the client runs with GPU rendering.
package net.runelite.api.hooks;

import net.runelite.rs.api.RSTexture;

public interface DrawCallbacks {

	/** Advances an animated texture by the given number of cycles. */
	void animate(RSTexture texture, int cycle);
}
