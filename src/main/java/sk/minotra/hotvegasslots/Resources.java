/*
 * Keeps every image, sprite, bitmap font and text bundle the game uses in static arrays, each slot
 * addressed by one of the integer constants below. Graphics paths are built from a base directory
 * that initGraphicsDirs picks from the screen height. Text paths are built from a language
 * directory set by initLangDirs, so both calls must run before the matching loads or the default
 * "/" root is used. Image, sprite and font loaders fill a slot only while it is null, so repeated
 * loads are cheap and a reload needs a free first. Freeing just nulls the slot and leaves
 * reclaiming the memory to the garbage collector.
 */
package sk.minotra.hotvegasslots;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.text.ResourceBundle;

/**
 * Holds no instance state; every member is static, so the arrays act as one process-wide cache
 * shared by all callers.
 */
public class Resources {

  // total graphics
  public static final int TOTAL_IMGS = 42;
  public static final int TOTAL_SPRS = 6;
  public static final int TOTAL_GFONTS = 5;
  public static final int TOTAL_TEXTS = 1;

  // images
  public static final int IMG_ROTATE = 0;
  public static final int IMG_INLOGIC = 2;
  public static final int IMG_LOGO = 3;
  public static final int IMG_BG_MENU = 4;
  public static final int IMG_MENU_BTN = 6;
  public static final int IMG_MENU_BTN_SELECTOR = 7;
  public static final int IMG_ROLLER = 8;

  public static final int IMG_BTN_SPIN = 9;
  public static final int IMG_BTN_LESS = 10;
  public static final int IMG_BTN_MORE = 11;
  public static final int IMG_BTN_HOLD = 12;
  public static final int IMG_BTN_SPIN_INACTIVE = 13;
  public static final int IMG_BTN_LESS_INACTIVE = 14;
  public static final int IMG_BTN_MORE_INACTIVE = 15;
  public static final int IMG_BTN_HOLD_INACTIVE = 16;
  public static final int IMG_BTN_SPIN_SELECTOR = 17;
  public static final int IMG_BTN_LESS_MORE_SELECTOR = 18;
  public static final int IMG_BTN_HOLD_SELECTOR = 19;

  public static final int IMG_LABEL_UPPER = 20;
  public static final int IMG_LABEL_LOWER = 21;
  public static final int IMG_WINDOW_LONG = 22;
  public static final int IMG_WINDOW_SHORT = 23;
  public static final int IMG_SHADOW = 24;

  public static final int IMG_PAYLINE_SELECTOR = 25;
  public static final int IMG_SYMBOL_A_1 = 26;
  public static final int IMG_SYMBOL_A_2 = 27;
  public static final int IMG_SYMBOL_A_3 = 28;
  public static final int IMG_SYMBOL_A_4 = 29;
  public static final int IMG_SYMBOL_B_1 = 30;
  public static final int IMG_SYMBOL_B_2 = 31;
  public static final int IMG_SYMBOL_B_3 = 32;
  public static final int IMG_SYMBOL_C_1 = 33;
  public static final int IMG_SYMBOL_C_2 = 34;
  public static final int IMG_SYMBOL_C_3 = 35;
  public static final int IMG_SYMBOL_D_1 = 36;
  public static final int IMG_SYMBOL_D_2 = 37;
  public static final int IMG_SYMBOL_D_3 = 38;
  public static final int IMG_SYMBOL_E = 39;
  public static final int IMG_MENU_BTN_LONG = 40;
  public static final int IMG_MENU_BTN_SELECTOR_LONG = 41;

  // sprites
  public static final int SPR_ICON = 1;
  public static final int SPR_ARROW = 2;
  public static final int SPR_DIALOG = 3;
  public static final int SPR_PAYLINE = 4;
  public static final int SPR_LESS_MORE = 5;

  // fonts
  public static final int GFONT_MAIN = 0;
  public static final int GFONT_GAME_NUMBERS = 1;
  public static final int GFONT_GAME_BLUE = 2;
  public static final int GFONT_GAME_BLUE_SMALL = 3;
  public static final int GFONT_GAME_LABELS = 4;

  /**
   * A null entry means the resource was never loaded, was freed, or failed to load.
   */
  public static Image resImgs[] = new Image[TOTAL_IMGS];
  public static Sprite resSprs[] = new Sprite[TOTAL_SPRS];
  public static GFont resGFonts[] = new GFont[TOTAL_GFONTS];

  // lang dirs
  private static String langDir = "/";
  private static String graphicsBaseDir = "/";
  /**
   * Public flag that initLangDirs resets to false on each language change.
   */
  public static boolean sysFont;
  private static String graphicsDisplayDir = "/";

  // strings
  public static final int TEXT_MAIN = 0;

