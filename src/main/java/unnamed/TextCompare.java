package unnamed;

public class TextCompare
{

	static int cachedIndex;
	public static final int DEFAULT_HASH = 0;

	static int charHash(char c, UrlSource language)
	{
		int hash = c << 4;
		if (Character.isUpperCase(c) || Character.isTitleCase(c))
		{
			c = Character.toLowerCase(c);
			hash = 1 + (c << 4);
		}

		if (c == '\u00f1' && UrlSource.KEEP_ENYE == language)
		{
			hash = 1762;
		}

		return hash;
	}

	public static int compareStrings(CharSequence first, CharSequence second, UrlSource language)
	{
		int firstLength = first.length();
		int secondLength = second.length();
		int firstPos = 0;
		int secondPos = 0;
		// second half of an expanded ligature still to be compared, or 0
		char firstPending = 0;
		char secondPending = 0;

		int minLength;
		char firstChar;
		char secondChar;
		do
		{
			if (firstPos - firstPending >= firstLength && secondPos - secondPending >= secondLength)
			{
				minLength = Math.min(firstLength, secondLength);

				for (int index = 0; index < minLength; ++index)
				{
					char left;
					char right;
					int leftIndex;
					int rightIndex;
					if (language == UrlSource.REVERSE_ACCENTS)
					{
						leftIndex = firstLength - 1 - index;
						rightIndex = secondLength - 1 - index;
					}
					else
					{
						leftIndex = index;
						rightIndex = index;
					}

					left = first.charAt(leftIndex);
					right = second.charAt(rightIndex);
					if (left != right && Character.toUpperCase(left) != Character.toUpperCase(right))
					{
						left = Character.toLowerCase(left);
						right = Character.toLowerCase(right);
						if (left != right)
						{
							return charHash(left, language) - charHash(right, language);
						}
					}
				}

				int lengthDiff = firstLength - secondLength;
				if (0 != lengthDiff)
				{
					return lengthDiff;
				}

				for (int index = 0; index < minLength; ++index)
				{
					char left = first.charAt(index);
					char right = second.charAt(index);
					if (right != left)
					{
						return charHash(left, language) - charHash(right, language);
					}
				}

				return 0;
			}

			if (firstPos - firstPending >= firstLength)
			{
				return -1;
			}

			if (secondPos - secondPending >= secondLength)
			{
				return 1;
			}

			if ('\u0000' != firstPending)
			{
				firstChar = firstPending;
				minLength = 0;
			}
			else
			{
				firstChar = first.charAt(firstPos++);
			}

			if (secondPending != 0)
			{
				secondChar = secondPending;
				minLength = 0;
			}
			else
			{
				secondChar = second.charAt(secondPos++);
			}

			firstPending = HealthBarUpdates.replaceLigature(firstChar, (byte) -120);
			secondPending = HealthBarUpdates.replaceLigature(secondChar, (byte) -71);
			firstChar = WorldMapData.toAsciiChar(firstChar, language, (byte) 101);
			secondChar = WorldMapData.toAsciiChar(secondChar, language, (byte) 92);
		}
		while (secondChar == firstChar || Character.toUpperCase(firstChar) == Character.toUpperCase(secondChar) || Character.toLowerCase(firstChar) == Character.toLowerCase(secondChar));

		return charHash(Character.toLowerCase(firstChar), language) - charHash(Character.toLowerCase(secondChar), language);
	}

	static char foldToAscii(char c, UrlSource language)
	{
		if (c >= '\u00c0' && c <= '\u00ff')
		{
			if (c >= '\u00c0' && c <= '\u00c6')
			{
				return 'A';
			}

			if (c == '\u00c7')
			{
				return 'C';
			}

			if (c >= '\u00c8' && c <= '\u00cb')
			{
				return 'E';
			}

			if (c >= '\u00cc' && c <= '\u00cf')
			{
				return 'I';
			}

			if (c == '\u00d1' && language != UrlSource.KEEP_ENYE)
			{
				return 'N';
			}

			if (c >= '\u00d2' && c <= '\u00d6')
			{
				return 'O';
			}

			if (c >= '\u00d9' && c <= '\u00dc')
			{
				return 'U';
			}

			if ('\u00dd' == c)
			{
				return 'Y';
			}

			if (c == '\u00df')
			{
				return 's';
			}

			if (c >= '\u00e0' && c <= '\u00e6')
			{
				return 'a';
			}

			if ('\u00e7' == c)
			{
				return 'c';
			}

			if (c >= '\u00e8' && c <= '\u00eb')
			{
				return 'e';
			}

			if (c >= '\u00ec' && c <= '\u00ef')
			{
				return 'i';
			}

			if (c == '\u00f1' && language != UrlSource.KEEP_ENYE)
			{
				return 'n';
			}

			if (c >= '\u00f2' && c <= '\u00f6')
			{
				return 'o';
			}

			if (c >= '\u00f9' && c <= '\u00fc')
			{
				return 'u';
			}

			if ('\u00fd' == c || '\u00ff' == c)
			{
				return 'y';
			}
		}

		if (c == '\u0152')
		{
			return 'O';
		}
		else if ('\u0153' == c)
		{
			return 'o';
		}
		else
		{
			return c == '\u0178' ? 'Y' : c;
		}
	}

