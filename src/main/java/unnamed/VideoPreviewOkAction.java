package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * Closes the preview dialog and plays the clip on the form.
 */
final class VideoPreviewOkAction implements Task {

	private VideoRecorderForm form;

	VideoPreviewOkAction(VideoRecorderForm form) {
		this.form = form;
	}

	public final void execute() {
		Ui.dismissTask.execute();
		OlaMEMIDlet.display.setCurrent(form);
		form.commandAction(VideoRecorderForm.getPlayCommand(form), form);
	}
}
