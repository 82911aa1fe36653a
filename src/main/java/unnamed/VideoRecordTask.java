/*
 * Runs on its own thread after VideoResetTask has stored a started camera player, its
 * RecordControl and an output buffer on the form. It counts the seconds on the form while
 * recording, then copies the buffer into recordedData, closes the player and offers the
 * post-recording menu.
 */
package unnamed;

import javax.microedition.media.control.RecordControl;

/**
 * Records a clip as long as the audio recorder's (AudioRecordTask.RECORD_SECONDS), showing the
 * seconds so far, then offers the post-recording menu.
 */
final class VideoRecordTask extends Thread {

	private VideoRecorderForm form;

	VideoRecordTask(VideoRecorderForm form) {
		this.form = form;
	}

	public final void run() {
		// No commands are offered while recording; each branch below adds its own afterwards.
		VideoRecorderForm.clearCommands(form);
		try {
			RecordControl recordControl = VideoRecorderForm.getRecordControl(form);
			recordControl.startRecord();
			VideoRecorderForm.setStartTime(form, System.currentTimeMillis());
			// Uses the audio recorder's constant, so both recorders record for the same number of
			// seconds.
			for (int i = 0; i < AudioRecordTask.RECORD_SECONDS; i++) {
				form.deleteAll();
				form.append(Config.getInstance().recordingText + " " + i + " s");
				Thread.sleep(1000);
			}
			recordControl.stopRecord();
			recordControl.commit();
			// The buffer is read only after stopRecord and commit.
			form.recordedData = VideoRecorderForm.getOutputBuffer(form).toByteArray();
			VideoRecorderForm.getPlayer(form).close();
			VideoRecorderForm.setPlayer(form, null);
			form.deleteAll();
			form.append(Config.getInstance().videoHint);
			VideoPlayerListener.showMenu(form);
		} catch (Throwable e) {
			form.deleteAll();
			form.append(Config.getInstance().videoErrorText);
			form.addCommand(VideoRecorderForm.getResetCommand(form));
			form.addCommand(VideoRecorderForm.getExitCommand(form));
		}
	}
}
