/*
 * Shows the contacts that are not yet in one group as a letter-sorted, selectable list, and adds
 * the chosen ones to that group when the save view is tapped. The group id comes from the
 * "personID" intent extra. initViews filters and sorts a copy of the application contact list and
 * gives it to MemberSelectAdapter. Selections are kept in the adapter's static selectedMembers
 * list, which onClick reads and then clears.
 */
package com.valmetor.freecall.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmetor.freecall.adapter.MemberSelectAdapter;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.ui.SideBar;
import com.valmetor.freecall.util.GroupDao;
import com.valmetor.freecall.util.LetterComparator;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddGroupMembersActivity extends com.valmetor.freecall.activity.BaseActivity implements View.OnClickListener
{
    ListView memberList;
    private TextView letterDialog,saveView;
    private LetterComparator comparator;
    
    /**
     * Contacts offered for selection. It is a new list filled from PelreRexApplication.linkModels,
     * so the removals below never touch the application's own list.
     */
    private List<LinkModel> nonGroupMembers = new ArrayList<LinkModel>();
    private List<LinkModel> pendingMembers = new ArrayList<LinkModel>();
    private List<LinkModel> contactList=new ArrayList<LinkModel>();

    /**
     * Id of the group being extended. It is compared as an int against each contact's group string
     * and passed to GroupDao.addToGroup as a string.
     */
    private int groupId;

    private static SideBar sideBar;

    static MemberSelectAdapter memberAdapter;
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_group_members);

        // getExtras() must be non-null, so the starting intent has to carry the "personID" extra.
        groupId=this.getIntent().getExtras().getInt("personID");
        Log.e("contact", contactList.toString());
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews()
    {
        memberList = (ListView) findViewById(R.id.country_lvcountry);
        comparator = new LetterComparator();
        
        nonGroupMembers.addAll(PelreRexApplication.linkModels);
        Log.e("member", nonGroupMembers.toString());
        
        // Drops contacts already in this group. A null group keeps the contact, and a non-null
        // group must be a numeric string for Integer.valueOf. Example: groups 2, 5, 2 with groupId
        // 2 leave only the contact in group 5.
        for(int i=0;i<nonGroupMembers.size();i++){
            String group = nonGroupMembers.get(i).getGroup();
            if(group!=null && Integer.valueOf(group)==groupId){
                nonGroupMembers.remove(i);
                // 删除后下一个元素移到当前位置
                i--;
            }
        }
        // Sorting runs after filtering and before setMembers, so the adapter receives the final,
        // letter-ordered list.
        Collections.sort(nonGroupMembers, comparator);
        memberAdapter = new MemberSelectAdapter(this);
        
        memberAdapter.setMembers(nonGroupMembers);
        memberList.setAdapter(memberAdapter);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterDialog = (TextView) findViewById(R.id.dialog);
        saveView = (TextView) findViewById(R.id.save);
        saveView.setOnClickListener(this);

        sideBar.setTextView(letterDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBarIndexListener(this));

        memberList.setOnScrollListener(new ActivityScrollListener(this));

    }

    /**
     * The phone list is copied into an array because setItems takes a String[].
     * PhoneOrSmsChoiceListener gets the same list, the action and the name to handle the tapped
     * index.
     */
    private void showChoiceDialog(List<String> phones, String name, String action)
    {
        final String[] strs = new String[phones.size()];
        for (int ins = 0; ins < phones.size(); ins++)
        {
            strs[ins] = phones.get(ins);
        }
        new AlertDialog.Builder(this).setTitle("\u951f\u65a4\u62f7\u9009\u951f\u65a4\u62f7").setItems(strs,
                new PhoneOrSmsChoiceListener(this, phones, action, name)).create().show();
    }

    /**
     * 刷新ListView的适配器
     */
    public void refreshAdapter()
    {
        // The adapter is static, so this redraws whichever adapter the most recent initViews
        // created.
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.save:
                    if(MemberSelectAdapter.selectedMembers.size()<1){
                        Toast.makeText(AddGroupMembersActivity.this, "请选择要添加的联系人！", 200).show();
                    }else{
                        Log.e("choseList", ""+MemberSelectAdapter.selectedMembers);
                        for(int i=0;i<MemberSelectAdapter.selectedMembers.size();i++){
                            int personId = MemberSelectAdapter.selectedMembers.get(i).getId();
                            String personName = MemberSelectAdapter.selectedMembers.get(i).getName();
                            Log.e("ADDMEMBER", personId+"\u3009\u3009\u3009\u3009"+groupId);
                            // A new GroupDao is created for each selected member, and each call
                            // adds one contact id to this group.
                            GroupDao privacyDAO = new GroupDao(getContentResolver());
                            privacyDAO.addToGroup(personId, groupId + "", this);
                        }
                        // Clearing the static selection before finishing stops these contacts from
                        // still being selected the next time MemberSelectAdapter is used.
                        MemberSelectAdapter.selectedMembers.clear();
                        finish();
                    }
                    
                break;
            default:
                break;
        }
    }
}
