package unnamed;

public class MusicPlayer {
}
