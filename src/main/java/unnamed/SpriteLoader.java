/*
 * Decodes packed sprite files into shared static arrays, then turns that state into
 * palette-indexed IndexedSprite frames, full-colour Sprite objects or a FontRenderer. Loaders
 * first resolve names or ids in an Archive and pass a gate call such as VarcStore.loadSpriteFile;
 * builders then read the frame count, full size, per-frame insets and sizes, palette and index
 * arrays. Five of the six shared arrays are static fields on other classes, so any code touching
 * them shares this state. Every builder in this class clears all six references after reading, so
 * a second build needs a fresh decode, and one decode and its build must finish before the next
 * decode starts.
 */
package unnamed;

public class SpriteLoader {

    /**
     * fullHeight, frameCount and fullWidth are written by decodeArchive with one constant factor
     * and read back through another, so any new read must use the same factor as the existing
     * reads.
     */
    static int fullHeight;
    static int frameCount;
    static int fullWidth;
    /**
     * X insets, one slot per frame; filled by decodeArchive and nulled by each builder after use,
     * together with its five companion arrays on other classes.
     */
    static int[] spriteInsetsX;

    /**
     * Returns false when the archive has no data for this group and file. Otherwise it hands the
     * bytes to decodeArchive and reports true.
     */
    public static boolean loadSpriteBytes(Archive archive, int groupId, int fileId) {
        byte[] data = archive.getFileData(groupId, fileId, (byte) 73);
        if(null == data) {
            return false;
        } else {
            // decodeArchive overwrites whatever shared state is present, so a build still pending
            // from an earlier load loses its data.
            decodeArchive(data);
            return true;
        }
    }
    
    /**
     * Builds palette-indexed frames from the shared state once VarcStore.loadSpriteFile reports
     * true; a false result returns null without touching the state here.
     */
    public static IndexedSprite[] decodeFrames(Archive archive, int groupId, int fileId) {
    	
        if(!VarcStore.loadSpriteFile(archive, groupId, fileId, 1858261703)) {
            return null;
        } else {
            // Array length and loop bound use the same expression, so frame i reads slot i of each
            // of the five per-frame arrays.
            IndexedSprite[] frames = new IndexedSprite[frameCount * 2005589249];
            for(int i = 0; i < frameCount * 2005589249; ++i) {
                frames[i] = new IndexedSprite();
                frames[i].fullWidth = fullWidth * 594510337;
                frames[i].fullHeight = fullHeight * -1015359733;
                frames[i].insetX = spriteInsetsX[i];
                frames[i].insetY = PlayerInfoDecoder.spriteInsetsY[i];
                frames[i].width = FriendList.spriteWidths[i];
                frames[i].height = OfferWorldComparator.spriteHeights[i];
                // Every frame gets the same palette array, and its pixels are the decoded index
                // array itself rather than a copy, so changing the palette through one frame
                // changes it for all of them.
                frames[i].palette = PlayerState.palette;
                frames[i].pixels = PathGrid.spritePixels[i];
            }
            // Clearing drops only the loader's references; the frames keep theirs, so the decoded
            // data lives on solely through the returned array.
            spriteInsetsX = null;
            PlayerInfoDecoder.spriteInsetsY = null;
            FriendList.spriteWidths = null;
            OfferWorldComparator.spriteHeights = null;
            PlayerState.palette = null;
            PathGrid.spritePixels = (byte[][]) null;
            return frames;
        }
    }

	/**
	 * Unlike the group-and-file loaders, this fetches a whole group's data by id and decodes it as
	 * one sprite file; null group data gives false and leaves the shared state as it was.
	 */
	static boolean loadSpriteBytesById(Archive archive, int id) {
		byte[] bytes = archive.getGroupData(id , 2026319542);
		if (bytes == null) {
			return false;
		}
		decodeArchive(bytes);
		return true;
	}

	/**
	 * Same steps as decodeFrames: gate on VarcStore.loadSpriteFile, wrap each frame's shared data
	 * in an IndexedSprite, then clear the shared references.
	 */
	public static IndexedSprite[] decodeSpriteFrames(Archive archive, int index, int subIndex) {
		if (!VarcStore.loadSpriteFile(archive, index, subIndex, 748162939)) {
			return null;
		}		
		IndexedSprite[] buffers = new IndexedSprite[frameCount * 2005589249];		
		for (int i = 0; i < frameCount * 2005589249; i++) {
			buffers[i] = new IndexedSprite();
			buffers[i].fullWidth = fullWidth * 594510337;
			buffers[i].fullHeight = fullHeight * -1015359733;
			buffers[i].insetX = spriteInsetsX[i];
			buffers[i].insetY = PlayerInfoDecoder.spriteInsetsY[i];
			buffers[i].width = FriendList.spriteWidths[i];
			buffers[i].height = OfferWorldComparator.spriteHeights[i];
			buffers[i].palette = PlayerState.palette;
			buffers[i].pixels = PathGrid.spritePixels[i];
		}
		spriteInsetsX = null;
		PlayerInfoDecoder.spriteInsetsY = null;
		FriendList.spriteWidths = null;
		OfferWorldComparator.spriteHeights = null;
		PlayerState.palette = null;
		PathGrid.spritePixels = null;
		return buffers;
	}

