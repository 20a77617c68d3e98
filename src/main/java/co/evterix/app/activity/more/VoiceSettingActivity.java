/*
 * Shows the voice packs used by the run settings in two lists: one of packs that are ready to
 * select, and one of packs still to download, update or unlock. The user can pick, preview and
 * download packs from them. Pack data comes from a cache that VoiceViewModel refills.
 * loadVoiceList classifies each pack by its flags and the files on disk, sorts both lists off the
 * main thread and hands them to two VoiceItemAdapter instances. Tapping a row in the first list
 * passes the voice to RunSettingsViewModel, while the second list's button leads to downloadVoice,
 * whose result reloads both lists. A one-time guide overlay points at the first member pack until
 * the user taps it, and the tap is stored in KeyValueStore.
 */
package co.evterix.app.activity.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.bean.Voice;
import co.evterix.app.bean.VoiceInfo;
import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.record.RunSettingsViewModel;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.viewmodel.VoiceViewModel;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;
import com.linearlistview.LinearListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.http.download.FileDownloader;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.ui.adapter.ItemListAdapter;
import app.util.ScreenUtils;
import app.util.KeyValueStore;
import app.util.NumberFormatUtil;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.net.result.Result2;
import app.core.UserManager;
import app.api.misc.PushAdvertApi;
import app.running.service.RunRecordManager;
import app.data.VoicePackUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

@RouterActivity({"voice_settings"})
public class VoiceSettingActivity extends AppCompactBaseActivity implements LinearListView.OnItemClickListener {
    // Shown only while the second list has rows; its on-screen position also anchors the member
    // guide icons in applyVipGuide.
    public TextView moreTipsView;
    public LinearListView listVoiceType;
    public LinearListView listDownloadVoiceType;
    // Backs listVoiceType with the selectable packs and tracks which row is selected.
    public VoiceItemAdapter voiceAdapter;
    // Backs listDownloadVoiceType with packs still to download, update or unlock; its button
    // clicks go to the listener set in initView.
    public VoiceItemAdapter downloadAdapter;
    // One shared instance of each comparator is used for every sort in loadVoiceList.
    public NameOrderComparator nameOrderComparator = new NameOrderComparator();
    public PriceComparator priceComparator = new PriceComparator();
    public LevelComparator levelComparator = new LevelComparator();
    public PublishTimeComparator publishTimeComparator = new PublishTimeComparator();
    public RelativeLayout vipGuideLayout;
    public ImageView downloadAddIcon;
    public ImageView vipAddIcon;
    // Non-null only while a download is running; the dialog's dismiss listener uses this to tell a
    // user cancel apart from a finished download.
    public Subscription downloadSubscription;
    public MaterialDialog downloadDialog;

    // Cached user read once in onCreate; bindVipSizeLabel reads its member state for every member
    // row.
    public User user;
    public UserProvider2 userRepository;

    public RunSettingsViewModel runSettingsViewModel;
    public VoiceViewModel voiceViewModel;

