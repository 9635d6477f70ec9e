/*
 * Keeps one running service per class name, creates it by reflection on a free local port and
 * starts it at once. Services can be stopped one at a time or all together. A single shared
 * instance derives the application root from a system property. It passes that root, a port and a
 * 3000 timeout to each service it creates.
 */
package com.syveno.util.service;

import com.syveno.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Manages the service instances, start, stop, add and remove services to the
 * list of services that we want to manage.
 */
public class ServiceManager {

	private static final String INSTALLATION_PATH_KEY = "oce.publisher.Installation.Path";
	private String appRootDirectory;
	private HashMap<String, ExternalService> services;
	private Logger log;
	private int DEFAULT_PORT;
	private int OPS_SERVICE_TIMEOUT;

	/**
	 * The root is the installation path cut just before its first "PublisherCore", or the whole
	 * path plus a separator otherwise. Example: "/opt/app/PublisherCore/bin" gives "/opt/app/",
	 * and "/opt/app" gives "/opt/app/".
	 */
	public ServiceManager() {
		services = new HashMap<String, ExternalService>();
		log = Log.Trace;
		DEFAULT_PORT = 8080;
		OPS_SERVICE_TIMEOUT = 3000;

		String installationPath = System.getProperty(INSTALLATION_PATH_KEY);
		if (installationPath.contains("PublisherCore")) {
			appRootDirectory = installationPath
					.substring(0, System.getProperty(INSTALLATION_PATH_KEY).indexOf("PublisherCore"));
		} else {
			appRootDirectory = installationPath + File.separatorChar;
		}
	}

	/**
	 * The JVM creates INSTANCE when this holder class is first initialised, which happens on the
	 * first getInstance call. Class initialisation runs only once, even across threads.
	 */
	static class LazyInitializer {
		static final ServiceManager INSTANCE = new ServiceManager();
	}

	/**
	 * 
	 * @return the singleton instance
	 */
	public static ServiceManager getInstance() {
		return LazyInitializer.INSTANCE;
	}

	/**
	 * Stops all external services
	 */
	public void stopServices() {
		for (String serviceClass : services.keySet()) {
			ExternalService service = services.get(serviceClass);
			service.stop();
		}

		services.clear();
	}

	/**
	 * Adds an external service given its class
	 * 
	 * @param name class name of the service we want to add
	 */
	public void add(String name) {
		// A name that is already registered is left alone. The named class must declare a
		// constructor taking port, root directory and timeout. Any reflection failure is logged,
		// and nothing is stored.
		if (services.get(name) == null) {
			try {
				log.info("Starting service " + name);
				int port = getAvailablePort();
				@SuppressWarnings("unchecked")
				Class<ExternalService> c = (Class<ExternalService>) Class.forName(name);
				Constructor<ExternalService> cons = c.getDeclaredConstructor(int.class, String.class, int.class);
				ExternalService instance = cons.newInstance(port, appRootDirectory, OPS_SERVICE_TIMEOUT);
				services.put(name, instance);
				instance.start();
			} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
					| InvocationTargetException | NoSuchMethodException | SecurityException
					| ClassNotFoundException e) {
				log.warning("Error while starting service " + name + " : " + e.getMessage());
			} 
		}
	}

	/**
	 * 
	 * @return the service given its class
	 */
	public ExternalService getService(String name) {
		return services.get(name);
	}

	/**
	 * Stops and removes the service given its class
	 */
	public void remove(String name) {
		services.get(name).stop();
		services.remove(name);
	}

	/**
	 * Port 0 asks the system for any free port, which is released again before the service binds
	 * it. If that fails, the fallback counts up from 8080 by the number of services, for example
	 * 8082 with two registered.
	 */
	private int getAvailablePort() {
		try {
			ServerSocket ss = new ServerSocket(0);
			int port = ss.getLocalPort();
			ss.close();
			return port;

		} catch (IOException e) {
			log.warning("Error while searching for an available port, default port will be used");
			return DEFAULT_PORT + services.size();
		}
	}
	
	/**
	 * Names with no registered service are ignored.
	 */
	public void restartService(String serviceName) {
		log.info("Restarting service "+serviceName);
		ExternalService service = services.get(serviceName);
		if (service!=null) {
			service.restart();
		}
	}

}
