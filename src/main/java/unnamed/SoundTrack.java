package unnamed;

public class SoundTrack {
}
