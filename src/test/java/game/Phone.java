package game;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs the MIDlet in MicroEmulator, headless in the test's own JVM, and plays it with the keys a
 * phone sends. The soft keys are learned in the order the first run asks for them.
 */
final class Phone {
    /**
     * Game keys are sent as these negative codes. Number keys are sent as their character codes.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -6, LEFT_SOFT = -7;
    static final int KEY_1 = '1', KEY_3 = '3', KEY_7 = '7';

    private Phone() {
    }

    /** Starts MicroEmulator with the given record store ("memory" or "file") and host options. */
    static void boot(final String[] options) {
        Thread host = new Thread(new Runnable() {
            public void run() {
                Headless.main(options);
            }
        });
        // Daemon, so the emulator thread never keeps the test JVM alive.
        host.setDaemon(true);
        host.start();
    }

    /**
     * A first run, up to the soft-key screen, in this JVM's class loader so that the test sees the
     * game's own Main. The record store is kept in "memory" or in a "file".
     */
    static void firstRun(String recordStore) {
        // The system class loader makes Main's statics the same ones the tests read. The size 240
        // by 320 matches Transition's fixed screen size.
        boot(new String[] { "--usesystemclassloader", "--rms", recordStore, "--resizableDevice", "240", "320", "game.Main" });
        scene(2);
    }

    /** A first run played up to room 1. */
    static void toRoomOne(String recordStore) {
        firstRun(recordStore);
        key(RIGHT_SOFT);
        key(LEFT_SOFT);
        mainMenu();
        key(FIRE);
        scene(3);
    }

    static void press(int code) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
    }

    /** Lets go of a key, unless the MIDlet has ended and MicroEmulator has no display for it. */
    static void release(int code) {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        DisplayAccess display = access == null ? null : access.getDisplayAccess();
        if (display != null) {
            display.keyReleased(code);
        }
    }

    /** Holds a key for about five frames, then lets go and waits three more. */
    static void key(int code) {
        press(code);
        sleep(100);
        release(code);
        sleep(60);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 10 ms for up to 15 seconds; fail throws and ends the loop.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); sleep(10)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
        }
    }

    /** Waits until the scene swap has finished on the given scene. */
    static void scene(final int n) {
        waitFor("scene " + n, () -> Main.viewport != null && Main.viewport.getActiveScene() == n);
        // A short pause after the swap before keys are sent.
        sleep(100);
    }

    /** Waits for the main menu to take keys: its logo has gone and the exit picture shows. */
    static void mainMenu() {
        scene(1);
        final int exit = colour("/exit.png");
        waitFor("the main menu", () -> pixel(5, 315) == exit);
    }

    /** Puts the pointer's tip inside the 20x20 picture whose top left corner is at (x, y). */
    static void pointAt(int x, int y) {
        // Both the sprite and posX/posY are set, because paint restores the sprite from the
        // fields.
        Main.hero.setPosition(Main.hero.posX = x + 2, Main.hero.posY = y + 10);
        sleep(60);
    }

    static void fireAt(int x, int y) {
        pointAt(x, y);
        key(FIRE);
    }

    /** Opens the inventory with the left soft key and waits for the list and the pointer to settle. */
    static void openInventory() {
        key(LEFT_SOFT);
        sleep(1500);
    }

    /** Picks the taken item from the inventory, so the pointer carries it. */
    static void carry(int item) {
        openInventory();
        // Each inventory row lines up with its item's secondarySprite Y.
        fireAt(2, Main.items[item].secondarySprite.getY());
        waitFor("item " + item + " carried", () -> Main.hero.attachedIndex == item);
        sleep(300);
    }

    /** A pixel of the frame the game last drew. */
    static int pixel(int x, int y) {
        try {
            // Reads MainCanvas's private image field by reflection.
            Field image = MainCanvas.class.getDeclaredField("image");
            image.setAccessible(true);
            int[] rgb = new int[1];
            ((Image) image.get(((Main) MIDletBridge.getCurrentMIDlet()).canvas)).getRGB(rgb, 0, 1, x, y, 1, 1);
            // Alpha is masked off so the value compares with colour().
            return rgb[0] & 0xFFFFFF;
        } catch (Exception e) {
            // -1 never equals a masked colour, so waitFor keeps polling until the canvas exists.
            return -1;
        }
    }

    /** The colour of a one-colour placeholder picture. */
    static int colour(String picture) {
        try {
            int[] rgb = new int[1];
            // The top-left pixel stands for the whole picture.
            Image.createImage(picture).getRGB(rgb, 0, 1, 0, 0, 1, 1);
            return rgb[0] & 0xFFFFFF;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
