/* Stand-in for the game payment host SDK (outside code, served by no registry): the API that the program loading this plug-in hands in. */
package com.ec.union.ecu.spg.model;

/** The plug-in takes lists of it but reads none of its members. */
public class EPProductInfo {
}
