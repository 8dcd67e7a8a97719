/*
 * Runs a keypad puzzle screen with a three-by-three grid of number tiles plus cancel and check
 * buttons, all drawn from one sprite sheet; the player walks the hero onto a tile and selects it
 * with a key. setupItems loads the images and builds the shared numbersSprite, which paint2 and
 * update both move to each tile's position, so setupItems must run before either of them. The
 * filled array holds the puzzle state: update sets entries when tiles are selected and clears them
 * on cancel or a wrong check, and paint2 draws each entry as an empty or lit frame. A correct
 * check sets a key flag and starts the viewport toward rightItem.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class NumberPadScene extends GameScene {
  /**
   * One entry per grid tile, with tile index k = column * 3 + row; true means the tile is
   * selected.
   */
  private boolean[] filled = {
    false, false, false, false, false, false, false, false, false
  };
  private Sprite numbersSprite = null;
  private Image background2 = null;
  
  NumberPadScene(final Main main) {
    this.rightItem = 6;
    loaded = true;
  }

  final void paint2(final Graphics graphics) {
    graphics.drawImage(background2, 0, 0, 0);
    // Step i runs over the even frames 0 to 16. Tile k = i/2 uses frame i when empty and frame i +
    // 1 when filled, and sits in column k/3 (shifted left of centre) and row k%3. For example,
    // tile 4 uses frame 8 or 9 and is drawn one width-plus-5 to the left and one height-plus-5
    // down.
    for (int i = 0; i < 18; i+=2) {
      if(filled[i/2])
      numbersSprite.setFrame(i + 1);
      else numbersSprite.setFrame(i);
      numbersSprite.setPosition(Transition.screenWidth / 2 - (((i + 1)/2)/ 3)*(numbersSprite.getWidth() + 5), Transition.screenHeight / 4 + ((i/2) % 3)*(numbersSprite.getHeight() + 5));
      numbersSprite.paint(graphics);
    }
    // Frames 20 and 18 are the cancel and check buttons, placed in a fourth column at rows 0 and
    // 2; update tests collisions at these same positions.
    numbersSprite.setFrame(20);
    numbersSprite.setPosition(Transition.screenWidth / 2 - 3*(numbersSprite.getWidth() + 5), Transition.screenHeight / 4);
    numbersSprite.paint(graphics);
    numbersSprite.setFrame(18);
    numbersSprite.setPosition(Transition.screenWidth / 2 - 3*(numbersSprite.getWidth() + 5), Transition.screenHeight / 4 + (numbersSprite.getHeight() + 5)*2);
    numbersSprite.paint(graphics);
    Main.hero.paint(graphics);
    
    graphics.drawImage(upImage, Transition.screenWidth - upImage.getWidth(), Transition.screenHeight - upImage.getHeight() + offSetUp, 0);
    paintArrows(graphics);
    for (int i = 0; i < listSize; i++) { members[i].sprite.paint(graphics); }
  }

  final void update() {
    Main.hero.update();
    if (Main.keysState[1] > 0) {
      Main.hero.moveLeft();
    }
    if (Main.keysState[7] > 0) {
      Main.hero.moveUp();
    }
    if (Main.keysState[3] > 0) {
      Main.hero.moveDown();
    }
    if (Main.keysState[5] > 0) {
      Main.hero.moveRight();
    }
    // Key states 1 and 2 trigger the action once, then state 3 marks the press as handled so that
    // holding the key does not repeat it.
    if (Main.keysState[2] == 1
        || Main.keysState[2] == 2) {
      Main.keysState[2] = 3;

      Main.viewport.start(rightItem, -4);
    }
    if(Main.keysState[12]>0){
      Main.viewport.start(1, -1);
      Main.keysState[12] = 0;
    }
    if (Main.keysState[4] == 1 
        || Main.keysState[4] == 2) {
      Main.keysState[4] = 3;
      // Only empty tiles are tested, and the loop stops at the first overlap, so one press fills
      // at most one tile.
      for(int i = 0; i < 18; i+=2){
        if(!filled[i/2]){
          numbersSprite.setFrame(i);
          numbersSprite.setPosition(Transition.screenWidth / 2 - (((i + 1)/2)/ 3)*(numbersSprite.getWidth() + 5), Transition.screenHeight / 4 + ((i/2) % 3)*(numbersSprite.getHeight() + 5));
          if(Main.hero.sprite.collidesWith(numbersSprite, false)){
            filled[i/2] = true;
            break;
          }
        }
      }
      //if cancel button pressed
      numbersSprite.setPosition(Transition.screenWidth / 2 - 3*(numbersSprite.getWidth() + 5), Transition.screenHeight / 4);
      if(Main.hero.sprite.collidesWith(numbersSprite, false)) 
        for(int i = 0; i<9;i++)
          filled[i] = false;
      
      //if check button pressed
      numbersSprite.setPosition(Transition.screenWidth / 2 - 3*(numbersSprite.getWidth() + 5), Transition.screenHeight / 4 + (numbersSprite.getHeight() + 5)*2);
      if(Main.hero.sprite.collidesWith(numbersSprite, false)){
        boolean correct = true;
        // The answer is correct only when tiles 2, 3, 4 and 7 are filled and every other tile is
        // empty; any extra or missing tile fails and resets the grid.
        for(int i = 0; i < 9; i++){
          if(i == 2 || i == 3 || i == 4 || i == 7)
            correct = correct && filled[i];
          else correct = correct && !filled[i];
        }
        if(correct){
          Main.keyFlags[17] = correct;
          Main.viewport.start(rightItem, 4);
        } else
          for(int i = 0; i<9;i++)
            filled[i] = false;
      }
    }
  }

  final void setupItems() {
    background2 = Main.loadImage(background2, "r10/r10.jpeg");
    Image image = null;
    image = Main.loadImage(image, "r10/numbers.png");
    // The sheet is 2 frames wide and 11 frames tall, giving 22 frames, and each row pairs an empty
    // tile image with its filled image.
    int frameWidth = image.getWidth()/2;
    int frameHeight = image.getHeight()/11;
    this.numbersSprite = new Sprite(image, frameWidth, frameHeight);
    
    this.numbersSprite.setFrame(0);
    // A centred reference pixel makes the ROT90 transform turn each frame about its middle.
    this.numbersSprite.defineReferencePixel(this.numbersSprite.getWidth() / 2, this.numbersSprite.getHeight() / 2);
    this.numbersSprite.defineCollisionRectangle(0, 0, 
                                          this.numbersSprite.getWidth(),
                                          this.numbersSprite.getHeight());
    this.numbersSprite.setTransform(Sprite.TRANS_ROT90);
  }

  final void stop() {
    // Releases the member sprites and resets the list counters so the lists can be filled again.
    for (int i = 0; i < listSize; i++) { members[i] = null; }
    spriteCount = 0;
    imageCount = 0;
    listSize = 0;
    backround = null;
    i = null;
  }
}
