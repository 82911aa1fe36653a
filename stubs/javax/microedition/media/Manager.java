/*
 * Stand-in for the phone's media Manager. It shadows the host's own Manager (which can neither
 * capture nor play most types): "capture://audio" and "capture://video" give a DevicePlayer that
 * records, and any stream, of any type or none, gives a DevicePlayer that plays its bytes.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Manager {

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator.equals("capture://audio") || locator.equals("capture://video")) {
			return new DevicePlayer(null);
		}
		throw new MediaException("Cannot create a player for " + locator);
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = stream.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return new DevicePlayer(out.toByteArray());
	}
}
