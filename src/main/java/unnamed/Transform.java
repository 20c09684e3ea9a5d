package unnamed;

/**
 * Keeps a 3x4 affine transform in floats: a 3x3 linear part m00 to m22 and a translation column
 * tx, ty, tz, printed row by row. Each rotation and translation changes the matrix in place and
 * applies its step after everything already stored, so calls take effect in the order they are
 * made; the reset methods return the matrix to identity. Many methods give the same result and
 * differ only in having a guard argument and a wrapError catch. The static loadMapRegions and
 * addRedChatNotice use none of this state.
 */
public class Transform {

	static {
		new Transform();
	}

	/**
	 * The fourth column: translations add to it, and every rotation rotates it along with the
	 * matrix rows.
	 */
	float tx;
	float ty;
	float tz;
	float m00;
	float m01;
	float m02;
	float m10;
	float m11;
	float m12;
	float m20;
	float m21;
	float m22;
	static final int ONE = 1;

	/**
	 * Ones on the diagonal, zeros elsewhere and no translation, so every point maps to itself.
	 */
	void setIdentity(int guard) {
		try {
			this.m00 = 1.0F;
			this.m01 = 0.0F;
			this.m02 = 0.0F;
			this.m10 = 0.0F;
			this.m11 = 1.0F;
			this.m12 = 0.0F;
			this.m20 = 0.0F;
			this.m21 = 0.0F;
			this.m22 = 1.0F;
			this.tx = 0.0F;
			this.ty = 0.0F;
			this.tz = 0.0F;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rg.am(" + ')');
		}
	}

	/**
	 * Left-multiplies by a rotation of angle radians about X. It mixes only the second and third
	 * rows, translation included, and leaves the first row untouched. With angle = pi/2, ty = 1
	 * and tz = 0 become ty of about 0 and tz = 1.
	 */
	void rotateAroundX(float angle, int guard) {
		try {
			float cos = (float)Math.cos((double)angle);
			float sin = (float)Math.sin((double)angle);
			// All new values come from the old fields before any field is written; assigning m10
			// first would feed the new m10 into newM20.
			float newM10 = this.m10 * cos - sin * this.m20;
			float newM20 = this.m10 * sin + this.m20 * cos;
			float newM11 = this.m11 * cos - sin * this.m21;
			float newM21 = this.m11 * sin + cos * this.m21;
			float newM12 = cos * this.m12 - sin * this.m22;
			float newM22 = this.m12 * sin + this.m22 * cos;
			float newTy = cos * this.ty - this.tz * sin;
			float newTz = this.ty * sin + cos * this.tz;
			this.m10 = newM10;
			this.m11 = newM11;
			this.m12 = newM12;
			this.ty = newTy;
			this.m20 = newM20;
			this.m21 = newM21;
			this.m22 = newM22;
			this.tz = newTz;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rg.ap(" + ')');
		}
	}

	/**
	 * Rotates about Y by left-multiplication, mixing the first and third rows; with angle = pi/2,
	 * tx = 1 and tz = 0 become tx of about 0 and tz = -1.
	 */
	void rotateAroundY(float angle) {
		float cos = (float)Math.cos((double)angle);
		float sin = (float)Math.sin((double)angle);
		float newM00 = cos * this.m00 + sin * this.m20;
		float newM20 = this.m00 * -sin + cos * this.m20;
		float newM01 = cos * this.m01 + sin * this.m21;
		float newM21 = this.m01 * -sin + cos * this.m21;
		float newM02 = this.m02 * cos + this.m22 * sin;
		float newM22 = this.m02 * -sin + this.m22 * cos;
		float newTx = this.tx * cos + sin * this.tz;
		float newTz = -sin * this.tx + cos * this.tz;
		this.m00 = newM00;
		this.m01 = newM01;
		this.m02 = newM02;
		this.tx = newTx;
		this.m20 = newM20;
		this.m21 = newM21;
		this.m22 = newM22;
		this.tz = newTz;
	}

	/**
	 * Same result as rotateAroundX, without the guard or the catch.
	 */
	void rotateAroundXRaw(float angle) {
		float cos = (float)Math.cos((double)angle);
		float sin = (float)Math.sin((double)angle);
		float newM10 = this.m10 * cos - sin * this.m20;
		float newM20 = this.m10 * sin + this.m20 * cos;
		float newM11 = this.m11 * cos - sin * this.m21;
		float newM21 = this.m11 * sin + cos * this.m21;
		float newM12 = cos * this.m12 - sin * this.m22;
		float newM22 = this.m12 * sin + this.m22 * cos;
		float newTy = cos * this.ty - this.tz * sin;
		float newTz = this.ty * sin + cos * this.tz;
		this.m10 = newM10;
		this.m11 = newM11;
		this.m12 = newM12;
		this.ty = newTy;
		this.m20 = newM20;
		this.m21 = newM21;
		this.m22 = newM22;
		this.tz = newTz;
	}

	/**
	 * Adds to the translation column, so the shift applies after the stored rotations and is not
	 * rotated by them.
	 */
	void translate(float dx, float dy, float dz, int guard) {
		try {
			this.tx += dx;
			this.ty += dy;
			this.tz += dz;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rg.aq(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			// Three rows of four comma-separated values, each row ending with its translation
			// component.
			return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rg.toString(" + ')');
		}
	}

	/**
	 * Same result as rotateAroundX, without the guard or the catch.
	 */
	void rotateAroundXPlain(float angle) {
		float cos = (float)Math.cos((double)angle);
		float sin = (float)Math.sin((double)angle);
		float newM10 = this.m10 * cos - sin * this.m20;
		float newM20 = this.m10 * sin + this.m20 * cos;
		float newM11 = this.m11 * cos - sin * this.m21;
		float newM21 = this.m11 * sin + cos * this.m21;
		float newM12 = cos * this.m12 - sin * this.m22;
		float newM22 = this.m12 * sin + this.m22 * cos;
		float newTy = cos * this.ty - this.tz * sin;
		float newTz = this.ty * sin + cos * this.tz;
		this.m10 = newM10;
		this.m11 = newM11;
		this.m12 = newM12;
		this.ty = newTy;
		this.m20 = newM20;
		this.m21 = newM21;
		this.m22 = newM22;
		this.tz = newTz;
	}

	/**
	 * Rotates about Z by left-multiplication, mixing the first and second rows. After identity,
	 * translate(1, 0, 0) and then this call with pi/2 give tx = 1 * cos - 0 * sin, about 0, and ty
	 * = 0 * cos + 1 * sin = 1, so the offset swings from x onto y.
	 */
	void rotateAroundZ(float angle, byte guard) {
		try {
			float cos = (float)Math.cos((double)angle);
			float sin = (float)Math.sin((double)angle);
			float newM00 = this.m00 * cos - this.m10 * sin;
			float newM10 = this.m00 * sin + cos * this.m10;
			float newM01 = this.m01 * cos - sin * this.m11;
			float newM11 = cos * this.m11 + this.m01 * sin;
			float newM02 = cos * this.m02 - sin * this.m12;
			float newM12 = this.m12 * cos + this.m02 * sin;
			float newTx = this.tx * cos - this.ty * sin;
			float newTy = this.ty * cos + this.tx * sin;
			this.m00 = newM00;
			this.m01 = newM01;
			this.m02 = newM02;
			this.tx = newTx;
			this.m10 = newM10;
			this.m11 = newM11;
			this.m12 = newM12;
			this.ty = newTy;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rg.aj(" + ')');
		}
	}

	/**
	 * Same as translate, without the guard or the catch.
	 */
	void translateRaw(float dx, float dy, float dz) {
		this.tx += dx;
		this.ty += dy;
		this.tz += dz;
	}

	/**
	 * Same text as toString, without the catch.
	 */
	public String formatMatrix() {
		return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
	}

	public String formatMatrixAlt() {
		return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
	}

	public String formatMatrixRows() {
		return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
	}

	/**
	 * Same reset as setIdentity, without the catch.
	 */
	void resetIdentity() {
		this.m00 = 1.0F;
		this.m01 = 0.0F;
		this.m02 = 0.0F;
		this.m10 = 0.0F;
		this.m11 = 1.0F;
		this.m12 = 0.0F;
		this.m20 = 0.0F;
		this.m21 = 0.0F;
		this.m22 = 1.0F;
		this.tx = 0.0F;
		this.ty = 0.0F;
		this.tz = 0.0F;
	}

	/**
	 * Same result as rotateAroundZ; only the operand order differs.
	 */
	void rotateAroundZRaw(float angle) {
		float cos = (float)Math.cos((double)angle);
		float sin = (float)Math.sin((double)angle);
		float newM00 = this.m00 * cos - this.m10 * sin;
		float newM10 = this.m00 * sin + cos * this.m10;
		float newM01 = this.m01 * cos - sin * this.m11;
		float newM11 = this.m11 * cos + sin * this.m01;
		float newM02 = cos * this.m02 - this.m12 * sin;
		float newM12 = this.m12 * cos + this.m02 * sin;
		float newTx = this.tx * cos - this.ty * sin;
		float newTy = this.ty * cos + this.tx * sin;
		this.m00 = newM00;
		this.m01 = newM01;
		this.m02 = newM02;
		this.tx = newTx;
		this.m10 = newM10;
		this.m11 = newM11;
		this.m12 = newM12;
		this.ty = newTy;
	}

	/**
	 * Same result as rotateAroundY, with the operands reordered.
	 */
	void rotateAroundYRaw(float angle) {
		float cos = (float)Math.cos((double)angle);
		float sin = (float)Math.sin((double)angle);
		float newM00 = cos * this.m00 + sin * this.m20;
		float newM20 = this.m00 * -sin + cos * this.m20;
		float newM01 = this.m01 * cos + sin * this.m21;
		float newM21 = cos * this.m21 - this.m01 * sin;
		float newM02 = cos * this.m02 + sin * this.m22;
		float newM22 = this.m22 * cos - this.m02 * sin;
		float newTx = cos * this.tx + sin * this.tz;
		float newTz = cos * this.tz - sin * this.tx;
		this.m00 = newM00;
		this.m01 = newM01;
		this.m02 = newM02;
		this.tx = newTx;
		this.m20 = newM20;
		this.m21 = newM21;
		this.m22 = newM22;
		this.tz = newTz;
	}

	/**
	 * Same reset as setIdentity.
	 */
	void clearMatrix() {
		this.m00 = 1.0F;
		this.m01 = 0.0F;
		this.m02 = 0.0F;
		this.m10 = 0.0F;
		this.m11 = 1.0F;
		this.m12 = 0.0F;
		this.m20 = 0.0F;
		this.m21 = 0.0F;
		this.m22 = 1.0F;
		this.tx = 0.0F;
		this.ty = 0.0F;
		this.tz = 0.0F;
	}

	/**
	 * Same result as rotateAroundY.
	 */
	void rotateAroundYAlt(float angle) {
		float cos = (float)Math.cos((double)angle);
		float sin = (float)Math.sin((double)angle);
		float newM00 = cos * this.m00 + sin * this.m20;
		float newM20 = this.m00 * -sin + cos * this.m20;
		float newM01 = cos * this.m01 + sin * this.m21;
		float newM21 = this.m01 * -sin + cos * this.m21;
		float newM02 = this.m02 * cos + this.m22 * sin;
		float newM22 = this.m02 * -sin + this.m22 * cos;
		float newTx = this.tx * cos + sin * this.tz;
		float newTz = -sin * this.tx + cos * this.tz;
		this.m00 = newM00;
		this.m01 = newM01;
		this.m02 = newM02;
		this.tx = newTx;
		this.m20 = newM20;
		this.m21 = newM21;
		this.m22 = newM22;
		this.tz = newTz;
	}

	/**
	 * Same result as rotateAroundY, with the wrapError catch.
	 */
	void rotateAroundYChecked(float angle, int guard) {
		try {
			float cos = (float)Math.cos((double)angle);
			float sin = (float)Math.sin((double)angle);
			float newM00 = cos * this.m00 + sin * this.m20;
			float newM20 = this.m00 * -sin + cos * this.m20;
			float newM01 = cos * this.m01 + sin * this.m21;
			float newM21 = this.m01 * -sin + cos * this.m21;
			float newM02 = this.m02 * cos + this.m22 * sin;
			float newM22 = this.m02 * -sin + this.m22 * cos;
			float newTx = this.tx * cos + sin * this.tz;
			float newTz = -sin * this.tx + cos * this.tz;
			this.m00 = newM00;
			this.m01 = newM01;
			this.m02 = newM02;
			this.tx = newTx;
			this.m20 = newM20;
			this.m21 = newM21;
			this.m22 = newM22;
			this.tz = newTz;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rg.af(" + ')');
		}
	}

	/**
	 * Same result as rotateAroundY.
	 */
	void rotateAroundYFast(float angle) {
		float cos = (float)Math.cos((double)angle);
		float sin = (float)Math.sin((double)angle);
		float newM00 = cos * this.m00 + sin * this.m20;
		float newM20 = this.m00 * -sin + cos * this.m20;
		float newM01 = cos * this.m01 + sin * this.m21;
		float newM21 = this.m01 * -sin + cos * this.m21;
		float newM02 = this.m02 * cos + this.m22 * sin;
		float newM22 = this.m02 * -sin + this.m22 * cos;
		float newTx = this.tx * cos + sin * this.tz;
		float newTz = -sin * this.tx + cos * this.tz;
		this.m00 = newM00;
		this.m01 = newM01;
		this.m02 = newM02;
		this.tx = newTx;
		this.m20 = newM20;
		this.m21 = newM21;
		this.m22 = newM22;
		this.tz = newTz;
	}

	/**
	 * A new transform starts as identity, so the first step acts on a clean matrix.
	 */
	Transform() {
		this.setIdentity(-1780261737);
	}

	/**
	 * Same result as rotateAroundX.
	 */
	void rotateAroundXSimpleAlt(float angle) {
		float cos = (float)Math.cos((double)angle);
		float sin = (float)Math.sin((double)angle);
		float newM10 = this.m10 * cos - sin * this.m20;
		float newM20 = this.m10 * sin + this.m20 * cos;
		float newM11 = this.m11 * cos - sin * this.m21;
		float newM21 = this.m11 * sin + cos * this.m21;
		float newM12 = cos * this.m12 - sin * this.m22;
		float newM22 = this.m12 * sin + this.m22 * cos;
		float newTy = cos * this.ty - this.tz * sin;
		float newTz = this.ty * sin + cos * this.tz;
		this.m10 = newM10;
		this.m11 = newM11;
		this.m12 = newM12;
		this.ty = newTy;
		this.m20 = newM20;
		this.m21 = newM21;
		this.m22 = newM22;
		this.tz = newTz;
	}

	/**
	 * Same as translate.
	 */
	void translateAlt(float dx, float dy, float dz) {
		this.tx += dx;
		this.ty += dy;
		this.tz += dz;
	}

	/**
	 * Same as translate.
	 */
	void translateFast(float dx, float dy, float dz) {
		this.tx += dx;
		this.ty += dy;
		this.tz += dz;
	}

	/**
	 * Rebuilds shared tables from a region packet: region ids, terrain and location group ids, and
	 * four key ints per region. It then passes the base values to WeightedResampler.shiftScene.
	 * When ready is false it reads a base position and loads every region near it. When ready is
	 * true it reads a 4 x 13 x 13 grid of packed chunk templates and loads each distinct region
	 * they name. Both branches size all tables from the packet's region count and leave the
	 * terrain and location byte tables with null slots.
	 */
	static final void loadMapRegions(boolean ready, PacketBuffer2 buffer, byte guard) {
		try {
			client.dynamicRegion = ready;
			if(!client.dynamicRegion) {
				// Only this branch calls resetReader; the dynamic branch keeps reading from the
				// current position.
				buffer.resetReader(1895569267);
				int baseX = buffer.readBaseX(1893292126);
				int baseY = buffer.readBaseY(-1624169791);
				int regionCount = buffer.readRegionCount(-1675872351);
				// Four ints per region, read in the order the packet lists the regions.
				StringRecord.regionKeys = new int[regionCount][4];

				for(int region = 0; region < regionCount; ++region) {
					if(guard == 14) {
						throw new IllegalStateException();
					}

					for(int part = 0; part < 4; ++part) {
						if(guard == 14) {
							throw new IllegalStateException();
						}

						StringRecord.regionKeys[region][part] = buffer.readInt((byte)-127);
					}
				}

				OpDispatch.regionIds = new int[regionCount];
				MapObject.terrainGroupIds = new int[regionCount];
				LayoutLimits.locationGroupIds = new int[regionCount];
				SelectionManager.terrainFiles = new byte[regionCount][];
				ObjectDefinitionLoader2.locationFiles = new byte[regionCount][];
				int index = 0;

				// The bounds divide base plus or minus 6 by 8. With baseX = 400, x runs from 394 /
				// 8 = 49 to 406 / 8 = 50. With baseY = 395, y runs from 389 / 8 = 48 to 401 / 8 =
				// 50. That makes 2 x 3 = 6 regions.
				for(int regionY = (baseY - 6) / 8; regionY <= (baseY + 6) / 8; ++regionY) {
					if(guard == 14) {
						throw new IllegalStateException();
					}

					for(int regionX = (baseX - 6) / 8; regionX <= (baseX + 6) / 8; ++regionX) {
						if(guard == 14) {
							return;
						}

						// The outer loop value goes in the high byte and is also first in the
						// group names, so the id and the names share one order.
						OpDispatch.regionIds[index] = (regionY << 8) + regionX;
						// Group ids are looked up by name: m for terrain and l for locations,
						// followed by the two region numbers joined by an underscore.
						MapObject.terrainGroupIds[index] = ImageDecoder.mapsArchive.getGroupId("m" + regionY + "_" + regionX, (byte)-26);
						LayoutLimits.locationGroupIds[index] = ImageDecoder.mapsArchive.getGroupId("l" + regionY + "_" + regionX, (byte)-14);
						++index;
					}
				}

				WeightedResampler.shiftScene(baseY, baseX, true, (byte)0);
			} else {
				// Here the first value comes from readPlane and becomes the first shiftScene
				// argument.
				int baseX = buffer.readPlane(-1956041402);
				boolean flagSet;
				// A flag of 1 sets flagSet, and shiftScene later receives its negation.
				if(buffer.readFlag(1184602897) == 1) {
					if(guard == 14) {
						return;
					}

					flagSet = true;
				} else {
					flagSet = false;
				}

				int baseY = buffer.readBaseY(-1473147885);
				int regionCount = buffer.readRegionCount(18319059);
				// Templates are bit-packed; endBits must come before the byte-level readInt calls
				// for the keys.
				buffer.beginBits(1640666089);

				for(int level = 0; level < 4; ++level) {
					if(guard == 14) {
						return;
					}

					for(int tileX = 0; tileX < 13; ++tileX) {
						if(guard == 14) {
							return;
						}

						for(int tileY = 0; tileY < 13; ++tileY) {
							if(guard == 14) {
								throw new IllegalStateException();
							}

							// Each tile has one presence bit, followed when set by a 26-bit
							// template; otherwise the tile gets -1 and the second pass skips it.
							// The grid always uses 4 * 13 * 13 = 676 presence bits.
							if(buffer.readBits(1, (byte)126) == 1) {
								client.instanceTemplates[level][tileX][tileY] = buffer.readBits(26, (byte)25);
							} else {
								client.instanceTemplates[level][tileX][tileY] = -1;
							}
						}
					}
				}

				buffer.endBits((byte)-85);
				StringRecord.regionKeys = new int[regionCount][4];

				for(int region = 0; region < regionCount; ++region) {
					for(int part = 0; part < 4; ++part) {
						if(guard == 14) {
							throw new IllegalStateException();
						}

						StringRecord.regionKeys[region][part] = buffer.readInt((byte)-120);
					}
				}

				OpDispatch.regionIds = new int[regionCount];
				MapObject.terrainGroupIds = new int[regionCount];
				LayoutLimits.locationGroupIds = new int[regionCount];
				SelectionManager.terrainFiles = new byte[regionCount][];
				ObjectDefinitionLoader2.locationFiles = new byte[regionCount][];
				int index = 0;

				// Walks the grid in the same level, x, y order, so regions are listed in order of
				// first appearance.
				for(int level = 0; level < 4; ++level) {
					if(guard == 14) {
						throw new IllegalStateException();
					}

					for(int tileX = 0; tileX < 13; ++tileX) {
						if(guard == 14) {
							throw new IllegalStateException();
						}

						for(int tileY = 0; tileY < 13; ++tileY) {
							if(guard == 14) {
								throw new IllegalStateException();
							}

							int tile = client.instanceTemplates[level][tileX][tileY];
							if(-1 != tile) {
								// The packed tile keeps the chunk x in bits 14-23 and the chunk y in bits 3-13.
								int chunkX = tile >> 14 & 1023;
								int chunkY = tile >> 3 & 2047;
								// With chunkX = 410 and chunkY = 402 the id is (51 << 8) + 50 =
								// 13106. chunkY / 8 is at most 255, so it fits the low byte.
								int regionId = (chunkX / 8 << 8) + chunkY / 8;

								// A linear scan drops repeats: two templates in the same region
								// give one id, and only the first is kept, so index counts
								// distinct regions.
								for(int existing = 0; existing < index; ++existing) {
									if(regionId == OpDispatch.regionIds[existing]) {
										if(guard == 14) {
											throw new IllegalStateException();
										}

										regionId = -1;
										break;
									}
								}

								if(-1 != regionId) {
									if(guard == 14) {
										throw new IllegalStateException();
									}

									OpDispatch.regionIds[index] = regionId;
									// Unpacks the id built above; chunkX / 8 is at most 127, so
									// the 255 mask keeps it intact.
									int regionX = regionId >> 8 & 255;
									int regionY = regionId & 255;
									MapObject.terrainGroupIds[index] = ImageDecoder.mapsArchive.getGroupId("m" + regionX + "_" + regionY, (byte)-42);
									LayoutLimits.locationGroupIds[index] = ImageDecoder.mapsArchive.getGroupId("l" + regionX + "_" + regionY, (byte)-98);
									++index;
								}
							}
						}
					}
				}

				WeightedResampler.shiftScene(baseX, baseY, !flagSet, (byte)0);
			}

			return;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rg.kb(" + ')');
		}
	}

	/**
	 * Wraps the text between the chat prefix and suffix (red colour tags) and adds it to the chat
	 * box as type 30 with an empty name.
	 */
	static final void addRedChatNotice(String text, int guard) {
		try {
			StringBuilder builder = new StringBuilder();
			builder = builder.append(MessageStrings.chatPrefix).append(text);
			builder = builder.append(MessageStrings.chatSuffix);
			GrandExchangeEventList.addChatMessage(30, "", builder.toString(), -1717881527);
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rg.aw(" + ')');
		}
	}
}
