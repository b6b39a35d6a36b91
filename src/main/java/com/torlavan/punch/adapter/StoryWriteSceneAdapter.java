/*
 * Shows the scenes of a story being written as a RecyclerView list in which one scene can be
 * marked as current. getItemViewType maps oper_type 1 to the add layout and every other value to
 * the scene layout. onBindViewHolder attaches the row click to any item, but fills in the number
 * or current label, the rounded cover and the modify and reset buttons only for oper_type 0.
 * selectedScene is matched against scenes by reference. updateScene copies picture and audio
 * fields into an existing entry.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryWriteScene;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StoryWriteSceneAdapter extends RecyclerView.Adapter<StoryWriteSceneAdapter.ViewHolder> {

    /**
     * onBindViewHolder compares this by identity, so it must be the same object held in scenes,
     * not an equal copy.
     */
    private StoryWriteScene selectedScene;

    private ArrayList<StoryWriteScene> scenes = new ArrayList<>();//list
    private Context context;

    /**
     * Built once in the constructor, with a 5dp radius converted to pixels and a zero margin, then
     * reused for every cover load.
     */
    private RoundedCornersTransformation cornerTransform;

    private SceneClickListener clickListener = null;

    private SceneEditListener editListener ;

    public interface SceneClickListener {
        void onClick(View view);

        void onItemClick(View view, StoryWriteScene item);
    }

    public interface SceneEditListener {
        void onModify(View view, StoryWriteScene item,int pos);
        void onReset(View view, StoryWriteScene item,int pos);
    }

    public StoryWriteSceneAdapter(Context context) {
        super();
        this.context = context;

        initCornerTransform();
    }

    private void initCornerTransform() {
        cornerTransform = new RoundedCornersTransformation(DensityUtils.dp2px(context,5), 0, RoundedCornersTransformation.CornerType.ALL);
    }

    //插入场景
    public void insertScene(int index,StoryWriteScene item)
    {
        // Like the other mutators, this changes only scenes. index must be within 0..size, and the
        // caller must notify the adapter afterwards.
        scenes.add(index, item);
    }
    public  void addScene(StoryWriteScene item)
    {
        scenes.add(item);
    }

    public void insertScenes( int index, List<StoryWriteScene> items)
    {
        scenes.addAll(index,items);
    }

    public void addScenes( List<StoryWriteScene> items)
    {
        scenes.addAll(items);
    }

    public void clear()
    {
        scenes.clear();
    }
    public StoryWriteScene getSelectedScene()
    {
        return selectedScene;
    }
    /**
     * Returns the adapter's own list, so changes made through it alter the rows directly and also
     * need a notify call.
     */
    public ArrayList<StoryWriteScene> getScenes()
    {
        return scenes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view ;
        // viewType comes from getItemViewType: 1 selects the add layout, and 2 selects the scene
        // layout.
        if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
             view = inflater.inflate(R.layout.item_story_write_scene_add, parent, false);
        }else{
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_story_write_scene, parent, false);
        }

        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {


        // item is read once here, but the click handlers call scenes.get(position) again at tap
        // time, so they see whatever object then sits at the bind-time index.
        final StoryWriteScene item = scenes.get(position);
        if(clickListener!=null){
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v,scenes.get(position));
                }
            });
        }


        if(item.getOper_type()==0) {

            // The selected scene replaces its number with the dangqianchangjing label on a
            // common_blue background. Other scenes show a two-digit ordinal on white; for example,
            // position 4 shows "05" and position 9 shows "10".
            if (selectedScene != null && selectedScene == scenes.get(position)) {
                holder.rl_selected_bg.setBackgroundColor(context.getResources().getColor(R.color.common_blue));
                holder.tv_num.setText(R.string.dangqianchangjing);
            }else{
                int num = position + 1;
                if (num < 10) {
                    holder.tv_num.setText("0" + num);
                } else {
                    holder.tv_num.setText(String.valueOf(num));
                }

                holder.rl_selected_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // A blank URL or either of the two default-image addresses counts as no picture and
            // shows tv_pic_empty; the image load below runs in both cases.
            if (StringUtils.isBlank(item.getPic_url())||"http://cdn.example/writeDefaultImg.png".equals(item.getPic_url()) ||"https://cdn.example/writeDefaultImg.png".equals(item.getPic_url())) {

                holder.tv_pic_empty.setVisibility(View.VISIBLE);

            }else {

                holder.tv_pic_empty.setVisibility(View.GONE);
            }




            // DiskCacheStrategy.NONE stores nothing on disk, so a picture not held in memory is
            // fetched again from its URL.
            com.bumptech.glide.Glide.with(context).load(item.getPic_url()).apply(RequestOptions.bitmapTransform(new CenterCrop())).apply(RequestOptions.bitmapTransform(cornerTransform).placeholder(R.color.home_story_pic_default_color).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.iv_img);

            // When the edit listener is set, the modify and reset buttons report the scene now at
            // the bind-time position together with that position.
            if(editListener!=null){

                holder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editListener.onModify(v,scenes.get(position),position);

                    }
                });

                holder.iv_reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editListener.onReset(v,scenes.get(position),position);

                    }
                });


            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every oper_type other than 1 yields 2, so type 0 and any other values share the scene
        // layout, but only type 0 has its content bound.
        StoryWriteScene item = scenes.get(position);
        if(item.getOper_type()==1){
            return 1;
        }else{
            return 2;
        }

    }

    public void setClickListener(SceneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.iv_img)
        ImageView iv_img;

        @Nullable
        @BindView(R.id.rl_selected_bg)
        RelativeLayout rl_selected_bg;

        @Nullable
        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;

        @Nullable
        @BindView(R.id.iv_modify)
        ImageView iv_modify;

        @Nullable
        @BindView(R.id.tv_num)
        TextView tv_num;

        @Nullable
        @BindView(R.id.tv_pic_empty)
        TextView tv_pic_empty;


        @Nullable
        @BindView(R.id.iv_reset)
        ImageView iv_reset;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setSelectedScene(StoryWriteScene selectedScene) {
        this.selectedScene = selectedScene;
    }

    /**
     * Replaces the list reference itself, so the caller's list is shared with the adapter and
     * getScenes returns that same object.
     */
    public void setScenes(ArrayList<StoryWriteScene> scenes) {
        this.scenes = scenes;
    }

    public void setEditListener(SceneEditListener editListener) {
        this.editListener = editListener;
    }

    public void updateScene(int pos,StoryWriteScene item){

        // The size and null checks turn an out-of-range or null slot into a no-op. Only the
        // picture URL and the three background-audio fields are copied, and the caller must notify
        // the adapter to redraw the row.
        if(scenes.size()>pos&&scenes.get(pos)!=null){

            scenes.get(pos).setPic_url(item.getPic_url());
            scenes.get(pos).setBg_audio_url(item.getBg_audio_url());
            scenes.get(pos).setBg_audio_name(item.getBg_audio_name());
            scenes.get(pos).setBg_audio_author(item.getBg_audio_author());
        }
    }
}
