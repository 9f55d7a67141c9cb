// Stand-in for JEI's JeiPlugin: marks a plugin class that JEI creates and calls.
package mezz.jei.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JeiPlugin {
}
