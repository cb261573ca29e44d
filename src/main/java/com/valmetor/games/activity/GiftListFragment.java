/*
 * Shows gift categories as stacked sections, each with its own list of gifts. When resumed with no
 * sections and a connection, it requests the index with the user's uid. GiftIndexCallback stores
 * the categories in sections and calls refreshSections, which builds one section view per category
 * that has gifts. A tap goes through GiftListItemClickListener, which records sectionIndex and
 * itemIndex, then opens the login screen or the exchange dialog. The dialog reports back through
 * the ResponseListener methods, and onSuccess updates the recorded gift and redraws.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonListView;
import com.valmetor.games.activity.list.GameGiftAdapter;
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.bean.Game_Gift_Type_Bean;
import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.dialog.ResponseListener;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class GiftListFragment extends Fragment implements ResponseListener {
    /**
     * Same value as the literal 100 that GiftListItemClickListener uses to start the login screen
     * and that onActivityResult matches.
     */
    private final int loginRequestCode = 100;
    private LinearLayout sectionContainer;
    /**
     * Holds the views added to sectionContainer by the last refreshSections; the list and the
     * container are cleared together.
     */
    private List<View> sectionViews = new ArrayList<View>();

    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The app logo is shown while loading, for an empty URI and on failure. Images are cached on
     * disc but not in memory, and the rounded displayer uses radius 0.
     */
    DisplayImageOptions displayOptions =
            new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.app_logo)
                    .showImageForEmptyUri(R.drawable.app_logo)
                    .showImageOnFail(R.drawable.app_logo)
                    .cacheInMemory(false)
                    .cacheOnDisc(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    /**
     * Created empty in bindListView so onResume can test its size, then replaced by
     * GiftIndexCallback.
     */
    List<Game_Gift_Type_Bean> sections;
    Valmetor_UserInfoDao userDao;
    /**
     * True after the last refreshSections found no category with gifts, which includes having no
     * categories at all, since 0 equals 0.
     */
    Boolean empty = false;
    GiftDetailDialog exchangeDialog;
    /**
     * Position of the last tapped gift, written by GiftListItemClickListener so onSuccess knows which
     * entry to mark.
     */
    int sectionIndex, itemIndex;
    LoadingDialog sharedHelper;

    public GiftListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are built in onCreate because they need the activity. The exchange dialog gets
        // this fragment as its ResponseListener, so its results arrive in onSuccess and onFailure
        // below.
        userDao = new Valmetor_UserInfoDao(getActivity());
        sharedHelper = new LoadingDialog(getActivity());

        exchangeDialog = new GiftDetailDialog(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.game_gift_layout, container, false);

        bindEmptyViews(root);
        bindListView(root);
        return root;
    }

    private void bindEmptyViews(View root) {
        emptyLayout = (RelativeLayout) root.findViewById(R.id.ll_empty);
        emptyImage = (ImageView) root.findViewById(R.id.iv_empty);
        emptyText = (TextView) root.findViewById(R.id.tv_empty);
        emptyText.setText(getResources().getString(R.string.game_packages_empty1));
    }

    private void bindListView(View root) {
        // onResume reads sections.size(), so this must run before the first onResume. Recreating
        // the view also resets sections to empty, which triggers a new load.
        sections = new ArrayList<>();
        sectionContainer = (LinearLayout) root.findViewById(R.id.game_gift_lv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing is held, so returning to the fragment does not refetch.
        // Offline, it stays empty until a later resume finds a connection.
        if (sections.size() == 0 && isOnline()) {
            loadSections();
        }
    }

    private void loadSections() {
        ApiUrls request = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("uid", userDao.getuid());
        request.requestGet("http://www.gameservice.example/AppService/ekGame/giftsIndex.action", params, new GiftIndexCallback(this));
    }

    /**
     * Rebuilds every section view from sections. With three categories holding 0, 2 and 0 gifts,
     * emptyCount is 2, not 3, so only the middle one is drawn. With no categories, emptyCount 0
     * equals size 0 and the empty layout is shown.
     */
    public void refreshSections() {
        sectionContainer.removeAllViews();
        sectionViews.clear();
        // the empty view is shown only when no section has any gift
        int emptyCount = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getGifts().size() == 0) {
                emptyCount++;
            }
        }

        if (emptyCount == sections.size()) {
            empty = true;
        } else {
            empty = false;
        }
        if (!empty) {
            // j is the index in sections, not in the container, so the sectionPosition given to a
            // click listener addresses sections directly even when empty categories are skipped.
            for (int j = 0; j < sections.size(); j++) {
                if (sections.get(j).getGifts().size() != 0) {
                    View child = createSectionView(sections.get(j), j);
                    sectionContainer.addView(child);
                    sectionViews.add(child);
                }
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private View createSectionView(Game_Gift_Type_Bean section, int sectionPosition) {
        View sectionView = LayoutInflater.from(getActivity()).inflate(R.layout.game_boutique_item, null);
        TextView sectionName = (TextView) sectionView.findViewById(R.id.tv_typename);
        TextView moreView = (TextView) sectionView.findViewById(R.id.tv_more);
        CommonListView listView = (CommonListView) sectionView.findViewById(R.id.lv_content);
        sectionName.setText(section.getC_NAME());
        moreView.setOnClickListener(new SectionMoreClickListener(this,section));
        bindGifts(listView, section.getGifts());
        // The listener keeps this category and its index; the position it receives is the row
        // within this section's list.
        listView.setOnItemClickListener(new GiftListItemClickListener(this, sectionPosition, section));
        return sectionView;
    }

    public void bindGifts(ListView listView, List<GameGiftInfo> gifts) {
        // Each section gets its own adapter, but all of them share the one exchange dialog.
        GameGiftAdapter adapter = new GameGiftAdapter(getActivity(), exchangeDialog);
        adapter.setGifts(gifts);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(String content) {
        // Sets ACTION to "3" on the gift recorded by the last item click, then redraws all
        // sections so the row reflects it. This relies on sections not having been replaced since
        // that click.
        if (content != null) {
            //刷新列表
            sections.get(sectionIndex).getGifts().get(itemIndex).ACTION = "3";
            refreshSections();
        }
    }

    @Override
    public void onFailure(String content) {

    }

    final boolean isOnline() {
        // Checked both by onResume before loading and by the item click listener before acting.
        return SystemUtils.getInstance().isNetworkConnected(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the login (request 100): redraw the held sections without refetching.
        switch (requestCode) {
            case 100:
                refreshSections();
                break;
            default:
                break;
        }
    }
}
