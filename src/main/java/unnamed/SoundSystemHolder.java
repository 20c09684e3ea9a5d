package unnamed;

public class SoundSystemHolder {
}
