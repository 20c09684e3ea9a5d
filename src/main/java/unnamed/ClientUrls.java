package unnamed;

/**
 * Addresses that the client fetches over HTTP, on the game server's host.
 */
public class ClientUrls {
	static String worldListUrl = "http://" + SocketCallbackHolder.host + ":8080/worldlist.ws";
}
