/*
 * Constructing this object loads each namer class by name; Class.forName also initializes the
 * class, which runs its static registration block. One catch covers every load, so the first class
 * that fails skips all the later ones.
 */
package com.galderex.ilive;

public class cSocketNamingInit {
	public cSocketNamingInit() {
		try {
			Class.forName("com.galderex.ilive.cSocketNameriDR10");
			Class.forName("com.galderex.ilive.cSocketNameriDR48");
			Class.forName("com.galderex.ilive.cSocketNameriDR32");
            Class.forName("com.galderex.ilive.cSocketNameriDR16");
            Class.forName("com.galderex.ilive.cSocketNamerxDR16");
			Class.forName("com.galderex.ilive.cSocketNameriDR64");
			Class.forName("com.galderex.ilive.cSocketNameriLiveSurface");
            Class.forName("com.galderex.ilive.cSocketNameriLite112");
            Class.forName("com.galderex.ilive.cSocketNameriLite80");
			Class.forName("com.galderex.ilive.cSocketNameriLite72");
		}
		catch (Exception e) {
			System.out.println("No Class found for XLRPanelStagebox card type");
		}
	}
}
