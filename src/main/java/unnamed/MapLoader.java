/*
 * Checks whether the objects placed by an encoded map region have loaded definitions.
 * isMapDataValid walks a stream of object-id deltas, each followed by position entries, and looks
 * up in-bounds objects through ArchiveStore.getObjectDefinition. It returns false if any looked-up
 * definition is not loaded, and adjusts client.pendingObjectCount for each such object.
 */
package unnamed;

public class MapLoader {

	Vector3 vector;
	WidgetTextHandler textHandler;
	public Object[] regionData;
	public Object[] objects;
	public Object[] tiles;
	public Object[] overlays;
	public WidgetData widgetData = new WidgetData();

	static final boolean isMapDataValid(byte[] data, int offsetY, int offsetX, int check) {
		try {
			boolean valid = true;
			ByteBuffer2 reader = new ByteBuffer2(data);
			int currentId = -1;

			// Ids are delta-coded from -1, so deltas 5 then 3 give ids 4 and 7; a 0 delta ends the
			// stream. A check of -1631240816 throws IllegalStateException at every exit.
			while (true) {
				int delta = reader.readBigSmart(-1169517436);
				if (0 == delta) {
					if (check == -1631240816) {
						throw new IllegalStateException();
					}

					return valid;
				}

				currentId += delta;
				int packedCoords = 0;
				boolean isSubEntry = false;

				while (true) {
					// Once an in-bounds entry has been checked, isSubEntry stays true, and the
					// remaining entries for this id are only read past, a smart and a byte each,
					// until a 0 smart.
					if (isSubEntry) {
						if (check == -1631240816) {
							throw new IllegalStateException();
						}

						int padding = reader.readSmallSmart(-1547920563);
						if (padding == 0) {
							if (check == -1631240816) {
								throw new IllegalStateException();
							}

							break;
						}

						reader.readUnsignedByte(1611760154);
					} else {
						int countSubEntry = reader.readSmallSmart(-1965769624);
						if (countSubEntry == 0) {
							if (check == -1631240816) {
								throw new IllegalStateException();
							}
							break;
						}

						// Positions are delta-coded with 1 added, and packedCoords holds x in bits
						// 0-5 and y in bits 6-11; a first value of 65 gives 64, so localX 0 and
						// localY 1.
						packedCoords += countSubEntry - 1;
						int localX = packedCoords & 63;
						int localY = packedCoords >> 6 & 63;
						int width = reader.readUnsignedByte(1957340784) >> 2;
						int tileX = localX + offsetX;
						int localZ = offsetY + localY;
						if (localZ > 0) {
							if (check == -1631240816) {
								throw new IllegalStateException();
							}
							if (tileX > 0) {
								if (check == -1631240816) {
									throw new IllegalStateException();
								}
								if (localZ < 103) {
									if (check == -1631240816) {
										throw new IllegalStateException();
									}
									if (tileX < 103) {
										if (check == -1631240816) {
											throw new IllegalStateException();
										}

										BitFlags definition = ArchiveStore.getObjectDefinition(currentId, -2140772048);
										if (22 == width && client.hideGroundDecorations) {
											if (check == -1631240816) {
												throw new IllegalStateException();
											}

											if (0 == definition.interactType * -1041805867) {
												if (check == -1631240816) {
													throw new IllegalStateException();
												}

												// Such a skipped decoration leaves isSubEntry false,
												// so the next entry for this id is still checked.
												if (713731843 * definition.collisionType != 1 && !definition.isWalkable) {
													continue;
												}
											}
										}

										if (!definition.isLoaded((byte) 1)) {
											client.pendingObjectCount -= 1367987083;
											valid = false;
										}

										isSubEntry = true;
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nm.ao(").append(')').toString());
		}
	}

	MapLoader() {
		this.vector = new Vector3();
		this.textHandler = new WidgetTextHandler();
	}
}
