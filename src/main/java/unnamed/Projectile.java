package unnamed;

public class Projectile {
}
