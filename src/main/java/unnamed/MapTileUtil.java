/*
 * Holds map and camera helpers: loading a named sprite group from an archive, updating the scene
 * camera's position and then its angles, and rotating a coordinate within an 8x8 block. The camera
 * update takes values either from tracked tiles or from scripted target objects, writing shared
 * static fields in several classes. The angle step reads the camera coordinates the position step
 * may have just written, so position is handled first.
 */
package unnamed;

public class MapTileUtil {

	public int tileX = 0;
	public char marker;
	public int tileY = 0;

	public static final int TYPE_DEFAULT = 1;

	public static IndexedSprite[] loadTilesForName(Archive arc, String category, String name, int checkKey) {
		try {
			// A missing entry returns null, or throws when checkKey is -447323491 or lower.
			// Otherwise the category resolves to a group id and the name to a file id inside it,
			// and both are passed to ArchiveReader.readBuffers.
			if (!arc.containsFile(category, name, 1667195080)) {
				if (checkKey <= -447323491) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				int groupId = arc.getFileIndex(category, (byte) -125);
				int fileId = arc.getFileId(groupId, name, 272222534);
				return ArchiveReader.readBuffers(arc, groupId, fileId, (byte) -23);
			}
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "" + ')');
		}
	}

	MapTileUtil() {
	}

	static final void updateCameraTarget(byte checkKey) {
		try {
			// Without a custom position, x and z come from the scaled camera tile fields plus 64.
			// Height is the interpolated terrain height on the current plane minus
			// cameraHeightOffset.
			if (!client.customCameraPosition) {
				int x = StatusMessageParser.cameraTileX * -548466816 + 64;
				int z = BoundaryAABB.cameraTileZ * 266444160 + 64;
				int height = RestQueryCallable.interpolateHeight(x, z, PlayerState.plane * 2003804321, (byte) 36) - Frontlet.cameraHeightOffset * -1778066565;
				SceneCamera.setPosition(x, height, z, (byte) -46);
			} else if (client.cameraPositionTarget != null) {
				// A checkKey of 1 or more returns here, which also skips the whole angle step.
				if (checkKey >= 1) {
					return;
				}

				CameraOffsetX.cameraX = client.cameraPositionTarget.valueFor(-1318162338) * 346896251;
				OfferTotalQuantityComparator.cameraZ = client.cameraPositionTarget.valueAt((byte) -19) * 1678072699;
				// With absoluteCameraHeight the target's height is used as it is. Otherwise it is
				// subtracted from the terrain height at the new x and z.
				if (client.absoluteCameraHeight) {
					if (checkKey >= 1) {
						throw new IllegalStateException();
					}

					Tile.cameraY = client.cameraPositionTarget.valueOf((byte) -12) * -2056229983;
				} else {
					Tile.cameraY = (RestQueryCallable.interpolateHeight(CameraOffsetX.cameraX * -616165453, OfferTotalQuantityComparator.cameraZ * 1729907635, 2003804321 * PlayerState.plane, (byte) 53) - client.cameraPositionTarget.valueOf((byte) 44)) * -2056229983;
				}

				// Advancing comes after the reads, so this call uses the target's current value.
				client.cameraPositionTarget.advanceWithFlag((byte) 2);
			}

			if (!client.customCameraAngle) {
				if (checkKey >= 1) {
					throw new IllegalStateException();
				}

				int x = StrongReferenceMCHTab.lookAtTileX * 1574144384 + 64;
				int z = GrandExchangeOfferOwnWorldComparator.lookAtTileZ * 2137650048 + 64;
				int height = RestQueryCallable.interpolateHeight(x, z, 2003804321 * PlayerState.plane, (byte) 62) - -1954646921 * PacketSink.lookAtHeightOffset;
				int dx = x - CameraOffsetX.cameraX * -616165453;
				int dy = height - Tile.cameraY * 1264334945;
				int dz = z - OfferTotalQuantityComparator.cameraZ * 1729907635;
				// Angles are in 2048ths of a full turn
				int pitch = (int) (Math.atan2((double) dy, (double) (int) Math.sqrt((double) (dz * dz + dx * dx))) * 325.9490051269531) & 2047;
				int yaw = (int) (Math.atan2((double) dx, (double) dz) * -325.9490051269531) & 2047;
				Base64Codec.updateCameraAngles(pitch, yaw, (byte) 111);
			} else {
				if (client.cameraPitchTarget != null) {
					if (checkKey >= 1) {
						return;
					}

					SettingOrderComparator.cameraPitch = client.cameraPitchTarget.scaledHigh((byte) -72) * 403578067;
					client.onCameraPitchChanged(-1);
					// The pitch is reported once with the raw target value and again after it is
					// clamped to 128–383.
					SettingOrderComparator.cameraPitch = Math.min(Math.max(-1520919717 * SettingOrderComparator.cameraPitch, 128), 383) * 403578067;
					client.onCameraPitchChanged(-1);
					client.cameraPitchTarget.advanceWithFlag((byte) 2);
				}

				if (null != client.cameraYawTarget) {
					// Masking with 2047 wraps the yaw into one full turn; for example, 2100
					// becomes 52.
					CameraAngles.yaw = (client.cameraYawTarget.scaledHigh((byte) 18) & 2047) * -508821299;
					client.cameraYawTarget.advanceWithFlag((byte) 2);
				}
			}
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "" + ')');
		}
	}

	// Rotates a coordinate inside an 8x8 block by the given number of quarter turns.
	public static int rotateTileCoordinate(int x, int y, int rotation, int checkKey) {
		try {
			// Only the low two bits count, so -1 acts as 3 and 5 acts as 1. Example with x = 2, y
			// = 5: rotations 0, 1, 2 and 3 return 5, 5, 2 and 2.
			int quarterTurns = rotation & 3;
			if (0 == quarterTurns) {
				if (checkKey <= -1530729166) {
					throw new IllegalStateException();
				}

				return y;
			} else if (quarterTurns == 1) {
				if (checkKey <= -1530729166) {
					throw new IllegalStateException();
				}

				return 7 - x;
			} else {
				return quarterTurns == 2 ? 7 - y : x;
			}
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "" + ')');
		}
	}
}
