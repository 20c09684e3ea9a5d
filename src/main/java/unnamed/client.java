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
	/**
	 * Every name here is the same writer, so a reset, flush or cipher change through any of them
	 * acts on all.
	 */
	static final PacketWriter packetWriter = connection;
	static final PacketWriter serverConnection = connection;
	static final PacketWriter packetQueue = connection;
	static final PacketWriter outboundStream = connection;
	static final PacketWriter session = connection;
	static BufferedSocket socket;
	static final SocketSlot loginSocket = new SocketSlot();
	static AsyncTaskHandler taskHandler;
	static Token token;
	static LoginState loginState = new LoginState();
	static LoginScreen loginScreen = new LoginScreen();
	static int loginStage;
	static int loginCountdown;
	static boolean loginRetried;
	static boolean usernameRemembered;
	static boolean rememberInput;
	static boolean dateOfBirthSkipped;
	static boolean showDefaultForCode6;
	static long sessionSeed;
	/** The secure random made in the background from the start, until the login takes it. */
	static SecureRandomProvider secureRandomProvider;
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
	static int tileOffset;
	static int clock;
	static int fps;
	static int messageTick;
	static int redrawTick;
	static int markedRedrawTick;
	static int loadStage;
	static int loadingStep;
	static int loadingCount;
	static int loadingLimit;
	static int loadingOffset;
	static int loadingTimeout;
	static boolean isLoading;
	static boolean lowMemory;
	static boolean lowDetail;
	static boolean lowCpu;
	static boolean isGpuMode;
	static boolean memoryWarnings;
	static boolean showHud;
	static boolean sceneVisible;
	static boolean mouseHidden;
	static int toggleBits;
	/** The cycles projectiles advance by on each tick's update: one, as one tick is one cycle. */
	static int elapsedCycles = 1 * 404827511;
	static int keyModifiers;
	static int playState;
	static int vj = 0;
	static int vu = 255;
	static final SoundSystemHolder soundSystem = new SoundSystemHolder();

	// Worlds.
	static int currentWorld;
	static int worldIndex;
	static int worldStep;
	static int worldProperties;
	static boolean isMembersWorld;
	static int staffModLevel;
	static boolean playerMod;

	// Players and npcs.
	static final Actor[] players = new Actor[2048];
	/**
	 * Indexed by npc index, hence 65536 slots; actors, actorStates, npcList and cachedNPCs below
	 * are this same array, not copies.
	 */
	static final Npc[] npcs = new Npc[65536];
	static final Actor[] actors = npcs;
	/**
	 * playerActors, trackedActors and cachedPlayers are the players array itself.
	 */
	static final Actor[] playerActors = players;
	static final Actor[] trackedActors = players;
	static final Actor[] cachedPlayers = players;
	static final ActorState[] actorStates = npcs;
	static final ActorState[] npcList = actorStates;
	static final Npc[] cachedNPCs = npcs;
	static final int[] actorIndices = new int[2048];
	static final int[] actorStateIndices = new int[65536];
	static final int[] npcIndices = new int[65536];
	static final int[] npcUpdateIndices = new int[250];
	static final int[] npcRemovalIndices = new int[1000];
	static int actorCount;
	static int actorStateCount;
	static int npcCount;
	static int npcUpdateCount;
	static int npcRemovalCount;
	static int localIndex;
	static int followerIndex;
	static int combatTargetPlayerIndex = -1 * 1470115387;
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
	static int weight;

	// Scene and map.
	static final CollisionMap[] collisionMaps = new CollisionMap[4];
	static final CollisionMap[] sceneLayers = collisionMaps;
	static final LinkedDeque[][][] groundItems = new LinkedDeque[4][104][104];
	static LinkedDeque pendingSpawns = new LinkedDeque();
	static final LinkedDeque projectiles = new LinkedDeque();
	static final LinkedDeque graphicsObjects = new LinkedDeque();
	static final int[][] tileDrawCycles = new int[104][104];
	static final int[][][] instanceTemplates = new int[4][13][13];
	static final int[] objectTypeToLayer = new int[] {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	static boolean dynamicRegion;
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
	static int zonePlaneOverride = -1 * -2070005655;
	static int destinationX;
	static int destinationY;
	static int hintArrowType;
	/** The world map position a script asked for; read as mapX * -2058705 and mapY * -192349719. */
	static int mapX;
	static int mapY;
	/**
	 * Indexed by archive id 0 to 20; the loading step counts an entry only once it is a Cache.
	 */
	static final Archive[] archives = new Archive[21];
	/** The archives' index files, by archive id (openCache). */
	static BufferedFile[] indexFiles;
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
	/**
	 * Where a script moves the camera and turns it to: an eased x, height and z (ScaledRange in a
	 * line, ArcPath on an arc: valueFor, valueOf, valueAt) and an eased pitch and yaw
	 * (ScaledRange2.scaledHigh), each stepped a game tick at a time.
	 */
	static BaseScale cameraPositionTarget;
	static ScaledRange2 cameraPitchTarget;
	static ScaledRange2 cameraYawTarget;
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
	static int minimapState;
	static int minimapZoom;
	static int minimapOffsetX;
	static int minimapOffsetY;
	static boolean minimapZoomEnabled = true;
	static boolean rl$minimapReceivesClicks = true;
	static int debugX;
	static int debugY;
	static boolean zToggle;

	// Interfaces.
	static int rootInterface = -1 * 2136364249;
	/** The top-level interface the server sent, until its group is loaded; -1 for none. */
	static int pendingRoot = -1;
	/** Sub-interfaces the server opened (parent component, group, type), until both groups are loaded. */
	static final List<int[]> pendingOpens = new ArrayList<>();
	/**
	 * Sub-interfaces opened into a component, keyed by that component's id; the entry's id is the
	 * group opened there.
	 */
	static NodeHashTable2 interfaceParents = new NodeHashTable2(8);
	/** Click masks that the server sets on single components, keyed by (id << 32) + child index. */
	static NodeHashTable2 widgetFlags = new NodeHashTable2(512);
	static ScriptEvent viewportWidget;
	static ScriptEvent resumedWidget;
	static Widget2 draggedWidget;
	static Widget2 draggedWidgetParent;
	static ScriptEvent pendingWidget;
	static ScriptEvent pendingContinueWidget;
	static ScriptEvent continueWidget;
	static boolean dragging;
	static boolean snapEnabled;
	static int dragStartX;
	static int dragStartY;
	static int dragBoundX;
	static int dragBoundY;
	static boolean allWidgetsAreOpTargetable;
	/** The key handler; its session is the text field that has the keyboard focus. */
	static final KeyInputHandler focusTracker = new KeyInputHandler();
	/** The text field under the mouse in the last frame and where it was drawn. */
	static ScriptEvent hoveredField;
	static int hoveredFieldX;
	static int hoveredFieldY;
	/** The text field the left button went down on, while it stays down, and where it was drawn. */
	static ScriptEvent pressedField;
	static int pressedFieldX;
	static int pressedFieldY;
	static final EditorRenderer editorRenderer = new EditorRenderer();
	static ScriptEvent pendingEvent;
	static final LinkedDeque requestQueue = new LinkedDeque();
	/** The component a left press went to, while the button stays down, and the mouse at the last tick. */
	static ScriptEvent heldComponent;
	static int heldMouseX;
	static int heldMouseY;
	/** The component the interface pass found under this tick's press. */
	static ScriptEvent pressTarget;
	/** The chat history's last change (redrawTick) that the interface pass has seen. */
	static int seenRedrawTick;
	static int slotCount;
	static final int[] slotX = new int[100];
	static final int[] slotY = new int[100];
	static final int[] slotWidth = new int[100];
	static final int[] slotHeight = new int[100];
	/**
	 * The same arrays as slotX, slotY, slotWidth and slotHeight under other names.
	 */
	static final int[] boundsXs = slotX;
	static final int[] boundsYs = slotY;
	static final int[] boundsWidths = slotWidth;
	static final int[] boundsHeights = slotHeight;
	static final boolean[] dirtySlots = new boolean[100];
	/**
	 * boundsDirty, interfaceDirty and slotNeedsRedraw are dirtySlots itself.
	 */
	static final boolean[] boundsDirty = dirtySlots;
	static final boolean[] interfaceDirty = dirtySlots;
	static final boolean[] slotNeedsRedraw = dirtySlots;
	static boolean redrawAll;
	static int redrawMode;
	/**
	 * The count of varps in activeIds; settingsChanged fills the list and interfaceEvents empties
	 * it after its walk.
	 */
	static int activeCount;
	static final int[] activeIds = new int[32];
	/** The inventories changed since the last interface pass, for its inventory transmit lists. */
	static int changedInventoryCount;
	static final int[] changedInventories = new int[32];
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
	static boolean immediateSwap;
	static int selectedChild;
	static int selectedValue;
	static int activeTableId;
	static final PacketSink[] clanChannels = new PacketSink[8];
	static final GrandExchangeOffer[] tradeOffers = new GrandExchangeOffer[8];
	static final OfferComparator customComparator = new OfferComparator();
	static final SortContext[] clanSettingsSlots = new SortContext[8];
	static final FriendNotifierB[] targetNpcs = new FriendNotifierB[8];
	static final List queuedIds = new ArrayList();
	static String searchText = "";
	static IndexedSprite[] sortArrowSprites;
	static Alignment alignment;

	// Scrollbars.
	static int scrollTrack = 0x2a2520 * 1847475761;
	static int scrollThumb = 0x544839 * -1647249205;
	static int scrollLight = 0x7c6e5a * -2137393833;
	static int scrollDark = 0x3a322a * -267198543;
	static int scrollWheel;
	static int scrollDragOffset;
	static boolean scrollDragging;

	// Menu.
	static final String[] menuOptions = new String[500];
	/**
	 * Parallel to menuOptions: index i of every menu array is the same entry. The last entry,
	 * menuOptionsCount - 1, is the top option.
	 */
	static final String[] menuTargets = new String[500];
	static final int[] menuOpcodes = new int[500];
	static final int[] menuTypes = new int[500];
	static final int[] menuParams0 = new int[500];
	static final int[] menuParams1 = new int[500];
	static final int[] menuIdentifiers = new int[500];
	static final boolean[] menuForceLeftClick = new boolean[500];
	/**
	 * Read as menuOptionsCount * -795846725.
	 */
	static int menuOptionsCount;
	static boolean isMenuOpen;
	/** Where the open menu stands on the canvas. */
	static int menuX;
	static int menuY;
	static int menuWidth;
	static int menuHeight;
	static int menuState;
	static int menuTick;
	static int menuTickLimit;
	/** The option under the mouse at the top left (ChatLineUpdate.drawMouseOverText); ::mouseovertext turns it off and on. */
	static boolean showMouseOverText = true;
	static boolean targetMode;
	static int selectionMode;
	static String selectedName;
	static String targetAction;
	static String targetName;

	// Sound effects.
	static int soundEffectCount;
	static final int[] soundEffectIds = new int[50];
	static final int[] soundEffectLoops = new int[50];
	static final int[] soundEffectDelays = new int[50];
	static final int[] soundEffectLocations = new int[50];
	static final SoundEffect[] soundEffects = new SoundEffect[50];
	static final int[] soundLocations = soundEffectLocations;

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
	/** Adds one to cycle, which is read as cycle * -2135818467. */
	static final int CYCLE_E = -952321227;
	/** Stores ClientState.loadingPercent, read as loadingPercent * 379336893. */
	static final int LOADING_E = -687897963;

	/** The host's callbacks, set before init; the client draws and reports through them. */
	Callbacks callbacks;
	/** The host's GPU renderer; none means software rendering. */
	DrawCallbacks drawCallbacks;
	/** Where crashes are reported; the host may set its own, else they go to standard error. */
	Logger logger = (format, arguments) -> {
		// Prints the format with the arguments unformatted, then the stack trace of every
		// Throwable among them.
		System.err.println(format + " " + java.util.Arrays.toString(arguments));
		for (Object argument : arguments) {
			if (argument instanceof Throwable) {
				((Throwable) argument).printStackTrace();
			}
		}
	};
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
	/**
	 * Ticks to wait before the next update server attempt; 50 ticks are a second.
	 */
	int retryTicks;
	String loadText = "";
	int loadPercent;
	/** Characters typed while no text field of an interface took them (the title screen's fields). */
	final java.util.concurrent.ConcurrentLinkedQueue<Character> typedChars = new java.util.concurrent.ConcurrentLinkedQueue<>();
	/** Keys in the game that no text field took: a game key code (-1 for none) and a character (0 for none). */
	static final java.util.concurrent.ConcurrentLinkedQueue<int[]> gameKeys = new java.util.concurrent.ConcurrentLinkedQueue<>();
	static FontRenderer plainFont11;
	static FontRenderer plainFont12;
	static FontRenderer boldFont12;

	public client() {
		// post finds the client here, so any event posted before construction is dropped.
		ClientHolder.instance = this;
	}

	/** Called by the host once the applet stub with the parameters is set. */
	@Override
	public void init() {
		// Parameters come before startShell: setUp reads playerId, and the sockets read the host
		// and port set here.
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
		// Stored multiplied; loginPacket and onWorldHopped read it as currentWorld * 372409427.
		currentWorld = world * 2010800091;
		SocketCallbackHolder.host = this.parameter("host", "127.0.0.1");
		int port = intParameter("port", 43594);
		// Read as gamePort * -468262039 by the update server and login sockets; currentPort takes
		// it in a further multiplied form.
		ScriptHandler.gamePort = port * -1921786663;
		OfferWorldComparator.currentPort = ScriptHandler.gamePort * -520546885;
		WorldPorts.alternatePort = intParameter("altport", 443) * -2107625295;
		// Always plain http on httpport at the game host, whatever the https parameter says.
		ClientUrls.worldListUrl = "http://" + SocketCallbackHolder.host + ":" + intParameter("httpport", 8080) + "/worldlist.ws";
		gameBuild = intParameter("build", 0) * 1541410279;
		environment = intParameter("environment", 0) * 1541410279;
		worldProperties = intParameter("properties", 0) * -594993349;
		// Only the value 1 turns members or low memory on; any other number, or a missing or
		// unparsable value, leaves it off.
		isMembersWorld = intParameter("members", 0) == 1;
		lowMemory = intParameter("lowmem", 0) == 1;
		this.playerId = intParameter("https", 0);
		ClientSettings.loginType = LoginMode.modeZero;
		// Each stays null when the host doesn't pass it; the isPending to isLoginSaved checks read
		// only null and empty.
		this.sessionId = this.parameter("sessionid", null);
		this.characterId = this.parameter("characterid", null);
		this.accessToken = this.parameter("accesstoken", null);
		this.refreshToken = this.parameter("refreshtoken", null);
		this.otlToken = this.parameter("otltoken", null);
	}

	String parameter(String name, String fallback) {
		String value = null;
		try {
			// A RuntimeException from getParameter, such as with no applet stub, is treated like a
			// missing parameter.
			value = this.getParameter(name);
		} catch (RuntimeException e) {
			;
		}
		return value == null ? fallback : value;
	}

	int intParameter(String name, int fallback) {
		try {
			// Trimmed first, so " 43595 " gives 43595; text that isn't an int gives the fallback.
			// Never null, as parameter falls back to the fallback's text.
			return Integer.parseInt(this.parameter(name, Integer.toString(fallback)).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * Rebuilds the client's own services after a full reset; loading starts over from the update
	 * server, the reset having opened the cache again (CameraAngles.load).
	 */
	void init(int guard) {
		// Step 1, not 0: step 0 would open the cache folder a second time.
		this.loadStep = 1;
		this.loadPercent = 0;
		this.loadText = "";
	}

	/** A launcher one-time login token is still being fetched. */
	boolean isPending(int guard) {
		// Empty counts as pending, non-empty as ready (isWaiting); null is neither.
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
		// A username counts as saved whenever an access and refresh token pair is held.
		return this.isBlocked(guard);
	}

	boolean isPasswordSaved(int guard) {
		// A password counts as saved whenever a one-time token is ready.
		return this.isWaiting(guard);
	}

	/** Switches the raster to one with (or without) a depth buffer. */
	void setZBuffer(boolean depthBuffer, byte guard) {
		this.useDepthBuffer = depthBuffer;
		this.replaceRaster();
	}

	/** Whether the scene-loaded notice goes to the server; true once logged in. */
	boolean isEnabled(int guard) {
		// True from state 25 up, so also while loading regions, reconnecting (40, 45) and in state
		// 50.
		return gameState * -2113245209 >= 25;
	}

	@Override
	protected void setUp() {
		synchronized (this.keyHandlers) {
			this.keyHandlers.add(focusTracker);
		}
		// One collision map a plane, 104 by 104 tiles like groundItems; walkTo picks the one of
		// the player's plane.
		for (int plane = 0; plane < 4; ++plane) {
			collisionMaps[plane] = new CollisionMap(104, 104);
		}
		// These must exist before load runs: step 0 opens cache files, step 1 asks taskHandler for
		// a socket and hands it to UrlResourceLoader.worker.
		ArchiveDiskWorker.startWorkerThread();
		taskHandler = new AsyncTaskHandler();
		UrlResourceLoader.worker = new JagNetWorker();
		// 219 is the same build number the update server handshake and loginPacket send.
		PlayerState.current = new PlayerState(this.playerId, 219);
		// The cache name the cache folder is opened under, until a world pick names another
		// (Quaternion.applyWorldInfo).
		WorldMapCacheName.lastName = "live";
		token = Token.defaultToken;
		TextCodec.friendSystem = new FriendSystem(ClientSettings.loginType);
		// Started here so the secure random is seeded in the background; titleCycle waits for it,
		// takes one seed and drops it.
		secureRandomProvider = new SecureRandomProvider();
		// The output sample rate the mixer, music and players run at.
		ClientUtil.sampleRate = 22050 * -1492620269;
		// Sound effects and area sounds are mixed here, resampled from their rate to the output's.
		Context.soundMixer = new PcmMixer();
		UrlRequest.soundResampler = new Resampler(SoundEffect.SAMPLE_RATE, AnimationPlayer.outputRate());
		// The audio output: the music players on the first player, the sound effects on the second.
		SceneTileObject.objectCache = new PcmPlayerProvider();
		PcmStreamPlayer.openPlayer(0, 22050).setStream(SelectionManager.createMusicPlayers());
		PcmStreamPlayer.openPlayer(1, 2048).setStream(Context.soundMixer);
	}

	@Override
	protected void tearDown() {
		if (taskHandler != null) {
			try {
				// A failure here is swallowed so the logout and the disk worker wait below still
				// run.
				taskHandler.shutdown(-1539370820);
			} catch (Exception e) {
				;
			}
		}
		if (PlayerState.current != null) {
			PlayerState.current.logout(1688392977);
		}
		// The disk worker is a daemon thread: the writes it still has queued finish first.
		ArchiveDiskWorker.awaitIdle();
	}

	@Override
	protected void doCycle() {
		// cycle, gameCycle, clientTime, tileOffset, renderCycle and messageTick are one tick count under the
		// names the code reads it by; they move together.
		cycle += CYCLE_E;
		gameCycle = cycle;
		clientTime = cycle;
		tileOffset = cycle;
		renderCycle = cycle;
		messageTick = cycle;
		ArchiveDiskWorker.drainCompleted();
		// process returning false marks the update server link as lost; updateServerLost
		// reconnects with a growing wait.
		if (UrlResourceLoader.worker != null && !UrlResourceLoader.worker.process(-1661624624)) {
			this.updateServerLost();
		}
		SelectionManager.runSongTasks();
		int state = gameState * -2113245209;
		// 0 and 5 startup, 10 and 11 title, 20 login, 25 region load, 30 game, 40 and 45
		// reconnect; any other state, such as 50, only draws.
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
		// Published each frame for code that reads ClientState; the percent is stored multiplied
		// by LOADING_E.
		ClientState.loadingPercent = this.loadPercent * LOADING_E;
		ClientState.loadingText = this.loadText;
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
		// Read each call; with no client or no callbacks yet the event is dropped without error.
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
		post(new ClientEvent("worldHopped", currentWorld * 372409427));
	}

	static void postChangeWorld(BezierBuilder world) {
		post(new ClientEvent("worldChanged", currentWorld * 372409427));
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

	static void clientPlaneChanged(int index) {
		post(new ClientEvent("planeChanged", PlayerState.plane * 2003804321));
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
		post(new ClientEvent("soundEffectQueued", soundEffectCount * 1143136131));
	}

	/** A varp changed: the interface pass's varp transmit list takes it (up to 32 a tick). */
	static void settingsChanged(int index) {
		// A varp that changes twice takes two slots, and past 32 in a tick changes are dropped.
		// Adding -2041322417 raises activeCount * -409423185 by one, so the slot written is the
		// new count minus one.
		if (activeCount * -409423185 < activeIds.length) {
			activeIds[(activeCount += -2041322417) * -409423185 - 1] = index;
		}
		post(new ClientEvent("varbitChanged", index));
	}

	/** An inventory changed: the interface pass's inventory transmit list takes it (up to 32 a tick). */
	static void inventoryChanged(int inventoryId) {
		// Past 32 in a tick inventories are dropped; a repeated id takes another slot.
		if (changedInventoryCount < changedInventories.length) {
			changedInventories[changedInventoryCount++] = inventoryId;
		}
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

	/**
	 * The server connection failed: drop it; in the game the lost-login reset runs, which goes to
	 * state 40 to log in again (or ends the session while its countdown runs).
	 */
	static void connectionLost() {
		// the session ends: the client variables are saved
		DialogManager.variables.flush(-1680572192);
		// Nulled before the reset so readPackets' loop, which runs while socket is set, stops.
		if (socket != null) {
			socket.close();
			socket = null;
		}
		connection.reset();
		// Only in the game, state 30, does the lost-login reset run; in other states the drop is
		// all.
		if (gameState * -2113245209 == 30) {
			MessageCache.resetLoginState(1250012045);
		}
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
		// walkTo sends offsets 0, 0; minimapClicked sends the click's offset from the map's
		// centre.
		OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketType.MINIMAP_WALK, connection.cipher, (byte) 32);
		packet.buffer.writeByte(6, -202644955);
		packet.buffer.writeShort(localX, (short) -18248);
		packet.buffer.writeShort(localY, (short) -18248);
		packet.buffer.writeByte(dx, -202644955);
		packet.buffer.writeByte(dy, -202644955);
		connection.send(packet, 0);
	}

	static RSFloorOverlayDefinition loadFloorOverlay(int id) {
		return FloorTypeDef.getOverlay(id);
	}

	/**
	 * The copy$ methods forward to the client's own code, dropping the trailing guard argument.
	 */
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

	/** Lays the widget out again inside its parent (the canvas for a top-level widget). */
	void revalidateWidget(ScriptEvent widget, byte guard) {
		int parentId = widget.parentId * 438029411;
		int width = this.canvasWidth;
		int height = this.canvasHeight;
		// A parent that isn't loaded falls back to the canvas size, as for a top-level widget.
		if (parentId != -1) {
			Widget2 parent = OfferKeys.interfaces.lookup(parentId, (byte) 111);
			if (parent != null) {
				width = parent.width * -933572881;
				height = parent.height * 243026823;
			}
		}
		WidgetLayout.layoutWidget(widget, width, height, 0);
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
		// Stretched only when turned on and given dimensions both.
		return this.stretchedEnabled && this.stretchedDimensions != null;
	}

	@Override
	public Dimension getStretchedDimensions() {
		return this.stretchedDimensions;
	}

	@Override
	public String getDiscordId() {
		// An empty string, never null, when the host passes no id.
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
		return widgetFlags;
	}

	@Override
	public Object getWidgetDefinition() {
		return OfferKeys.interfaces;
	}

	@Override
	public RSFriendSystem getFriendManager() {
		return TextCodec.friendSystem;
	}

	@Override
	public RSWorldMap getWorldMap() {
		return (RSWorldMap) OfferPriceComparator.worldMap;
	}

	@Override
	public RSPlayer getLocalPlayer() {
		return (RSPlayer) ClientState.localPlayer;
	}

	@Override
	public int getPlane() {
		return PlayerState.plane * 2003804321;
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
		return isMenuOpen;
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
		return scrollWheel * 1445594441;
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

	@Override
	public int getBaseX() {
		return ScreenPosition.baseX * 572364811;
	}

	@Override
	public int getBaseY() {
		return WorldMapScaleMasks.baseY * -275311945;
	}

	@Override
	public int[][][] getTileHeights() {
		return LandscapeLoader.tileHeights;
	}

	@Override
	public int getCameraX() {
		return CameraOffsetX.cameraX * -616165453;
	}

	@Override
	public int getCameraY() {
		// The host's Y is the game's cameraZ field, and getCameraZ returns its cameraY.
		return OfferTotalQuantityComparator.cameraZ * 1729907635;
	}

	@Override
	public int getCameraZ() {
		return Tile.cameraY * 1264334945;
	}

	@Override
	public int getCameraPitch() {
		return SettingOrderComparator.cameraPitch * -1520919717;
	}

	@Override
	public int getCameraYaw() {
		return CameraAngles.yaw * 377744389;
	}

	@Override
	public int getScale() {
		return viewportZoom * 167824091;
	}

	@Override
	public int getViewportWidth() {
		return viewportWidth * -719449221;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight * -1013697845;
	}

	/** Where the game view component was last drawn (client.debugX, debugY, set by its renderer). */
	@Override
	public int getViewportXOffset() {
		return debugX * -141293425;
	}

	@Override
	public int getViewportYOffset() {
		return debugY * 234718099;
	}

	/** The minimap is drawn in the top right corner of the 765 wide area, 152 wide. */
	@Override
	public int getMinimapCenterX() {
		// 76 is half the 152 width and 4 the margin from the edge: a 765 canvas gives 685.
		return this.canvasWidth - 76 - 4;
	}

	@Override
	public int getMinimapCenterY() {
		// 4 from the top plus the same 76 half-size as in x.
		return 4 + 76;
	}

	/** Queues the action as the menu's first entry, to run as the next left click. */
	@Override
	public void interact(MenuAutomated menu) {
		HuffmanCodec.addMenuOption("", "", menu.getOpcode(), menu.getParam0(), menu.getParam1(), -1, menu.getIdentifier(), true, -1263691568);
	}

	// Startup, title, login and game cycles.

	/** The startup steps of game states 0 and 5: cache folder, update server, archives, fonts. */
	void load() {
		try {
			if (this.loadStep == 0) {
				ScriptOps.osName = System.getProperty("os.name").toLowerCase();
				// The same values the full reset opens it with (GameStateUtil.resetGameState).
				openCache(BuildInfo.current.name, WorldMapCacheName.lastName, CameraOffsetZ.offset.value, 0, 23);
				this.loadText = "Connecting to update server";
				this.loadPercent = 5;
				this.loadStep = 1;
			} else if (this.loadStep == 1) {
				// A refused connection is tried again after a second (50 ticks).
				if (this.retryTicks > 0) {
					--this.retryTicks;
				} else if (this.connectUpdateServer()) {
					this.loadText = "Loading archives";
					this.loadPercent = 10;
					this.loadStep = 2;
				}
			} else if (this.loadStep == 2) {
				this.createArchives();
				this.loadStep = 3;
			} else if (this.loadStep == 3) {
				int loaded = 0;
				for (int id = 0; id < archives.length; ++id) {
					// An archive counts once its table is checked and every group is on disk, since
					// the steps after this one read the groups straight away.
					if (archives[id] instanceof Cache && ((Cache) archives[id]).getLoadPercent(2130150837) >= 100 && ((Cache) archives[id]).getTotalProgress(-350490196) >= 100) {
						++loaded;
					}
				}
				// Archives fill 10% to 80%: 7 of 21 loaded gives 10 + 490 / 21 = 33.
				this.loadPercent = 10 + loaded * 70 / archives.length;
				this.loadText = "Loading archives - " + this.loadPercent + "%";
				// Stays here until all 21 count; one archive that never finishes holds startup on
				// this step.
				if (loaded == archives.length) {
					this.loadStep = 4;
				}
			} else if (this.loadStep == 4) {
				// Fonts first: loadWorldMap puts plainFont11, plainFont12 and boldFont12 in its
				// label font map, which would otherwise hold nulls.
				this.loadFonts();
				loadGraphicsDefaults();
				PacketHelper.setCodec(new HuffmanCodec(archives[10].getFile("huffman", "", 962943309)));
				OfferKeys.interfaces = new ObjectTable(archives[3]);
				ResourceHandle.fontCache = new FontCache(archives[8], archives[13]);
				// The brightness comes from the preferences openCache loaded in step 0.
				Rasterizer3DFacade.setRenderCallback(new TextureLoader(archives[9], archives[8], ScriptOpcodes.settings.brightness, 128));
				KitDefinition.kitCounter = archives[2].getGroupFileCount(3, 0) * 1311815353;
				VarpDefinition.setArchive(archives[2]);
				// The scroll bar's arrows (UserComparator.drawScrollbar).
				FileRequestUtil.files = MapTileUtil.loadTilesForName(archives[8], "scrollbar", "", 1548637353);
				// connectionLost and gameTick call into the variables, so they must exist before
				// the game states.
				DialogManager.variables = new VarcStore();
				loadWorldMap();
				this.loadText = "Loaded fonts";
				this.loadPercent = 90;
				this.loadStep = 5;
			} else if (this.loadStep == 5) {
				this.loadPercent = 100;
				this.loadStep = 6;
				// State 10 is the title; step 6 matches no branch, so a later call does nothing.
				CurveTrack.changeGameState(10, (byte) -4);
			}
		} catch (Exception e) {
			// Any failure in a step kills the client; the crash log names the step and loadText
			// the exception's class.
			this.loadText = "Error loading - " + e.getClass().getSimpleName();
			Severity.logCrash("startup step " + this.loadStep, e, 0);
			this.kill();
		}
	}

	/**
	 * Finds the game's cache folder for the cache name and environment and opens the data file, the
	 * master index, the index files of archives first to first + count - 1 and the random.dat file.
	 */
	static void openCache(String game, String cacheName, int environment, int first, int count) throws java.io.IOException {
		String home = System.getProperty("user.home");
		BaseRouteStrategy.homeDir = home;
		// The only folder name and root on offer, both set before resolveCacheFile runs.
		SettingOrderComparator.cacheFolderNames = new String[] {".unnamed_cache"};
		OfferWorldComparator.cacheRoots = new String[] {home + File.separator};
		File dir = ResourceCache.resolveCacheFile(game, cacheName, environment, (byte) 122);
		// Created when missing; an existing folder is used as is.
		dir.mkdirs();
		FileStore.setCacheDir(dir);
		ClientDirectories.preferencesDirectory = dir;
		MapState.dataFile = new BufferedFile(new AccessFile(FileCache.getCacheFile("main_file_cache.dat2", (byte) 0), "rw", 1L << 40), 5200, 0);
		MapState.masterIndexFile = new BufferedFile(new AccessFile(FileCache.getCacheFile("main_file_cache.idx255", (byte) 0), "rw", 1048576L), 6000, 0);
		GameConstants.masterIndex = new SectorArchive(255, MapState.dataFile, MapState.masterIndexFile, 500000);
		// Sized first + count, so ids below first stay null; load passes 0 and 23, and
		// createArchives reads ids 0 to 20.
		indexFiles = new BufferedFile[first + count];
		for (int id = first; id < first + count; ++id) {
			indexFiles[id] = new BufferedFile(new AccessFile(FileCache.getCacheFile("main_file_cache.idx" + id, (byte) 0), "rw", 1048576L), 6000, 0);
		}
		RandomDatHolder.file = new BufferedFile(new AccessFile(FileCache.getCacheFile("random.dat", (byte) 0), "rw", 25L), 24, 0);
		// Read here so the brightness is known before step 4.
		loadPreferences();
	}

	/**
	 * Reads the saved preferences (defaults when there are none) and sets them under each name the
	 * code reads them by.
	 */
	static void loadPreferences() {
		DialogManager preferences;
		AccessFile file = null;
		try {
			file = HuffmanCodec.openPreferences("", BuildInfo.current.name, false, (byte) 71);
			byte[] data = new byte[(int) file.getFileLength((byte) 0)];
			int read = 0;
			// One read may return fewer bytes, so this loops until the buffer is full; -1 before
			// that is a cut-short file.
			while (read < data.length) {
				int count = file.readBytes(data, read, data.length - read, 0);
				if (count == -1) {
					throw new java.io.EOFException();
				}
				read += count;
			}
			// An empty file gives the defaults, as does any failure to open, read or decode;
			// nothing is thrown.
			preferences = data.length == 0 ? new DialogManager() : new DialogManager(new PacketBuffer(data));
		} catch (Exception e) {
			preferences = new DialogManager();
		} finally {
			if (file != null) {
				try {
					// A close error is ignored: the data is already read.
					file.closeQuietly((byte) 0);
				} catch (java.io.IOException e) {
					;
				}
			}
		}
		// One object under four names, so a setting changed through any of them changes for all.
		ScriptOpcodes.settings = preferences;
		Settings.instance = preferences;
		Settings.preferences = preferences;
		ClientSettings.settings = preferences;
		Rasterizer3DFacade.fillPaletteDefault(preferences.brightness);
	}

	/** Opens the update server connection on the game port and hands it to the archive worker. */
	boolean connectUpdateServer() {
		BufferedSocket socket = this.openUpdateServer();
		// Null also while the socket is still opening, so false doesn't mean a failure.
		if (socket == null) {
			return false;
		}
		UrlResourceLoader.worker.connect(socket, true);
		return true;
	}

	/**
	 * The update server link failed (a group that failed its checksum, a server silent for 30
	 * seconds, a dropped socket) while requests wait: a new link replaces it, after a wait that
	 * grows with the failures in a row, and the worker sends the waiting requests again on it.
	 */
	void updateServerLost() {
		if (this.retryTicks > 0) {
			--this.retryTicks;
			return;
		}
		JagNetWorker worker = UrlResourceLoader.worker;
		// The worker keeps both counts multiplied; their sum is the failure count the wait grows
		// with.
		int failures = worker.errorCount * -1860121777 + worker.checksumFailures * 345416301;
		BufferedSocket socket = this.openUpdateServer();
		// Null means still opening or refused: nothing is handed over this tick.
		if (socket != null) {
			worker.setStream(socket, this.isEnabled(0), (byte) -1);
		}
		// The wait starts once the attempt has ended, not while the socket is still opening.
		if (this.updateServerTask == null) {
			// 50 ticks a failure, at least one and at most five: 3 failures wait 150 ticks, 9 wait
			// 250.
			this.retryTicks = 50 * Math.min(Math.max(failures, 1), 5);
		}
	}

	/** The update server's socket while the task handler opens it; null between attempts. */
	Task updateServerTask;

	/**
	 * A socket to the update server on the game port after its handshake (15 and the build,
	 * answered by 0); null while the task handler is still opening it, or when it is refused or
	 * offline.
	 */
	BufferedSocket openUpdateServer() {
		try {
			if (this.updateServerTask == null) {
				// Asked once; later calls poll the same task until it leaves state 0.
				this.updateServerTask = taskHandler.requestSocket(SocketCallbackHolder.host, ScriptHandler.gamePort * -468262039, 0);
			}
			Task task = this.updateServerTask;
			// State 0 is still opening and 1 opened; any other state counts as offline.
			if (task.state == 0) {
				return null;
			}
			// Cleared before the checks, so the next call starts a fresh attempt whatever happens
			// below.
			this.updateServerTask = null;
			if (task.state != 1) {
				throw new java.io.IOException();
			}
			java.net.Socket socket = (java.net.Socket) task.result;
			// Ten seconds for the blocking answer read below; a silent server times out, which is
			// an IOException and handled as offline.
			socket.setSoTimeout(10000);
			// Five bytes: the 15, then the build 219 as an int.
			PacketBuffer hello = new PacketBuffer(5);
			hello.writeByte(15, -202644955);
			hello.writeInt(219, (byte) 8);
			// The handshake runs on the plain socket: its answer byte is read blocking, before the
			// buffered reader thread starts taking the stream.
			socket.getOutputStream().write(hello.array, 0, 5);
			// read gives -1 at end of stream, which isn't 0 and so counts as a refusal with status
			// -1.
			int status = socket.getInputStream().read();
			if (status != 0) {
				socket.close();
				this.loadText = "Update server refused (" + status + ")";
				this.retryTicks = 50;
				return null;
			}
			return BufferedSocket.wrapSocket(socket, 40000, 5000);
		} catch (java.io.IOException e) {
			this.loadText = "Update server offline - retrying";
			this.retryTicks = 50;
			return null;
		}
	}

	/** One archive per id, each with its own index file, loaded through the update server. */
	void createArchives() throws java.io.IOException {
		for (int id = 0; id < archives.length; ++id) {
			// Every archive shares the one data file and master index; only the index file differs
			// by id.
			new Cache(new SectorArchive(id, MapState.dataFile, indexFiles[id], 1000000), GameConstants.masterIndex, UrlResourceLoader.worker, id, false, true, true, true, false);
		}
		ClientUtil.mediaArchive = (Archive2) archives[10];
		RestQueryCallable.spriteArchive = (Cache) archives[8];
		Coordinates.spriteArchive = archives[8];
		MimeType.soundEffectArchive = (Archive2) archives[4];
		ImageDecoder.mapsArchive = (Cache) archives[5];
		WorldMapSectionImpl.songArchive = (Archive2) archives[6];
		MusicPatchNode.patchArchive = (Archive2) archives[15];
		OutgoingPacket.archive = archives[20];
		StartSongTask.configArchive = archives[2];
		ItemDef.archive = archives[2];
		DbRowType.archive = archives[2];
		Caches.archiveStore = archives[0];
		TextCodec.archive = archives[1];
		KitDefinition.kitArchive = archives[2];
		FloorUnderlay.setArchive(archives[2]);
		GlobalsB.secondArchive = archives[7];
		CurveMath.setArchives(archives[2], archives[7], 0);
		Caches.modelArchive = archives[0];
		WorldMapIconType.scriptArchive = (Cache) archives[12];
		WorldMapDecoration.jingleArchive = (Archive2) archives[11];
		// Held only to be cleared on a reset: the archives that no other name clears there.
		DirectByteBufferCopier.sharedPool = (Archive2) archives[0];
		BoundingBox.sharedCache = (Archive2) archives[1];
		RestRequest.listener = (Cache) archives[3];
		ClientUtil.secondaryBuffer = (Archive2) archives[7];
		StaticCacheHolder.holder = (Cache) archives[9];
		ConfigLoader.sampleArchive = (Archive2) archives[14];
		LocObject.archive = archives[16];
		CurveMath.cache = (Archive2) archives[17];
		ArchiveHolder.archive = (Archive2) archives[18];
		ValueChild.sharedCache = (Archive2) archives[19];
		// The reset clears one name more than the 21 archives; this one clears archive 20 again.
		SlotAssignTask.sharedBuffer = (Cache) archives[20];
		// Hitsplat and DB table definitions (config), their sprites and fonts, map element sprites.
		HitSplatDefinition.configArchive = archives[2];
		DbTableType.archive = archives[2];
		WorldComparator.worldSource = archives[8];
		WorldMapElementDefinition.archive = archives[8];
		HitSplatDefinition.fontArchive = archives[13];
		// The song loader's patches, sound effects and samples.
		SelectionManager.patchArchive = archives[15];
		SelectionManager.soundArchive = archives[4];
		SelectionManager.sampleArchive = archives[14];
		// Record stores that nothing reads yet: no source, no entries.
		CacheConfig.configStore = new ArchiveCache(null, 0, null, null);
		FileCache.fileStore = new ArchiveCache(null, 0, null, null);
	}

	/**
	 * The graphics defaults (group 3 of the binary archive) and the sprites of theirs that the
	 * minimap draws: the compass, the map markers (the destination's flag, then the marker at the
	 * map's edge) and the map dots.
	 */
	static void loadGraphicsDefaults() {
		GraphicsDefaultsConfig defaults = new GraphicsDefaultsConfig();
		defaults.loadFromArchive(archives[10], -1155171178);
		RenderContext.display = SpriteLoader.decodeSingleSprite(archives[8], defaults.compass * -398409035, 0);
		PlayerState.mapMarkers = SpriteLoader.loadSpritesAt(archives[8], defaults.mapMarkers * 426105977, 0);
		// Index 1 is the marker at the map's edge, so a marker list of fewer than two sprites
		// fails here.
		ChatLineUpdate.mapMarkerSprite = PlayerState.mapMarkers[1];
		PlayerState.mapDots = SpriteLoader.loadSpritesAt(archives[8], defaults.mapDots * -1574535963, 0);
	}

	/**
	 * The world map that the 6600 script ops work on and the components of types 1400 and 1401
	 * draw (made again where a reset dropped it): the map element definitions (config group 35),
	 * the map archive's areas, the map scene sprites and the label fonts by size.
	 */
	static void loadWorldMap() {
		int count = archives[2].getGroupFileCount(35, 0);
		WorldMapElementDefinition.definitions = new WorldMapElementDefinition[count];
		for (int id = 0; id < count; ++id) {
			byte[] data = archives[2].getFile(35, id, (byte) 0);
			WorldMapElementDefinition.definitions[id] = new WorldMapElementDefinition(id);
			// An id whose file has no data still gets a default definition, so ids stay aligned
			// with the array.
			if (data != null) {
				WorldMapElementDefinition.definitions[id].decodeLoop(new PacketBuffer(data));
			}
		}
		java.util.HashMap fonts = new java.util.HashMap();
		fonts.put(WorldMapLabelSize.SMALL, plainFont11);
		fonts.put(WorldMapLabelSize.MEDIUM, plainFont12);
		fonts.put(WorldMapLabelSize.LARGE, boldFont12);
		World world = new World(archives[19], archives[18], archives[20], MapTileUtil.loadTilesForName(archives[8], "mapscene", "", 1548637353), fonts);
		world.loadAreas(archives[19]);
		OfferPriceComparator.worldMap = world;
	}

	void loadFonts() {
		plainFont11 = SpriteLoader.loadFontByName(archives[8], archives[13], "p11_full", "");
		plainFont12 = SpriteLoader.loadFontByName(archives[8], archives[13], "p12_full", "");
		boldFont12 = SpriteLoader.loadFontByName(archives[8], archives[13], "b12_full", "");
		// Each font is also set under the names the drawing code reads it by; a font loaded again
		// must be set on all of them.
		RenderOrderComparator.cachedFont = plainFont11;
		Vector3.plainFont12 = plainFont12;
		ItemDef.stackFont = plainFont11;
		SceneLoader.font = plainFont12;
		SceneBuilder.overheadFont = boldFont12;
		DefinitionDecoder.font = boldFont12;
	}

	/**
	 * The title screen: a key on the welcome box opens the login form; there typing goes to the
	 * focused field, tab switches fields and enter logs in with what was typed.
	 */
	void titleCycle() {
		// While the world list loads (the world button shows its busy text) it is polled each
		// tick; once read, the list shows.
		if (WorldListLoader.request != null && GameStateUtil.loadWorldList(0)) {
			ClientState.worldSelectOpen = true;
			worldSelectionScreenToggled(-1);
		}
		if (ClientState.worldSelectOpen) {
			if (MouseHandler.lastButton == 1) {
				this.worldSelectClick(MouseHandler.lastPressedX, MouseHandler.lastPressedY);
			}
			// While the list shows, typed characters are drained and dropped, so they never reach
			// the login form.
			while (this.nextTypedChar() != 0) {
			}
			return;
		}
		// The login form's two checkboxes (where SidebarSlot draws them) show their hover sprites
		// while the mouse is on them.
		int mouseX = MouseHandler.currentX * 262655381;
		int mouseY = MouseHandler.currentY * -1563162299;
		// -117 and 24 are each checkbox's left edge offset from the form's centre (see
		// onCheckbox).
		ClientState.rememberUsernameHovered = onCheckbox(mouseX, mouseY, -117);
		ClientState.hideUsernameHovered = onCheckbox(mouseX, mouseY, 24);
		if (MouseHandler.lastButton == 1) {
			this.titleClick(MouseHandler.lastPressedX, MouseHandler.lastPressedY);
		}
		// What is typed waits until the secure random that the start made is ready; the session
		// key that the name check is asked with (read as sessionSeed * -377412463607773213L)
		// comes from it.
		if (secureRandomProvider != null) {
			if (!secureRandomProvider.isSeedReady(0)) {
				// Returning leaves the characters queued; none is lost while the seed is made.
				return;
			}
			sessionSeed = secureRandomProvider.getSecureRandom(0).nextLong() * 6367451657718920651L;
			// Taken once: the provider is closed and dropped, so this block never runs again.
			secureRandomProvider.closeExecutor(0);
			secureRandomProvider = null;
		}
		char ch;
		while ((ch = this.nextTypedChar()) != 0) {
			// The first key on the welcome box opens the login form (box 2).
			if (ClientState.loginIndex * -399449741 == 0) {
				OfferPriceComparator.showLoginForm(false, 1191583068);
				// The key that opens the form is used up; it goes into no field.
				continue;
			}
			if (ch == '\t') {
				// Any read value but 0 means the password field; the password's stored value is
				// 936699303.
				Config.focusedField = Config.focusedField * 518877719 == 0 ? 936699303 : 0;
			} else if (ch == '\n') {
				// The login goes on only with a name that the name check passed.
				if (MusicPatch2.checkUsername((byte) 0)) {
					CurveTrack.changeGameState(20, (byte) -4);
				}
			} else if (ch == '\b') {
				if (Config.focusedField * 518877719 == 0) {
					// Backspace on an empty field does nothing.
					if (!Config.username.isEmpty()) {
						Config.username = Config.username.substring(0, Config.username.length() - 1);
						onUsernameChanged(-1);
					}
				} else if (!Config.password.isEmpty()) {
					Config.password = Config.password.substring(0, Config.password.length() - 1);
				}
			} else if (ResourceCache.isValidChar(ch, (byte) 0)) {
				if (Config.focusedField * 518877719 == 0) {
					if (Config.username.length() < 320) {
						Config.username = Config.username + ch;
						// Only username edits post usernameChanged; password edits post nothing.
						onUsernameChanged(-1);
					}
				} else if (Config.password.length() < 20) {
					Config.password = Config.password + ch;
				}
			}
		}
	}

	/**
	 * A click on the login box's buttons (where SidebarSlot draws them, 144 by 40 around x centre
	 * -80 and +80): on the welcome box "existing user" opens the login form and "new user" the
	 * host's page in the browser; on the form the checkboxes toggle, the fields take the focus,
	 * "login" logs in and "cancel" goes back; on the message boxes with two buttons one above the
	 * other (3, 14, 33) the upper one goes back to the form, the lower one home; the notice box's
	 * (32) "continue" goes to the form; the info box's (24) one button, the name check box's (6)
	 * centred "back" and the other boxes' buttons go home.
	 */
	void titleClick(int x, int y) {
		if (this.titleButtonClick(x, y)) {
			return;
		}
		// With loginBoxX reading 202 the centre is 382: the left button covers x 229 to 372, the
		// right 389 to 532.
		int centre = 180 + ClientState.loginBoxX * 1966354381;
		boolean left = x >= centre - 153 && x < centre - 9;
		boolean right = x >= centre + 7 && x < centre + 151;
		int box = ClientState.loginIndex * -399449741;
		if (box == 0) {
			if (right && y >= 271 && y < 311) {
				OfferPriceComparator.showLoginForm(false, 1191583068);
			} else if (left && y >= 271 && y < 311) {
				PacketHelper.openBrowser(this.getDocumentBase().toString(), false, "", false, 0);
			}
		} else if (box == 2) {
			if (onCheckbox(x, y, -117)) {
				// Remember username: a name logged in with it set is kept in the preferences.
				usernameRemembered = !usernameRemembered;
				if (!usernameRemembered) {
					ScriptOpcodes.settings.setRememberedUsername(null, (byte) 0);
				}
			} else if (onCheckbox(x, y, 24)) {
				ScriptOpcodes.settings.setUsernameHidden(!ScriptOpcodes.settings.isUsernameHidden(0), 0);
			} else if (y >= 301 && y < 341) {
				if (left) {
					// Queues an enter, so the button runs the same name check as the key.
					this.typedChars.add('\n');
				} else if (right) {
					// Cancel clears the password but keeps the username.
					Config.password = "";
					HintRenderer.setLoginStep(0, 0);
				}
			} else if (y >= 228 && y < 243) {
				// The username row is y 228 to 242 and the password row 243 to 257, across any x.
				Config.focusedField = 0;
			} else if (y >= 243 && y < 258) {
				Config.focusedField = 936699303;
			}
		} else if ((box == 3 || box == 14 || box == 33) && x >= centre - 73 && x < centre + 73) {
			if (y >= 256 && y < 296) {
				OfferPriceComparator.showLoginForm(false, 1191583068);
			} else if (y >= 306 && y < 346) {
				HintRenderer.setLoginStep(0, 0);
			}
		} else if (box == 24 && x >= centre - 73 && x < centre + 73 && y >= 281 && y < 321) {
			HintRenderer.setLoginStep(0, 0);
		} else if (box == 32 && left && y >= 301 && y < 341) {
			OfferPriceComparator.showLoginForm(false, 1191583068);
		} else if ((left || right || box == 6 && x >= centre - 73 && x < centre + 73) && y >= 301 && y < 341) {
			HintRenderer.setLoginStep(0, 0);
		}
	}

	/** Whether x, y is on the login form's checkbox whose left edge is offset from the form's centre. */
	static boolean onCheckbox(int x, int y, int offset) {
		IndexedSprite box = LoginSprites.uncheckedSprite;
		// flagCounter, read as flagCounter * -1392851409, is the form's centre that the offset is
		// added to.
		int boxX = FlagConstants.flagCounter * -1392851409 + offset;
		// Never true outside box 2 or before the checkbox sprite exists; the box is sprite-sized
		// at y 277.
		return ClientState.loginIndex * -399449741 == 2 && box != null && y >= 277 && y < 277 + box.height && x >= boxX && x < boxX + box.width;
	}

	/**
	 * A click on the buttons under the login box, where SidebarSlot draws them: the world button
	 * loads the world list, the mute button switches the title music off and on.
	 */
	boolean titleButtonClick(int x, int y) {
		int left = ClientState.xPadding * -1627937497;
		IndexedSprite mute = GameClock2.titleMuteSprites == null ? null : GameClock2.titleMuteSprites[0];
		// A 100 by 35 area, live only once its sprite exists; a click while the list loads asks
		// for nothing more.
		if (x >= left + 5 && x < left + 105 && y >= 463 && y < 498 && CurveSampler.worldButtonSprite != null) {
			if (WorldListLoader.request == null) {
				GameStateUtil.loadWorldList(0);
			}
			return true;
		}
		if (mute != null && x >= left + 725 && x < left + 725 + mute.width && y >= 463 && y < 463 + mute.height) {
			// muted is the new state: the stored flag flips, then the music stops or the title
			// song starts again.
			boolean muted = !ScriptOpcodes.settings.isTitleMusicDisabled((byte) 0);
			ScriptOpcodes.settings.setTitleMusicDisabled(muted, (byte) 0);
			if (muted) {
				HintRenderer.stopMusic(0, 0, 0);
			} else {
				ArrayList<ResourceCache> songs = new ArrayList<ResourceCache>();
				songs.add(new ResourceCache(WorldMapSectionImpl.songArchive, "scape main", "", 255, false));
				LoginFireEffect.playSongs(songs, 0, 0, 0, 100, false, 1844567134);
			}
			return true;
		}
		return false;
	}

	/**
	 * A click on the world list (where SidebarSlot draws it): cancel closes it, a column's two
	 * arrows sort it by that column up or down, and a world picks it and closes the list.
	 */
	void worldSelectClick(int x, int y) {
		int left = ClientState.xPadding * -1627937497;
		int hovered = ClientState.hoveredWorldIndex * -69035133;
		IndexedSprite arrow = sortArrowSprites == null ? null : sortArrowSprites[0];
		// Four column headers, 110 apart, from 280 right of xPadding; each has an arrow at 0 and
		// one at 15. Header 230 is column 2, offset 10.
		int header = x - left - 280;
		if (x >= left + 708 && x < left + 758 && y >= 4 && y < 20) {
			ClientState.worldSelectOpen = false;
			worldSelectionScreenToggled(-1);
		} else if (arrow != null && header >= 0 && header < 440 && y >= 4 && y < 4 + arrow.height) {
			if (header % 110 < arrow.width) {
				TextSetting.insertSorted(header / 110, 0, (byte) -112);
			} else if (header % 110 >= 15 && header % 110 < 15 + arrow.width) {
				TextSetting.insertSorted(header / 110, 1, (byte) -112);
			}
		} else if (hovered != -1) {
			// Also names the cache that a later reset opens the cache folder under (see setUp).
			Quaternion.applyWorldInfo(BezierBuilder.elements[hovered], -1640783424);
			ClientState.worldSelectOpen = false;
			worldSelectionScreenToggled(-1);
		}
	}

	/**
	 * Login step: 0 connect, 1 send the login, 2 wait for the response, 3 read the index; each
	 * login state (20, 40) starts at 0 (LoginScreen.setStage).
	 */
	static int loginStep;
	long loginStart;

	/**
	 * Logs in on the game port: sends the login (loginPacket) and reads one answer byte; 2 means
	 * logged in, and the player's index follows; any other answer goes to loginFailed.
	 */
	void loginCycle() {
		try {
			if (loginStep == 0) {
				// The socket is opened by the task handler, and polled here on the ticks after.
				if (ItemKind.loginSocketTask == null) {
					ValueChild.setLoginMessage("", MessageStrings.infoDetail, "", 1821606705);
					// The login timer: the attempt is marked until its answer, and the connect timed.
					ClientState2.session.mark();
					ClientState2.session.begin(0);
					ItemKind.loginSocketTask = taskHandler.requestSocket(SocketCallbackHolder.host, ScriptHandler.gamePort * -468262039, 0);
				}
				Task task = ItemKind.loginSocketTask;
				if (task.state == 0) {
					return;
				}
				ItemKind.loginSocketTask = null;
				// A refused or failed connect ends as loginFailed(-2) through the catch below.
				if (task.state != 1) {
					throw new java.io.IOException();
				}
				java.net.Socket raw = (java.net.Socket) task.result;
				raw.setSoTimeout(10000);
				socket = BufferedSocket.wrapSocket(raw, 40000, 5000);
				ClientState2.session.tick(1146534578);
				loginSocket.set(socket);
				// The 30 second answer timeout of step 2 counts from here.
				this.loginStart = Clock.currentTime(0);
				loginStep = 1;
			} else if (loginStep == 1) {
				PacketBuffer login = this.loginPacket();
				if (login == null) {
					// A name that the login mode doesn't take goes no further.
					this.loginFailed(3);
					return;
				}
				// login.offset, read as offset * -1309784879, is the number of bytes written.
				socket.write(login.array, 0, login.offset * -1309784879);
				loginStep = 2;
			} else if (loginStep == 2) {
				if (socket.isAvailable(1)) {
					int response = socket.readIntTimed(0);
					ClientState2.session.stop(-1722018122);
					if (response == 2) {
						if (usernameRemembered) {
							ScriptOpcodes.settings.setRememberedUsername(Config.username, (byte) 0);
						}
						connection.setCipher(new PacketCipher(new int[] {0, 0, 0, 0}));
						loginSocket.clear((byte) 0);
						loginRetried = false;
						loginStep = 3;
						return;
					} else {
						this.loginFailed(response);
					}
				} else if (Clock.currentTime(0) - this.loginStart > 30000L) {
					this.loginFailed(-3);
				}
			} else if (loginStep == 3 && socket.isAvailable(2)) {
				// the local player's index, then the game's packets
				localIndex = (socket.readIntTimed(0) << 8 | socket.readIntTimed(0)) * -542451189;
				// The connection's old state is dropped before any game packet is read.
				connection.reset();
				loginCountdown = 0;
				this.reconnectTicks = 0;
				// the camera starts at its lowest pitch
				SettingOrderComparator.cameraPitch = 128 * 403578067;
				// Back to step 0, so the next login or reconnect starts with a connect.
				loginStep = 0;
				CurveTrack.changeGameState(30, (byte) -4);
			}
		} catch (java.io.IOException e) {
			// A socket error in any step, a timed-out read included, ends as -2.
			this.loginFailed(-2);
		}
	}

	/**
	 * The login as the stand-in server reads it: the kind (16, or 18 for a reconnect in state 40),
	 * build, world, the name's and the password's lengths, then their bytes, random.dat's 24
	 * bytes, the login timer's seven shorts, each archive's reference table checksum, and the
	 * platform report. Null when the name has no clean form under the login mode (too long, or
	 * nothing left once cleaned).
	 */
	PacketBuffer loginPacket() {
		Username name = new Username(Config.username, ClientSettings.loginType);
		if (!name.hasCleanNameChecked((byte) 1)) {
			return null;
		}
		byte[] user = name.getRawName(1794179494).getBytes(java.nio.charset.StandardCharsets.UTF_8);
		byte[] pass = Config.password.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		ByteBuffer2 login = new ByteBuffer2(new byte[1024]);
		// KIND_B for a reconnect from state 40, KIND_C for any other login.
		LoginStage kind = gameState * -2113245209 == 40 ? LoginStage.KIND_B : LoginStage.KIND_C;
		login.writeByte(kind.id * -188050641, -202644955);
		login.writeInt(219, (byte) 8);
		login.writeShort(currentWorld * 372409427, (short) -18248);
		login.writeByte(user.length, -202644955);
		login.writeByte(pass.length, -202644955);
		for (byte b : user) {
			login.writeByte(b, -202644955);
		}
		for (byte b : pass) {
			login.writeByte(b, -202644955);
		}
		// randomDatData when held, else the bytes read from the random.dat file.
		byte[] random = randomDatData != null ? randomDatData : VersionedLoadTask.readHeaderBytes((byte) 1);
		for (byte b : random) {
			login.writeByte(b, -202644955);
		}
		ClientState2.session.writeState(login);
		for (Archive archive : archives) {
			// An archive that isn't a Cache sends 0; all 21 go in id order.
			login.writeInt(archive instanceof Cache ? ((Cache) archive).crc * -396704039 : 0, (byte) 8);
		}
		if (FriendSystem.instance == null) {
			// Collected once and reused by later logins.
			FriendSystem.instance = new PlatformInfoCollector().getPlatformInfo();
		}
		FriendSystem.instance.write(login);
		return login;
	}

	/**
	 * A login that ends without logging in: the socket is dropped and the answer shows on the login
	 * box. A reconnect that can't reach the server (-2, -3) is tried again for up to 30 seconds;
	 * any other failed reconnect ends the session: with the countdown running, the lost-login
	 * reset runs the session-end reset first.
	 */
	void loginFailed(int response) {
		if (socket != null) {
			socket.close();
			socket = null;
		}
		loginSocket.clear((byte) 0);
		loginStep = 0;
		if (gameState * -2113245209 == 40) {
			// -2 and -3 come from the client itself: a failed socket or no answer. In state 40
			// they retry quietly until reconnectTicks reaches 1500, 30 seconds at 50 ticks a
			// second.
			if (response < 0 && this.reconnectTicks < 1500) {
				return;
			}
			this.reconnectTicks = 0;
			loginCountdown = 1 * 1617772805;
			MessageCache.resetLoginState(1250012045);
		}
		// Every failure not retried shows its answer; a failed reconnect shows it after the reset.
		HealthBarUpdates.handleLoginResponse(response, 559859122);
	}

	/** Ticks since the connection was lost, while state 40 tries to log in again. */
	int reconnectTicks;

	/**
	 * A lost connection logs in again as a reconnect, from state 40: at once, then a second (50
	 * ticks) after each attempt that couldn't reach the server.
	 */
	void reconnectCycle() {
		// reconnectTicks counts only ticks in step 0: the first attempt goes at once, later ones
		// every 50th tick. Once a socket is opening or a later step runs, every tick goes on with
		// it.
		if (loginStep == 0 && this.reconnectTicks++ % 50 != 0 && ItemKind.loginSocketTask == null) {
			return;
		}
		this.loginCycle();
	}

	/**
	 * One logged-in tick: chat messages, sound effects, projectiles and spawns age by a tick, the
	 * camera moves, queued script requests run, changed varps and then all outgoing packets go out.
	 */
	void gameTick() {
		// Packets first: a rebuild leaves state 30, and then nothing else of this tick runs.
		this.readPackets();
		if (gameState * -2113245209 != 30) {
			return;
		}
		MessageCache.tickMessages();
		// The top-level interface, then the sub-interfaces, open once their groups have come from
		// the file server.
		if (pendingRoot != -1 && OfferKeys.interfaces.loadGroup(pendingRoot, 0)) {
			rootInterface = pendingRoot * 2136364249;
			ActorUtils.layoutWidgets(OfferKeys.interfaces.entries[pendingRoot], -1, this.canvasWidth, this.canvasHeight, false, 0);
			TimingState.notifyOpened(pendingRoot, (byte) 16);
			pendingRoot = -1;
		}
		// In arrival order, so one whose groups aren't loaded holds back those after it. [0] >>>
		// 16 is the parent's group from group << 16 | child.
		while (!pendingOpens.isEmpty() && OfferKeys.interfaces.loadGroup(pendingOpens.get(0)[0] >>> 16, 0) && OfferKeys.interfaces.loadGroup(pendingOpens.get(0)[1], 0)) {
			int[] open = pendingOpens.remove(0);
			TextEffect.openSubInterface(open[0], open[1], open[2], (byte) 0);
		}
		TextCodec.friendSystem.pruneExpiredEntries(0);
		BitUtils2.updateSoundQueue((byte) 0);
		((TextureLoader) Rasterizer3DFacade.rasterState.textureLoader).animate(1);
		PendingSpawn.applyPending(0);
		// The index lists name the present actors; a slot they name that is empty is skipped.
		for (int i = 0; i < PlayerIndexList.count * -330310691; i++) {
			if (players[PlayerIndexList.indices[i]] != null) {
				PendingSpawn.updateMovement(players[PlayerIndexList.indices[i]], 0);
				ParamDefinition.updateSoundEffectActor(players[PlayerIndexList.indices[i]], players[PlayerIndexList.indices[i]].getSize(0), 0);
			}
		}
		for (int i = 0; i < npcCount * 1556887453; i++) {
			if (npcs[npcIndices[i]] != null) {
				PendingSpawn.updateMovement(npcs[npcIndices[i]], 0);
				ParamDefinition.updateSoundEffectActor(npcs[npcIndices[i]], npcs[npcIndices[i]].getSize(0), 0);
			}
		}
		// The destination's flag goes once the local player stands on it.
		if (ClientState.localPlayer != null && destinationX * -1702495937 == ClientState.localPlayer.x * 1981894979 >> 7 && destinationY * -1962001337 == ClientState.localPlayer.y * -553869971 >> 7) {
			destinationX = 0;
		}
		// The camera follows the local player's tile and looks at it.
		if (ClientState.localPlayer != null) {
			// Positions are in 128ths of a tile, so >> 7 gives the tile: x 6464 is tile 50.
			int tileX = ClientState.localPlayer.x * 1981894979 >> 7;
			int tileY = ClientState.localPlayer.y * -553869971 >> 7;
			StatusMessageParser.cameraTileX = tileX * -266510881;
			BoundaryAABB.cameraTileZ = tileY * 1450450419;
			StrongReferenceMCHTab.lookAtTileX = tileX * -1292092645;
			GrandExchangeOfferOwnWorldComparator.lookAtTileZ = tileY * 1303547863;
		}
		MapTileUtil.updateCameraTarget((byte) 0);
		// The ambient sounds of the locs around the local player start, follow its distance and stop.
		if (ClientState.localPlayer != null) {
			KitDefinition.updateAreaSounds(PlayerState.plane * 2003804321, ClientState.localPlayer.x * 1981894979, ClientState.localPlayer.y * -553869971, 1, 493796599);
		}
		// The model components of the open interfaces move on a frame.
		if (rootInterface * 315943785 != -1) {
			Base64Codec.animateInterface(rootInterface * 315943785, (byte) 10);
		}
		// The pass only queues listeners; the loop below runs them this same tick, in the order
		// queued.
		this.interfaceEvents();
		ActionRequest request;
		while ((request = (ActionRequest) requestQueue.pollFirst()) != null) {
			WorldMapSectionKind.dispatchRequest(request, 0);
		}
		// A left click on a text field focuses it and puts the caret there (ctrl: a word, shift: up
		// to there); while the button stays down the selection follows the mouse.
		TextEditor hovered = hoveredField == null ? null : hoveredField.getTextEditor(1036694221);
		// A click on the open menu never reaches a text field, as isMenuOpen is read before
		// menuTick closes the menu.
		if (MouseHandler.lastButton == 1 && !isMenuOpen && hovered != null && hovered.isEnabled((byte) 0)) {
			ScriptEvent previous = focusTracker.getFocusChecked(0);
			// A click in the field already focused keeps the focus and only moves the caret.
			if (previous != hoveredField) {
				if (previous != null && previous.getTextEditor(1036694221) != null) {
					previous.getTextEditor(1036694221).setSelecting(false, 1445881275);
				}
				hovered.setSelecting(true, 1445881275);
				focusTracker.bindFocus(hoveredField, (byte) 1);
			}
			pressedField = hoveredField;
			pressedFieldX = hoveredFieldX;
			pressedFieldY = hoveredFieldY;
			hovered.handleMouseClick(MouseHandler.lastPressedX - pressedFieldX, MouseHandler.lastPressedY - pressedFieldY, focusTracker.ctrlHeld, focusTracker.shiftHeld, (byte) 1);
		} else if (pressedField != null) {
			TextEditor pressed = pressedField.getTextEditor(1036694221);
			int x = MouseHandler.currentX * 262655381 - pressedFieldX;
			int y = MouseHandler.currentY * -1563162299 - pressedFieldY;
			if (MouseHandler.currentButton == 1) {
				pressed.handleDrag(x, y, 1109900091);
			} else {
				// The release ends the press; the field keeps the focus.
				pressed.handleRelease(x, y);
				pressedField = null;
			}
		}
		// The focused field's caret blinks, and a second click soon after the first counts as a repeat.
		ScriptEvent focused = focusTracker.getFocusChecked(0);
		if (focused != null && focused.getTextEditor(1036694221) != null) {
			focused.getTextEditor(1036694221).advanceTicks(0);
		}
		// After the fields: a left click can both place a field's caret and, with the menu closed,
		// run the top menu entry.
		this.menuTick();
		DialogManager.variables.flushInactive(0);
		answerReflectionCheck();
		// Last, so the varp changes, the reflection answer and the tick's other packets go out in
		// one flush.
		connection.flush();
	}

	/**
	 * The oldest reflection check the server asked for is answered in one packet, its size byte
	 * filled once the answer is written.
	 */
	static void answerReflectionCheck() {
		if (PatchCache.reflectStore.headNode() == null) {
			return;
		}
		OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.REFLECTION_ANSWER, connection.cipher, (byte) 32);
		packet.buffer.writeByte(0, -202644955);
		// Taken after the size byte, so the size counts only the answer written after it.
		int start = packet.buffer.offset * -1309784879;
		MusicPatchNode.writeReflectionData(packet.buffer, (byte) 0);
		packet.buffer.writeSizePrefix(packet.buffer.offset * -1309784879 - start, (short) 0);
		connection.send(packet, 0);
	}

	/**
	 * Reads the server's packets waiting on the game socket, each an opcode byte, a length short and
	 * the payload, into the connection's buffer and hands each to its reader:
	 * 1 region rebuild: the local player's position, then the regions to load;
	 * 2 player info;
	 * 3 top-level interface: a group id, loaded, laid out to the canvas and drawn;
	 * 4 NPC update;
	 * 5 zone update: zone x and y (scene tiles), the kind (index in Size.values()), its fields;
	 * 6 location change: plane, layer, x, y, id (short, -1 removes), orientation, type, animation (short);
	 * 7 friend list: records to the end;
	 * 8 ignore list: records to the end;
	 * 9 clan settings: 0 and the full settings (PlayerState.clanSettings), or 1 and an update (Region) to them;
	 * 10 clan channel: slot, then 0 and the full channel, 1 a member joins (TextEffect) or 2 a member
	 *   changes (ChatLineUpdate);
	 * 11 Grand Exchange offer: slot, then the offer;
	 * 12 Grand Exchange history;
	 * 13 sub-interface: parent component (group << 16 | child), group id, type (opened in the tick once
	 *   both groups are loaded);
	 * 14 random.dat: its 24 bytes;
	 * 15 varp: id (short), value (int);
	 * 16 reflection check (ReflectionChecks.read), answered in the next tick;
	 * 17 inventory slot: inventory id (short), slot (short), item (short, -1 for none), quantity (int);
	 * 18 close sub-interface: the parent component whose sub-interface closes;
	 * 60 instance rebuild: as 1, then the scene's chunk x, a flag, chunk y, the region count, the
	 * 4 x 13 x 13 chunk templates (a bit, then 26 bits where it is set) and the regions' keys;
	 * 61 sound effect: id, loop count (a byte), delay (a short);
	 * 62 song: its id in the music archive, played through the song tasks.
	 * A rebuild leaves state 30 for 25, so the rest wait until the scene is built.
	 */
	void readPackets() {
		try {
			// Stops when the socket drops or the state leaves 30; what is left waits in the socket
			// for a later tick.
			while (socket != null && gameState * -2113245209 == 30) {
				// A header read on an earlier call whose payload hadn't all come stays here, so it
				// is never read twice.
				if (connection.serverPacket == null) {
					if (!socket.isAvailable(3)) {
						return;
					}
					int opcode = socket.readIntTimed(0);
					// High byte first: 0x01 then 0x00 is 256.
					int length = socket.readIntTimed(0) << 8 | socket.readIntTimed(0);
					connection.serverPacket = new PacketConstants(opcode, -2);
					connection.packetSize = length * 1529713325;
				}
				int length = connection.packetSize * -29908699;
				// The whole payload must be there, so no reader sees part of a packet.
				if (!socket.isAvailable(length)) {
					return;
				}
				PacketBuffer2 buffer = connection.buffer;
				socket.read(buffer.array, 0, length);
				buffer.offset = 0;
				int opcode = connection.serverPacket.opcode * -1462561785;
				// Cleared before dispatch, so the next loop reads a new header.
				connection.serverPacket = null;
				if (opcode == 1 || opcode == 60) {
					// After a reset no region is loaded: the base held from before is forgotten, so
					// the rebuild loads the region again even where the base is the same.
					if (!regionLoaded) {
						SceneCenterX.chunkX = 0;
						SceneCenterY.chunkY = 0;
						regionLoaded = true;
					}
					if (OfferPriceComparator.worldMap == null) {
						loadWorldMap();
					}
					PlayerIndexList.initLocalPlayer(buffer);
					Transform.loadMapRegions(opcode == 60, buffer, (byte) 0);
				} else if (opcode == 2) {
					PlayerInfoDecoder.readPlayerInfo(buffer, length, 1186226335);
				} else if (opcode == 3) {
					pendingRoot = buffer.readUnsignedShort(0);
				} else if (opcode == 4) {
					PacketHelper.readNpcUpdate(false, buffer, 0);
				} else if (opcode == 5) {
					HitSplatApplicator.zoneBaseX = buffer.readUnsignedByte(0) * 1856559477;
					WorldMapUtils.zoneBaseY = buffer.readUnsignedByte(0) * 1605548461;
					// A kind at or past Size.values().length throws.
					SceneTileObject.applyServerObjectOp(Size.values()[buffer.readUnsignedByte(0)], 0);
				} else if (opcode == 6) {
					// Java evaluates arguments left to right, so the reads run in the order plane,
					// layer, x, y, id, orientation, type, animation.
					ObjectType.addLocation(buffer.readUnsignedByte(0), buffer.readUnsignedByte(0), buffer.readUnsignedByte(0), buffer.readUnsignedByte(0), buffer.readShort(0), buffer.readUnsignedByte(0), buffer.readUnsignedByte(0), buffer.readShort(0), 0);
				} else if (opcode == 7) {
					TextCodec.friendSystem.applyFriendsDataSet(buffer, length, 0);
				} else if (opcode == 8) {
					TextCodec.friendSystem.ignores.readUpdatesChecked(buffer, length, (byte) 1);
				} else if (opcode == 9) {
					if (buffer.readUnsignedByte(0) == 0) {
						PlayerState.clanSettings = new Context(buffer);
					} else {
						new Region(buffer).update(PlayerState.clanSettings, (short) 255);
					}
				} else if (opcode == 10) {
					int slot = buffer.readUnsignedByte(0);
					int kind = buffer.readUnsignedByte(0);
					// 0 replaces the slot's channel; 1 is a join and any other kind is read as a
					// member change, both applied to the held channel.
					if (kind == 0) {
						clanChannels[slot] = new PacketSink(buffer);
					} else {
						PacketBase update = kind == 1 ? new TextEffect(null) : new ChatLineUpdate(null);
						update.readFromVersioned(buffer, 0);
						update.applyTo(clanChannels[slot], 0);
					}
				} else if (opcode == 11) {
					tradeOffers[buffer.readUnsignedByte(0)] = new GrandExchangeOffer(buffer, false);
				} else if (opcode == 12) {
					OfferKeys.exchangeHistory = new GrandExchangeEventList(buffer, false);
				} else if (opcode == 13) {
					pendingOpens.add(new int[] {buffer.readInt(0), buffer.readUnsignedShort(0), buffer.readUnsignedByte(0)});
				} else if (opcode == 14) {
					VarcStore.processRandomDat(buffer, 0, 0);
				} else if (opcode == 15) {
					int varpId = buffer.readUnsignedShort(0);
					// Both arrays hold the new value before the transmit list and the game options
					// see it.
					VarpManager.varpState[varpId] = VarpManager.varpValues[varpId] = buffer.readInt(0);
					settingsChanged(varpId);
					LandscapeDecoder.changeGameOptions(varpId, 0);
				} else if (opcode == 16) {
					ReflectionChecks.read(buffer);
				} else if (opcode == 17) {
					int inventoryId = buffer.readUnsignedShort(0);
					GameStateUtil.setContainerSlot(inventoryId, buffer.readUnsignedShort(0), buffer.readShort(0), buffer.readInt(0), (byte) -1);
					inventoryChanged(inventoryId);
				} else if (opcode == 18) {
					MapUtils.closeInterfaceState((WidgetParent) interfaceParents.get(buffer.readInt(0)), true, 0);
				} else if (opcode == 61) {
					ClientUtils.queueSoundEffect(buffer.readUnsignedShort(0), buffer.readUnsignedByte(0), buffer.readUnsignedShort(0), 901895882);
				} else if (opcode == 62) {
					PackedCoord.playSong(buffer.readUnsignedShort(0), -1539370820);
				}
			}
		} catch (java.io.IOException e) {
			// Any read failure drops the connection as a lost socket does.
			connectionLost();
		}
	}

	/** The startup screen: a bar with the step's text, drawn before any font is loaded. */
	void drawLoading(int percent, String text) {
		java.awt.Graphics graphics = this.raster.getImage().getGraphics();
		graphics.setColor(java.awt.Color.black);
		graphics.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
		// The border is 304 by 34 around the centre and the fill 3 pixels a percent inside it: 40%
		// fills 120, 100% fills 300.
		int x = this.canvasWidth / 2 - 152;
		int y = this.canvasHeight / 2 - 18;
		graphics.setColor(new java.awt.Color(140, 17, 17));
		graphics.drawRect(x, y, 303, 33);
		graphics.fillRect(x + 2, y + 2, percent * 3, 30);
		graphics.setColor(java.awt.Color.white);
		graphics.setFont(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 13));
		java.awt.FontMetrics metrics = graphics.getFontMetrics();
		graphics.drawString(text, (this.canvasWidth - metrics.stringWidth(text)) / 2, y + 22);
		// The Graphics came from getGraphics, so it is released each frame.
		graphics.dispose();
	}

	/** The title screen with its login box, drawn by the game's own title code. */
	void drawTitle() {
		this.raster.setRaster();
		// Until the three fonts exist the title can't draw, so the loading bar stands in.
		if (boldFont12 != null && plainFont11 != null && plainFont12 != null) {
			SidebarSlot.drawSidebarPanel(boldFont12, plainFont11, plainFont12, 0);
		} else {
			this.drawLoading(100, MessageStrings.loadingText);
		}
	}

	/** The game screen: the root interface with everything opened in it. */
	void drawGame() {
		this.raster.setRaster();
		AbstractRasterizer.fillRect(0, 0, this.canvasWidth, this.canvasHeight, 0);
		// The whole canvas was cleared, so every interface slot is drawn again.
		redrawAll = true;
		MouseEventQueue.updateViewport();
		// The menu is built anew each frame, from what the drawn interfaces hold under the mouse.
		if (!isMenuOpen) {
			// An open menu keeps its entries, so its rows don't change under the mouse.
			ClientUtils.resetMenu((byte) 0);
		}
		// Cleared before the render, which sets it again for the field under the mouse.
		hoveredField = null;
		int root = rootInterface * 315943785;
		if (root != -1) {
			slotCount = 0;
			RenderOrderComparator.renderWidgetChildren(OfferKeys.interfaces.entries[root], -1, 0, 0, this.canvasWidth, this.canvasHeight, 0, 0, -1, 945228718);
		}
		CurveTrack.sortMenuOptions(0);
		ChatLineUpdate.drawMouseOverText(4, 15, 0);
		if (isMenuOpen) {
			drawMenu();
		}
	}

	/**
	 * The menu's clicks. While it is closed a left click runs the top option (the last entry) and
	 * a right click opens it at the mouse on the options the last frame built; while it is open
	 * a left click on an entry runs that entry, any click closes it, and so does the mouse moving
	 * more than 10 pixels away from it.
	 */
	void menuTick() {
		int button = MouseHandler.lastButton;
		int count = menuOptionsCount * -795846725;
		if (!isMenuOpen) {
			if (button == 1 && count > 0) {
				runMenuOption(count - 1);
			} else if (button == 2 && count > 0) {
				menuWidth = 0;
				for (int i = 0; i < count; ++i) {
					// 8 pixels of padding, 4 a side, as drawMenu writes at menuX + 4.
					menuWidth = Math.max(menuWidth, boldFont12.stringWidth(menuText(i)) + 8);
				}
				// 15 pixels a row plus 5: 3 entries make 50.
				menuHeight = count * 15 + 5;
				// Centred on the press in x and below it in y, then kept on the canvas; a menu
				// wider than the canvas starts at 0.
				menuX = Math.max(0, Math.min(MouseHandler.lastPressedX - menuWidth / 2, this.canvasWidth - menuWidth));
				menuY = Math.max(0, Math.min(MouseHandler.lastPressedY, this.canvasHeight - menuHeight));
				isMenuOpen = true;
			}
			return;
		}
		if (button != 0) {
			int row = menuRow(MouseHandler.lastPressedX, MouseHandler.lastPressedY);
			isMenuOpen = false;
			// Only a left click on a row runs it; a right click, or one outside the rows, just
			// closes the menu.
			if (button == 1 && row >= 0) {
				// Rows count from the top and entries from the bottom: row 0 is entry count - 1.
				runMenuOption(count - 1 - row);
			}
			return;
		}
		int x = MouseHandler.currentX * 262655381;
		int y = MouseHandler.currentY * -1563162299;
		if (x < menuX - 10 || x > menuX + menuWidth + 10 || y < menuY - 10 || y > menuY + menuHeight + 10) {
			isMenuOpen = false;
		}
	}

	/** An entry's line: its option and, when it has one, its target. */
	static String menuText(int index) {
		return menuTargets[index].isEmpty() ? menuOptions[index] : menuOptions[index] + " " + menuTargets[index];
	}

	/** The row of the open menu at (x, y), counted from the top; -1 outside the rows. */
	static int menuRow(int x, int y) {
		// Rows start 3 below the top, 15 each: y = menuY + 33 is row 2. Division truncates toward
		// zero, so the y < menuY + 3 test keeps menuY + 1 from reading as row 0.
		int row = (y - menuY - 3) / 15;
		if (x < menuX || x >= menuX + menuWidth || y < menuY + 3 || row >= menuOptionsCount * -795846725) {
			return -1;
		}
		return row;
	}

	/** The open menu: a box with an entry a row, the top option first, the row under the mouse in yellow. */
	static void drawMenu() {
		int count = menuOptionsCount * -795846725;
		AbstractRasterizer.fillRect(menuX, menuY, menuWidth, menuHeight, 0x5d5447);
		AbstractRasterizer.drawRectOutline(menuX, menuY, menuWidth, menuHeight, 0);
		int hovered = menuRow(MouseHandler.currentX * 262655381, MouseHandler.currentY * -1563162299);
		for (int row = 0; row < count; ++row) {
			// Row r's text sits at menuY + 15 + 15r, matching menuRow's row from 3 + 15r to 17 +
			// 15r.
			boldFont12.drawLeft(menuText(count - 1 - row), menuX + 4, menuY + 15 + row * 15, row == hovered ? 0xffff00 : 0xffffff, 0);
		}
	}

	/**
	 * Runs a menu entry by its opcode: 23 walks to the tile under the point of the game view it
	 * was built at; 9 to 13 walk to the npc given and send its option (0 to 4), 1003 sends its
	 * examine (option 5); 3, a loc's first option, and 18 to 22, a ground item's options, walk to
	 * its tile and send the option; 57 and 1007 are interface buttons, which send their action
	 * packet; 1006, cancel, does nothing.
	 */
	static void runMenuOption(int index) {
		int opcode = menuOpcodes[index];
		if (opcode == 23) {
			// x << 16 | y of the scene tile, or -1 when the point hits no tile.
			int tile = OfferWorldComparator.scene.tileAt(menuParams0[index], menuParams1[index]);
			if (tile != -1) {
				walkTo(tile >> 16, tile & 65535);
			}
		} else if (opcode >= 9 && opcode <= 13 || opcode == 1003) {
			// The identifier is the npc's index; a despawned npc, null here, gets no walk and no
			// packet.
			Npc npc = npcs[menuIdentifiers[index]];
			if (npc != null) {
				walkTo(npc.pathX[0], npc.pathY[0]);
				OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.NPC_OPTION, connection.cipher, (byte) 32);
				packet.buffer.writeShort(menuIdentifiers[index], (short) -18248);
				packet.buffer.writeByte(opcode == 1003 ? 5 : opcode - 9, -202644955);
				connection.send(packet, 0);
			}
		} else if (opcode == 3 || opcode >= 18 && opcode <= 22) {
			int x = menuParams0[index];
			int y = menuParams1[index];
			walkTo(x, y);
			// The walk takes scene tiles and the packet world ones: scene x 50 with baseX 3200 is
			// 3250.
			x += ScreenPosition.baseX * 572364811;
			y += WorldMapScaleMasks.baseY * -275311945;
			if (opcode == 3) {
				SceneLocUtils.sendSceneLocPacket(menuIdentifiers[index], x, y, false, 0);
			} else {
				OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketConstants.GROUND_ITEM_OPTION, connection.cipher, (byte) 32);
				packet.buffer.writeShort(menuIdentifiers[index], (short) -18248);
				packet.buffer.writeShort(x, (short) -18248);
				packet.buffer.writeShort(y, (short) -18248);
				packet.buffer.writeByte(opcode - 18, -202644955);
				connection.send(packet, 0);
			}
		} else if (opcode == 57 || opcode == 1007) {
			// An interface option: the option's number, the component, its child index, its item.
			WeightedResampler.sendActionPacket(menuParams0[index], menuTypes[index], menuParams1[index], menuIdentifiers[index], menuOptions[index], (byte) 1);
		}
	}

	/** The route finder that walks take, and the turns of the last route found. */
	static PathFinder pathFinder;
	static final int[] routeX = new int[PathFinder.MAX_STEPS];
	static final int[] routeY = new int[PathFinder.MAX_STEPS];

	/**
	 * Walks the local player to the scene tile: PathFinder finds the route over the collision map
	 * of the player's level, ending on the tile or, where it can't be reached, on the nearest
	 * tile that can; the route's end goes to the server in the walk packet and becomes the
	 * destination.
	 */
	static void walkTo(int tileX, int tileY) {
		Actor player = ClientState.localPlayer;
		// Made on the first walk and reused after.
		if (pathFinder == null) {
			pathFinder = new PathFinder();
			pathFinder.initBuffers();
		}
		int count = pathFinder.findRoute(player.pathX[0], player.pathY[0], player.getSize(0), new TileRouteStrategy(tileX, tileY), collisionMaps[PlayerState.plane * 2003804321], true, routeX, routeY);
		// No route at all: nothing is sent and the destination stays as it was.
		if (count < 1) {
			return;
		}
		// A walk picked here has no click offset, hence 0, 0.
		sendMinimapClickPacket(0, 0, routeX[count - 1], routeY[count - 1]);
		destinationX = routeX[count - 1] * 1490581183;
		destinationY = routeY[count - 1] * 1445637495;
	}

	@Override
	protected void charTyped(char ch) {
		// Only the title screen reads them; in the game keys go to the focused field's editor.
		int state = gameState * -2113245209;
		if (state == 10 || state == 11) {
			this.typedChars.add(ch);
		} else if (state == 30 && ch >= ' ' && ch != 127) {
			// control characters come as their keys (keyCodePressed)
			gameKeys.add(new int[] {-1, ch});
		}
	}

	@Override
	protected void keyCodePressed(int keyCode) {
		// -1 marks a character entry in gameKeys, so it isn't queued as a key.
		if (gameState * -2113245209 == 30 && keyCode != -1) {
			gameKeys.add(new int[] {keyCode, 0});
		}
	}

	/** The next character typed on the canvas, 0 when none is waiting. */
	char nextTypedChar() {
		Character ch = this.typedChars.poll();
		return ch == null ? 0 : ch;
	}

	/**
	 * Applies a game option after its varp changed, by the varp's type: 3, 4 and 10 the music,
	 * sound effect and area sound volumes (0 is loudest, 4 off), 18 and 22 how the attack option
	 * is offered on players and on npcs.
	 */
	static void applyGameOption(int varpId) {
		VarpDefinition definition = VarpDefinition.getDefinition(varpId);
		// Before the varps exist nothing is applied and no event is posted.
		if (definition == null || VarpManager.varpValues == null) {
			return;
		}
		int value = VarpManager.varpValues[varpId];
		int type = definition.getType();
		if (type == 3) {
			// Values below 0 count as 0 and above 4 as 4, linear between: 1 gives 255 * 3 / 4 =
			// 191 for music and 127 * 3 / 4 = 95 for sounds.
			VolumeSettings.setVolumeRaw(value <= 0 ? 255 : value >= 4 ? 0 : 255 * (4 - value) / 4, (byte) 0);
		} else if (type == 4) {
			ScriptOpcodes.settings.setSoundEffectVolume(value <= 0 ? 127 : value >= 4 ? 0 : 127 * (4 - value) / 4);
		} else if (type == 10) {
			ScriptOpcodes.settings.setAreaSoundVolume(value <= 0 ? 127 : value >= 4 ? 0 : 127 * (4 - value) / 4, 0);
		} else if (type == 18) {
			playerAttackOption = (AttackOption) GrandExchangeEventList.findByValue(AttackOption.values(), value, 272786121);
		} else if (type == 22) {
			npcAttackOption = (AttackOption) GrandExchangeEventList.findByValue(AttackOption.values(), value, 272786121);
		}
		post(new ClientEvent("gameOptionChanged", varpId));
	}

	/**
	 * A left click on the unzoomed minimap walks to the clicked tile, as the zoomed one does (in
	 * minimap state 0 or 3, with the menu closed, inside the map's shape): the click's offset from
	 * the map's centre, turned by the map angle, at 4 pixels a tile from the local player gives
	 * the tile, which goes in the walk packet and becomes the destination.
	 */
	static void minimapClicked(ScriptEvent component, int x, int y) {
		SpriteMask mask = component.getSpriteMask(OfferKeys.interfaces, false, 0);
		int pressX = MouseHandler.lastPressedX - x;
		// Relative to where the component was drawn, the frame the mask is tested in.
		int pressY = MouseHandler.lastPressedY - y;
		if (MouseHandler.lastButton != 1 || minimapState != 0 && minimapState != 3 || isMenuOpen || mask == null || !mask.contains(pressX, pressY)) {
			return;
		}
		int dx = pressX - mask.width * 1338249477 / 2;
		int dy = pressY - mask.height * -1199529387 / 2;
		// A full turn is 2048 units, hence & 2047; the >> 16 takes out the tables' fixed-point
		// scale.
		int angle = CameraAngles.yaw * 377744389 & 2047;
		int turnedX = Rasterizer3DFacade.cosTable[angle] * dx + Rasterizer3DFacade.sinTable[angle] * dy >> 16;
		int turnedY = Rasterizer3DFacade.cosTable[angle] * dy - Rasterizer3DFacade.sinTable[angle] * dx >> 16;
		// 32 position units a pixel (128 a tile at 4 pixels a tile), then >> 7 for the tile: x
		// 6400 with a turned offset of 8 gives (6400 + 256) >> 7 = 52. y is subtracted, as screen
		// y grows downward.
		int tileX = ClientState.localPlayer.x * 1981894979 + turnedX * 32 >> 7;
		int tileY = ClientState.localPlayer.y * -553869971 - turnedY * 32 >> 7;
		sendMinimapClickPacket(dx, dy, tileX, tileY);
		destinationX = tileX * 1490581183;
		destinationY = tileY * 1445637495;
	}

	/**
	 * One client cycle of the animations of a group's model components (type 6) under the parent
	 * component (-1 for the group's top), and of those in its layers and the interfaces opened in
	 * them. frameStep is the frame and frameTick the cycles spent in it; past the last frame the
	 * sequence steps back by its loop offset, or to the start. The frame is kept in frameIndex for
	 * drawing.
	 */
	static void drawModelComponents(Widget2[] components, int component) {
		for (Widget2 widget : components) {
			if (widget == null || widget.parentId * 438029411 != component) {
				continue;
			}
			if (widget.type * -688476977 == 0) {
				drawModelComponents(components, widget.id * -581424645);
				WidgetParent opened = (WidgetParent) interfaceParents.get(widget.id * -581424645);
				if (opened != null) {
					Base64Codec.animateInterface(opened.id * 741933083, (byte) 10);
				}
				continue;
			}
			if (widget.type * -688476977 != 6) {
				continue;
			}
			int sequenceId = WidgetLayoutUtils.usesAltLayout(widget, (byte) 75) ? widget.seqA * 1143616739 : widget.seqB * -2033889893;
			if (sequenceId == -1) {
				continue;
			}

			Caches sequence = HttpMethod.getSequence(sequenceId, (byte) 15);
			// A sequence without frames is skipped, leaving the component's frame as it was.
			if (sequence == null || sequence.frameIDs == null || sequence.frameIDs.length == 0) {
				continue;
			}

			int count = sequence.frameIDs.length;
			// A step outside the frames restarts at frame 0.
			if (widget.frameStep < 0 || widget.frameStep >= count) {
				widget.frameStep = 0;
			}

			++widget.frameTick;
			// Lengths below 1 count as 1, so the loop always ends.
			while (widget.frameTick > Math.max(1, sequence.frameLengths[widget.frameStep])) {
				widget.frameTick -= Math.max(1, sequence.frameLengths[widget.frameStep]);
				++widget.frameStep;
				if (widget.frameStep >= count) {
					// Steps back by the loop offset: 10 frames with an offset of 4 go from frame 9
					// to 6. An offset of -1, or a result outside the frames, restarts at 0.
					widget.frameStep -= sequence.frameStep;
					if (sequence.frameStep == -1 || widget.frameStep < 0 || widget.frameStep >= count) {
						widget.frameStep = 0;
					}
				}
			}

			widget.frameIndex = widget.frameStep * -1292022083;
		}
	}

	/**
	 * One client cycle of the actor's sequences (ParamDefinition.updateSoundEffectActor runs it
	 * with the actor as the source of the sounds it plays): the movement pose and, once its
	 * delay is over, the animation move on a frame when the one shown has lasted its length, and
	 * each frame reached plays its sound (Extrapolation.playFrameSound). The pose loops; the
	 * animation goes back by its frame step at its end, or ends there when it has none or its
	 * loops are done. The overhead text's time counts down too, and the text goes when it ends.
	 */
	static void updateActorSequence(HintRenderer actor, int size) {
		if (actor.textDelay * 922797311 > 0) {
			actor.textDelay -= 1952856831;
			if (actor.textDelay * 922797311 == 0) {
				actor.overheadText = null;
			}
		}
		int x = actor.x * 1981894979;
		int y = actor.y * -553869971;
		Caches pose = Actor2.sequence(actor.poseSequence * 431142937);
		if (pose != null && pose.frameIDs != null) {
			int frame = actor.poseFrame * -1588769625;
			// A frame past the pose's end starts it over.
			if (frame >= pose.frameIDs.length) {
				frame = 0;
			}
			if (++actor.poseFrameCycle > pose.frameLengths[frame]) {
				actor.poseFrameCycle = 1;
				// The pose wraps with %, so it loops with no end.
				frame = (frame + 1) % pose.frameIDs.length;
				Extrapolation.playFrameSound(pose, frame, x, y, actor, 146736324);
			}
			actor.poseFrame = frame * 567515927;
		}
		Caches animation = Actor2.sequence(actor.animationId * -70627403);
		if (animation == null || animation.frameIDs == null) {
			return;
		}
		// While the delay runs the animation waits; the pose above still moves.
		if (actor.animationDelay * -1260773255 > 0) {
			actor.animationDelay -= 516573641;
			return;
		}
		if (++actor.frameCounter > animation.frameLengths[actor.frame]) {
			actor.frameCounter = 1;
			if (++actor.frame >= animation.frameIDs.length) {
				actor.frame -= animation.frameStep;
				// A negative frame step, the loop count reaching maxLoops, or a step back landing
				// outside the frames ends it: the id goes to -1 and animationChanged is told.
				if (animation.frameStep < 0 || ++actor.cycle >= animation.maxLoops || actor.frame < 0 || actor.frame >= animation.frameIDs.length) {
					actor.animationId = -1 * -245406051;
					((Animatable) actor).animationChanged(-1);
					return;
				}
			}
			// Reached after a step back too, so a looping frame plays its sound again.
			Extrapolation.playFrameSound(animation, actor.frame, x, y, actor, 146736324);
		}
	}

	/**
	 * The interface pass, once a tick before the queued listeners run. It walks the open
	 * interfaces as they were laid out (the root group, and each sub-interface inside the
	 * component it was opened into) and queues what the tick fires (see ScriptEvent): mouse over
	 * and leave, timers, the varp, inventory and chat transmit lists, and while no text field has the focus
	 * the keys, on every shown component; a click, then hold, drag and release, on the topmost
	 * component under a press (not one on the open menu) that listens for one of them. The
	 * scroll bars of plain layers take their clicks, drags and the wheel.
	 */
	void interfaceEvents() {
		List<int[]> keys = new ArrayList<>();
		for (int[] key = gameKeys.poll(); key != null; key = gameKeys.poll()) {
			// While a text field has the focus the keys are dropped here, not kept for later.
			if (focusTracker.getFocusChecked(0) == null) {
				keys.add(key);
			}
		}
		// Set when redrawTick moved since the last pass, so each change is seen once.
		boolean chatChanged = redrawTick != seenRedrawTick;
		seenRedrawTick = redrawTick;
		// Cleared before the walk; the last listening component found under the press wins.
		pressTarget = null;
		int root = rootInterface * 315943785;
		if (root != -1) {
			interfaceEvents(OfferKeys.interfaces.entries[root], -1, 0, 0, this.canvasWidth, this.canvasHeight, 0, 0, keys, chatChanged);
		}
		// Emptied after the walk read them, so this tick's varp and inventory changes reach the
		// listeners once.
		activeCount = 0;
		changedInventoryCount = 0;
		int mouseX = MouseHandler.currentX * 262655381;
		int mouseY = MouseHandler.currentY * -1563162299;
		if (MouseHandler.lastButton == 1 && !isMenuOpen) {
			// a press away from the text fields takes the focus from them
			if (hoveredField == null) {
				focusTracker.bindFocus(null, (byte) 1);
			}
			// May be null; a new press replaces any earlier hold, which gets no release event.
			heldComponent = pressTarget;
			queueListener(pressTarget, pressTarget == null ? null : pressTarget.argsOp1400, -1, 0);
		} else if (heldComponent != null) {
			if (MouseHandler.currentButton == 1) {
				// Drag (1405) only when the mouse moved since the last tick; hold (1401) every
				// tick the button stays down.
				if (mouseX != heldMouseX || mouseY != heldMouseY) {
					queueListener(heldComponent, heldComponent.argsOp1405, -1, 0);
				}
				queueListener(heldComponent, heldComponent.argsOp1401, -1, 0);
			} else {
				queueListener(heldComponent, heldComponent.argsOp1402, -1, 0);
				heldComponent = null;
			}
		}
		// Kept every tick, so the next drag check compares against this tick.
		heldMouseX = mouseX;
		heldMouseY = mouseY;
	}

	/** The interface pass over the components of the list whose parent is parentId. */
	static void interfaceEvents(ScriptEvent[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, List<int[]> keys, boolean chatChanged) {
		for (ScriptEvent component : components) {
			// A hidden component is skipped with all its children and the interface opened in it.
			if (component == null || component.parentId * 438029411 != parentId || component.hidden) {
				continue;
			}
			int x = component.relativeX * 1598075411 + baseX;
			int y = component.relativeY * 51913453 + baseY;
			int width = component.width * -933572881;
			int height = component.height * 243026823;
			// The hit box is the component clipped to the parent's clip: at x 490, 40 wide, in a
			// clip ending at 512, it reaches only to 512.
			int left = Math.max(x, clipLeft);
			int top = Math.max(y, clipTop);
			int right = Math.min(x + width, clipRight);
			int bottom = Math.min(y + height, clipBottom);
			int mouseX = MouseHandler.currentX * 262655381;
			int mouseY = MouseHandler.currentY * -1563162299;
			boolean over = mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
			// Enter (1403) and leave (1404) fire only when the state changes, once each.
			if (over != component.containsMouse) {
				component.containsMouse = over;
				queueListener(component, over ? component.argsOp1403 : component.argsOp1404, -1, 0);
			}
			// Any button counts, left or right, and only a component that listens for press, hold,
			// release or drag.
			if (MouseHandler.lastButton != 0 && MouseHandler.lastPressedX >= left && MouseHandler.lastPressedX < right && MouseHandler.lastPressedY >= top && MouseHandler.lastPressedY < bottom
					&& (component.argsOp1400 != null || component.argsOp1401 != null || component.argsOp1402 != null || component.argsOp1405 != null)) {
				pressTarget = component;
			}
			// The timer listener, 1408, is queued every tick on every shown component.
			queueListener(component, component.argsOp1408, -1, 0);
			if (component.specialType * -1882858409 == 1338) {
				ModeConstant.handleMinimapClick(component, x, y, 0);
			}
			if (component.argsOp1407 != null && activeCount * -409423185 > 0) {
				// With no varp list any varp change fires it; with one, only a change to one of
				// them.
				boolean changed = component.intArgs1407 == null;
				for (int i = 0; !changed && i < component.intArgs1407.length; ++i) {
					changed = RenderOrderComparator.containsValue(component.intArgs1407[i], -243762193);
				}
				if (changed) {
					queueListener(component, component.argsOp1407, -1, 0);
				}
			}
			if (component.argsOp1414 != null && changedInventoryCount > 0) {
				// With no inventory list any inventory change fires it; with one, only a change to
				// one of them.
				boolean changed = component.intArgs1414 == null;
				for (int i = 0; !changed && i < component.intArgs1414.length; ++i) {
					for (int j = 0; !changed && j < changedInventoryCount; ++j) {
						changed = changedInventories[j] == component.intArgs1414[i];
					}
				}
				if (changed) {
					queueListener(component, component.argsOp1414, -1, 0);
				}
			}
			if (chatChanged) {
				queueListener(component, component.argsOp1418, -1, 0);
			}
			for (int[] key : keys) {
				// Each key goes to every shown component's key listener, in order.
				queueListener(component, component.argsOp1419, key[0], key[1]);
			}
			if (component.type * -688476977 == 0) {
				int scrollHeight = component.scrollHeight * 189697433;
				// Only a layer that doesn't clip its children and whose content is taller than it
				// gets a bar, at its right edge.
				if (!component.clipChildren && scrollHeight > height) {
					FloatValueComparator.handleScrollbar(component, x + width, y, height, scrollHeight, mouseX, mouseY, 0);
				}
				// Children move by the scroll: with scrollY 40 a child at relative y 50 sits at y
				// + 10.
				int scrolledX = x - component.scrollX * 553937681;
				int scrolledY = y - component.scrollY * 2087071211;
				// The clipped box is the children's clip, so they can't take the mouse outside
				// their parent.
				interfaceEvents(components, component.id * -581424645, left, top, right, bottom, scrolledX, scrolledY, keys, chatChanged);
				WidgetParent opened = (WidgetParent) interfaceParents.get(component.id * -581424645);
				if (opened != null && OfferKeys.interfaces.entries[opened.id * 741933083] != null) {
					// The opened interface sits at the layer's unscrolled x, y.
					interfaceEvents(OfferKeys.interfaces.entries[opened.id * 741933083], -1, left, top, right, bottom, x, y, keys, chatChanged);
				}
			}
		}
	}

	/** Queues a run of the listener (when there is one) for the component. */
	static void queueListener(ScriptEvent source, Object[] handler, int keyCode, int keyChar) {
		// No listener means no request; key fields are -1 and 0 for every event that isn't a key.
		if (handler != null) {
			ActionRequest request = new ActionRequest();
			request.source = source;
			request.handler = handler;
			request.keyCode = keyCode;
			request.keyChar = keyChar;
			requestQueue.add(request);
		}
	}
}
