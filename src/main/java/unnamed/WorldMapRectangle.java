/*
 * Holds a rectangle's start and count per axis for its owning WorldMapRendererImpl. It also hosts
 * two static hooks: one stores song fade timings on SelectionManager, and one runs the active PCM
 * players.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapRectangle;

public final class WorldMapRectangle implements RSWorldMapRectangle {
	int startY;
	int countY;
	public static final int LIMIT = 67;
	int countX;
	final WorldMapRendererImpl owner;
	static final int SLOT_COUNT = 6;
	int startX;
	public static final int ROW_STRIDE = 2;

	/**
	 * The owner is fixed at construction; the start and count fields begin at zero.
	 */
	WorldMapRectangle(WorldMapRendererImpl renderer) {
		this.owner = renderer;
	}

	/**
	 * Stores the four arguments as SelectionManager's song fade timings, each multiplied by a
	 * constant.
	 */
	public static void setSongFades(int fadeOutDelay, int fadeOutDuration, int fadeInDelay, int fadeInDuration, byte check) {
		try {
			SelectionManager.fadeOutDelay = fadeOutDelay * 323935689;
			SelectionManager.fadeOutDuration = fadeOutDuration * -1554203071;
			SelectionManager.fadeInDelay = fadeInDelay * -794318377;
			SelectionManager.fadeInDuration = fadeInDuration * -1876372229;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "je.ae(" + ')');
		}
	}

	static final void runSoundMixer(int check) {
		try {
			// Does nothing when no sound mixer is running.
			if (PcmStreamPlayer.activePlayers != null) {
				// A wrong check throws only when players exist, and the catch wraps it.
				if (check != -1151527319) {
					throw new IllegalStateException();
				}

				PcmStreamPlayer.activePlayers.run();
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "je.it(" + ')');
		}
	}
}
