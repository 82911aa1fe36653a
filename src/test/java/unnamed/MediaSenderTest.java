/*
 * Checks that clips from both recorders are saved to the emulated file system and posted to a
 * local upload server. It also checks that each failure is reported in the result dialog. Saved
 * bytes are read back from the host folder and compared with recordedData.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import upload.UploadServer;

public class MediaSenderTest {

	/**
	 * Host folder whose files the test reads back after saving to the default save folder.
	 */
	private static final File FILES = new File(System.getProperty("user.home"), ".microemulator/filesystem/c");

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	/** Gives the form's command, then waits for the dialog that tells how it went. */
	private static String told(javax.microedition.lcdui.Displayable form, String label) throws Exception {
		// MediaSender works on a thread of its own, so the result dialog appears later and must be
		// waited for.
		Phone.command(form, label);
		Phone.waitFor(() -> Ui.dialog != null);
		String text = Ui.dialog.text;
		// Option 0 is closeDialogTask, which returns to the form.
		Phone.choose(0);
		Phone.shows(form);
		return text;
	}

	@Test
	public void savedAudioIsWrittenAndDeletedWithTheClip() throws Exception {
		Config c = Config.getInstance();
		AudioRecorderForm form = (AudioRecorderForm) Phone.open(0);
		Phone.record(form);
		String text = told(form, c.saveLabel);
		// lastPath is set only when saving succeeds, and the text must end with it.
		assertEquals(c.savedText + " " + AudioRecorderForm.lastPath, text);
		assertTrue(AudioRecorderForm.savedToDisk);
		File file = new File(FILES, AudioRecorderForm.recordedFileName);
		assertArrayEquals(form.recordedData, Files.readAllBytes(file.toPath()));

		Phone.command(form, c.deleteLabel);
		// With a saved clip, the delete dialog is expected to offer delete first, and choosing it
		// removes the file too.
		assertEquals(c.deleteLabel, Ui.dialog.labels[0]);
		Phone.choose(0);
		Phone.shows(form);
		assertFalse(file.exists());
		assertFalse(AudioRecorderForm.savedToDisk);
		Phone.command(form, c.exitLabel);
	}

	@Test
	public void saveAgainBrowsesTheSavedVideo() throws Exception {
		Config c = Config.getInstance();
		VideoRecorderForm form = (VideoRecorderForm) Phone.open(1);
		Phone.record(form);
		told(form, c.saveLabel);
		assertTrue(VideoRecorderForm.isSaved);
		assertArrayEquals(form.recordedData, Files.readAllBytes(new File(FILES, VideoRecorderForm.recordedFileName).toPath()));

		// A second save on a saved video is expected to open the file browser with the saved file
		// selected.
		Phone.command(form, c.saveLabel);
		Phone.waitFor(() -> Phone.current() instanceof List);
		List files = (List) Phone.current();
		assertEquals(VideoRecorderForm.recordedFileName, files.getString(files.getSelectedIndex()));
		// The browser's back command leads to the main screen, not to the form.
		Phone.command(files, c.exitLabel);
		Phone.shows(Ui.getScreen());
	}

	@Test
	public void sendPostsTheClipAndTellsWhenItFails() throws Exception {
		Config c = Config.getInstance();
		File stored = Files.createTempDirectory("uploads").toFile();
		// Binding port 0 yields a free port number, which is released so the upload server can
		// take it.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		HttpServer server = UploadServer.start(port, stored);
		// Ui.settings is static, so this URL stays in place for any later test in the run.
		Ui.settings.uploadUrl = "http://localhost:" + port + "/upload";

		AudioRecorderForm form = (AudioRecorderForm) Phone.open(0);
		Phone.record(form);
		assertEquals(c.sentText, told(form, c.sendLabel));
		File[] files = stored.listFiles();
		assertEquals(1, files.length);
		assertArrayEquals(form.recordedData, Files.readAllBytes(files[0].toPath()));

		// With the server stopped, sending must report sendErrorText.
		server.stop(0);
		assertEquals(c.sendErrorText, told(form, c.sendLabel));
		String folder = Ui.settings.saveFolder;
		// A save folder that cannot be opened makes saving fail; the folder is put back
		// afterwards.
		Ui.settings.saveFolder = "file:///nosuchroot/";
		assertEquals(c.saveErrorText, told(form, c.saveLabel));
		Ui.settings.saveFolder = folder;
		// A failed save is expected to leave savedToDisk false and keep the clip in memory.
		assertFalse(AudioRecorderForm.savedToDisk);
		assertNotNull(form.recordedData);
		Phone.command(form, c.exitLabel);
	}
}
