/*
 * Keeps an ignore list of up to 400 named entries on top of EntryCache and applies server records
 * to it. Four read methods parse the same format from a PacketBuffer until its offset reaches the
 * given end. Opcode 4 hands one name to TextCodec.friendSystem. Any other opcode carries a name, a
 * previous name and a third string, and either updates the node found for those names or appends a
 * new node. The node factories hand EntryCache KeyedNode objects and arrays, which is the type the
 * read methods cast their lookups to.
 */
package unnamed;

import net.runelite.rs.api.RSIgnoreList;

public class IgnoreList extends EntryCache implements RSIgnoreList {

   static final int MAX_SIZE = 400;
   public static final int DEFAULT_CAPACITY = 100;
   static final int FLAG_ADD = 1;
   static final int OP_REMOVE = 4;
   /**
    * Given to every Username built from a packet string, so names read here are all built with the
    * same mode.
    */
   final LoginMode loader;

   @Override
   AbstractNode createNode() {
      return new KeyedNode();
   }

   @Override
   AbstractNode createNodeChecked(int guard) {
      KeyedNode node;
      try {
         node = new KeyedNode();
         return node;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qb.am(" + ')');
      }
   }

   /**
    * Reads records until the buffer position reaches end. Opcode 4 carries one name and goes only
    * to TextCodec.friendSystem with false; it never touches this list's nodes. Any other opcode
    * carries three strings, and its bit 0 marks a rename.
    */
   public void readUpdates(PacketBuffer buffer, int end) {
      // If the offset already equals or passes end, no record is read and the list is unchanged.
      while(-1309784879 * buffer.offset < end) {
         int opcode = buffer.readUnsignedByte(1803169080);
         if(4 == opcode) {
            Username username = new Username(buffer.readString(-1343613268), this.loader);
            if(!username.hasCleanNameChecked((byte)91)) {
               throw new IllegalStateException();
            }

            TextCodec.friendSystem.removeIgnoreEntry(username.getRawName(1794179494), false, -999627342);
         } else {
            boolean renamed = (opcode & 1) != 0;
            Username name = new Username(buffer.readString(-1311932842), this.loader);
            Username previousName = new Username(buffer.readString(-1187057577), this.loader);
            // The third string is read and thrown away only so that the offset moves to the start
            // of the next record.
            buffer.readString(-1347585780);
            if(!name.hasCleanNameChecked((byte)44)) {
               throw new IllegalStateException();
            }

            KeyedNode node = (KeyedNode)this.findNode(name, -2022721851);
            KeyedNode otherNode;
            // On a rename there may be one node under the new name and another under the old one.
            // If both exist and differ, the old one is removed and the new one kept. If only the
            // old one exists, it is reused, so a rename of A to B with just A listed keeps A's
            // node and relabels it B.
            if(renamed) {
               otherNode = (KeyedNode)this.findNode(previousName, -2022721851);
               if(null != otherNode && node != otherNode) {
                  if(null != node) {
                     this.removeNode(otherNode, 924596933);
                  } else {
                     node = otherNode;
                  }
               }
            }

            if(node != null) {
               // An existing node keeps its position and key and only has its names replaced.
               this.replaceNode(node, name, previousName, (byte)63);
            } else if(this.getSize((byte)-57) < '\u0190') {
               // The size is read before createEntry adds the node, so the key comes from the
               // count before insertion: the first entry gets 0 and, with three entries listed,
               // the new one gets the key for 3.
               int size = this.getSize((byte)-114);
               otherNode = (KeyedNode)this.createEntry(name, previousName, 1853017645);
               otherNode.key = size * 200995321;
            }
         }
      }

   }

   /**
    * Parses the same records as readUpdates. A guard of 0 makes the first pass of the loop throw,
    * so nothing is applied; any other value runs the same steps.
    */
   public void readUpdatesChecked(PacketBuffer buffer, int end, byte guard) {
      try {
         while(-1309784879 * buffer.offset < end) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            int opcode = buffer.readUnsignedByte(1952131378);
            if(4 == opcode) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               Username username = new Username(buffer.readString(-781532680), this.loader);
               if(!username.hasCleanNameChecked((byte)63)) {
                  if(guard == 0) {
                     return;
                  }

                  throw new IllegalStateException();
               }

               TextCodec.friendSystem.removeIgnoreEntry(username.getRawName(1794179494), false, -1543576051);
            } else {
               boolean renamedFlag;
               if((opcode & 1) != 0) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  renamedFlag = true;
               } else {
                  renamedFlag = false;
               }

               // The rename flag is bit 0 of the opcode, so opcodes 1 and 3 rename while 0 and 2
               // do not.
               boolean renamed = renamedFlag;
               Username name = new Username(buffer.readString(46023219), this.loader);
               Username previousName = new Username(buffer.readString(-958560330), this.loader);
               buffer.readString(-601795751);
               // A name that fails the check stops parsing by throwing, leaving earlier records of
               // this call applied and later ones unread.
               if(!name.hasCleanNameChecked((byte)-66)) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException();
               }

               KeyedNode node = (KeyedNode)this.findNode(name, -2022721851);
               KeyedNode otherNode;
               if(renamed) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  otherNode = (KeyedNode)this.findNode(previousName, -2022721851);
                  if(null != otherNode) {
                     if(guard == 0) {
                        return;
                     }

                     if(node != otherNode) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        }

                        if(null != node) {
                           if(guard == 0) {
                              throw new IllegalStateException();
                           }

                           this.removeNode(otherNode, 924596933);
                        } else {
                           node = otherNode;
                        }
                     }
                  }
               }

               if(node != null) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  this.replaceNode(node, name, previousName, (byte)108);
               } else if(this.getSize((byte)-31) < '\u0190') {
                  int size = this.getSize((byte)-111);
                  otherNode = (KeyedNode)this.createEntry(name, previousName, 2145955154);
                  otherNode.key = size * 200995321;
               }
            }
         }

      } catch (RuntimeException e) {
         // Every RuntimeException raised here, including the IllegalStateException for a bad name,
         // is rethrown through ExceptionWrapper.wrapError with this method's tag.
         throw ExceptionWrapper.wrapError(e, "qb.af(" + ')');
      }
   }

   /**
    * Same record format and effects as readUpdates, with a node removed, reused or added under the
    * same rules.
    */
   public void readDeltas(PacketBuffer buffer, int end) {
      while(-1309784879 * buffer.offset < end) {
         int opcode = buffer.readUnsignedByte(1938534891);
         if(4 == opcode) {
            Username username = new Username(buffer.readString(-1783839064), this.loader);
            if(!username.hasCleanNameChecked((byte)-45)) {
               throw new IllegalStateException();
            }

            TextCodec.friendSystem.removeIgnoreEntry(username.getRawName(1794179494), false, -1999548993);
         } else {
            boolean renamed = (opcode & 1) != 0;
            Username name = new Username(buffer.readString(-509192215), this.loader);
            Username previousName = new Username(buffer.readString(-1733299690), this.loader);
            buffer.readString(-449463817);
            if(!name.hasCleanNameChecked((byte)-32)) {
               throw new IllegalStateException();
            }

            // The lookup by the new name happens before any rename handling, so a node already
            // under the new name takes priority over one under the old name.
            KeyedNode node = (KeyedNode)this.findNode(name, -2022721851);
            KeyedNode otherNode;
            if(renamed) {
               otherNode = (KeyedNode)this.findNode(previousName, -2022721851);
               if(null != otherNode && node != otherNode) {
                  if(null != node) {
                     this.removeNode(otherNode, 924596933);
                  } else {
                     node = otherNode;
                  }
               }
            }

            if(node != null) {
               this.replaceNode(node, name, previousName, (byte)22);
            } else if(this.getSize((byte)-111) < '\u0190') {
               int size = this.getSize((byte)-7);
               otherNode = (KeyedNode)this.createEntry(name, previousName, 1826354890);
               otherNode.key = size * 200995321;
            }
         }
      }

   }

   @Override
   AbstractNode[] newNodeArray(int size) {
      return new KeyedNode[size];
   }

   @Override
   AbstractNode[] createNodeArray(int size) {
      return new KeyedNode[size];
   }

   public IgnoreList(LoginMode loader) {
      // Passes the 400-entry capacity to EntryCache.
      super('\u0190');this.loader = loader;
   }

   /**
    * Same parsing and the same 400-entry limit as readUpdates and readDeltas.
    */
   public void readEntries(PacketBuffer buffer, int end) {
      while(-1309784879 * buffer.offset < end) {
         int opcode = buffer.readUnsignedByte(1769894017);
         if(4 == opcode) {
            Username username = new Username(buffer.readString(-1273906868), this.loader);
            if(!username.hasCleanNameChecked((byte)93)) {
               throw new IllegalStateException();
            }

            TextCodec.friendSystem.removeIgnoreEntry(username.getRawName(1794179494), false, 1774075881);
         } else {
            boolean renamed = (opcode & 1) != 0;
            Username name = new Username(buffer.readString(-501228929), this.loader);
            Username previousName = new Username(buffer.readString(-199595941), this.loader);
            buffer.readString(504953929);
            if(!name.hasCleanNameChecked((byte)-2)) {
               throw new IllegalStateException();
            }

            KeyedNode node = (KeyedNode)this.findNode(name, -2022721851);
            KeyedNode otherNode;
            if(renamed) {
               otherNode = (KeyedNode)this.findNode(previousName, -2022721851);
               if(null != otherNode && node != otherNode) {
                  if(null != node) {
                     this.removeNode(otherNode, 924596933);
                  } else {
                     node = otherNode;
                  }
               }
            }

            if(node != null) {
               this.replaceNode(node, name, previousName, (byte)34);
            } else if(this.getSize((byte)-112) < '\u0190') {
               int size = this.getSize((byte)-99);
               otherNode = (KeyedNode)this.createEntry(name, previousName, 1762307601);
               otherNode.key = size * 200995321;
            }
         }
      }

   }

   @Override
   AbstractNode[] newNodeArrayChecked(int size, byte guard) {
      KeyedNode[] nodes;
      try {
         nodes = new KeyedNode[size];
         return nodes;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qb.ap(" + ')');
      }
   }
}
