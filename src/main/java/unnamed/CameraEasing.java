package unnamed;

/**
 * A camera angle that eases from its start to a target over a number of ticks.
 */
public class CameraEasing {

	final int start;
	final int target;
	final int duration;
	int elapsed;

	CameraEasing(int start, int target, int duration) {
		this.start = start;
		this.target = target;
		this.duration = Math.max(1, duration);
	}

	int getValue(byte guard) {
		return this.start + (this.target - this.start) * this.elapsed / this.duration;
	}

	void tick(byte guard) {
		if (this.elapsed < this.duration) {
			++this.elapsed;
		}
	}
}
