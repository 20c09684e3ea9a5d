package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.io.File;

import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFloorOverlayDefinition;
import net.runelite.rs.api.RSFriendSystem;
import net.runelite.rs.api.RSMouseHandler;
import net.runelite.rs.api.RSNodeHashTable;
import net.runelite.rs.api.RSPlayer;
import net.runelite.rs.api.RSVarpDefinition;
import net.runelite.rs.api.RSWorldMap;
import net.unethicalite.api.events.MenuAutomated;
import org.slf4j.Logger;

/**
 * The game client. Its statics hold the game's state; the one object that the host creates runs
 * the shell's loop (see {@link AbstractAppletTemplate}) and stands under {@link ClientHolder#instance}.
 */
public final class client extends AbstractAppletTemplate implements RSClient {

	// Connection and session.
	static final PacketWriter connection = new PacketWriter();
	static final PacketWriter packetWriter = connection;
	static final PacketWriter serverConnection = connection;
	static final PacketWriter packetQueue = connection;
	static final PacketWriter outboundStream = connection;
	static final PacketWriter session = connection;
	static BufferedSocket socket;
	static final SocketSlot accountKeys = new SocketSlot();
	static AsyncTaskHandler taskHandler;
	static Token token;
	static LoginState loginState = new LoginState();
	static LoginScreen loginScreen = new LoginScreen();
	static int loginStage;
	static int loginCountdown;
	static boolean loginRetried;
	static boolean usernameRemembered;
	static boolean rememberUsername;
	static boolean rememberInput;
	static boolean dateOfBirthSkipped;
	static boolean showDefaultForCode6;
	static long sessionSeed;
	static int connectionState;
	static boolean connectionReady;
	static byte[] randomDatData;
	static boolean ready;
	static boolean resetPending;
	static int clientStatusCode;
	static int clientStatusFlags;
	static boolean clientOpen;
	static boolean flagSet;
	static boolean featureFlag;
	static int environment;
	static int gameBuild;
	static int idleTicks;
	static int logoutTimer;
	static int rebootTimer;
	static long lastInputTime;
	static long lastMousePressTime;
	static boolean wasFocused;

	// Game state and clocks.
	static int gameState;
	static int cycle;
	static int gameCycle;
	static int clientTime;
	static int renderCycle;
	static int drawCycle;
	static int sceneDrawCycle;
	static int tileOffset;
	static int clock;
	static int fps;
	static int messageTick;
	static int redrawTick;
	static int markedRedrawTick;
	static int titleState;
	static int loadStage;
	static int loadingStep;
	static int loadingCount;
	static int loadingLimit;
	static int loadingOffset;
	static int loadingTimeout;
	static boolean isLoading;
	static boolean needsRedraw;
	static boolean lowMemory;
	static boolean lowDetail;
	static boolean lowCpu;
	static boolean isGpuMode;
	static boolean memoryWarnings;
	static boolean showHud;
	static boolean sceneVisible;
	static boolean mouseHidden;
	static int toggleBits;
	static int keyMask;
	static int keyModifiers;
	static int playState;
	static boolean pendingMusicUpdate;
	static int vj = 0;
	static int vu = 255;
	static final SoundSystemHolder soundSystem = new SoundSystemHolder();

	// Worlds.
	static int currentWorld;
	static int currentWorldId;
	static int worldId;
	static int worldIndex;
	static int worldStep;
	static int worldFlags;
	static int worldProperties;
	static boolean isMembersWorld;
	static boolean membersWorld;
	static int staffLevel;
	static int staffModLevel;
	static boolean playerMod;

