package unnamed;

/**
 * One recorded camera position: place, angles and zoom.
 */
public class CameraState2 {
	/**
	 * x, y and z give the place; pitch, yaw and roll the angles.
	 */
	int x;
	int y;
	int z;
	int pitch;
	int yaw;
	int roll;
	int zoom;
}
