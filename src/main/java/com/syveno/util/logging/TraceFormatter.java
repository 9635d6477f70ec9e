package com.syveno.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * The formatter that Log sets on its file and console handlers: one line a record (time, level,
 * source class, message), followed by the stack trace of the record's throwable, if any.
 */
public class TraceFormatter extends Formatter {

	private static final String LINE_SEPARATOR = System.lineSeparator();

	public String format(LogRecord record) {
		StringWriter out = new StringWriter();
		out.write(String.format("%1$tF %1$tT.%1$tL %2$s %3$s %4$s", new Date(record.getMillis()),
				record.getLevel().getName(), record.getSourceClassName(), formatMessage(record)));
		out.write(LINE_SEPARATOR);
		if (record.getThrown() != null) {
			record.getThrown().printStackTrace(new PrintWriter(out, true));
		}
		return out.toString();
	}
}
