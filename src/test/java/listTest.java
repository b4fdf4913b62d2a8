/*
 * Exercises the list widget on its own, outside the browser. It still starts the emulator first,
 * because fonts and images need the running platform. The window is 10 rows of h+1 pixels; first
 * is the item shown on the top row and cur is the cursor row, so the selected item is first + cur.
 * For example, up from (0,0) with 30 items wraps to (20,9), which is item 29.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class listTest {
	static int h;

	@BeforeClass
	public static void start() throws Exception {
		FileBrowserTest.start();
		h = Font.getDefaultFont().getHeight();
	}

	/** A list of 10 rows holding the given number of items, showing item first + cur. */
	static list list(int items, int first, int cur) {
		list l = new list(100, 10 * (h + 1), null);
		for (int i = 0; i < items; i++)
			l.append("item" + i, null);
		l.first = first;
		l.cur = cur;
		return l;
	}

	static void assertAt(int first, int cur, list l) {
		assertEquals("first", first, l.first);
		assertEquals("cur", cur, l.cur);
	}

	@Test
	public void upAndDownScrollAndWrap() {
		list l = list(30, 0, 0);
		l.up();
		// Up on item 0 wraps to item 29, shown as the last full window of 20 to 29.
		assertAt(20, 9, l);
		l.down();
		assertAt(0, 0, l);
		l = list(30, 5, 9);
		l.down();
		// Down with the cursor on the bottom row scrolls the window by one and leaves the cursor
		// where it is.
		assertAt(6, 9, l);
		l = list(30, 5, 0);
		l.up();
		assertAt(4, 0, l);
	}

	@Test
	public void pageUpByTheCommentsRules() {
		list l = list(30, 12, 4);
		l.left();
		// Page up from item 16 moves the window and puts the cursor on its top row; from (3,5) it
		// stops at 0, and a further press at the top wraps to the last page.
		assertAt(7, 0, l);
		l = list(30, 3, 5);
		l.left();
		assertAt(0, 0, l);
		l.left();
		assertAt(20, 0, l);
	}

	@Test
	public void pageDownByTheCommentsRules() {
		list l = list(30, 2, 3);
		l.right();
		// Page down puts the cursor on the bottom row; from (18,4) the window stops at 20, the
		// last full page, and a further press wraps to 0.
		assertAt(5, 9, l);
		l = list(30, 18, 4);
		l.right();
		assertAt(20, 9, l);
		l.right();
		assertAt(0, 9, l);
	}

	static Image filled(int w, int h, int rgb) {
		Image i = Image.createImage(w, h);
		Graphics g = i.getGraphics();
		g.setColor(rgb);
		g.fillRect(0, 0, w, h);
		return i;
	}

	static boolean rowHas(Image img, int row, int rgb) {
		int[] px = new int[90 * h];
		// Reads the leftmost 90 columns of one text row, skipping the 1-pixel gap below each row;
		// alpha is masked off in the comparison.
		img.getRGB(px, 0, 90, 0, (h + 1) * row, 90, h);
		for (int i = 0; i < px.length; i++)
			if ((px[i] & 0xffffff) == rgb)
				return true;
		return false;
	}

	@Test
	public void paintsThemedItems() {
		list l = new list(100, 10 * (h + 1), null);
		Image icon = filled(4, 4, 0x00ffff);
		l.append("WWW", icon);
		l.append("WWW", null);
		l.setStringColor(255, 0, 0);
		l.setSelectedStringColor(0, 255, 0);
		l.setBgImage(filled(100, 10 * (h + 1), 0x404040));
		l.setCursorImage(filled(100, h + 2, 0x0000ff));
		assertSame(icon, l.getImage(0));
		assertNull(l.getImage(1));
		assertEquals("WWW", l.getString(1));
		Image img = l.paint();
		// The selected row shows the cursor colour, the selected-text colour and the cyan icon,
		// but not the normal text colour.
		assertTrue(rowHas(img, 0, 0x0000ff) && rowHas(img, 0, 0x00ff00) && rowHas(img, 0, 0x00ffff));
		assertFalse(rowHas(img, 0, 0xff0000));
		assertTrue(rowHas(img, 1, 0xff0000) && rowHas(img, 1, 0x404040) && !rowHas(img, 1, 0x00ffff));
		// Row 5 has no item, so only the background image shows there.
		assertTrue(rowHas(img, 5, 0x404040));
		l.down();
		assertEquals(1, l.getSelectedIndex());
		l.deleteAll();
		assertEquals(0, l.getSelectedIndex());
	}
}
