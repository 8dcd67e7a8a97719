/*
 * Plays the game's title menu in one shared MicroEmulator run, so each test starts on the screen
 * and selection the previous one left. The run is shared through Main's static fields. Name order
 * is fixed because the tests depend on that sequence. Phone sends the keys. Screens are recognised
 * by scene number or by one pixel compared with a placeholder picture's colour, such as (5, 315)
 * against exit.png for the menu.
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

/** The first run, the menu, its options, help and exit, in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    /**
     * Boots the MIDlet once for the whole class; firstRun returns on scene 2, the soft-key screen.
     */
    @BeforeClass
    public static void start() {
        firstRun("memory");
    }

    @Test
    public void test1FirstRunLearnsTheSoftKeysThenShowsTheIntroAndTheMenu() {
        // The first soft key pressed is stored as the right one, and the left stays 0 until a
        // second key is pressed.
        key(RIGHT_SOFT);
        assertEquals(RIGHT_SOFT, Main.rightSoftKey);
        assertEquals(0, Main.leftSoftKey);
        key(LEFT_SOFT);
        assertEquals(LEFT_SOFT, Main.leftSoftKey);
        scene(0);
        mainMenu();
    }

    @Test
    public void test2StartOpensRoomOneAndReturnGoesBackToTheRoomLeft() {
        // FIRE on the menu's first item opens scene 3; key 7 moves on to scene 5, and after
        // RIGHT_SOFT leaves, FIRE comes back to scene 5 rather than 3.
        key(FIRE);
        scene(3);
        key(KEY_7);
        scene(5);
        key(RIGHT_SOFT);
        mainMenu();
        key(FIRE);
        scene(5);
        key(RIGHT_SOFT);
        mainMenu();
    }

    @Test
    public void test3OptionsToggleTheMusicAndRelearnTheSoftKeys() {
        // LEFT steps from start to options, and a second LEFT reaches help.
        key(LEFT);
        key(FIRE);
        final int back = colour("/m_back.png");
        waitFor("the options", () -> pixel(5, 315) == back);
        // Main.ready, item 1's text and saveData.flags[0] all follow the music setting, and each
        // FIRE flips it.
        assertFalse(Main.ready);
        key(FIRE);
        assertTrue(Main.ready);
        assertEquals("MUSIC ON", Main.titleScene.optionItems[1]);
        assertTrue(Main.saveData.flags[0]);
        key(FIRE);
        assertFalse(Main.ready);
        assertEquals("MUSIC OFF", Main.titleScene.optionItems[1]);
        assertFalse(Main.saveData.flags[0]);

        // Music on where no player could be made (a phone that plays no MIDI): the menu still leaves
        key(FIRE);
        // Nulling the player leaves music on with nothing to play; LEFT then FIRE goes to the
        // soft-key screen with the right soft key reset to 0.
        Main.titleScene.player = null;
        key(LEFT);
        key(FIRE);
        scene(2);
        assertEquals(0, Main.rightSoftKey);
        // Both soft keys are learned again before the menu comes back.
        key(RIGHT_SOFT);
        key(LEFT_SOFT);
        mainMenu();
    }

    @Test
    public void test4HelpShowsItsPictureAndTheLeftSoftKeyReturns() {
        key(LEFT);
        key(LEFT);
        key(FIRE);
        final int help = colour("/help.png");
        // (140, 160) lies inside the full-screen help picture.
        waitFor("the help picture", () -> pixel(140, 160) == help);
        key(LEFT_SOFT);
        mainMenu();
    }

    @Test
    public void test5SelectionWrapsAtBothEnds() {
        // RIGHT from start wraps back to help, the last item.
        key(RIGHT);
        key(FIRE);
        final int help = colour("/help.png");
        waitFor("help, the last item", () -> pixel(140, 160) == help);
        key(LEFT_SOFT);
        mainMenu();
        // With three items, three presses of LEFT come back round to start.
        key(LEFT);
        key(LEFT);
        key(LEFT);
        key(FIRE);
        scene(3);
        key(RIGHT_SOFT);
        mainMenu();
    }

    @Test
    public void test6ExitAsksThenEndsTheRunAndSaves() throws Exception {
        final int exit = colour("/exit.png"), back = colour("/m_back.png");
        key(LEFT_SOFT);
        // The confirm screen shows neither the menu's exit colour nor the options' back colour at
        // (5, 315).
        waitFor("are you sure", () -> pixel(5, 315) != exit && pixel(5, 315) != back);
        // FIRE on the first answer only returns to the menu; the run goes on.
        key(FIRE);
        mainMenu();
        assertFalse(Main.end);

        // LEFT then FIRE picks the other answer: the run loop sets Main.end, and the save must
        // then hold -7 in its first record.
        key(LEFT_SOFT);
        key(LEFT);
        key(FIRE);
        waitFor("the end of the run loop", () -> Main.end);
        waitFor("the save", () -> savedLeftSoftKey() == LEFT_SOFT);
    }

    /** The first record of the saved game (soft keys, settings, flags, items), or 0 while there is none. */
    private static int savedLeftSoftKey() {
        try {
            // Closed again at once: SaveManager.save deletes the store, which an open store can refuse
            RecordStore store = RecordStore.openRecordStore("DEAD", false);
            // Until every record is written the count differs and 0 comes back, so waitFor keeps
            // polling instead of reading half a save. For example, with 20 flags and 7 items the
            // count is 2 + 2 + 20 + 14 = 38.
            int key = store.getNumRecords() == 2 + 2 + Main.keyFlags.length + 2 * Main.itemCount
                    ? new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt() : 0;
            store.closeRecordStore();
            return key;
        } catch (Exception e) {
            return 0;
        }
    }
}
