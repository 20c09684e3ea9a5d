package unnamed;

public class EntityCullingRegion {
}