  public static final int TEXT_MAIN_ENABLE_MUSIC_QUESTION = 2;
  public static final int TEXT_MAIN_YES = 3;
  public static final int TEXT_MAIN_NO = 4;
  public static final int TEXT_MAIN_PLAY = 7;
  public static final int TEXT_MAIN_INSTRUCTIONS = 8;
  public static final int TEXT_MAIN_SOUND = 9;
  public static final int TEXT_MAIN_ABOUT = 10;
  public static final int TEXT_MAIN_MORE_GAMES = 11;
  public static final int TEXT_MAIN_BACK = 6;
  public static final int TEXT_MAIN_MENU = 5;
  public static final int TEXT_MAIN_QUIT = 12;
  public static final int TEXT_MAIN_QUIT_TO_MENU = 13;
  public static final int TEXT_MAIN_QUIT_TO_MENU_QUESTION = 14;
  public static final int TEXT_MAIN_ON = 15;
  public static final int TEXT_MAIN_OFF  = 16;
  public static final int TEXT_MAIN_VERSION = 17;
  public static final int TEXT_MAIN_EXIT_APP_QUESTION = 18;
  public static final int TEXT_MAIN_PAUSE = 20;
  public static final int TEXT_MAIN_GAME_OVER = 21;
  public static final int TEXT_MAIN_GAME_OVER_TEXT = 22;
  public static final int TEXT_MAIN_CONTINUE = 19;
  public static final int TEXT_MAIN_TUTORIAL_QUESTION = 23;
  public static final int TEXT_MAIN_TUTORIAL = 24;
  public static final int TEXT_MAIN_DELETE_SAVED_QUESTION = 26;
  public static final int TEXT_MAIN_NEW_GAME_QUESTION = 25;
  public static final int TEXT_MAIN_INSTRUCTIONS_TEXT = 27;
  public static final int TEXT_MAIN_INSTRUCTIONS_TEXT_2 = 128;
  public static final int TEXT_MAIN_INSTRUCTIONS_TEXT_3 = 129;
  
  public static final int TEXT_MAIN_CONTROLS_TEXT_TOUCH = 28;
  public static final int TEXT_MAIN_CONTROLS_TEXT_KEYBOARD = 29;
  public static final int TEXT_MAIN_COINS = 30;
  public static final int TEXT_MAIN_WIN = 31;
  public static final int TEXT_MAIN_BET = 32;
  public static final int TEXT_MAIN_SPIN = 33;
  public static final int TEXT_MAIN_HOLD = 34;
  public static final int TEXT_MAIN_COINS_SHORT = 37;
  public static final int TEXT_MAIN_WIN_SHORT = 38;
  public static final int TEXT_MAIN_BET_SHORT = 39;
  public static final int TEXT_MAIN_SPIN_SHORT = 40;
  public static final int TEXT_MAIN_HOLD_SHORT = 41;
  public static final int TEXT_MAIN_WIN_MESSAGE_1 = 42;
  public static final int TEXT_MAIN_WIN_MESSAGE_2 = 43;
  public static final int TEXT_MAIN_WIN_MESSAGE_3 = 44;
  public static final int TEXT_MAIN_EXACT_MATCH1 = 45;
  public static final int TEXT_MAIN_EXACT_MATCH2 = 46;
  public static final int TEXT_MAIN_JACKPOT = 47;
  public static final int TEXT_MAIN_BONUS = 48;
  
  public static final int TEXT_MAIN_RESTART_GAME_QUESTION = 123;
  // resource text
  public static String langCode = "";
  public static ResourceBundle resTexts[] = new ResourceBundle[TOTAL_TEXTS];

  /**
   * Picks the first bucket whose upper bound is at least the height, testing bounds in ascending
   * order so each branch only sees heights above the previous bound. For example, a height of 800
   * passes 400, 480 and 640 and stops at 854, giving "/480x800/". A height of 1500 exceeds 1440
   * and falls to "/1080x1920/". Only the height is tested.
   */
  public static void initGraphicsDirs(int width, int height) {
    if (height <= 400) {
      graphicsBaseDir = "/240x320/";
    } else if (height <= 480) {
      graphicsBaseDir = "/320x480/";
    } else if (height <= 640) {
      graphicsBaseDir = "/360x640/";
    } else if (height <= 854) {
      graphicsBaseDir = "/480x800/";
    } else if (height <= 960) {
      graphicsBaseDir = "/540x960/";
    } else if (height <= 1024) {
      graphicsBaseDir = "/600x1024/";
    } else if (height <= 1280) {
      graphicsBaseDir = "/720x1280/";
    } else if (height <= 1440) {
      graphicsBaseDir = "/768x1366/";
    } else {
      graphicsBaseDir = "/1080x1920/";
    }
  }

  /**
   * Loads through MIDP Image.createImage and returns null instead of throwing when anything goes
   * wrong, including a missing file or running out of memory, because every Throwable is caught.
   * It prints the path and, on failure, the word "null" to standard output.
   */
  public static Image createImage(String imgPath) {
    Image img = null;
    try {
      System.out.println(imgPath);
      img = Image.createImage(imgPath);
    } catch (Throwable t) {
    }
    if (img==null)
    	System.out.println("null");
    return img;
  }

  /**
   * Splits the image into an equal grid using integer division: frame width is image width over
   * slicesX, frame height is image height over slicesY. A 400x40 image with 10 by 1 slices yields
   * 40x40 frames. The MIDP Sprite constructor rejects frame sizes that do not divide the image
   * exactly, so a 405-pixel-wide image with 10 slices gives 40-pixel frames, fails and returns
   * null. A null image or zero slices also end in null through the caught exception.
   */
  public static Sprite createSprite(Image sprImg, int slicesX, int slicesY) {
    Sprite spr = null;
    try {
      int sprWidth = sprImg.getWidth() / slicesX;
      int sprHeight = sprImg.getHeight() / slicesY;
      spr = new Sprite(sprImg, sprWidth, sprHeight);
    } catch (Exception e) {
    }
    return spr;
  }

