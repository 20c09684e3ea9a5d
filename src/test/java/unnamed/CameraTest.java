package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The eased turn toward a target pitch and yaw (Base64Codec.updateCameraAngles); the
 * point over an actor projected into the view (NodeTypeThree.projectActor) at the zoom op 6201
 * sets, as the view's layout (ConfigType.layoutViewport) works it out.
 */
class CameraTest {

	static int pitch() {
		return SettingOrderComparator.cameraPitch * -1520919717;
	}

	static int yaw() {
		return CameraAngles.yaw * 377744389;
	}

	static void setAngles(int pitch, int yaw) {
		SettingOrderComparator.cameraPitch = pitch * 403578067;
		CameraAngles.yaw = yaw * -508821299;
	}

	@AfterEach
	void reset() {
		// Puts the camera state back so these statics don't carry into the next test.
		CameraState3.reset(0);
	}

	@Test
	void anglesEaseTowardTargetWithoutOvershoot() {
		// base step 10 per tick plus a tenth of the remaining gap
		TimingState.frameDelta = 10 * -992854847;
		ExpiringCache.cameraTurnRate = 100 * -194355157;
		setAngles(128, 100);
		// pitch target 400 is clamped to 383; yaw 2000 is reached the short way, back past 0
		Base64Codec.updateCameraAngles(400, 2000, (byte) 111);
		// Pitch gap 383 - 128 = 255: step 10 plus 255 / 10 = 25.
		assertEquals(128 + 10 + 25, pitch());
		// The short way from 100 to 2000 is 148 backwards: step 10 plus 148 / 10 = 14.
		assertEquals(100 - 10 - 14, yaw());
		setAngles(380, 10);
		Base64Codec.updateCameraAngles(383, 2000, (byte) 111);
		assertEquals(383, pitch());
		// From 10 back to 2000 the gap is 58: 10 + 5 = 15 taken, wrapping to 2048 - 5 = 2043.
		assertEquals(2048 + 10 - 10 - 5, yaw());
		setAngles(200, 2043);
		Base64Codec.updateCameraAngles(195, 2040, (byte) 111);
		// A gap of 5 is smaller than the step, so pitch stops on the target instead of passing it;
		// yaw's gap of 3 likewise.
		assertEquals(195, pitch());
		assertEquals(2040, yaw());
	}

	@Test
	void actorPointProjectedAtTheZoomTheScriptSets() {
		LandscapeLoader.tileHeights = new int[4][105][105];
		LandscapeLoader.tileSettings = new byte[4][104][104];
		PlayerState.plane = 0;
		// the camera 1000 south of the actor and 500 up, looking north, level
		CameraOffsetX.cameraX = 6336 * 346896251;
		OfferTotalQuantityComparator.cameraZ = 5336 * 1678072699;
		Tile.cameraY = -500 * -2056229983;
		setAngles(0, 0);
		Player actor = new Player();
		actor.resetPath(49, 49, (byte) 0);
		client.viewportZoomHeight = 256;
		client.viewportZoomWidth = 320;
		ConfigType.layoutViewport(0, 0, 512, 334, true, 0);
		NodeTypeThree.projectActor(actor, 100, 0);
		// The camera looks straight at the actor, so the point lands on the middle column, 512 /
		// 2.
		assertEquals(256, client.viewportTempX * -1706098039);
		// Half of 334 plus the drop scaled by the zoom: 167 + 204 = 371.
		assertEquals(167 + 400 * 512 / 1000, client.viewportTempY * 1999386603);
		// op 6201 halves the zoom: the point comes half as far from the middle
		client.viewportZoomHeight = 128;
		ConfigType.layoutViewport(0, 0, 512, 334, true, 0);
		NodeTypeThree.projectActor(actor, 100, 0);
		// Half the zoom halves the offset: 167 + 102 = 269.
		assertEquals(167 + 400 * 256 / 1000, client.viewportTempY * 1999386603);
		assertEquals(256, Rasterizer3DFacade.rasterState.spanLength);
	}
}
