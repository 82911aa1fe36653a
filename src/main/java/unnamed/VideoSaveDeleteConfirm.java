package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Deletes the saved file of the clip, then drops the clip as VideoDeleteConfirm does.
 */
final class VideoSaveDeleteConfirm implements Task {

	private VideoRecorderForm form;

	VideoSaveDeleteConfirm(VideoRecorderForm form) {
		this.form = form;
	}

	public final void execute() {
		try {
			FileConnection fc = (FileConnection) Connector.open(VideoRecorderForm.lastPath, Connector.READ_WRITE);
			fc.delete();
			fc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		VideoRecorderForm.isSaved = false;
		new VideoDeleteConfirm(form).execute();
	}
}
