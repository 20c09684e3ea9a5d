package unnamed;

/**
 * The fixed texts of the title and login screen boxes.
 */
public class ChatMode {

	/**
	 * Compile-time constants, so every use is inlined and changing one needs its users recompiled.
	 */
	static final String welcomeText = "Welcome";
	static final String newUserText = "New User";
	static final String existingUserText = "Existing User";
	static final String loginText = "Login";
	static final String cancelText = "Cancel";
	static final String backText = "Back";
	static final String continueText = "Continue";
	static final String tryAgainText = "Try again";
	static final String usernameLabel = "Login: ";
	static final String passwordLabel = "Password: ";
	static final String pinLabel = "PIN: ";
	static final String recoveryLabel = "Email: ";
	static final String rememberUsernameText = "Remember username";
	static final String hideUsernameText = "Hide username";
	static final String trustLabel = "Trust this computer";
	/**
	 * The second line under trustLabel; the day count is text only, with no timer here behind it.
	 */
	static final String trustCaption = "for 30 days";
	static final String recoverText = "Forgotten your password?";
	static final String recoveryTitle = "Recover your account";
	static final String authenticatorTitle = "Authenticator";
	static final String loadingTitle = "Loading...";
	static final String defaultHintText = "Enter your username and password.";
	static final String altHintText = "Enter your email address.";
	static final String secondaryHintText = "Enter the code from your authenticator.";
	static final String upperLegendText = "Members worlds";
	static final String lowerLegendText = "Free worlds";
	static final String fullText = "FULL";
	static final String offlineText = "OFF";
	static final String worldLabel = "World";
	static final String worldButtonText = "Click to switch";
	static final String worldButtonBusyText = "Loading...";
	static final String worldSelectTitle = "Select a world";
	static final String sortWorldText = "World";
	static final String sortPlayersText = "Players";
	static final String sortLocationText = "Location";
	static final String sortTypeText = "Type";
	static final String messageButtonText = "Ok";
	/**
	 * Each message has three lines; a blank line is an empty string, never null, so it can be
	 * drawn without a check.
	 */
	static final String messageType0Line1 = "";
	static final String messageType0Line2 = "Your account needs attention.";
	static final String messageType0Line3 = "";
	static final String messageType1Line1 = "";
	static final String messageType1Line2 = "Please check your account settings.";
	static final String messageType1Line3 = "";
	static final String messageType1ButtonText = "Ok";
	static final String messageType2Line1 = "";
	static final String messageType2Line2 = "Please try again later.";
	static final String messageType2Line3 = "";
	static final String noticeTitle = "Notice";
	static final String noticeLine1 = "This world is not a standard world.";
	static final String noticeLine2 = "Do you want to continue?";
	static final String noticeButtonText = "Continue";
	static final String warningTitle = "Warning";
	static final String warningLine1 = "This world has special rules.";
	static final String warningLine2 = "Play on it only if you accept them.";
	static final String warningButtonText = "Accept";
	static final String state3Title = "Log in";
	static final String state3Line1 = "Invalid username or password.";
	static final String state3Line2 = "Please try again.";
	static final String state3ButtonText = "Ok";
	static final String state12Line1 = "Your account is not yet";
	static final String state12Line2 = "set up for this world.";
	static final String state12Line3 = "Choose another world";
	static final String state12Line4 = "or set up the account first.";
	static final String state12LeftButtonText = "Set up";
	static final String state12RightButtonText = "Back";
	static final String state13Line1 = "You must be a member";
	static final String state13Line2 = "to play on this world.";
	static final String state24ButtonText = "Ok";
	static final String state33ButtonText = "Ok";

	/**
	 * Holds constants only; the constructor throws so no instance is ever made.
	 */
	ChatMode() throws Throwable {
		throw new Error();
	}
}
