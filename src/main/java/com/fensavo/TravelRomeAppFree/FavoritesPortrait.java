/*
 * The favorites list for portrait screens, with all behavior inherited.
 */
package com.fensavo.TravelRomeAppFree;

public class FavoritesPortrait extends Favorites {

}
