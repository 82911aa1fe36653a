package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the program's tunes.
 */
final class SoundManager {

	private static SoundManager instance;

	static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	/** Plays resource "/" + name + ext; answers its VolumeControl, or null when it cannot play. */
	VolumeControl play(String name, String ext, String type) {
		try {
			Player player = Manager.createPlayer(getClass().getResourceAsStream("/" + name + ext), type);
			player.realize();
			player.prefetch();
			player.start();
			return (VolumeControl) player.getControl("VolumeControl");
		} catch (Throwable e) {
			return null;
		}
	}
}
