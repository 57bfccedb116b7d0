package sk.minotra.hotvegasslots.text;

import java.util.Vector;

import sk.minotra.hotvegasslots.graphics.GFont;

/**
 * A text broken into lines that fit a width in a font.
 */
public class PreparedText
{
	private final GFont font;
	private final Vector lines = new Vector();

	public PreparedText(GFont font)
	{
		this.font = font;
	}

	/**
	 * Breaks at each '\n' and wraps at spaces so that each line fits maxWidth; a word longer than
	 * maxWidth stands alone on its line.
	 */
	public void prepareText(String text, int maxWidth)
	{
		lines.removeAllElements();
		int start = 0;
		while (true)
		{
			int end = text.indexOf('\n', start);
			wrap(text.substring(start, end < 0 ? text.length() : end), maxWidth);
			if (end < 0)
			{
				break;
			}
			start = end + 1;
		}
	}

	private void wrap(String paragraph, int maxWidth)
	{
		String line = "";
		int start = 0;
		while (start <= paragraph.length())
		{
			int end = paragraph.indexOf(' ', start);
			if (end < 0)
			{
				end = paragraph.length();
			}
			String word = paragraph.substring(start, end);
			if (line.length() > 0 && font.stringWidth(line + " " + word) > maxWidth)
			{
				lines.addElement(line);
				line = word;
			} else
			{
				line = line.length() > 0 ? line + " " + word : word;
			}
			start = end + 1;
		}
		lines.addElement(line);
	}

	public String getText(int i)
	{
		return (String) lines.elementAt(i);
	}

	public int getTextHeight()
	{
		return lines.size() * font.getHeight();
	}
}
