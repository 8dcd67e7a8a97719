/*
 * Switches between the scenes in Main.screens. start snapshots the outgoing scene, then a
 * low-priority thread stops the old scene and starts the new one while paint shows a centred logo.
 * Once that thread ends, paint captures the new scene and slides the two snapshots across the
 * screen. The new scene becomes active when the slide passes its limit. getActiveScene returns -1
 * for the whole swap, and with no previous scene the new one becomes active as soon as it has
 * started.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Transition implements Runnable {
    static int frameCount = 0;
    static int frameLimit = 0;
    static int screenWidth;
    static int screenHeight;
    private Image logo;
    private Thread worker;
    private int activeScene = -1;
    private int previousScene = -1;
    private int targetScene = -1;
    /**
     * Types 1 and 2 slide vertically, 3 and 4 horizontally, and -1 requests no slide.
     */
    private int transitionType;
    private int slideOffset;
    private int slideDivisor = 8;
    private int slideLimit;
    private boolean firstFrame = true;
    /**
     * Holds the incoming scene, painted on the first frame after loading; toImage holds the
     * outgoing scene captured in start.
     */
    private Image fromImage;
    private Image toImage;
    private Graphics fromGraphics;
    private Graphics toGraphics;

    final void start(int nextScene, int type) {
        // A swap still being loaded finishes first, so it is not overwritten half way.
        if (this.worker != null) try { this.worker.join(); } catch (InterruptedException e) {}
        // A swap whose slide has not ended leaves its started target, not the scene before it.
        if (this.activeScene == -1 && this.targetScene != -1) this.activeScene = this.targetScene;
        this.transitionType = type;
        // The buffers are needed only when there is an outgoing scene or a slide type. The slide
        // covers the screen height for types 1 and 2 and the width otherwise.
        if (this.activeScene != -1 || this.transitionType != -1) {
            this.firstFrame = true;
            this.slideOffset = 0;
            this.fromImage = Image.createImage(screenWidth, screenHeight);
            this.toImage = Image.createImage(screenWidth, screenHeight);
            if (this.transitionType == 1 || this.transitionType == 2) {
                this.slideLimit = screenHeight;
            } else {
                this.slideLimit = screenWidth;
            }

            this.fromGraphics = this.fromImage.getGraphics();
            this.toGraphics = this.toImage.getGraphics();
            if (this.activeScene != -1) Main.screens[this.activeScene].paint2(this.toGraphics);
        }

        if (this.activeScene != -1) {
            // previousScene keeps its old value when nothing was active, so run's stop and paint's
            // slide refer to the last scene shown.
            this.previousScene = this.activeScene;
        }

        this.targetScene = nextScene;
        this.activeScene = -1;
        // Scenes are swapped on a low-priority thread while the loading screen is shown
        this.worker = new Thread(this);
        this.worker.setPriority(Thread.MIN_PRIORITY);
        this.worker.start();
    }

    final int getPreviousScene() {
        return this.previousScene;
    }

    final int getActiveScene() {
        return this.activeScene;
    }

    Transition(int width, int height) {
        logo = Main.loadImage(logo, "time.png");
        // The screen size used by every scene is fixed here at 240 by 320.
        screenWidth = 240;
        screenHeight = 320;
    }

    public final void run() {
        // The old scene is stopped before gc and the new start, so whatever it releases can be
        // collected before the next scene loads.
        if (this.previousScene >= 0) {
            Main.screens[this.previousScene].stop();
        }

        System.gc();
        Main.screens[this.targetScene].start();
        // With no previous scene there is nothing to slide, so the new scene is activated
        // directly.
        if (this.previousScene == -1) {
            this.activateTargetScene();
        }

    }

    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(this.logo, screenWidth / 2 - this.logo.getWidth() / 2, screenHeight / 2 - this.logo.getHeight() / 2, 0);
        // Until the worker ends only the logo is drawn. The first frame after that paints the new
        // scene into fromImage, and each later frame advances the slide.
        if (this.previousScene != -1) {
            if (!this.worker.isAlive()) {
                if (this.firstFrame) {
                    Main.screens[this.targetScene].paint2(this.fromGraphics);
                    this.firstFrame = false;
                } else {
                    // The slide slows down as it nears the end, but never below 4 pixels a frame
                    int remaining = this.slideLimit - this.slideOffset;
                    int step;
                    // With height 320 and divisor 8, the offsets run 40, 75, 105 and so on. Once
                    // remaining drops below 32 the step is 4, and the scene activates when the
                    // offset passes 320.
                    if ((step = remaining / this.slideDivisor) < 4) {
                        step = 4;
                    }

                    this.slideOffset += step;
                    if (this.slideOffset > this.slideLimit) {
                        this.activateTargetScene();
                    }
                }
            }

            switch(this.transitionType) {
                case 1:
                    // Type 1: the old scene moves down and the new one follows from above with an
                    // 8-pixel gap. The new one is not drawn while fromImage is still empty.
                    g.drawImage(this.toImage, 0, this.slideOffset, 0);
                    if (!this.firstFrame) {
                        g.drawImage(this.fromImage, 0, this.slideOffset - screenHeight - 8, 0);
                    }

                    return;
                case 2:
                    // Type 2 mirrors type 1 upwards, with the new scene entering from below.
                    g.drawImage(this.toImage, 0, -this.slideOffset, 0);
                    if (!this.firstFrame) {
                        g.drawImage(this.fromImage, 0, screenHeight + 8 - this.slideOffset, 0);
                    }

                    return;
                case 3:
                    // Type 3: the new scene slides in from the right over the still old one.
                    g.drawImage(this.toImage, 0, 0, 0);
                    g.drawImage(this.fromImage, screenWidth - this.slideOffset, 0, 0);
                    return;
                case 4:
                    // Type 4: the old scene slides off to the left, uncovering the new one beneath
                    // it. Any other type draws only the logo.
                    g.drawImage(this.fromImage, 0, 0, 0);
                    g.drawImage(this.toImage,  -this.slideOffset, 0, 0);
            }
        }

    }

    private void activateTargetScene() {
        this.activeScene = this.targetScene;
    }
}
