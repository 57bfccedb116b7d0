package sk.minotra.hotvegasslots.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Sounds;
import sk.minotra.hotvegasslots.fx.SoundManager;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.util.Particles;
import sk.minotra.hotvegasslots.util.Rectangle;

public class ScreenMain implements IScreen {

	//Game Screen - Main GUI
	private int iScreen;
	private int iSubScreen;
	Particles particles;
	Particles particles2;
	Image imgInlogic;
	Image imgBgMenu;
	Image imgLogo;
	Image imgShadow;

	Rectangle rectMenuItems[];
	Rectangle rectPauseItems[];

	String sMainMenuItems[];
	String sPauseMenuItems[];

	GFont fontMain;
	Image imgMenuBtn;
	Image imgMenuBtnSelector;
	Sprite sprIcon;

	int iLogoHeight;
	int iLogoY;
	int iControlsShift;

	boolean bGameOver;
	boolean bRollersSpinning;
	boolean bGameOverCounter;
	boolean bEvaluationCounter;
	boolean bEvaluationWindowCounter;
	boolean bEvaluationPaylinesCounter;
	boolean bEvaluationHoldCounter;
	boolean bEvaluationSymbolsCounter;
	boolean bTutorial;
	boolean bShowSelector;

	private int iSelectedItem;

	int iGameOverCounter;
	int iEvaluationPaylinesCounter;
	int iEvaluationHoldCounter;
	int iEvaluationSymbolsCounter;
	int updateSelectorCounter;

	int iRollersCenterX[];
	int iRollersCenterY[];
	int iSpinsCombination[];

	boolean bSymbolsParticles[];
	boolean bSymbolsBlink;

	int iShadowShift;
	int iShadowShiftCounterX;
	int iShadowShiftCounterY;

	int iPressedMenuItem;
	int iPressedMenuItemCounter;
	
	int iGameOverStep;
	int iGameOverStepsMax;

	int iEvaluationWindowStep;
	int iEvaluationWindowStepsMax;

