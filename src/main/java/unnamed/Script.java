package unnamed;

/**
 * A compiled client script as the opcode handlers see it; ScriptState is the one kind of script.
 */
public interface Script {
}
