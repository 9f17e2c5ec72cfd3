/*
 * Exercises UserDao on Robolectric's SQLite, where each test starts with an empty database.
 * loadAccount returns a list whose first element is the remembered phone number.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remembered account on the real SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    @Test
    public void savedAccountIsLoadedUpdatedAndDeleted() {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.loadAccount().isEmpty());
        dao.saveAccount("13800000000", "pass11");
        dao.saveAccount("13900000000", "pass22");
        // With two accounts saved, the one saved last is loaded.
        assertEquals("13900000000", dao.loadAccount().get(0));
        dao.updatePassword("13900000000", "pass33");
        // Changing the password does not change which account is remembered.
        assertEquals("13900000000", dao.loadAccount().get(0));
        dao.deleteAccount("13900000000");
        // Deleting the later account brings back the earlier one.
        assertEquals("13800000000", dao.loadAccount().get(0));
    }

    /** The remembered account keeps the phone number only: no password lies in the database. */
    @Test
    public void passwordIsNotKept() {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.saveAccount("13800000000", "pass11");
        // The second element, where a password would be, stays null after saving and after
        // updatePassword.
        assertEquals(Arrays.asList("13800000000", null), dao.loadAccount());
        dao.updatePassword("13800000000", "pass22");
        assertEquals(Arrays.asList("13800000000", null), dao.loadAccount());
    }
}
