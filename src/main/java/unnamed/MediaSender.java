package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

/**
 * Saves clips to the phone's file system and sends them to the upload server, each on a thread of
 * its own; then clears the busy state and tells the user how it went.
 */
final class MediaSender implements Runnable {

	private static MediaSender instance;
	private boolean video;
	private boolean send;
	private byte[] data;

	static MediaSender getInstance() {
		if (instance == null) {
			instance = new MediaSender();
		}
		return instance;
	}

	void saveAudio(byte[] data, boolean flag) {
		start(false, false, data);
	}

	void saveVideo(byte[] data, boolean flag) {
		start(true, false, data);
	}

	void sendAudio(byte[] data, boolean flag) {
		start(false, true, data);
	}

	void sendVideo(byte[] data, boolean flag) {
		start(true, true, data);
	}

	private void start(boolean video, boolean send, byte[] data) {
		MediaSender job = new MediaSender();
		job.video = video;
		job.send = send;
		job.data = data;
		new Thread(job).start();
	}

	public void run() {
		String text = send ? send() : save();
		Ui.setBusy(false);
		String[] labels = { Config.getInstance().dismissLabel };
		Task[] tasks = { Ui.closeDialogTask };
		Ui.showDialog(text, labels, tasks, 1);
	}

	/** Writes the clip to a new file in the save folder and marks the form's clip saved. */
	private String save() {
		String name = (video ? "video" : "audio") + System.currentTimeMillis();
		String path = Ui.settings.saveFolder + name;
		try {
			FileConnection fc = (FileConnection) Connector.open(path, Connector.READ_WRITE);
			fc.create();
			OutputStream out = fc.openOutputStream();
			out.write(data);
			out.close();
			fc.close();
		} catch (Exception e) {
			e.printStackTrace();
			return Config.getInstance().saveErrorText;
		}
		if (video) {
			VideoRecorderForm.isSaved = true;
			VideoRecorderForm.recordedFileName = name;
			VideoRecorderForm.lastPath = path;
			VideoRecorderForm.savePending = false;
		} else {
			AudioRecorderForm.savedToDisk = true;
			AudioRecorderForm.recordedFileName = name;
			AudioRecorderForm.lastPath = path;
			AudioRecorderForm.savePending = false;
		}
		return Config.getInstance().savedText + " " + path;
	}

	/** Posts the clip to the upload server, saying whether it is audio or video. */
	private String send() {
		try {
			HttpConnection hc = (HttpConnection) Connector.open(Ui.settings.uploadUrl + "?type=" + (video ? "video" : "audio"));
			hc.setRequestMethod(HttpConnection.POST);
			hc.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream out = hc.openOutputStream();
			out.write(data);
			out.close();
			int status = hc.getResponseCode();
			hc.close();
			if (status == HttpConnection.HTTP_OK) {
				return Config.getInstance().sentText;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Config.getInstance().sendErrorText;
	}
}
