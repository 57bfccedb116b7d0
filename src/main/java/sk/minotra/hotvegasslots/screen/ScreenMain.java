package sk.minotra.hotvegasslots.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Sounds;
import sk.minotra.hotvegasslots.fx.SoundManager;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.text.PreparedText;
import sk.minotra.hotvegasslots.util.Particles;
import sk.minotra.hotvegasslots.util.RandomNum;
import sk.minotra.hotvegasslots.util.Rectangle;

public class ScreenMain implements IScreen {
	private int iScreen;
	private int iSubScreen;
	
	private final static int DELAY_TIME = 3000;
	private int delay;

	final byte SCREEN_INTRO = 0;
	final byte SCREEN_MENU = 1;
	final byte SCREEN_GAME = 2;

	final byte INTRO_INIT_GRAPHICS = 0;
	final byte INTRO_INIT = 1;
	final byte INTRO_INLOGIC = 2;
	
	final byte MENU_MAIN = 0;
	final byte MENU_INSTRUCTIONS = 1;
	final byte MENU_ABOUT = 2;
	final byte MENU_QUIT = 3;
	final byte MENU_NEW_GAME = 4;
	final byte MENU_DELETE_SAVED = 5;
	
	final byte GAME_MAIN = 0;
	final byte GAME_OVER = 1;
	final byte GAME_PAUSE = 2;
	final byte GAME_PAUSE_INSTRUCTIONS = 3;
	final byte GAME_PAUSE_QUIT_TO_MENU = 4;
	
	final byte ID_MENU_PLAY = 0;
	final byte ID_MENU_INSTRUCTIONS = 1;
	final byte ID_MENU_SOUND = 2;
	final byte ID_MENU_ABOUT = 3;
	final byte ID_MENU_ITEMS_TOTAL = 4;
	
	final byte ID_PAUSE_SOUND = 0;
	final byte ID_PAUSE_INSTRUCTIONS = 1;
	final byte ID_PAUSE_QUIT_TO_MENU = 2;
	final byte ID_PAUSE_ITEMS_TOTAL = 3;
	
	/**
	 * Derived values: BTN_NO 1, BTN_YES 2, BTN_MENU 3, BTN_PAUSE 4, BTN_SOUND_OFF 5, BTN_SOUND_ON
	 * 6, BTN_BACK 8, BTN_QUIT 9.
	 */
	final byte ID_BTN_QUIT = ID_PAUSE_ITEMS_TOTAL+6;
	final byte ID_BTN_MENU = ID_PAUSE_ITEMS_TOTAL;
	final byte ID_BTN_YES = ID_PAUSE_ITEMS_TOTAL-1;
	final byte ID_BTN_NO = ID_PAUSE_ITEMS_TOTAL-2;
	final byte ID_BTN_BACK = ID_PAUSE_ITEMS_TOTAL+5;
	final byte ID_BTN_PAUSE = ID_PAUSE_ITEMS_TOTAL+1;
	final byte ID_BTN_SOUND_ON = ID_PAUSE_ITEMS_TOTAL+3;
	final byte ID_BTN_SOUND_OFF = ID_PAUSE_ITEMS_TOTAL+2;
	
	final int ROLLERS_STOP_DELAY = 2000;
	
	final byte TOTAL_SYMBOLS = 14;
	
	/**
	 * Both colour tables hold seven RGB entries.
	 */
	final int[] LINE_COLOR = {0xa0aecf, 0x986c9d, 0x169a73, 0x1799d8, 0x8a86bc, 0x9ca9a9, 0xa4686f};
	final int[] PART_COLOR = {0xed121c, 0xc1292e, 0xd64e45, 0xef4f47, 0xf5886a, 0xf4755e, 0xe76f5b};
	
	MainCanvas mainCanvas;
	PreparedText prepText, prepText2;
	
	Sprite sprDialog;
	String sRestartGameQ;
	String sTutorialQ;
	
	String sAbout;
	String sBet;
	String sBonus;
	String sCoins;
	String sGameOver;
	String sGameOverText;
	String sHold;
	String sInstructions;
	String sJackpot;
	String[] sMainMenuItems;
	String sPause;
	String[] sPauseMenuItems;
	String sPlay;
	String sQuitToMenu;
	String sSoundOff;
	String sSoundOn;
	String sSpin;
	String sTutorial;
	String sWin;
	
