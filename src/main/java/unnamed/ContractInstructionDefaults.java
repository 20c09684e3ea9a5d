package unnamed;

/**
 * Rethrow helper: wraps a failure with the tag of the method it passed through.
 */
public class ContractInstructionDefaults {
   static WrappedException wrapError(Throwable cause, String context) {
      // Only builds the wrapper and returns it; the caller must throw it.
      return RenderOrderComparator.wrapError(cause, context);
   }
}
