package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * The program's shared screen state: the main screen, the dialog shown over it, the busy state
 * and the file browser.
 */
public final class Ui {

	public static int screenWidth;
	public static int screenHeight;
	public static Settings settings = new Settings();
	public static Dialog dialog;
	/** The recorder form that the main menu opened last. */
	static Displayable form;
	private static Screen screen;
	private static List fileList;

	/** Closes the dialog. */
	public static final Task dismissTask = new Task() {
		public void execute() {
			dialog = null;
			repaintScreen();
		}
	};

	/** Closes the dialog and shows the recorder form again. */
	public static final Task closeDialogTask = new Task() {
		public void execute() {
			dismissTask.execute();
			OlaMEMIDlet.display.setCurrent(form);
		}
	};

	public static Screen getScreen() {
		if (screen == null) {
			screen = new Screen();
		}
		return screen;
	}

	public static void showDialog(String text, String[] labels, Task[] tasks, int type) {
		dialog = new Dialog(text, labels, tasks);
		repaintScreen();
	}

	public static void setBusy(boolean busy) {
		getScreen().busy = busy;
		repaintScreen();
	}

	public static void repaintScreen() {
		getScreen().repaint();
	}

	/** The image of resource "/" + name + ".png"; size is its length in bytes. */
	public static Image loadImage(Class c, String name, int size) {
		try {
			return Image.createImage(c.getResourceAsStream("/" + name + ".png"));
		} catch (Exception e) {
			return null;
		}
	}

	/** Shows the file browser, with a command back to the main screen. */
	public static void showFileBrowser() {
		fileList = new List(settings.saveFolder, List.IMPLICIT);
		fileList.addCommand(new Command(Config.getInstance().exitLabel, Command.BACK, 0));
		fileList.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				if (c.getCommandType() == Command.BACK) {
					OlaMEMIDlet.display.setCurrent(getScreen());
				}
			}
		});
		OlaMEMIDlet.display.setCurrent(fileList);
	}

	/** Lists the files of folder in the file browser and selects the one called name. */
	public static void selectFile(String folder, String name) {
		fileList.deleteAll();
		fileList.setTitle(folder);
		try {
			FileConnection fc = (FileConnection) Connector.open(folder, Connector.READ);
			for (Enumeration e = fc.list(); e.hasMoreElements();) {
				String file = (String) e.nextElement();
				int i = fileList.append(file, null);
				if (file.equals(name)) {
					fileList.setSelectedIndex(i, true);
				}
			}
			fc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
