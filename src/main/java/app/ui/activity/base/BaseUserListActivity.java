/*
 * Hosts one list fragment built by a subclass and ties a refresh menu item to it. On a fresh start
 * onCreate asks createListFragment for the fragment and adds it to R.id.content under
 * getFragmentTag, or finishes the activity when it gets null. After recreation the framework has
 * already restored the fragment, so the same tag is used to look it up again, which means the tag
 * must be the same on every launch. The refresh item is hidden while the fragment shows its empty
 * state.
 */
package app.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.batch.android.R;

import app.ui.base.ToolbarActivity;
import app.threads.list.CursorListFragment;

public abstract class BaseUserListActivity<T extends CursorListFragment> extends ToolbarActivity {
  public T listFragment;

  public abstract T createListFragment(Intent intent);

  public abstract String getFragmentTag();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState == null) {
      final Intent intent = getIntent();
      listFragment = createListFragment(intent);

      final boolean noFragment = listFragment == null;
      if (noFragment) {
        finish();
      } else {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.content, listFragment, getFragmentTag());
        transaction.commit();
      }
    } else {
      // The fragment is not added again here, since that would put a second copy on screen; only
      // the reference is recovered, and it is null if no fragment with this tag was restored.
      final FragmentManager supportFragmentManager = getSupportFragmentManager();
      //noinspection unchecked
      listFragment = (T) supportFragmentManager.findFragmentByTag(getFragmentTag());
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(com.belnerex.pelando.R.menu.activity_user_list, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    final int itemId = item.getItemId();
    if (itemId == com.belnerex.pelando.R.id.menu_refresh) {
      listFragment.refreshContent(true);
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem item = menu.findItem(com.belnerex.pelando.R.id.menu_refresh);
    if (item != null) {
      // Called again whenever the menu is invalidated, so the item follows the fragment's empty
      // state; it is also hidden while no fragment is known.
      item.setVisible(listFragment != null && !listFragment.isEmptyStateShown());
    }
    
    return super.onPrepareOptionsMenu(menu);
  }
}
