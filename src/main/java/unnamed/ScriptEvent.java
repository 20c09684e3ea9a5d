package unnamed;

public class ScriptEvent extends LinkableNode {
}
