/*
 * Fixed set of Mode instances with levels 0, 1, 2 and 4, plus DEFAULT at 3, which the static block
 * creates last. The constructor scales level by a constant, and the getters multiply it by their
 * own constants; getScaledLevel and scaleBy use the same one.
 */
package unnamed;

public class Mode implements Identifiable {

	public static final Mode DEFAULT;

	static final Mode NONE
			= new Mode(0);
	static final Mode SLOW
			= new Mode(1);
	static final Mode NORMAL
			= new Mode(2);
	static final Mode FAST
			= new Mode(4);

	static final int MAX_LEVEL = 47;
	final int level;
	static final int MIN_LEVEL = 6;

	static {
		DEFAULT = new Mode(3);
	}

	@Override
	public int getScaledLevel() {
		return level * -366924757;
	}

	@Override
	public int scaleBy(int n) {
		try {
			return level * -366924757;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ng.ap(").append(')').toString());
		}
	}

	@Override
	public int getCount() {
		return level * -409776526;
	}

	Mode(int i) {
		level = i * 1110585987;
	}

}