  /**
   * Maps the slot index to a file under graphicsBaseDir, then creates the image only when a path
   * was found and the slot is empty. An index with no case leaves the path null, and the
   * short-circuit stops before the array is touched, so even out-of-range values do nothing here.
   */
  public static void loadImage(int imgIdx) {
    String imgPath = null;
    switch (imgIdx) {
    case IMG_ROTATE:
      imgPath = graphicsBaseDir + "rot.png";
      break;
    case IMG_INLOGIC:
      imgPath = graphicsBaseDir + "i.png";
      break;
    case IMG_LOGO:
      imgPath = graphicsBaseDir + "logo.png";
      break;
    case IMG_BG_MENU:
      imgPath = graphicsBaseDir + "bg-menu.png";
      break;
    case IMG_MENU_BTN:
      imgPath = graphicsBaseDir + "btn_menu.png";
      break;
    case IMG_MENU_BTN_SELECTOR:
      imgPath = graphicsBaseDir + "btn_menu_selector.png";
      break;
    case IMG_ROLLER:
      imgPath = graphicsBaseDir + "valec.png";
      break;
    case IMG_BTN_SPIN:
      imgPath = graphicsBaseDir + "btn_spin.png";
      break;
    case IMG_BTN_LESS:
      imgPath = graphicsBaseDir + "btn_less.png";
      break;
    case IMG_BTN_MORE:
      imgPath = graphicsBaseDir + "btn_more.png";
      break;
    case IMG_BTN_HOLD:
      imgPath = graphicsBaseDir + "btn_hold.png";
      break;
    case IMG_BTN_SPIN_INACTIVE:
      imgPath = graphicsBaseDir + "btn_spin_inactive.png";
      break;
    case IMG_BTN_LESS_INACTIVE:
      imgPath = graphicsBaseDir + "btn_less_inactive.png";
      break;
    case IMG_BTN_MORE_INACTIVE:
      imgPath = graphicsBaseDir + "btn_more_inactive.png";
      break;
    case IMG_BTN_HOLD_INACTIVE:
      imgPath = graphicsBaseDir + "btn_hold_inactive.png";
      break;
    case IMG_BTN_SPIN_SELECTOR:
      imgPath = graphicsBaseDir + "btn_spin_selector.png";
      break;
    case IMG_BTN_LESS_MORE_SELECTOR:
      imgPath = graphicsBaseDir + "btn_less_more_selector.png";
      break;
    case IMG_BTN_HOLD_SELECTOR:
      imgPath = graphicsBaseDir + "btn_hold_selector.png";
      break;
    case IMG_LABEL_UPPER:
      imgPath = graphicsBaseDir + "lista-horna.png";
      break;
    case IMG_LABEL_LOWER:
      imgPath = graphicsBaseDir + "lista-dolna.png";
      break;
    case IMG_WINDOW_LONG:
      imgPath = graphicsBaseDir + "window_score.png";
      break;
    case IMG_WINDOW_SHORT:
      imgPath = graphicsBaseDir + "window_bet.png";
      break;
    case IMG_SHADOW:
      imgPath = graphicsBaseDir + "bg-shadow.png";
      break;
    case IMG_PAYLINE_SELECTOR:
      imgPath = graphicsBaseDir + "payline_selector.png";
      break;
    case IMG_SYMBOL_A_1:
      imgPath = graphicsBaseDir + "symbol_zena1.png";
      break;
    case IMG_SYMBOL_A_2:
      imgPath = graphicsBaseDir + "symbol_zena2.png";
      break;
    case IMG_SYMBOL_A_3:
      imgPath = graphicsBaseDir + "symbol_zena3.png";
      break;
    case IMG_SYMBOL_A_4:
      imgPath = graphicsBaseDir + "symbol_zena4.png";
      break;
    case IMG_SYMBOL_B_1:
      imgPath = graphicsBaseDir + "symbol_zena5a.png";
      break;
    case IMG_SYMBOL_B_2:
      imgPath = graphicsBaseDir + "symbol_zena5b.png";
      break;
    case IMG_SYMBOL_B_3:
      imgPath = graphicsBaseDir + "symbol_zena5c.png";
      break;
    case IMG_SYMBOL_C_1:
      imgPath = graphicsBaseDir + "symbol_bar1.png";
      break;
    case IMG_SYMBOL_C_2:
      imgPath = graphicsBaseDir + "symbol_bar2.png";
      break;
    case IMG_SYMBOL_C_3:
      imgPath = graphicsBaseDir + "symbol_bar3.png";
      break;
    case IMG_SYMBOL_D_1:
      imgPath = graphicsBaseDir + "symbol_sedem1.png";
      break;
    case IMG_SYMBOL_D_2:
      imgPath = graphicsBaseDir + "symbol_sedem2.png";
      break;
    case IMG_SYMBOL_D_3:
      imgPath = graphicsBaseDir + "symbol_sedem3.png";
      break;
    case IMG_SYMBOL_E:
      imgPath = graphicsBaseDir + "symbol_wild.png";
      break;
    case IMG_MENU_BTN_LONG:
      imgPath = graphicsBaseDir + "btn_menu_long.png";
      break;
    case IMG_MENU_BTN_SELECTOR_LONG:
      imgPath = graphicsBaseDir + "btn_menu_selector_long.png";
      break;
    }
    // The slot check keeps an already loaded image in place. A failed load leaves null, so the
    // next call retries the file.
    if (imgPath != null && resImgs[imgIdx] == null) {
      resImgs[imgIdx] = createImage(imgPath);
    }
  }