	/**
	 * Resolves the names to ids in archive and loads the sprite file there, then takes the font's
	 * own bytes from dataArchive under the same group and file ids, so both archives must number
	 * their entries alike.
	 */
	public static FontRenderer loadFontByName(Archive archive, Archive dataArchive, String groupName, String fileName) {
		if(!archive.containsFile(groupName, fileName, 1537873769)) {
			return null;
		} else {
			int groupId = archive.getGroupId(groupName, (byte) -48);
			int fileId = archive.getFileId(groupId, fileName, -704025748);
			// If dataArchive holds no bytes for those ids, createFont returns null without
			// clearing the shared state that the sprite load filled.
			return !VarcStore.loadSpriteFile(archive, groupId, fileId, 1561964557)?null:createFont(dataArchive.getFileData(groupId, fileId, (byte) 121));
		}
    }

    /**
     * Returns null on a failed load; otherwise ItemDef.createSprites builds the result from the
     * state the load left.
     */
    public static Sprite[] loadSpritesAt(Archive archive, int groupId, int fileId) {
        return !VarcStore.loadSpriteFile(archive, groupId, fileId, 980272786)?null:ItemDef.createSprites(437145975);
    }

    /**
     * Same gate-then-build path as loadSpritesAt.
     */
    public static Sprite[] loadSpritesBy(Archive archive, int index, int subIndex) {
        return !VarcStore.loadSpriteFile(archive, index, subIndex, 1356837606)?null:ItemDef.createSprites(437145975);
    }

    /**
     * Builds one full-colour Sprite from frame 0 only; any further frames in the shared state are
     * dropped when the references are cleared.
     */
    public static Sprite decodeSingleSprite(Archive archive, int groupId, int fileId) {
        if(!VarcStore.loadSpriteFile(archive, groupId, fileId, -2130522859)) {
            return null;
        } else {
            Sprite sprite = new Sprite();
            sprite.fullWidth = fullWidth * 594510337;
            sprite.fullHeight = -1015359733 * fullHeight;
            sprite.insetX = spriteInsetsX[0];
            sprite.insetY = PlayerInfoDecoder.spriteInsetsY[0];
            sprite.width = FriendList.spriteWidths[0];
            sprite.height = OfferWorldComparator.spriteHeights[0];
            // pixelCount is height times width, so a 4 by 3 frame gives 12, and the index array
            // must hold at least that many bytes.
            int pixelCount = sprite.height * sprite.width;
            byte[] indices = PathGrid.spritePixels[0];
            sprite.pixels = new int[pixelCount];

            // Map palette indices to colours
            for(int i = 0; i < pixelCount; ++i) {
                // The mask 255 turns the signed byte into 0..255, so a stored byte of -1 selects
                // palette entry 255 instead of a negative index.
                sprite.pixels[i] = PlayerState.palette[indices[i] & 255];
            }

            spriteInsetsX = null;
            PlayerInfoDecoder.spriteInsetsY = null;
            FriendList.spriteWidths = null;
            OfferWorldComparator.spriteHeights = null;
            PlayerState.palette = null;
            PathGrid.spritePixels = (byte[][]) null;
            return sprite;
        }
    }

    /**
     * Same steps as decodeSingleSprite: frame 0 expanded through the palette into an int array,
     * then the shared state cleared.
     */
    public static Sprite decodeSingleSpriteScaled(Archive archive, int groupId, int fileId) {
        if(!VarcStore.loadSpriteFile(archive, groupId, fileId, 564749511)) {
            return null;
        } else {
            Sprite sprite = new Sprite();
            sprite.fullWidth = fullWidth * 594510337;
            sprite.fullHeight = -1015359733 * fullHeight;
            sprite.insetX = spriteInsetsX[0];
            sprite.insetY = PlayerInfoDecoder.spriteInsetsY[0];
            sprite.width = FriendList.spriteWidths[0];
            sprite.height = OfferWorldComparator.spriteHeights[0];
            int pixelCount = sprite.height * sprite.width;
            byte[] indices = PathGrid.spritePixels[0];
            sprite.pixels = new int[pixelCount];

            for(int i = 0; i < pixelCount; ++i) {
                sprite.pixels[i] = PlayerState.palette[indices[i] & 255];
            }

            spriteInsetsX = null;
            PlayerInfoDecoder.spriteInsetsY = null;
            FriendList.spriteWidths = null;
            OfferWorldComparator.spriteHeights = null;
            PlayerState.palette = null;
            PathGrid.spritePixels = (byte[][]) null;
            return sprite;
        }
    }

