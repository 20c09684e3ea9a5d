package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayDeque;

/**
 * The client's URL fetcher (PlayerState.current): a thread that fetches queued UrlRequests one at
 * a time. The class also holds a few statics of the drawing and scene code.
 */
public class PlayerState extends UrlResourceLoader implements Runnable {

	/**
	 * The one fetcher the client shares for all its URL requests.
	 */
	static PlayerState current;
	/** The palette of the sprite being decoded. */
	static int[] palette;
	/** Read as plane * 2003804321; the local player's plane. */
	static int plane;
	static Archive spriteArchive;
	/** The clan's settings (packet 9), which script op 3800 picks. */
	static Context clanSettings;
	static byte[] playerData;

	final ArrayDeque<UrlRequest> queue = new ArrayDeque<>();
	final Thread thread;
	final boolean https;
	final int revision;
	/**
	 * logout writes this flag from another thread, and run reads it outside the lock.
	 */
	volatile boolean running = true;

	PlayerState(int https, int revision) {
		// Only 1 enables https; any other value leaves it off.
		this.https = https == 1;
		this.revision = revision;
		this.thread = new Thread(this, "url requests");
		// The thread is a daemon, so an idle fetcher does not keep the JVM running.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/** Queues a fetch of the url; the request reports isDone once the fetch has ended. */
	UrlRequest openRequest(URL url, int guard) {
		UrlRequest request = new UrlRequest(url);
		// The add and the notify are under the lock the worker waits on. So a request queued
		// between the worker's empty check and its wait cannot be missed.
		synchronized (this) {
			this.queue.add(request);
			this.notify();
		}
		return request;
	}

	/** Stops the fetch thread; queued requests are dropped. */
	void logout(int guard) {
		// The flag is cleared before the notify, so a woken worker leaves its wait loop. Requests
		// cleared here never change state.
		this.running = false;
		synchronized (this) {
			this.queue.clear();
			this.notify();
		}
		try {
			// This waits at most one second. A fetch in progress may run up to its 5-second
			// timeouts, so the thread can outlive this call.
			this.thread.join(1000L);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the caller still sees the interrupt.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		while (this.running) {
			UrlRequest request;
			synchronized (this) {
				// Waiting in a loop covers spurious wakeups and a notify that came from logout.
				while (this.running && this.queue.isEmpty()) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						// An interrupt ends the thread and leaves any queued requests unfinished.
						return;
					}
				}
				request = this.queue.poll();
			}
			// poll returns null when logout emptied the queue, and the loop then ends on running.
			if (request != null) {
				this.fetch(request);
			}
		}
	}