	// Players and npcs.
	static final Player[] players = new Player[2048];
	static final ActorState[] actors = new ActorState[2048];
	static final Actor[] playerActors = new Actor[2048];
	static final ActorState[] trackedActors = actors;
	static final Player[] cachedPlayers = new Player[2048];
	static final Npc[] npcs = new Npc[65536];
	static final ActorState[] actorStates = new ActorState[65536];
	static final ActorState[] npcList = actorStates;
	static final Npc[] cachedNPCs = new Npc[65536];
	static final int[] actorIndices = new int[2048];
	static final int[] actorStateIndices = new int[65536];
	static final int[] npcIndices = new int[65536];
	static final int[] npcUpdateIndices = new int[250];
	static final int[] npcRemovalIndices = new int[1000];
	static final int[] removedNpcIndices = new int[1000];
	static int actorCount;
	static int actorStateCount;
	static int npcCount;
	static int npcUpdateCount;
	static int npcRemovalCount;
	static int removedNpcCount;
	static int localIndex;
	static int localPlayerIndex;
	static int localNpcIndex;
	static int localActorIndex;
	static int trackedActorIndex;
	static int followerIndex;
	static int combatTargetPlayerIndex;
	static HintRenderer lastSoundEffectSourceActor;
	static final int[] orientations = new int[] {768, 1024, 1280, 512, 1536, 256, 0, 1792};
	static final PlayerComposition playerAppearance = new PlayerComposition();
	static final PlayerComposition playerModelSource = playerAppearance;
	static final String[] playerOptions = new String[8];
	static final boolean[] playerOptionsPriority = new boolean[8];
	static AttackOption playerAttackOption = AttackOption.THREE;
	static AttackOption npcAttackOption = AttackOption.THREE;
	static boolean renderSelf = true;

	// Stats.
	static final int[] currentLevels = new int[25];
	static final int[] baseLevels = new int[25];
	static final int[] experience = new int[25];
	static final int[] statValues = new int[25];
	static int runEnergy;
	static int energy;
	static int weight;

