/*
 * Exposes a rasterizer specification's viewport height, width and a per-index row offset.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizerSpecification;

public interface RasterizerSettings extends RSRasterizerSpecification {

   int getViewportHeight();

   int getViewportWidth();

   int getRowOffset(int index);
}
