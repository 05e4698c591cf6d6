/*
 * Portrait form of the map screen, with all behavior inherited.
 */
package com.fensavo.TravelRomeAppFree;

public class MapScreenPortrait extends MapScreen {

}
