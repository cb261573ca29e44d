/*
 * Shows a game boutique page made of an auto-rotating advert banner and one section per boutique
 * type, each listing apps with a download, continue, install or open button. onCreateView inflates
 * the page and requests adverts. onResume registers the broadcast receiver and then either
 * requests the type list or rebuilds the sections from typeList. Each row's state comes from the
 * installed and downloaded flags, the DownloadService handler map, the DownloadFlags states and
 * any partial ".download" file on disk. AppUpdateReceiver repaints matching rows on progress
 * broadcasts and marks running downloads as paused when the network drops; it assumes itemViews
 * and typeList share indices.
 */
package com.valmetor.games.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.FileUtils;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.download.DownloadFlags;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.view.CommonListView;
import com.example.ichujian.view.viewpager.ConvenientBanner;
import com.valmetor.games.bean.GameAdvertBean;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_Boutique_Types_Bean;
import com.valmetor.games.common.ResultCallback;
import com.valmetor.games.util.ApkScanner;
import com.valmetor.games.util.AppUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.broadcast.PackageReceiver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pelrerex.common.SystemUtils;

public class BoutiqueFragment extends Fragment implements ResultCallback {

  private ConvenientBanner adBanner;
  private ApiUrls httpClient;
  private LinearLayout boutiqueContainer;
  /**
   * Filled elsewhere; refreshTypeViews builds one section view per entry, in this order.
   */
  List<Game_Boutique_Types_Bean> typeList = new ArrayList<Game_Boutique_Types_Bean>();
  List<GameAdvertBean> advertList = new ArrayList<GameAdvertBean>();
  protected ImageLoader imageLoader = ImageLoader.getInstance();
  DisplayImageOptions imageOptions =
          new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
                  .showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
                  .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
  String deviceModel;
  String appType;
  /**
   * Section views in the same order as typeList, so index i here is the section for typeList entry
   * i; AppUpdateReceiver relies on that pairing.
   */
  private List<View> itemViews = new ArrayList<View>();
  private AppUpdateReceiver updateReceiver;
  /**
   * Path of the last APK handed to the installer on a completed download; onPackageAdded may
   * delete it.
   */
  String currentApkPath;
  private ApkScanner apkFileManager;
  DownloadDao downloadDao;
  Valmetor_UserInfoDao userInfoDao;
  /**
   * Snapshot of the URLs recorded in the download table, reloaded on every refreshTypeViews call.
   */
  private List<String> downloadedUrls;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Device id from SystemUtils with every space turned into a hyphen.
    deviceModel = SystemUtils.getInstance().getDeviceId(getActivity()).replaceAll(" ", "-");
    appType = "2";

    updateReceiver = new AppUpdateReceiver();
    apkFileManager = new ApkScanner(getActivity());
    downloadDao = new DownloadDao(getActivity());
    userInfoDao = new Valmetor_UserInfoDao(getActivity());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {
    // The view is not attached to the container here (attachToRoot is false); the fragment manager
    // adds it.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_boutique, container, false);
    initViews(view);

    // The advert request goes out each time the view is created, so a recreated view fetches
    // adverts again.
    loadAdverts();

    return view;
  }

  private void initViews(View view) {
    boutiqueContainer = (LinearLayout) view.findViewById(R.id.lv_boutique);
    adBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
    adBanner.setFocusable(true);
    adBanner.setFocusableInTouchMode(true);
    adBanner.requestFocus();
  }

  private void loadAdverts() {
    // httpClient is replaced by each request method, so it only ever holds the most recent
    // request.
    httpClient = new SignedRequest(getActivity(), null, false);

    // The response goes to AdvertResponseHandler, which is given this fragment so it can reach
    // showAdverts.
    httpClient.requestPost("http://www.games.example/AppService/ekGame/advertinfo.action", null,
            new AdvertResponseHandler(this));
  }


  /**
   * Builds banner pages through PageFactory and passes the two indicator drawables as a pair.
   */
  void showAdverts(List<GameAdvertBean> result) {
    adBanner.setPages(new PageFactory(this), result).setPageIndicator(
            new int[] {R.drawable.games_yes, R.drawable.games_no});
  }

