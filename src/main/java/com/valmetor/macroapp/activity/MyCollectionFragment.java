/*
 * Shows two grids backed by MacroAppStore: the user's collections, followed by an add tile after
 * each refresh, and recent history, of which at most four are shown. A long press on a collection
 * tile starts edit mode, in which selectedIds holds the ids chosen for deletion and checkedStates
 * holds each position's checkbox state. The checked listener keeps these two in step. The host
 * activity, cast to MacroApp_Guide, shows the selected count and is told when edit mode changes,
 * and deleteSelected and clearSelection end edit mode. dao is created in onCreateView, so the
 * refreshes in onResume depend on that having run first.
 */
package com.valmetor.macroapp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.view.CommonGridView;
import com.valmetor.macroapp.db.MacroAppStore;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.dialog.ClearDialog;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;
import pelrerex.common.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionFragment extends Fragment implements View.OnClickListener {

    /**
     * Covers the history grid; it is shown while editing or when there is no history, and the
     * clear button is made unclickable at the same time.
     */
    LinearLayout maskLayout;
    GridView collectionGrid;
    CommonGridView historyGrid;

    TextView clearButton;

    CollectionAdapter collectionAdapter;
    HistoryAdapter historyAdapter;

    /**
     * After refreshCollectionList this holds the stored collections plus the add tile as the last
     * entry, and the adapter holds the same list object.
     */
    List<Macroapp_CollectionInfo> collectionItems = new ArrayList<>(); // user collections
    List<Macroapp_CollectionInfo> historyItems = new ArrayList<>(); // all history apps
    /**
     * Set by a long press on a collection tile and reset by deleteSelected and clearSelection;
     * while true, onResume skips reloading.
     */
    public boolean editMode = false; // edit mode or not
    // collection for delete
    public List<String> selectedIds = new ArrayList<>();

    // item's checked state, key: position value:checked
    Map<Integer, Boolean> checkedStates = new HashMap<>();

    MacroAppStore dao; // database

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // get fragment layout view
        View layout = inflater.inflate(R.layout.macroapp_mycollection, container, false);

        dao = new MacroAppStore(getActivity());
        initViews(layout); // initialize views
        return layout;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloading is skipped while editing because setItems resets every checkedStates entry to
        // false, which would lose the visible selection.
        if (!editMode) {
            refreshCollectionList(); // refresh collection
            updateHistory(); // update history
        }
    }

    /**
     * initialize views in this fragment
     * @param view fragment view layout
     */
    private void initViews(View view) {
        maskLayout = (LinearLayout) view.findViewById(R.id.ll_mask);

        collectionGrid = (GridView) view.findViewById(R.id.gv_collection);
        historyGrid = (CommonGridView) view.findViewById(R.id.gv_history);

        // set item width, screen div 4, four items per row
        int width = DisplayUtils.getInstance().getScreenSize()[1] / 4;
        collectionGrid.setFocusable(false);
        collectionGrid.setColumnWidth(width);
        collectionGrid.setFocusableInTouchMode(false);

        historyGrid.setFocusable(false);
        historyGrid.setColumnWidth(width);
        historyGrid.setFocusableInTouchMode(false);

        // initialize adapter
        collectionAdapter = new CollectionAdapter();
        historyAdapter = new HistoryAdapter();
        // Binding the empty lists before setAdapter gives each adapter a non-null list, so
        // getCount works before the first onResume refresh.
        collectionAdapter.setItems(collectionItems);
        historyAdapter.setItems(historyItems);
        collectionGrid.setAdapter(collectionAdapter);
        historyGrid.setAdapter(historyAdapter);

        clearButton = (TextView) view.findViewById(R.id.tv_clear);
        clearButton.setOnClickListener(this);
    }

    /**
     * update collection list, get all collection items
     */
    private void refreshCollectionList() {
        // Empties the list the adapter currently holds, which after an earlier refresh is the
        // previous collectionItems object, before the store's list replaces it.
        collectionAdapter.clearItems();
        collectionItems = dao.getCollections();
        // add a 'add' button to the last of list
        Drawable drawable  = getResources().getDrawable(R.drawable.macroapp_collect__add);
        // The add tile has no url or id and is appended last; the click, long-click and getView
        // code treat position size - 1 as this tile, so with three stored collections the list has
        // four entries and position 3 is the add tile.
        Macroapp_CollectionInfo info = new Macroapp_CollectionInfo(getResources().getString(R.string.macroapp_collect_add),
                null, AppUtils.drawableToBytes(drawable), null);
        collectionItems.add(info);
        // setItems also resets checkedStates to false for positions 0 through size - 1.
        collectionAdapter.setItems(collectionItems);
    }

    /**
     * update history items and do the adaptive work
     */
    final void updateHistory() {
        // Every stored history entry is loaded on each call; only what the grid shows is capped.
        historyItems = dao.getHistory();

        // if history items number is larger than 4, only show 4 items in list
        if (historyItems.size() > 4) {
            // With six entries, positions 0 to 3 in the store's order are copied into a new list,
            // so historyItems keeps all six while the grid gets four.
            List<Macroapp_CollectionInfo> items = new ArrayList<>();
            for (int i = 0; i < 4; i ++) {
                items.add(historyItems.get(i));
            }
            historyAdapter.setItems(items);

            // History is never empty in this branch, so only edit mode decides the mask and the
            // clear button.
            if (editMode) {
                maskLayout.setVisibility(View.VISIBLE);
                clearButton.setClickable(false);
            } else {
                maskLayout.setVisibility(View.GONE);
                clearButton.setClickable(true);
            }
        } else {
            if (editMode) {
                maskLayout.setVisibility(View.VISIBLE);
                clearButton.setClickable(false);
            } else if (historyItems.size() == 0) { // not in edit mode, and no history data
                maskLayout.setVisibility(View.VISIBLE);
                clearButton.setClickable(false);
            } else { // not edit mode and have history data
                maskLayout.setVisibility(View.GONE);
                clearButton.setClickable(true);
            }

            historyAdapter.setItems(historyItems);
        }
    }

    /**
     * refresh history after delete and edit ...
     */
    final void refreshHistory() {
        // Delegates to updateHistory, which reads editMode, so callers set the flag before
        // calling.
        updateHistory();
    }

    /**
     * deleting selected items
     */
    public void deleteSelected() {
        // With an empty selection only a toast is shown and edit mode stays on.
        if (selectedIds.size() != 0) {
            // editMode is cleared before the refreshes so the collection checkboxes hide and the
            // history mask lifts.
            editMode = false; // reset editMode state
            for (int i = 0; i < selectedIds.size(); i ++) {
                // Each id is removed from the store and reported through AppUtils.reportAppEvent,
                // in selection order; the list is cleared only after the loop because the loop
                // reads it by index.
                dao.removeCollection(selectedIds.get(i));
                AppUtils.reportAppEvent(getActivity(), selectedIds.get(i), "");
            }
            selectedIds.clear();
            ((MacroApp_Guide) getActivity()).selectedCountView.setText(selectedIds.size() + "");
            ((MacroApp_Guide) getActivity()).setEditMode(editMode);
            // The reload rebuilds the add tile and resets every checkedStates entry.
            refreshCollectionList(); // refresh collection list
            refreshHistory();
        } else {
            ToastUtil.makeText(getActivity(), getActivity().getResources().getString(R.string.macroapp_remove_empty), null, 0).show();
        }
    }

    /**
     * cancel selection and leave edit mode
     */
    public void clearSelection() {
        // Unchecks every position of collectionItems, including the add tile, so the redraw
        // restores unchecked boxes; the checked listener then finds no ids to remove.
        for (int i = 0; i < collectionItems.size(); i ++) {
            checkedStates.put(i, false);
        }
        editMode = false; // reset edit
        selectedIds.clear();
        // The redraw hides the checkboxes because editMode is now false, and refreshHistory lifts
        // the history mask.
        collectionAdapter.notifyDataSetChanged();
        refreshHistory();
    }

    @Override
    public void onClick(View view) {
        // Only the clear button is registered with this listener; it opens ClearDialog, whose
        // confirm callback clears the stored history.
        switch (view.getId()) {
            case R.id.tv_clear:
                showClearDialog();
                break;
        }
    }

    private void showClearDialog() {
        ClearDialog dialog = new ClearDialog(getActivity(), new CollectionFragmentListener(this));
        dialog.show();
    }

    /**
     * Adapter for the history grid; items stays null until setItems is first called, and passing
     * null to setItems keeps the current list.
     */
    class HistoryAdapter extends BaseAdapter {

        // outer fragment, used by the item listeners
        final MyCollectionFragment fragment = MyCollectionFragment.this;

        List<Macroapp_CollectionInfo> items;

        private HistoryAdapter() {
        }

        public void setItems(List<Macroapp_CollectionInfo> items) {
            if (items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getCollectionInfo(position);
        }

        public Macroapp_CollectionInfo getCollectionInfo(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the holder kept in the view's tag, and icon, name and
            // listener are rebound on every call so a reused view never keeps another item's data.
            final Macroapp_CollectionInfo info = items.get(position);

            HistoryViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.macroapp_gridview_item, parent, false);
                holder = new HistoryViewHolder();

                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_applogo);
                holder.selectorView = (ImageView) convertView.findViewById(R.id.iv_selector);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_appname);

                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }

            // Each item needs non-null icon bytes; they are decoded into a new bitmap on every
            // bind.
            Bitmap bitmap = BitmapFactory.decodeByteArray(info.getIcon(), 0, info.getIcon().length);
            holder.iconView.setImageBitmap(bitmap);
            holder.nameView.setText(info.getName());

            holder.selectorView.setOnClickListener(new HistoryItemClickListener(this, info));

            // This runs after setOnClickListener because attaching a click listener makes a view
            // clickable again; the order is what keeps history taps disabled while editing.
            if (editMode) {
                holder.selectorView.setClickable(false);
            } else {
                holder.selectorView.setClickable(true);
            }

            return convertView;
        }

        class HistoryViewHolder {
            ImageView iconView;
            ImageView selectorView;
            TextView nameView;
        }
    }

    // collection adapter
    class CollectionAdapter extends BaseAdapter {

        // outer fragment, used by the item listeners
        final MyCollectionFragment fragment = MyCollectionFragment.this;

        List<Macroapp_CollectionInfo> items;

        private CollectionAdapter() {
        }

        /**
         * Keeps the caller's list itself and writes false for positions 0 to size - 1; entries for
         * higher positions left by a longer earlier list stay in the map.
         */
        public void setItems(List<Macroapp_CollectionInfo> items) {
            if (items != null) {
                this.items = items;
                for (int i = 0; i < this.items.size(); i ++) {
                    checkedStates.put(i, false);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Clears the held list in place, so any other reference to that same list, such as
         * collectionItems, is emptied too.
         */
        public void clearItems() {
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getCollectionInfo(position);
        }

        public Macroapp_CollectionInfo getCollectionInfo(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Macroapp_CollectionInfo info = items.get(position);
            final int pos = position;

            CollectionViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.macroapp_collection_item, parent, false);
                holder = new CollectionViewHolder();

                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_applogo);
                holder.selectorView = (ImageView) convertView.findViewById(R.id.iv_selector);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_appname);

                convertView.setTag(holder);
            } else {
                holder = (CollectionViewHolder) convertView.getTag();
            }

            // Checkboxes replace the tap target only in edit mode, and the add tile's checkbox is
            // hidden in every mode.
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.selectorView.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.selectorView.setVisibility(View.VISIBLE);
            }

            if (pos == items.size() - 1) { // bottom item is add button
                holder.checkBox.setVisibility(View.GONE);
            }

            Bitmap bitmap = BitmapFactory.decodeByteArray(info.getIcon(), 0, info.getIcon().length);
            holder.iconView.setImageBitmap(bitmap);
            holder.nameView.setText(info.getName());

            // New listeners are made on each bind with this position, holder and item, since the
            // holder may have served another position before.
            holder.selectorView.setOnClickListener(new CollectionItemClickListener(this, pos, holder, info));
            holder.selectorView.setOnLongClickListener(new CollectionItemLongClickListener(this, pos, info));

            // checked listener
            holder.checkBox.setOnCheckedChangeListener(new CollectionCheckedListener(this, info, pos));
            // The checked listener is attached before setChecked so a recycled box fires this
            // item's listener rather than the previous item's; its contains guards make that call
            // change nothing but the count label. checkedStates must hold an entry for pos, or the
            // unboxing throws.
            holder.checkBox.setChecked(checkedStates.get(pos));

            return convertView;
        }

        class CollectionViewHolder {
            ImageView iconView;
            ImageView selectorView;
            CheckBox checkBox;
            TextView nameView;
        }
    }
}
