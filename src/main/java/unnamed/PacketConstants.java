package unnamed;

/**
 * The client packet types: opcode and payload length (-1 and -2 for a length prefix of one or
 * two bytes).
 */
public class PacketConstants {
	static final PacketConstants ADD_FRIEND = new PacketConstants(1, -1);
	static final PacketConstants ADD_IGNORE = new PacketConstants(2, -1);
	static final PacketConstants CHAT_PRIVATE = new PacketConstants(3, -2);
	static final PacketConstants CHAT_PUBLIC = new PacketConstants(4, -1);
	static final PacketConstants CHAT_SEND = new PacketConstants(5, -2);
	static final PacketConstants CLIENT_MESSAGE = new PacketConstants(6, -2);
	static final PacketConstants CONSOLE_COMMAND = new PacketConstants(7, 4);
	static final PacketConstants DEFAULT = new PacketConstants(8, 0);
	static final PacketConstants DIALOG_RESPONSE = new PacketConstants(9, 5);
	static final PacketConstants ENTRY_ACTION = new PacketConstants(10, -1);
	static final PacketConstants FRIEND_LIST_ACTION = new PacketConstants(11, -1);
	static final PacketConstants GROUP_ENTRY = new PacketConstants(12, -1);
	static final PacketConstants MINIMAP_WALK = new PacketConstants(13, -1);
	static final PacketConstants PLAYER_OPTION_1 = new PacketConstants(14, 3);
	static final PacketConstants PLAYER_OPTION_4 = new PacketConstants(15, 3);
	static final PacketConstants PLAYER_OPTION_6 = new PacketConstants(16, 3);
	static final PacketConstants PLAYER_OPTION_7 = new PacketConstants(17, 3);
	static final PacketConstants REMOVE_FRIEND = new PacketConstants(18, -1);
	static final PacketConstants REMOVE_IGNORE = new PacketConstants(19, -1);
	static final PacketConstants RESET_OPCODE = new PacketConstants(20, 0);
	static final PacketConstants SCENE_LOC_ACTION = new PacketConstants(21, 7);
	static final PacketConstants SELECTION_UPDATE = new PacketConstants(22, 12);
	static final PacketConstants SET_FRIEND_RANK = new PacketConstants(23, -1);
	static final PacketConstants SET_OPTION = new PacketConstants(24, 2);
	static final PacketConstants TEXT_COMMAND = new PacketConstants(25, -2);
	static final PacketConstants TEXT_INPUT = new PacketConstants(26, -1);
	static final PacketConstants TEXT_SET = new PacketConstants(27, -2);
	static final PacketConstants WIDGET_ACTION_1 = new PacketConstants(28, 8);
	static final PacketConstants WIDGET_ACTION_2 = new PacketConstants(29, 8);
	static final PacketConstants WIDGET_ACTION_3 = new PacketConstants(30, 8);
	static final PacketConstants WIDGET_ACTION_4 = new PacketConstants(31, 8);
	static final PacketConstants WIDGET_ACTION_5 = new PacketConstants(32, 8);
	static final PacketConstants WIDGET_ACTION_6 = new PacketConstants(33, 8);
	static final PacketConstants WIDGET_ACTION_7 = new PacketConstants(34, 8);
	static final PacketConstants WIDGET_ACTION_8 = new PacketConstants(35, 8);
	static final PacketConstants WIDGET_ACTION_9 = new PacketConstants(36, 8);
	static final PacketConstants WIDGET_ACTION_10 = new PacketConstants(37, 8);
	static final PacketConstants WORLD_REQUEST = new PacketConstants(38, -1);
	static final PacketConstants command = new PacketConstants(39, -1);
	static final PacketConstants sceneInfo = new PacketConstants(40, 4);
	static final PacketConstants sceneLoaded = new PacketConstants(41, 0);
	static final PacketConstants RESUME_PAUSE = new PacketConstants(42, 6);
	/** An npc's menu option: the npc's index (short), the option (0 to 4, 5 examine). */
	static final PacketConstants NPC_OPTION = new PacketConstants(43, 3);
	static final PacketConstants REFLECTION_ANSWER = new PacketConstants(44, -1);
	/** A ground item's menu option: the item's id, its tile (x, y), the option (0 to 4). */
	static final PacketConstants GROUND_ITEM_OPTION = new PacketConstants(45, 7);

	int opcode;
	int length;

	PacketConstants(int opcode, int length) {
		this.opcode = opcode * -1332209225;
		this.length = length * -396062963;
	}
}
