package unnamed;

public class TagIds {
}
