import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {
	Display display = Display.getDisplay(this);
	FileBrowser browser;
	static MainMidlet main;

	public void startApp() {
		display.setCurrent(browser);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public MainMidlet() {
		// Set before the browser is built, because the FileBrowser constructor uses main.display
		// to show an alert if an image fails to load.
		main = this;
		browser = new FileBrowser();
	}
}
