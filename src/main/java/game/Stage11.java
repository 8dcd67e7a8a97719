/*
 * Closing scene that draws a sky image drifting right above a fixed ground image, and ends the
 * application on a key press. update advances scrollX by one each frame, so the sky moves one
 * pixel every four updates.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class Stage11 extends GameScene {
    private Image groundImage;
    private Image skyImage;
    private int scrollX;
    private final Main game;

    Stage11(Main main) {
        game = main;
        this.groundImage = null;
        this.skyImage = null;
        this.scrollX = 0;
    }

    final void paint2(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, Transition.screenWidth, Transition.screenHeight);
        // The sky's x starts at minus its width, fully off the left edge. A 200-pixel sky is at
        // -200 when scrollX is 0 and at 0 when scrollX is 800.
        g.drawImage(this.skyImage, -this.skyImage.getWidth() + this.scrollX / 4, (Transition.screenHeight - this.skyImage.getHeight()) / 4, 0);
        g.drawImage(this.groundImage, 0, Transition.screenHeight - this.groundImage.getHeight(), 0);
    }

    final void update() {
        ++this.scrollX;
        // The scroll restarts once the sky has passed the right edge; with a 200-pixel sky on a
        // 240 screen, scrollX/4 must exceed 440.
        if (this.scrollX / 4 > this.skyImage.getWidth() + Transition.screenWidth) {
            this.scrollX = 0;
        }

        // On key press: mark the game finished, reset progress and quit
        if (Main.keysState[11] > 0) {
        	Main.titleScene.showStar = true;
        	// Setting the save slot as well means a later save writes the star; save does not read
        	// showStar itself.
        	Main.saveData.flags[1] = true;

            for(int i = 0; i < Main.keyFlags.length; ++i) {
            	Main.keyFlags[i] = false;
            }

            for(int i = 0; i < Main.itemCount; ++i) {
            	Main.items[i].wasShown = false;
            	Main.items[i].sprite.setVisible(true);
            }

            game.destroyApp(false);
            game.notifyDestroyed();
        }

    }

    final void setupItems() {
        // A failed load leaves both images null.
        try {
        	this.groundImage = Image.createImage("/r11/r11-2.png");
        	this.skyImage = Image.createImage("/r11/r11-1.png");
        } catch (IOException e) {
        }

    }

    final void stop() {
    }
}
