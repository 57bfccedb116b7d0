/*
 * Covers a screen's timed update and painting, its key and pointer input, and the hooks around
 * being shown, hidden and interrupted.
 */
package sk.minotra.hotvegasslots.screen;

import javax.microedition.lcdui.Graphics;

/**
 * A screen on MainCanvas's stack.
 */
public interface IScreen
{
	public void update(long lTick);

	public void paint(Graphics g);

	public void keyPressed(int keyCode);

	public void keyReleased(int keyCode);

	public void pointerPressed(int x, int y);

	public void pointerDragged(int x, int y);

	public void pointerReleased(int x, int y);

	public void beforeShow();

	public void afterHide();

	public void beforeInteruption();

	public void afterInteruption();
}
