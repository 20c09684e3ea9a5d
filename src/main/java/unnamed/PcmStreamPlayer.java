/*
 * Feeds mixed samples to an output line for up to two player slots. openPlayer builds a player,
 * puts it in a slot of the shared SoundMixer and schedules that mixer every 10 ms on one daemon
 * thread. Each pump keeps the line's queue near readOffset plus writeOffset by mixing 256-frame
 * blocks. Every 2000 ms it retunes writeOffset from the largest drain it saw, and any failure
 * closes the line and sets retryTime. Mixing orders the stream tree through eight priority
 * buckets, visited from bucket 7 down, until sampleLimit is reached, and stalls of over 5000 ms
 * are skipped through to keep streams in time. The class also holds static handlers for NPC
 * updates, ground items and exchange-offer script opcodes.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSPcmPlayer;

/**
 * Mixes a tree of PcmStreamBase nodes into sampleBuffer in blocks of 256 samples. The device hooks
 * do nothing here. The pump methods call them at fixed points: open to reopen the line at a size,
 * close on every shutdown and failure path, and write after each mixed block.
 */
public class PcmStreamPlayer implements RSPcmPlayer {

	public void prepare() throws Exception {
	}

	public void onBeforeMix(int value) throws Exception {
	}

	public void release() throws Exception {
	}

