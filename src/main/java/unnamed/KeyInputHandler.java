/*
 * Routes keyboard events to one focused ScriptEvent and its text editor, and keeps two flags for
 * keys 81 and 82. Binding a field posts an ActionRequest from the field to its receiver's
 * argsOp1436 when the receiver is inactive, then activates the receiver. Each release path reads
 * the receiver, clears focusedField, posts to argsOp1436 only if the receiver is active, then
 * deactivates it. Key and character handlers update the flags or the editor, call ActorRefresher
 * when a key or character was handled, then forward the event to the field's EventDispatcher. Key
 * 84 may post to argsOp1437 and end the focus, and key 13 ends it without posting.
 */
package unnamed;

/**
 * Handles keyboard input for the focused text field, tracking the state of keys 81 and 82
 * and forwarding keys and typed characters to the field's text editor.
 */
public class KeyInputHandler implements KeyHandler {
    /** The focused text field, or {@code null} if none. */
    ScriptEvent focusedField = null;
    /** Set while key 82 is held. */
    boolean ctrlHeld = false;
    /** Set while key 81 is held. */
    boolean shiftHeld = false;

    public static final int MODE_COUNT = 11;

    /**
     * Releases the focused field. closeFocus, disconnectFocus, endFocus and resetFocus
     * perform the same steps in the same order.
     */
    public void releaseFocus() {
        if (this.focusedField == null) {
            return;
        }
        // The receiver must be read before the field is cleared, because getReceiver is called on
        // the field being released.
        final var activeReceiver = this.focusedField.getReceiver((byte) 1);
        final var closingSession = this.focusedField;
        // The field is cleared before anything is posted or deactivated. Code reached from the
        // posted request or from setActive therefore sees no field, and a repeated release
        // returns at the first check.
        this.focusedField = null;
        // A field without a receiver still ends up unfocused, but nothing is posted and setActive
        // is not called.
        if (null == activeReceiver) {
            return;
        }
        // The request is posted only while the receiver reports active. Releasing an inactive
        // receiver therefore sends nothing, yet setActive(false) still runs below.
        if (activeReceiver.isActive((byte) 0) && null != activeReceiver.argsOp1436) {
            final var rmSession = new ActionRequest();
            rmSession.setSource(closingSession, -1779683461);
            rmSession.setTarget(activeReceiver.argsOp1436, -1122840461);
            EventDispatcher.current(89017045).post(rmSession);
        }
        activeReceiver.setActive(false, -63405481);
    }

    /**
     * Makes field the focused field, or releases the current focus when field is null. Every
     * RuntimeException raised inside, including the direction check, is rethrown as the value
     * ErrorReporter.wrap returns, tagged with a fixed label string.
     */
    public void bindFocus(ScriptEvent field, byte direction) {
        try {
            if (field != null) {
                // A non-null field must come with direction 1. Any other value throws before the
                // current focus is touched.
                if (direction != 1) {
                    throw new IllegalStateException();
                }
                // Binding the field that is already bound skips the release, so only the
                // activation step below runs again.
                if (field != this.focusedField) {
                    // The previous field is released before the field is replaced, so its remove
                    // request is posted and its component deactivated first.
                    releaseFocusChecked(-1806046596);
                    this.focusedField = field;
                }
                // The receiver is read from the new field after the swap, so rebinding the current
                // field repeats this step. A request is posted only if its receiver has become
                // inactive, and setActive(true) is called again either way.
                final var newReceiver = field.getReceiver((byte) 1);
                if (newReceiver != null) {
                    // Example: an inactive receiver with a non-null argsOp1436 gets one posted
                    // request and is then activated. An already active receiver gets no request
                    // and is only activated again.
                    if (!newReceiver.isActive((byte) 0) && newReceiver.argsOp1436 != null) {
                        final var addRequest = new ActionRequest();
                        addRequest.setSource(field, -242397992);
                        addRequest.setTarget(newReceiver.argsOp1436, -1122840461);
                        EventDispatcher.current(89017045).post(addRequest);
                    }
                    newReceiver.setActive(true, -164323450);
                }
            } else {
                // A null field ignores direction entirely, so any direction value releases the
                // current focus here.
                releaseFocusChecked(-1546421500);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("iu.ax(").append(')').toString());
        }
    }

