package unnamed;

/**
 * Stand-in for the hardware renderer: it fills triangles the same way as the software one.
 */
public class GlRenderer3D extends SoftwareRenderer3D {

	GlRenderer3D(RasterState3D state) {
		// Adds nothing; all drawing comes from SoftwareRenderer3D.
		super(state);
	}
}
