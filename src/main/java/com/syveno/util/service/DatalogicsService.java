package com.syveno.util.service;

import java.io.File;

/**
 *  Represents a datalogics service instance, it creates a service process thread
 *  and start the datalogics jar and observe if the service is still alive and handle the starting and restarting of the datalogics jar.
 */
public class DatalogicsService extends ExternalService {

	private static final String X64_JAVA_PATH = "\\x64\\bin\\java.exe";
	private static final String INSTALLED_RELATIVE_PDFL_PATH = "apdfl";
	private static final String DEV_RELATIVE_PDFL_PATH = "PublisherCore\\PublisherBinaries\\apdfl";
	private static final String SERVICE_FOLDER = "datalogics-rest";
	private static final String DATALOGICS_JAR_NAME = "datalogics-rest.jar";
	
	public DatalogicsService(int port, String appRootDirectory, int timeout) {
		super(port, appRootDirectory, timeout);
		serviceFolder = SERVICE_FOLDER;
		jarName = DATALOGICS_JAR_NAME;
		jarDirectory = ServiceUtils.getJarDirectory(appRootDirectory, serviceFolder);
		javaRelativePath = X64_JAVA_PATH;
		
		String devDependenciesPath = appRootDirectory+DEV_RELATIVE_PDFL_PATH;

		String installedDependenciesPath = appRootDirectory+INSTALLED_RELATIVE_PDFL_PATH;
		final File file = new File(installedDependenciesPath);
		// The installed library folder wins when present; otherwise the development build path is
		// used without checking it exists.
		if(file.isDirectory()) {
			dependenciesPath = installedDependenciesPath;
		}else {
			dependenciesPath = devDependenciesPath;
		}
		
		thread = new ProcessThread(jarDirectory);
	}

	@Override
	public void restart() {
		// RESTARTING is set before and again after stop, which sets STOPPED, so shouldRestart
		// returns false while the process is being replaced.
		status = Status.RESTARTING;
	    stop();
		status = Status.RESTARTING;
	    // A Java Thread can be started only once, so a fresh ProcessThread is needed for every
	    // restart.
	    thread = new ProcessThread(jarDirectory);
	    start();
	}
}
