package unnamed;

public class LocCheck {
}
