package sk.minotra.hotvegasslots.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.util.Rectangle;

public class Rendering2D
{
	/**
	 * Fills rect with a 3x3 skin (frames 0-8 row by row): the corner frames in its corners, the
	 * edge frames repeated along its sides and the centre frame repeated inside. Nothing is drawn
	 * outside rect; the clip is put back after.
	 */
	public static void paintImageFromSkin3HV(Graphics g, Sprite skin, Rectangle rect)
	{
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		int w = skin.getWidth(), h = skin.getHeight();
		int right = rect.getRight() - w, bottom = rect.getBottom() - h;
		for (int row = 0; row < 3; row++)
		{
			int top = row == 0 ? rect.y : row == 1 ? rect.y + h : bottom;
			int end = row == 1 ? bottom : top + h;
			for (int column = 0; column < 3; column++)
			{
				int left = column == 0 ? rect.x : column == 1 ? rect.x + w : right;
				int endX = column == 1 ? right : left + w;
				// Each part is clipped to its own area, so repeated frames stop at its edge.
				g.setClip(Math.max(left, rect.x), Math.max(top, rect.y), Math.min(endX, rect.getRight()) - Math.max(left, rect.x),
						Math.min(end, rect.getBottom()) - Math.max(top, rect.y));
				skin.setFrame(row * 3 + column);
				for (int y = top; y < end; y += h)
				{
					for (int x = left; x < endX; x += w)
					{
						skin.setPosition(x, y);
						skin.paint(g);
					}
				}
			}
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
