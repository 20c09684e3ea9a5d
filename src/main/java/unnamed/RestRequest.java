/*
 * Wraps a REST call whose outcome is either a string payload already in hand or a Future expected
 * to yield an HttpResponse. The constructors pick one source. The payload setters store a string
 * (null becomes empty) and cancel and drop any pending Future, so once a payload exists it wins.
 * The reply getters check hasPayload first, then isReplyReady, and only then call the Future's
 * get, which by then has completed. A failed get is logged and turned into an error payload, so
 * later calls return that message without touching the Future again.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class RestRequest {
	/**
	 * Text result; when non-null it takes precedence over pendingReply in every reply getter.
	 */
	String payload;
	static ScriptEvent[] pool;
	static int retryCount;
    static Cache listener;
	/**
	 * Asynchronous reply; set only by the Future constructor and cleared, after cancelling,
	 * whenever a payload is stored.
	 */
	Future pendingReply;
    public static final int POOL_SIZE = 4;

    static long startTime;
    public static final int BUFFER_SIZE = 262144;
    public static ThreadPoolExecutor executor;
    static final int LIMIT = 417;
    public static final String EMPTY = "";

    public boolean isSettled() {
        // Settled means a payload is stored, or there is no Future to wait on; a request built
        // from a null Future counts as settled with a null payload.
        return null != payload || pendingReply == null;
    }

    RestRequest(String payload2) {
        // The negative key lets a null argument become the empty string instead of taking the
        // IllegalStateException path.
        setPayload(payload2, (byte)-19);
    }

    void setPayload(String payload2, byte key) {
        try {
            if (null == payload2) {
                if (key >= 0) {
                    throw new IllegalStateException();
                }
                payload2 = EMPTY;
            }
            payload = payload2;
            if (pendingReply != null) {
                // Cancelling with interruption allowed tries to stop the background work, and
                // nulling the field leaves hasPayload to rely on payload alone from then on.
                pendingReply.cancel(true);
                pendingReply = null;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("ay.am(").append(')').toString());
        }
    }

    public final HttpResponse awaitReply() {
        // A stored payload short-circuits the Future entirely.
        if (hasPayload(-1219000276)) {
            return new HttpResponse(payload);
        }
        // Null means the reply is still in flight, so this method never blocks on an unfinished
        // Future.
        if (!isReplyReady(-1217151526)) {
            return null;
        }
        try {
            // isDone was true, so get returns at once; the cast assumes the Future produces an
            // HttpResponse.
            return (HttpResponse) pendingReply.get();
        } catch (Exception exception) {
            String exceptionMessage = "Error retrieving REST request reply";
            System.err.println(exceptionMessage + "\r\n" + exception);
            // Storing the message also cancels and clears the Future, so the next call returns
            // this same text through the payload branch.
            setPayload(exceptionMessage, (byte)-106);
            return new HttpResponse(exceptionMessage);
        }
    }

    // True when a payload is set or no reply is pending.
    public boolean hasPayload(int flags) {
        try {
            if (null == payload) {
                // None of the flag values passed within this class equal this constant, so these
                // checks do not fire for those calls.
                if (flags == -71057016) {
                    throw new IllegalStateException();
                }
                // Only a null payload together with a live Future counts as unsettled.
                if (pendingReply != null) {
                    return false;
                }
                if (flags == -71057016) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("ay.af(").append(')').toString());
        }
    }

    public final boolean isReplyReady(int flags) {
        try {
            if (hasPayload(-1361290753)) {
                // The values passed here, such as 317207314, are all below this bound, so a
                // settled request returns true.
                if (flags >= 1903849525) {
                    throw new IllegalStateException();
                }
                return true;
            }
            // Reached only with a non-null Future, because hasPayload returned false.
            return pendingReply.isDone();
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("ay.aj(").append(')').toString());
        }
    }

    public final String getPayload(byte key) {
        try {
            // May be null while only the Future is held.
            return payload;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("ay.ap(").append(')').toString());
        }
    }

    void replacePayload(String payload2) {
        if (null == payload2) {
            payload2 = EMPTY;
        }
        payload = payload2;
        if (pendingReply != null) {
            pendingReply.cancel(true);
            pendingReply = null;
        }
    }

    void assignPayload(String payload2) {
        if (null == payload2) {
            payload2 = EMPTY;
        }
        payload = payload2;
        if (pendingReply != null) {
            pendingReply.cancel(true);
            pendingReply = null;
        }
    }

    void updatePayload(String payload2) {
        if (null == payload2) {
            payload2 = EMPTY;
        }
        payload = payload2;
        if (pendingReply != null) {
            pendingReply.cancel(true);
            pendingReply = null;
        }
    }

    public final String getPayloadText() {
        return payload;
    }

    public final String getPayloadData() {
        return payload;
    }

    public final String getPayloadContent() {
        return payload;
    }

    public boolean isSettledState() {
        return null != payload || pendingReply == null;
    }

    public final String getPayloadBody() {
        return payload;
    }

    public boolean isSettledValue() {
        return null != payload || pendingReply == null;
    }

    public final HttpResponse fetchReply(byte key) {
        try {
            if (hasPayload(1670622845)) {
                // Unlike the other getters, a key of 50 or less makes both the payload path and
                // the not-ready path throw, and the outer catch wraps that; only a key above 50
                // returns normally from them.
                if (key <= 50) {
                    throw new IllegalStateException();
                }
                return new HttpResponse(payload);
            }
            if (!isReplyReady(317207314)) {
                if (key <= 50) {
                    throw new IllegalStateException();
                }
                return null;
            }
            try {
                return (HttpResponse) pendingReply.get();
            } catch (Exception exception) {
                String exceptionMessage = "Error retrieving REST request reply";
                System.err.println(exceptionMessage + "\r\n" + exception);
                setPayload(exceptionMessage, (byte)-76);
                return new HttpResponse(exceptionMessage);
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("ay.aq(").append(')').toString());
        }
    }

    public final boolean isReplyDone() {
        if (hasPayload(-1832031940)) {
            return true;
        }
        return pendingReply.isDone();
    }

    public final boolean isReplyComplete() {
        if (hasPayload(1155913248)) {
            return true;
        }
        return pendingReply.isDone();
    }

    static MessageNode lookupHandler(int param, int id) {
        try {
            // The result is cast to MessageNode, so a node of another type raises
            // ClassCastException, which the catch below wraps.
            return (MessageNode) MessageCache.cache.findNode(param);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("ay.aj(").append(')').toString());
        }
    }

    RestRequest(Future pendingReply2) {
        // No payload is stored, so the getters return null until this Future is done.
        pendingReply = pendingReply2;
    }

    public final HttpResponse takeReply() {
        if (hasPayload(-236796044)) {
            return new HttpResponse(payload);
        }
        if (!isReplyReady(416833592)) {
            return null;
        }
        try {
            return (HttpResponse) pendingReply.get();
        } catch (Exception exception) {
            String exceptionMessage = "Error retrieving REST request reply";
            System.err.println(exceptionMessage + "\r\n" + exception);
            setPayload(exceptionMessage, (byte)-13);
            return new HttpResponse(exceptionMessage);
        }
    }

    public final HttpResponse receiveReply() {
        if (hasPayload(227915416)) {
            return new HttpResponse(payload);
        }
        if (!isReplyReady(307499830)) {
            return null;
        }
        try {
            return (HttpResponse) pendingReply.get();
        } catch (Exception exception) {
            String exceptionMessage = "Error retrieving REST request reply";
            System.err.println(exceptionMessage + "\r\n" + exception);
            setPayload(exceptionMessage, (byte)-26);
            return new HttpResponse(exceptionMessage);
        }
    }

}
