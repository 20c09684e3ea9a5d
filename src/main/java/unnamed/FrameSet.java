/*
 * Builds an indexed set of animation frames from one group of an index archive: each frame file's
 * first two bytes name a skeleton, which is read from the data archive, parsed once and shared by
 * every frame that names it. The static loaders first check that every frame file and its skeleton
 * file can be fetched, returning null if not, and only then run the constructor.
 */
package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;

public class FrameSet extends BaseDefinition implements RSFrames {

	/**
	 * Indexed by sub-file id, not by load order, so a slot whose id is not among the group's file
	 * ids stays null.
	 */
	Frame[] frames;
	static final int FRAME_PADDING = 4;

	public boolean changesAlpha(int i) {
		return frames[i].changesAlpha;
	}

	FrameSet(Archive indexArchive, Archive dataArchive, int groupId, boolean reversed) {
		NodeDeque skeletons = new NodeDeque();

		// Sized by the group's file count but filled by file id, so an id at or past that count
		// throws ArrayIndexOutOfBoundsException, which the static loaders catch and turn into
		// null.
		frames = new Frame[indexArchive.getGroupFileCount(groupId, 946534524)];
		int[] subFileIds = indexArchive.getGroupFileIds(groupId, (byte) 104);

		for (int i = 0; i < subFileIds.length; ++i) {
			byte[] frameData = indexArchive.loadFile(groupId, subFileIds[i], (byte) 104);
			Skeleton skeleton = null;
			// Big-endian unsigned 16-bit skeleton id from the first two bytes; e.g. bytes 0x01
			// 0x2C give 256 + 44 = 300.
			int skeletonId = (frameData[0] & 255) << 8 | frameData[1] & 255;

			// reuse a skeleton already loaded for an earlier frame
			for (Skeleton sk = (Skeleton) skeletons.first(); sk != null; sk = (Skeleton) skeletons.next()) {
				if (skeletonId == sk.id * 1201940895) {
					skeleton = sk;
					break;
				}
			}

            byte[] skeletonData;
            // On a miss the skeleton is parsed and pushed into the local deque, so later frames
            // naming the same id reuse this instance.
            if (skeleton == null) {
                // The reversed flag swaps the lookup: the skeleton id is used as the file within
                // group 0 instead of as the group with file 0.
                if (reversed) {
                    skeletonData = dataArchive.getFile(0, skeletonId, -1599462556);
                } else {
                    skeletonData = dataArchive.getFile(skeletonId, 0, -1474260995);
                }

                skeleton = new Skeleton(skeletonId, skeletonData);
                skeletons.pushFront(skeleton);
            }

            frames[subFileIds[i]] = new Frame(frameData, skeleton);
        }

    }

    /**
     * Returns null if any frame file or the skeleton file it names is unavailable, or if
     * construction throws; the scan still visits every file rather than stopping at the first gap.
     */
    public static FrameSet loadFrames(Archive indexArchive, Archive dataArchive, int groupId, boolean reversed) {
        boolean valid = true;
        int[] subFileIds = indexArchive.getGroupFileIds(groupId, (byte) 69);

        byte[] fileData;
        for (int i = 0; i < subFileIds.length; ++i) {
            fileData = indexArchive.getFile(groupId, subFileIds[i], -2049326354);
            byte[] skeletonData;
            if (null == fileData) {
                valid = false;
            } else {
                int skeletonId = (fileData[0] & 255) << 8 | fileData[1] & 255;
                if (reversed) {
                    skeletonData = dataArchive.getFile(0, skeletonId, -1584339374);
                } else {
                    skeletonData = dataArchive.getFile(skeletonId, 0, -1579876992);
                }

                if (skeletonData == null) {
                    valid = false;
                }
            }
        }

        if (!valid) {
            return null;
        } else {
            try {
                return new FrameSet(indexArchive, dataArchive, groupId, reversed);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Same lookup as changesAlpha, but a RuntimeException such as a bad index or a null slot is
     * passed through ExceptionWrapper.wrapError and rethrown.
     */
    public boolean changesAlphaChecked(int i, byte dummy) {
        try {
            return frames[i].changesAlpha;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ky.ap(" + ')');
        }
    }

    /**
     * Runs the same availability check as loadFrames, reusing one variable first for the frame
     * bytes and then for the skeleton bytes.
     */
    public static FrameSet loadFramesStrict(Archive indexArchive, Archive dataArchive, int groupId, boolean reversed) {
        boolean valid = true;
        int[] subFileIds = indexArchive.getGroupFileIds(groupId, (byte) 102);

        byte[] skeletonData;
        for (int i = 0; i < subFileIds.length; ++i) {
            skeletonData = indexArchive.getFile(groupId, subFileIds[i], -1836000299);
            if (null == skeletonData) {
                valid = false;
            } else {
                int skeletonId = (skeletonData[0] & 255) << 8 | skeletonData[1] & 255;
                if (reversed) {
                    skeletonData = dataArchive.getFile(0, skeletonId, -1586326697);
                } else {
                    skeletonData = dataArchive.getFile(skeletonId, 0, -1615293472);
                }

                if (skeletonData == null) {
                    valid = false;
                }
            }
        }

        if (!valid) {
            return null;
        } else {
            try {
                return new FrameSet(indexArchive, dataArchive, groupId, reversed);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Same check and result as loadFramesStrict; nothing here handles missing files differently.
     */
    public static FrameSet loadFramesLenient(Archive indexArchive, Archive dataArchive, int groupId, boolean reversed) {
        boolean valid = true;
        int[] subFileIds = indexArchive.getGroupFileIds(groupId, (byte) 28);

        byte[] skeletonData;
        for (int i = 0; i < subFileIds.length; ++i) {
            skeletonData = indexArchive.getFile(groupId, subFileIds[i], -1688279855);
            if (null == skeletonData) {
                valid = false;
            } else {
                int skeletonId = (skeletonData[0] & 255) << 8 | skeletonData[1] & 255;
                if (reversed) {
                    skeletonData = dataArchive.getFile(0, skeletonId, -1514779288);
                } else {
                    skeletonData = dataArchive.getFile(skeletonId, 0, -2023063505);
                }

                if (skeletonData == null) {
                    valid = false;
                }
            }
        }

        if (!valid) {
            return null;
        } else {
            try {
                return new FrameSet(indexArchive, dataArchive, groupId, reversed);
            } catch (Exception e) {
                return null;
            }
        }
    }

	@Override
	public RSAnimation[] getFrames() {
		return frames;
	}
}
