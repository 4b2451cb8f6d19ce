/*
 * Turns one cursor row of rich content into styled text in a TextView. The plain text and a
 * "<<"-separated tag list come from two cursor columns, and each nine-field tag record attaches
 * one or more spans to a range of the reused SpannableStringBuilder. Resource sizes and colors are
 * read lazily, at most once per call. Afterwards spaces go behind clickable spans that end a line,
 * the text is set, image spans start loading through the Glide RequestManager, and the click tag
 * and movement method are stored on the view. An empty or "error" tag list shows an error string
 * instead and returns false.
 */
package app.richtext.span;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.di.providers.AppUtils;
import app.text.image.ContextImageSpan;
import app.text.image.PlaceholderImageSpan;
import app.text.image.RichImageSpan;
import app.text.link.RichContentClickTag;

import com.pelnono.apps.android.api.object.PepperImage;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;
import com.pelnono.apps.android.text.style.GifPepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;
import com.pelnono.apps.android.text.style.PepperImageURLSpan;
import com.pelnono.apps.android.text.style.PepperItalicSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan;
import com.belnerex.pelando.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RichContentRenderer extends SpanUtils {
    /**
     * Entry point without a click tag. renderContent then stores null under
     * rich_content_object_holder, which clears any earlier value on a reused view.
     */
    public static boolean render(TextView textView,
                                 com.bumptech.glide.RequestManager requestManager,
                                 SpannableStringBuilder editable,
                                 Cursor cursor,
                                 SmileyResolver smileyResolver,
                                 MovementMethod movementMethod) {
        return renderContent(textView, requestManager, editable, cursor, smileyResolver, movementMethod, null);
    }

    /**
     * The cursor must already sit on the row to show. editable is cleared and refilled, so callers
     * can reuse one builder across rows. Returns true once the text is set.
     */
    public static boolean renderContent(TextView textView, com.bumptech.glide.RequestManager requestManager, SpannableStringBuilder editable,
                                        Cursor cursor, SmileyResolver smileyProvider, MovementMethod movementMethod, RichContentClickTag richContentClickTag) {
        String tags = cursor.getString(cursor.getColumnIndex("rich_content_tags_info"));
        if (TextUtils.isEmpty(tags) || "error".equals(tags)) {
            textView.setText(R.string.content_display_error);
            // Besides showing the error text, this resets the movement method and the object
            // holder tag, so a recycled view keeps no link handling or click data from earlier
            // content.
            textView.setMovementMethod(null);
            textView.setTag(R.id.rich_content_object_holder, null);
            return false;
        }
        editable.clear();
        editable.append(cursor.getString(cursor.getColumnIndex("rich_content_content")));

        // These metrics of the view's own paint are passed to every smiley span built below.
        Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
        Context context = textView.getContext();
        if (!TextUtils.isEmpty(tags)) {
            // Each record is nine "<<"-separated fields: type, start, end and six params. The
            // negative limit keeps trailing empty strings, so empty params at the very end stay.
            String[] info = tags.split("<<", -1);
            // If the field count is not a multiple of nine, all tag records and both SpanUtils
            // passes are skipped, so the plain text still shows, without styling.
            if (info.length % 9 == 0) {
                Resources resources = context.getResources();
                // Each -1 marks a value not yet read. A resource is fetched only when the first
                // record needing it appears, then reused for later records in the same call.
                int quoteMarginWidth = -1;
                int headLineSpanSize = -1;
                int quoteGapWidth = -1;
                int circleRadius = -1;
                int quoteSpanColor = -1;
                int quoteStripeWidth = -1;
                int separatorSpanColor = -1;

                for (int spanIndex = 0; spanIndex < info.length; spanIndex += 9) {
                    String spanType = info[spanIndex];
                    // Start and end are parsed with no catch, so a non-numeric offset throws
                    // NumberFormatException out of renderContent. setSpan also throws if the range
                    // lies outside the text.
                    int start = Integer.parseInt(info[spanIndex + 1]);
                    int end = Integer.parseInt(info[spanIndex + 2]);
                    String param1 = info[spanIndex + 3];
                    String param2 = info[spanIndex + 4];
                    String param3 = info[spanIndex + 5];
                    String param4 = info[spanIndex + 6];
                    String param5 = info[spanIndex + 7];
                    String param6 = info[spanIndex + 8];

                    if ("b".equals(spanType)) {
                        editable.setSpan(new PepperBoldSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("i".equals(spanType)) {
                        editable.setSpan(new PepperItalicSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("s".equals(spanType)) {
                        editable.setSpan(new PepperStrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("h".equals(spanType)) {
                        if (headLineSpanSize == -1) {
                            headLineSpanSize = resources.getDimensionPixelSize(R.dimen.content_headline_span_size_text);
                        }

                        // A headline gets two spans on the same range: an absolute text size taken
                        // from the dimension resource, plus a PepperHeadlineSpan.
                        editable.setSpan(new AbsoluteSizeSpan(headLineSpanSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        editable.setSpan(new PepperHeadlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("f".equals(spanType)) {
                        // param1 goes straight to Color.parseColor, which accepts forms like
                        // "#FF0000" or "#80FF0000" and throws IllegalArgumentException otherwise.
                        // Nothing here catches that exception.
                        editable.setSpan(new ForegroundColorSpan(Color.parseColor(param1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("q".equals(spanType)) {
                        // Margin, stripe width and color are loaded together, so checking only
                        // quoteMarginWidth is enough.
                        if (quoteMarginWidth == -1) {
                            quoteMarginWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_gap_width);
                            quoteStripeWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_stripe_width);
                            quoteSpanColor = androidx.core.content.ContextCompat.getColor(context, R.color.content_quote_span);
                        }

                        // An empty or non-numeric param1 leaves the quote id at -1 instead of
                        // failing. param2 is passed as stored, without URL decoding.
                        long id = -1;
                        try {
                            id = Long.parseLong(param1);
                        }
                        catch (NumberFormatException excep) {
                        }

                        editable.setSpan(new PepperQuoteSpan(id, param2, quoteSpanColor, quoteMarginWidth, quoteStripeWidth), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("li".equals(spanType)) {
                        // List items reload the quote color resource here, so the value is right
                        // whichever of "q" or "li" appears first.
                        if (quoteGapWidth == -1) {
                            quoteGapWidth = resources.getDimensionPixelSize(R.dimen.content_list_span_gap_width);
                            circleRadius = resources.getDimensionPixelSize(R.dimen.content_list_span_circle_radius);
                            quoteSpanColor = androidx.core.content.ContextCompat.getColor(context, R.color.content_quote_span);
                        }

                        editable.setSpan(new PepperBulletSpan(quoteSpanColor, quoteGapWidth, circleRadius), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("l".equals(spanType)) {
                        try {
                            // URLDecoder turns "%20" and "+" into spaces. A malformed escape such
                            // as "%zz" throws IllegalArgumentException, which this catch does not
                            // cover. UTF-8 is supported by every Java platform, and the encoding
                            // catch only reports the error.
                            editable.setSpan(new PepperURLSpan(URLDecoder.decode(param1, "UTF-8")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        catch (UnsupportedEncodingException encodingException) {
                            AppUtils.reportEncodingError(encodingException, param1);
                        }

                    } else if ("um".equals(spanType)) {

                        String username = null;
                        try {
                            username = URLDecoder.decode(param2, "UTF-8");
                        }
                        catch (UnsupportedEncodingException encodingException) {
                            AppUtils.reportEncodingError(encodingException, param2);
                        }

                        // Long.valueOf throws NumberFormatException on a non-numeric user id.
                        // username stays null only when decoding reported an encoding error.
                        editable.setSpan(new PepperUserMentionSpan(Long.valueOf(param1), username), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("ei".equals(spanType)) {// external images
                        try {
                            int maxContentImageSpanSize = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                            // The generic placeholder image is fitted to the maximum content image
                            // height and becomes the image span's drawable. The location span and
                            // URL span on the same range carry the decoded address.
                            Drawable placeholderDrawable = SpanUtils.fitDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_placeholder_image_no_shelter_48dp),
                                    0, maxContentImageSpanSize, false);
                            String url = URLDecoder.decode(param1, "UTF-8");
                            editable.setSpan(new RichImageSpan(placeholderDrawable, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editable.setSpan(new ExternalUrlImageLocationSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editable.setSpan(new PepperImageURLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        catch (UnsupportedEncodingException encodingException) {
                            AppUtils.reportEncodingError(encodingException, param1);
                        }

                    } else if ("pi".equals(spanType)) {
                        // With a positive width tag, the width is fixed to the tag and the height
                        // follows the image's aspect ratio. Without one, resource bounds apply and
                        // the stored size is used.
                        try {
                            int maxWidth = 0;
                            int maxHeight = 0;
                            int minWidth = 0;
                            int minHeight = 0;
                            int targetWidth = 0;
                            int targetHeight = 0;

                            Object widthTag = textView.getTag(R.id.text_view_image_span_width);
                            if ((widthTag != null) && (widthTag instanceof Integer) && ((Integer) widthTag) > 0) {
                                targetWidth = (Integer) textView.getTag(R.id.text_view_image_span_width);
                                try {
                                    int imageWidth = Integer.valueOf(param2);
                                    int imageHeight = Integer.valueOf(param3);

                                    double ratio = (double) imageWidth / (double) imageHeight;

                                    // Portrait and square images get a square box: a width tag of
                                    // 300 and an image of 200x600 give 300x300. Wider images
                                    // scale: 800x400 gives 300x150.
                                    if (ratio <= 1) {
                                        targetHeight = targetWidth;
                                    } else {
                                        targetHeight = (int) (targetWidth / ratio);
                                    }
                                    // the displayed height is capped at twice the image height
                                    maxHeight = imageHeight * 2;
                                    // The height never exceeds twice the image height: width 300
                                    // and a 100x50 image give 150, capped to 100, and maxHeight
                                    // stays 100. Otherwise maxHeight becomes the target width, for
                                    // example 300 for an 800x400 image.
                                    if (targetHeight > maxHeight) {
                                        targetHeight = maxHeight;
                                    } else {
                                        maxHeight = targetWidth;
                                    }
                                }
                                catch (NumberFormatException excep) {
                                    // Stored sizes that cannot be parsed fall back to a square box
                                    // as wide as the tag.
                                    targetHeight = targetWidth;
                                    maxHeight = targetWidth;
                                }
                                // Min and max width both equal the tag width, so only the height
                                // bound varies, between 1 and maxHeight.
                                minWidth = targetWidth;
                                minHeight = 1;
                                maxWidth = targetWidth;
                            } else {
                                // With no usable width tag, the bounds come from resources and the
                                // target size stays 0, so the block below takes it from the stored
                                // size.
                                maxWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_max_width);
                                maxHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                                minWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_min_width);
                                minHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_min_height);
                            }

                            // This is also reached when scaling rounds the height to 0: width 300
                            // and a 10000x5 image give (int)(300 / 2000) = 0, so the raw 10000x5
                            // is used. Sizes that cannot be parsed fall back to the minimum width
                            // and height.
                            if (targetHeight == 0 || targetWidth == 0) {
                                try {
                                    targetWidth = Integer.valueOf(param2);
                                    targetHeight = Integer.valueOf(param3);
                                } catch (NumberFormatException ex) {
                                    targetWidth = minWidth;
                                    targetHeight = minHeight;
                                }
                            }

                            // here we must decode params, decoded param2 is used two times
                            String url = URLDecoder.decode(param1, "UTF-8");
                            // From here param2 holds the decoded param4 and feeds both PepperImage
                            // and the URL span. param5 and param6 pass through undecoded.
                            param2 = URLDecoder.decode(param4, "UTF-8");

                            // "pi" builds a StaticPepperImageLocationSpan with the PepperImage
                            // flag false, whereas "pg" uses GifPepperImageLocationSpan with true.
                            editable.setSpan(new StaticPepperImageLocationSpan(new PepperImage(url, param5, param2, targetWidth, targetHeight, false, param6),
                                            null, minWidth, minHeight, maxWidth, maxHeight),
                                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editable.setSpan(new PepperImageURLSpan(param2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        catch (UnsupportedEncodingException encException) {
                            AppUtils.reportEncodingError(encException, param1);
                        }

                    } else if("pg".equals(spanType)) {
                        // "pg" sizes images like "pi" but without the cap at twice the image
                        // height. maxHeight is always the tag width, so width 300 and a 400x800
                        // image give a 300x300 box.
                        try {
                            int maxWidth = 0;
                            int maxHeight = 0;
                            int minWidth = 0;
                            int minHeight = 0;
                            int targetWidth = 0;
                            int targetHeight = 0;
                            Object widthTag = textView.getTag(R.id.text_view_image_span_width);
                            if ((widthTag != null) && (widthTag instanceof Integer) && ((Integer) widthTag) > 0) {
                                targetWidth = (Integer) textView.getTag(R.id.text_view_image_span_width);
                                try {
                                    double imageWidth = Integer.valueOf(param2);
                                    double imageHeight = Integer.valueOf(param3);

                                    double ratio = imageWidth / imageHeight;

                                    if (ratio <= 1) {
                                        targetHeight = targetWidth;
                                    } else {
                                        targetHeight = (int) (targetWidth / ratio);
                                    }
                                }
                                catch (NumberFormatException excep) {
                                    targetHeight = targetWidth;
                                }
                                minWidth = targetWidth;
                                minHeight = 1;
                                maxWidth = targetWidth;
                                maxHeight = targetWidth;
                            } else {
                                maxWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_max_width);
                                maxHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                                minWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_min_width);
                                minHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_min_height);
                            }

                            if (targetHeight == 0 || targetWidth == 0) {
                                try {
                                    targetWidth = Integer.valueOf(param2);
                                    targetHeight = Integer.valueOf(param3);
                                } catch (NumberFormatException ex) {
                                    targetWidth = minWidth;
                                    targetHeight = minHeight;
                                }
                            }

                            // here we must decode params, decoded param3 is used two times
                            String url = URLDecoder.decode(param1, "UTF-8");
                            // Here both param4 and param5 are decoded, into param3 and param2,
                            // whereas "pi" decodes only param4 and passes param5 raw.
                            param3 = URLDecoder.decode(param4, "UTF-8");
                            param2 = URLDecoder.decode(param5, "UTF-8");

                            editable.setSpan(new GifPepperImageLocationSpan(new PepperImage(url, param2, param3, targetWidth, targetHeight, true, param6),
                                            null, minWidth, minHeight, maxWidth, maxHeight),
                                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editable.setSpan(new PepperImageURLSpan(param3, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        catch (UnsupportedEncodingException encException) {
                            AppUtils.reportEncodingError(encException, param1);
                        }

                    } else if ("hr".equals(spanType)) {
                        // The separator color is read on the first "hr" record and reused for
                        // later ones.
                        if (separatorSpanColor == -1) {
                            separatorSpanColor = androidx.core.content.ContextCompat.getColor(context, R.color.content_separator_span);
                        }

                        editable.setSpan(new PepperSeparatorSpan(separatorSpanColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("ec".equals(spanType)) {
                        // Emoticons are looked up by param3 at the 16dp size. A resource id of 0
                        // means the resolver has no packaged resource for this name, so its
                        // drawable is used instead. CustomSmileyProvider returns 0 for unknown
                        // names or overridden sizes, then serves the override or the "!default!"
                        // drawable.
                        int resourceId = smileyProvider.getResourceId(context, param3, "__smiley_16dp");
                        ContextImageSpan span;
                        if (resourceId == 0) {
                            Drawable drawable = smileyProvider.getDrawable(context, param3, "__smiley_16dp");
                            span = new ContextImageSpan(drawable, fontMetrics);

                        } else {
                            span = new ContextImageSpan(context, resourceId, fontMetrics);
                        }

                        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if ("eq".equals(spanType)) {
                        // Same lookup as "ec", but the result is wrapped in a
                        // PlaceholderImageSpan.
                        int resourceId = smileyProvider.getResourceId(context, param3, "__smiley_16dp");
                        PlaceholderImageSpan span;
                        if (resourceId == 0) {
                            Drawable drawable = smileyProvider.getDrawable(context, param3, "__smiley_16dp");
                            span = new PlaceholderImageSpan(drawable, fontMetrics);

                        } else {
                            span = new PlaceholderImageSpan(context, resourceId, fontMetrics);
                        }

                        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // Both passes run after every record is applied, so they see all spans. They run
                // only when the tag list had a valid field count.
                SpanUtils.ensureTrailingSpace(editable);
                SpanUtils.decorateQuoteSpans(context, editable);
            }
        }

        // A space is inserted after clickable spans that end the text or a line
        for (ClickableSpan clickableSpan : editable.getSpans(0, editable.length(), ClickableSpan.class)) {
            int end = editable.getSpanEnd(clickableSpan);
            // Testing end against the length first keeps charAt in range. getSpanEnd is read on
            // each pass, so offsets already shifted by earlier inserts are still right.
            if (end >= editable.length() || editable.charAt(end) == '\n') {
                editable.insert(end, space);
            }
        }

        // Image loading starts only after the text is on the view. The click tag and movement
        // method are set last; these are the same two values the error path resets.
        textView.setText(editable, TextView.BufferType.SPANNABLE);
        SpanUtils.loadAllImageSpans(textView, requestManager);
        textView.setTag(R.id.rich_content_object_holder, richContentClickTag);
        textView.setMovementMethod(movementMethod);

        return true;
    }
}
