package unnamed;

public class TextFormatter {

	/**
	 * Replaces each "%1" to "%5" in text with the result of the component's value expression of
	 * that number.
	 */
	static String formatText(String text, ScriptEvent widget, short guard) {
		if (text.indexOf('%') == -1) {
			return text;
		}
		for (int number = 1; number <= 5; ++number) {
			String placeholder = "%" + number;
			int index;
			// The expression is evaluated again for each occurrence. "%10" contains "%1", so with
			// value 7 it becomes "70".
			while ((index = text.indexOf(placeholder)) != -1) {
				int value = ScriptHandler.evaluateExpression(widget, number - 1, (short) 0);
				text = text.substring(0, index) + value + text.substring(index + 2);
			}
		}
		return text;
	}
}
