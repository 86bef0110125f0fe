/*
 * Runs the DAO against the Robolectric database, with writes on the helper's io thread. It pins
 * down ordering, lookup by id, update, delete and the duplicate-uid rule.
 */
package com.nordemex.saurj.starsave.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.nordemex.saurj.starsave.AppTest;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

public class AppDatabaseTest extends AppTest {
    /**
     * Returns the uids of all rows in the order getAll delivers them.
     */
    private static List<String> storedUids() {
        return value(dao().getAll()).stream().map(e -> e.uid).collect(Collectors.toList());
    }

    @Test
    public void entriesComeBackNewestFirstAndById() throws Exception {
        io(() -> {
            dao().insert(entry("a", true, 100));
            dao().insertAll(entry("b", false, 300), entry("c", true, 200));
        });
        // Dates 300, 200 and 100 give b, c, a, so rows are ordered by date_created, highest first,
        // and not by insert order.
        assertEquals(List.of("b", "c", "a"), storedUids());
        InstaEntity c = value(dao().findById("c"));
        assertEquals("name c", c.name);
        assertEquals("/sdcard/c.mp4", c.localUrl);
        assertTrue(c.isVideo);
        assertEquals(2.5, c.duration, 0);
        assertEquals(200, c.dateCreated);
        // A uid with no row comes back as null rather than as an exception.
        assertNull(value(dao().findById("unknown")));
    }

    @Test
    public void updateChangesARowAndDeleteRemovesIt() throws Exception {
        InstaEntity a = entry("a", true, 100);
        io(() -> {
            dao().insert(a);
            a.name = "renamed";
            dao().update(a);
        });
        assertEquals("renamed", value(dao().findById("a")).name);
        io(() -> dao().delete(a));
        assertNull(value(dao().findById("a")));
    }

    @Test
    public void aStoredUidIsRefusedAndItsBatchIsNotStored() throws Exception {
        io(() -> dao().insert(entry("a", true, 100)));
        // A repeated primary key throws inside the worker, and Future.get rethrows that as an
        // ExecutionException.
        assertThrows(ExecutionException.class, () -> io(() -> dao().insert(entry("a", false, 200))));
        // b is new but shares a batch with the duplicate a, and the last check shows that b was
        // not kept, so the batch is stored all or nothing.
        assertThrows(ExecutionException.class, () -> io(() -> dao().insertAll(entry("b", true, 300), entry("a", true, 300))));
        assertEquals(List.of("a"), storedUids());
    }
}
