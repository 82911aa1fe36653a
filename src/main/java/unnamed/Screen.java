/*
 * Full-screen canvas. It draws the menu from entries(), a busy line at the bottom while busy is
 * set, and Ui.dialog as a centred box over both. keyPressed sends keys to the menu when no dialog
 * is open and to the dialog otherwise: up and down move the highlight with wrap-around, and fire
 * opens the entry or runs the option's Task. In an input dialog, positive key codes are typed as
 * text. Every key ends with a repaint, so state changed by a Task shows at once.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The main screen: a menu of the recorders and the two prompts, the busy state, and the current
 * dialog drawn over them.
 */
public final class Screen extends Canvas {

	/**
	 * Set through Ui.setBusy; only paint reads it.
	 */
	boolean busy = false;
	/**
	 * Index into entries(), kept within 0 to length - 1 by the wrap-around in keyPressed.
	 */
	int selected = 0;

	Screen() {
		setFullScreenMode(true);
	}

	/**
	 * Built anew on each call, so the toggle entry shows Settings.enabled as it is now. The order
	 * must match the indices in open().
	 */
	String[] entries() {
		Config c = Config.getInstance();
		String[] e = { c.audioTitle, c.videoTitle, c.gameScreenTitle,
				c.toggleTitle + ": " + (Settings.enabled ? c.onText : c.offText) };
		return e;
	}

	/** Opens the menu entry of that index. */
	void open(int entry) {
		// A new recorder form is made on every open and stored in Ui.form, which closeDialogTask
		// later shows again.
		if (entry == 0) {
			Ui.form = new AudioRecorderForm();
			OlaMEMIDlet.display.setCurrent(Ui.form);
		} else if (entry == 1) {
			Ui.form = new VideoRecorderForm();
			OlaMEMIDlet.display.setCurrent(Ui.form);
		} else if (entry == 2) {
			new GameScreenAction(this).execute();
		} else {
			new ToggleAction(Ui.settings).execute();
		}
		repaint();
	}

	protected void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		Font f = Font.getDefaultFont();
		// Row height is font height plus 8 px; a 16 px font gives 24 px rows, starting at y = 10.
		int lh = f.getHeight() + 8;
		g.setFont(f);
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		String[] e = entries();
		for (int i = 0; i < e.length; i++) {
			g.setColor(i == selected ? 0xff6699 : 0xffffff);
			g.fillRect(0, 10 + i * lh, w, lh);
			g.setColor(0x000000);
			g.drawString(e[i], 10, 14 + i * lh, Graphics.LEFT | Graphics.TOP);
		}
		if (busy) {
			g.drawString(Config.getInstance().busyText, w / 2, h - 10, Graphics.HCENTER | Graphics.BOTTOM);
		}
		Dialog d = Ui.dialog;
		if (d == null) {
			return;
		}
		int x = (w - d.width) / 2;
		int y = (h - d.height) / 2;
		g.setColor(0xeeeeee);
		g.fillRect(x, y, d.width, d.height);
		g.setColor(0x000000);
		g.drawRect(x, y, d.width, d.height);
		g.drawString(d.text, x + 8, y + 8, Graphics.LEFT | Graphics.TOP);
		if (d.hasInput) {
			g.drawRect(x + 8, y + 8 + lh, d.width - 16, lh);
			g.drawString(d.getInputText(), x + 12, y + 12 + lh, Graphics.LEFT | Graphics.TOP);
		}
		// Options share the box width equally: width 220 and 2 labels give 110 px each, drawn 4 px
		// in from either side.
		int ow = d.width / d.labels.length;
		for (int i = 0; i < d.labels.length; i++) {
			g.setColor(i == d.selected ? 0xff6699 : 0xcccccc);
			g.fillRect(x + i * ow + 4, y + d.height - lh - 4, ow - 8, lh);
			g.setColor(0x000000);
			g.drawString(d.labels[i], x + i * ow + ow / 2, y + d.height - lh, Graphics.HCENTER | Graphics.TOP);
		}
	}

	protected void keyPressed(int key) {
		Dialog d = Ui.dialog;
		// In an input dialog only negative key codes are mapped to game actions, so typed
		// characters reach d.type instead of moving the selection.
		int action = key < 0 || d == null || !d.hasInput ? getGameAction(key) : 0;
		if (d == null) {
			int n = entries().length;
			if (action == UP) {
				// Adding n - 1 keeps the value non-negative: from 0 with 4 entries, (0 + 3) % 4 =
				// 3 wraps to the last entry.
				selected = (selected + n - 1) % n;
			} else if (action == DOWN) {
				selected = (selected + 1) % n;
			} else if (action == FIRE) {
				open(selected);
			}
		} else if (action == LEFT || action == UP) {
			d.selected = (d.selected + d.labels.length - 1) % d.labels.length;
		} else if (action == RIGHT || action == DOWN) {
			d.selected = (d.selected + 1) % d.labels.length;
		} else if (action == FIRE) {
			// The dialog stays open unless the Task clears Ui.dialog.
			d.tasks[d.selected].execute();
		} else if (d.hasInput && (key == -8 || key > 0)) {
			d.type(key);
		}
		repaint();
	}
}
