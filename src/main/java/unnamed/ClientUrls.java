package unnamed;

/**
 * Addresses that the client fetches over HTTP, on the game server's host and the HTTP port the
 * host hands it (client.readParameters).
 */
public class ClientUrls {
	/**
	 * Built once at class load from host's value at that moment; a later change to host does not
	 * update it.
	 */
	static String worldListUrl = "http://" + SocketCallbackHolder.host + ":8080/worldlist.ws";
}
