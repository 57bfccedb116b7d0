package sk.minotra.hotvegasslots.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Profile;
import sk.minotra.hotvegasslots.Sounds;
import sk.minotra.hotvegasslots.X;
import sk.minotra.hotvegasslots.fx.SoundManager;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.graphics.Rendering2D;
import sk.minotra.hotvegasslots.text.PreparedText;
import sk.minotra.hotvegasslots.util.Keys;
import sk.minotra.hotvegasslots.util.Particles;
import sk.minotra.hotvegasslots.util.Rectangle;

/**
 * Screen covering the intro, the menus and the slot game, selected by iScreen and iSubScreen. In
 * the game screen (iScreen 2), subscreen 0 is play, 1 is game over and 2 is the pause menu.
 */
public class ScreenMain implements IScreen {

    private int delay;
    GFont fontBlue;
    GFont fontMain;
    private int iScreen;
    private int iSubScreen;
    Image imgMenuBtn;
    Particles particles;
    Particles particles2;
    PreparedText prepText;
    Rectangle[] rectBtnHold;
    Rectangle rectBtnLess;
    Rectangle rectBtnMore;
    Rectangle rectBtnSpin;
    Rectangle rectDialog;
    Rectangle[] rectMenuItems;
    Rectangle[] rectPauseItems;
    String[] sMainMenuItems;
    String[] sPauseMenuItems;
    String sSoundOff;
    String sSoundOn;
    String sTutorialQ;
    Sprite sprDialog;
    Sprite sprIcon;
    Rectangle[] rectArrow;
    Rectangle[] rectSpins;
    int iControlsTouchShift;
    boolean bLoading;
    boolean bGameOver;
    boolean bDragInstructions;
    boolean bRollersSpinning;
    boolean bMoreInc;
    boolean bLessInc;
    boolean bEvaluationCounter;
    boolean bEvaluationWindowCounter;
    boolean bEvaluationPaylinesCounter;
    boolean bEvaluationHoldCounter;
    boolean bEvaluationSymbolsCounter;
    boolean bTutorial;
    boolean bPaintSelectedLine;
    private int iSelectedItem;
    private int iShowedSelector;
    private int iTextShiftY;
    private int iInstructionsShiftY;
    private int iInstructionsMaxShiftY;
    private int iTextLines;
    int iEvaluationCounter;
    int iEvaluationWindowCounter;
    int iEvaluationPaylinesCounter;
    int iEvaluationHoldCounter;
    int iEvaluationSymbolsCounter;
    int iPaintSelectedLine;
    int iPressedMenuItem;
    int iGameButtonsShowCounter;
    int iGameButtonsShowSteps;
    int iGameOverStepsCounter;
    int iGameOverStep;
    int iGameOverStepsMax;
    int iEvaluationWindowStepsCounter;
    int iEvaluationWindowStep;
    int iEvaluationWindowStepsMax;

    /**
     * Draws a dialog box with the prepared text lines centred inside it as one block. With bIntro
     * the box is centred on the screen height instead of on the rectangle.
     */
    public void paintComplexLabelCenter(Graphics g, Rectangle rect, boolean bIntro) {
        int iCenterY = rect.getCenterY();

        if (bIntro) {
            iCenterY = MainCanvas.HEIGHT >> 1;
        }

        paintDialog(g, sprDialog, rect.getCenterX(), iCenterY,
                rect.width, rect.height);

        // The text block is centred on its full height. For example, 3 lines at 20 px give 60 px,
        // so the first line starts 30 px above the centre.
        int textHeight = fontBlue.getHeight() * iTextLines;
        int pomY = iCenterY - (textHeight >> 1);
        for (int i = 0; i < iTextLines; i++) {
            fontBlue.drawString(g, prepText.getText(i).toCharArray(), rect.getCenterX(), pomY, 80);
            pomY += fontBlue.getHeight();
        }
    }

