/*
 * Runs the server as a single Java source file with the JDK's own java launcher and reads its
 * address from the first line it prints. The address is kept for the rest of the JVM, so later
 * calls reuse the same process. Every call, including repeated ones, sets both host properties
 * again.
 */
package com.fenriza.englishtranslates;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

/**
 * Starts the local stand-in server (stubs/server) once per test JVM on a free port and points the
 * app's hosts at it.
 */
public final class StubServer {
    /**
     * Stays null until the first start succeeds; it is read and written only inside the
     * synchronized start().
     */
    private static String url;

    private StubServer() {
    }

    public static synchronized String start() throws IOException {
        if (url == null) {
            String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
            // Port 0 lets the server pick a free port. The source path is relative, so the tests
            // must run from the module directory. The server's error output goes to the test
            // output.
            final Process process = new ProcessBuilder(java, "stubs/server/TranslateServer.java", "--port", "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            // The shutdown hook ends the server process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Blocks until the server prints its first line; a stream that ends first gives null.
            String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (line == null || !line.contains("http://")) {
                throw new IOException("the stand-in server did not start: " + line);
            }
            url = line.substring(line.indexOf("http://")).trim();
        }
        // Setting these on every call means any override a test made to "translate.host" is undone
        // by its next start().
        System.setProperty("translate.host", url);
        System.setProperty("aip.host", url);
        return url;
    }
}
