package unnamed;

import java.awt.Polygon;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.rs.api.RSModel;

/**
 * A lit model ready to draw: vertices (y grows downwards), triangles and one lit hsl colour per
 * triangle. Copies share the triangles and own their vertices, so animating a copy leaves the
 * cached original untouched.
 */
public class Model3 extends Renderable implements RSModel {

	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	int[] faceColors;
	short[] faceTextures;
	byte[] faceAlphas;
	byte[] facePriorities;
	int[] vertexLabels;
	/**
	 * How far the model reaches above its origin, set by prepareModel.
	 */
	int height;
	boolean boundsValid;

	Model3() {
	}

	/**
	 * A copy with its own vertices; the alphas are shared when shareAlphas is set and copied
	 * otherwise.
	 */
	public Model3 copy(boolean shareAlphas) {
		Model3 model = new Model3();
		model.vertexCount = this.vertexCount;
		// Vertices are cloned because animate, scale and rotateQuarter write them. faceColors,
		// indices and the other arrays stay shared with the original.
		model.verticesX = this.verticesX.clone();
		model.verticesY = this.verticesY.clone();
		model.verticesZ = this.verticesZ.clone();
		model.faceCount = this.faceCount;
		model.indices1 = this.indices1;
		model.indices2 = this.indices2;
		model.indices3 = this.indices3;
		model.faceColors = this.faceColors;
		model.faceTextures = this.faceTextures;
		// Unless shared, alphas are cloned so writing the copy's alphas leaves the original's
		// alone.
		model.faceAlphas = shareAlphas || this.faceAlphas == null ? this.faceAlphas : this.faceAlphas.clone();
		model.facePriorities = this.facePriorities;
		model.vertexLabels = this.vertexLabels;
		// vertexGroups derive from vertexLabels, which are shared, so sharing the groups stays
		// consistent.
		model.vertexGroups = this.vertexGroups;
		model.height = this.height;
		model.boundsValid = this.boundsValid;
		return model;
	}

	/**
	 * Turns the model a quarter turn about the vertical axis.
	 */
	public void rotateQuarter() {
		for (int i = 0; i < this.vertexCount; ++i) {
			int x = this.verticesX[i];
			// (x, z) becomes (z, -x); four calls bring the model back to where it started.
			this.verticesX[i] = this.verticesZ[i];
			this.verticesZ[i] = -x;
		}
		this.boundsValid = false;
	}

	/**
	 * Scales each axis by its factor over 128.
	 */
	public void scale(int scaleX, int scaleY, int scaleZ) {
		for (int i = 0; i < this.vertexCount; ++i) {
			// Integer division truncates toward zero. For example, scale 64 turns x = -3 into -1,
			// and 128 leaves it unchanged.
			this.verticesX[i] = this.verticesX[i] * scaleX / 128;
			this.verticesY[i] = this.verticesY[i] * scaleY / 128;
			this.verticesZ[i] = this.verticesZ[i] * scaleZ / 128;
		}
		this.boundsValid = false;
	}

	/**
	 * Works out the height above the origin.
	 */
	public void prepareModel() {
		if (this.boundsValid) {
			return;
		}
		int top = 0;
		for (int i = 0; i < this.vertexCount; ++i) {
			// y grows downwards, so the top is the most negative y. A model wholly below its
			// origin gets height 0.
			top = Math.max(top, -this.verticesY[i]);
		}
		this.height = top * -84000907;
		this.boundsValid = true;
	}

	public int getHeight() {
		this.prepareModel();
		return this.height * -561555235;
	}

	@Override
	public Model3 getModel() {
		return this;
	}

	/**
	 * For each vertex label, the vertices that carry it; built on first use.
	 */
	int[][] vertexGroups;
	int originX;
	int originY;
	int originZ;

