package com.solvidor.straech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs stubs/server.py for the tests on one free loopback port, which straech.server names
 * before Config is first read, and waits for the app's background loads.
 */
public class StubServer {
    private static Process process;
    private static BufferedReader output;
    private static int port;

    /** Starts the server with stubs/data.json, or with that data changed by the given edit. */
    public static void start(Edit edit) throws Exception {
        stop();
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            System.setProperty("straech.server", base());
        }
        File data = new File("stubs/data.json");
        if (edit != null) {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            edit.apply(json);
            data = File.createTempFile("data", ".json");
            data.deleteOnExit();
            Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        }
        process = new ProcessBuilder("python3", "stubs/server.py", "--port", String.valueOf(port),
                "--data", data.getPath()).redirectErrorStream(true).start();
        output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = output.readLine();
        if (line == null || !line.startsWith("serving on")) {
            throw new IllegalStateException("stub server did not start: " + line);
        }
    }

    public static String base() {
        return "http://127.0.0.1:" + port;
    }

    public static void start() throws Exception {
        start(null);
    }

    public static void stop() {
        if (process != null) {
            process.destroy();
            process.onExit().join();
            process = null;
        }
    }

    /** Starts the server with stubs/data.json before each test and stops it after. */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                start();
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    /** The next line that the server printed, such as a report's count. */
    public static String readLine() throws Exception {
        return output.readLine();
    }

    /** Runs the main looper until the condition holds, failing after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(15000, condition);
    }

    public static void waitFor(long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until every AsyncTask queued so far has finished, onPostExecute included. */
    public static void settle() throws Exception {
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
    }

    /** The dialogs of that type shown so far, in the order that they were shown. */
    public static <T extends Dialog> List<T> dialogs(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                result.add(type.cast(dialog));
            }
        }
        return result;
    }

    public static <T extends Dialog> T last(Class<T> type) {
        List<T> shown = dialogs(type);
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    public interface Edit {
        void apply(JSONObject data) throws Exception;
    }
}
