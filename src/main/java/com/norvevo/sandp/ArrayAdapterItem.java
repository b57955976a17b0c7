/*
 * Declares an empty class with no fields or methods.
 */
package com.norvevo.sandp;

public class ArrayAdapterItem {
}
