// Stand-in for the cn.zy.inject annotation library, written for this project:
// marks an activity class with the layout that ZYInject.inject sets as its content view.
package cn.zy.inject.inter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SetContentView {
    /** 布局资源 id */
    int value();
}
