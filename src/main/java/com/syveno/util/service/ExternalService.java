package com.syveno.util.service;

import com.syveno.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.logging.Logger;

/**
 * Represents a service instance, it creates a service process thread
 * and start the jar and observe if the service is still alive and handle the status and the restarting of the jar.
 */
public abstract class ExternalService {

	public enum Status {NEW, STARTED, RUNNING, ERROR, UNKNOWN, RESTARTING, STOPPED};
	protected static final String JAVA_OPTION_PREFIX = "-D";
	protected static final String INSTALLATION_PATH_KEY = "oce.publisher.Installation.Path";
	protected static final String PORT_OPTION_KEY = "server.port";
	protected static final String TIMEOUT_OPTION_KEY = "service.timeout";
	protected static final String JAVA_HOME = "java.home";
	
	protected String serviceFolder;
	protected String jarName;
	protected int port;
	protected int timeout;
	protected volatile Status status;
	protected Logger log;
	protected ProcessThread thread;
	protected String appRootDirectory;
	protected String jarDirectory;
	protected String javaRelativePath;
	protected String dependenciesPath;
	
	public ExternalService(int port, String appRootDirectory, int timeout) {
		this.appRootDirectory = appRootDirectory;
		this.timeout = timeout;
		this.port = port;
		status = Status.NEW;
		log = Log.Trace;
	}
	
	public Status getStatus() {
		return status;
	}

	public int getPort() {
		return port;
	}
	
	/**
	 * starts the service jar
	 */
	public void start() {
		log.info(getClass().getCanonicalName()+" has been started");
		status = Status.STARTED;
		// STARTED is set here; the worker thread sets RUNNING or ERROR once the launch succeeds or
		// fails.
		thread.start();
	}

	/**
	 * stops the service jar
	 */
	public void stop() {
		log.info(getClass().getCanonicalName()+" has been stopped");
		thread.killProcess();
		status = Status.STOPPED;
	}

	public abstract void restart();
	
	/**
	 * 
	 * @return whether the process is still alive
	 */
	public boolean isAlive() {
		return thread.isProcessAlive();
	}
	
	/**
	 * 
	 * @return whether the service jar is still running and responding
	 */
	public boolean isResponding() {
		boolean isResponding = false;
		try {
			// Responding means only that a TCP connection to the port was accepted; no request is
			// sent.
			Socket socket = new Socket(InetAddress.getLocalHost(), port);
		    if(socket.isConnected()) {
		    	isResponding = true;
			}
			socket.close();

		} catch (IOException e) {
			log.info("Error occured while checking if " + jarName+ " is responding " + e.getMessage());
		}
		return isResponding;
	}
	
	/**
	 * 
	 * @return whether we should restart the service jar
	 */
	public boolean shouldRestart() {
		boolean shouldRestart;
		 //we should restart when not alive or not responding unless the service is being restarted
		if ((isAlive() && isResponding()) || status == Status.RESTARTING) {	 
			shouldRestart = false;
		}else {
			shouldRestart = true;
		}
		return shouldRestart;
	}
	
	protected class ProcessThread extends Thread {
		private static final String PATH = "Path";
		private static final String UPPERCASE_PATH = "PATH";
		
		private volatile Process process;
		private ProcessBuilder builder;
		private String jarPath;
		private String javaPath;

		public ProcessThread(String jarDirectory) {
			// Subclasses must set javaRelativePath and jarName before creating this thread, since
			// they are read here.
			javaPath = System.getProperty(JAVA_HOME) + javaRelativePath;
			jarPath = jarDirectory + File.separator +  jarName;
			builder = new ProcessBuilder();
		}
		
		@Override
		public void run() {
			File jarFile = new File(jarPath);
			String portVMArgument = JAVA_OPTION_PREFIX+PORT_OPTION_KEY+"=" + port;
			String timeoutVMArgument = JAVA_OPTION_PREFIX+TIMEOUT_OPTION_KEY+"=" + timeout;
			String appDirectoryVMArgument = JAVA_OPTION_PREFIX+INSTALLATION_PATH_KEY+"="+appRootDirectory;

			if(dependenciesPath!=null){
				// Both spellings are set so the child process finds its native libraries whatever
				// case the platform uses for the variable.
				builder.environment().put(PATH, dependenciesPath);
				builder.environment().put(UPPERCASE_PATH, dependenciesPath);
			}

			builder.command(javaPath, portVMArgument, appDirectoryVMArgument, timeoutVMArgument, "-jar", jarFile.getAbsolutePath());
			builder.inheritIO();
			try {
				process = builder.start();
				status = Status.RUNNING;
			} catch (IOException e) {
				status = Status.ERROR;
				log.warning("Error while starting " + jarName + e.getMessage());
			}
		}

		/**
		 * stops the service process, once a launch under way has ended; a process never launched
		 * has nothing to stop
		 */
		public void killProcess() {
			try {
				join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (process != null) {
				process.destroy();
			}
		}
		
		public boolean isProcessAlive() {
			return process != null && process.isAlive();
		}
	}

}