	// Scene and map.
	static final CollisionMap[] collisionMaps = new CollisionMap[4];
	static final CollisionMap[] planeStates = collisionMaps;
	static final CollisionMap[] slots = collisionMaps;
	static final CollisionMap[] sceneLayers = collisionMaps;
	static final NodeDeque[][][] groundItems = new NodeDeque[4][104][104];
	static final LinkedDeque pendingSpawns = new LinkedDeque();
	static final LinkedDeque projectiles = new LinkedDeque();
	static final LinkedDeque graphicsObjects = new LinkedDeque();
	static final LinkedDeque spotAnimations = new LinkedDeque();
	static final LinkedDeque notifyQueue = new LinkedDeque();
	static final int[][] tileDrawCycles = new int[104][104];
	static final int[][][] instanceTemplates = new int[4][13][13];
	static final int[][][] sceneTiles = new int[4][13][13];
	static final int[] objectTypeToLayer = new int[] {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	static boolean dynamicRegion;
	static boolean mapLoadPending;
	static boolean mapsReady;
	static boolean mapFlag;
	static boolean regionLoaded;
	static int regionLoadState;
	static int regionLoadProgress;
	static int missingRegionCount;
	static int unloadedModelCounter;
	static int pendingObjectCount;
	static int rebuildMarker;
	static boolean limitPlanes;
	static boolean hideGroundDecorations;
	static boolean roofsHidden;
	static int zonePlaneOverride = -1 * -1046035223;
	static int areaFlag;
	static int destinationX;
	static int destinationY;
	static int hintArrowType;
	static int markerCount;
	static final Archive[] archives = new Archive[21];
	static final Map spriteOverrides = new HashMap();

	// Camera and viewport.
	static int cameraMode;
	static int cameraValue;
	static int cameraX;
	static int cameraY;
	static int cameraYaw;
	static int cameraPitch;
	static boolean cameraLocked;
	static boolean customCameraPosition;
	static boolean customCameraAngle;
	static boolean absoluteCameraHeight;
	static CameraPosition cameraPositionTarget;
	static CameraEasing cameraPitchTarget;
	static CameraEasing cameraYawTarget;
	static final int[] camX = new int[5];
	static final int[] camY = new int[5];
	static final int[] camZ = new int[5];
	static final int[] camPitch = new int[5];
	static final int[] camYaw = new int[5];
	static final int[] camRoll = new int[5];
	static final int[] camZoom = new int[5];
	static short viewportFovLow = 256;
	static short viewportFovHigh = 256;
	static short viewportZoomWidth = 320;
	static short viewportZoomHeight = 256;
	static short fovClampMinLow = 1;
	static short fovClampMaxLow = 32767;
	static short fovClampMinHigh = 1;
	static short fovClampMaxHigh = 32767;
	static int viewportWidth;
	static int viewportHeight;
	static int viewportZoom;
	static int viewportTempX;
	static int viewportTempY;
	static int viewScale;
	static int zoomLevel;
	static int minimapState;
	static int minimapZoom;
	static int minimapOffsetX;
	static int minimapOffsetY;
	static boolean minimapZoomEnabled;
	static boolean rl$minimapReceivesClicks = true;
	static int debugX;
	static int debugY;
	static boolean zToggle;

	// Interfaces.
	static int rootInterface = -1 * -1474617703;
	static final NodeHashTable2 interfaceParents = new NodeHashTable2(8);
	static final NodeHashTable2 widgetParents = interfaceParents;
	static final NodeHashTable2 parentMap = interfaceParents;
	static Widget2 viewportWidget;
	static Widget2 hoveredWidget;
	static Widget2 dragWidget;
	static Widget2 draggedWidget;
	static Widget2 draggedWidgetParent;
	static Widget2 dragTarget;
	static Widget2 pendingWidget;
	static Widget2 pendingContinueWidget;
	static Widget2 continueWidget;
	static boolean dragging;
	static boolean draggingEnabled;
	static boolean snapEnabled;
	static int dragStartX;
	static int dragStartY;
	static int dragBoundX;
	static int dragBoundY;
	static boolean allWidgetsAreOpTargetable;
	static final FocusTracker focusTracker = new FocusTracker();
	static final EditorRenderer editorRenderer = new EditorRenderer();
	static ScriptEvent pendingEvent;
	static final LinkedDeque requestQueue = new LinkedDeque();
	static int slotCount;
	static final int[] slotX = new int[100];
	static final int[] slotY = new int[100];
	static final int[] slotWidth = new int[100];
	static final int[] slotHeight = new int[100];
	static final int[] boundsXs = slotX;
	static final int[] boundsYs = slotY;
	static final int[] boundsWidths = slotWidth;
	static final int[] boundsHeights = slotHeight;
	static final boolean[] dirtySlots = new boolean[100];
	static final boolean[] boundsDirty = dirtySlots;
	static final boolean[] interfaceDirty = dirtySlots;
	static final boolean[] slotNeedsRedraw = dirtySlots;
	static int boundsCount;
	static boolean redrawAll;
	static int redrawMode;
	static int activeSlot;
	static int activeCount;
	static final int[] activeIds = new int[32];
	static int selectedTab;
	static boolean promptOpen;
	static int scriptValue;
	static int scriptTarget;
	static int pendingAction;
	static int pendingValue;
	static int currentValue;
	static int requiredCount;
	static int lastSyncedValue;
	static boolean optionEnabled;
	static boolean optionFlag;
	static boolean actionQueued;
	static boolean immediateSwap;
	static int selectedChild;
	static int selectedValue;
	static boolean selectionActive;
	static int activeTableId;
	static FriendSystem social;
	static final FriendList[] friendLists = new FriendList[3];
	static final PacketSink[] entryGroups = new PacketSink[8];
	static final PacketSink[] packetSinks = entryGroups;
	static final ClanChannel[] clanChannels = new ClanChannel[2];
	static final ClanSettings[] clanSettingsList = new ClanSettings[2];
	static final GrandExchangeOffer[] tradeOffers = new GrandExchangeOffer[8];
	static final GrandExchangeOffer[] grandExchangeOffers = tradeOffers;
	static final OfferComparator customComparator = new OfferComparator();
	static final SortContext[] targetItems = new SortContext[8];
	static final FriendNotifierB[] targetNpcs = new FriendNotifierB[8];
	static final List queuedIds = new ArrayList();
	static String searchText = "";
	static Alignment alignment;

	// Scrollbars.
	static int scrollTrack;
	static int scrollThumb;
	static int scrollLight;
	static int scrollDark;
	static int scrollWheel;
	static int scrollDragOffset;
	static boolean scrollDragging;

	// Menu.
	static final String[] menuOption = new String[500];
	static final String[] menuTarget = new String[500];
	static final String[] menuOptions = menuOption;
	static final String[] menuTargets = menuTarget;
	static final String[] menuActions = menuOption;
	static final String[] optionActions = menuOption;
	static final String[] optionTargets = menuTarget;
	static final int[] menuOpcodes = new int[500];
	static final int[] menuTypes = new int[500];
	static final int[] menuActionA = new int[500];
	static final int[] menuActionB = new int[500];
	static final int[] menuParams0 = menuActionA;
	static final int[] menuParams1 = menuActionB;
	static final int[] menuIdentifierA = new int[500];
	static final int[] menuIdentifierB = menuTypes;
	static final int[] menuIdentifiers = menuIdentifierA;
	static final int[] menuPriority = menuOpcodes;
	static final boolean[] menuShiftClick = new boolean[500];
	static final boolean[] menuFlag = menuShiftClick;
	static final boolean[] menuForceLeftClick = menuShiftClick;
	static int menuOptionsCount;
	static int menuOptionCount;
	static int optionCount;
	static int menuEntryCount;
	static boolean menuOpen;
	static boolean isMenuOpen;
	static int menuState;
	static int menuTick;
	static int menuTickLimit;
	static boolean showHoverText;
	static boolean showMouseOverText;
	static boolean targetMode;
	static int selectionMode;
	static int itemSelected;
	static boolean spellSelected;
	static String selectedName;
	static String selectedItemName;
	static String selectedSpellAction;
	static String selectedSpellName;
	static String targetAction;
	static String targetName;
	static boolean clickedEmpty;

	// Sound effects.
	static int soundEffectCount;
	static int queuedSoundEffectCount;
	static final int[] soundEffectIds = new int[50];
	static final int[] soundEffectLoops = new int[50];
	static final int[] soundEffectDelays = new int[50];
	static final int[] soundEffectLocations = new int[50];
	static final SoundEffect[] soundEffects = new SoundEffect[50];
	static final int[] queuedSoundEffectIds = soundEffectIds;
	static final int[] queuedSoundEffectLoops = soundEffectLoops;
	static final int[] queuedSoundEffectDelays = soundEffectDelays;
	static final int[] queuedSoundEffectLocations = soundEffectLocations;
	static final int[] soundLocations = soundEffectLocations;
	static final SoundEffect[] queuedSoundEffects = soundEffects;

	// Caches cleared on reset.
	static final StateHandler stateHandler = new StateHandler();
	static final EntityList entityList = new EntityList();
	static final IfManager ifManager = new IfManager();
	static final LinkedDeque pending = new LinkedDeque();
	static final LruCache primaryCache = new LruCache(64);
	static final LruCache secondaryCache = new LruCache(64);
	static ObjectTable renderCache;

	/** Multiplier that stores fps as read by fps * 1711846051. */
	static final int FPS_E = 652644619;
	static final int CYCLE_E = -952321227;
	static final int GAME_STATE_E = -110677033;

	/** The host's callbacks; a client without a host gets a plain set that draws straight to the canvas. */
	Callbacks callbacks;
	DrawCallbacks drawCallbacks;
	Logger logger;
	/** Id handed to the url requester; parameter "https" picks 1 (https) or 0. */
	int playerId;
	boolean stretchedEnabled;
	Dimension stretchedDimensions;
	boolean unlockedFps;
	long unlockedFpsTarget;
	boolean loginScreenFire = true;
	double minimapZoomValue = 4.0;
	/** Credentials the host may hand over (a launcher session); none means the plain login screen. */
	String sessionId;
	String characterId;
	String accessToken;
	String refreshToken;
	String otlToken;
	/** Startup step while in game states 0 and 5. */
	int loadStep;
	String loadText = "";
	int loadPercent;
	final KeyInputHandler keyInputHandler = new KeyInputHandler();

	public client() {
		ClientHolder.instance = this;
	}

	/** Called by the host once the applet stub with the parameters is set. */
	@Override
	public void init() {
		this.readParameters();
		this.startShell(765, 503);
	}

	/** The host's callbacks and GPU renderer; set before init. */
	public void setCallbacks(Callbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void setDrawCallbacks(DrawCallbacks drawCallbacks) {
		this.drawCallbacks = drawCallbacks;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	/** Applies the host's parameters: world, its address and ports, build, flags. */
	void readParameters() {
		int world = intParameter("world", 1);
		worldId = world * 2010800091;
		currentWorld = worldId;
		currentWorldId = worldId;
		SocketCallbackHolder.host = this.parameter("host", "127.0.0.1");
		int port = intParameter("port", 43594);
		ScriptHandler.counterB = port * -1921786663;
		OfferWorldComparator.cachedIntValue = ScriptHandler.counterB * -520546885;
		WorldPorts.alternatePort = intParameter("altport", 443) * -2107625295;
		gameBuild = intParameter("build", 0) * 1541410279;
		environment = intParameter("environment", 0) * 1541410279;
		worldProperties = intParameter("properties", 0) * -594993349;
		isMembersWorld = intParameter("members", 0) == 1;
		lowMemory = intParameter("lowmem", 0) == 1;
		this.playerId = intParameter("https", 0);
		this.sessionId = this.getParameter("sessionid");
		this.characterId = this.getParameter("characterid");
		this.accessToken = this.getParameter("accesstoken");
		this.refreshToken = this.getParameter("refreshtoken");
		this.otlToken = this.getParameter("otltoken");
	}

	String parameter(String name, String fallback) {
		String value = null;
		try {
			value = this.getParameter(name);
		} catch (RuntimeException e) {
			;
		}
		return value == null ? fallback : value;
	}

	int intParameter(String name, int fallback) {
		try {
			return Integer.parseInt(this.parameter(name, Integer.toString(fallback)).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** Rebuilds the client's own services after a full reset; loading starts over. */
	void init(int guard) {
		this.loadStep = 0;
		this.loadPercent = 0;
		this.loadText = "";
	}

	/** A launcher one-time login token is still being fetched. */
	boolean isPending(int guard) {
		return this.otlToken != null && this.otlToken.isEmpty();
	}

	/** The host holds an access/refresh token pair instead of a password. */
	boolean isBlocked(int guard) {
		return this.accessToken != null && this.refreshToken != null;
	}

	/** A launcher one-time login token is ready. */
	boolean isWaiting(int guard) {
		return this.otlToken != null && !this.otlToken.isEmpty();
	}

	/** The host handed over a session and a character to log in with. */
	boolean isLoginSaved(int guard) {
		return this.sessionId != null && this.characterId != null;
	}

	boolean isUsernameSaved(int guard) {
		return this.isBlocked(guard);
	}

	boolean isPasswordSaved(int guard) {
		return this.isWaiting(guard);
	}

	/** Switches the raster to one with (or without) a depth buffer. */
	void setZBuffer(boolean depthBuffer, byte guard) {
		this.useDepthBuffer = depthBuffer;
		this.replaceRaster();
	}

	/** Whether the scene-loaded notice goes to the server; true once logged in. */
	boolean isEnabled(int guard) {
		return gameState * -2113245209 >= 25;
	}

	@Override
	protected void setUp() {
		synchronized (this.keyHandlers) {
			this.keyHandlers.add(this.keyInputHandler);
		}
		for (int plane = 0; plane < 4; ++plane) {
			collisionMaps[plane] = new CollisionMap(104, 104);
		}
		taskHandler = new AsyncTaskHandler();
		UrlResourceLoader.worker = new JagNetWorker();
		PlayerState.current = new PlayerState(this.playerId, 219);
		token = Token.defaultToken;
	}

	@Override
	protected void tearDown() {
		if (taskHandler != null) {
			try {
				taskHandler.shutdown(-1539370820);
			} catch (Exception e) {
				;
			}
		}
		if (PlayerState.current != null) {
			PlayerState.current.logout(1688392977);
		}
	}

	@Override
	protected void doCycle() {
		cycle += CYCLE_E;
		gameCycle += CYCLE_E;
		clientTime += CYCLE_E;
		int state = gameState * -2113245209;
		if (state == 0 || state == 5) {
			this.load();
		} else if (state == 10 || state == 11) {
			this.titleCycle();
		} else if (state == 20) {
			this.loginCycle();
		} else if (state == 25) {
			Matrix4.loadMapRegions(258871793);
		} else if (state == 30) {
			this.gameTick();
		} else if (state == 40 || state == 45) {
			this.reconnectCycle();
		}
	}

	@Override
	protected void draw(boolean redraw) {
		renderCycle += CYCLE_E;
		int state = gameState * -2113245209;
		if (state == 0 || state == 5) {
			this.drawLoading(this.loadPercent, this.loadText);
		} else if (state == 10 || state == 11 || state == 20 || state == 50) {
			this.drawTitle();
		} else if (state == 25 || state == 40 || state == 45) {
			this.drawLoading(100, MessageStrings.loadingText);
		} else if (state == 30) {
			this.drawGame();
		}
		this.flip();
	}

	// Hooks the game code calls when a watched value changes; each tells the host through post.

	static void post(Object event) {
		client instance = ClientHolder.instance;
		if (instance != null && instance.callbacks != null) {
			instance.callbacks.post(event);
		}
	}

	static void gameStateChanged(int index) {
		post(new ClientEvent("gameStateChanged", gameState * -2113245209));
	}

	static void onMenuOptionsChanged(int index) {
		post(new ClientEvent("menuOptionsChanged", menuOptionsCount * -795846725));
	}

	static void onUsernameChanged(int index) {
		post(new ClientEvent("usernameChanged", index));
	}

	static void onWorldHopped(int index) {
		post(new ClientEvent("worldHopped", worldId * 372409427));
	}

	static void postChangeWorld(BezierBuilder world) {
		post(new ClientEvent("worldChanged", worldId * 372409427));
	}

	static void onCameraPitchChanged(int index) {
		post(new ClientEvent("cameraPitchChanged", index));
	}

	static void onCameraPitchTargetChanged(int index) {
		post(new ClientEvent("cameraPitchTargetChanged", index));
	}

	static void onGrandExchangeOffersChanged(int index) {
		post(new ClientEvent("grandExchangeOfferChanged", index));
	}

	static void onGuestClanChannelChanged(int index) {
		post(new ClientEvent("guestClanChannelChanged", index));
	}

	static void onTempMenuActionChanged(int index) {
		post(new ClientEvent("tempMenuActionChanged", index));
	}

	static void onAmbientSoundEffect(Object source, int x, int y, Object sound, int type) {
		post(new ClientEvent("ambientSoundEffect", type));
	}

	static void cachedNPCsChanged(int index) {
		post(new ClientEvent("npcChanged", index));
	}

	static void cachedPlayersChanged(int index) {
		post(new ClientEvent("playerChanged", index));
	}

	static void clanMemberManagerChanged(int index) {
		post(new ClientEvent("clanChanged", index));
	}

	static void combatPlayerTargetChanged(int index) {
		post(new ClientEvent("combatTargetChanged", index));
	}

	static void draggingWidgetChanged(int index) {
		post(new ClientEvent("draggingWidgetChanged", dragging ? 1 : 0));
	}

	static void playerOptionsChanged(int index) {
		post(new ClientEvent("playerMenuOptionsChanged", index));
	}

	static void queuedSoundEffectCountChanged(int index) {
		post(new ClientEvent("soundEffectQueued", queuedSoundEffectCount * 1143136131));
	}

	static void settingsChanged(int index) {
		post(new ClientEvent("varbitChanged", index));
	}

	static void worldSelectionScreenToggled(int index) {
		post(new ClientEvent("worldSelectorToggled", ClientState.worldSelectOpen ? 1 : 0));
	}

	static void setLeftTitleSprite(int index) {
		post(new ClientEvent("titleSpriteLoaded", 0));
	}

	static void setRightTitleSprite(int index) {
		post(new ClientEvent("titleSpriteLoaded", 1));
	}

	static void rndHue(int index) {
		post(new ClientEvent("loginFireHue", index));
	}

	static void afterRandomDatServerPacket(PacketBuffer buffer, int offset) {
		post(new ClientEvent("randomDatUpdated", offset));
	}

	static void drawTitleHook(FontSprite boldFont, FontSprite smallFont, FontSprite plainFont) {
		post(new ClientEvent("drawTitle", gameState * -2113245209));
	}

	static void preRenderWidgetLayer(ScriptEvent[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int slot) {
		post(new ClientEvent("preRenderWidgetLayer", parentId));
	}

	static void postRenderWidgetLayer(ScriptEvent[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int slot) {
		post(new ClientEvent("postRenderWidgetLayer", parentId));
	}

	static void preCloseInterface(WidgetParent parent, boolean removeEntry) {
		post(new ClientEvent("interfaceClosing", removeEntry ? 1 : 0));
	}

	/** Sends the buffered outgoing packets now. */
	static void flush(byte guard) {
		connection.flush();
	}

	static void updateNpcs(boolean normal, PacketBuffer2 buffer) {
		post(new ClientEvent("npcUpdate", normal ? 1 : 0));
	}

	/** Walks to the clicked minimap spot: the walk packet with the tile and the click offset. */
	static void sendMinimapClickPacket(int dx, int dy, int localX, int localY) {
		OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketType.MINIMAP_WALK, connection.cipher, (byte) 32);
		packet.buffer.writeByte(18, -202644955);
		packet.buffer.writeShort(localX, (short) -18248);
		packet.buffer.writeShort(localY, (short) -18248);
		packet.buffer.writeByte(dx, -202644955);
		packet.buffer.writeByte(dy, -202644955);
		connection.send(packet, 0);
	}

	static RSFloorOverlayDefinition loadFloorOverlay(int id) {
		return FloorTypeDef.getOverlay(id);
	}

	static void copy$addObjects(int plane, int x, int y, int objectId, int rotation, int type, SceneBuilder builder, CollisionMap collisionMap, byte guard) {
		LandscapeLoader.addLocationC(plane, x, y, objectId, rotation, type, builder, collisionMap);
	}

	static Sprite copy$SpriteBuffer_getSprite(Archive archive, int spriteId, int fallbackId, int guard) {
		return SpriteLoader.decodeSingleSprite(archive, spriteId, fallbackId);
	}

	static void copy$changeGameOptions(int varpId, int guard) {
		applyGameOption(varpId);
	}

	static void copy$checkIfMinimapClicked(ScriptEvent component, int x, int y, int guard) {
		minimapClicked(component, x, y);
	}

	static void copy$drawModelComponents(Widget2[] components, int component, byte guard) {
		drawModelComponents(components, component);
	}

	static void copy$updateActorSequence(HintRenderer actor, int sequence, int guard) {
		updateActorSequence(actor, sequence);
	}

	Clipboard getClipboard(int guard) {
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	void revalidateWidget(Widget2 widget, byte guard) {
		WidgetInvalidator.invalidate(widget, -1005464737);
	}

	// RSClient.

	@Override
	public Callbacks getCallbacks() {
		return this.callbacks;
	}

	@Override
	public DrawCallbacks getDrawCallbacks() {
		return this.drawCallbacks;
	}

	@Override
	public Logger getLogger() {
		return this.logger;
	}

	@Override
	public int getRSGameState() {
		return gameState * -2113245209;
	}

	@Override
	public boolean isUnlockedFps() {
		return this.unlockedFps;
	}

	@Override
	public long getUnlockedFpsTarget() {
		return this.unlockedFpsTarget;
	}

	@Override
	public boolean isGpu() {
		return this.drawCallbacks != null;
	}

	@Override
	public boolean isLowCpu() {
		return lowCpu;
	}

	@Override
	public boolean isLowMemory() {
		return lowMemory;
	}

	@Override
	public void setLowMemory(boolean lowMemory) {
		client.lowMemory = lowMemory;
	}

	@Override
	public boolean shouldRenderLoginScreenFire() {
		return this.loginScreenFire;
	}

	@Override
	public boolean isStretchedEnabled() {
		return this.stretchedEnabled && this.stretchedDimensions != null;
	}

	@Override
	public Dimension getStretchedDimensions() {
		return this.stretchedDimensions;
	}

	@Override
	public String getDiscordId() {
		return this.parameter("discordid", "");
	}

	@Override
	public String getDiscordUsername() {
		return this.parameter("discordname", "");
	}

	@Override
	public RSVarpDefinition getVarpDefinition(int id) {
		return VarpDefinition.getDefinition(id);
	}

	@Override
	public RSNodeHashTable getWidgetFlags() {
		return interfaceParents;
	}

	@Override
	public Object getWidgetDefinition() {
		return OfferKeys.objectTable;
	}

	@Override
	public RSFriendSystem getFriendManager() {
		return social;
	}

	@Override
	public RSWorldMap getWorldMap() {
		return WorldMapData.worldMap;
	}

	@Override
	public RSPlayer getLocalPlayer() {
		return (RSPlayer) ClientState.localPlayer;
	}

	@Override
	public int getPlane() {
		return PlaneState.currentPlane * 2003804321;
	}

	@Override
	public byte[][][] getTileSettings() {
		return LandscapeLoader.tileSettings;
	}

	@Override
	public short[][][] getTileOverlays() {
		return LandscapeLoader.overlayIds;
	}

	@Override
	public int getMapAngle() {
		return CameraAngles.yaw * 377744389;
	}

	@Override
	public int getMinimapState() {
		return minimapState;
	}

	@Override
	public double getMinimapZoom() {
		return this.minimapZoomValue;
	}

	@Override
	public void setMinimapZoom(double zoom) {
		this.minimapZoomValue = zoom;
	}

	@Override
	public boolean isMenuOpen() {
		return menuOpen;
	}

	@Override
	public RSMouseHandler getMouseHandler() {
		return this.mouseHandler;
	}

	@Override
	public int getMouseX() {
		return MouseHandler.currentX * 262655381;
	}

	@Override
	public int getMouseY() {
		return MouseHandler.currentY * -1563162299;
	}

	@Override
	public int getMouseLastPressedX() {
		return MouseHandler.lastPressedX;
	}

	@Override
	public int getMouseLastPressedY() {
		return MouseHandler.lastPressedY;
	}

	@Override
	public int getMouseWheelRotation() {
		return this.wheelListener.getRowOffset(0);
	}

	@Override
	public boolean isMouseCameraMode() {
		return cameraMode * -118125651 == 1;
	}

	@Override
	public void setDestinationX(int x) {
		destinationX = x * 1490581183;
	}

	@Override
	public void setDestinationY(int y) {
		destinationY = y * 1445637495;
	}

	/** Queues the action as the menu's first entry, to run as the next left click. */
	@Override
	public void interact(MenuAutomated menu) {
		HuffmanCodec.addMenuOption("", "", menu.getOpcode(), menu.getParam0(), menu.getParam1(), -1, menu.getIdentifier(), true, -1263691568);
	}

	// Startup, title, login and game cycles.

	void load() {
	}

	void titleCycle() {
	}

	void loginCycle() {
	}

	void reconnectCycle() {
	}

	void gameTick() {
	}

	void drawLoading(int percent, String text) {
	}

	void drawTitle() {
	}

	void drawGame() {
	}

	static void applyGameOption(int varpId) {
	}

	static void minimapClicked(ScriptEvent component, int x, int y) {
	}

	static void drawModelComponents(Widget2[] components, int component) {
	}

	static void updateActorSequence(HintRenderer actor, int sequence) {
	}
}
