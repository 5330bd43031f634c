/* Stand-in for the AIR runtime's Java API (host program, served by no registry): what the runtime loads. */
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
