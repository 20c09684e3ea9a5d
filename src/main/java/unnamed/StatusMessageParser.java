package unnamed;

/**
 * Only this scaled field lives here; never read it unscaled.
 */
public class StatusMessageParser {

	/** The tile x the camera centres on when it is not placed by a script, stored scaled (read as cameraTileX * -4284897). */
	static int cameraTileX;
}
