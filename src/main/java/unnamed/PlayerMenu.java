package unnamed;

public class PlayerMenu {
}