	Image imgBgMenu;
	Image imgBtnHold;
	Image imgBtnHoldInactive;
	Image imgBtnHoldSelector;
	Image imgBtnLess;
	Image imgBtnLessInactive;
	Image imgBtnLessMoreSelector;
	Image imgBtnMore;
	Image imgBtnMoreInactive;
	Image imgBtnSpin;
	Image imgBtnSpinInactive;
	Image imgBtnSpinSelector;
	Image imgInlogic;
	Image imgLabelLower;
	Image imgLabelUpper;
	Image imgLogo;
	Image imgMenuBtn;
	Image imgMenuBtnSelector;
	Image imgPaylineSelector;
	Image imgRoller;
	Image imgShadow;
	Image[] imgSymbol;
	Image imgWindowLong;
	Image imgWindowShort;
	
	Rectangle[] rectBtnHold;
	Rectangle rectBtnLess;
	Rectangle rectBtnMore;
	Rectangle rectBtnSpin;
	Rectangle rectDialog;
	Rectangle rectLabelCenter;
	Rectangle rectLabelUp;
	Rectangle[] rectMenuItems;
	Rectangle[] rectPauseItems;
	
	int iAboutContentHeight;
	int iAboutHeight;
	int iAboutWidth;
	int[] iButtonsCenterX;
	int[] iButtonsContentY;
	int[] iButtonsX;
	int iInstructionsContentHeight;
	int iInstructionsContentY;
	int iInstructionsHeight;
	int iInstructionsWidth;
	int iInstructionsY;
	int[] iLabelLowerCenterX;
	int[] iLabelLowerX;
	int[] iLabelUpperContentY;
	int[] iLabelUpperX;
	int iLogoHeight;
	int iLogoY;
	int[] iRoller1;
	int[] iRoller2;
	int[] iRoller3;
	int[] iRollerId;
	int[] iRollerShiftY;
	int[] iRollersCenterX;
	int[] iRollersCenterY;
	int iRollersStopCounter;
	
	Particles particles, particles2;
	
	Sprite sprArrow;
	Rectangle rectArrow[] = new Rectangle[2];
	
	/**
	 * One rectangle per symbol. The array size follows TOTAL_SYMBOLS (14).
	 */
	Rectangle rectSpins[] = new Rectangle[TOTAL_SYMBOLS];
	
	Sprite sprLessMore, sprIcon, sprSpin;
	
	String[] sExactMatch, sWinMessage;
	
	// CONTROLS
	int iControlsShift = 0;
	int iControlsTouchShift = 0;
	
	boolean bLoading = false;
	
	boolean bGameOver = false; 
	boolean bDragInstructions = false;
	
	boolean bActiveBtnSpin = false;
	boolean bActiveBtnLess = false;
	boolean bActiveBtnMore = false;
	
	boolean bActiveBtnsHold = false;
	boolean bSelectedBtnHold[] = new boolean[3];
	
	boolean bRollersSpinning = false;
	boolean bMoreInc = false;
	boolean bLessInc = false;
	boolean bGameInit = false;
	
	boolean bGameOverCounter = false;
	boolean bEvaluationCounter = false;
	boolean bEvaluationWindowCounter = false;
	boolean bEvaluationPaylinesCounter = false;
	boolean bEvaluationHoldCounter = false;
	boolean bEvaluationSymbolsCounter = false;
	
	boolean bTutorial = true;
	
	boolean bPaintSelectedLine = false;
	boolean bShowSelector = false;

	boolean bHoldUsed = false;
	boolean bHoldActivated = false;
	
	boolean bExactMatch = false;
	boolean bJackpot = false;
	boolean bExactMatchFlag[] = new boolean[7];
	
	private int iSelectedItem = 0;
	private int iShowedSelector = -1;

	private int iScore = 0;
	private int iShowedScore = 0;
	
	private int iWin = 0;
	private int iShowedWin = 0;
	
	private int iBet = 0;
	private int iBonus = 0;
	