    /**
     * Builds the rectangle from a centre point, so odd widths and heights lose their last pixel to
     * the right shift.
     */
    public void paintDialog(Graphics g, Sprite spr, int centerX, int centerY, int width, int height) {
        Rectangle rect = new Rectangle(centerX - (width >> 1), centerY - (height >> 1), width, height);
        Rendering2D.paintImageFromSkin3HV(g, spr, rect);

        g.setColor(0x1E82C6);
        // Graphics.drawRect covers width+1 by height+1 pixels, so the -1 keeps the outline inside
        // the box.
        g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);

    }

    public void paintTutorial(Graphics g) {
        paintDialog(g, sprDialog, rectDialog.getCenterX(), rectDialog.getCenterY(),
                rectDialog.width, rectDialog.height);
        paintDialogGirls(g);
        // The menu button image and the question label are both centred on the top edge of the
        // dialog, half above it and half below.
        g.drawImage(imgMenuBtn, rectDialog.getCenterX() - (imgMenuBtn.getWidth() >> 1),
                rectDialog.y - (imgMenuBtn.getHeight() >> 1),
                Graphics.LEFT | Graphics.TOP);
        fontMain.drawString(g, sTutorialQ.toCharArray(), rectDialog.getCenterX(),
                rectDialog.y - (fontMain.getHeight() >> 1),
                80);


        int iY = rectDialog.getCenterY() - (prepText.getTextHeight() >> 1);


        // On screens at least 640 high the text moves up by a quarter line. At a 24 px line height
        // that is 6 px.
        if (MainCanvas.HEIGHT >= 640) {
            iY -= (fontBlue.getHeight() >> 2);
        }
        for (int i = 0; i < iTextLines; i++) {
            fontBlue.drawString(g, prepText.getText(i).toCharArray(), rectDialog.getCenterX(), iY,
                    80);
            iY += fontBlue.getHeight();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="User input and touches">
    @Override
    public void keyPressed(int keyCode) {
        // A key here does the same as the right corner button does by touch. It plays the click
        // itself, because isRightButtonPressed is not called.
        switch (iScreen) {
            case 0:
                if (Keys.isFKRightCode(keyCode)) {
                    switch (iSubScreen) {
                        case 2:

                            // Only shortens a longer wait down to 100. A delay already at or below
                            // 100 is left as it is.
                            if (delay > 100) {
                                delay = 100;
                            }

                            break;
                    }
                }
                break;
            case 1:
                if (Keys.isFKRightCode(keyCode)) {
                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
                    switch (iSubScreen) {
                        case 0:
                            // From the main menu the key opens subscreen 3, where the left button
                            // quits the app.
                            nextScreen(1, 3);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4: //all popups
                            nextScreen(1, 0);
                            break;
                        case 5:
                            nextScreen(1, 4);
                            break;
                    }
                }
                break;
            case 2:
                if (Keys.isFKRightCode(keyCode)) {
                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
                    switch (iSubScreen) {

                        case 0:
                            pause(true);
                            break;
                        case 1:
                            // The game over buttons only react after the last step. Before that,
                            // the key just caps the step counter so the sequence hurries on.
                            if (iGameOverStep == iGameOverStepsMax) {
                                iSelectedItem = 0;
                                nextScreen(1, 0);
                                MainCanvas.soundManager.Stop();
                                MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                            } else if (iGameOverStepsCounter > 100) {
                                iGameOverStepsCounter = 100;
                            }
                            break;
                        case 2:
                            unpause();
                            break;
                        case 3:
                        case 4: //all popups
                            nextScreen(2, 2);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        if (!bLoading) {
            // Releasing key code -7 is replayed as a press of code 17, but only while not loading.
            if (keyCode == -7) {
                keyPressed(17);
            }
        }
    }

    /**
     * The bounds are strict, so a touch exactly on the dialog edge does not count as inside it.
     */
    public boolean isPressedInstructionsText(int x, int y) {
        return x > rectDialog.x && x < rectDialog.getRight()
                && y > rectDialog.y && y < rectDialog.getBottom();
    }

    /**
     * Scrolls by one fontMain line and clamps at iInstructionsMaxShiftY. For example, with max 50,
     * shift 40 and height 20, the shift becomes 50, not 60. The sound plays only if the text could
     * move.
     */
    public void shiftTextUp() {
        if (iInstructionsShiftY < iInstructionsMaxShiftY) {
            iInstructionsShiftY += fontMain.getHeight();
            if (iInstructionsShiftY > iInstructionsMaxShiftY) {
                iInstructionsShiftY = iInstructionsMaxShiftY;
            }
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
        }
    }

    /**
     * Mirror of shiftTextUp, clamped at 0.
     */
    public void shiftTextDown() {
        if (iInstructionsShiftY > 0) {
            iInstructionsShiftY -= fontMain.getHeight();
            if (iInstructionsShiftY < 0) {
                iInstructionsShiftY = 0;
            }
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
        }
    }

    /**
     * Keeps the sound labels of both menus in step with the setting: index 2 in the main menu and
     * index 0 in the pause menu.
     */
    public void soundOn() {
        Profile.bMusic = true;
        MainCanvas.soundManager.SetSoundOn(true);
        sMainMenuItems[2] = sSoundOn;
        sPauseMenuItems[0] = sSoundOn;
        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
    }

    /**
     * Unlike soundOn, this plays no click, as sound has just been turned off.
     */
    public void soundOff() {
        Profile.bMusic = false;
        MainCanvas.soundManager.SetSoundOn(false);
        sMainMenuItems[2] = sSoundOff;
        sPauseMenuItems[0] = sSoundOff;
    }

    /**
     * The profile is saved with the new value before the sound manager is switched over. Turning
     * sound on restarts the menu music.
     */
    public void changeSound() {
        Profile.bMusic = !Profile.bMusic;
        Profile.save();
        if (Profile.bMusic) {
            soundOn();
            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
        } else {
            soundOff();
        }
    }

    /**
     * Does nothing once the game is over. The game is saved before the pause menu opens. The
     * button reveal is reset (counter 200, steps -1), so spin, less and more stay inactive until
     * the buttons show fully again. With bMusic false the current music keeps playing.
     */
    public void pause(boolean bMusic) {
        if (!bGameOver) {
            saveGame();
            iSelectedItem = 0;
            nextScreen(2, 2);

            iGameButtonsShowCounter = 200;
            iGameButtonsShowSteps = -1;
            iShowedSelector = -1;
            iPaintSelectedLine = -1;
            bPaintSelectedLine = false;
            if (bMusic) {
                MainCanvas.soundManager.Stop();
                MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
            }
        }
    }

    public void unpause() {
        iGameButtonsShowCounter = 200;
        iGameButtonsShowSteps = -1;
        nextScreen(2, 0);
        MainCanvas.soundManager.Stop();
        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
    }

    @Override
    public void pointerPressed(int x, int y) {
        switch (iScreen) {
            case 0:
                switch (iSubScreen) {
                    case 2:

                        if (delay > 100) {
                            delay = 100;
                        }

                        break;
                }

                break;
            case 1:
                switch (iSubScreen) {
                    case 0:
                        // While a menu item press is still pending, further taps on this menu are
                        // ignored.
                        if (iPressedMenuItem == -1) {
                            if (isRightButtonPressed(x, y)) {
                                nextScreen(1, 3);
                            } else {
                                for (int i = 0; i < 4; ++i) {
                                    if (rectMenuItems[i].contains(x, y)) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
                                        iSelectedItem = i;
                                        setPressedMenuItem(i);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(1, 0);
                        } else if (rectArrow[0].contains(x, y)) { // down
                            shiftTextDown();
                        } else if (rectArrow[1].contains(x, y)) {  //up
                            shiftTextUp();
                        } else if (isPressedInstructionsText(x, y)) {
                            bDragInstructions = true;
                        }
                        break;
                    case 2:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(1, 0);
                        }

                        break;
                    case 3:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(1, 0);
                        } else if (isLeftButtonPressed(x, y)) {
                            quit();
                        }
                        break;
                    case 4:
                        if (isRightButtonPressed(x, y)) {
                            playGame();
                        } else if (isLeftButtonPressed(x, y)) {
                            nextScreen(1, 5);
                        }
                        break;
                    case 5:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(1, 4);
                        } else if (isLeftButtonPressed(x, y)) {
                            bTutorial = true;
                            newGame();
                        }
                        break;
                }
                break;
            case 2:
                switch (iSubScreen) {
                    case 0:

                        // The pause corner is checked before every evaluation state, so the game
                        // can be paused at any point of a round.
                        if (isRightButtonPressed(x, y)) {
                            pause(true);
                            return;
                        }

                        // Only the first active state takes the tap, and each branch returns. The
                        // order therefore decides which wait a tap shortens: tutorial, result,
                        // window, paylines, hold, then symbols.
                        if (bTutorial) {
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                            bTutorial = false;
                            return;
                        } else if (bEvaluationCounter) {
                            if (iEvaluationCounter > 100) {
                                iEvaluationCounter = 100;
                            }
                            return;
                        }

                        if (bEvaluationWindowCounter) {
                            // Before the last window step, the tap shortens the step counter. On
                            // the last step it shortens the window counter.
                            if (iEvaluationWindowStep == iEvaluationWindowStepsMax) {
                                if (iEvaluationWindowCounter > 100) {
                                    iEvaluationWindowCounter = 100;
                                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                                }
                            } else if (iEvaluationWindowStepsCounter > 100) {
                                iEvaluationWindowStepsCounter = 100;
                                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                            }
                            return;
                        }

                        if (bEvaluationPaylinesCounter) {
                            if (iEvaluationPaylinesCounter > 100) {
                                iEvaluationPaylinesCounter = 100;
                            }
                            return;
                        }

                        if (bEvaluationHoldCounter) {
                            for (int i = 0; i < 3; ++i) {
                                if (rectBtnHold[i].contains(x, y)) {
                                    // Tapping a hold button ends the hold wait at once. The
                                    // counter is set to 0 so the cap below cannot fire for the
                                    // same tap.
                                    iEvaluationHoldCounter = 0;
                                    bEvaluationHoldCounter = false;
                                    hold(i);
                                }
                            }
                            if (iEvaluationHoldCounter > 100) {
                                iEvaluationHoldCounter = 100;
                                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                            }
                            return;
                        }

                        if (bEvaluationSymbolsCounter) {
                            if (iEvaluationSymbolsCounter > 100) {
                                iEvaluationSymbolsCounter = 100;
                            }
                            return;
                        }

                        if (!bRollersSpinning) {
                            // Spin, less and more only work when iGameButtonsShowSteps is 2.
                            // Pausing and unpausing set it to -1.
                            if (iGameButtonsShowSteps == 2) {
                                if (rectBtnSpin.contains(x, y)) {
                                    spin();
                                    return;
                                }
                                if (rectBtnLess.contains(x, y)) {
                                    less();
                                    return;
                                }
                                if (rectBtnMore.contains(x, y)) {
                                    more();
                                    return;
                                }
                            }

                            // a touched payline takes precedence over the hold buttons
                            boolean bLineSelected = false;
                            // There are 14 payline areas. The first one hit is highlighted until
                            // the pointer is released or dragged off it.
                            for (int i = 0; i < 14; ++i) {
                                if (rectSpins[i].contains(x, y)) {
                                    iPaintSelectedLine = i;
                                    bPaintSelectedLine = true;
                                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                                    bLineSelected = true;
                                    break;
                                }
                            }

                            if (!bLineSelected) {
                                for (int i = 0; i < 3; ++i) {
                                    if (rectBtnHold[i].contains(x, y)) {
                                        hold(i);
                                        break;
                                    }
                                }
                            }
                        }

                        break;
                    case 1:
                        // As with the key, these buttons only work on the last game over step.
                        // Earlier taps cap the step counter at 100.
                        if (iGameOverStep == iGameOverStepsMax) {
                            if (isRightButtonPressed(x, y)) {
                                iSelectedItem = 0;
                                nextScreen(1, 0);
                                MainCanvas.soundManager.Stop();
                                MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                            } else if (isLeftButtonPressed(x, y)) {
                                newGame();
                            }
                        } else if (iGameOverStepsCounter > 100) {
                            iGameOverStepsCounter = 100;
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                        }
                        break;
                    case 2:
                        if (iPressedMenuItem == -1) {
                            if (isRightButtonPressed(x, y)) {
                                unpause();
                            } else {
                                // There are three pause items, guarded like the main menu by the
                                // pending-press check.
                                for (int i = 0; i < 3; ++i) {
                                    if (rectPauseItems[i].contains(x, y)) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
                                        iSelectedItem = i;
                                        setPressedMenuItem(i);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(2, 2);
                        } else if (rectArrow[0].contains(x, y)) { // down
                            shiftTextDown();
                        } else if (rectArrow[1].contains(x, y)) {  //up
                            shiftTextUp();
                        } else if (isPressedInstructionsText(x, y)) {
                            bDragInstructions = true;
                        }
                        break;
                    case 4:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(2, 2);
                        } else if (isLeftButtonPressed(x, y)) {
                            iSelectedItem = 0;
                            nextScreen(1, 0);
                        }
                        break;
                }
                break;
        }
    }

    public void quit() {
        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
        X.quitApp();
    }

    /**
     * The hit area is the bottom-left corner, one icon in size plus iControlsTouchShift. A hit
     * plays the click as a side effect, so callers must not add their own.
     */
    public boolean isLeftButtonPressed(int x, int y) {
        if (x <= (sprIcon.getWidth() + iControlsTouchShift)
                && y >= (MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsTouchShift)) {
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
            return true;
        }
        return false;
    }

    /**
     * This is the bottom-right counterpart of isLeftButtonPressed, and it also plays the click on
     * a hit.
     */
    public boolean isRightButtonPressed(int x, int y) {
        if (x >= (MainCanvas.WIDTH - sprIcon.getWidth() - iControlsTouchShift)
                && y >= (MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsTouchShift)) {
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
            return true;
        }
        return false;
    }

    @Override
    public void pointerDragged(int x, int y) {
        if ((iScreen == 1 && iSubScreen == 1)
                || (iScreen == 2 && iSubScreen == 3)) {
            if (bDragInstructions) {
                if (!isPressedInstructionsText(x, y)) {
                    bDragInstructions = false;
                }
                // Scrolls by the drag distance since the last move. A finger moving up 30 px adds
                // 30. The move that leaves the text still scrolls, and only then does dragging
                // stop.
                iTextShiftY += MainCanvas.lastPointerPressedY - y;
                MainCanvas.lastPointerPressedY = y;
            }
        }
        if (iScreen == 2 && iSubScreen == 0) {
            // Dragging off the more or less button cancels the running increment and clears its
            // selector.
            if (bMoreInc) {
                if (!rectBtnMore.contains(x, y)) {
                    bMoreInc = false;
                    if (iShowedSelector != -1) {
                        iShowedSelector = -1;
                    }
                }
            } else if (bLessInc) {
                if (!rectBtnLess.contains(x, y)) {
                    bLessInc = false;
                    if (iShowedSelector != -1) {
                        iShowedSelector = -1;
                    }
                }
            } else if (iShowedSelector != 2) {
                // Selectors 3 to 5 belong to hold buttons 0 to 2. Leaving that button clears the
                // selector.
                for (int i = 0; i < 3; ++i) {
                    if (iShowedSelector == (i + 3)) {
                        if (!rectBtnHold[i].contains(x, y)) {
                            iShowedSelector = -1;
                        }
                        return;
                    }
                }

                // bPaintSelectedLine is tested first, so rectSpins is never indexed with the -1
                // that marks no line.
                if (bPaintSelectedLine && !rectSpins[iPaintSelectedLine].contains(x, y)) {
                    bPaintSelectedLine = false;
                }
            } else if (!rectBtnSpin.contains(x, y)) {
                iShowedSelector = -1;
            }
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        if ((iScreen == 1 && iSubScreen == 1)
                || (iScreen == 2 && iSubScreen == 3)) {
            if (bDragInstructions) {
                bDragInstructions = false;
            }
        } else if (iScreen == 2 && iSubScreen == 0) {
            if (bMoreInc) {
                bMoreInc = false;
            }
            if (bLessInc) {
                bLessInc = false;
            }
            if (iShowedSelector != -1) {
                iShowedSelector = -1;
            }
            if (bPaintSelectedLine) {
                iPaintSelectedLine = -1;
                bPaintSelectedLine = false;
            }
        }
    }

    @Override
    public void afterHide() {
        MainCanvas.soundManager.Stop();
    }
    // </editor-fold>

    @Override
    public void beforeShow() {
        // Every show starts over at the first screen with fresh particles and the profile loaded
        // again.
        Profile.load();

        iScreen = 0;
        iSubScreen = 0;

        particles = new Particles();
        particles2 = new Particles();
        particles2.resetParticles(270);
    }

    @Override
    public void beforeInteruption() {
        MainCanvas.soundManager.Stop();
        if (iScreen != 0) {
            // During play the screen goes straight to the pause menu and the game is saved,
            // without nextScreen and without starting music. Pending press, selector and line
            // highlight are cleared so nothing fires on return.
            if (iScreen == 2 && iSubScreen == 0 && !bGameOver) {
                iSelectedItem = 0;
                iSubScreen = 2;
                saveGame();
                iPressedMenuItem = -1;
                iShowedSelector = -1;
                iPaintSelectedLine = -1;
                bPaintSelectedLine = false;

            } else if (bGameOver) {
                // A game over jumps to its last step, so its buttons work as soon as play resumes.
                iGameOverStepsMax = 2;
                iGameOverStep = 2;
            }
            MainCanvas.soundManager.Stop();
        }
    }

    @Override
    public void afterInteruption() {
        MainCanvas.soundManager.Stop();

        if (iScreen != 0) {
            // Game music resumes only in play. Game over stays silent, and every other screen but
            // the intro gets menu music. A game paused by beforeInteruption is on subscreen 2 by
            // now, so it gets menu music.
            if (iScreen == 2 && (iSubScreen == 0 || iSubScreen == 1)) {
                if (iSubScreen == 0) {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                }
            } else {
                MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
            }
        }
    }
}
