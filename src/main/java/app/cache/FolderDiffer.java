/*
 * Takes recursive snapshots of a directory tree, keyed by bare file name, and compares two of them
 * by length and modification time. setPrevious and setCurrent each build a DirectorySnapshot that
 * walks the tree when constructed. isUnchanged then returns true only when both snapshots exist,
 * hold the same number of entries, and every previous name maps to a current entry with equal
 * length and timestamp. Empty files and files with no readable timestamp are left out of both
 * snapshots.
 */
package app.cache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FolderDiffer {
    public DirectorySnapshot current;
    public DirectorySnapshot previous;

    public class DirectorySnapshot {
        public Map<String, FileEntry> entries = new HashMap<>();

        public DirectorySnapshot(File directory) {
            this.entries.clear();
            scan(directory);
        }

        /**
         * Walks the tree depth-first: directories recurse into each child and plain files become
         * entries. A null listFiles result, as for an unreadable folder, ends that branch
         * silently, and anything that is neither directory nor file is ignored.
         */
        public final void scan(File dir) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files == null) {
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    scan(files[i]);
                }
            } else if (dir.isFile()) {
                String fileName = dir.getName();
                long fileLength = dir.length();
                long ts = dir.lastModified();
                // Empty files and files whose lastModified is 0, which File reports when the time
                // cannot be read, are never recorded.
                if (fileName == null || fileName.length() <= 0 || fileLength <= 0 || ts <= 0) {
                    return;
                }
                FileEntry entry = new FileEntry(fileName, fileLength, ts);
                // Keys are bare names, so two files called a.txt in different subfolders share one
                // slot and whichever is scanned first wins.
                if (!this.entries.containsKey(fileName)) {
                    this.entries.put(fileName, entry);
                }
            }
        }
    }

    public class FileEntry {
        public long length;
        public long lastModified;

        public FileEntry(String fileName, long length, long lastModified) {
            this.length = length;
            this.lastModified = lastModified;
        }

        public long getLength() {
            return this.length;
        }

        public long getLastModified() {
            return this.lastModified;
        }
    }

    public void setPrevious(File directory) {
        this.previous = new DirectorySnapshot(directory);
    }

    public void setCurrent(File directory) {
        this.current = new DirectorySnapshot(directory);
    }

    // Returns true when both snapshots hold the same files with equal lengths and modification times.
    public boolean isUnchanged() {
        // Equal counts plus every previous name being found in current means the key sets match.
        // Example: previous {a.txt: 10 bytes, t=100} against current {a.txt: 10 bytes, t=200}
        // fails the timestamp check and returns false, and a missing snapshot also gives false.
        if (this.current != null && this.previous != null && this.current.entries.size() == this.previous.entries.size()) {
            DirectorySnapshot oldSnapshot = this.previous;
            DirectorySnapshot newSnapshot = this.current;
            if (oldSnapshot != null && oldSnapshot.entries != null && newSnapshot != null && newSnapshot.entries != null) {
                Map<String, FileEntry> oldEntries = oldSnapshot.entries;
                Map<String, FileEntry> newEntries = newSnapshot.entries;
                boolean isEqual = true;
                for (Map.Entry<String, FileEntry> entries : oldEntries.entrySet()) {
                    String fileName = entries.getKey();
                    FileEntry entry1 = entries.getValue();
                    if (!newEntries.containsKey(fileName)) {
                        isEqual = false;
                    } else {
                        FileEntry entry2 = newEntries.get(fileName);
                        if (entry1.getLength() != entry2.getLength() || entry1.getLastModified() != entry2.getLastModified()) {
                            isEqual = false;
                        }
                    }
                    if (!isEqual) {
                        break;
                    }
                }
                return isEqual;
            }
            return false;
        }
        return false;
    }
}
