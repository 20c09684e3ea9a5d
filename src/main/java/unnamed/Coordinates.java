package unnamed;

public class Coordinates {
	static Archive spriteArchive;
}
