/*
 * With an empty target set, no declaration can carry this annotation.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface NoTargetMarker
{
}
