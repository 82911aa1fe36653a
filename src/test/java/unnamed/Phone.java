package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator without a window, and drives it as a user would: keys
 * on the main screen, soft-key commands on the other screens.
 */
final class Phone {

	private static boolean started = false;

	static synchronized void start() throws Exception {
		if (!started) {
			started = true;
			Headless.main(new String[] { "--resizableDevice", "360", "640", "--appclassloader", "system", "--impl",
					"org.microemu.cldc.file.FileSystem", "com.mg.ola.me.main.OlaMEMIDlet" });
			waitFor(() -> current() instanceof Screen);
		}
	}

	/** Waits until d is on the display. */
	static void shows(Displayable d) throws InterruptedException {
		waitFor(() -> current() == d);
	}

	static Displayable current() {
		return OlaMEMIDlet.display == null ? null : OlaMEMIDlet.display.getCurrent();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60000; !condition.getAsBoolean(); Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
		}
	}

	/** Runs a user's input on the event thread, where the emulator delivers keys and commands. */
	static void user(Runnable input) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] failure = new Throwable[1];
		OlaMEMIDlet.display.callSerially(() -> {
			try {
				input.run();
			} catch (Throwable e) {
				failure[0] = e;
			}
			done.countDown();
		});
		done.await();
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	static void key(int keyCode) throws InterruptedException {
		user(() -> Ui.getScreen().keyPressed(keyCode));
	}

	static void press(int gameAction) throws InterruptedException {
		key(Ui.getScreen().getKeyCode(gameAction));
	}

	/** Opens entry of the main menu and answers what it shows. */
	static Displayable open(int entry) throws InterruptedException {
		user(Ui.dismissTask::execute);
		OlaMEMIDlet.showMainMenu();
		shows(Ui.getScreen());
		while (Ui.getScreen().selected != entry) {
			press(Canvas.DOWN);
		}
		press(Canvas.FIRE);
		waitFor(() -> current() != Ui.getScreen() || Ui.dialog != null);
		return current();
	}

	/** Picks option of the dialog on the main screen. */
	static void choose(int option) throws InterruptedException {
		while (Ui.dialog.selected != option) {
			press(Canvas.RIGHT);
		}
		press(Canvas.FIRE);
	}

	static Set<String> commands(Displayable d) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Set<String> labels = new HashSet<String>();
		for (Object c : (Vector<?>) m.invoke(d)) {
			labels.add(((Command) c).getLabel());
		}
		return labels;
	}

	static Set<String> labels(String... labels) {
		return new HashSet<String>(Arrays.asList(labels));
	}

	/** Gives the screen's own command of that label, as its soft key would. */
	static void command(Displayable d, String label) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		m.setAccessible(true);
		listener.setAccessible(true);
		CommandListener l = (CommandListener) listener.invoke(d);
		for (Object c : (Vector<?>) m.invoke(d)) {
			if (((Command) c).getLabel().equals(label)) {
				user(() -> l.commandAction((Command) c, d));
				return;
			}
		}
		fail(label + " is not offered");
	}

	/** New, then Record, on a recorder form; waits for the post-recording menu. */
	static void record(Displayable form) throws Exception {
		command(form, Config.getInstance().resetLabel);
		waitFor(() -> has(form, Config.getInstance().recordLabel));
		command(form, Config.getInstance().recordLabel);
		waitFor(() -> has(form, Config.getInstance().previewLabel));
	}

	static boolean has(Displayable d, String label) {
		try {
			return commands(d).contains(label);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Preview: No, then Yes, which plays; Stop; Delete: Cancel keeps the clip, the first option drops it. */
	static void previewAndDelete(Displayable form, Supplier<byte[]> clip) throws Exception {
		Config c = Config.getInstance();
		command(form, c.previewLabel);
		choose(0);
		shows(form);
		command(form, c.previewLabel);
		choose(1);
		assertEquals(labels(c.stopLabel), commands(form));
		command(form, c.stopLabel);

		command(form, c.deleteLabel);
		assertEquals(c.deleteLabel, Ui.dialog.labels[0]);
		choose(1);
		shows(form);
		assertNotNull(clip.get());
		command(form, c.deleteLabel);
		choose(0);
		shows(form);
		assertNull(clip.get());
		assertEquals(labels(c.resetLabel, c.exitLabel), commands(form));
	}
}
