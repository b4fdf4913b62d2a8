/*
 * Drives the real browser the way a user would, by calling its key handlers, and checks the path,
 * the list rows and their icons, the open connection and the media player. All tests share one
 * static browser, so a test never relies on where another left the selection and moves it with
 * select() first. Tests that change the card put it back before they end: the added folder is
 * deleted and the started player is closed.
 */
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Starts the MIDlet once in MicroEmulator, on a card made in a temporary user.home:
 * e:/ holds a.mp3, b.txt, tone.wav (2 s) and the folder music/ with c.txt.
 */
public class FileBrowserTest {
	static FileBrowser browser;

	@BeforeClass
	public static void start() throws Exception {
		// Other test classes call start() too; the static field lets those later calls reuse the
		// running emulator instead of launching a second one.
		if (browser != null)
			return;
		File home = java.nio.file.Files.createTempDirectory("home").toFile();
		File card = new File(home, ".microemulator/filesystem/e:");
		new File(card, "music").mkdirs();
		new File(card, "music/c.txt").createNewFile();
		new File(card, "a.mp3").createNewFile();
		new File(card, "b.txt").createNewFile();
		// 16000 frames at 8000 frames per second gives the 2-second length that the player tests
		// expect.
		wav(new File(card, "tone.wav"), 16000);
		// The card folder was built under this temporary home, so the property must point here
		// before the emulator starts and looks for its filesystem.
		System.setProperty("user.home", home.getPath());
		org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--impl",
				"org.microemu.cldc.file.FileSystem", "MainMidlet" });
		// Checks every 50 ms until the MIDlet has set both main and its browser, so the tests
		// never see a half-built browser.
		while (MainMidlet.main == null || MainMidlet.main.browser == null)
			Thread.sleep(50);
		browser = MainMidlet.main.browser;
	}

	/** A silent WAV of the given number of 8 kHz frames. */
	static void wav(File f, int frames) throws Exception {
		// With 8-bit signed mono samples one frame is one byte, so an all-zero array of that many
		// bytes is exactly that many silent frames.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[frames]),
				new AudioFormat(8000, 8, 1, true, false), frames), AudioFileFormat.Type.WAVE, f);
	}

	static void select(String name) {
		// Both the window and the cursor go back to the top, so the search starts at index 0
		// whatever an earlier test left selected.
		browser.fileList.first = browser.fileList.cur = 0;
		for (int i = 0; !browser.fileList.getString(browser.fileList.getSelectedIndex()).equals(name); i++) {
			// The assertion fails after vsize presses, so a name that is not in the list stops the
			// test instead of cycling forever.
			assertTrue(name, i < browser.fileList.vsize);
			browser.keyPressed(Canvas.KEY_NUM8);
		}
	}

	@Test
	public void startsOnCardRootWithIcons() {
		assertEquals("file:///e:/", browser.path);
		assertEquals(4, browser.fileList.vsize);
		for (int i = 0; i < 4; i++) {
			String s = browser.fileList.getString(i);
			// The folder must get papka and a.mp3 must get mp3, while b.txt and tone.wav both get
			// unknov; assertSame demands the very same Image instances.
			assertSame(s, s.equals("music/") ? browser.papka : s.equals("a.mp3") ? browser.mp3
					: browser.unknov, browser.fileList.getImage(i));
		}
		assertNotNull(browser.papka);
		assertTrue(browser.thread.isAlive());
		assertSame(browser.bg, browser.fileList.bg);
		assertSame(browser.cur, browser.fileList.cursor);
	}

	@Test
	public void keysMoveTheSelection() {
		select("music/");
		int i = browser.fileList.getSelectedIndex();
		browser.keyPressed(Canvas.KEY_NUM8);
		assertEquals((i + 1) % 4, browser.fileList.getSelectedIndex());
		browser.keyRepeated(Canvas.KEY_NUM2);
		assertEquals(i, browser.fileList.getSelectedIndex());
		// With only 4 items in a 10-row window, page down lands on the last item and page up on
		// the first; 2 on the first item wraps to the last.
		browser.keyPressed(Canvas.KEY_NUM6);
		assertEquals(3, browser.fileList.getSelectedIndex());
		browser.keyPressed(Canvas.KEY_NUM4);
		assertEquals(0, browser.fileList.getSelectedIndex());
		browser.keyPressed(Canvas.KEY_NUM2);
		assertEquals(3, browser.fileList.getSelectedIndex());
	}

	@Test
	public void fiveOpensAFolderAndGoesBack() {
		select("music/");
		FileConnection root = browser.fc;
		browser.keyPressed(Canvas.KEY_NUM5);
		// Entering a folder must close the connection to the folder it leaves.
		assertFalse(root.isOpen());
		assertEquals("file:///e:/music/", browser.path);
		assertEquals("  . . back . . ", browser.fileList.getString(0));
		assertEquals("c.txt", browser.fileList.getString(1));
		// The selection is on the back entry at index 0 here, so 5 goes up to the parent.
		browser.keyPressed(Canvas.KEY_NUM5);
		assertEquals("file:///e:/", browser.path);
		assertEquals(4, browser.fileList.vsize);
	}

	@Test
	public void fiveOnAFolderThatIsGoneShowsOnlyBack() {
		File gone = new File(System.getProperty("user.home"), ".microemulator/filesystem/e:/gone");
		gone.mkdir();
		// Reopening the current path makes the new folder appear in the list.
		browser.open(browser.path);
		select("gone/");
		// The folder is removed after it is selected, so listing it fails; the path still changes
		// and only the back entry is shown.
		gone.delete();
		browser.keyPressed(Canvas.KEY_NUM5);
		assertEquals("file:///e:/gone/", browser.path);
		assertEquals(1, browser.fileList.vsize);
		browser.keyPressed(Canvas.KEY_NUM5);
		// Going back lists the card again, where the deleted folder no longer appears.
		assertEquals(4, browser.fileList.vsize);
	}

	@Test
	public void fivePlaysTracksOnly() {
		select("b.txt");
		Player before = browser.mediaPlayer.mediaPlayer;
		browser.keyPressed(Canvas.KEY_NUM5);
		// A non-track file must leave the current player untouched.
		assertSame(before, browser.mediaPlayer.mediaPlayer);
		select("tone.wav");
		browser.keyPressed(Canvas.KEY_NUM5);
		assertEquals(Player.STARTED, browser.mediaPlayer.mediaPlayer.getState());
		assertEquals("audio/x-wav", browser.mediaPlayer.mediaPlayer.getContentType());
		// Closing here keeps a started player from carrying over into other tests.
		browser.mediaPlayer.close();
	}
}
