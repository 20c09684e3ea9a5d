/*
 * Builds the login title screen the first time it is requested and otherwise only advances the
 * login step, and also defines five Alignment constants that each pair an index with a value.
 * showTitleScreen sets the login step, then loads the title background and its mirror, the login
 * box, buttons, rune tiles and radio-button sprites from the two archives. It optionally clears
 * stored credentials, starts or stops the title music, and lays the title sprites out around a
 * computed horizontal padding. Config.titleShown is the shared flag that keeps the loading from
 * running again.
 */
package unnamed;

import java.util.ArrayList;

public class Alignment implements IndexedValue
{
    public static final Alignment TOP;
    public static final Alignment RIGHT;
    public static final Alignment CENTER;
    public static final Alignment BOTTOM;
    public static final Alignment LEFT;
    public final int index;
    final int value;
    static final int PADDING = 4;
    public static final int TITLE_HEIGHT = 38;
    
    /**
     * On the paths that check it, any n other than 734075679 throws IllegalStateException, which
     * the catch block rewraps, so callers must pass that exact value.
     */
    static void showTitleScreen(final Archive mediaArchive, final Archive spriteArchive, final boolean reset, final int titleState, final int n) {
        try {
            // Once the screen has been built, a repeat call reloads nothing; only titleState 4 has
            // an effect, moving the login step to 4.
            if (Config.titleShown) {
                if (n != 734075679) {
                    throw new IllegalStateException();
                }
                if (4 == titleState) {
                    if (n != 734075679) {
                        throw new IllegalStateException();
                    }
                    HintRenderer.setLoginStep(4, -1093710107);
                }
                return;
            }
            else {
                // State 0 goes through resetLoginScreen, which receives the reset flag; every
                // other state is passed straight to setLoginStep.
                if (0 == titleState) {
                    if (n != 734075679) {
                        throw new IllegalStateException();
                    }
                    IndexedPriorityQueue.resetLoginScreen(reset, (byte)1);
                }
                else {
                    HintRenderer.setLoginStep(titleState, -408145893);
                }
                AbstractRasterizer.resetState();
                // The left background comes from the media archive; every sprite lookup below
                // reads from spriteArchive instead.
                BuddyEntry.titleLeft = ModelDecoder.loadSprite(mediaArchive.getFile("title.jpg", "", 962943309), -318838913);
                client.setLeftTitleSprite(-1);
                // The background sprite must be loaded first because titleRight is taken from it.
                ScriptHandler.titleRight = BuddyEntry.titleLeft.mirrored();
                client.setRightTitleSprite(-1);
                SecureRandomProvider.setLogoMode(spriteArchive, -1830395405 * client.worldProperties, -1283853833);
                ClientState.loginBoxSprite = LogoLoader.loadSprite(spriteArchive, "titlebox", "", (byte)(-78));
                LoginSprites.buttonSprite = LogoLoader.loadSprite(spriteArchive, "titlebutton", "", (byte)(-80));
                Config.titleButtonLarge = LogoLoader.loadSprite(spriteArchive, "titlebutton_large", "", (byte)44);
                TitleText.playNowText = LogoLoader.loadSprite(spriteArchive, "play_now_text", "", (byte)34);
                LogoLoader.loadSprite(spriteArchive, "titlebutton_wide42,1", "", (byte)(-61));
                Config.runes = MapTileUtil.loadTilesForName(spriteArchive, "runes", "", 1548637353);
                GameClock2.titleMuteSprites = MapTileUtil.loadTilesForName(spriteArchive, "title_mute", "", 947093138);
                LoginSprites.uncheckedSprite = LogoLoader.loadSprite(spriteArchive, "options_radio_buttons,0", "", (byte)22);
                Quaternion.uncheckedHoverSprite = LogoLoader.loadSprite(spriteArchive, "options_radio_buttons,4", "", (byte)79);
                TextUtils.checkedSprite = LogoLoader.loadSprite(spriteArchive, "options_radio_buttons,2", "", (byte)(-7));
                Resampler.checkedHoverSprite = LogoLoader.loadSprite(spriteArchive, "options_radio_buttons,6", "", (byte)(-55));
                // The radio-button width and height come from the unchecked sprite's full size,
                // each stored after multiplication by a constant.
                ActiveScriptHolder.radioWidth = -1528152401 * LoginSprites.uncheckedSprite.fullWidth;
                SkillData.cachedLevel = -1078128355 * LoginSprites.uncheckedSprite.fullHeight;
                // Built from the rune tiles loaded above, so it has to follow the runes lookup.
                SpriteMask.loginFire = new LoginFireEffect(Config.runes);
                // Only a reset clears username, password and the world list; the world-name array
                // gets eight empty slots and the selected world goes back to 0.
                if (reset) {
                    if (n != 734075679) {
                        throw new IllegalStateException();
                    }
                    Config.username = "";
                    client.onUsernameChanged(-1);
                    Config.password = "";
                    Config.worldNames = new String[8];
                    Config.worldIndex = 0;
                }
                // These fields are cleared on every first build, whether or not reset is set.
                SlotAssignTask.instanceCount = 0;
                SaveState.cachePrefix = "";
                Config.loginReady = true;
                Config.rememberLogin = false;
                client.worldSelectionScreenToggled(-1);
                // Queues the single song "scape main" from the song archive unless title music is
                // disabled in the settings; otherwise any playing music is stopped.
                if (!ScriptOpcodes.settings.isTitleMusicDisabled((byte)0)) {
                    if (n != 734075679) {
                        throw new IllegalStateException();
                    }
                    final ArrayList<ResourceCache> list = new ArrayList<ResourceCache>();
                    list.add(new ResourceCache(WorldMapSectionImpl.songArchive, "scape main", "", 255, false));
                    LoginFireEffect.playSongs(list, 0, 0, 0, 100, false, 1844567134);
                }
                else {
                    HintRenderer.stopMusic(0, 0, -1259666493);
                }
                FontKey.reset(2068469106);
                WidgetSelection.getUpdateServerWorker(1678673995).sendStatus(false, (byte)(-56));
                // Set only after all loading has succeeded, so an exception above leaves the flag
                // false and the next call tries the whole build again.
                Config.titleShown = true;
                // The padding is half of (PackedCoords.lastValue * 659925521 - 765) with integer
                // division; if that product is 965 the padding is 100, which is then stored after
                // a further multiplication.
                ClientState.xPadding = -1130399081 * ((PackedCoords.lastValue * 659925521 - 765) / 2);
                ClientState.loginBoxX = -536859453 * ClientState.xPadding + 180033010;
                FlagConstants.flagCounter = 917497539 * ClientState.loginBoxX - 1588227700;
                // Reading xPadding back as xPadding * -1627937497, the left half is placed at that
                // x and the mirrored half 382 further right, both at y 0.
                BuddyEntry.titleLeft.setPosition(-1627937497 * ClientState.xPadding, 0);
                ScriptHandler.titleRight.setPosition(382 + ClientState.xPadding * -1627937497, 0);
                // Centres the logo on titleX + 382 at y=18. With frameWidth 100, its left
                // edge is at titleX + 332.
                ScriptNameEntry.titleLogo.setOffset(ClientState.xPadding * -1627937497 + 382 - ScriptNameEntry.titleLogo.fullWidth / 2, 18);
                return;
            }
        }
        catch (RuntimeException ex) {
            // Any runtime failure is rethrown through wrapError with a tag naming this method.
            throw RenderOrderComparator.wrapError(ex, "ea.ap(" + ')');
        }
    }
    
    /**
     * Both fields are stored multiplied by constants; each getter multiplies value by 1180048497
     * before returning it.
     */
    Alignment(final int index, final int value) {
        super();
        this.index = -1638063891 * index;
        this.value = -1512430447 * value;
    }
    
    /**
     * getScore, getValue and getWeight all compute the same number, so the three IndexedValue
     * views of an Alignment never differ.
     */
    @Override
    public int getScore() {
        return 1180048497 * this.value;
    }
    
    @Override
    public int getValue(final int n) {
        try {
            return 1180048497 * this.value;
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "ea.ap(" + ')');
        }
    }
    
    @Override
    public int getWeight() {
        return 1180048497 * this.value;
    }
    
    static {
        // Index order differs from declaration order: CENTER has index 1 and TOP index 0, while
        // the values run 0 to 4 from CENTER to BOTTOM.
        CENTER = new Alignment(1, 0);
        TOP = new Alignment(0, 1);
        RIGHT = new Alignment(3, 2);
        LEFT = new Alignment(4, 3);
        BOTTOM = new Alignment(2, 4);
    }
}
