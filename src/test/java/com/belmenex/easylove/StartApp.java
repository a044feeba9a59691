/*
 * Runs the app against the stub server as a one-off and waits for the start screen to fill in. It
 * then prints the screen's texts and draws its decor view into a PNG file.
 */
package com.belmenex.easylove;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.belmenex.easylove.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stub server on 127.0.0.1, launches the app as the
 * launcher does, prints the texts of the first screen once the server's slogan shows, and writes
 * a screenshot of it to target/start-screen.png. Not one of the tests (pom.xml leaves it out).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("Stub server at " + server.getBaseUrl() + ", chat on 127.0.0.1:" + server.getChatPort());
		Activity start = launch();
		TextView slogan = (TextView) start.findViewById(R.id.slogan_tv);
		// The slogan only gets its text after the server answers, so the texts and the picture are
		// taken after this wait and not on an empty screen.
		waitUntil("the slogan", () -> slogan.getText().length() > 0);

		List<String> texts = new ArrayList<String>();
		View root = start.getWindow().getDecorView();
		collectTexts(root, texts);
		System.out.println(start.getClass().getSimpleName() + " shows: " + texts);

		// The bitmap takes the decor view's laid-out size, and NATIVE graphics mode is what makes
		// draw put real pixels into it.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory does not exist.
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
