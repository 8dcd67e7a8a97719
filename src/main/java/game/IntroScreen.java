/*
 * Plays a timed splash. The fade counter rises by one per update from 1 to 100, then falls until
 * it reaches -50, when scene 1 starts. That takes 99 steps up and 150 down.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class IntroScreen extends Screen {
  private int fade;
  private int repeat;
  private boolean fadingIn;
  private Image ragnarokImage;

  IntroScreen(final Main main) {
    this.fade = 1;
    this.repeat = 0;
    this.ragnarokImage = null;
  }

  final void paint2(final Graphics graphics) {
    graphics.setColor(0, 0, 0);
    graphics.fillRect(0, 0, Transition.screenWidth, Transition.screenHeight);
    // repeat is fade / 5, which truncates toward zero. So fade 37 draws the centred image 7 times,
    // and any fade below 5, including negative ones, draws it not at all.
    for (int i = 0; i < this.repeat; ++i) {
      graphics.drawImage(this.ragnarokImage, (Transition.screenWidth - this.ragnarokImage.getWidth()) / 2, (Transition.screenHeight - this.ragnarokImage.getHeight()) / 2, 0);
    }
    graphics.setColor(252, 252, 252);
  }

  final void update() {
    if (this.fadingIn) {
      ++this.fade;
    } else {
      --this.fade;
    }
    this.repeat = this.fade / 5;
    if (this.fade == 100) {
      this.fadingIn = false;
    }
    if (this.fade == -50) {
      Main.viewport.start(1, -1);
    }
  }

  final void start() {
    this.fadingIn = true;
    this.ragnarokImage = Main.loadImage(this.ragnarokImage, "ragnarok.png");
    this.fade = 1;
  }

  final void stop() {
    this.ragnarokImage = null;
  }
}
