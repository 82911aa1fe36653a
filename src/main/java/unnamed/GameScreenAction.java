/*
 * Opens a prompt dialog whose first option runs a ScreenHandler for the screen given at
 * construction and whose second dismisses, then pre-fills and enables its text input.
 */
package unnamed;

final class GameScreenAction
		implements
			Task {

	private Screen screen;

	GameScreenAction(Screen s) {
		screen = s;
	}

	public final void execute() {
		String[] labels = { Config.getInstance().gameScreenOptionLabel, Config.getInstance().dismissLabel };
		Task[] tasks = { new ScreenHandler(screen), Ui.dismissTask };
		Ui.showDialog(Config.getInstance().gameScreenPrompt, labels, tasks, 4);
		// pre-fill the dialog input with the last entered value, if any
		if (Session.lastInput != null) {
			Ui.dialog.setInputText(Session.lastInput);
		} else {
			Ui.dialog.setInputText("");
		}
		Ui.dialog.hasInput = true;
		Ui.dialog.setWidth(305);
	}
}
