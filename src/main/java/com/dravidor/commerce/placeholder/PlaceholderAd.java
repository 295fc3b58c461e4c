/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.dravidor.commerce.placeholder;

public class PlaceholderAd {
}
