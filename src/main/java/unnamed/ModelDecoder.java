package unnamed;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Reads a model file into a Model2. The layout, big-endian:
 * <pre>
 * u16 vertexCount, u16 faceCount, u8 flags (1 textures, 2 alphas, 4 priorities, 8 vertex labels)
 * vertexCount times: s16 x, s16 y, s16 z (y grows downwards)
 * faceCount times:   u16 a, u16 b, u16 c (vertex indices), u16 hsl colour
 * flag 1: faceCount times s16 texture id (-1 for none)
 * flag 2: faceCount times u8 alpha (0 opaque to 255 clear)
 * flag 4: faceCount times u8 draw priority
 * flag 8: vertexCount times u8 label, the group that animations move the vertex with
 * </pre>
 */
public class ModelDecoder {

	ModelDecoder() {
	}

	/**
	 * Returns null when the data is too short or names a vertex that doesn't exist.
	 */
	static Model2 decode(byte[] data) {
		try {
			ByteBuffer in = ByteBuffer.wrap(data);
			Model2 model = new Model2();
			// Counts are unsigned 16-bit values up to 65535; zero vertices and faces make a valid
			// empty model.
			int vertexCount = in.getShort() & 65535;
			int faceCount = in.getShort() & 65535;
			int flags = in.get() & 255;
			model.vertexCount = vertexCount;
			model.verticesX = new int[vertexCount];
			model.verticesY = new int[vertexCount];
			model.verticesZ = new int[vertexCount];
			for (int i = 0; i < vertexCount; ++i) {
				// Coordinates are signed; getShort keeps the sign.
				model.verticesX[i] = in.getShort();
				model.verticesY[i] = in.getShort();
				model.verticesZ[i] = in.getShort();
			}
			model.faceCount = faceCount;
			model.indices1 = new int[faceCount];
			model.indices2 = new int[faceCount];
			model.indices3 = new int[faceCount];
			model.faceColors = new short[faceCount];
			for (int i = 0; i < faceCount; ++i) {
				model.indices1[i] = in.getShort() & 65535;
				model.indices2[i] = in.getShort() & 65535;
				model.indices3[i] = in.getShort() & 65535;
				model.faceColors[i] = in.getShort();
				// Indices are checked here, so light and drawing never index past the vertex
				// arrays.
				if (model.indices1[i] >= vertexCount || model.indices2[i] >= vertexCount || model.indices3[i] >= vertexCount) {
					return null;
				}
			}
			if ((flags & 1) != 0) {
				model.faceTextures = new short[faceCount];
				for (int i = 0; i < faceCount; ++i) {
					model.faceTextures[i] = in.getShort();
				}
			}
			if ((flags & 2) != 0) {
				model.faceAlphas = new byte[faceCount];
				// A short buffer throws BufferUnderflowException here, which is caught below.
				in.get(model.faceAlphas);
			}
			if ((flags & 4) != 0) {
				model.facePriorities = new byte[faceCount];
				in.get(model.facePriorities);
			}
			if ((flags & 8) != 0) {
				model.vertexLabels = new int[vertexCount];
				for (int i = 0; i < vertexCount; ++i) {
					// Labels stay in 0 to 255, which buildVertexGroups relies on.
					model.vertexLabels[i] = in.get() & 255;
				}
			}
			// Bytes after the last section present are ignored.
			return model;
		} catch (BufferUnderflowException e) {
			return null;
		}
	}

	/**
	 * The title background and other images are plain image files.
	 */
	static Sprite loadSprite(byte[] data, int guard) {
		return ImageDecoder.decodeImage(data);
	}
}
