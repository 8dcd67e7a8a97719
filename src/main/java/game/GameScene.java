/*
 * Runs one scene in two modes chosen by editMode: a room view that updates and paints the member
 * actors, exit arrows and two corner images that slide away as the hero nears them, and an item
 * panel that stacks every shown entry of Main.items down the left edge and can open one item
 * large. Each frame the canvas loop calls update and then paint2, so update reads Main.keysState,
 * moves Main.hero and starts Main.viewport transitions, and paint2 draws the state update left.
 * onChoose flips the mode and plans a ten-frame glide of the hero that update plays out. start
 * loads images and calls setupItems, which subclasses fill, and stop empties the actor list so the
 * next start can rebuild it.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class GameScene extends SceneBase {

	/**
	 * The slot arrays are built here, before any subclass field initialiser or constructor body
	 * runs, so subclasses such as Stage7 can pass them in their own constructors.
	 */
	GameScene() {
		slotA = new int[] { 15 };
		slotB = new int[] { 13 };
		slotC = new int[] { -13, 16 };
		slotD = new int[] { 12 };
		slotE = new int[] { -12 };
		slotF = new int[] { 11 };
		slotG = new int[] { -11 };
		slotH = new int[] { 9 };
		slotI = new int[] { -9, 10 };
		slotJ = new int[] { -9 };
		slotK = new int[] { 8 };
		slotL = new int[] { -8 };
		slotM = new int[] { 7 };
		slotN = new int[] { -7 };
		slotO = new int[] { 6 };
		slotP = new int[] { -6 };
		slotQ = new int[] { 5 };
		slotR = new int[] { -5 };
		slotS = new int[] { -4 };
		slotT = new int[] { 4 };
		slotU = new int[] { -2 };
		slotV = new int[] { 3 };
		slotW = new int[] { -3 };
		slotX = new int[] { 2 };
		slotY = new int[] { -2, 4 };
		slotZ = new int[] { 1 };
		slotAA = new int[] { -1 };
	}

	/**
	 * False shows the room view and true shows the item panel; only onChoose flips it, and start
	 * sets it back to false.
	 */
	private boolean editMode = false;
	/**
	 * randomItem is the first item whose sprite overlaps the hero in edit mode, or -1;
	 * selectedItem is the item shown large while oLedit is true.
	 */
	private int randomItem, selectedItem;

	/**
	 * Created once in start and reused for up to three arrows by changing its transform and
	 * position before each paint, so start must run before paintArrows.
	 */
	private Sprite arrow = null;

	/**
	 * An arrow is drawn for each exit that is not -1: top centre rotated 180 degrees 5 pixels
	 * below the top, bottom centre unrotated 5 pixels above the bottom, right edge rotated 90
	 * degrees at mid height; on a 240-pixel screen a 16-pixel arrow sits at x 112.
	 */
	public final void paintArrows(Graphics g) {
		if (topItem != -1) {

			arrow.setTransform(Sprite.TRANS_ROT180);
			arrow.setPosition((Transition.screenWidth - arrow.getWidth()) / 2,
			5);
			arrow.paint(g);

		}
		if (bottomItem != -1) {
			arrow.setTransform(Sprite.TRANS_NONE);
			arrow.setPosition((Transition.screenWidth - arrow.getWidth()) / 2,
					Transition.screenHeight - arrow.getHeight() - 5);
			arrow.paint(g);
		}
		if (rightItem != -1) {
			arrow.setTransform(Sprite.TRANS_ROT90);
			arrow.setPosition(Transition.screenWidth - arrow.getWidth(),
					Transition.screenHeight / 2 - arrow.getHeight() / 2);
			arrow.paint(g);
		}
	}

	/**
	 * The hero is painted last in both modes so it stays over the actors and the panel.
	 */
	void paint2(Graphics g) {
		if (editMode) {
			if (!oLedit) {
				for (int i = 0; i < listSize; i++) {
					members[i].update();
				}
				for (int i = 0; i < listSize; i++) {
					members[i].sprite.paint(g);
				}
			}
			// Dark strip as wide as upImage down the right edge, with a black line along its left
			// side.
			g.setColor(46, 46, 46);
			g.fillRect(Transition.screenWidth - upImage.getWidth(), 0,
					upImage.getWidth(), Transition.screenHeight);
			g.setColor(0, 0, 0);
			g.drawLine(Transition.screenWidth - upImage.getWidth(), 0,
					Transition.screenWidth - upImage.getWidth(),
					Transition.screenHeight);

			g.drawImage(backround, 0, 0, 0);
			// First pass sums the height of each shown item plus a 3-pixel gap, so the stack can
			// be centred vertically.
			int totalHeight = 0;
			boolean draw = false;
			for (int i = 0; i < Main.itemCount; i++) {
				if (Main.items[i].wasShown) {
					totalHeight += Main.items[i].secondarySprite.getHeight() + 3;
				}
			}
			// Top of the centred stack, clamped to 0 when the items are taller than the screen; on
			// a 320-pixel screen three 40-pixel items total 129 and start at (320 - 129) / 2 = 95.
			int totalHeightT = (Transition.screenHeight - totalHeight) / 2;
			if (totalHeightT < 0) {
				totalHeightT = 0;
			}
			for (int j = 0; j < Main.itemCount; j++) {
				if (Main.items[j].wasShown) {
					draw = true;
					int itemY = Main.items[j].secondarySprite.getY();
					// onChoose puts every item at y 0, so each frame an item moves down by an
					// eighth of its remaining gap, at least 2 pixels: from 0 toward 95 the first
					// step is 95 / 8 = 11.
					if (itemY < totalHeightT) {
						itemY += (totalHeightT - itemY) / 8 < 2 ? 2
								: (totalHeightT - itemY) / 8;
					}
					// The item under the hero uses its primary sprite only once it has reached its
					// slot; every other item, and one still sliding, uses the secondary sprite.
					if (j == randomItem && itemY >= totalHeightT) {
						Main.items[j].primarySprite.setPosition(2, itemY);
						Main.items[j].primarySprite.paint(g);
					} else {
						Main.items[j].secondarySprite.setPosition(2, itemY);
						Main.items[j].secondarySprite.paint(g);
					}
					// The next slot always advances by the secondary sprite height, so the
					// highlighted item does not shift the ones below it.
					totalHeightT += Main.items[j].secondarySprite.getHeight() + 3;
				}
			}
			// No item has been shown yet, so a placeholder word from sprite set 1 is drawn instead
			// of the stack.
			if (!draw) {
				Main.textRenderer.setSpriteSet(1);
				String m = "EMPTY";
				int x = Main.textRenderer.getTextWidth(m);
				Main.textRenderer.drawText(m, 10, (Transition.screenHeight - x) / 2, g);
			}
			// The open item gets the gradient panel i just right of the background, with its third
			// sprite centred inside that panel.
			if (oLedit) {
				g.drawImage(i, 0 + backround.getWidth(), 0, 0);
				Main.items[selectedItem].thirdSprite.setPosition(
						0 + backround.getWidth()
								+ (Transition.screenWidth - backround
										.getWidth() - Main.items[selectedItem].thirdSprite
										.getWidth()) / 2, (Transition.screenHeight - Main.items[selectedItem].thirdSprite
						.getHeight()) / 2);
				Main.items[selectedItem].thirdSprite.paint(g);
			}
		} else {
			for (int i = 0; i < listSize; i++) {
				members[i].update();
			}
			for (int i = 0; i < listSize; i++) {
				members[i].sprite.paint(g);
			}

			paintArrows(g);
			// The up image slides below the screen by an eighth of its height per frame while the
			// hero is within 10 pixels of the bottom-right corner, and slides back once it leaves;
			// a 40-pixel image moves 5 pixels a frame and hides in 8 frames.
			if (Main.hero.posX + Main.hero.sprite.getWidth() >= Transition.screenWidth
					- upImage.getWidth() - 10
					&& Main.hero.posY >= Transition.screenHeight
							- upImage.getHeight() - 10
					&& offSetUp < upImage.getHeight()) {
				offSetUp += upImage.getHeight() / 8;
			} else {
				if (offSetUp > 0) {
					offSetUp -= upImage.getHeight() / 8;
				}
			}
			// Same sliding rule for the down image at the bottom-left corner, using offSetDown.
			if (Main.hero.posX <= downImage.getWidth() + 10
					&& Main.hero.posY >= Transition.screenHeight
							- downImage.getHeight() - 10
					&& offSetDown < downImage.getHeight()) {
				offSetDown += downImage.getHeight() / 8;
			} else {
				if (offSetDown > 0) {
					offSetDown -= downImage.getHeight() / 8;
				}
			}
			g.drawImage(downImage, 0, Transition.screenHeight
					- downImage.getHeight() + offSetDown, 0);
			g.drawImage(upImage, Transition.screenWidth - upImage.getWidth(),
					Transition.screenHeight - upImage.getHeight() + offSetUp, 0);
		}
		Main.hero.paint(g);
	}

	Image upImage = null;
	private Image downImage = null;
	private int offSetDown = 0;
	/**
	 * How far the up image has slid below its resting place; 0 means fully shown.
	 */
	int offSetUp = 0;
	/**
	 * Key states come from MainCanvas: 1 on the first frame, 2 while held, 0 once released; this
	 * method writes 3 or 0 to mark a press as used.
	 */
	void update() {
		if (editMode) {
			// Hit test against the hero by bounding box, since collidesWith is called with
			// pixel-level checking off; the first overlapping item wins, -1 if none.
			int o = -1;
			for (int j = 0; j < Main.itemCount; j++) {
				if (Main.items[j].primarySprite.collidesWith(Main.hero.sprite, false)
						|| Main.items[j].secondarySprite
								.collidesWith(Main.hero.sprite, false)) {
					o = j;
					break;
				}
			}
			randomItem = o;

			if (Main.keysState[4] > 0) {// wcisnieto middle
				// An item that starts active is opened large in the panel; any other is attached
				// to the hero and the panel closes through onChoose.
				if (randomItem >= 0) {
					if (Main.items[randomItem].startsActive) {
						oLedit = true;
						selectedItem = randomItem;
					} else {
						Main.hero.attachedIndex = randomItem;
						onChoose();
					}
				}
				Main.keysState[4] = 3;

			}
			// Moving the hero off the opened item closes it.
			if (oLedit) {
				if (randomItem != selectedItem) {
					oLedit = false;
				}
			}
		} else {
			// Keys 1, 7 and 3 leave through the top, bottom and right exits; the hero drops its
			// attached item and the key is cleared so one press starts one transition.
			if (Main.keysState[0] > 0 && topItem != -1) {
				Main.hero.attachedIndex = -1;
				Main.viewport.start(topItem, 1);
				Main.keysState[0] = 0;
			}
			if (Main.keysState[6] > 0 && bottomItem != -1) {
				Main.hero.attachedIndex = -1;
				Main.viewport.start(bottomItem, 2);
				Main.keysState[6] = 0;
			}
			if (Main.keysState[2] > 0 && loaded) {
				Main.hero.attachedIndex = -1;
				Main.viewport.start(rightItem, 4);
				Main.keysState[2] = 0;
			}
			if (Main.keysState[3] > 0) {
				Main.hero.moveLeft();
			}
			if (Main.keysState[5] > 0) {
				Main.hero.moveRight();
			}

			// Writing 3 makes the fire key act once per press, because MainCanvas only moves a key
			// from 1 to 2 and keeps 3 until release.
			if (Main.keysState[4] == 1 || Main.keysState[4] == 2) {
				Main.keysState[4] = 3;
				Pointer.handleCollision();
			}
		}

		// The left soft key toggles between the room view and the panel in either mode.
		if (Main.keysState[11] > 0) {// lewy
			onChoose();
			Main.keysState[11] = 0;
		}
		// The right soft key starts the transition to 1 only outside edit mode; in edit mode it
		// stays set.
		if (Main.keysState[12] > 0) {// prawy

			if (!editMode) {
				Main.viewport.start(1, -1);
				Main.keysState[12] = 0;
			}

		}

		if (Main.keysState[1] > 0) {
			Main.hero.moveUp();
		}
		if (Main.keysState[7] > 0) {
			Main.hero.moveDown();
		}

		Main.hero.update();
		// Glide planned by onChoose: for ten frames the hero moves back by stepX and stepY.
		// Entering edit mode, x is set to 0 on the last step to drop the division remainder, since
		// from x 105 ten steps of 10 would stop at 5.
		if (player2pos2 > 0) {
			Main.hero.setPosition(
					Main.hero.posX = Main.hero.posX - stepX,
					Main.hero.posY = Main.hero.posY - stepY);
			if (editMode && player2pos2 == 1) {
				Main.hero.posX = 0;
			}
			player2pos2--;
		}
	}

	/**
	 * Images are kept across visits, because loadImage returns an image already held unchanged;
	 * setupItems runs before the background is loaded.
	 */
	final void start() {
		editMode = false;
		Main.currentScene = this;
		try {
			upImage = Main.loadImage(upImage, "up.png");
			downImage = Main.loadImage(downImage, "down.png");
			if (arrow == null) {
				arrow = new Sprite(Image.createImage("/strzalka.png"));
				arrow.setRefPixelPosition(0, 0);
			}
		} catch (IOException ex) {
		}
		setupItems();

		backround = Main.loadImage(backround, "background.png");
		// The panel image fills the width between the background on the left and the upImage strip
		// on the right, and gets a grey gradient.
		i = Image.createImage(Transition.screenWidth
				- backround.getWidth() - upImage.getWidth(),
				Transition.screenHeight);
		Main.drawGradient(i.getGraphics(), i.getWidth(), 0xBEBFBE, 0x3A3939, 0);
	}

	/**
	 * Clears the actor list and its counters so the next start can rebuild it through setupItems;
	 * the background and panel are released, while upImage, downImage and arrow stay loaded.
	 */
	void stop() {
		for (int i = 0; i < listSize; i++) {
			members[i] = null;
		}
		spriteCount = 0;
		imageCount = 0;
		listSize = 0;
		backround = null;
		i = null;
	}

	/**
	 * Empty here; a subclass adds its actors, sets its exits and sets loaded.
	 */
	void setupItems() {

	}

	/**
	 * Per-frame glide step set by onChoose and subtracted from the hero position in update.
	 */
	private int stepX, stepY;
	/**
	 * True while an item is shown large in the panel; room actors are not updated or drawn then.
	 */
	private boolean oLedit = false;
	/**
	 * Frames left in the current glide, 0 when idle.
	 */
	private int player2pos2 = 0;
	/**
	 * backround is loaded in start and released in stop; i is the gradient panel sized in start.
	 */
	Image backround = null, i;

	int[] slot18 = { 18 }, slot16 = { 16 }, slotNeg13 = { -13 };

	/**
	 * Filled in the constructor; subclasses pass them to ConditionalSprite and addImage.
	 */
	int[] slotA, slotB, slotC, slotD, slotE, slotF, slotG, slotH, slotI, slotJ,
			slotK, slotL, slotM, slotN, slotO, slotP, slotQ, slotR, slotS,
			slotT, slotU, slotV, slotW, slotX, slotY, slotZ, slotAA;

	/**
	 * Toggles edit mode and plans a ten-frame glide, moving each shown item to y 0 so paint2
	 * slides it back into the stack. Entering, the hero position is saved and the glide heads to x
	 * 0 and mid height; leaving, it heads back to the saved spot. A hero at (100, 200) on a
	 * 320-pixel screen gets steps (10, 4) and ends at (0, 160), and the return steps are (-10,
	 * -4).
	 */
	private void onChoose() {
		player2pos2 = 10;
		for (int i = 0; i < Main.itemCount; i++) {
			if (Main.items[i].wasShown) {
				Main.items[i].primarySprite.setPosition(2, 0);
				Main.items[i].secondarySprite.setPosition(2, 0);
			}
		}
		oLedit = false;
		editMode = !editMode;
		if (editMode) {
			Main.hero.attachedIndex = -1;
			savedX = Main.hero.posX;
			savedY = Main.hero.posY;
			stepX = (Main.hero.posX) / player2pos2;
			stepY = (Main.hero.posY - (Transition.screenHeight / 2))
					/ player2pos2;
		} else {
			stepX = -((savedX - Main.hero.posX) / player2pos2);
			stepY = -((savedY - Main.hero.posY) / player2pos2);

		}
	}

	/**
	 * Hero position on entering edit mode, the target of the return glide.
	 */
	private int savedX, savedY;

}
