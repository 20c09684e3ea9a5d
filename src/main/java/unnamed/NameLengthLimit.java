package unnamed;

public class NameLengthLimit {
}
