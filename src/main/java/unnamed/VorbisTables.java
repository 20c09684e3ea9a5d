package unnamed;

public class VorbisTables {
}
