package unnamed;

/**
 * The class holds nothing but the matrix pool's count.
 */
public class PoolState {

	/** The number of matrices in Matrix4.pool, stored scaled (read as matrixCount * -2118328581). */
	static int matrixCount;
}
