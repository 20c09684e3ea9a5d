package unnamed;

public class ProjectileIterator {
}
