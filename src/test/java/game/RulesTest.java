/*
 * Checks ConditionalSprite conditions and flag actions, Pointer.handleCollision and Transition
 * directly on objects made in each test. The booted game meanwhile idles on the soft-key screen.
 * Conditions are signed one-based flag numbers: n needs keyFlags[n-1] set and -n needs it clear.
 * Flag lists set or clear flags the same way. Recorder screens log their start and stop calls into
 * a shared buffer, so the order of a swap can be compared as a string.
 */
package game;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static game.Phone.*;
import static org.junit.Assert.*;

/** The rules the rooms rest on, checked while the game waits on its soft-key screen. */
public class RulesTest {
    @BeforeClass
    public static void start() {
        firstRun("memory");
    }

    /**
     * Clears the shared flags before each test, so no flag set by one test meets another.
     */
    @Before
    public void clearFlags() {
        Arrays.fill(Main.keyFlags, false);
    }

    /** A screen that writes down when it is started and stopped. */
    static final class Recorder extends Screen {
        private final String name;
        private final StringBuffer log;
        /**
         * How long start() sleeps before logging, standing in for a slow scene start.
         */
        private final long startTime;

        Recorder(String name, StringBuffer log, long startTime) {
            this.name = name;
            this.log = log;
            this.startTime = startTime;
        }

        /**
         * The entry is written only after the sleep, so "+A" lands late when A starts slowly.
         */
        void start() {
            sleep(startTime);
            log.append("+" + name + " ");
        }

        void stop() {
            log.append("-" + name + " ");
        }

        void update() {
        }

        void paint2(Graphics graphics) {
            graphics.getColor();
        }
    }

    @Test
    public void conditionsNeedPositiveFlagsSetAndNegativeClearAndFlagsAreSetOrCleared() {
        // With {3, -5}, the picture needs index 2 set and index 4 clear; with {6, -7}, firing sets
        // index 5 and clears index 6.
        ConditionalSprite image = new ConditionalSprite("r1/r1-2.png", 0, 0, new int[] { 3, -5 }, new int[] { 6, -7 }, false);
        image.update();
        assertFalse(image.conditionMet);
        assertFalse(image.sprite.isVisible());
        Main.keyFlags[2] = true;
        image.update();
        assertTrue(image.conditionMet);
        assertTrue(image.sprite.isVisible());
        Main.keyFlags[4] = true;
        image.update();
        assertFalse(image.sprite.isVisible());

        Main.keyFlags[6] = true;
        image.applyFlags();
        assertTrue(Main.keyFlags[5]);
        assertFalse(Main.keyFlags[6]);

        // Null conditions count as met, and null flags leave every flag as it was.
        boolean[] flags = (boolean[]) Main.keyFlags.clone();
        ConditionalSprite plain = new ConditionalSprite("r1/r1-2.png", 0, 0, null, null, false);
        plain.update();
        plain.applyFlags();
        assertTrue(plain.conditionMet);
        assertTrue(Arrays.equals(flags, Main.keyFlags));

        // The last argument true keeps the picture visible even while its condition (index 0 set)
        // is unmet.
        ConditionalSprite kept = new ConditionalSprite("r1/r1-2.png", 0, 0, new int[] { 1 }, null, true);
        kept.update();
        assertFalse(kept.conditionMet);
        assertTrue(kept.sprite.isVisible());

        // An item with condition {-1} shows its primarySprite once taken, until index 0 is set;
        // that puts it back, with wasShown cleared and the picture hidden.
        ConditionalSprite item = new ConditionalSprite("r1/r1-5.png", "r1/r1-5s.png", "r1/r1-5g.png", null, 0, 0, 3, false, new int[] { -1 }, null, false);
        item.wasShown = true;
        item.update();
        assertTrue(item.primarySprite.isVisible());
        Main.keyFlags[0] = true;
        item.update();
        assertFalse(item.wasShown);
        assertFalse(item.primarySprite.isVisible());
    }

