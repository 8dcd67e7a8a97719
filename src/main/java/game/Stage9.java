/*
 * Scene holding only a background and its shared item from the constructor. loaded and rightItem 7
 * make the right edge lead to scene 7.
 */
package game;

final class Stage9 extends GameScene {
    private int stageIndex;

    Stage9(Main main) {
    	this.stageIndex=Main.itemCount;
        Main.items[this.stageIndex] = new ConditionalSprite("r9/r9-1.png", "r9/r9-1s.png", "r9/r9-1g.png", null, 18, 116, 6, false, slotG, null, false);
        Main.itemCount++;
    }

    final void setupItems() {
        this.addSprite("r9/r9.jpeg", 0, 0);

        this.images[this.imageCount] = Main.items[this.stageIndex];
        this.members[this.listSize] = this.images[this.imageCount];
        this.listSize++;
        this.imageCount++;
        this.rightItem = 7;
        this.loaded = true;
    }
}