	private int iTextShiftY = 0;
	private int iInstructionsShiftY = 0;
	private int iInstructionsMaxShiftY = 0;
	private int iTextLines = 1;
	private int iTextLines2 = 1;
	
	int iGameOverCounter = 0;
	int iEvaluationCounter = 0;
	int iEvaluationWindowCounter = 0;
	int iEvaluationPaylinesCounter = 0;
	int iEvaluationHoldCounter = 0;
	int iEvaluationSymbolsCounter = 0;

	// MORE/LESS BUTTON
	int iLessCounter = 0;
	int iMoreCounter = 0;
	
	int iSlotsX = 0;
	int iLabelUpperY = 0;
	int iLabelUpperContentNumberSpaceX = 0;
	
	int iRollersY = 0;
	int iLabelLowerY = 0;
	int iLabelLowerButtonsY = 0;
	int iLabelLowerContentY = 0;
	int iButtonsY = 0;
	int iRollersClipY = 0, iRollersClipHeight = 0;
	int iRollerShiftMaxY = 0;
	int iRollerShiftStepY = 0;
	int iRollerPomId = 0, iRollerPom = 0;
	
	int iLineHeight = 0;
	
	int updateSelectorCounter = 0;

	int[] iSpinsCombination = new int[7];
	
	int iMultipleWin = 0;
	
	int iPaintSelectedLine = -1;  // -1 pre nekreslit. Cislo = cislo riadku
	int iRollerJump[] = new int[3];  // hodnoty posuvania sa roleti pri hode
	int iRollerJumpStep[] = new int[3];	// krok posuvania sa
	
	int iRollerBrakeCounter = 0, iRollerBrakeDelayCounter = 0;
	
	boolean bRollerSpinning[] = new boolean[3];
	
	GFont fontMain;
	GFont fontLabels;
	GFont fontNumbers;
	GFont fontBlue;
	GFont fontBlueSmall;
	
	int iMainUpdateCounter = 0;
	/**
	 * Starts positive so that the first logo burst is delayed rather than immediate.
	 */
	int iLogoParticlesCounter = 1000;
	int iLogoParticlesFlag = 0;
	boolean bSymbolsParticles[] = new boolean[9];
	boolean bSymbolsBlink = false;
	
	int iShadowShift = 0;
	int iShadowShiftCounterX = 0;
	int iShadowShiftCounterY = 0;
	
	int pomLaneStep, pomLaneCount, pomLaneY;
	int pomLaneX[] = new int[2];
	
	int iPressedMenuItem = -1;
	int iPressedMenuItemCounter = 0;
	
	int iGameButtonsShowCounter = 0;
	int iGameButtonsShowSteps = -1;
	
	boolean bSpinBtnShow = true;
	boolean bHoldBtnsShow = false;
	boolean bHoldBtnsBlinkFlag = true;
	
	int iSpinBtnBlinkCounter = 0, iHoldBtnsBlinkCounter = 0;
	
	int iJumpShift = 0;
	
	boolean bOk = true;
	
	/**
	 * This is the index of the last symbol: 14 - 1 = 13.
	 */
	int iLastSymbol = TOTAL_SYMBOLS -1;
	
	int iGameOverStepsCounter = 0;
	int iGameOverStep = 0;
	int iGameOverStepsMax = 0;
	
	int iEvaluationWindowStepsCounter = 0;
	int iEvaluationWindowStep = 0;
	int iEvaluationWindowStepsMax = 0;
	
	int iScoreStep = 0;
	
	public ScreenMain(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}
	
