/*
 * A runtime-retained annotation, so Log.getLog can read it by reflection; it can be placed only on
 * types.
 */
package ru.pelraro.util.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The lowest level a class logs at, and its tag; an empty tag means the class's simple name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LogConfig {
    /**
     * Has no default, so every use must name a level.
     */
    Level logLevel();

    String logTag() default "";
}
