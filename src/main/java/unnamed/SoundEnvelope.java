package unnamed;

public class SoundEnvelope {
}
