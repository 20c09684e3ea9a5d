package unnamed;

/**
 * The same kind of value as IndexedValue, under the name that the definition-kind tables use.
 */
public interface Identifiable extends IndexedValue {
}
