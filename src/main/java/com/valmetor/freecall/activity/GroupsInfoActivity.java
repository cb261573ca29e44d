/*
 * Shows the contacts of one group, named by the "groupId", "groupname" and "groupSize" extras.
 * onCreate wires the views first, then loadGroupMembers shows the loading view and starts
 * GroupsLoadThread, which fills allLinks and displayLinks and posts to handler. GroupsInfoHandler
 * then builds groupAdapter and shows either the content or the empty view. The side bar jumps to a
 * letter through GroupsSideBarListener. The click and long-click listeners share the static
 * selectedPosition and sideBar to enter and leave selection mode.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.view.PinyinHelper;
import com.valmetor.freecall.adapter.LinkListAdapter;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.ui.SideBar;
import com.valmetor.freecall.util.ContactManager;
import com.valmetor.freecall.util.LetterComparator;
import com.net.mokeyandroid.R;

import java.util.List;

public class GroupsInfoActivity
        extends Activity
        implements View.OnClickListener {

    /**
     * 显示字母
     */
    private TextView dialogText;

    private TextView addMembersText;
    /**
     * 字符转换
     */
    PinyinHelper pinyinHelper = PinyinHelper.getInstance();
    /**
     * 字符比较
     */
    LetterComparator pinyinComparator = new LetterComparator();

    ListView listView;
    /**
     * Static, so the listeners and the handler reach it through the class; each onCreate replaces
     * it with this screen's view.
     */
    static SideBar sideBar;
    /**
     * Null until GroupsInfoHandler runs after loading.
     */
    LinkListAdapter groupAdapter;

    List<LinkModel> allLinks;
    /**
     * A copy of allLinks with first letters set and sorted by pinyinComparator; list row positions
     * index this list.
     */
    List<LinkModel> displayLinks;

    /**
     * 加载中布局
     */
    View loadingLayout;

    /**
     * 显示的内容布局
     */
    View containerLayout;

    RelativeLayout noDataLayout;

    int screenWidth;

    LinearLayout addLayout;

    ImageView addIcon;

    String groupName;
    int groupId;
    /**
     * Taken from the extra for the title, not counted from the loaded members.
     */
    int groupSize;

    private TextView titleText;

    /**
     * -1 means no row is selected; any other value is the long-pressed position.
     */
    public static int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.groups_info);
        Intent intent = getIntent();
        groupId = intent.getExtras().getInt("groupId");
        groupName = intent.getStringExtra("groupname");
        groupSize = intent.getExtras().getInt("groupSize");
        initViews();
        loadGroupMembers();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        loadingLayout = findViewById(R.id.loading_layout);

        addLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
        addLayout.setOnClickListener(this);
        addMembersText = (TextView) findViewById(R.id.add_group_members);
        addMembersText.setOnClickListener(this);

        addIcon = (ImageView) findViewById(R.id.common_iv_icon);
        addIcon.setBackgroundResource(R.drawable.ic_add);
        titleText = (TextView) findViewById(R.id.common_tv_text);
        // Example: group "Friends" with size 3 shows "Friends(3)".
        titleText.setText(groupName + "(" + groupSize + ")");

        containerLayout = findViewById(R.id.containter_layout);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        noDataLayout = (RelativeLayout) findViewById(R.id.nodata);
        noDataLayout.setVisibility(View.GONE);
        sideBar.setTextView(dialogText);

        sideBar.setOnTouchingLetterChangedListener(new GroupsSideBarListener(this));
        listView.setOnItemClickListener(new GroupItemClickListener(this));
        listView.setOnItemLongClickListener(new GroupItemLongClickListener(this));
    }

    /**
     * Looks the contact up afresh by id through ContactManager.
     */
    final LinkModel getLinkModel(int contactId) {

        return ContactManager.getContactById(this, contactId);
    }

    private void loadGroupMembers() {
        loadingLayout.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.GONE);
        new GroupsLoadThread(this).start();
    }

    /**
     * Created on the main thread with the activity, so the load thread's message is handled there.
     */
    Handler handler = new GroupsInfoHandler(this);

    public static void resetSelection() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                finish();
                break;

            case R.id.common_lv_icon:
            case R.id.add_group_members:
                // Both the header icon and the add text open the member picker for this group,
                // passing the group id as "personID".
                Intent intent = new Intent(this, AddGroupMembersActivity.class);
                intent.putExtra("personID", groupId);
                startActivity(intent);
                break;

            default:

                break;
        }
    }
}
