package unnamed;

/**
 * Turns the setting on and closes the dialog.
 */
final class CancelHandler implements Task {

	CancelHandler(ToggleAction action) {
	}

	public final void execute() {
		Settings.enabled = true;
		Ui.dismissTask.execute();
	}
}