    /**
     * Same steps as decodeSingleSprite; index 0 maps to palette entry 0 like any other index.
     */
    public static Sprite decodeSingleSpriteMasked(Archive archive, int groupId, int fileId) {
        if(!VarcStore.loadSpriteFile(archive, groupId, fileId, 324951686)) {
            return null;
        } else {
            Sprite sprite = new Sprite();
            sprite.fullWidth = fullWidth * 594510337;
            sprite.fullHeight = -1015359733 * fullHeight;
            sprite.insetX = spriteInsetsX[0];
            sprite.insetY = PlayerInfoDecoder.spriteInsetsY[0];
            sprite.width = FriendList.spriteWidths[0];
            sprite.height = OfferWorldComparator.spriteHeights[0];
            int pixelCount = sprite.height * sprite.width;
            byte[] indices = PathGrid.spritePixels[0];
            sprite.pixels = new int[pixelCount];

            for(int i = 0; i < pixelCount; ++i) {
                sprite.pixels[i] = PlayerState.palette[indices[i] & 255];
            }

            spriteInsetsX = null;
            PlayerInfoDecoder.spriteInsetsY = null;
            FriendList.spriteWidths = null;
            OfferWorldComparator.spriteHeights = null;
            PlayerState.palette = null;
            PathGrid.spritePixels = (byte[][]) null;
            return sprite;
        }
    }

    /**
     * Returns null when the name does not resolve; otherwise decodeFrames decides the
     * result.
     */
    public static IndexedSprite[] loadFramesByName(Archive archive, String groupName, String fileName) {
        if(!archive.containsFile(groupName, fileName, 2133439223)) {
            return null;
        } else {
            // The id lookups run only after containsFile succeeded, so they are given names
            // already known to exist.
            int groupId = archive.getGroupId(groupName, (byte) -91);
            int fileId = archive.getFileId(groupId, fileName, -65367138);
            return decodeFrames(archive, groupId, fileId);
        }
    }

    /**
     * Same name-to-id resolution as loadFramesByName, ending in decodeFrames.
     */
    public static IndexedSprite[] loadFramesByNameAlt(Archive archive, String groupName, String fileName) {
        if(!archive.containsFile(groupName, fileName, 1911859110)) {
            return null;
        } else {
            int groupId = archive.getGroupId(groupName, (byte) -19);
            int fileId = archive.getFileId(groupId, fileName, -2114268055);
            return decodeFrames(archive, groupId, fileId);
        }
    }

    /**
     * Expands every decoded frame into a full-colour Sprite. It has no gate and reads the shared
     * state directly, so a decode must come first; the shared index arrays are only read, and each
     * frame gets its own int array.
     */
    static Sprite[] takeSpriteArrayCopy() {
        Sprite[] sprites = new Sprite[2005589249 * frameCount];

        for(int i = 0; i < frameCount * 2005589249; ++i) {
            sprites[i] = new Sprite();
            sprites[i].fullWidth = fullWidth * 594510337;
            sprites[i].fullHeight = fullHeight * -1015359733;
            sprites[i].insetX = spriteInsetsX[i];
            sprites[i].insetY = PlayerInfoDecoder.spriteInsetsY[i];
            sprites[i].width = FriendList.spriteWidths[i];
            sprites[i].height = OfferWorldComparator.spriteHeights[i];
            // Sizes differ per frame, so pixelCount is recomputed inside the loop: frame 0 at 10
            // by 10 and frame 1 at 2 by 5 give 100 and 10 ints.
            int pixelCount = sprites[i].height * sprites[i].width;
            byte[] indices = PathGrid.spritePixels[i];
            sprites[i].pixels = new int[pixelCount];

            for(int j = 0; j < pixelCount; ++j) {
                sprites[i].pixels[j] = PlayerState.palette[indices[j] & 255];
            }
        }

        // Clearing after the loop rather than inside it keeps later frames readable until every
        // frame is converted.
        spriteInsetsX = null;
        PlayerInfoDecoder.spriteInsetsY = null;
        FriendList.spriteWidths = null;
        OfferWorldComparator.spriteHeights = null;
        PlayerState.palette = null;
        PathGrid.spritePixels = (byte[][]) null;
        return sprites;
    }

