package com.syveno.util;

/**
 * Target of the deprecated Log.setRedirect.
 */
public interface ILog {
}
