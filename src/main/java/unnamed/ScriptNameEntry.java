package unnamed;

/**
 * The title screen logo as the title drawing code keeps it: the plain, deadman, seasonal or
 * speedrunning logo, picked by the world's modes when the title sprites load.
 */
public class ScriptNameEntry {
   /**
    * A single static slot, read and replaced by the title code.
    */
   static Sprite titleLogo;
}
