/*
 * Draws a scrolling list of strings with optional icons into an off-screen image that the caller
 * copies to the screen each frame. Entries live in two parallel vectors. first is the index of the
 * top visible row and cur is the cursor's offset within the window of size rows, so the selection
 * is first + cur. The movement methods change only these two numbers, wrapping around at both
 * ends.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class list {
	Graphics g;
	Image img, menu, bg, cursor;
	/**
	 * size is how many rows fit, since each row takes h + 1 pixels: with a 320-pixel height and a
	 * 15-pixel font, 320 / 16 gives 20 rows.
	 */
	int width, height, h, size, vsize = 0, first = 0, cur = 0;
	Vector vstr = new Vector(), vimg = new Vector();
	Font font, your_font;
	int[] CUR = { 0, 0, 255 }, BG = { 0, 0, 0 }, STR = { 0, 0, 255 },
			SCUR = { 255, 255, 255 }, SB = { 255, 255, 255 };

	public Image paint() {
		g.setColor(BG[0], BG[1], BG[2]);
		g.fillRect(0, 0, width, height);

		if (bg != null)
			g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);

		for (int i = 0; i < Math.min(size, vsize); i++) {
			g.setColor(STR[0], STR[1], STR[2]);
			if (cur == i) {
				if (cursor == null) {
					g.setColor(CUR[0], CUR[1], CUR[2]);
					// The highlight starts one pixel above the text row and is two pixels taller,
					// covering the gap between rows.
					g.fillRect(0, (h + 1) * i - 1, width, h + 2);
				} else {
					g.drawImage(cursor, 0, (h + 1) * i - 1, Graphics.TOP | Graphics.LEFT);
				}
				g.setColor(SCUR[0], SCUR[1], SCUR[2]);
			}
			if (vimg.elementAt(first + i) != null) {
				menu = (Image) vimg.elementAt(first + i);
				g.drawImage(menu, 0, (h + 1) * i, Graphics.TOP | Graphics.LEFT);
				// Text follows the icon with a 3-pixel gap; rows without an icon start at x = 1.
				g.drawString(((String) vstr.elementAt(first + i)),
						menu.getWidth() + 3, (h + 1) * i, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawString(((String) vstr.elementAt(first + i)), 1, (h + 1)
						* i, Graphics.TOP | Graphics.LEFT);
			}
			g.setColor(BG[0], BG[1], BG[2]);
			g.fillRect(width - 3, 0, 3, height);
			g.setColor(SB[0], SB[1], SB[2]);
			g.drawLine(width - 2, 0, width - 2, height);
			g.drawRect(width - 3, height / vsize * (first + cur) + h / size
					* (first + cur), 2, height / vsize);
		}
		return img;
	}

	public void append(String str, Image img) {
		vstr.addElement(str);
		vimg.addElement(img);
		vsize++;
	}

	public void up() {
		if (cur == 0 && first != 0)
			first--;
		else if (first == 0 && cur == 0) {
			// Up from the very first entry wraps to the last one and shows the last window of
			// rows.
			cur = Math.min(size, vsize) - 1;
			first = vsize - Math.min(size, vsize);
		} else
			cur--;
	}

	public void down() {
		// Down from the last entry wraps to the top; at the bottom of the window it scrolls
		// instead of moving the cursor.
		if (cur == Math.min(size, vsize) - 1
				&& first + Math.min(size, vsize) == vsize) {
			cur = 0;
			first = 0;
		} else if (cur == Math.min(size, vsize) - 1)
			first++;
		else
			cur++;
	}

	public void left() {
		if (cur == 0 && first == 0)
			first = vsize - Math.min(size, vsize);
		else if (first + cur > Math.min(size, vsize) - 2) {
			// Moves the selection up by size - 1 rows and puts it on the top row: with size 10,
			// first 15 and cur 3, selection 18 becomes first 9, cur 0.
			first = first + 1 - Math.min(size, vsize) + cur;
			cur = 0;
		} else {
			first = cur = 0;
		}
	}

	public void right() {
		if (cur == Math.min(size, vsize) - 1
				&& first == vsize - Math.min(size, vsize))
			first = 0;
		else if (first + cur + Math.min(size, vsize) - 1 < vsize) {
			// Moves the selection down by size - 1 rows onto the bottom row: with size 10, vsize
			// 30, first 0 and cur 3, selection 3 becomes 12.
			first += cur;
			cur = Math.min(size, vsize) - 1;
		} else {
			first = vsize - Math.min(size, vsize);
			cur = Math.min(size, vsize) - 1;
		}
	}

	public int getSelectedIndex() {
		return first + cur;
	}

	public String getString(int index) {
		return ((String) vstr.elementAt(index));
	}

	public Image getImage(int index) {
		return ((Image) vimg.elementAt(index));
	}

	public void setBgColor(int r, int g, int b) {
		BG[0] = r;
		BG[1] = g;
		BG[2] = b;
	}

	public void setCursorColor(int r, int g, int b) {
		CUR[0] = r;
		CUR[1] = g;
		CUR[2] = b;
	}

	public void setSelectedStringColor(int r, int g, int b) {
		SCUR[0] = r;
		SCUR[1] = g;
		SCUR[2] = b;
	}

	public void setStringColor(int r, int g, int b) {
		STR[0] = r;
		STR[1] = g;
		STR[2] = b;
	}

	public void setScrollBarColor(int r, int g, int b) {
		SB[0] = r;
		SB[1] = g;
		SB[2] = b;
	}

	public void setBgImage(Image image) {
		bg = image;
	}

	public void setCursorImage(Image image) {
		cursor = image;
	}

	public void deleteAll() {
		// Also resets the window so first and cur cannot point past the new list.
		vimg.setSize(0);
		vstr.setSize(0);
		vsize = cur = first = 0;
	}

	public list(int w, int h, Font font) {
		width = w;
		height = h;
		your_font = font;
		img = Image.createImage(width, height);
		g = img.getGraphics();
		if (your_font == null)
			this.font = Font.getDefaultFont();
		else
			this.font = your_font;
		this.h = this.font.getHeight();
		size = height / (this.h + 1);
		g.setFont(this.font);
	}
}
