/*
 * Runs the Room contacts database under Robolectric and checks that the phone and social DAOs
 * insert with generated ids, replace a row whose id already exists, and delete by id. Results are
 * read back with raw SQL rather than through the DAOs. Each test instance builds its own database
 * named room_contacts, and close runs after every test.
 */
package ru.pelraro.data.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.room.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import ru.pelraro.data.dao.PhoneDao;
import ru.pelraro.data.dao.SocialDao;
import ru.pelraro.data.entity.PhoneEntity;
import ru.pelraro.data.entity.SocialEntity;

@RunWith(RobolectricTestRunner.class)
public class ContactsDatabaseTest {
    /**
     * allowMainThreadQueries lets the DAO calls run on the test thread, which Room would otherwise
     * refuse.
     */
    private final ContactsDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(),
            ContactsDatabase.class, "room_contacts").allowMainThreadQueries().build();

    @After
    public void close() {
        database.close();
    }

    /**
     * Reads the first column as a long and the second as text, and joins the rows as "id:text"
     * with single spaces, for example "1:+7 900 2:+7 999".
     */
    private String rows(String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query(sql)) {
            while (cursor.moveToNext()) {
                rows.append(cursor.getLong(0)).append(':').append(cursor.getString(1)).append(' ');
            }
        }
        return rows.toString().trim();
    }

    @Test
    public void storesReplacesAndRemovesPhones() {
        PhoneDao phones = database.phoneDao();
        // Id 0 lets the database assign one, so the three inserts on this line and the next get
        // ids 1, 2 and 3. The insert after them reuses id 2, so "+7 901" is replaced by "+7 999"
        // in place rather than added.
        phones.insertOrReplace(new PhoneEntity(0, 1, "+7 900", 5));
        phones.insertOrReplace(Arrays.asList(new PhoneEntity(0, 1, "+7 901", 5), new PhoneEntity(0, 2, "+7 902", 6)));
        phones.insertOrReplace(new PhoneEntity(2, 1, "+7 999", 5));
        assertEquals("1:+7 900 2:+7 999 3:+7 902", rows("SELECT _id, phone_number FROM contact_phone ORDER BY _id"));
        phones.delete(new PhoneEntity(1, 0, null, 0));
        // Id 9 matches no row and is skipped without an error, so only id 2 remains.
        phones.delete(Arrays.asList(new PhoneEntity(3, 0, null, 0), new PhoneEntity(9, 0, null, 0)));
        assertEquals("2:+7 999", rows("SELECT _id, phone_number FROM contact_phone"));
    }

    @Test
    public void storesReplacesAndRemovesSocials() {
        SocialDao socials = database.socialDao();
        socials.insertOrReplace(new SocialEntity(0, "vk", "ivan", "Ivan", 5));
        socials.insertOrReplace(Arrays.asList(new SocialEntity(0, "ok", "olga", null, 5), new SocialEntity(0, "fb", "petr", null, 6)));
        // Reusing id 2 replaces olga's row with olga2, so the ids stay 1, 2 and 3, as with phones
        // above.
        socials.insertOrReplace(new SocialEntity(2, "ok", "olga2", null, 5));
        assertEquals("1:ivan 2:olga2 3:petr", rows("SELECT _id, social_account FROM socials_table_name ORDER BY _id"));
        socials.delete(new SocialEntity(1, null, null, null, 0));
        socials.delete(Arrays.asList(new SocialEntity(3, null, null, null, 0), new SocialEntity(9, null, null, null, 0)));
        assertEquals("2:olga2", rows("SELECT _id, social_account FROM socials_table_name"));
    }
}
