/*
 * Renders the activity's window into PNG files at three points of a first run: before login, on
 * the student switcher and on the menu after a student is picked. Native graphics mode is used so
 * drawing into a Bitmap produces real pixels.
 */
package id.siap.ortu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app against the server stand-in, logs in as the
 * data file's parent, picks the first student and saves each screen to target/screen-*.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SiapOrtuStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		launch();
		save("beranda");
		login(PARENT, PASSWORD);
		waitForScreen(id.siap.ortu.fragment.SwitchFragment.class);
		save("siswa");
		pick(0);
		save("menu");
	}

	private void save(String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Sized from the laid-out decor view; a width or height of zero would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Relative to the working directory, and the target folder must already exist.
		File file = new File("target", "screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Prints the class of the fragment on screen, so each image can be matched to its screen.
		System.out.println("SIAP Ortu shows " + shown().getClass().getSimpleName() + ": " + file.getAbsolutePath());
	}
}
