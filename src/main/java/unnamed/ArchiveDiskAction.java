/*
 * Queued disk request: record bytes, owning archive, a state code choosing write or read, and the
 * target sector store.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskAction;

public class ArchiveDiskAction extends LinkableNode implements RSArchiveDiskAction{

   byte[] data;
   Archive2 owner;

   int state;

   SectorArchive handler;
   
   public static final int PRIORITY_HIGH = 99;

   static final int PRIORITY_LOW = 50;

   ArchiveDiskAction() {
   }
  
}
