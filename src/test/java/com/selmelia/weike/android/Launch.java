/*
 * A manual runner rather than a check. It logs in with the account and password system properties,
 * lets the app settle for the full wait, and draws the screen it lands on into target/launch.png
 * using native graphics. It then prints the screen's class, any toast, and every visible non-empty
 * text in view-tree order.
 */
package com.selmelia.weike.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Activity screen = AppTest.login(System.getProperty("account", ""), System.getProperty("password", ""));
		// A condition that never holds makes waitFor run its whole timeout, so that image loads
		// and other async work can finish before drawing.
		AppTest.waitFor(() -> false);
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(screen.getClass().getSimpleName() + ", screen saved as " + png.getAbsolutePath());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		print(root);
	}

	private static void print(View view) {
		// Depth-first: a view's own text prints before its children's, and hidden or empty texts
		// are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		// Putting instanceof in the loop condition makes a view that is not a group run zero
		// rounds.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
