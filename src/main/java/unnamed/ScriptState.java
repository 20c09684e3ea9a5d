package unnamed;

/**
 * A script as loaded from the cache (see Skeleton.loadDefinition). Opcode handlers take it as
 * ScriptContext, ScriptState or Script.
 */
public class ScriptState extends ScriptContext implements Script {
   public ScriptState() {
   }
}
