/*
 * Static helpers that apply the app's look and behaviour to standard widgets: button states, the
 * support SearchView's inner text and icons, QuickReturn containers and WebViews. Colours and
 * sizes come from resources of the passed Context, and quick-return settings from the preferences
 * repository held by CoreController. Two small rules live here too: detecting avatar image URLs by
 * file name, and choosing a grid over a list in tablet mode.
 */
package com.belnerex.launchpad.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;
import com.belnerex.quickreturn.library.RevealListenerType;

import java.util.regex.Pattern;

public class StyleUtils {
    public static void applyErrorButtonStyle(Context context, Button button, String text) {
        // Disabling here pairs with applyButtonStyle, which re-enables the button, so switching
        // between the two toggles clickability along with the look.
        button.setEnabled(false);
        button.setTextColor(context.getResources().getColor(R.color.error_text));
        button.setBackgroundResource(R.drawable.error_button);
        button.setText(text);
    }

    public static void applyButtonStyle(Context context, Button button, int backgroundResourceId, int textColorResourceId, String text) {
        button.setEnabled(true);
        button.setTextColor(context.getResources().getColor(textColorResourceId));
        button.setBackgroundResource(backgroundResourceId);
        button.setText(text);
    }

    public static void styleSearchView(final Context context, SearchView searchView, int textColorResourceId, int hintColorResourceId, final SearchView.OnQueryTextListener listener) {
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);

        // Inner views are found by the support library's own ids. Each lookup is null-checked, so
        // a view that is not found is left unstyled.
        final EditText searchText = ButterKnife.findById(searchView, R.id.search_src_text);
        if (searchText != null) {
            searchText.setTextColor(context.getResources().getColor(textColorResourceId));
            searchText.setHintTextColor(context.getResources().getColor(hintColorResourceId));
        }

        ImageView magIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        if(magIcon != null) {
            // Both icons are replaced by font icons drawn in the text colour at the
            // search_view_icon size.
            IconDrawable drawable = new IconDrawable(context, FontIcons.icon_menu_search);
            drawable.color(context.getResources().getColor(textColorResourceId));
            drawable.sizePx(context.getResources().getDimensionPixelSize(R.dimen.search_view_icon));
            magIcon.setImageDrawable(drawable);
        }

        ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        if(closeIcon != null) {
            IconDrawable drawable = new IconDrawable(context, FontIcons.icon_clear);
            drawable.color(context.getResources().getColor(textColorResourceId));
            drawable.sizePx(context.getResources().getDimensionPixelSize(R.dimen.search_view_icon));
            closeIcon.setImageDrawable(drawable);
        }

        // Wraps the caller's listener, which may be null; in that case each callback returns
        // false.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Pass through to the supplied listener
                return (listener != null) && listener.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query switches the hint colour to text_search_hint, rather than the
                // hintColorResourceId applied above.
                if(StringHelpers.isEmpty(newText) && (searchText != null)) {
                    searchText.setHintTextColor(context.getResources().getColor(R.color.text_search_hint));
                }
                // Pass through to the supplied listener
                return (listener != null) && listener.onQueryTextChange(newText);
            }
        });
    }

    public static boolean isAvatarUrl(String imageUrl) {
        boolean isAvatarImage = false;
        if(StringHelpers.isNotEmpty(imageUrl)) {
            // Matches a URL ending in "avatar", then digits or underscores, then "jpg",
            // case-insensitively. For example, "avatar_12.JPG" matches but "avatar.jpg" does not,
            // and the unescaped dot matches any character.
            Pattern avatarRegex = Pattern.compile("avatar[0-9_]+.jpg$", Pattern.CASE_INSENSITIVE);
            isAvatarImage = avatarRegex.matcher(imageUrl).find();

        }
        return isAvatarImage;
    }

    public static void configureQuickReturn(QuickReturnContainer quickReturn, Context context) {
        // isQuickReturnEnabled receives true on phones and false in tablet mode.
        quickReturn.setEnableQuickReturn(CoreController.getAppPreferencesRepository().isQuickReturnEnabled(!ApplicationController.isTabletMode()));
        quickReturn.setRevealOnIdle(CoreController.getAppPreferencesRepository().isAutoShowEnabled());
        quickReturn.setRevealListenerType(RevealListenerType.SCROLL);
        quickReturn.setSnapToIntent(true);
        quickReturn.setSnapToMidpoint(false);
        // Thresholds are converted from dp to pixels for the current screen: 100dp before hiding,
        // against 4dp before showing.
        quickReturn.setMinDifferenceBeforeHide((int) DimensionHelpers.dipToPx(100, context));
        quickReturn.setMinDifferenceBeforeShow((int)DimensionHelpers.dipToPx(4, context));
        quickReturn.setParallaxEffect(0.6f);
    }

    public static void applyHeaderOverlap(QuickReturnContainer quickReturn, Context context) {
        // The overlap equals the filter_bar_elevation dimension in pixels.
        quickReturn.setHeaderOverlap(context.getResources().getDimensionPixelSize(R.dimen.filter_bar_elevation));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView) {
        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        // Set user agent to be used by webView
        webView.getSettings().setUserAgentString(CoreController.getRestApi().getUserAgent());

        // Enable scrolling
        webView.setVerticalScrollBarEnabled(true);
        // Only vertical scrolling is allowed.
        webView.setHorizontalScrollBarEnabled(false);

        // Set events handler for webView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handed to AppRouter. Returning true stops the WebView from
                // loading the URL itself.
                AppRouter.routeUrl(url, view.getContext());
                return true;
            }
        });
    }

    public static AppPreferencesRepository.DisplayType getDisplayType() {
        // Tablet mode gets the grid layout and everything else gets a list; no stored preference
        // is read here.
        return ApplicationController.isTabletMode() ? AppPreferencesRepository.DisplayType.GRID : AppPreferencesRepository.DisplayType.LIST;
    }
}
