package unnamed;

/**
 * A dialog drawn over the main screen: a text, an optional input line and a row of options, each
 * running the Task of the same index.
 */
public final class Dialog {

	String text;
	String[] labels;
	Task[] tasks;
	int selected = 0;
	int width = Ui.screenWidth - 20;
	int height = Ui.screenHeight / 3;
	public boolean hasInput = false;
	private StringBuffer input = new StringBuffer();

	Dialog(String text, String[] labels, Task[] tasks) {
		this.text = text;
		this.labels = labels;
		this.tasks = tasks;
	}

	public void setInputText(String s) {
		input = new StringBuffer(s);
	}

	public String getInputText() {
		return input.toString();
	}

	void type(int key) {
		if (key == -8) {
			if (input.length() > 0) {
				input.setLength(input.length() - 1);
			}
		} else {
			input.append((char) key);
		}
	}

	public void setWidth(int w) {
		width = w;
	}

	public void setHeight(int h) {
		height = h;
	}
}
