/*
 * Scene whose ConditionalSprite is created once in the constructor at the next free Main.items
 * index, so SaveManager saves its state with the other items. setupItems adds the background, that
 * shared item and four scene-local images, with scene 6 above and scene 5 below.
 */
package game;

final class Stage1 extends GameScene {
    private int stageIndex;

    Stage1(Main main) {
    	this.stageIndex=Main.itemCount;
        Main.items[this.stageIndex] = new ConditionalSprite("r1/r1-5.png", "r1/r1-5s.png", "r1/r1-5g.png", "r1/r1-5l.png", 164, 141, 3, true, null, null, false);
        Main.itemCount++;
    }

    final void setupItems() {
        this.addSprite("r1/r1.jpeg", 0, 0);

        this.images[this.imageCount] = Main.items[this.stageIndex];
        this.members[this.listSize] = this.images[this.imageCount];
        this.listSize++;
        this.imageCount++;
        this.addImage("r1/r1-1.png", 159, 139, slotU, slotAA, false);
        this.addImage("r1/r1-2.png", 36, 86, slotW, slotV, false);
        this.addImage("r1/r1-3.png", 34, 63, slotV, slotW, false);
        this.addImage("r1/r1-4.png", 14, 172, slotAA, null, false);
        this.topItem = 6;
        this.bottomItem = 5;
    }
}
