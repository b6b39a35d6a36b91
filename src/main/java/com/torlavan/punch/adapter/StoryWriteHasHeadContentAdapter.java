/*
 * Shows the entries of a story script as a chat-like list and plays their media. Each entry is
 * drawn by two things: whether it has a role name (a left or right bubble with an avatar) or not
 * (narration), and its content type (text, picture, audio, video call or video). getItemViewType
 * turns that pair into a code, onCreateViewHolder maps the code to a layout, and onBindViewHolder
 * fills the row and attaches its handlers. One MediaPlayer supplied by the caller plays audio, and
 * the playing* fields remember which row is animating so that stopAudio, playAudio and pauseVideo
 * can stop one medium before another starts. A long press selects a row and shows its operations
 * bar, whose buttons report to an OperationListener. Most list mutators do not notify the
 * RecyclerView, so callers must do that after changing contents.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.VideoCallActivity;
import com.torlavan.punch.model.StoryRole;
import com.torlavan.punch.model.StoryWriteContentHasHead;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.view.FullScreenVideoView;
import com.torlavan.punch.view.VoiceLineView;

import logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StoryWriteHasHeadContentAdapter extends RecyclerView.Adapter<StoryWriteHasHeadContentAdapter.ViewHolder> {
    private String TAG = "StoryWriteContentAdapter";
    /**
     * Backing list. getContents hands out this same list, and setContents swaps in the caller's
     * list, so outside changes show up on the next bind.
     */
    private ArrayList<StoryWriteContentHasHead> contents = new ArrayList<>();
    private Context context;
    /**
     * Index of the row whose operations bar is shown, or -1 when no row is selected.
     */
    private int selectedPosition = -1;
    private ContentActionListener contentListener = null;
    private OperationListener operationListener = null;
    /**
     * Shared player passed in by the caller; playAudio resets and reuses it for every audio row.
     */
    MediaPlayer mediaPlayer;
    /**
     * The playing* fields describe the audio row that onPrepared last started. stopAudio and
     * playAudio use them to reset that row's icon or voice line.
     */
    private StoryWriteContentHasHead playingContent;
    private ImageView playingPlayView;
    private VoiceLineView playingVoiceLine;
    /**
     * The video view currently playing. It is set by that view's onStart callback and cleared on
     * pause, completion or surface loss; it is null when no video is tracked.
     */
    FullScreenVideoView playingVideoView;
    private ImageView playingAudioView;
    /**
     * Set by the caller before updateModifyingRole, which renames modifyingContent and redraws
     * modifyingPosition.
     */
    public int modifyingPosition;
    public StoryWriteContentHasHead modifyingContent;

    public StoryWriteHasHeadContentAdapter(Context context, MediaPlayer mediaPlayer) {
        this.context = context;
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * Removes by equality and then refreshes both the single row and the whole list. position must
     * be the index content had before removal.
     */
    private void removeContent(StoryWriteContentHasHead content, int position) {
        contents.remove(content);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Content must have the form "url#seconds", and the part after the first '#' must parse as an
     * integer, or Integer.valueOf throws NumberFormatException. Content without '#' leaves the row
     * untouched.
     */
    private void bindAudioContent(int position, ViewHolder viewHolder, StoryWriteContentHasHead content) {
        if (StringUtils.isNotBlank(content.getContent()) && content.getContent().contains("#")) {
            String audio_url = content.getContent().split("#")[0];
            String duration = content.getContent().split("#")[1];
            int duration_int = Integer.valueOf(duration).intValue();
            Logger.log("debug", "audio_url:" + audio_url + ",duration:" + duration);
            // Only role rows resize the bubble; narration rows keep their layout's width.
            if (StringUtils.isNotBlank(content.getRole_name())) {
                //非旁白需要根据音频长度动态改变音频消息的宽度
                int audio_width_min = DensityUtils.dp2px(context, 120);
                int audio_width_max = DensityUtils.dp2px(context, 232);
                int duration_max = 59;
                // Width grows in proportion to duration, reaching the maximum at 59 s, and is then
                // clamped to the min and max. For example, if the bounds come out as 360 and 696
                // px, 30 s gives 696 × 30/59 ≈ 354 px, which is raised to 360. 45 s gives ≈ 530.8
                // px. 80 s gives ≈ 944 px, which is cut to 696.
                double scale = (double) duration_int / duration_max;

                double width_duration = audio_width_max * scale;
                Logger.log("debug", "非旁白需要根据音频长度动态改变宽度 duration_int:" + duration_int + ",duration_max:" + duration_max + ",scale:" + scale + ",width_duration:" + width_duration + ",audio_width_max:" + audio_width_max + ",audio_width_min:" + audio_width_min);
                if (width_duration > audio_width_max) {
                    width_duration = audio_width_max;
                } else if (width_duration < audio_width_min) {
                    width_duration = audio_width_min;
                }

                int audio_width_int = 0;
                Double dou = Double.valueOf(width_duration);
                // intValue truncates, so 530.8 px becomes 530.
                audio_width_int = dou.intValue();

                int audio_height = DensityUtils.dp2px(context, 45);
                Logger.log("debug", "非旁白需要根据音频长度动态改变宽度最终宽度：" + width_duration + ",dou:" + dou + ",douint:" + audio_width_int + ",audio_height:" + audio_height);

                // New params replace the bubble's existing ones on every bind, so the height is
                // fixed and the top margin is applied again.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(audio_width_int, audio_height);
                lp.setMargins(0, DensityUtils.dp2px(context, 6), 0, 0);
                viewHolder.rl_audio.setLayoutParams(lp);
            }
            // 旁白和主角都需要根据音频长度设置时长标签
            if (content.getRole_id() != 0) {
                // Entries with a nonzero role id show the seconds followed by a double-quote mark,
                // and others show them followed by s; for example, 45 becomes 45" or 45s.
                viewHolder.tv_duration.setText(String.valueOf(duration + "\""));
            } else {
                viewHolder.tv_duration.setText(String.valueOf(duration + "s"));
            }


        }
    }

    private void bindPicContent(ViewHolder viewHolder, StoryWriteContentHasHead content) {
        if (StringUtils.isNotBlank(content.getContent())) {
            // Blank content skips the load, so the ImageView keeps whatever a recycled row last
            // showed.
            Glide.with(context).load(content.getContent()).apply(RequestOptions.centerInsideTransform()).into(viewHolder.iv_pic);
        }
    }

    private void bindTextContent(int position, ViewHolder viewHolder, StoryWriteContentHasHead content) {
        // Concatenating with an empty string turns a null content into the text null rather than
        // clearing the view.
        viewHolder.tv_content.setText("" + content.getContent());
    }

    private void bindVideoContent(ViewHolder viewHolder, StoryWriteContentHasHead content) {
        // The cover image is loaded from the video URL with a fixed query suffix appended.
        String video_thum = content.getContent() + "?vframe/jpg/offset/0";
        Glide.with(context).load(video_thum).into(viewHolder.iv_video_cover);
        // When playback ends, the cover, mask and play button come back and the row stops being
        // the tracked video.
        viewHolder.fsvv_videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                viewHolder.iv_video_oper.setVisibility(View.VISIBLE);
                viewHolder.iv_video_mask.setVisibility(View.VISIBLE);
                viewHolder.iv_video_cover.setVisibility(View.VISIBLE);
                playingVideoView = null;
            }
        });
        viewHolder.fsvv_videoview.setVideoViewCallback(new FullScreenVideoView.VideoViewCallback() {
            // Starting a video stops any playing audio and pauses the previously tracked video if
            // it is a different view, then records this view as the tracked one and hides its
            // overlays.
            @Override
            public void onStart() {
                stopAudio();  //播放视频时，关闭声音
                if (playingVideoView != null) {
                    if (playingVideoView != viewHolder.fsvv_videoview) {
                        pauseVideo();
                    }
                }
                playingVideoView = viewHolder.fsvv_videoview;
                viewHolder.iv_video_mask.setVisibility(View.GONE);
                viewHolder.iv_video_oper.setVisibility(View.GONE);
                viewHolder.iv_video_cover.setVisibility(View.GONE);
            }

            // Pausing leaves the cover hidden, so the paused frame stays visible under the mask
            // and play button.
            @Override
            public void onPause() {
                viewHolder.iv_video_oper.setVisibility(View.VISIBLE);
                viewHolder.iv_video_mask.setVisibility(View.VISIBLE);
                playingVideoView = null;
            }
        });
        // The play button toggles playback; a tap on the row runs the same toggle.
        viewHolder.iv_video_oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.fsvv_videoview.isPlaying()) {
                    viewHolder.fsvv_videoview.pause();
                } else {
                    viewHolder.fsvv_videoview.start();
                }
            }
        });

        // Setting the URI on every bind makes a recycled video view load this row's video.
        Uri uri = Uri.parse(content.getContent());
        viewHolder.fsvv_videoview.setVideoURI(uri);
        final SurfaceHolder holder = viewHolder.fsvv_videoview.getHolder();
        // When the surface is destroyed, for example as the row leaves the screen, all three
        // overlays are restored and tracking is cleared.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                viewHolder.iv_video_oper.setVisibility(View.VISIBLE);
                viewHolder.iv_video_mask.setVisibility(View.VISIBLE);
                viewHolder.iv_video_cover.setVisibility(View.VISIBLE);
                playingVideoView = null;
            }
        });
    }

    /**
     * Pauses only the tracked video, and only if it is actually playing.
     */
    private void pauseVideo() {
        if (playingVideoView != null) {
            if (playingVideoView.isPlaying()) {
                playingVideoView.pause();
            }
        }
    }

    /**
     * Without storage write permission, the remote URL comes back unchanged. Otherwise the URL's
     * fixed host prefix (the https form, or else the http form) is stripped, and the rest is
     * looked up under the app's external music directory; a URL ending in a/b.mp3 maps to that
     * directory plus a/b.mp3. The local path is returned only if that file exists. A URL with
     * neither prefix is appended whole as the relative path.
     */
    private String toLocalAudioUrl(String audioUrl) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return audioUrl;
        }
        String filepath = "";
        if (audioUrl.contains("https://cdn.example/")) {
            filepath = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath() + File.separator + audioUrl.replace("https://cdn.example/", "");
        } else {
            filepath = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath() + File.separator + audioUrl.replace("http://cdn.example/", "");
        }
        File mp3 = new File(filepath);
        Logger.log("debug", "replaceAudioUrl2LocalUrl url:" + audioUrl + ",filepath:" + filepath + ",file.exists():" + mp3.exists());
        if (mp3.exists()) {
            return filepath;
        } else {
            return audioUrl;
        }
    }

    /**
     * Does nothing when the player is idle or paused. Otherwise it stops the player and resets the
     * row last recorded as playing, but leaves the playing* fields set.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                if (playingAudioView != null || playingPlayView != null) {
                    resetAudioView(playingContent, playingAudioView, playingVoiceLine, playingPlayView);
                }
            }
        }
    }

    /**
     * Blank content shows an error toast instead of opening the call screen; otherwise the role
     * name and video URL are passed as extras.
     */
    private void openVideoCall(StoryWriteContentHasHead content) {
        if (StringUtils.isNotBlank(content.getContent())) {
            Intent intent = new Intent();
            intent.setClass(context, VideoCallActivity.class);
            intent.putExtra("nickname", content.getRole_name());
            intent.putExtra("video_url", content.getContent());
            context.startActivity(intent);
        } else {
            ToastUtils.showShortResToast(R.string.shipingeshibuzhengque);
        }
    }

    /**
     * These list mutators change contents without notifying the RecyclerView, so the caller must
     * call a notify method afterwards. Handlers on existing rows keep their old indices until
     * those rows are rebound.
     */
    public void insertContent(int postion, StoryWriteContentHasHead content) {
        contents.add(postion, content);
    }

    public void addContent(StoryWriteContentHasHead content) {
        contents.add(content);
    }

    /**
     * Inserts every item starting at position and shifts later items back. position must be
     * between 0 and size, or addAll throws IndexOutOfBoundsException.
     */
    public void insertContents(int position, List<StoryWriteContentHasHead> contents) {
        this.contents.addAll(position, contents);
    }

    public void appendContents(List<StoryWriteContentHasHead> contents) {
        this.contents.addAll(contents);
    }


    public void clearContents() {
        this.contents.clear();
    }

    /**
     * Uses an exact, case-sensitive match on role names. Entries without a role name are skipped,
     * and an empty list returns false.
     */
    public boolean hasRole(String nickname) {
        if (contents != null && contents.size() > 0) {
            Boolean has_name = false;
            int i = 0;
            for (; i < contents.size(); i++) {
                StoryWriteContentHasHead content = contents.get(i);
                if (StringUtils.isNotBlank(content.getRole_name())) {
                    if (content.getRole_name().equals(nickname)) {
                        has_name = true;
                        break;
                    }
                }
            }
            return has_name;
        } else {
            return false;
        }

    }

    public ArrayList<StoryWriteContentHasHead> getContents() {
        return contents;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Renames every entry whose role name equals oldnicknmae, and redraws the whole list only if
     * at least one entry changed.
     */
    public void renameRole(String oldnicknmae, String newnickname) {
        Boolean need_change = false;
        if (contents != null && contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {
                if (StringUtils.isNotBlank(contents.get(i).getRole_name())) {
                    if (contents.get(i).getRole_name().equals(oldnicknmae)) {
                        contents.get(i).setRole_name(newnickname);
                        need_change = true;
                    }
                }
            }
        }

        if (need_change) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * The handlers below capture position as it was at bind time and look items up with
     * contents.get(position), so after the list changes they refer to the old index until the row
     * is rebound.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final int position = i;
        final StoryWriteContentHasHead content = contents.get(i);
        Logger.log("debug", "onBindViewHolder() getItemViewType:" + getItemViewType(position));
        // Only the selected row shows its operations bar and every other row hides it; this is how
        // notifyItemChanged on the old selection hides that row's bar.
        if (selectedPosition == position) {
            viewHolder.ll_oper.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_oper.setVisibility(View.GONE);
        }

        // Role rows get a name and a circular avatar. Content type 3 (video call) binds nothing
        // here, because its row only reacts to taps.
        if (StringUtils.isNotBlank(content.getRole_name())) {
            //角色内容
            viewHolder.tv_role_name.setText(content.getRole_name());
            Glide.with(context).load(content.getRole_img()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(viewHolder.iv_head);
            if (content.getContent_type() == 0) {
                bindTextContent(position, viewHolder, content);
            } else if (content.getContent_type() == 1) {
                bindPicContent(viewHolder, content);
            } else if (content.getContent_type() == 2) {
                bindAudioContent(position, viewHolder, content);
            } else if (content.getContent_type() == 3) {

            } else if (content.getContent_type() == 4) {
                bindVideoContent(viewHolder, content);
            }
        } else {
            //旁白内容
            if (content.getContent_type() == 0) {
                // Narration handles only types 0 to 2. Other types get view type 0 from
                // getItemViewType, fall back to the left text layout, and have no content bound.
                viewHolder.tv_content.setText(content.getContent());
            } else if (content.getContent_type() == 1) {
                bindPicContent(viewHolder, content);
            } else if (content.getContent_type() == 2) {
                bindAudioContent(position, viewHolder, content);
            }
        }

        // A long press selects this row. The previously selected row is rebound so its bar hides,
        // and this row's bar is shown directly without a rebind. Returning true consumes the
        // press, so the click handler does not also run.
        viewHolder.rl_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (viewHolder.ll_oper.getVisibility() != View.VISIBLE) {
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition);
                    }
                    setSelectedPosition(position);
                    viewHolder.ll_oper.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        viewHolder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Audio, video-call and video rows act on the tap. Only the other types use it to
                // clear the selection and hide the old bar.
                if (content.getContent_type() == 2) {
                    // The entry's full content string is passed on, after toLocalAudioUrl may swap
                    // it for a local file path.
                    String audioUrl = contents.get(position).getContent();
                    audioUrl = toLocalAudioUrl(audioUrl);
                    playAudio(audioUrl, viewHolder, position);
                } else if (content.getContent_type() == 3) {
                    openVideoCall(content);
                } else if (content.getContent_type() == 4) {
                    if (viewHolder.fsvv_videoview.isPlaying()) {
                        viewHolder.fsvv_videoview.pause();
                    } else {
                        viewHolder.fsvv_videoview.start();
                    }
                } else {
                    // The old index is saved first because setSelectedPosition(-1) overwrites it
                    // before the refresh.
                    if (selectedPosition != -1) {
                        int last_position = selectedPosition;
                        setSelectedPosition(-1);
                        notifyItemChanged(last_position);
                    }
                }
            }
        });

        viewHolder.tv_shangcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operationListener != null) {
                    operationListener.onMoveUp(view, contents.get(position), position);
                }
            }
        });
        viewHolder.tv_xiacha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operationListener != null) {
                    operationListener.onMoveDown(view, contents.get(position), position);
                }
            }
        });
        // Only text rows get a modify handler.
        if (content.getContent_type() == 0) {
            viewHolder.tv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (operationListener != null) {
                        operationListener.onModify(view, contents.get(position), position);
                    }
                }
            });
        }
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operationListener != null) {
                    operationListener.onDelete(view, contents.get(position), position);
                }
            }
        });
    }

    @Override
    public StoryWriteHasHeadContentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = null;
        // View types use the tens digit for the side (1 is a left role, 2 a right role, 3
        // narration) and the units digit for the content type; for example, 22 is a right-side
        // audio bubble. Any other code, including 0, falls back to the left text layout.
        if (i == 10) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_content_left, viewGroup, false);
        } else if (i == 11) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_pic_left, viewGroup, false);
        } else if (i == 12) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_audio_left, viewGroup, false);
        } else if (i == 13) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_video_call_left, viewGroup, false);
        } else if (i == 14) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_video_left, viewGroup, false);
        } else if (i == 20) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_content_right, viewGroup, false);
        } else if (i == 21) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_pic_right, viewGroup, false);
        } else if (i == 22) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_audio_right, viewGroup, false);
        } else if (i == 23) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_video_call_right, viewGroup, false);
        } else if (i == 24) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_video_right, viewGroup, false);
        } else if (i == 30) {
            //旁白文字
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_aside_content, viewGroup, false);
        } else if (i == 31) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_aside_pic, viewGroup, false);
        } else if (i == 32) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_aside_audio, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_story_write_content_has_head_content_left, viewGroup, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // super returns 0, and that stays the result for combinations not listed below, such as
        // narration with type 3 or 4, or a content type above 4.
        int type = super.getItemViewType(position);
        if (StringUtils.isNotBlank(contents.get(position).getRole_name())) {
            // Role position 0 means left; any other value is treated as right.
            if (contents.get(position).getRole_position() == 0) {
                //左边
                if (contents.get(position).getContent_type() == 0) {
                    //文本
                    type = 10;
                } else if (contents.get(position).getContent_type() == 1) {
                    //图片
                    type = 11;
                } else if (contents.get(position).getContent_type() == 2) {
                    //语音
                    type = 12;
                } else if (contents.get(position).getContent_type() == 3) {
                    //视频通话
                    type = 13;
                } else if (contents.get(position).getContent_type() == 4) {
                    //视频
                    type = 14;
                }
            } else {
                //右边
                if (contents.get(position).getContent_type() == 0) {
                    //文本
                    type = 20;
                } else if (contents.get(position).getContent_type() == 1) {
                    //图片
                    type = 21;
                } else if (contents.get(position).getContent_type() == 2) {
                    //语音
                    type = 22;
                } else if (contents.get(position).getContent_type() == 3) {
                    //视频通话
                    type = 23;
                } else if (contents.get(position).getContent_type() == 4) {
                    //视频
                    type = 24;
                }
            }
        } else {
            //旁白
            if (contents.get(position).getContent_type() == 0) {
                //文本
                type = 30;
            } else if (contents.get(position).getContent_type() == 1) {
                //图片
                type = 31;
            } else if (contents.get(position).getContent_type() == 2) {
                //语音
                type = 32;
            }
        }
        return type;
    }


    /**
     * Removes by index without notifying, so the caller must refresh the list.
     */
    public void removeItemAt(int po) {
        contents.remove(po);
    }


    /**
     * Holds one row's views. Fields stay null where the inflated layout lacks the id, so the bind
     * code reads only the fields that row type has.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //内容部分
        @BindView(R.id.tv_content)
        @Nullable
        TextView tv_content;

        @BindView(R.id.tv_role_name)
        @Nullable
        TextView tv_role_name;

        @BindView(R.id.iv_head)
        @Nullable
        ImageView iv_head;

        @BindView(R.id.iv_pic)
        @Nullable
        ImageView iv_pic;

        @BindView(R.id.rl_audio)
        @Nullable
        RelativeLayout rl_audio;


        @BindView(R.id.iv_audio)
        @Nullable
        ImageView iv_audio;

        @BindView(R.id.tv_duration)
        @Nullable
        TextView tv_duration;

        //操作部分
        @BindView(R.id.ll_content)
        @Nullable
        LinearLayout ll_content;
        @BindView(R.id.rl_parent)
        @Nullable
        RelativeLayout rl_parent;

        @BindView(R.id.ll_oper)
        @Nullable
        LinearLayout ll_oper;

        @BindView(R.id.tv_shangcha)
        @Nullable
        TextView tv_shangcha;

        @BindView(R.id.tv_xiacha)
        @Nullable
        TextView tv_xiacha;

        @BindView(R.id.tv_modify)
        @Nullable
        TextView tv_modify;

        @BindView(R.id.tv_delete)
        @Nullable
        TextView tv_delete;

        @BindView(R.id.voicLine)
        @Nullable
        VoiceLineView voicLine;

        @BindView(R.id.iv_play)
        @Nullable
        ImageView iv_play;

        @BindView(R.id.iv_video_mask)
        @Nullable
        ImageView iv_video_mask;

        @BindView(R.id.iv_video_oper)
        @Nullable
        ImageView iv_video_oper;

        @BindView(R.id.fsvv_videoview)
        @Nullable
        public FullScreenVideoView fsvv_videoview;

        @BindView(R.id.iv_video_cover)
        @Nullable
        ImageView iv_video_cover;

        /**
         * ButterKnife.bind fills the fields through the matching ViewBinding class.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * For role rows, the icon must still hold an AnimationDrawable, as set by showAudioPlaying, or
     * the cast throws; the animation is stopped and a static icon is chosen by role position.
     * Narration rows stop the voice line and show the play button again.
     */
    void resetAudioView(StoryWriteContentHasHead storyContent, ImageView iv_audio, VoiceLineView voicLine, ImageView iv_play) {
        if (StringUtils.isNotBlank(storyContent.getRole_name())) {
            ((AnimationDrawable) iv_audio.getDrawable()).stop();

            //重置播放图标
            Logger.log("debug", "重置播放按钮默认的图片storyContent:" + storyContent.toString());
            if (storyContent.getRole_position() == 0) {
                iv_audio.setImageResource(R.mipmap.audio_dark);
            } else {
                iv_audio.setImageResource(R.mipmap.audio_dark_left);
            }
        } else {
            voicLine.stopAnimation();
            iv_play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to that list change the adapter's data.
     */
    public void setContents(ArrayList<StoryWriteContentHasHead> contents) {
        this.contents = contents;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setContentListener(ContentActionListener contentListener) {
        this.contentListener = contentListener;
    }

    /**
     * Only stores the index; the caller must refresh the affected rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Tapping the row that is playing stops it and clears the playing* fields, so a second tap
     * works as a toggle. Any other tap stops the current sound, resets its row and starts this
     * one. Playing audio also pauses the tracked video.
     */
    void playAudio(String audioUrl, ViewHolder viewHolder, int position) {
        Logger.log("debug", "播放音频:" + audioUrl);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pauseVideo();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (playingAudioView != null || playingPlayView != null) {
                resetAudioView(playingContent, playingAudioView, playingVoiceLine, playingPlayView);
            }
            //如果点击了正在播放的
            if (playingContent == contents.get(position)) {
                // playingContent is compared by reference, so a row matches only if its entry is
                // the same object that was started.
                playingAudioView = null;
                playingContent = null;
                playingPlayView = null;
                playingVoiceLine = null;
                return;
            }
        }

        // Listeners are replaced on every call, so only the latest row reacts when the shared
        // player becomes ready or finishes.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                Logger.log("debug", "mediaPlayer onPrepared" + audioUrl);
                mediaPlayer.start();
                // The playing* fields are set only once playback has started, so a stop before
                // preparation finishes has no new row to reset.
                showAudioPlaying(contents.get(position), viewHolder.iv_audio, viewHolder.voicLine, viewHolder.iv_play);
                playingAudioView = viewHolder.iv_audio;
                playingContent = contents.get(position);
                playingPlayView = viewHolder.iv_play;
                playingVoiceLine = viewHolder.voicLine;
            }

        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mplayer) {
                if (contents != null && contents.size() > 0) {
                    Logger.log("debug", "mediaPlayer onCompletion" + audioUrl);
                    // Completion resets this row's icon but leaves the playing* fields set.
                    // stopAudio then skips them, because the player is no longer playing.
                    resetAudioView(contents.get(position), viewHolder.iv_audio, viewHolder.voicLine, viewHolder.iv_play);
                }
            }
        });

        try {
            // reset returns the shared player to its idle state, so a new data source can be set
            // after earlier playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            // prepareAsync() returns at once, and onPrepared starts playback later. On
            // IOException the error is only printed and the playing* fields keep their earlier
            // values.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Role rows swap in the animated drawable for their side and start it; narration rows animate
     * the voice line and hide the play button.
     */
    void showAudioPlaying(StoryWriteContentHasHead storyContent, ImageView iv_audio, VoiceLineView voicLine, ImageView iv_play) {
        if (StringUtils.isNotBlank(storyContent.getRole_name())) {
            if (storyContent.getRole_position() == 1) {
                iv_audio.setImageResource(R.drawable.animation_story_audio_right);
            } else {
                iv_audio.setImageResource(R.drawable.animation_story_audio_left);
            }

            ((AnimationDrawable) iv_audio.getDrawable()).start();
        } else {
            voicLine.startAnimation();
            iv_play.setVisibility(View.GONE);
        }
    }


    /**
     * Copies text, avatar, role name and role position into the existing entry in place, while
     * content type and role id stay as they are. A position past the end or a null slot is
     * ignored, a negative position throws, and no refresh is issued.
     */
    public void updateContent(StoryWriteContentHasHead content, int position) {
        if (contents.size() > position && contents.get(position) != null) {
            StoryWriteContentHasHead target_content = contents.get(position);
            target_content.setContent(content.getContent());
            target_content.setRole_img(content.getRole_img());
            target_content.setRole_name(content.getRole_name());
            target_content.setRole_position(content.getRole_position());
        }
    }
    /**
     * Does nothing when no entry is being modified or when the role name already matches.
     * Otherwise only the name changes and the row at modifyingPosition is redrawn.
     */
    public void updateModifyingRole(StoryRole storyRole) {
        Logger.log("debug", "updateStoryWriteContentRole2NewRole storyRole:" + storyRole + ",modifyingStoryWriteContent:" + modifyingContent);
        if (modifyingContent != null) {
            if (StringUtils.isNotBlank(modifyingContent.getRole_name()) && modifyingContent.getRole_name().equals(storyRole.getRole_name())) {
                return;
            }
            modifyingContent.setRole_name(storyRole.getRole_name());
            notifyItemChanged(modifyingPosition);
        }

    }

    public interface ContentActionListener {

        void onItemAction(View view, StoryWriteContentHasHead content, int position);

        void onItemSecondaryAction(View view, StoryWriteContentHasHead content, int position);
    }

    /**
     * Each method receives the tapped button, the row's entry and its bind-time index from the
     * operations bar. With no listener set, those buttons do nothing.
     */
    public interface OperationListener {
        void onMoveUp(View view, StoryWriteContentHasHead content, int position);

        void onDelete(View view, StoryWriteContentHasHead content, int position);

        void onModify(View view, StoryWriteContentHasHead content, int position);

        void onMoveDown(View view, StoryWriteContentHasHead content, int position);
    }
}
