/*
 * Scene whose shared item comes from the constructor and sits right after the background. The five
 * scene-local images come after it, so they win overlapping hits. Scene 4 lies above and scene 3
 * below.
 */
package game;

final class Stage4 extends GameScene {
    private int stageIndex;

    Stage4(Main main) {
    	this.stageIndex=Main.itemCount;

        Main.items[this.stageIndex] = new ConditionalSprite("r4/r4-3.png", "r4/r4-3s.png", "r4/r4-3g.png", null, 10, 49, 4, false, slotN, null, false);
        Main.itemCount++;
    }

    final void setupItems() {
        this.addSprite("r4/r4.jpeg", 0, 0);

        // This is the same object stored in Main.items[stageIndex], so its visibility and wasShown
        // are what SaveManager writes.
        this.images[this.imageCount] = Main.items[this.stageIndex];
        this.members[this.listSize] = this.images[this.imageCount];
        this.listSize++;
        this.imageCount++;
        this.addImage("r4/r4-1.png", 0, 37, slotP, slotO, false);
        this.addImage("r4/r4-2.png", 0, 63, slotO, slotP, false);
        this.addImage("r4/r4-4.png", 12, 108, 74, slotA, null, true);
        this.addImage("r4/r4-4.png", 13, 108, 74, slot18, null, false);
        this.addImage("r4/r4-5.png", 111, 97, slotA, null, false);
        this.topItem = 4;
        this.bottomItem = 3;
    }
}
