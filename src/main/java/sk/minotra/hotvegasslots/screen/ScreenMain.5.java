package sk.minotra.hotvegasslots.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Resources;
import sk.minotra.hotvegasslots.Sounds;
import sk.minotra.hotvegasslots.fx.SoundManager;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.util.Rectangle;

/**
 * Main game screen. Handles spin and payline painting, the win and game-over
 * step timers, the evaluation dialog, and the animated score counter.
 */
public class ScreenMain implements IScreen {

	// All the symbols
	Image[] imgSymbol;

	// Dialog
	Sprite sprDialog;
	// Spin boxes
	Sprite sprSpin;

	// Selector
	Image imgPaylineSelector;

	// Center coords of spin rollers
	int[] iRollersCenterX;
	int[] iRollersCenterY;

	// Blue font
	GFont fontBlue;

	// Rectangle for messages
	Rectangle rectDialog;

	// Spin box areas
	Rectangle[] rectSpins;

	// Texts
	String sBonus;
	String sJackpot;
	String[] sWinMessage;
	String[] sExactMatch;

	// Selector
	boolean bShowSelector;

	// Evaluation window
	boolean bEvaluationWindowCounter;

	// Payline colors
	final int[] LINE_COLOR;

	int[] iSpinsCombination;

	// Selector
	int iPaintSelectedLine;

	// Selector
	int updateSelectorCounter;
	// Evaluation window
	int iEvaluationWindowStep;
	int iEvaluationWindowStepsCounter;
	int iEvaluationWindowStepsMax;
	// Gameover
	int iGameOverStep;
	int iGameOverStepsCounter;
	int iGameOverStepsMax;
	// Rolling score
	int iScoreStep;

	// Paint exact match
	boolean bJackpot;
	boolean bExactMatch;
	boolean bPaintSelectedLine;
	boolean bGameOver;

	// Win and bonus multiplier
	private int iWin;
	private int iBonus;
	// Payline thickness
	int iLineHeight;
	// Rolling scores
	private int iScore;
	private int iShowedScore;

	public void paintSpins(Graphics g) {
		// paints boxes
		int id = 0;
		int i;
		// id advances twice per pass, so pass i paints boxes 2i and 2i+1 with the same frame i;
		// rectSpins must hold 14 entries for the 7 lines.
		for (i = 0; i < 7; i++, id++) {
			sprSpin.setFrame(i);
			sprSpin.setPosition(rectSpins[id].x, rectSpins[id].y);
			sprSpin.paint(g);
			sprSpin.setFrame(i);
			sprSpin.setPosition(rectSpins[id + 1].x, rectSpins[id + 1].y);
			sprSpin.paint(g);
			id++;
		}

		if (iSpinsCombination[0] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
			}
			if (iSpinsCombination[0] != -1 && bShowSelector) {
				paintLine(g, 0);
			}
		}

