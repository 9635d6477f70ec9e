/*
 * Stand-in for datalogics-rest.jar, the REST service of another maker that DatalogicsService runs
 * as a child Java process. It can't be had here, so this small main takes its place: it listens on
 * the port given by -Dserver.port on all interfaces, accepting connections and closing them, until
 * its process is killed. It starts far faster than the real service, so while a restarted
 * service's old process still holds the port, it tries again for up to ten seconds. The tests pack
 * it as a jar named datalogics-rest.jar.
 */
import java.net.BindException;
import java.net.ServerSocket;

public class DatalogicsRest {

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("server.port");
        ServerSocket server = null;
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = new ServerSocket(port);
            } catch (BindException e) {
                if (attempt == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        while (true) {
            server.accept().close();
        }
    }
}