	@Override
	public void update(long lTick) {
		// While the canvas is interrupted or loading, nothing advances and nothing is repainted.
		if (mainCanvas.isInterrupted() || bLoading) {
			return;
		}
		switch (iScreen) {
			case SCREEN_INTRO:
				switch (iSubScreen) {
					case INTRO_INIT_GRAPHICS:
						initGraphics();
						break;
					case INTRO_INIT:
						initIntro();
						break;
					case INTRO_INLOGIC:
						// The delay counts down by the elapsed tick. When it runs out, init() must
						// finish before the switch to the main menu.
						if (delay > 0) {
							delay -= lTick;
						} else {
							init();
							nextScreen(SCREEN_MENU, MENU_MAIN);
						}
						break;
					default :
						break;
				}
				break;
			case SCREEN_MENU:
				updateLogoParticles(lTick);
				switch (iSubScreen) {
					case MENU_MAIN:
						updatePressedMenuItem(lTick);
						break;
					case MENU_INSTRUCTIONS:
						updateInstructions();
						break;
					default :
						break;
				}
				break;
			// At most one evaluation phase runs per update, in the order tested below. Rollers,
			// bet and selector advance only when no phase is pending and the game is not over.
			case SCREEN_GAME:
				switch (iSubScreen) {
					case GAME_MAIN:
						if (!bTutorial) {
							updateRollerJump();
							if (bEvaluationCounter) {
								updateEvaluationCounter(lTick);
							} else if (bEvaluationWindowCounter) {
								updateEvaluationWindowCounter(lTick);
								updateEvaluationWindowSteps(lTick);
							} else if (bEvaluationPaylinesCounter) {
								updateEvaluationPaylinesCounter(lTick);
							} else if (bEvaluationHoldCounter) {
								updateEvaluationHoldCounter(lTick);
								updateSelector(lTick);
							} else if (bEvaluationSymbolsCounter) {
								updateEvaluationSymbolsCounter(lTick);
							} else if (bGameOverCounter) {
								updateBeforeGameOverCounter(lTick);
							} else if (!bGameOver) {
								updateRoller(lTick);
								updateBet();
								updateSelector(lTick);
							}	
					
							// These run in every phase of the main game, but only once the
							// tutorial is off.
							updateScore();
							updateGameButtonsShowSteps(lTick);
							updateGameButtonsBlink(lTick);
							particles.update();
							particles2.update();
						}
						break;
					case GAME_OVER:
						updateScore();
						updateGameOverSteps(lTick);
						break;
					case GAME_PAUSE:
						updatePressedMenuItem(lTick);
						updateLogoParticles(lTick);
						break;
					case GAME_PAUSE_INSTRUCTIONS:
						updateInstructions();
						break;
					case GAME_PAUSE_QUIT_TO_MENU:
						updateLogoParticles(lTick);
						break;
					default :
						break;
				}
				break;
		}
		// The instruction screens are repainted on every second update only; all other screens are
		// repainted on every update.
		if ((iScreen == SCREEN_MENU && iSubScreen == MENU_INSTRUCTIONS) 
				|| (iScreen == SCREEN_GAME && iSubScreen == GAME_PAUSE_INSTRUCTIONS)) {
			// instructions are repainted only every second update
			if (iMainUpdateCounter >= 1) {
				iMainUpdateCounter = 0;
				((MainCanvas) mainCanvas).repaint();
			} else {
				iMainUpdateCounter++;
			}
		} else {
			((MainCanvas) mainCanvas).repaint();
		}
	}
	
