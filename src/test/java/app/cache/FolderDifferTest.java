/*
 * Checks FolderDiffer with real files in a JUnit temporary folder. The previous snapshot is taken
 * once, and the current one is retaken after each change. isUnchanged must hold only while no
 * non-empty file has been added, resized or given a new modification time.
 */
package app.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/** FolderDiffer's job: two snapshots of a folder tree tell whether its files stayed the same. */
public class FolderDifferTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Pins every written file to one fixed modification time. Two writes of the same text
     * therefore leave a file looking exactly as before, so only the change under test is seen.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        file.setLastModified(1_600_000_000_000L);
        return file;
    }

    @Test
    public void snapshotsAgreeOnlyWhileNoFileIsAddedGrownOrTouched() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "a.log"), "x");
        File nested = write(new File(dir, "sub/b.log"), "yy");
        FolderDiffer differ = new FolderDiffer();
        // With no snapshot taken yet, the answer is false rather than true.
        assertFalse("no snapshots yet", differ.isUnchanged());

        differ.setPrevious(dir);
        write(new File(dir, "empty.log"), "");
        differ.setCurrent(dir);
        assertTrue("same files; empty files don't count", differ.isUnchanged());

        nested.setLastModified(1_600_000_001_000L);
        differ.setCurrent(dir);
        assertFalse("touched", differ.isUnchanged());

        write(nested, "yyy");
        differ.setCurrent(dir);
        assertFalse("grown", differ.isUnchanged());

        // Writing the two-byte text again also restores the fixed time, so the nested file matches
        // the first snapshot. Only the added c.log can then make the result false.
        write(nested, "yy");
        write(new File(dir, "c.log"), "z");
        differ.setCurrent(dir);
        assertFalse("added", differ.isUnchanged());
    }
}
