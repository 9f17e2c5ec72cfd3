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
        assertEquals(Arrays.asList("13900000000", "pass22"), dao.loadAccount());
        dao.updatePassword("13900000000", "pass33");
        assertEquals(Arrays.asList("13900000000", "pass33"), dao.loadAccount());
        dao.deleteAccount("13900000000");
        assertEquals(Arrays.asList("13800000000", "pass11"), dao.loadAccount());
    }
}
