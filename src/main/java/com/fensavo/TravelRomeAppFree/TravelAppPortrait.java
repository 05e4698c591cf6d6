/*
 * Portrait form of the page screen, with all behavior inherited.
 */
package com.fensavo.TravelRomeAppFree;

public class TravelAppPortrait extends TravelApp {

}
