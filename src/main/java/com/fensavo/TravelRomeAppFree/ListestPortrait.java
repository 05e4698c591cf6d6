/*
 * A subclass that adds nothing, so it behaves exactly like Listest.
 */
package com.fensavo.TravelRomeAppFree;

public class ListestPortrait extends Listest {

}
