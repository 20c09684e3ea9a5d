package unnamed;

public class NpcSyncFinisher {
}
