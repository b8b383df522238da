/*
 * Maps string resource names to int IDs under the 0x7f05 prefix for Android string lookups such as
 * getString. Like the layout IDs, these are compile-time constants that are copied into the code
 * that uses them.
 */
package android.support.v7.appcompat;

public final class R$string
{
    /**
     * The fields are listed by name, not by value: this one is 0x0000, the next is 0x000e, and
     * 0x0001 comes after that. Field order therefore says nothing about value order.
     */
    public static final int abc_action_bar_home_description = 0x7f050000;
    public static final int abc_action_bar_home_description_format = 0x7f05000e;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f05000f;
    public static final int abc_action_bar_up_description = 0x7f050001;
    public static final int abc_action_menu_overflow_description = 0x7f050002;
    public static final int abc_action_mode_done = 0x7f050003;
    public static final int abc_activity_chooser_view_see_all = 0x7f050004;
    public static final int abc_activitychooserview_choose_application = 0x7f050005;
    public static final int abc_search_hint = 0x7f050010;
    public static final int abc_searchview_description_clear = 0x7f050006;
    public static final int abc_searchview_description_query = 0x7f050007;
    public static final int abc_searchview_description_search = 0x7f050008;
    public static final int abc_searchview_description_submit = 0x7f050009;
    public static final int abc_searchview_description_voice = 0x7f05000a;
    public static final int abc_shareactionprovider_share_with = 0x7f05000b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f05000c;
    public static final int abc_toolbar_collapse_description = 0x7f050011;

    /**
     * The constructor is empty, and the class has no instance fields.
     */
    public R$string()
    {
    }
}
