// Stand-in for the skin library: only the default skin, which is the app's own drawables.
package solid.ren.skinlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SkinResourcesUtils {

	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static Drawable getDrawable(int resId) {
		return context.getDrawable(resId);
	}
}
