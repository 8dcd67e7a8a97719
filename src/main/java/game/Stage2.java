/*
 * Scene with one shared item, created in the constructor at the next free Main.items index and
 * reused by setupItems. setupItems also adds four scene-local images, with scene 5 above and scene
 * 6 below.
 */
package game;

final class Stage2 extends GameScene {
    private int stageIndex;

    Stage2(Main main) {
    	this.stageIndex=Main.itemCount;
        Main.items[this.stageIndex] = new ConditionalSprite("r2/r2-1.png", "r2/r2-1s.png", "r2/r2-1g.png", "r2/r2-1l.png", 48, 80, 2, true, null, null, true);
        Main.itemCount++;
    }

    final void setupItems() {
        this.addSprite("r2/r2.jpeg", 0, 0);

        // The shared item goes right after the background, so the images added later win
        // overlapping hits.
        this.images[this.imageCount] = Main.items[this.stageIndex];
        this.members[this.listSize] =this.images[this.imageCount];
        this.listSize++;
        this.imageCount++;
        this.addImage("r2/r2-2.png", 7, 131, 171, slotX, null, true);
        this.addImage("r2/r2-3.png", 152, 170, 0, 5, null, slotY, true);
        this.addImage("r2/r2-4.png", 160, 170, slotY, slotX, false);
        this.addImage("r2/r2-4.png", 160, 180, slotX, null, false);
        this.topItem = 5;
        this.bottomItem = 6;
    }
}