    /**
     * Returns null when the name does not resolve or loading fails. Otherwise the result comes
     * from Vector3f.takeIndexedSprite.
     */
    public static IndexedSprite loadSpriteByName(Archive archive, String groupName, String fileName) {
        if(archive.containsFile(groupName, fileName, 2116948175)) {
            int groupId = archive.getGroupId(groupName, (byte) -46);
            int fileId = archive.getFileId(groupId, fileName, -1097249512);
            return !VarcStore.loadSpriteFile(archive, groupId, fileId, -742224213)?null:Vector3f.takeIndexedSprite(1722031168);
        } else {
            return null;
        }
    }

    /**
     * Same path as loadFramesByName: resolve both names, then decodeFrames.
     */
    public static IndexedSprite[] loadFramesByNameB(Archive archive, String groupName, String fileName) {
        if(!archive.containsFile(groupName, fileName, 1802238566)) {
            return null;
        } else {
            int groupId = archive.getGroupId(groupName, (byte) -117);
            int fileId = archive.getFileId(groupId, fileName, -628589595);
            return decodeFrames(archive, groupId, fileId);
        }
    }

    /**
     * Resolves names like loadSpriteByName; after a successful load it returns
     * Vector3f.takeIndexedSprite's result, otherwise null.
     */
    public static IndexedSprite loadSpriteByNameAlt(Archive archive, String groupName, String fileName) {
        if(archive.containsFile(groupName, fileName, 2115837027)) {
            int groupId = archive.getGroupId(groupName, (byte) -12);
            int fileId = archive.getFileId(groupId, fileName, -1284977636);
            return !VarcStore.loadSpriteFile(archive, groupId, fileId, 408412432)?null:Vector3f.takeIndexedSprite(1904466638);
        } else {
            return null;
        }
    }

    /**
     * Same flow as loadFontByName: ids are resolved in archive and the font bytes are fetched from
     * dataArchive under those ids.
     */
    public static FontRenderer loadFontByNameAlt(Archive archive, Archive dataArchive, String groupName, String fileName) {
		if(!archive.containsFile(groupName, fileName, 1328336877)) {
			return null;
		} else {
			int groupId = archive.getGroupId(groupName, (byte) -75);
			int fileIndex = archive.getFileId(groupId, fileName, 1008155481);
			return !VarcStore.loadSpriteFile(archive, groupId, fileIndex, 891273523)?null:createFont(dataArchive.getFileData(groupId, fileIndex, (byte) 98));
		}
    }

    /**
     * Same as loadSpriteBytes: false on missing data; otherwise decodeArchive replaces the shared
     * state.
     */
    public static boolean loadSpriteBytesAlt(Archive archive, int groupId, int fileId) {
        byte[] data = archive.getFileData(groupId, fileId, (byte) 120);
        if(null == data) {
            return false;
        } else {
            decodeArchive(data);
            return true;
        }
    }

    /**
     * The gate is ArchiveValidator.isValid on a single id rather than a group and file pair; on
     * success Vector3f.takeIndexedSprite supplies the sprite.
     */
    public static IndexedSprite loadSingleSpriteById(Archive archive, int id) {
        return !ArchiveValidator.isValid(archive, id, 1021208551)?null:Vector3f.takeIndexedSprite(1459564411);
    }

    public static IndexedSprite loadSingleSpriteByIdAlt(Archive archive, int id) {
        return !ArchiveValidator.isValid(archive, id, 1021208551)?null:Vector3f.takeIndexedSprite(1408942211);
    }

    /**
     * Wraps frame 0 of the shared state in an IndexedSprite without copying its palette or index
     * array, then clears the state; it checks nothing, so a decode must come first.
     */
    static IndexedSprite takeSingleSprite() {
        IndexedSprite frame = new IndexedSprite();
        frame.fullWidth = 594510337 * fullWidth;
        frame.fullHeight = fullHeight * -1015359733;
        frame.insetX = spriteInsetsX[0];
        frame.insetY = PlayerInfoDecoder.spriteInsetsY[0];
        frame.width = FriendList.spriteWidths[0];
        frame.height = OfferWorldComparator.spriteHeights[0];
        frame.palette = PlayerState.palette;
        frame.pixels = PathGrid.spritePixels[0];
        spriteInsetsX = null;
        PlayerInfoDecoder.spriteInsetsY = null;
        FriendList.spriteWidths = null;
        OfferWorldComparator.spriteHeights = null;
        PlayerState.palette = null;
        PathGrid.spritePixels = (byte[][]) null;
        return frame;
    }

