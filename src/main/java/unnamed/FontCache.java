/*
 * Returns font renderers for requested keys, loading each missing one from the two archives
 * through FriendSystemHolder.loadFont and keeping it in a map that lasts across calls. Each lookup
 * method builds a new result map, taking a cached renderer when there is one and loading
 * otherwise. A key whose load returns null is left out of both the cache and the result, so a
 * later call tries it again. loadFontsChecked also throws IllegalStateException unless its check
 * argument equals a fixed value.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSFonts;

public class FontCache implements RSFonts
{
	Archive archiveSprites;
	Archive archive;
	/**
	 * Maps each key to its FontRenderer; this class only adds entries, so a cached renderer stays
	 * for the life of this object.
	 */
	HashMap cache;

	public FontCache(Archive archive, Archive archiveSprites)
	{
		this.archive = archive;
		this.archiveSprites = archiveSprites;
		this.cache = new HashMap();
	}

	public HashMap loadFonts(FontKey[] keys)
	{
		HashMap fonts = new HashMap();
		FontKey[] keyArray = keys;

		// An empty key array returns an empty map, and a key listed twice is loaded once if its
		// first load succeeds, since that pass puts it in the cache.
		for (int i = 0; i < keyArray.length; ++i)
		{
			FontKey key = keyArray[i];

			if (this.cache.containsKey(key))
			{
				fonts.put(key, this.cache.get(key));
			}
			else
			{
				FontRenderer font = FriendSystemHolder.loadFont(this.archive,
						this.archiveSprites, key.name, "", 659683137);

				if (null != font)
				{
					this.cache.put(key, font);
					fonts.put(key, font);
				}
			}
		}

		return fonts;
	}

	public HashMap loadFontsChecked(FontKey[] keys, int check)
	{
		try
		{
			HashMap fonts = new HashMap();
			FontKey[] keyArray = keys;

			for (int i = 0; i < keyArray.length; ++i)
			{
				// Any other check value throws before the first key is looked up, but an empty key
				// array returns an empty map without the check running at all.
				if (check != 66560)
				{
					throw new IllegalStateException();
				}

				FontKey key = keyArray[i];

				if (this.cache.containsKey(key))
				{
					if (check != 66560)
					{
						throw new IllegalStateException();
					}

					fonts.put(key, this.cache.get(key));
				}
				else
				{
					FontRenderer font = FriendSystemHolder.loadFont(
							this.archive, this.archiveSprites, key.name, "",
							659683137);

					if (null != font)
					{
						if (check != 66560)
						{
							throw new IllegalStateException();
						}

						this.cache.put(key, font);
						fonts.put(key, font);
					}
				}
			}

			return fonts;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e,
					new StringBuilder().append("td.am(").append(')').toString());
		}
	}

	public HashMap loadFontsCopy(FontKey[] keys)
	{
		HashMap fonts = new HashMap();
		FontKey[] keyArray = keys;

		for (int i = 0; i < keyArray.length; ++i)
		{
			FontKey key = keyArray[i];

			if (this.cache.containsKey(key))
			{
				fonts.put(key, this.cache.get(key));
			}
			else
			{
				FontRenderer font = FriendSystemHolder.loadFont(this.archive,
						this.archiveSprites, key.name, "", 659683137);

				if (null != font)
				{
					this.cache.put(key, font);
					fonts.put(key, font);
				}
			}
		}

		return fonts;
	}
}
