/*
 * Stand-in for JSR-135's RecordControl, which the host does not serve: only the members that the
 * program calls. The phone's microphone and camera behind it are DevicePlayer's stand-ins.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

public interface RecordControl extends Control {

	void setRecordStream(OutputStream stream);

	void startRecord();

	void stopRecord();

	void commit() throws IOException;
}
