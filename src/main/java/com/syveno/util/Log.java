/*
 * Configures three java.util.logging loggers from system properties and offers helpers that log
 * through Trace. init first resets the LogManager with a generated configuration, then gives Trace
 * its level from the argument and both event loggers theirs from a property, and attaches optional
 * console and rotating file handlers. The log methods take the source class from a target object
 * or Class, and isDebugMode answers from properties set to debug or true.
 */
package com.syveno.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Log facility.
 * Facilitates the use of the logging facility provided by java.util.logging.Logger.
 * 
 * To use this class, user shall put the following 
 * properties for java.util.logging.Logger in the Java launch configuration VM arguments.
 * -Doce.proxima.log.path=${LOG_PATH} *
 * <p>Here is a sample of valid arguments:
 * -Doce.proxima.log.path=c:\log *
 * <p>
 * Then, use of the loggers is straight forward:
 * Log.Trace.*, Log.Event.*, Log.LocalEvent.*
 * 
 * <p>
 * Also, the logging facility can be configured through system properties. 
 * See the source code for property names and default values.
 * 
 * <p>
 * Here is a sample of configuration 
 * (trace logger redirects its messages to console;
 *  event logger sends the log to a file with given pattern),
 * -Doce.proxima.log.path=C:/Temp
 * -Doce.proxima.util.TraceLogger.logToConsole=true 
 * -Doce.proxima.util.TraceLogger.logToFile=true
 * -Doce.proxima.util.TraceLogger.pattern=trace%g.log 
 * -Doce.proxima.util.TraceLogger.count=5 
 * -Doce.proxima.util.EventLogger.level=FINE 
 * -Doce.proxima.util.EventLogger.logToConsole=false
 * -Doce.proxima.util.EventLogger.logToFile=true 
 * -Doce.proxima.util.EventLogger.pattern=event%g.log 
 * -Doce.proxima.util.EventLogger.count=3
 */
public class Log {

	private static final String LOG_ALL_PACKAGES = "oce.proxima.util.log.allPackages";
	
	private static final String BACKSLASH = "\\";
	private static final String SLASH = "/";
	
	private static final String NULLSTRING = "";
	
	private static final String PROPERTIES_TMP = "properties.tmp";
	
	private static final String JAVA_IO_TMPDIR = "java.io.tmpdir";
	
	private static final String LOGGING_CONSOLE_HANDLER_FORMATTER = "java.util.logging.ConsoleHandler.formatter";
	private static final String LOGGING_TRACE_FORMATTER = "com.syveno.util.logging.TraceFormatter";
	private static final String LOGGING_FILE_HANDLER_FORMATTER = "java.util.logging.FileHandler.formatter";
	private static final String LEVEL = ".level";
	private static final String EVENT_LOGGER_COUNT = "oce.proxima.util.EventLogger.count";
	private static final String EVENT_G_LOG = "event%g.log";
	private static final String EVENT_LOGGER_PATTERN = "oce.proxima.util.EventLogger.pattern";
	private static final String EVENT_LOGGER_LOG_TO_FILE = "oce.proxima.util.EventLogger.logToFile";
	private static final String EVENT_LOGGER_LOG_TO_CONSOLE = "oce.proxima.util.EventLogger.logToConsole";
	private static final String ILLEGAL_EVENT_LOGGER_LEVEL_VALUE = "Illegal EventLogger.level value: ";
	private static final String EVENT_LOGGER_LEVEL = "oce.proxima.util.EventLogger.level";
	private static final String DEFAULT_HANDLER_COUNT = "1";
	private static final String TRACE_LOGGER_COUNT = "oce.proxima.util.TraceLogger.count";
	private static final String TRACE_G_LOG = "trace%g.log";
	private static final String TRACE_LOGGER_PATTERN = "oce.proxima.util.TraceLogger.pattern";
	private static final String TRUE = "true";
	private static final String FALSE = "false";
	private static final String TRACE_LOGGER_LOG_TO_FILE = "oce.proxima.util.TraceLogger.logToFile";
	private static final String TRACE_LOGGER_LOG_TO_CONSOLE = "oce.proxima.util.TraceLogger.logToConsole";
	private static final String TRACELOGGER_ERR2 = ", level OFF is applied.";
	private static final String TRACELOGGER_ERR1 = "Illegal TraceLogger.level value: ";
	public static final String LOG_PATH = "oce.proxima.log.path";

