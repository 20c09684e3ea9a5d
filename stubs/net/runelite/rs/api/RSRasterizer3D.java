// Stand-in for the host program's net.runelite.rs.api.RSRasterizer3D interface.
package net.runelite.rs.api;

public interface RSRasterizer3D {
}
