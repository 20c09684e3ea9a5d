package unnamed;

public class TagKinds {
}
