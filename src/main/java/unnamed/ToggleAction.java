/*
 * Shows a toggle prompt dialog with the same labels, prompt and width either way; only the handler
 * behind the first option changes.
 */
package unnamed;

final class ToggleAction
		implements
			Task {

	ToggleAction(Settings settings) {
	}

	public final void execute() {
		// The static flag is read on every execute call, so ConfirmHandler is chosen while enabled
		// and CancelHandler otherwise.
		if (Settings.enabled) {
			String[] labels = { Config.getInstance().toggleOptionLabel, Config.getInstance().dismissLabel };
			Task[] tasks = { new ConfirmHandler(this), Ui.dismissTask };
			Ui.showDialog(Config.getInstance().togglePrompt, labels, tasks, 4);
			Ui.dialog.setWidth(305);
		} else {
			String[] labels = { Config.getInstance().toggleOptionLabel, Config.getInstance().dismissLabel };
			Task[] tasks = { new CancelHandler(this), Ui.dismissTask };
			Ui.showDialog(Config.getInstance().togglePrompt, labels, tasks, 4);
			Ui.dialog.setWidth(305);
		}
	}
}
