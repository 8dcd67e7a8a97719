/*
 * Persists game progress in a MIDP record store. save rebuilds the store from Main's soft keys and
 * a flat flag array, and load reads it back into the same globals in the same order. In the flags
 * array, slot 0 is the music setting and slot 1 the star. One slot per Main.keyFlags entry
 * follows, then two per item: wasShown, then visibility. save does not refresh slots 0 and 1; they
 * keep whatever load or other code put there, such as Stage11 setting slot 1.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

final class SaveManager{
    private RecordStore store = null;
    boolean[] flags = new boolean[50];
    private static String storeName = "DEAD";

    SaveManager() {
        for(int i = 0; i < this.flags.length; ++i) {
            this.flags[i] = false;
        }

    }

    // Records: left soft key, right soft key, then one boolean per flag slot
    final void save() {
        try {
            // Slots 0 and 1 hold the music and star settings; key flags and item states follow
            int count = 2;

            for(int i = 0; i < Main.keyFlags.length; ++i) {
                this.flags[count] = Main.keyFlags[i];
                ++count;
            }

            for(int i = 0; i < Main.itemCount; ++i) {
               this.flags[count] = Main. items[i].wasShown;
                ++count;
              this. flags[count] = Main.items[i].sprite.isVisible();
                ++count;
            }

            // Deleting and recreating the store gives the new records IDs 1, 2, 3 and so on in
            // write order, which load's fixed record numbers rely on.
            RecordStore.deleteRecordStore(storeName);
            this.store = RecordStore.openRecordStore(storeName, true);
            ByteArrayOutputStream bytes;
            DataOutputStream out = new DataOutputStream(bytes = new ByteArrayOutputStream());
            out.writeInt(Main.leftSoftKey);
            out.flush();
            byte[] record = bytes.toByteArray();
            this.store.addRecord(record, 0, record.length);
            // reset empties the buffer so that each record holds exactly one value: 4 bytes for an
            // int, 1 for a boolean.
            bytes.reset();
            out.writeInt(Main.rightSoftKey);
            out.flush();
            record = bytes.toByteArray();
            this.store.addRecord(record, 0, record.length);
            bytes.reset();

            // Only the first count slots are written, that is 2, plus the keyFlags length, plus 2
            // per item; the unused tail of flags is not stored.
            for(int i = 0; i < count; ++i) {
                out.writeBoolean(this.flags[i]);
                out.flush();
                record = bytes.toByteArray();
                this.store.addRecord(record, 0, record.length);
                bytes.reset();
            }

            this.store.closeRecordStore();
        } catch (Exception e) {
            // A store left open here could not be deleted by the next save.
            try {
                this.store.closeRecordStore();
            } catch (Exception ex) {
            }
        }

    }

    final void load() {
        int freshStart = 0;

        try {
            this.store = RecordStore.openRecordStore(storeName, true);
            // Every record is copied to the start of this 100-byte buffer, and bytes.reset rewinds
            // the stream to that start before the next read.
            byte[] buffer = new byte[100];
            ByteArrayInputStream bytes = new ByteArrayInputStream(buffer);
            DataInputStream in = new DataInputStream(bytes);
            // An empty store means a new game. Scene 2 is started with type -1, all flags are
            // cleared, and below every item is made visible.
            if (this.store.getNumRecords() < 1) {
            	Main.viewport.start(2, -1);

                for(int i = 0; i < this.flags.length; ++i) {
                    this.flags[i] = false;
                }

                freshStart = 1;
            } else {
                this.store.getRecord(1, buffer, 0);
                Main.leftSoftKey = in.readInt();
                bytes.reset();
                this.store.getRecord(2, buffer, 0);
                Main.rightSoftKey = in.readInt();
                bytes.reset();
                // Record i holds flags[i - 3], mirroring the order in which save wrote them.
                for(int i = 3; i <= this.store.getNumRecords(); ++i) {
                    this.store.getRecord(i, buffer, 0);
                    this.flags[i - 3] = in.readBoolean();
                    bytes.reset();
                }
            }

            // Globals are restored in the slot order save used; on a fresh start every one of
            // these reads sees false.
            Main.ready = this.flags[0];
            if (Main.titleScene.active) {
                if (Main.ready) {
                	Main.titleScene.optionItems[1] = "MUSIC ON";
                    try {
                    	Main.titleScene.player.start();
                    } catch (Exception e) {
                    }
                } else {
                	Main.titleScene.optionItems[1] = "MUSIC OFF";
                }
            }

            Main.titleScene.showStar= this.flags[1];
            int slot = 2;

            for(int i = 0; i < Main.keyFlags.length; ++i) {
                Main.keyFlags[i] = this.flags[slot];
                ++slot;
            }

            for(int i = 0; i < Main.itemCount; ++i) {
            	Main.items[i].wasShown = this.flags[slot];
                ++slot;
                // On a fresh start the stored visibility is ignored and every item is shown.
                Main.items[i].sprite.setVisible(freshStart != 0 ? true : this.flags[slot]);
                ++slot;
            }

            bytes.close();
            in.close();
            this.store.closeRecordStore();
        } catch (Exception e) {
            try {
                this.store.closeRecordStore();
            } catch (Exception ex) {
            }
        }

    }
}
