/*
 * Declares the four hooks each screen implements: start, update, paint2 and stop.
 */
package game;

import javax.microedition.lcdui.Graphics;

abstract class Screen {
    abstract void paint2(final Graphics graphics);
    
    abstract void update();
    
    abstract void start();
    
    abstract void stop();
}
