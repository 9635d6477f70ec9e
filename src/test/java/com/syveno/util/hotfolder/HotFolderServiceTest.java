/*
 * Tests the shared HotFolderService, which scans each registered ObservableHotFolder and notifies
 * its observers with an array of files. Each observer pushes every array it receives into a
 * blocking queue, so the test thread can wait for scans with timeouts. The scan delay and size
 * threshold are set before any test touches the singleton. A separate test runs main in a fresh
 * JVM to show that the service does not keep a program from ending.
 */
package com.syveno.util.hotfolder;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@SuppressWarnings("deprecation")
class HotFolderServiceTest {

    @BeforeAll
    static void scanEverySecond() {
        // read once, when the shared service is first used
        System.setProperty("com.syveno.util.hotfolder.delay", "1");
        // With this threshold, the 10-byte file written below is expected to be left out of
        // reports, while 100-byte files are reported.
        System.setProperty("com.syveno.util.hotfolder.threshold", "10");
    }

    /**
     * The notification argument is cast to File[] and queued; the observable itself is ignored.
     */
    private static BlockingQueue<File[]> observe(ObservableHotFolder hotFolder) {
        BlockingQueue<File[]> reports = new LinkedBlockingQueue<>();
        hotFolder.addObserver((observable, files) -> reports.add((File[]) files));
        return reports;
    }

    private static File[] next(BlockingQueue<File[]> reports) throws InterruptedException {
        // Six seconds allows several scans at the one-second delay; the call returns null if no
        // report arrives in that time.
        return reports.poll(6, TimeUnit.SECONDS);
    }

    /** A program that only starts the service, then ends. */
    public static void main(String[] args) {
        // The JVM must end once main returns, so nothing that getInstance starts may hold it open.
        HotFolderService.getInstance();
    }

    @Test
    void aProgramUsingTheServiceCanEnd() throws Exception {
        // Runs main in a child JVM that uses the same java executable and class path. An exit
        // within 20 seconds with code 0 shows that the service's threads do not keep the process
        // alive.
        Process program = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), HotFolderServiceTest.class.getName()).inheritIO().start();
        try {
            assertTrue(program.waitFor(20, TimeUnit.SECONDS));
            assertEquals(0, program.exitValue());
        } finally {
            // Kills the child if it is still running, so it never outlives the test.
            program.destroyForcibly();
        }
    }

    @Test
    void newFilesAreReportedOnceTheySettleAndAgainAfterAChange(@TempDir Path folder) throws Exception {
        // Files already present when the folder is added are expected not to be reported, so only
        // new.pdf appears.
        Files.write(folder.resolve("old.pdf"), new byte[100]);
        ObservableHotFolder hotFolder = new ObservableHotFolder(folder.toFile());
        BlockingQueue<File[]> reports = observe(hotFolder);
        HotFolderService service = HotFolderService.getInstance();
        assertSame(service, HotFolderService.getInstance());
        service.addHotFolder(hotFolder);

        Path added = Files.write(folder.resolve("new.pdf"), new byte[100]);
        Files.write(folder.resolve("tiny.txt"), new byte[10]);
        assertArrayEquals(new File[] {added.toFile()}, next(reports));
        // Once the file stays unchanged, no second report may arrive within 2.5 seconds.
        assertNull(reports.poll(2500, TimeUnit.MILLISECONDS));

        // Appending 50 bytes changes the file, so it is reported again.
        Files.write(added, new byte[50], StandardOpenOption.APPEND);
        assertArrayEquals(new File[] {added.toFile()}, next(reports));
        service.removeHotFolder(hotFolder);
    }

    @Test
    void suspendedFoldersGetAnEmptyListAndRemovedFoldersNothing(@TempDir Path suspendedFolder,
            @TempDir Path removedFolder) throws Exception {
        ObservableHotFolder suspended = new ObservableHotFolder(suspendedFolder.toFile());
        // The folder is suspended before it is registered, so even its first scan finds it
        // suspended.
        suspended.setSuspended(true);
        BlockingQueue<File[]> suspendedReports = observe(suspended);
        ObservableHotFolder removed = new ObservableHotFolder(removedFolder.toFile());
        BlockingQueue<File[]> removedReports = observe(removed);
        HotFolderService service = HotFolderService.getInstance();
        service.addHotFolder(suspended);
        service.addHotFolder(removed);
        service.removeHotFolder(removed);

        Files.write(suspendedFolder.resolve("job.pdf"), new byte[100]);
        Files.write(removedFolder.resolve("job.pdf"), new byte[100]);
        // For 3.5 seconds, every report to the suspended folder must be an empty array even though
        // job.pdf is there.
        long end = System.currentTimeMillis() + 3500;
        while (System.currentTimeMillis() < end) {
            File[] files = next(suspendedReports);
            assertEquals(0, files.length);
        }
        // The observer of the folder removed right after adding never received a call.
        assertTrue(removedReports.isEmpty());
        service.removeHotFolder(suspended);
    }
}
