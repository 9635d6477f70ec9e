/*
 * Chooses the folder that holds a service jar, preferring a development build layout over an
 * installed one. With root "/opt/app/" and folder "datalogics-rest", it tries
 * "/opt/app/Generic/generic-services/datalogics-rest/target" and then "/opt/app/Jars/". If neither
 * exists, it logs a warning and returns null.
 */
package com.syveno.util.service;

import com.syveno.util.Log;

import java.io.File;
import java.util.logging.Logger;

/**
 * utility for the services
 */
public class ServiceUtils {

	private static final String DEV_JAR_DIRECTORY_REL_PATH = "Generic/generic-services";
	private static final String INSTALLED_JAR_DIRECTORY_REL_PATH = "Jars/";
	private static final Logger log = Log.Trace;

	public static String getJarDirectory(String appRootDirectory, String serviceFolder) {

		String devPath = appRootDirectory + DEV_JAR_DIRECTORY_REL_PATH + File.separator + serviceFolder
				+ File.separator + "target";
		String installedPath = appRootDirectory + INSTALLED_JAR_DIRECTORY_REL_PATH;
		File devDirectory = new File(devPath);
		File installedDirectory = new File(installedPath);
		String path = null;

		if (devDirectory.exists()) {
			path = devPath;
		} else if (installedDirectory.exists()) {
			path = installedPath;
		} else {
			log.warning("Invalid path for the directory containing the poker service jar");
		}
		return path;
	}
}
