/*
 * Builds the tools screen. It shows a list of media tools filtered by feature flags, or the
 * govt_acc_tools list instead for isDvAccountStatus4552 accounts. When the vobs feature is on and
 * the account checks pass, it also shows a second list of merge tools. onItemClick acts on item
 * ids: 0 starts a restore unless a restore or download is already running, 1 starts content
 * cleanup, and 2 launches the space saver. The fragment registers with the transfer holder in
 * onCreateView and unregisters in onDestroyView, and onResume and onPause show and dismiss a
 * progress dialog while a login started from tools is pending.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.UserType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.contentcleanup.ContentCleanUp;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.spacesaver.SpaceSaverLauncher;
import com.minonia.cloudforlifeapi.CloudForLifeApi;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;

import java.util.ArrayList;

public class ToolsFragment extends BaseInjectableFragment
        implements AdapterView.OnItemClickListener, DownloadDescriptionItemHolder.DownloadHolderListener {

    /**
     * Holds a row's two text views plus the title colors and subtitle visibility read from the
     * freshly inflated row, so getView can reset a recycled row to those values.
     */
    public static final class ViewHolder {
        TextView titleView;
        TextView subTitleView;
        ColorStateList titleColors;
        int subTitleVisibility;
    }

    LayoutInflater layoutInflater;

    /**
     * Loaded in onCreateView; getView applies it to each newly inflated title.
     */
    Typeface typeface;

    NabUiUtils nabUiUtils;

    /**
     * Its isStayLoggedIn result greys out the first media row and, when true, keeps the merge
     * section hidden.
     */
    AuthTokenStorage userStatusChecker;

    CloudAppNabUtil cloudAppNabUtil;

    SpaceSaverLauncher spaceSaverManager;

    ContentCleanUp contentCleanUp;

    com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter stringResolver;

    protected DialogFactory dialogProvider;

    AccountPropertiesManager accountPropertiesManager;

    CloudForLifeApi cloudForLifeApi;

    protected SncConfigManager accountConfiguration;

    DownloadQueue downloadTransport;

    DownloadDescriptionItemHolder transferManager;

    TypefaceLoader typefaceProvider;

    FeatureGate featureGate;

    WarningDialogFactory errorDialogs;

    ActivityLauncher activityLauncher;

    /**
     * Pairs of title and tool id built in onCreateView. A type-1 adapter reads both halves by
     * position, so this list must be set before that adapter serves rows.
     */
    private ArrayList toolsList;

    private TextView processingTextView;

    private Dialog loginDialog;

    /**
     * Boxed flag set in onResume from nabUiUtils. onPause unboxes it, which depends on onResume
     * having set it first.
     */
    private Boolean vztLoginFromTools;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is built, and the listener registration below is skipped as
        // well.
        if (container == null) {
            return null;
        }

        String[] mediaList = getResources().getStringArray(R.array.media_tools);
        // Tool ids by index in media_tools, matching the cases in onItemClick. The loop indexes
        // this array with the string array's index, so media_tools may hold at most three entries.
        int[] mediaToolsIds = new int[] {
                0, 1, 2
        };
        ArrayList<Pair<String, Long>> toolsList = new ArrayList<>();
        for (int i = 0; i < mediaList.length; i++) {
            // Id 1 is kept only when contentCleanUpEnabled is on, and id 2 only when spaceSaver is
            // on, while id 0 always stays. For example, with cleanup off and space saver on, the
            // list becomes the entries with ids 0 and 2.
            if ((mediaToolsIds[i] != 1 || featureManagerProvider.get().isFeatureEnabled("contentCleanUpEnabled"))
                    && (mediaToolsIds[i] != 2 || featureManagerProvider.get().isFeatureEnabled("spaceSaver"))) {
                toolsList.add(new Pair<>(mediaList[i], Long.valueOf(mediaToolsIds[i])));
            }
        }
        this.toolsList = toolsList;

        // Registers this fragment for download callbacks; onDestroyView clears the listener again.
        transferManager.setListener(this);
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.tools, null);
        ListView toolsListView = v.findViewById(R.id.tools_listview);

        processingTextView = v.findViewById(R.id.tools_processing_textview);
        processingTextView.setText(stringResolver.formatResource(R.string.restore_tools_processing_message));

        View mergeLayout = v.findViewById(R.id.merge_tools_layout);
        // For these accounts the govt_acc_tools array replaces the filtered media tools. Its item
        // ids are row positions, so its clicks go through the same onItemClick cases by row index.
        if (accountConfiguration.isDvAccountStatus4552()) {
            int mGovtToolsCount = getResources().getStringArray(R.array.govt_acc_tools).length;
            toolsListView.setAdapter(new ToolsAdapter(3, mGovtToolsCount));
        } else {
            // The count comes from the filtered list, so tools removed by feature flags get no
            // row.
            toolsListView.setAdapter(new ToolsAdapter(1, this.toolsList.size()));
        }
        toolsListView.setOnItemClickListener(this);
        typeface = typefaceProvider.loadTypeface("RobotoRegular.ttf");
        // Merge tools appear only when vobs is enabled, the server status is not 103,
        // stay-logged-in is off, and the user is not an OTT user. Otherwise mergeLayout keeps the
        // visibility it was inflated with.
        if (featureManagerProvider.get().isFeatureEnabled("vobs")) {

            if (accountPropertiesManager.getServerStatusCode() != 103 &&
                !userStatusChecker.isStayLoggedIn()) {
                if (UserType.isOTTUser(cloudAppNabUtil)) {
                    // OTT users get no merge tools
                } else {
                    mergeLayout.setVisibility(View.VISIBLE);

                    ListView mergeToolsListView = v.findViewById(R.id.merge_listview);
                    // The choice between merge_tools and vzt_merge_tools is made again in getView
                    // to pick the titles, so both checks must change together.
                    if (!cloudAppNabUtil.isAuthorizationTypeVZT()) {
                        int mToolsCount = getResources().getStringArray(R.array.merge_tools).length;
                        mergeToolsListView.setAdapter(new ToolsAdapter(2, mToolsCount));
                    } else {
                        int mToolsCount = getResources().getStringArray(R.array.vzt_merge_tools).length;
                        mergeToolsListView.setAdapter(new ToolsAdapter(2, mToolsCount));
                    }

                    mergeToolsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Without VZT authorization, row 0 starts the Wi-Fi login unless the
                            // server status is 102, in which case a merge-in-progress alert is
                            // shown instead. Row 1 opens the feature gate, and any other row is
                            // only logged. With VZT authorization, every row opens the feature
                            // gate.
                            if (!cloudAppNabUtil.isAuthorizationTypeVZT()) {
                                switch (position) {
                                    case 0:
                                        if (102 != accountPropertiesManager.getServerStatusCode()) {
                                            activityLauncher.launchWifiLogin(getActivity(), 1);
                                        } else {
                                            String title = getString(R.string.merge_in_progress_header);
                                            String message = getString(R.string.merge_in_progress_message);
                                            nabUiUtils.showAlertDialog(getActivity(), DialogDetails.MessageType.INFORMATION, title, message, null,null, getString(R.string.ok), new DismissOnClickListener());
                                        }
                                        break;
                                    case 1:
                                        featureGate.openForResult(getActivity(), -1);
                                        break;
                                    default:
                                        mLog.error("i2", " adapter view selected %d", position);
                                        break;
                                }
                            } else {
                                featureGate.openForResult(getActivity(), -1);
                            }
                        }
                    });
                }
            }
        }
        // This runs on every path, including when the merge section stays hidden.
        TextView vztMergeText = (TextView) v.findViewById(R.id.tools_merge_textview);
        vztMergeText.setTypeface(typeface);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregisters first, so the transfer holder stops calling back into this fragment once its
        // view is gone.
        transferManager.setListener(null);
        super.onDestroyView();
    }

    /**
     * One adapter class serves three lists by viewType: 1 for media tools from toolsList, 2 for
     * merge tools, and 3 for govt_acc_tools. The count comes from the caller and must not exceed
     * the backing list or array.
     */
    protected final class ToolsAdapter extends BaseAdapter {

        int viewType, count;

        public ToolsAdapter(int viewType, int count) {
            this.viewType = viewType;
            this.count = count;
        }

        @Override
        public Object getItem(int position) {
            // Rows are not exposed as items; getView and getItemId read the backing data directly.
            return null;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public long getItemId(int position) {
            // Type-1 rows report their tool id from toolsList, while other types report the
            // position. For example, with cleanup filtered out, the second media row gets id 2.
            if (viewType == 1) {
                return (Long) ((Pair) toolsList.get(position)).second;
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and rebound on every call, so a recycled convertView shows
            // the current position.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.tools_fragment_tiem, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.list_text_id);
                holder.subTitleView = (TextView) convertView.findViewById(R.id.tools_item_sub_title);
                holder.titleView.setTypeface(typeface);
                holder.titleColors = holder.titleView.getTextColors();
                holder.subTitleVisibility = holder.subTitleView.getVisibility();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // These calls undo a greyed title or a shown subtitle left on a recycled row before
            // this position applies its own changes.
            holder.titleView.setTextColor(holder.titleColors);
            holder.subTitleView.setVisibility(holder.subTitleVisibility);
                switch (viewType) {
                    case 1:
                        // Greying only changes the title color; the row still reaches onItemClick
                        // when tapped.
                        if (userStatusChecker.isStayLoggedIn() &&
                            position == 0) {
                            holder.titleView.setTextColor(getResources().getColor(R.color.commonux_default_font_disabled));
                        } else if (2L == getItemId(position)) {
                            String spaceSaverSubTitle = getString(R.string.space_saver_setting_sub_title);
                            // When the subtitle string is empty, the subtitle keeps its inflated
                            // visibility.
                            if (!spaceSaverSubTitle.isEmpty()) {
                                holder.subTitleView.setVisibility(View.VISIBLE);
                                holder.subTitleView.setText(R.string.space_saver_setting_sub_title);
                            }
                        }
                        holder.titleView.setText((CharSequence) ((Pair) toolsList.get(position)).first);
                        break;
                    case 3:
                        // Type-3 titles are read from the array by position on every bind.
                        holder.titleView.setText(getResources().getStringArray(R.array.govt_acc_tools)[position]);
                        break;
                    case 2:
                        if (!cloudAppNabUtil.isAuthorizationTypeVZT()) {
                            holder.titleView.setText(getResources().getStringArray(R.array.merge_tools)[position]);
                        } else {
                            holder.titleView.setText(getResources().getStringArray(R.array.vzt_merge_tools)[position]);
                        }
                        break;
                }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switches on the adapter's item id, which is a tool id for the media list and a position
        // for the govt_acc_tools list. Unknown ids do nothing.
        switch ((int) id) {
            case 0:
                // A running restore is checked before an active download, and each shows its own
                // warning screen instead of starting a restore.
                if (transferManager.isRestoreInProgress()) {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        Intent intent = errorDialogs.getWarningIntent(activity,
                                "cant_restore_restore_in_progress");
                        // NO_HISTORY keeps the warning screen off the back stack, and CLEAR_TOP
                        // closes any activities above an existing instance of it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                } else {
                    if (downloadTransport.isActive()) {
                        final Activity activity = getActivity();
                        if (activity != null) {
                            Intent intent = errorDialogs.getWarningIntent(activity,
                                    "cant_restore_download_in_progress");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    } else {
                        // Neither a restore nor a download is active, so the restore screen opens
                        // with an empty bundle.
                        activityLauncher.startRestoreActivity(getActivity(), new Bundle());
                    }
                }
                break;
            // Space saver and cleanup both need an attached activity and do nothing when there is
            // none.
            case 2: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    spaceSaverManager.launch(activity);
                }
            }
            break;
            case 1: {
                FragmentActivity activity = getActivity();
                if (activity != null) {

                    contentCleanUp.startCleanup(activity);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shared flag in nabUiUtils and closes the dialog that onResume showed.
        // loginDialog was set whenever this flag was true in onResume.
        if (vztLoginFromTools) {
            nabUiUtils.setVztLoginFromTools(false);
            loginDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the processing message while a restore runs. Nothing here hides it when no restore
        // is running; that is left to onDownloadRestarted.
        if (transferManager.isRestoreInProgress()) {
            processingTextView.setVisibility(View.VISIBLE);
        }
        // Re-read on every resume, so onPause acts on the state seen at the most recent resume.
        vztLoginFromTools = nabUiUtils.isVztLoginFromTools();
        if (vztLoginFromTools) {
            // Progress dialog with null title and message, kept until onPause dismisses it.
            loginDialog = dialogProvider.createCancelableProgressDialog(getActivity(), true,
                null, null);
            loginDialog.show();
        }
    }

    @Override
    public void onDownloadRestarted() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // The change is posted to the UI thread, and the activity is checked again when the
            // runnable runs, because the fragment can detach between posting and running.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ToolsFragment.this.getActivity() != null) {
                        processingTextView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onDownloadFinished2() {
        // Works like onDownloadRestarted, but shows the processing message instead of hiding it.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ToolsFragment.this.getActivity() != null) {
                        processingTextView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

}
