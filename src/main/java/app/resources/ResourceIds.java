/*
 * Holds one integer resource identifier as a public constant, read without creating an instance.
 */
package app.resources;

public abstract class ResourceIds {
    public final static int layoutId = 2131427405;
}
