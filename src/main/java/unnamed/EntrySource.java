/*
 * Exposes Username values by first, last and indexed position.
 */
package unnamed;

import net.runelite.rs.api.RSUsernamed;

public interface EntrySource extends RSUsernamed {
   Username firstEntry();

   Username entryAt(int index);

   Username lastEntry();
}
