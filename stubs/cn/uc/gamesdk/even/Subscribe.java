/**
 * Stand-in for the UC game SDK's event annotation (not the real SDK): marks a receiver method that
 * UCGameSdk calls, by reflection, for the given event number.
 */
package cn.uc.gamesdk.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
	int event();
}
