package unnamed;

public class ClickMaskFlags {
}
