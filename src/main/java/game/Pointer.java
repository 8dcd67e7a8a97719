/*
 * Player-controlled cursor that moves over the current scene, can carry one of the shared
 * Main.items, and triggers scene changes and item effects. The move methods shift posX and posY.
 * At a screen edge they wrap, stop, or drop the carried item and start a scene switch through
 * Main.viewport in the direction of travel. update must run once per frame after the moves, since
 * it reads and clears the moving flag to pick the speed. handleCollision finds the topmost image
 * under the active sprite and applies its effect. paint draws the cursor or the carried item,
 * adding a wrapped copy at the opposite edge.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

final class Pointer extends Actor {
    /**
     * Intended position; paint moves the sprite for a moment and then restores it from these two
     * fields.
     */
    int posX;
    int posY;
    private static int fastSpeed = 4;
    /**
     * -1 when nothing is carried, otherwise an index into Main.items.
     */
    int attachedIndex = -1;
    private int speed = fastSpeed;
    /**
     * Counts consecutive updates in which a move happened; the first update without a move resets
     * it to 0.
     */
    private int idleTicks = 0;
    private boolean moving = false;
    Pointer() {
    	this.sprite = this.loadSprite("arrow.png");
        this.sprite.setPosition(this.posX=Transition.screenHeight/2, this.posY=Transition.screenWidth/2);
        // Reference pixel at the top-left corner and a 4x4 hit box centred on the sprite's
        // top-right corner, so only that point registers hits.
        this.sprite.defineReferencePixel(0, 0);
        this.sprite.defineCollisionRectangle(this.sprite.getWidth()-2, -2, 4, 4);
    }

    final Sprite getActiveSprite() {
        Sprite active;
        if (this.attachedIndex == -1) {
            active = this.sprite;
        } else {
            active = Main.items[this.attachedIndex].primarySprite;
        }

        return active;
    }

    final void moveUp() {
        this.moving = true;
        this.setY(this.posY-=this.speed);
        // Wraps or changes scene only once the sprite is fully above the top edge, that is, posY
        // below minus its height.
        if (this.posY < 0 - this.sprite.getHeight()) {
            if (Main.currentScene.topItem == -1) {
                this.posY=Transition.screenHeight-this.sprite.getHeight();
            } else {
                this.attachedIndex = -1;
                Main.viewport.start(Main.currentScene.topItem, 1);
                this.setY(this.posY=Transition.screenHeight-this.sprite.getHeight());
            }
        }

    }

    final void moveDown() {
        this.moving = true;
        this.setY(this.posY+=this.speed);
        // With no scene below, the cursor reappears at the top; otherwise a type 2 switch brings
        // the new scene in from below.
        if (this.posY > Transition.screenHeight) {
            if (Main.currentScene.bottomItem == -1) {
                this.posY=0;
            } else {
                this.attachedIndex = -1;
                Main.viewport.start(Main.currentScene.bottomItem, 2);
                this.posY=0;
                this.setY(0);
            }
        }

    }

    final void moveRight() {
        this.moving = true;
        this.setX(this.posX+=this.speed);
        // The right limit is where the sprite's right side meets the screen edge. Scenes that set
        // loaded switch to rightItem with a type 4 slide; others undo the step so the cursor stays
        // put.
        if (this.posX > Transition.screenWidth - this.sprite.getWidth()) {
            if (Main.currentScene.loaded) {
                this.attachedIndex = -1;
                Main.viewport.start(Main.currentScene.rightItem, 4);
            } else {
                this.setX(this.posX-=this.speed);
            }
        }

    }

    final void moveLeft() {
        this.moving = true;
        this.setX(this.posX-=this.speed);
        // The left limit is minus half the width of Main.hero's sprite, and a step past it is
        // undone.
        if (this.posX < 0 - Main.hero.sprite.getWidth()/2) {
            this.setX(this.posX+=this.speed);
        }

    }

    static void handleCollision() {
        SceneBase scene;
        // The scan starts at the last image, so images added later in a scene's setup take
        // precedence over earlier ones.
        int index = (scene = Main.currentScene).imageCount - 1;

        // Topmost image under the pointer, checked by rectangle first and then pixel-exact
        int hitIndex;
        while(true) {
            if (index < 0) {
                hitIndex = -1;
                break;
            }

            // Images whose condition is not met are skipped. The cheap bounding-rectangle test
            // runs first, and the pixel-level test only when it passes.
            if (scene.images[index].conditionMet && scene.images[index].sprite.collidesWith(Main.hero.getActiveSprite(), false) && scene.images[index].sprite.collidesWith(Main.hero.getActiveSprite(), true)) {
                hitIndex = index;
                break;
            }

            --index;
        }

        index = hitIndex;
        ConditionalSprite item;
        // Items of kind 2 react whether or not something is carried; every other kind reacts only
        // when the cursor is empty. Hidden items never react.
        if (hitIndex >= 0 && ((item = Main.currentScene.images[index]).kind != 2 && Main.hero.attachedIndex == -1 || item.kind == 2) && item.sprite.isVisible()) {
            switch(item.kind) {
                case 0:
                    // The first touch of a kind 0 item plays Main.player when Main.ready is set,
                    // vibrates for 500 ms, records wasShown, and leaves the item visible only if
                    // keepVisible. Later touches just apply its flags. A failing player start is
                    // ignored so the rest still runs.
                    if (!item.wasShown) {
                        if (Main.ready) {
                            try {
                                Main.player.start();
                            } catch (Exception e) {
                            }
                        }

                        Main.display.vibrate(500);
                        item.wasShown = true;
                        item.sprite.setVisible(item.keepVisible);
                        break;
                    } else {
                        item.applyFlags();
                        return;
                    }
                case 1:
                    // Kind 1 switches to scene startFrame with a type 3 slide, then applies its
                    // flags.
                    Main.viewport.start(item.startFrame, 3);
                    break;
                case 2:
                    // Kind 2 applies its flags only when the carried item's variant equals this
                    // item's frameStep, for example variant 2 against frameStep 2. Any other
                    // carried item does nothing. With an empty cursor, the item is hidden only
                    // when endFrame is 1.
                    if (Main.hero.attachedIndex >= 0) {
                        if (Main.items[Main.hero.attachedIndex].variant == item.frameStep) {
                            break;
                        }

                        return;
                    }

                    if (item.endFrame == 1) {
                        item.sprite.setVisible(false);
                        return;
                    }

                    return;
                case 3:
                  item.applyFlags();
                    return;
                default:
                    return;
            }
           item.applyFlags();
            return;
        }

    }

    final void update() {
        // From the 11th consecutive moving update the speed rises from 1 to fastSpeed (4), and any
        // update without a move resets both. moving is cleared here, so the next frame must move
        // again to count.
        if (this.moving) {
            ++this.idleTicks;
            if (this.idleTicks > 10) {
                this.speed = fastSpeed;
            } else {
                this.speed = 1;
            }

            this.moving = false;
        } else {
            this.idleTicks = 0;
            this.speed = 1;
        }

        // The carried item updates along with the cursor and is released once its primary sprite
        // has been hidden.
        if (this.attachedIndex != -1) {
            Main.items[this.attachedIndex].update();
            if (!Main.items[this.attachedIndex].primarySprite.isVisible()) {
                this.attachedIndex = -1;
            }
        }

    }

    final void paint(Graphics g) {
        if (this.attachedIndex == -1) {
            this.sprite.paint(g);
            // Draw a wrapped copy at the opposite edge when there is no scene above or below
            if (this.sprite.getY() < 0 && Main.currentScene.topItem == -1) {
                // For example, with screenHeight 320, a sprite at y -10 gets a copy at 310. The
                // sprite is then put back at posX, posY.
                this.sprite.setPosition(this.sprite.getX(), Transition.screenHeight - (0 - this.sprite.getY()));
                this.sprite.paint(g);
                this.sprite.setPosition(this.posX, this.posY);
            }

            // The bottom overhang mirrors this: a sprite of height 20 at y 315 is past 300, so a
            // copy is drawn at -5.
            if (this.sprite.getY() > Transition.screenHeight - this.sprite.getHeight() && Main.currentScene.bottomItem == -1) {
                this.sprite.setPosition(this.sprite.getX(), 0 - (Transition.screenHeight - this.sprite.getY()));
                this.sprite.paint(g);
                this.sprite.setPosition(this.posX, this.posY);
            }
        } else {
        	// The carried item is drawn at the cursor position and shifted to the opposite edge at
        	// most once in the same way. After painting it is reset to posX, posY.
        	Main.items[this.attachedIndex].primarySprite.setPosition(this.posX, this.posY);
            if (Main.items[this.attachedIndex].primarySprite.getY() < 0 && Main.currentScene.topItem == -1) {
            	Main.items[this.attachedIndex].primarySprite.setPosition(this.sprite.getX(), Transition.screenHeight - (0 - Main.items[this.attachedIndex].primarySprite.getY()));
            } else if (Main.items[this.attachedIndex].primarySprite.getY() > Transition.screenHeight - Main.items[this.attachedIndex].primarySprite.getHeight() && Main.currentScene.bottomItem == -1) {
            	Main.items[this.attachedIndex].primarySprite.setPosition(Main.items[this.attachedIndex].primarySprite.getX(), 0 - (Transition.screenHeight - Main.items[this.attachedIndex].primarySprite.getY()));
            }

            Main.items[this.attachedIndex].primarySprite.paint(g);
            Main.items[this.attachedIndex].primarySprite.setPosition(this.posX, this.posY);
        }

    }
}
