package unnamed;

public class CurveModes {

	static CurveMode forId(int id, byte guard) {
		// Maps id through CurveMode.fromIndex unchanged.
		return CurveMode.fromIndex(id);
	}
}
