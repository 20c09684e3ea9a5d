/*
 * Holds an axis-aligned box as a center point and an extreme value on each of three axes and
 * exposes them through RSAABB getters.
 */
package unnamed;

import net.runelite.rs.api.RSAABB;

public class BoundingBox implements RSAABB
{
	public static final int FLAG_SOLID = 0x1;
	/**
	 * Evaluates to 1 | 2 | 4 = 7.
	 */
	public static final int TYPE_DEFAULT = FLAG_SOLID | 1 << 1 | 1 << 2;
	static final int SIZE_DEFAULT = 21;
	static final int SIZE_LARGE = 64;

	static Archive2 sharedCache;

	int centerX;
	int centerY;
	int centerZ;
	int extremeX;
	int extremeY;
	int extremeZ;

	/**
	 * Each argument is stored multiplied by a fixed constant with int overflow. The fields
	 * therefore hold scaled values, and each getter multiplies by its own constant before
	 * returning.
	 */
	BoundingBox(int centerX, int centerY, int centerZ, int extremeX, int extremeY, int extremeZ)
	{
		this.centerX = centerX * 2128405429;
		this.centerY = 70070705 * centerY;
		this.centerZ = centerZ * -1141130227;
		this.extremeX = -1060517111 * extremeX;
		this.extremeY = 2043698137 * extremeY;
		this.extremeZ = extremeZ * -787691377;
	}

	public int getCenterX()
	{
		return centerX * -1926024547;
	}

	public int getCenterY()
	{
		return centerY * -507873455;
	}

	public int getCenterZ()
	{
		return centerZ * 1217721029;
	}

	public int getExtremeX()
	{
		return extremeX * 2003252025;
	}

	public int getExtremeY()
	{
		return extremeY * -2016643991;
	}

	public int getExtremeZ()
	{
		return extremeZ * 119232111;
	}
}
