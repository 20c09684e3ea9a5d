package unnamed;

public class PatchCache {
}