	void buildVertexGroups() {
		if (this.vertexGroups != null || this.vertexLabels == null) {
			return;
		}
		// 256 counters cover labels 0 to 255, the range ModelDecoder reads.
		int[] counts = new int[256];
		int top = 0;
		for (int i = 0; i < this.vertexCount; ++i) {
			int label = this.vertexLabels[i];
			++counts[label];
			top = Math.max(top, label);
		}
		// Counting sort: sizes are set first, then the counts are reset and reused as fill
		// positions.
		this.vertexGroups = new int[top + 1][];
		for (int label = 0; label <= top; ++label) {
			this.vertexGroups[label] = new int[counts[label]];
			counts[label] = 0;
		}
		for (int i = 0; i < this.vertexCount; ++i) {
			int label = this.vertexLabels[i];
			this.vertexGroups[label][counts[label]++] = i;
		}
	}

	/**
	 * Poses the model by every move of the frame.
	 */
	public void animate(Frame frame) {
		this.animateInterleaved(frame, null, null);
	}

	/**
	 * Poses the model by the moves of frame whose skeleton group is listed in groups, and by the
	 * moves of other for the rest; origin moves of both always apply. With groups null, frame
	 * moves every group.
	 */
	public void animateInterleaved(Frame frame, Frame other, int[] groups) {
		if (frame == null || this.vertexLabels == null) {
			return;
		}
		this.buildVertexGroups();
		// The origin is reset before each frame, so one frame's rotations never use the other
		// frame's origin.
		this.originX = 0;
		this.originY = 0;
		this.originZ = 0;
		this.applyFrame(frame, groups, true);
		if (other != null) {
			this.originX = 0;
			this.originY = 0;
			this.originZ = 0;
			this.applyFrame(other, groups, false);
		}
		// Vertices have moved, so the next prepareModel recomputes the height.
		this.boundsValid = false;
	}

	void applyFrame(Frame frame, int[] groups, boolean listed) {
		Skeleton skeleton = frame.skeleton;
		for (int i = 0; i < frame.transformCount; ++i) {
			int group = frame.transformSkeletonLabels[i];
			int type = skeleton.groupTypes[group];
			// Origin moves always run, so later rotations and scales pivot correctly. Other moves
			// run only when the group's presence in groups matches listed.
			if (groups != null && type != Frame.ORIGIN && contains(groups, group) != listed) {
				continue;
			}
			this.transform(type, skeleton.groupLabels[group], frame.transformXs[i], frame.transformYs[i], frame.transformZs[i]);
		}
	}

