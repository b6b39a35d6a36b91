/*
 * Shows the audio library as a list that loads 20 tracks per request from the app's API client and
 * asks for the next page whenever a scroll comes to rest on the last row. One MediaPlayer is
 * shared by every row for previews, and the adapter's playing URL is what marks the row that is
 * playing. Preview state moves through playMusic and stopMusic, and stopMusic also runs before a
 * pick is returned and in onStop. The isLoading flag and the page counter together make sure that
 * at most one scroll-started request runs at a time, and that a failed or empty page is asked for
 * again.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.adapter.AudioLibraryAudioAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseListResult;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.AudioLibraryAudio;

import java.io.IOException;

import logging.Logger;

/**
 * 音乐库: lists the library's audio tracks page by page. The play icon previews a track, and
 * tapping a row returns it to the caller (ModifyStorySceneActivity) under
 * EXTRA_AUDIO_LIBRARY_AUDIO and finishes.
 */
public class AudioLibraryActivity extends BaseHasTitleActivity {

    /**
     * The value is the picked AudioLibraryAudio itself, put into the result Intent by onItemClick.
     */
    public static final String EXTRA_AUDIO_LIBRARY_AUDIO = "audioLibraryAudio";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created in initData, which runs before initView, so it exists by the time the list is bound
     * and the listeners are set on it.
     */
    AudioLibraryAudioAdapter adapter;
    /**
     * A single player for all previews: each new preview calls reset on it, and it is released
     * only in onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Pages are 1-based. page advances only after a non-empty page arrives.
     */
    int page = 1;
    final int pageSize = 20;
    /**
     * Set when a scroll starts a load and cleared both on a reply and on an error, so a failed
     * request does not block later scrolls.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_library);
        // The views are bound first because initView writes to tvTitle and rv.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        adapter = new AudioLibraryAudioAdapter(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.audio_library_title);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new AudioLibraryAudioAdapter.OnItemClickListener() {
            @Override
            public void onViewClick(View view) {

            }

            @Override
            public void onItemClick(View view, AudioLibraryAudio audio) {
                // The preview is stopped before the screen finishes, so it does not keep playing
                // after the pick.
                stopMusic();
                Intent intent = new Intent();
                intent.putExtra(EXTRA_AUDIO_LIBRARY_AUDIO, audio);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnPlayClickListener(new AudioLibraryAudioAdapter.OnPlayClickListener() {
            @Override
            public void onPlayClick(View view, AudioLibraryAudio audio, int position) {
                // A second tap on the playing track stops it; a tap on another track switches.
                if (audio.getUrl() != null && audio.getUrl().equals(adapter.getPlayingUrl())) {
                    stopMusic();
                } else {
                    playMusic(audio.getUrl());
                }
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 20 rows loaded and the scroll at rest showing row 19, the test is
                // 19 == 20 - 1, so page 2 is requested.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int visibleItemCount = recyclerView.getChildCount();
                // visibleItemCount > 0 keeps a list with no rows on screen from counting as
                // scrolled to its end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    Logger.log("debug", "onLoadMore isLoading:" + isLoading + ",page:" + page);
                    if (!isLoading) {
                        isLoading = true;
                        loadAudios();
                    }
                }
            }
        });

        loadAudios();
    }

    @OnClick(R.id.iv_back)
    void onIvBackClick() {
        finish();
    }

    private void loadAudios() {
        ResponseSubscriber<BaseResponse<BaseListResult<AudioLibraryAudio>>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<BaseListResult<AudioLibraryAudio>>>() {
            @Override
            public void onNext(BaseResponse<BaseListResult<AudioLibraryAudio>> response) {
                // Cleared before the list is checked, so an empty reply also allows the next
                // scroll to ask again.
                isLoading = false;
                if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                    adapter.addAudios(response.getData().getList());
                    adapter.notifyDataSetChanged();
                    // The page moves on only after rows arrive. If page 1 brings 20 rows, page
                    // becomes 2. If page 2 comes back empty, page stays 2 and the next scroll asks
                    // for page 2 again.
                    page++;
                }
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // page was not advanced, so clearing the flag lets the next scroll to the end
                // retry the same page.
                isLoading = false;
            }
        };
        // The first int is sent as the page and the second as the limit of GET /api/v1/audio/list.
        PunchApiClient.getInstance().getAudioLibrary(subscriber, page, pageSize);
        subscriptions.add(subscriber);
    }

    void playMusic(final String url) {
        Logger.log("debug", "播放音频:" + url);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // prepareAsync returns before the stream is ready, so playback is started from this
        // callback.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
        // When a preview ends on its own, the playing mark is cleared so its row stops showing as
        // playing.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                adapter.setPlayingUrl(null);
                adapter.notifyDataSetChanged();
            }
        });
        // The row is marked before preparing, so it shows as playing while the track is still
        // buffering.
        adapter.setPlayingUrl(url);
        adapter.notifyDataSetChanged();
        try {
            // reset puts the player back to idle whatever state it was in, which setDataSource
            // requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopMusic() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // reset runs even when nothing is playing, which also drops a track that is still
        // preparing.
        mediaPlayer.reset();
        adapter.setPlayingUrl(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop has already stopped and reset the player, and after release it cannot be used
        // again.
        mediaPlayer.release();
    }
}
