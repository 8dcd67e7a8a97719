/*
 * Runs the game menu after a logo splash. menuState is 0 for the main list, 1 for options, 3 for
 * help and 4 for the exit confirmation. start creates the music player, loads the images, then
 * calls setMenuState(0), which needs pointerImage. paint2 scrolls the background, shows the logo
 * until logoTimer runs out, then draws currentItems as vertical text, with entry 0 as the title.
 * update moves the selection with keys 5 and 3, activates with key 4 and goes back with key 11.
 * stop releases the player and clears active.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class MenuScreen extends Screen {
	/**
	 * Stays true until the first stop. Later starts label entry 1 BACK instead of START and hide
	 * the star.
	 */
	boolean active = true;
  private boolean showLogo = true;
  boolean showStar = false;
  private Image moonImage = null;
  private Image sLogoImage = null;
  private Image helpImage = null;
  private Image saveImage = null;
  private Image pointerImage = null;
  private Image backgroundImage = null;
  private Image exitImage = null;
  private Image backImage = null;
  private Image starImage = null;
  private Image logoImage = null;
  Player player;
  private String[] currentItems;
  private String[] mainItems = { "MENU", "RETURN", "OPTIONS", "HELP" };
  /**
   * Entry 1 is rewritten whenever sound is switched, so the array contents change while the menu
   * runs.
   */
  String[] optionItems = { "OPTIONS", "MUSIC OFF", "KEYS" };
  private String[] confirmItems = { "ARE YOU SURE", "NO", "YES" };

  /**
   * Entry 0 is the title, so selection runs from 1 to currentItems.length - 1.
   */
  private int selected = 1;
  private int menuState = 0;
  /**
   * Slides the menu in. start sets it to screenHeight / 2, and paint2 lowers it by (screenHeight /
   * 2) / 20 each frame. With a height of 320 that is 160 in steps of 8, reaching 0 after 20
   * frames; with 300 the steps are 7 and it stops at -4.
   */
  private int scrollOffset = 0;
  private int menuHeight;
  private int saveTimer;
  private int scrollY;
  private int helpScroll;
  private int logoTimer;

  MenuScreen() {
    this.menuHeight = Transition.screenHeight / 2;
    this.saveTimer = 0;
    this.scrollY = 0;
    this.helpScroll = 0;
  }

  /**
   * Every state change puts the selection back on 1. State 3 keeps currentItems and uses the full
   * height. Any other state needs currentItems and pointerImage to be non-null.
   */
  private void setMenuState(final int state) {
    this.menuState = state;
    this.selected = 1;
    this.menuHeight = Transition.screenHeight / 2;
    switch (state) {
      case 0:
        if (this.currentItems != this.mainItems) {
          this.currentItems = this.mainItems;
        }
        break;
      case 1:
        if (this.currentItems != this.optionItems) {
          this.currentItems = this.optionItems;
        }
        break;
      case 3:
        this.menuHeight = Transition.screenHeight;
        break;
      case 4:
        if (this.currentItems != this.confirmItems) {
          this.currentItems = this.confirmItems;
        }
        break;
    }
    if (state != 3) {
      int maxWidth = 0;
      for (int j = 0; j < this.currentItems.length; ++j) {
        maxWidth = ((maxWidth >= Main.textRenderer.getTextWidth(this.currentItems[j])) ? maxWidth : Main.textRenderer.getTextWidth(this.currentItems[j]));
      }
      // The band is the widest item plus two pointer heights plus 10, and at least half the
      // screen. For example, "ARE YOU SURE" at 11 per glyph is 132, plus 2 * 8 + 10, giving 158,
      // which is raised to 160 on a 320 screen.
      this.menuHeight = maxWidth + (this.pointerImage.getHeight() << 1) + 10;
      if (this.menuHeight < Transition.screenHeight / 2) {
        this.menuHeight = Transition.screenHeight / 2;
      }
    }
  }

  final void paint2(final Graphics graphics) {
    ++this.scrollY;
    // Two copies stacked vertically move up at half the paint rate. When the offset equals the
    // image height, scrollY drops back to 2, so the loop restarts one pixel in.
    graphics.drawImage(this.backgroundImage, 0, 0 - this.scrollY / 2, 0);
    graphics.drawImage(this.backgroundImage, 0, 0 + this.backgroundImage.getHeight() - this.scrollY / 2, 0);
    if (this.scrollY / 2 == this.backgroundImage.getHeight()) {
      this.scrollY = 2;
    }
    if (this.showLogo) {
      graphics.drawImage(this.logoImage, (Transition.screenWidth - this.logoImage.getWidth()) / 2, (Transition.screenHeight - this.logoImage.getHeight()) / 2, 0);
      graphics.drawImage(this.moonImage, Transition.screenWidth - this.moonImage.getWidth() + this.moonImage.getWidth() / 10, Transition.screenHeight / 2 - this.moonImage.getHeight(), 0);
      // logoTimer starts at 100 in start, so the logo stays for 101 paints.
      --this.logoTimer;
      if (this.logoTimer < 0) {
        this.showLogo = false;
      }
    } else {
      Main.textRenderer.setSpriteSet(1);
      if (this.scrollOffset > 0) {
        this.scrollOffset -= Transition.screenHeight / 2 / 20;
      }
      if (this.menuState != 3) {
        graphics.drawImage(this.moonImage, Transition.screenWidth - this.moonImage.getWidth() + this.moonImage.getWidth() / 10, Transition.screenHeight / 2 - this.moonImage.getHeight(), 0);
      }
      if (this.menuState == 3) {
        graphics.drawImage(this.helpImage, -this.helpImage.getWidth() + Transition.screenWidth + this.helpScroll, (Transition.screenHeight - this.helpImage.getHeight()) / 2, 0);
        graphics.drawImage(this.backImage, 0, Transition.screenHeight - this.backImage.getHeight(), 0);
      } else {
        // Text is centred inside the bottom band of menuHeight and shifted by scrollOffset. Item i
        // sits in column screenWidth - (i + 2) * (screenWidth / 7); with a width of 240, items 1
        // to 3 land at x = 138, 104 and 70.
        Main.textRenderer.drawText(this.currentItems[0], Transition.screenWidth - (Main.textRenderer.spriteHeight << 1), Transition.screenHeight - this.menuHeight + (this.menuHeight - Main.textRenderer.getTextWidth(this.currentItems[0])) / 2 + this.scrollOffset, graphics);
        for (int i = 1; i < this.currentItems.length; ++i) {
          Main.textRenderer.drawText(this.currentItems[i], Transition.screenWidth - (i + 2) * (Transition.screenWidth / 7), Transition.screenHeight - this.menuHeight + (this.menuHeight - Main.textRenderer.getTextWidth(this.currentItems[i])) / 2 + this.scrollOffset, graphics);
          if (this.selected == i) {
            // Two pointers mark the selected item, one 3 pixels above its text and one 3 pixels
            // below it.
            graphics.drawImage(this.pointerImage, Transition.screenWidth - (i + 2) * (Transition.screenWidth / 7) + Main.textRenderer.sprite1.getWidth() / 2, Transition.screenHeight - this.menuHeight + (this.menuHeight - Main.textRenderer.getTextWidth(this.currentItems[i])) / 2 - this.pointerImage.getHeight() - 3 + this.scrollOffset, 0);
            graphics.drawImage(this.pointerImage, Transition.screenWidth - (i + 2) * (Transition.screenWidth / 7) + Main.textRenderer.sprite1.getWidth() / 2, Transition.screenHeight - this.menuHeight + (this.menuHeight + Main.textRenderer.getTextWidth(this.currentItems[i])) / 2 + 3 + this.scrollOffset, 0);
          }
        }
        switch (this.menuState) {
          case 0:
            graphics.drawImage(this.exitImage, 0, Transition.screenHeight - this.exitImage.getHeight(), 0);
            break;
          case 1:
            graphics.drawImage(this.backImage, 0, Transition.screenHeight - this.backImage.getHeight(), 0);
            break;
        }
      }
      if (this.showStar && this.menuState == 0 && this.active) {
        graphics.drawImage(this.starImage, 0, (Transition.screenHeight / 2 - this.starImage.getHeight()) / 2, 0);
      }
      if (this.saveTimer > 0) {
        graphics.drawImage(this.saveImage, (Transition.screenWidth - this.saveImage.getWidth()) / 2, (Transition.screenHeight - this.saveImage.getHeight()) / 2, 0);
      }
    }
  }

  /**
   * Keys are ignored until the logo has gone.
   */
  final void update() {
    if (!this.showLogo) {
      // In help, held keys scroll continuously within 0 to the help image width; other menus
      // react only to a fresh press.
      if (this.menuState == 3) {
        // helpScroll 0 aligns the help image's right edge with the screen's; its full width pushes
        // the image off to the right.
        if (Main.keysState[5] > 0) {
          --this.helpScroll;
          if (this.helpScroll < 0) {
            ++this.helpScroll;
          }
        }
        if (Main.keysState[3] > 0) {
          ++this.helpScroll;
          if (this.helpScroll > this.helpImage.getWidth()) {
            --this.helpScroll;
          }
        }
      } else if (Main.keysState[5] == 1 || Main.keysState[5] == 2) {
        Main.keysState[5] = 3;
        if (this.menuState == 3) {
          ++this.helpScroll;
          if (this.helpScroll > this.helpImage.getWidth()) {
            --this.helpScroll;
          }
        }
        --this.selected;
        // Selection wraps, so in the main menu moving from 1 goes to 3, and moving past 3 goes
        // back to 1.
        if (this.selected < 1) {
          this.selected = this.currentItems.length - 1;
        }
      } else if (Main.keysState[3] == 1 || Main.keysState[3] == 2) {
        Main.keysState[3] = 3;
        if (this.menuState == 3) {
          --this.helpScroll;
          if (this.helpScroll < 0) {
            ++this.helpScroll;
          }
        }
        ++this.selected;
        if (this.selected > this.currentItems.length - 1) {
          this.selected = 1;
        }
      } else if (Main.keysState[4] == 1 || Main.keysState[4] == 2) {
        Main.keysState[4] = 3;
        switch (this.menuState) {
          case 0:
            switch (this.selected) {
              case 1:
                // Sets key 4 to 0 rather than 3 before the scene changes.
                Main.keysState[4] = 0;
                // Only scenes 3 to 12 are returned to; any other previous scene leads to scene 3.
                if (Main.viewport.getPreviousScene() >= 3 && Main.viewport.getPreviousScene() <= 12) {
                  Main.viewport.start(Main.viewport.getPreviousScene(), -1);
                } else {
                  Main.viewport.start(3, -1);
                }
                break;
              case 2:
                this.setMenuState(1);
                break;
              case 3:
                this.setMenuState(3);
                break;
            }
            break;
          case 1:
            switch (this.selected) {
              case 1:
                // The assignment flips Main.ready and tests the new value. Player errors are
                // ignored, so the label and saveData.flags[0] still follow the new setting.
                if (Main.ready = !Main.ready) {
                  try {
                    this.player.start();
                  } catch (Exception ex) {}
                  this.optionItems[1] = "MUSIC ON";
                  Main.saveData.flags[0] = true;
                } else {
                  try {
                    this.player.stop();
                  } catch (Exception ex) {}
                  this.optionItems[1] = "MUSIC OFF";
                  Main.saveData.flags[0] = false;
                }
                break;
              case 2:
                Main.viewport.start(2, -1);
                break;
            }
            break;
          case 4:
            switch (this.selected) {
              case 1:
                this.setMenuState(0);
                break;
              case 2:
                // Confirming exit shows the save image, stops the music and sets Main.end.
                this.saveTimer = 50;
                try {
                  this.player.stop();
                } catch (Exception ex) {}
                Main.end = true;
                break;
            }
            break;
        }
      }
      // This check runs after the other keys in the same update. Help and options go back to main,
      // main opens the confirmation, and state 4 has no case, so back does nothing there. Zeroing
      // the key keeps it from repeating.
      if (Main.keysState[11] > 0) {
        switch (this.menuState) {
          case 3:
            this.setMenuState(0);
            break;
          case 0:
            this.setMenuState(4);
            break;
          case 1:
            this.setMenuState(0);
            break;
        }
        Main.keysState[11] = 0;
      }
    }
  }

  final void start() {
    this.logoTimer = 100;
    this.currentItems = this.mainItems;
    if (this.active) {
      this.mainItems[1] = "START";
    }
    try {
      // A new player is made on every start, and it plays at once only when Main.ready is true.
      this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/sound_1.mid"), "audio/midi");
      if (Main.ready) {
        this.player.start();
      }
    } catch (Exception ex) {}
    this.moonImage = Main.loadImage(this.moonImage, "moon.png");
    this.backgroundImage = Main.loadImage(this.backgroundImage, "chmory.jpeg");
    this.logoImage = Main.loadImage(this.logoImage, "logo.png");
    this.saveImage = Main.loadImage(this.saveImage, "save.png");
    this.starImage = Main.loadImage(this.starImage, "star.png");
    this.sLogoImage = Main.loadImage(this.sLogoImage, "s_logo.png");
    this.pointerImage = Main.loadImage(this.pointerImage, "pointer.png");
    this.exitImage = Main.loadImage(this.exitImage, "exit.png");
    this.backImage = Main.loadImage(this.backImage, "m_back.png");
    this.helpImage = Main.loadImage(this.helpImage, "help.png");
    this.setMenuState(0);
    if (Main.ready) {
      this.optionItems[1] = "SOUND ON";
    } else {
      this.optionItems[1] = "SOUND OFF";
    }
    // Set after setMenuState so each opening slides the menu in from half a screen down.
    this.scrollOffset = Transition.screenHeight / 2;
    if (!this.active) {
      this.mainItems[1] = "BACK";
    }
  }

  final void stop() {
    if (Main.ready) {
      try {
        // The player is only stopped when sound was on, but it is always closed.
        this.player.stop();
      } catch (Exception ex) {}
    }
    // A new player is made each time the menu opens, so this one is let go.
    try {
      this.player.close();
    } catch (Exception ex) {}
    this.active = false;
  }
}
