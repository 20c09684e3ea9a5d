package unnamed;

public class HitSplatApplicator {
	static int zoneBaseX;
}
