/*
 * Exercises the Log utility's setup from system properties. Log.init, given a level name and a
 * size, writes trace records to trace0.log in the folder named by Log.LOG_PATH, and event records
 * go to event0.log only when the event-to-file property is set. Each test sets its properties
 * before init, and resetLogging afterwards resets the LogManager and clears them so the next init
 * starts fresh. The tests also check the one-line record format, that an unparseable level turns
 * tracing off, and how debug mode is looked up.
 */
package com.syveno.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogTest {

    private static final String EVENT_TO_FILE = "oce.proxima.util.EventLogger.logToFile";
    private static final String EVENT_LEVEL = "oce.proxima.util.EventLogger.level";

    @AfterEach
    void resetLogging() {
        // LogManager.reset closes and removes every handler, which releases the log files before
        // JUnit deletes the temporary folder.
        LogManager.getLogManager().reset();
        for (String key : List.of(Log.LOG_PATH, EVENT_TO_FILE, EVENT_LEVEL)) {
            System.clearProperty(key);
        }
    }

    /**
     * Handlers may buffer output, so the handlers of both loggers are flushed before the files are
     * read.
     */
    private static void flush() {
        for (Handler handler : Log.Trace.getHandlers()) {
            handler.flush();
        }
        for (Handler handler : Log.LocalEvent.getHandlers()) {
            handler.flush();
        }
    }

    @Test
    void traceRecordsLandInTheTraceFileAsTraceFormatterLines(@TempDir Path dir) throws Exception {
        System.setProperty(Log.LOG_PATH, dir.toString());
        // At FINE the message, warning, error and phase records are expected in the file, while
        // the debug record is not.
        Log.init("FINE", 100_000);
        Log.logMessage(this, "hello");
        Log.logWarning(LogTest.class, "careful");
        Log.logError(this, "broken", new IllegalStateException("boom"));
        Log.logDebug(this, "too fine to show");
        Log.logPhase(this, "print", "spooling");
        flush();

        List<String> lines = Files.readAllLines(dir.resolve("trace0.log"));
        // Each record is expected as one plain line: a timestamp to the millisecond, the level,
        // the source class and the message. An exception's stack trace follows on the next lines.
        assertTrue(lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} INFO com\\.syveno\\.util\\.LogTest hello"),
                lines.get(0));
        assertTrue(lines.get(1).endsWith(" WARNING com.syveno.util.LogTest careful"));
        assertTrue(lines.get(2).endsWith(" SEVERE com.syveno.util.LogTest broken"));
        assertEquals("java.lang.IllegalStateException: boom", lines.get(3));
        assertTrue(lines.get(4).startsWith("\tat com.syveno.util.LogTest."));
        // The phase record is expected last, at SEVERE, with Log as its source and the caller's
        // class followed by phase:text as its message.
        assertTrue(lines.get(lines.size() - 1).endsWith(" SEVERE com.syveno.util.Log com.syveno.util.LogTest print:spooling"));
        String all = String.join("\n", lines);
        // When only tracing is configured, no XML formatter output and no event file should
        // appear.
        assertFalse(all.contains("<?xml"));
        assertFalse(all.contains("too fine"));
        assertFalse(Files.exists(dir.resolve("event0.log")));
    }

    @Test
    void aLevelThatDoesNotParseTurnsTracingOff(@TempDir Path dir) {
        System.setProperty(Log.LOG_PATH, dir.toString());
        // LOUD names no level, so the trace logger is set to OFF, while getLogLevel still returns
        // the text as given.
        Log.init("LOUD", 100_000);
        assertEquals(Level.OFF, Log.Trace.getLevel());
        assertEquals("LOUD", Log.getLogLevel());
        assertFalse(Log.Trace.isLoggable(Level.SEVERE));
    }

    @Test
    void eventRecordsLandInTheEventFileWhenAskedFor(@TempDir Path dir) throws Exception {
        System.setProperty(Log.LOG_PATH, dir.toString());
        System.setProperty(EVENT_TO_FILE, "true");
        System.setProperty(EVENT_LEVEL, "INFO");
        Log.init("INFO", 100_000);
        Log.LocalEvent.info("job printed");
        // FINE is below the event level INFO, so the event file holds exactly one line.
        Log.LocalEvent.fine("below the event level");
        flush();
        List<String> lines = Files.readAllLines(dir.resolve("event0.log"));
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).endsWith(" INFO com.syveno.util.LogTest job printed"), lines.get(0));
    }

    @Test
    void debugModeComesFromTheClassThePackageOrAllPackages() {
        // Debug mode is switched on by the value debug in a property named after the object's
        // class or its package, or by the all-packages flag. A null object is not in debug mode.
        assertFalse(Log.isDebugMode(this));
        System.setProperty("com.syveno.util.LogTest", "debug");
        assertTrue(Log.isDebugMode(this));
        assertTrue(Log.isDebugMode("com.syveno.util.LogTest"));
        System.clearProperty("com.syveno.util.LogTest");
        System.setProperty("com.syveno.util", "debug");
        assertTrue(Log.isDebugMode(LogTest.class));
        System.clearProperty("com.syveno.util");
        System.setProperty("oce.proxima.util.log.allPackages", "true");
        // With the all-packages flag set, any class counts, even StringBuilder from outside this
        // package.
        assertTrue(Log.isDebugMode(new StringBuilder()));
        System.clearProperty("oce.proxima.util.log.allPackages");
        assertFalse(Log.isDebugMode(LogTest.class));
        assertFalse(Log.isDebugMode((Object) null));
    }
}
