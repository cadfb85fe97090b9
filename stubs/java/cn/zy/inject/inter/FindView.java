// Stand-in for the cn.zy.inject annotation library, written for this project:
// marks a view field that ZYInject.inject fills with the view whose id has the field's name.
package cn.zy.inject.inter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindView {
}
