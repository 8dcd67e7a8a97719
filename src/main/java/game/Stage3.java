/*
 * Scene with no shared item. setupItems adds only the background and seven scene-local images, and
 * sets scene 3 above and scene 4 below.
 */
package game;

final class Stage3 extends GameScene {

    Stage3(Main main) {
    }

    final void setupItems() {
        this.addSprite("r3/r3.jpeg", 0, 0);

        this.addImage("r3/r3-1.png", 8, 43, 142, null, null, true);
        this.addImage("r3/r3-2.png", 26, 120, 1, 6, slotG, slotF, false);
        this.addImage("r3/r3-2.png", 10, 26, 120, slotF, null, false);
        this.addImage("r3/r3-3.png", 56, 117, slotL, slotK, false);
        this.addImage("r3/r3-4.png", 56, 117, slotK, slotL, false);
        this.addImage("r3/r3-5.png", 103, 66, slotH, null, false);
        this.addImage("r3/r3-6.png", 11, 128, 95, slotH, null, false);
        this.topItem = 3;
        this.bottomItem = 4;
    }
}
