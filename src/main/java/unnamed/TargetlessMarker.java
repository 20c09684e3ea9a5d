/*
 * Marker annotation with no members, whose empty @Target allows no direct use on a declaration.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface TargetlessMarker
{
}
