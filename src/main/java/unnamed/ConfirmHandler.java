package unnamed;

/**
 * Turns the setting off and closes the dialog.
 */
final class ConfirmHandler implements Task {

	ConfirmHandler(ToggleAction action) {
	}

	public final void execute() {
		Settings.enabled = false;
		Ui.dismissTask.execute();
	}
}
