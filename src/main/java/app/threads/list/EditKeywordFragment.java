/*
 * Lets the user create or edit a keyword alert with a minimum temperature and an instant-email
 * option. The temperature is set either on a four-step slider, whose progress 0 to 3 maps to 0,
 * 20, 100 or 500, or as a free number in a text field. setCustomMode swaps between the two;
 * customTemperature tracks the field and temperatureLevel tracks the slider. onViewCreated binds
 * the views, onActivityCreated fills them from the arguments on first creation, and
 * onViewStateRestored reapplies the saved temperatures and mode after recreation. Two loaders post
 * or delete the keyword: success finishes the activity with result 2 or 3, and failures show an
 * error popover.
 */
package app.threads.list;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.belnerex.pelando.R;

import app.action.request.KeywordSearchAction;
import app.action.request.KeywordTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.ContentLoaderFragment;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.popover.AutoDismissPopover;

/**
 * Fragment to create or edit an alerted keyword.
 */
public class EditKeywordFragment extends ContentLoaderFragment
    implements SeekBar.OnSeekBarChangeListener {

  private static final String STATE_KEYWORD_HASH = "state:keyword_hash";
  private static final String STATE_CUSTOM_TEMPERATURE =
      "state:custom_temperature";
  private static final String STATE_TEMPERATURE_LEVEL =
      "state:temperature_level";
  private static final String STATE_SEEKBAR_SHOWN = "state:seekbar_shown";

  /**
   * Thresholds for slider levels 0 to 3; temperatureToLevel and onProgressChanged both depend on
   * this ascending order.
   */
  private static final int TEMPERATURE_NEW = 0;
  private static final int TEMPERATURE_WARM = 20;
  private static final int TEMPERATURE_HOT = 100;
  private static final int TEMPERATURE_SUPERHOT = 500;

  public EditText keywordText;
  public EditText temperatureEdit;
  public CheckBox instantEmailCheckBox;

  public TextView temperatureLabel;
  public String keywordHash;
  public ImageButton switchModeButton;
  public SeekBar temperatureSeekBar;

  public Group customSettingsGroup;
  public Group temperatureSettingsGroup;

  /**
   * customTemperature is the number typed in the custom field and is kept at 0 or above.
   * temperatureLevel holds the threshold chosen on the slider, as set by onProgressChanged or
   * restored from saved state.
   */
  public int customTemperature;
  public int temperatureLevel;

  /**
   * Created on the first error and reused for later ones.
   */
  public AutoDismissPopover popover;

  @Override
  public int[] createLoaderIds(int stateLoaderId) {
    // Places the post and delete loaders at indices stateLoaderId and stateLoaderId + 1. For
    // example, stateLoaderId 1 gives a length-3 array with the post id at 1 and the delete id at
    // 2.
    int[] loaderIds = new int[stateLoaderId + 2];
    loaderIds[stateLoaderId] = R.id.loader_post_user_keyword;
    loaderIds[stateLoaderId + 1] = R.id.loader_delete_keyword;
    return loaderIds;
  }

  @Override
  public void showContent() {
    // Re-enables the host's buttons that onRetry disabled; the cast requires the host to be an
    // EditKeywordActivity.
    EditKeywordActivity activity = (EditKeywordActivity) getActivity();
    activity.setButtonsEnabled(true);
    super.showContent();
  }

  @Override
  public void onLoaderFinished(
      int loaderId, BaseTask loader, int resultCode, Bundle result) {
    if (loaderId == R.id.loader_post_user_keyword) {
      KeywordSearchAction task = (KeywordSearchAction) loader;
      handlePostResult(resultCode, result);
    } else if (loaderId == R.id.loader_delete_keyword) {
      KeywordTask task = (KeywordTask) loader;
      handleDeleteResult(resultCode, result);
    } else {
      super.onLoaderFinished(loaderId, loader, resultCode, result);
    }
  }

  @Override
  public void onLoaderReset(int loaderId, BaseTask loader) {
    if (loaderId == R.id.loader_post_user_keyword) {
      // Do nothing
    } else if (loaderId == R.id.loader_delete_keyword) {
      // Do nothing
    } else {
      super.onLoaderReset(loaderId, loader);
    }
  }

  @Override
  public BaseTask createLoader(int loaderId, Bundle args) {
    if (loaderId == R.id.loader_post_user_keyword) {
      return new KeywordSearchAction(getContext(), args);
    } else if (loaderId == R.id.loader_delete_keyword) {
      return new KeywordTask(getContext(), args);
    } else {
      return super.createLoader(loaderId, args);
    }
  }

  /**
   * Code 1 finishes the activity with result 3. The listed failure codes show the content again
   * with an error popover. Other codes change nothing.
   */
  public final void handleDeleteResult(int code, Bundle result) {
    switch (code) {
      case 1:
        Activity activity = getActivity();
        activity.setResult(3);
        activity.finish();
        break;

      case 0: // Fall-through
      case 4: // Fall-through
      case 11: // Fall-through
      case 61460: // Fall-through
      case 61486: // Fall-through
      case 61501:
        showContent();
        showError(result);
        break;

      default: // Ignore
        // Do nothing
    }
  }

  /**
   * Codes 1 and 2 both count as success and finish the activity with result 2. The listed failures
   * show the content and an error popover. Other codes change nothing.
   */
  public final void handlePostResult(int resultCode, Bundle result) {
    switch (resultCode) {
      case 1: // Fall-through
      case 2:
        Activity activity = getActivity();
        activity.setResult(2);
        activity.finish();
        break;

      case 0: // Fall-through
      case 4: // Fall-through
      case 11: // Fall-through
      case 61460: // Fall-through
      case 61475: // Fall-through
      case 61486:
        showContent();
        showError(result);
        break;

      default:
        // Do nothing
    }
  }

  @Override
  public void onRetry() {
    // Disables the host's buttons while a request runs; showContent turns them back on.
    EditKeywordActivity activity = (EditKeywordActivity) getActivity();
    activity.setButtonsEnabled(false);
    super.onRetry();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Arguments are applied only on first creation. After recreation only the keyword hash is read
    // back here; the temperatures and mode come from onViewStateRestored.
    if (savedInstanceState == null) {
      Bundle args = getArguments();
      if (args != null) {
        keywordHash = args.getString(".arg:keyword_hash");

        String keywordValue = args.getString(".arg:keyword");
        if (!TextUtils.isEmpty(keywordValue)) {
          keywordText.setText(keywordValue);
          keywordText.setSelection(keywordValue.length());
        }

        // A missing temperature defaults to warm. For example, with 150 the slider goes to level 2
        // and the field shows 150. Because 150 is none of the four thresholds, the custom field is
        // shown.
        int temperature = args.getInt(
            ".arg:temperature",
            TEMPERATURE_WARM);
        temperatureSeekBar.setProgress(
            temperatureToLevel(temperature));
        temperatureEdit.setText(String.valueOf(temperature));

        customTemperature = temperature;
        if (temperature != TEMPERATURE_NEW
            && temperature != TEMPERATURE_WARM
            && temperature != TEMPERATURE_HOT
            && temperature != TEMPERATURE_SUPERHOT) {
          setCustomMode(true);
        } else {
          setCustomMode(false);
        }

        // setProgress notifies the listener only when the value changes. This direct call makes
        // the label, thumb and temperatureLevel match the slider even when it did not move.
        onProgressChanged(temperatureSeekBar, temperatureSeekBar.getProgress(), false);

        if (args.getBoolean(".arg:instant_email", false)) {
          instantEmailCheckBox.setChecked(true);
        }
      } else {
        // With no arguments, the keyboard opens on the keyword field and the slider starts at the
        // warm level.
        CoroutineUtils.showKeyboard(keywordText);
        temperatureSeekBar.setProgress(temperatureToLevel(TEMPERATURE_WARM));
      }
    } else {
      keywordHash = savedInstanceState.getString(STATE_KEYWORD_HASH);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_edit_keyword, container, false);
    return view;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Maps slider progress to the label colour, text, thumb and temperatureLevel. The default
    // branch covers 0 and any value outside 1 to 3. For example, progress 2 sets temperatureLevel
    // to 100.
    switch (progress) {
      default:
        temperatureLabel.setTextColor(
            ContextCompat.getColor(getContext(), R.color.edit_keyword_temperature_level_new));
        temperatureLabel.setText(getString(R.string.edit_keyword_new, TEMPERATURE_NEW));
        temperatureLevel = TEMPERATURE_NEW;
        temperatureSeekBar.setThumb(
            getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_new));
        break;

      case 1:
        temperatureLabel.setTextColor(
            ContextCompat.getColor(getContext(), R.color.edit_keyword_temperature_level_warm));
        temperatureLabel.setText(getString(R.string.edit_keyword_warm, TEMPERATURE_WARM));
        temperatureLevel = TEMPERATURE_WARM;
        temperatureSeekBar.setThumb(
            getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_warm));
        break;

      case 2:
        temperatureLabel.setTextColor(
            ContextCompat.getColor(getContext(), R.color.edit_keyword_temperature_level_hot));
        temperatureLabel.setText(getString(R.string.edit_keyword_hot, TEMPERATURE_HOT));
        temperatureLevel = TEMPERATURE_HOT;
        temperatureSeekBar.setThumb(
            getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_hot));
        break;

      case 3:
        temperatureLabel.setTextColor(
            ContextCompat.getColor(getContext(), R.color.edit_keyword_temperature_level_superhot));
        temperatureLabel.setText(getString(R.string.edit_keyword_superhot, TEMPERATURE_SUPERHOT));
        temperatureLevel = TEMPERATURE_SUPERHOT;
        temperatureSeekBar.setThumb(
            getContext().getDrawable(R.drawable.edit_keyword_seekbar_thumb_superhot));
        break;
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // Do nothing
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Do nothing
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());

    outState.putString(STATE_KEYWORD_HASH, keywordHash);
    outState.putInt(STATE_CUSTOM_TEMPERATURE, customTemperature);
    outState.putInt(STATE_TEMPERATURE_LEVEL, temperatureLevel);
    // The slider's visibility records which mode was active; onViewStateRestored reads it to
    // choose between the slider and the custom field.
    outState.putBoolean(STATE_SEEKBAR_SHOWN, temperatureSeekBar.getVisibility() == View.VISIBLE);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    temperatureSettingsGroup =
        view.findViewById(R.id.edit_keyword_temperature_settings);
    customSettingsGroup =
        view.findViewById(R.id.edit_keyword_temperature_setting_custom);

    keywordText = view.findViewById(R.id.edit_keyword_text);
    AppUtils.fixMeizuHintColor((TextInputEditText) keywordText);
    keywordText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        EditKeywordActivity activity = (EditKeywordActivity) getActivity();
        // The activity's buttons are enabled only while the keyword text is non-empty.
        activity.setButtonsEnabled(!TextUtils.isEmpty(editable));
      }
    });
    temperatureEdit = view.findViewById(R.id.edit_keyword_temperature);

    View instantEmailGroup =
        view.findViewById(R.id.edit_keyword_edit_keyword_notifications_group);
    instantEmailCheckBox =
        view.findViewById(R.id.edit_keyword_subscribe_to_instant_email_notifications);

    // The instant-email option is offered only when an account is logged in.
    if (AppUtils.isAccountLoggedIn(getContext())) {
      instantEmailGroup.setVisibility(View.VISIBLE);
    } else {
      instantEmailGroup.setVisibility(View.GONE);
    }

    temperatureLabel = view.findViewById(R.id.edit_keyword_temperature_setting);

    switchModeButton = view.findViewById(R.id.edit_keyword_switch_temperature_setting_mode);
    // A visible slider group means slider mode, so the click switches to the custom field filled
    // with customTemperature. Otherwise it returns to the slider at the level matching
    // temperatureLevel. The two values are kept apart, so switching modes never copies one into
    // the other.
    switchModeButton.setOnClickListener(v -> {
      if (temperatureSettingsGroup.getVisibility() == View.VISIBLE) {
        setCustomMode(true);
        temperatureEdit.setText(String.valueOf(customTemperature));
      } else {
        setCustomMode(false);
        temperatureSeekBar.setProgress(temperatureToLevel(temperatureLevel));
      }
    });

    temperatureSeekBar =
        view.findViewById(R.id.edit_keyword_temperature_settings_slider);
    temperatureSeekBar.setOnSeekBarChangeListener(this);

    // The four preset views move the slider to levels 0 to 3, which triggers onProgressChanged
    // whenever the level actually changes.
    view.findViewById(R.id.edit_keyword_temperature_setting_default)
        .setOnClickListener(v -> temperatureSeekBar.setProgress(0));

    view.findViewById(R.id.edit_keyword_temperature_setting_warm)
        .setOnClickListener(v -> temperatureSeekBar.setProgress(1));

    view.findViewById(R.id.edit_keyword_temperature_setting_hot)
        .setOnClickListener(v -> temperatureSeekBar.setProgress(2));

    view.findViewById(R.id.edit_keyword_temperature_setting_super_hot)
        .setOnClickListener(v -> temperatureSeekBar.setProgress(3));

    temperatureEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Empty text counts as 0, and negatives are clamped to 0, so -5 becomes 0. Text that
        // Integer.valueOf cannot parse, such as a number beyond int range, is reported and leaves
        // the previous value.
        if (s != null) {
          String temperatureString = s.toString();
          if (!TextUtils.isEmpty(temperatureString)) {
            try {
              customTemperature = Integer.valueOf(temperatureString);
              customTemperature = Math.max(0, customTemperature);
            } catch (NumberFormatException e) {
              AppUtils.reportException(e);
            }
          } else {
            customTemperature = 0;
          }
        }
      }
    });
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    if (savedInstanceState != null) {
      // Both fall back to the warm temperature when their keys are absent.
      customTemperature = savedInstanceState.getInt(
          STATE_CUSTOM_TEMPERATURE, TEMPERATURE_WARM);
      temperatureLevel = savedInstanceState.getInt(
          STATE_TEMPERATURE_LEVEL, TEMPERATURE_WARM);

      boolean seekbarShown = savedInstanceState.getBoolean(STATE_SEEKBAR_SHOWN);
      // The saved slider visibility decides the mode. Slider mode restores the level from
      // temperatureLevel; custom mode shows the field filled with customTemperature.
      if (seekbarShown) {
        int progress = temperatureToLevel(temperatureLevel);
        temperatureSeekBar.setProgress(progress);
      } else {
        setCustomMode(true);
        temperatureEdit.setText(String.valueOf(customTemperature));
      }
    }
  }

  public final void showError(Bundle result) {
    // Display popover error
    if (popover == null) {
      popover = new AutoDismissPopover(
          getLayoutInflater(),
          AnimationUtils.loadAnimation(getContext(), R.anim.popover_slide_in_top),
          AnimationUtils.loadAnimation(getContext(), R.anim.popover_slide_out_top));
    }

    String message = ErrorDisplay.getErrorMessage(result);
    // Falls back to a generic message when the result carries none.
    if (TextUtils.isEmpty(message)) {
      message = getString(R.string.snackbar_error_unknown);
    }

    popover.showAutoDismissText(
        contentContainer,
        R.drawable.ic_error_black_24dp,
        getString(R.string.popover_error),
        message,
        ContextCompat.getColor(getContext(), R.color.popover_error),
        Gravity.TOP);
  }

  public final void setCustomMode(boolean custom) {
    customSettingsGroup.setVisibility(View.GONE);
    temperatureSettingsGroup.setVisibility(View.GONE);

    customSettingsGroup.setVisibility(custom ? View.VISIBLE : View.GONE);
    // In custom mode the slider group becomes INVISIBLE rather than GONE, so it keeps its layout
    // space while the custom field is shown.
    temperatureSettingsGroup.setVisibility(custom ? View.INVISIBLE : View.VISIBLE);

    // The button's background and icon show which mode is active.
    switchModeButton.setBackgroundResource(
        custom ? R.drawable.bg_edit_keyword_switch_temperature_setting_mode_custom
            : R.drawable.bg_edit_keyword_switch_temperature_setting_mode_slider);
    switchModeButton.setImageResource(
        custom ? R.drawable.ic_edit_white_24dp : R.drawable.ic_edit_light_gray_24dp);
  }

  /**
   * Return the slider level for the given temperature.
   *
   * <p>Note that if temperature is between two levels, then the lower level is used.
   *
   * @param temperature the temperature
   * @return the level, between 0 and 3
   */
  public static int temperatureToLevel(int temperature) {
    // For example, 499 gives 2, 500 gives 3, and any negative value gives 0.
    if (temperature >= TEMPERATURE_SUPERHOT) {
      return 3;
    } else if (temperature >= TEMPERATURE_HOT) {
      return 2;
    } else if (temperature >= TEMPERATURE_WARM) {
      return 1;
    } else {
      return 0;
    }
  }

  @Override
  public JsonPayload.Builder getInformation() {
    JsonPayload.Builder information = new JsonPayload.Builder();
    information.put("screen_name", "keyword_alerts_edition");
    information.put("subscription_type", "custom");
    return information;
  }
}