    @Test
    public void fireActsOnTheTopmostShownImageByItsKind() {
        GameScene room = new GameScene();
        Main.currentScene = room;
        // Both pictures cover (50, 50). The first sets index 0 when hit, and the second, added
        // later, needs index 19 and sets index 1.
        room.addImage("r1/r1-2.png", 50, 50, null, new int[] { 1 }, false);
        room.addImage("r1/r1-3.png", 50, 50, new int[] { 20 }, new int[] { 2 }, true);
        fire(room, 50, 50);
        assertTrue("an unmet image is passed over", Main.keyFlags[0]);
        assertFalse(Main.keyFlags[1]);
        Main.keyFlags[19] = true;
        fire(room, 50, 50);
        assertTrue("the topmost image takes the hit", Main.keyFlags[1]);

        room.images[room.imageCount++] = Main.items[1];
        Main.items[1].setPosition(100, 50);
        fire(room, 100, 50);
        assertTrue("an item is taken", Main.items[1].wasShown);

        // A target that accepts items[0]: firing works only when that item is carried.
        room.addImage("r2/r2-3.png", 150, 50, 0, 3, null, new int[] { 4 }, false);
        fire(room, 150, 50);
        assertFalse("a target needs a carried item", Main.keyFlags[3]);
        Main.hero.attachedIndex = 1;
        // The carried picture is placed where pointAt puts the pointer for (150, 50), that is
        // (152, 60).
        Main.items[1].primarySprite.setPosition(152, 60);
        fire(room, 150, 50);
        assertFalse("a target takes only its own item", Main.keyFlags[3]);
        Main.hero.attachedIndex = 0;
        Main.items[0].primarySprite.setPosition(152, 60);
        fire(room, 150, 50);
        assertTrue("a target takes its own item", Main.keyFlags[3]);

        Main.keyFlags[1] = false;
        Main.items[0].primarySprite.setPosition(52, 60);
        fire(room, 50, 50);
        assertFalse("a switch does nothing while an item is carried", Main.keyFlags[1]);

        StringBuffer log = new StringBuffer();
        Main.screens[14] = new Recorder("door", log, 0);
        Main.hero.attachedIndex = -1;
        // 14 names screens[14], the Recorder, so a hit on the door starts a swap to it, and its
        // log shows "+door ".
        room.addImage("r3/r3-1.png", 14, 200, 50, null, null, false);
        fire(room, 200, 50);
        waitFor("the door's scene", () -> log.toString().equals("+door "));
    }

    /**
     * Each image is updated first so conditionMet is current; then the pointer is placed and
     * handleCollision runs as it would on FIRE.
     */
    private static void fire(GameScene room, int x, int y) {
        for (int i = 0; i < room.imageCount; i++) {
            room.images[i].update();
        }
        pointAt(x, y);
        Pointer.handleCollision();
    }

    @Test
    public void aSwapWaitsForTheLastAndStopsTheOldSceneBeforeStartingTheNew() {
        StringBuffer log = new StringBuffer();
        Main.screens[13] = new Recorder("A", log, 300);
        Main.screens[14] = new Recorder("B", log, 0);
        Main.screens[12] = new Recorder("C", log, 0);
        Transition swap = new Transition(240, 320);
        // A takes 300 ms to start, and the second start waits for it: A stops before B starts,
        // giving "+A -A +B ".
        swap.start(13, -1);
        swap.start(14, -1);
        waitFor("both swaps", () -> log.toString().endsWith("+B "));
        assertEquals("+A -A +B ", log.toString());
        // B is started but not yet shown, as when keys 1 and 7 are pressed together
        swap.start(12, 2);
        waitFor("the third swap", () -> log.toString().endsWith("+C "));
        assertEquals("+A -A +B -B +C ", log.toString());
    }

    @Test
    public void theFirstSwapPaintsNoSceneIntoABufferItNeverMade() {
        Main.screens[14] = new Recorder("A", new StringBuffer(), 0);
        Transition swap = new Transition(240, 320);
        swap.start(14, -1);
        // Nothing is asserted: the test passes as long as paint returns without throwing.
        waitFor("the first swap", () -> swap.getActiveScene() == 14);
        // The render loop can still paint the swap once, having read the active scene just before
        swap.paint(Image.createImage(240, 320).getGraphics());
    }
}