	static boolean contains(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * One skeleton move over the vertices of the given labels: type 0 takes their centre (plus
	 * the offset) as the origin of later moves, 1 moves them, 2 turns them about the origin (the
	 * values are angles, 256 to a full turn, applied about z, then x, then y) and 3 scales them
	 * about the origin (128 is unchanged).
	 */
	void transform(int type, int[] labels, int dx, int dy, int dz) {
		if (type == Frame.ORIGIN) {
			int count = 0;
			int sumX = 0;
			int sumY = 0;
			int sumZ = 0;
			for (int label : labels) {
				// Labels past the model's highest one have no vertices and are skipped.
				if (label < this.vertexGroups.length) {
					for (int v : this.vertexGroups[label]) {
						sumX += this.verticesX[v];
						sumY += this.verticesY[v];
						sumZ += this.verticesZ[v];
						++count;
					}
				}
			}
			// With no vertices under the labels, the offset alone becomes the origin.
			if (count > 0) {
				// The centre truncates toward zero. For example, x values 1 and 2 with dx 10 give
				// an origin of 11.
				this.originX = sumX / count + dx;
				this.originY = sumY / count + dy;
				this.originZ = sumZ / count + dz;
			} else {
				this.originX = dx;
				this.originY = dy;
				this.originZ = dz;
			}
			return;
		}
		for (int label : labels) {
			if (label >= this.vertexGroups.length) {
				continue;
			}
			for (int v : this.vertexGroups[label]) {
				if (type == 1) {
					this.verticesX[v] += dx;
					this.verticesY[v] += dy;
					this.verticesZ[v] += dz;
				} else if (type == 2) {
					int x = this.verticesX[v] - this.originX;
					int y = this.verticesY[v] - this.originY;
					int z = this.verticesZ[v] - this.originZ;
					// Angles of 0 to 255 are scaled by 8 to index the 2048-step tables. For
					// example, 64, a quarter turn, becomes 512.
					int roll = (dz & 255) * 8;
					int pitch = (dx & 255) * 8;
					int yaw = (dy & 255) * 8;
					if (roll != 0) {
						// t holds the new x so that rotateZ still sees the old one.
						int t = rotateX(x, y, roll);
						y = rotateZ(x, y, roll);
						x = t;
					}
					if (pitch != 0) {
						// Table values carry 16 fraction bits, which >> 16 drops.
						int t = y * Rasterizer3DFacade.cosTable[pitch] - z * Rasterizer3DFacade.sinTable[pitch] >> 16;
						z = y * Rasterizer3DFacade.sinTable[pitch] + z * Rasterizer3DFacade.cosTable[pitch] >> 16;
						y = t;
					}
					if (yaw != 0) {
						int t = rotateX(x, z, yaw);
						z = rotateZ(x, z, yaw);
						x = t;
					}
					this.verticesX[v] = x + this.originX;
					this.verticesY[v] = y + this.originY;
					this.verticesZ[v] = z + this.originZ;
				} else if (type == Frame.SCALE) {
					// For example, dx 256 doubles the distance: 10 from the origin becomes 20.
					this.verticesX[v] = (this.verticesX[v] - this.originX) * dx / 128 + this.originX;
					this.verticesY[v] = (this.verticesY[v] - this.originY) * dy / 128 + this.originY;
					this.verticesZ[v] = (this.verticesZ[v] - this.originZ) * dz / 128 + this.originZ;
				}
			}
		}
	}

	/**
	 * Both helpers mask the angle to 0 to 2047, so negative or large angles wrap around.
	 */
	static int rotateX(int x, int z, int angle) {
		return x * Rasterizer3DFacade.cosTable[angle & 2047] + z * Rasterizer3DFacade.sinTable[angle & 2047] >> 16;
	}

	static int rotateZ(int x, int z, int angle) {
		return z * Rasterizer3DFacade.cosTable[angle & 2047] - x * Rasterizer3DFacade.sinTable[angle & 2047] >> 16;
	}

	/**
	 * Draws the model turned by yaw (about the vertical axis), roll (about the view axis) and
	 * pitch (about the horizontal axis), then moved by (x, y, z) from the eye, with its screen
	 * origin at the current 3D centre. Faces behind the near plane or facing away are left out;
	 * the rest are drawn far to near.
	 */
	public void drawModelAt(int unused, int yaw, int roll, int pitch, int x, int y, int z) {
		this.drawModelAnimated(unused, yaw, roll, pitch, x, y, z, Rasterizer3DFacade.rasterState.spanLength);
	}

	/**
	 * drawModelAt with the given zoom instead of the current one.
	 */
	public void drawModelAnimated(int unused, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
		RasterState3D state = Rasterizer3DFacade.rasterState;
		// Screen slots of vertices nearer than 50 stay 0. They are never read, because their faces
		// are dropped.
		int[] screenX = new int[this.vertexCount];
		int[] screenY = new int[this.vertexCount];
		int[] depth = new int[this.vertexCount];
		for (int i = 0; i < this.vertexCount; ++i) {
			int vx = this.verticesX[i];
			int vy = this.verticesY[i];
			int vz = this.verticesZ[i];
			if (yaw != 0) {
				int t = rotateX(vx, vz, yaw);
				vz = rotateZ(vx, vz, yaw);
				vx = t;
			}
			if (roll != 0) {
				int t = rotateX(vx, vy, roll);
				vy = rotateZ(vx, vy, roll);
				vx = t;
			}
			if (pitch != 0) {
				int t = vy * Rasterizer3DFacade.cosTable[pitch & 2047] - vz * Rasterizer3DFacade.sinTable[pitch & 2047] >> 16;
				vz = vy * Rasterizer3DFacade.sinTable[pitch & 2047] + vz * Rasterizer3DFacade.cosTable[pitch & 2047] >> 16;
				vy = t;
			}
			vx += x;
			vy += y;
			vz += z;
			depth[i] = vz;
			// The near plane sits at depth 50; projecting nearer points would divide by a tiny or
			// negative depth.
			if (vz >= 50) {
				// For example, x 100 at depth 500 with zoom 512 lands 102 pixels right of centre.
				screenX[i] = state.centerX + vx * zoom / vz;
				screenY[i] = state.centerY + vy * zoom / vz;
			}
		}
		Integer[] order = new Integer[this.faceCount];
		int visible = 0;
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			// A colour of -2 always hides the face.
			if (depth[a] < 50 || depth[b] < 50 || depth[c] < 50 || this.faceColors[face] == -2) {
				continue;
			}
			// Alpha 255 is fully clear, so the face is skipped.
			if (this.faceAlphas != null && (this.faceAlphas[face] & 255) == 255) {
				continue;
			}
			// Faces whose screen-space signed area is zero or negative are culled as facing away.
			long cross = (long) (screenX[b] - screenX[a]) * (screenY[c] - screenY[a]) - (long) (screenY[b] - screenY[a]) * (screenX[c] - screenX[a]);
			if (cross <= 0) {
				continue;
			}
			order[visible++] = face;
		}
		// Faces are sorted by summed vertex depth, farthest first, so nearer faces paint over
		// farther ones. Only the first visible entries are filled.
		Arrays.sort(order, 0, visible, (f1, f2) -> (depth[this.indices1[f2]] + depth[this.indices2[f2]] + depth[this.indices3[f2]])
				- (depth[this.indices1[f1]] + depth[this.indices2[f1]] + depth[this.indices3[f1]]));
		for (int i = 0; i < visible; ++i) {
			int face = order[i];
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			// faceColors holds hsl; the palette turns it into rgb.
			int rgb = Rasterizer3DFacade.colorPalette[this.faceColors[face] & 65535];
			Rasterizer3DFacade.drawTriangleSimple(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], depth[a], depth[b], depth[c], rgb);
		}
	}

	/**
	 * The outline on the canvas of the model turned by orientation and standing at the local
	 * point (localX, localY) on ground of height tileHeight.
	 */
	@Override
	public Shape getConvexHull(int localX, int localY, int orientation, int tileHeight) {
		ArrayList<Point> points = new ArrayList<Point>();
		for (int i = 0; i < this.vertexCount; ++i) {
			int vx = rotateX(this.verticesX[i], this.verticesZ[i], orientation);
			int vz = rotateZ(this.verticesX[i], this.verticesZ[i], orientation);
			Point point = Perspective.localToCanvas(ClientHolder.instance, localX + vx, localY + vz, tileHeight + this.verticesY[i]);
			// Vertices that don't project onto the canvas come back null and are left out.
			if (point != null) {
				points.add(point);
			}
		}
		// Fewer than three points give no area to outline.
		if (points.size() < 3) {
			return null;
		}
		// This is a monotone chain: points are sorted by x then y, and the lower hull is built
		// forward and the upper hull backward.
		points.sort((p1, p2) -> p1.getX() != p2.getX() ? p1.getX() - p2.getX() : p1.getY() - p2.getY());
		// Twice the point count bounds both passes together.
		Point[] hull = new Point[points.size() * 2];
		int size = 0;
		for (int pass = 0; pass < 2; ++pass) {
			int start = size;
			for (int i = 0; i < points.size(); ++i) {
				Point p = points.get(pass == 0 ? i : points.size() - 1 - i);
				// Pops while the last two points and p make no strict turn, so collinear points
				// drop out.
				while (size >= start + 2 && turn(hull[size - 2], hull[size - 1], p) <= 0) {
					--size;
				}
				hull[size++] = p;
			}
			// Each pass ends on the point the other pass starts with, so that point is dropped
			// once per pass.
			--size;
		}
		Polygon polygon = new Polygon();
		for (int i = 0; i < size; ++i) {
			polygon.addPoint(hull[i].getX(), hull[i].getY());
		}
		return polygon;
	}

	/**
	 * This is the cross product sign; zero means the three points are collinear.
	 */
	static long turn(Point a, Point b, Point c) {
		return (long) (b.getX() - a.getX()) * (c.getY() - a.getY()) - (long) (b.getY() - a.getY()) * (c.getX() - a.getX());
	}
}
