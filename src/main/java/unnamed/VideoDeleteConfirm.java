/*
 * Task behind the video form's delete dialog. It closes the dialog, releases the player and
 * empties the form, then leaves only the video hint and the reset and exit commands before showing
 * the form.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * Drops the unsaved clip and shows the form as it opens.
 */
final class VideoDeleteConfirm implements Task {

	private VideoRecorderForm form;

	VideoDeleteConfirm(VideoRecorderForm form) {
		this.form = form;
	}

	public final void execute() {
		// The dialog is cleared and the main screen repainted before the form takes the display.
		Ui.dismissTask.execute();
		form.releasePlayer();
		form.deleteAll();
		form.append(Config.getInstance().videoHint);
		VideoRecorderForm.clearCommands(form);
		form.addCommand(VideoRecorderForm.getResetCommand(form));
		form.addCommand(VideoRecorderForm.getExitCommand(form));
		OlaMEMIDlet.display.setCurrent(form);
	}
}
