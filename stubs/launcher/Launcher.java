// Stand-in for the host program that loads the client: makes a window, creates the client, hands it
// plain callbacks that put each finished frame on the canvas, sets the parameters the client reads
// (the stand-in server on 127.0.0.1 and its ports, the world) and starts it. Its applet context
// stands in for the browser page: it prints the address of each document the client shows, and
// hands the page's JavaScript window, which keeps the cookies the client writes.
package launcher;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseWheelEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import netscape.javascript.JSObject;

import net.runelite.api.hooks.Callbacks;
import net.runelite.rs.api.RSRasterProvider;
import unnamed.CanvasRaster;
import unnamed.client;

public final class Launcher {

	static final String HOST = "127.0.0.1";

	/** Draws each frame straight onto the canvas and ignores the client's events. */
	static final class PlainCallbacks implements Callbacks {

		@Override
		public void post(Object event) {
		}

		@Override
		public boolean draw(Object renderable, boolean drawingUi) {
			return true;
		}

		@Override
		public void draw(RSRasterProvider raster, Graphics graphics, int x, int y) {
			CanvasRaster canvasRaster = (CanvasRaster) raster;
			if (graphics != null) {
				graphics.drawImage(canvasRaster.getImage(), x, y, canvasRaster.getCanvas());
				graphics.dispose();
			}
		}

		@Override
		public MouseWheelEvent mouseWheelMoved(MouseWheelEvent event) {
			return event;
		}
	}

	/** Hands the client its parameters and a document base on the stand-in server. */
	static final class Stub implements AppletStub {

		final Map<String, String> parameters;
		final Context context = new Context();

		Stub(Map<String, String> parameters) {
			this.parameters = parameters;
		}

		/**
		 * Always true here. A real applet stub reports false until the applet's start method is
		 * about to run.
		 */
		@Override
		public boolean isActive() {
			return true;
		}

		@Override
		public URL getDocumentBase() {
			// A browser gives the address of the page holding the applet; this stub gives the code
			// base instead.
			return this.getCodeBase();
		}

		@Override
		public URL getCodeBase() {
			try {
				return new URL("http://" + HOST + ":" + this.parameters.get("httpport") + "/");
			} catch (MalformedURLException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public String getParameter(String name) {
			return this.parameters.get(name);
		}

		@Override
		public AppletContext getAppletContext() {
			return this.context;
		}

		@Override
		public void appletResize(int width, int height) {
		}
	}

	/** The browser: documents shown are printed; the page's window is handed to the client's JavaScript bridge. */
	public static final class Context implements AppletContext {

		final Page page = new Page();

		@Override
		public void showDocument(URL url) {
			this.showDocument(url, "_self");
		}

		@Override
		public void showDocument(URL url, String target) {
			System.out.println("browser: " + url + " (" + target + ")");
		}

		/** The page's window object, as a browser's applet context hands it to JSObject. */
		public JSObject getJSObject() {
			return this.page;
		}

		@Override
		public AudioClip getAudioClip(URL url) {
			return null;
		}

		@Override
		public Image getImage(URL url) {
			return null;
		}

		@Override
		public Applet getApplet(String name) {
			return null;
		}

		@Override
		public Enumeration<Applet> getApplets() {
			return Collections.emptyEnumeration();
		}

		@Override
		public void showStatus(String status) {
		}

		@Override
		public void setStream(String key, InputStream stream) {
		}

		@Override
		public InputStream getStream(String key) {
			return null;
		}

		@Override
		public Iterator<String> getStreamKeys() {
			return Collections.emptyIterator();
		}
	}

	/**
	 * The page's JavaScript window: it runs only the script the client sends, an assignment to
	 * document.cookie, and keeps the cookie (name=value) until one with Max-Age=0 removes it.
	 */
	static final class Page extends JSObject {

		final Map<String, String> cookies = new LinkedHashMap<>();

		@Override
		public Object eval(String script) {
			String prefix = "document.cookie=\"";
			if (!script.startsWith(prefix)) {
				throw new UnsupportedOperationException(script);
			}
			String[] fields = script.substring(prefix.length(), script.length() - 1).split("; ");
			String[] cookie = fields[0].split("=", 2);
			// Only the exact attribute Max-Age=0 removes a cookie. A browser also drops it for a
			// negative Max-Age or a past Expires, and here both are kept.
			if (java.util.Arrays.asList(fields).contains("Max-Age=0")) {
				this.cookies.remove(cookie[0]);
			} else {
				this.cookies.put(cookie[0], cookie[1]);
			}
			System.out.println("cookies: " + this.cookies);
			return null;
		}

		@Override
		public Object call(String name, Object... arguments) {
			throw new UnsupportedOperationException(name);
		}

		@Override
		public Object getMember(String name) {
			throw new UnsupportedOperationException(name);
		}

		@Override
		public void setMember(String name, Object value) {
			throw new UnsupportedOperationException(name);
		}

		@Override
		public void removeMember(String name) {
			throw new UnsupportedOperationException(name);
		}

		@Override
		public Object getSlot(int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void setSlot(int index, Object value) {
			throw new UnsupportedOperationException();
		}
	}

	/** The parameters: server address and ports, world; "-Dname=value" system properties override them. */
	static Map<String, String> parameters() {
		Map<String, String> parameters = new HashMap<>();
		parameters.put("host", HOST);
		parameters.put("world", "1");
		parameters.put("port", "43594");
		parameters.put("altport", "43595");
		parameters.put("httpport", "8080");
		parameters.put("build", "0");
		parameters.put("members", "0");
		parameters.put("lowmem", "0");
		parameters.put("13", HOST);
		parameters.put("18", "/");
		for (String name : new String[] {"world", "port", "altport", "httpport", "members", "lowmem"}) {
			String value = System.getProperty("client." + name);
			if (value != null) {
				parameters.put(name, value);
			}
		}
		return parameters;
	}

	public static void main(String[] args) {
		Frame frame = new Frame("client");
		frame.setLayout(new BorderLayout());
		client game = new client();
		game.setStub(new Stub(parameters()));
		game.setCallbacks(new PlainCallbacks());
		frame.add(game, BorderLayout.CENTER);
		frame.addWindowListener(game);
		frame.setResizable(false);
		game.init();
		game.start();
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
