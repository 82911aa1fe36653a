package unnamed;

/**
 * The program's settings.
 */
public final class Settings {

	/** The setting that the main menu's toggle entry flips. */
	public static boolean enabled = true;

	/** The folder on the phone's file system where clips are saved. */
	public String saveFolder = "file:///c/";

	/** The upload server that sent clips are posted to. */
	public String uploadUrl = "http://localhost:8080/upload";
}
