package app.threads.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import app.di.providers.AppUtils;

import com.belnerex.pelando.R;

import java.net.URISyntaxException;

/**
 * Fragment to warn the user that he is using an obsolete version of the application.
 */
public class ObsoleteVersionFragment extends Fragment {

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_obsolete_version, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The button opens the store page and then closes the hosting activity.
    Button button = view.findViewById(R.id.button);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openPlayStore(ObsoleteVersionFragment.this);
      }
    });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Notifications are cleared only on first creation, not when the fragment is recreated.
    if (savedInstanceState == null) {
      Context context = getContext();
      // Remove all notifications of the app
      NotificationManagerCompat.from(context).cancelAll();
    }
  }

  /**
   * Start playstore app on application page.
   *
   * @param fragment whose context should be used
   */
  public static void openPlayStore(ObsoleteVersionFragment fragment) {
    // If the store URL cannot be parsed, the error is reported and the activity stays open.
    try {
      Intent intent = Intent.parseUri(
          fragment.getString(R.string.preferences_about_play_store_url),
          0);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Finishing after the start means returning from the store does not land back on this
      // screen.
      fragment.startActivity(intent);
      // Close the hosting activity
      fragment.getActivity().finish();
    } catch (URISyntaxException e) {
      AppUtils.reportException(e);
    }
  }
}
