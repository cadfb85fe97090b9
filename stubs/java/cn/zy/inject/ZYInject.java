// Stand-in for the cn.zy.inject library, written for this project: sets an activity's content
// view from its @SetContentView and fills its @FindView fields by id name (private ones too).
package cn.zy.inject;

import android.app.Activity;
import android.view.View;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import java.lang.reflect.Field;

public class ZYInject {

    /**
     * Looks at the activity's own class only. Without @SetContentView nothing is done. A field whose
     * id is missing from R, or whose view is not in the layout, stays null.
     */
    public static void inject(Activity activity) {
        Class<?> cls = activity.getClass();
        SetContentView layout = cls.getAnnotation(SetContentView.class);
        if (layout == null) {
            return;
        }
        activity.setContentView(layout.value());

        for (Field field : cls.getDeclaredFields()) {
            if (!field.isAnnotationPresent(FindView.class)) {
                continue;
            }
            // 控件 id 与字段同名
            int id = activity.getResources().getIdentifier(field.getName(), "id", activity.getPackageName());
            if (id == 0) {
                continue;
            }
            View view = activity.findViewById(id);
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(activity, view);
            } catch (Exception e) {
                throw new RuntimeException("@FindView " + cls.getSimpleName() + "." + field.getName()
                        + ": cannot set " + view.getClass().getName(), e);
            }
        }
    }
}
