/*
 * A mutable box with half-open bounds: right and bottom lie one past the last pixel, so contains
 * excludes them.
 */
package sk.minotra.hotvegasslots.util;

public class Rectangle
{
	public int x, y, width, height;

	public Rectangle(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getCenterX()
	{
		// The shift rounds down: x 10 with width 5 gives 12.
		return x + (width >> 1);
	}

	public int getCenterY()
	{
		return y + (height >> 1);
	}

	public int getRight()
	{
		return x + width;
	}

	public int getBottom()
	{
		return y + height;
	}

	public boolean contains(int px, int py)
	{
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
