/*
 * Learns the device's soft key codes. start clears both codes and canvas.lastKey. The first
 * negative key code becomes rightSoftKey, and a different negative code becomes leftSoftKey. Any
 * negative key after both are known returns to the previous scene; because lastKey is not cleared
 * here, that happens on the next update after the second key. paint2 draws "PRESS" on the right
 * side while the right key is unknown, and on the left after that.
 */
package game;

import javax.microedition.lcdui.Graphics;

final class PressStartScreen extends Screen {
    private final Main main;

    PressStartScreen(final Main main) {
        this.main = main;
    }

    final void paint2(final Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, Transition.screenWidth, Transition.screenHeight);
        Main.textRenderer.setSpriteSet(0);
        // getTextWidth is the vertical extent of the rotated text, so the word ends at the bottom
        // edge.
        Main.textRenderer.drawText("PRESS", (Main.rightSoftKey == 0) ? (Transition.screenWidth - Main.textRenderer.sprite1.getWidth() - 5) : 5, Transition.screenHeight - Main.textRenderer.getTextWidth("PRESS"), graphics);
    }

    final void update() {
        if (this.main.canvas.lastKey < 0) {
            if (Main.rightSoftKey == 0) {
                Main.rightSoftKey = this.main.canvas.lastKey;
            } else if (Main.leftSoftKey == 0 && this.main.canvas.lastKey != Main.rightSoftKey) {
                Main.leftSoftKey = this.main.canvas.lastKey;
            } else if (Main.rightSoftKey != 0 && Main.leftSoftKey != 0) {
                Main.viewport.start(Main.viewport.getPreviousScene(), -1);
            }
        }
    }

    final void start() {
        Main.leftSoftKey = 0;
        Main.rightSoftKey = 0;
        this.main.canvas.lastKey = 0;
    }

    final void stop() {
    }
}
