/*
 * Runs on its own thread each time the user starts over. It releases the form's player and opens
 * an audio capture player. It then points the player's RecordControl at a fresh in-memory buffer
 * and starts the player. Finally it stores the player, control and buffer on the form, where
 * AudioRecordTask picks them up.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;

/**
 * Sets up a new recording: drops the old clip, opens the microphone and leaves record and exit.
 */
final class AudioResetTask extends Thread {

	private AudioRecorderForm form;

	AudioResetTask(AudioRecorderForm form) {
		this.form = form;
	}

	public final void run() {
		form.releasePlayer();
		form.deleteAll();
		form.append(Config.getInstance().audioHint);
		// The form offers no command until one of the branches below adds record or reset.
		AudioRecorderForm.clearCommands(form);
		try {
			Player player = Manager.createPlayer("capture://audio");
			player.realize();
			RecordControl recordControl = (RecordControl) player.getControl("RecordControl");
			ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
			// The record stream is set here, before AudioRecordTask calls startRecord on this
			// control.
			recordControl.setRecordStream(outputBuffer);
			player.start();
			AudioRecorderForm.setPlayer(form, player);
			AudioRecorderForm.setRecordControl(form, recordControl);
			AudioRecorderForm.setOutputBuffer(form, outputBuffer);
			form.addCommand(AudioRecorderForm.getRecordCommand(form));
		} catch (Throwable e) {
			form.deleteAll();
			form.append(Config.getInstance().audioErrorText);
			form.addCommand(AudioRecorderForm.getResetCommand(form));
		}
		// Exit is added on both paths, and last, so it follows record or reset.
		form.addCommand(AudioRecorderForm.getExitCommand(form));
	}
}
