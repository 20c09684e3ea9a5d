// Stand-in for the host program's net.runelite.api.Perspective class: projection of scene
// positions onto the canvas and the minimap, with the client's camera.
package net.runelite.api;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSModel;

public class Perspective {
	public static final int LOCAL_TILE_SIZE = 128;
	public static final int[] SINE = new int[2048];
	public static final int[] COSINE = new int[2048];

	static {
		for (int i = 0; i < 2048; i++) {
			SINE[i] = (int) (65536.0D * Math.sin(i * 0.0030679615D));
			COSINE[i] = (int) (65536.0D * Math.cos(i * 0.0030679615D));
		}
	}

	public static int getTileHeight(Object client, LocalPoint point, int plane) {
		RSClient rsClient = (RSClient) client;
		int sceneX = point.getSceneX();
		int sceneY = point.getSceneY();
		if (sceneX < 0 || sceneY < 0 || sceneX >= 104 || sceneY >= 104) {
			return 0;
		}
		int[][][] heights = rsClient.getTileHeights();
		int level = plane;
		if (plane < 3 && (rsClient.getTileSettings()[1][sceneX][sceneY] & 2) == 2) {
			level = plane + 1;
		}
		int fineX = point.getX() & 127;
		int fineY = point.getY() & 127;
		int south = heights[level][sceneX][sceneY] * (128 - fineX) + heights[level][sceneX + 1][sceneY] * fineX >> 7;
		int north = heights[level][sceneX][sceneY + 1] * (128 - fineX) + heights[level][sceneX + 1][sceneY + 1] * fineX >> 7;
		return south * (128 - fineY) + north * fineY >> 7;
	}

	public static Point localToCanvas(Object client, LocalPoint point, int plane, int zOffset) {
		int height = getTileHeight(client, point, plane) - zOffset;
		return localToCanvas(client, point.getX(), point.getY(), height);
	}

	public static Point localToCanvas(Object client, int x, int y, int z) {
		RSClient rsClient = (RSClient) client;
		if (x < 128 || y < 128 || x > 13056 || y > 13056) {
			return null;
		}
		x -= rsClient.getCameraX();
		y -= rsClient.getCameraY();
		z -= rsClient.getCameraZ();
		int pitch = rsClient.getCameraPitch();
		int yaw = rsClient.getCameraYaw();
		int pitchSin = SINE[pitch];
		int pitchCos = COSINE[pitch];
		int yawSin = SINE[yaw];
		int yawCos = COSINE[yaw];
		int rotatedX = yawCos * x + y * yawSin >> 16;
		y = yawCos * y - x * yawSin >> 16;
		x = rotatedX;
		int depth = pitchSin * z + y * pitchCos >> 16;
		if (depth < 50) {
			return null;
		}
		int up = pitchCos * z - y * pitchSin >> 16;
		int scale = rsClient.getScale();
		int canvasX = rsClient.getViewportWidth() / 2 + x * scale / depth + rsClient.getViewportXOffset();
		int canvasY = rsClient.getViewportHeight() / 2 + up * scale / depth + rsClient.getViewportYOffset();
		return new Point(canvasX, canvasY);
	}

	public static Polygon getCanvasTileAreaPoly(Object client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset) {
		int halfX = sizeX * 64;
		int halfY = sizeY * 64;
		int[][] corners = {{-halfX, -halfY}, {halfX, -halfY}, {halfX, halfY}, {-halfX, halfY}};
		Polygon polygon = new Polygon();
		for (int[] corner : corners) {
			LocalPoint cornerPoint = new LocalPoint(point.getX() + corner[0], point.getY() + corner[1]);
			Point canvas = localToCanvas(client, cornerPoint, plane, zOffset);
			if (canvas == null) {
				return null;
			}
			polygon.addPoint(canvas.getX(), canvas.getY());
		}
		return polygon;
	}

	public static Point getCanvasTextLocation(Object client, Graphics2D graphics, LocalPoint point, String text, int zOffset) {
		if (text == null) {
			return null;
		}
		Point canvas = localToCanvas(client, point, ((RSClient) client).getPlane(), zOffset);
		if (canvas == null) {
			return null;
		}
		FontMetrics metrics = graphics.getFontMetrics();
		return new Point(canvas.getX() - metrics.stringWidth(text) / 2, canvas.getY());
	}

	public static Point localToMinimap(Object client, LocalPoint point) {
		RSClient rsClient = (RSClient) client;
		int dx = point.getX() / 32 - rsClient.getLocalPlayer().getX() / 32;
		int dy = point.getY() / 32 - rsClient.getLocalPlayer().getY() / 32;
		if (dx * dx + dy * dy >= 6400) {
			return null;
		}
		int angle = rsClient.getMapAngle() & 2047;
		int sin = SINE[angle];
		int cos = COSINE[angle];
		int x = dy * sin + dx * cos >> 16;
		int y = dy * cos - dx * sin >> 16;
		return new Point(rsClient.getMinimapCenterX() + x, rsClient.getMinimapCenterY() - y);
	}

	public static Shape getClickbox(Object client, RSModel model, int orientation, int x, int y, int z) {
		if (model == null) {
			return null;
		}
		return model.getConvexHull(x, y, orientation, z);
	}
}