    // Looks for the first member pack in the given list, but only while the guide flag has not
    // been stored yet. With no such pack, or for a user who is already VIP, nothing is shown. The
    // screen position is read inside a task that runs 500 ms later, so it reflects the layout at
    // that moment rather than at the time of the call.
    public final void applyVipGuide(List<VoiceItem> sorted) {
        boolean needGuide = !KeyValueStore.getInstance().getBoolean("is_guide_vip_voice", false);
        VoiceItem guideItem = null;
        if (needGuide) {
            for (VoiceItem item : sorted) {
                if (item.voice.isMemberVoice == 1) {
                    guideItem = item;
                    break;
                }
            }
        }
        VoiceItem finalGuideItem = guideItem;
        vipGuideLayout.postDelayed(() -> {
            int[] locations = new int[2];
            moreTipsView.getLocationOnScreen(locations);
            int y = locations[1];
            int screenHeight = ScreenUtils.getScreenHeight(this);
            int dp80 = dpToPx(80);
            // The guide is skipped when moreTipsView sits within 80 dp of the bottom edge; with a
            // 1920 px screen and 80 dp = 240 px, y must be below 1680.
            boolean canShowGuide = screenHeight - dp80 > y;
            if (UserManager.getUserInfo().isPriradexVip() || finalGuideItem == null || !canShowGuide) {
                return;
            }
            vipGuideLayout.setVisibility(View.VISIBLE);
            // Each icon's top margin is set to the tips view's y minus 15 dp, so the icon lines up
            // with the start of the second list.
            final int px9 = ScreenUtils.dp2px(15.0f);
            // Status 3 gets the VIP icon, and every other status gets the download icon; only one
            // of the two is visible at a time.
            if (finalGuideItem.voice.voiceUSeStatus == 3) {
                ((RelativeLayout.LayoutParams) (vipAddIcon.getLayoutParams())).topMargin = y - px9;
                downloadAddIcon.setVisibility(View.GONE);
                vipAddIcon.setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout.LayoutParams) (downloadAddIcon.getLayoutParams())).topMargin = y - px9;
                downloadAddIcon.setVisibility(View.VISIBLE);
                vipAddIcon.setVisibility(View.GONE);
            }
        }, 500);
    }

    // Must run after initView, because it attaches listeners to the views that initView looks up.
    public void initListeners() {
        // Starts a fetch of pack data; the observer below receives the result.
        voiceViewModel.getVoiceInfo();
        // 监听语音包数据变化
        voiceViewModel.getVoiceListLiveData().observe(this, listResult -> {
            // Only success results are handled. The fresh list is saved to the cache first,
            // because loadVoiceList reads from that cache rather than from the result itself.
            if (listResult instanceof Result2.Success) {
                VoiceInfo voiceInfo = new VoiceInfo();
                voiceInfo.data = ((Result2.Success<List<Voice>>) listResult).getData();
                VoicePackUtil.saveVoiceInfo(voiceInfo);

                loadVoiceList();
            }
        });

        // 引导点击事件
        vipGuideLayout.setOnClickListener(guideClickListener);
        downloadAddIcon.setOnClickListener(guideClickListener);
        vipAddIcon.setOnClickListener(guideClickListener);
    }

    // Stores the guide flag so that later calls to applyVipGuide find no guide item, then hides
    // the overlay; the overlay and both icons share this listener.
    public View.OnClickListener guideClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            KeyValueStore.getInstance().putBoolean("is_guide_vip_voice", true);
            vipGuideLayout.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    // Looks up the views, attaches one adapter to each list and fills them from the cached data. A
    // later fetch through initListeners refills them again.
    public final void initView() {
        moreTipsView = findViewById(R.id.text_view_more_tips);
        listVoiceType = findViewById(R.id.list_voice_type);
        listDownloadVoiceType = findViewById(R.id.list_download_voice_type);
        vipGuideLayout = findViewById(R.id.rl_vip_guide);
        downloadAddIcon = findViewById(R.id.iv_voice_add_download);
        vipAddIcon = findViewById(R.id.iv_voice_add_vip);
        voiceAdapter = new VoiceItemAdapter(this);
        listVoiceType.setAdapter(voiceAdapter);
        listVoiceType.setOnItemClickListener(this);
        downloadAdapter = new VoiceItemAdapter(this);
        listDownloadVoiceType.setAdapter(downloadAdapter);
        loadVoiceList();
        // Runs for the button in each row of the second list. Packs with a price only show a
        // notice. A member pack that is off the shelf or has status 3 is sent to the member center
        // instead of being downloaded. Every other pack starts downloadVoice.
        downloadAdapter.setVoiceClickListener((voice, position) -> {
            if (voice.price > 0) {
                Toast.makeText(getContext(), "敬请期待", Toast.LENGTH_SHORT).show();
                return;
            }
            // 语音包已过期，或者没有开通会员需要开通
            if (voice.isMemberVoice == 1 && (voice.onshelfFlag == 0 || voice.voiceUSeStatus == 3)) {
                // When this check is true, the member center is not opened and a not-supported
                // message appears instead.
                if (DeviceUtils.isSupported()) {
                    showToast(R.string.not_supported);
                } else {
                    GActivityCenter.MemberCenterActivity().start(getContext());
                    AnalyticsManager.joinVipClick("语音包页");
                }
                return;
            }

            downloadVoice(voice, position);
        });
    }

    /**
     * 加载语音包列表
     */
    public final void loadVoiceList() {
        List<VoiceItem> voiceListOfStandard = new ArrayList<>();
        List<VoiceItem> voiceListOfVip = new ArrayList<>();

        // Reads the cached voice info and sorts both lists on the io thread. Filling the adapters,
        // notify and selection steps in onCompleted run on the main thread. The two lists are new on each
        // call and are captured by both callbacks.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                VoiceInfo voiceInfo = VoicePackUtil.loadVoiceInfo();
                // A pack counts as downloaded if it ships with the app or its files exist on disk.
                // A pack for which isVoiceAvailable returns true goes to the second list as
                // needing an update, unless a run is being recorded and it is the voice in use.
                // Among the rest, only downloaded, on-shelf packs whose status is not 3 go to the
                // first list; all others go to the second list as not downloaded.
                for (Voice voice : voiceInfo.data) {
                    int state;
                    if (voice.isLocal == 1 || VoicePackUtil.hasVoicePackFiles(voice.name)) {
                        state = VoiceItem.STATE_DOWNLOADED;
                    } else {
                        state = VoiceItem.STATE_NOT_DOWNLOAD;
                    }

                    boolean availableVoice = VoicePackUtil.isVoiceAvailable(voice.name);
                    // Read on every pass through the loop, so each pack is compared with the voice
                    // name current at that moment.
                    String selectVoice = RunRecordManager.getInstance(VoiceSettingActivity.this).getInfo().getVoiceName();
                    if (availableVoice && !(ProviderManager.recordProvider().isRecording() && voice.name.equals(selectVoice))) {
                        state = VoiceItem.STATE_NEED_UPDATE;
                        voiceListOfStandard.add(new VoiceItem(voice, state));
                    } else {
                        if (state == VoiceItem.STATE_DOWNLOADED
                                && voice.onshelfFlag == 1    // 可用
                                && voice.voiceUSeStatus != 3) {
                            voiceListOfVip.add(new VoiceItem(voice, VoiceItem.STATE_DOWNLOADED));
                        } else {
                            voiceListOfStandard.add(new VoiceItem(voice, VoiceItem.STATE_NOT_DOWNLOAD));
                        }
                    }
                }

                // Collections.sort is stable, so the last sort decides the main order and each
                // earlier sort only breaks ties left by the later ones.
                Collections.sort(voiceListOfStandard, levelComparator);
                Collections.sort(voiceListOfStandard, priceComparator);
                Collections.sort(voiceListOfStandard, publishTimeComparator);
                Collections.sort(voiceListOfStandard, nameOrderComparator);

                // Puts member packs (flag 1) ahead of non-member packs (flag 0); within each group
                // the order from the earlier sorts is kept.
                Collections.sort(voiceListOfStandard, (o1, o2) -> o2.voice.isMemberVoice - o1.voice.isMemberVoice);

                // Two TTS entries with ids -2 and -3 are added to the first list only when this
                // check is true; bindView uses id -2 to choose the English icon.
                if (DeviceUtils.isSupported()) {
                    voiceListOfVip.add(VoicePackUtil.createTtsVoiceItem(-2, getString(R.string.tts_standard_english), getString(R.string.tts_standard_english_des)));
                    voiceListOfVip.add(VoicePackUtil.createTtsVoiceItem(-3, getString(R.string.tts_standard_japanese), getString(R.string.tts_standard_japanese_des)));
                }
                Collections.sort(voiceListOfVip, levelComparator);
                Collections.sort(voiceListOfVip, priceComparator);
                Collections.sort(voiceListOfVip, publishTimeComparator);
                Collections.sort(voiceListOfVip, nameOrderComparator);

                // No items are emitted; completion alone tells the main thread that both lists are
                // ready.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
                // Each adapter's rows are replaced in full, so calling this method again does not
                // duplicate rows.
                voiceAdapter.clear();
                voiceAdapter.addItems(voiceListOfVip);

                downloadAdapter.clear();
                downloadAdapter.addItems(voiceListOfStandard);

                // 顯示被選中的語音
                voiceAdapter.selectVoiceByName(runSettingsViewModel.getVoiceName());
                voiceAdapter.notifyDataSetChanged();
                downloadAdapter.notifyDataSetChanged();
                if (downloadAdapter.getCount() == 0) {
                    moreTipsView.setVisibility(View.GONE);
                } else {
                    moreTipsView.setVisibility(View.VISIBLE);
                }

                // The guide search uses the second list, since that is where packs that are not
                // yet available are placed.
                applyVipGuide(voiceListOfStandard);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object voice) {
            }
        });
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_type_r);
        setTitle(R.string.voice_type);

        // Both view models and the user are set up before initView, because loading the lists
        // reads runSettingsViewModel, binding member rows reads user, and initListeners uses
        // voiceViewModel.
        runSettingsViewModel = new RunSettingsViewModel();
        voiceViewModel = new ViewModelProvider(this).get(VoiceViewModel.class);
        userRepository = ProviderManager.userProvider();
        user = userRepository.getCachedUserById(UserManager.getUserInfo().getUid());

		initView();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // Only the first list is wired to this handler, so position indexes voiceAdapter.
        Voice voice = voiceAdapter.getItem(position).voice;
        if (voice == null) {
            return;
        }

        // Packs that need a newer app version are refused with a message, and the selection is
        // left as it was.
        if (voice.isUpperVersion()) {
            Toast.makeText(this, R.string.voice_version_low, Toast.LENGTH_SHORT).show();
            return;
        }

        voiceAdapter.setSelectedPosition(position);
        voiceAdapter.notifyDataSetChanged();

        // The item's state goes along with the voice, so downloaded packs and TTS entries can be
        // told apart by the view model.
        runSettingsViewModel.selectVoice(voice, voiceAdapter.getItem(position).state);
    }

    // Treats the first argument as seconds, adds the days and converts the sum to milliseconds.
    // For example, 1000 s plus 7 days (604800 s) gives 605800000 ms.
    public static long addDaysInMillis(long seconds, int days) {
        return (seconds + days * 24 * 60 * 60) * 1000L;
    }

    public class VoiceItemAdapter extends ItemListAdapter<VoiceItem> {
        /**
         * -1 means no row is selected; selectVoiceByName never leaves it at -1.
         */
        public int selectedPosition = -1;
        /**
         * Holds the player for the preview that is playing; it is shared by all rows of this
         * adapter, so only one preview plays at a time.
         */
        public MediaPlayer mPlayer = null;

        public OnVoiceClickListener voiceClickListener;

        public VoiceItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_voice_type;
        }

        @Override
        public Long getItemIdOf(VoiceItem item) {
            // The pack name's hash is used as the row id, so two names with the same hash share an
            // id.
            return (long) item.voice.name.hashCode();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View bindView(int position, View convertView, ViewHolder holder, ViewGroup parent) {
            TextView text_view_voice_typename = convertView.findViewById(R.id.tv_voice_typename);
            CheckBox chk_change = convertView.findViewById(R.id.cbx_voice_tick);
            TextView text_btn_type = convertView.findViewById(R.id.btn_voice_click);
            TextView text_view_voice_size = convertView.findViewById(R.id.tv_voice_size);
            TextView text_view_voice_type_remark = convertView.findViewById(R.id.tv_voice_remark);
            SimpleDraweeView anchorIcon = convertView.findViewById(R.id.iv_anchor_avatar);
            ImageView imvAudition = convertView.findViewById(R.id.listen_play);
            View downloadLayout = convertView.findViewById(R.id.layout_voice_download);
            View divider = convertView.findViewById(R.id.v_voice_divider_line);
            ImageView imageview_voice_tips = convertView.findViewById(R.id.iv_voice_tag);

            VoiceItem item = getItem(position);
            // Taps made while a preview is playing are only tracked and do nothing else. A preview
            // starts only for downloaded rows: packs that ship with the app play a bundled raw
            // clip, and others play w_first_launch.mp3 from the pack's folder if that file exists.
            // The file is prepared synchronously, and a failed prepare leaves no player.
            View.OnClickListener playVoiceListener = new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (mPlayer != null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    AnalyticsManager.appClick("语音包列表-语音包", item.voice.vpackId + "", item.voice.name, position + 1, "");
                    if (item.state == VoiceItem.STATE_DOWNLOADED) {
                        if (item.voice.isLocal == 1) {
                            mPlayer = MediaPlayer.create(context, R.raw.m_first_launch);
                        } else {
                            File file = new File(FileUtils.getVoicePath() + item.voice.name + "/w_first_launch.mp3");
                            if (file.exists()) {
                                try {
                                    mPlayer = new MediaPlayer();
                                    mPlayer.setDataSource(file.getAbsolutePath());
                                    mPlayer.prepare();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mPlayer = null;
                                }
                            }
                        }
                    }

                    if (mPlayer != null) {
                        // When playback finishes, the play icon comes back and the player is
                        // cleared, so the next tap can start a new preview.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                imvAudition.setImageResource(R.drawable.icon_listen_play);
                                mPlayer = null;
                            }
                        });
                        imvAudition.setImageResource(R.drawable.icon_listen_pause);
                        mPlayer.start();
                    }
                    // Tracking is called on every path out of this handler, including the early
                    // return above.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            anchorIcon.setOnClickListener(playVoiceListener);
            imvAudition.setOnClickListener(playVoiceListener);

            if (item.state == VoiceItem.STATE_DOWNLOADED) {
                imvAudition.setVisibility(View.VISIBLE);
            } else {
                imvAudition.setVisibility(View.INVISIBLE);
            }

            if (item.voice.isMemberVoice == 1) {
                bindMemberLabel(text_btn_type, item);
                bindVipSizeLabel(text_view_voice_size, item);
            } else {
                bindPriceLabel(text_btn_type, item);
                bindSizeLabel(text_view_voice_size, item);
            }

            // Priced packs always show the download area with their price. Free packs hide it once
            // they are downloaded or are TTS entries.
            if (item.voice.price > 0) {
                downloadLayout.setVisibility(View.VISIBLE);
            } else {
                if (item.state == VoiceItem.STATE_DOWNLOADED || item.state == VoiceItem.STATE_DOWNLOADED_TTS) {
                    downloadLayout.setVisibility(View.GONE);
                } else {
                    downloadLayout.setVisibility(View.VISIBLE);
                }
            }

            // The click goes through the listener set from outside; only the second list's adapter
            // is given one in initView.
            text_btn_type.setOnClickListener(v -> {
                if (voiceClickListener != null) {
                    voiceClickListener.onVoiceClick(item.voice, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            if (position == 0) {
                divider.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(item.voice.anchorName)) {
                text_view_voice_typename.setText(item.voice.displayName);
            } else {
                text_view_voice_typename.setText(item.voice.displayName + " - " + item.voice.anchorName);
            }
            double voiceSize = item.voice.size;//语音的大小
            // The size is taken as thousands of units and shown with a precision of 2 and an M
            // suffix; for example, a size of 2345 is passed as 2.345.
            text_view_voice_size.setText(NumberFormatUtil.formatDecimal(2, voiceSize / 1000) + "M");
            text_view_voice_type_remark.setText(item.voice.remark);
            // TTS entries use a bundled icon picked by id, -2 for English and any other id for
            // Japanese; every other row loads its cover image.
            if (item.state == VoiceItem.STATE_DOWNLOADED_TTS) {
                anchorIcon.setImageDrawable(item.voice.vpackId == -2 ?
                        VoiceSettingActivity.this.getResources().getDrawable(R.drawable.ico_tts_english) :
                        VoiceSettingActivity.this.getResources().getDrawable(R.drawable.ico_tts_jp));
            } else {
                ImageLoader.initialize();
                ImageLoader.loadImage(item.voice.coverImg, anchorIcon);
            }
            // The selected row shows the tick. Downloaded rows that are not selected keep the
            // tick's space but hide it (INVISIBLE), and all other rows drop it (GONE).
            if (position == selectedPosition) { // 如果被选中
                chk_change.setVisibility(View.VISIBLE);
            } else if (item.state == VoiceItem.STATE_DOWNLOADED) { // 已下载完成
                chk_change.setVisibility(View.INVISIBLE);
            } else {
                chk_change.setVisibility(View.GONE);
            }

            // The new tag appears on packs that are not downloaded and were published within the
            // last 7 days, with publishTime read as seconds; a publishTime of 0 never gets the
            // tag.
            if (item.state != VoiceItem.STATE_DOWNLOADED
                    && addDaysInMillis(item.voice.publishTime, 7) > new Date().getTime()
                    && item.voice.publishTime > 0) {
                imageview_voice_tips.setVisibility(View.VISIBLE);
            } else {
                imageview_voice_tips.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Scans every row, so if two rows have the same name, the last one wins. A null name or no
         * match selects row 0 and tells the view model to use its default voice; this also happens
         * when the list is empty.
         */
        public void selectVoiceByName(String voiceName) {
            selectedPosition = -1;
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).voice.name.equals(voiceName)) {
                    selectedPosition = i;
                }
            }

            if (selectedPosition < 0) {
                selectedPosition = 0;
                runSettingsViewModel.selectDefaultVoice();
            }
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public void setVoiceClickListener(OnVoiceClickListener voiceClickListener) {
            this.voiceClickListener = voiceClickListener;
        }
    }

    public static class VoiceItem {
        /**
         * Row states shared by loadVoiceList, the bind methods and onItemClick; only the
         * DOWNLOADED and TTS states are treated as selectable by the row visuals.
         */
        public static final int STATE_NOT_DOWNLOAD = 0;
        public static final int STATE_DOWNLOADED = 1; // 已下载的语音，可以被选取
        public static final int STATE_DOWNLOADING = 2;
        public static final int STATE_NEED_UPDATE = 3;
        public static final int STATE_DOWNLOADED_TTS = 4; // 已下载的TTS语音，可以被选取

        public VoiceItem(Voice voice, int state) {
            this.voice = voice;
            this.state = state;
        }

        public Voice voice;
        public int state;
    }

    // Member packs always get the VIP gradient. The text depends on state and use status: status 2
    // offers a trial download, status 1 a normal download, and status 3 asks to join; a pack that
    // needs an update asks to join only at status 3. Other combinations leave the text unchanged.
    public final void bindMemberLabel(TextView text_view_download_tag, VoiceItem item) {
        text_view_download_tag.setBackgroundResource(R.drawable.btn_priradex_vip_gradient);
        text_view_download_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.BackgroundPrimary));

        switch (item.state) {
            case VoiceItem.STATE_NOT_DOWNLOAD:
                if (item.voice.voiceUSeStatus == 2) {
                    text_view_download_tag.setText("下载体验");
                } else if (item.voice.voiceUSeStatus == 1) {
                    text_view_download_tag.setText(R.string.click2download);
                } else if (item.voice.voiceUSeStatus == 3) {
                    text_view_download_tag.setText("加入会员");
                }
                break;

            case VoiceItem.STATE_NEED_UPDATE:
                if (item.voice.voiceUSeStatus == 3) {
                    text_view_download_tag.setText("加入会员");
                } else {
                    text_view_download_tag.setText(R.string.update);
                }
                break;

            case VoiceItem.STATE_DOWNLOADED:
                break;

            case VoiceItem.STATE_DOWNLOADING:
                text_view_download_tag.setText(R.string.download_ing);
        }
    }

    public final void bindSizeLabel(TextView tv_voice_size, VoiceItem item) {
        double voiceSize = item.voice.size;
        tv_voice_size.setText(NumberFormatUtil.formatDecimal(2, voiceSize / 1000) + "M");
    }

    // Reads the cached user, so onCreate must have set user before any member row is bound. An
    // expired member state takes priority over the pack's own status.
    public final void bindVipSizeLabel(TextView tv_voice_size, VoiceItem item) {
        if (user.getVipMemberState() == -1) {
            tv_voice_size.setText("已过期");
        } else if (item.voice.voiceUSeStatus == 3) {
            tv_voice_size.setText("已体验");
        } else {
            double voiceSize = item.voice.size;//语音的大小
            tv_voice_size.setText(NumberFormatUtil.formatDecimal(2, voiceSize / 1000) + "M");
        }
    }

    // For packs that are not downloaded, a price above zero shows the price on a dark background
    // and zero shows the download label. Downloaded packs show text only when they are priced.
    public final void bindPriceLabel(TextView text_view_download_tag, VoiceItem item) {
        switch (item.state) {
            case VoiceItem.STATE_NOT_DOWNLOAD:
                if (item.voice.price > 0) {
                    text_view_download_tag.setText(String.valueOf(item.voice.price));
                    text_view_download_tag.setBackgroundResource(R.drawable.bg_black_tran_corner);
                } else {
                    text_view_download_tag.setText(R.string.click2download);
                    text_view_download_tag.setBackgroundResource(R.drawable.btn_blue_cornor_selector);
                }
                break;

            case VoiceItem.STATE_NEED_UPDATE:
                text_view_download_tag.setText(R.string.update);
                text_view_download_tag.setBackgroundResource(R.drawable.btn_blue_cornor_selector);
                break;

            case VoiceItem.STATE_DOWNLOADED:
                if (item.voice.price > 0) {
                    text_view_download_tag.setText(String.valueOf(item.voice.price));
                    text_view_download_tag.setBackgroundResource(R.drawable.bg_black_tran_corner);
                }
                break;

            case VoiceItem.STATE_DOWNLOADING:
                text_view_download_tag.setText(R.string.download_ing);
                text_view_download_tag.setBackgroundResource(R.drawable.btn_blue_cornor_selector);
        }
    }

    // Puts "man" and "voicehost" ahead of all other names, with "man" before "voicehost"; any two
    // other names compare as equal and keep their earlier order.
    public class NameOrderComparator implements Comparator<VoiceItem> {

        @Override
        public int compare(VoiceItem lhs, VoiceItem rhs) {
            if (lhs.voice.name.equals("voicehost")&& rhs.voice.name.equals("man")) {
                return 1;
            } else if (rhs.voice.name.equals("voicehost")&& lhs.voice.name.equals("man")) {
                return -1;
            } else if (lhs.voice.name.equals("voicehost")||lhs.voice.name.equals("man")) {
                return -1;
            } else if (rhs.voice.name.equals("voicehost")||rhs.voice.name.equals("man")) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public class PriceComparator implements Comparator<VoiceItem> {

        @Override
        public int compare(VoiceItem lhs, VoiceItem rhs) {
            // Higher prices sort first: for prices 6 and 3, comparing 3 with 6 gives -1, so the 6
            // goes first.
            BigDecimal priceLeft = new BigDecimal(lhs.voice.price);
            BigDecimal priceRight = new BigDecimal(rhs.voice.price);
            return priceRight.compareTo(priceLeft);
        }
    }

    public class LevelComparator implements Comparator<VoiceItem> {
        @Override
        public int compare(VoiceItem lhs, VoiceItem rhs) {
            // Higher lvl_code values sort first.
            if (lhs.voice.lvl_code > rhs.voice.lvl_code) {
                return -1;
            } else if (lhs.voice.lvl_code < rhs.voice.lvl_code) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public class PublishTimeComparator implements Comparator<VoiceItem> {

        @Override
        public int compare(VoiceItem lhs, VoiceItem rhs) {
            // A pack published within the last 7 days, with publishTime in seconds, sorts before
            // the other pack. If neither pack is that recent, the two compare as equal. The
            // current time is read on each comparison.
            long time = new Date().getTime();
            if (addDaysToMillis(lhs.voice.publishTime, 7) > time) {
                return -1;
            } else if (addDaysToMillis(rhs.voice.publishTime, 7) > time) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Same formula as addDaysInMillis: the input is treated as seconds despite the parameter
         * name, and the result is in milliseconds.
         */
        public final long addDaysToMillis(long milliSeconds, int days) {
            return (milliSeconds + (days * 24 * 60 * 60)) * 1000L;
        }
    }

    public void downloadVoice(Voice voice, int position) {
        // The pack's folder is deleted before the download, so files left from an earlier version
        // cannot mix with the newly unpacked ones.
        File enVoicesDir = new File(FileUtils.getVoicePath(), voice.name);
        // 解压语音包之前，先删除已有文件
        FileUtils.deleteRecursively(enVoicesDir);
        String destFolder = FileUtils.getVoiceSubPath(voice.name);
        String voiceUrl = voice.url;
        String zipPath = FileUtils.getVoicePath() + voice.name + ".zip";

        new AnalyticsManager.Builder<>()
                .property("名称", voice.displayName + " - " + voice.anchorName)
                .property("位置", position + 1)
                .buildTrack("语音设置-语音包下载列表");

        // The dialog can be cancelled. Dismissing it while a download is running cancels that
        // download and shows a cancel message.
        downloadDialog = new MyMaterialDialog.SafeBuilder(this)
                .content("0%")
                .progress(true, 0)
                .cancelable(true)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (downloadSubscription != null) {
                            downloadSubscription.unsubscribe();
                            showToast(R.string.cancel_download);
                        }
                    }
                }).show();

        // The zip is saved under the voice path and checked against the pack's md5 before being
        // unpacked into the pack's subfolder; progress updates come back on the main thread.
        downloadSubscription = FileDownloader.downloadVerifiedUnzip(voiceUrl, new File(zipPath), destFolder, voice.md5, true, voice.name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FileDownloader.DownloadProgress>() {
                    @Override
                    public void onCompleted() {
                        // The subscription is cleared before the dialog is dismissed, so the
                        // dismiss listener does not treat a finished download as a cancel.
                        downloadSubscription = null;
                        onVoiceDownloadResult(voice, true);
                        downloadDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        downloadSubscription = null;
                        onVoiceDownloadResult(voice, false);
                        showToast(R.string.download_fail);
                        downloadDialog.dismiss();
                    }

                    @Override
                    public void onNext(FileDownloader.DownloadProgress downloadProgress) {
                        if (downloadDialog != null) {
                            // Percent is bytes read times 100 divided by the total in long math;
                            // 512 of 2048 bytes gives 25, shown as 25%.
                            downloadDialog.setContent((downloadProgress.bytesRead * 100L / downloadProgress.totalBytes) + "%");
                        }
                    }
                });

        // 上报下载的语音包
        new PushAdvertApi(MyInfo.getInstance(), null)
                .reportVpackClick(voice.vpackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject result) {
                    }
                });
    }

    // Success and failure both reload the lists from the cache, so each row's state is worked out
    // again from the files on disk.
    public final void onVoiceDownloadResult(Voice voice, boolean isSuccess) {
        loadVoiceList();
    }

    public interface OnVoiceClickListener {
        void onVoiceClick(Voice voice, int position);
    }
}
