package unnamed;

public class Player extends Actor {
}
