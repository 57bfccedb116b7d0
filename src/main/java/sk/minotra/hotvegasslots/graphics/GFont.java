package sk.minotra.hotvegasslots.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font: one strip image with the glyphs side by side, glyph i starting at the sum of the
 * widths before it.
 */
public class GFont
{
	private final Image strip;
	private final char[] chars;
	private final short[] widths;
	private final int[] offsets;
	private final short spaceBetweenChars;
	private final short spaceWidth;

	public GFont(Image strip, char[] chars, short[] widths, short spaceBetweenChars, short spaceWidth)
	{
		this.strip = strip;
		this.chars = chars;
		this.widths = widths;
		this.spaceBetweenChars = spaceBetweenChars;
		this.spaceWidth = spaceWidth;
		offsets = new int[chars.length];
		for (int i = 1; i < chars.length; i++)
		{
			offsets[i] = offsets[i - 1] + widths[i - 1];
		}
	}

	public int getHeight()
	{
		return strip.getHeight();
	}

	/** Index of c in the font, -1 for a space or a character the font lacks. */
	private int indexOf(char c)
	{
		for (int i = 0; i < chars.length; i++)
		{
			if (chars[i] == c)
			{
				return i;
			}
		}
		return -1;
	}

	/** How far a glyph moves the pen; -1 for a space or a missing character. */
	private int advance(int glyph)
	{
		return glyph < 0 ? spaceWidth : widths[glyph] + spaceBetweenChars;
	}

	public int stringWidth(char[] text)
	{
		int width = 0;
		for (int i = 0; i < text.length; i++)
		{
			width += advance(indexOf(text[i]));
		}
		return width;
	}

	public int stringWidth(String text)
	{
		return stringWidth(text.toCharArray());
	}

	/** Anchors as the screens pass them: TOP|LEFT, TOP|RIGHT, and TOP|BASELINE centring the text on x. */
	public void drawString(Graphics g, char[] text, int x, int y, int anchor)
	{
		if ((anchor & Graphics.BASELINE) != 0)
		{
			x -= stringWidth(text) >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0)
		{
			x -= stringWidth(text);
		}
		for (int i = 0; i < text.length; i++)
		{
			int glyph = indexOf(text[i]);
			if (glyph >= 0)
			{
				g.drawRegion(strip, offsets[glyph], 0, widths[glyph], getHeight(), 0, x, y,
						Graphics.TOP | Graphics.LEFT);
			}
			x += advance(glyph);
		}
	}
}
