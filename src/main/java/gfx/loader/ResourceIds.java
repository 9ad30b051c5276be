package gfx.loader;

/**
 * Constants are inlined into callers, so changing a value needs them recompiled.
 */
public abstract class ResourceIds
{
    public static final int idOne = 2131558428;
    public static final int idTwo = 2131558429;
    public static final int idThree = 2131558430;
}
