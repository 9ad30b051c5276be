/*
 * Holds two strings in final fields that are fixed at construction.
 */
package gfx.loader;

public class StringPair {
	public final String first;
	public final String second;
	
	public StringPair(final String first, final String second) {
		this.first = first;
		this.second = second;
	}
}
