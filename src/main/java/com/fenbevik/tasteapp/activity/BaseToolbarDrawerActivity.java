/*
 * Adds a shared toolbar, a navigation drawer fragment and a fragment back stack on top of
 * BaseActivity. onCreate looks up the toolbar with its logo, title, edit box and right-hand action
 * slot, wires the drawer fragment to the drawer layout, and flips the drawer indicator whenever
 * the back stack empties or fills. Screens are swapped through replaceFragmentContent, which
 * requires FragmentCallbacks fragments, sets transitions on Lollipop and newer, and pushes each
 * onto the back stack; onBackPressed lets the current fragment consume the press first. The
 * display methods switch the toolbar between logo, title and edit-box modes.
 */
package com.fenbevik.tasteapp.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.fragment.FragmentDrawer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseToolbarDrawerActivity extends BaseActivity {

  /**
   * Fragment last used as the back-press target, set both when a fragment is shown and on each
   * back press.
   */
  private FragmentCallbacks mFragmentCallbacks;
  private MenuItem menuSearch;
  private FragmentDrawer drawerFragment;
  private Toolbar toolbar;
  private ImageView tasteLogo;
  private TextView toolbarTitle;
  private EditText toolbarEditTextBox;
  private LinearLayout rightActionBlock;
  /**
   * Toolbar colours read once in onCreate: the homepage uses blueDark, title screens colorPrimary.
   */
  private int homepageToolbarBg, primaryToolbarBg;

  public void closeRightDrawer() {
    if (drawerFragment != null) {
      drawerFragment.closeRightDrawer();
    }
  }

  public void disableRightDrawer() {
    if (drawerFragment != null) {
      drawerFragment.disableRightDrawer();
    }
  }

  public void displayEditText() {
    // The logo, title and edit box are only looked up when a toolbar exists, so this guard also
    // covers them; unlike the other modes, the toolbar colour is left as it was.
    if (toolbar == null) return;

    tasteLogo.setVisibility(View.GONE);
    toolbarTitle.setVisibility(View.GONE);
    toolbarEditTextBox.setVisibility(View.VISIBLE);
  }

  /**
   * Needs a layout with a toolbar, since rightActionBlock is only found in onCreate when one
   * exists; earlier content is removed so the slot holds just the given view.
   */
  public void displayRightActionBlock(View view) {
    rightActionBlock.removeAllViews();
    rightActionBlock.addView(view);
    rightActionBlock.setVisibility(View.VISIBLE);
  }

  public void displayTasteLogo() {
    if (toolbar == null) return;

    toolbar.setBackgroundColor(homepageToolbarBg);
    // Window.setStatusBarColor exists only from Lollipop on, so older releases keep their status
    // bar colour.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.getWindow().setStatusBarColor(homepageToolbarBg);
    }
    tasteLogo.setVisibility(View.VISIBLE);

    toolbarTitle.setVisibility(View.GONE);
    toolbarTitle.setText("");

    toolbarEditTextBox.setText("");
    toolbarEditTextBox.setVisibility(View.GONE);
  }

  public void displayToolbarSearchIcon() {
    // menuSearch is set in onCreateOptionsMenu, so this must run after the options menu has been
    // created.
    menuSearch.setVisible(true);
  }

  public void displayToolbarTitle(String title) {
    if (toolbar == null) return;

    toolbar.setBackgroundColor(primaryToolbarBg);
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // In title mode the status bar takes navigationBarColor rather than the toolbar colour.
      this.getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarColor));
    }

    // Clears any click listener a screen attached to the title so it doesn't carry over to the
    // next screen.
    toolbarTitle.setOnClickListener(null);

    tasteLogo.setVisibility(View.GONE);

    toolbarTitle.setVisibility(View.VISIBLE);
    toolbarTitle.setText(title);

    toolbarEditTextBox.setText("");
    toolbarEditTextBox.setVisibility(View.GONE);
  }

  public void enableRightDrawer() {
    if (drawerFragment != null) {
      drawerFragment.enableRightDrawer();
    }
  }

  public void forceShowMenuButton() {
    // Relies on onCreate having found the drawer fragment; there is no null check here.
    drawerFragment.getActionbarDrawerToggle().setDrawerIndicatorEnabled(true);
  }

  public Fragment getCurrentFragment() {
    // Index is the back-stack entry count plus one into the fragment manager's list: with two
    // entries it reads position 3, and returns null when the list holds three or fewer fragments.
    int fragmentIndex = getSupportFragmentManager().getBackStackEntryCount() + 1;
    return fragmentIndex >= 0 && fragmentIndex < getSupportFragmentManager()
        .getFragments()
        .size() ? getSupportFragmentManager().getFragments().get(fragmentIndex) : null;
  }

  public Fragment getPreviousFragment() {
    getSupportFragmentManager();
    // Uses the entry count itself, one position before getCurrentFragment: with no entries it
    // reads position 0, and null if the list is empty.
    int fragmentIndex = getSupportFragmentManager().getBackStackEntryCount();
    return fragmentIndex >= 0 && fragmentIndex < getSupportFragmentManager()
        .getFragments()
        .size() ? getSupportFragmentManager().getFragments().get(fragmentIndex) : null;
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public EditText getToolbarEditTextBox() {
    return toolbarEditTextBox;
  }

  public TextView getToolbarTitle() {
    return toolbarTitle;
  }

  public void hideKeyboard() {
    View view = this.getCurrentFocus();
    // With nothing focused there is no window token to hide the keyboard from, so the call is
    // skipped.
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public void hideRightActionBlock() {
    rightActionBlock.removeAllViews();
    rightActionBlock.setVisibility(View.GONE);
  }

  public Boolean isDrawerRightOpen() {
    // Reports false when no drawer fragment is attached, such as after onDestroy.
    return drawerFragment != null ? drawerFragment.isDrawerRightOpen() : Boolean.valueOf(false);
  }

  @Override public void onBackPressed() {
    try {
      // The cast throws for a current fragment that doesn't implement FragmentCallbacks, and a
      // null Boolean from the callback throws on unboxing; both land in the catch and fall through
      // to default back handling.
      mFragmentCallbacks = (FragmentCallbacks) getCurrentFragment();
      // True means the fragment consumed the press, so the activity neither pops the back stack
      // nor finishes.
      if (mFragmentCallbacks != null && mFragmentCallbacks.onBackPressedCallback()) {
        return;
      }
    } catch (Exception e) {
    }
    super.onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // BaseActivity.onCreate has already set the content view, so the toolbar can be found here; a
    // layout without one leaves every toolbar field null.
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);

      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      tasteLogo = (ImageView) toolbar.findViewById(R.id.toolbarLogo);
      toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
      toolbarEditTextBox = (EditText) toolbar.findViewById(R.id.toolbarEditTextBox);
      rightActionBlock = (LinearLayout) toolbar.findViewById(R.id.rightActionBlock);
    }

    homepageToolbarBg = getResources().getColor(R.color.blueDark);
    primaryToolbarBg = getResources().getColor(R.color.colorPrimary);

    // The layout must contain the drawer fragment and drawer layout, since drawerFragment is used
    // below without a null check.
    drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
    drawerFragment.setUp(R.id.mainContainer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

    getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
      public void onBackStackChanged() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With an empty back stack the toolbar shows the drawer icon; once a fragment is pushed it
        // shows the up arrow, which onOptionsItemSelected routes to onBackPressed.
        if (count == 0) {
          drawerFragment.getActionbarDrawerToggle().setDrawerIndicatorEnabled(true);
        } else {
          drawerFragment.getActionbarDrawerToggle().setDrawerIndicatorEnabled(false);
        }
      }
    });

    // The right drawer starts disabled; screens opt in through enableRightDrawer.
    drawerFragment.disableRightDrawer();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    menuSearch = menu.findItem(R.id.action_search);

    return true;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    toolbar = null;
    menuSearch = null;
    drawerFragment = null;
    tasteLogo = null;
    toolbarTitle = null;
    toolbarEditTextBox = null;
    rightActionBlock = null;
    mFragmentCallbacks = null;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    // The drawer toggle gets the tap only while its indicator is shown; if the indicator is hidden
    // or the toggle declines, home acts as back and other items go to the superclass.
    if (!drawerFragment.getActionbarDrawerToggle().isDrawerIndicatorEnabled() || !drawerFragment.getActionbarDrawerToggle()
        .onOptionsItemSelected(item)) {
      int itemId = item.getItemId();

      if (itemId == android.R.id.home) {
        onBackPressed();
      } else {
        handled = super.onOptionsItemSelected(item);
      }
    }

    return handled;
  }

  public void openRightDrawer() {
    if (drawerFragment != null) {
      drawerFragment.openRightDrawer();
    }
  }

  public void populateRightDrawerView(View view) {
    if (drawerFragment != null) {
      drawerFragment.populateRightDrawerView(view);
    }
  }

  public void removeFragmentByClass(Class className) {
    for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
      // Compares exact classes with ==, so subclasses of className are kept; each match is removed
      // in its own committed transaction.
      if (getSupportFragmentManager().getFragments().get(i).getClass() == className) {
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().getFragments().get(i)).commit();
      }
    }
  }

  public void replaceFragmentContent(Fragment fragment) {
    startFragmentTransaction(fragment).commit();
  }

  public void replaceFragmentContent(Fragment fragment, HashMap<String, View> transitionViews) {
    // The transaction is still open here, so shared elements can be added before commit.
    FragmentTransaction transaction = startFragmentTransaction(fragment);
    // Below Lollipop the map is ignored and a plain replace is committed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Iterator<Map.Entry<String, View>> iterator = transitionViews.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, View> entry = iterator.next();
        // Each key is the transition name the view maps to in the incoming fragment; the value is
        // the view from the outgoing screen.
        transaction.addSharedElement(entry.getValue(), entry.getKey());
      }
    }
    transaction.commit();
  }

  public void setDrawerEventListener(FragmentDrawer.DrawerEventListener drawerEventListener) {
    if (drawerFragment != null) {
      drawerFragment.setDrawerEventListener(drawerEventListener);
    }
  }

  public void setToolbarTitle(String text) {
    toolbarTitle.setText(text);
  }

  private FragmentTransaction startFragmentTransaction(Fragment fragment) {

    // Enforcing the interface here keeps the cast below and the one in onBackPressed valid for
    // every fragment shown this way.
    if (!(fragment instanceof FragmentCallbacks)) {
      throw new IllegalStateException("Fragment must implement the callbacks.");
    }

    hideKeyboard();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      fragment.setSharedElementReturnTransition(TransitionInflater.from(this)
          .inflateTransition(R.transition.change_image_trans));
      fragment.setEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.explode));
      fragment.setAllowEnterTransitionOverlap(true);
      fragment.setAllowReturnTransitionOverlap(true);
      fragment.setEnterSharedElementCallback(new SharedElementCallback() {
        @Override public Parcelable onCaptureSharedElementSnapshot(View view, Matrix matrix, RectF rectF) {
          return super.onCaptureSharedElementSnapshot(view, matrix, rectF);
        }

        @Override public View onCreateSnapshotView(Context context, Parcelable parcelable) {
          return super.onCreateSnapshotView(context, parcelable);
        }

        @Override public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
          super.onMapSharedElements(names, sharedElements);
        }

        @Override public void onRejectSharedElements(List<View> rejectedSharedElements) {
          super.onRejectSharedElements(rejectedSharedElements);
        }

        @Override
        public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
          super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
        }

        @Override
        public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
          super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
        }
      });

      // The outgoing fragment gets matching exit and shared-element transitions so both sides of
      // the swap animate together; each setter re-reads it through getCurrentFragment.
      if (getCurrentFragment() != null) {
        getCurrentFragment().setSharedElementEnterTransition(TransitionInflater.from(this)
            .inflateTransition(R.transition.change_image_trans));
        getCurrentFragment().setExitTransition(TransitionInflater.from(this)
            .inflateTransition(android.R.transition.explode));
        getCurrentFragment().setAllowEnterTransitionOverlap(true);
        getCurrentFragment().setAllowReturnTransitionOverlap(true);
      }
    } else {
      // Older releases get the standard open animation instead.
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    // Replaces container_body and records the step on the back stack under the fragment's simple
    // class name, so back restores the previous screen; the transaction is returned uncommitted
    // for the caller to commit.
    transaction.replace(R.id.container_body, fragment).addToBackStack(fragment.getClass().getSimpleName());
    mFragmentCallbacks = (FragmentCallbacks) fragment;

    return transaction;
  }

  public interface FragmentCallbacks {

    /**
     * Return true to consume the back press; false lets the activity handle it.
     */
    Boolean onBackPressedCallback();
  }
}
