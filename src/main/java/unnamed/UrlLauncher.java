package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Opens a URL in the system's browser: mode 0 on Windows, 1 on macOS, 2 through xdg-open, and 3
 * through the host's applet context (a new browser window), or without one the Desktop API with
 * xdg-open as its fallback.
 */
public class UrlLauncher {
	static void open(String url, int mode, int guard) {
		try {
			if (mode == 0) {
				Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
			} else if (mode == 1) {
				Runtime.getRuntime().exec(new String[] {"open", url});
			} else if (mode == 3 && ClientHolder.instance.getAppletContext() != null) {
				ClientHolder.instance.getAppletContext().showDocument(new java.net.URL(url), "_blank");
			} else if (mode == 3 && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				Runtime.getRuntime().exec(new String[] {"xdg-open", url});
			}
		} catch (IOException | java.net.URISyntaxException | RuntimeException e) {
			Severity.logCrash("Could not open " + url, e, 0);
		}
	}
}
