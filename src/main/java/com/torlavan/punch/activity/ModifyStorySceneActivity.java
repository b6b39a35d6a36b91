/*
 * Edits one story scene, its background picture and optional background music, and returns it to
 * the caller. initView reads the operation mode; in edit mode it also reads the passed scene and
 * its position and shows any existing picture and music. Choosing a picture or audio opens a
 * library activity for a result, and onActivityResult copies the choice into storyWriteScene and
 * audio. A single MediaPlayer previews the audio; it is stopped in onStop and released in
 * onDestroy. Commit returns the scene, plus the position in edit mode, only if a picture URL is
 * set.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.AudioLibraryAudio;
import com.torlavan.punch.model.PictureLibraryPic;
import com.torlavan.punch.model.StoryWriteScene;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;

import java.io.IOException;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import logging.Logger;

/**
 * 编辑故事的段落,可以设置图片和音乐
 */
public class ModifyStorySceneActivity extends BaseHasTitleActivity {
    /**
     * Intent extra keys shared with callers, for the scene, its position and the operation mode.
     */
    public static final String STORY_WRITE_SCENE = "storyWriteScene";
    public static final String POSITION = "position";
    public static final String TAG_NAME = "tag_name";
    public static final String OPER_MODE = "oper_mode";
    /**
     * Values of OPER_MODE; a missing extra is treated as MODE_ADD.
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_EDIT = 1;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.iv_play_music)
    ImageView ivPlayMusic;
    @BindView(R.id.rl_music_info)
    RelativeLayout rlMusicInfo;

    @BindView(R.id.ll_add_music)
    LinearLayout llAddMusic;
    /**
     * onActivityResult uses these request codes to tell a picture result from an audio result.
     */
    final int requestPicCode = 100;
    final int requestAudioCode = 101;
    /**
     * initView replaces this with the intent's scene in edit mode or with a new one in add mode;
     * the pickers then write into it.
     */
    StoryWriteScene storyWriteScene = new StoryWriteScene();
    /**
     * The music that is shown and played. It becomes null if the audio picker returns without an
     * "audioLibraryAudio" extra.
     */
    AudioLibraryAudio audio = new AudioLibraryAudio();
    MediaPlayer mediaPlayer = new MediaPlayer();      // 创建播放器
    int position;

    int operMode;
    @BindView(R.id.tv_add_bg_pic)
    TextView tv_add_bg_pic;

    @Override
    protected void initData() {

    }

