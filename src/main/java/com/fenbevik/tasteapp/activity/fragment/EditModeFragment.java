/*
 * Abstract fragment base that switches a list between a normal mode and an edit mode with a bottom
 * select-all/delete bar, and drives the toolbar's edit, add and search menu items. Subclasses call
 * one of the initEditMode overloads during view setup. That finds the RecyclerView and bottom bar,
 * puts the list at its left position without animation, and measures the bar once after layout
 * before hiding it. onCreateOptionsMenu then binds the menu items and the toolbar EditText that
 * the later methods toggle. Entering edit mode slides the list right and, when that slide ends,
 * grows the bar and the list's bottom padding; leaving edit mode reverses both. Text entry uses an
 * EditText owned by MainActivity, and Enter is forwarded to the subclass's
 * toolbarEditTextEnterPressed.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;

import java.lang.reflect.Field;

public abstract class EditModeFragment extends BaseFragment implements View.OnClickListener, SearchView.OnQueryTextListener
{
    /**
     * Horizontal offsets in pixels, read from dimension resources in initEditMode. The list sits
     * at -leftSpacing in normal mode and at +rightSpacing in edit mode.
     */
    private int leftSpacing = 0, rightSpacing = 0;
    protected MenuItem menuEditIcon, menuAddIcon, menuAddCancelIcon, menuSearchIcon, menuEditCancelIcon;
    protected EditText addEditTextbox;
    protected TextWatcher textWatcher;
    protected TextView editModeSelectAll;
    protected TextView editModeDelete;
    /**
     * Labels swapped on the select-all button by toggleSelectAllDelete; onClick resets it to
     * selectAllText after a delete.
     */
    protected final String selectAllText = "SELECT ALL";
    protected final String deSelectAllText = "DESELECT ALL";
    private RecyclerView editViewContainer;
    /**
     * shiftView decides whether edit mode moves the list sideways. When it is false, isEditMode
     * (set by subclasses) alone decides whether the bottom bar shows. displayMenuIconOnInit is
     * read once the options menu is created.
     */
    private Boolean shiftView = true, displayMenuIconOnInit, isEditMode = false;
    protected SearchView searchView;
    protected ImageView menuSearchCloseIcon;
    protected String searchHintText;
    private View rootView;
    /**
     * Title restored when the add box closes through back or the cancel icon. It stays empty
     * unless the five-argument initEditMode supplied one.
     */
    private String defaultToolbarTitle = "";
    private RelativeLayout bottomEditControl;
    /**
     * Set once by the layout listener in initEditMode. While it is still 0, both padding
     * animations run from and to the same value.
     */
    private int bottomControlBarHeight = 0;

    public EditModeFragment()
    {
    }

    /**
     * Shows the bar, scales it back to full size, and animates the list's bottom padding up by the
     * bar height over 400 ms so the last rows stay reachable above the bar. Example: padding 16
     * with a 56 px bar animates 16 → 72.
     */
    private void displayBottomControlBar()
    {
        bottomEditControl.setVisibility(View.VISIBLE);
        bottomEditControl.animate()
                .scaleX(1)
                .scaleY(1);

        ValueAnimator animator = ValueAnimator.ofInt(editViewContainer.getPaddingBottom(), bottomControlBarHeight + editViewContainer.getPaddingBottom());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                editViewContainer.setPadding(editViewContainer.getPaddingLeft(), editViewContainer.getPaddingTop(), editViewContainer.getPaddingRight(), (int) animator.getAnimatedValue());
            }
        });
        animator.setDuration(400);
        animator.start();
    }

    /**
     * The edit icon stays disabled until the bar has finished disappearing, and is re-enabled
     * together with hiding the view.
     */
    private void hideBottomControlBar()
    {
        menuEditIcon.setEnabled(false);

        // withEndAction needs Jelly Bean (API 16). On older versions the bar is hidden and the
        // icon re-enabled immediately, without waiting for the scale animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            bottomEditControl.animate()
                    .scaleX(0)
                    .scaleY(0);
            bottomEditControl.setVisibility(View.GONE);
            menuEditIcon.setEnabled(true);
        }
        else
        {
            bottomEditControl.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .withEndAction(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            bottomEditControl.setVisibility(View.GONE);
                            menuEditIcon.setEnabled(true);
                        }
                    });
        }

        // Takes the bar height back off the padding, but targets 0 when the padding is already 0.
        // Example: 72 with a 56 px bar → 16; 0 stays 0.
        int toValue = (editViewContainer.getPaddingBottom() > 0) ? editViewContainer.getPaddingBottom() - bottomControlBarHeight : 0;
        ValueAnimator animator = ValueAnimator.ofInt(editViewContainer.getPaddingBottom(), toValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                editViewContainer.setPadding(editViewContainer.getPaddingLeft(), editViewContainer.getPaddingTop(), editViewContainer.getPaddingRight(), (int) animator.getAnimatedValue());
            }
        });
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Puts the list in its normal-mode position. The unanimated path is used only by initEditMode;
     * the animated path hides the bottom bar once the slide ends.
     */
    private void shiftViewLeft(Boolean animated)
    {
        if (shiftView)
            if (!animated)
            {
                editViewContainer.setTranslationX(-leftSpacing);
            }
            else
            {
                // A view has a single ViewPropertyAnimator, so this listener replaces the one
                // shiftViewRight set, and vice versa.
                editViewContainer.animate().translationX(-leftSpacing).setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        hideBottomControlBar();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                });
            }
    }

    /**
     * The bar view is made visible at once, at whatever scale it was left. Its padding and scale
     * only grow after the list has finished sliding right.
     */
    private void shiftViewRight()
    {
        if (shiftView)
        {
            bottomEditControl.setVisibility(View.VISIBLE);
            editViewContainer.animate().translationX(rightSpacing).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    displayBottomControlBar();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Clears the box before detaching textWatcher, so the watcher still fires once with empty text
     * and hides the cancel icon. The menu icons are reset even when the activity is gone.
     */
    protected void closeAddEditText(String toolbarTitle)
    {
        MainActivity mainActivity = (MainActivity) getActivity();

        if (mainActivity != null)
        {
            mainActivity.displayToolbarTitle(toolbarTitle);
            addEditTextbox.setText("");
            addEditTextbox.setOnEditorActionListener(null);
            addEditTextbox.removeTextChangedListener(textWatcher);
            hideKeyboard();
        }

        menuEditIcon.setVisible(true);
        menuAddIcon.setVisible(true);
        menuAddCancelIcon.setVisible(false);
    }

    /**
     * Restores only the edit and search icons, not add. The null checks cover calls made before
     * onCreateOptionsMenu has bound the items.
     */
    public void displayAllMenuIcon()
    {
        if (menuEditIcon != null)
            menuEditIcon.setVisible(true);

        if (menuSearchIcon != null)
            menuSearchIcon.setVisible(true);
    }

    /**
     * When shifting is on and the list is still left of zero, the right slide shows the bar at its
     * end. Otherwise the bar appears directly, but only if the subclass set isEditMode.
     */
    protected void editViewMode()
    {
        menuEditIcon.setVisible(false);
        menuAddIcon.setVisible(false);

        if (shiftView && editViewContainer.getTranslationX() < 0)
            shiftViewRight();
        else if (isEditMode)
            displayBottomControlBar();
    }

    public void hideAllMenuIcon()
    {
        if (menuEditIcon != null)
            menuEditIcon.setVisible(false);

        if (menuSearchIcon != null)
            menuSearchIcon.setVisible(false);

        if (menuAddIcon != null)
            menuAddIcon.setVisible(false);
    }

    /**
     * Does nothing when no view in the activity has focus, since the keyboard is hidden through
     * the focused view's window token.
     */
    protected void hideKeyboard()
    {
        View view = getActivity().getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the toolbar EditText through MainActivity and opens the keyboard with a simulated tap.
     * It then registers the editor-action listener and textWatcher that closeAddEditText later
     * removes.
     */
    protected void inflateAddEditText()
    {
        MainActivity mainActivity = (MainActivity) getActivity();

        if (mainActivity != null)
        {
            mainActivity.displayEditText();
            addEditTextbox.setHint("Add item to shopping list");
            showKeyboard(mainActivity.getToolbarEditTextBox());

            addEditTextbox.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent)
                {
                    // A hardware Enter arrives as IME_NULL with a key event for both press and
                    // release; only ACTION_DOWN is accepted, so the callback fires once. Done, Go
                    // and Next fire directly. Returning false lets the default editor handling
                    // still run.
                    if ((actionId == EditorInfo.IME_NULL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT)
                        toolbarEditTextEnterPressed(v.getText().toString());

                    //report false cause we did not comsume the event
                    return false;
                }
            });

            textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                {
                    // The cancel icon is visible only while the box holds at least one character.
                    if (charSequence.length() > 0)
                        menuAddCancelIcon.setVisible(true);
                    else
                        menuAddCancelIcon.setVisible(false);
                }

                @Override
                public void afterTextChanged(Editable editable)
                {

                }
            };

            addEditTextbox.addTextChangedListener(textWatcher);
        }

        menuEditIcon.setVisible(false);
        menuAddIcon.setVisible(false);
    }

    /**
     * Caches the views, reads the shift distances, wires the bottom buttons to onClick, places the
     * list at -leftSpacing straight away, and requests an options menu.
     */
    protected void initEditMode(View rootView, int recyclerViewId, Boolean displayMenuIconOnInit)
    {
        this.rootView = rootView;
        editViewContainer = (RecyclerView) rootView.findViewById(recyclerViewId);
        leftSpacing = (int) getResources().getDimension(R.dimen.edit_mode_left_shift_margin);
        rightSpacing = (int) getResources().getDimension(R.dimen.edit_mode__right_shift_margin);
        bottomEditControl = (RelativeLayout) rootView.findViewById(R.id.bottomControlSection);
        editModeSelectAll = (TextView) rootView.findViewById(R.id.editModeSelectAll);
        editModeDelete = (TextView) rootView.findViewById(R.id.editModeDelete);
        editModeSelectAll.setOnClickListener(this);
        editModeDelete.setOnClickListener(this);
        this.displayMenuIconOnInit = displayMenuIconOnInit;

        shiftViewLeft(false);

        setHasOptionsMenu(true);

        // Register observer to get height of the bottom control bar after it has been laid on screen
        ViewTreeObserver bottomControlVto = bottomEditControl.getViewTreeObserver();
        // The bar has to be laid out while visible to have a height. The listener records that
        // height, removes itself so it runs only once, and then hides the bar. Before Jelly Bean
        // the removal method has its older name.
        bottomControlVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                bottomControlBarHeight = bottomEditControl.getHeight();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    bottomEditControl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    bottomEditControl.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                bottomEditControl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * shiftView is stored before delegating because the three-argument overload's
     * shiftViewLeft(false) reads it.
     */
    protected void initEditMode(View rootView, int recyclerViewId, Boolean displayMenuIconOnInit, Boolean shiftView)
    {
        this.shiftView = shiftView;
        initEditMode(rootView, recyclerViewId, displayMenuIconOnInit);
    }

    /**
     * Stores the title closeAddEditText restores, then delegates to the four-argument overload.
     */
    protected void initEditMode(View rootView, int recyclerViewId, Boolean displayMenuIconOnInit, Boolean shiftView, String toolbarTitle)
    {
        defaultToolbarTitle = toolbarTitle;
        initEditMode(rootView, recyclerViewId, displayMenuIconOnInit, shiftView);
    }

    /**
     * Restores the edit icon. A list right of zero slides back left, and the bar is hidden when
     * the slide ends. Otherwise the bar is hidden unless isEditMode is still true.
     */
    protected void normalViewMode()
    {
        menuEditIcon.setVisible(true);

        if (shiftView && editViewContainer.getTranslationX() > 0)
            shiftViewLeft(true);
        else if (!isEditMode)
            hideBottomControlBar();
    }

    /**
     * Returns true when the back press was handled. The tests run in order and only the first
     * match acts: list at or right of zero with shifting on, subclass edit mode, open add box,
     * expanded search. In normal mode with shifting on, the list sits at -leftSpacing, so the
     * first test fails and the others are tried.
     */
    @Override
    public Boolean onBackPressedCallback()
    {
        if (editViewContainer.getTranslationX() >= 0 && shiftView)
        {
            normalViewMode();
            return true;
        }
        else if (isEditMode)
        {
            normalViewMode();
            return true;
        }
        else if (addEditTextbox.getVisibility() == View.VISIBLE)
        {
            closeAddEditText(defaultToolbarTitle);
            return true;
        }
        else if (!searchView.isIconified())
        {
            searchView.setIconified(true);
            normalViewMode();
            return true;
        }
        else
            return false;
    }

    /**
     * After the subclass deletes the selection, the label goes back to SELECT ALL and the delete
     * button is hidden; showing it again is left to the subclass.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.editModeSelectAll:
                selectAllToDelete();
                break;

            case R.id.editModeDelete:
                removeAllSelected();
                editModeSelectAll.setText(selectAllText);
                editModeDelete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears the menu before inflating so only menu_edit's items remain. The icons are Iconify
     * drawables in green at 20dp. Add and both cancel icons start hidden. addEditTextbox is
     * fetched here, so the add and close methods rely on the menu having been created.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        menu.clear();
        inflater.inflate(R.menu.menu_edit, menu);

        menuEditIcon = menu.findItem(R.id.action_edit);
        menuEditCancelIcon = menu.findItem(R.id.action_edit_cancel);
        menuSearchIcon = menu.findItem(R.id.action_search);
        menuAddIcon = menu.findItem(R.id.action_add);
        menuAddCancelIcon = menu.findItem(R.id.action_add_cancel);
        menuEditIcon.setIcon(new IconDrawable(getActivity(), FontAwesomeIcons.fa_pencil).colorRes(R.color.green).sizeDp(20));
        menuEditCancelIcon.setIcon(new IconDrawable(getActivity(), IoniconsIcons.ion_android_close).colorRes(R.color.green).sizeDp(20));
        menuAddIcon.setIcon(new IconDrawable(getActivity(), IoniconsIcons.ion_plus).colorRes(R.color.green).sizeDp(20));
        menuAddCancelIcon.setIcon(new IconDrawable(getActivity(), IoniconsIcons.ion_android_close).colorRes(R.color.green).sizeDp(20));

        menuAddIcon.setVisible(false);
        menuEditCancelIcon.setVisible(false);
        menuAddCancelIcon.setVisible(false);

        if (getActivity() != null)
            addEditTextbox = ((MainActivity) getActivity()).getToolbarEditTextBox();

        // The fragment registers as the query listener. Both of its callbacks return false,
        // leaving query handling to SearchView's defaults.
        searchView = (SearchView) menuSearchIcon.getActionView();
        searchView.setOnQueryTextListener(this);

        if (searchHintText != null && !searchHintText.equals(""))
            searchView.setQueryHint(searchHintText);

        // Hides the edit, search and add icons when initEditMode asked for them not to show at
        // start.
        if (!displayMenuIconOnInit)
            hideAllMenuIcon();

        // Expanding search hides the edit icon and closing search restores it. onClose returns
        // false, so SearchView still clears and collapses itself.
        searchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                menuEditIcon.setVisible(false);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener()
        {
            @Override
            public boolean onClose()
            {
                menuEditIcon.setVisible(true);
                return false;
            }
        });

        // Trick to Hide default search close button
        try
        {
            // Reads SearchView's private close-button field by reflection. It disables the button
            // and makes it fully transparent, so the button keeps its layout space;
            // setSearchCloseIconVisible toggles it later. Any exception from this is ignored,
            // leaving the default button as it was.
            Field searchField = SearchView.class.getDeclaredField("mCloseButton");
            searchField.setAccessible(true);
            menuSearchCloseIcon = (ImageView) searchField.get(searchView);
            menuSearchCloseIcon.setEnabled(false);
            menuSearchCloseIcon.setAlpha(0.0F);
        }
        catch (Exception e)
        {

        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Cancel works in two taps: a box with text is cleared first, and a tap on the empty box
     * closes it. Ids not handled here go to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        boolean consume = true;

        switch (menuItem.getItemId())
        {
            case R.id.action_add_cancel:

                if (addEditTextbox.getText().length() > 0)
                    addEditTextbox.setText("");
                else
                    closeAddEditText(defaultToolbarTitle);

                break;

            case R.id.action_add:
                inflateAddEditText();
                break;

            case R.id.action_edit:
                editViewMode();
                break;

            default:
                consume = super.onOptionsItemSelected(menuItem);
                break;
        }

        return consume;
    }

    @Override
    public boolean onQueryTextChange(String s)
    {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s)
    {
        return false;
    }

    /**
     * Called by the delete button; the label reset and hiding of the delete button happen after it
     * returns.
     */
    protected abstract void removeAllSelected();

    /**
     * Called by the select-all button; subclasses can flip the label through
     * toggleSelectAllDelete.
     */
    protected abstract void selectAllToDelete();

    /**
     * Matters mostly when shiftView is false: it then decides whether editViewMode shows the bar
     * and whether normalViewMode and back hide it.
     */
    protected void setIsEditMode(Boolean value)
    {
        isEditMode = value;
    }

    /**
     * Works on the button captured by the reflection lookup in onCreateOptionsMenu. true restores
     * full opacity and clicks; false hides and disables it again.
     */
    public void setSearchCloseIconVisible(Boolean visible)
    {
        menuSearchCloseIcon.setEnabled(visible);
        menuSearchCloseIcon.setAlpha(visible ? 1.0F : 0.0F);
    }

    /**
     * onCreateOptionsMenu applies the hint, so it must be set before the menu is created. Null or
     * empty keeps SearchView's default hint.
     */
    protected void setSearchHintText(String hintText)
    {
        searchHintText = hintText;
    }

    /**
     * The Handler posts to the calling thread's looper, and the runnable runs after at least 200
     * ms. A synthetic down/up pair at (0,0) makes the box respond as to a real tap, which focuses
     * it and opens the keyboard.
     */
    protected void showKeyboard(final View editBox)
    {
        // Simulate a tap on the box after 200 milliseconds
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                long eventTime = SystemClock.uptimeMillis();
                MotionEvent downEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, 0, 0, 0);
                editBox.dispatchTouchEvent(downEvent);

                eventTime = SystemClock.uptimeMillis();
                MotionEvent upEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_UP, 0, 0, 0);
                editBox.dispatchTouchEvent(upEvent);
            }
        }, 200L);
    }

    /**
     * true shows SELECT ALL and false shows DESELECT ALL; the button's click still always calls
     * selectAllToDelete.
     */
    protected void toggleSelectAllDelete(Boolean selectAll)
    {
        if (selectAll)
            editModeSelectAll.setText(selectAllText);
        else
            editModeSelectAll.setText(deSelectAllText);
    }

    /**
     * Receives the box's text on Enter, Done, Go or Next. The box is neither cleared nor closed
     * here.
     */
    protected abstract void toolbarEditTextEnterPressed(String text);
}
