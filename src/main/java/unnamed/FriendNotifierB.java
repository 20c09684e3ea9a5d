package unnamed;

/**
 * A projectile: a spot animation flying from its source towards a target between two client
 * times. Until it starts moving it leaves the source at startHeight along the line to the target
 * and rises at its slope; then it keeps a constant horizontal speed and a constant vertical
 * acceleration so that it lands on the target height when its time ends. Int fields read by
 * other code are stored times the constant their readers undo.
 */
public class FriendNotifierB extends Renderable {
	final int id;
	int plane;
	int startTime;
	int endTime;
	final int slope;
	final int startHeight;
	int primarySlot;
	int secondarySlot;
	int offset;
	int targetX;
	int targetY;
	int curX;
	int curY;
	int curLevel;
	boolean settled;
	double endX;
	double endY;
	double endZ;
	double speedX;
	double speedY;
	double speedZ;
	double accelerationZ;
	int speed;
	int frame;

	/**
	 * The pass that moves projectiles (EventNameComparator.updateProjectiles) keeps one while the
	 * client time is at most its startTime and moves it from its endTime on, so startTime holds the
	 * last cycle of its flight and endTime the first.
	 */
	FriendNotifierB(int id, int plane, int x, int y, int z, int startCycle, int endCycle, int slope, int startHeight, int secondarySlot, int primarySlot, int offset) {
		this.id = id;
		// Ints are stored multiplied by a constant and read through its inverse, e.g. curX is read
		// as curX * -379262501.
		this.plane = plane * -1942539093;
		this.curX = x * -915215789;
		this.curY = y * 1658272273;
		this.curLevel = z * -654489375;
		this.startTime = endCycle * 2138531699;
		this.endTime = startCycle * 405929385;
		this.slope = slope;
		this.startHeight = startHeight;
		this.secondarySlot = secondarySlot * 929223935;
		this.primarySlot = primarySlot * -871944935;
		this.offset = offset * -1363998053;
		// The float position starts at the spawn point until setDestination aims it.
		this.endX = (double)x;
		this.endY = (double)y;
		this.endZ = (double)z;
	}

	/**
	 * Aims the projectile at (x, y, height) so that it arrives when its time ends.
	 */
	final void setDestination(int x, int y, int height, int time, int guard) {
		if (!this.settled) {
			double dx = (double)(x - this.curX * -379262501);
			double dy = (double)(y - this.curY * -1036585231);
			double distance = Math.sqrt(dx * dx + dy * dy);
			this.endX = (double)(this.curX * -379262501);
			this.endY = (double)(this.curY * -1036585231);
			// A zero distance skips the offset, which also avoids dividing by zero.
			if (distance > 0.0D) {
				this.endX += dx * (double)this.startHeight / distance;
				this.endY += dy * (double)this.startHeight / distance;
			}

			this.endZ = (double)(this.curLevel * 1418066721);
		}

		// Counts the last cycle too. For a decoded startTime of 100 at time 90, 11 ticks remain.
		double remaining = (double)(this.startTime * -439806533 + 1 - time);
		this.speedX = ((double)x - this.endX) / remaining;
		this.speedY = ((double)y - this.endY) / remaining;
		double horizontal = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		if (!this.settled) {
			// A slope of 128 is half a turn. A slope of 32 gives tan(pi/4) = 1, so speedZ equals
			// -horizontal.
			this.speedZ = -horizontal * Math.tan((double)this.slope * Math.PI / 128.0D);
		}

		// Chosen so that endZ + speedZ*t + accelerationZ*t*t/2 equals height when t reaches
		// remaining.
		this.accelerationZ = 2.0D * ((double)height - this.endZ - this.speedZ * remaining) / (remaining * remaining);
	}

	final void moveTo(int x, int y, int height, int time, int guard) {
		this.setDestination(x, y, height, time, guard);
	}

	/**
	 * Moves the projectile on by the given number of client ticks and turns it to face its path.
	 */
	final void advanceFlight(int ticks, byte guard) {
		// Once this is set, setDestination keeps the position and vertical speed and only re-aims
		// horizontally.
		this.settled = true;
		this.endX += this.speedX * (double)ticks;
		this.endY += this.speedY * (double)ticks;
		this.endZ += this.speedZ * (double)ticks + 0.5D * this.accelerationZ * (double)ticks * (double)ticks;
		this.speedZ += this.accelerationZ * (double)ticks;
		// 325.949 is about 2048 / (2 pi), so radians become 2048 units per turn. Adding 1024 turns
		// it half a turn, and & 2047 wraps the result.
		int yaw = (int)(Math.atan2(this.speedX, this.speedY) * 325.949D) + 1024 & 2047;
		this.speed = yaw * -682559871;
		this.frame += ticks;
	}

	@Override
	public Model3 getModel() {
		SpotAnimation animation = SpotAnimation.getDefinition(this.id);
		// Returns null when the id has no definition.
		return animation == null ? null : animation.buildModel(this.frame, (byte) 0);
	}
}
