/*
 * Launches the app's launcher activity under Robolectric, prints the texts of its visible text
 * views and saves its rendered window as a PNG. start finds the launcher class from the package's
 * launch intent and builds the activity. It then hands the decor view to printTexts, which walks
 * the view tree depth-first, and draws that same view into a bitmap.
 */
package dalriTo.namespace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the app as its launcher does, prints the texts it shows and saves its
 * window as target/screen.png. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The app must declare a launcher activity; otherwise launch is null here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup drives the activity through creation to a resumed, visible state, so its views are
		// laid out before they are read or drawn.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		View window = activity.getWindow().getDecorView();
		System.out.println("Started " + launcher.getName());
		printTexts(window);
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window saved as target/screen.png");
	}

	private static void printTexts(View view) {
		// Only this view's own visibility is checked, so text under a hidden parent still prints.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
