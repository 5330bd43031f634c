/* Stand-in for the AIR runtime's Java API (host program, served by no registry): an ActionScript value. */
package com.adobe.fre;

/**
 * No value accessors, unlike AIR's FREObject.
 */
public class FREObject {
}