	protected void write() throws Exception {
		try {
			return;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.aj(" + ')');
		}
	}

	public void onAfterMix(int value) throws Exception {
	}

	protected void onOpen() throws Exception {
	}

	protected void onReset() {
	}

	protected void onStop() throws Exception {
	}

	protected void onInit() throws Exception {
	}

	public void onSampleRate(int value) throws Exception {
	}

	/**
	 * The pumps call this with the size to open the line at; returning normally counts as success,
	 * after which retryTime is cleared.
	 */
	public void open(int size, byte guard) throws Exception {
		try {
			return;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.ap(" + ')');
		}
	}

	protected int getBufferSize() throws Exception {
		return bufferLength * 1811234521;
	}

	protected int getPeakBufferSize() throws Exception {
		return bufferLength * 164391967;
	}

	protected int getBufferLimit() throws Exception {
		return bufferLength * 1811234521;
	}

	/**
	 * The pumps treat the result as the count of samples still queued on the line and compare it
	 * with their target; here it reports bufferLength's value.
	 */
	protected int getPlaybackPosition(byte guard) throws Exception {
		try {
			return bufferLength * 1811234521;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.af(" + ')');
		}
	}

	protected void onPause() throws Exception {
	}

	public void onSuspend(short value) throws Exception {
		try {
			return;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.am(" + ')');
		}
	}

	public void onSkip(int value) throws Exception {
	}

	protected void onDrain() {
	}

	/**
	 * Called before every reopen and on each failure path, with no check of whether the line is
	 * open, so it has to accept a line that is already closed.
	 */
	protected void close(int guard) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.aq(" + ')');
		}
	}

	protected int implReadPosition() {
		return 0;
	}

	protected int implReadOffset() {
		return 0;
	}

	protected int implWriteOffset(byte guard) {
		return 0;
	}

	protected int implPeakBufferSize() {
		return 0;
	}

	public void init(short guard) {
	}

	public void onPause(int size) throws Exception {
	}

	public void prepare(int size) throws Exception {
	}

	public void release(int guard) throws Exception {
	}

	protected void implPrepare() {
	}

	protected void implClose(int guard) {
	}

	protected void implStop(int guard) {
	}

	protected void onBeforeMix() {
	}

	protected void onAfterMix() {
	}

	protected void onSuspend() {
	}

	protected void flush(int guard) throws Exception {
		try {
			return;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.ar(" + ')');
		}
	}

	/**
	 * In low-CPU mode nothing is mixed or skipped on this tick, so lastTickTime falls behind until
	 * a later pump catches up.
	 */
	public final synchronized void run(int guard) {
		if (!((RSClient) ClientHolder.instance).isLowCpu()) {
			copy$run(2034283035);
		}
	}

	/**
	 * Marks the state dirty, so the next 2000 ms check skips one lowering of writeOffset. If
	 * flush throws, output is closed and retryTime is set 2000 ms ahead. The pump methods then
	 * stay idle until that time and reopen.
	 */
	public final synchronized void requestRestartSafe(int guard) {
		try {
			dirty = true;

			try {
				flush(1520596872);
			} catch (Exception e) {
				close(1662822857);
				retryTime = (Clock.currentTime(-1555242272) + 2000L) * -6723790935393994631L;
			}
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.al(" + ')');
		}
	}

	/**
	 * Takes this player out of its slot in activePlayers. Once both slots are empty, the executor
	 * is stopped and both statics are cleared, so the next openPlayer builds a new mixer and
	 * thread. A null sampleBuffer makes every pump return at once.
	 */
	public final synchronized void stopPlayback() {
		if (activePlayers != null) {
			boolean idle = true;

			// There are two slots, matching the slot argument of openPlayer.
			for (int i = 0; i < 2; ++i) {
				if (this == activePlayers.mixers[i]) {
					activePlayers.mixers[i] = null;
				}

				if (null != activePlayers.mixers[i]) {
					idle = false;
				}
			}

			if (idle) {
				executor.shutdownNow();
				executor = null;
				activePlayers = null;
			}
		}

		close(1174958965);

		sampleBuffer = null;
	}

	/**
	 * Same shutdown steps as stopPlayback.
	 */
	public final synchronized void disposePlayer() {
		if (activePlayers != null) {
			boolean idle = true;

			for (int i = 0; i < 2; ++i) {
				if (this == activePlayers.mixers[i]) {
					activePlayers.mixers[i] = null;
				}

				if (null != activePlayers.mixers[i]) {
					idle = false;
				}
			}

			if (idle) {
				executor.shutdownNow();
				executor = null;
				activePlayers = null;
			}
		}

		close(1079239754);

		sampleBuffer = null;
	}

	/**
	 * Same shutdown steps as stopPlayback.
	 */
	public final synchronized void shutdownPlayer() {
		if (activePlayers != null) {
			boolean idle = true;

			for (int i = 0; i < 2; ++i) {
				if (this == activePlayers.mixers[i]) {
					activePlayers.mixers[i] = null;
				}

				if (null != activePlayers.mixers[i]) {
					idle = false;
				}
			}

			if (idle) {
				executor.shutdownNow();
				executor = null;
				activePlayers = null;
			}
		}

		close(1639611772);

		sampleBuffer = null;
	}

	/**
	 * Same steps as requestRestartSafe.
	 */
	public final synchronized void markDirtyFlag() {
		dirty = true;

		try {
			flush(1520596872);
		} catch (Exception e) {
			close(2125210181);
			retryTime = (Clock.currentTime(-2020752508) + 2000L) * -6723790935393994631L;
		}
	}

	/**
	 * Sets dirty without taking the lock and without flushing, so the line and retryTime are left
	 * as they are.
	 */
	public final void markDirty() {
		dirty = true;
	}

	public final void markDirtyFlagAlt() {
		dirty = true;
	}

	/**
	 * Sets dirty only, like markDirty.
	 */
	public final void markPending(int guard) {
		try {
			dirty = true;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.ac(" + ')');
		}
	}

	/**
	 * Same steps as requestRestartSafe.
	 */
	public final synchronized void scheduleRefreshNow() {
		dirty = true;

		try {
			flush(1520596872);
		} catch (Exception e) {
			close(1288638656);
			retryTime = (Clock.currentTime(964643519) + 2000L) * -6723790935393994631L;
		}
	}

	/**
	 * Same steps as requestRestartSafe.
	 */
	public final synchronized void scheduleRefresh() {
		dirty = true;

		try {
			flush(1520596872);
		} catch (Exception e) {
			close(1707693827);
			retryTime = (Clock.currentTime(-2108959932) + 2000L) * -6723790935393994631L;
		}
	}

	/**
	 * Same steps as copy$run, without the low-CPU check that run makes first.
	 */
	public final synchronized void pumpSamples() {
		// A null sampleBuffer marks a stopped player; nothing runs, not even the catch-up below.
		if (sampleBuffer != null) {
			long now = Clock.currentTime(-144887793);
			try {
				// A non-zero retryTime means the line was closed after a failure. Until that time
				// the whole pump, catch-up included, is skipped. After it, the line is reopened at
				// the current size and dirty keeps the next check from retuning.
				if (retryTime * -3737012796057226807L != 0L) {
					if (now < -3737012796057226807L * retryTime) {
						return;
					}

					open(bufferLength * 1811234521, (byte) -17);
					retryTime = 0L;
					dirty = true;
				}

				// The drop from lastPosition to position is what played since the last pump, and
				// pendingDelta keeps the largest drop in the current window: lastPosition 3000 and
				// position 2200 give 800.
				int position = getPlaybackPosition((byte) -103);
				if (lastPosition * -1186639275 - position > pendingDelta * -1556259401) {
					pendingDelta = 1480658951 * (lastPosition * -1186639275 - position);
				}

				// The goal is readOffset plus the tuned writeOffset, lowered so that one more 256
				// block still fits within 16384.
				int target = writeOffset * 1061162499 + readOffset * -700999465;
				if (target + 256 > 16384) {
					target = 16128;
				}

				// When the goal plus one block won't fit, the line grows and is reopened. A fresh
				// line holds nothing, so position restarts at 0. If the grown size is still too
				// small, the goal becomes size minus 256 and writeOffset is lowered so later pumps
				// ask for the same.
				if (target + 256 > bufferLength * 1811234521) {
					bufferLength += 92644352;
					if (bufferLength * 1811234521 > 16384) {
						bufferLength = 1482309632;
					}

					close(1666860880);
					open(bufferLength * 1811234521, (byte) -120);
					position = 0;
					dirty = true;
					if (256 + target > bufferLength * 1811234521) {
						target = 1811234521 * bufferLength - 256;
						writeOffset = (target - readOffset * -700999465) * 1647283371;
					}
				}

				// Whole blocks are mixed until position reaches the goal, so it may pass it by up
				// to 255: from 1000 toward 2048, five blocks run and position ends at 2280.
				for (; position < target; position += 256) {

					mixSamples(sampleBuffer, 256);

					write();
				}

				// Every 2000 ms the margin is retuned, unless dirty says the line changed in this
				// window. With no drain in this window or the last one, the line is closed and
				// retried in 2000 ms. Otherwise writeOffset takes the smaller of the two windows'
				// largest drains: 900 and 700 give 700.
				if (now > nextCheckTime * 5892979677882615623L) {
					if (!dirty) {
						if (pendingDelta * -1556259401 == 0 && 0 == 761147211 * lastPending) {
							close(1626677951);
							retryTime = (2000L + now) * -6723790935393994631L;
							return;
						}

						writeOffset = Math.min(lastPending * 761147211, pendingDelta * -1556259401) * 1647283371;
						lastPending = -323466299 * pendingDelta;
					} else {
						dirty = false;
					}

					pendingDelta = 0;
					nextCheckTime = 3055255220916286071L * (now + 2000L);
				}

				// Saved after mixing, so the next pump's drop counts only what played in between.
				lastPosition = -425911555 * position;
			} catch (Exception e) {
				// Any failure, open included, closes the line and sets a retry 2000 ms later; the
				// catch-up below still runs on this pump.
				close(1444816511);
				retryTime = (now + 2000L) * -6723790935393994631L;
			}

			try {
				// A gap above 500000 ms is dropped. now is set to lastTickTime, so the loop below
				// does not run, and the next mix stamps a fresh lastTickTime.
				if (now > 2923713038662853309L * lastTickTime + 500000L) {
					now = 2923713038662853309L * lastTickTime;
				}

				// While more than 5000 ms behind, skip 256 samples per step and advance
				// lastTickTime by 256000 divided by ClientUtil.sampleRate's value. A value of
				// 16000 gives 16 ms per step. A zero value throws ArithmeticException, which is
				// caught below.
				for (; now > 2923713038662853309L * lastTickTime + 5000L; lastTickTime += -582712769048467307L * (long) (256000L / (long) (ClientUtil.sampleRate * 1716534811))) {
					consumeSamples(256, (byte) 8);
				}

			} catch (Exception e) {
				// After a failure lastTickTime jumps to now, so the time not yet skipped is given
				// up.
				lastTickTime = now * -582712769048467307L;
			}

		}
	}

	/**
	 * Same steps as pumpSamples, with its own argument values.
	 */
	public final synchronized void pumpSamplesChecked() {
		if (sampleBuffer != null) {
			long now = Clock.currentTime(895186603);
			try {
				if (retryTime * -3737012796057226807L != 0L) {
					if (now < -3737012796057226807L * retryTime) {
						return;
					}

					open(bufferLength * 1811234521, (byte) -3);
					retryTime = 0L;
					dirty = true;
				}

				int position = getPlaybackPosition((byte) -58);
				if (lastPosition * -1186639275 - position > pendingDelta * -1556259401) {
					pendingDelta = 1480658951 * (lastPosition * -1186639275 - position);
				}

				int target = writeOffset * 1061162499 + readOffset * -700999465;
				if (target + 256 > 16384) {
					target = 16128;
				}

				if (target + 256 > bufferLength * 1811234521) {
					bufferLength += 92644352;
					if (bufferLength * 1811234521 > 16384) {
						bufferLength = 1482309632;
					}

					close(1075369347);
					open(bufferLength * 1811234521, (byte) -73);
					position = 0;
					dirty = true;
					if (256 + target > bufferLength * 1811234521) {
						target = 1811234521 * bufferLength - 256;
						writeOffset = (target - readOffset * -700999465) * 1647283371;
					}
				}

				for (; position < target; position += 256) {

					mixSamples(sampleBuffer, 256);

					write();
				}

				if (now > nextCheckTime * 5892979677882615623L) {
					if (!dirty) {
						if (pendingDelta * -1556259401 == 0 && 0 == 761147211 * lastPending) {
							close(2031906557);
							retryTime = (2000L + now) * -6723790935393994631L;
							return;
						}

						writeOffset = Math.min(lastPending * 761147211, pendingDelta * -1556259401) * 1647283371;
						lastPending = -323466299 * pendingDelta;
					} else {
						dirty = false;
					}

					pendingDelta = 0;
					nextCheckTime = 3055255220916286071L * (now + 2000L);
				}

				lastPosition = -425911555 * position;
			} catch (Exception e) {
				close(974063921);
				retryTime = (now + 2000L) * -6723790935393994631L;
			}

			try {
				if (now > 2923713038662853309L * lastTickTime + 500000L) {
					now = 2923713038662853309L * lastTickTime;
				}

				for (; now > 2923713038662853309L * lastTickTime + 5000L; lastTickTime += -582712769048467307L * (long) (256000L / (long) (ClientUtil.sampleRate * 1716534811))) {
					consumeSamples(256, (byte) 72);
				}

			} catch (Exception e) {
				lastTickTime = now * -582712769048467307L;
			}

		}
	}

	/**
	 * Clears outBuffer, runs the priority pass when the budget is spent, then has the root stream
	 * write count frames into it.
	 */
	final void mixSamples(int[] outBuffer, int count) {
		int total = count;

		if (Gaussian.stereo) {
			// With Gaussian.stereo, the output holds two ints per sample, so a count of 256
			// clears 512 entries.
			total = count << 1;
		}

		ArrayFill.clear(outBuffer, 0, total);

		// The budget drops by count on each call. The priority pass runs only once it reaches
		// zero, and it is then refilled by one sixteenth of ClientUtil.sampleRate's value: 16000
		// refills 1000.
		sampleBudget -= 1351274897 * count;

		// Without a root stream only the budget moves and outBuffer stays all zero.
		if (stream != null && 810684273 * sampleBudget <= 0) {
			sampleBudget += 1351274897 * (1716534811 * ClientUtil.sampleRate >> 4);
			FloorTypeDef.resetStream(stream, (byte) 63);

			// The root enters the queue at its own getVolumeMax. Buckets are keyed by priority >>
			// 5, so priorities 0 to 255 fall in buckets 0 to 7.
			insertStreamAt(stream, stream.getVolumeMax(), 429153206);

			int totalSamples = 0;
			// Bits of occupied mark buckets still to visit, and all start set. remainingBits
			// counts down: 7 to 0 start at that bucket with shift 0. Negative values start at
			// bucket remainingBits & 3 with shift -(remainingBits >> 2), so -1 gives bucket 3 at
			// shift 1 and -5 gives bucket 3 at shift 2.
			int occupied = 255;
			int remainingBits = 7;

			// Visit the priority buckets, mixing streams until the per-round sample limit is reached.
			l1:
			while (0 != occupied) {
				int shift;
				int baseOffset;
				if (remainingBits < 0) {
					baseOffset = remainingBits & 3;
					shift = -(remainingBits >> 2);
				} else {
					baseOffset = remainingBits;
					shift = 0;
				}

				// Each inner step looks at bucket baseOffset, then moves four buckets up with
				// shift one higher. When mask runs out, the outer loop takes the next
				// remainingBits.
				int mask = occupied >>> baseOffset & 286331153;

				while (true) {
					if (mask == 0) {
						remainingBits--;
						continue l1;
					}

					if ((mask & 1) != 0) {
						// The bit is cleared before the bucket's nodes are read and set again if
						// any node is left waiting, so a bucket is revisited only while it holds
						// deferred nodes.
						occupied &= ~(1 << baseOffset);

						PcmStreamBase previousNode = null;
						PcmStreamBase stack = this.bucketHead[baseOffset];

						while (stack != null) {
							AudioSource audioSource = stack.nextStream;
							// A node whose source has mixed more than shift allows waits for a
							// later visit at a higher shift, so sources that already read samples
							// in this pass come after those that haven't.
							if (null != audioSource && shift < audioSource.mixedCount) {
								occupied |= 1 << baseOffset;
								previousNode = stack;
								stack = stack.parentStream;
							} else {
								stack.running = true;
								// readCount's result adds to both the pass total and the source's
								// mixedCount. Once the total reaches sampleLimit the pass stops
								// and the remaining nodes stay queued until the cleanup below.
								int streamSamples = stack.readCount();
								totalSamples += streamSamples;

								if (audioSource != null) {
									audioSource.mixedCount += streamSamples;
								}

								if (totalSamples >= this.sampleLimit * 544795385) {
									break l1;
								}

								PcmStreamBase childStream = stack.getParent();
								if (null != childStream) {
									// Children are queued at their getVolumeMax scaled by the
									// parent's priority over 256: 128 under a parent at 200 gives
									// 100, which is bucket 3.
									int childBase = stack.sampleOffset;

									while (null != childStream) {
										insertStreamAt(childStream, childStream.getVolumeMax() * childBase >> 8, -1235552634);
										childStream = stack.getLinked();
									}
								}

								// The node is unlinked, and bucketTail moves back to previousNode
								// when the node was last, so later appends land after the right
								// node.
								PcmStreamBase next = stack.parentStream;
								stack.parentStream = null;
								if (null == previousNode) {
									this.bucketHead[baseOffset] = next;
								} else {
									previousNode.parentStream = next;
								}

								if (next == null) {
									this.bucketTail[baseOffset] = previousNode;
								}

								stack = next;
							}
						}
					}

					baseOffset += 4;
					shift++;
					mask >>>= 4;
				}
			}
			PcmStreamBase[] bucket;

			// Empties all eight queues and cuts every parentStream link. Those links are the queue
			// itself, and a leftover one would chain nodes into the next pass.
			for (int basePrio = 0; basePrio < 8; ++basePrio) {
				PcmStreamBase popped = this.bucketHead[basePrio];
				bucket = this.bucketHead;
				this.bucketTail[basePrio] = null;
				bucket[basePrio] = null;

				for (PcmStreamBase previousNode = null; popped != null; popped = previousNode) {
					previousNode = popped.parentStream;
					popped.parentStream = null;
				}
			}
		}

		// Floored at zero, so the next block with a root stream runs the pass again.
		if (810684273 * sampleBudget < 0) {
			sampleBudget = 0;
		}

		if (stream != null) {
			// The root writes the block after the pass has set running on the nodes it chose.
			stream.writeMixed(outBuffer, 0, count);
		}

		// Stamping the mix time keeps the pumps' catch-up loop idle while blocks are being mixed.
		this.lastTickTime = -582712769048467307L * Clock.currentTime(1275574188);
	}

	/**
	 * Runs the steps of mixSamples with its own budget arithmetic, starting bits and mask. The
	 * bucket walk, child queuing and cleanup are the same.
	 */
	final void mixSamplesAlt(int[] outBuffer, int count) {
		int destinationLength = count;

		if (Gaussian.stereo) {
			destinationLength = count << 1;
		}

		ArrayFill.clear(outBuffer, 0, destinationLength);

		sampleBudget -= count * 999077728;

		if (stream != null && 2043015728 * sampleBudget <= 0) {
			sampleBudget += 1351274897 * (1118840262 * ClientUtil.sampleRate >> 4);
			FloorTypeDef.resetStream(stream, (byte) 26);

			insertStreamAt(stream, stream.getVolumeMax(), -308084972);
			int totalSamples = 0;
			int occupied = 1643060411;
			int remainingBits = 7;
			l1:
			while (0 != occupied) {
				int shift;
				int baseOffset;
				if (remainingBits < 0) {
					baseOffset = remainingBits & 3;
					shift = -(remainingBits >> 2);
				} else {
					baseOffset = remainingBits;
					shift = 0;
				}

				int mask = occupied >>> baseOffset & 0x5a025a0;

				while (true) {
					if (mask == 0) {
						remainingBits--;
						continue l1;
					}

					if ((mask & 1) != 0) {
						occupied &= ~(1 << baseOffset);

						PcmStreamBase previousNode = null;
						PcmStreamBase stack = this.bucketHead[baseOffset];

						while (stack != null) {
							AudioSource audioSource = stack.nextStream;
							if (null != audioSource && shift < audioSource.mixedCount) {
								occupied |= 1 << baseOffset;
								previousNode = stack;
								stack = stack.parentStream;
							} else {
								stack.running = true;
								int streamSamples = stack.readCount();
								totalSamples += streamSamples;

								if (audioSource != null) {
									audioSource.mixedCount += streamSamples;
								}

								if (totalSamples >= this.sampleLimit * 544795385) {
									break l1;
								}

								PcmStreamBase childStream = stack.getParent();
								if (null != childStream) {
									int childBase = stack.sampleOffset;

									while (null != childStream) {
										insertStreamAt(childStream, childStream.getVolumeMax() * childBase >> 8, -756242149);
										childStream = stack.getLinked();
									}
								}

								PcmStreamBase next = stack.parentStream;
								stack.parentStream = null;
								if (null == previousNode) {
									this.bucketHead[baseOffset] = next;
								} else {
									previousNode.parentStream = next;
								}
								if (next == null) {
									this.bucketTail[baseOffset] = previousNode;
								}
								stack = next;
							}
						}
					}

					baseOffset += 4;
					shift++;
					mask >>>= 4;
				}
			}
			PcmStreamBase[] bucket;
			for (int basePrio = 0; basePrio < 8; ++basePrio) {
				PcmStreamBase popped = this.bucketHead[basePrio];
				bucket = this.bucketHead;
				this.bucketTail[basePrio] = null;
				bucket[basePrio] = null;
				for (PcmStreamBase previousNode = null; popped != null; popped = previousNode) {
					previousNode = popped.parentStream;
					popped.parentStream = null;
				}
			}
		}

		if (810684273 * sampleBudget < 0) {
			sampleBudget = 0;
		}

		if (stream != null) {
			stream.writeMixed(outBuffer, 0, count);
		}

		this.lastTickTime = -582712769048467307L * Clock.currentTime(-1429494657);
	}

	/**
	 * Charges count to the budget, floored at zero, and advances the root by count frames without
	 * mixing.
	 */
	final void skipSamples(int count) {
		sampleBudget -= count * 1351274897;

		if (sampleBudget * 1480211943 < 0) {
			sampleBudget = 0;
		}

		if (stream != null) {
			stream.skipSamples(count);
		}
	}

	/**
	 * Same steps as skipSamples, with its own budget arithmetic.
	 */
	final void drainSamples(int count) {
		sampleBudget -= count * 277332301;

		if (810684273 * sampleBudget < 0) {
			sampleBudget = 0;
		}

		if (stream != null) {
			stream.skipSamples(count);
		}
	}

	/**
	 * Clears running on the node, zeroes its source's mixedCount and resets each child, visiting
	 * children through getParent and then getLinked until null.
	 */
	static final void resetStreamState(PcmStreamBase stream) {
		stream.running = false;
		if (null != stream.nextStream) {
			stream.nextStream.mixedCount = 0;
		}
		for (PcmStreamBase child = stream.getParent(); child != null; child = stream.getLinked()) {
			FloorTypeDef.resetStream(child, (byte) 98);
		}
	}

	/**
	 * Same steps as resetStreamState.
	 */
	static final void clearStreamState(PcmStreamBase stream) {
		stream.running = false;
		if (null != stream.nextStream) {
			stream.nextStream.mixedCount = 0;
		}
		for (PcmStreamBase child = stream.getParent(); child != null; child = stream.getLinked()) {
			FloorTypeDef.resetStream(child, (byte) 66);
		}
	}

	/**
	 * Same steps as resetStreamState.
	 */
	static final void unmarkStream(PcmStreamBase stream) {
		stream.running = false;
		if (null != stream.nextStream) {
			stream.nextStream.mixedCount = 0;
		}
		for (PcmStreamBase child = stream.getParent(); child != null; child = stream.getLinked()) {
			FloorTypeDef.resetStream(child, (byte) 5);
		}
	}

	/**
	 * Same steps as resetStreamState.
	 */
	static final void releaseStream(PcmStreamBase stream) {
		stream.running = false;
		if (null != stream.nextStream) {
			stream.nextStream.mixedCount = 0;
		}
		for (PcmStreamBase child = stream.getParent(); child != null; child = stream.getLinked()) {
			FloorTypeDef.resetStream(child, (byte) 89);
		}
	}

	/**
	 * Rebuilds client.npcIndices from a bit-packed update. An 8-bit count gives how many current
	 * entries are kept. Entries beyond it move to npcRemovalIndices, and a count above the current
	 * size throws.
	 */
	static final void readExistingNpcs(PacketBuffer2 packet, byte guard) {
		try {
			packet.beginBitAccess(1497920981);
			// count covers the leading entries of npcIndices, read in their current order.
			int count = packet.readBits(8, (byte) 26);

			if (count < 1556887453 * client.npcCount) {
				if (guard == 10) {
					return;
				}

				// Entries past count get no bits in this update and are appended to
				// npcRemovalIndices.
				for (int slot = count; slot < client.npcCount * 1556887453; slot++) {
					if (guard == 10) {
						throw new IllegalStateException();
					}

					client.npcRemovalIndices[(client.npcRemovalCount -= 1064237975) * -1351300135 - 1] = client.npcIndices[slot];
				}
			}

			if (count > 1556887453 * client.npcCount) {
				if (guard == 10) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			}

			// The list is rebuilt in place from npcCount zero. Writes go to npcCount - 1, which is
			// never past the slot being read, so each entry is read before it can be overwritten.
			client.npcCount = 0;

			for (int slot = 0; slot < count; slot++) {
				if (guard == 10) {
					return;
				}

				int index = client.npcIndices[slot];
				ActorState actor = client.npcs[index];
				// A 0 bit keeps the NPC unchanged; a 1 bit is followed by a 2-bit kind.
				if (packet.readBits(1, (byte) 29) == 0) {
					if (guard == 10) {
						return;
					}

					client.npcIndices[(client.npcCount -= 203749707) * 1556887453 - 1] = index;
					actor.lastUpdateCycle = client.cycle * -1142141511;
				} else {
					int kind = packet.readBits(2, (byte) 78);
					// Kind 0 keeps the NPC and also appends it to npcUpdateIndices.
					if (kind == 0) {
						if (guard == 10) {
							throw new IllegalStateException();
						}

						client.npcIndices[(client.npcCount -= 203749707) * 1556887453 - 1] = index;
						actor.lastUpdateCycle = client.cycle * -1142141511;
						client.npcUpdateIndices[(client.npcUpdateCount += 910911889) * -563841167 - 1] = index;
					} else if (kind == 1) {
						client.npcIndices[(client.npcCount -= 203749707) * 1556887453 - 1] = index;
						actor.lastUpdateCycle = -1142141511 * client.cycle;
						actor.step(packet.readBits(3, (byte) 80), ModeConstant.WALK, -861226584);
						if (1 == packet.readBits(1, (byte) 121)) {
							if (guard == 10) {
								return;
							}

							client.npcUpdateIndices[(client.npcUpdateCount += 910911889) * -563841167 - 1] = index;
						}
					} else if (kind == 2) {
						if (guard == 10) {
							throw new IllegalStateException();
						}

						client.npcIndices[(client.npcCount -= 203749707) * 1556887453 - 1] = index;
						actor.lastUpdateCycle = -1142141511 * client.cycle;
						if (packet.readBits(1, (byte) 46) == 1) {
							if (guard == 10) {
								throw new IllegalStateException();
							}

							actor.step(packet.readBits(3, (byte) 48), ModeConstant.RUN, -861226584);
							actor.step(packet.readBits(3, (byte) 31), ModeConstant.RUN, -861226584);
						} else {
							actor.step(packet.readBits(3, (byte) 100), ModeConstant.CRAWL, -861226584);
						}

						if (1 == packet.readBits(1, (byte) 113)) {
							if (guard == 10) {
								throw new IllegalStateException();
							}

							client.npcUpdateIndices[(client.npcUpdateCount += 910911889) * -563841167 - 1] = index;
						}
					} else if (3 == kind) {
						if (guard == 10) {
							throw new IllegalStateException();
						}

						client.npcRemovalIndices[(client.npcRemovalCount -= 1064237975) * -1351300135 - 1] = index;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.le(" + ')');
		}
	}

	/**
	 * Adds the item at level, x, y and creates the tile's deque on first use. It then refreshes
	 * that tile's pile through LocationManager.refreshGroundItems.
	 */
	static void addGroundItem(int level, int x, int y, int itemId, int quantity, int ownership, int delay, int lifetime, int ownerIndex, boolean visible, int guard) {
		try {
			TileItem item = new TileItem();
			item.id = itemId * 1494924161;
			// quantityChanged runs while the quantity field still holds its old value.
			int encodedQuantity = quantity * -817061083;
			item.quantityChanged(encodedQuantity * 1767030957);
			item.quantity = encodedQuantity;
			item.setOwnership(ownership, (byte) 46);
			// Tile deques are made on demand, so groundItems entries stay null for tiles that
			// never held an item.
			if (null == client.groundItems[level][x][y]) {
				if (guard == 793760141) {
					throw new IllegalStateException();
				}

				client.groundItems[level][x][y] = new LinkedDeque();
			}

			// The item is added before the refresh so that refreshGroundItems sees it.
			client.groundItems[level][x][y].add(item);
			LocationManager.refreshGroundItems(level, x, y, (byte) 92);
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.ln(" + ')');
		}
	}

	/**
	 * Returns 1 when it handled the opcode and 2 when it doesn't know it. Each offer opcode pops a
	 * slot index from intStack and pushes one value.
	 */
	static int runOfferScript(int opcode, Script script, boolean isTop, int guard) {
		try {
			if (3903 == opcode) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				// The push reuses the stack position the pop freed, so the stack depth is the same
				// afterwards.
				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.tradeOffers[slot].getSellBit(-2116304601);
				return 1;
			}

			if (opcode == 3904) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -130629373 * client.tradeOffers[slot].itemId;
				return 1;
			}

			if (3905 == opcode) {
				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.tradeOffers[slot].price * -1210970051;
				return 1;
			}

			if (opcode == 3906) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -53146871 * client.tradeOffers[slot].totalQuantity;
				return 1;
			}

			if (3907 == opcode) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = client.tradeOffers[slot].quantitySold * 2000232349;
				return 1;
			}

			if (opcode == 3908) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -2069278333 * client.tradeOffers[slot].spent;
				return 1;
			}

			if (opcode == 3910) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Opcodes 3910 to 3913 compare getStateBits with one state each and push 1 on a
				// match, else 0.
				int status = client.tradeOffers[slot].getStateBits((byte) 0);
				int[] stack = ScriptStack.intStack;
				int stackIndex = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int value;
				if (0 == status) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				stack[stackIndex] = value;
				return 1;
			}

			if (opcode == 3911) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				int status = client.tradeOffers[slot].getStateBits((byte) 0);
				int[] stack = ScriptStack.intStack;
				int stackIndex = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int value;
				if (2 == status) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				stack[stackIndex] = value;
				return 1;
			}

			if (3912 == opcode) {
				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				int status = client.tradeOffers[slot].getStateBits((byte) 0);
				int[] stack = ScriptStack.intStack;
				int stackIndex = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int value;
				if (5 == status) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				stack[stackIndex] = value;
				return 1;
			}

			if (3913 == opcode) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				int status = client.tradeOffers[slot].getStateBits((byte) 0);
				int[] stack = ScriptStack.intStack;
				int stackIndex = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int value;
				if (1 == status) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				stack[stackIndex] = value;
				return 1;
			}

			if (opcode == 3914) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				boolean ascending;
				// The sort opcodes pop their direction flag (1 means ascending) even when
				// OfferKeys.exchangeHistory is null. The stack stays balanced and nothing is sorted.
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					ascending = true;
				} else {
					ascending = false;
				}

				if (OfferKeys.exchangeHistory != null) {
					OfferKeys.exchangeHistory.sortEvents(OfferComparator.BY_NAME, ascending, -153138390);
				}

				return 1;
			}

			if (opcode == 3915) {
				boolean ascending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					ascending = true;
				} else {
					ascending = false;
				}

				if (null != OfferKeys.exchangeHistory) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					OfferKeys.exchangeHistory.sortEvents(OfferComparator.BY_PRICE, ascending, -1931028639);
				}

				return 1;
			}

			if (opcode == 3916) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				// Reads the entries at pointer and pointer + 1. The first gives the direction and
				// the second sets customComparator.sortDescending before sorting.
				ScriptStack2.pointer -= 826048030;
				boolean ascending;
				if (1 == ScriptStack.intStack[ScriptStack2.pointer * 1549455343]) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					ascending = true;
				} else {
					ascending = false;
				}

