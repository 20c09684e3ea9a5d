package unnamed;

import net.runelite.rs.api.RSPlayer;

/**
 * A player of the player list; the host sees the local one through RSPlayer.
 */
public class Player extends Actor implements RSPlayer {
	@Override
	public int getX() {
		// x is stored scaled; renderPlayer uses this same multiplier to read it.
		return x * 1981894979;
	}

	@Override
	public int getY() {
		return y * -553869971;
	}
}
