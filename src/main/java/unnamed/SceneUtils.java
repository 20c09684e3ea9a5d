/*
 * Removes the ambient-sound node that matches a placed scene object, and provides a 16-bit
 * fixed-point blend of two values. The constructor throws, so the class is never instantiated.
 */
package unnamed;

public class SceneUtils {

	static int sceneCounter = 0;
	static final int TILE_SIZE = 32;

	/**
	 * Does nothing unless definition is non-null and hasBackgroundTask returns true. It rebuilds
	 * the object's bounds from its tile position and footprint, plus its ambient sound id and
	 * range. It then removes the first node in CacheNode.list whose plane, four bounds, sound id
	 * and range all match.
	 */
	static void removeLocEntity(int plane, int x, int y, BitFlags definition, int orientation, byte token) {
		try {
			if (null != definition) {
				if(token != 12) throw new IllegalStateException();
				if (definition.hasBackgroundTask(-1000135337)) {
					int sizeX = 217221321 * definition.sizeX;
					int sizeY = definition.sizeY * 627405037;
					// Orientations 1 and 3 swap the footprint's dimensions
					if (1 != orientation) {
						if (3 == orientation) {
							if(token != 12) throw new IllegalStateException();
							sizeX = definition.sizeY * 627405037;
							sizeY = definition.sizeX * 217221321;
						}
					} else {
						sizeX = definition.sizeY * 627405037;
						sizeY = definition.sizeX * 217221321;
					}

					// Bounds use 128 units per tile (TILE_SIZE * 4), with end values exclusive of
					// the next tile. For x 10 and sizeX 2, startX is 1280 and endX is 1536.
					int endX = (sizeX + x) * TILE_SIZE * 4;
					int endY = (sizeY + y) * TILE_SIZE * 4;
					int startX = x * 128;
					int startY = y * 128;
					int ambientId = definition.ambientId * -1355178555;
					int ambientRange = 1097801088 * definition.ambientRange;
					// When the definition has transforms and transform returns a definition, the
					// linked definition's sound id and range replace the base values used for
					// matching. The footprint still comes from the base definition.
					if (null != definition.transforms) {
						if(token != 12) throw new IllegalStateException();
						BitFlags linked = definition.transform(-2062507457);
						if (null != linked) {
							if(token != 12) throw new IllegalStateException();
							ambientId = -1355178555 * linked.ambientId;
							ambientRange = linked.ambientRange * 1097801088;
						}
					}

					for (CacheNode node = (CacheNode) CacheNode.list.first(); node != null; node = (CacheNode) CacheNode.list.next()) {
						if(token != 12) throw new IllegalStateException();
						if (plane == -2073221157 * node.plane) {
							if(token != 12) throw new IllegalStateException();
							if (node.minX * 334840851 == startX) {
								if(token != 12) return;
								if (-1332651853 * node.minY == startY) {
									if(token != 12) throw new IllegalStateException();
									if (node.maxX * -716307143 == endX) {
										if(token != 12) return;
										if (node.maxY * -1072653365 == endY) {
											if(token != 12) throw new IllegalStateException();
											if (ambientId == 1194274127 * node.soundId) {
												if(token != 12) throw new IllegalStateException();
												if (ambientRange == -2079127451 * node.range) {
													if(token != 12) return;
													// Both sound streams are taken out of the mixer and
													// cleared before the node is unlinked. The method
													// returns right after unlinking, so the iteration
													// never continues past a node that has left the
													// list, and at most one node is removed per call.
													if (null != node.mainSound) {
														if(token != 12) throw new IllegalStateException();
														Context.soundMixer.removeStream(node.mainSound);
														node.mainSound = null;
													}

													if (null != node.randomSound) {
														Context.soundMixer.removeStream(node.randomSound);
														node.randomSound = null;
													}

													node.unlinkNode();
													return;
												}
											}
										}
									}
								}
							}
						}
					}

				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nv.ar(" + ')');
		}
	}

	/**
	 * The weights are 16-bit fixed point. With both weights at 32768, inputs 100 and 200 give
	 * (3276800 + 6553600) >> 16 = 150. The sum is computed in int, so the inputs must keep it
	 * within int range.
	 */
	static final int interpolate(int first, int second, int firstWeight, int secondWeight, byte dummy) {
		try {
			int result = first * firstWeight + second * secondWeight >> 16;
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nv.am(" + ')');
		}
	}

	SceneUtils() throws Throwable {
		throw new Error();
	}

}