    /**
     * Same steps as takeSingleSprite: frame 0 wrapped by reference, then all six shared references
     * cleared.
     */
    static IndexedSprite takeSingleSpriteAlt() {
        IndexedSprite frame = new IndexedSprite();
        frame.fullWidth = 594510337 * fullWidth;
        frame.fullHeight = fullHeight * -1015359733;
        frame.insetX = spriteInsetsX[0];
        frame.insetY = PlayerInfoDecoder.spriteInsetsY[0];
        frame.width = FriendList.spriteWidths[0];
        frame.height = OfferWorldComparator.spriteHeights[0];
        frame.palette = PlayerState.palette;
        frame.pixels = PathGrid.spritePixels[0];
        spriteInsetsX = null;
        PlayerInfoDecoder.spriteInsetsY = null;
        FriendList.spriteWidths = null;
        OfferWorldComparator.spriteHeights = null;
        PlayerState.palette = null;
        PathGrid.spritePixels = (byte[][]) null;
        return frame;
    }

    /**
     * Same steps as takeSingleSprite.
     */
    static IndexedSprite takeSingleSpriteB() {
        IndexedSprite frame = new IndexedSprite();
        frame.fullWidth = 594510337 * fullWidth;
        frame.fullHeight = fullHeight * -1015359733;
        frame.insetX = spriteInsetsX[0];
        frame.insetY = PlayerInfoDecoder.spriteInsetsY[0];
        frame.width = FriendList.spriteWidths[0];
        frame.height = OfferWorldComparator.spriteHeights[0];
        frame.palette = PlayerState.palette;
        frame.pixels = PathGrid.spritePixels[0];
        spriteInsetsX = null;
        PlayerInfoDecoder.spriteInsetsY = null;
        FriendList.spriteWidths = null;
        OfferWorldComparator.spriteHeights = null;
        PlayerState.palette = null;
        PathGrid.spritePixels = (byte[][]) null;
        return frame;
    }

    /**
     * Same conversion as takeSpriteArrayCopy: every frame becomes a Sprite with its own colour
     * array, and the state is cleared after the last one.
     */
    static Sprite[] takeSpriteArray() {
        Sprite[] sprites = new Sprite[2005589249 * frameCount];

        for(int i = 0; i < frameCount * 2005589249; ++i) {
            sprites[i] = new Sprite();
            sprites[i].fullWidth = fullWidth * 594510337;
            sprites[i].fullHeight = fullHeight * -1015359733;
            sprites[i].insetX = spriteInsetsX[i];
            sprites[i].insetY = PlayerInfoDecoder.spriteInsetsY[i];
            sprites[i].width = FriendList.spriteWidths[i];
            sprites[i].height = OfferWorldComparator.spriteHeights[i];
            int pixelCount = sprites[i].height * sprites[i].width;
            byte[] indices = PathGrid.spritePixels[i];
            sprites[i].pixels = new int[pixelCount];

            for(int j = 0; j < pixelCount; ++j) {
                sprites[i].pixels[j] = PlayerState.palette[indices[j] & 255];
            }
        }

        spriteInsetsX = null;
        PlayerInfoDecoder.spriteInsetsY = null;
        FriendList.spriteWidths = null;
        OfferWorldComparator.spriteHeights = null;
        PlayerState.palette = null;
        PathGrid.spritePixels = (byte[][]) null;
        return sprites;
    }

    /**
     * Same conversion as takeSpriteArrayCopy; no masking step appears in this code.
     */
    static Sprite[] takeSpriteArrayMasked() {
        Sprite[] sprites = new Sprite[2005589249 * frameCount];

        for(int i = 0; i < frameCount * 2005589249; ++i) {
            sprites[i] = new Sprite();
            sprites[i].fullWidth = fullWidth * 594510337;
            sprites[i].fullHeight = fullHeight * -1015359733;
            sprites[i].insetX = spriteInsetsX[i];
            sprites[i].insetY = PlayerInfoDecoder.spriteInsetsY[i];
            sprites[i].width = FriendList.spriteWidths[i];
            sprites[i].height = OfferWorldComparator.spriteHeights[i];
            int pixelCount = sprites[i].height * sprites[i].width;
            byte[] indices = PathGrid.spritePixels[i];
            sprites[i].pixels = new int[pixelCount];

            for(int j = 0; j < pixelCount; ++j) {
                sprites[i].pixels[j] = PlayerState.palette[indices[j] & 255];
            }
        }

        spriteInsetsX = null;
        PlayerInfoDecoder.spriteInsetsY = null;
        FriendList.spriteWidths = null;
        OfferWorldComparator.spriteHeights = null;
        PlayerState.palette = null;
        PathGrid.spritePixels = (byte[][]) null;
        return sprites;
    }

