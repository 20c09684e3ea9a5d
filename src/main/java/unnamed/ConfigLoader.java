/*
 * Loads a JSON content description, either downloaded from a URL or given as a string, into a
 * ContentOwner, and reports progress through an encoded state field that callers poll. A setSource
 * method drops any pending request, opens a new one through the UrlResourceLoader and sets decoded
 * state 0. advance then dispatches on the decoded state: advanceState parses the finished
 * response, and resolveItems waits on the requests of the primary items. The JSON "version" field
 * picks the path: below 2 the current data loads the object itself, and exactly 2 hands it to an
 * InterfaceManager that resolves a new ContentOwner from fallbackUrl. The class also holds
 * unrelated static helpers: a script opcode handler, a colour tag builder and a mouse state poll.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigLoader {
	final static int STATE_IDLE = 0;
	/**
	 * Assigned by the open methods from KitDefinition.getKitCategory((byte) 1) and then
	 * configured; the getStore methods only return it.
	 */
	KitCategory store;
	/**
	 * Every getter and load path dereferences this, so they throw NullPointerException while it is
	 * null, wrapped by wrapError where a try block exists. The version 2 path can replace it with
	 * whatever InterfaceManager.resolve returns, null included.
	 */
	ContentOwner data;
	final public static int NO_VALUE = -1;
	/**
	 * The last source passed to a setSource method; it is assigned before parsing, so it keeps the
	 * bad string even when the URL constructor rejects it.
	 */
	String url;
	/**
	 * The pending download of url. It is null when idle, after clearSource, and after a poll has
	 * consumed a finished response.
	 */
	UrlRequest request;
	final static int MAX_CHECKS = 6;
	/**
	 * Key handed to store.configure by the open methods.
	 */
	String key;
	/**
	 * Held in encoded form: written as the JSON version times -1526457579 and read back by
	 * multiplying with 228744253.
	 */
	int version;
	/**
	 * Lookup key for InterfaceManager.resolve on version 2 data. It is only overwritten when the
	 * new fallback is non-empty, so an empty argument keeps the previous value.
	 */
	String fallbackUrl;
	final public static int STATE_DONE = 2;
	final static int FLAG_SET = 1;

	/**
	 * Returns data.title. The check argument is not read; a null data surfaces as a wrapped
	 * NullPointerException tagged "im.au()".
	 */
	public String getTitle(int check) {
		try {
			return this.data.title;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.au(" + ')');
		}
	}

	public KitCategory getStore(int check) {
		try {
			return this.store;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.am(" + ')');
		}
	}

	/**
	 * Returns true only when sourceUrl is non-empty, loader is non-null and the URL parses. A
	 * check of -1546086517 throws IllegalStateException, which the catch wraps. fallback must not
	 * be null: fallback.isEmpty() runs after the request is already open.
	 */
	public boolean setSource(String sourceUrl, String fallback, UrlResourceLoader loader, int check) {
		try {
			if(null != sourceUrl) {
				if(check == -1546086517) {
					throw new IllegalStateException();
				}

				if(!sourceUrl.isEmpty()) {
					if(null == loader) {
						return false;
					} else {
						// Drops the previous request before anything else, so neither a success
						// nor a failure below leaves an old download to be polled.
						clearSource(-1050315784);

						try {
							this.url = sourceUrl;
							// new URL throws MalformedURLException for an unparsable string, such
							// as one with no known protocol; that lands in the catch with the
							// request already cleared.
							this.request = loader.openRequest(new URL(this.url), -1922720162);
							// Raw 0 decodes to 0 whatever the multiplier, and decoded 0 is the
							// case in which advance polls this request.
							this.state = 0;
						} catch (MalformedURLException e) {
							clearSource(-280304572);
							// The same state is set when a finished request returns a null
							// response.
							this.state = 33180412;
							return false;
						}

						if(!fallback.isEmpty()) {
							if(check == -1546086517) {
								throw new IllegalStateException();
							}

							this.fallbackUrl = fallback;
						}

						return true;
					}
				} else {
					if(check == -1546086517) {
						throw new IllegalStateException();
					}

					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.ap(" + ')');
		}
	}

	/**
	 * Replaces store with a freshly fetched kit category and configures it. key is assigned before
	 * configure runs, so it stays set even if configure throws.
	 */
	public void open(String key, String option, String value, int check) {
		try {
			this.store = KitDefinition.getKitCategory((byte) 1);
			this.key = key;
			this.store.configure(this.key, option, value, 2090067408);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.af(" + ')');
		}
	}

	/**
	 * Meant to be called repeatedly. Decoded state 0 polls the URL request, 1 waits on the item
	 * requests, and any other state does nothing.
	 */
	public void advance(UrlResourceLoader loader, int check) {
		try {
			switch(this.state * 1301667135) {
			case 0:
				advanceState(loader, -200766024);
				break;
			case 1:
				resolveItems(468386678);
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.aj(" + ')');
		}
	}

	/**
	 * After a successful load the decoded value is 1 when the primary list has items and 2 when it
	 * is empty; 0 means the URL request is still pending.
	 */
	public int getState(byte check) {
		try {
			return this.state * 1301667135;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.aq(" + ')');
		}
	}

	static byte[][][] byteCache;
	/** The overlay rotation of each scene tile, by plane, x and y. */
	static byte[][][] overlayRotations;

	/**
	 * Returns -1 for an absent name. A present key mapped to null throws NullPointerException on
	 * unboxing, and a non-Integer value throws ClassCastException; both are wrapped.
	 */
	public int getIntParam(String name, int check) {
		try {
			return this.data.intValues.containsKey(name)?((Integer)this.data.intValues.get(name)).intValue():-1;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.ar(" + ')');
		}
	}

	// Encoded load state; decoded by multiplying with 1301667135
	int state = -1082036927;

	/**
	 * Same steps as open, but exceptions propagate unwrapped.
	 */
	public void openStore(String key, String option, String value) {
		this.store = KitDefinition.getKitCategory((byte) 1);
		this.key = key;
		this.store.configure(this.key, option, value, 2090067408);
	}

	/**
	 * Returns data's own list reference, so a caller that modifies the list modifies data; the
	 * other list getters behave the same way.
	 */
	public ArrayList getPrimaryList(short check) {
		try {
			return this.data.primaryItems;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.ao(" + ')');
		}
	}

	public ArrayList getSecondaryList(byte check) {
		try {
			return this.data.secondaryItems;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.ae(" + ')');
		}
	}

	public ArrayList getTertiaryList(int check) {
		try {
			return this.data.tertiaryItems;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.aa(" + ')');
		}
	}

	public int getIntField(String name) {
		return this.data.intValues.containsKey(name)?((Integer)this.data.intValues.get(name)).intValue():-1;
	}

	public float[] getFloatArray(byte check) {
		try {
			return this.data.floatValues;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.an(" + ')');
		}
	}

	/**
	 * Delegates to data.resolve; the result depends entirely on ContentOwner.
	 */
	public String getVersionName(short check) {
		try {
			return this.data.resolve(-1590672843);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.ad(" + ')');
		}
	}

	// Runs script opcodes 6500-6527; returns 2 for any other opcode
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, byte check) {
		// Each handled opcode returns 1. In most branches a check of 0 throws
		// IllegalStateException, which the catch wraps, but 6515, 6520, 6521 and 6527 never test
		// check.
		try {
			int secondary;
			int primary;
			if(6500 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pushes 1 when GameStateUtil.loadWorldData returns true and 0 otherwise.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = GameStateUtil.loadWorldData(309166143)?1:0;
					return 1;
				}
			} else if(6501 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pushes six values in a fixed order: int id, int kind, string text, int
					// group, int extra and string label. Each int field is multiplied by its own
					// constant as it is read, and a script must pop them in reverse.
					BezierBuilder curve = CurveLookup.getCurve((short) -8397);
					if(null != curve) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = curve.id * 949505101;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = -857776505 * curve.kind;
						ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = curve.text;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 2046997537 * curve.group;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = curve.extra * 1854816577;
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = curve.label;
					} else {
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = -1;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					}

					return 1;
				}
			} else if(6502 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Same six-value layout as 6501, taken from BezierBuilder.nextInList instead
					// of CurveLookup.
					BezierBuilder curve = BezierBuilder.nextInList();
					if(null != curve) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = curve.id * 949505101;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = curve.kind * -857776505;
						ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = curve.text;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = curve.group * 2046997537;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 1854816577 * curve.extra;
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = curve.label;
					} else {
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = -1;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					}

					return 1;
				}
			} else if(6506 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pops one int id and scans the first worldCount entries of
					// BezierBuilder.elements, comparing each decoded id. The first match wins; for
					// example, with ids 4, 9, 9, a search for 9 stops at index 1.
					primary = ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= -1734459633)];
					BezierBuilder found = null;
					secondary = 0;

					while(secondary < 1400134735 * BezierBuilder.worldCount) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						if(BezierBuilder.elements[secondary].id * 949505101 != primary) {
							++secondary;
							continue;
						}

						if(check == 0) {
							throw new IllegalStateException();
						}

						found = BezierBuilder.elements[secondary];
						break;
					}

					// Pushes the match in the six-value layout, or the placeholders when the scan
					// ended without a match.
					if(found != null) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 949505101 * found.id;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = -857776505 * found.kind;
						ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = found.text;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 2046997537 * found.group;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 1854816577 * found.extra;
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = found.label;
					} else {
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = -1;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					}

					return 1;
				}
			} else if(6507 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pops four ints in one move: a value, a flag, a second value and a second
					// flag. A flag counts as true only when it is exactly 1, so a 2 reads as
					// false.
					ScriptStack2.pointer -= 1652096060;
					primary = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
					boolean parsedFirst;
					if(ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1] == 1) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						parsedFirst = true;
					} else {
						parsedFirst = false;
					}

					boolean firstFlag = parsedFirst;
					secondary = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 2];
					boolean parsedSecond;
					if(1 == ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 3]) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						parsedSecond = true;
					} else {
						parsedSecond = false;
					}

					boolean secondFlag = parsedSecond;
					HttpResponse.updateChannelState(primary, firstFlag, secondary, secondFlag, (byte) 93);
					return 1;
				}
			} else if(6511 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pops an index. Anything outside 0 to worldCount-1, negative values included,
					// falls through to the placeholder push below instead of throwing.
					primary = ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= -1734459633)];
					if(primary >= 0) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						if(primary < BezierBuilder.worldCount * 1400134735) {
							if(check == 0) {
								throw new IllegalStateException();
							}

							BezierBuilder entry = BezierBuilder.elements[primary];
							ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = entry.id * 949505101;
							ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = -857776505 * entry.kind;
							ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = entry.text;
							ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 2046997537 * entry.group;
							ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = entry.extra * 1854816577;
							ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = entry.label;
							return 1;
						}
					}

					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = -1;
					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 0;
					ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = "";
					return 1;
				}
			} else if(6512 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					boolean enabled;
					// Pops one int; only exactly 1 sets client.mapFlag, and any other value clears
					// it.
					if(ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= -1734459633)] == 1) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					client.mapFlag = enabled;
					return 1;
				}
			} else if(6513 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pops two ints, the owner id and then the param id. The param definition
					// decides whether one string or one int is pushed, and its default string or
					// decoded default int is passed to the fetch.
					ScriptStack2.pointer -= 826048030;
					primary = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
					secondary = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
					ParamDefinition param = IndexedGroup.loadDefinition(secondary, 1262443875);
					if(param.isStringTypeChecked(501065922)) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						// Only the string stack grows in this branch; the int stack stays at its
						// popped height.
						ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = ScriptContext.lookup(primary, 1736147896).fetch(secondary, param.defaultStr, -1735451801);
					} else {
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = ScriptContext.lookup(primary, -366327678).fetchDefault(secondary, param.defaultInt * -257601661, -1564849201);
					}

					return 1;
				}
			} else if(6514 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Same two-int pop and type-based push as 6513, with the owner looked up
					// through ArchiveStore.get.
					ScriptStack2.pointer -= 826048030;
					primary = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
					secondary = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
					ParamDefinition param = IndexedGroup.loadDefinition(secondary, 1099676915);
					if(param.isStringTypeChecked(-405036707)) {
						ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = ArchiveStore.get(primary, -2071779793).fetch(secondary, param.defaultStr, 1610407306);
					} else {
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = ArchiveStore.get(primary, -2127659934).fetchDefault(secondary, -257601661 * param.defaultInt, (byte) 81);
					}

					return 1;
				}
			} else if(6515 == opcode) {
				ScriptStack2.pointer -= 826048030;
				primary = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				secondary = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				ParamDefinition param = IndexedGroup.loadDefinition(secondary, 1853750404);
				// Same two-int pop and type-based push as 6513, read through loadItemDefinition.
				if(param.isStringTypeChecked(289946246)) {
					ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = ResourceHandle.loadItemDefinition(primary, -2118725247).fetch(secondary, param.defaultStr, 739364563);
				} else {
					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = ResourceHandle.loadItemDefinition(primary, -1870963987).fetchDefault(secondary, -257601661 * param.defaultInt, -231958194);
				}

				return 1;
			} else if(6516 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Same two-int pop and type-based push, with the owner found by
					// ScriptContext.lookupStatic and read with fetchString or fetchInt.
					ScriptStack2.pointer -= 826048030;
					primary = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
					secondary = ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
					ParamDefinition param = IndexedGroup.loadDefinition(secondary, 972731706);
					if(param.isStringTypeChecked(-1131502516)) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[-1696727415 * (ObjectHelper.lastIndex += 450811833) - 1] = ScriptContext.lookupStatic(primary, (byte) 0).fetchString(secondary, param.defaultStr, 890701279);
					} else {
						ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = ScriptContext.lookupStatic(primary, (byte) 0).fetchInt(secondary, param.defaultInt * -257601661, 1990579490);
					}

					return 1;
				}
			} else if(6518 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pushes client.featureFlag as 1 or 0.
					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = client.featureFlag?1:0;
					return 1;
				}
			} else if(6519 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pushes the decoded client.worldIndex.
					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = client.worldIndex * -819398511;
					return 1;
				}
			} else if(6520 == opcode) {
				// 6520 and 6521 are accepted without touching either stack.
				return 1;
			} else if(6521 == opcode) {
				return 1;
			} else if(6522 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pops one string and one int and discards both; 6523 does exactly the same.
					ObjectHelper.lastIndex -= 450811833;
					ScriptStack2.pointer -= -1734459633;
					return 1;
				}
			} else if(6523 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					ObjectHelper.lastIndex -= 450811833;
					ScriptStack2.pointer -= -1734459633;
					return 1;
				}
			} else if(6524 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					// Pushes the constant -1; 6525 and 6526 each push 1.
					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = -1;
					return 1;
				}
			} else if(6525 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 1;
					return 1;
				}
			} else if(6526 == opcode) {
				if(check == 0) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = 1;
					return 1;
				}
			} else if(6527 == opcode) {
				// Pushes the decoded client.worldStep without testing check.
				ScriptStack.intStack[1549455343 * (ScriptStack2.pointer -= 1734459633) - 1] = client.worldStep * 1877012345;
				return 1;
			} else {
				// Any opcode not matched above, including gaps such as 6503 and 6517, returns 2
				// and leaves both stacks untouched.
				return 2;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.bh(" + ')');
		}
	}

	/**
	 * Parses the string in place of a download. json.getBytes() uses the platform default charset.
	 * Returns whether the decoded state ended below 3; a successful load leaves 1 or 2.
	 */
	public boolean loadJsonString(String json, UrlResourceLoader loader) {
		try {
			byte[] bytes = json.getBytes();
			JsonContent content = new JsonContent(bytes);
			JSONObject object = content.getJsonObject(-568463323);

			try {
				// A null object from getJsonObject, a missing "version" key or a non-integer value
				// all raise an exception here. Each one clears the source, sets the load error
				// state and returns false.
				this.version = object.getInt("version") * -1526457579;
			} catch (Exception e) {
				clearSource(-1309484139);
				this.state = -2097713030;
				return false;
			}

			if(!this.data.load(object, this.version * 228744253, loader, 981839546)) {
				this.state = -2097713030;
			} else {
				// For example, a document whose primary list holds three items leaves decoded
				// state 1, so advance starts waiting on their requests; an empty list leaves 2,
				// which advance ignores.
				this.state = (this.data.primaryItems.size() > 0?1:2) * 1082036927;
			}
		} catch (UnsupportedEncodingException e) {
			this.state = -2097713030;
		}

		return this.state * 1301667135 < 3;
	}

	public KitCategory getStoreHandle() {
		return this.store;
	}

	/**
	 * Does nothing until the request reports done, so it has to be called on every tick.
	 */
	void pollRequest(UrlResourceLoader loader) {
		if(this.request != null) {
			if(this.request.isDone((byte) -83)) {
				byte[] response = this.request.getResponse(-1906798992);
				if(response == null) {
					clearSource(-2038510714);
					this.state = 33180412;
					return;
				}

				try {
					JSONObject object = (new JsonContent(response)).getJsonObject(1877864098);
					// Returns with request still set, so the next poll reads the same finished
					// response again.
					if(object == null) {
						return;
					}

					try {
						this.version = object.getInt("version") * -1526457579;
					} catch (Exception e) {
						clearSource(675347914);
						this.state = -2097713030;
						return;
					}

					// Versions below 2, including 0 and negatives, load into the existing data,
					// and exactly 2 replaces data. A version such as 3 matches neither branch, so
					// data is unchanged and the state comes from its current primary list.
					if(this.version * 228744253 < 2) {
						if(!this.data.load(object, 228744253 * this.version, loader, 981839546)) {
							this.state = -2097713030;
						}
					} else if(228744253 * this.version == 2) {
						InterfaceManager manager = Bounds2.getDefault(1550234655);
						manager.load(object, 228744253 * this.version, loader, (byte) 72);
						// resolve may return null. That leaves data null, so the state step after
						// the try is skipped and the state set in the else branch stands.
						this.data = manager.resolve(this.fallbackUrl, 1345445609);
						if(null != this.data) {
							resolveItems(575217825);
							this.state = 1082036927;
						} else {
							this.state = -1015676103;
						}
					}
				} catch (UnsupportedEncodingException e) {
					clearSource(406530088);
					this.state = -2097713030;
					return;
				}

				// Sets decoded state 1 or 2 from the primary list, as loadJsonString does.
				if(this.data != null) {
					this.state = 1082036927 * (this.data.primaryItems.size() > 0?1:2);
				}

				// Marks the response as consumed. Of the early returns above, only the null-object
				// return keeps request; the others clear it through clearSource.
				this.request = null;
			}
		}
	}

	public ArrayList getPrimaryItems() {
		return this.data.tertiaryItems;
	}

	public KitCategory getStoreAlt() {
		return this.store;
	}

	public KitCategory getStoreAlt2() {
		return this.store;
	}

	/**
	 * Same steps as setSource, without the check guard and without wrapping. A null fallback
	 * throws NullPointerException after the request has already been opened.
	 */
	public boolean setSourceDirect(String sourceUrl, String fallback, UrlResourceLoader loader) {
		if(null != sourceUrl && !sourceUrl.isEmpty()) {
			if(null == loader) {
				return false;
			} else {
				clearSource(-1127205895);

				try {
					this.url = sourceUrl;
					this.request = loader.openRequest(new URL(this.url), -2052550389);
					this.state = 0;
				} catch (MalformedURLException e) {
					clearSource(-1375808475);
					this.state = 33180412;
					return false;
				}

				if(!fallback.isEmpty()) {
					this.fallbackUrl = fallback;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * The check argument must be -200766024, as advance and advanceAlt pass it. With other values
	 * several steps throw or return early before anything loads.
	 */
	void advanceState(UrlResourceLoader loader, int check) {
		try {
			if(this.request != null) {
				if(this.request.isDone((byte) 21)) {
					byte[] response = this.request.getResponse(-1024489489);
					if(response == null) {
						if(check != -200766024) {
							throw new IllegalStateException();
						}

						clearSource(-334030953);
						this.state = 33180412;
						return;
					}

					try {
						JSONObject object = (new JsonContent(response)).getJsonObject(142332738);
						// A null object returns with the request kept, so the next call parses the
						// same response again.
						if(object == null) {
							if(check == -200766024) {
								return;
							}

							throw new IllegalStateException();
						}

						try {
							this.version = object.getInt("version") * -1526457579;
						} catch (Exception e) {
							clearSource(137060864);
							this.state = -2097713030;
							return;
						}

						// Same version split as pollRequest: below 2 loads into data, 2 resolves a
						// new data through InterfaceManager, and higher versions leave data as it
						// is.
						if(this.version * 228744253 < 2) {
							if(check != -200766024) {
								return;
							}

							if(!this.data.load(object, this.version * 228744253, loader, 981839546)) {
								if(check != -200766024) {
									throw new IllegalStateException();
								}

								this.state = -2097713030;
							}
						} else if(228744253 * this.version == 2) {
							if(check != -200766024) {
								return;
							}

							InterfaceManager manager = Bounds2.getDefault(1927497253);
							manager.load(object, this.version * 228744253, loader, (byte) 117);
							this.data = manager.resolve(this.fallbackUrl, 713553195);
							if(null != this.data) {
								if(check != -200766024) {
									return;
								}

								resolveItems(444291843);
								this.state = 1082036927;
							} else {
								this.state = -1015676103;
							}
						}
					} catch (UnsupportedEncodingException e) {
						clearSource(-1962686673);
						this.state = -2097713030;
						return;
					}

					if(this.data != null) {
						if(check != -200766024) {
							throw new IllegalStateException();
						}

						int itemState;
						if(this.data.primaryItems.size() > 0) {
							if(check != -200766024) {
								throw new IllegalStateException();
							}

							itemState = 1;
						} else {
							itemState = 2;
						}

						this.state = 1082036927 * itemState;
					}

					// Reached only after a full parse. Clearing request here makes the next
					// advance in state 0 do nothing until a new source is set.
					this.request = null;
				} else if(check != -200766024) {
					throw new IllegalStateException();
				}
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.aw(" + ')');
		}
	}

	public boolean setSourceAlt(String sourceUrl, String fallback, UrlResourceLoader loader) {
		if(null != sourceUrl && !sourceUrl.isEmpty()) {
			if(null == loader) {
				return false;
			} else {
				clearSource(-480626241);

				try {
					this.url = sourceUrl;
					this.request = loader.openRequest(new URL(this.url), -1868428197);
					this.state = 0;
				} catch (MalformedURLException e) {
					clearSource(372208854);
					this.state = 33180412;
					return false;
				}

				if(!fallback.isEmpty()) {
					this.fallbackUrl = fallback;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * The first pass returns while any primary item still has an unfinished request. The second
	 * pass therefore runs only once every request is done or absent.
	 */
	void checkItems() {
		Iterator iterator = this.data.primaryItems.iterator();

		ContentItem item;
		while(iterator.hasNext()) {
			item = (ContentItem)iterator.next();
			if(null != item.request && !item.request.isDone((byte) 20)) {
				return;
			}
		}

		iterator = this.data.primaryItems.iterator();

		while(true) {
			while(iterator.hasNext()) {
				item = (ContentItem)iterator.next();
				if(item.request != null) {
					byte[] response = item.request.getResponse(1247321046);
					// An item whose request returned null or an empty array is passed over. For
					// example, items with an empty response and with no request at all both lead
					// to the clearSource branch below.
					if(response != null && response.length > 0) {
						this.state = -2130893442;
						return;
					}
				}
			}

			clearSource(-1511966735);
			this.state = 1115217339;
			return;
		}
	}

	public void openAlt(String key, String option, String value) {
		this.store = KitDefinition.getKitCategory((byte) 1);
		this.key = key;
		this.store.configure(this.key, option, value, 2090067408);
	}

	public ArrayList getSecondaryItems() {
		return this.data.secondaryItems;
	}

	/**
	 * Same dispatch as advance, without wrapping exceptions.
	 */
	public void advanceAlt(UrlResourceLoader loader) {
		switch(this.state * 1301667135) {
		case 0:
			advanceState(loader, -200766024);
			break;
		case 1:
			resolveItems(-1419127192);
		}

	}

	public int getStateScaled() {
		return this.state * -334055262;
	}

	public int getIntFieldAlt(String name) {
		return this.data.intValues.containsKey(name)?((Integer)this.data.intValues.get(name)).intValue():-1;
	}

	public ArrayList getPrimaryItemsAlt() {
		return this.data.primaryItems;
	}

	public ArrayList getTertiaryItems() {
		return this.data.tertiaryItems;
	}

	/**
	 * Returns null both for an absent name and for a name mapped to null. A non-String value
	 * throws ClassCastException.
	 */
	public String getStringField(String name) {
		return this.data.stringValues.containsKey(name)?(String)this.data.stringValues.get(name):null;
	}

	public String getStringFieldAlt(String name) {
		return this.data.stringValues.containsKey(name)?(String)this.data.stringValues.get(name):null;
	}

	public String getStringFieldB(String name) {
		return this.data.stringValues.containsKey(name)?(String)this.data.stringValues.get(name):null;
	}

	public int getIntFieldB(String name) {
		return this.data.intValues.containsKey(name)?((Integer)this.data.intValues.get(name)).intValue():-1;
	}

	/**
	 * Same two passes as checkItems. A check of 1344512704 or above throws only inside the loops,
	 * so an empty primary list never throws: it skips both loops and goes straight to clearSource
	 * and the final state.
	 */
	void resolveItems(int check) {
		try {
			Iterator iterator = this.data.primaryItems.iterator();

			while(true) {
				ContentItem item;
				while(iterator.hasNext()) {
					if(check >= 1344512704) {
						throw new IllegalStateException();
					}

					item = (ContentItem)iterator.next();
					if(null == item.request) {
						continue;
					}

					if(check >= 1344512704) {
						throw new IllegalStateException();
					}

					if(item.request.isDone((byte) 38)) {
						continue;
					}

					if(check >= 1344512704) {
						throw new IllegalStateException();
					}

					return;
				}

				iterator = this.data.primaryItems.iterator();

				while(true) {
					while(iterator.hasNext()) {
						if(check >= 1344512704) {
							throw new IllegalStateException();
						}

						item = (ContentItem)iterator.next();
						if(item.request != null) {
							byte[] response = item.request.getResponse(-1338221375);
							if(response != null) {
								if(check >= 1344512704) {
									throw new IllegalStateException();
								}

								if(response.length > 0) {
									// The first item with a non-empty response sets this state and
									// stops, so any later items are not examined.
									this.state = -2130893442;
									return;
								}
							}
						}
					}

					clearSource(-596548705);
					this.state = 1115217339;
					return;
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.az(" + ')');
		}
	}

	public ArrayList getPrimaryItemsB() {
		return this.data.primaryItems;
	}

	public ArrayList getPrimaryItemsC() {
		return this.data.primaryItems;
	}

	public ArrayList getSecondaryItemsB() {
		return this.data.secondaryItems;
	}

	public ArrayList getSecondaryItemsC() {
		return this.data.secondaryItems;
	}

	/**
	 * Builds a colour markup tag from the colour in lowercase hex without padding. For example,
	 * 0xff0000 gives "<col=ff0000>" and 0xff gives "<col=ff>". A negative colour prints all eight
	 * hex digits.
	 */
	static String colorTag(int color, byte check) {
		try {
			return "<col=" + Integer.toHexString(color) + ">";
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.ap(" + ')');
		}
	}

	public String getTitleAlt() {
		return this.data.resolve(-481116601);
	}

	/**
	 * A check of 1 throws only when the name is present; otherwise the result matches
	 * getStringField.
	 */
	public String getStringParam(String name, byte check) {
		try {
			Object value;
			if(this.data.stringValues.containsKey(name)) {
				if(check == 1) {
					throw new IllegalStateException();
				}

				value = this.data.stringValues.get(name);
			} else {
				value = null;
			}

			return (String)value;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.ag(" + ')');
		}
	}

	public ArrayList getTertiaryItemsB() {
		return this.data.tertiaryItems;
	}

	public float[] getFloatArrayAlt() {
		return this.data.floatValues;
	}

	public ArrayList getTertiaryItemsC() {
		return this.data.tertiaryItems;
	}

	public String getVersionString() {
		return this.data.title;
	}

	public String getVersionStringAlt() {
		return this.data.title;
	}

	public String getVersionStringB() {
		return this.data.title;
	}

	/**
	 * Same parse as loadJsonString, but a failed data.load returns false at once. A check at or
	 * above -1499766057 makes every path that reaches data.load throw, and the outer catch wraps
	 * it.
	 */
	public boolean parseAndCheck(String json, UrlResourceLoader loader, int check) {
		try {
			try {
				byte[] bytes = json.getBytes();
				JsonContent content = new JsonContent(bytes);
				JSONObject object = content.getJsonObject(756100946);

				try {
					this.version = object.getInt("version") * -1526457579;
				} catch (Exception e) {
					clearSource(394569326);
					this.state = -2097713030;
					return false;
				}

				if(!this.data.load(object, this.version * 228744253, loader, 981839546)) {
					if(check >= -1499766057) {
						throw new IllegalStateException();
					}

					this.state = -2097713030;
					return false;
				}

				int itemState;
				if(this.data.primaryItems.size() > 0) {
					if(check >= -1499766057) {
						throw new IllegalStateException();
					}

					itemState = 1;
				} else {
					itemState = 2;
				}

				this.state = itemState * 1082036927;
			} catch (UnsupportedEncodingException e) {
				this.state = -2097713030;
			}

			boolean ok;
			if(this.state * 1301667135 < 3) {
				if(check >= -1499766057) {
					throw new IllegalStateException();
				}

				ok = true;
			} else {
				ok = false;
			}

			return ok;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.av(" + ')');
		}
	}

	public float[] getFloatArrayB() {
		return this.data.floatValues;
	}

	public String getDescription() {
		return this.data.resolve(741882369);
	}

	public ArrayList getPrimaryItemsD() {
		return this.data.primaryItems;
	}

	public String getDescriptionAlt() {
		return this.data.resolve(242101375);
	}

	/**
	 * Same effect as clearSource, without the exception wrapper.
	 */
	void clearRequest() {
		this.request = null;
	}

	public ArrayList getSecondaryItemsD() {
		return this.data.secondaryItems;
	}

	void pollRequestB(UrlResourceLoader loader) {
		if(this.request != null) {
			if(this.request.isDone((byte) 57)) {
				byte[] response = this.request.getResponse(128528072);
				if(response == null) {
					clearSource(-1953113271);
					this.state = 196160414;
					return;
				}

				try {
					JSONObject object = (new JsonContent(response)).getJsonObject(1983347716);
					if(object == null) {
						return;
					}

					try {
						this.version = object.getInt("version") * -542958543;
					} catch (Exception e) {
						clearSource(-720194478);
						this.state = 1593128064;
						return;
					}

					if(this.version * 228744253 < 2) {
						if(!this.data.load(object, -1846759979 * this.version, loader, 981839546)) {
							this.state = -2097713030;
						}
					} else if(228744253 * this.version == 2) {
						InterfaceManager manager = Bounds2.getDefault(2138032866);
						manager.load(object, this.version * 228744253, loader, (byte) 121);
						this.data = manager.resolve(this.fallbackUrl, 678752940);
						if(null != this.data) {
							resolveItems(-1715614030);
							this.state = 1082036927;
						} else {
							this.state = -867962025;
						}
					}
				} catch (UnsupportedEncodingException e) {
					clearSource(-1865198245);
					this.state = -2097713030;
					return;
				}

				if(this.data != null) {
					this.state = 1082036927 * (this.data.primaryItems.size() > 0?1:2);
				}

				this.request = null;
			}
		}
	}

	/**
	 * Same steps and the same state values as pollRequest.
	 */
	void pollRequestC(UrlResourceLoader loader) {
		if(this.request != null) {
			if(this.request.isDone((byte) -34)) {
				byte[] response = this.request.getResponse(-868267597);
				if(response == null) {
					clearSource(640537970);
					this.state = 33180412;
					return;
				}

				try {
					JSONObject object = (new JsonContent(response)).getJsonObject(-331308244);
					if(object == null) {
						return;
					}

					try {
						this.version = object.getInt("version") * -1526457579;
					} catch (Exception e) {
						clearSource(-165457796);
						this.state = -2097713030;
						return;
					}

					if(this.version * 228744253 < 2) {
						if(!this.data.load(object, 228744253 * this.version, loader, 981839546)) {
							this.state = -2097713030;
						}
					} else if(228744253 * this.version == 2) {
						InterfaceManager manager = Bounds2.getDefault(1337276652);
						manager.load(object, this.version * 228744253, loader, (byte) 66);
						this.data = manager.resolve(this.fallbackUrl, 443005784);
						if(null != this.data) {
							resolveItems(70472681);
							this.state = 1082036927;
						} else {
							this.state = -1015676103;
						}
					}
				} catch (UnsupportedEncodingException e) {
					clearSource(733780493);
					this.state = -2097713030;
					return;
				}

				if(this.data != null) {
					this.state = 1082036927 * (this.data.primaryItems.size() > 0?1:2);
				}

				this.request = null;
			}
		}
	}

	public boolean setSourceB(String sourceUrl, String fallback, UrlResourceLoader loader) {
		if(null != sourceUrl && !sourceUrl.isEmpty()) {
			if(null == loader) {
				return false;
			} else {
				clearSource(-1456499002);

				try {
					this.url = sourceUrl;
					this.request = loader.openRequest(new URL(this.url), -2082159818);
					this.state = 0;
				} catch (MalformedURLException e) {
					clearSource(-915592289);
					this.state = 33180412;
					return false;
				}

				if(!fallback.isEmpty()) {
					this.fallbackUrl = fallback;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same two passes and outcomes as checkItems.
	 */
	void checkItemsB() {
		Iterator iterator = this.data.primaryItems.iterator();

		ContentItem item;
		while(iterator.hasNext()) {
			item = (ContentItem)iterator.next();
			if(null != item.request && !item.request.isDone((byte) -50)) {
				return;
			}
		}

		iterator = this.data.primaryItems.iterator();

		while(true) {
			while(iterator.hasNext()) {
				item = (ContentItem)iterator.next();
				if(item.request != null) {
					byte[] response = item.request.getResponse(-1199784088);
					if(response != null && response.length > 0) {
						this.state = -2130893442;
						return;
					}
				}
			}

			clearSource(675545983);
			this.state = 1115217339;
			return;
		}
	}

	/**
	 * Same steps and return rule as loadJsonString.
	 */
	public boolean loadJsonStringB(String json, UrlResourceLoader loader) {
		try {
			byte[] bytes = json.getBytes();
			JsonContent content = new JsonContent(bytes);
			JSONObject object = content.getJsonObject(-1160272099);

			try {
				this.version = object.getInt("version") * -1526457579;
			} catch (Exception e) {
				clearSource(-442732751);
				this.state = -2097713030;
				return false;
			}

			if(!this.data.load(object, this.version * 228744253, loader, 981839546)) {
				this.state = -2097713030;
			} else {
				this.state = (this.data.primaryItems.size() > 0?1:2) * 1082036927;
			}
		} catch (UnsupportedEncodingException e) {
			this.state = -2097713030;
		}

		return this.state * 1301667135 < 3;
	}

	/**
	 * Only nulls request. url, fallbackUrl, data and state stay as they are, so every caller sets
	 * the state itself right after.
	 */
	void clearSource(int check) {
		try {
			this.request = null;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.ax(" + ')');
		}
	}

	/**
	 * Same steps and return rule as loadJsonString.
	 */
	public boolean loadJsonStringC(String json, UrlResourceLoader loader) {
		try {
			byte[] bytes = json.getBytes();
			JsonContent content = new JsonContent(bytes);
			JSONObject object = content.getJsonObject(2134509299);

			try {
				this.version = object.getInt("version") * -1526457579;
			} catch (Exception e) {
				clearSource(-663577028);
				this.state = -2097713030;
				return false;
			}

			if(!this.data.load(object, 228744253 * this.version, loader, 981839546)) {
				this.state = -2097713030;
			} else {
				this.state = (this.data.primaryItems.size() > 0?1:2) * 1082036927;
			}
		} catch (UnsupportedEncodingException e) {
			this.state = -2097713030;
		}

		return this.state * 1301667135 < 3;
	}

	/**
	 * The mouse poll: copies what the AWT thread left in MouseHandler's volatiles into the statics
	 * the game reads, and clears the last click, in one locked block.
	 */
	public static void flushCache(byte check) {
		try {
			// Every copy and the reset share one hold of the lock. A writer that takes the same
			// lock therefore cannot slip a click in between copying lastButton and zeroing it.
			synchronized(MouseHandler.lock) {
				MouseHandler.currentButton = 891023271 * MouseHandler.currentButtonVolatile;
				MouseHandler.currentX = -403861815 * MouseHandler.xVolatile;
				MouseHandler.currentY = -165667351 * MouseHandler.yVolatile;
				MouseHandler.currentMillis = -2558326138114998369L * MouseHandler.millisVolatile;
				MouseHandler.lastButton = -500715907 * MouseHandler.lastButtonVolatile;
				MouseHandler.lastPressedX = 452510347 * MouseHandler.lastPressedXVolatile;
				MouseHandler.lastPressedY = -730339549 * MouseHandler.lastPressedYVolatile;
				MouseHandler.lastPressedMillis = 9096322542094423001L * MouseHandler.lastPressedMillisVolatile;
				MouseHandler.lastButtonVolatile = 0;
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "im.ap(" + ')');
		}
	}

	public void openAltB(String key, String option, String value) {
		this.store = KitDefinition.getKitCategory((byte) 1);
		this.key = key;
		this.store.configure(this.key, option, value, 2090067408);
	}

	static Archive2 sampleArchive;
	static int[] valueStack;

	/**
	 * Only version is set here. data, request, store and the other references stay null until
	 * assigned, and state keeps its field initializer.
	 */
	public ConfigLoader() {
		this.version = 0;
	}
}
