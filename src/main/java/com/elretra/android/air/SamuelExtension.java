/*
 * Hands the AIR runtime a new SamuelContext for each context it requests, whatever the argument;
 * initialize and dispose do nothing.
 */
package com.elretra.android.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SamuelExtension implements FREExtension {
	@Override
	public FREContext createContext(String arg0) {
		return new SamuelContext();
	}

	@Override
	public void dispose() {
		
	}
	
	@Override
	public void initialize() {

	}
	  
}