  /**
   * Drops the reference so the next loadImage reads the file again, possibly from a different base
   * directory after initGraphicsDirs. Unlike loadImage, an index outside 0 to 41 throws
   * ArrayIndexOutOfBoundsException here.
   */
  public static void freeImage(int imgIdx) {
    resImgs[imgIdx] = null;
  }

  /**
   * Loads each listed slot in order. Duplicates are harmless because slots already loaded are
   * skipped.
   */
  public static void loadImages(int imgsIdx[]) {
    for (int i = 0; i < imgsIdx.length; i++) {
      loadImage(imgsIdx[i]);
    }
  }

  /**
   * Nulls each listed slot directly, with the same effect as calling freeImage for each.
   */
  public static void freeImages(int imgsIdx[]) {
    for (int i = 0; i < imgsIdx.length; i++) {
      resImgs[imgsIdx[i]] = null;
    }
  }

  /**
   * Each case names the sheet file and how many frames it holds across and down; createSprite
   * turns these counts into frame sizes. Every case sets both counts, so the 1 by 1 defaults never
   * reach createSprite. An unknown index leaves the path null and nothing is loaded.
   */
  public static void loadSprite(int sprIdx) {
    String imgPath = null;
    int slicesX = 1;
    int slicesY = 1;
    switch (sprIdx) {
    case SPR_ICON:
      imgPath = graphicsBaseDir + "icons.png";
      slicesX = 10;
      slicesY = 1;
      break;
    case SPR_ARROW:
      imgPath = graphicsBaseDir + "sipky.png";
      slicesX = 1;
      slicesY = 2;
      break;
    case SPR_DIALOG:
      imgPath = graphicsBaseDir + "dialog.png";
      slicesX = 3;
      slicesY = 3;
      break;
    case SPR_PAYLINE:
      imgPath = graphicsBaseDir + "payline.png";
      slicesX = 7;
      slicesY = 1;
      break;
    case SPR_LESS_MORE:
      imgPath = graphicsBaseDir + "less_more.png";
      slicesX = 2;
      slicesY = 1;
      break;
    }
    // The sheet image is held only by the sprite, not stored in resImgs. If the file fails to
    // load, createSprite receives null and the slot stays null, so a later call retries.
    if (imgPath != null && resSprs[sprIdx] == null) {
      Image sprImg = createImage(imgPath);
      resSprs[sprIdx] = createSprite(sprImg, slicesX, slicesY);
    }
  }

  /**
   * Nulls the slot so the next loadSprite rebuilds the sprite from its file.
   */
  public static void freeSprite(int sprIdx) {
    resSprs[sprIdx] = null;
  }

  /**
   * Loads each listed sprite slot in turn; loadSprite skips the ones already present.
   */
  public static void loadSprites(int sprsIdx[]) {
    for (int i = 0; i < sprsIdx.length; i++) {
      loadSprite(sprsIdx[i]);
    }
  }

  public static void freeSprites(int sprsIdx[]) {
    for (int i = 0; i < sprsIdx.length; i++) {
      resSprs[sprsIdx[i]] = null;
    }
  }

