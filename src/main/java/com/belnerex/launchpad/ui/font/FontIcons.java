/*
 * Icons for the Iconify library, each constant paired with the character for its glyph in an icon
 * font; PepperIconFontModule hands every constant to Iconify. key() derives the name used in
 * Iconify markup from the constant's name, and toTag builds that markup so text can embed an icon.
 */
package com.belnerex.launchpad.ui.font;

import com.joanzapata.iconify.Icon;

public enum FontIcons implements Icon {
    icon_meta_comment('1'),
    icon_report('t'),
    icon_quote('i'),
    icon_expire(';'),
    icon_mode_text('n'),
    icon_mode_grid('m'),
    icon_mode_list('N'),
    icon_mode_list_alt('L'),
    icon_link('='),
    icon_moreactions('v'),
    icon_edit('*'),
    icon_delete('g'),
    icon_clear(']'),
    icon_arrow_up('w'),
    icon_arrow_down('W'),
    icon_app_ios('@'),
    icon_app_android('!'),
    icon_subscribe('y'),
    icon_unsubscribe('Y'),
    icon_gotodeal('j'),
    icon_counts_share('p'),
    icon_counts_comment('o'),
    icon_meta_hot('3'),
    icon_meta_posted('2'),
    vote_hot('a'),
    vote_cold('b'),
    icon_post('P'),
    icon_arrow_forward('Q'),
    icon_reply('u'),
    icon_like('h'),
    icon_unlike('k'),
    icon_vouchercode('q'),

    // top bar icons:
    icon_top_submit('c'),
    icon_top_cancel('d'),
    icon_top_back_ios('e'),
    icon_top_back_android('E'),
    icon_smiley('r'),
    icon_settings('f'),

    // IV buttons:
    icon_photo('z'),
    icon_newmessage('x'),

    // Navdrawer icons:
    icon_menu_search('4'),
    icon_menu_profile('5'),
    icon_menu_pm('6'),
    icon_menu_hukd('7'),
    icon_menu_activity('8'),

    // Login Icons:
    icon_login_twitter('9'),
    icon_login_facebook('0'),
    icon_login_email('-'),

    // Format/content icons:
    icon_format_strike(','),
    icon_format_under('+'),
    icon_format_italic('.'),
    icon_format_bold('/'),
    icon_ignore('['),
    icon_checkmark('\\'),

    // Activity types:
    icon_activity_relto('R'),
    icon_activity_follow('T'),
    icon_activity_deala('U'),

    icon_camera('%'),
    icon_info('$'),
    icon_deal('#'),
    icon_lightning_bolt('&'),
    icon_whats_app('A'),
    icon_safari('B'),
    icon_chrome('C'),
    icon_bookmark('('),
    icon_report_thread('D'),
    icon_report_spam('F');

    /**
     * Set once by the constructor and returned by character().
     */
    char character;

    FontIcons(char character) {
        this.character = character;
    }

    /**
     * For example, icon_settings gives "{icon-settings}".
     */
    public String toTag() {
        return "{" + key() + "}";
    }

    /**
     * The sequence follows the key after one space, so icon_like with "24dp" gives "{icon-like
     * 24dp}".
     */
    public String toTag(CharSequence sequence) {
        return "{" + key() + " " + sequence + "}";
    }

    /**
     * Underscores become hyphens, so icon_top_back_android yields "icon-top-back-android".
     * Renaming a constant changes every tag that refers to it.
     */
    @Override
    public String key() {
        return name().replace('_', '-');
    }

    /**
     * Iconify uses this char to pick the glyph out of the font.
     */
    @Override
    public char character() {
        return character;
    }
}
