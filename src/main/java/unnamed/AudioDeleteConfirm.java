/*
 * Task behind the audio form's delete dialog. It closes the dialog, releases the player and
 * empties the form, then leaves only the hint text and the reset and exit commands before showing
 * the form.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * Drops the unsaved clip and shows the form as it opens.
 */
final class AudioDeleteConfirm implements Task {

	private AudioRecorderForm form;

	AudioDeleteConfirm(AudioRecorderForm form) {
		this.form = form;
	}

	public final void execute() {
		// The dialog is cleared and the main screen repainted before the form takes the display.
		Ui.dismissTask.execute();
		form.releasePlayer();
		form.deleteAll();
		form.append(Config.getInstance().audioHint);
		AudioRecorderForm.clearCommands(form);
		form.addCommand(AudioRecorderForm.getResetCommand(form));
		form.addCommand(AudioRecorderForm.getExitCommand(form));
		OlaMEMIDlet.display.setCurrent(form);
	}
}
