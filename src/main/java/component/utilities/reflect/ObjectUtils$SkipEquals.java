/*
 * Runtime-visible marker; depthEquals ignores fields whose declared type carries it.
 */
package component.utilities.reflect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectUtils$SkipEquals {

}
