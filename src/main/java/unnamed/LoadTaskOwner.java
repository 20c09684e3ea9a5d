package unnamed;

import java.util.concurrent.Future;

/**
 * A skeletal animation: for each bone, curves of its transform over the frames. The file is
 * decoded on the shared executor; primaryTable holds the bone transform curves (rotation x, y, z,
 * translation x, y, z, scale x, y, z) and secondaryTable the curves of the other kinds.
 */
public class LoadTaskOwner extends LinkedDualNode {
	CurveTrack[][] primaryTable;
	CurveTrack[][] secondaryTable;
	int frameCount;
	final Future task;

	/**
	 * Reads the file id (group << 16 | file) of dataArchive; its version byte comes first, then the
	 * group of its skeleton in baseArchive.
	 */
	LoadTaskOwner(Archive dataArchive, Archive baseArchive, int id, boolean unused) {
		// The id packs group and file: 65537 reads group 1, file 1.
		byte[] data = dataArchive.getFile(id >> 16 & 65535, id & 65535, -1888386965);
		PacketBuffer buffer = new PacketBuffer(data);
		int version = buffer.readUnsignedByte(1690585026);
		// The skeleton group is read past, so decoding starts at the frame count.
		buffer.readUnsignedShort(1262335925);
		// isReady reports when this submitted task has finished.
		this.task = RestRequest.executor.submit(new VersionedLoadTask(this, buffer, version));
	}

	boolean isReady() {
		return task.isDone();
	}

	/**
	 * Frame count, bone count, curve count, then per curve its bone, transform type (ObjectType
	 * id), kind (ItemKind id) and points.
	 */
	void decode(PacketBuffer buffer, int version, byte guard) {
		frameCount = buffer.readUnsignedShort(1262335925);
		int bones = buffer.readUnsignedShort(1262335925);
		primaryTable = new CurveTrack[bones][];
		secondaryTable = new CurveTrack[bones][];
		int curves = buffer.readUnsignedShort(1262335925);
		ItemKind[] kinds = ItemKind.allKinds();
		for (int i = 0; i < curves; ++i) {
			int bone = buffer.readUnsignedShort(1262335925);
			ObjectType type = ObjectType.lookupById(buffer.readUnsignedByte(1690585026));
			int kindId = buffer.readUnsignedByte(1690585026);
			// Kind ids past the known kinds count as NONE, so that curve is read and then dropped.
			ItemKind mode = kindId < kinds.length ? kinds[kindId] : ItemKind.NONE;
			CurveTrack track = new CurveTrack();
			// Points are read before the skip test so the buffer stays aligned for the next curve.
			track.readPoints(buffer, version, 1020670167);
			// Curves whose type has no layer are dropped as well.
			if (type.getLayerChecked((byte) 0) < 0 || mode == ItemKind.NONE) {
				continue;
			}
			CurveTrack[][] table = mode == ItemKind.ALPHA ? primaryTable : secondaryTable;
			if (table[bone] == null) {
				// ALPHA curves go to primaryTable with nine slots; other kinds go to
				// secondaryTable with six.
				table[bone] = new CurveTrack[mode == ItemKind.ALPHA ? 9 : 6];
			}
			new SlotAssignTask(this, track, mode, type, bone).call();
		}
	}

	int getCount(int guard) {
		return frameCount;
	}

	/**
	 * missing is used when a layer has no curve: 0 for rotation and translation, 1 for scale.
	 */
	static float valueAt(CurveTrack[] curves, int layer, int frame, float missing) {
		CurveTrack curve = curves[layer];
		return curve == null ? missing : curve.valueAt(frame, 0);
	}

	/**
	 * Sets the bone's transform to its pose at frame: scale, then rotation about x, y and z, then
	 * translation. A bone without curves is left as it is.
	 */
	void visit(int frame, AnimationFrameSet bone, int boneIndex, int frames, int guard) {
		// Only primaryTable shapes the pose. secondaryTable is not read here.
		CurveTrack[] curves = primaryTable == null || boneIndex >= primaryTable.length ? null : primaryTable[boneIndex];
		if (curves == null) {
			return;
		}
		// Slots 0 to 2 are angles that are passed to Math.cos and Math.sin as radians.
		double ax = valueAt(curves, 0, frame, 0.0F);
		double ay = valueAt(curves, 1, frame, 0.0F);
		double az = valueAt(curves, 2, frame, 0.0F);
		float sx = valueAt(curves, 6, frame, 1.0F);
		float sy = valueAt(curves, 7, frame, 1.0F);
		float sz = valueAt(curves, 8, frame, 1.0F);
		float cx = (float) Math.cos(ax);
		float nx = (float) Math.sin(ax);
		float cy = (float) Math.cos(ay);
		float ny = (float) Math.sin(ay);
		float cz = (float) Math.cos(az);
		float nz = (float) Math.sin(az);
		Transform transform = new Transform();
		// The result is Rz * Ry * Rx with column n scaled by the matching scale, so scale applies
		// first. With no rotation the matrix is the diagonal sx, sy, sz.
		transform.m00 = (cz * cy) * sx;
		transform.m01 = (cz * ny * nx - nz * cx) * sy;
		transform.m02 = (cz * ny * cx + nz * nx) * sz;
		transform.m10 = (nz * cy) * sx;
		transform.m11 = (nz * ny * nx + cz * cx) * sy;
		transform.m12 = (nz * ny * cx - cz * nx) * sz;
		transform.m20 = -ny * sx;
		transform.m21 = (cy * nx) * sy;
		transform.m22 = (cy * cx) * sz;
		transform.tx = valueAt(curves, 3, frame, 0.0F);
		transform.ty = valueAt(curves, 4, frame, 0.0F);
		transform.tz = valueAt(curves, 5, frame, 0.0F);
		Matrix4 matrix = new Matrix4();
		matrix.setFromTransform(transform, 0);
		bone.setRootTransform(matrix);
	}

	/**
	 * A stack size as shown in item labels: up to 99999 as is, then thousands ("K") up to
	 * 9999999, then millions ("M").
	 */
	static String formatQuantity(int quantity, byte guard) {
		// Negative stacks also take this branch and show as they are.
		if (quantity < 100000) {
			return String.valueOf(quantity);
		}
		if (quantity < 10000000) {
			// Division truncates: 123456 shows as 123 with the thousand suffix, and 12345678 as 12
			// with the million suffix.
			return quantity / 1000 + MessageStrings.thousandSuffix;
		}
		return quantity / 1000000 + MessageStrings.millionSuffix;
	}
}