    /**
     * Same conversion as takeSpriteArrayCopy.
     */
    static Sprite[] takeSpriteArrayPlain() {
        Sprite[] sprites = new Sprite[2005589249 * frameCount];

        for(int i = 0; i < frameCount * 2005589249; ++i) {
            sprites[i] = new Sprite();
            sprites[i].fullWidth = fullWidth * 594510337;
            sprites[i].fullHeight = fullHeight * -1015359733;
            sprites[i].insetX = spriteInsetsX[i];
            sprites[i].insetY = PlayerInfoDecoder.spriteInsetsY[i];
            sprites[i].width = FriendList.spriteWidths[i];
            sprites[i].height = OfferWorldComparator.spriteHeights[i];
            int pixelCount = sprites[i].height * sprites[i].width;
            byte[] indices = PathGrid.spritePixels[i];
            sprites[i].pixels = new int[pixelCount];

            for(int j = 0; j < pixelCount; ++j) {
                sprites[i].pixels[j] = PlayerState.palette[indices[j] & 255];
            }
        }

        spriteInsetsX = null;
        PlayerInfoDecoder.spriteInsetsY = null;
        FriendList.spriteWidths = null;
        OfferWorldComparator.spriteHeights = null;
        PlayerState.palette = null;
        PathGrid.spritePixels = (byte[][]) null;
        return sprites;
    }

    /**
     * Same gate-then-ItemDef.createSprites path as loadSpritesAt.
     */
    public static Sprite[] loadSpritesFromArchive(Archive archive, int groupId, int fileId) {
        return !VarcStore.loadSpriteFile(archive, groupId, fileId, 250576090)?null:ItemDef.createSprites(437145975);
    }

    /**
     * Passes the raw font bytes and all six shared arrays to FontRenderer, then clears the
     * loader's references; null data returns null before anything is touched.
     */
    public static FontRenderer createFont(byte[] data) {
		if(null == data) {
			return null;
		} else {
			// The arrays are passed as they stand at this moment, so the matching sprite file must
			// have been decoded just before.
			FontRenderer fontRenderer = new FontRenderer(data, spriteInsetsX, PlayerInfoDecoder.spriteInsetsY, FriendList.spriteWidths, OfferWorldComparator.spriteHeights, PlayerState.palette, PathGrid.spritePixels);
			spriteInsetsX = null;
			PlayerInfoDecoder.spriteInsetsY = null;
			FriendList.spriteWidths = null;
			OfferWorldComparator.spriteHeights = null;
			PlayerState.palette = null;
			PathGrid.spritePixels = (byte[][]) null;
			return fontRenderer;
		}
    }

    /**
     * Throws at once, so the class is used only through its static members.
     */
    SpriteLoader() throws Throwable {
        throw new Error();
    }

    /**
     * Same as loadSpriteBytes: false on missing data, otherwise a fresh decode into the shared
     * state.
     */
    public static boolean loadSpriteBytesB(Archive archive, int groupId, int fileId) {
        byte[] data = archive.getFileData(groupId, fileId, (byte) 113);
        if(null == data) {
            return false;
        } else {
            decodeArchive(data);
            return true;
        }
    }

