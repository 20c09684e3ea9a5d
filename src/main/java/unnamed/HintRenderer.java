package unnamed;

public class HintRenderer {
}
