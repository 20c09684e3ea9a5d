package unnamed;

/**
 * This class holds only cameraTileZ, the partner of StatusMessageParser.cameraTileX.
 */
public class BoundaryAABB {
	/** The tile z the camera centres on; see StatusMessageParser.cameraTileX. */
	static int cameraTileZ;
}
