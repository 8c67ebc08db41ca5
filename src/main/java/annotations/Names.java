/*
 * Source-only meta-annotation for annotation types that carries a string array, empty by default,
 * and an open switch that defaults to false.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface Names {
    boolean open() default false;

    String[] value() default {};
}
