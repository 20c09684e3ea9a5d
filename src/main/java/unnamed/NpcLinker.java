package unnamed;

public class NpcLinker {
	static void setInfo(String line1, String line2, String line3, int guard) {
		ValueChild.setInfo(line1, line2, line3, guard);
	}
}
