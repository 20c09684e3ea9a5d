package unnamed;

/**
 * Supplies textures to the 3D renderer: the definitions are the files of group 0 of the texture
 * archive, and their pixels are built from the sprite archive on first use, size by size pixels
 * after gamma.
 */
public class TextureLoader implements TextureLoaderExtension {

	final AnimatedTexture[] textures;
	final Archive spriteArchive;
	final double gamma;
	final int size;

	public TextureLoader(Archive textureArchive, Archive spriteArchive, double gamma, int size) {
		this.spriteArchive = spriteArchive;
		this.gamma = gamma;
		this.size = size;
		// Ids can be sparse, so the table is sized to the highest id plus one. A null id list
		// leaves it empty, and then every lookup returns null.
		int[] ids = textureArchive.getGroupFileIds(0, (byte) 0);
		int count = 0;
		if (ids != null) {
			for (int id : ids) {
				count = Math.max(count, id + 1);
			}
		}
		this.textures = new AnimatedTexture[count];
		if (ids != null) {
			for (int id : ids) {
				byte[] data = textureArchive.getFile(0, id, (byte) 0);
				// A file that can't be read yet leaves its slot null, which reads the same as an
				// unknown id.
				if (data != null) {
					this.textures[id] = new AnimatedTexture(new PacketBuffer(data));
				}
			}
		}
	}

	AnimatedTexture get(int id) {
		// Out-of-range ids, negative ones included, give null instead of throwing.
		return id >= 0 && id < this.textures.length ? this.textures[id] : null;
	}

	/**
	 * Moves every built texture on by the given number of client cycles (AnimatedTexture.animate2:
	 * its pixels scroll, or the host's draw callbacks animate it).
	 */
	void animate(int cycles) {
		for (AnimatedTexture texture : this.textures) {
			// Only textures with built pixels are moved on; an unbuilt one starts fresh when it is
			// loaded.
			if (texture != null && texture.pixels != null) {
				texture.animate2(cycles);
			}
		}
	}

	/**
	 * Drops every built texture; they are built again when next asked for.
	 */
	void clear(int guard) {
		for (AnimatedTexture texture : this.textures) {
			if (texture != null) {
				texture.clearPixels();
			}
		}
	}

	@Override
	public int[] getTexturePixels(int id) {
		AnimatedTexture texture = this.get(id);
		if (texture == null) {
			return null;
		}
		// Pixels are built on the first request. While the sprite archive can't supply them, null
		// is returned and the next call tries again.
		if (texture.pixels == null && !texture.loadPixels(this.gamma, this.size, this.spriteArchive)) {
			return null;
		}
		return texture.pixels;
	}

	@Override
	public int[] getTextureColors(int id, byte guard) {
		return this.getTexturePixels(id);
	}

	/**
	 * The texture's average colour as packed HSL (the first value of its definition), which
	 * flat-shaded tiles and the minimap use in place of the texture.
	 */
	int getAverageColor(int id, byte guard) {
		AnimatedTexture texture = this.get(id);
		return texture == null ? 0 : texture.spriteId;
	}

	@Override
	public boolean isTextureLoaded(int id) {
		AnimatedTexture texture = this.get(id);
		return texture != null && texture.pixels != null;
	}

	@Override
	public boolean isTextureVisible(int id, int flags) {
		// True for any defined texture, whatever the flags and whether its pixels are built.
		return this.get(id) != null;
	}

	/**
	 * A texture drawn without holes; the definition's flag says so.
	 */
	@Override
	public boolean isOpaque(int id) {
		AnimatedTexture texture = this.get(id);
		return texture != null && texture.wrapped;
	}

	@Override
	public boolean isAnimated(int id) {
		AnimatedTexture texture = this.get(id);
		// A texture needs both a direction and a speed to count as animated; either one at zero
		// means it stands still.
		return texture != null && texture.animationDirection != 0 && texture.animationSpeed != 0;
	}

	@Override
	public boolean hasTextureFlag(int id, int flag) {
		AnimatedTexture texture = this.get(id);
		return texture != null && (texture.animationDirection & flag) != 0;
	}

	@Override
	public int getTextureSize(int id, byte guard) {
		// Every texture, even an unknown id, reports the same square size.
		return this.size;
	}

	@Override
	public int getTextureWidth(int id) {
		return this.size;
	}

	@Override
	public int getTextureHeight(int id) {
		return this.size;
	}

	@Override
	public int getTextureOffset(int id) {
		return 0;
	}

	/**
	 * Textures are built as colours, so none keeps a palette.
	 */
	@Override
	public int[] getTexturePalette(int id) {
		return null;
	}
}
