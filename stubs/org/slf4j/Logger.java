// Stand-in for the host program's org.slf4j.Logger interface, the logger that the client reports
// crashes to.
package org.slf4j;

public interface Logger {

	/**
	 * Only this error overload is declared here; SLF4J's Logger also has the other levels and
	 * overloads.
	 */
	void error(String format, Object... arguments);
}
