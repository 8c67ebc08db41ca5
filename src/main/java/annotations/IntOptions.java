/*
 * Meta-annotation for annotation types that carries an int array and two switches, all defaulted;
 * source retention means the compiler discards it.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface IntOptions {
    boolean flag() default false;

    boolean open() default false;

    int[] value() default {};
}