    /**
     * Replaces the add-picture prompt with the image, center-cropped and with corners rounded by
     * 10 dp. Disk caching is off, so each call loads the image again.
     */
    private void showBgPic(String url) {
        tv_add_bg_pic.setVisibility(View.GONE);
        ivPic.setVisibility(View.VISIBLE);
        Glide.with(this).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(this, 10), 0, RoundedCornersTransformation.CornerType.ALL)))
                        .placeholder(R.color.home_story_pic_default_color)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)).into(ivPic);
    }

    private void showMusicInfo() {
        llAddMusic.setVisibility(View.GONE);
        rlMusicInfo.setVisibility(View.VISIBLE);
        // Shown as name and author joined by a hyphen.
        tvMusicName.setText(audio.getName() + "-" + audio.getAuthor());
    }

    /**
     * A stopped player must be reset and prepared again before it can play, which playMusic does.
     */
    private void stopMusic() {
        mediaPlayer.stop();
        ivPlayMusic.setImageResource(R.mipmap.writting_background_music_off);
    }

    @Override
    protected void initView() {
        operMode = getIntent().getIntExtra(OPER_MODE, MODE_ADD);

        //编辑的时候显示音频和背景图片
        storyWriteScene = (StoryWriteScene) getIntent().getSerializableExtra(STORY_WRITE_SCENE);
        if (operMode == MODE_EDIT) {
            position = getIntent().getIntExtra(POSITION, 0);

            // A picture is shown only when the URL is not blank and is neither of the two fixed
            // default-image addresses.
            if (StringUtils.isNotBlank(storyWriteScene.getPic_url())
                    && !"http://images.example/writeDefaultImg.png".equals(storyWriteScene.getPic_url())
                    && !"https://images.example/writeDefaultImg.png".equals(storyWriteScene.getPic_url())) {
                showBgPic(storyWriteScene.getPic_url());
            }
            // Existing music is copied into audio, so the label and play button work without
            // reopening the library.
            if (StringUtils.isNotBlank(storyWriteScene.getBg_audio_url())) {
                audio.setAuthor(storyWriteScene.getBg_audio_author());
                audio.setName(storyWriteScene.getBg_audio_name());
                audio.setUrl(storyWriteScene.getBg_audio_url());
                showMusicInfo();
            }
        } else {
            storyWriteScene = new StoryWriteScene();
        }


    }


    /**
     * Listeners are set first, then reset, setDataSource and prepareAsync run. Playback and the
     * "on" icon begin only in onPrepared, and onCompletion switches the icon back. An IOException
     * from setDataSource is only printed, so the icon stays off.
     */
    void playMusic() {
        final String url = audio.getUrl();//音乐播放地址
        Logger.log("debug", "播放音频:" + url);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        // 准备完成后开始播放
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                Logger.log("debug", "mediaPlayer onPrepared" + url);
                mediaPlayer.start();
                ivPlayMusic.setImageResource(R.mipmap.writting_background_music_on);
            }
        });
        //播放完后的回调函数
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {

                Logger.log("debug", "mediaPlayer onCompletion" + url);
                ivPlayMusic.setImageResource(R.mipmap.writting_background_music_off);
            }
        });
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestPicCode && resultCode == RESULT_OK) {
            // A successful picture result is expected to carry a "pictureLibraryPic" extra; its
            // URL goes into the scene and is shown.
            PictureLibraryPic pictureLibraryPic = (PictureLibraryPic) data.getSerializableExtra("pictureLibraryPic");
            storyWriteScene.setPic_url(pictureLibraryPic.getUrl());
            showBgPic(pictureLibraryPic.getUrl());
        } else if (requestCode == requestAudioCode && resultCode == RESULT_OK) {

            //添加音乐
            audio = (AudioLibraryAudio) data.getSerializableExtra("audioLibraryAudio");
            // When the extra is absent, the scene's audio fields and the label keep their earlier
            // values.
            if (audio != null) {
                storyWriteScene.setBg_audio_author(audio.getAuthor());
                storyWriteScene.setBg_audio_name(audio.getName());
                storyWriteScene.setBg_audio_url(audio.getUrl());
                showMusicInfo();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set before the layout is inflated.
        StatusBarUtils.setStatusBarColor(this, R.color.transparent_background);
        setContentView(R.layout.activity_modify_story_scene);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Releases the player; it cannot be reused afterwards, which is fine because the
            // activity is ending.
            mediaPlayer.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen is no longer visible; the play icon is not changed here.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_commit, R.id.iv_pic, R.id.iv_play_music, R.id.tv_music_name, R.id.ll_add_music})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_commit:
                // Only the picture is required; music is optional.
                if (StringUtils.isNotBlank(storyWriteScene.getPic_url())) {
                    intent = new Intent();
                    intent.putExtra(STORY_WRITE_SCENE, storyWriteScene);
                    if (operMode == MODE_EDIT) {
                        intent.putExtra(POSITION, position);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShortResToast(R.string.qingxiantianjiabeijingtu);
                }

                break;
            case R.id.iv_pic:
                //添加图片
                intent.setClass(this, PictureLibraryClassListActivity.class);
                intent.putExtra("picturelibrary_type", PictureLibraryClassListActivity.TYPE_CUSTOM);
                startActivityForResult(intent, requestPicCode);
                break;
            case R.id.iv_play_music:
                //播放当前的音乐
                if (audio != null && StringUtils.isNotBlank(audio.getUrl())) {
                    if (mediaPlayer.isPlaying()) {
                        stopMusic();
                    } else {
                        playMusic();
                    }
                }
                break;
            case R.id.ll_add_music:
                intent.setClass(this, AudioLibraryActivity.class);
                startActivityForResult(intent, requestAudioCode);
                break;
            // Tapping the music name reopens the audio library with the same request code as the
            // add button, so onActivityResult handles both the same way.
            case R.id.tv_music_name:
                intent.setClass(this, AudioLibraryActivity.class);
                startActivityForResult(intent, requestAudioCode);
                break;
        }
    }
}
