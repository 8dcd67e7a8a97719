/*
 * Base for on-screen objects that each own one MIDP Sprite. Subclasses build the sprite with
 * loadSprite and supply update for per-frame logic. The position setters move the sprite and keep
 * whichever coordinate they are not given.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

abstract class Actor {
    Sprite sprite;
    int[] frameMap;

    final void setX(int x) {
        this.sprite.setPosition(x, this.sprite.getY());
    }

    final void setY(int y) {
        this.sprite.setPosition(this.sprite.getX(), y);
    }

    final void setPosition(int x, int y) {
        this.sprite.setPosition(x, y);
    }

    /**
     * Puts the reference pixel at the image centre and makes the whole frame the collision area.
     * Pointer redefines both right after loading its sprite.
     */
    static void initSprite(Sprite sprite) {
        sprite.defineReferencePixel(sprite.getWidth() / 2, sprite.getHeight() / 2);
        sprite.defineCollisionRectangle(0, 0, sprite.getWidth(), sprite.getHeight());
    }

    final Sprite loadSprite(String path) {

        try {
            String resource = "/" + path;
            Sprite loaded;
            initSprite(loaded = new Sprite(Image.createImage(resource)));
            return loaded;
        } catch (IOException e) {
            return null;
        }
    }

    abstract void update();
}