	TextCompare() throws Throwable
	{
		throw new Error();
	}

	static char ligatureBase(char c)
	{
		if (c == '\u00c6')
		{
			return 'E';
		}
		else if (c == '\u00e6')
		{
			return 'e';
		}
		else if (c == '\u00df')
		{
			return 's';
		}
		else if ('\u0152' == c)
		{
			return 'E';
		}
		else
		{
			return '\u0153' == c ? 'e' : '\u0000';
		}
	}

	public static int compareStringsAlt(CharSequence first, CharSequence second, UrlSource language)
	{
		int firstLength = first.length();
		int secondLength = second.length();
		int firstPos = 0;
		int secondPos = 0;
		// second half of an expanded ligature still to be compared, or 0
		char firstPending = 0;
		char secondPending = 0;

		int minLength;
		char firstChar;
		char secondChar;
		do
		{
			if (firstPos - firstPending >= firstLength && secondPos - secondPending >= secondLength)
			{
				minLength = Math.min(firstLength, secondLength);

				for (int index = 0; index < minLength; ++index)
				{
					char left;
					char right;
					int leftIndex;
					int rightIndex;
					if (language == UrlSource.REVERSE_ACCENTS)
					{
						leftIndex = firstLength - 1 - index;
						rightIndex = secondLength - 1 - index;
					}
					else
					{
						leftIndex = index;
						rightIndex = index;
					}

					left = first.charAt(leftIndex);
					right = second.charAt(rightIndex);
					if (left != right && Character.toUpperCase(left) != Character.toUpperCase(right))
					{
						left = Character.toLowerCase(left);
						right = Character.toLowerCase(right);
						if (left != right)
						{
							return charHash(left, language) - charHash(right, language);
						}
					}
				}

				int lengthDiff = firstLength - secondLength;
				if (0 != lengthDiff)
				{
					return lengthDiff;
				}

				for (int index = 0; index < minLength; ++index)
				{
					char left = first.charAt(index);
					char right = second.charAt(index);
					if (right != left)
					{
						return charHash(left, language) - charHash(right, language);
					}
				}

				return 0;
			}

			if (firstPos - firstPending >= firstLength)
			{
				return -1;
			}

			if (secondPos - secondPending >= secondLength)
			{
				return 1;
			}

			if ('\u0000' != firstPending)
			{
				firstChar = firstPending;
				minLength = 0;
			}
			else
			{
				firstChar = first.charAt(firstPos++);
			}

			if (secondPending != 0)
			{
				secondChar = secondPending;
				minLength = 0;
			}
			else
			{
				secondChar = second.charAt(secondPos++);
			}

			firstPending = HealthBarUpdates.replaceLigature(firstChar, (byte) -62);
			secondPending = HealthBarUpdates.replaceLigature(secondChar, (byte) -71);
			firstChar = WorldMapData.toAsciiChar(firstChar, language, (byte) 26);
			secondChar = WorldMapData.toAsciiChar(secondChar, language, (byte) 83);
		}
		while (secondChar == firstChar || Character.toUpperCase(firstChar) == Character.toUpperCase(secondChar) || Character.toLowerCase(firstChar) == Character.toLowerCase(secondChar));

		return charHash(Character.toLowerCase(firstChar), language) - charHash(Character.toLowerCase(secondChar), language);
	}

	static int charHashLegacy(char c, UrlSource language)
	{
		int hash = c << 4;
		if (Character.isUpperCase(c) || Character.isTitleCase(c))
		{
			c = Character.toLowerCase(c);
			hash = 1 + (c << 4);
		}

		if (c == -19959469 && UrlSource.KEEP_ENYE == language)
		{
			hash = 1762;
		}

		return hash;
	}

}
