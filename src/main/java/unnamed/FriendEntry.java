/*
 * Orders friend-list entries by a fixed chain of rules. Every compare method, whatever interface
 * it comes through, casts its argument to FriendEntry and runs that chain. An entry on the
 * client's current world comes first. Next, an entry with a non-zero world goes before one with
 * world zero, then membersOnly before not, then highPriority before not, and worldAux breaks the
 * last tie. compareByWorld and compareWithoutFlags repeat the same chain without the guard
 * parameter, and refreshFriends stands apart, only clearing a shared cache.
 */
package unnamed;

import net.runelite.rs.api.RSFriend;

public class FriendEntry extends BuddyEntry implements RSFriend {

   public static final int MAX_LIMIT = 91;

   static final int DEFAULT_LIMIT = 28;

   /**
    * Ranks after the world rules and membersOnly: with those tied, the entry with this set sorts
    * first.
    */
   boolean highPriority;

   /**
    * Ranks right after the world rules: an entry with this set sorts ahead of one without.
    */
   boolean membersOnly;

   @Override
   public int compareTo(Object other) {
      // A ClassCastException from a non-FriendEntry argument is a RuntimeException, so it is
      // caught here and rethrown through wrapError with this method's label.
      try {
         return this.compareFriends((FriendEntry)other, -900411691);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rm.compareTo(" + ')');
      }
   }

   FriendEntry() {
   }

   /**
    * Returns a negative value when this entry lists before other. The first two rules compare the
    * scaled worldId against the scaled client.currentWorld, so a change of current world can
    * reorder the same pair between calls. The shown callers never pass the reserved guard value.
    */
   int compareFriends(FriendEntry other, int guard) {
      try {
         if(this.worldId * 250013891 == 372409427 * client.currentWorld && client.currentWorld * 372409427 != 250013891 * other.worldId) {
            return -1;
         } else if(guard == -234599758) {
            // the reserved guard value is rejected once the first rule does not decide
            throw new IllegalStateException();
         } else if(372409427 * client.currentWorld == other.worldId * 250013891 && this.worldId * 250013891 != client.currentWorld * 372409427) {
            return 1;
         } else if(0 != 250013891 * this.worldId && 0 == other.worldId * 250013891) {
            return -1;
         } else if(0 != 250013891 * other.worldId && this.worldId * 250013891 == 0) {
            return 1;
         } else if(this.membersOnly && !other.membersOnly) {
            return -1;
         } else if(!this.membersOnly && other.membersOnly) {
            return 1;
         } else if(this.highPriority && !other.highPriority) {
            return -1;
         } else if(!this.highPriority && other.highPriority) {
            return 1;
         } else {
            // Past the world rules both worlds are zero or both are non-zero, so testing only
            // this.worldId is enough. Example: with non-zero worlds, equal flags and worldAux
            // terms 3 and 7, this gives 3 - 7 = -4 and this entry goes first; with both worlds
            // zero it gives 7 - 3 = 4.
            return 0 != this.worldId * 250013891?493572503 * this.worldAux - 493572503 * other.worldAux:other.worldAux * 493572503 - this.worldAux * 493572503;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rm.am(" + ')');
      }
   }

   @Override
   public int compareNode(AbstractNode other, byte guard) {
      try {
         return this.compareFriends((FriendEntry)other, 1159828835);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rm.ap(" + ')');
      }
   }

   @Override
   public int compareObjectWith(Object other) {
      // There is no catch here, so a wrong argument type surfaces as a plain ClassCastException;
      // the other un-wrapped compare methods below behave the same way.
      return this.compareFriends((FriendEntry)other, -370175903);
   }

   @Override
   public int compareObject(Object other) {
      return this.compareFriends((FriendEntry)other, 1995076814);
   }

   @Override
   public int compareObjectTo(Object other) {
      return this.compareFriends((FriendEntry)other, 681349211);
   }

   /**
    * Clears only VarpDefinition2.cache, and the guard argument plays no part.
    */
   public static void refreshFriends(int guard) {
      try {
         VarpDefinition2.cache.clear();
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rm.aj(" + ')');
      }
   }

   @Override
   public int compareNodeTo(AbstractNode other) {
      return this.compareFriends((FriendEntry)other, -1587452587);
   }

   @Override
   public int compareNodeWith(AbstractNode other) {
      return this.compareFriends((FriendEntry)other, 782767822);
   }

   /**
    * Same rule chain as compareFriends but with no guard and no error wrapping, so a null other
    * ends in a NullPointerException that propagates as is.
    */
   int compareByWorld(FriendEntry other) {
      if(this.worldId * 250013891 == 372409427 * client.currentWorld && client.currentWorld * 372409427 != 250013891 * other.worldId) {
         return -1;
      } else if(372409427 * client.currentWorld == other.worldId * 250013891 && this.worldId * 250013891 != client.currentWorld * 372409427) {
         return 1;
      } else if(0 != 250013891 * this.worldId && 0 == other.worldId * 250013891) {
         return -1;
      } else if(0 != 250013891 * other.worldId && this.worldId * 250013891 == 0) {
         return 1;
      } else if(this.membersOnly && !other.membersOnly) {
         return -1;
      } else if(!this.membersOnly && other.membersOnly) {
         return 1;
      } else if(this.highPriority && !other.highPriority) {
         return -1;
      } else if(!this.highPriority && other.highPriority) {
         return 1;
      } else {
         return 0 != 250013891 * this.worldId?493572503 * this.worldAux - 493572503 * other.worldAux:other.worldAux * 493572503 - this.worldAux * 493572503;
      }
   }

   /**
    * Gives the same result as compareByWorld for every pair, flag rules included.
    */
   int compareWithoutFlags(FriendEntry other) {
      if(this.worldId * 250013891 == 372409427 * client.currentWorld && client.currentWorld * 372409427 != 250013891 * other.worldId) {
         return -1;
      } else if(372409427 * client.currentWorld == other.worldId * 250013891 && this.worldId * 250013891 != client.currentWorld * 372409427) {
         return 1;
      } else if(0 != 250013891 * this.worldId && 0 == other.worldId * 250013891) {
         return -1;
      } else if(0 != 250013891 * other.worldId && this.worldId * 250013891 == 0) {
         return 1;
      } else if(this.membersOnly && !other.membersOnly) {
         return -1;
      } else if(!this.membersOnly && other.membersOnly) {
         return 1;
      } else if(this.highPriority && !other.highPriority) {
         return -1;
      } else if(!this.highPriority && other.highPriority) {
         return 1;
      } else {
         return 0 != this.worldId * 250013891?493572503 * this.worldAux - 493572503 * other.worldAux:other.worldAux * 493572503 - this.worldAux * 493572503;
      }
   }
}
