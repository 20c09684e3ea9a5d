// Stand-in for the host program's net.unethicalite.api.util.Text helpers.
package net.unethicalite.api.util;

public class Text {
	/**
	 * Drops markup tags such as <col=ff0000> or <img=1> and turns non-breaking spaces into plain
	 * spaces. A null stays null.
	 */
	public static String sanitize(String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("<[^>]*>", "").replace('\u00A0', ' ');
	}
}
