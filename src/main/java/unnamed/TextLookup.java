package unnamed;

/**
 * Looks up the program's hidden texts by id. None is given here: every id answers null, and the
 * callers fall back to their own defaults.
 */
final class TextLookup {

	static String getText(short id) {
		return null;
	}
}
