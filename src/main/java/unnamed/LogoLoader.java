package unnamed;

public class LogoLoader {
}