    /**
     * dummy is ignored; the result is the same as getActiveFocus.
     */
    public ScriptEvent getFocusChecked(int dummy) {
        try {
            return focusedField;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("iu.aw(").append(')').toString());
        }
    }

    /**
     * Returns focusedField directly. The result becomes null as soon as any release path runs,
     * including a key 84 submit or key 13.
     */
    public ScriptEvent getActiveFocus() {
        return focusedField;
    }

    /**
     * Returns false without touching the flags when no field or no dispatcher exists. Otherwise
     * the result is always the dispatcher's dispatchKey answer, whether or not acceptsKey let the
     * key change state here.
     */
    @Override
    public boolean onKeyPressed(int keyCode) {
        if (focusedField == null) {
            return false;
        }
        var dispatcher = focusedField.getDispatcher(-659193647);
        if (null == dispatcher) {
            return false;
        }
        // acceptsKey gates only the local handling. A refused key leaves the flags and the editor
        // unchanged, but it is still dispatched below.
        if (dispatcher.acceptsKey(keyCode, -409342082)) {
            switch (keyCode) {
                case 81 -> this.shiftHeld = true;
                case 82 -> this.ctrlHeld = true;
                default -> {
                    // The argument -17 is never 1, so dispatchFunctionKey's IllegalStateException
                    // branches cannot fire from this call. A true result means its switch consumed
                    // the key, and refresh then receives this.focusedField as it stands after the
                    // key.
                    if (this.dispatchFunctionKey(keyCode, (byte) -17)) {
                        ActorRefresher.refresh(this.focusedField, -1237677455);
                    }
                }
            }
        }
        // dispatcher is a local, so the key still reaches the old dispatcher even when this key
        // has just released the focus.
        return dispatcher.dispatchKey(keyCode, -1546279797);
    }

    @Override
    public boolean onKeyReleased(int keyCode, int modifiers) {
        try {
            // Flags are cleared even with no field focused, so releasing a key after the focus
            // has ended still resets its flag. The result is always false.
            switch (keyCode) {
                case 81 -> this.shiftHeld = false;
                case 82 -> this.ctrlHeld = false;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("iu.ap(").append(')').toString());
        }
    }

    /**
     * Filters the character, types it into the focused field's editor when the dispatcher accepts
     * it, and returns the dispatcher's dispatchChar result. A missing or disabled editor returns
     * false before the dispatcher is even fetched, so such characters are never dispatched.
     */
    @Override
    public boolean handleTypedChar(char ch, byte direction) {
        try {
            if (null == this.focusedField) {
                return false;
            }
            // The null-field check comes first, so direction 3 with no field returns false
            // instead of throwing.
            if (direction == 3) {
                throw new IllegalStateException();
            }
            // Printable Latin-1 characters and the extra characters of CharTable are accepted
            boolean isPrintableChar =
                    (ch >= ' ' && ch < 127) || (ch > 127 && ch < 160) || (ch > 160 && ch <= 255);
            // '\0' is never looked up in Cp1252Codec.extraChars, so it is rejected even if the table
            // holds it. Codes 32..126, 128..159 and 161..255 pass directly, while 127 and 160 pass
            // only through the table. For example, 'A' (65) passes, but 160 passes only if it is
            // listed.
            if (!isPrintableChar && '\0' != ch) {
                for (char extraChar : Cp1252Codec.extraChars) {
                    if (ch == extraChar) {
                        isPrintableChar = true;
                        break;
                    }
                }
            }
            if (!isPrintableChar) {
                return false;
            }
            TextEditor textEditor = this.focusedField.getTextEditor(1036694221);
            if (textEditor != null && textEditor.isEnabled((byte) 0)) {
                // The dispatcher is fetched only after the editor passes its checks. A null
                // dispatcher returns false even though the editor is enabled.
                EventDispatcher dispatcher = this.focusedField.getDispatcher(-659193647);
                if (dispatcher == null) {
                    return false;
                }
                if (dispatcher.acceptsChar(ch, 392991290)) {
                    // typeCharacter's result only decides whether the field is refreshed. The
                    // character is dispatched below whether or not the editor took it.
                    if (textEditor.typeCharacter(ch, (short) -11903)) {
                        ActorRefresher.refresh(this.focusedField, 1151196416);
                    }
                }
                return dispatcher.dispatchChar(ch, (byte) 1);
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("iu.af(").append(')').toString());
        }
    }

    /**
     * Always returns false and leaves the focus and both flags unchanged.
     */
    @Override
    public boolean onFocusChanged(boolean hasFocus, int direction) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("iu.aj(").append(')').toString());
        }
    }

    /**
     * Uses the same filter, editor and dispatcher steps as handleTypedChar, but has no direction
     * check and no exception wrapping. Only the numeric arguments passed to acceptsChar,
     * typeCharacter and refresh differ.
     */
    @Override
    public boolean handleAltChar(char ch) {
        if (null == this.focusedField) {
            return false;
        }
        // Example: tab (9) and 127 fail every range and pass only if Cp1252Codec.extraChars lists
        // them. 233 is inside 161..255 and passes without the table.
        boolean isPrintableChar =
                (ch >= ' ' && ch < 127) || (ch > 127 && ch < 160) || (ch > 160 && ch <= 255);
        if (!isPrintableChar && '\0' != ch) {
            for (char extraChar : Cp1252Codec.extraChars) {
                if (ch == extraChar) {
                    isPrintableChar = true;
                    break;
                }
            }
        }
        if (!isPrintableChar) {
            return false;
        }
        TextEditor textEditor = this.focusedField.getTextEditor(1036694221);
        if (textEditor != null && textEditor.isEnabled((byte) 0)) {
            EventDispatcher dispatcher = this.focusedField.getDispatcher(-659193647);
            if (dispatcher == null) {
                return false;
            }
            if (dispatcher.acceptsChar(ch, -188369685)) {
                if (textEditor.typeCharacter(ch, (short) -21904)) {
                    ActorRefresher.refresh(this.focusedField, 456719186);
                }
            }
            return dispatcher.dispatchChar(ch, (byte) 1);
        }
        return false;
    }

    /**
     * Same steps as handleAltChar. Exceptions from the editor or dispatcher propagate unwrapped,
     * and the result is false unless an enabled editor and a dispatcher both exist.
     */
    @Override
    public boolean handleCtrlChar(char ch) {
        if (null == this.focusedField) {
            return false;
        }
        boolean isPrintableChar =
                (ch >= ' ' && ch < 127) || (ch > 127 && ch < 160) || (ch > 160 && ch <= 255);
        if (!isPrintableChar && '\0' != ch) {
            for (char extraChar : Cp1252Codec.extraChars) {
                if (ch == extraChar) {
                    isPrintableChar = true;
                    break;
                }
            }
        }
        if (!isPrintableChar) {
            return false;
        }
        TextEditor textEditor = this.focusedField.getTextEditor(1036694221);
        // Both conditions are needed: an editor that exists but reports disabled makes the
        // character return false with no dispatch.
        if (textEditor != null && textEditor.isEnabled((byte) 0)) {
            EventDispatcher dispatcher = this.focusedField.getDispatcher(-659193647);
            if (dispatcher == null) {
                return false;
            }
            if (dispatcher.acceptsChar(ch, 1000462901)) {
                if (textEditor.typeCharacter(ch, (short) -18546)) {
                    ActorRefresher.refresh(this.focusedField, -386058027);
                }
            }
            return dispatcher.dispatchChar(ch, (byte) 1);
        }
        return false;
    }

    /**
     * Same steps as handleAltChar. This handler neither reads nor changes shiftHeld, so a typed
     * character never affects the key 81 flag.
     */
    @Override
    public boolean handleShiftChar(char ch) {
        if (null == this.focusedField) {
            return false;
        }
        boolean isPrintableChar =
                (ch >= ' ' && ch < 127) || (ch > 127 && ch < 160) || (ch > 160 && ch <= 255);
        if (!isPrintableChar && '\0' != ch) {
            for (char extraChar : Cp1252Codec.extraChars) {
                if (ch == extraChar) {
                    isPrintableChar = true;
                    break;
                }
            }
        }
        if (!isPrintableChar) {
            return false;
        }
        TextEditor textEditor = this.focusedField.getTextEditor(1036694221);
        if (textEditor != null && textEditor.isEnabled((byte) 0)) {
            EventDispatcher dispatcher = this.focusedField.getDispatcher(-659193647);
            if (dispatcher == null) {
                return false;
            }
            if (dispatcher.acceptsChar(ch, 1484812197)) {
                if (textEditor.typeCharacter(ch, (short) -26795)) {
                    ActorRefresher.refresh(this.focusedField, 931859097);
                }
            }
            // The result comes from dispatchChar even when acceptsChar refused the character and
            // nothing was typed.
            return dispatcher.dispatchChar(ch, (byte) 1);
        }
        return false;
    }

    /**
     * Always returns false without any side effect.
     */
    @Override
    public boolean onBlurChanged(boolean hasFocus) {
        return false;
    }

    /**
     * Same steps as handleAltChar, with its own numeric arguments to acceptsChar, typeCharacter
     * and refresh.
     */
    @Override
    public boolean handleMetaChar(char ch) {
        if (null == this.focusedField) {
            return false;
        }
        boolean isPrintableChar =
                (ch >= ' ' && ch < 127) || (ch > 127 && ch < 160) || (ch > 160 && ch <= 255);
        if (!isPrintableChar && '\0' != ch) {
            for (char extraChar : Cp1252Codec.extraChars) {
                if (ch == extraChar) {
                    isPrintableChar = true;
                    break;
                }
            }
        }
        if (!isPrintableChar) {
            return false;
        }
        TextEditor textEditor = this.focusedField.getTextEditor(1036694221);
        // A null editor and a disabled editor lead to the same false result below.
        if (textEditor != null && textEditor.isEnabled((byte) 0)) {
            EventDispatcher dispatcher = this.focusedField.getDispatcher(-659193647);
            if (dispatcher == null) {
                return false;
            }
            if (dispatcher.acceptsChar(ch, -861703903)) {
                if (textEditor.typeCharacter(ch, (short) -18821)) {
                    ActorRefresher.refresh(this.focusedField, 1259571811);
                }
            }
            return dispatcher.dispatchChar(ch, (byte) 1);
        }
        return false;
    }

    /**
     * Works like onKeyPressed, but wraps RuntimeExceptions with ErrorReporter.wrap and checks
     * eventType at each stage before any state changes. dispatchFunctionKey is called with 0,
     * which never triggers its own checks.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, int eventType) {
        try {
            if (focusedField == null) {
                // An eventType of 1111547556 is rejected with an IllegalStateException at each
                // stage. Any other value returns false when no field is focused.
                if (eventType == 1111547556) {
                    throw new IllegalStateException();
                }
                return false;
            }
            var dispatcher = focusedField.getDispatcher(-659193647);
            if (null == dispatcher) {
                if (eventType == 1111547556) {
                    throw new IllegalStateException();
                }
                return false;
            }
            // When acceptsKey refuses the key, eventType is not checked at all and the key is
            // still dispatched below, so 1111547556 passes without an exception in that case.
            if (dispatcher.acceptsKey(keyCode, 845483812)) {
                if (eventType == 1111547556) {
                    throw new IllegalStateException();
                }
                switch (keyCode) {
                    case 81 -> this.shiftHeld = true;
                    case 82 -> this.ctrlHeld = true;
                    default -> {
                        // A true result means the key was consumed by the editing switch, which
                        // may have ended the focus for key 84 or 13 before this refresh call.
                        if (this.dispatchFunctionKey(keyCode, (byte) 0)) {
                            ActorRefresher.refresh(this.focusedField, -329189174);
                        }
                    }
                }
            }
            // The key goes to the dispatcher captured above, even if this key released the
            // focus.
            return dispatcher.dispatchKey(keyCode, -1248469043);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("iu.am(").append(')').toString());
        }
    }

    /**
     * Always returns false without any side effect.
     */
    @Override
    public boolean onWindowFocus(boolean hasFocus) {
        return false;
    }

    /**
     * Unlike releaseFocusChecked, exceptions from post or setActive propagate unwrapped, and by
     * then focusedField is already null.
     */
    public void closeFocus() {
        if (this.focusedField == null) {
            return;
        }
        // getReceiver is called once, before clearing. Its result alone decides whether anything
        // is posted or deactivated.
        final var activeReceiver = this.focusedField.getReceiver((byte) 1);
        final var closingSession = this.focusedField;
        this.focusedField = null;
        if (null == activeReceiver) {
            return;
        }
        if (activeReceiver.isActive((byte) 0) && null != activeReceiver.argsOp1436) {
            final var rmSession = new ActionRequest();
            rmSession.setSource(closingSession, 158822780);
            rmSession.setTarget(activeReceiver.argsOp1436, -1122840461);
            EventDispatcher.current(89017045).post(rmSession);
        }
        activeReceiver.setActive(false, 1773434969);
    }

    /**
     * Follows the same steps as bindFocus, without the direction check or the exception
     * wrapping.
     */
    public void attachFocus(ScriptEvent session) {
        if (session != null) {
            if (session != this.focusedField) {
                // releaseFocusChecked receives a negative argument, so its IllegalStateException
                // branches stay off. The old field's request is posted and its receiver
                // deactivated before session replaces it.
                releaseFocusChecked(-144966935);
                this.focusedField = session;
            }
            // A session without a receiver still becomes focusedField, but nothing is posted or
            // activated.
            final var newReceiver = session.getReceiver((byte) 1);
            if (newReceiver != null) {
                if (!newReceiver.isActive((byte) 0) && newReceiver.argsOp1436 != null) {
                    final var addSession = new ActionRequest();
                    addSession.setSource(session, -1372787216);
                    addSession.setTarget(newReceiver.argsOp1436, -1122840461);
                    EventDispatcher.current(89017045).post(addSession);
                }
                newReceiver.setActive(true, 820582486);
            }
        } else {
            releaseFocusChecked(-1498609678);
        }
    }

    /**
     * Uses the same release steps as releaseFocus, with failures wrapped by ErrorReporter.wrap. A
     * dummy of 30621328 or more throws an IllegalStateException when the receiver is missing or
     * active, after focusedField is already null. Every caller in this class passes a negative
     * value, so the swap in bindFocus and attachFocus and the key 84 and 13 paths take the normal
     * route.
     */
    public void releaseFocusChecked(int dummy) {
        try {
            if (this.focusedField == null) {
                return;
            }
            final var activeReceiver = this.focusedField.getReceiver((byte) 1);
            final var closingField = this.focusedField;
            // The field is cleared before the checks below, so a thrown IllegalStateException
            // still leaves no field focused.
            this.focusedField = null;
            if (null == activeReceiver) {
                if (dummy >= 30621328) {
                    throw new IllegalStateException();
                }
                return;
            }
            // Example: the key 84 submit passes -106426646, so an active receiver skips the throw,
            // gets a request if argsOp1436 is set, and is then deactivated.
            if (activeReceiver.isActive((byte) 0)) {
                if (dummy >= 30621328) {
                    throw new IllegalStateException();
                }
                if (null != activeReceiver.argsOp1436) {
                    final var removeRequest = new ActionRequest();
                    removeRequest.setSource(closingField, 2103666237);
                    removeRequest.setTarget(activeReceiver.argsOp1436, -1122840461);
                    EventDispatcher.current(89017045).post(removeRequest);
                }
            }
            // This runs for every receiver that reaches this point, active or not, so the receiver
            // always ends inactive after a release that gets this far.
            activeReceiver.setActive(false, -601123780);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("iu.az(").append(')').toString());
        }
    }

    /**
     * Calling it with nothing focused is a no-op, so it can safely follow bindFocus(null, ...) or
     * another release.
     */
    public void disconnectFocus() {
        if (this.focusedField == null) {
            return;
        }
        final var activeReceiver = this.focusedField.getReceiver((byte) 1);
        final var closingSession = this.focusedField;
        this.focusedField = null;
        if (null == activeReceiver) {
            return;
        }
        // An active receiver whose argsOp1436 is null gets no request but is still deactivated
        // below.
        if (activeReceiver.isActive((byte) 0) && null != activeReceiver.argsOp1436) {
            final var rmSession = new ActionRequest();
            rmSession.setSource(closingSession, 809712441);
            rmSession.setTarget(activeReceiver.argsOp1436, -1122840461);
            EventDispatcher.current(89017045).post(rmSession);
        }
        activeReceiver.setActive(false, 1207134232);
    }

    /**
     * After this returns, rebinding the same field runs the full bind path again, because
     * focusedField no longer matches it.
     */
    public void endFocus() {
        if (this.focusedField == null) {
            return;
        }
        // The receiver is read while the field is still set. Reading it after the assignment below
        // would call getReceiver on null.
        final var activeReceiver = this.focusedField.getReceiver((byte) 1);
        final var previousSession = this.focusedField;
        this.focusedField = null;
        if (null == activeReceiver) {
            return;
        }
        if (activeReceiver.isActive((byte) 0) && null != activeReceiver.argsOp1436) {
            final var removeRequest = new ActionRequest();
            removeRequest.setSource(previousSession, -57384223);
            removeRequest.setTarget(activeReceiver.argsOp1436, -1122840461);
            EventDispatcher.current(89017045).post(removeRequest);
        }
        activeReceiver.setActive(false, 1602751172);
    }

    /**
     * Same result as getActiveFocus and getFocusChecked. All three read focusedField with no side
     * effect.
     */
    public ScriptEvent getFocus() {
        return focusedField;
    }

    /**
     * Has the same release steps as the other release methods. Only the numeric arguments to
     * setSource and setActive differ.
     */
    public void resetFocus() {
        if (this.focusedField == null) {
            return;
        }
        // A null receiver ends the call right after clearing, so setActive is skipped for such
        // fields.
        final var activeReceiver = this.focusedField.getReceiver((byte) 1);
        final var previousSession = this.focusedField;
        this.focusedField = null;
        if (null == activeReceiver) {
            return;
        }
        if (activeReceiver.isActive((byte) 0) && null != activeReceiver.argsOp1436) {
            final var removeRequest = new ActionRequest();
            removeRequest.setSource(previousSession, -1900280506);
            removeRequest.setTarget(activeReceiver.argsOp1436, -1122840461);
            EventDispatcher.current(89017045).post(removeRequest);
        }
        activeReceiver.setActive(false, 2101537823);
    }

    /**
     * Applies an editing or navigation key to the focused field's text editor.
     *
     * @param keyCode the key code
     * @param ignored check value; 1 is rejected with an exception
     * @return {@code true} if the key was handled
     */
    boolean dispatchFunctionKey(int keyCode, byte ignored) {
        try {
            if (focusedField == null) {
                // ignored equal to 1 throws only where this check appears. Keys 97, 102, 103 and
                // 13, and the branches taken without the ctrl flag, never check it.
                if (ignored == 1) {
                    throw new IllegalStateException();
                }
                return false;
            }
            // A missing editor returns false before any check on ignored, so even ignored equal to
            // 1 yields false here.
            var textEditor = focusedField.getTextEditor(1036694221);
            if (textEditor == null) {
                return false;
            }
            if (!textEditor.isEnabled((byte) 0)) {
                if (ignored == 1) {
                    throw new IllegalStateException();
                }
                return false;
            }

            // Every listed key returns true and is consumed, even when nothing changed, such as
            // copy, paste, cut or select-all without the ctrl flag. Only keys not listed return
            // false.
            switch (keyCode) {
                case 65 -> {
                    // Clipboard actions run only while the ctrl flag is set, and each fetches
                    // the clipboard from the client at the time of the key.
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        // ClientHolder.instance is read at the time of the key, so every clipboard
                        // action uses the client current at that moment.
                        textEditor.copyToClipboard(ClientHolder.instance.getClipboard(1811234521), (byte) 6);
                    }
                    return true;
                }
                case 66 -> {
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.pasteText(ClientHolder.instance.getClipboard(1811234521), 0);
                    }
                    return true;
                }
                case 67 -> {
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.cutClipboard(ClientHolder.instance.getClipboard(1811234521), (byte) 0);
                    }
                    return true;
                }
                case 84 -> {
                    // With submit mode 0, this key always inserts a line feed (char 10). In any
                    // other mode it submits, except that a multiline editor still gets a line feed
                    // while the shift flag is set.
                    if (textEditor.getBufferLimit((byte) -17) == 0) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.typeCharacter(10, (short) -4837);
                    } else {
                        // Example: a limit of 5, shiftHeld set and a single-line editor.
                        // isMultiline is false, so control falls through to the submit request
                        // below.
                        if (shiftHeld) {
                            if (ignored == 1) {
                                throw new IllegalStateException();
                            }
                            if (textEditor.isMultiline(1835257177)) {
                                textEditor.typeCharacter(10, (short) -31572);
                                return true;
                            }
                        }
                        // The submit request targets argsOp1437, while the bind and release
                        // requests target argsOp1436.
                        var activeReceiver = focusedField.getReceiver((byte) 1);
                        var submitRequest = new ActionRequest();
                        // The source is read from focusedField while it is still set.
                        // releaseFocusChecked below clears that field, so posting after the
                        // release would send a null source.
                        submitRequest.setSource(focusedField, -1643440973);
                        submitRequest.setTarget(activeReceiver.argsOp1437, -1122840461);
                        EventDispatcher.current(89017045).post(submitRequest);
                        // Submitting ends the focus. The request is posted first and the focus
                        // is released second, so the editor gets no further keys after this one.
                        releaseFocusChecked(-106426646);
                    }
                    return true;
                }
                case 85 -> {
                    // The ctrl flag selects the word-level or document-level variant. The shift
                    // flag is passed through to every cursor move.
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.deletePreviousWord(1048565678);
                    } else {
                        textEditor.deleteAtCaret(28884836);
                    }
                    return true;
                }
                // The ctrl flag picks scrollDown. Otherwise moveToRowBelow receives shiftHeld.
                case 99 -> {
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.scrollDown(-1640514736);
                    } else {
                        textEditor.moveToRowBelow(shiftHeld, (byte) 40);
                    }
                    return true;
                }
                // Mirrors key 99: scrollUp under the ctrl flag, otherwise moveToRowAbove with
                // shiftHeld.
                case 98 -> {
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.scrollUp(-536063803);
                    } else {
                        textEditor.moveToRowAbove(shiftHeld, -403282535);
                    }
                    return true;
                }
                case 97 -> {
                    if (ctrlHeld) {
                        textEditor.moveToNextWord(shiftHeld, (byte) 1);
                    } else {
                        textEditor.moveRight(shiftHeld, -951550480);
                    }
                    return true;
                }
                // Mirrors key 97 in the opposite direction, but unlike key 97 its ctrl branch
                // checks ignored.
                case 96 -> {
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.moveToPreviousWord(shiftHeld, (byte) 81);
                    } else {
                        textEditor.moveCaretLeft(shiftHeld, 1810464131);
                    }
                    return true;
                }
                // The ctrl flag picks moveToViewBottom, otherwise moveDownPage. Both receive
                // shiftHeld.
                case 105 -> {
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.moveToViewBottom(shiftHeld, 716006051);
                    } else {
                        textEditor.moveDownPage(shiftHeld, -218253011);
                    }
                    return true;
                }
                // Mirrors key 105 with moveToViewTop and moveUpPage.
                case 104 -> {
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.moveToViewTop(shiftHeld, 1904095126);
                    } else {
                        textEditor.moveUpPage(shiftHeld, -2087852013);
                    }
                    return true;
                }
                case 103 -> {
                    if (ctrlHeld) {
                        textEditor.moveToBufferEnd(shiftHeld, 1523194643);
                    } else {
                        textEditor.extendToRowEnd(shiftHeld, -832245630);
                    }
                    return true;
                }
                // Both branches delete, and neither uses shiftHeld. The ctrl flag picks
                // deleteForward over deleteNextChar.
                case 101 -> {
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.deleteForward((byte) 7);
                    } else {
                        textEditor.deleteNextChar((byte) 64);
                    }
                    return true;
                }
                // Both branches receive shiftHeld: extendToStart under the ctrl flag, otherwise
                // moveCaretAfter.
                case 102 -> {
                    if (ctrlHeld) {
                        textEditor.extendToStart(shiftHeld, (byte) -75);
                    } else {
                        textEditor.moveCaretAfter(shiftHeld, (byte) 19);
                    }
                    return true;
                }
                // Without the ctrl flag nothing happens, but the key is still reported as handled.
                case 48 -> {
                    if (ctrlHeld) {
                        if (ignored == 1) {
                            throw new IllegalStateException();
                        }
                        textEditor.selectWholeText(-1073491575);
                    }
                    return true;
                }
                // Releases the focus without posting the request that key 84 sends on submit.
                case 13 -> {
                    releaseFocusChecked(-1030790168);
                    return true;
                }
            }
            // Unlisted keys return false, so the callers skip the refresh but still pass the key
            // to dispatchKey.
            return false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("iu.av(").append(')').toString());
        }
    }

    /**
     * Clears the flag for key 81 or 82 and otherwise does nothing. The result is false for every
     * key, as in onKeyReleased, but without the exception wrapping.
     */
    @Override
    public boolean releaseKeyFlag(int keyCode) {
        return switch (keyCode) {
            case 81 -> {
                shiftHeld = false;
                yield false;
            }
            case 82 -> {
                ctrlHeld = false;
                yield false;
            }
            default -> false;
        };
    }

    /**
     * Behaves exactly like releaseKeyFlag, so either can reset the flags after focus ends.
     */
    @Override
    public boolean clearKeyFlag(int keyCode) {
        return switch (keyCode) {
            case 81 -> {
                shiftHeld = false;
                yield false;
            }
            case 82 -> {
                ctrlHeld = false;
                yield false;
            }
            default -> false;
        };
    }

    /**
     * Uses the same key table as dispatchFunctionKey, without the ignored checks or exception
     * wrapping, so no key makes it throw an IllegalStateException of its own.
     */
    boolean handleNavigationKey(int keyCode) {
        if (focusedField == null) {
            return false;
        }
        var textEditor = focusedField.getTextEditor(1036694221);
        if (textEditor == null) {
            return false;
        }
        if (!textEditor.isEnabled((byte) 0)) {
            return false;
        }
        // Each listed key returns true even when its ctrl-only action is skipped, which keeps
        // callers from treating it as unhandled.
        switch (keyCode) {
            case 48 -> { if (ctrlHeld) textEditor.selectWholeText(-2104412638); return true; }
            case 65 -> { if (ctrlHeld) textEditor.copyToClipboard(ClientHolder.instance.getClipboard(1811234521), (byte) 26); return true; }
            case 66 -> { if (ctrlHeld) textEditor.pasteText(ClientHolder.instance.getClipboard(1811234521), 0); return true; }
            case 67 -> { if (ctrlHeld) textEditor.cutClipboard(ClientHolder.instance.getClipboard(1811234521), (byte) 0); return true; }
            case 84 -> {
                // Follows the same submit rule as dispatchFunctionKey: a line feed for mode 0 or
                // for a multiline editor while the shift flag is set, and otherwise post, then
                // release.
                if (textEditor.getBufferLimit((byte) 37) == 0) {
                    textEditor.typeCharacter(10, (short) -9954);
                } else if (shiftHeld && textEditor.isMultiline(1835257177)) {
                    textEditor.typeCharacter(10, (short) -22665);
                } else {
                    // As in dispatchFunctionKey, the request reads focusedField before
                    // releaseFocusChecked sets it to null.
                    var activeReceiver = focusedField.getReceiver((byte) 1);
                    var rmSession = new ActionRequest();
                    rmSession.setSource(focusedField, 957290542);
                    rmSession.setTarget(activeReceiver.argsOp1437, -1122840461);
                    EventDispatcher.current(89017045).post(rmSession);
                    releaseFocusChecked(-1215315527);
                }
                return true;
            }
            case 85 -> { if (ctrlHeld) textEditor.deletePreviousWord(1024183135); else textEditor.deleteAtCaret(-1122757157); return true; }
            case 99 -> { if (ctrlHeld) textEditor.scrollDown(-1563343809); else textEditor.moveToRowBelow(shiftHeld, (byte) 32); return true; }
            case 98 -> { if (ctrlHeld) textEditor.scrollUp(-536063803); else textEditor.moveToRowAbove(shiftHeld, -403282535); return true; }
            case 97 -> { if (ctrlHeld) textEditor.moveToNextWord(shiftHeld, (byte) 1); else textEditor.moveRight(shiftHeld, 313684112); return true; }
            case 96 -> { if (ctrlHeld) textEditor.moveToPreviousWord(shiftHeld, (byte) -43); else textEditor.moveCaretLeft(shiftHeld, 2060048119); return true; }
            case 105 -> { if (ctrlHeld) textEditor.moveToViewBottom(shiftHeld, 716006051); else textEditor.moveDownPage(shiftHeld, -84176296); return true; }
            case 104 -> { if (ctrlHeld) textEditor.moveToViewTop(shiftHeld, 1643277910); else textEditor.moveUpPage(shiftHeld, -1832489550); return true; }
            case 103 -> { if (ctrlHeld) textEditor.moveToBufferEnd(shiftHeld, 1523194643); else textEditor.extendToRowEnd(shiftHeld, -832245630); return true; }
            case 101 -> { if (ctrlHeld) textEditor.deleteForward((byte) 7); else textEditor.deleteNextChar((byte) 118); return true; }
            case 102 -> { if (ctrlHeld) textEditor.extendToStart(shiftHeld, (byte) 28); else textEditor.moveCaretAfter(shiftHeld, (byte) 115); return true; }
            // Ends the focus with no request posted, so argsOp1437 receives nothing for this key.
            case 13 -> { releaseFocusChecked(-824386263); return true; }
        }
        return false;
    }

    /**
     * A third form of the same table, written with block bodies. Each key has the same results and
     * the same editor calls as handleNavigationKey, and only the numeric arguments differ.
     */
    boolean handleEditKey(int keyCode) {
        if (focusedField == null) {
            return false;
        }
        var textEditor = focusedField.getTextEditor(1036694221);
        if (textEditor == null) {
            return false;
        }
        if (!textEditor.isEnabled((byte) 0)) {
            return false;
        }
        switch (keyCode) {
            case 48 -> {
                if (ctrlHeld) {
                    textEditor.selectWholeText(-1566739381);
                }
                return true;
            }
            case 65 -> {
                if (ctrlHeld) {
                    textEditor.copyToClipboard(ClientHolder.instance.getClipboard(1811234521), (byte) 56);
                }
                return true;
            }
            case 66 -> {
                if (ctrlHeld) {
                    textEditor.pasteText(ClientHolder.instance.getClipboard(1811234521), 0);
                }
                return true;
            }
            case 67 -> {
                if (ctrlHeld) {
                    textEditor.cutClipboard(ClientHolder.instance.getClipboard(1811234521), (byte) 0);
                }
                return true;
            }
            case 84 -> {
                // Follows the same submit rule as dispatchFunctionKey, with the request posted
                // before the focus is released.
                if (textEditor.getBufferLimit((byte) 79) == 0) {
                    textEditor.typeCharacter(10, (short) -6725);
                } else if (shiftHeld && textEditor.isMultiline(1835257177)) {
                    textEditor.typeCharacter(10, (short) -7359);
                } else {
                    // The receiver comes from the still-focused field, and the request is posted
                    // before releaseFocusChecked clears the field and deactivates the receiver.
                    var activeReceiver = focusedField.getReceiver((byte) 1);
                    var rmSession = new ActionRequest();
                    rmSession.setSource(focusedField, 1028952635);
                    rmSession.setTarget(activeReceiver.argsOp1437, -1122840461);
                    EventDispatcher.current(89017045).post(rmSession);
                    releaseFocusChecked(-596745559);
                }
                return true;
            }
            case 85 -> {
                if (ctrlHeld) {
                    textEditor.deletePreviousWord(1039496477);
                } else {
                    textEditor.deleteAtCaret(-2071817798);
                }
                return true;
            }
            case 99 -> {
                if (ctrlHeld) {
                    textEditor.scrollDown(-2083025712);
                } else {
                    textEditor.moveToRowBelow(shiftHeld, (byte) 70);
                }
                return true;
            }
            case 98 -> {
                if (ctrlHeld) {
                    textEditor.scrollUp(-536063803);
                } else {
                    textEditor.moveToRowAbove(shiftHeld, -403282535);
                }
                return true;
            }
            case 97 -> {
                if (ctrlHeld) {
                    textEditor.moveToNextWord(shiftHeld, (byte) 1);
                } else {
                    textEditor.moveRight(shiftHeld, -113135012);
                }
                return true;
            }
            case 96 -> {
                if (ctrlHeld) {
                    textEditor.moveToPreviousWord(shiftHeld, (byte) -11);
                } else {
                    textEditor.moveCaretLeft(shiftHeld, 1845342693);
                }
                return true;
            }
            case 105 -> {
                if (ctrlHeld) {
                    textEditor.moveToViewBottom(shiftHeld, 716006051);
                } else {
                    textEditor.moveDownPage(shiftHeld, 872504032);
                }
                return true;
            }
            case 104 -> {
                if (ctrlHeld) {
                    textEditor.moveToViewTop(shiftHeld, -587382703);
                } else {
                    textEditor.moveUpPage(shiftHeld, -1931412614);
                }
                return true;
            }
            case 103 -> {
                if (ctrlHeld) {
                    textEditor.moveToBufferEnd(shiftHeld, 1523194643);
                } else {
                    textEditor.extendToRowEnd(shiftHeld, -832245630);
                }
                return true;
            }
            case 101 -> {
                if (ctrlHeld) {
                    textEditor.deleteForward((byte) 7);
                } else {
                    textEditor.deleteNextChar((byte) 117);
                }
                return true;
            }
            case 102 -> {
                if (ctrlHeld) {
                    textEditor.extendToStart(shiftHeld, (byte) 3);
                } else {
                    textEditor.moveCaretAfter(shiftHeld, (byte) 25);
                }
                return true;
            }
            // Releases the focus without posting to argsOp1437, which separates key 13 from the
            // submit path of key 84.
            case 13 -> {
                releaseFocusChecked(-187625782);
                return true;
            }
        }
        return false;
    }
}
