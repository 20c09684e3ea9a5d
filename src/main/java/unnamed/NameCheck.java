package unnamed;

public class NameCheck {
}
