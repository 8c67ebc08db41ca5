/*
 * Class-retained annotation whose otherwise element defaults to the constant TWO, which is 2.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Level {
    int THREE = 3;
    int FOUR = 4;
    int TWO = 2;
    int FIVE = 5;

    int otherwise() default TWO;

}
