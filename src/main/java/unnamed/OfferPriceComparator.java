/*
 * Orders ExchangeEvent objects by the price in their data, ascending. Ordering goes through
 * compare and several aliases that reach compareByPrice or repeat its logic, and every equality
 * method falls back to Object identity. The class also hosts two static helpers: a check that a
 * settings count reaches a required count, and a login-screen routine that picks a login step and
 * which field gets focus.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferUnitPriceComparator;

final class OfferPriceComparator implements Comparator, RSGrandExchangeOfferUnitPriceComparator {

    static SortConfig worldMap;
    static SortContext sortContext;

    /**
     * identityEquals, checkRef, isSameRef, matchesRef and equals all return Object's
     * reference-identity equals, since the class extends Object directly.
     */
    public boolean identityEquals(Object other) {
        return super.equals(other);
    }

    /**
     * Both prices are multiplied by the constant getPrice uses before comparing, so the order
     * follows the prices the getters report. A guard of 8 or more throws whenever the result would
     * be -1 or 0; the callers shown all pass negative guards.
     */
    int compareByPrice(ExchangeEvent first, ExchangeEvent second, byte guard) {
        try {
            if (first.data.price * -1210970051 < second.data.price * -1210970051) {
                if (guard >= 8) {
                    throw new IllegalStateException();
                }
                return -1;
            } else if (-1210970051 * first.data.price == -1210970051 * second.data.price) {
                if (guard >= 8) {
                    throw new IllegalStateException();
                }
                return 0;
            } else {
                return 1;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.am(").append(')').toString());
        }
    }

    /**
     * Same result as compareByPrice with no guard checks; comparePriceAsc below repeats it
     * exactly.
     */
    int comparePrice(ExchangeEvent first, ExchangeEvent second) {
        if (first.data.price * -1210970051 < second.data.price * -1210970051) {
            return -1;
        } else {
            return -1210970051 * first.data.price == -1210970051 * second.data.price ? 0 : 1;
        }
    }

    /**
     * Forwards to hasEnoughSpace with the same guard.
     */
    static boolean isAvailable(int guard) {
        return hasEnoughSpace(guard);
    }

    /**
     * Returns false when the settings count is below the required count scaled by its constant.
     * Otherwise it throws for one exact guard value and returns true for every other.
     */
    static boolean hasEnoughSpace(int guard) {
        try {
            if (ScriptOpcodes.settings.getCount(-709001314) < 693198435 * client.requiredCount) {
                return false;
            }
            if (guard == 1974194311) {
                throw new IllegalStateException();
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.pt(").append(')').toString());
        }
    }

    /**
     * Casts both arguments to ExchangeEvent, so any other type throws ClassCastException.
     */
    public int compareOffers(Object a, Object b) {
        return this.compareByPrice((ExchangeEvent) a, (ExchangeEvent) b, (byte) -2);
    }

    public boolean checkRef(Object other) {
        return super.equals(other);
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.equals(").append(')').toString());
        }
    }

    public boolean isSameRef(Object other) {
        return super.equals(other);
    }

    public boolean matchesRef(Object other) {
        return super.equals(other);
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            // Guard -79 is below 8, so compareByPrice never raises its IllegalStateException here;
            // cast failures and other runtime exceptions are wrapped with a tag instead.
            return this.compareByPrice((ExchangeEvent) a, (ExchangeEvent) b, (byte) -79);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.compare(").append(')').toString());
        }
    }

    int comparePriceAsc(ExchangeEvent first, ExchangeEvent second) {
        if (first.data.price * -1210970051 < second.data.price * -1210970051) {
            return -1;
        } else {
            return -1210970051 * first.data.price == -1210970051 * second.data.price ? 0 : 1;
        }
    }

    public int compareOffersAlt(Object a, Object b) {
        return this.compareByPrice((ExchangeEvent) a, (ExchangeEvent) b, (byte) -6);
    }

    /**
     * Goes to step 10 when the client is pending, blocked or waiting. Otherwise it resets the
     * three response lines, moves to step 2, clears the PIN input when clearPin is set, and
     * refreshes the username. Each guard check throws unless guard is 1191583068.
     */
    static void showLoginForm(boolean clearPin, int guard) {
        try {
            if (!ClientHolder.instance.isPending(-1235286517) && !ClientHolder.instance.isBlocked(1362910256)) {
                if (guard != 1191583068) {
                    throw new IllegalStateException();
                }
                if (!ClientHolder.instance.isWaiting(361721430)) {
                    ClientState.response1 = MessageStrings.defaultLine1;
                    ClientState.response2 = MessageStrings.defaultLine2;
                    ClientState.response3 = MessageStrings.defaultLine3;
                    HintRenderer.setLoginStep(2, 1085957715);
                    if (clearPin) {
                        Config.pinInput = "";
                    }
                    LoginStage.updateUsername((byte) 1);
                    // Focus the second field when the first one is already filled in
                    if (client.usernameRemembered) {
                        if (guard != 1191583068) {
                            throw new IllegalStateException();
                        }
                        if (Config.username != null) {
                            if (guard != 1191583068) {
                                throw new IllegalStateException();
                            }
                            if (Config.username.length() > 0) {
                                if (guard != 1191583068) {
                                    throw new IllegalStateException();
                                }
                                Config.focusedField = 936699303;
                                return;
                            }
                        }
                    }
                    // Reached when usernameRemembered is off or the username is null or empty.
                    Config.focusedField = 0;
                    return;
                }
                if (guard != 1191583068) {
                    throw new IllegalStateException();
                }
            }
            // Reached when the client is pending or blocked, or when it is waiting and the guard
            // check passed.
            HintRenderer.setLoginStep(10, 1971148094);
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.ax(").append(')').toString());
        }
    }
}
