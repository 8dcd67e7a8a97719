/*
 * Keeps a scene's drawables in one ordered list, members, that GameScene updates and paints in
 * insertion order, along with typed lists of conditional and static sprites. Each add method
 * appends to both the typed list and members and bumps both counters. Capacity is 25 members, 20
 * images and 5 static sprites; one more add throws an array index exception.
 */
package game;

abstract class SceneBase extends Screen {
	int imageCount = 0, spriteCount = 0, listSize = 0;
	Actor members[] = new Actor[25];
	ConditionalSprite images[] = new ConditionalSprite[20];
	private StaticSprite xd[] = new StaticSprite[5];
	boolean loaded = false;
	/**
	 * Exit targets, -1 meaning no exit; loaded must be true before GameScene.update takes the
	 * right exit.
	 */
	int rightItem = -1, topItem = -1, bottomItem = -1;

	final void addImage(String name, int x, int y, int w, int[] xd,
			int[] rr, boolean rr2) {
		images[imageCount] = new ConditionalSprite(name, x, y, w, xd, rr,
				rr2);
		members[listSize] = images[imageCount];
		listSize++;
		imageCount++;
	}

	final void addImage(String name, int x, int y, int w, int h, int[] xd,
			int[] rr, boolean rr2) {
		images[imageCount] = new ConditionalSprite(name, x, y, w, h, xd, rr,
				rr2);
		members[listSize] = images[imageCount];
		listSize++;
		imageCount++;
	}

	final void addImage(String name, int x, int y, int[] xd, int[] rr,
			boolean rr2) {
		images[imageCount] = new ConditionalSprite(name, x, y, xd, rr, rr2);
		members[listSize] = images[imageCount];
		listSize++;
		imageCount++;
	}

	final void addSprite(String name, int x, int y) {
		xd[spriteCount] = new StaticSprite(name, x, y);
		members[listSize] = xd[spriteCount];
		listSize++;
		spriteCount++;
	}
}
