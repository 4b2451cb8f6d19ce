package app.common.coroutine

import android.app.Activity
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import app.log.LogDispatcher
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import java.security.MessageDigest
import java.text.NumberFormat
import kotlinx.coroutines.launch

/**
 * The small helpers that the screens, providers and tasks of the app call: null checks of the
 * providers, snackbars, keyboard, drawables and their tints, links, injection and logging.
 */
object CoroutineUtils {

    // Providers

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic
    fun <T> checkNotNullFromProvides(value: T?, message: String): T = value ?: throw NullPointerException(message)

    // Dates

    /** The formatter of the list rows' dates: relative for 3 days, then the date with its time. */
    @JvmStatic
    fun getTimeFormatter(context: Context): app.main.format.TimeFormatter = app.main.format.RelativeTimeFormatter(
        context.resources, app.main.format.config.Clock(), app.main.format.config.FormatOptions(true, false, true), 3)

    // Errors as text

    /** The text that tells the user of an API error: the server's message where it sent one. */
    @JvmStatic
    fun toText(error: app.error2.ApiError): app.model.Text = when (error) {
        is app.error2.ApiError.LookupError -> app.model.StringLiteral(error.message)
        is app.error2.ApiError.MessageError -> app.model.StringLiteral(error.message)
        is app.error2.ApiError.NotAuthenticatedError, app.error2.ApiError.SessionExpired ->
            app.model.StringResource(com.belnerex.pelando.R.string.snackbar_error_oauth_invalid_token)
        is app.error2.ApiError.UserBannedError -> app.model.StringResource(com.belnerex.pelando.R.string.snackbar_error_user_banned)
        is app.error2.ApiError.UserDeletedError -> app.model.StringResource(com.belnerex.pelando.R.string.snackbar_error_user_deleted)
        app.error2.ApiError.Unauthorized, app.error2.ApiError.Forbidden ->
            app.model.StringResource(com.belnerex.pelando.R.string.empty_description_error_not_authorized)
        app.error2.ApiError.Offline -> app.model.StringResource(com.belnerex.pelando.R.string.empty_description_network_error)
        app.error2.ApiError.Timeout -> app.model.StringResource(com.belnerex.pelando.R.string.empty_description_socket_timeout_error)
        app.error2.ApiError.ServerError -> app.model.StringResource(com.belnerex.pelando.R.string.empty_description_server_error)
        else -> app.model.StringResource(com.belnerex.pelando.R.string.empty_description_unknown_error)
    }

    // Image transformations (Glide)

