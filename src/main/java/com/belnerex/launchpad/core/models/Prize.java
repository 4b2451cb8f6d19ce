/*
 * Holds display settings for a prize as plain fields with matching getters and setters and no
 * other logic: colours for a background stroke and a two-stop gradient, a button's colours and
 * label, a mascot image, and an error image with a title and subtitle. The fields annotated with
 * @SerializedName are read from and written to the JSON keys named there, so the Java names do not
 * have to match the wire format.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;

public class Prize {

    /**
     * Public as well as exposed through getId and setId, so callers can write it either way; the
     * JSON key is prize_id, not id.
     */
    @SerializedName(value = "prize_id")
    public Long id;

    /**
     * The three background colours come from the keys stroke_color, gradient_top_color and
     * gradient_bottom_color, which drop the word background used in the field names.
     */
    @SerializedName(value = "stroke_color")
    protected String backgroundStrokeColor;
    @SerializedName(value = "gradient_top_color")
    protected String backgroundGradientTopColor;
    @SerializedName(value = "gradient_bottom_color")
    protected String backgroundGradientBottomColor;
    protected String buttonBackgroundColor;
    protected String buttonForegroundColor;
    protected String buttonText;
    /**
     * The JSON keys end in _uri while the fields and accessors say Url, so renaming either side
     * breaks the mapping.
     */
    @SerializedName(value = "mascot_image_uri")
    protected String mascotImageUrl;
    @SerializedName(value = "error_image_uri")
    protected String errorImageUrl;
    protected String errorTitle;
    protected String errorSubtitle;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBackgroundStrokeColor() {
        return backgroundStrokeColor;
    }

    public void setBackgroundStrokeColor(String backgroundStrokeColor) {
        this.backgroundStrokeColor = backgroundStrokeColor;
    }

    public String getBackgroundGradientTopColor() {
        return backgroundGradientTopColor;
    }

    public void setBackgroundGradientTopColor(String backgroundGradientTopColor) {
        this.backgroundGradientTopColor = backgroundGradientTopColor;
    }

    public String getBackgroundGradientBottomColor() {
        return backgroundGradientBottomColor;
    }

    public void setBackgroundGradientBottomColor(String backgroundGradientBottomColor) {
        this.backgroundGradientBottomColor = backgroundGradientBottomColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public String getButtonForegroundColor() {
        return buttonForegroundColor;
    }

    public void setButtonForegroundColor(String buttonForegroundColor) {
        this.buttonForegroundColor = buttonForegroundColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getMascotImageUrl() {
        return mascotImageUrl;
    }

    public void setMascotImageUrl(String mascotImageUrl) {
        this.mascotImageUrl = mascotImageUrl;
    }

    public String getErrorImageUrl() {
        return errorImageUrl;
    }

    public void setErrorImageUrl(String errorImageUrl) {
        this.errorImageUrl = errorImageUrl;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorSubtitle() {
        return errorSubtitle;
    }

    public void setErrorSubtitle(String errorSubtitle) {
        this.errorSubtitle = errorSubtitle;
    }
}
