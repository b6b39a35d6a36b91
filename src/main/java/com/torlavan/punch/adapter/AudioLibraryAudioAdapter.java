/*
 * Shows audio library tracks in a RecyclerView, one row per AudioLibraryAudio with a two-digit
 * index, name, author and a play icon. The add, insert and clear methods change only the backing
 * list and do not notify the RecyclerView, so the caller must call a notify method afterwards.
 * setPlayingUrl chooses which track shows the "on" icon. The two listeners receive clicks on the
 * play icon and on the whole row.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;
import com.torlavan.punch.model.AudioLibraryAudio;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioLibraryAudioAdapter extends RecyclerView.Adapter<AudioLibraryAudioAdapter.ViewHolder> {
    private Context context;
    private List<AudioLibraryAudio> audios = new ArrayList<>();
    //点击事件监听器
    private AudioLibraryAudioAdapter.OnItemClickListener itemClickListener = null;
    private OnPlayClickListener playClickListener = null;
    /**
     * URL of the track drawn as playing. Each audio's URL is compared with it at bind time, so a
     * change shows only after the affected rows are rebound.
     */
    private String playingUrl;

    public AudioLibraryAudioAdapter(Context context) {
        this.context = context;
    }

    public void addAudio(AudioLibraryAudio audio) {
        audios.add(audio);
    }

    /**
     * Inserts the given list starting at position and shifts later items down; position must lie
     * between 0 and the current size.
     */
    public void insertAudios(int position,List<AudioLibraryAudio> audios) {
        this.audios.addAll(position,audios);
    }

    public void addAudios(List<AudioLibraryAudio> audios) {
        this.audios.addAll(audios);
    }

    public void clearAudios() {
        audios.clear();
    }

    public String getPlayingUrl() {
        return playingUrl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio_library_audio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AudioLibraryAudio audio = audios.get(position);

        // The index shown is one-based and zero-padded below 10: position 0 shows "01", position 9
        // shows "10", and position 99 shows "100".
        int num = position + 1;
        if (num < 10) {
            holder.tv_num.setText("0" + num);
        } else {
            holder.tv_num.setText("" + num);
        }

        // A blank or null playingUrl matches no row, so every icon shows the off image.
        if (StringUtils.isNotBlank(playingUrl) && playingUrl.equals(audio.getUrl())) {
            holder.iv_play.setImageResource(R.mipmap.writting_background_music_on);
        }else {
            holder.iv_play.setImageResource(R.mipmap.writting_background_music_off);
        }

        holder.tv_name.setText(audio.getName());
        holder.tv_author.setText(audio.getAuthor());

        // Listeners are attached only if they were set before binding; a listener set later
        // reaches only rows bound after that.
        if(playClickListener != null) {
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    playClickListener.onPlayClick(v, audios.get(position), position);
                }
            });
        }

        //设置条目点击事件
        if (itemClickListener != null) {
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    itemClickListener.onItemClick(v, audios.get(position));
                }
            });
        }
    }

    /**
     * 为ViewHolder的控件添加点击事件
     * @param listener
     */
    public void setOnItemClickListener(AudioLibraryAudioAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPlayingUrl(String playingUrl) {
        this.playingUrl = playingUrl;
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.playClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    /**
     * Holds the five row views; the constructor fills them through ButterKnife from the inflated
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.iv_play)
        ImageView iv_play;
        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onViewClick(View view);
        void onItemClick(View view, AudioLibraryAudio audio);
    }

    public interface OnPlayClickListener {
        void onPlayClick(View view, AudioLibraryAudio audio, int position);
    }
}
