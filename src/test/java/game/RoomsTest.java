/*
 * Plays room by room on from room 1 in one run, with name order fixed because each test continues
 * from the scene, items and flags the last one left. It covers pointer speed, key paging, taking
 * and examining items, carrying an item to a target, and switches and doors. Positions passed to
 * fireAt are picture corners, and pointAt turns them into the pointer's tip.
 */
package game;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static game.Phone.*;
import static org.junit.Assert.*;

/**
 * Rooms, items, the inventory, using items, doors and switches, played on from room 1. Main.items
 * holds r1-5, r2-1, r4-3, r5-4, r6-8, r9-1 and r7-1 in that order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomsTest {
    @BeforeClass
    public static void start() {
        toRoomOne("memory");
    }

    @Test
    public void test1PointerSpeedsUpAndKeysOneSevenThreePageTheRooms() {
        // Holds LEFT for at least 600 one-millisecond polls and records the size of every change
        // in posX.
        List<Integer> steps = new ArrayList<Integer>();
        press(LEFT);
        for (int x = Main.hero.posX, n = 0; n < 600; n++, sleep(1)) {
            if (Main.hero.posX != x) {
                steps.add(x - Main.hero.posX);
                x = Main.hero.posX;
            }
        }
        release(LEFT);
        assertTrue(steps.toString(), steps.size() > 14);
        for (int i = 0; i < 15; i++) {
            // The first 11 moves are 1 pixel each and the next 4 are 4 pixels: the pointer speeds
            // up while the key stays down.
            assertEquals(steps.toString(), i <= 10 ? 1 : 4, steps.get(i).intValue());
        }

        // From scene 3, key 1 pages to 6 and key 7 back to 3; 7 again reaches 5, a picture leads
        // to 8, and key 3 returns to 5.
        key(KEY_1);
        scene(6);
        key(KEY_7);
        scene(3);
        key(KEY_7);
        scene(5);
        fireAt(43, 142);
        scene(8);
        key(KEY_3);
        scene(5);
    }

    @Test
    public void test2FireOnAnItemTakesItAndHidesItInTheRoom() {
        fireAt(43, 142);
        scene(8);
        // Taking marks items[4] as shown and hides its picture in the room.
        fireAt(5, 102);
        assertTrue(Main.items[4].wasShown);
        assertFalse(Main.items[4].sprite.isVisible());
    }

    @Test
    public void test3InventoryShowsAnExaminedItemAndLetsThePointerCarryAnother() {
        key(KEY_3);
        scene(5);
        key(KEY_7);
        scene(4);
        fireAt(48, 80);
        assertTrue(Main.items[1].wasShown);

        openInventory();
        // The inventory lists items at x 2 by their secondarySprite row. Firing on r2-1 shows its
        // large picture and carries nothing, while firing on r6-8 attaches it.
        fireAt(2, Main.items[1].secondarySprite.getY());
        final int large = colour("/r2/r2-1l.png");
        waitFor("r2-1's large picture", () -> pixel(140, 160) == large);
        assertEquals(-1, Main.hero.attachedIndex);
        fireAt(2, Main.items[4].secondarySprite.getY());
        waitFor("r6-8 carried", () -> Main.hero.attachedIndex == 4);
    }

    @Test
    public void test4CarriedItemWorksOnlyTheTargetThatTakesIt() {
        key(KEY_1);
        scene(5);
        carry(4);
        // In scene 5 the carried r6-8 has no target here: flag 10 stays clear and the item stays
        // carried.
        fireAt(26, 120);
        assertFalse(Main.keyFlags[10]);
        assertEquals(4, Main.hero.attachedIndex);

        key(KEY_7);
        scene(4);
        carry(4);
        // r2-4, hidden until flag 4 is set, lies over r2-3 here and is passed over
        fireAt(152, 170);
        // The target sets index 3, the covering r2-4 stays passive, and using the item drops it
        // and clears its wasShown.
        assertTrue(Main.keyFlags[3]);
        assertFalse(Main.keyFlags[1]);
        waitFor("r6-8 used up", () -> Main.hero.attachedIndex == -1);
        assertFalse(Main.items[4].wasShown);
    }

    @Test
    public void test5SwitchShowsAndHidesPicturesAndOpensTheDoor() {
        // screens[4] is the room just used; image 3 shows and image 4 is hidden until the switch
        // flips them.
        SceneBase room = (SceneBase) Main.screens[4];
        assertTrue(room.images[3].sprite.isVisible());
        assertFalse(room.images[4].sprite.isVisible());
        fireAt(160, 170);
        assertTrue(Main.keyFlags[1]);
        assertFalse(room.images[3].sprite.isVisible());
        assertTrue(room.images[4].sprite.isVisible());
        // With keyFlags[1] set, the door at (131, 171) now opens scene 7.
        fireAt(131, 171);
        scene(7);
    }
}