		if (iSpinsCombination[1] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 2].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 2].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
			}
			if (iSpinsCombination[1] != -1 && bShowSelector) {
				paintLine(g, 1);
			}
		}

		if (iSpinsCombination[2] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 4].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 4].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[2] != -1 && bShowSelector) {
				paintLine(g, 2);
			}
		}

		if (iSpinsCombination[3] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 6].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 6].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[3] != -1 && bShowSelector) {
				paintLine(g, 3);
			}
		}

		if (iSpinsCombination[4] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 8].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 8].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[4] != -1 && bShowSelector) {
				paintLine(g, 4);
			}
		}

		if (iSpinsCombination[5] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 10].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 10].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[5] != -1 && bShowSelector) {
				paintLine(g, 5);
			}
		}

		if (iSpinsCombination[6] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 12].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 12].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[6] != -1 && bShowSelector) {
				paintLine(g, 6);
			}
		}

	}

	public void paintLine(Graphics g, int id) {
		switch (id) {
		case 0:
			g.setColor(LINE_COLOR[0]);
			paintHorizontalLine(g, rectSpins[0].getRight(), rectSpins[1].x,
					rectSpins[0].getCenterY());
			break;
		case 1:
			g.setColor(LINE_COLOR[1]);
			paintHorizontalLine(g, rectSpins[2].getRight(), rectSpins[3].x,
					rectSpins[2].getCenterY());
			break;
		case 2:
			g.setColor(LINE_COLOR[2]);
			paintHorizontalLine(g, rectSpins[4].getRight(), rectSpins[5].x,
					rectSpins[4].getCenterY());
			break;
		case 3:
			g.setColor(LINE_COLOR[3]);
			paintHorizontalLine(g, rectSpins[6].getRight(), iRollersCenterX[0] - sprSpin.getWidth(),
					rectSpins[6].getCenterY());
			paintDiagonalLine(g, iRollersCenterX[0] - sprSpin.getWidth(), iRollersCenterX[2]
					+ sprSpin.getWidth(), rectSpins[6].getCenterY(), rectSpins[7].getCenterY());
			paintHorizontalLine(g, iRollersCenterX[2] + sprSpin.getWidth(), rectSpins[7].x,
					rectSpins[7].getCenterY());
			break;
		case 4:
			g.setColor(LINE_COLOR[4]);
			paintHorizontalLine(g, rectSpins[8].getRight(), iRollersCenterX[0] - sprSpin.getWidth(),
					rectSpins[8].getCenterY());
			paintDiagonalLine(g, iRollersCenterX[0] - sprSpin.getWidth(), iRollersCenterX[2]
					+ sprSpin.getWidth(), rectSpins[8].getCenterY(), rectSpins[9].getCenterY());
			paintHorizontalLine(g, iRollersCenterX[2] + sprSpin.getWidth(), rectSpins[9].x,
					rectSpins[9].getCenterY());
			break;

		case 5:
			g.setColor(LINE_COLOR[5]);
			paintHorizontalLine(g, rectSpins[10].getRight(), iRollersCenterX[0]
					- sprSpin.getWidth(), rectSpins[10].getCenterY());
			paintDiagonalLine(g, iRollersCenterX[0] - sprSpin.getWidth(), iRollersCenterX[1],
					rectSpins[10].getCenterY(), iRollersCenterY[0] + (sprSpin.getHeight() >> 1)
							+ (sprSpin.getHeight() >> 3));
			paintDiagonalLine(g, iRollersCenterX[1], iRollersCenterX[2] + sprSpin.getWidth(),
					iRollersCenterY[0] + (sprSpin.getHeight() >> 1) + (sprSpin.getHeight() >> 3),
					rectSpins[11].getCenterY());
			paintHorizontalLine(g, iRollersCenterX[2] + sprSpin.getWidth(), rectSpins[11].x,
					rectSpins[11].getCenterY());
			break;

		case 6:
			g.setColor(LINE_COLOR[6]);
			paintHorizontalLine(g, rectSpins[12].getRight(), iRollersCenterX[0]
					- sprSpin.getWidth(), rectSpins[12].getCenterY());
			paintDiagonalLine(g, iRollersCenterX[0] - sprSpin.getWidth(), iRollersCenterX[1],
					rectSpins[12].getCenterY(), iRollersCenterY[2] - (sprSpin.getHeight() >> 1)
							- (sprSpin.getHeight() >> 3));
			paintDiagonalLine(g, iRollersCenterX[1], iRollersCenterX[2] + sprSpin.getWidth(),
					iRollersCenterY[2] - (sprSpin.getHeight() >> 1) - (sprSpin.getHeight() >> 3),
					rectSpins[13].getCenterY());
			paintHorizontalLine(g, iRollersCenterX[2] + sprSpin.getWidth(), rectSpins[13].x,
					rectSpins[13].getCenterY());
			break;
		}
	}

	public void paintHorizontalLine(Graphics g, int x0, int x1, int y) {
		g.fillRect(x0, y - (iLineHeight >> 1), x1 - x0, iLineHeight);
	}

	public void paintDiagonalLine(Graphics g, int x0, int x1, int y0, int y1) {
		// Half the thickness plus one. With iLineHeight 6 the step is 4 px, which pushes the
		// sloped end past the joint so no notch shows against the horizontal segment.
		int iShiftStep = (iLineHeight >> 1) + 1;
		int iShift0 = 0;
		int iShift1 = 0;
		// Only the end on the upper side of the slope is shifted. A level run (y0 == y1) gets no
		// shift.
		if (y0 > y1) {
			iShift0 = iShiftStep;
		} else if (y0 < y1) {
			iShift1 = iShiftStep;
		}

		// paints the thick line as four triangles
		g.fillTriangle(x0 - iShift0, y0 - (iLineHeight >> 1), x0 - iShift1, y0 + (iLineHeight >> 1),
				x1 + iShift1, y1 - (iLineHeight >> 1));

		g.fillTriangle(x0 - iShift0, y0 - (iLineHeight >> 1), x0 - iShift1, y0 + (iLineHeight >> 1),
				x1 + iShift0, y1 + (iLineHeight >> 1));

		g.fillTriangle(x0 - iShift0, y0 - (iLineHeight >> 1), x1 + iShift1, y1 - (iLineHeight >> 1),
				x1 + iShift0, y1 + (iLineHeight >> 1));

		g.fillTriangle(x0 - iShift1, y0 + (iLineHeight >> 1), x1 + iShift1, y1 - (iLineHeight >> 1),
				x1 + iShift0, y1 + (iLineHeight >> 1));
	}

	public void paintSelectedLine(Graphics g) {
		if (bPaintSelectedLine) {
			int id = iPaintSelectedLine >> 1;
			paintLine(g, id);
		}
	}

	public void setEvaluationWindowParams() {
		// The first step fires after 250 ms and every later one after 750 ms. Overshoot past zero
		// is dropped, not carried into the next step.
		iEvaluationWindowStepsCounter = 250;
		iEvaluationWindowStep = 0;
		iEvaluationWindowStepsMax = 5;
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_2]);
	}

	public void updateEvaluationWindowSteps(long lTick) {
		if (!bEvaluationWindowCounter)
			return;

		if (iEvaluationWindowStep < iEvaluationWindowStepsMax) {
			if (iEvaluationWindowStepsCounter > 0) {
				iEvaluationWindowStepsCounter -= lTick;
			}

			else if (iEvaluationWindowStepsCounter <= 0) {
				iEvaluationWindowStepsCounter = 750;
				iEvaluationWindowStep++;
				// Step 3 shows the bonus multiplier, so it is skipped when there is no multiplier
				// above 1.
				if (iEvaluationWindowStep == 3 && iBonus <= 1) {
					iEvaluationWindowStep++;
				}
				// Without an exact match the sequence ends here. A jackpot also jumps straight to
				// the last step. An exact match without a jackpot holds step 4 for one more
				// interval.
				if (iEvaluationWindowStep >= 4) {
					if (bExactMatch) {
						if (bJackpot) {
							iEvaluationWindowStep = iEvaluationWindowStepsMax;
						}

					} else {
						iEvaluationWindowStep = iEvaluationWindowStepsMax;
					}
				}

				// Fireworks go off on every step before the last, and on the last only for a
				// jackpot.
				if ((iEvaluationWindowStep > 0) && (iEvaluationWindowStep < iEvaluationWindowStepsMax)
						|| (iEvaluationWindowStep == iEvaluationWindowStepsMax && bJackpot)) {
					createParticles();
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_FIREWORK]);
				}
				if (iEvaluationWindowStep == 1 || iEvaluationWindowStep == 2) {
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_3]);
				} else if (iEvaluationWindowStep == 3
						|| iEvaluationWindowStep == 4
						|| (iEvaluationWindowStep == 55 && bJackpot)) {
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_4]);
				}

			}
		}
	}

	public void setGameOverParams() {
		iGameOverStepsCounter = 250;
		iGameOverStep = 0;
		iGameOverStepsMax = 2;
	}

	public void updateGameOverSteps(long lTick) {
		if (!bGameOver)
			return;

		if (iGameOverStep < iGameOverStepsMax) {
			if (iGameOverStepsCounter > 0) {
				iGameOverStepsCounter -= lTick;
			}

			else if (iGameOverStepsCounter <= 0) {
				// The first game-over step comes after 250 ms and the second after 1000 ms more;
				// counting stops at iGameOverStepsMax.
				iGameOverStepsCounter = 1000;
				iGameOverStep++;
			}
		}
	}

	public void paintEvaluationWindow(Graphics g) {
		if (iEvaluationWindowStep >= 0) {
			paintDialog(g, sprDialog, rectDialog.getCenterX(), rectDialog.getCenterY(),
					rectDialog.width, rectDialog.height);
			paintDialogGirls(g);
		}
		int iY = rectDialog.getCenterY() - (fontBlue.getHeight() >> 1);
		// Paint you win + score
		if (iEvaluationWindowStep >= 1) {

			// Raises the start row by about one line per extra line of text (bonus, exact match),
			// so the whole block stays roughly centred in the dialog.
			if (iBonus > 1) {
				if (bExactMatch) {
					if (bJackpot) {
						iY = iY - (fontBlue.getHeight() << 1);
					} else {
						iY = iY - (fontBlue.getHeight() << 1) - (fontBlue.getHeight() >> 1);
					}
				} else {
					iY = iY - fontBlue.getHeight();
				}
			} else {
				if (bExactMatch) {
					if (bJackpot) {
						iY = iY - fontBlue.getHeight();
					} else {
						iY = iY - fontBlue.getHeight() - (fontBlue.getHeight() >> 1);
					}
				}
			}
			String s = null;
			String s2 = null;
			// Wins above 1000 use the third message with "!!!" and wins above 500 the second with
			// "!!". Anything else, including 0, uses the first.
			if (iWin > 1000) {
				s = sWinMessage[2];
				s2 = "!!!";
			} else if (iWin > 500) {
				s = sWinMessage[1];
				s2 = "!!";
			} else {
				s = sWinMessage[0];
				s2 = "!";
			}
			fontBlue.drawString(g, s.toCharArray(), rectDialog.getCenterX(), iY
					- (fontBlue.getHeight() >> 1), 80);
			if (iEvaluationWindowStep >= 2) {
				fontBlue.drawString(g, (iWin + s2).toCharArray(), rectDialog.getCenterX(), iY
						+ (fontBlue.getHeight() >> 1), 80);
				iY += (fontBlue.getHeight() >> 1);
			}
		}
		// Need to paint bonus ? paint X
		if (iEvaluationWindowStep >= 3 && iBonus > 1) {
			iY += (fontBlue.getHeight() << 1);
			String s0;
			// Word order of the multiplier text depends on the language: "es" gives "<bonus> X3",
			// "it" gives "<bonus> 3X", and others give "3X <bonus>".
			if (Resources.langCode.compareTo("es") == 0) {
				s0 = sBonus + " X" + iBonus;
			} else if (Resources.langCode.compareTo("it") == 0) {
				s0 = sBonus + " " + iBonus + "X";
			} else {
				s0 = (iBonus) + "X " + sBonus;
			}
			fontBlue.drawString(g, s0.toCharArray(), rectDialog.getCenterX(), iY, 80);
		}
		// Need to paint exact match ?
		if (iEvaluationWindowStep >= 4 && bExactMatch) {
			iY += (fontBlue.getHeight() << 1);
			if (bJackpot) {
				if (iEvaluationWindowStep >= 6) {

					fontBlue.drawString(g, sJackpot.toCharArray(), rectDialog.getCenterX(), iY, 80);
				}
			} else {
				fontBlue.drawString(g, sExactMatch[0].toCharArray(), rectDialog.getCenterX(), iY, 80);
				fontBlue.drawString(g, sExactMatch[1].toCharArray(), rectDialog.getCenterX(), iY
						+ fontBlue.getHeight(), 80);
			}
		}
	}

	public void paintDialogGirls(Graphics g) {
		// The two symbol images overhang the dialog by 1/pomX of their width. The clip trims them
		// to the dialog, and it must be reset before the border and later drawing.
		g.setClip(rectDialog.x, rectDialog.y, rectDialog.width, rectDialog.height);
		int pomX;
		int pomY;
		// Bigger divisors give a smaller overhang. The values are picked per screen-size class,
		// and screens below 176x220 reuse the largest-screen values.
		if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 800) {
			pomX = 5;
			pomY = 12;
		} else {
			if (MainCanvas.WIDTH >= 360 && MainCanvas.HEIGHT >= 640) {
				pomX = 4;
				pomY = 10;
			} else {
				if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480) {
					pomX = 4;
					pomY = 9;
				} else {
					if (MainCanvas.WIDTH >= 240 && MainCanvas.HEIGHT >= 320) {
						pomX = 6;
						pomY = 10;
					} else {
						if (MainCanvas.WIDTH >= 176 && MainCanvas.HEIGHT >= 220) {
							pomX = 5;
							pomY = 8;
						} else {
							pomX = 5;
							pomY = 12;
						}
					}
				}
			}
		}
		g.drawImage(imgSymbol[2], rectDialog.x - imgSymbol[2].getWidth() / pomX, rectDialog
				.getBottom()
				- imgSymbol[2].getHeight() + imgSymbol[2].getHeight() / pomY, Graphics.LEFT
				| Graphics.TOP);
		g.drawImage(imgSymbol[3], rectDialog.getRight() - imgSymbol[3].getWidth()
				+ imgSymbol[3].getWidth() / pomX, rectDialog.getBottom() - imgSymbol[3].getHeight()
				+ imgSymbol[2].getHeight() / pomY, Graphics.LEFT | Graphics.TOP);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setColor(0x1E82C6);
		g.drawRect(rectDialog.x, rectDialog.y, rectDialog.width - 1, rectDialog.height - 1);

	}

	public void initSelector() {
		updateSelectorCounter = 0;
		bShowSelector = true;
	}

	public void updateSelector(long lTick) {

		updateSelectorCounter += lTick;
		// Subtracting 200 rather than zeroing keeps the leftover time, so the blink stays on a 200
		// ms rhythm even with uneven ticks.
		if (updateSelectorCounter >= 200) {
			updateSelectorCounter -= 200;
			bShowSelector = !bShowSelector;
		}

	}

	/**
	 * The step is one tenth of the gap, with a minimum of 1, so the counter reaches the target in
	 * about 10 updates. A gap of 250 gives 25 and a gap of 7 gives 1. This must be called again
	 * whenever iScore changes, or updateScore keeps the old step (0 means no movement).
	 */
	public void setScoreStep() {
		iScoreStep = 0;
		if (iShowedScore != iScore) {
			if (iShowedScore > iScore) {
				iScoreStep = (int) (iShowedScore - iScore) / 10;
				if (iScoreStep < 1)
					iScoreStep = 1;
			} else {
				iScoreStep = (int) (iScore - iShowedScore) / 10;
				if (iScoreStep < 1)
					iScoreStep = 1;
			}
		}

	}

	public void updateScore() {
		if (iShowedScore != iScore) {
			if (iShowedScore > iScore) {
				// The result is clamped to iScore so a step that overshoots the target stops
				// exactly on it.
				iShowedScore -= iScoreStep;
				if (iShowedScore < iScore)
					iShowedScore = iScore;
			} else {
				iShowedScore += iScoreStep;
				if (iShowedScore > iScore)
					iShowedScore = iScore;
			}
		} else {
			if (iScoreStep != 0)
				iScoreStep = 0;
		}
	}
}