    /**
     * Fills the shared decode state that the take, decode and create methods read: x and y insets,
     * widths (FriendList.spriteWidths), heights (OfferWorldComparator.spriteHeights), the
     * palette and one index array per frame. Pixel data starts at offset 0. All header fields sit
     * in a trailer at the end of the data.
     */
    static void decodeArchive(byte[] data) {
        PacketBuffer buffer = new PacketBuffer(data);
        // The header sits at the end of the data
        buffer.offset = -1361275855 * (data.length - 2);
        // The count comes from the last two bytes, and all five per-frame arrays are allocated
        // from it before any other field is read.
        frameCount = buffer.readUShort(5392323) * 104735489;
        spriteInsetsX = new int[frameCount * 2005589249];
        PlayerInfoDecoder.spriteInsetsY = new int[frameCount * 2005589249];
        FriendList.spriteWidths = new int[frameCount * 2005589249];
        OfferWorldComparator.spriteHeights = new int[frameCount * 2005589249];
        PathGrid.spritePixels = new byte[frameCount * 2005589249][];
        // The trailer holds fullWidth, fullHeight, the palette size byte and four unsigned-short arrays
        // with one entry per frame, then the count. The 7 covers those 2+2+1 header bytes plus the
        // 2-byte count. For 3 frames the four arrays take 4 * 3 * 2 = 24 bytes.
        buffer.offset = -1361275855 * (data.length - 7 - frameCount * -1135155192);
        // fullWidth and fullHeight open the trailer, followed by one byte holding the palette size
        // minus one.
        fullWidth = buffer.readUShort(-614893503) * -762020351;
        fullHeight = buffer.readUShort(470192936) * 246922403;
        // Adding 1 counts entry 0: a stored 0 gives a one-entry palette with no colours read, and
        // 255 gives 256 entries.
        int paletteSize = (buffer.readUnsignedByte(1793820609) & 255) + 1;

        int i;
        // The four arrays are stored one after another: all x insets, then all y insets, then all
        // widths, then all heights. Reading them in another order would mix up the fields.
        for(i = 0; i < frameCount * 2005589249; ++i) {
            spriteInsetsX[i] = buffer.readUShort(-1532555796);
        }

        for(i = 0; i < frameCount * 2005589249; ++i) {
            PlayerInfoDecoder.spriteInsetsY[i] = buffer.readUShort(-4174858);
        }

        for(i = 0; i < frameCount * 2005589249; ++i) {
            FriendList.spriteWidths[i] = buffer.readUShort(-393608889);
        }

        for(i = 0; i < frameCount * 2005589249; ++i) {
            OfferWorldComparator.spriteHeights[i] = buffer.readUShort(-1461015349);
        }

        // The palette sits just before the trailer, with 3 bytes reserved per entry from index 1
        // up; for paletteSize 4 that is 9 bytes ending where the trailer begins.
        buffer.offset = -1361275855 * (data.length - 7 - -1135155192 * frameCount - (paletteSize - 1) * 3);
        PlayerState.palette = new int[paletteSize];

        // Entry 0 stays transparent; a black entry becomes 1
        for(i = 1; i < paletteSize; ++i) {
            // Because 0 is kept only for entry 0, later code can treat index 0 apart from any real
            // colour.
            PlayerState.palette[i] = buffer.readUnsignedSmart((byte) -61);
            if(PlayerState.palette[i] == 0) {
                PlayerState.palette[i] = 1;
            }
        }

        // Pixel data runs from the start of the buffer, one frame after another, each preceded by
        // a one-byte encoding.
        buffer.offset = 0;

        for(i = 0; i < frameCount * 2005589249; ++i) {
            int width = FriendList.spriteWidths[i];
            int height = OfferWorldComparator.spriteHeights[i];
            // A frame with zero width or height gets an empty index array and reads no pixel
            // bytes, but its encoding byte is still consumed.
            int pixelCount = width * height;
            byte[] indices = new byte[pixelCount];
            PathGrid.spritePixels[i] = indices;
            int encoding = buffer.readUnsignedByte(2046370581);
            int x;
            int y;
            // Encoding 0 stores pixels row by row, encoding 1 column by column
            if(0 == encoding) {
                for(x = 0; x < pixelCount; ++x) {
                    indices[x] = buffer.readByte(-117551348);
                }
            } else if(1 == encoding) {
                for(x = 0; x < width; ++x) {
                    for(y = 0; y < height; ++y) {
                        indices[x + width * y] = buffer.readByte(-1047274539);
                    }
                }
            }
        }

    }

    /**
     * Same steps as createFont: null data gives null, otherwise the shared arrays go to
     * FontRenderer and are then cleared.
     */
    public static FontRenderer createFontAlt(byte[] data) {
    	if(null == data) {
			return null;
		} else {
			FontRenderer fontRenderer = new FontRenderer(data, spriteInsetsX, PlayerInfoDecoder.spriteInsetsY, FriendList.spriteWidths, OfferWorldComparator.spriteHeights, PlayerState.palette, PathGrid.spritePixels);
			spriteInsetsX = null;
			PlayerInfoDecoder.spriteInsetsY = null;
			FriendList.spriteWidths = null;
			OfferWorldComparator.spriteHeights = null;
			PlayerState.palette = null;
			PathGrid.spritePixels = (byte[][]) null;
			return fontRenderer;
		}
    }

