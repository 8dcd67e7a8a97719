/*
 * Runs the game loop and collects input. Platform key events set or clear entries in
 * Main.keysState, and each frame run polls the direction and fire keys through the states 0
 * released, 1 first frame, 2 held, keeping a 3 written by a scene until release. It then updates
 * and paints the active screen, or the viewport transition when no screen is active, into an
 * off-screen image, shows that image, and sleeps so a frame takes at least 20 ms. When Main.end is
 * set the loop ends and shuts the MIDlet down.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final class MainCanvas extends GameCanvas implements Runnable {

	int lastKey;

	private Graphics g;
	private Graphics g_;
	private Image image;
	private final Main parent;

	/**
	 * Transition must already hold the screen size, which Main ensures by building the viewport
	 * before the canvas; screens draw into g_, and only run draws to g.
	 */
	MainCanvas(Main parenty) {
		super(false);
		parent = parenty;
		this.setFullScreenMode(true);
		this.image = Image
				.createImage(Transition.screenWidth, Transition.screenHeight);
		this.g = this.getGraphics();
		this.g_ = this.image.getGraphics();
	}

	/**
	 * Number keys 1 to 9 map to indices 0 to 8, star to 9 and pound to 10; a press stores 1.
	 */
	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
		case Canvas.KEY_NUM1:
			Main.keysState[0] = 1;
			break;

		case Canvas.KEY_NUM2:
			Main.keysState[1] = 1;
			break;

		case Canvas.KEY_NUM3:
			Main.keysState[2] = 1;
			break;

		case Canvas.KEY_NUM4:
			Main.keysState[3] = 1;
			break;

		case Canvas.KEY_NUM5:
			Main.keysState[4] = 1;
			break;

		case Canvas.KEY_NUM6:
			Main.keysState[5] = 1;
			break;

		case Canvas.KEY_NUM7:
			Main.keysState[6] = 1;
			break;

		case Canvas.KEY_NUM8:
			Main.keysState[7] = 1;
			break;

		case Canvas.KEY_NUM9:
			Main.keysState[8] = 1;
			break;

		case Canvas.KEY_POUND:
			Main.keysState[10] = 1;
			break;
		case Canvas.KEY_STAR:
			Main.keysState[9] = 1;
			break;
		}
		// The soft key codes are static fields, not compile-time constants, so they are tested
		// outside the switch.
		if (keyCode == Main.leftSoftKey) {
			Main.keysState[11] = 1;
		}
		if (keyCode == Main.rightSoftKey) {
			Main.keysState[12] = 1;
		}
		lastKey = keyCode;
	}

	/**
	 * Clears the same index that keyPressed set.
	 */
	protected final void keyReleased(int keyCode) {
		switch (keyCode) {
		case Canvas.KEY_NUM1:
			Main.keysState[0] = 0;
			break;

		case Canvas.KEY_NUM2:
			Main.keysState[1] = 0;
			break;

		case Canvas.KEY_NUM3:
			Main.keysState[2] = 0;
			break;

		case Canvas.KEY_NUM4:
			Main.keysState[3] = 0;
			break;

		case Canvas.KEY_NUM5:
			Main.keysState[4] = 0;
			break;

		case Canvas.KEY_NUM6:
			Main.keysState[5] = 0;
			break;

		case Canvas.KEY_NUM7:
			Main.keysState[6] = 0;
			break;

		case Canvas.KEY_NUM8:
			Main.keysState[7] = 0;
			break;

		case Canvas.KEY_NUM9:
			Main.keysState[8] = 0;
			break;

		case Canvas.KEY_POUND:
			Main.keysState[10] = 0;
			break;
		case Canvas.KEY_STAR:
			Main.keysState[9] = 0;
			break;
		}
		if (keyCode == Main.leftSoftKey) {
			Main.keysState[11] = 0;
		}
		if (keyCode == Main.rightSoftKey) {
			Main.keysState[12] = 0;
		}
	}


	public final void run() {
		int key, i;
		long startTime = 0;
		while (!Main.end) {
			startTime = System.currentTimeMillis();
			key = getKeyStates();
			// A held key goes from 1 to 2 on the next frame and then stays 2; a 3 written by a
			// scene is kept, and releasing drops the state to 0.
			if ((key & LEFT_PRESSED) != 0) {
				if (Main.keysState[3] == 0) {
					Main.keysState[3] = 1;
				} else if (Main.keysState[3] == 1 && Main.keysState[3] != 3) {
					Main.keysState[3] = 2;
				}
			} else {
				Main.keysState[3] = 0;
			}
			if ((key & UP_PRESSED) != 0) {
				if (Main.keysState[1] == 0) {
					Main.keysState[1] = 1;
				} else if (Main.keysState[1] == 1 && Main.keysState[1] != 3) {
					Main.keysState[1] = 2;
				}
			} else {
				Main.keysState[1] = 0;
			}
			if ((key & RIGHT_PRESSED) != 0) {
				if (Main.keysState[5] == 0) {
					Main.keysState[5] = 1;
				} else if (Main.keysState[5] == 1 && Main.keysState[5] != 3) {
					Main.keysState[5] = 2;
				}
			} else {
				Main.keysState[5] = 0;
			}
			if ((key & DOWN_PRESSED) != 0) {
				if (Main.keysState[7] == 0) {
					Main.keysState[7] = 1;
				} else if (Main.keysState[7] == 1 && Main.keysState[7] != 3) {
					Main.keysState[7] = 2;
				}
			} else {
				Main.keysState[7] = 0;
			}
			if ((key & FIRE_PRESSED) != 0) {
				if (Main.keysState[4] == 0) {
					Main.keysState[4] = 1;
				} else if (Main.keysState[4] == 1 && Main.keysState[4] != 3) {
					Main.keysState[4] = 2;
				}
			} else {
				Main.keysState[4] = 0;
			}
			// A negative value means a transition is running, so the viewport paints instead of a
			// screen.
			if ((i = Main.viewport.getActiveScene()) >= 0) {
				Main.screens[i].update();
				Main.screens[i].paint2(g_);
			} else {
				Main.viewport.paint(g_);
			}
			// The back buffer is copied to the canvas graphics and flushed to the display.
			g.drawImage(image, 0, 0, 0);
			g.setColor(0xffffff);
			g.setColor(100, 0, 0);
			flushGraphics();
			// key is reused for the frame time: a 5 ms frame sleeps 15 ms, and one of 20 ms or
			// more does not sleep.
			key = (int) (System.currentTimeMillis() - startTime);
			if (key < 20) {
				try {
					Thread.sleep(20 - key);
				} catch (InterruptedException interruptedexception) {
				}
			}
		}
	
		// Saves through destroyApp, then tells the platform the MIDlet has finished.
		parent.destroyApp(false);
		parent.notifyDestroyed();
	}
}
