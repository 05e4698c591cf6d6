/*
 * Portrait form of the A-Z page screen, inheriting all behavior.
 */
package com.fensavo.TravelRomeAppFree;

public class IndexScreenPortrait extends IndexScreen {

}
