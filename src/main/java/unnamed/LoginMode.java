/*
 * Defines nine fixed login mode constants. Each instance keeps a code, stored multiplied by a
 * constant, and a label, which getLabel, getName, labelText and toString all return.
 */
package unnamed;

import net.runelite.rs.api.RSLoginType;

public class LoginMode implements 

	RSLoginType{

	public final static LoginMode 
		modeZero;

	final static LoginMode 
		modeOne
	,	modeTwo
	,	modeThree
	,	modeFour;

	final static LoginMode 
		modeFive
	,	modeSix
	,	modeSeven
	;	 
	
	public static final LoginMode
		modeNone;

	final int code;
	final String label;
	
	static {
		
		modeZero = new LoginMode(4, 0, "", "");
		modeOne = new LoginMode(0, 1, "", "");
		modeTwo = new LoginMode(5, 2, "", "");
		modeThree = new LoginMode(3, 3, "", "");
		modeFour = new LoginMode(7, 4, "", "");
		modeFive = new LoginMode(1, 5, "", "");
		modeSix = new LoginMode(6, 6, "", "");
		modeSeven = new LoginMode(8, 7, "", "");
		
		// modeNone takes index -1 and a block that lists five of the other modes, leaving out
		// modeFive, modeSix and modeSeven.
		modeNone = new LoginMode(2, -1, "", "", true, new LoginMode[] { modeZero, modeOne, modeTwo, modeFour, modeThree });

	}

	public String getLabel() {
		return this.label;
	}	
	
	public String getName() {
		return this.label;
	}

	public String toString() {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "th.toString(" + ')');
		}
	}
	
	LoginMode(int code, int index, String name, String label, boolean tutorial, LoginMode[] block) {
		this.code = code * 2029631677;
		this.label = label;
	}
	
	LoginMode(int code, int index, String name, String label) {
		this.code = code * 2029631677;
		this.label = label;
	}

	public String labelText() {
		return this.label;
	}

}
