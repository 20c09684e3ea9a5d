package unnamed;

/**
 * A compiled client script: its instructions (one opcode each, with an int or a string operand),
 * the sizes of its local and argument areas, and its switch tables. Every loaded script is a
 * ScriptState; handlers see it under either name.
 */
public class ScriptContext extends LinkedDualNode {
   /** Loaded scripts by id: the script cache that ScriptOps keeps, under the name the loader uses. */
   static LruCache cache = ScriptOps.scriptCache;
   String name;
   /**
    * These three arrays run in parallel, one slot per instruction.
    */
   int[] opcodes;
   int[] intOperands;
   String[] stringOperands;
   int localIntCount;
   int localStringCount;
   int intArgumentCount;
   int stringArgumentCount;
   /** One table per switch instruction: case value to jump offset (IntValueNode keyed by case). */
   NodeHashTable[] switches;

   ScriptContext() {
   }

   /** The jump offset of the given case of switch table index, or null when the case is absent. */
   IntValueNode switchCase(int index, int value) {
      // The case value is widened to the long key; an index past the table count throws
      // ArrayIndexOutOfBoundsException.
      return (IntValueNode) this.switches[index].findNode((long) value);
   }

   /**
    * The caller's guard is not passed on; NpcDefinitions.get receives a fixed value.
    */
   static NpcDefinition loadNpcDefinition(int id, int guard) {
      return NpcDefinitions.get(id, -806949271);
   }

   static NpcDefinition lookup(int id, int guard) {
      return loadNpcDefinition(id, guard);
   }

   static StructDefinition lookupStatic(int id, byte guard) {
      return StructDefinition.get(id);
   }
}
