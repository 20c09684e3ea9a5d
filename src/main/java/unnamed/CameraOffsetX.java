package unnamed;

/**
 * The camera's x and the drawing of the game view: actors and spot animations are put into the
 * scene for the frame, the scene is drawn from the camera, and the actors' overhead texts, health
 * bars and hit splats are drawn over it.
 */
public class CameraOffsetX {
	static int cameraX;
	static long[] maskLow = new long[32];
	static long[] maskHigh = new long[32];
	/** The client cycle of the last frame drawn. */
	static int lastCycle;

	/**
	 * Draws the game view into the region (x, y, width, height) of the canvas. Unless a script
	 * placed the camera, it orbits the point SceneCamera follows at a distance that grows with the
	 * pitch.
	 */
	static void drawGameView(int x, int y, int width, int height, byte guard) {
		SceneBuilder scene = OfferWorldComparator.scene;
		// The region is cleared first, so with no scene or player it stays black.
		AbstractRasterizer.fillRect(x, y, width, height, 0);
		if (scene == null || ClientState.localPlayer == null) {
			return;
		}
		// Both are masked to 0 to 2047, so the sin and cos tables need at least 2048 entries.
		int pitch = SettingOrderComparator.cameraPitch * -1520919717 & 2047;
		int yaw = CameraAngles.yaw * 377744389 & 2047;
		if (!client.customCameraPosition) {
			// The distance grows with pitch. Example: pitch 128 gives 984.
			int distance = 600 + pitch * 3;
			// The table values carry 16 fraction bits, hence the shift by 16.
			int horizontal = distance * Rasterizer3DFacade.cosTable[pitch] >> 16;
			int focusX = SceneCamera.focusX;
			int focusZ = SceneCamera.focusZ;
			cameraX = (focusX + (horizontal * Rasterizer3DFacade.sinTable[yaw] >> 16)) * 346896251;
			OfferTotalQuantityComparator.cameraZ = (focusZ - (horizontal * Rasterizer3DFacade.cosTable[yaw] >> 16)) * 1678072699;
			Tile.cameraY = (SceneCamera.focusHeight - (distance * Rasterizer3DFacade.sinTable[pitch] >> 16)) * -2056229983;
		}
		int camX = cameraX * -616165453;
		int camY = Tile.cameraY * 1264334945;
		int camZ = OfferTotalQuantityComparator.cameraZ * 1729907635;
		int plane = PlayerState.plane * 2003804321;

		// Each frame stamps the tiles its centred actors take with a new count.
		client.drawCycle += 1439162065;
		// Stamping brackets the actors: true before they are added, false after.
		ParamDefinition.updateActorTiles(true, -1382784013);
		UnderlayLoader.addActorToScene(ClientState.localPlayer, false, 0);
		// the combat target next, before the crowd
		VarpManager.addCombatTargetToScene(0);
		for (int i = 0; i < PlayerIndexList.count * -330310691; i++) {
			Actor player = client.players[PlayerIndexList.indices[i]];
			if (player != null && player != ClientState.localPlayer) {
				UnderlayLoader.addActorToScene(player, true, 0);
			}
		}
		ParamDefinition.updateActorTiles(false, -1382784013);
		// The spot animations and projectiles move on by the cycles since the last frame.
		int cycle = client.cycle * -2135818467;
		// On the first frame lastCycle is 0, so elapsed is the whole cycle count.
		int elapsed = cycle - lastCycle;
		lastCycle = cycle;
		for (Projectile graphic = (Projectile) client.graphicsObjects.first(); graphic != null; graphic = (Projectile) client.graphicsObjects.next()) {
			// Graphics on other planes, or not yet started, stay where they are until shown.
			if (graphic.plane == plane && cycle >= graphic.startCycle) {
				graphic.advance(elapsed);
				if (graphic.finished) {
					graphic.unlinkNode();
				} else {
					scene.addEntity(plane, graphic.x, graphic.y, graphic.height, 60, graphic, 0, -1L, false);
				}
			}
		}
		client.elapsedCycles = elapsed * 404827511;
		EventNameComparator.updateProjectiles((byte) 0);

		Rasterizer3DFacade.setViewport(x, y, x + width, y + height);
		// The projection origin is the centre of the region.
		Rasterizer3DFacade.rasterState.setOrigin(x + width / 2, x, y + height / 2, y);
		// Levels above the player's are drawn unless the camera stands under a roof there.
		scene.draw(camX, camY, camZ, pitch, yaw, KeyComparator.resolvePlane(1062380343));

		// Overlays are drawn after the scene so they land on top of it.
		drawOverlay(ClientState.localPlayer, x, y);
		for (int i = 0; i < PlayerIndexList.count * -330310691; i++) {
			Actor player = client.players[PlayerIndexList.indices[i]];
			if (player != null && player != ClientState.localPlayer) {
				drawOverlay(player, x, y);
			}
		}
		for (int i = 0; i < client.npcCount * 1556887453; i++) {
			Npc npc = client.npcs[client.npcIndices[i]];
			if (npc != null) {
				drawOverlay(npc, x, y);
			}
		}
	}

	/**
	 * Draws an actor's overhead parts at the point of the view 15 units above its head, as
	 * NodeTypeThree.projectActor places it; nothing when the point is behind the camera.
	 */
	static void drawOverlay(HintRenderer actor, int viewX, int viewY) {
		if (!actor.isVisible((byte) 0)) {
			return;
		}
		NodeTypeThree.projectActor(actor, actor.modelHeight + 15, 0);
		int screenX = client.viewportTempX * -1706098039;
		int screenY = client.viewportTempY * 1999386603;
		// (-1, -1) marks a point behind the camera.
		if (screenX == -1 && screenY == -1) {
			return;
		}
		ScriptOps3.drawActor(actor, viewX + screenX, viewY + screenY, 0, 0, 0, (byte) 0);
	}

	/** The camera offset that SortUtil.getOffsetX reads. */
	static final IntValueNode offset = new IntValueNode(0);
}
