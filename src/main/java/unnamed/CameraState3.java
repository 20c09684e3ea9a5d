package unnamed;

public class CameraState3 {
	static ScriptState getScript(int key, int id, int guard) {
		// Only key picks the script; id is not passed on.
		return Skeleton.loadScript(key, 0);
	}

	/**
	 * Gives the camera back to the client: no scripted position, angle or targets.
	 */
	static void reset(int guard) {
		// The flags and all three targets are cleared together, so no scripted value is left
		// behind.
		client.customCameraPosition = false;
		client.customCameraAngle = false;
		client.cameraPositionTarget = null;
		client.cameraPitchTarget = null;
		client.cameraYawTarget = null;
	}
}
