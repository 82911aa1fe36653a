/*
 * Stand-in for JSR-135's VideoControl, which the host does not serve: only the member that the
 * program calls. Mode 0 (USE_GUI_PRIMITIVE) answers an lcdui Item.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {

	Object initDisplayMode(int mode, Object arg);
}
