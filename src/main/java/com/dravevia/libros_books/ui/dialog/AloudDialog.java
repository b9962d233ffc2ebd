/*
 * Bottom popup that controls read-aloud playback through a voice picker, a speech-rate slider,
 * previous, play/pause, next and stop buttons, and a banner ad. A voice or rate change is saved to
 * ReadSettingManager first, and then playback is restarted by pausing and playing
 * ReadAloudService. The play button icon is updated both by this popup's own toggles and by
 * ReadAloudStateEvent posts on EventBus. The subscription is registered in onCreate and removed in
 * onDismiss. Subclasses supply playPrevious and playNext, and showDialog displays the popup
 * without a shadow background.
 */
package com.dravevia.libros_books.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.component.ReadAloudService;
import com.dravevia.libros_books.component.ReadAloudStateEvent;
import com.dravevia.libros_books.ui.book.adapter.VoiceAdapter;
import com.dravevia.libros_books.util.ReadSettingManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AloudDialog extends BottomPopupView {
    @BindView(R.id.sb_speech_rate)
    SeekBar sbSpeechRate;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.lay_stop)
    LinearLayout layStop;
    @BindView(R.id.btn_pre)
    ImageView btnPre;
    @BindView(R.id.btn_start)
    ImageView btnStart;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    private Unbinder unbinder;
    @BindView(R.id.adView)
    AdView adView;

    private boolean rateChanged;
    private VoiceAdapter voiceAdapter;

    public AloudDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Night mode selects a separate layout, so both layouts must contain every view id bound by
     * ButterKnife, because the binding throws when a required view is missing.
     */
    @Override
    protected int getImplLayoutId() {
        if (ReadSettingManager.getInstance().isNightMode()) {
            return R.layout.dialog_aloud_night;
        } else {
            return R.layout.dialog_aloud;

        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to run first, because every view field used below is null until it does.
        unbinder = ButterKnife.bind(this);
        voiceAdapter = new VoiceAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(voiceAdapter);
        // The saved voice is marked as selected before the voice list itself is supplied further
        // down.
        voiceAdapter.setSelectedVoice(ReadSettingManager.getInstance().getSelectedVoice());

        voiceAdapter.setOnItemClickListener((adapter, view, position) -> onVoiceItemClick(adapter, view, position));


        // Slider progress is the stored speech rate minus 5, so a stored rate of 12 shows as
        // progress 7; the save below adds the 5 back.
        sbSpeechRate.setProgress(ReadSettingManager.getInstance().getSpeechRate() - 5);
        sbSpeechRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The rate is saved only when a drag ends, not on each progress step, so one drag
                // causes one restart.
                ReadSettingManager.getInstance().setSpeechRate(seekBar.getProgress() + 5);
                restartReadAloud();
                rateChanged = true;
            }
        });


        voiceAdapter.setNewData(AppPrefs.getVoiceList());

        boolean isNight = ReadSettingManager.getInstance().isNightMode();
        if (ReadAloudService.isPlaying()) {
            btnStart.setImageResource(isNight?R.mipmap.aloud_pause_night: R.mipmap.aloud_pause);
        } else {
            btnStart.setImageResource(isNight?R.mipmap.aloud_start_night: R.mipmap.aloud_start);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // This registration pairs with the unregister call in onDismiss, and aloudState relies on
        // the views already being bound.
        EventBus.getDefault().register(this);
    }

    /**
     * Saves the tapped voice and moves the adapter's selection mark to it. A full refresh redraws
     * both the old and new selection, then playback restarts.
     */
    private void onVoiceItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReadSettingManager.getInstance().setSelectedVoice(voiceAdapter.getItem(position));
        voiceAdapter.setSelectedVoice(voiceAdapter.getItem(position));
        voiceAdapter.notifyDataSetChanged();
        restartReadAloud();


    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Releases what onCreate set up: the ad, the view bindings and the EventBus subscription.
        adView.destroy();
        if (unbinder != null) unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    public void showDialog() {
        new XPopup.Builder(getContext())
                .hasNavigationBar(false)
                .hasShadowBg(Boolean.FALSE)
                .asCustom(this)
                .show();
    }

    /**
     * Pauses and then plays the service again; callers save the changed setting before calling
     * this.
     */
    public void restartReadAloud() {
        ReadAloudService.pause(getContext());
        ReadAloudService.play(getContext());
    }

    @OnClick({R.id.iv_setting, R.id.lay_stop, R.id.btn_pre, R.id.btn_start, R.id.btn_next})
    public void onViewClicked(View view) {
        // Stop ends the service and closes the popup, while the other buttons leave the popup
        // open.
        switch (view.getId()) {
            case R.id.iv_setting:
                ReadAloudService.showSettings(getContext());
                break;
            case R.id.lay_stop:
                ReadAloudService.stop(getContext());
                dismiss();
                break;
            case R.id.btn_pre:
                playPrevious();
                break;
            case R.id.btn_start:
                toggleReadAloud();
                break;
            case R.id.btn_next:
                playNext();
                break;
        }
    }

    public abstract void playPrevious();

    public abstract void playNext();

    /**
     * The icon shows the action the next tap will perform: pause while playing and start while
     * paused, each with a night variant.
     */
    private void toggleReadAloud() {
        boolean isNight = ReadSettingManager.getInstance().isNightMode();
        if (ReadAloudService.isPlaying()) {
            ReadAloudService.pause(getContext());
            btnStart.setImageResource(isNight?R.mipmap.aloud_start_night: R.mipmap.aloud_start);
        } else {
            ReadAloudService.play(getContext());
            btnStart.setImageResource(isNight?R.mipmap.aloud_pause_night: R.mipmap.aloud_pause);
        }
    }

    @Subscribe
    public void aloudState(ReadAloudStateEvent event) {
        boolean isNight = ReadSettingManager.getInstance().isNightMode();
        // Event states other than PLAY and PAUSE leave the icon unchanged.
        switch (event.state) {
            case PLAY:
                btnStart.setImageResource(isNight?R.mipmap.aloud_pause_night: R.mipmap.aloud_pause);
                break;
            case PAUSE:
                btnStart.setImageResource(isNight?R.mipmap.aloud_start_night: R.mipmap.aloud_start);
                break;
            default:
                break;
        }
    }
}
