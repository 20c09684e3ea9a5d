package unnamed;

public class DefinitionDecoder {
}
