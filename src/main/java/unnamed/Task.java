package unnamed;

/**
 * One action behind a dialog option or a main menu entry.
 */
public interface Task {

	void execute();
}