  /**
   * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
   * exception is what turns the result to false.
   */
  public boolean isAppInstalled(String pkg) {
    boolean installed = false;
    PackageManager pkManager = getActivity().getPackageManager();
    try {
      pkManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      installed = false;
    }

    return installed;
  }

  /**
   * Rebuilds every section from typeList. It first refreshes each app's C_DOWNTYPE (its URL is in
   * the download table) and C_INSTALL (its package is present), because getView picks the row
   * state from those flags. itemViews is cleared together with the container so its indices stay
   * aligned with typeList.
   */
  public void refreshTypeViews() {
    boutiqueContainer.removeAllViews();
    itemViews.clear();
    downloadedUrls = downloadDao.url();
    for (int i = 0; i < typeList.size(); i++) {
      List<GameAppInfo> apps = typeList.get(i).getApps();
      // A section with a null or empty app list skips the flag update but still gets a section
      // view below.
      if (apps != null && apps.size() != 0) {
        for (int j = 0; j < apps.size(); j++) {
          GameAppInfo appInfo = apps.get(j);
          if (downloadedUrls.size() == 0 || downloadedUrls == null) {
            appInfo.C_DOWNTYPE = false;
          } else {
            appInfo.C_DOWNTYPE = downloadedUrls.contains(appInfo.C_APPURL);
          }
          appInfo.C_INSTALL = isAppInstalled(appInfo.C_JARNAME);
        }
      }
      View typeView = createTypeView(typeList.get(i));
      boutiqueContainer.addView(typeView);
      itemViews.add(typeView);
    }
  }

  /**
   * Inflates one section with its title, a "more" link handled by TypeClickListener, and an app
   * list bound through bindAppList.
   */
  private View createTypeView(Game_Boutique_Types_Bean type) {
    View typeView = LayoutInflater.from(getActivity()).inflate(R.layout.game_boutique_item, null);

    TextView title = (TextView) typeView.findViewById(R.id.tv_typename);
    TextView more = (TextView) typeView.findViewById(R.id.tv_more);
    CommonListView listView = (CommonListView) typeView.findViewById(R.id.lv_content);

    title.setText(type.getC_NAME());

    more.setOnClickListener(new TypeClickListener(this, type));

    bindAppList(listView, type.getApps());
    return typeView;
  }

  private void loadBoutiqueTypes() {
    httpClient = new SignedRequest(getActivity(), null, false);

    httpClient.requestPost("http://www.games.example/AppService/ekGame/boutiqueAppIndex.action", null,
            new BoutiqueTypesCallback(this));
  }

