/*
 * End-to-end test of the audio recorder, driven through the Phone helper. It opens the recorder
 * from the menu, records, then plays, stops and plays again. It previews and deletes the clip and
 * finally exits to the main screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class AudioRecorderTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void recordPlayPreviewDeleteAndExit() throws Exception {
		Config c = Config.getInstance();
		AudioRecorderForm form = (AudioRecorderForm) Phone.open(0);
		// Play before any recording is expected to create no player and to leave only reset and
		// exit.
		form.commandAction(AudioRecorderForm.getPlayCommand(form), form);
		assertNull(AudioRecorderForm.getPlayer(form));
		assertEquals(Phone.labels(c.resetLabel, c.exitLabel), Phone.commands(form));

		Phone.record(form);
		// Derives the clip length in ms as (bytes - 44) / 8; with RECORD_SECONDS 3 the result must
		// be within 200 of 3000.
		assertEquals(AudioRecordTask.RECORD_SECONDS * 1000, (form.recordedData.length - 44) / 8, 200);
		assertEquals(Phone.labels(c.playAudioLabel, c.resetLabel, c.deleteLabel, c.saveLabel, c.sendLabel,
				c.previewLabel, c.exitLabel), Phone.commands(form));
		Phone.command(form, c.playAudioLabel);
		assertEquals(Phone.labels(c.stopLabel), Phone.commands(form));
		Player first = AudioRecorderForm.getPlayer(form);
		Phone.command(form, c.stopLabel);
		// Stop is expected to leave the first player prefetched, and playing again must close it.
		assertEquals(Player.PREFETCHED, first.getState());
		Phone.command(form, c.playAudioLabel);
		assertEquals(Player.CLOSED, first.getState());
		// Waits for the end-of-media listener to drop the player; the seven-command menu is then
		// back.
		Phone.waitFor(() -> AudioRecorderForm.getPlayer(form) == null);
		assertEquals(7, Phone.commands(form).size());

		// The lambda supplies the form's clip data to the shared helper.
		Phone.previewAndDelete(form, () -> form.recordedData);

		Phone.command(form, c.exitLabel);
		Phone.shows(Ui.getScreen());
	}
}
