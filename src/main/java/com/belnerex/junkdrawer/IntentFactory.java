/*
 * Builds ready-to-launch Intents for sharing text or images, sending email, browsing, picking or
 * capturing images and opening the Play Store listing. The chooser flows work in two steps:
 * buildTargetedIntents asks the PackageManager for matching activities and clones the base intent
 * once per target, then createChooserIntent folds that list into one Intent. isHandledByThisApp
 * and clearPreferredActivities let the browse flow reset a default that points back at this app.
 */
package com.belnerex.junkdrawer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentFactory {

  public static Intent createShareTextIntent(String subject, CharSequence text) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");

    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    sendIntent.putExtra(Intent.EXTRA_TEXT, text);

    return sendIntent;
  }

  /**
   * Sets the image MIME type and grants read access on the stream URI so the receiving app can
   * open imageUri.
   */
  public static Intent createShareImageIntent(String subject, CharSequence text, Uri imageUri) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);

    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
    sendIntent.setType("image/*");
    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    return sendIntent;
  }

  public static Intent createShareChooser(String subject, CharSequence text, String shareTitle, String copyText, Context context) {
    return createShareChooser(subject, text, null, shareTitle, copyText, context);
  }

  /**
   * Returns null when no target is found, so callers must check before starting the activity.
   */
  public static Intent createShareChooser(String subject, CharSequence text, Uri imageUri, String shareTitle, String copyText, Context context) {
    Intent shareIntent = null;
    if (null != imageUri) {
      shareIntent = createShareImageIntent(subject, text, imageUri);
    } else {
      shareIntent = createShareTextIntent(subject, text);
    }
    if (null != shareIntent) {
      final List<Intent> targetedIntents = buildTargetedIntents(shareIntent, false, context);
      // The copy-to-clipboard entry is added only when both text and subject are non-empty; index
      // 0 puts it ahead of the resolved apps.
      if (StringHelpers.isNotEmpty(text) && StringHelpers.isNotEmpty(subject)) {
        LabeledIntent copyIntent = new LabeledIntent(new Intent(context, CopyToClipboardActivity.class),
            context.getPackageName(), copyText, R.drawable.ic_content_copy_black_24dp);
        copyIntent.putExtra(Intent.EXTRA_TEXT, StringHelpers.isNotEmpty(text) ? text : subject);
        targetedIntents.add(0, copyIntent);
      }
      // An empty list would make createChooserIntent return null, so the method returns null in
      // that case.
      if (targetedIntents.size() > 0) {
        Intent chooser = createChooserIntent(targetedIntents, shareTitle);
        if (null != chooser) {
          return chooser;
        }
      }
    }
    return null;
  }

  /**
   * A null email yields the bare "mailto:" URI, so the email app opens with no recipient filled
   * in.
   */
  public static Intent createEmailIntent(String email, String cc, String subject, CharSequence text, File attachment) {
    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

    emailIntent.setType("message/rfc822");
    String shareToEmail = "";
    if (null != email) {
      shareToEmail = email;
    }
    emailIntent.setData(Uri.parse("mailto:" + shareToEmail));

    if (StringHelpers.isNotEmpty(cc)) {
      // EXTRA_CC expects a String array, so the single address is wrapped.
      emailIntent.putExtra(Intent.EXTRA_CC, new String[]{ cc });
    }

    if (StringHelpers.isNotEmpty(subject)) {
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    }

    if (StringHelpers.isNotEmpty(text)) {
      emailIntent.putExtra(Intent.EXTRA_TEXT, text);
    }

    if (null != attachment) {
      emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
    }

    return emailIntent;
  }

  /**
   * Returns true only when the default resolution for the intent is an exported activity in this
   * package.
   */
  public static boolean isHandledByThisApp(Intent intent, Context context) {
    PackageManager packageManager = context.getPackageManager();
    ResolveInfo standardMatch = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (null != standardMatch && null != standardMatch.activityInfo && standardMatch.activityInfo.exported) {

      // If it's the android metadata app, bail.
      if (standardMatch.activityInfo.packageName.equals("android") ||
          standardMatch.activityInfo.packageName.contains("internal")) {
        return false;
      }

      // Iterate through all possible apps.
      List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, 0);
      if (!matches.isEmpty()) {
        // Returns on the first exported match whose package equals the default's package; if none
        // matches, the loop falls through to false.
        for (ResolveInfo match : matches) {
          if (null != match.activityInfo && match.activityInfo.exported) {
            if (match.activityInfo.packageName.equals(standardMatch.activityInfo.packageName)) {
              return standardMatch.activityInfo.packageName.equals(context.getPackageName());
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Clears any preferred activities set by the current package.
   */
  public static void clearPreferredActivities(Context context) {
    PackageManager manager = context.getPackageManager();
    manager.clearPackagePreferredActivities(context.getPackageName());
  }

  public static Intent createBrowsableIntent(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    return intent;
  }

  /**
   * Creates a browsing intent; if this app handles it, the preferred activities
   * are reset so that a default won't be set.
   */
  public static Intent createBrowseIntent(String url, Context context) {
    Intent intent = createBrowsableIntent(url);
    if (isHandledByThisApp(intent, context)) {
      clearPreferredActivities(context);
    }
    return intent;
  }

  public static Intent createBrowseChooser(String url, String chooserTitle,
                                           boolean useDefaultIfAvailable,
                                           Context context) {
    // If useDefaultIfAvailable is set and a default app exists, only that app is targeted.
    Intent intent = createBrowsableIntent(url);
    if (null != intent) {
      List<Intent> targetedIntents = buildTargetedIntents(intent,
          useDefaultIfAvailable, context);
      Intent chooser = createChooserIntent(targetedIntents, chooserTitle);
      // With no targets, or none usable, the plain browsable intent is returned so the caller
      // still has something to launch.
      return null != chooser ? chooser : intent;
    }
    return null;
  }

  public static Intent createPickImageIntent() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    return intent;
  }

  /**
   * Passing null leaves EXTRA_OUTPUT unset, which is how availability checks build a probe intent
   * without creating a file.
   */
  public static Intent createCameraIntent(File file) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (null != file) {
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }
    return intent;
  }

  /**
   * Mutates the list: the last target becomes the chooser's main intent and the rest go in as
   * initial intents. For [A, B, C], the chooser wraps C and lists A and B first. One target is
   * returned unwrapped, and an empty list gives null.
   */
  public static Intent createChooserIntent(List<Intent> targetedIntents, String chooserTitle) {
    Intent chooser = null;
    if (targetedIntents.size() == 1) {
      chooser = targetedIntents.get(0);
    } else if (targetedIntents.size() > 1) {
      Intent temp = targetedIntents.remove(targetedIntents.size() - 1);
      chooser = Intent.createChooser(temp, chooserTitle);
      chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[targetedIntents.size()]));
    }
    return chooser;
  }

  /**
   * Each result is a clone of original pinned to one package and class, so extras and type carry
   * over to every target. This app's own package is always left out.
   */
  public static List<Intent> buildTargetedIntents(Intent original, boolean returnSingleIfPossible, Context context) {

    final List<Intent> targetedShareIntents = new ArrayList<>();
    final PackageManager packageManager = context.getPackageManager();

    if (returnSingleIfPossible) {
      ResolveInfo preferredActivity = packageManager.resolveActivity(original, PackageManager.MATCH_DEFAULT_ONLY);
      // The default is used only when it is an exported activity that is not a system resolver and
      // not this app; otherwise the full query below runs.
      if (null != preferredActivity && null != preferredActivity.activityInfo && preferredActivity.activityInfo.exported) {
        if (!preferredActivity.activityInfo.packageName.equals("android") &&
            !preferredActivity.activityInfo.packageName.contains("internal") &&
            !preferredActivity.activityInfo.packageName.equals(context.getPackageName())) {

          Intent targetedShareIntent = (Intent) original.clone();
          targetedShareIntent.setPackage(preferredActivity.activityInfo.packageName);
          targetedShareIntent.setClassName(preferredActivity.activityInfo.packageName, preferredActivity.activityInfo.name);
          targetedShareIntents.add(targetedShareIntent);

          // And we're done here.
          return targetedShareIntents;
        }
      }
    }

    // Flag 0 lists every matching activity, not just those in the default category.
    List<ResolveInfo> responses = packageManager.queryIntentActivities(original, 0);
    if (!responses.isEmpty()) {
      for (ResolveInfo response : responses) {
        if (null != response.activityInfo && response.activityInfo.exported &&
            !response.activityInfo.packageName.equals(context.getPackageName())) {
          Intent targetedShareIntent = (Intent) original.clone();
          targetedShareIntent.setPackage(response.activityInfo.packageName);
          targetedShareIntent.setClassName(response.activityInfo.packageName, response.activityInfo.name);
          targetedShareIntents.add(targetedShareIntent);
        }
      }
    }

    return targetedShareIntents;
  }

  public static class PlayStore {

    public static Intent createMarketIntent(String appPackageName, Context context, String extra) {
      String marketSuffix = (extra != null && extra.length() != 0 ? "&" + extra : "");
      String marketUrl = "market://details?id=" + appPackageName;
      Intent marketIntent = new Intent("android.intent.action.VIEW",
          Uri.parse(marketUrl + marketSuffix));
      PackageManager pm = context.getPackageManager();
      if (pm != null) {
        List<ResolveInfo> list = pm.queryIntentActivities(marketIntent, 0);
        // If no installed activity handles the market scheme, the same query is rebuilt against
        // the web store address so a browser can open it.
        if (list == null || list.size() == 0) {
          String webSuffix = (extra != null && extra.length() != 0 ? "&" + extra : "");
          String webUrl = "http://play.google.com/store/apps/details?id=" + appPackageName;
          marketIntent = new Intent("android.intent.action.VIEW",
              Uri.parse(webUrl + webSuffix));
        }
      }
      return marketIntent;
    }

    public static Intent createMarketIntent(String appPackageName, Context context) {
      return createMarketIntent(appPackageName, context, "");
    }

    /**
     * Points the store intent at this app's own listing.
     */
    public static Intent createRateAppIntent(Context context) {
      return createMarketIntent(context.getPackageName(), context);
    }
  }

}
