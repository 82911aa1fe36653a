/*
 * Runs on its own thread after AudioResetTask has stored a started capture player, its
 * RecordControl and an output buffer on the form. It records for RECORD_SECONDS while counting the
 * seconds on the form, then copies the buffer into recordedData and closes the capture player.
 */
package unnamed;

import javax.microedition.media.control.RecordControl;

/**
 * Records a clip of RECORD_SECONDS, showing the seconds so far, then offers the post-recording
 * menu.
 */
final class AudioRecordTask extends Thread {

	/**
	 * VideoRecordTask reads this same constant, so changing it changes both recording lengths. The
	 * counter shows 0 to RECORD_SECONDS - 1; for 3 that is 0, 1, 2 s.
	 */
	static final int RECORD_SECONDS = 3;
	private AudioRecorderForm form;

	AudioRecordTask(AudioRecorderForm form) {
		this.form = form;
	}

	public final void run() {
		// No commands are offered while recording; each branch below adds its own afterwards.
		AudioRecorderForm.clearCommands(form);
		try {
			RecordControl recordControl = AudioRecorderForm.getRecordControl(form);
			recordControl.startRecord();
			AudioRecorderForm.setStartTime(form, System.currentTimeMillis());
			for (int i = 0; i < RECORD_SECONDS; i++) {
				form.deleteAll();
				form.append(Config.getInstance().recordingText + " " + i + " s");
				Thread.sleep(1000);
			}
			recordControl.stopRecord();
			recordControl.commit();
			// The buffer is read only after stopRecord and commit.
			form.recordedData = AudioRecorderForm.getOutputBuffer(form).toByteArray();
			AudioRecorderForm.getPlayer(form).close();
			AudioRecorderForm.setPlayer(form, null);
			form.deleteAll();
			form.append(Config.getInstance().audioHint);
			AudioPlayerListener.showMenu(form);
		} catch (Throwable e) {
			form.deleteAll();
			form.append(Config.getInstance().audioErrorText);
			form.addCommand(AudioRecorderForm.getResetCommand(form));
			form.addCommand(AudioRecorderForm.getExitCommand(form));
		}
	}
}
