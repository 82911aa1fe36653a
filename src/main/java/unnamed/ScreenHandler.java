package unnamed;

/**
 * Stores the prompt's input as the last input, closes the dialog and repaints the screen.
 */
final class ScreenHandler implements Task {

	private Screen screen;

	ScreenHandler(Screen s) {
		screen = s;
	}

	public final void execute() {
		Session.lastInput = Ui.dialog.getInputText();
		Ui.dialog = null;
		screen.repaint();
	}
}