	public void updateLogoParticles(long lTick) {
		if ((iScreen == SCREEN_MENU && (iSubScreen == MENU_MAIN || iSubScreen == MENU_QUIT || iSubScreen == MENU_NEW_GAME || iSubScreen == MENU_DELETE_SAVED))
				|| iScreen == SCREEN_GAME && (iSubScreen == GAME_PAUSE || iSubScreen == GAME_PAUSE_QUIT_TO_MENU)) {
			// This latch records that logo particles were active, so leaving these screens resets
			// particles2 exactly once instead of on every update.
			if (iLogoParticlesFlag == 0) {
				iLogoParticlesFlag = 1;
			}
			
			// The first burst comes after 1000 ticks of time. Each burst then schedules the next
			// one from getRandomUInt(3000) plus 500, so the counter stays positive and keeps
			// cycling.
			if (iLogoParticlesCounter > 0) {
				iLogoParticlesCounter -= lTick;
				
				if (iLogoParticlesCounter <= 0) {
					iLogoParticlesCounter = RandomNum.getRandomUInt(3000) + 500;
					
					// The burst is placed near the logo centre, offset by a random amount scaled
					// to a quarter of the logo size.
					int iX = (MainCanvas.WIDTH >> 1) + RandomNum.getRandomInt(imgLogo.getWidth() >> 2);
					int iY = iLogoY + (imgLogo.getHeight() >> 1) + RandomNum.getRandomInt(imgLogo.getHeight() >> 2);
					
					createParticles2(iX, iY);
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_FIREWORK_QUIET]);
				}
				
			}
			particles2.update();
			
		} else if (iLogoParticlesFlag == 1) {
			iLogoParticlesFlag = 0;
			particles2.resetParticles(270);
		}
	}
	
	/**
	 * iTextShiftY acts as a scroll velocity. Negative values scroll back toward 0 and positive
	 * values scroll toward iInstructionsMaxShiftY, with the offset clamped to that range.
	 */
	public void updateInstructions() {
		if (iTextShiftY < 0) {
			if (iInstructionsShiftY > 0) {
				iInstructionsShiftY += iTextShiftY;
				if (iInstructionsShiftY <= 0) {
					iInstructionsShiftY = 0;
					iTextShiftY = 0;
				} else if (!bDragInstructions) {
					// Without a drag, the speed decays by HEIGHT/64 per update as inertia. For
					// example, at a height of 320 it loses 5 per update until it reaches 0.
					iTextShiftY += MainCanvas.HEIGHT >> 6;
					if (iTextShiftY > 0) {
						iTextShiftY = 0;
					}
				} else {
					// During a drag the velocity is cleared after one use, so each drag delta is
					// applied only once.
					iTextShiftY = 0;
				}
			} else {
				iTextShiftY = 0;
			}
		}
		
		if (iTextShiftY > 0) {
			if (iInstructionsShiftY < iInstructionsMaxShiftY) {		
				iInstructionsShiftY += iTextShiftY;
				if (iInstructionsShiftY >= iInstructionsMaxShiftY) {
					iInstructionsShiftY = iInstructionsMaxShiftY;
					iTextShiftY = 0;
				} else if (!bDragInstructions) {					// inertia
					iTextShiftY -= MainCanvas.HEIGHT >> 6;
					if (iTextShiftY < 0) {
						iTextShiftY = 0;
					}
				} else {
					iTextShiftY = 0;
				}
			} else {
				iTextShiftY = 0;
			}
		}
	}
	
	public void initEvaluation() {	// koniec spinania, v tejto metode sa zacne vyhodnotenie
		// A short wait before evaluate() runs. The spin loop music stops here because the rollers
		// are no longer spinning.
		iEvaluationCounter = 500;
		bEvaluationCounter = true;
		
		bRollersSpinning = false;
		MainCanvas.soundManager.stop(Sounds.MUSIC_SPIN_LOOP);
		
	}
	
	public void updateEvaluationCounter(long lTick) {
		if (bEvaluationCounter && iEvaluationCounter > 0) {
			iEvaluationCounter -= lTick;
			if (iEvaluationCounter <= 0) {
				// The flag is cleared before evaluate() so that evaluate() can start the next
				// phase without this one running again.
				iEvaluationCounter = 0;
				bEvaluationCounter = false;
				
				evaluate();
			}
		}
	}
	
	public void initEvaluationWindow() {
		// The selector animation restarts from zero for the evaluation window.
		updateSelectorCounter = 0;
		bShowSelector = true;
		iEvaluationWindowCounter = 10000;
		bEvaluationWindowCounter = true;
	}

	public void updateEvaluationWindowCounter(long lTick) {		// toto je pre cakanie po obdobi rollovania
		// The wait counts down only after the window animation has reached its last step, so the
		// 10000 ticks start when the animation ends.
		if (bEvaluationWindowCounter && iEvaluationWindowStep == iEvaluationWindowStepsMax && iEvaluationWindowCounter > 0) {
			iEvaluationWindowCounter -= lTick;
			if (iEvaluationWindowCounter <= 0) {
				iEvaluationWindowCounter = 0;
				bEvaluationWindowCounter = false;
				
				calculateWin();	
				initGameParameters();
				
				// After a jackpot all sounds stop and game music restarts, looping with -1.
				if(bJackpot) {
					MainCanvas.soundManager.Stop();
					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}
			}
		}
	}
	
}