	//--------------------------------------------------------------------
	public void initEvaluationSymbolsCounter() {

		bShowSelector = false;

		// Flags must be cleared before spawning, or cells marked in the previous evaluation would
		// get no particles this time.
		for (int i = 0; i < bSymbolsParticles.length; i++) {
			bSymbolsParticles[i] = false;
		}

		for (int i = 0; i < iSpinsCombination.length; i++) {
			// An entry of -1 marks a payline that did not win. Every other index spawns particles
			// for its three cells.
			if (iSpinsCombination[i] != -1) {
				createParticlesSymbols(i);
			}
		}
		// This is the first phase of a chain: symbols (1200) then paylines (1500) then the
		// evaluation window. Each phase starts the next when its counter runs out.
		iEvaluationSymbolsCounter = 1200;
		bEvaluationSymbolsCounter = true;
		bSymbolsBlink = true;
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_FIREWORK_QUIET]);
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_1]);
	}

	//--------------------------------------------------------------------
	// Maps a payline to its three cells of the 3x3 grid (row-major) and
	// spawns particles once per cell.
	public void createParticlesSymbols(int id) {
		
		int iSymbols[] = new int[3];

		// An id outside 0..6 leaves all three entries at 0, so only cell 0 gets particles.
		switch (id) {
		case 0:
			iSymbols[0] = 3;
			iSymbols[1] = 4;
			iSymbols[2] = 5;
			break;

		case 1:
			iSymbols[0] = 6;
			iSymbols[1] = 7;
			iSymbols[2] = 8;
			break;

		case 2:
			iSymbols[0] = 0;
			iSymbols[1] = 1;
			iSymbols[2] = 2;
			break;

		case 3:
			iSymbols[0] = 6;
			iSymbols[1] = 4;
			iSymbols[2] = 2;
			break;

		case 4:
			iSymbols[0] = 0;
			iSymbols[1] = 4;
			iSymbols[2] = 8;
			break;

		case 5:
			iSymbols[0] = 3;
			iSymbols[1] = 1;
			iSymbols[2] = 5;
			break;

		case 6:
			iSymbols[0] = 3;
			iSymbols[1] = 7;
			iSymbols[2] = 5;
			break;
		}

		// Cell index is row * 3 + column, so X comes from iRollersCenterX[index % 3] and Y from
		// iRollersCenterY[index / 3]. For example, cell 7 uses X[1] and Y[2].
		for (int i = 0; i < iSymbols.length; i++) {
			switch (iSymbols[i]) {
			case 0:
				// A cell shared by several winning paylines spawns particles only once per
				// evaluation. The flags are cleared in initEvaluationSymbolsCounter.
				if (!bSymbolsParticles[0]) {
					bSymbolsParticles[0] = true;
					createParticles2(iRollersCenterX[0], iRollersCenterY[0]);
				}
				break;

			case 1:
				if (!bSymbolsParticles[1]) {
					bSymbolsParticles[1] = true;
					createParticles2(iRollersCenterX[1], iRollersCenterY[0]);
				}
				break;

			case 2:
				if (!bSymbolsParticles[2]) {
					bSymbolsParticles[2] = true;
					createParticles2(iRollersCenterX[2], iRollersCenterY[0]);
				}
				break;

			case 3:
				if (!bSymbolsParticles[3]) {
					bSymbolsParticles[3] = true;
					createParticles2(iRollersCenterX[0], iRollersCenterY[1]);
				}
				break;

			case 4:
				if (!bSymbolsParticles[4]) {
					bSymbolsParticles[4] = true;
					createParticles2(iRollersCenterX[1], iRollersCenterY[1]);
				}
				break;

			case 5:
				if (!bSymbolsParticles[5]) {
					bSymbolsParticles[5] = true;
					createParticles2(iRollersCenterX[2], iRollersCenterY[1]);
				}
				break;

			case 6:
				if (!bSymbolsParticles[6]) {
					bSymbolsParticles[6] = true;
					createParticles2(iRollersCenterX[0], iRollersCenterY[2]);
				}
				break;

			case 7:
				if (!bSymbolsParticles[7]) {
					bSymbolsParticles[7] = true;
					createParticles2(iRollersCenterX[1], iRollersCenterY[2]);
				}
				break;

			case 8:
				if (!bSymbolsParticles[8]) {
					bSymbolsParticles[8] = true;
					createParticles2(iRollersCenterX[2], iRollersCenterY[2]);
				}
				break;
			}
		}
	}

	//--------------------------------------------------------------------
	public void updateEvaluationSymbolsCounter(long lTick) {

		if (bEvaluationSymbolsCounter && iEvaluationSymbolsCounter > 0) {
			iEvaluationSymbolsCounter -= lTick;
			// The thresholds are checked from lowest to highest, so only the first matching band
			// applies. Starting from 1200, the blink flag is on above 1100, off down to 800, on
			// down to 700, off down to 400, on down to 300 and off below that.
			if (iEvaluationSymbolsCounter <= 300) {
				if (bSymbolsBlink) {
					bSymbolsBlink = false;
				}
			} else if (iEvaluationSymbolsCounter <= 400) {
				if (!bSymbolsBlink) {
					bSymbolsBlink = true;
				}
			} else if (iEvaluationSymbolsCounter <= 700) {
				if (bSymbolsBlink) {
					bSymbolsBlink = false;
				}
			} else if (iEvaluationSymbolsCounter <= 800) {
				if (!bSymbolsBlink) {
					bSymbolsBlink = true;
				}
			} else if (iEvaluationSymbolsCounter <= 1100) {
				if (bSymbolsBlink) {
					bSymbolsBlink = false;
				}
			} else {
				if (!bSymbolsBlink) {
					bSymbolsBlink = true;
				}
			}

			// The counter is clamped at 0 because lTick can overshoot. The next phase starts here
			// only once, since the outer check fails from now on.
			if (iEvaluationSymbolsCounter <= 0) {
				iEvaluationSymbolsCounter = 0;
				bEvaluationSymbolsCounter = false;

				initEvaluationPaylinesCounter();
			}
		}
	}

	//--------------------------------------------------------------------
	public void initEvaluationPaylinesCounter() {
		updateSelectorCounter = 0;
		bShowSelector = true;
		iEvaluationPaylinesCounter = 1500;
		bEvaluationPaylinesCounter = true;

		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_1]);
	}

	//--------------------------------------------------------------------
	public void updateEvaluationPaylinesCounter(long lTick) {
		if (bEvaluationPaylinesCounter && iEvaluationPaylinesCounter > 0) {
			iEvaluationPaylinesCounter -= lTick;

			if (iEvaluationPaylinesCounter <= 0) {
				iEvaluationPaylinesCounter = 0;
				bEvaluationPaylinesCounter = false;

				initEvaluationWindow();
			}
		}
	}

	//--------------------------------------------------------------------
	public void initEvaluationHoldCounter() {
		updateSelectorCounter = 0;
		bShowSelector = true;
		iEvaluationHoldCounter = 1200;
		bEvaluationHoldCounter = true;
	}

	//--------------------------------------------------------------------
	public void updateEvaluationHoldCounter(long lTick) {
		if (bEvaluationHoldCounter && iEvaluationHoldCounter > 0) {
			iEvaluationHoldCounter -= lTick;

			// Unlike the other counters, expiry here starts no following phase.
			if (iEvaluationHoldCounter <= 0) {
				iEvaluationHoldCounter = 0;
				bEvaluationHoldCounter = false;
			}
		}
	}

	//--------------------------------------------------------------------
	public void initBeforeGameOver() {
		iGameOverCounter = 1000;
		bGameOverCounter = true;
	}

	//--------------------------------------------------------------------
	public void updateBeforeGameOverCounter(long lTick) {
		if (bGameOverCounter && iGameOverCounter > 0) {
			iGameOverCounter -= lTick;

			if (iGameOverCounter <= 0) {
				iGameOverCounter = 0;
				gameOver();
			}
		}
	}

	//--------------------------------------------------------------------
	public void gameOver() {
		// This guard makes the save deletion, screen switch and music change run only once, even
		// if gameOver is reached more than once.
		if (!bGameOver) {
			bGameOver = true;
			
			deleteSavedGame();
			setGameOverParams();

			nextScreen(2, 1);

			// Current music is stopped before the game-over track starts, so the two never
			// overlap.
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_BANKROT, 1);
		}
	}

	//--------------------------------------------------------------------
	@Override
	public void paint(Graphics g) {
		// The background is drawn first and the controls last, so the button icons always sit on
		// top of every screen.
		paintBg(g);

		switch (iScreen) {
		case 0:
			switch (iSubScreen) {
			case 2:
				paintInlogic(g);
				break;
			}
			break;

		case 1:
			switch (iSubScreen) {
			case 0:
				paintMainMenu(g);
				break;
			case 1:
				paintInstructions(g);
				break;
			case 2:
				paintAbout(g);
				break;
			case 3:
			case 4:
			case 5:
				paintQuestion(g);
				break;
			}
			break;

		case 2:
			// The game board is drawn under both the play screen and the game-over overlay. The
			// overlays and shadow then cover it.
			if (iSubScreen == 0 || iSubScreen == 1) {
				
				paintUpperLabel(g);
				paintLowerLabel(g);
				paintGameButtons(g);
				
				paintRollers(g);
				paintSpins(g);

				paintSelectedLine(g);
			}

			switch (iSubScreen) {
			case 0:
				if (bTutorial) {
					paintShadow(g);
					paintTutorial(g);
				} else if (bEvaluationWindowCounter) {
					paintShadow(g);
					paintEvaluationWindow(g);
				} 

				// Particles are drawn after the shadow and windows, so they are not dimmed by
				// them.
				particles.paint2(g);
				particles2.paint2(g);
				
				break;

			case 1:
				paintShadow(g);
				paintGameOver(g);
				particles.paint2(g);
				particles2.paint2(g);
				break;

			case 2:
				paintPauseMenu(g);
				break;

			case 3:
				paintInstructions(g);
				break;

			case 4:
				paintQuestion(g);
				break;
			}

			break;
		}
		paintControls(g);
	}

	//--------------------------------------------------------------------
	public void paintShadow(Graphics g) {
		if (imgShadow == null) {
			return;
		}

		// A zero shift means the tiling has not been sized yet. It is computed once from the
		// shadow image width. Adding 1 covers the remainder: a 240-wide screen with 32-wide tiles
		// gives 240 / 32 + 1 = 8 columns, covering 256.
		if (iShadowShift == 0) {
			iShadowShift = imgShadow.getWidth();
			iShadowShiftCounterX = MainCanvas.WIDTH / iShadowShift + 1;
			iShadowShiftCounterY = MainCanvas.HEIGHT / iShadowShift + 1;
		}

		for (int i = 0; i < iShadowShiftCounterX; i++) {
			for (int j = 0; j < iShadowShiftCounterY; j++) {
				g.drawImage(imgShadow, iShadowShift * i, iShadowShift * j, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	//--------------------------------------------------------------------
	public void paintControls(Graphics g) {
		switch (iScreen) {
		case 1:
			switch (iSubScreen) {
			case 0:
				paintRightButton(g);
				break;
			case 1:
			case 2:
				paintRightButton(g);
				break;
			case 3:
			case 4:
			case 5:
				paintLeftButton(g);
				paintRightButton(g);
				break;
			}
			break;

		case 2:
			switch (iSubScreen) {
			case 0:
				if (!bRollersSpinning) {
					if (!bEvaluationCounter && !bGameOverCounter) {
						// In play, the left button shows only when nothing is spinning or counting
						// down, and either the tutorial is open or the evaluation window has
						// finished its steps.
						if (bTutorial || (bEvaluationWindowCounter && iEvaluationWindowStep == iEvaluationWindowStepsMax)) {
							paintLeftButton(g);
						}
					}
				}

				if (!bGameOver) {
					paintRightButton(g);
				}
				
				break;

			case 1:
				// On the game-over screen, both buttons appear only after the game-over animation
				// has reached its last step.
				if (bGameOver && iGameOverStep == iGameOverStepsMax) {
					paintLeftButton(g);
					paintRightButton(g);
				}
				break;

			case 2:
				paintRightButton(g);
				break;
			case 3:
				paintRightButton(g);
				break;
			case 4:
				paintLeftButton(g);
				paintRightButton(g);
				break;
			}
			break;
		}
	}

	//--------------------------------------------------------------------
	public void paintLeftButton(Graphics g) {
		sprIcon.setFrame(2);
		sprIcon.setPosition(iControlsShift, MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsShift);
		sprIcon.paint(g);
	}

	//--------------------------------------------------------------------
	public void paintRightButton(Graphics g) {
		switch (iScreen) {
		case 0:
			sprIcon.setFrame(1);
			break;

		case 1:
			if (iSubScreen == 0) {
				sprIcon.setFrame(9);
			} else if (iSubScreen == 3 || iSubScreen == 4 || iSubScreen == 5) {
				sprIcon.setFrame(1);
			} else {
				sprIcon.setFrame(8);
			}
			break;

		case 2:
			if (iSubScreen == 0) {
				sprIcon.setFrame(4);
			} else if (iSubScreen == 4 || iSubScreen == 1) {
				sprIcon.setFrame(1);
			} else {
				sprIcon.setFrame(8);
			}
			break;
		}

		sprIcon.setPosition(MainCanvas.WIDTH - sprIcon.getWidth() - iControlsShift, MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsShift);
		sprIcon.paint(g);
	}

	//--------------------------------------------------------------------
	public void paintBg(Graphics g) {
		if (imgBgMenu != null) {
			g.drawImage(imgBgMenu, (MainCanvas.WIDTH >> 1) - (imgBgMenu.getWidth() >> 1), (MainCanvas.HEIGHT >> 1)
					- (imgBgMenu.getHeight() >> 1), Graphics.LEFT | Graphics.TOP);
		}
	}

	//--------------------------------------------------------------------
	public void paintInlogic(Graphics g) {
		g.drawImage(imgInlogic, (MainCanvas.WIDTH >> 1) - (imgInlogic.getWidth() >> 1), (MainCanvas.HEIGHT >> 1)
				- (imgInlogic.getHeight() >> 1), Graphics.LEFT | Graphics.TOP);
	}

	//--------------------------------------------------------------------
	public void paintLogo(Graphics g, int iCenterY) {
		g.drawImage(imgLogo, MainCanvas.WIDTH >> 1, imgLogo.getHeight() >> 6, Graphics.TOP | Graphics.BASELINE);
		particles2.paint2(g);
	}

	//--------------------------------------------------------------------
	public void setPressedMenuItem(int iID) {
		iPressedMenuItem = iID;
		// 250 is the delay before the chosen action runs, so the pressed look is visible first.
		iPressedMenuItemCounter = 250;
	}

	//--------------------------------------------------------------------
	public void updatePressedMenuItem(long lTick) {
		if (iPressedMenuItem != -1 && iSelectedItem != -1 && iPressedMenuItemCounter > 0) {
			iPressedMenuItemCounter -= lTick;

			if (iPressedMenuItemCounter <= 0) {
				// The pressed item is cleared before acting, so the action runs once. The action
				// is chosen by iSelectedItem, not by the pressed index.
				iPressedMenuItem = -1;

				if (iScreen == 1 && iSubScreen == 0) {
					// Main menu items are play, instructions, sound toggle and about.
					switch (iSelectedItem) {
					case 0:
						play();
						break;
					case 1:
						nextScreen(1, 1);
						break;
					case 2:
						changeSound();
						break;
					case 3:
						nextScreen(1, 2);
						break;
					}
				} else if (iScreen == 2 && iSubScreen == 2) {
					// Pause menu items are sound toggle, instructions and the question screen.
					switch (iSelectedItem) {
					case 0:
						changeSound();
						break;
					case 1:
						nextScreen(2, 3);
						break;
					case 2:
						nextScreen(2, 4);
						break;
					}
				}
			}
		}
	}

	//--------------------------------------------------------------------
	public void paintMainMenu(Graphics g) {
		paintLogo(g, iLogoY + (iLogoHeight >> 1));

		for (int i = 0; i < rectMenuItems.length; i++) {
			g.drawImage(imgMenuBtn, rectMenuItems[i].x, rectMenuItems[i].y, Graphics.LEFT | Graphics.TOP);
			
			// The label is centred on the button. For a button centred at x = 120 and text 40
			// wide, drawing starts at x = 100.
			int iTextX = rectMenuItems[i].getCenterX() - (fontMain.stringWidth(sMainMenuItems[i].toCharArray()) >> 1);
			int iTextY = rectMenuItems[i].getCenterY() - (fontMain.getHeight() >> 1);
			fontMain.drawString(g, sMainMenuItems[i].toCharArray(), iTextX, iTextY, Graphics.LEFT | Graphics.TOP);
			
			// The selector overlay is drawn on every button except the pressed one, so the pressed
			// button shows without it.
			if (i != iPressedMenuItem) {
				g.drawImage(imgMenuBtnSelector, rectMenuItems[i].x, rectMenuItems[i].y, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	//--------------------------------------------------------------------
	public void paintPauseMenu(Graphics g) {
		paintLogo(g, iLogoY + (iLogoHeight >> 1));

		for (int i = 0; i < rectPauseItems.length; i++) {
			g.drawImage(imgMenuBtn, rectPauseItems[i].x, rectPauseItems[i].y, Graphics.LEFT | Graphics.TOP);
			
			int iTextX = rectPauseItems[i].getCenterX() - (fontMain.stringWidth(sPauseMenuItems[i].toCharArray()) >> 1);
			int iTextY = rectPauseItems[i].getCenterY() - (fontMain.getHeight() >> 1);
			fontMain.drawString(g, sPauseMenuItems[i].toCharArray(), iTextX, iTextY, Graphics.LEFT | Graphics.TOP);
			
			if (i != iPressedMenuItem) {
				g.drawImage(imgMenuBtnSelector, rectPauseItems[i].x, rectPauseItems[i].y, Graphics.LEFT | Graphics.TOP);
			}
		}
	}
}
