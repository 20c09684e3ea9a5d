/*
 * Records one friend's login as a list node: the username, the world narrowed to a short, and a
 * login time taken at construction.
 */
package unnamed;

import net.runelite.rs.api.RSFriendLoginUpdate;
import net.runelite.rs.api.RSUsername;

public class FriendLoginUpdate extends LinkNode implements RSFriendLoginUpdate {

   public int loginTime;

   public Username username;

   public short world;

   FriendLoginUpdate(Username username, int world) {
      this.loginTime = (int)(UserComparator.currentTime(1111255405) / 1000L) * -1596365739;
      this.username = username;
      // World values above 32767 wrap negative in this cast.
      this.world = (short)world;
   }

   public String getName() {
      RSUsername rsName = this.getRsName();
      if(rsName == null) {
         return null;
      } else {
         String name = rsName.getName();
         // Non-breaking spaces become plain spaces; a null name stays null.
         return name == null?null:name.replace('\u00a0', ' ');
      }
   }

   public RSUsername getRsName() {
      return this.username;
   }

   public short getWorld() {
      return this.world;
   }
}
