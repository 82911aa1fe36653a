/*
 * Runs on its own thread each time the user starts over. It releases the form's player and opens a
 * video capture player whose RecordControl writes into a fresh in-memory buffer. It starts the
 * player, then stores the player, control and buffer on the form for VideoRecordTask.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;

/**
 * Sets up a new recording: drops the old clip, opens the camera and leaves record and exit.
 */
final class VideoResetTask extends Thread {

	private VideoRecorderForm form;

	VideoResetTask(VideoRecorderForm form) {
		this.form = form;
	}

	public final void run() {
		form.releasePlayer();
		form.deleteAll();
		form.append(Config.getInstance().videoHint);
		// The form offers no command until one of the branches below adds record or reset.
		VideoRecorderForm.clearCommands(form);
		try {
			Player player = Manager.createPlayer("capture://video");
			player.realize();
			RecordControl recordControl = (RecordControl) player.getControl("RecordControl");
			ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
			// The record stream is set here, before VideoRecordTask calls startRecord on this
			// control.
			recordControl.setRecordStream(outputBuffer);
			player.start();
			VideoRecorderForm.setPlayer(form, player);
			VideoRecorderForm.setRecordControl(form, recordControl);
			VideoRecorderForm.setOutputBuffer(form, outputBuffer);
			form.addCommand(VideoRecorderForm.getRecordCommand(form));
		} catch (Throwable e) {
			form.deleteAll();
			form.append(Config.getInstance().videoErrorText);
			form.addCommand(VideoRecorderForm.getResetCommand(form));
		}
		// Exit is added on both paths, and last, so it follows record or reset.
		form.addCommand(VideoRecorderForm.getExitCommand(form));
	}
}
