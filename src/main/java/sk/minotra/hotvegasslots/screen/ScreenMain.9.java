package sk.minotra.hotvegasslots.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Profile;
import sk.minotra.hotvegasslots.Resources;
import sk.minotra.hotvegasslots.Sounds;
import sk.minotra.hotvegasslots.X;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.text.PreparedText;
import sk.minotra.hotvegasslots.util.Particles;
import sk.minotra.hotvegasslots.util.RandomNum;
import sk.minotra.hotvegasslots.util.Rectangle;

/**
 * Drives the intro, menu and game screens. Each (iScreen, iSubScreen) pair has its own dialog or
 * label layout, computed in setTexts.
 */
public class ScreenMain implements IScreen {
	public static final int SCREEN_INTRO = 0;
	private static final int SCREEN_MENU = 1;
	private static final int SCREEN_GAME = 2;

	String[] sMainMenuItems, sPauseMenuItems;
	private int iSelectedItem;

	private int iTextShiftY, iInstructionsShiftY, iInstructionsMaxShiftY;
	private int iTextLines, iTextLines2;
	int iInstructionsWidth, iInstructionsHeight, iInstructionsY;
	int iInstructionsContentHeight;
	int iAboutWidth, iAboutHeight;

	String sPlay, sInstructions, sAbout, sSoundOn, sSoundOff;
	String sPause, sQuitToMenu;
	String sCoins, sWin, sBet, sSpin, sHold;
	String sGameOver, sGameOverText, sRestartGameQ;
	String sTutorial;
	String sTutorialQ;
	String[] sWinMessage;
	String[] sExactMatch;
	String sJackpot;
	String sBonus;

	boolean bLoading;
	boolean bGameOver;
	boolean bDragInstructions;
	boolean bRollersSpinning;
	
	Image imgLogo, imgMenuBtn, imgInlogic, imgRoller;
	Sprite sprIcon;
	GFont fontBlue;
	private int iScreen, iSubScreen;
	Rectangle rectDialog;
	Rectangle rectLabelCenter;
	PreparedText prepText, prepText2;

	Particles particles, particles2;
	final int[] PART_COLOR;
	
	int iRollersY;
	int iGameButtonsShowCounter, iGameButtonsShowSteps;
	int iGameOverStepsMax, iGameOverStep;
	int iEvaluationWindowStepsMax, iEvaluationWindowStep;
	int iControlsShift;
	
	boolean bEvaluationWindowCounter;
	boolean bEvaluationPaylinesCounter;
	boolean bEvaluationHoldCounter;
	boolean bEvaluationSymbolsCounter;
	boolean bTutorial;
	private static final int INTRO_DELAY_TIME = 3000;
	private int delay;
	
	/**
	 * Loads text bank 0 for the current language and builds the menu arrays. The sound item
	 * reflects Profile.bMusic at the time of the call, and the arrays are rebuilt only here.
	 */
	public void initTexts() {
		Resources.initLangDirs(getLangCode());
		Resources.loadText(0);

		iSelectedItem = 0;
		sPlay = Resources.resTexts[0].getHashedString(7);
		sAbout = Resources.resTexts[0].getHashedString(10);
		sInstructions = Resources.resTexts[0]
				.getHashedString(8);
		sSoundOn = Resources.resTexts[0].getHashedString(9)
				+ " "
				+ Resources.resTexts[0].getHashedString(15);
		sSoundOff = Resources.resTexts[0].getHashedString(9)
				+ " "
				+ Resources.resTexts[0].getHashedString(16);

		sPause = Resources.resTexts[0].getHashedString(20);
		sQuitToMenu = Resources.resTexts[0]
				.getHashedString(13);

		sGameOver = Resources.resTexts[0].getHashedString(21);

		sCoins = Resources.resTexts[0].getHashedString(37);
		sWin = Resources.resTexts[0].getHashedString(38);
		sBet = Resources.resTexts[0].getHashedString(39);
		sSpin = Resources.resTexts[0].getHashedString(40);
		sHold = Resources.resTexts[0].getHashedString(41);

		sGameOverText = Resources.resTexts[0]
				.getHashedString(22);
		sRestartGameQ = Resources.resTexts[0]
				.getHashedString(123);		

		sTutorial = Resources.resTexts[0].getHashedString(24);
		sTutorialQ = Resources.resTexts[0].getHashedString(23);		

		sWinMessage = new String[3];
		sWinMessage[0] = Resources.resTexts[0].getHashedString(42);
		sWinMessage[1] = Resources.resTexts[0].getHashedString(43);
		sWinMessage[2] = Resources.resTexts[0].getHashedString(44);

		sExactMatch = new String[2];
		sExactMatch[0] = Resources.resTexts[0].getHashedString(45);
		sExactMatch[1] = Resources.resTexts[0].getHashedString(46);
		
		sJackpot = Resources.resTexts[0].getHashedString(47);
		sBonus = Resources.resTexts[0].getHashedString(48);

		if (Profile.bMusic) { // sound on
			sMainMenuItems = new String[] { sPlay, sInstructions, sSoundOn,
					sAbout };
			sPauseMenuItems = new String[] { sSoundOn, sInstructions,
					sQuitToMenu };
		} else { // sound off
			sMainMenuItems = new String[] { sPlay, sInstructions, sSoundOff,
					sAbout };
			sPauseMenuItems = new String[] { sSoundOff, sInstructions,
					sQuitToMenu };
		}
	}