				boolean enabled;
				if (ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343] == 1) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					enabled = true;
				} else {
					enabled = false;
				}

				if (OfferKeys.exchangeHistory != null) {
					// The comparator is shared through client, so this flag stays set for later
					// sorts that use it.
					client.customComparator.sortDescending = enabled;
					OfferKeys.exchangeHistory.sortEvents(client.customComparator, ascending, -1252738746);
				}

				return 1;
			}

			if (3917 == opcode) {
				boolean ascending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					ascending = true;
				} else {
					ascending = false;
				}

				if (null != OfferKeys.exchangeHistory) {
					OfferKeys.exchangeHistory.sortEvents(OfferComparator.BY_QUANTITY, ascending, -1910135918);
				}

				return 1;
			}

			if (3918 == opcode) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				boolean ascending = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
				if (null != OfferKeys.exchangeHistory) {
					OfferKeys.exchangeHistory.sortEvents(OfferComparator.BY_TIME, ascending, -319105368);
				}

				return 1;
			}

			if (opcode == 3919) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int[] stack = ScriptStack.intStack;
				int stackIndex = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int size;
				if (OfferKeys.exchangeHistory == null) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					size = 0;
				} else {
					// Pushes the event count, or 0 when there is no history, which bounds the
					// slots that opcodes 3920 to 3926 accept.
					size = OfferKeys.exchangeHistory.events.size();
				}

				stack[stackIndex] = size;
				return 1;
			}

			if (opcode == 3920) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Opcodes 3920 to 3926 need OfferKeys.exchangeHistory set and slot within records.
				// Otherwise the exception is wrapped below.
				ExchangeEvent record = (ExchangeEvent) OfferKeys.exchangeHistory.events.get(slot);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = record.index * 989199903;
				return 1;
			}

			if (3921 == opcode) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ExchangeEvent record = (ExchangeEvent) OfferKeys.exchangeHistory.events.get(slot);
				// The string goes to stringStack, whose depth is ObjectHelper.lastIndex; the slot
				// was still popped from intStack.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = record.getTitleChecked(1784905139);
				return 1;
			}

			if (3922 == opcode) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ExchangeEvent record = (ExchangeEvent) OfferKeys.exchangeHistory.events.get(slot);
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = record.getDescriptionChecked((byte) 2);
				return 1;
			}

			if (opcode == 3923) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ExchangeEvent record = (ExchangeEvent) OfferKeys.exchangeHistory.events.get(slot);
				// Elapsed is the client clock less ServerClock.offset less the event's timestamp.
				// For 3725000 ms this gives hours 1, minutes 2 and seconds 5, shown as 1:02:05.
				// Hours are not wrapped, so 30 hours shows as 30.
				long elapsed = Clock.currentTime(481641057) - -7716076035296640299L * ServerClock.offset - record.timestamp * -2710509628280012725L;
				int hours = (int) (elapsed / 3600000L);
				int minutes = (int) ((elapsed - 3600000 * hours) / 60000L);
				int seconds = (int) ((elapsed - 3600000 * hours - 60000 * minutes) / 1000L);
				// Formatted as h:mm:ss
				String text = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = text;
				return 1;
			}

			if (3924 == opcode) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ExchangeEvent record = (ExchangeEvent) OfferKeys.exchangeHistory.events.get(slot);
				// record.data holds the offer itself; 3924 to 3926 push its total quantity, price
				// and item id.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = record.data.totalQuantity * -53146871;
				return 1;
			}

			if (3925 == opcode) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ExchangeEvent record = (ExchangeEvent) OfferKeys.exchangeHistory.events.get(slot);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1210970051 * record.data.price;
				return 1;
			}

			if (3926 == opcode) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int slot = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				ExchangeEvent record = (ExchangeEvent) OfferKeys.exchangeHistory.events.get(slot);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = record.data.itemId * -130629373;
				return 1;
			}

			if (opcode == 3939) {
				if (guard >= -910728010) {
					throw new IllegalStateException();
				}

				int itemId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				int[] stack = ScriptStack.intStack;
				int stackIndex = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int value;
				// Pops an item id and pushes 1 when its definition is tradeable, else 0.
				if (ItemDefinitions.lookup(itemId, -2121198717).tradeable) {
					if (guard >= -910728010) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				stack[stackIndex] = value;
				return 1;
			}

			// The caller takes 2 to mean the opcode belongs to another handler.
			return 2;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.bk(" + ')');
		}
	}

	/**
	 * One mixed block: 256 ints, or 512 with Gaussian.stereo. Null marks a stopped player.
	 */
	public int[] sampleBuffer;
	/**
	 * Frames left before the next priority pass. Mixing and skipping lower it, and it is floored
	 * at zero.
	 */
	int sampleBudget;
	/**
	 * Heads of eight singly linked queues chained through parentStream and indexed by priority >>
	 * 5; bucketTail holds their last nodes for appends.
	 */
	PcmStreamBase[] bucketHead = new PcmStreamBase[8];
	PcmStreamBase[] bucketTail = new PcmStreamBase[8];
	/**
	 * Shared by both slots. It is created with executor by the first openPlayer and cleared with
	 * it when the last player leaves.
	 */
	public static SoundMixer activePlayers;
	public static ScheduledExecutorService executor;
	static final int BLOCK_SIZE = 2160;
	/**
	 * Time of the last mixed block; the pumps skip stream time forward while the clock runs more
	 * than 5000 ms past it.
	 */
	long lastTickTime = -582712769048467307L * Clock.currentTime(-1542561004);
	/**
	 * 0 while the line is open; otherwise the time at which the pumps reopen it.
	 */
	long retryTime = 0L;
	/**
	 * Size the line is opened at. The pumps grow it when the target won't fit, up to 16384.
	 */
	public int bufferLength;
	/**
	 * Largest drop in queued samples between two pumps in the current 2000 ms window; lastPending
	 * keeps the previous window's.
	 */
	int pendingDelta = 0;
	int lastPending = 0;
	/**
	 * Queued count after the last pump's mixing.
	 */
	int lastPosition = 0;
	/**
	 * Margin added to readOffset to form the queue target, retuned every 2000 ms.
	 */
	int writeOffset;
	public int readOffset;
	long nextCheckTime = 0L;
	/**
	 * Set by line changes and restart requests. The next 2000 ms check clears it instead of
	 * retuning writeOffset or closing an idle line.
	 */
	boolean dirty = true;
	/**
	 * Total of readCount results at which a priority pass stops.
	 */
	int sampleLimit = 112650528;
	/**
	 * Root of the stream tree; while it is null, mixing yields silence.
	 */
	PcmStreamBase stream;

	/**
	 * Makes the output player of mixer slot 0 or 1, aiming to keep size samples queued, and hands
	 * it to the sound system, whose thread pumps both slots every 10 ms. The device line opens on
	 * the first pump; while none can be had, the pump closes it and tries again every 2000 ms,
	 * keeping the streams in time meanwhile.
	 */
	static PcmStreamPlayer openPlayer(int slot, int size) {
		PcmStreamPlayer player = SceneTileObject.objectCache.createPlayerAt(AnimationPlayer.outputRate());
		player.sampleBuffer = new int[Gaussian.stereo ? 512 : 256];
		player.readOffset = size * -436020505;
		// Rounds size down to a multiple of 1024 and adds 1024, capped at 16384: 3000 gives 3072,
		// and 2048 also gives 3072.
		player.bufferLength = Math.min((size & -1024) + 1024, 16384) * 2059493737;
		player.init((short) 128);
		// Setting retryTime to now makes the first pump open the line through the retry path.
		player.retryTime = Clock.currentTime(-1555242272) * -6723790935393994631L;
		if (activePlayers == null) {
			activePlayers = new SoundMixer();
			// A daemon thread, so the running mixer never keeps the JVM alive.
			executor = Executors.newSingleThreadScheduledExecutor(task -> {
				Thread thread = new Thread(task);
				thread.setDaemon(true);
				return thread;
			});
			// One thread runs the mixer task, so its runs never overlap.
			executor.scheduleAtFixedRate(activePlayers, 0L, 10L, TimeUnit.MILLISECONDS);
		}
		// Replaces whatever player held this slot.
		activePlayers.mixers[slot] = player;
		return player;
	}

	/**
	 * Swaps the root under the lock the pumps hold, so the root never changes partway through a
	 * block.
	 */
	public final synchronized void setStream(PcmStreamBase stream) {
		this.stream = stream;
	}

	/**
	 * Same as setStream.
	 */
	public final synchronized void replaceStream(PcmStreamBase stream) {
		this.stream = stream;
	}

	/**
	 * Appends node to the tail of bucket priority >> 5 and stores priority in sampleOffset, which
	 * child scaling reads later. priority must lie in 0 to 255 for the eight buckets (200 goes to
	 * bucket 6), and node must arrive with parentStream null, which the pass and its cleanup see
	 * to.
	 */
	final void addToBucketFast(PcmStreamBase node, int priority) {
		int key = priority >> 5;
		PcmStreamBase stack = this.bucketTail[key];
		if (stack == null) {
			this.bucketHead[key] = node;
		} else {
			stack.parentStream = node;
		}

		this.bucketTail[key] = node;
		node.sampleOffset = priority;
	}

	/**
	 * Same append as addToBucketFast.
	 */
	final void appendToBucket(PcmStreamBase node, int priority) {
		int key = priority >> 5;
		PcmStreamBase stack = this.bucketTail[key];
		if (stack == null) {
			this.bucketHead[key] = node;
		} else {
			stack.parentStream = node;
		}

		this.bucketTail[key] = node;
		node.sampleOffset = priority;
	}

	/**
	 * Same append as addToBucketFast; the mixing passes use this one.
	 */
	final void insertStreamAt(PcmStreamBase node, int priority, int guard) {
		try {
			int key = priority >> 5;
			PcmStreamBase stack = this.bucketTail[key];
			if (stack == null) {
				if (guard <= -1379757341) {
					throw new IllegalStateException();
				}

				this.bucketHead[key] = node;
			} else {
				stack.parentStream = node;
			}

			this.bucketTail[key] = node;
			node.sampleOffset = priority;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.bt(" + ')');
		}
	}

	/**
	 * Same shutdown steps as stopPlayback.
	 */
	public final synchronized void shutdownIfIdle() {
		if (activePlayers != null) {
			boolean idle = true;

			for (int i = 0; i < 2; ++i) {
				if (this == activePlayers.mixers[i]) {
					activePlayers.mixers[i] = null;
				}

				if (null != activePlayers.mixers[i]) {
					idle = false;
				}
			}

			if (idle) {
				executor.shutdownNow();
				executor = null;
				activePlayers = null;
			}
		}

		this.close(1045472231);
		this.sampleBuffer = null;
	}

	/**
	 * Same shutdown steps as stopPlayback.
	 */
	public final synchronized void closeStream(int guard) {
		try {
			if (activePlayers != null) {
				if (guard != -1331387146) {
					return;
				}

				boolean idle = true;

				for (int i = 0; i < 2; ++i) {
					if (guard != -1331387146) {
						throw new IllegalStateException();
					}

					if (this == activePlayers.mixers[i]) {
						if (guard != -1331387146) {
							throw new IllegalStateException();
						}

						activePlayers.mixers[i] = null;
					}

					if (null != activePlayers.mixers[i]) {
						if (guard != -1331387146) {
							throw new IllegalStateException();
						}

						idle = false;
					}
				}

				if (idle) {
					if (guard != -1331387146) {
						throw new IllegalStateException();
					}

					executor.shutdownNow();
					executor = null;
					activePlayers = null;
				}
			}

			close(975175690);
			sampleBuffer = null;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.at(" + ')');
		}
	}

	/**
	 * The pump body that run calls, with the same steps as pumpSamples.
	 */
	public final synchronized void copy$run(int guard) {
		try {
			if (sampleBuffer == null) {
				if (guard <= 582579595) {
					return;
				}

				return;
			}

			long now = Clock.currentTime(136659854);
			try {
				if (retryTime * -3737012796057226807L != 0L) {
					if (now < retryTime * -3737012796057226807L) {
						return;
					}

					open(bufferLength * 1811234521, (byte) -43);
					retryTime = 0L;
					dirty = true;
				}

				int position = this.getPlaybackPosition((byte) -95);
				if (lastPosition * -1186639275 - position > pendingDelta * -1556259401) {
					if (guard <= 582579595) {
						throw new IllegalStateException();
					}

					pendingDelta = 1480658951 * (lastPosition * -1186639275 - position);
				}

				// Example: readOffset 2048 and writeOffset 700 aim for 2748 queued samples.
				int target = writeOffset * 1061162499 + readOffset * -700999465;
				if (target + 256 > 16384) {
					if (guard <= 582579595) {
						throw new IllegalStateException();
					}

					target = 16128;
				}

				if (target + 256 > bufferLength * 1811234521) {
					if (guard <= 582579595) {
						throw new IllegalStateException();
					}

					bufferLength += 92644352;
					if (bufferLength * 1811234521 > 16384) {
						if (guard <= 582579595) {
							throw new IllegalStateException();
						}

						bufferLength = 1482309632;
					}

					close(1840013646);
					open(bufferLength * 1811234521, (byte) -81);
					position = 0;
					dirty = true;
					if (target + 256 > bufferLength * 1811234521) {
						if (guard <= 582579595) {
							return;
						}

						target = 1811234521 * bufferLength - 256;
						writeOffset = (target - readOffset * -700999465) * 1647283371;
					}
				}

				while (position < target) {
					if (guard <= 582579595) {
						throw new IllegalStateException();
					}

					mixSamples(sampleBuffer, 256);
					write();
					position += 256;
				}

				if (now > nextCheckTime * 5892979677882615623L) {
					if (guard <= 582579595) {
						return;
					}

					if (!dirty) {
						// Both drains being zero means nothing played in two windows in a row.
						if (pendingDelta * -1556259401 == 0) {
							if (guard <= 582579595) {
								throw new IllegalStateException();
							}

							if (0 == lastPending * 761147211) {
								if (guard <= 582579595) {
									throw new IllegalStateException();
								}

								close(934028956);
								retryTime = (2000L + now) * -6723790935393994631L;
								return;
							}
						}

						writeOffset = Math.min(lastPending * 761147211, pendingDelta * -1556259401) * 1647283371;
						lastPending = pendingDelta * -323466299;
					} else {
						dirty = false;
					}

					pendingDelta = 0;
					nextCheckTime = 3055255220916286071L * (now + 2000L);
				}

				lastPosition = -425911555 * position;
			} catch (Exception e) {
				close(1232699455);
				retryTime = (now + 2000L) * -6723790935393994631L;
			}

			try {
				if (now > 2923713038662853309L * lastTickTime + 500000L) {
					if (guard <= 582579595) {
						return;
					}

					now = 2923713038662853309L * lastTickTime;
				}

				// At 16 ms per step, being 6000 ms behind needs at least 1000 ms of skipping,
				// which takes 63 steps.
				while (now > 2923713038662853309L * lastTickTime + 5000L) {
					if (guard <= 582579595) {
						throw new IllegalStateException();
					}

					consumeSamples(256, (byte) -32);
					lastTickTime += -582712769048467307L * (long) (256000L / (long) (ClientUtil.sampleRate * 1716534811));
				}

			} catch (Exception e) {
				this.lastTickTime = now * -582712769048467307L;
			}
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.ai(" + ')');
		}
	}

	/**
	 * Same as setStream.
	 */
	public final synchronized void setStreamChecked(PcmStreamBase stream, byte guard) {
		try {
			this.stream = stream;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.ah(" + ')');
		}
	}

	/**
	 * Charges sampleCount to the budget, floored at zero, and advances the root by that many
	 * frames without mixing, so streams stay in time while no output is made.
	 */
	final void consumeSamples(int sampleCount, byte guard) {
		try {
			this.sampleBudget -= 1351274897 * sampleCount;
			if (810684273 * this.sampleBudget < 0) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				this.sampleBudget = 0;
			}

			if (this.stream != null) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				this.stream.skipSamples(sampleCount);
			}
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, "bb.bj(" + ')');
		}
	}

}