    /** A user's picture: cropped to a circle, and grayed out where the user's content is expired. */
    @JvmStatic
    @JvmOverloads
    fun avatarTransformation(context: Context, expired: Boolean = false): com.bumptech.glide.load.Transformation<Bitmap> =
        if (expired) com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CircleCrop(),
            jp.wasabeef.glide.transformations.GrayscaleTransformation())
        else com.bumptech.glide.load.resource.bitmap.CircleCrop()

    @JvmStatic
    fun userImageTransformation(context: Context, expired: Boolean) = avatarTransformation(context, expired)

    @JvmStatic
    fun getUserImageTransform(context: Context) = avatarTransformation(context)

    @JvmStatic
    fun getImageTransformation(context: Context) = avatarTransformation(context)

    @JvmStatic
    fun createProfileImageTransformation(context: Context) = avatarTransformation(context)

    /** Paints the image in the colour of the resource, keeping its shape (an icon's tint). */
    @JvmStatic
    fun tintTransformation(context: Context, colorRes: Int): com.bumptech.glide.load.Transformation<Bitmap> =
        jp.wasabeef.glide.transformations.ColorFilterTransformation(ContextCompat.getColor(context, colorRes))

    @JvmStatic
    fun getColorTransformation(context: Context, colorRes: Int) = tintTransformation(context, colorRes)

    /**
     * A thread image: cropped with rounded corners, then covered when censored, else with its flame
     * (overlay 1) or snowflakes (overlay 2); style picks the overlays' icon size and dead their
     * expired colours.
     */
    @JvmStatic
    fun createThreadImageTransformation(context: Context, style: Int, overlay: Int, censored: Boolean, dead: Boolean,
                                        cornerRadius: Int): com.bumptech.glide.load.Transformation<Bitmap> {
        val steps = mutableListOf<com.bumptech.glide.load.Transformation<Bitmap>>(
            com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius))
        when {
            censored -> steps.add(app.thread.image.transform.NsfwTransformation(context, style, dead))
            overlay == 1 -> steps.add(app.thread.image.transform.DealFlameTransformation(context, style, dead))
            overlay == 2 -> steps.add(app.thread.image.transform.DealSnowflakesTransformation(context, style, dead))
        }
        return com.bumptech.glide.load.MultiTransformation(steps)
    }

    // Firebase

    /** The Firebase installation id, or null where it can't be had. */
    @JvmStatic
    fun getInstallationId(installations: com.google.firebase.installations.FirebaseInstallations): String? = try {
        installations.id.let { if (it.isComplete) it.result else com.google.android.gms.tasks.Tasks.await(it) }
    } catch (e: Exception) {
        LogDispatcher.d("CoroutineUtils", e)
        null
    }

    /** The current push token, or null where it can't be had. */
    @JvmStatic
    fun getTokenOrNull(messaging: com.google.firebase.messaging.FirebaseMessaging): String? = try {
        messaging.token.let { if (it.isComplete) it.result else com.google.android.gms.tasks.Tasks.await(it) }
    } catch (e: Exception) {
        LogDispatcher.d("CoroutineUtils", e)
        null
    }

    // Contact

    /**
     * The body of a mail to the support: blank lines for the user's message, then the app's
     * version and the device, which the support needs to answer.
     */
    @JvmStatic
    fun getDeviceInfo(activity: Activity?, resources: android.content.res.Resources): String {
        val versionName = activity?.let {
            try {
                it.packageManager.getPackageInfo(it.packageName, 0).versionName
            } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
                null
            }
        }
        return "\n\n--\n" +
            "${resources.getString(com.belnerex.pelando.R.string.app_name)} $versionName\n" +
            "Android ${android.os.Build.VERSION.RELEASE} (SDK ${android.os.Build.VERSION.SDK_INT})\n" +
            "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}\n"
    }

    /** Offers the app's page in the store apps that the device has, under the caption. */
    @JvmStatic
    fun showRateAppChooser(context: Context, caption: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        context.startActivity(Intent.createChooser(intent, caption).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Offers the mail apps under the caption, with a mail to the address, its subject and body filled in. */
    @JvmStatic
    fun shareContent(activity: Activity, caption: String, address: String, subject: String, body: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("plain/text")
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(Intent.createChooser(intent, caption))
    }

    /**
     * Offers the apps that share text, with a thread's title and link. The app that the user picks
     * is reported to ShareThreadBroadcastReceiver, which records the share of the thread with the
     * screen's payload.
     */
    @JvmStatic
    fun shareItem(activity: androidx.fragment.app.FragmentActivity, context: Context, label: String, url: String,
                  threadId: Long, threadTypeId: Long, ocularContext: app.domain.model.JsonPayload) {
        val intent = androidx.core.app.ShareCompat.IntentBuilder(activity).setType("text/plain")
            .setSubject(label)
            .setText(url)
            .intent
        val shared = Intent(context, com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver::class.java)
            .putExtra("com.belnerex.pelando:extra:thread_id", threadId)
            .putExtra("com.belnerex.pelando:extra:ocular_context_as_string", ocularContext.json)
        val callback = android.app.PendingIntent.getBroadcast(context, threadId.toInt(), shared,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE)
        activity.startActivity(Intent.createChooser(intent,
            context.getString(com.belnerex.pelando.R.string.share_with), callback.intentSender))
    }

    // Injection through the component that the Application holds

    /** Injects an activity, fragment, service or receiver through the app's AndroidInjector. */
    @JvmStatic
    fun inject(activity: Any) {
        when (activity) {
            is Activity -> AndroidInjection.inject(activity)
            is Fragment -> AndroidSupportInjection.inject(activity)
            is Service -> AndroidInjection.inject(activity)
            else -> throw IllegalArgumentException("No injector for ${activity.javaClass.name}")
        }
    }

    @JvmStatic
    fun inject(target: Any, application: HasAndroidInjector) {
        application.androidInjector().inject(target)
    }

    @JvmStatic
    fun inject(receiver: BroadcastReceiver, context: Context) = AndroidInjection.inject(receiver, context)

    /** Gives the activity the app's theme, with the thread colours; called before its super.onCreate. */
    @JvmStatic
    fun applyTheme(activity: Activity) = activity.setTheme(com.belnerex.pelando.R.style.Theme_Pepper)

    /** A fragment, or an activity before its super.onCreate, injects its fields. */
    @JvmStatic
    fun initialize(target: Any) = inject(target)

    /** Draws the drawable, at its bounds, over the (mutable) bitmap itself. */
    @JvmStatic
    fun drawOverlay(bitmap: Bitmap, overlay: Drawable) = overlay.draw(Canvas(bitmap))

    // Snackbars: duration is a Snackbar length (0 long, -1 short, -2 indefinite)

    @JvmStatic
    fun showSnackbar(activity: Activity?, duration: Int, text: CharSequence?): Snackbar? {
        val view = getSnackbarView(activity) ?: return null
        return Snackbar.make(view, text ?: "", duration).also { it.show() }
    }

    @JvmStatic
    fun showSnackbar(activity: Activity?, duration: Int, textRes: Int): Snackbar? =
        activity?.let { showSnackbar(it, duration, it.getString(textRes)) }

    @JvmStatic
    fun showSnackbar(activity: Activity?, duration: Int, textRes: Int, actionRes: Int, actionColor: Int,
                     listener: View.OnClickListener?): Snackbar? {
        val view = getSnackbarView(activity) ?: return null
        return Snackbar.make(view, textRes, duration)
            .setAction(actionRes, listener)
            .setActionTextColor(actionColor)
            .also { it.show() }
    }

    @JvmStatic
    fun showSnackbarWithAction(activity: Activity?, duration: Int, textRes: Int, actionRes: Int, actionColor: Int,
                               listener: View.OnClickListener?): Snackbar? =
        showSnackbar(activity, duration, textRes, actionRes, actionColor, listener)

    @JvmStatic
    fun showSnackbarWithAction(activity: Activity?, duration: Int, textRes: Int, actionRes: Int,
                               listener: View.OnClickListener?): Snackbar? {
        val view = getSnackbarView(activity) ?: return null
        return Snackbar.make(view, textRes, duration).setAction(actionRes, listener).also { it.show() }
    }

    @JvmStatic
    fun showActionSnackbar(activity: Activity?, duration: Int, textRes: Int, actionRes: Int,
                           listener: View.OnClickListener?): Snackbar? =
        showSnackbarWithAction(activity, duration, textRes, actionRes, listener)

    @JvmStatic
    fun showUndoSnackbar(activity: Activity?, duration: Int, textRes: Int, actionRes: Int, actionColor: Int,
                         listener: View.OnClickListener?): Snackbar? =
        showSnackbar(activity, duration, textRes, actionRes, actionColor, listener)

    @JvmStatic
    fun showMessage(activity: Activity?, duration: Int, textRes: Int): Snackbar? = showSnackbar(activity, duration, textRes)

    @JvmStatic
    fun showMessage(activity: Activity?, duration: Int, text: CharSequence?): Snackbar? = showSnackbar(activity, duration, text)

    /** The view that a snackbar of the activity hangs on: its content view. */
    @JvmStatic
    fun getSnackbarView(activity: Activity?): View? = activity?.findViewById(android.R.id.content)

    // Keyboard

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: activity?.window?.decorView ?: return
        hideKeyboard(view)
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment?) {
        val view = fragment?.view ?: return hideKeyboard(fragment?.activity)
        hideKeyboard(view)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun requestInputFocus(view: View?) = showKeyboard(view)

    // Drawables and colours

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    @JvmStatic
    fun loadDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getColorTint(context: Context, colorRes: Int): ColorStateList? = ContextCompat.getColorStateList(context, colorRes)

    /** Tints the drawable with a colour value; mutate keeps other users of the drawable untinted. */
    @JvmStatic
    fun tintDrawable(drawable: Drawable?, color: Int, mutate: Boolean): Drawable? {
        drawable ?: return null
        val wrapped = DrawableCompat.wrap(if (mutate) drawable.mutate() else drawable)
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }

    @JvmStatic
    fun tintDrawable(context: Context, drawable: Drawable?, colorRes: Int, mutate: Boolean): Drawable? =
        tintDrawable(drawable, ContextCompat.getColor(context, colorRes), mutate)

    @JvmStatic
    fun tintDrawableRes(context: Context, drawable: Drawable?, colorRes: Int, mutate: Boolean): Drawable? =
        tintDrawable(context, drawable, colorRes, mutate)

    @JvmStatic
    fun tintNavigationIcon(context: Context, drawable: Drawable?, colorRes: Int, mutate: Boolean): Drawable? =
        tintDrawable(context, drawable, colorRes, mutate)

    @JvmStatic
    fun setDrawableTint(drawable: Drawable?, color: Int, mutate: Boolean): Drawable? = tintDrawable(drawable, color, mutate)

    @JvmStatic
    fun setDrawableTintRes(context: Context, drawable: Drawable?, colorRes: Int, mutate: Boolean): Drawable? =
        tintDrawable(context, drawable, colorRes, mutate)

    @JvmStatic
    fun getTintedDrawable(context: Context, drawableRes: Int): Drawable? = getDrawable(context, drawableRes)

    /** Sets the four compound drawables of a text view from resource ids, 0 for none. */
    @JvmStatic
    fun setCompoundDrawables(context: Context, view: TextView?, left: Int, top: Int, right: Int, bottom: Int) {
        view?.setCompoundDrawablesWithIntrinsicBounds(left.drawable(context), top.drawable(context),
            right.drawable(context), bottom.drawable(context))
    }

    @JvmStatic
    fun setCompoundDrawablesRelative(context: Context, view: TextView?, start: Int, top: Int, end: Int, bottom: Int) {
        view?.setCompoundDrawablesRelativeWithIntrinsicBounds(start.drawable(context), top.drawable(context),
            end.drawable(context), bottom.drawable(context))
    }

    @JvmStatic
    fun setStartDrawable(context: Context, view: TextView?, start: Int, top: Int, end: Int, bottom: Int) =
        setCompoundDrawablesRelative(context, view, start, top, end, bottom)

    /** Sets the compound drawables tinted with colorRes. */
    @JvmStatic
    fun setCompoundDrawable(context: Context, view: TextView?, left: Int, top: Int, right: Int, bottom: Int,
                            colorRes: Int, mutate: Boolean) {
        fun tinted(res: Int) = tintDrawable(context, res.drawable(context), colorRes, mutate)
        view?.setCompoundDrawablesWithIntrinsicBounds(tinted(left), tinted(top), tinted(right), tinted(bottom))
    }

    @JvmStatic
    fun applyDropDownIcon(context: Context, view: TextView?, left: Int, top: Int, right: Int, bottom: Int,
                          colorRes: Int, mutate: Boolean) = setCompoundDrawable(context, view, left, top, right, bottom, colorRes, mutate)

    @JvmStatic
    fun setPadding(view: View?, start: Int, top: Int, end: Int, bottom: Int) {
        view?.setPaddingRelative(start, top, end, bottom)
    }

    private fun Int.drawable(context: Context): Drawable? = if (this == 0) null else ContextCompat.getDrawable(context, this)

    // Links

    @JvmStatic
    fun parseUri(context: Context?, url: String?): Uri? = url?.let { Uri.parse(it) }

    @JvmStatic
    fun buildUri(context: Context?, url: String?): Uri? = parseUri(context, url)

    @JvmStatic
    fun buildUriIntent(context: Context?, url: String?): Intent =
        Intent(Intent.ACTION_VIEW, parseUri(context, url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    fun canHandleUri(context: Context, intent: Intent): Boolean = intent.resolveActivity(context.packageManager) != null

    @JvmStatic
    fun canHandleUri(context: Context, uri: Uri?): Boolean = uri != null && canHandleUri(context, Intent(Intent.ACTION_VIEW, uri))

    @JvmStatic
    fun canOpen(context: Context, uri: Uri?): Boolean = canHandleUri(context, uri)

    @JvmStatic
    fun canOpenUri(context: Context, uri: Uri?): Boolean = canHandleUri(context, uri)

    @JvmStatic
    fun isUriSupported(context: Context, uri: Uri?): Boolean = canHandleUri(context, uri)

    /** Starts the intent; false when no app takes it. */
    @JvmStatic
    fun openIntent(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (exception: ActivityNotFoundException) {
        LogDispatcher.log(android.util.Log.WARN, "CoroutineUtils", exception, "No app opens ${intent.data}")
        false
    }

    @JvmStatic
    fun openUri(context: Context, uri: Uri?): Boolean = uri != null && openIntent(context, Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /**
     * The link that a list's deal opens, its placeholders filled. The app names no placeholder for
     * its links, so the link is opened as the server gives it.
     */
    @JvmStatic
    fun replacePlaceholders(context: Context, url: String): String = url

    @JvmStatic
    fun openUrl(context: Context, url: String?): Boolean = openUri(context, parseUri(context, url))

    /** Checks that the account the screen shows is still signed in; throws NoAuthAccountFoundException when not. */
    @JvmStatic
    @Throws(com.pelnono.apps.android.tools.AccountUtils.NoAuthAccountFoundException::class)
    fun refreshAuthState(activity: Activity) {
        if (!app.di.providers.AppUtils.isAccountLoggedIn(activity)) {
            throw com.pelnono.apps.android.tools.AccountUtils.NoAuthAccountFoundException()
        }
    }

    @JvmStatic
    fun openLink(context: Context, url: String?): Boolean = openUrl(context, url)

    @JvmStatic
    fun openInBrowser(context: Context, url: String?): Boolean = openUrl(context, url)

    @JvmStatic
    fun openExternalUrl(context: Context, url: String?): Boolean = openUrl(context, url)

    // Logging through LogDispatcher

    @JvmStatic
    fun log(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(android.util.Log.DEBUG, tag, null, message)

    @JvmStatic
    fun logDebug(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(android.util.Log.DEBUG, tag, null, message)

    @JvmStatic
    fun logInfo(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(android.util.Log.INFO, tag, null, message)

    @JvmStatic
    fun logWarning(logDispatcher: Any?, tag: String, msg: String) = LogDispatcher.log(android.util.Log.WARN, tag, null, msg)

    @JvmStatic
    fun warn(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(android.util.Log.WARN, tag, null, message)

    @JvmStatic
    fun logError(dispatcher: Any?, tag: String, throwable: Throwable) =
        LogDispatcher.log(android.util.Log.ERROR, tag, throwable, throwable.toString())

    @JvmStatic
    fun logException(dispatcher: Any?, tag: String, throwable: Throwable) =
        LogDispatcher.log(android.util.Log.ERROR, tag, throwable, throwable.toString())

    // Values

    @JvmStatic
    fun mapOfPairs(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> = mutableMapOf(*pairs)

    /** Puts the value only when there is one. */
    @JvmStatic
    fun putNullable(map: MutableMap<String, Any?>, key: String, value: Any?) {
        if (value != null) map[key] = value
    }

    /** The SHA-256 of the text, in hex: the key under which a model is stored and compared. */
    @JvmStatic
    fun hashString(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun formatPrice(price: Double): String = formatPrice(price, false, 2)

    @JvmStatic
    fun formatPrice(price: Double, grouping: Boolean, fractionDigits: Int): String =
        NumberFormat.getNumberInstance().apply {
            isGroupingUsed = grouping
            minimumFractionDigits = 0
            maximumFractionDigits = fractionDigits
        }.format(price)

    @JvmStatic
    fun formatPercentage(value: Double, round: Boolean): String =
        if (round) "${Math.round(value)}%" else "${formatPrice(value, false, 2)}%"

    // The local copy of threads, comments, events and users that a sync result changes

    /** The app's database, handed on by BaseApplication once it is injected. */
    @JvmStatic
    var database: androidx.room.RoomDatabase? = null

    private fun write(sql: String, vararg args: Any) {
        val database = database ?: return
        database.openHelper.writableDatabase.execSQL(sql, args)
    }

    /** Drops the thread from the local copy: the server no longer has it, or it is unavailable. */
    @JvmStatic
    fun removeThread(threadId: Long) = write("DELETE FROM threads WHERE threads_id = ?", threadId)

    @JvmStatic
    fun deleteThread(threadId: Long) = removeThread(threadId)

    @JvmStatic
    fun clearThread(threadId: Long) = removeThread(threadId)

    @JvmStatic
    fun clear(threadId: Long) = removeThread(threadId)

    @JvmStatic
    fun handleThreadRemoved(threadId: Long) = removeThread(threadId)

    @JvmStatic
    fun onThreadUnavailable(threadId: Long) = removeThread(threadId)

    @JvmStatic
    fun invalidateThread(threadId: Long) = removeThread(threadId)

    /** Marks the thread as never synced, so that the next view fetches it again. */
    @JvmStatic
    fun refreshThread(threadId: Long) = write("UPDATE threads SET threads_sync_date = 0 WHERE threads_id = ?", threadId)

    /** Drops the cached threads of one type (0 deals, 3 discussions, 4 feedback). */
    @JvmStatic
    fun deleteThreadList(threadTypeId: Long) = write("DELETE FROM threads WHERE threads_type = ?", threadTypeId)

    @JvmStatic
    fun removeComment(threadId: Long, commentId: Long) = write("DELETE FROM comments WHERE comments_id = ?", commentId)

    @JvmStatic
    fun handleCommentRemoved(threadId: Long, commentId: Long) = removeComment(threadId, commentId)

    @JvmStatic
    fun onCommentDeleted(threadId: Long, commentId: Long) = removeComment(threadId, commentId)

    @JvmStatic
    fun onCommentUnavailable(threadId: Long, commentId: Long) = removeComment(threadId, commentId)

    @JvmStatic
    fun recordCommentError(threadId: Long, commentId: Long) = removeComment(threadId, commentId)

    @JvmStatic
    fun clearCache(commentId: Long) = write("DELETE FROM comments WHERE comments_id = ?", commentId)

    @JvmStatic
    fun deleteEvent(eventId: Long) = write("DELETE FROM events WHERE events_id = ?", eventId)

    @JvmStatic
    fun clearEvent(eventId: Long) = deleteEvent(eventId)

    @JvmStatic
    fun deleteAdditionalInfo(additionalInfoId: Long) =
        write("DELETE FROM additional_info WHERE additional_info_id = ?", additionalInfoId)

    @JvmStatic
    fun setFollowing(userId: Long, following: Boolean) =
        write("UPDATE users SET users_followed = ? WHERE users_id = ?", if (following) 1 else 0, userId)

    /** A list is synced again once an hour has passed since its last sync. */
    @JvmStatic
    fun isSyncDue(lastSyncMillis: Long): Boolean = System.currentTimeMillis() - lastSyncMillis > 60 * 60 * 1000L

    // The thread lists: their selection over the threads table, and the names of their orders

    /**
     * The selection of the threads of one type, narrowed to a group, user, merchant or event where
     * one is given (-1 for none). The builder is the caller's scratch buffer.
     */
    @JvmStatic
    fun buildThreadListSelection(context: Context?, builder: StringBuilder, orderBy: Int, threadTypeId: Long,
                                 groupId: Long, userId: Long, merchantId: Long, eventId: Long): QueryResult {
        builder.setLength(0)
        val args = ArrayList<String>()
        fun and(column: String, value: Long) {
            if (value < 0) return
            if (builder.isNotEmpty()) builder.append(" AND ")
            builder.append(column).append(" = ?")
            args.add(value.toString())
        }
        // Type 0 is the deals' list, of every deal type (ThreadListSyncable asks the server for them).
        if (threadTypeId != 0L) and("threads_type", threadTypeId)
        and("threads_main_group_id", groupId)
        and("threads_user_id", userId)
        and("threads_merchant_id", merchantId)
        if (eventId >= 0) {
            // An event's threads are those that thread_events links to it.
            if (builder.isNotEmpty()) builder.append(" AND ")
            builder.append("threads_id IN (SELECT thread_events_thread_id FROM thread_events WHERE thread_events_event_id = ?)")
            args.add(eventId.toString())
        }
        return QueryResult(builder.toString(), args.toTypedArray())
    }

    @JvmStatic
    fun buildThreadListSelection(query: Any?, builder: StringBuilder, orderBy: Int, threadTypeId: Long, groupId: Long,
                                 userId: Long, merchantId: Long, eventId: Long): QueryResult =
        buildThreadListSelection(null as Context?, builder, orderBy, threadTypeId, groupId, userId, merchantId, eventId)

    @JvmStatic
    fun buildSelection(context: Context?, builder: StringBuilder, orderBy: Int, threadTypeId: Long, groupId: Long,
                       userId: Long, merchantId: Long, eventId: Long): QueryResult =
        buildThreadListSelection(context, builder, orderBy, threadTypeId, groupId, userId, merchantId, eventId)

    @JvmStatic
    fun createThreadQuery(context: Context?, builder: StringBuilder, orderBy: Int, threadTypeId: Long, groupId: Long,
                          userId: Long, merchantId: Long, eventId: Long): QueryResult =
        buildThreadListSelection(context, builder, orderBy, threadTypeId, groupId, userId, merchantId, eventId)

    @JvmStatic
    fun buildQueryResult(context: Context?, builder: StringBuilder, orderBy: Int, threadTypeId: Long, groupId: Long,
                         userId: Long, merchantId: Long, eventId: Long): QueryResult =
        buildThreadListSelection(context, builder, orderBy, threadTypeId, groupId, userId, merchantId, eventId)

    @JvmStatic
    fun queryThreads(context: Context?, builder: StringBuilder, orderBy: Int, threadTypeId: Long, groupId: Long,
                     userId: Long, merchantId: Long): QueryResult =
        buildThreadListSelection(context, builder, orderBy, threadTypeId, groupId, userId, merchantId, -1)

    @JvmStatic
    fun queryThreads(context: Context?, builder: StringBuilder, orderBy: Int, threadTypeId: Long, groupId: Long): QueryResult =
        buildThreadListSelection(context, builder, orderBy, threadTypeId, groupId, -1, -1, -1)

    @JvmStatic
    fun queryThreads(context: Context?, listId: String?, orderBy: Int, threadTypeId: Long, groupId: Long,
                     userId: Long, merchantId: Long): QueryResult =
        buildThreadListSelection(context, StringBuilder(), orderBy, threadTypeId, groupId, userId, merchantId, -1)

    @JvmStatic
    fun buildThreadsQuery(context: Context?, builder: StringBuilder, orderBy: Int, threadTypeId: Long, groupId: Long): QueryResult =
        queryThreads(context, builder, orderBy, threadTypeId, groupId)

    @JvmStatic
    fun createThreadListQuery(context: Context?, builder: StringBuilder, orderBy: Int, threadTypeId: Long, groupId: Long): QueryResult =
        queryThreads(context, builder, orderBy, threadTypeId, groupId)

    /** The API's name of a list order (0 new, 1 hot, 2 discussed, 3 featured, 4 hottest), null for others. */
    @JvmStatic
    fun getOrderByName(orderBy: Int): String? = when (orderBy) {
        0 -> "new"
        1 -> "hot"
        2 -> "discussed"
        3 -> "featured"
        4 -> "hottest"
        else -> null
    }

    @JvmStatic
    fun orderByKey(orderBy: Int): String? = getOrderByName(orderBy)

    @JvmStatic
    fun toOrderByParam(orderBy: Int): String? = getOrderByName(orderBy)

    @JvmStatic
    fun toOrderByString(orderBy: Int): String? = getOrderByName(orderBy)

    // Uris

    @JvmStatic
    fun removeQueryParameter(uri: Uri, name: String): Uri {
        val builder = uri.buildUpon().clearQuery()
        for (key in uri.queryParameterNames) {
            if (key == name) continue
            for (value in uri.getQueryParameters(key)) builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }

    /** Adds https:// to an address that has no scheme. */
    @JvmStatic
    fun normalizeUrl(url: String?): String? =
        if (url == null || url.contains("://")) url else "https://" + url.removePrefix("//")

    @JvmStatic
    fun resolveLink(context: Context, url: String?): Uri? = parseUri(context, normalizeUrl(url))

    @JvmStatic
    fun getSignature(context: Context): String = context.packageName

    /** Glide signature of the signed-in account's avatar, so that another account's cached image is not reused. */
    @JvmStatic
    fun getAvatarKey(context: Context): com.bumptech.glide.load.Key =
        com.bumptech.glide.signature.ObjectKey("avatar:" + app.di.providers.AppUtils.getAccountIdOrMinusOne(context))

    // Resources

    @JvmStatic
    fun resolveResourceId(resources: android.content.res.Resources, name: String, fallback: Int): Int {
        @Suppress("DiscouragedApi")
        val id = resources.getIdentifier(name, "drawable", "com.belnerex.pelando")
        return if (id != 0) id else fallback
    }

    // Parcels

    @JvmStatic
    fun writeLongSparseArray(parcel: android.os.Parcel, array: androidx.collection.LongSparseArray<*>) {
        parcel.writeInt(array.size())
        for (i in 0 until array.size()) {
            parcel.writeLong(array.keyAt(i))
            parcel.writeValue(array.valueAt(i))
        }
    }

    @JvmStatic
    fun <T> readLongSparseArray(parcel: android.os.Parcel, initialCapacity: Int): androidx.collection.LongSparseArray<T> {
        val size = parcel.readInt()
        val array = androidx.collection.LongSparseArray<T>(maxOf(size, initialCapacity))
        repeat(size) {
            val key = parcel.readLong()
            @Suppress("UNCHECKED_CAST")
            array.put(key, parcel.readValue(CoroutineUtils::class.java.classLoader) as T)
        }
        return array
    }

    // Screens and analytics

    /** A dialog with the error's text and an OK button. */
    @JvmStatic
    fun showErrorDialog(activity: Activity?, titleRes: Int, messageRes: Int) {
        activity ?: return
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, null)
        if (titleRes != 0) builder.setTitle(titleRes)
        builder.show()
    }

    /**
     * Opens the prize screen (BririniaActivity, named here by class so that this class does not
     * depend on the screen) for a prize that a request answered with.
     */
    @JvmStatic
    fun showBririnia(context: Context, prizeId: Long) {
        context.startActivity(Intent().setClassName(context, "com.pelnono.apps.android.app.activity.BririniaActivity")
            .putExtra("com.belnerex.pelando.extra:prize_id", prizeId))
    }

    @JvmStatic
    fun handlePrizeIdentifier(fragment: Fragment, prizeId: Long) = showBririnia(fragment.requireContext(), prizeId)

    /** Detaches and attaches the fragment, so that it builds its views anew. */
    @JvmStatic
    fun refreshFragment(fragment: Fragment?, fragmentManager: androidx.fragment.app.FragmentManager) {
        fragment ?: return
        fragmentManager.beginTransaction().detach(fragment).commitNow()
        fragmentManager.beginTransaction().attach(fragment).commitNow()
    }

    @JvmStatic
    fun refreshChildFragments(fragment: Fragment?, fragmentManager: androidx.fragment.app.FragmentManager) {
        fragment ?: return
        for (child in fragment.childFragmentManager.fragments) refreshFragment(child, fragment.childFragmentManager)
    }

    // Text

    /** The plain text of a description that the API sends as HTML. */
    @JvmStatic
    fun toPlainText(html: String?): String? =
        html?.let { androidx.core.text.HtmlCompat.fromHtml(it, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }

    @JvmStatic
    fun normalizeText(html: String?): String? = toPlainText(html)

    @JvmStatic
    fun parseMarkup(html: String?): String? = toPlainText(html)

    @JvmStatic
    fun toDisplayText(html: String?): String? = toPlainText(html)

    // Links

    /** Adds the tracking parameters to the link's query. */
    @JvmStatic
    fun decorateUri(uri: Uri, trackingParams: Map<String, String>?): Uri {
        if (trackingParams.isNullOrEmpty()) return uri
        val builder = uri.buildUpon()
        for ((key, value) in trackingParams) builder.appendQueryParameter(key, value)
        return builder.build()
    }

    @JvmStatic
    fun resolveVisitUrl(context: Context, url: String?): Uri? = resolveLink(context, url)

    // Smileys: a size key names its height, "__smiley_18dp"

    @JvmStatic
    fun getSmileySize(key: String): Int = key.filter(Char::isDigit).toIntOrNull() ?: 0

    @JvmStatic
    fun getSmileyFileName(name: String, size: Int): String = "${name}_$size.png"

    /** The bundled drawable of a smiley at the size, 0 when the app has none. */
    @JvmStatic
    fun getSmileyResourceId(resources: android.content.res.Resources, name: String, size: Int): Int {
        @Suppress("DiscouragedApi")
        return resources.getIdentifier("smiley_${name}_$size", "drawable", "com.belnerex.pelando")
    }

    // Time and coroutines

    @JvmStatic
    fun nowMillis(clock: app.result.Clock): Long = clock.now(java.util.concurrent.TimeUnit.MILLISECONDS)

    @JvmStatic
    fun createCoroutineScope(job: kotlinx.coroutines.Job): kotlinx.coroutines.CoroutineScope =
        kotlinx.coroutines.CoroutineScope(job + kotlinx.coroutines.Dispatchers.Main)

    /** Runs the suspending block on this thread until it ends (the Java form of runBlocking with its defaults). */
    @JvmStatic
    fun <T> runBlocking(context: kotlin.coroutines.CoroutineContext?,
                        block: Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<T>, Any?>,
                        mask: Int, marker: Any?): T {
        @Suppress("UNCHECKED_CAST")
        return kotlinx.coroutines.runBlocking(context ?: kotlin.coroutines.EmptyCoroutineContext,
            block as suspend kotlinx.coroutines.CoroutineScope.() -> T)
    }

    @JvmStatic
    fun <T> runSuspend(context: kotlin.coroutines.CoroutineContext?,
                       block: Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<T>, Any?>,
                       mask: Int, marker: Any?): T = runBlocking(context, block, mask, marker)

    /** Work that needs the network, retried with an exponential back-off. */
    @JvmStatic
    fun configureWorkRequest(builder: androidx.work.WorkRequest.Builder<*, *>) {
        builder.setConstraints(androidx.work.Constraints.Builder()
            .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build())
        builder.setBackoffCriteria(androidx.work.BackoffPolicy.EXPONENTIAL, 30, java.util.concurrent.TimeUnit.SECONDS)
    }

    /** A paged list over items that are all in memory, as the lists show their loading, empty and error rows. */
    @JvmStatic
    fun pagedListOf(items: List<Any>, config: androidx.paging.PagedList.Config): androidx.paging.PagedList<Any> =
        androidx.paging.PagedList.Builder(app.result.ListDataSource(items), config)
            .setNotifyExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .setFetchExecutor { it.run() }
            .build()
}

/** Launches the block in the scope, as the view models launch their work. */
fun launchCoroutine(
    scope: kotlinx.coroutines.CoroutineScope,
    context: kotlin.coroutines.CoroutineContext,
    start: kotlinx.coroutines.CoroutineStart,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit
): kotlinx.coroutines.Job = scope.launch(context, start, block)

/** A fragment has its fields injected through the app's component, before it is attached. */
fun androidx.fragment.app.Fragment.inject() = AndroidSupportInjection.inject(this)

/** The colour of a theme attribute of this context. */
fun Context.getThemeColor(@androidx.annotation.AttrRes attribute: Int): Int {
    val value = android.util.TypedValue()
    theme.resolveAttribute(attribute, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/** The colour that the value stands for, in the context's theme. */
fun app.model.ColorValue.resolve(context: Context): Int = when (this) {
    is app.model.ColorResource -> ContextCompat.getColor(context, resId)
    is app.model.ColorAttribute -> context.getThemeColor(attrResId)
    is app.model.ColorInteger -> value
    is app.model.WrappedColorStateList -> value?.defaultColor ?: 0
}

/** The colour that the value stands for, as a state list (a resource keeps its states). */
fun app.model.ColorValue.resolveColorStateList(context: Context): ColorStateList = when (this) {
    is app.model.ColorResource -> ContextCompat.getColorStateList(context, resId) ?: ColorStateList.valueOf(resolve(context))
    is app.model.WrappedColorStateList -> value ?: ColorStateList.valueOf(0)
    else -> ColorStateList.valueOf(resolve(context))
}

/** The success's value, or the default for a failure. */
fun <T> app.result.Result<T, *>.valueOrDefault(default: T): T = when (this) {
    is app.result.Success -> value
    is app.result.Failure -> default
}

/** The key of a text in the caches: its hash. */
fun String.toKey(): String = hashOf(this)
