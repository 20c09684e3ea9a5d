package unnamed;

/**
 * The account types a player update can name, looked up by index.
 */
public class AccountTypeRegistry {

	static AccountType[] getOpcodeHandlers(int guard) {
		return AccountType.getValues();
	}

	/**
	 * Always throws, so the class is used only through its static method.
	 */
	AccountTypeRegistry() throws Throwable {
		throw new Error();
	}
}
