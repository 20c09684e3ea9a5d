package unnamed;

/**
 * A camera position that eases from its start to a target (local x/z, height y) over a number of
 * ticks.
 */
public class CameraPosition {

	final CameraEasing x;
	final CameraEasing y;
	final CameraEasing z;

	CameraPosition(int startX, int startY, int startZ, int targetX, int targetY, int targetZ, int duration) {
		this.x = new CameraEasing(startX, targetX, duration);
		this.y = new CameraEasing(startY, targetY, duration);
		this.z = new CameraEasing(startZ, targetZ, duration);
	}

	int getX(int guard) {
		return this.x.getValue((byte) 0);
	}

	int getY(byte guard) {
		return this.y.getValue((byte) 0);
	}

	int getZ(byte guard) {
		return this.z.getValue((byte) 0);
	}

	void tick(byte guard) {
		this.x.tick(guard);
		this.y.tick(guard);
		this.z.tick(guard);
	}
}
