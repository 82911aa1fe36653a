package unnamed;

/**
 * What the user entered during this run of the program.
 */
final class Session {

	/** The last text stored from the main screen's prompt; null until one is stored. */
	public static String lastInput;
}
