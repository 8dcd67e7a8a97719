/*
 * Scene whose shared item, created in the constructor at the next free Main.items index, is added
 * after three scene-local images, so handleCollision tests it before them. Setting loaded makes
 * Pointer.moveRight switch to scene 4 at the right edge instead of stopping.
 */
package game;

final class Stage5 extends GameScene {
    private int stageIndex;

    Stage5(Main main) {
    	this.stageIndex=Main.itemCount;
        Main.items[this.stageIndex] = new ConditionalSprite("r5/r5-4.png", "r5/r5-4s.png", "r5/r5-4g.png", null, 130, 266, 7, false, slotNeg13, null, false);
        Main.itemCount++;
    }

    final void setupItems() {
        this.addSprite("r5/r5.jpeg", 0, 0);

        this.addImage("r5/r5-1.png", 9, 0, 35, slotD, null, true);
        this.addImage("r5/r5-2.png", 65, 46, null, slotD, true);
        this.addImage("r5/r5-3.png", 59, 61, slotE, null, false);
        this.images[this.imageCount] = Main.items[this.stageIndex];
        this.members[this.listSize] =this.images[this.imageCount];
        this.listSize++;
        this.imageCount++;
        this.rightItem = 4;
        this.loaded = true;
    }
}
