package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * Closes the preview dialog and shows the form again.
 */
final class AudioPreviewCancelAction implements Task {

	private AudioRecorderForm form;

	AudioPreviewCancelAction(AudioRecorderForm form) {
		this.form = form;
	}

	public final void execute() {
		Ui.dismissTask.execute();
		OlaMEMIDlet.display.setCurrent(form);
	}
}
