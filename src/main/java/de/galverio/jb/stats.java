/*
 * Declares an empty class with no fields or methods.
 */
package de.galverio.jb;

public class stats {
}
