/*
 * Replays script calls against a Robolectric-built MainActivity by reflection, and runs the main
 * looper after each call so the answers the SDK posted arrive before the next line.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanbevex.jyjh.junhai.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part: Android starts MainActivity, then the game's scripts call its methods,
 * one line of the file named by -Dcalls each ("Method" or "Method argument"). The log shows what
 * the SDK and Unity received.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// Splits at the first space only, so "Pay a b c" calls Pay with "a b c".
			String[] call = line.trim().split(" ", 2);
			System.out.println("> " + line);
			if (call.length == 1) {
				MainActivity.class.getMethod(call[0]).invoke(activity);
			} else if (call[0].equals("UpdateLevel")) {
				// UpdateLevel takes an int, which the String-parameter lookup below would not
				// find.
				activity.UpdateLevel(Integer.parseInt(call[1]));
			} else {
				MainActivity.class.getMethod(call[0], String.class).invoke(activity, call[1]);
			}
			// Runs everything posted within two simulated seconds, such as uploads delayed by one
			// second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
	}
}
