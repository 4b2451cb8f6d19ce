/*
 * Maps names to fixed int values with one public static final field each, all distinct and
 * ascending; only list_banner_use_tablet_images is assigned in the static block.
 */
package app.resource;

public final class BooleanResources {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int enable_system_alarm_service_default = 2131034118;
    public static final int enable_system_foreground_service_default = 2131034119;
    public static final int enable_system_job_service_default = 2131034120;
    public static final int list_banner_use_tablet_images;
    public static final int mtrl_btn_textappearance_all_caps = 2131034124;
    public static final int show_nsfw_images_by_default = 2131034127;
    public static final int workmanager_test_configuration = 2131034129;

    static {
        // Assigned once at class initialization; 2131034122 sits between its neighbours 2131034120
        // and 2131034124.
        list_banner_use_tablet_images = 2131034122;
    }
}
