package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * At the end of the clip, does what the form's stop does: the hint back in place of the video,
 * the post-recording menu, and the player closed and forgotten.
 */
final class VideoPlayerListener implements PlayerListener {

	private VideoRecorderForm form;

	VideoPlayerListener(VideoRecorderForm form) {
		this.form = form;
	}

	public final void playerUpdate(Player player, String event, Object data) {
		if (event.equals(END_OF_MEDIA)) {
			form.deleteAll();
			form.append(Config.getInstance().videoHint);
			showMenu(form);
			player.close();
			if (VideoRecorderForm.getPlayer(form) == player) {
				VideoRecorderForm.setPlayer(form, null);
			}
		}
	}

	/** The post-recording menu: play, delete, save (if allowed), send, preview, reset, exit. */
	static void showMenu(VideoRecorderForm form) {
		VideoRecorderForm.clearCommands(form);
		form.addCommand(VideoRecorderForm.getPlayCommand(form));
		form.addCommand(VideoRecorderForm.getDeleteCommand(form));
		if (form.saveAllowed) {
			form.addCommand(VideoRecorderForm.getSaveCommand(form));
		}
		form.addCommand(VideoRecorderForm.getSendCommand(form));
		form.addCommand(VideoRecorderForm.getPreviewCommand(form));
		form.addCommand(VideoRecorderForm.getResetCommand(form));
		form.addCommand(VideoRecorderForm.getExitCommand(form));
	}
}
