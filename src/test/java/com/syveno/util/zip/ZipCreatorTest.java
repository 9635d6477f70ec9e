/*
 * Tests ZipCreator, which writes named entries from input streams into a zip stream and reports
 * progress as a percentage of a declared total. One test checks that the archive reads back intact
 * through ZipInputStream and that the expected progress values arrive. The other checks that an
 * interrupted thread makes addEntry throw InterruptedException and that the interrupt flag ends up
 * cleared.
 */
package com.syveno.util.zip;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;

class ZipCreatorTest {

    @Test
    void writesEntriesAndReportsProgressOverTheWholeArchive() throws Exception {
        byte[] first = new byte[6000];
        byte[] second = new byte[2000];
        // One nonzero byte in each array means a swapped or zeroed entry would not compare equal.
        first[5] = 7;
        second[9] = 3;
        List<Long> progress = new ArrayList<>();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipCreator zip = new ZipCreator(out, 9, progress::add, 8000);
        zip.addEntry("a.bin", new ByteArrayInputStream(first));
        zip.addEntry("dir/b.bin", new ByteArrayInputStream(second));
        // Each progress value is expected to be bytes done times 100 divided by 8000, rounded
        // down: 4096 gives 51, 6000 gives 75 and 8000 gives 100.
        zip.close();

        // 4096 of 8000, then 6000, then 8000 bytes
        assertEquals(List.of(51L, 75L, 100L), progress);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            ZipEntry entry = in.getNextEntry();
            assertEquals("a.bin", entry.getName());
            assertArrayEquals(first, in.readAllBytes());
            assertEquals("dir/b.bin", in.getNextEntry().getName());
            assertArrayEquals(second, in.readAllBytes());
            assertNull(in.getNextEntry());
        }
    }

    @Test
    void anInterruptedThreadStopsAddEntry() throws Exception {
        // No total is given and the listener is null, so no progress is reported here.
        ZipCreator zip = new ZipCreator(new ByteArrayOutputStream(), 9, null);
        Thread.currentThread().interrupt();
        assertThrows(InterruptedException.class,
                () -> zip.addEntry("a.bin", new ByteArrayInputStream(new byte[10])));
        // The interrupt flag is expected to be cleared once InterruptedException has been thrown.
        assertFalse(Thread.currentThread().isInterrupted());
    }
}
