/*
 * Shows or hides sprites according to the shared flag array Main.keyFlags, and writes to that
 * array when asked. Each constructor records a kind from 0 to 3, the paths of the sprites to load,
 * a list of flag conditions in the inherited frameMap and a list of flag edits in setFlags. On
 * each update the conditions are combined into conditionMet, which then drives sprite visibility.
 * Kind 0 can only hide its primary sprite, while the other kinds make the main sprite follow the
 * conditions. applyFlags is the only method here that changes Main.keyFlags.
 */
package game;

import javax.microedition.lcdui.game.Sprite;

final class ConditionalSprite extends Actor
{
  /**
   * Set to 0, 1, 2 or 3 by the constructor used; update treats kind 0 on its own and every other
   * kind the same way.
   */
  int kind;
  private int[] setFlags;
  boolean keepVisible;
  boolean conditionMet = true;
  Sprite primarySprite = null;
  Sprite secondarySprite = null;
  Sprite thirdSprite = null;
  int variant;
  boolean startsActive = false;
  boolean wasShown = false;
  int startFrame = -1;
  int endFrame = -1;
  int frameStep = 0;

  /**
   * Kind 0 loads the main, primary and secondary sprites, and loads the third one only when
   * thirdPath is non-null.
   */
  ConditionalSprite(String spritePath, String primaryPath, String secondaryPath, String thirdPath, int x, int y, int variant, boolean startsActive, int[] frameMap, int[] setFlags, boolean keepVisible)
  {
    this.startsActive = startsActive;
    this.kind = 0;
    this.sprite = loadSprite(spritePath);
    this.primarySprite = loadSprite(primaryPath);
    this.secondarySprite = loadSprite(secondaryPath);
    if (thirdPath != null)
    {
      this.thirdSprite = loadSprite(thirdPath);
    }
    this.variant = variant;
    this.frameMap = frameMap;
    this.setFlags = setFlags;
    setPosition(x, y);
    this.keepVisible = keepVisible;
  }

  ConditionalSprite(String spritePath, int startFrame, int x, int y, int[] frameMap, int[] setFlags, boolean keepVisible)
  {
    this.kind = 1;
    this.sprite = loadSprite(spritePath);
    this.frameMap = frameMap;
    this.setFlags = setFlags;
    this.startFrame = startFrame;
    setPosition(x, y);
    this.keepVisible = keepVisible;
  }

  ConditionalSprite(String spritePath, int x, int y, int endFrame, int frameStep, int[] frameMap, int[] setFlags, boolean keepVisible)
  {
    this.kind = 2;
    this.sprite = loadSprite(spritePath);
    this.endFrame = endFrame;
    this.frameStep = frameStep;
    this.frameMap = frameMap;
    this.setFlags = setFlags;
    setPosition(x, y);
    this.keepVisible = keepVisible;
  }

  ConditionalSprite(String spritePath, int x, int y, int[] frameMap, int[] setFlags, boolean keepVisible)
  {
    this.kind = 3;
    this.sprite = loadSprite(spritePath);
    this.frameMap = frameMap;
    this.setFlags = setFlags;
    setPosition(x, y);
    this.keepVisible = keepVisible;
  }

  // Positive entries set flag (n - 1), negative entries clear flag (-n - 1)
  final void applyFlags()
  {
    // A null list changes nothing. Entries apply in order, so a later entry for the same flag
    // wins; for example {2, -7} sets keyFlags[1] and clears keyFlags[6].
    if (this.setFlags != null)
    {
      for (int i = 0; i < this.setFlags.length; i++)
      {
        if (this.setFlags[i] < 0) Main.keyFlags[(-this.setFlags[i] - 1)] = false;
        else
          Main.keyFlags[(this.setFlags[i] - 1)] = true;
      }
    }
   }

  /**
   * Recomputes conditionMet on every call, so it always reflects the current flags; a null
   * frameMap counts as met.
   */
  final void update() {
    Actor actor = this;
    boolean met = true;
    // Positive entries require flag (n - 1) set, negative entries require flag (-n - 1) cleared
    if (actor.frameMap != null) {
    	// All conditions must hold. For example {3, -5} is met only when keyFlags[2] is true and
    	// keyFlags[4] is false. An entry of 0 would index -1 and throw.
    	for (int i = 0; i < actor.frameMap.length; ++i) {
    		if (actor.frameMap[i] < 0) {
    			met = (met && !Main.keyFlags[-actor.frameMap[i] - 1]);
    		}
    		else {
    			met = (met && Main.keyFlags[actor.frameMap[i] - 1]);
    		}
    	}
    }
    this.conditionMet = met;
    // Kind 0 hides primarySprite once, after it was shown, and clears wasShown; this method never
    // shows it again.
    if (this.kind == 0)
    {
      if ((!this.conditionMet) && (this.wasShown))
      {
        this.primarySprite.setVisible(false);
        this.wasShown = false;
      }
    }
    else if ((!this.keepVisible) && (frameMap != null)) {
      // Visibility is changed only when it differs from conditionMet. A sprite with keepVisible
      // set, or with no conditions, is left as it is.
      if (sprite.isVisible()) {
          if (!this.conditionMet) {
              sprite.setVisible(false);
          }
      }
      else if (this.conditionMet) {
          sprite.setVisible(true);
      }
    }
  }
}
