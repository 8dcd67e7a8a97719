/*
 * Builds the shared static state in startApp: display, save data, the Transition viewport, canvas,
 * font renderer, hero and a MIDI player, then one object per entry of screens. It queues screen 0
 * on the viewport, loads saved data and runs the canvas loop on a low-priority thread. Scenes talk
 * through these static fields: stages add collectible sprites to items in their constructors, and
 * keysState holds the key states the canvas writes and scenes read. destroyApp saves data, and the
 * canvas calls it once end becomes true.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
	MainCanvas canvas;

	private static Thread thread;
	static boolean ready = true;

	static Screen[] screens = new Screen[15];
	static ConditionalSprite items[] = new ConditionalSprite[10];
	static int itemCount = 0;
	static boolean end = false;

	static Display display;
	static boolean keyFlags[] = new boolean[20];
	static int keysState[] = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0 };

	static Transition viewport = null;
	static SaveManager saveData = null;
	static Player player;
	static Pointer hero;
	static FontRenderer textRenderer = null;
	
	public void startApp() {
		// Reset before the stage constructors run, because each stage that owns an item stores it
		// at index itemCount and then increments it.
		itemCount = 0;
		display = Display.getDisplay(this);
		saveData = new SaveManager();
		viewport = new Transition(240, 320);
		canvas = new MainCanvas(this);
		textRenderer = new FontRenderer();
		hero = new Pointer();

		// If the MIDI resource is missing or unsupported, the exception is dropped and player
		// keeps its previous value; nothing here starts playback.
		try {
			player = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/qwerty.mid"), "audio/midi");
		} catch (Exception expt) {
		}
		screens[0] = new IntroScreen(this);
		screens[1] = titleScene;
		screens[2] = new PressStartScreen(this);
		screens[3] = new Stage1(this);
		screens[4] = new Stage2(this);
		screens[5] = new Stage3(this);
		screens[6] = new Stage4(this);
		screens[7] = new Stage5(this);
		screens[8] = new Stage6(this);
		screens[9] = new Stage9(this);
		screens[10] = new Stage7(this);
		screens[11] = new GameScreen(this);
		screens[12] = new NumberPadScene(this);
		screens[13] = new Stage11(this);
		// The canvas loop asks the viewport which screen is active each frame, so this picks the
		// first screen shown.
		viewport.start(0, -1);
		saveData.load();
		display.setCurrent(canvas);
		thread = new Thread(canvas);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		System.gc();
	}

	static GameScene currentScene = null;
	static MenuScreen titleScene = new MenuScreen();

	static int leftSoftKey = -7,
			rightSoftKey = -6;

	/**
	 * Returns imgFromParam unchanged when it is already loaded, otherwise loads path from the jar
	 * root; a failed load returns null.
	 */
	static Image loadImage(Image imgFromParam, String path)
	{
		if (imgFromParam == null) {
			try {
				imgFromParam = Image.createImage(new StringBuffer().append("/")
						.append(path).toString());
			} catch (IOException ex) {

			}
		}
		return imgFromParam;
	}

	// Draws a fixed grey gradient; the colour parameters are not used.
	static void drawGradient(Graphics g, int screenWidthQ, int color1, int color2, int color3) {
		// Column i of screenWidthQ columns gets red 190 at the left, falling by 132 across the
		// width; halfway it is 190 - 66 = 124. screenWidthQ must not be 0, and each line runs the
		// full screen height.
		for (int i = 0; i < screenWidthQ; i++) {
			int red = i * -132 / screenWidthQ + 190;
			int green = i * -134 / screenWidthQ + 191;
			int b = i * -133 / screenWidthQ + 190;
			g.setColor(red << 16 | green << 8 | b);
			g.drawLine(i, 0, i, Transition.screenHeight);
		}
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {
		saveData.save();
	}
}
