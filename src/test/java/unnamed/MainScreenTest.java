/*
 * Drives the main screen's two prompt entries by key presses: the name prompt at index 2 and the
 * setting toggle at index 3.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainScreenTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	private static void type(String text) throws InterruptedException {
		for (int i = 0; i < text.length(); i++) {
			Phone.key(text.charAt(i));
		}
	}

	@Test
	public void promptRemembersItsInput() throws Exception {
		Phone.open(2);
		assertTrue(Ui.dialog.hasInput);
		assertEquals("", Ui.dialog.getInputText());
		type("Annx");
		// -8 removes the trailing x, so choosing option 0 stores Ann.
		Phone.key(-8);
		Phone.choose(0);
		assertNull(Ui.dialog);
		assertEquals("Ann", Session.lastInput);

		Phone.open(2);
		// The prompt is expected to reopen holding the last stored input.
		assertEquals("Ann", Ui.dialog.getInputText());
		type("e");
		// Option 1 closes without storing, so the typed e is dropped.
		Phone.choose(1);
		assertEquals("Ann", Session.lastInput);

		Phone.open(2);
		// Four backspaces clear the three letters; the fourth meets an empty buffer, which type
		// ignores.
		for (int i = 0; i < 4; i++) {
			Phone.key(-8);
		}
		Phone.choose(0);
		assertEquals("", Session.lastInput);
	}

	@Test
	public void toggleFlipsTheSetting() throws Exception {
		Config c = Config.getInstance();
		boolean was = Settings.enabled;
		Phone.open(3);
		// Option 0 is expected to flip the setting whatever its start value, so two flips restore
		// it.
		Phone.choose(0);
		assertNull(Ui.dialog);
		assertEquals(!was, Settings.enabled);
		Phone.open(3);
		Phone.choose(0);
		assertEquals(was, Settings.enabled);
		assertTrue(Ui.getScreen().entries()[3].endsWith(was ? c.onText : c.offText));

		Phone.open(3);
		// Option 1 must leave both the setting and its menu text unchanged.
		Phone.choose(1);
		assertEquals(was, Settings.enabled);
		assertFalse(Ui.getScreen().entries()[3].endsWith(was ? c.offText : c.onText));
	}
}
