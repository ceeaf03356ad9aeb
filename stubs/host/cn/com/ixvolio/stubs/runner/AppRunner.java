/*
 * The start: runs the app under Robolectric, standing in for the device. It opens the launcher
 * activity, then reads steps, one a line, from the file the system property "steps" names (or
 * standard input when it is "-" or unset) and prints the screen after each. Steps are those of
 * Device.step: click <id>, click titlebar right|left, type <id> <text>, item <list id> <row>, menu <item id>,
 * swipe <pager id> <page>, back,
 * wait <ms>, camera <image file>, start <activity class> [key=value ...].
 */
package cn.com.ixvolio.stubs.runner;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("steps", args[0]);
        }
        Result result = new JUnitCore().run(AppRunner.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        String steps = System.getProperty("steps", "-");
        InputStream in = "-".equals(steps) ? System.in : new FileInputStream(steps);
        Device device = new Device();
        device.launch();
        System.out.print(device.screen());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    device.step(line);
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
                System.out.print(device.screen());
                System.out.flush();
            }
        }
    }
}