	private static final String TRACE_LOGGER = "com.syveno.util.TraceLogger";
	private static final String LOCAL_EVENT_LOGGER = "com.syveno.util.LocalEventLogger";
	private static final String EVENT_LOGGER = "com.syveno.util.EventLogger";

	/**
	 * Static fields keep the loggers strongly reachable; LogManager holds them only weakly, so an
	 * unreferenced logger could lose what init sets.
	 */
	public static Logger Event = Logger.getLogger(EVENT_LOGGER);
	public static Logger LocalEvent = Logger.getLogger(LOCAL_EVENT_LOGGER);
	public static Logger Trace = Logger.getLogger(TRACE_LOGGER);

	public final static String PHASE_PREFIX = "Phase: ";
	
	/**
	 * Set by init to its logLevel argument, the trace level text; null until init runs.
	 */
	public static String logLevel;
	
	/**
	 * Byte limit per log file passed to each FileHandler; 0 until init runs, and a limit of 0
	 * means no limit.
	 */
	public static int logSize;

	/** Initializes the log facility. 
	 * This method shall be called only once.
	 * @param logLevel Log level specified by the name of the java.util.logging.Level class constants, 
	 * such as INFO, FINE. 
	 * @param logSize Maximum size of a file that FileHandler.class creates as a log file.
	 */
	public static void init(String logLevel, int logSize) {
		try {
			// Must come first: readConfiguration resets the LogManager, dropping handlers already
			// on loggers, and handlers created afterwards read their formatter from the
			// configuration it loads.
			reload();
			Properties sysProperties = System.getProperties();
			
			// May be null; the file patterns below then start with the text null, as string
			// concatenation renders it.
			String logPath = sysProperties.getProperty(LOG_PATH);
			Trace.setUseParentHandlers(false);
			
			Level severity = Level.OFF;
			Log.logLevel = logLevel;
			Log.logSize = logSize;
			try {
				// Accepts a level name such as FINE or an integer value; an unknown name keeps
				// OFF, while a null logLevel throws NullPointerException, which neither catch
				// below handles.
				severity = Level.parse(logLevel);
			} catch (IllegalArgumentException iae) {
				System.err.println(TRACELOGGER_ERR1 + logLevel + TRACELOGGER_ERR2);
			}
			// Handlers get the same level, so init("FINE", ...) lets logMessage (INFO) through and
			// drops logDebug (FINEST).
			Trace.setLevel(severity);

			String logToConsoleStr = sysProperties.getProperty(
					TRACE_LOGGER_LOG_TO_CONSOLE, FALSE);

			if (TRUE.equalsIgnoreCase(logToConsoleStr)) {
				ConsoleHandler consoleHandler = new ConsoleHandler();
				consoleHandler.setLevel(severity);
				Trace.addHandler(consoleHandler);
			}

			String logToFileStr = sysProperties.getProperty(
					TRACE_LOGGER_LOG_TO_FILE, TRUE);
			// Trace file output defaults to on, console output to off; event file output below
			// defaults to off.
			if (TRUE.equalsIgnoreCase(logToFileStr)) {
				String pattern = sysProperties.getProperty(TRACE_LOGGER_PATTERN,
						TRACE_G_LOG);
				// With log path C:/Temp, separator / and the default pattern this gives
				// C:/Temp/trace%g.log; FileHandler replaces %g with the generation number.
				pattern = logPath + File.separator + pattern;
				createDirectory(pattern);
				String countStr = sysProperties.getProperty(TRACE_LOGGER_COUNT,
						DEFAULT_HANDLER_COUNT);
				// A non-numeric count throws NumberFormatException, which is not caught here.
				int count = Integer.parseInt(countStr);
				// Rotates through count files of at most logSize bytes each, so count 5 gives
				// trace0.log to trace4.log; a count below 1 makes FileHandler throw
				// IllegalArgumentException.
				FileHandler handler = new FileHandler(pattern, logSize, count);
				handler.setLevel(severity);
				Trace.addHandler(handler);
			}

			Event.setUseParentHandlers(false);
			LocalEvent.setUseParentHandlers(false);

			// Assigns the parameter, not the static field, so getLogLevel keeps returning the
			// trace level.
			logLevel = sysProperties.getProperty(EVENT_LOGGER_LEVEL,
					Level.OFF.toString());
			severity = Level.OFF;
			try {
				severity = Level.parse(logLevel);
			} catch (IllegalArgumentException iae) {
				System.err.println(ILLEGAL_EVENT_LOGGER_LEVEL_VALUE + logLevel
						+ TRACELOGGER_ERR2);
			}
			Event.setLevel(severity);
			LocalEvent.setLevel(severity);

			logToConsoleStr = sysProperties.getProperty(
					EVENT_LOGGER_LOG_TO_CONSOLE, FALSE);

			if (TRUE.equalsIgnoreCase(logToConsoleStr)) {
				ConsoleHandler consoleHandler = new ConsoleHandler();
				consoleHandler.setLevel(severity);
				// Console and file handlers go to LocalEvent only; Event gets its level here but
				// no handler.
				LocalEvent.addHandler(consoleHandler);
			}

			logToFileStr = sysProperties.getProperty(EVENT_LOGGER_LOG_TO_FILE,
					FALSE);
			if (TRUE.equalsIgnoreCase(logToFileStr)) {
				String pattern = sysProperties.getProperty(EVENT_LOGGER_PATTERN,
						EVENT_G_LOG);
				pattern = logPath + File.separator + pattern;
				createDirectory(pattern);
				String countStr = sysProperties.getProperty(EVENT_LOGGER_COUNT,
						DEFAULT_HANDLER_COUNT);
				int count = Integer.parseInt(countStr);
				FileHandler handler = new FileHandler(pattern, logSize, count);
				handler.setLevel(severity);
				LocalEvent.addHandler(handler);
			}
		} catch (SecurityException ex) {

			// A failure stops setup where it occurred, so later steps are skipped while earlier
			// handlers stay attached; init itself returns normally.
			System.err.println(ex.getMessage()); // fail open
		} catch (IOException ex) {

			System.err.println(ex.getMessage()); // fail open
		}

	}

