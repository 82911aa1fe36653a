package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * At the end of the clip, closes the player and offers the post-recording menu again.
 */
final class AudioPlayerListener implements PlayerListener {

	private AudioRecorderForm form;

	AudioPlayerListener(AudioRecorderForm form) {
		this.form = form;
	}

	public final void playerUpdate(Player player, String event, Object data) {
		if (event.equals(END_OF_MEDIA)) {
			player.close();
			if (AudioRecorderForm.getPlayer(form) == player) {
				AudioRecorderForm.setPlayer(form, null);
			}
			showMenu(form);
		}
	}

	/** The post-recording menu: play, reset, delete, save (if allowed), send, preview, exit. */
	static void showMenu(AudioRecorderForm form) {
		AudioRecorderForm.clearCommands(form);
		form.addCommand(AudioRecorderForm.getPlayCommand(form));
		form.addCommand(AudioRecorderForm.getResetCommand(form));
		form.addCommand(AudioRecorderForm.getDeleteCommand(form));
		if (form.saveAllowed) {
			form.addCommand(AudioRecorderForm.getSaveCommand(form));
		}
		form.addCommand(AudioRecorderForm.getSendCommand(form));
		form.addCommand(AudioRecorderForm.getPreviewCommand(form));
		form.addCommand(AudioRecorderForm.getExitCommand(form));
	}
}
