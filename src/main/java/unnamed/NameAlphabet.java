package unnamed;

public class NameAlphabet {
}