  /**
   * Each section gets its own adapter; the item click listener receives that adapter so it can
   * look up the tapped app.
   */
  public void bindAppList(CommonListView listView, List<GameAppInfo> appList) {
    AppListAdapter adapter = new AppListAdapter(getActivity());
    adapter.setApps(appList);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new BoutiqueAppClickListener(this, adapter));
  }

  /**
   * Row adapter for one section. It keeps a reference to the caller's list, not a copy, so changes
   * to the type bean's list show up here.
   */
  public class AppListAdapter extends BaseAdapter {
      final BoutiqueFragment owner = BoutiqueFragment.this;
    List<GameAppInfo> apps;

    public AppListAdapter(Context context) {

    }

    /**
     * A null list is ignored and the previous list is kept.
     */
    public void setApps(List<GameAppInfo> appList) {
      if (appList != null) {
        this.apps = appList;

        notifyDataSetChanged();
      }
    }

    /**
     * Because setApps stores the caller's reference, clearing here also empties the list held by
     * the type bean.
     */
    public void clearApps() {
      if (apps != null) {
        apps.clear();
      }
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return apps.size();
    }

    @Override
    public Object getItem(int position) {
      return apps.get(position);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
      // Null observers are dropped instead of being passed on to BaseAdapter.
      if (observer != null) {
        super.unregisterDataSetObserver(observer);
      }
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    public String fileNameFromUrl(String apkurl) {
      String filename = apkurl.substring(apkurl.lastIndexOf("/") + 1);
      return filename == null ? null : filename;

    }

    /**
     * Every call inflates a fresh row and ignores convertView. The row's look is chosen in this
     * order: an active download, then installed, then recorded in the download table, then a
     * complete APK on disk.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final GameAppInfo item = apps.get(position);
      View view =
              LayoutInflater.from(getActivity()).inflate(R.layout.games_tjitemlayout, null);

      AppItemViewHolder holder = new AppItemViewHolder();
      holder.logoView = (ImageView) view.findViewById(R.id.news_tj_item_logo);
      holder.nameText = (TextView) view.findViewById(R.id.news_tj_item_name);
      holder.actionText = (TextView) view.findViewById(R.id.news_item_iv);
      holder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
      holder.contentText = (TextView) view.findViewById(R.id.tv_content);
      holder.sizeDownloadText = (TextView) view.findViewById(R.id.tv_sizeAnddownload_num);
      holder.dividerText = (TextView) view.findViewById(R.id.tv_diver);
      holder.ratingBar = (RatingBar) view.findViewById(R.id.rb_user_grade);
      holder.infoLayout = (LinearLayout) view.findViewById(R.id.ll_game_info);
      holder.progressLayout = (RelativeLayout) view.findViewById(R.id.rl_progress);
      holder.speedText = (TextView) view.findViewById(R.id.tv_download_speed);
      holder.sizeText = (TextView) view.findViewById(R.id.tv_size);

      view.setTag(holder);
      String filename = fileNameFromUrl(item.C_APPURL);
      String urlString = item.C_APPURL;
      // apkExist means the finished APK is on disk; apkExist2 means a partial file with the
      // ".download" suffix is still there.
      boolean apkExist = FileUtils.hasApkFile(filename);
      boolean apkExist2 = FileUtils.hasApkFile(filename + ".download");
      // A handler in DownloadService's map means a download for this URL is in progress or
      // registered right now.
      HttpHandler<File> handler = DownloadService.downloadHandlers.get(urlString);

      if (handler != null) {
        holder.infoLayout.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.VISIBLE);
        // State 1 draws the row as running with a pause button and a zero speed; state 2 draws it
        // as suspended with a continue button. Any other value leaves the inflated defaults.
        int state = DownloadFlags.downloadingFlags.get(filename + ".download");
        DownloadInfo downloadInfo = downloadDao.getInfos(urlString);
        if (state == 1) {
          holder.actionText.setText(getResources().getString(R.string.game_pause));
          styleActionButton(holder.actionText, 1);
          holder.speedText.setText("0B/s");
          holder.progressBar.setProgressDrawable(getResources().getDrawable(
                  R.drawable.game_downloading_progressbar));
          holder.progressBar.setProgress(downloadInfo.getCompeleteSize());

        } else if (state == 2) {
          holder.actionText.setText(getResources().getString(R.string.game_continue));
          styleActionButton(holder.actionText, 1);
          holder.speedText.setText(getResources().getString(R.string.game_suspended));
          holder.progressBar.setProgressDrawable(getResources().getDrawable(
                  R.drawable.game_pause_progressbar));
          holder.progressBar.setProgress(downloadInfo.getCompeleteSize());

        }

      } else {
        if (item.C_INSTALL) {
          holder.infoLayout.setVisibility(View.VISIBLE);
          holder.progressLayout.setVisibility(View.GONE);
          holder.actionText.setText(getResources().getString(R.string.game_open));
          styleActionButton(holder.actionText, 1);
        } else {
          // The URL is in the download table but no handler is active, so the download was
          // interrupted earlier.
          if (item.C_DOWNTYPE) {
            DownloadInfo downloadInfo = downloadDao.getInfos(urlString);
            // A partial file still exists, so the row shows as suspended at the stored completed
            // size.
            if (apkExist2) {
              holder.infoLayout.setVisibility(View.GONE);
              holder.progressLayout.setVisibility(View.VISIBLE);
              holder.actionText.setText(getResources().getString(R.string.game_continue));
              styleActionButton(holder.actionText, 1);
              holder.speedText.setText(getResources().getString(R.string.game_suspended));
              holder.progressBar.setProgressDrawable(getResources().getDrawable(
                      R.drawable.game_pause_progressbar));
              holder.progressBar.setProgress(downloadInfo.getCompeleteSize());

            } else {
              holder.infoLayout.setVisibility(View.VISIBLE);
              holder.progressLayout.setVisibility(View.GONE);
              // The record exists but the partial file is gone, so the stale record is deleted and
              // a fresh download is offered.
              downloadDao.delete(urlString);
              holder.actionText.setText(getResources().getString(R.string.game_download));
              styleActionButton(holder.actionText, 1);
            }
          } else {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);
            // Never recorded as a download: a complete APK on disk offers install, otherwise
            // download.
            if (apkExist) {
              holder.actionText.setText(getResources().getString(R.string.game_install));
              styleActionButton(holder.actionText, 0);
            } else {
              holder.actionText.setText(getResources().getString(R.string.game_download));
              styleActionButton(holder.actionText, 1);
            }
          }

        }
      }
      // The listener gets the holder and file name so it can update this row's views when tapped.
      holder.actionText.setOnClickListener(new BoutiqueDownloadClickListener(this, holder, item,
              filename));
      imageLoader.displayImage(item.C_LOGOURL, holder.logoView, imageOptions);
      holder.nameText.setText(item.C_NAME);
      // Converts C_SIZE from bytes to megabytes, e.g. "5242880" / 1024 / 1024 = 5.0, which the
      // "###" pattern formats as "5" and shows as "5M".
      Float f = (Float.parseFloat(item.C_SIZE) / 1024) / 1024;
      DecimalFormat df = new DecimalFormat("###");
      String download = item.C_DOWNLOAD;
      // Counts of four digits or more are shown in units of ten thousand
      if (download.length() >= 4) {
        // Example: "123456" gives wan 12 and wan2 3456. "%04d" pads the remainder to four digits,
        // giving 12.3456, which formats as "12.35万". For "1234" the result is 0.1234, shown as
        // "0.12万".
        int wan = (Integer.valueOf(download) / 10000);
        int wan2 = (Integer.valueOf(download) % 10000);
        DecimalFormat df2 = new DecimalFormat("######0.00");
        double wan3 = Double.parseDouble(wan + "." + String.format("%04d", wan2));
        String dd = df2.format(wan3) + "万";
        download = dd;
      }
      // When the rounded megabyte figure parses as zero, a literal "0" is put in front of the
      // formatted text.
      if ((int) Float.parseFloat(df.format(f)) == 0) {
        holder.sizeText.setText("0" + df.format(f) + "M");
        holder.sizeDownloadText.setText("0" + df.format(f) + "M | " + download
                + getResources().getString(R.string.game_downnum));
      } else {
        holder.sizeText.setText("" + df.format(f) + "M");
        holder.sizeDownloadText.setText("" + df.format(f) + "M | " + download
                + getResources().getString(R.string.game_downnum));
      }

      holder.contentText.setText(item.C_TITLE);
      holder.ratingBar.setRating(item.C_GRADE);

      return view;
    }

    /**
     * Type 0 gives the install look; any other value gives the download look.
     */
    private void styleActionButton(TextView actionText, int type) {
      if (type == 0) {
        actionText.setBackgroundResource(R.drawable.game_btn_install);
        actionText.setTextColor(getResources().getColor(R.color.c41));
      } else {
        actionText.setBackgroundResource(R.drawable.game_btn_download);
        actionText.setTextColor(getResources().getColor(R.color.c37));
      }
      // Padding is reset to zero because setBackgroundResource applies any padding that the
      // background drawable carries.
      actionText.setPadding(0, 0, 0, 0);
    }

    class AppItemViewHolder {
      ImageView logoView;
      TextView nameText;
      TextView actionText;
      ProgressBar progressBar;
      TextView contentText;
      TextView sizeDownloadText;
      TextView dividerText;
      RatingBar ratingBar;
      LinearLayout infoLayout;
      RelativeLayout progressLayout;
      TextView speedText;
      TextView sizeText;
    }
  }

  /**
   * If the position is on screen, the live child at the offset from the first visible position is
   * returned. Example: first visible 3 with 5 children makes the last visible 7, so position 5
   * maps to child 2. Otherwise the adapter builds a new row that is not attached to the list.
   */
  public View getItemView(int postion, ListView listView) {
    int firstPosition = listView.getFirstVisiblePosition();
    int lastPosition = listView.getChildCount() + firstPosition - 1;
    if ((postion >= firstPosition) && (postion <= lastPosition)) {
      return listView.getChildAt(postion - firstPosition);
    } else {
      return listView.getAdapter().getView(postion, null, listView);
    }
  }

  /**
   * Registered in onResume and unregistered in onPause. It handles the "updateUI" progress
   * broadcast and the AppConfig connectivity action.
   */
  class AppUpdateReceiver extends BroadcastReceiver {

    /**
     * Builds one filter for both actions, so a single registration covers progress updates and
     * connectivity changes.
     */
    public void registerUpdateReceiver() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("updateUI");
      filter.addAction(AppConfig.getInstance().connectivityAction);
      filter.setPriority(1000);
      getActivity().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Extras: url picks the row, completeSize and velocityNum feed the progress bar and the KB/s
      // text, and state picks the branch. A missing state defaults to -1, which matches no branch.
      if (intent.getAction().equals("updateUI")) {
        String urlString = intent.getStringExtra("url");
        int completeSize = intent.getIntExtra("completeSize", 0);
        int velocityNum = intent.getIntExtra("velocityNum", 0);
        int state = intent.getIntExtra("state", -1);
        Log.e("tag", "--->>>>>" + typeList.size() + "---->>>" + itemViews.size());
        // Scans every section for the app with the broadcast URL; it reads itemViews.get(i) for
        // section i, so both lists must come from the same refreshTypeViews call.
        for (int i = 0; i < typeList.size(); i++) {
          List<GameAppInfo> apps = typeList.get(i).getApps();
          CommonListView lv = (CommonListView) itemViews.get(i).findViewById(R.id.lv_content);
          for (int j = 0; j < apps.size(); j++) {
            GameAppInfo app = apps.get(j);
            if (app.C_APPURL.equals(urlString)) {
              View item = getItemView(j, lv);
              TextView tv_progress = (TextView) item.findViewById(R.id.news_item_iv);
              LinearLayout ll_game_info = (LinearLayout) item.findViewById(R.id.ll_game_info);
              RelativeLayout rl_progress = (RelativeLayout) item.findViewById(R.id.rl_progress);
              TextView tv_download_speed = (TextView) item.findViewById(R.id.tv_download_speed);
              ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progressbar);
              // State 2 is paused, 1 is running, 3 is finished and 4 resets the row to a plain
              // download button.
              if (state == 2) {
                Log.e("tag", "程序已暂停下载");
                tv_progress.setText(getResources().getString(R.string.game_continue));
                tv_download_speed.setText(getResources().getString(R.string.game_suspended));
                progressBar.setProgressDrawable(getResources().getDrawable(
                        R.drawable.game_pause_progressbar));

              } else if (state == 1) {
                tv_progress.setText(getResources().getString(R.string.game_pause));
                tv_download_speed.setText(velocityNum + "KB/s");
                progressBar.setProgress(completeSize);
              } else if (state == 3) {

                ll_game_info.setVisibility(View.VISIBLE);
                rl_progress.setVisibility(View.GONE);

                tv_progress.setText(getResources().getString(R.string.game_install));
                tv_progress.setBackgroundResource(R.drawable.game_btn_install);
                tv_progress.setTextColor(getResources().getColor(R.color.c41));
                tv_progress.setPadding(0, 0, 0, 0);
                // The file name is the URL text after the last slash, joined to AppConfig's
                // download directory. The installer is then opened with the package-archive MIME
                // type.
                String filename = urlString.substring(urlString.lastIndexOf("/") + 1);
                String newApkPath = AppConfig.getInstance().downloadPath + filename;
                Intent startintent = new Intent(Intent.ACTION_VIEW);
                startintent.setDataAndType(Uri.fromFile(new File(newApkPath)),
                        "application/vnd.android.package-archive");
                startActivity(startintent);

                // Remembered so onPackageAdded can delete this APK after an install.
                currentApkPath = newApkPath;
              } else if (state == 4) {
                ll_game_info.setVisibility(View.VISIBLE);
                rl_progress.setVisibility(View.GONE);

                tv_progress.setText(getResources().getString(R.string.game_download));

              }
            }
          }

        }
      } else if (TextUtils.equals(intent.getAction(), AppConfig.getInstance().connectivityAction)) {
        // Only a lost connection triggers this; regaining the network does nothing here.
        if (!hasNetwork()) {
          // Without a network, running downloads are marked as paused
          Iterator<Map.Entry<String, HttpHandler>> it =
                  DownloadService.downloadHandlers.entrySet().iterator();
          // The iterator's own remove is used, so entries can leave DownloadService's handler map
          // during the loop without a ConcurrentModificationException.
          while (it.hasNext()) {
            Map.Entry<String, HttpHandler> entry = it.next();
            String url = entry.getKey();
            String urlfilename = url.substring(url.lastIndexOf('/') + 1);
            String filename = urlfilename + ".download";
            // Only downloads flagged 1 (running) are switched to 2 (paused) and dropped from the
            // handler map; their rows are then repainted as suspended.
            if (DownloadFlags.downloadingFlags.get(filename) == 1) {
              DownloadFlags.downloadingFlags.put(filename, 2);
              it.remove();
              for (int i = 0; i < typeList.size(); i++) {
                List<GameAppInfo> apps = typeList.get(i).getApps();
                CommonListView lv = (CommonListView) itemViews.get(i).findViewById(R.id.lv_content);
                for (int j = 0; j < apps.size(); j++) {
                  GameAppInfo app = apps.get(j);
                  if (app.C_APPURL.equals(url)) {
                    View item = getItemView(j, lv);
                    TextView tv_progress = (TextView) item.findViewById(R.id.news_item_iv);
                    TextView tv_download_speed =
                            (TextView) item.findViewById(R.id.tv_download_speed);
                    ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progressbar);
                    tv_progress.setText(getResources().getString(R.string.game_continue));
                    tv_download_speed.setText(getResources()
                            .getString(R.string.game_suspended));
                    progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.game_pause_progressbar));
                  }
                }
              }
            }
          }

        }
      }

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.e("tag", "---boutique>>>>");

    // Paired with the unregister call in onPause. Since onPause always follows onResume, each
    // registration is undone before the next one.
    updateReceiver.registerUpdateReceiver();

    // Sets this fragment as PackageReceiver's callback so onPackageAdded and onPackageRemoved
    // reach it.
    PackageReceiver.setCallback(this);

    // The banner turns every 5000 ms until stopTurning is called in onPause.
    adBanner.startTurning(5000L);

    // With typeList empty the list is requested again on every resume, or a network error dialog
    // is shown. Otherwise the sections are rebuilt so install and download changes made while
    // paused appear.
    if (typeList.size() == 0) {
      if (AppUtils.isNetworkAvailable(getActivity())) {
        loadBoutiqueTypes();
      } else {
        AppUtils.showNetworkErrorDialog(getActivity());
      }
    } else {
      refreshTypeViews();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    getActivity().unregisterReceiver(updateReceiver);
    adBanner.stopTurning();
  }

  final boolean hasNetwork() {
    return SystemUtils.getInstance().isNetworkConnected(getActivity());
  }


  @Override
  public void onPackageAdded() {
    // Runs on any package addition, not only the one just installed. It deletes the APK only when
    // the "deleteApk" preference is true, which defaults to false.
    if (currentApkPath != null && PreferenceHelper.getInstance().getBoolean("deleteApk", false)) {
      File apkFile = new File(currentApkPath);
      apkFileManager.deleteApkFile(apkFile);
    }
  }

  @Override
  public void onPackageRemoved() {

  }
}
