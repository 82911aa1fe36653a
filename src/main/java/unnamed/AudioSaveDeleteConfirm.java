package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Deletes the saved file of the clip, then drops the clip as AudioDeleteConfirm does.
 */
final class AudioSaveDeleteConfirm implements Task {

	private AudioRecorderForm form;

	AudioSaveDeleteConfirm(AudioRecorderForm form) {
		this.form = form;
	}

	public final void execute() {
		try {
			FileConnection fc = (FileConnection) Connector.open(AudioRecorderForm.lastPath, Connector.READ_WRITE);
			fc.delete();
			fc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AudioRecorderForm.savedToDisk = false;
		new AudioDeleteConfirm(form).execute();
	}
}
