/*
 * Draws text from three letter sheets, each cut into 26 frames for A to Z and rotated 90 degrees
 * so words run down the screen. setSpriteSet chooses which sheet drawText paints with. Spacing
 * always comes from sprite1's height, whichever sheet is active, so getTextWidth gives the same
 * vertical extent that drawText covers.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class FontRenderer
{
  private int spriteSet = 0;
  Sprite sprite1 = null;
  private Sprite sprite2 = null;
  private Sprite sprite3 = null;
  private Sprite activeSprite = null;
  /**
   * Stays 1 until setSpriteSet switches to set 1, 2 or 3.
   */
  int spriteHeight = 1;

  FontRenderer()
  {
    try
    {
      // If any image fails to load, the exception is swallowed and the sprites that were not built
      // stay null.
      Image image1 = Image.createImage("/A1.png");
      Image image2 = Image.createImage("/A2.png");
      Image image3 = Image.createImage("/A3.png");
      this.sprite1 = new Sprite(image1, image1.getWidth() / 26, image1.getHeight());
      this.sprite2 = new Sprite(image2, image2.getWidth() / 26, image2.getHeight());
      this.sprite3 = new Sprite(image3, image3.getWidth() / 26, image3.getHeight());
      this.sprite1.setTransform(Sprite.TRANS_ROT90);
      this.sprite2.setTransform(Sprite.TRANS_ROT90);
      this.sprite3.setTransform(Sprite.TRANS_ROT90);
      // The set starts at 0 while sprite1 is active, so setSpriteSet(1) still runs and updates
      // spriteHeight.
      this.spriteSet = 0;
      this.activeSprite = this.sprite1;
    }
    catch (IOException e)
    {
    }
  }

  final void setSpriteSet(int set)
  {
    // A value other than 1 to 3 records the new set number but keeps the current sheet and
    // spriteHeight. For example, setSpriteSet(0) after set 1 leaves sprite1 in use.
    if (this.spriteSet != set)
    {
      this.spriteSet = set;
      switch (this.spriteSet)
      {
      case 1:
        this.activeSprite = this.sprite1;
        this.spriteHeight = this.sprite1.getHeight();
        break;
      case 2:
        this.activeSprite = this.sprite2;
        this.spriteHeight = this.sprite2.getHeight();
        break;
      case 3:
        this.activeSprite = this.sprite3;
        this.spriteHeight = this.sprite3.getHeight();
        break;
      }
    }
  }

  final int getTextWidth(String text)
  {
    // Counts every character, including ones that are not drawn. For "MENU" with a height of 10
    // this gives 4 * 11 = 44.
    return text.length() * (this.sprite1.getHeight() + 1);
  }

  // Text is drawn vertically, one glyph below the other
  final void drawText(String text, int x, int y, Graphics graphics)
  {
    char[] chars = text.toCharArray();
    // The offset uses the index i, so a skipped character such as a space still leaves a gap of
    // one glyph.
    for (int i = 0; i < chars.length; i++)
    {
      if ((chars[i] >= 'A') && (chars[i] <= 'Z'))
      {
        this.activeSprite.setFrame(chars[i] - 'A');
        this.activeSprite.setPosition(x, y + i * (this.sprite1.getHeight() + 1));
        this.activeSprite.paint(graphics);
      }
      if ((chars[i] >= 'a') && (chars[i] <= 'z'))
      {
        // Each sheet has only the 26 capitals, so lower case a to z uses frames 0 to 25 too.
        this.activeSprite.setFrame(chars[i] - 'a');
        this.activeSprite.setPosition(x, y + i * (this.sprite1.getHeight() + 1));
        this.activeSprite.paint(graphics);
      }
    }
  }
}
