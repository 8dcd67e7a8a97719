/*
 * Scene with a background, an extra sprite and seven scene-local images. Its shared item from the
 * constructor is added last, so it is hit-tested first. loaded and rightItem 5 let the cursor
 * leave to the right; scenes above and below are not set here.
 */
package game;

final class Stage6 extends GameScene {
    private int stageIndex;

    Stage6(Main main) {
    	this.stageIndex=Main.itemCount;
        Main.items[this.stageIndex] = new ConditionalSprite("r6/r6-8.png", "r6/r6-8s.png", "r6/r6-8g.png", null, 5, 102, 5, false, slotS, null, false);
        Main.itemCount++;
    }

    final void setupItems() {
        this.addSprite("r6/r6.jpeg", 0, 0);

        this.addSprite("r6/r6-2.png", 140, 211);

        this.addImage("r6/r6-1.png", 140, 211, slotH, slotI, false);
        this.addImage("r6/r6-2.png", 140, 211, slotJ, slotH, false);
        this.addImage("r6/r6-4.png", 66, 38, slotT, slotZ, false);
        this.addImage("r6/r6-3.png", 65, 38, slotZ, null, false);
        this.addImage("r6/r6-5.png", 140, 170, 1, 4, slotQ, slotM, false);
        this.addImage("r6/r6-6.png", 155, 169, 0, 1, slotR, slotQ, false);
        this.addImage("r6/r6-7.png", 140, 170, slotM, null, false);
        // Appending to both images and members keeps the two lists in step, each count rising by
        // one.
        this.images[this.imageCount] = Main.items[this.stageIndex];
        this.members[this.listSize] =this.images[this.imageCount];
        this.listSize++;
        this.imageCount++;
        this.rightItem = 5;
        this.loaded = true;
    }
}
