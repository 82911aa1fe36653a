/*
 * Drives the video recorder form through one whole session on the emulated phone: record, play and
 * stop, play to the end, then preview, delete and exit. After each step the test checks the
 * soft-key labels on offer and the single text item the form shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class VideoRecorderTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	private static String shown(VideoRecorderForm form) {
		assertEquals(1, form.size());
		return ((StringItem) form.get(0)).getText();
	}

	@Test
	public void recordPlayStopPreviewDeleteAndExit() throws Exception {
		Config c = Config.getInstance();
		VideoRecorderForm form = (VideoRecorderForm) Phone.open(1);
		Phone.record(form);
		// The stub writes a 44-byte WAV header followed by 8000 one-byte samples a second, so
		// (length - 44) / 8 is the recorded milliseconds, allowed 200 ms off.
		assertEquals(AudioRecordTask.RECORD_SECONDS * 1000, (form.recordedData.length - 44) / 8, 200);
		assertEquals(c.videoHint, shown(form));

		Phone.command(form, c.playVideoLabel);
		assertTrue(shown(form).endsWith(" ms"));
		assertEquals(Phone.labels(c.stopLabel), Phone.commands(form));
		Phone.command(form, c.stopLabel);
		assertEquals(c.videoHint, shown(form));
		assertNull(VideoRecorderForm.getPlayer(form));
		assertEquals(7, Phone.commands(form).size());

		Phone.command(form, c.playVideoLabel);
		// With no Stop given, this waits until playback of the clip's length has run out.
		Phone.waitFor(() -> VideoRecorderForm.getPlayer(form) == null);
		assertEquals(c.videoHint, shown(form));
		assertEquals(Phone.labels(c.playVideoLabel, c.resetLabel, c.deleteLabel, c.saveLabel, c.sendLabel,
				c.previewLabel, c.exitLabel), Phone.commands(form));

		Phone.previewAndDelete(form, () -> form.recordedData);
		assertEquals(c.videoHint, shown(form));

		Phone.command(form, c.exitLabel);
		Phone.shows(Ui.getScreen());
	}
}