	void fetch(UrlRequest request) {
		try {
			URLConnection connection = request.url.openConnection();
			// Each limit is 5 seconds: one for connecting and one for every read.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestProperty("User-Agent", "client/" + this.revision);
			// An HTTP status of 400 or above fails without reading a body. Connections that are
			// not HTTP skip this check.
			if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
				// state 1 means a response is present and 2 means failure; both are stored scaled.
				request.state = 2 * 1162464015;
				return;
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int read;
				while ((read = in.read(chunk)) != -1) {
					out.write(chunk, 0, read);
				}
				// The response is set before state marks success.
				request.response = out.toByteArray();
			}
			request.state = 1 * 1162464015;
		} catch (Exception e) {
			request.state = 2 * 1162464015;
		}
	}

	/** After a friend list change: the friends chat's friend marks are worked out again. */
	static void reset(int guard) {
		// With no friends chat there is nothing to work out.
		if (ClientState2.current != null) {
			ClientState2.current.clearFriends();
		}
	}

	/** The sprites the minimap draws from the graphics defaults: its markers and its dots. */
	static Sprite[] mapMarkers;
	static Sprite[] mapDots;

	/**
	 * Draws the minimap (special type 1338) at x, y within the component's sprite mask: the
	 * scene's ground around the local player at the minimap zoom (pixels a tile), turned with the
	 * camera; a dot for each npc (map dot 0) and other player (map dot 1) through
	 * ResourceHandle.drawMinimapDot, the destination's flag (map marker 0) and the local player
	 * as a white square in the middle.
	 */
	static void renderPlayer(Widget2 widget, int x, int y, int slot, int guard) {
		Actor player = ClientState.localPlayer;
		SpriteMask mask = widget.getSpriteMask(OfferKeys.interfaces, false, 0);
		SceneBuilder scene = OfferWorldComparator.scene;
		// If any of these is missing, nothing is drawn and the slot stays clean.
		if (player == null || mask == null || scene == null) {
			return;
		}
		client.dirtySlots[slot] = true;
		double zoom = ((client) ClientHolder.instance).getMinimapZoom();
		// The angle is masked to 0 to 2047, the range of the sin and cos tables.
		int angle = CameraAngles.yaw * 377744389 & 2047;
		int playerX = player.x * 1981894979;
		int playerY = player.y * -553869971;
		// Scene units / 32 gives minimap pixels (128 units a tile, 4 pixels a tile). y is flipped
		// because the image is north up. Example: y 640 (tile 5) in a scene 104 tiles long gives
		// row 416 - 20 = 396.
		scene.minimapImage(plane * 2003804321).drawSprite(x, y, mask.width * 1338249477, mask.height * -1199529387, playerX / 32, scene.length * 4 - playerY / 32, angle, (int) (zoom * 64), mask.xStarts, mask.xWidths);
		for (int i = 0; i < client.npcCount * 1556887453; i++) {
			Npc npc = client.npcs[client.npcIndices[i]];
			if (npc != null && npc.definition != null && npc.definition.drawMapDot) {
				drawDot(x, y, npc.x * 1981894979 - playerX, npc.y * -553869971 - playerY, zoom, angle, mapDots[0], mask);
			}
		}
		for (int i = 0; i < PlayerIndexList.count * -330310691; i++) {
			Actor other = client.players[PlayerIndexList.indices[i]];
			// The local player gets no dot; it is drawn as the square below.
			if (other != null && other != player) {
				drawDot(x, y, other.x * 1981894979 - playerX, other.y * -553869971 - playerY, zoom, angle, mapDots[1], mask);
			}
		}
		int destinationX = client.destinationX * -1702495937;
		// A destinationX of 0 means no destination, so a flag at tile x 0 is never drawn.
		if (destinationX != 0) {
			// Tile to scene is *128 + 64 for the tile's centre, so tile 10 becomes 1344.
			drawDot(x, y, destinationX * 128 + 64 - playerX, client.destinationY * -1962001337 * 128 + 64 - playerY, zoom, angle, mapMarkers[0], mask);
		}
		// A 3×3 square starting one pixel up and left of the mask's centre.
		AbstractRasterizer.fillRect(x + mask.width * 1338249477 / 2 - 1, y + mask.height * -1199529387 / 2 - 1, 3, 3, 0xffffff);
	}

	/** A dot for the scene offset (dx, dy) from the local player, turned and scaled as the map is. */
	static void drawDot(int x, int y, int dx, int dy, double zoom, int angle, Sprite dot, SpriteMask mask) {
		int sin = Rasterizer3DFacade.sinTable[angle];
		int cos = Rasterizer3DFacade.cosTable[angle];
		// The shift undoes the tables' 16-bit fixed point. Dividing by 128 turns scene units into
		// tiles, and zoom gives pixels a tile. Example: unturned, 256 units (two tiles) at zoom 4
		// is 8 pixels.
		int turnedX = (int) ((cos * dx + sin * dy >> 16) * zoom / 128);
		int turnedY = (int) ((cos * dy - sin * dx >> 16) * zoom / 128);
		ResourceHandle.drawMinimapDot(x, y, turnedX, turnedY, dot, mask, 0);
	}
}
