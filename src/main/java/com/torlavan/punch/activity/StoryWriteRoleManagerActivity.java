/*
 * Lets the user manage the roles of a story being written: one protagonist shown in the header and
 * supporting roles listed in a RecyclerView. The last list row is an add entry marked with
 * oper_type 1. Taps open StoryWriteRoleModifyActivity for a result. onActivityResult merges the
 * returned name, avatar and position into the protagonist or the list, and rejects names the list
 * already holds. onCreate must bind views, then run initData to build the adapter, then initView
 * to append the add row. The next button forwards the roles to StoryWriteHasHeadActivity and
 * closes this screen.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryWriteSupportingRoleAdapter;
import com.torlavan.punch.db.dao.NewUserGuideDao;
import com.torlavan.punch.model.NewUserGuidePO;
import com.torlavan.punch.model.StoryRole;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.view.BottomLineItemDecoration;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

/**
 * 编写故事，角色管理
 */
@Deprecated
public class StoryWriteRoleManagerActivity extends BaseHasTitleActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_supporting_role)
    RecyclerView rvSupportingRole;
    @BindView(R.id.iv_protagonist_avatar)
    ImageView ivProtagonistAvatar;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.rl_protagonist)
    RelativeLayout rlProtagonist;
    @BindView(R.id.rl_user_guide_role_manage_add_role)
    RelativeLayout rl_user_guide_role_manage_add_role;

    /**
     * Intent extra keys used by the next button to hand the protagonist and the supporting role
     * list to StoryWriteHasHeadActivity.
     */
    public final static String PROTAGONIST_ROLE_EXTRA = "protagonistStoryRole";
    public final static String SUPPORTING_ROLE_LIST_EXTRA = "supportingRoleList";

    /**
     * Both the add row and a tap on the protagonist avatar use REQUEST_ADD_ROLE. Only tapping an
     * existing list row uses REQUEST_EDIT_ROLE.
     */
    final int REQUEST_ADD_ROLE = 100;
    final int REQUEST_EDIT_ROLE = 101;
    StoryWriteSupportingRoleAdapter supportingRoleAdapter;
    /**
     * Never reassigned and so never null. The position value set in initData marks it as the
     * protagonist when sent to the editor.
     */
    private StoryRole protagonist = new StoryRole();
    /**
     * Adapter index of the row whose editor is open. Set in openRoleEditor and read when the edit
     * result arrives.
     */
    private int editingPosition;
    /**
     * Name the role being edited had when its editor was opened.
     */
    private String editingRoleName;


    @Override
    protected void initData() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSupportingRole.setLayoutManager(linearLayoutManager);
        rvSupportingRole.addItemDecoration(new BottomLineItemDecoration());
        supportingRoleAdapter = new StoryWriteSupportingRoleAdapter(this);
        rvSupportingRole.setAdapter(supportingRoleAdapter);
        supportingRoleAdapter.setOnItemClickListener(new StoryWriteSupportingRoleAdapter.RoleClickListener() {
            @Override
            public void onItemClick(View view, StoryRole storyRole, int position) {
                // oper_type 1 is the marker set by addAddRoleItem, so only the trailing add row
                // starts a new role.
                if (storyRole.getOper_type() == 1) {
                    //点击最后一项添加辅助角色
                    Intent intent = new Intent();
                    intent.setClass(StoryWriteRoleManagerActivity.this, StoryWriteRoleModifyActivity.class);
                    startActivityForResult(intent, REQUEST_ADD_ROLE);
                } else {
                    //点击其他项修改角色资料
                    openRoleEditor(storyRole, position);
                }
            }

            @Override
            public void onItemLongClick(View view, StoryRole storyRole, int position) {

            }
        });

        // Position 1 means protagonist and 0 means supporting role, matching the branches in
        // saveRole and updateSupportingRole.
        protagonist.setPosition(1);

        // The guide overlay shows only when no record exists for code 13. The record is written
        // immediately, so the overlay never returns on later visits, even if the user never
        // dismisses it.
        NewUserGuidePO po = NewUserGuideDao.getInstance().findByGuideCode(13);
        if (po == null) {
            rl_user_guide_role_manage_add_role.setVisibility(View.VISIBLE);
            NewUserGuideDao.getInstance().insertOrUpdate(new NewUserGuidePO(13));
        }
    }


    @Override
    protected void initView() {
        // Depends on initData having created supportingRoleAdapter.
        addAddRoleItem();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Duplicate names are checked only against the adapter's list. For example, adding "Li"
        // while a row "Li" exists shows a toast and saves nothing. A protagonist result using a
        // supporting role's name is rejected too.
        if (requestCode == REQUEST_ADD_ROLE && resultCode == RESULT_OK) {
            String role_name = data.getStringExtra("role_name");
            String avatar = data.getStringExtra("avatar");
            int position = data.getIntExtra("position", 0);

            if (supportingRoleAdapter.hasRole(role_name)) {
                ToastUtils.showShortToastApp("已经包含角色名为" + role_name + "的角色了");
            } else {
                saveRole(role_name, avatar, position);
                tvRight.setText(R.string.xiayibu);
            }
        } else if (requestCode == REQUEST_EDIT_ROLE && resultCode == RESULT_OK) {
            String role_name = data.getStringExtra("role_name");
            String avatar = data.getStringExtra("avatar");
            int position = data.getIntExtra("position", 0);
            // Keeping the role's own name passes because it equals editingRoleName. Renaming "A"
            // to "B" fails only when another role named "B" exists.
            if (!TextUtils.equals(role_name, editingRoleName) && supportingRoleAdapter.hasRole(role_name)) {
                ToastUtils.showShortToastApp("已经包含角色名为" + role_name + "的角色了");
            } else {
                updateSupportingRole(role_name, avatar, position);
            }
        } else if (requestCode == REQUEST_EDIT_ROLE && resultCode == StoryWriteRoleModifyActivity.RESULT_CODE_DELETE) {
            String role_name = data.getStringExtra("role_name");
            data.getStringExtra("avatar");
            supportingRoleAdapter.removeRoleByName(role_name);
            supportingRoleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存角色
     */
    private void saveRole(String role_name, String avatar, int position) {
        // A returned position of 0 adds a supporting role, inserted at adapter index 1. A position
        // of 1 updates the protagonist. Other values are ignored.
        if (position == 0) {
            //保存辅助角色
            StoryRole supporting_role = new StoryRole();
            supporting_role.setRole_name(role_name);
            supporting_role.setAvatar(avatar);
            supporting_role.setPosition(position);
            supportingRoleAdapter.addRoleAt(1, supporting_role);
            supportingRoleAdapter.notifyDataSetChanged();
        } else if (position == 1) {
            //保存主公角色
            protagonist.setAvatar(avatar);
            protagonist.setRole_name(role_name);
            tvRoleName.setText(role_name);
            // A blank avatar leaves the previously loaded image in place; only the name text
            // changes.
            if (StringUtils.isNotBlank(avatar)) {
                Glide.with(this)
                        .load(avatar)
                        .apply(RequestOptions.noTransformation().circleCrop()
                                .placeholder(R.mipmap.default_avatar))
                        .into(ivProtagonistAvatar);
            }
        }
    }


    /**
     * 添加一个添加角色按钮，位置在列表最后面
     */
    private void addAddRoleItem() {
        // The role carries no name, only the add marker recognised by the item click listener.
        StoryRole r = new StoryRole();
        r.setOper_type(1);
        supportingRoleAdapter.addRole(r);
        supportingRoleAdapter.notifyDataSetChanged();
    }

    /**
     * Only supporting role results (position 0) are applied. The row is chosen by editingPosition,
     * not by the returned position, which holds the role type rather than a list index.
     */
    private void updateSupportingRole(String role_name, String avatar, int position) {
        if (position == 0) {
            supportingRoleAdapter.updateRole(editingPosition, role_name, avatar);
            supportingRoleAdapter.notifyItemChanged(editingPosition);
        }
    }

    private void openRoleEditor(StoryRole storyRole, int index) {
        editingPosition = index;
        editingRoleName = storyRole.getRole_name();
        Intent intent = new Intent();
        // Only the edit path sends this flag. Results with RESULT_CODE_DELETE are handled for
        // REQUEST_EDIT_ROLE alone.
        intent.putExtra("is_need_del_oper", true);
        intent.putExtra("position", storyRole.getPosition());
        intent.putExtra("role_name", storyRole.getRole_name());
        intent.putExtra("avatar", storyRole.getAvatar());
        intent.setClass(this, StoryWriteRoleModifyActivity.class);
        startActivityForResult(intent, REQUEST_EDIT_ROLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_write_role_manager);
        ButterKnife.bind(this);
        // Order matters: initView adds the add row to the adapter that initData creates.
        initData();
        initView();
    }

    @OnClick({R.id.iv_back, R.id.rl_user_guide_role_manage_add_role,
    R.id.iv_protagonist_avatar, R.id.tv_right})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_protagonist_avatar:
                intent.putExtra("position", protagonist.getPosition());
                intent.putExtra("role_name", protagonist.getRole_name());
                intent.putExtra("avatar", protagonist.getAvatar());
                intent.setClass(this, StoryWriteRoleModifyActivity.class);
                startActivityForResult(intent, REQUEST_ADD_ROLE);
                break;
            case R.id.rl_user_guide_role_manage_add_role:
                rl_user_guide_role_manage_add_role.setVisibility(View.GONE);
                break;
            case R.id.tv_right:
                // The protagonist is sent only when both its name and avatar are non-blank. The
                // list is sent only when it holds more than the one add row.
                if (protagonist != null && StringUtils.isNotBlank(protagonist.getRole_name()) && StringUtils.isNotBlank(protagonist.getAvatar()))
                    intent.putExtra(PROTAGONIST_ROLE_EXTRA, protagonist);
                if (supportingRoleAdapter != null && supportingRoleAdapter.getRoles().size() > 1)
                    intent.putExtra(SUPPORTING_ROLE_LIST_EXTRA, supportingRoleAdapter.getRoleList());
                intent.setClass(this, StoryWriteHasHeadActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so going back from the next screen does not
                // return here.
                finish();
                break;
        }
    }
}
