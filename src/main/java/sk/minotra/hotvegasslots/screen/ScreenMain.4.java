package sk.minotra.hotvegasslots.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Sounds;
import sk.minotra.hotvegasslots.fx.SoundManager;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.util.RandomNum;
import sk.minotra.hotvegasslots.util.Rectangle;

public class ScreenMain implements IScreen {

/*--- Rollers ---*/
	/** roller image */
	Image imgRoller;
	/** symbols images */
	Image[] imgSymbol;
	/** roller maximal shift in y axis of each roller  */
	int iRollerShiftMaxY;
	/** roller shift step in y axis of each roller  */
	int iRollerShiftStepY;
	/** id of the symbol being painted on a roller  */
	int iRollerPomId;
	/** roller brake counter */
	int iRollerBrakeCounter;
	/**
	 * roller counter for disabling roller braking, after stopping 1 roller
	 * the whole braking is disabled for given time
	 */
	int iRollerBrakeDelayCounter;
	/** roller jump shift value on the end */
	int[] iRollerJump;
	/** roller jump shift steps on the end */
	int[] iRollerJumpStep;
	/** clip height of the rollers symbols */
	int iRollersClipHeight;
	/** clip offset of the rollers symbols from top of the screen */
	int iRollersClipY;
	/** rollers image offset from left of the screen */
	int iSlotsX;
	/** rollers images offset from top of the screen */
	int iRollersY;

	/** buttons images offset from top of the screen */
	int iButtonsY;

	/** id of visible symbol on each roller for shifting symbols */
	int[] iRollerId;
	/** visible symbols IDs for each roller */
	int[] iRoller1;
	int[] iRoller2;
	int[] iRoller3;
	/** shift of symbols on each roller in y axis */
	int[] iRollerShiftY;
	/** array of spinning rollers */
	boolean[] bRollerSpinning;
	/** stopping rollers counter */
	int iRollersStopCounter;

	/** rollers spinning flag */
	boolean bRollersSpinning;
	/** rollers center X coordinates */
	int[] iRollersCenterX;
	/** rollers center Y coordinates */
	int[] iRollersCenterY;
	/** held rollers */
	boolean[] bSelectedBtnHold;
	/** buttons X coordinates */
	int[] iButtonsX;
	/** buttons center X coordinates */
	int[] iButtonsCenterX;
	/** buttons content Y coordinates */
	int[] iButtonsContentY;
	/** active button less */
	boolean bActiveBtnLess;
	/** active button more */
	boolean bActiveBtnMore;
	/** active button spin/hide */
	boolean bActiveBtnSpin;

	/** buttons images */
	Image imgBtnLess, imgBtnLessInactive;
	Image imgBtnMore, imgBtnMoreInactive;
	Image imgBtnSpin, imgBtnSpinInactive;
	Image imgBtnLessMoreSelector, imgBtnSpinSelector;

	Sprite sprSpin;
	GFont fontBlue;

	Rectangle[] rectSpins;

	String sSpin;
	Sprite sprLessMore;

	boolean bGameOverCounter;

	boolean bEvaluationCounter;
	boolean bEvaluationWindowCounter;
	boolean bEvaluationPaylinesCounter;
	boolean bEvaluationHoldCounter;
	boolean bEvaluationSymbolsCounter;

	boolean bTutorial;

	/** id of showed selector in bet menu */
	private int iShowedSelector;
	/** symbols particles enable for blink */
	boolean[] bSymbolsParticles;
	/** blink the selected symbols form paylines */
	boolean bSymbolsBlink;
	/** line height for line on screen */
	int iLineHeight;
	/** show game buttons steps counter */
	int iGameButtonsShowCounter;
	/** game buttons steps counter */
	int iGameButtonsShowSteps;
	/** spin button show flag */
	boolean bSpinBtnShow;
	/** hold buttons show flag */
	boolean bHoldBtnsShow;
	/** hold buttons blink flag */
	boolean bHoldBtnsBlinkFlag;
	/** spin button blink counter */
	int iSpinBtnBlinkCounter;
	/** hold buttons blink counter */
	int iHoldBtnsBlinkCounter;

