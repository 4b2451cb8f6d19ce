package com.belnerex.launchpad.ui.util;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.pelando.R;

import java.util.List;

/**
 * Shows the app's messages (errors, warnings, successes) as a snackbar at the bottom of a screen,
 * coloured by its style, with an optional action (retry, undo, acknowledge); or as a toast where no
 * screen is at hand. One snackbar shows at a time.
 */
public final class FlashMessage {

    public enum Style {
        ERROR(R.color.flash_message_error),
        WARNING(R.color.flash_message_warning),
        SUCCESS(R.color.flash_message_success),
        MESSAGE(R.color.flash_message_message);

        final int colorRes;

        Style(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public enum Action {
        NONE(0),
        ACKNOWLEDGE(R.string.flash_message_action_acknowledge),
        RETRY(R.string.flash_message_action_retry),
        UNDO(R.string.flash_message_action_undo);

        final int textRes;

        Action(int textRes) {
            this.textRes = textRes;
        }
    }

    public interface FlashMessageListener {
        void onSnackbarShown();

        void onSnackbarDismissed();

        void onRetry();

        void onUndo();
    }

    private static Snackbar current;

    private FlashMessage() {
    }

    public static void show(Activity activity, Style style, String message, boolean indefinite, Action action,
                            int durationMs, FlashMessageListener listener) {
        showSnackbar(activity, style, message, indefinite, action, durationMs, listener);
    }

    public static void showMessage(Activity activity, Style style, String message, boolean indefinite, Action action,
                                   int durationMs, FlashMessageListener listener) {
        showSnackbar(activity, style, message, indefinite, action, durationMs, listener);
    }

    /** Shows the messages of the list, one a line: as a snackbar on an activity, else as a toast. */
    public static void showMessages(Context context, Style style, List<ErrorModel> messages, boolean indefinite,
                                    Action action, int durationMs, FlashMessageListener listener) {
        String text = join(messages);
        if (text == null) {
            return;
        }
        if (context instanceof Activity) {
            showSnackbar((Activity) context, style, text, indefinite, action, durationMs, listener);
        } else {
            showToast(context, style, text, indefinite, action, durationMs, listener);
        }
    }

    /** The messages' texts, one a line; null when none has a text. */
    private static String join(List<ErrorModel> messages) {
        if (messages == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (ErrorModel message : messages) {
            if (message != null && message.getMessage() != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(message.getMessage());
            }
        }
        return text.length() == 0 ? null : text.toString();
    }

    /**
     * Shows the messages on the screen that holds the view: on its own window (a dialog's too, not
     * the activity beneath it) once it is on one, else as for its context.
     */
    public static void showMessages(View view, Style style, List<ErrorModel> messages, boolean indefinite,
                                    Action action, int durationMs, FlashMessageListener listener) {
        if (view != null && view.getWindowToken() != null) {
            showSnackbar(view, style, join(messages), indefinite, action, durationMs, listener);
        } else if (view != null) {
            showMessages(view.getContext(), style, messages, indefinite, action, durationMs, listener);
        }
    }

    public static void showSnackbar(Activity activity, Style style, String message, boolean indefinite, Action action,
                                    int durationMs, FlashMessageListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showSnackbar(activity.findViewById(android.R.id.content), style, message, indefinite, action, durationMs, listener);
    }

    /**
     * Shows the message on the screen of the view; an indefinite one stays until its action or the
     * next message, others for durationMs (0: the long default).
     */
    public static void showSnackbar(View view, Style style, String message, boolean indefinite, Action action,
                                    int durationMs, final FlashMessageListener listener) {
        if (view == null || message == null) {
            return;
        }
        int duration = indefinite ? Snackbar.LENGTH_INDEFINITE : durationMs > 0 ? durationMs : Snackbar.LENGTH_LONG;
        final Snackbar snackbar = Snackbar.make(view, message, duration);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(view.getResources().getColor(style.colorRes));
        if (action != null && action != Action.NONE) {
            snackbar.setActionTextColor(view.getResources().getColor(R.color.flash_message_action));
            snackbar.setAction(action.textRes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (action == Action.RETRY) {
                        listener.onRetry();
                    } else if (action == Action.UNDO) {
                        listener.onUndo();
                    }
                }
            });
        }
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar shown) {
                if (listener != null) {
                    listener.onSnackbarShown();
                }
            }

            @Override
            public void onDismissed(Snackbar dismissed, int event) {
                if (current == dismissed) {
                    current = null;
                }
                if (listener != null && event != DISMISS_EVENT_ACTION) {
                    listener.onSnackbarDismissed();
                }
            }
        });
        dismissSnackbar();
        current = snackbar;
        snackbar.show();
    }

    public static void showToast(Context context, Style style, String message, boolean indefinite, Action action,
                                 int durationMs, FlashMessageListener listener) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, indefinite || durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onSnackbarShown();
        }
    }

    public static boolean isSnackbarShowing() {
        return current != null && current.isShownOrQueued();
    }

    /** Hides the snackbar that shows now, if any. */
    public static void dismissSnackbar() {
        Snackbar snackbar = current;
        current = null;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
