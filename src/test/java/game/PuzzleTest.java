/*
 * Plays on from room 1 through screen 11, the number pad in scene 12 and the ending in scene 13,
 * in one run. Name order is fixed because each test continues from the scene and flags the last
 * one left. fireAt takes the top-left corner of a 20x20 picture, and keyFlags indexes count from
 * 0.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static game.Phone.*;
import static org.junit.Assert.*;

/** Screen 11, the number pad and the ending, played on from room 1. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PuzzleTest {
    @BeforeClass
    public static void start() {
        toRoomOne("memory");
    }

    @Test
    public void test1IconsSetToThreeTwoTwoOneOpenScreenElevenSecondStage() {
        // The route goes key 7 to scene 5, a picture to scene 8, flag index 8 set there, key 3
        // back to scene 5, and a picture into scene 11.
        key(KEY_7);
        scene(5);
        fireAt(43, 142);
        scene(8);
        fireAt(140, 211);
        assertTrue(Main.keyFlags[8]);
        key(KEY_3);
        scene(5);
        fireAt(128, 95);
        scene(11);

        // Firing this spot before the icons are set leaves flag 13 clear.
        fireAt(100, 180);
        assertFalse(Main.keyFlags[13]);
        int[] frames = { 3, 2, 2, 1 };
        // Each fire steps one icon's frame, with icons 25 pixels apart: icon 0 at y 110 gets 3
        // presses, icons at 135 and 160 get 2, and the one at 185 gets 1.
        for (int icon = 0; icon < 4; icon++) {
            for (int i = 0; i < frames[icon]; i++) {
                fireAt(130, 110 + 25 * icon);
            }
        }
        fireAt(100, 180);
        assertTrue(Main.keyFlags[13]);
        fireAt(140, 75);
        assertTrue(Main.keyFlags[14]);
        // Once flag 7 is set, r8-7 and r8-8 show on that spot and fire toggles between them
        Main.keyFlags[6] = true;
        // With index 6 set, each fire on (140, 75) flips keyFlags[14]: clear, then set again.
        fireAt(140, 75);
        assertFalse(Main.keyFlags[14]);
        fireAt(140, 75);
        assertTrue(Main.keyFlags[14]);
    }

    @Test
    public void test2NumberPadTakesTwoThreeFourSevenAndClearsOtherwise() {
        // The route leaves screen 11 for scene 5, then keys 7 and 7 reach scenes 4 and 6, and a
        // picture opens the pad.
        fireAt(70, 75);
        scene(5);
        key(KEY_7);
        scene(4);
        key(KEY_7);
        scene(6);
        fireAt(108, 74);
        scene(12);

        int[][] pads = { { 120, 130 }, { 95, 80 }, { 95, 105 }, { 70, 105 } };
        for (int i = 0; i < 3; i++) {
            fireAt(pads[i][0], pads[i][1]);
        }
        // Three pads, then (45, 130), then the fourth and (45, 130) again is not the pattern, so
        // flag 17 stays clear.
        fireAt(45, 130);
        fireAt(pads[3][0], pads[3][1]);
        fireAt(45, 130);
        assertFalse("a wrong pattern clears the pads", Main.keyFlags[17]);
        // A stray pad and then (45, 80) come before the right four; flag 17 being set shows the
        // stray press was dropped.
        fireAt(120, 105);
        fireAt(45, 80);
        for (int i = 0; i < 4; i++) {
            fireAt(pads[i][0], pads[i][1]);
        }
        fireAt(45, 130);
        assertTrue("cancel cleared pad 1", Main.keyFlags[17]);
        scene(6);
    }

    @Test
    public void test3EndingSetsTheStarClearsTheGameAndSaves() throws Exception {
        // The same picture in scene 6 now opens the ending, and LEFT_SOFT finishes it.
        fireAt(108, 74);
        scene(13);
        key(LEFT_SOFT);
        assertTrue(Main.titleScene.showStar);
        assertTrue(Main.saveData.flags[1]);
        // Finishing resets every flag and puts every item back in its room before saving.
        for (int i = 0; i < Main.keyFlags.length; i++) {
            assertFalse(Main.keyFlags[i]);
        }
        for (int i = 0; i < Main.itemCount; i++) {
            assertFalse(Main.items[i].wasShown);
            assertTrue(Main.items[i].sprite.isVisible());
        }
        RecordStore store = RecordStore.openRecordStore("DEAD", false);
        // Records: the two soft keys, music, star, then the flags
        assertTrue(new DataInputStream(new ByteArrayInputStream(store.getRecord(2 + 2))).readBoolean());
        // Flag records follow at 5 + index, so record 13 holds flag index 8, set in the first test
        // and saved cleared.
        assertFalse("the lever's flag", new DataInputStream(new ByteArrayInputStream(store.getRecord(2 + 2 + 9))).readBoolean());
        store.closeRecordStore();
    }
}
