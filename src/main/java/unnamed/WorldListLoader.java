package unnamed;

public class WorldListLoader {
	static UrlRequest request;
}
