/*
 * Declares three public integer constants that other code can reference by name.
 */
package gfx.loader;

public abstract class ResourceIds
{
    public static final int activity_main_menu = 2131558428;
    public static final int activity_share_rate = 2131558429;
    public static final int idThree = 2131558430;
}