	/**
	 * Writes the root level ALL and the trace formatter class for both handler types to a
	 * temporary properties file, then loads that file as the LogManager configuration and deletes
	 * it.
	 */
	private static void reload() throws IOException {
        Properties prop = new Properties();
        // Key .level is the root logger level; ALL leaves all filtering to the logger and handler
        // levels set in init.
        prop.setProperty(LEVEL, Level.ALL.getName());
        prop.setProperty(LOGGING_FILE_HANDLER_FORMATTER, LOGGING_TRACE_FORMATTER);
        prop.setProperty(LOGGING_CONSOLE_HANDLER_FORMATTER, LOGGING_TRACE_FORMATTER);        
        String tmpDir = System.getProperty(JAVA_IO_TMPDIR);
        File propertyFile = new File(tmpDir + File.separator + PROPERTIES_TMP);
        OutputStream out = new FileOutputStream(propertyFile);
        try {
            prop.store(out, NULLSTRING);
        } finally {
            out.close();
        }
        InputStream in = new FileInputStream(propertyFile);
        try {
            LogManager.getLogManager().readConfiguration(in);
        } finally {
            in.close();
        }
        propertyFile.delete();
    }
    
    /**
     * Creates the directory part of a pattern, ending at the last slash or backslash:
     * C:/Temp\trace%g.log has slash 2 and backslash 7, so C:/Temp is created.
     */
    private static void createDirectory(String pattern) {
        int sIndex = pattern.lastIndexOf(SLASH); 
        int bIndex = pattern.lastIndexOf(BACKSLASH);
        if (sIndex < bIndex) {
            sIndex = bIndex;
        }
        
        // init always puts a File.separator into the pattern, so an index of -1, which would make
        // substring throw, does not arise from there.
        String dirName = pattern.substring(0, sIndex);
        File dir = new File(dirName);
        if (!dir.exists()) dir.mkdirs();
    } 
	
	@Deprecated
	public static final void setRedirect(ILog redirectLog) {

	}

