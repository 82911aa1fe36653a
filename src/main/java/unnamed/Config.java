/*
 * Holds every user-visible string as a public, mutable field of one lazily created instance.
 * Forms, dialogs and the main screen read these fields through getInstance each time they build
 * text, so a changed field shows in any text built after the change.
 */
package unnamed;

/**
 * The labels and texts the program shows. The recorder forms tell their commands apart by label,
 * so no two labels may be equal.
 */
public final class Config {

	private static Config instance;

	public String audioTitle = "Audio recorder";
	public String videoTitle = "Video recorder";
	public String gameScreenTitle = "Your name";
	public String toggleTitle = "Setting";
	public String onText = "on";
	public String offText = "off";
	public String busyText = "Please wait...";

	/**
	 * Command labels. The tests also find commands by these labels.
	 */
	public String resetLabel = "New";
	public String recordLabel = "Record";
	public String playAudioLabel = "Play audio";
	public String playVideoLabel = "Play video";
	public String deleteLabel = "Delete";
	public String saveLabel = "Save";
	public String sendLabel = "Send";
	public String previewLabel = "Preview";
	public String stopLabel = "Stop";
	public String exitLabel = "Exit";
	public String cancelLabel = "Cancel";
	public String noLabel = "No";
	public String yesLabel = "Yes";
	public String dismissLabel = "Close";
	public String gameScreenOptionLabel = "OK";
	public String toggleOptionLabel = "Change";

	public String audioHint = "Choose New, then Record.";
	public String videoHint = "Choose New, then Record.";
	public String recordingText = "Recording:";
	public String audioErrorText = "Audio error";
	public String audioErrorTimeText = ", after";
	public String videoErrorText = "Video error";
	public String deleteConfirmText = "Delete this clip?";
	public String previewConfirmText = "Play the clip now?";
	public String gameScreenPrompt = "Enter your name:";
	public String togglePrompt = "Change this setting?";
	/**
	 * MediaSender shows this text followed by a space and the saved file's path.
	 */
	public String savedText = "Saved to";
	public String saveErrorText = "The clip could not be saved.";
	public String sentText = "The clip was sent.";
	public String sendErrorText = "The clip could not be sent.";

	/**
	 * Creates the instance on the first call and returns that same instance afterwards. The
	 * program and the tests share it, so a field changed by one is seen by every later reader.
	 */
	public static Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}
}
