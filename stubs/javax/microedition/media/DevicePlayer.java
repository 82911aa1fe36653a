/*
 * Stand-in for the phone's media device: its microphone, camera, speaker and video screen, which
 * these machines do not have. No sound is made and no picture taken. A capture player times what
 * it records and commits a PCM WAV (8 kHz, 8-bit, mono) of a tone that long; a player of a clip
 * plays for the clip's length, as its WAV header gives it (other data at the same byte rate).
 * It is its own RecordControl, VideoControl and VolumeControl.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.lcdui.StringItem;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

final class DevicePlayer implements Player, RecordControl, VideoControl, VolumeControl {

	private static final int RATE = 8000;
	private final byte[] data;
	private final Vector listeners = new Vector();
	private int state = UNREALIZED;
	private int plays = 0;
	private int level = 100;
	private boolean muted = false;
	private OutputStream recordStream;
	private long recordStart;
	private long recorded = 0;

	/** A player of data, or a capture player when data is null. */
	DevicePlayer(byte[] data) {
		this.data = data;
	}

	public synchronized void realize() {
		if (state < REALIZED) {
			state = REALIZED;
		}
	}

	public synchronized void prefetch() {
		if (state < PREFETCHED) {
			state = PREFETCHED;
		}
	}

	public void start() {
		final int play;
		final long end = System.currentTimeMillis() + getDuration() / 1000;
		synchronized (this) {
			if (state == STARTED || state == CLOSED) {
				return;
			}
			state = STARTED;
			play = ++plays;
		}
		tell(PlayerListener.STARTED, new Long(0));
		if (data == null) {
			return;
		}
		new Thread() {
			public void run() {
				synchronized (DevicePlayer.this) {
					try {
						for (long left; state == STARTED && plays == play
								&& (left = end - System.currentTimeMillis()) > 0;) {
							DevicePlayer.this.wait(left);
						}
					} catch (InterruptedException e) {
					}
					if (state != STARTED || plays != play) {
						return;
					}
					state = PREFETCHED;
				}
				tell(PlayerListener.END_OF_MEDIA, new Long(getDuration()));
			}
		}.start();
	}

	public synchronized void stop() {
		if (state == STARTED) {
			state = PREFETCHED;
			notifyAll();
		}
	}

	public synchronized void deallocate() {
		stop();
		if (state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public void close() {
		synchronized (this) {
			if (state == CLOSED) {
				return;
			}
			state = CLOSED;
			notifyAll();
		}
		tell(PlayerListener.CLOSED, null);
	}

	private void tell(String event, Object eventData) {
		Object[] all = new Object[listeners.size()];
		listeners.copyInto(all);
		for (int i = 0; i < all.length; i++) {
			((PlayerListener) all[i]).playerUpdate(this, event, eventData);
		}
	}

	public long setMediaTime(long now) {
		return 0;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	/** The clip's length in microseconds. */
	public long getDuration() {
		if (data == null) {
			return recorded * 1000;
		}
		if (data.length >= 44 && new String(data, 0, 4).equals("RIFF") && new String(data, 8, 4).equals("WAVE")) {
			return (data.length - 44) * 1000000L / readInt(28);
		}
		return data.length * 1000000L / RATE;
	}

	private int readInt(int at) {
		return (data[at] & 0xff) | (data[at + 1] & 0xff) << 8 | (data[at + 2] & 0xff) << 16 | (data[at + 3] & 0xff) << 24;
	}

	public String getContentType() {
		return "audio/x-wav";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
		listeners.addElement(listener);
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.removeElement(listener);
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public Control getControl(String type) {
		if (type.endsWith("RecordControl") || type.endsWith("VideoControl") || type.endsWith("VolumeControl")) {
			return this;
		}
		return null;
	}

	public void setRecordStream(OutputStream stream) {
		recordStream = stream;
	}

	public void startRecord() {
		recordStart = System.currentTimeMillis();
	}

	public void stopRecord() {
		recorded += System.currentTimeMillis() - recordStart;
	}

	/** Writes what was recorded to the record stream: a WAV of a 400 Hz tone. */
	public void commit() throws IOException {
		int n = (int) (recorded * RATE / 1000);
		OutputStream out = recordStream;
		out.write("RIFF".getBytes());
		writeInt(out, 36 + n);
		out.write("WAVEfmt ".getBytes());
		writeInt(out, 16);
		writeInt(out, 1 | 1 << 16);
		writeInt(out, RATE);
		writeInt(out, RATE);
		writeInt(out, 1 | 8 << 16);
		out.write("data".getBytes());
		writeInt(out, n);
		for (int i = 0; i < n; i++) {
			out.write(i / 10 % 2 == 0 ? 0xa0 : 0x60);
		}
		out.flush();
	}

	private static void writeInt(OutputStream out, int value) throws IOException {
		for (int i = 0; i < 4; i++) {
			out.write(value >> (8 * i));
		}
	}

	/** For mode 0 (USE_GUI_PRIMITIVE): an Item with the clip's size and length. */
	public Object initDisplayMode(int mode, Object arg) {
		if (mode != 0) {
			return null;
		}
		return new StringItem(null, (data == null ? 0 : data.length) + " bytes, " + getDuration() / 1000 + " ms");
	}

	public int setLevel(int value) {
		level = Math.max(0, Math.min(100, value));
		return level;
	}

	public int getLevel() {
		return level;
	}

	public void setMute(boolean mute) {
		muted = mute;
	}

	public boolean isMuted() {
		return muted;
	}
}
