package unnamed;

/**
 * One of the update server archives (see client.createArchives), cleared with the other caches.
 */
public class ArchiveHolder {

	static Archive2 archive;

	ArchiveHolder() throws Throwable {
		// Always throws, so the class is used only through its static field.
		throw new Error();
	}
}
