/*
 * Runs a puzzle room with two stages, chosen by Main.keyFlags[13]. setupItems must run first: it
 * loads every sprite and places it at a fraction of the screen size, and until then the sprites
 * are null. update moves Main.hero with the direction keys and undoes any step that overlaps
 * heroSprite. A fresh press of key 4 acts on whatever the hero touches: cycling icons, opening a
 * view, or changing flags 13 and 14. paint2 draws the stage that flag 13 selects, and stop clears
 * the inherited member list.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class GameScreen extends GameScene {
    /**
     * Four icons share one image cut into 4 frames, so each icon's frame is 0 to 3 and nextFrame
     * wraps 3 back to 0.
     */
    private Sprite[] ikonSprites;
    private Sprite heroSprite;
    private Sprite objectSprite2;
    private Sprite objectSprite1;
    /**
     * Only slots 1, 2, 4 and 5 are filled by setupItems, and paint2 and update use only those.
     */
    private Sprite[] stageSprites;

    GameScreen(final Main main) {
        this.ikonSprites = new Sprite[4];
        this.objectSprite2 = null;
        this.objectSprite1 = null;
        this.stageSprites = new Sprite[6];
    }

    final void paint2(final Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, Transition.screenWidth, Transition.screenHeight);
        if (!Main.keyFlags[13]) {
            for (int i = 0; i < this.ikonSprites.length; ++i) {
                this.ikonSprites[i].paint(graphics);
            }
            this.objectSprite1.paint(graphics);
            this.objectSprite2.paint(graphics);
        } else {
            this.stageSprites[1].paint(graphics);
            this.stageSprites[2].paint(graphics);
            // Slots 4 and 5 sit at the same spot; only one of them is drawn, and only while flag 6
            // is set.
            if (Main.keyFlags[6]) {
                if (Main.keyFlags[14]) {
                    this.stageSprites[5].paint(graphics);
                } else {
                    this.stageSprites[4].paint(graphics);
                }
            }
        }
        Main.hero.sprite.paint(graphics);
        this.heroSprite.paint(graphics);
        // upImage is drawn at the bottom-right corner and moved down by offSetUp.
        graphics.drawImage(upImage, Transition.screenWidth - upImage.getWidth(), Transition.screenHeight - upImage.getHeight() + offSetUp, 0);
    }

    final void update() {
        Main.hero.update();
        if (Main.keysState[1] > 0) {
            Main.hero.moveUp();
            // The cheap bounding-box test runs first, and the pixel test only when that passes. An
            // overlap undoes the step by moving the opposite way.
            if (Main.hero.sprite.collidesWith(this.heroSprite, false) && Main.hero.sprite.collidesWith(this.heroSprite, true)) {
                Main.hero.moveDown();
            }
        }
        if (Main.keysState[7] > 0) {
            Main.hero.moveDown();
            if (Main.hero.sprite.collidesWith(this.heroSprite, false) && Main.hero.sprite.collidesWith(this.heroSprite, true)) {
                Main.hero.moveUp();
            }
        }
        if (Main.keysState[3] > 0) {
            Main.hero.moveLeft();
            if (Main.hero.sprite.collidesWith(this.heroSprite, false) && Main.hero.sprite.collidesWith(this.heroSprite, true)) {
                Main.hero.moveRight();
            }
        }
        if (Main.keysState[5] > 0) {
            Main.hero.moveRight();
            if (Main.hero.sprite.collidesWith(this.heroSprite, false) && Main.hero.sprite.collidesWith(this.heroSprite, true)) {
                Main.hero.moveLeft();
            }
        }
        // Values 1 and 2 count as a new press. Setting 3 marks the press as used, so holding the
        // key acts only once.
        if (Main.keysState[4] == 1 || Main.keysState[4] == 2) {
            Main.keysState[4] = 3;
            if (!Main.keyFlags[13]) {
                for (int i = 0; i < this.ikonSprites.length; ++i) {
                    if (Main.hero.sprite.collidesWith(this.ikonSprites[i], false)) {
                        this.ikonSprites[i].nextFrame();
                    }
                }
                if (Main.hero.sprite.collidesWith(this.objectSprite2, false)) {
                    Main.viewport.start(this.rightItem, 4);
                }
                // The icon combination unlocks the second stage
                if (Main.hero.sprite.collidesWith(this.objectSprite1, false) && this.ikonSprites[0].getFrame() == 3 && this.ikonSprites[1].getFrame() == 2 && this.ikonSprites[2].getFrame() == 2 && this.ikonSprites[3].getFrame() == 1) {
                    Main.keyFlags[13] = true;
                }
            } else {
                if (Main.hero.sprite.collidesWith(this.stageSprites[1], false)) {
                    Main.viewport.start(this.rightItem, 4);
                }
                // With flag 6 set, each press on slot 5 flips flag 14; with flag 6 clear, slot 4
                // only ever sets it.
                if (Main.keyFlags[6] && Main.hero.sprite.collidesWith(this.stageSprites[5], false)) {
                    Main.keyFlags[14] = !Main.keyFlags[14];
                }
                if (!Main.keyFlags[6] && Main.hero.sprite.collidesWith(this.stageSprites[4], false)) {
                    Main.keyFlags[14] = true;
                }
            }
        }
        // Zeroing the key makes the return to scene 1 happen only once.
        if (Main.keysState[12] > 0) {
            Main.viewport.start(1, -1);
            Main.keysState[12] = 0;
        }
    }

    final void setupItems() {
        try {
            this.rightItem = 5;
            final Sprite sprite = new Sprite(Image.createImage("/r8/r8.png"));
            Actor.initSprite(sprite);
            this.heroSprite = sprite;
            this.heroSprite.setPosition(0, 0);
            final Image iconImage = Image.createImage("/r8/ikonki.png");
            for (int i = 0; i < 4; ++i) {
                // Each frame is the full image width and a quarter of its height.
                final Sprite ikon = new Sprite(iconImage, iconImage.getWidth(), iconImage.getHeight() / 4);
                ikon.setFrame(0);
                Actor.initSprite(ikon);
                this.ikonSprites[i] = ikon;
                this.ikonSprites[i].setFrame(0);
                // Integer division runs first, so a width of 240 gives 240 / 100 * 65 = 130. With
                // a height of 320 and an image height of 160, the icons go at y = 70, 115, 160 and
                // 205.
                this.ikonSprites[i].setPosition(Transition.screenWidth / 100 * 65, (Transition.screenHeight - iconImage.getHeight() - 20) / 2 + i * (iconImage.getHeight() / 4 + 5));
            }
            (this.objectSprite1 = Main.hero.loadSprite("r8/r8-1.png")).setPosition(Transition.screenWidth / 100 * 50, Transition.screenHeight / 100 * 60);
            (this.objectSprite2 = Main.hero.loadSprite("r8/r8-2.png")).setPosition(Transition.screenWidth / 100 * 35, Transition.screenHeight / 100 * 60);
            (this.stageSprites[1] = Main.hero.loadSprite("r8/r8-4.png")).setPosition(Transition.screenWidth / 100 * 35, Transition.screenHeight / 100 * 25);
            (this.stageSprites[2] = Main.hero.loadSprite("r8/r8-5.png")).setPosition(Transition.screenWidth / 100 * 50, Transition.screenHeight / 100 * 25);
            (this.stageSprites[4] = Main.hero.loadSprite("r8/r8-7.png")).setPosition(Transition.screenWidth / 100 * 70, Transition.screenHeight / 100 * 25);
            (this.stageSprites[5] = Main.hero.loadSprite("r8/r8-8.png")).setPosition(Transition.screenWidth / 100 * 70, Transition.screenHeight / 100 * 25);
        } catch (IOException ex) {
        }
    }

    @Override
    final void stop() {
        // Nulls the first listSize entries of members and resets the counters, so the next setup
        // starts with an empty list.
        for (int i = 0; i < this.listSize; ++i) {
            this.members[i] = null;
        }
        this.spriteCount = 0;
        this.imageCount = 0;
        this.listSize = 0;
        this.i = null;
        this.backround = null;
    }
}
