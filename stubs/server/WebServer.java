// Stand-in for the game's web server (the real one isn't ours): plain HTTP on 127.0.0.1 on the
// JDK's com.sun.net.httpserver, started by StandInServer on its HTTP port. It serves:
// - /worldlist.ws, the worlds this stand-in runs, in the layout GameStateUtil.loadWorldList reads:
//   the length of what follows (an int), the world count (2 bytes), then per world its number (2
//   bytes), flags (int, 1 members), address (a zero-ended string, always 127.0.0.1), activity (a
//   zero-ended string), location (int) and the players logged in to it now (1 byte).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

final class WebServer {

	/** The worlds this stand-in runs, all on its game ports: number, flags, location, activity. */
	static final Object[][] WORLDS = {{1, 0, 0, "Free"}, {2, 1, 1, "Members"}, {3, 1, 2, "Trade"}};

	final StandInServer server;

	WebServer(StandInServer server) {
		this.server = server;
	}

	/** Listens on the port until the program ends. */
	void start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/worldlist.ws", exchange -> send(exchange, this.worldList()));
		http.start();
		System.out.println("stand-in web server on 127.0.0.1:" + port);
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The world list, with each world's players counted from the sessions logged in to it. */
	byte[] worldList() {
		ByteArrayOutputStream worlds = new ByteArrayOutputStream();
		worlds.write(WORLDS.length >> 8);
		worlds.write(WORLDS.length);
		for (Object[] world : WORLDS) {
			int id = (Integer) world[0];
			worlds.write(id >> 8);
			worlds.write(id);
			writeInt(worlds, (Integer) world[1]);
			writeString(worlds, "127.0.0.1");
			writeString(worlds, (String) world[3]);
			writeInt(worlds, (Integer) world[2]);
			worlds.write((int) this.server.sessions.stream().filter(session -> session.world == id).count());
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeInt(body, worlds.size());
		body.writeBytes(worlds.toByteArray());
		return body.toByteArray();
	}

	static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >> 24);
		out.write(value >> 16);
		out.write(value >> 8);
		out.write(value);
	}

	static void writeString(ByteArrayOutputStream out, String text) {
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
	}
}
