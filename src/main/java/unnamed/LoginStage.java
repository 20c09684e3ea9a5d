/*
 * Defines six fixed LoginStage values, each holding an id computed from a code, and a BY_ID table
 * that the static initializer fills from allTypes. Alongside them are three static routines. One
 * updates every MessageNode in MessageCache.cache. One fills Config.username from saved settings
 * when it is null or empty. One clears many definition, model and sprite caches and archive file
 * buffers. Each routine rethrows RuntimeExceptions wrapped by ExceptionWrapper.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSLoginPacket;

public class LoginStage implements Packet, RSLoginPacket {
    public static final LoginStage KIND_A;
    public static final LoginStage KIND_B;
    public static final LoginStage KIND_C;
    /**
     * Slots the static initializer does not assign stay null.
     */
    static final LoginStage[] BY_ID;
    public final int id;
    static final LoginStage KIND_D;
    static final LoginStage KIND_E;
    public static final LoginStage KIND_F;
    static final int SEED = 42;
    public static final int MAX_SIZE = 1024;

    /**
     * Builds a new array on each call, in an order that differs from declaration order.
     */
    static LoginStage[] allTypes() {
        return new LoginStage[]{KIND_E, KIND_B, KIND_F, KIND_D, KIND_C, KIND_A};
    }

    /**
     * Calls update on each cached MessageNode; a stamp at or below the constant throws
     * IllegalStateException as soon as the cache yields an entry, while an empty cache returns
     * without checking.
     */
    static void notifyListeners(int stamp) {
        try {
            Iterator iterator = MessageCache.cache.iterator();

            while(iterator.hasNext()) {
                if(stamp <= 1807534916) {
                    throw new IllegalStateException();
                }

                MessageNode cache = (MessageNode)iterator.next();
                cache.update(1992531250);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "mh.ao(" + ')');
        }
    }

    /**
     * A non-empty Config.username is left untouched; otherwise the saved settings username is
     * copied in, the client is notified and usernameRemembered is set, or usernameRemembered is
     * cleared when none is saved. A mode other than 1 throws at the first guarded branch reached.
     */
    static void updateUsername(byte mode) {
        try {
            if(Config.username != null) {
                if(mode != 1) {
                    throw new IllegalStateException();
                }

                // A non-null but empty username falls through to the settings lookup, just like
                // null.
                if(Config.username.length() > 0) {
                    if(mode != 1) {
                        throw new IllegalStateException();
                    }

                    return;
                }
            }

            if(ScriptOpcodes.settings.getUsername(892677658) != null) {
                if(mode != 1) {
                    throw new IllegalStateException();
                }

                Config.username = ScriptOpcodes.settings.getUsername(1974090314);
                client.onUsernameChanged(-1);
                client.usernameRemembered = true;
            } else {
                client.usernameRemembered = false;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "mh.af(" + ')');
        }
    }

    /**
     * Clears in-memory caches and resets several stores, then calls clearFiles on each archive
     * holder in turn. A RuntimeException from any step skips every later step before it is
     * rethrown wrapped.
     */
    static final void resetAllCaches(int unused) {
        try {
            ClientConstants.cache.clear();
            ScriptOps.scriptCache.clear();
            StaticCacheHolder.cache.clear();
            ItemDefinition2.cache.clear();
            DbTableType.cache.clear();
            KitDefinition.clearKitCache();
            FloorTypeDef.cache.clear();
            FloorUnderlay.clearCache();
            ScreenPosition.cache.clear();
            ScreenPosition.secondaryCache.clear();
            HitSplatDefinition.definitionCache.clear();
            HitSplatDefinition.modelCache.clear();
            HitSplatDefinition.spriteCache.clear();
            CacheLookup.cache.clear();
            UrlResourceLoader.clearCache(-1743904903);
            OpDispatch.flushDisplay(-1381424190);
            ValueChild.resetAll(-405183426);
            WorldMapDecoration.clearPending((byte)-90);
            StructDefinition.cache.clear();
            ShadeMath.clearCache(-609311651);
            ItemDef.cache.clear();
            ItemDef.modelCache.clear();
            ItemDef.spriteCache.clear();
            ParamDefinition.definitionCache.clear();
            PlayerComposition.clearItemCaches(-538084723);
            SpotAnimation.cache.clear();
            SpotAnimation.modelCache.clear();
            Context.resetState(-1831446114);
            FriendEntry.refreshFriends(1983288800);
            CacheConfig.configStore.reset(1557143999);
            FileCache.fileStore.reset(-685222345);
            ClientUtil.cache.clear();
            Context.clearCache((short)-16576);
            LogoLoader.cache.clear();
            FileCache.cache.clear();
            SortUtil.cache.clear();
            SocketCallbackHolder.clear();
            ImageDecoder.flush(-2073332753);
            ChatLineUpdate.flushCaches(-1801922304);
            DbRowType.cache.clear();
            client.primaryCache.clear();
            client.secondaryCache.clear();
            LoginFireEffect.resetLoginFire(-137066881);
            OfferKeys.interfaces.reset(323588621);
            ((TextureLoader)Rasterizer3DFacade.rasterState.textureLoader).clear(2088252139);
            ScriptContext.cache.clear();
            OfferKeys.interfaces.reset(-588866192);
            DirectByteBufferCopier.sharedPool.clearFiles((byte)83);
            BoundingBox.sharedCache.clearFiles((byte)-6);
            ClientUtil.mediaArchive.clearFiles((byte)16);
            WorldMapIconType.scriptArchive.clearFiles((byte)21);
            StartSongTask.configArchive.clearFiles((byte)45);
            RestRequest.listener.clearFiles((byte)3);
            ClientUtil.secondaryBuffer.clearFiles((byte)27);
            HitSplatDefinition.fontArchive.clearFiles((byte)52);
            StaticCacheHolder.holder.clearFiles((byte)9);
            ConfigLoader.sampleArchive.clearFiles((byte)-104);
            MimeType.soundEffectArchive.clearFiles((byte)-29);
            WorldMapDecoration.jingleArchive.clearFiles((byte)49);
            ImageDecoder.mapsArchive.clearFiles((byte)27);
            WorldMapSectionImpl.songArchive.clearFiles((byte)-24);
            MusicPatchNode.patchArchive.clearFiles((byte)39);
            LocObject.archive.clearFiles((byte)15);
            RestQueryCallable.spriteArchive.clearFiles((byte)-93);
            CurveMath.cache.clearFiles((byte)11);
            ArchiveHolder.archive.clearFiles((byte)30);
            ValueChild.sharedCache.clearFiles((byte)11);
            SlotAssignTask.sharedBuffer.clearFiles((byte)-115);
            OutgoingPacket.archive.clearFiles((byte)-13);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "mh.ih(" + ')');
        }
    }

    /**
     * The second argument is ignored; the static initializer multiplies id by another constant to
     * find the BY_ID slot.
     */
    LoginStage(int code, int unused) {
        this.id = -578710577 * code;
    }

    static {
        KIND_F = new LoginStage(14, 0);
        KIND_D = new LoginStage(15, 4);
        KIND_C = new LoginStage(16, -2);
        KIND_B = new LoginStage(18, -2);
        KIND_A = new LoginStage(19, -2);
        KIND_E = new LoginStage(27, 0);
        BY_ID = new LoginStage[32];
        LoginStage[] stages = allTypes();

        // A stage whose computed index repeats would overwrite an earlier one, and an index
        // outside 0 to 31 would throw and make class initialization fail.
        for(int i = 0; i < stages.length; ++i) {
            BY_ID[stages[i].id * -188050641] = stages[i];
        }

    }
}
