import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Просмотр файлов начиная с file:///e:/ и проигрывание аудиофайлов
 * Управление клавишами 2 4 8 6, выбор 5
 */
public class FileBrowser extends Canvas implements Runnable {
	/**
	 * Runs run, which calls repaint every 40 ms, about 25 times a second, in an endless loop.
	 */
	Thread thread = new Thread(this);
	Alert alert = new Alert("info");
	String path = "file:///e:/";
	String entry;
	list fileList;
	player mediaPlayer = new player();
	Image img = null;
	Image bg, cur, papka, unknov, mp3;

	Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED,
			Font.SIZE_SMALL);

	/**
	 * Kept between calls so that open can close the previous directory connection before opening
	 * the next.
	 */
	FileConnection fc;
	Enumeration entries;

	public void run() {
		while (true) {
			repaint();
			try {
				Thread.sleep(40);
			} catch (Exception e) {
			}
		}
	}

	public void paint(Graphics g) {
		// The list renders into its own off-screen image.
		g.drawImage(fileList.paint(), 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Treats a held key as repeated presses, so holding 2 or 8 keeps scrolling.
	 */
	public void keyRepeated(int k) {
		keyPressed(k);
	}

	public void keyPressed(int k) {
		switch (k) {
		case Canvas.KEY_NUM2:
			fileList.up();
			break;
		case Canvas.KEY_NUM8:
			fileList.down();
			break;
		case Canvas.KEY_NUM4:
			fileList.left();
			break;
		case Canvas.KEY_NUM6:
			fileList.right();
			break;
		case Canvas.KEY_NUM5:
			fire();
			break;
		}
	}

	public boolean selectedEndsWith(String s) {
		return fileList.getString(fileList.getSelectedIndex()).endsWith(s);
	}

	public boolean entryEndsWith(String s) {
		return entry.endsWith(s);
	}

	public void fire() {
		// An empty list has no entry to read, so getString would fail.
		if (fileList.vsize == 0) {
			return;
		}
		// вне корня первый пункт списка - возврат в родительскую папку
		if (!path.equals("file:///e:/") && fileList.getSelectedIndex() == 0) {
			path = path.substring(0, path.lastIndexOf('/', path.length() - 2) + 1);
			open(path);
		} else if (fileList.getString(fileList.getSelectedIndex()).endsWith("/")) {
			path += fileList.getString(fileList.getSelectedIndex());
			open(path);
		} else if (selectedEndsWith(".mp3") || selectedEndsWith(".mid")
				|| selectedEndsWith(".imy") || selectedEndsWith(".amr")
				|| selectedEndsWith(".wav") || selectedEndsWith(".3gp")) {
			// Extension and MIME type pairs. A file that matches none of them can only be .mp3 at
			// this point, so it keeps audio/mp3.
			String[] types = { ".mid", "audio/midi", ".imy", "audio/iMelody", ".amr", "audio/amr",
					".wav", "audio/x-wav", ".3gp", "audio/3gpp" };
			String type = "audio/mp3";
			for (int i = 0; i < types.length; i += 2) {
				if (selectedEndsWith(types[i])) {
					type = types[i + 1];
				}
			}
			mediaPlayer.setPlayer(path + fileList.getString(fileList.getSelectedIndex()),
					type, true);

			mediaPlayer.play();
		}
	}

	public void open(String path) {
		try {
			if (fc != null) {
				fc.close();
			}
			fc = null;
			fc = (FileConnection) Connector.open(path, Connector.READ);
			entries = null;
			entries = fc.list();
		} catch (Exception e) {

		}
		fileList.deleteAll();
		// The back item is added exactly when fire treats index 0 as going up, that is, outside
		// the root.
		if (!path.equals("file:///e:/")) {
			fileList.append("  . . back . . ", null);
		}
		while (entries != null && entries.hasMoreElements()) {
			entry = (String) entries.nextElement();

			img = unknov;

			if (entryEndsWith("/")) {
				img = papka;
			}

			if (entryEndsWith(".mp3")) {
				img = mp3;
			}

			fileList.append(entry, img);
		}
	}

	public FileBrowser() {
		// Full-screen mode is set first so getWidth and getHeight give the whole screen to the
		// list.
		setFullScreenMode(true);
		fileList = new list(getWidth(), getHeight(), Font.getDefaultFont());
		try {
			mp3 = Image.createImage("mp3.png");
			bg = Image.createImage("bg.png");
			cur = Image.createImage("cur.png");
			fileList.setBgImage(bg);
			fileList.setCursorImage(cur);
			unknov = Image.createImage("unk.png");
			papka = Image.createImage("papka.png");
		} catch (Exception e) {
			MainMidlet.main.display.setCurrent(new Alert(e.getMessage()));
		}
		open(path);
		thread.start();
	}
}
