/*
 * Builds the left navigation menu and drives a DrawerLayout that also holds a right panel, which
 * other screens fill. onCreate loads the titles and icon arrays, and onCreateView turns them into
 * adapter rows. A tap closes the drawer and then swaps the main fragment after a short delay.
 * setUp must run before any open, close, lock or query method, because it assigns the DrawerLayout
 * they all use and installs the toggle whose callbacks stop both sides being open together. A
 * listener set through setDrawerEventListener is told when the right side opens and when either
 * side closes.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerClockFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerFragment;
import com.fenbevik.tasteapp.model.NavDrawerItem;
import com.fenbevik.tasteapp.view.adapter.NavigationDrawerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentDrawer extends Fragment {

  private static String TAG = FragmentDrawer.class.getSimpleName();

  private RecyclerView recyclerView;

  private ActionBarDrawerToggle mDrawerToggle;
  private DrawerLayout mDrawerLayout;
  private LinearLayout mainContainerView;
  private NavigationDrawerAdapter adapter;
  /**
   * Static, so shared by every instance; only the arrays loaded by the latest onCreate are valid.
   */
  private static String[] menuTitles = null;
  private static TypedArray menuIcons = null;
  private static TypedArray menuIconsSelected = null;
  private FrameLayout rightDrawerPanel;
  private RelativeLayout leftDrawerContent;

  DrawerEventListener drawerEventListener;

  public FragmentDrawer() {

  }

  /**
   * The arrays are loaded here because getData() in onCreateView() needs them. They are static, so
   * each new instance recycles and overwrites them.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (menuIcons != null) {
      menuIcons.recycle();
      menuIconsSelected.recycle();
    }
    // preparing navigation drawer items
    menuTitles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
    menuIcons = getActivity().getResources().obtainTypedArray(R.array.nav_drawer_icons);
    menuIconsSelected =
        getActivity().getResources().obtainTypedArray(R.array.nav_drawer_icons_selected);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

    leftDrawerContent = (RelativeLayout) view.findViewById(R.id.leftDrawerContent);

    recyclerView = (RecyclerView) view.findViewById(R.id.drawerList);

    adapter = new NavigationDrawerAdapter(getActivity(), getData(),
        new NavigationDrawerAdapter.DrawerOnClickListener() {
          @Override public void onClick(final View itemView, final int position) {
            // Closes the drawer first, then waits 250 ms before navigating, so the switch happens
            // after the close has begun.
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            mDrawerLayout.postDelayed(new Runnable() {
              @Override public void run() {
                openMenuActivities(itemView, position);
              }
            }, 250);
          }
        });
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    return view;
  }

  public List<NavDrawerItem> getData() {
    List<NavDrawerItem> data = new ArrayList<>();

    // Index i is read from all three arrays, so each icon array needs at least as many entries as
    // there are titles. A missing resource gives -1.
    for (int i = 0; i < menuTitles.length; i++) {
      NavDrawerItem navItem = new NavDrawerItem();
      navItem.setTitle(menuTitles[i]);
      navItem.setIconResourceId(menuIcons.getResourceId(i, -1));
      navItem.setIconResourceSelectedId(menuIconsSelected.getResourceId(i, -1));
      data.add(navItem);
    }

    return data;
  }

  public ActionBarDrawerToggle getActionbarDrawerToggle() {
    return mDrawerToggle;
  }

  public void openMenuActivities(View view, int position) {
    BaseFragment nextFragment = null;

    Fragment currentFragment = ((MainActivity) getActivity()).getCurrentFragment();

    // Each position maps to one screen: 0 home, 1 advanced search, 2 cookbooks, 3 favourites, 4
    // shopping list, 5 timer, 6 settings. Any other position only shows a toast.
    switch (position) {
      case 0:
        // Home restarts MainActivity instead of replacing a fragment, and is skipped when the home
        // fragment is already showing.
        if (currentFragment.getClass() != HomePageFragment.class) {
          Intent intent = new Intent(getActivity(), MainActivity.class);
          getActivity().finish();
          getActivity().startActivity(intent);
        }
        break;
      case 1:
        nextFragment = new AdvanceSearchFragment();
        break;
      case 2:
        nextFragment = new CookbookListFragment();
        break;
      case 3:
        nextFragment = new FavouriteRecipeFragment();
        break;
      case 4:
        nextFragment = new ShoppingListFragment();
        break;
      case 5:
        if (currentFragment.getClass() != SmartTimerClockFragment.class) {
          SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
          // When both keys are stored, the clock fragment opens; otherwise the timer setup
          // fragment does. Nothing happens if the clock is already showing.
          if (prefs.contains("smartTimerSelection")
              && prefs.contains("smartTimerResult")) {
            nextFragment = new SmartTimerClockFragment();
          } else {
            nextFragment = new SmartTimerFragment();
          }
        }
        break;
      case 6:
        nextFragment = new SettingsFragment();
        break;
      default:
        Toast.makeText(getActivity(),
            "i clicked position" + position + ", no activity associated with this menu yet",
            Toast.LENGTH_SHORT).show();
        break;
    }

    if (nextFragment != null) {
      // Compares classes, so tapping favourites while on favourites creates an instance but
      // replaces nothing.
      if (currentFragment.getClass() != nextFragment.getClass()) {
        ((MainActivity) getActivity()).replaceFragmentContent(nextFragment);
      }
    }
  }

  public void openLeftDrawer() {
    mDrawerLayout.openDrawer(Gravity.LEFT);
  }

  public void openRightDrawer() {
    mDrawerLayout.openDrawer(Gravity.RIGHT);
  }

  public void closeLeftDrawer() {
    mDrawerLayout.closeDrawer(Gravity.LEFT);
  }

  public void closeRightDrawer() {
    mDrawerLayout.closeDrawer(Gravity.RIGHT);
  }

  public void enableRightDrawer() {
    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
  }

  public void disableRightDrawer() {
    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
  }

  public Boolean isDrawerLeftOpen() {
    return mDrawerLayout.isDrawerOpen(Gravity.LEFT);
  }

  public Boolean isDrawerRightOpen() {
    return mDrawerLayout.isDrawerOpen(Gravity.RIGHT);
  }

  public void setUp(int fragmentId, final DrawerLayout drawerLayout,
      final Toolbar actionBarToolbar) {
    // Called once the activity's views exist. The open, close and lock methods all read the
    // mDrawerLayout set here.
    mainContainerView = (LinearLayout) getActivity().findViewById(fragmentId);
    mDrawerLayout = drawerLayout;

    mDrawerToggle =
        new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.drawer_open, R.string.drawer_close) {
          @Override
          public void onDrawerOpened(View drawerView) {
            // Opening one side closes the other. Only the right side reports its opening to
            // drawerEventListener.
            if (drawerView.equals(leftDrawerContent)) {
              mDrawerLayout.closeDrawer(Gravity.RIGHT);

              getActivity().invalidateOptionsMenu();
              mDrawerToggle.syncState();
            } else {
              mDrawerLayout.closeDrawer(Gravity.LEFT);
              if (drawerEventListener != null) {
                drawerEventListener.onDrawerOpen();
              }
            }
          }

          @Override
          public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);

            getActivity().invalidateOptionsMenu();
            if (drawerEventListener != null) {
              drawerEventListener.onDrawerClose();
            }
          }

          @Override
          public void onDrawerSlide(View drawerView, float slideOffset) {
            if (drawerView.equals(leftDrawerContent)) {
              // 60% black scrim behind the left drawer
              mDrawerLayout.setScrimColor(0x99000000);

              super.onDrawerSlide(drawerView, slideOffset);
              // Fades the toolbar to half opacity at most: offset 0 gives 1, offset 0.5 gives
              // 0.75, and fully open gives 0.5.
              actionBarToolbar.setAlpha(1 - slideOffset / 2);
              mDrawerLayout.bringChildToFront(drawerView);
              mDrawerLayout.requestLayout();
            } else {
              // A transparent scrim leaves the content behind the right panel undimmed.
              mDrawerLayout.setScrimColor(0x00000000);
            }
          }
        };

    mDrawerLayout.setDrawerListener(mDrawerToggle);
    // Posted so the toggle's indicator syncs after the DrawerLayout has been laid out.
    mDrawerLayout.post(new Runnable() {
      @Override
      public void run() {
        mDrawerToggle.syncState();
      }
    });
  }

  public void setDrawerEventListener(DrawerEventListener drawerEventListener) {
    this.drawerEventListener = drawerEventListener;
  }

  public void populateRightDrawerView(View populateView) {
    // Each call adds another child to the right_drawer frame without removing earlier ones. It
    // then unlocks the right drawer so it can be swiped open.
    FrameLayout rightDrawerPanel = (FrameLayout) mDrawerLayout.findViewById(R.id.right_drawer);
    rightDrawerPanel.addView(populateView);
    enableRightDrawer();
  }

  public static interface DrawerEventListener {
    void onDrawerOpen();

    void onDrawerClose();
  }
}