    /**
     * Same steps as decodeFrames; the frames share one palette and hold the decoded index arrays
     * by reference.
     */
    public static IndexedSprite[] decodeFramesB(Archive archive, int groupId, int fileId) {
        if(!VarcStore.loadSpriteFile(archive, groupId, fileId, 493103681)) {
            return null;
        } else {
            IndexedSprite[] frames = new IndexedSprite[frameCount * 2005589249];
            for(int i = 0; i < frameCount * 2005589249; ++i) {
                frames[i] = new IndexedSprite();
                frames[i].fullWidth = fullWidth * 594510337;
                frames[i].fullHeight = fullHeight * -1015359733;
                frames[i].insetX = spriteInsetsX[i];
                frames[i].insetY = PlayerInfoDecoder.spriteInsetsY[i];
                frames[i].width = FriendList.spriteWidths[i];
                frames[i].height = OfferWorldComparator.spriteHeights[i];
                frames[i].palette = PlayerState.palette;
                frames[i].pixels = PathGrid.spritePixels[i];
            }
            spriteInsetsX = null;
            PlayerInfoDecoder.spriteInsetsY = null;
            FriendList.spriteWidths = null;
            OfferWorldComparator.spriteHeights = null;
            PlayerState.palette = null;
            PathGrid.spritePixels = (byte[][]) null;
            return frames;
        }
    }

    /**
     * Same flow as loadSpriteByName, returning null when the name is absent or the load fails.
     */
    public static IndexedSprite loadSpriteByNameB(Archive archive, String groupName, String fileName) {
        if(archive.containsFile(groupName, fileName, 1926048471)) {
            int groupId = archive.getGroupId(groupName, (byte) -91);
            int fileId = archive.getFileId(groupId, fileName, -1445315244);
            return !VarcStore.loadSpriteFile(archive, groupId, fileId, -1770234479)?null:Vector3f.takeIndexedSprite(702723280);
        } else {
            return null;
        }
    }

    /**
     * Parses the same layout as decodeArchive into the same shared fields, in the same order:
     * count, trailer header, the four per-frame arrays, palette, then pixels from offset 0.
     */
    static void decodeArchiveAlt(byte[] data) {
        PacketBuffer buffer = new PacketBuffer(data);
        buffer.offset = -1361275855 * (data.length - 2);
        frameCount = buffer.readUShort(-667059673) * 104735489;
        spriteInsetsX = new int[frameCount * 2005589249];
        PlayerInfoDecoder.spriteInsetsY = new int[frameCount * 2005589249];
        FriendList.spriteWidths = new int[frameCount * 2005589249];
        OfferWorldComparator.spriteHeights = new int[frameCount * 2005589249];
        PathGrid.spritePixels = new byte[frameCount * 2005589249][];
        buffer.offset = -1361275855 * (data.length - 7 - frameCount * -1135155192);
        fullWidth = buffer.readUShort(-1069714565) * -762020351;
        fullHeight = buffer.readUShort(769567944) * 246922403;
        int paletteSize = (buffer.readUnsignedByte(2094210446) & 255) + 1;

        int i;
        for(i = 0; i < frameCount * 2005589249; ++i) {
            spriteInsetsX[i] = buffer.readUShort(-1073529947);
        }

        for(i = 0; i < frameCount * 2005589249; ++i) {
            PlayerInfoDecoder.spriteInsetsY[i] = buffer.readUShort(-724459825);
        }

        for(i = 0; i < frameCount * 2005589249; ++i) {
            FriendList.spriteWidths[i] = buffer.readUShort(455144000);
        }

        for(i = 0; i < frameCount * 2005589249; ++i) {
            OfferWorldComparator.spriteHeights[i] = buffer.readUShort(-866964120);
        }

        buffer.offset = -1361275855 * (data.length - 7 - -1135155192 * frameCount - (paletteSize - 1) * 3);
        PlayerState.palette = new int[paletteSize];

        // Entry 0 keeps its default 0, and a read of 0 is stored as 1, so 0 appears only at entry
        // 0.
        for(i = 1; i < paletteSize; ++i) {
            PlayerState.palette[i] = buffer.readUnsignedSmart((byte) -9);
            if(PlayerState.palette[i] == 0) {
                PlayerState.palette[i] = 1;
            }
        }

        buffer.offset = 0;

        for(i = 0; i < frameCount * 2005589249; ++i) {
            int width = FriendList.spriteWidths[i];
            int height = OfferWorldComparator.spriteHeights[i];
            int pixelCount = width * height;
            byte[] indices = new byte[pixelCount];
            PathGrid.spritePixels[i] = indices;
            int encoding = buffer.readUnsignedByte(2066926924);
            int x;
            int y;
            // Same row-order and column-order handling as decodeArchive; other encodings read
            // nothing for the frame.
            if(0 == encoding) {
                for(x = 0; x < pixelCount; ++x) {
                    indices[x] = buffer.readByte(979563366);
                }
            } else if(1 == encoding) {
                for(x = 0; x < width; ++x) {
                    for(y = 0; y < height; ++y) {
                        indices[x + width * y] = buffer.readByte(-327897669);
                    }
                }
            }
        }

    }
}
