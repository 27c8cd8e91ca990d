/*
 * Runs a cooking countdown screen. It restores a food selection and a timer result from saved
 * preferences or from fragment arguments, with arguments taking precedence. It asks
 * SmartTimerManager for the total time, step times and cooking instructions, and shows them as a
 * progress bar with step markers, an hh:mm:ss clock and a pager of instruction cards. Play starts
 * a CountDownTimer and schedules an alarm-driven notification for each step still ahead; pause,
 * clear, back and leaving while paused cancel those alarms, and reset clears the clock. onPause
 * saves the remaining seconds, the wall-clock time and the running flag, and onResume subtracts
 * the time spent away so that a running timer continues from where real time says it should be.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.BaseFragment;
import com.fenbevik.tasteapp.helper.DpiUtils;
import com.fenbevik.tasteapp.helper.NotificationUtils;
import com.fenbevik.tasteapp.manager.SmartTimerManager;
import com.fenbevik.tasteapp.model.timer.SmartTimerSelection;
import com.fenbevik.tasteapp.model.timer.TimerResult;
import com.fenbevik.tasteapp.receiver.NotificationPublisher;
import com.fenbevik.tasteapp.view.adapter.SmartTimerCookInstructionPagerAdapter;
import com.fenbevik.tasteapp.view.widget.OpenSansNormalTextView;
import com.fenbevik.tasteapp.view.widget.ViewPagerNonSwipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class SmartTimerClockFragment extends BaseFragment {
    /**
     * These are preference keys written in onPause and read back in onCreateView and onResume.
     * SMART_TIMER_SELECT and SMART_TIMER_RESULT are also argument keys, and
     * SMART_TIMER_NOTIFICATION_ACTIVE is put on the intent that a tapped notification sends to
     * MainActivity.
     */
    public static final String SMART_TIMER_REMAINING_TIME = "smartTimerRemainingTime";
    public static final String SMART_TIMER_TIME_BEFORE_QUITTING = "smartTimerTimeBeforeQuitting";
    public static final String SMART_TIMER_CURRENTLY_IS_RUNNING = "smartTimerCurrentlyIsRunning";
    public static final String SMART_TIMER_SELECT = "smartTimerSelection";
    public static final String SMART_TIMER_RESULT = "smartTimerResult";
    public static final String SMART_TIMER_NOTIFICATION_ACTIVE = "smartTimerNotificationActive";

    SmartTimerManager smartTimerManager;

    @Bind(R.id.imageBg)
    ImageView imageBg;
    @Bind(R.id.cookingInstructionViewPager)
    ViewPagerNonSwipe cookingInstructionViewPager;
    @Bind(R.id.timerProgress)
    ProgressBar timerProgress;
    @Bind(R.id.timeHr)
    TextView timeHr;
    @Bind(R.id.timeMin)
    TextView timeMin;
    @Bind(R.id.timeSec)
    TextView timeSec;
    @Bind(R.id.totalTimeProgressbarTxt)
    TextView totalTimeProgressbarTxt;
    @Bind(R.id.progressBarContainer)
    RelativeLayout progressBarContainer;
    @Bind(R.id.playBtn)
    ImageView playBtn;
    @Bind(R.id.pauseBtn)
    ImageView pauseBtn;
    @Bind(R.id.resetBtn)
    ImageView resetBtn;

    /**
     * Each play builds a new timer that starts from currentTimeRemaining, so a paused or resumed
     * run continues from that point.
     */
    CountDownTimer countDownTimer;
    SmartTimerCookInstructionPagerAdapter smartTimerCookInstructionPagerAdapter;
    SmartTimerSelection smartTimerSelection;
    TimerResult timerResult;
    SmartTimerManager.TimerInformation timerInformation;
    List<SmartTimerManager.CookMethodInstruction> cookMethodInstructionList;

    NotificationManager notificationManager;
    /**
     * This holds the pending intents of alarms that have not fired yet, so pause, clear and back
     * can cancel them. The id list beside it holds the posted notification ids that reset cancels.
     */
    ArrayList<PendingIntent> notificationPendingIntents;
    ArrayList<Integer> notificationIds;
    AlarmManager alarmManager;

    /**
     * All three counters are in seconds. currentProgress is the progress-bar value,
     * currentTimeRemaining is the time left, and currentTime is the time elapsed since the start,
     * which is matched against step keys.
     */
    int currentProgress = 0;
    int currentTimeRemaining = 0;
    int currentTime = 0;
    /**
     * This is true from the first tick until pause, reset or finish. It is saved in onPause to
     * decide whether onResume restarts the countdown.
     */
    Boolean isTimerRunning = false;

    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    Gson gson;

    @Override
    public Boolean onBackPressedCallback() {
        // Backing out cancels pending step alarms, so no step notification fires for a timer that
        // is no longer shown.
        removeFutureAlarmNotifications();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are activity-level preferences; the same store is read in onCreateView and
        // onResume, so saved state outlives this fragment instance.
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        editor = preferences.edit();
        gson = new Gson();
        notificationManager = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is loaded first and arguments are read afterwards, so a timer opened with
        // arguments overrides one left over in preferences.
        if (preferences.contains(SMART_TIMER_SELECT)) {
            smartTimerSelection = gson.fromJson(preferences.getString(SMART_TIMER_SELECT, ""), SmartTimerSelection.class);
        }
        if (preferences.contains(SMART_TIMER_RESULT)) {
            timerResult = gson.fromJson(preferences.getString(SMART_TIMER_RESULT, ""), TimerResult.class);
        }
        if (getArguments() != null && getArguments().containsKey(SMART_TIMER_SELECT)) {
            smartTimerSelection = Parcels.unwrap(getArguments().getParcelable(SMART_TIMER_SELECT));
        }
        if (getArguments() != null && getArguments().containsKey(SMART_TIMER_RESULT)) {
            timerResult = Parcels.unwrap(getArguments().getParcelable(SMART_TIMER_RESULT));
        }
        smartTimerManager = getComponent().smartTimerManager().get();
        notificationManager = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // Both lists start empty for each new view; onDestroyView nulls them, so they exist only
        // between onCreateView and onDestroyView.
        notificationPendingIntents = new ArrayList<>();
        notificationIds = new ArrayList<>();

        // This removes every notification the app is showing before the screen is rebuilt.
        notificationManager.cancelAll();
        View view = inflater.inflate(R.layout.fragment_smart_timer_clock, container, false);

        // Views are bound and rendered only when both models are present. Otherwise the view
        // fields stay null and only a toast is shown.
        if (smartTimerSelection != null && timerResult != null) {
            ButterKnife.bind(this, view);
            initTemplate(view);
            renderTemplate();

        } else {
            NotificationUtils.showToast(getActivity(), "No data given, please try reset your timer");
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // These references were created in onCreate and are dropped only at the end of the
        // fragment's life.
        preferences = null;
        editor = null;
        gson = null;
        notificationManager = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).hideRightActionBlock();
        // The toolbar block added by addRightActionBlock is hidden above, and the per-view state
        // is dropped here. The lists are cleared and nulled, so nothing may use them until
        // onCreateView builds new ones.
        smartTimerSelection = null;
        timerResult = null;
        timerInformation = null;
        countDownTimer = null;
        notificationPendingIntents.clear();
        notificationPendingIntents = null;
        notificationIds.clear();
        notificationIds = null;
        if (cookMethodInstructionList != null) {
            cookMethodInstructionList.clear();
        }
        cookMethodInstructionList = null;
        alarmManager = null;
        super.onDestroyView();
    }

    public void renderTemplate() {
        // Order matters: initialiseTimer sets timerInformation and the counters that the play,
        // pause and reset listeners read.
        addRightActionBlock();
        initialiseTimer();
        initPlayAction();
        initPauseAction();
        initResetAction();
    }

    /**
     * Sets the toolbar title to the food type and then the category, both in lower case, and fills
     * the pager with one card per instruction the manager returns for this result.
     */
    public void initTemplate(View view) {
        ((MainActivity) getActivity())
            .displayToolbarTitle(
                smartTimerSelection.getFoodType().toLowerCase() +
                " " +
                smartTimerSelection.getFoodCategory().toLowerCase()
            );
        ((MainActivity) getActivity()).forceShowMenuButton();

        imageBg.setImageResource(R.drawable.smart_timer_meat_bg);
        cookMethodInstructionList = smartTimerManager.getCookingInstruction(timerResult);
        smartTimerCookInstructionPagerAdapter = new SmartTimerCookInstructionPagerAdapter(getChildFragmentManager(), cookMethodInstructionList);
        cookingInstructionViewPager.setAdapter(smartTimerCookInstructionPagerAdapter);
        // Side padding with clipToPadding turned off leaves the neighbouring cards partly visible
        // at the edges, and the page margin spaces the cards 50 px apart.
        cookingInstructionViewPager.setPageMargin(50);
        cookingInstructionViewPager.setPadding(50, 140, 50, 140);
        cookingInstructionViewPager.setClipToPadding(false);
        smartTimerCookInstructionPagerAdapter.notifyDataSetChanged();
    }

    private void initialiseTimer() {
        timerInformation = smartTimerManager.getTimerInformation(timerResult);
        // The maximum is the total time in seconds, so one progress unit is one second. resetTimer
        // then puts the counters and the clock at the start before the markers are drawn.
        timerProgress.setMax(timerInformation.totalTime);
        totalTimeProgressbarTxt.setText(timerInformation.getDigitalClock().getTotalTimeText());

        resetTimer();

        // Draw a divider and a title under the progress bar for every intermediate step
        timerProgress.post(new Runnable() {
           @Override
           public void run() {
               // This runs in a posted Runnable, after layout, so getWidth returns the real width
               // of the bar rather than 0.
               int timerProgressWidth = timerProgress.getWidth();
               TextView instructionText;
               View divider;
               RelativeLayout.LayoutParams layoutParams;

               // instructionStep counts only intermediate steps and starts at 1, so marker n is
               // paired with cookMethodInstructionList entry n, and entry 0 gets no label.
               int instructionStep = 1;

               for (Map.Entry<Integer, String> step : timerInformation.steps.entrySet()) {
                   // Steps at 0 and at totalTime are skipped because they would sit at the ends of
                   // the bar.
                   if (step.getKey() > 0 && step.getKey() != timerInformation.totalTime) {
                        divider = new View(getActivity());
                        layoutParams = new RelativeLayout.LayoutParams(
                            DpiUtils.toPixels(1, getResources().getDisplayMetrics()),
                            DpiUtils.toPixels(16, getResources().getDisplayMetrics())
                        );
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        divider.setBackgroundColor(getResources().getColor(R.color.greyBorder));

                        // The marker offset is the step's share of the total time multiplied by
                        // the bar width. For example, a step at 300 of a 1200 total on an 800 px
                        // bar gives a margin of 200 px.
                        int margin = Math.round((step.getKey() / (float)timerInformation.totalTime) * timerProgressWidth);
                        layoutParams.setMargins(margin, 0, 0, 0);
                        divider.setLayoutParams(layoutParams);
                        // The id is looked up by name in the resources, and the label below is
                        // anchored to it with RelativeLayout.BELOW; getIdentifier returns 0 when
                        // no such id exists.
                        int id = getResources().getIdentifier("dividerPlaceHolder" + instructionStep, "id", getActivity().getPackageName());
                        divider.setId(id);

                        progressBarContainer.addView(divider);

                        instructionText = new OpenSansNormalTextView(getActivity());
                        layoutParams = new RelativeLayout.LayoutParams(
                           RelativeLayout.LayoutParams.WRAP_CONTENT,
                           RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        layoutParams.addRule(RelativeLayout.BELOW, id);
                        // The label starts 16 dp left of the divider so that it sits roughly under
                        // it.
                        layoutParams.setMargins(
                            margin - DpiUtils.toPixels(16, getResources().getDisplayMetrics()),
                            0,
                            0,
                            0
                        );
                        instructionText.setLayoutParams(layoutParams);
                        // A label is added only when an instruction exists at that index; the
                        // divider is drawn in every case.
                        if (cookMethodInstructionList != null && cookMethodInstructionList.size() > instructionStep) {
                            instructionText.setText(cookMethodInstructionList.get(instructionStep).title);
                            progressBarContainer.addView(instructionText);
                        }

                        instructionStep++;
                   }
               }
           }
        });
    }

    /**
     * Builds a Hide button and a Clear button in a horizontal container and hands the container to
     * MainActivity for the right side of the toolbar.
     */
    public void addRightActionBlock() {

        LinearLayout rightActionBlockContainer = new LinearLayout(getActivity());
        ViewGroup.LayoutParams rightActionBlockContainerParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        rightActionBlockContainer.setLayoutParams(rightActionBlockContainerParams);
        rightActionBlockContainer.removeAllViews();

        OpenSansNormalTextView hideBtn = new OpenSansNormalTextView(getActivity());

        ViewGroup.LayoutParams hideBtnParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );

        hideBtn.setLayoutParams(hideBtnParams);
        hideBtn.setText("Hide");
        hideBtn.setPadding(
            (int) getResources().getDimension(R.dimen.activity_horizontal_margin),
            (int) getResources().getDimension(R.dimen.activity_horizontal_margin),
            (int) getResources().getDimension(R.dimen.activity_horizontal_margin),
            (int) getResources().getDimension(R.dimen.activity_horizontal_margin)
        );
        hideBtn.setTextColor(getResources().getColor(R.color.green));
        hideBtn.setBackground(getResources().getDrawable(R.drawable.onpress_green_bg));
        rightActionBlockContainer.addView(hideBtn);

        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hide finishes this activity and starts a fresh MainActivity without cancelling
                // alarms. The finishing activity's onPause saves the countdown, and the
                // still-running timer keeps its alarms.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                getActivity().finish();
                startActivity(intent);
            }
        });

        // Clear button
        final OpenSansNormalTextView clearBtn = new OpenSansNormalTextView(getActivity());

        clearBtn.setText("Clear");
        clearBtn.setTextColor(getResources().getColor(R.color.green));
        clearBtn.setPadding(
            (int) getResources().getDimension(R.dimen.activity_horizontal_margin),
            (int) getResources().getDimension(R.dimen.activity_horizontal_margin),
            (int) getResources().getDimension(R.dimen.activity_horizontal_margin),
            (int) getResources().getDimension(R.dimen.activity_horizontal_margin)
        );
        clearBtn.setBackground(getResources().getDrawable(R.drawable.onpress_green_bg));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.setMargins(32, 0, 0, 0);
        clearBtn.setLayoutParams(layoutParams);
        rightActionBlockContainer.addView(clearBtn);

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear cancels pending alarms, pops this screen and shows a new
                // SmartTimerFragment. The button is disabled afterwards so a second tap cannot
                // repeat the replace.
                removeFutureAlarmNotifications();

                getActivity().getSupportFragmentManager().popBackStack();
                SmartTimerFragment fragment = new SmartTimerFragment();
                ((MainActivity)getActivity()).replaceFragmentContent(fragment);
                clearBtn.setEnabled(false);
            }
        });

        ((MainActivity) getActivity()).displayRightActionBlock(rightActionBlockContainer);
    }

    private void initPlayAction() {
        // Play shows the pause button, schedules alarms for the steps after currentTime, and
        // counts down from currentTimeRemaining in one-second ticks.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playBtn.setVisibility(View.GONE);
                pauseBtn.setVisibility(View.VISIBLE);

                setScheduleNotifications();

                countDownTimer = new CountDownTimer(currentTimeRemaining * 1000, 1000) {
                    @Override
                    public void onTick(long millisecondsUntilComplete) {
                        // The remaining seconds come from the timer's own milliseconds, truncated;
                        // for example, 59999 ms gives 59.
                        currentTimeRemaining = (int) (millisecondsUntilComplete / 1000);
                        renderDigitalClock(currentTimeRemaining);
                        // Progress moves one unit per tick rather than being recomputed from the
                        // remaining time.
                        currentProgress = currentProgress + 1;
                        timerProgress.setProgress(currentProgress);

                        // When the elapsed seconds equal a step key, the pager jumps to the card
                        // at that key's position in the step map's iteration order.
                        currentTime = timerInformation.totalTime - currentTimeRemaining;

                        if (cookingInstructionViewPager != null && timerInformation.steps.containsKey(currentTime)) {
                            int index = new ArrayList<>(timerInformation.steps.keySet()).indexOf(currentTime);
                            cookingInstructionViewPager.setCurrentItem(index, true);
                        }
                        isTimerRunning = true;
                    }

                    @Override
                    public void onFinish() {
                        // On finish the clock is forced to zero, only the reset button is shown,
                        // and the pager moves to the last card.
                        currentTimeRemaining = 0;
                        renderDigitalClock(currentTimeRemaining);
                        currentProgress = currentProgress + 1;
                        timerProgress.setProgress(currentProgress);
                        pauseBtn.setVisibility(View.GONE);
                        resetBtn.setVisibility(View.VISIBLE);
                        isTimerRunning = false;

                        cookingInstructionViewPager.setCurrentItem(smartTimerCookInstructionPagerAdapter.getCount() - 1, true);
                    }
                };
                countDownTimer.start();
            }
        });
    }

    private void initPauseAction() {
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause stops the countdown and cancels future alarms; the next play reschedules
                // them from currentTime.
                countDownTimer.cancel();
                removeFutureAlarmNotifications();
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);
                isTimerRunning = false;
            }
        });
    }

    private void initResetAction() {
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset puts the counters back to the full time, cancels the countdown and clears
                // shown notifications, then returns to the first card with only the play button
                // visible.
                resetTimer();
                cookingInstructionViewPager.setCurrentItem(0, true);
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);
                resetBtn.setVisibility(View.GONE);
                isTimerRunning = false;
            }
        });
    }

    private void renderDigitalClock(long seconds) {
        // The manager splits the seconds into separate hour, minute and second texts.
        SmartTimerManager.DigitalClock digitalClock = smartTimerManager.updateDigitalClock(seconds);
        timeHr.setText(digitalClock.getHrText());
        timeMin.setText(digitalClock.getMinText());
        timeSec.setText(digitalClock.getSecText());
    }

    /**
     * Shared by initialiseTimer and the reset button. Any running countdown is cancelled so that
     * it stops changing the counters that were just reset.
     */
    private void resetTimer() {
        currentTimeRemaining = timerInformation.totalTime;
        currentProgress = 0;
        currentTime = 0;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        timerProgress.setProgress(0);
        removeNotifications();
        renderDigitalClock(timerInformation.totalTime);
    }

    /**
     * Builds a step notification titled with the category and then the type. Tapping it opens
     * MainActivity with SMART_TIMER_NOTIFICATION_ACTIVE set, and the CLEAR_TOP and SINGLE_TOP
     * flags bring an existing MainActivity forward instead of stacking a new one.
     */
    private Notification getNotification(String content) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra(SMART_TIMER_NOTIFICATION_ACTIVE, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means every step notification shares one content
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(getActivity());
        builder.setContentTitle(smartTimerSelection.getFoodCategory() + " " + smartTimerSelection.getFoodType());
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pendingIntent);

        // Maximum priority, vibration and the default notification sound make each step alert
        // prominent, and auto-cancel removes it once it is tapped.
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        return builder.build();
    }

    /**
     * Wraps the notification in a broadcast to NotificationPublisher and sets a wakeup alarm delay
     * ms from now on the elapsed-realtime clock, so changes to the wall clock do not shift it.
     */
    private void scheduleNotification(Notification notification, int delay, int id) {
        notificationIds.add(100);
        Intent notificationIntent = new Intent(getActivity(), NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 100);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
            getActivity(),
            id + 100,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The intent is kept so removeFutureAlarmNotifications can cancel both the alarm and the
        // PendingIntent.
        notificationPendingIntents.add(pendingIntent);

        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }

    /**
     * Only steps still ahead of currentTime are scheduled, each after the step time minus elapsed
     * time. For example, a step at 300 s with currentTime 120 gives 180000 ms. id is the step's
     * place among all steps, so a step keeps its request code however far the clock has run, and
     * rescheduling replaces that step's earlier alarm.
     */
    private void setScheduleNotifications() {
        int timeDiff = 0;
        int id = 0;
        for (Map.Entry<Integer, String> step : timerInformation.steps.entrySet()) {
            timeDiff = step.getKey() - currentTime;
            if (timeDiff > 0) {
                scheduleNotification(getNotification(step.getValue()), timeDiff * 1000, id);
            }
            id++;
        }
    }

    private  void removeNotifications() {
        // Cancels each id recorded by scheduleNotification, then forgets the ids.
        for (Integer id : notificationIds) {
            notificationManager.cancel(id);
        }
        notificationIds.clear();
    }

    private void removeFutureAlarmNotifications() {

        // Cancels the alarm and the PendingIntent for each scheduled step, then empties the list;
        // with nothing scheduled, it does nothing.
        for (PendingIntent intent : notificationPendingIntents) {
            alarmManager.cancel(intent);
            intent.cancel();
        }
        notificationPendingIntents.clear();
    }

    /**
     * With time left, elapsed time and progress become totalTime minus the remaining time; for
     * example, a total of 600 with 150 left gives 450. autoTrigger simulates a play tap, which
     * restarts the countdown and the alarms. A remaining time of zero or less, reached when more
     * time passed than was left, shows the timer as finished.
     */
    private void resumeSmartTimer(int remainingTime, Boolean autoTrigger) {

        if (remainingTime > 0) {
            currentTimeRemaining = remainingTime;
            currentProgress = timerInformation.totalTime - remainingTime;
            currentTime = currentProgress;
            timerProgress.setProgress(currentProgress);

            renderDigitalClock(currentTimeRemaining);
            if (autoTrigger) {
                playBtn.callOnClick();
            } else {
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);
                resetBtn.setVisibility(View.GONE);
            }
        } else {
            currentTimeRemaining = 0;
            currentProgress = timerInformation.totalTime;
            currentTime = currentProgress;
            timerProgress.setProgress(currentProgress);

            renderDigitalClock(currentTimeRemaining);
            cookingInstructionViewPager.setCurrentItem(smartTimerCookInstructionPagerAdapter.getCount() - 1, false);

            playBtn.setVisibility(View.GONE);
            pauseBtn.setVisibility(View.GONE);
            resetBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the card of the last step at or before currentTime. With steps at 0, 300 and 600 and
     * currentTime 450, the loop counts two steps, so card 1 is shown.
     */
    private void resumeCardPosition() {

        int index = 0;
        for (Map.Entry<Integer, String> step : timerInformation.steps.entrySet()) {
            if (step.getKey() > currentTime) {
                break;
            }
            index++;
        }

        cookingInstructionViewPager.setCurrentItem(index > 0 ? index -1 : 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // State is saved only while time remains; otherwise nothing is saved and onResume takes
        // its else path.
        if (currentTimeRemaining > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            editor.putInt(SMART_TIMER_REMAINING_TIME, currentTimeRemaining);
            editor.putString(SMART_TIMER_SELECT, gson.toJson(smartTimerSelection));
            editor.putString(SMART_TIMER_RESULT, gson.toJson(timerResult));
            // The wall-clock time of leaving lets onResume subtract the time spent away.
            editor.putLong(SMART_TIMER_TIME_BEFORE_QUITTING, System.currentTimeMillis());
            editor.putBoolean(SMART_TIMER_CURRENTLY_IS_RUNNING, isTimerRunning);

            // A paused timer keeps no alarms, while a running one keeps them so step notifications
            // still arrive while the screen is away.
            if (!isTimerRunning) {
                removeFutureAlarmNotifications();
            }

            editor.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both keys being present means onPause saved a timer that still had time left.
        if (preferences.contains(SMART_TIMER_REMAINING_TIME) && preferences.contains(SMART_TIMER_TIME_BEFORE_QUITTING)) {
            isTimerRunning = preferences.getBoolean(SMART_TIMER_CURRENTLY_IS_RUNNING, false);
            int remaining = preferences.getInt(SMART_TIMER_REMAINING_TIME, 0);
            long now = System.currentTimeMillis();
            // These are the seconds spent away. For example, leaving with 500 s remaining and
            // returning 120 s later gives 380 s remaining.
            int timeElapsed = (int) ((now - preferences.getLong(SMART_TIMER_TIME_BEFORE_QUITTING, now)) / 1000);
            int timeRemaining = preferences.getInt(SMART_TIMER_REMAINING_TIME, timeElapsed) - timeElapsed;

            // A paused timer resumes at its saved remaining time, while a running one resumes at
            // the saved time minus the time away and is restarted.
            resumeSmartTimer(!isTimerRunning ? remaining : timeRemaining, isTimerRunning);
            resumeCardPosition();
        } else {
            // With no saved state, the countdown starts on its own when the screen is shown,
            // unless it is already running or the views were never bound.
            if (!isTimerRunning && playBtn != null) {
                playBtn.callOnClick();
            }
        }

        // The saved keys are removed after each resume so the same saved state is not applied a
        // second time.
        editor.remove(SMART_TIMER_REMAINING_TIME);
        editor.remove(SMART_TIMER_SELECT);
        editor.remove(SMART_TIMER_RESULT);
        editor.remove(SMART_TIMER_TIME_BEFORE_QUITTING);
        editor.remove(SMART_TIMER_CURRENTLY_IS_RUNNING);
        editor.commit();
    }
}