  /**
   * Pairs the character list with a width table chosen by the font image's height, so each
   * resolution's fontMain.png must be 35, 20, 48, 68 or 90 pixels tall. Any other height leaves
   * the table null, and the return line then throws NullPointerException. The gap between
   * characters grows with glyph size, from 0 at 20 pixels to 3 at 90. The last entry of the chosen
   * table is also passed as the final GFont argument.
   */
  private static GFont createGFontMain(Image gFontImg) {
    char[] fontChars = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
        'Ã', 'Å', 'Á', 'À', 'Â', 'Ä', 'Ç', 'Č', 'Ď', 'Ě', 'Ê', 'Ë', 'É', 'È', 'Ï', 'Î', 'Í', 'Ì', 'Ľ', 'Ñ', 'Ň', 'Ô', 'Õ', 'Ö', 'Ó', 'Ò', 'Ü', 'Û', 'Ů', 'Ú', 'Ù', 'Ŕ', 'Ř', 'Š',
        'Ś', 'Ť', 'Ý', 'Ž', '—', '÷', '%', '<', '>', '+', '-', '=', '~', '^', '_', '.', ';', ',', '.', ':', '\"', '\'', '!', '?', 'Đ', '⁄', 161, 191 };
    short[] fontCharsWidth = null;
    short spaceBetweenChars = 0;
    // The file is chosen by graphicsBaseDir, but its height alone decides which table applies
    // here.
    switch (gFontImg.getHeight()) {
    case 35:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 13, 14, 14, 14, 13, 11, 13, 15, 4, 10, 14, 17, 16, 18, 22, 11, 23, 11, 14, 16, 15, 15, 24, 16, 16, 17, 14, 15, 14, 15, 15, 15, 14, 14,
          17, 13, 13,
          13, 13, 13, 8, 11, 10, 10, 17, 18, 18, 22, 22, 22, 22, 23, 14, 14, 14, 14, 15, 12, 13, 16, 14, 17, 17, 16, 29, 13, 14, 13, 14, 14, 11, 14, 13, 13, 15, 5, 5, 5, 4, 5, 8, 5,
          3, 15, 16, 13, 3, 14, 10 };
      break;
    case 20:
      spaceBetweenChars = 0;
      fontCharsWidth = new short[] { 9, 8, 8, 8, 8, 7, 9, 9, 4, 6, 9, 10, 10, 11, 13, 7, 13, 8, 9, 10, 9, 9, 14, 11, 10, 10, 10, 9, 9, 9, 10, 9, 8, 9, 10, 9, 9, 8, 8,
          9, 5, 7, 5, 7, 9, 12, 10, 13, 14, 13, 14, 14, 9, 9, 9, 9, 9, 7, 8, 9, 9, 10, 10, 11, 17, 9, 9, 8, 9, 8, 7, 9, 8, 9, 10, 3, 3, 3, 3, 3, 5, 4, 4, 9, 10, 8, 3, 9, 7 };
      break;
    case 48:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 19, 18, 18, 18, 17, 15, 18, 20, 5, 13, 18, 21, 21, 24, 28, 16, 29, 15, 18, 22, 19, 18, 34, 22, 22, 22, 19, 19, 19, 19, 19, 19, 18, 18, 23,
          18, 17, 17, 17, 17, 10, 15, 13, 15, 20, 24, 24, 29, 29, 30, 29, 30, 18, 20, 19, 19, 19, 15, 18, 20, 18, 21, 21, 22, 37, 18, 17, 18, 17, 18, 14, 18, 16, 19, 20, 5, 5, 5, 5,
          5, 10, 5, 5, 20, 23, 17, 5, 19, 18 };
      break;
    case 68:
      spaceBetweenChars = 2;
      fontCharsWidth = new short[] { 25, 24, 25, 25, 24, 20, 25, 27, 7, 18, 26, 29, 30, 33, 42, 20, 42, 22, 26, 30, 27, 27, 47, 31, 31, 31, 27, 27, 27, 27, 27, 26, 25, 26, 31,
          27, 24, 23, 23,
          23, 14, 20, 20, 19, 30, 34, 33, 42, 42, 41, 42, 41, 27, 28, 27, 27, 27, 22, 25, 27, 26, 30, 30, 31, 53, 24, 26, 24, 25, 25, 20, 25, 23, 25, 28, 6, 8, 7, 7, 7, 14, 7, 6,
          28, 32, 25, 7, 27, 24 };
      break;
    case 90:
      spaceBetweenChars = 3;
      fontCharsWidth = new short[] { 33, 32, 33, 33, 32, 27, 33, 35, 9, 23, 35, 39, 39, 45, 55, 27, 55, 29, 34, 40, 36, 35, 63, 41, 41, 41, 36, 35, 36, 36, 35, 35, 33, 34, 42,
          34, 31, 32, 30,
          31, 18, 28, 26, 26, 39, 44, 44, 56, 55, 55, 55, 55, 36, 36, 36, 36, 35, 29, 33, 37, 33, 40, 40, 41, 70, 32, 34, 32, 33, 33, 26, 33, 31, 33, 37, 9, 11, 9, 9, 9, 18, 9, 8,
          38, 43, 32, 9, 36, 32 };
      break;
    }
    // The switch has no default, so reading the table's last entry depends on one of the cases
    // having set it.
    return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[fontCharsWidth.length - 1]);
  }

  /**
   * Covers only the ten digits, but each table holds eleven widths. The eleventh, such as 10 for
   * the 43-pixel sheet, is the one passed as the last GFont argument. Accepted sheet heights are
   * 43, 30, 24, 17, 14, 10 and 8; any other height leaves the table null and fails at the return.
   */
  private static GFont createGFontNumbers(Image gFontImg) {
    char[] fontChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    short[] fontCharsWidth = null;
    short spaceBetweenChars = 0;
    switch (gFontImg.getHeight()) {
    case 43:
      spaceBetweenChars = 4;
      fontCharsWidth = new short[] { 27, 7, 27, 27, 26, 26, 27, 27, 27, 27, 10 };
      break;
    case 30:
      spaceBetweenChars = 3;
      fontCharsWidth = new short[] { 19, 5, 18, 19, 19, 19, 19, 18, 19, 19, 8 };
      break;
    case 24:
      spaceBetweenChars = 3;
      fontCharsWidth = new short[] { 15, 5, 15, 15, 15, 15, 15, 15, 15, 15, 7 };
      break;
    case 17:
      spaceBetweenChars = 2;
      fontCharsWidth = new short[] { 12, 4, 12, 12, 12, 12, 12, 12, 12, 12, 6 };
      break;
    case 14:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 10, 4, 10, 9, 10, 10, 10, 10, 10, 10, 5 };
      break;
    case 10:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 7, 4, 8, 7, 8, 7, 7, 8, 7, 7, 4 };
      break;
    case 8:
      spaceBetweenChars = 0;
      fontCharsWidth = new short[] { 7, 4, 7, 7, 7, 7, 7, 7, 7, 7, 3 };
      break;
    }
    return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[fontCharsWidth.length - 1]);
  }

  /**
   * Uses a smaller set than the main font: capitals, the listed accented capitals and a period, 59
   * characters in all. Each table has 60 widths, and the last one goes to the final GFont
   * argument. Heights 56, 46, 34, 24, 19, 16 and 14 are accepted. The widths follow the character
   * order, with A to Z first as the inline comments mark.
   */
  private static GFont createGFontLabels(Image gFontImg) {
    char[] fontChars = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
        'Ã', 'Á', 'À', 'Â', 'Ä', 'Ç', 'Č', 'Ď', 'Ê', 'Ë', 'É', 'È', 'Ï', 'Í', 'Ì', 'Ľ', 'Ñ', 'Ň', 'Ô', 'Õ', 'Ö', 'Ó', 'Ò', 'Ü', 'Ú', 'Ù', 'Ř', 'Š', 'Ś', 'Ť', 'Ý', 'Ž', '.' };
    short[] fontCharsWidth = null;
    short spaceBetweenChars = 0;
    switch (gFontImg.getHeight()) {
    case 56:
      spaceBetweenChars = 3;
      fontCharsWidth = new short[] { 32, 22, 29, 27, 20, 19, 34, 26, 7, 16, 26, 17, 38, 31, 37, 21, 37, 24, 23, 23, 27, 31, 47, 28, 28, 26, // A-Z
          34, 34, 34, 34, 34, 28, 28, 27, 21, 20, 20, 20, 16, 13, 13, 17, 31, 31, 37, 36, 37, 36, 36, 26, 26, 27, 23, 23, 23, 22, 28, 26, 9, 22 };
      break;
    case 46:
      spaceBetweenChars = 2;
      fontCharsWidth = new short[] { 26, 18, 24, 23, 16, 15, 28, 22, 6, 13, 21, 14, 31, 26, 30, 17, 31, 19, 20, 18, 22, 26, 39, 22, 24, 21, // A-Z
          28, 28, 28, 27, 28, 23, 23, 23, 17, 16, 17, 17, 13, 10, 11, 13, 26, 26, 30, 30, 30, 30, 29, 22, 21, 22, 19, 19, 19, 18, 23, 21, 7, 18 };
      break;
    case 34:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 20, 14, 18, 17, 13, 12, 22, 16, 5, 11, 17, 11, 23, 20, 23, 13, 23, 14, 14, 14, 17, 20, 29, 17, 18, 16, 22, 21, 22, 21, 22, 18, 18, 18, 13,
          13, 14, 13, 11, 8, 9, 11, 20, 20, 23, 22, 23, 23, 23, 17, 17, 17, 15, 15, 14, 14, 18, 16, 6, 15 };
      break;
    case 24:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 13, 10, 13, 13, 10, 8, 16, 12, 5, 8, 12, 8, 16, 15, 16, 10, 16, 11, 10, 10, 12, 14, 21, 11, 13, 12, 15, 15, 16, 15, 15, 13, 13, 12, 10, 10,
          10, 9, 8, 6, 6, 9, 14, 14, 16, 16, 16, 16, 17, 13, 12, 12, 11, 10, 10, 10, 12, 12, 4, 10 };
      break;
    case 19:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 11, 8, 11, 11, 8, 8, 12, 10, 4, 7, 10, 7, 14, 12, 13, 9, 14, 9, 9, 9, 10, 11, 17, 10, 11, 9, 13, 13, 13, 13, 13, 11, 10, 10, 8,
          8, 8, 8, 6, 5, 6, 6, 12, 12, 13, 13, 14, 14, 13, 11, 11, 10, 9, 9, 9, 9, 11, 10, 4, 8 };
      break;
    case 16:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 10, 6, 9, 8, 6, 6, 10, 7, 3, 5, 8, 5, 11, 9, 11, 6, 11, 7, 6, 7, 8, 9, 14, 8, 8, 8, 10, 10, 10, 10, 10, 9, 8, 9, 6,
          7, 6, 6, 5, 4, 4, 5, 10, 9, 11, 10, 11, 11, 11, 8, 8, 8, 7, 7, 7, 7, 8, 7, 4, 7 };
      break;
    case 14:
      spaceBetweenChars = 0;
      fontCharsWidth = new short[] { 8, 5, 8, 8, 5, 6, 8, 7, 3, 5, 7, 5, 9, 9, 9, 6, 10, 6, 6, 5, 8, 8, 12, 7, 7, 7, 9, 8, 9, 9, 9, 8, 7, 8, 5,
          6, 6, 5, 5, 3, 4, 5, 8, 9, 9, 9, 9, 10, 9, 8, 7, 7, 7, 6, 6, 5, 7, 7, 4, 5 };
      break;
    }
    return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[fontCharsWidth.length - 1]);
  }

  /**
   * Builds the fullest character set: letters, accented letters, symbols, brackets, punctuation
   * and digits. loadGFont uses it for both blue fonts and for the labels fallback, so its tables
   * are keyed by the heights those files come in: 56, 34, 24, 19 and 16. As in the other builders,
   * an unlisted height leaves the table null, and the table's final entry goes to the last GFont
   * argument.
   */
  private static GFont createGFontBtns(Image gFontImg) {
    char[] fontChars = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
        'Ã', 'Å', 'Á', 'À', 'Â', 'Ä', 'Ç', 'Č', 'Ď', 'Ě', 'Ê', 'Ë', 'É', 'È', 'Ï', 'Î', 'Í', 'Ì', 'Ľ', 'Ñ', 'Ň', 'Ô', 'Õ', 'Ö', 'Ó', 'Ò', 'Ü', 'Û', 'Ů', 'Ú', 'Ù', 'Ŕ', 'Ř', 'Š',
        'Ś', 'Ť', 'Ý', 'Ž', 'ß', '$', '#', '&', '*', '@', '\\', '[', '(', '{', '}', ')', ']', '|', '—', '÷', '%', '<', '>', '+', '-', '=', '~', '^', '_', '.', ';', ',', '.', ':',
        '\"', '\'', '!', '?', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'Đ', '⁄', 161, 191 };
    short[] fontCharsWidth = null;
    short spaceBetweenChars = 0;
    switch (gFontImg.getHeight()) {
    case 56:
      spaceBetweenChars = 2;
      fontCharsWidth = new short[] { 31, 21, 27, 27, 20, 18, 33, 25, 7, 16, 25, 16, 36, 30, 35, 20, 36, 22, 22, 21, 26, 30, 46, 26, 27, 25, 32, 33, 32, 33, 32, 33, 27, 27, 26,
          19, 20, 20, 20, 20, 16, 16, 13, 12, 16, 30, 30, 35, 35, 35, 34, 35, 25, 26, 26, 26, 25, 22, 23, 23, 22, 22, 27, 25, 25, 22, 25, 30, 18, 34, 23, 11, 12, 13, 13, 11, 11, 7,
          29, 23, 37, 23, 23, 24, 11, 24, 24, 24, 27, 8, 11, 11, 8, 8, 15, 7, 8, 18, 24, 12, 23, 22, 25, 24, 23, 25, 21, 24, 30, 21, 7, 17, 21 };
      break;
    case 34:
      spaceBetweenChars = 2;
      fontCharsWidth = new short[] { 19, 13, 16, 16, 11, 12, 20, 15, 4, 9, 16, 10, 22, 18, 21, 13, 21, 13, 13, 12, 16, 17, 27, 16, 16, 15, 19, 20, 20, 19, 20, 20, 16, 17, 16,
          11, 12, 11, 11, 12, 9, 10, 8, 7, 9, 18, 19, 21, 21, 21, 21, 21, 15, 15, 16, 15, 16, 12, 13, 14, 13, 12, 17, 15, 14, 13, 15, 17, 12, 21, 14, 7, 6, 7, 7, 6, 7, 4, 18, 15, 22,
          14, 13, 15, 7, 14, 15, 14, 15, 5, 7, 6, 5, 5, 9, 5, 4, 10, 15, 7, 14, 13, 15, 14, 13, 16, 13, 14, 18, 13, 4, 10, 13 };
      break;
    case 24:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 14, 9, 11, 11, 8, 7, 14, 11, 3, 7, 11, 6, 16, 13, 15, 8, 15, 10, 9, 9, 11, 12, 19, 12, 11, 11, 13, 13, 14, 14, 14, 14, 12, 11, 12, 8, 8, 8, 8,
          8, 7, 6, 5, 5, 6, 13, 13, 15, 15, 15, 15, 15, 11, 10, 11, 11, 11, 9, 9, 10, 9, 9, 11, 11, 10, 9, 11, 12, 8, 15, 10, 5, 4, 5, 5, 4, 5, 3, 12, 10, 16, 9, 10, 10, 5, 10, 11,
          11, 11, 4, 5, 4, 3, 4, 6, 4, 3, 7, 10, 6, 9, 9, 11, 10, 9, 11, 10, 9, 13, 10, 3, 7, 9 };
      break;
    case 19:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 11, 7, 10, 9, 7, 7, 12, 9, 3, 6, 9, 6, 13, 12, 12, 7, 12, 8, 8, 7, 10, 11, 16, 10, 9, 8, 11, 12, 12, 12, 12, 12, 10, 10, 10,
          7, 7, 7, 7, 7, 6, 5, 4, 4, 6, 11, 11, 12, 12, 13, 12, 13, 9, 9, 9, 9, 9, 7, 9, 8, 8, 8, 9, 9, 9, 8, 10, 11, 6, 12, 8, 4, 4, 5, 5, 4, 4, 3, 10, 9, 13, 9, 8, 9, 4, 9, 9, 9, 10, 3, 4, 4,
          3, 3, 5, 3, 3, 6, 9, 4, 8, 8, 9, 8, 8, 8, 9, 8, 10, 8, 3, 5, 7 };
      break;
    case 16:
      spaceBetweenChars = 1;
      fontCharsWidth = new short[] { 8, 6, 8, 7, 6, 5, 9, 7, 3, 4, 7, 5, 10, 9, 10, 6, 10, 6, 6, 6, 7, 8, 12, 8, 7, 8, 9, 9, 9, 10, 9, 9,
          8, 7, 8, 5, 6, 5, 5, 6, 5, 4, 4, 3, 4, 9, 9, 9, 11, 9, 10, 10, 7, 7, 8, 7, 7, 6, 7, 6, 6, 6, 7, 7, 7, 6, 7, 9, 5, 10, 6, 4, 3, 3, 3, 3, 3, 2, 9, 6, 11, 7, 6, 7, 3, 7, 6,
          8, 8, 2, 3, 3, 3, 2, 4, 2, 2, 5, 7, 4, 6, 6, 7, 7, 6, 7, 7, 6, 8, 6, 3, 4, 6 };
      break;
    }
    return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[fontCharsWidth.length - 1]);
  }

  /**
   * Does nothing when the slot already holds a font. Otherwise it loads the slot's file and, only
   * if the image exists, builds the font with the layout that matches that file. A missing file
   * leaves the slot null. An image of an unlisted height makes the builder throw, and that
   * exception is not caught here.
   */
  public static void loadGFont(int gFontIdx) {
    if (resGFonts[gFontIdx] == null)
      switch (gFontIdx) {
      case GFONT_MAIN: {
        Image gFontImg = createImage(graphicsBaseDir + "fontMain.png");
        if (gFontImg != null) {
          resGFonts[gFontIdx] = createGFontMain(gFontImg);
        }
        break;
      }
      case GFONT_GAME_NUMBERS: {
        Image gFontImg = createImage(graphicsBaseDir + "fontNumbers.png");
        if (gFontImg != null) {
          resGFonts[gFontIdx] = createGFontNumbers(gFontImg);
        }
        break;
      }
      // Both blue fonts read different files but share one character layout; each file's own
      // height selects its width table inside createGFontBtns.
      case GFONT_GAME_BLUE: {
        Image gFontImg = createImage(graphicsBaseDir + "fontBlue.png");
        if (gFontImg != null) {
          resGFonts[gFontIdx] = createGFontBtns(gFontImg);
        }
        break;
      }
      case GFONT_GAME_BLUE_SMALL: {
        Image gFontImg = createImage(graphicsBaseDir + "fontBlueSmall.png");
        if (gFontImg != null) {
          resGFonts[gFontIdx] = createGFontBtns(gFontImg);
        }
        break;
      }
      case GFONT_GAME_LABELS: {
        Image gFontImg = createImage(graphicsBaseDir + "fontLabels.png");
        if (gFontImg != null) {
          resGFonts[gFontIdx] = createGFontLabels(gFontImg);
        } else {
          // fall back to the small blue font when no labels font is present
          gFontImg = createImage(graphicsBaseDir + "fontBlueSmall.png");
          if (gFontImg != null) {
            // The fallback file uses the blue font layout, so it is parsed with createGFontBtns
            // rather than the labels table.
            resGFonts[gFontIdx] = createGFontBtns(gFontImg);
          }
        }
        break;
      }
      }
  }

  /**
   * Nulls the slot so the next loadGFont reads the file again.
   */
  public static void freeGFont(int gFontIdx) {
    resGFonts[gFontIdx] = null;
  }

  /**
   * Loads each listed font slot in turn; loadGFont skips the ones already present.
   */
  public static void loadGFonts(int gFontsIdx[]) {
    for (int i = 0; i < gFontsIdx.length; i++) {
      loadGFont(gFontsIdx[i]);
    }
  }

  public static void freeGFonts(int gFontsIdx[]) {
    for (int i = 0; i < gFontsIdx.length; i++) {
      resGFonts[gFontsIdx[i]] = null;
    }
  }

  /**
   * Records the code and points langDir at its folder; for example, "en" gives "/lang/en/". It
   * does not reload text, so loadText must run again for the new language to take effect.
   */
  public static void initLangDirs(String langCode) {
    Resources.langCode = langCode;
    langDir = "/lang/" + langCode + "/";
    sysFont = false;
  }

  /**
   * Unlike the graphics loaders, this always builds a new bundle and replaces any already in the
   * slot. Only TEXT_MAIN has a file, m.csr under langDir. Before initLangDirs runs, that path
   * resolves to "/m.csr".
   */
  public static void loadText(int textIdx) {
    String textPath = null;
    switch (textIdx) {
    case TEXT_MAIN:
      textPath = langDir + "m.csr";
      break;
    }
    resTexts[textIdx] = new ResourceBundle(X.singleton, textPath);
  }

  /**
   * Drops the bundle. freeAllResources leaves text alone, so this call is how a bundle is
   * released.
   */
  public static void freeText(int textIdx) {
    resTexts[textIdx] = null;
  }

  /**
   * Nulls every image, sprite and font slot so all can be collected and later reloaded, possibly
   * from a new base directory. Text bundles in resTexts stay loaded.
   */
  public static void freeAllResources() {
    for (int i = 0; i < resImgs.length; i++) {
      resImgs[i] = null;
    }
    for (int i = 0; i < resSprs.length; i++) {
      resSprs[i] = null;
    }
    for (int i = 0; i < resGFonts.length; i++) {
      resGFonts[i] = null;
    }
  }
}
