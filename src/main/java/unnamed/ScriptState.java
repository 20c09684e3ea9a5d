package unnamed;

/**
 * A script as loaded from the cache (see Skeleton.loadScript). Opcode handlers take it as
 * ScriptContext, ScriptState or Script.
 */
public class ScriptState extends ScriptContext implements Script {
   public ScriptState() {
   }

   /**
    * Reads a script file: the local and argument counts (four u16: int locals, string locals, int
    * arguments, string arguments), the instruction count (int), then each instruction as a u16
    * opcode followed by its operand (a string for Interpreter.PUSH_STRING, an int otherwise), then
    * the switch tables (u8 count; each a u16 case count, then int value and int jump offset per
    * case).
    */
   static ScriptState decode(byte[] data) {
      PacketBuffer buffer = new PacketBuffer(data);
      ScriptState script = new ScriptState();
      script.localIntCount = buffer.readUnsignedShort(0);
      script.localStringCount = buffer.readUnsignedShort(0);
      script.intArgumentCount = buffer.readUnsignedShort(0);
      script.stringArgumentCount = buffer.readUnsignedShort(0);
      // The three instruction arrays run in parallel and have this length. A string slot stays
      // null for an int instruction, and an int slot stays 0 for a string instruction.
      int count = buffer.readInt(0);
      script.opcodes = new int[count];
      script.intOperands = new int[count];
      script.stringOperands = new String[count];
      for (int i = 0; i < count; ++i) {
         int opcode = buffer.readUnsignedShort(0);
         script.opcodes[i] = opcode;
         // Only PUSH_STRING carries a string operand. Reading the wrong operand type would shift
         // every later field.
         if (opcode == Interpreter.PUSH_STRING) {
            script.stringOperands[i] = buffer.readString(0);
         } else {
            script.intOperands[i] = buffer.readInt(0);
         }
      }

      int switchCount = buffer.readUnsignedByte(0);
      script.switches = new NodeHashTable[switchCount];
      for (int i = 0; i < switchCount; ++i) {
         int cases = buffer.readUnsignedShort(0);
         // Each table maps a case value, as a long key, to its jump offset.
         NodeHashTable table = new NodeHashTable(16);
         for (int j = 0; j < cases; ++j) {
            int value = buffer.readInt(0);
            int offset = buffer.readInt(0);
            table.insertNode(new IntValueNode(offset), (long) value);
         }
         script.switches[i] = table;
      }
      return script;
   }
}
