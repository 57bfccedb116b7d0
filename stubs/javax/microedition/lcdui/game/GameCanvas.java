/*
 * Stand-in for the J2ME-on-Android layer's GameCanvas: an android.view.View that paints through
 * Graphics and hands touches on as pointer events.
 */
package javax.microedition.lcdui.game;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Graphics;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public abstract class GameCanvas extends View
{
	/**
	 * suppressKeyEvents is ignored here, whereas in MIDP true keeps game-action keys from reaching
	 * keyPressed and keyReleased.
	 */
	protected GameCanvas(boolean suppressKeyEvents)
	{
		super(InlogicMidletActivity.DEFAULT_ACTIVITY);
	}

	/** The activity's theme already makes the view full screen. */
	public void setFullScreenMode(boolean mode)
	{
	}

	public void repaint()
	{
		postInvalidate();
	}

	protected void onDraw(Canvas canvas)
	{
		int saved = canvas.save();
		paint(new Graphics(canvas, getWidth(), getHeight()));
		canvas.restoreToCount(saved);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				pointerReleased(x, y);
				break;
		}
		return true;
	}

	public abstract void paint(Graphics g);

	public void keyPressed(int keyCode)
	{
	}

	public void keyReleased(int keyCode)
	{
	}

	public void pointerPressed(int x, int y)
	{
	}

	public void pointerDragged(int x, int y)
	{
	}

	public void pointerReleased(int x, int y)
	{
	}

	public void hideNotify()
	{
	}

	public void showNotify()
	{
	}
}
