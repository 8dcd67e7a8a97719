/*
 * Its constructor stores one ConditionalSprite in Main.items at the next free index. setupItems
 * builds the background, the images and that shared item in draw order, sets rightItem to 5 and
 * marks the scene loaded.
 */
package game;

final class Stage7 extends GameScene {
	/**
	 * Captures the Main.items index this scene's item will occupy before the constructor increments
	 * Main.itemCount.
	 */
	private int stageIndex = Main.itemCount;

	Stage7(Main parent) {
		Main.items[stageIndex] = new ConditionalSprite("r7/r7-1.png",
				"r7/r7-1s.png", "r7/r7-1g.png", null, 106, 86, 1,
				false, slotR, slot16, false);
		Main.itemCount++;
	}

	final void setupItems() {
		this.addSprite("r7/r7.jpeg", 0, 0);
		this.addImage("r7/r7-2.jpeg", 55, 68, null, null, true);
		addImage("r7/r7-2.jpeg", 55, 68, 1, 7, slotC, slotB, false);
		addImage("r7/r7-3.jpeg", 55, 68, slotB, null, false);
		// The shared item is inserted by hand between the third and fourth images, so the room and
		// the edit panel draw the same object.
		members[listSize] = images[imageCount] = Main.items[stageIndex];
		listSize++;
		imageCount++;
		addImage("r7/r7-4.png", 194, 20, slotB,
				null, false);
		rightItem = 5;
		loaded = true;
	}
}
