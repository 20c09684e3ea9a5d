/*
 * Holds a fixed-size array of AnimationFrameSet decoded from a PacketBuffer, with parent links
 * resolved only after every node exists. The constructor reads one header int, builds the
 * requested number of nodes from the buffer and then calls linkNodes. The visit methods hand each
 * node, its position and the visitor's getCount result to LoadTaskOwner.visit, optionally only
 * where a boolean array at that position equals an expected value. The accessors return the same
 * array or its length, and the link variants rerun the parent assignment. Two static helpers sit
 * alongside: a standard normal density and a lookup from TypeTable.kinds to FieldType.
 */
package unnamed;

/**
 * An array of AnimationFrameSet read from a buffer. Each node's decoded parentIndex indexes its
 * parent in the same array, and a negative value means no parent.
 */
public class NodeList {
   /**
    * Its length, set by the constructor's count argument, is what size and the count accessors
    * report.
    */
   AnimationFrameSet[] nodes;
    static final boolean verbose = false;
   /**
    * Holds the header int read by the constructor, after a constant multiplication, and is passed
    * after another to every AnimationFrameSet constructor. It is not the array length.
    */
   int nodeCount;


   /**
    * Standard normal density exp(-x²/2) / √(2π), where the constant is 2π. x = 0 gives about
    * 0.3989, and the result is the same for x and -x.
    */
   public static double gaussianPdf(double x) {
      try {
         return Math.exp(-x * x / 2.0D) / Math.sqrt(6.283185307179586D);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kx.am(" + ')');
      }
   }

    /**
     * An index at or past the array length throws ArrayIndexOutOfBoundsException, which is
     * wrapped. Guard 2 makes the first node with a parent throw IllegalStateException instead.
     */
    void linkNodes(byte guard) {
      try {
         AnimationFrameSet[] list = this.nodes;

         for(int idx = 0; idx < list.length; ++idx) {
            AnimationFrameSet node = list[idx];
            if(node.parentIndex * -969057907 >= 0) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               node.parent = this.nodes[node.parentIndex * -969057907];
            }
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kx.am(" + ')');
      }
   }

   public int size(int guard) {
      try {
         return this.nodes.length;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kx.ap(" + ')');
      }
   }

    /**
     * An index at or past the length gives null only when guard equals 916391304, otherwise
     * IllegalStateException. A negative index reaches the array and throws.
     */
    AnimationFrameSet getNode(int index, int guard) {
      try {
         if(index >= this.size(-1164309035)) {
            if(guard != 916391304) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            return this.nodes[index];
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kx.af(" + ')');
      }
   }

    AnimationFrameSet[] getNodes(int guard) {
      try {
         return this.nodes;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kx.aj(" + ')');
      }
   }

    void visitAll(LoadTaskOwner visitor, int slot, int guard) {
      try {
         this.visitFiltered(visitor, slot, (boolean[])null, false, (byte)28);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kx.aq(" + ')');
      }
   }

    /**
     * totalCount is read from the visitor once, before the loop. nodeIndex advances with idx, so
     * states is read at each node's position and must be at least as long as the node array. Null
     * states means every node is visited.
     */
    void visitFiltered(LoadTaskOwner visitor, int slot, boolean[] states, boolean expectedState, byte guard) {
      try {
         int totalCount = visitor.getCount(-50964561);
         int nodeIndex = 0;
         AnimationFrameSet[] list = this.getNodes(2141543016);
         AnimationFrameSet[] entries = list;

         for(int idx = 0; idx < entries.length; ++idx) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            AnimationFrameSet node = entries[idx];
            if(states != null) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               if(expectedState == states[nodeIndex]) {
                  if(guard == 1) {
                     return;
                  }

                  visitor.visit(slot, node, nodeIndex, totalCount, -1787937822);
               }
            } else {
               visitor.visit(slot, node, nodeIndex, totalCount, -1787937822);
            }

            ++nodeIndex;
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kx.ar(" + ')');
      }
   }

    /**
     * Repeats linkNodes without the guard check or error wrapping, so calling it again only
     * reassigns the same parents.
     */
    void linkPrimary() {
      AnimationFrameSet[] list = this.nodes;

      for(int idx = 0; idx < list.length; ++idx) {
         AnimationFrameSet node = list[idx];
         if(node.parentIndex * -969057907 >= 0) {
            node.parent = this.nodes[node.parentIndex * -969057907];
         }
      }

   }

    /**
     * Same as linkPrimary.
     */
    void linkSecondary() {
      AnimationFrameSet[] list = this.nodes;

      for(int idx = 0; idx < list.length; ++idx) {
         AnimationFrameSet node = list[idx];
         if(node.parentIndex * -969057907 >= 0) {
            node.parent = this.nodes[node.parentIndex * -969057907];
         }
      }

   }

    /**
     * Filters like visitFiltered but without guard or wrapping: a node is visited when states is
     * null or its entry equals expectedState.
     */
    void visitMatching(LoadTaskOwner visitor, int slot, boolean[] states, boolean expectedState) {
      int totalCount = visitor.getCount(-50964561);
      int nodeIndex = 0;
      AnimationFrameSet[] list = this.getNodes(-324316024);
      AnimationFrameSet[] entries = list;

      for(int idx = 0; idx < entries.length; ++idx) {
         AnimationFrameSet node = entries[idx];
         if(states == null || expectedState == states[nodeIndex]) {
            visitor.visit(slot, node, nodeIndex, totalCount, -2106818445);
         }

         ++nodeIndex;
      }

   }

   public int getCount() {
      return this.nodes.length;
   }

   public int getLength() {
      return this.nodes.length;
   }

   public int nodeTotal() {
      return this.nodes.length;
   }

    /**
     * Returns null for an index at or past the length; a negative index still throws.
     */
    AnimationFrameSet getNodeOrNull(int index) {
      return index >= this.size(-1731448988)?null:this.nodes[index];
   }

    AnimationFrameSet nodeAt(int index) {
      return index >= this.size(-1047686886)?null:this.nodes[index];
   }

    AnimationFrameSet[] getNodeArray() {
      return this.nodes;
   }

    AnimationFrameSet[] nodeArray() {
      return this.nodes;
   }

    AnimationFrameSet[] nodeArrayRef() {
      return this.nodes;
   }

    /**
     * Same as linkPrimary.
     */
    void relink() {
      AnimationFrameSet[] list = this.nodes;

      for(int idx = 0; idx < list.length; ++idx) {
         AnimationFrameSet node = list[idx];
         if(node.parentIndex * -969057907 >= 0) {
            node.parent = this.nodes[node.parentIndex * -969057907];
         }
      }

   }

    /**
     * Visits every node, since states is null.
     */
    void visitAllFrom(LoadTaskOwner visitor, int slot) {
      this.visitFiltered(visitor, slot, (boolean[])null, false, (byte)29);
   }

    AnimationFrameSet[] nodeArrayView() {
      return this.nodes;
   }

    void visitMatchingB(LoadTaskOwner visitor, int slot, boolean[] states, boolean expectedState) {
      int totalCount = visitor.getCount(-50964561);
      int nodeIndex = 0;
      AnimationFrameSet[] list = this.getNodes(1086090809);

      for(int idx = 0; idx < list.length; ++idx) {
         AnimationFrameSet node = list[idx];
         if(states == null || expectedState == states[nodeIndex]) {
            visitor.visit(slot, node, nodeIndex, totalCount, -2144925800);
         }

         ++nodeIndex;
      }

   }

    void visitAllC(LoadTaskOwner visitor, int slot) {
      this.visitFiltered(visitor, slot, (boolean[])null, false, (byte)67);
   }

    void visitMatchingC(LoadTaskOwner visitor, int slot, boolean[] states, boolean expectedState) {
      int totalCount = visitor.getCount(-50964561);
      int nodeIndex = 0;
      AnimationFrameSet[] list = this.getNodes(15129143);

      for(int idx = 0; idx < list.length; ++idx) {
         AnimationFrameSet node = list[idx];
         if(states == null || expectedState == states[nodeIndex]) {
            visitor.visit(slot, node, nodeIndex, totalCount, -2073829936);
         }

         ++nodeIndex;
      }

   }

    /**
     * All nodes are created before linkNodes runs, so a parentIndex may point to a later position
     * in the array. The header int is read once, before any node data.
     */
    NodeList(PacketBuffer buffer, int count) {
      this.nodes = new AnimationFrameSet[count];
      this.nodeCount = buffer.readInt(1916001533) * 1692195549;

      for(int i = 0; i < this.nodes.length; ++i) {
         AnimationFrameSet node = new AnimationFrameSet(-1917727371 * this.nodeCount, buffer, false);
         this.nodes[i] = node;
      }

      this.linkNodes((byte)-17);
   }

   /**
    * Looks up TypeTable.kinds at index: 1 maps to INTEGER, 2 to STRING, 3 to LONG, and any other
    * value to null. STRING and LONG come back only when guard is below -1543564713, otherwise
    * IllegalStateException is thrown. An index outside the table throws, and the error is wrapped.
    */
   public static FieldType mapKind(int index, int guard) {
      try {
         int kind = TypeTable.kinds[index];
         if(kind == 1) {
            return FieldType.INTEGER;
         } else if(2 == kind) {
            if(guard >= -1543564713) {
               throw new IllegalStateException();
            } else {
               return FieldType.STRING;
            }
         } else if(kind == 3) {
            if(guard >= -1543564713) {
               throw new IllegalStateException();
            } else {
               return FieldType.LONG;
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "kx.ap(" + ')');
      }
   }

}
