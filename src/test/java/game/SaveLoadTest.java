package game;

import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static game.Phone.*;
import static org.junit.Assert.*;

/**
 * Two runs on one record store on disk. The second run is loaded by MicroEmulator's own MIDlet
 * class loader, so it starts from fresh classes, as on a phone; its state is read by reflection.
 */
public class SaveLoadTest {
    @Test
    public void whatIsSavedOnLeavingIsBackOnTheNextStartWhichSkipsTheSoftKeyScreen() throws Exception {
        // A fresh home directory gives an empty file record store, so the second run sees only
        // what the first saved.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        toRoomOne("file");
        fireAt(170, 140);
        fireAt(36, 86);
        assertTrue(Main.items[0].wasShown);
        assertTrue(Main.keyFlags[2]);
        key(RIGHT_SOFT);
        mainMenu();
        key(LEFT_SOFT);
        key(LEFT);
        key(FIRE);
        waitFor("the first run's end", () -> Main.end);
        sleep(500);

        boot(new String[] { "--rms", "file", "--resizableDevice", "240", "320", "game.Main" });
        waitFor("the second run", () -> {
            Object midlet = MIDletBridge.getCurrentMIDlet();
            // The test's own Main is the first run, so a different Main class means the second
            // run's loader is up.
            return midlet != null && midlet.getClass() != Main.class && get("viewport") != null;
        });
        Object viewport = get("viewport");
        Field active = viewport.getClass().getDeclaredField("activeScene");
        active.setAccessible(true);
        // Scene 0 is the intro and scene 1 the menu. Seeing both shows the soft-key screen was
        // skipped.
        waitFor("the intro", () -> read(active, viewport) == 0);
        // The intro is asked for before the save is read; by the menu it has been.
        waitFor("the menu", () -> read(active, viewport) == 1);
        assertEquals(Integer.valueOf(LEFT_SOFT), get("leftSoftKey"));
        assertEquals(Integer.valueOf(RIGHT_SOFT), get("rightSoftKey"));
        assertTrue(((boolean[]) get("keyFlags"))[2]);
        Object item = ((Object[]) get("items"))[0];
        Field wasShown = item.getClass().getDeclaredField("wasShown");
        wasShown.setAccessible(true);
        assertTrue(wasShown.getBoolean(item));
        // sprite is declared on the superclass, so the item's own class does not list it.
        Field sprite = item.getClass().getSuperclass().getDeclaredField("sprite");
        sprite.setAccessible(true);
        assertFalse(((javax.microedition.lcdui.game.Sprite) sprite.get(item)).isVisible());
    }

    /** A static field of the second run's Main. */
    private static Object get(String name) {
        try {
            Field field = MIDletBridge.getCurrentMIDlet().getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            // Null while the MIDlet or field isn't there yet, so waitFor keeps polling.
            return null;
        }
    }

    private static int read(Field field, Object target) {
        try {
            return field.getInt(target);
        } catch (Exception e) {
            // Neither 0 nor 1, so a failed read passes neither wait.
            return -2;
        }
    }
}
