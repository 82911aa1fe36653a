/*
 * Boots the emulated phone, waits for the main menu, and checks the 360 by 640 screen that
 * Phone.start requests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MidletTest {

	@Test
	public void splashEndsOnTheMainMenu() throws Exception {
		Phone.start();
		Phone.shows(Ui.getScreen());
		assertEquals(360, Ui.screenWidth);
		assertEquals(640, Ui.screenHeight);
	}
}