	int iJumpShift;
	boolean bOk;
	int iLastSymbol;
	/** game over flag */
	boolean bGameOver;

	private int iScore;

	/** show game buttons step by step in time, then init their blinking */
	public void updateGameButtonsShowSteps(long delta) {
		// The buttons appear only while no evaluation or game-over phase runs and all three are
		// active. Less, More and Spin light up at steps 0, 1 and 2, 120 ms apart, each with a
		// sound.
		if (!bEvaluationCounter && !bEvaluationWindowCounter && !bEvaluationPaylinesCounter && !bEvaluationHoldCounter && !bEvaluationSymbolsCounter && !bGameOverCounter && !bGameOver && bActiveBtnLess && bActiveBtnMore && bActiveBtnSpin) {
			// The reveal only starts if iGameButtonsShowCounter was set above 0 beforehand.
			if (iGameButtonsShowSteps < 2 && iGameButtonsShowCounter > 0) {
				iGameButtonsShowCounter -= delta;
				if (iGameButtonsShowCounter <= 0) {
					iGameButtonsShowCounter = 120;
					//next steps
					iGameButtonsShowSteps++;
					//sound buttons
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_STOP_ROLLER]);

					if (iGameButtonsShowSteps == 2) {
						initGameButtonsBlink();
					}
				}
			}
		}
	}

	/** init buttons blink change flag and counter before blink active buuttons */
	public void initGameButtonsBlink() {
		bSpinBtnShow = true;
		bHoldBtnsShow = true;
		int pom = 0;
		for (int i = 0; i < 3; i++) {
			if (bSelectedBtnHold[i]) {
				pom++;
			}
		}
		//blink hold buttons only when no roller is held
		if (pom > 0) {
			bHoldBtnsBlinkFlag = false;
		} else {
			bHoldBtnsBlinkFlag = true;
		}
		// Spin shows 1000 ms and then hides 200 ms. Hold buttons first show for 400 ms and then
		// follow the same 200/1000 cycle, which repeats until the counters are reset.
		iSpinBtnBlinkCounter = 1000;
		iHoldBtnsBlinkCounter = 400;
	}
	
	/** update spin and hold buttons blink flags and counters in time */
	public void updateGameButtonsBlink(long delta) {
		if (!bEvaluationCounter && !bEvaluationWindowCounter && !bEvaluationPaylinesCounter && !bEvaluationHoldCounter && !bEvaluationSymbolsCounter && !bGameOverCounter && !bGameOver && bActiveBtnLess && bActiveBtnMore && bActiveBtnSpin) {
			if (iGameButtonsShowSteps == 2) {
				if (iSpinBtnBlinkCounter > 0) {
					iSpinBtnBlinkCounter -= delta;
					if (iSpinBtnBlinkCounter <= 0) {
						if (bSpinBtnShow) {
							iSpinBtnBlinkCounter = 200;
						} else {
							iSpinBtnBlinkCounter = 1000;
						}
						bSpinBtnShow = !bSpinBtnShow;
					}
				}

				if (iHoldBtnsBlinkCounter > 0) {
					iHoldBtnsBlinkCounter -= delta;
					if (iHoldBtnsBlinkCounter <= 0) {
						if (bHoldBtnsShow) {
							iHoldBtnsBlinkCounter = 200;
						} else {
							iHoldBtnsBlinkCounter = 1000;
						}
						bHoldBtnsShow = !bHoldBtnsShow;
					}
				}
			}
		}
	}

	/** paint active/inactive game buttons with content */
	public void paintGameButtons(Graphics g) {
		// In the tutorial every button is drawn inactive and no selector is shown.
		if (bTutorial) {
			//buttons images
			g.drawImage(imgBtnLessInactive, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgBtnMoreInactive, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgBtnSpinInactive, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);

			//buttons line selectors
			sprLessMore.setFrame(0);
			sprLessMore.setPosition(iButtonsCenterX[0] - (sprLessMore.getWidth() >> 1), iButtonsContentY[0]);
			sprLessMore.paint(g);
			sprLessMore.setFrame(1);
			sprLessMore.setPosition(iButtonsCenterX[1] - (sprLessMore.getWidth() >> 1), iButtonsContentY[1]);
			sprLessMore.paint(g);

			//buttons text or image
			fontBlue.drawString(g, sSpin.toCharArray(), iButtonsCenterX[2], iButtonsContentY[2], 80);
		} else {
			//buttons images
			if (bEvaluationCounter || bEvaluationWindowCounter || bEvaluationPaylinesCounter || bEvaluationHoldCounter || bEvaluationSymbolsCounter || bGameOverCounter || bGameOver) {
				g.drawImage(imgBtnLessInactive, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgBtnMoreInactive, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgBtnSpinInactive, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);
			} else {
				if (bActiveBtnLess && iGameButtonsShowSteps >= 0) {
					g.drawImage(imgBtnLess, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(imgBtnLessInactive, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
				}
				if (bActiveBtnMore && iGameButtonsShowSteps >= 1) {
					g.drawImage(imgBtnMore, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(imgBtnMoreInactive, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
				}
				if (bActiveBtnSpin && iGameButtonsShowSteps >= 2 && bSpinBtnShow) {
					g.drawImage(imgBtnSpin, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(imgBtnSpinInactive, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);
				}
			}
			//buttons line selectors
			sprLessMore.setFrame(0);
			sprLessMore.setPosition(iButtonsCenterX[0] - (sprLessMore.getWidth() >> 1), iButtonsContentY[0]);
			sprLessMore.paint(g);
			sprLessMore.setFrame(1);
			sprLessMore.setPosition(iButtonsCenterX[1] - (sprLessMore.getWidth() >> 1), iButtonsContentY[1]);
			sprLessMore.paint(g);

			//buttons text or image
			fontBlue.drawString(g, sSpin.toCharArray(), iButtonsCenterX[2], iButtonsContentY[2], 80);

			if (!bEvaluationCounter && !bEvaluationWindowCounter && !bEvaluationPaylinesCounter && !bEvaluationHoldCounter && !bEvaluationSymbolsCounter && !bGameOverCounter && !bGameOver) {
				// A value other than 0 to 2 draws no selector.
				switch (iShowedSelector) {
				case 0:
					g.drawImage(imgBtnLessMoreSelector, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
					break;
				case 1:
					g.drawImage(imgBtnLessMoreSelector, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
					break;
				case 2:
					g.drawImage(imgBtnSpinSelector, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);
					break;
				default:
				}
			}
		}
	}

	/** paint rollers and symbols */
	public void paintRollers(Graphics g) {
		//roller images
		g.drawImage(imgRoller, iSlotsX, iRollersY, Graphics.TOP | Graphics.LEFT);
		//roller symbols
		g.setClip(0, iRollersClipY, MainCanvas.WIDTH, iRollersClipHeight);
		// Four rows are drawn so a partly visible symbol can scroll in. Only rows 0 to 2 can
		// blink, via bSymbolsParticles[row * 3 + roller].
		for (int i = 0; i < 4; i++) {
			// roller 1
			iRollerPomId = (iRollerId[0] + i) % iRoller1.length;
			// -1 marks an empty slot that is not drawn.
			if (iRoller1[iRollerPomId] != -1) {
				//jump roller
				if (iRollerJump[0] != 0) {
					iJumpShift = iRollerJump[0];
				} else {
					iJumpShift = 0;
				}
				//paint symbol
				bOk = true;
				//don't paint symbol for blink
				if (bEvaluationSymbolsCounter && bSymbolsBlink) {
					if (i <= 2) {
						if (bSymbolsParticles[i * 3]) {
							bOk = false;
						}
					}
				}

				if (bOk) {
					g.drawImage(imgSymbol[iRoller1[iRollerPomId]], iRollersCenterX[0], iRollersCenterY[i] + iRollerShiftY[0] + iJumpShift, 96);
				}
				// roller 1 end
			}
			// roller 2
			iRollerPomId = (iRollerId[1] + i) % iRoller2.length;
			if (iRoller2[iRollerPomId] != -1) {
				//jump roller
				if (iRollerJump[1] != 0) {
					iJumpShift = iRollerJump[1];
				} else {
					iJumpShift = 0;
				}
				//paint symbol
				bOk = true;
				//don't paint symbol for blink
				if (bEvaluationSymbolsCounter && bSymbolsBlink) {
					if (i <= 2) {
						if (bSymbolsParticles[i * 3 + 1]) {
							bOk = false;
						}
					}
				}

				if (bOk) {
					g.drawImage(imgSymbol[iRoller2[iRollerPomId]], iRollersCenterX[1], iRollersCenterY[i] + iRollerShiftY[1] + iJumpShift, 96);
				}
				// roller 2 end
			}
			// roller 3
			iRollerPomId = (iRollerId[2] + i) % iRoller3.length;
			if (iRoller3[iRollerPomId] != -1) {
				//jump roller
				if (iRollerJump[2] != 0) {
					iJumpShift = iRollerJump[2];
				} else {
					iJumpShift = 0;
				}
				//paint symbol
				bOk = true;
				//don't paint symbol for blink
				if (bEvaluationSymbolsCounter && bSymbolsBlink) {
					if (i <= 2) {
						if (bSymbolsParticles[i * 3 + 2]) {
							bOk = false;
						}
					}
				}

				if (bOk) {
					g.drawImage(imgSymbol[iRoller3[iRollerPomId]], iRollersCenterX[2], iRollersCenterY[i] + iRollerShiftY[2] + iJumpShift, 96);
				}
				// roller 3 end
			}
		}

		// Restores the full-screen clip so later painting is not cut to the rollers window.
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}

	/** init rollers params for start the rollers */
	public void initRollerParams() {
		iRollerBrakeCounter = 0;
		iRollerBrakeDelayCounter = 0;
		//last roller jump effect on y
		for (int i = 0; i < 3; i++) {
			iRollerJump[i] = 0;
			iRollerJumpStep[i] = 0;

			// check selected rolls
			if (!bSelectedBtnHold[i]) {
				bRollerSpinning[i] = true;
			}
		}
	}

	/** update rollers jump on end of rolling */
	public void updateRollerJump() {
		// This local shadows the field bOk. It is set only when a negative jump ends, and spin2
		// then runs once even if several rollers finish together.
		boolean bOk = false;
		//last roller jump effect on y
		for (int i = 0; i < 3; i++) {
			if (iRollerJump[i] > 0) {
				if (iRollerJumpStep[i] > 0) {
					iRollerJumpStep[i]--;
					//sound stop roller
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_STOP_ROLLER]);
				} else {
					iRollerJump[i] = 0;
				}
			} else if (iRollerJump[i] < 0) {
				if (iRollerJumpStep[i] > 0) {
					iRollerJumpStep[i]--;
				} else {
					iRollerJump[i] = 0;
					bOk = true;
				}
			}
		}
		if (bOk) {
			spin2();
		}
	}

	/** update rollers in time */
	public void updateRoller(long delta) {
		if (bRollersSpinning) {

			// check start
			if (iRollersStopCounter > 0) {
				iRollersStopCounter -= delta;

				// check stop
				if (iRollersStopCounter <= 0) {
					int iPomShiftY = 0;
					for (int i = 0; i < 3; i++) {
						if (!bSelectedBtnHold[i] && bRollerSpinning[i]) {
							iPomShiftY = iRollerShiftY[i];
							break;
						}
					}
					// When time runs out, the first free roller must be within one step below
					// iRollerShiftMaxY. If it is not, the counter is reset to 1 and free spinning
					// goes on until it is aligned.
					if (iRollerShiftMaxY - iPomShiftY > iRollerShiftStepY || iRollerShiftMaxY < iPomShiftY) {
						iRollersStopCounter = 1;
					}
				}
				if (iRollersStopCounter > 0) {

					for (int i = 0; i < 3; i++) {
						// check selected rolls
						if (!bSelectedBtnHold[i] && bRollerSpinning[i]) {
							iRollerShiftY[i] += iRollerShiftStepY;
							if (iRollerShiftY[i] >= iRollerShiftMaxY) {
								generateNewSymbol(i);
							}
						}
					}
				}
			}

			// check stop
			if (iRollersStopCounter <= 0) {

				int iPomId = -1;
				// Braking stops one roller per pass, leftmost first. After each stop, 20 update
				// calls (frames, not milliseconds) pass before the next roller may brake.
				if (iRollerBrakeDelayCounter <= 0) {

					for (int i = 0; i < 3; i++) {
						// check selected rolls
						if (!bSelectedBtnHold[i] && bRollerSpinning[i]) {
							iPomId = i;
							if (iRollerShiftMaxY - iRollerShiftY[i] <= iRollerShiftStepY && iRollerShiftMaxY >= iRollerShiftY[i]) {
								generateNewSymbol(i);
								iRollerShiftY[i] = 0;
								bRollerSpinning[i] = false;
								// A stopped roller bounces down by half a step for one jump step.
								// updateRollerJump plays the stop sound for it and then clears it.
								iRollerJump[i] = iRollerShiftStepY >> 1;
								iRollerJumpStep[i] = 1;
								iRollerBrakeDelayCounter = 20;
							} else {
								iRollerShiftY[i] += iRollerShiftStepY;
								if (iRollerShiftY[i] >= iRollerShiftMaxY) {
									generateNewSymbol(i);
								}
							}
							break;
						}
					}
				} else {
					iRollerBrakeDelayCounter--;
				}
				// Rollers right of the braking one keep full speed. With iPomId -1 during the
				// delay, every free roller keeps moving.
				for (int i = iPomId + 1; i < 3; i++) {
					// check selected rolls
					if (!bSelectedBtnHold[i] && bRollerSpinning[i]) {
						iRollerShiftY[i] += iRollerShiftStepY;
						if (iRollerShiftY[i] >= iRollerShiftMaxY) {
							generateNewSymbol(i);
						}
					}
				}
				// Held rollers are never set spinning, so this also holds when some rollers are
				// held.
				if (!bRollerSpinning[0] && !bRollerSpinning[1] && !bRollerSpinning[2]) {
					//init evaluation when no roller is spinning
					initEvaluation();
				}
			}
		}
	}

	/** generate new symbol id on top of the roller */
	public void generateNewSymbol(int i) {
		// Keeps the overshoot past iRollerShiftMaxY, so a roller at max+3 continues from 3 instead
		// of snapping back to 0.
		iRollerShiftY[i] -= iRollerShiftMaxY;
		//find new symbol
		int iRandNum = RandomNum.getRandomUInt(14);
		// Only one redraw is made, so the last symbol can still repeat; iLastSymbol is set after
		// the symbol 13 replacement below, so the replacement is what the next draw avoids.
		if (iRandNum == iLastSymbol) {
			iRandNum = RandomNum.getRandomUInt(14);
		}
		// Symbol 13 survives only when getRandomUInt(pom) returns 0, otherwise it is redrawn from
		// 13 values. pom is 2 up to score 500, 3 for 501 to 1999, then one more per 2000 points,
		// up to 8 from 10000.
		if (iRandNum == 13) {
			int pom = 3;
			//the higher the player's score, the lower the chance of keeping symbol 13
			if (iScore >= 10000) {
				pom = 8;
			} else if (iScore >= 8000) {
				pom = 7;
			} else if (iScore >= 6000) {
				pom = 6;
			} else if (iScore >= 4000) {
				pom = 5;
			} else if (iScore >= 2000) {
				pom = 4;
			} else if (iScore <= 500) {
				pom = 2;
			}
			int iRandNum2 = RandomNum.getRandomUInt(pom);
			if (iRandNum2 != 0) {
				iRandNum = RandomNum.getRandomUInt(13);
			}
		}
		iLastSymbol = iRandNum;
		//add new symbol
		if (i == 0) {
			// Writes the slot that was first in the painted window and then advances the window.
			// With 10 slots and 4 painted, that slot is out of view for the next 6 advances.
			iRoller1[iRollerId[i]] = iRandNum;
		} else if (i == 1) {
			iRoller2[iRollerId[i]] = iRandNum;
		} else if (i == 2) {
			iRoller3[iRollerId[i]] = iRandNum;
		}
		iRollerId[i]++;
		// The wrap is fixed at 10 while paintRollers wraps by array length, so each roller array
		// must hold exactly 10 slots.
		if ((iRollerId[i]) >= 10) {
			iRollerId[i] = 0;
		}
	}

	/** init rectangles for marked pay lines in spin buttons menu */
	public void initSpins() {
		int x0;
		int x1;
		int y[];
		int id;
		Rectangle rect;
		// Example: WIDTH 240, roller image 160, sprite 20 gives x0 = 10 and x1 = 210, each half a
		// sprite away from the rollers.
		x0 = (MainCanvas.WIDTH >> 1) - (imgRoller.getWidth() >> 1) - sprSpin.getWidth() - (sprSpin.getWidth() >> 1);
		x1 = (MainCanvas.WIDTH >> 1) + (imgRoller.getWidth() >> 1) + (sprSpin.getWidth() >> 1);

		// left side of roller out of view
		if (x0 < (sprSpin.getWidth() >> 2)) {
			x0 = (sprSpin.getWidth() >> 2);
			x1 = MainCanvas.WIDTH - sprSpin.getWidth() - (sprSpin.getWidth() >> 2);
		}

		int iShiftY = 0;
		// On sprites 10 px tall or less, the markers above and below the rollers move 1 px toward
		// the center.
		if (sprSpin.getHeight() <= 10) {
			iShiftY = 1;
		}
		// spin coordinates
		y = new int[] {
			iRollersCenterY[1] - (sprSpin.getHeight() >> 1),
					iRollersCenterY[2] - (sprSpin.getHeight() >> 1),
					iRollersCenterY[0] - (sprSpin.getHeight() >> 1),
					iRollersCenterY[2] - (sprSpin.getHeight() << 1) + (sprSpin.getHeight() >> 2) + iShiftY,
					iRollersCenterY[0] + sprSpin.getHeight() - (sprSpin.getHeight() >> 2) - iShiftY,
					iRollersCenterY[1] - (sprSpin.getHeight() << 1) + (sprSpin.getHeight() >> 2) + iShiftY,
					iRollersCenterY[1] + sprSpin.getHeight() - (sprSpin.getHeight() >> 2) - iShiftY,
			};

		id = 0;
		for (int i = 0; i < 7; i++) {
			//left corner
			rect = new Rectangle(x0, y[i], sprSpin.getWidth(), sprSpin.getHeight());
			rectSpins[id] = rect;
			//right corner
			rect = new Rectangle(x1, y[i], sprSpin.getWidth(), sprSpin.getHeight());
			rectSpins[id + 1] = rect;
			id += 2;
		}

		// change 7 and 9 id
		int pomY = rectSpins[7].y;
		rectSpins[7].y = rectSpins[9].y;
		rectSpins[9].y = pomY;

		//set line height
		iLineHeight = (sprSpin.getHeight() >> 2) - (sprSpin.getHeight() >> 4);
		if (iLineHeight < 1) {
			iLineHeight = 1;
		}
		if (MainCanvas.HEIGHT >= 480) {
			iLineHeight++;
		}
	}
}
