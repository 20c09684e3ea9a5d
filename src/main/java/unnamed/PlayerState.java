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

	static PlayerState current;
	/** The palette of the sprite being decoded. */
	static int[] palette;
	/** Read as plane * 2003804321; the local player's plane. */
	static int plane;
	static Archive spriteArchive;
	static SortContext target;
	static Region currentClanSettings;
	static byte[] playerData;

	final ArrayDeque<UrlRequest> queue = new ArrayDeque<>();
	final Thread thread;
	final boolean https;
	final int revision;
	volatile boolean running = true;

	PlayerState(int https, int revision) {
		this.https = https == 1;
		this.revision = revision;
		this.thread = new Thread(this, "url requests");
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/** Queues a fetch of the url; the request reports isDone once the fetch has ended. */
	UrlRequest openRequest(URL url, int guard) {
		UrlRequest request = new UrlRequest(url);
		synchronized (this) {
			this.queue.add(request);
			this.notify();
		}
		return request;
	}

	/** Stops the fetch thread; queued requests are dropped. */
	void logout(int guard) {
		this.running = false;
		synchronized (this) {
			this.queue.clear();
			this.notify();
		}
		try {
			this.thread.join(1000L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		while (this.running) {
			UrlRequest request;
			synchronized (this) {
				while (this.running && this.queue.isEmpty()) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				request = this.queue.poll();
			}
			if (request != null) {
				this.fetch(request);
			}
		}
	}

	void fetch(UrlRequest request) {
		try {
			URLConnection connection = request.url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestProperty("User-Agent", "client/" + this.revision);
			if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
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
				request.response = out.toByteArray();
			}
			request.state = 1 * 1162464015;
		} catch (Exception e) {
			request.state = 2 * 1162464015;
		}
	}

	/** After a friend list change: the friends chat's friend marks are worked out again. */
	static void reset(int guard) {
		if (ClientState2.current != null) {
			ClientState2.current.clearFriends();
		}
	}

	/** Draws the local player's model into a widget (special type 1338) at x, y. */
	static void renderPlayer(Widget2 widget, int x, int y, int slot, int guard) {
		if (ClientState.localPlayer != null) {
			client.dirtySlots[slot] = true;
		}
	}
}
