package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One content document: a title, named int and string values, a list of floats and three lists
 * of images. JSON members: "title", "ints" and "strings" (objects), "floats" (array), and
 * "primary", "secondary", "tertiary" (arrays of image URLs).
 */
public class ContentOwner {
	String title;
	final HashMap intValues = new HashMap();
	final HashMap stringValues = new HashMap();
	float[] floatValues = new float[0];
	final ArrayList primaryItems = new ArrayList();
	final ArrayList secondaryItems = new ArrayList();
	final ArrayList tertiaryItems = new ArrayList();

	/**
	 * Replaces this content with the document's; false when it is malformed.
	 */
	boolean load(JSONObject object, int version, UrlResourceLoader loader, int guard) {
		// RuntimeException also covers the JSON library's errors for values of the wrong type. A
		// failure midway leaves earlier fields replaced and later ones as they were.
		try {
			// With a null default, a missing title stays null, which resolve turns into "".
			title = object.optString("title", null);
			intValues.clear();
			stringValues.clear();
			JSONObject ints = object.optJSONObject("ints");
			if (ints != null) {
				for (Iterator keys = ints.keys(); keys.hasNext();) {
					String name = (String) keys.next();
					intValues.put(name, Integer.valueOf(ints.getInt(name)));
				}
			}
			JSONObject strings = object.optJSONObject("strings");
			if (strings != null) {
				for (Iterator keys = strings.keys(); keys.hasNext();) {
					String name = (String) keys.next();
					stringValues.put(name, strings.getString(name));
				}
			}
			JSONArray floats = object.optJSONArray("floats");
			// A missing floats array gives an empty array, never null.
			floatValues = new float[floats == null ? 0 : floats.length()];
			for (int i = 0; i < floatValues.length; ++i) {
				floatValues[i] = (float) floats.getDouble(i);
			}
			readItems(object.optJSONArray("primary"), primaryItems, loader);
			readItems(object.optJSONArray("secondary"), secondaryItems, loader);
			readItems(object.optJSONArray("tertiary"), tertiaryItems, loader);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	static void readItems(JSONArray urls, ArrayList items, UrlResourceLoader loader) {
		// Cleared even when urls is null, so a document without the list empties it.
		items.clear();
		if (urls != null) {
			for (int i = 0; i < urls.length(); ++i) {
				items.add(new ContentItem(urls.getString(i), loader));
			}
		}
	}

	/**
	 * The name to show for this content: its title, or "" without one.
	 */
	String resolve(int guard) {
		return title == null ? "" : title;
	}
}
