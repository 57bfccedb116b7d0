/*
 * Stand-in for the J2ME-on-Android layer's Sprite: an image cut into equal frames, row by row.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite
{
	private final Image image;
	private final int frameWidth, frameHeight;
	private int frame, x, y;

	public Sprite(Image image, int frameWidth, int frameHeight)
	{
		if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0
				|| image.getHeight() % frameHeight != 0)
		{
			throw new IllegalArgumentException("image is not a whole number of frames");
		}
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	public void setFrame(int frame)
	{
		// No range check here, unlike MIDP, which throws IndexOutOfBoundsException for a frame
		// outside the frame sequence.
		this.frame = frame;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void paint(Graphics g)
	{
		int columns = image.getWidth() / frameWidth;
		g.drawRegion(image, (frame % columns) * frameWidth, (frame / columns) * frameHeight, frameWidth,
				frameHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public int getWidth()
	{
		return frameWidth;
	}

	public int getHeight()
	{
		return frameHeight;
	}
}
