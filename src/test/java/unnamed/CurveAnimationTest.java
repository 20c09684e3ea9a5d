package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * Job 27: animation curves read from their record (CurveTrack.readPoints), sampled per frame
 * (rebuildSamples, valueAt) and evaluated between and past their points (TextEffect.evaluateCurve,
 * Extrapolation.sampleCurve, the cubic root solve); tweens with their easing (ScaledRange, ArcPath,
 * EasingFunctions).
 */
class CurveAnimationTest {

	/** Two points (0, 0) and (10, 10); tangentX sets both handles, tangentY their rise. */
	static CurveTrack track(int left, int right, boolean looping, float tangentX, float tangentY) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(2);
		out.writeByte(0);
		out.writeByte(left);
		out.writeByte(right);
		out.writeByte(looping ? 1 : 0);
		float[][] points = {{0, 0}, {10, 10}};
		for (float[] point : points) {
			out.writeByte((int) point[0]);
			out.writeFloat(point[1]);
			out.writeFloat(tangentX);
			out.writeFloat(tangentY);
			out.writeFloat(tangentX);
			out.writeFloat(tangentY);
		}
		CurveTrack track = new CurveTrack();
		assertEquals(2, track.readPoints(new PacketBuffer(bytes.toByteArray()), 0, 1020670167));
		return track;
	}

	@Test
	void linearCurveSampledPerFrame() throws IOException {
		for (boolean looping : new boolean[] {false, true}) {
			CurveTrack track = track(0, 0, looping, 10, 10);
			track.rebuildSamples((byte) 1);
			for (int frame = 0; frame <= 10; ++frame) {
				assertEquals(frame, track.valueAt(frame, 0), 0.01F, "frame " + frame + " looping " + looping);
			}
		}
	}

	@Test
	void easedSegmentSolvedForTime() throws IOException {
		for (boolean looping : new boolean[] {false, true}) {
			// handles at x 1 and 9, flat: an ease-in-out from 0 to 10
			CurveTrack track = track(0, 0, looping, 3, 0);
			track.rebuildSamples((byte) 1);
			float previous = -1;
			for (int t = 0; t <= 10; ++t) {
				float value = track.valueAt(t, 0);
				assertTrue(value >= previous, "not rising at " + t);
				previous = value;
			}
			assertEquals(10, track.valueAt(10, 0), 0.01F);
			assertEquals(5, track.valueAt(5, 0), 0.01F);
			float early = track.valueAt(2, 0);
			float late = track.valueAt(8, 0);
			assertTrue(early > 0 && early < 2, "early " + early);
			assertEquals(10, early + late, 0.01F);
		}
	}

	@Test
	void extrapolationModesPastTheEnds() throws IOException {
		// after the last point, at 13 (3 past its end)
		assertEquals(3, TextEffect.evaluateCurve(track(0, 2, true, 10, 10), 13, (byte) 0), 0.01F);
		assertEquals(7, TextEffect.evaluateCurve(track(0, 4, true, 10, 10), 13, (byte) 0), 0.01F);
		assertEquals(13, TextEffect.evaluateCurve(track(0, 3, true, 10, 10), 13, (byte) 0), 0.01F);
		assertEquals(13, TextEffect.evaluateCurve(track(0, 1, true, 10, 10), 13, (byte) 0), 0.01F);
		// before the first point, at -4
		assertEquals(6, TextEffect.evaluateCurve(track(2, 0, true, 10, 10), -4, (byte) 0), 0.01F);
		assertEquals(4, TextEffect.evaluateCurve(track(4, 0, true, 10, 10), -4, (byte) 0), 0.01F);
		assertEquals(-4, TextEffect.evaluateCurve(track(3, 0, true, 10, 10), -4, (byte) 0), 0.01F);
		assertEquals(-4, TextEffect.evaluateCurve(track(1, 0, true, 10, 10), -4, (byte) 0), 0.01F);
	}

	@Test
	void tweensFollowTheirEasing() {
		ScaledRange range = new ScaledRange(100, 0, 0, 200, 0, 0, 4, 4);
		assertEquals(100, range.valueFor(0));
		range.advance();
		range.advance();
		assertEquals(125, range.valueFor(0));
		range.advance();
		range.advance();
		range.advance();
		assertEquals(200, range.valueFor(0));

		// a quarter circle through (10, 0), (7, 7) and (0, 10) about the origin
		ArcPath arc = new ArcPath(10, 0, 0, 0, 10, 0, 7, 7, 2, 0);
		assertEquals(10, arc.valueFor(0));
		assertEquals(0, arc.valueOf((byte) 0));
		arc.advance();
		assertEquals(7, arc.valueFor(0));
		assertEquals(7, arc.valueOf((byte) 0));
		arc.advance();
		assertEquals(0, arc.valueFor(0));
		assertEquals(10, arc.valueOf((byte) 0));

		assertEquals(0.5, EasingFunctions.ease(5, 10, 3, -440010209), 1e-9);
		assertEquals(1.0, EasingFunctions.ease(12, 10, 22, -440010209), 1e-9);
		assertEquals(0.0, EasingFunctions.ease(-1, 10, 26, -440010209), 1e-9);
	}
}
