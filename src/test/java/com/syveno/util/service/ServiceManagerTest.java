/*
 * Tests ServiceManager and an external service class against a real child process. Before the
 * tests, install compiles a small Java server from the stubs folder into a jar in the
 * installation's Jars folder. It also writes an executable script at the path the service derives
 * from java.home, and points the installation-path property at the temporary folder. Each launch
 * runs inside withJavaHome, so the service builds its command from the fake folder, and the
 * launched processes are found by their command lines. The main test takes one service on the
 * shared singleton through start, a duplicate add, restart, remove, stopServices and a stop during
 * launch.
 */
package com.syveno.util.service;

import static com.syveno.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import com.syveno.util.service.ExternalService.Status;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceManagerTest {

    private static final String DATALOGICS = "com.syveno.util.service.DatalogicsService";

    @TempDir
    static Path installation;
    private static String fakeJavaHome;

    @BeforeAll
    static void install() throws Exception {
        // the installation holds the stand-in jar under Jars/
        Path classes = Files.createDirectories(installation.resolve("classes"));
        // Compiles the source file, found relative to the working directory, into classes/; a
        // return value of 0 means compilation succeeded.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(),
                "stubs/datalogics-rest/DatalogicsRest.java"));
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The manifest names the main class, so the jar can run without a class name on the
        // command line.
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "DatalogicsRest");
        Path jars = Files.createDirectories(installation.resolve("Jars"));
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(jars.resolve("datalogics-rest.jar")), manifest)) {
            jar.putNextEntry(new JarEntry("DatalogicsRest.class"));
            jar.write(Files.readAllBytes(classes.resolve("DatalogicsRest.class")));
        }
        // the service runs java.home + "\x64\bin\java.exe": here one file of that name that runs this JVM's java
        fakeJavaHome = installation.resolve("jre").toString();
        // String concatenation keeps the backslashes as ordinary characters on a POSIX file
        // system. The result is one file named jre\x64\bin\java.exe directly in the installation
        // folder, and no jre folder is created.
        Path java = Path.of(fakeJavaHome + "\\x64\\bin\\java.exe");
        // exec replaces the shell with the real java, passing every argument on. The process
        // therefore stays a direct child of this JVM, and its command line still shows the jar
        // that serviceProcesses looks for.
        Files.writeString(java, "#!/bin/sh\nexec '" + System.getProperty("java.home") + "/bin/java' \"$@\"\n");
        // setPosixFilePermissions requires a POSIX file system, so this setup only works on one.
        Files.setPosixFilePermissions(java, PosixFilePermissions.fromString("rwxr-xr-x"));
        System.setProperty("oce.publisher.Installation.Path", installation.toString());
    }

    @AfterAll
    static void killChildren() {
        // Kills every descendant, grandchildren included, so no service outlives the test run.
        ProcessHandle.current().descendants().forEach(ProcessHandle::destroyForcibly);
    }

    /** Runs the task with java.home pointing at the given folder, as the product's own JRE. */
    private static void withJavaHome(String javaHome, Runnable task) {
        // The real value is restored in finally even if the task throws, because everything else
        // in the JVM reads java.home too.
        String real = System.getProperty("java.home");
        System.setProperty("java.home", javaHome);
        try {
            task.run();
        } finally {
            System.setProperty("java.home", real);
        }
    }

    /**
     * Keeps only live direct children whose command line mentions the jar. A command line the OS
     * does not report counts as empty and so does not match.
     */
    private static List<ProcessHandle> serviceProcesses() {
        return ProcessHandle.current().children().filter(ProcessHandle::isAlive)
                .filter(p -> p.info().commandLine().orElse("").contains("datalogics-rest.jar"))
                .collect(Collectors.toList());
    }

    @Test
    void managerStartsRestartsAndStopsTheDatalogicsService() throws Exception {
        ServiceManager manager = ServiceManager.getInstance();
        // add is expected to build the launch command while java.home still points at the fake
        // folder, so the script is what runs.
        withJavaHome(fakeJavaHome, () -> manager.add(DATALOGICS));
        ExternalService service = manager.getService(DATALOGICS);
        assertTrue(waitFor(() -> service.getStatus() == Status.RUNNING));
        assertTrue(service.isAlive());
        assertTrue(waitFor(service::isResponding));
        // A service that is running and responding is not due for a restart.
        assertFalse(service.shouldRestart());
        List<ProcessHandle> first = serviceProcesses();
        assertEquals(1, first.size());
        // The child is expected to get the service's port as the server.port system property.
        assertTrue(first.get(0).info().commandLine().get().contains("-Dserver.port=" + service.getPort()));

        // Adding the same class a second time keeps the existing service instance.
        withJavaHome(fakeJavaHome, () -> manager.add(DATALOGICS));
        assertSame(service, manager.getService(DATALOGICS));

        withJavaHome(fakeJavaHome, () -> manager.restartService(DATALOGICS));
        // Restart replaces the process: the first one must die, and exactly one new one must
        // remain.
        assertTrue(waitFor(() -> !first.get(0).isAlive()));
        assertTrue(waitFor(() -> service.getStatus() == Status.RUNNING));
        assertTrue(waitFor(service::isResponding));
        assertEquals(1, serviceProcesses().size());

        manager.remove(DATALOGICS);
        // The status is STOPPED as soon as remove returns, while the process may take a moment
        // longer to die.
        assertEquals(Status.STOPPED, service.getStatus());
        assertTrue(waitFor(() -> !service.isAlive()));
        // A stopped service reports that it should be restarted.
        assertTrue(service.shouldRestart());
        assertNull(manager.getService(DATALOGICS));

        withJavaHome(fakeJavaHome, () -> manager.add(DATALOGICS));
        ExternalService again = manager.getService(DATALOGICS);
        assertTrue(waitFor(() -> again.getStatus() == Status.RUNNING));
        // stopServices stops every registered service and unregisters it.
        manager.stopServices();
        assertEquals(Status.STOPPED, again.getStatus());
        assertNull(manager.getService(DATALOGICS));
        assertTrue(waitFor(() -> serviceProcesses().isEmpty()));

        // stopped at once, while it is being launched: no process is left running
        withJavaHome(fakeJavaHome, () -> manager.add(DATALOGICS));
        manager.stopServices();
        // The pause gives a launch that was already under way time to finish, so a process started
        // late would still be found.
        Thread.sleep(1000);
        assertTrue(waitFor(() -> serviceProcesses().isEmpty()));

        // A class name that does not exist is not registered, and add does not throw.
        manager.add("com.syveno.util.service.NoSuchService");
        assertNull(manager.getService("com.syveno.util.service.NoSuchService"));
    }

    @Test
    void aLaunchWithNoJavaAtThePathEndsInError(@TempDir Path emptyHome) throws Exception {
        DatalogicsService[] service = new DatalogicsService[1];
        // The service is built while java.home points at an empty folder, where no java executable
        // exists.
        withJavaHome(emptyHome.toString(), () -> service[0] = new DatalogicsService(0, installation + File.separator, 3000));
        service[0].start();
        assertTrue(waitFor(() -> service[0].getStatus() == Status.ERROR));
        assertFalse(service[0].isAlive());
        // A service whose launch failed is due for a restart, and stop still moves it to STOPPED.
        assertTrue(service[0].shouldRestart());
        service[0].stop();
        assertEquals(Status.STOPPED, service[0].getStatus());
    }

    @Test
    void jarDirectoryPrefersTheDevelopmentFolderThenJars(@TempDir Path root) throws Exception {
        String rootPath = root + File.separator;
        // Neither candidate folder exists yet, so the result is null.
        assertNull(ServiceUtils.getJarDirectory(rootPath, "datalogics-rest"));
        Files.createDirectories(root.resolve("Jars"));
        // With only Jars present, the result is the root string plus Jars/, with a forward slash.
        assertEquals(rootPath + "Jars/", ServiceUtils.getJarDirectory(rootPath, "datalogics-rest"));
        Path dev = Files.createDirectories(root.resolve("Generic/generic-services/datalogics-rest/target"));
        // Once the development target folder exists it is preferred over Jars, and it is returned
        // without a trailing separator.
        assertEquals(dev.toString(), ServiceUtils.getJarDirectory(rootPath, "datalogics-rest"));
    }
}
