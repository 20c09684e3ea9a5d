package unnamed;

/**
 * A model as stored: vertices, triangles with their unlit hsl colours and optional textures,
 * alphas, priorities and vertex labels. light turns it into a drawable Model3.
 */
public class Model2 extends LinkedDualNode {

	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	short[] faceColors;
	short[] faceTextures;
	byte[] faceAlphas;
	byte[] facePriorities;
	int[] vertexLabels;

	Model2() {
	}

	/**
	 * Joins the first count parts into one model; null parts are skipped.
	 */
	public Model2(Model2[] parts, int count) {
		boolean textured = false;
		boolean alphas = false;
		boolean priorities = false;
		boolean labels = false;
		// The first pass sizes the result. An optional array exists in it when any part has one.
		for (int i = 0; i < count; ++i) {
			Model2 part = parts[i];
			if (part != null) {
				this.vertexCount += part.vertexCount;
				this.faceCount += part.faceCount;
				textured |= part.faceTextures != null;
				alphas |= part.faceAlphas != null;
				priorities |= part.facePriorities != null;
				labels |= part.vertexLabels != null;
			}
		}
		this.verticesX = new int[this.vertexCount];
		this.verticesY = new int[this.vertexCount];
		this.verticesZ = new int[this.vertexCount];
		this.indices1 = new int[this.faceCount];
		this.indices2 = new int[this.faceCount];
		this.indices3 = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		this.faceTextures = textured ? new short[this.faceCount] : null;
		this.faceAlphas = alphas ? new byte[this.faceCount] : null;
		this.facePriorities = priorities ? new byte[this.faceCount] : null;
		this.vertexLabels = labels ? new int[this.vertexCount] : null;
		int vertexBase = 0;
		int faceBase = 0;
		for (int i = 0; i < count; ++i) {
			Model2 part = parts[i];
			if (part == null) {
				continue;
			}
			System.arraycopy(part.verticesX, 0, this.verticesX, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesY, 0, this.verticesY, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesZ, 0, this.verticesZ, vertexBase, part.vertexCount);
			if (part.vertexLabels != null) {
				System.arraycopy(part.vertexLabels, 0, this.vertexLabels, vertexBase, part.vertexCount);
			}
			// Each part's vertices land after those of earlier parts, so its face indices shift by
			// vertexBase. For example, after a 40-vertex part, index 3 becomes 43.
			for (int face = 0; face < part.faceCount; ++face) {
				int target = faceBase + face;
				this.indices1[target] = part.indices1[face] + vertexBase;
				this.indices2[target] = part.indices2[face] + vertexBase;
				this.indices3[target] = part.indices3[face] + vertexBase;
				this.faceColors[target] = part.faceColors[face];
				if (textured) {
					// Faces from parts without textures get -1, so they stay untextured.
					this.faceTextures[target] = part.faceTextures != null ? part.faceTextures[face] : -1;
				}
				// Faces of parts without alphas or priorities keep the default 0.
				if (part.faceAlphas != null) {
					this.faceAlphas[target] = part.faceAlphas[face];
				}
				if (part.facePriorities != null) {
					this.facePriorities[target] = part.facePriorities[face];
				}
			}
			vertexBase += part.vertexCount;
			faceBase += part.faceCount;
		}
	}

	/**
	 * The model file of the given id, or null when the archive doesn't hold it.
	 */
	public static Model2 load(Archive archive, int id, int unused) {
		// Also returns null when the data can't be decoded.
		byte[] data = archive.takeFile(id, 0, (byte) 0);
		return data == null ? null : ModelDecoder.decode(data);
	}

	public static Model2 loadModel(Archive archive, int id, int unused) {
		return load(archive, id, unused);
	}

	public void recolor(short from, short to) {
		for (int i = 0; i < this.faceCount; ++i) {
			if (this.faceColors[i] == from) {
				this.faceColors[i] = to;
			}
		}
	}

	/**
	 * Does nothing when the model has no textures.
	 */
	public void retexture(short from, short to) {
		if (this.faceTextures != null) {
			for (int i = 0; i < this.faceCount; ++i) {
				if (this.faceTextures[i] == from) {
					this.faceTextures[i] = to;
				}
			}
		}
	}

	/**
	 * Lights each face by how squarely it faces the light direction (lightX, lightY, lightZ):
	 * ambient is added to every face's lightness and contrast scales the directional part.
	 */
	public Model3 light(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		Model3 model = new Model3();
		model.vertexCount = this.vertexCount;
		// Vertices are cloned so that animating the lit model leaves this one unchanged. Faces and
		// the optional arrays are shared.
		model.verticesX = this.verticesX.clone();
		model.verticesY = this.verticesY.clone();
		model.verticesZ = this.verticesZ.clone();
		model.faceCount = this.faceCount;
		model.indices1 = this.indices1;
		model.indices2 = this.indices2;
		model.indices3 = this.indices3;
		model.faceTextures = this.faceTextures;
		model.faceAlphas = this.faceAlphas;
		model.facePriorities = this.facePriorities;
		model.vertexLabels = this.vertexLabels;
		model.faceColors = new int[this.faceCount];
		// A zero light vector leaves facing at 0, so every face gets ambient only.
		double lightLength = Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			long abx = this.verticesX[b] - this.verticesX[a];
			long aby = this.verticesY[b] - this.verticesY[a];
			long abz = this.verticesZ[b] - this.verticesZ[a];
			long acx = this.verticesX[c] - this.verticesX[a];
			long acy = this.verticesY[c] - this.verticesY[a];
			long acz = this.verticesZ[c] - this.verticesZ[a];
			// The normal is the cross product of two edges. The edges are long, so the products
			// can't overflow int.
			double nx = aby * acz - abz * acy;
			double ny = abz * acx - abx * acz;
			double nz = abx * acy - aby * acx;
			double normalLength = Math.sqrt(nx * nx + ny * ny + nz * nz);
			double facing = 0.0D;
			if (normalLength > 0.0D && lightLength > 0.0D) {
				// facing is the cosine between the normal and the light, from -1 to 1. Zero-area
				// faces get 0.
				facing = (nx * lightX + ny * lightY + nz * lightZ) / (normalLength * lightLength);
			}
			int hsl = this.faceColors[face] & 65535;
			// The 7 lightness bits are scaled by (ambient + facing * contrast / 8) / 128. For
			// example, lightness 64, ambient 64, facing 1 and contrast 768 give 64 * 160 >> 7 =
			// 80.
			int lightness = (hsl & 127) * (ambient + (int) (facing * contrast / 8.0D)) >> 7;
			if (lightness < 2) {
				lightness = 2;
			} else if (lightness > 126) {
				lightness = 126;
			}
			// Hue and saturation bits (hsl & 65408) are kept; only the lightness changes.
			model.faceColors[face] = (hsl & 65408) + lightness;
		}
		return model;
	}

	public Model3 build(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		return this.light(ambient, contrast, lightX, lightY, lightZ);
	}
}