	/**
	 * Recomputes rectDialog, rectLabelCenter and the prepared texts for the current screen.
	 * iTextLines and iTextLines2 fall back to 1 when a case wraps no text.
	 */
	public void setTexts() {
		iTextLines = 1;
		iTextLines2 = 1;
		boolean bInstructions = false;
		switch (iScreen) {
		case SCREEN_MENU:
			switch (iSubScreen) {
			case 1:
				bInstructions = true;				
				break;
			case 2:
				String s = X.singleton.getAppProperty("MIDlet-Name")
						.toUpperCase()
						+ "\n"
						+ Resources.resTexts[0]
								.getHashedString(17)
						+ " "
						+ X.singleton.getAppProperty("MIDlet-Version")
								.toUpperCase();
				prepText = new PreparedText(fontBlue);
				prepText.prepareText(s, MainCanvas.WIDTH);

				rectDialog.width = iAboutWidth;
				rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width >> 1);
				rectDialog.height = iAboutHeight;

				// The About dialog is centred vertically but lowered by an eighth of the logo
				// height.
				rectDialog.y = (MainCanvas.HEIGHT >> 1)
						+ (imgLogo.getHeight() >> 3) - (rectDialog.height >> 1);
				break;
			case 3:
				s = Resources.resTexts[0].getHashedString(12);

				setLabelCenter(s);
				break;
			case 4:
				s = Resources.resTexts[0].getHashedString(25);

				setLabelCenter(s);
				break;
			case 5:
				s = Resources.resTexts[0].getHashedString(26);

				setLabelCenter(s);
				break;
			}
			break;
		case SCREEN_GAME:
			switch (iSubScreen) {
			case 0:
				// While any evaluation flag is set, the dialog layout comes from
				// setEvaluateDialog(false) and everything below in this case is skipped.
				if (bEvaluationWindowCounter || bEvaluationPaylinesCounter || bEvaluationHoldCounter || bEvaluationSymbolsCounter) {
					setEvaluateDialog(false);
					break;
				}
				
				if (MainCanvas.WIDTH <= MainCanvas.HEIGHT)
					rectDialog.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
				else
					rectDialog.width = MainCanvas.HEIGHT
							- (MainCanvas.HEIGHT >> 2);
				rectDialog.width += (imgInlogic.getWidth() >> 2);
				
				// Rollers narrower than 104 px, or exactly 216 px, get a dialog with only a 1/16
				// margin, and the logo quarter is not added. Example: on a 240x320 screen this
				// gives 240 - 15 = 225 instead of 240 - 60 + logoWidth/4.
				if (imgRoller.getWidth() < 104 || imgRoller.getWidth() == 216) {
					if (MainCanvas.WIDTH <= MainCanvas.HEIGHT)
						rectDialog.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 4);
					else
						rectDialog.width = MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 4);					
				}					
				
				rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width >> 1);
				
				rectDialog.height = (fontBlue.getHeight() << 2) + (fontBlue.getHeight()>>1);
				
				rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1);

				if (bTutorial) {	
					int textMaxWidth = rectDialog.width - (rectDialog.width>>2);
					if (imgRoller.getWidth() < 104) {
						textMaxWidth = rectDialog.width - (rectDialog.width>>3) - (rectDialog.width>>4);
					} else if (imgRoller.getWidth() >= 444) {
						// For the widest rollers (444 px and up) the text takes two thirds of the
						// dialog width.
						textMaxWidth = rectDialog.width - (rectDialog.width/3);
					} 					
					prepText = new PreparedText(fontBlue);
					// On screens 640 px or taller a leading blank line pushes the text down inside
					// the panel.
					if (MainCanvas.HEIGHT >= 640) { 
						prepText.prepareText("\n" + sTutorial, textMaxWidth);
					} else {
						prepText.prepareText(sTutorial, textMaxWidth);
					}
					// Integer division, so a partial last line is not counted.
					iTextLines = prepText.getTextHeight() / fontBlue.getHeight();

					// The height is three font lines of padding plus the wrapped text. Example:
					// with a 12 px font and 5 lines, 36 + 60 = 96.
					rectDialog.height = (fontBlue.getHeight() << 1) + fontBlue.getHeight() + (iTextLines * fontBlue.getHeight()); // panel shift correction
															
					// Width tiers are below 104, then 444..557 (+1 line), then 104..443 and
					// 558..815 (+half a line), then 816 and up (+1 line).
					if (imgRoller.getWidth() < 104) {
						if (iTextLines >= 10) {
							rectDialog.height -= (fontBlue.getHeight() << 1);
						} else {
							rectDialog.height -= (fontBlue.getHeight());
						}
					} else if (imgRoller.getWidth() >= 444 && imgRoller.getWidth() < 558) {
						rectDialog.height += fontBlue.getHeight();
					}  else if (imgRoller.getWidth() < 816) {
						rectDialog.height += (fontBlue.getHeight() >> 1);
					} else {
						rectDialog.height += fontBlue.getHeight();
					}
					
					// y is recomputed because the height changed, so the dialog stays centred on
					// the rollers, shifted down by half a menu button.
					rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1) + (imgMenuBtn.getHeight() >> 1);					
				}					
				
				break;
			case 1:
					if (MainCanvas.WIDTH <= MainCanvas.HEIGHT)
						rectDialog.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
					else
						rectDialog.width = MainCanvas.HEIGHT
								- (MainCanvas.HEIGHT >> 2);
					rectDialog.width += (imgInlogic.getWidth() >> 2);
					
					if (imgRoller.getWidth() < 104 || imgRoller.getWidth() == 216) {
						if (MainCanvas.WIDTH <= MainCanvas.HEIGHT)
							rectDialog.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 4);
						else
							rectDialog.width = MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 4);					
					}					
				
					rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width >> 1);
										
					rectDialog.height = fontBlue.getHeight()*3;
									
					rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1);
						
					// This uses the same text-width tiers as the tutorial dialog.
					int textMaxWidth = rectDialog.width - (rectDialog.width>>2);
					if (imgRoller.getWidth() < 104) {
						textMaxWidth = rectDialog.width - (rectDialog.width>>3) - (rectDialog.width>>4);
					} else if (imgRoller.getWidth() >= 444) {
						textMaxWidth = rectDialog.width - (rectDialog.width/3);
					}
					prepText = new PreparedText(fontBlue);
					prepText2 = new PreparedText(fontBlue);
					
					if (MainCanvas.HEIGHT >= 640) {
						prepText.prepareText("\n" + sGameOverText, textMaxWidth);
					} else {
						prepText.prepareText(sGameOverText, textMaxWidth);
					}
					if (MainCanvas.HEIGHT >= 640) {
						prepText2.prepareText("\n" + sRestartGameQ + "\n", textMaxWidth);
					} else {
						prepText2.prepareText("\n" + sRestartGameQ, textMaxWidth);
					}
					iTextLines = prepText.getTextHeight() / fontBlue.getHeight();
					iTextLines2 = prepText2.getTextHeight() / fontBlue.getHeight();
					
					// Final height is three base lines plus both texts plus one separating line.
					rectDialog.height = rectDialog.height + ((iTextLines + iTextLines2 + 1) * fontBlue.getHeight());
					
					rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1) + (imgMenuBtn.getHeight() >> 1);						
				break;
			case 3:
				bInstructions = true;
				break;
			case 4:
				String s = Resources.resTexts[0].getHashedString(14);

				setLabelCenter(s);
				break;
			}
			break;
		}

		if (bInstructions) {
			// bLoading stays true only while the instructions text is being wrapped.
			bLoading = true;
			// The sections are separated by two blank lines each.
			String s = Resources.resTexts[0]
					.getHashedString(27)
					+ "\n\n\n"
					+ Resources.resTexts[0]
							.getHashedString(128)
					+ "\n\n\n"
					+ Resources.resTexts[0]
							.getHashedString(129)
					+ "\n\n\n"
					+ Resources.resTexts[0]
							.getHashedString(28);

			rectDialog.width = iInstructionsWidth;
			rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width >> 1);
			rectDialog.height = iInstructionsHeight;
			rectDialog.y = iInstructionsY;

			int textMaxWidth = rectDialog.width
					- (rectDialog.width >> 3);
			prepText = new PreparedText(fontBlue);
			prepText.prepareText(s, textMaxWidth);

			iTextLines = prepText.getTextHeight() / fontBlue.getHeight();

			this.iTextShiftY = 0;
			this.iInstructionsShiftY = 0;
			// This goes negative when the text is shorter than the content area, so the scroll
			// limit can fall below zero.
			this.iInstructionsMaxShiftY = prepText.getTextHeight()
					- iInstructionsContentHeight;
			bDragInstructions = false;
			bLoading = false;
		}
	}

	public void newGame() {
		initParameters();
		playGame();
	}

	public void playGame() {

		initGame();
		initSpins();
		bGameOver = false;
		
		particles.resetParticles(300);
		particles2.resetParticles(270);
		nextScreen(SCREEN_GAME, 0);

		// The current sound is stopped first so the game music replaces it.
		MainCanvas.soundManager.Stop();
		MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
	}

	public void play() {
		// With a saved game the menu shows subscreen 4 (the label built from text 25) instead of
		// starting at once.
		if (Profile.bSavedGame) {
			nextScreen(SCREEN_MENU, 4);
		} else
			newGame();
	}

	public void nextScreen(int nextScreen, int nextSubScreen) {
		this.iScreen = nextScreen;
		this.iSubScreen = nextSubScreen;

		switch (iScreen) {
		case SCREEN_INTRO:
			switch (iSubScreen) {
			case 2:				
				delay = INTRO_DELAY_TIME;
				break;

			default:
				break;
			}
			break;

		case SCREEN_GAME:
			switch (iSubScreen) {
			case 0:
				if (bEvaluationWindowCounter) {
					// The evaluation window animation restarts at its maximum step of 5.
					this.iEvaluationWindowStepsMax = 5;
					this.iEvaluationWindowStep = iEvaluationWindowStepsMax;	
				}
				iGameButtonsShowCounter = 200;
				iGameButtonsShowSteps = -1;
				particles2.resetParticles(270);
				if (!bTutorial) {
					// The spin loop starts only outside the tutorial, with no evaluation in
					// progress and the rollers spinning.
					if (!bEvaluationHoldCounter && !bEvaluationPaylinesCounter && !bEvaluationWindowCounter && !bEvaluationSymbolsCounter) {
						if (bRollersSpinning) {
							MainCanvas.soundManager.Play(Sounds.MUSIC_SPIN_LOOP, -1);
						}
					}
				}	
				break;							
			case 1:
				if (bGameOver) {
					// The game-over animation restarts at its maximum step of 2.
					iGameOverStepsMax = 2;
					iGameOverStep = iGameOverStepsMax;
				}
				particles2.resetParticles(270);
				break;
			}
			break;
		}

		// This runs after iScreen and iSubScreen change, because setTexts lays out for the new
		// pair.
		setTexts();
	}

	public void setLabelCenter(String s) {
		rectLabelCenter.height = imgMenuBtn.getHeight();
		int textMaxWidth = rectLabelCenter.width - (rectLabelCenter.width >> 3);
		prepText = new PreparedText(fontBlue);
		prepText.prepareText(s, textMaxWidth);

		iTextLines = prepText.getTextHeight() / fontBlue.getHeight();

		if (iTextLines > 1) {
			// The label grows by one font line per wrapped line beyond the first.
			rectLabelCenter.height += ((iTextLines-1) * fontBlue.getHeight());
		}
		// The label's bottom is kept above the icon row and iControlsShift, with half a font line
		// of gap; only y moves, never the height.
		int pom = MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsShift - (fontBlue.getHeight()>>1);
		if (rectLabelCenter.getBottom() > pom) {
			rectLabelCenter.y = pom - rectLabelCenter.height;
		}
	}

	/**
	 * Emits 100 particles from the dialog centre, sized from the shorter screen side.
	 */
	public void createParticles() {
		int iX = rectDialog.getCenterX();
		int iY = rectDialog.getCenterY();
		int iPom;
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) {
			iPom = MainCanvas.WIDTH >> 5;
		} else {
			iPom = MainCanvas.HEIGHT >> 5;
		}
		// Clamped to 1 so random bounds and particle sizes never collapse to zero on tiny screens.
		// Example: at 176x208, 176 >> 5 = 5, so iPomNum = 5 - 1 = 4.
		if (iPom < 1)
			iPom = 1;

		int iPomNum = iPom - iPom / 3;
		int iSpawnRange;
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) {
			iSpawnRange = MainCanvas.WIDTH >> 4;
		} else {
			iSpawnRange = MainCanvas.HEIGHT >> 4;
		}
		if (iSpawnRange < 1)
			iSpawnRange = 1;

		int iX_vel, iY_vel;

		int iAccX = 0, iAccY = 1;
		int iNumParticles = 100, iSize, iLiving, iColor;
		int iLifeMin = 30;
		for (int i1 = 0; i1 < iNumParticles; i1++) {
			iX_vel = RandomNum.getRandomInt(iSpawnRange);
			// Subtracting 5 biases the start velocity upward, since screen y grows downward. iAccY
			// = 1 then pulls particles back down.
			iY_vel = RandomNum.getRandomInt(iSpawnRange) - 5;
			if (MainCanvas.HEIGHT >= 480) {
				iSize = RandomNum.getRandomUInt((iPomNum >> 1) + (iPomNum >> 3)) + 2;
			} else {
				if (MainCanvas.HEIGHT >= 220) {
					iSize = (RandomNum.getRandomUInt(iPomNum - (iPomNum >> 2))) + 2;
				} else {
					iSize = (RandomNum.getRandomUInt(iPomNum - (iPomNum >> 2))) + 1;
				}
			}
			// Lifetime is iLifeMin plus a random extra that scales with screen size.
			iLiving = RandomNum.getRandomUInt(iPom >> 2);
			iColor = RandomNum.getRandomUInt(PART_COLOR.length);

			particles.createParticle2(iX, iY, iX_vel, iY_vel, iAccX, iAccY, iSize,
					PART_COLOR[iColor], (iLifeMin + iLiving));

		}
	}

	/**
	 * Emits a 30-particle burst at (iX, iY) with no gravity.
	 */
	public void createParticles2(int iX, int iY) {

		int iPom;
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) {
			iPom = MainCanvas.WIDTH >> 5;
		} else {
			iPom = MainCanvas.HEIGHT >> 5;
		}

		if (iPom < 1)
			iPom = 1;
		// Here the spawn range only bounds particle size; the velocities use iPom directly.
		int iSpawnRange = iPom >> 1;
		if (iSpawnRange < 1)
			iSpawnRange = 1;

		int iX_vel, iY_vel;

		// With no acceleration the burst spreads in straight lines.
		int iAccX = 0, iAccY = 0;
		int  iNumParticles = 30, iSize, iLiving, iColor;
		int iLifeMin = 15;
		for (int i1 = 0; i1 < iNumParticles; i1++) {
			iX_vel = RandomNum.getRandomInt(iPom);
			iY_vel = RandomNum.getRandomInt(iPom);

			// retry a couple of times to avoid a motionless particle
			if (iX_vel == 0 && iY_vel == 0) {
				iX_vel = RandomNum.getRandomInt(iPom);
				iY_vel = RandomNum.getRandomInt(iPom);
				if (iX_vel == 0 && iY_vel == 0) {
					iX_vel = RandomNum.getRandomInt(iPom);
					iY_vel = RandomNum.getRandomInt(iPom);
				}
			}

			if (MainCanvas.HEIGHT >= 640) {
				iSize = RandomNum.getRandomUInt(iSpawnRange - (iSpawnRange >> 2)) + 1;
			} else {
				if (MainCanvas.HEIGHT >= 480) {
					iSize = (RandomNum.getRandomUInt(iSpawnRange - iSpawnRange/3)) + 1;
				} else {
					iSize = (RandomNum.getRandomUInt(iSpawnRange - (iSpawnRange >> 2))) + 1;
				}
			}
			// Larger particles get a shorter random lifetime extension.
			if (iSize > (iSpawnRange >> 1))
				iLiving = RandomNum.getRandomUInt(iPom >> 1);
			else
				iLiving = RandomNum.getRandomUInt(iPom);
			iColor = RandomNum.getRandomUInt(PART_COLOR.length);

			particles2.createParticle2(iX, iY, iX_vel, iY_vel, iAccX, iAccY, iSize,
					PART_COLOR[iColor], (iLifeMin + iLiving));

		}
	}

}
