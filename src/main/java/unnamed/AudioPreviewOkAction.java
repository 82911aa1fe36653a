package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * Closes the preview dialog and plays the clip on the form.
 */
final class AudioPreviewOkAction implements Task {

	private AudioRecorderForm form;

	AudioPreviewOkAction(AudioRecorderForm form) {
		this.form = form;
	}

	public final void execute() {
		Ui.dismissTask.execute();
		OlaMEMIDlet.display.setCurrent(form);
		form.commandAction(AudioRecorderForm.getPlayCommand(form), form);
	}
}
