/*
 * A page screen opened by the A-Z button, inheriting all behavior.
 */
package com.fensavo.TravelRomeAppFree;

public class IndexScreen extends TravelApp {

}
