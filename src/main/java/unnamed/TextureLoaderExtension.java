/*
 * Extends RSTextureLoader with per-texture queries keyed by texture id: flag and visibility tests,
 * opacity and animation checks, dimensions, offset, and pixel, palette and color arrays.
 */
package unnamed;

import net.runelite.rs.api.RSTextureLoader;

public interface TextureLoaderExtension extends RSTextureLoader {
   boolean hasTextureFlag(int textureId, int flag);

   boolean isOpaque(int textureId);

   boolean isAnimated(int textureId);

   int getTextureSize(int textureId, byte dummy);

   int[] getTexturePixels(int textureId);

   int[] getTexturePalette(int textureId);

   int getTextureWidth(int textureId);

   int getTextureHeight(int textureId);

   int getTextureOffset(int textureId);

   int[] getTextureColors(int textureId, byte dummy);

   boolean isTextureLoaded(int textureId);

   boolean isTextureVisible(int textureId, int flags);
}
