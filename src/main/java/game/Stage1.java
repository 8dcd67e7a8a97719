package game;

final class Stage1 extends GameScene {
    private int stageIndex;

    Stage1(Main main) {
    	this.stageIndex=Main.itemCount;
        // Registers the stage's item in Main.items at the next free index.
        Main.items[this.stageIndex] = new ConditionalSprite("r1/r1-5.png", "r1/r1-5s.png", "r1/r1-5g.png", "r1/r1-5l.png", 164, 141, 3, true, null, null, false);
        Main.itemCount++;
    }

    final void setupItems() {
        this.addSprite("r1/r1.jpeg", 0, 0);

        // The shared item is added before the other images, so they lie above it in hit tests.
        this.images[this.imageCount] = Main.items[this.stageIndex];
        this.entries[this.listSize] = this.images[this.imageCount];
        this.listSize++;
        this.imageCount++;
        this.addImage("r1/r1-1.png", 159, 139, room1Part1Link, room1Part4Link, false);
        this.addImage("r1/r1-2.png", 36, 86, room1Part2Link, room1Part3Link, false);
        this.addImage("r1/r1-3.png", 34, 63, room1Part3Link, room1Part2Link, false);
        this.addImage("r1/r1-4.png", 14, 172, room1Part4Link, null, false);
        // Scene 6 lies above this one and scene 5 below.
        this.topItem = 6;
        this.bottomItem = 5;
    }
}
