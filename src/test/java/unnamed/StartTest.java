package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.Test;

/** The client, started as the host launcher starts it, runs its main loop. */
class StartTest {

	@Test
	void launcherStartsTheClientAndItsLoopCountsFrames() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "the client opens a window: run under xvfb-run");
		launcher.Launcher.main(new String[0]);
		try {
			long end = System.currentTimeMillis() + 10000L;
			while (client.fps * 1711846051 <= 0 && System.currentTimeMillis() < end) {
				Thread.sleep(100L);
			}
			assertTrue(client.fps * 1711846051 > 0, "the loop's frame count per second");
			assertTrue(ClientHolder.instance.canvas.isShowing(), "the client's canvas is on screen");
		} finally {
			// Kill and dispose run even when an assertion fails, so the client's loop and its
			// windows don't outlive this test and run on into the next one.
			ClientHolder.instance.kill();
			for (Frame frame : Frame.getFrames()) {
				frame.dispose();
			}
		}
	}
}