	/**
	 * True only when the system property named logName is exactly debug; unset counts as release.
	 */
	public static final boolean isDebugMode(String logName) {
		String mode = System.getProperty(logName, RELEASE);
		return mode.equals(DEBUG);
	}

	/**
	 * Any of three properties enables debug: the target's class name set to debug, its package
	 * name set to debug, or the all-packages property set to true; all comparisons are
	 * case-sensitive.
	 */
	public static final boolean isDebugMode(Object target) {
		String className = getCallerClassName(target);
		// A null target gives an empty name, which no property can have, so only the all-packages
		// property has any effect.
		String classProp = className.isEmpty() ? RELEASE : System.getProperty(className, RELEASE);
		boolean byClass = classProp.equals(DEBUG);

		String packageName = getCallerPackageName(target);
		String packageProp = packageName.isEmpty() ? RELEASE : System.getProperty(packageName, RELEASE);
		boolean byPackage = packageProp.equals(DEBUG);

		String allPackages = System.getProperty(LOG_ALL_PACKAGES, FALSE);
		boolean byAllPack = allPackages.equals(TRUE);

		return byClass || byPackage || byAllPack;
	}

	/**
	 * Each record method logs on Trace at a fixed level: FINEST here, INFO for logMessage, WARNING
	 * for logWarning, SEVERE for logError.
	 */
	public static final void logDebug(Object target, Throwable t) {
		LogRecord record = new LogRecord(Level.FINEST, NULLSTRING);
		// Setting source class and method explicitly stops LogRecord from inferring the caller
		// from the stack, which would report this Log method instead.
		record.setSourceClassName(getCallerClassName(target));
		record.setSourceMethodName(null);
		record.setThrown(t);
		Trace.log(record);
	}

	public static final void logDebug(Object target, String msg) {
		LogRecord record = new LogRecord(Level.FINEST, msg);
		record.setSourceClassName(getCallerClassName(target));
		record.setSourceMethodName(null);
		Trace.log(record);
	}

	public static final void logMessage(Object target, String msg) {
		LogRecord record = new LogRecord(Level.INFO, msg);
		record.setSourceClassName(getCallerClassName(target));
		record.setSourceMethodName(null);
		Trace.log(record);
	}

	public static final void logWarning(Object target, String msg) {
		LogRecord record = new LogRecord(Level.WARNING, msg);
		record.setSourceClassName(getCallerClassName(target));
		record.setSourceMethodName(null);
		Trace.log(record);
	}

	public static final void logError(Object target, String msg, Throwable t) {
		LogRecord record = new LogRecord(Level.SEVERE, msg);
		record.setSourceClassName(getCallerClassName(target));
		record.setSourceMethodName(null);
		record.setThrown(t);	
		Trace.log(record);
	}

	/**
	 * Logs at SEVERE, so it passes every Trace level except OFF; for class com.a.Foo, method run
	 * and msg start the text is com.a.Foo run:start, and the logger infers the source itself.
	 */
	public static final void logPhase(Object target, String method, String msg) {
		Trace.severe(getCallerClassName(target) + " " + method + ":" + msg);
	}

	private final static String DEBUG = "debug";
	private final static String RELEASE = "release";

	/**
	 * A Class target names itself, so static code can pass Foo.class; any other object names its
	 * runtime class; null gives the empty string.
	 */
	private static final String getCallerClassName(Object target) {
		String pClassName = NULLSTRING;
		if (target != null) {
			if (target instanceof Class<?>) {
				Class<?> pClass = (Class<?>) target;
				pClassName = pClass.getName();
			} else {
				pClassName = target.getClass().getName();
			}
		}
		return pClassName;
	}

	private static final String getCallerPackageName(Object target) {
		String pPackageName = NULLSTRING;
		if (target != null) {
			if (target instanceof Class<?>) {
				Class<?> pClass = (Class<?>) target;
				pPackageName = pClass.getPackage().getName();
			} else {
				pPackageName = target.getClass().getPackage().getName();
			}
		}
		return pPackageName;
	}

	/**
	 * Returns the argument last given to init, or null before init.
	 */
	public static String getLogLevel() {
		return logLevel;
	}

	public static int getLogSize() {
		return logSize;
	}

}
