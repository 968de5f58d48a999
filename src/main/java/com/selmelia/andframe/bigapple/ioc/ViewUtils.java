/*
 * Fills each field of the target marked with InjectView with the view found under the given root
 * view for the annotated id.
 */
package com.selmelia.andframe.bigapple.ioc;

import android.view.View;

import java.lang.reflect.Field;

public class ViewUtils {

	public static void inject(Object target, View root) {
		// getDeclaredFields covers only fields declared in the target's runtime class, not those
		// inherited from superclasses.
		for (Field field : target.getClass().getDeclaredFields()) {
			InjectView inject = field.getAnnotation(InjectView.class);
			if (inject != null) {
				field.setAccessible(true);
				try {
					field.set(target, root.findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
