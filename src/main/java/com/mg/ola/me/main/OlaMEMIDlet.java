/*
 * Entry point of the MIDlet. startApp stores the Display in a static field that the rest of the
 * program uses to switch screens, then shows the splash canvas.
 */
package com.mg.ola.me.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.LoveSplashCanvas;
import unnamed.Ui;

/**
 * The MIDlet: shows the splash, which then opens the main menu.
 */
public final class OlaMEMIDlet extends MIDlet {

	public static Display display;
	public static boolean soundEnabled = true;

	protected void startApp() {
		display = Display.getDisplay(this);
		display.setCurrent(new LoveSplashCanvas());
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Relies on startApp having run first, because display stays null until then.
	 */
	public static void showMainMenu() {
		display.setCurrent(Ui.getScreen());
	}
}
