// Stand-in for the host program that loads the client: makes a window, creates the client, hands it
// plain callbacks that put each finished frame on the canvas, sets the parameters the client reads
// (the stand-in server on 127.0.0.1 and its ports, the world) and starts it.
package launcher;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseWheelEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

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

		Stub(Map<String, String> parameters) {
			this.parameters = parameters;
		}

		@Override
		public boolean isActive() {
			return true;
		}

		@Override
		public URL getDocumentBase() {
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
			return null;
		}

		@Override
		public void appletResize(int width, int height) {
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
